/*
 * Saves an image from a URL into the public Pictures directory on a background thread. It then
 * asks the media scanner to index the file and shows a success or failure toast on the main
 * thread.
 */
package cn.net.welnotro.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把网上的图片（证书、二维码）下载保存到相册目录（Pictures），保存后通知媒体库，并提示结果。
 * 下载在后台线程进行，提示回到主线程。
 */
public class DownloadSaveImg {

    public static void donwloadImg(final Context context, final String filePath) {
        // Only the application context is passed into the thread and the toast.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread, because network and file I/O here block.
                final boolean ok = save(appContext, filePath);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, ok ? "图片保存成功" : "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private static boolean save(Context context, String filePath) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(filePath).openConnection();
            // getResponseCode opens the connection. Any status other than 200 counts as failure
            // and writes nothing.
            if (conn.getResponseCode() != 200) {
                return false;
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 文件名：时间戳加上图片地址的文件名（没有扩展名时存成 .jpg）
            String name = new URL(filePath).getPath();
            // Keeps the last path segment: a path of "/img/cert" gives "cert", which becomes
            // "cert.jpg" below.
            name = name.substring(name.lastIndexOf('/') + 1);
            if (!name.contains(".")) {
                name = name + ".jpg";
            }
            // The millisecond prefix keeps repeated saves of the same image from overwriting each
            // other.
            File file = new File(dir, System.currentTimeMillis() + "_" + name);
            try (InputStream is = conn.getInputStream();
                 FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buf = new byte[2048];
                int len;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            }
            // Without this scan, the saved file may not appear in gallery apps until the media
            // store indexes it on its own.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
