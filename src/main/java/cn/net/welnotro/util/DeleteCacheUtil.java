/*
 * Empties the app's internal cache directory and, when external storage is mounted, the external
 * cache directory. Both directories themselves are kept.
 */
package cn.net.welnotro.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存：删掉应用内部缓存目录和外部缓存目录里的全部内容。
 */
public class DeleteCacheUtil {

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // The external cache is touched only in the mounted state, where getExternalCacheDir is
        // usable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删掉目录下的所有文件和子目录（目录本身保留）。
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error, which is treated as nothing to delete.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory's contents are removed first, because File.delete fails on a non-empty
            // directory.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }
}
