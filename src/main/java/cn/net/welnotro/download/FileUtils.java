/*
 * Resolves files inside a "download" folder under the app's external files directory. The
 * constructor creates that folder, and the other calls build paths inside it.
 */
package cn.net.welnotro.download;

import java.io.File;

import cn.net.welnotro.base.BaseApplication;

/**
 * 下载的视频放在应用外部文件目录下的 download 文件夹里。
 */
public class FileUtils {

    /**
     * Fixed at construction. Every path this object hands out sits under this directory.
     */
    private final File mDir;

    public FileUtils() {
        mDir = new File(BaseApplication.getContext().getExternalFilesDir(null), "download");
        // Creates any missing parent folders. Returns false without throwing when the folder
        // already exists or cannot be made.
        mDir.mkdirs();
    }

    public String getPath() {
        return mDir.getPath();
    }

    /**
     * Only builds the File object for the name inside the download folder; nothing is created or
     * opened on disk here.
     */
    public File createFile(String fileName) {
        return new File(mDir, fileName);
    }
}
