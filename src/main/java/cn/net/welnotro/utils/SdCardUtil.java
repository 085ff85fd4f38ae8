/*
 * Reads file-system statistics through StatFs and turns byte counts into display strings with the
 * application context, so callers need no context of their own.
 */
package cn.net.welnotro.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import cn.net.welnotro.base.BaseApplication;

/**
 * 存储空间(缓存页底部的"可用"/"已使用"):SD 卡剩余空间,机身存储已用空间,都是易读的大小(如 "1.20 GB")。
 */
public class SdCardUtil {

    public static String getSDAvailableSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return Formatter.formatFileSize(BaseApplication.getContext(), stat.getAvailableBytes());
    }

    public static String getRomUsedSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Used space is total minus available, where StatFs counts as available only the blocks
        // apps may use, so reserved blocks show as used.
        return Formatter.formatFileSize(BaseApplication.getContext(), stat.getTotalBytes() - stat.getAvailableBytes());
    }
}
