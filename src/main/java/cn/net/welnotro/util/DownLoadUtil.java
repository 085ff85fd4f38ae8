/*
 * Downloads a URL to a file with a shared OkHttp client. It streams the body to disk and reports
 * progress, success or failure to the listener on OkHttp's worker thread.
 */
package cn.net.welnotro.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载（干货库的 PDF）：用 OkHttp 把 url 存成 destFileDir/destFileName。
 * 回调在 OkHttp 的后台线程上执行，界面操作要由调用方切回主线程。
 */
public class DownLoadUtil {

    /**
     * Created on first use of get() and reused afterwards.
     */
    private static DownLoadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownLoadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownLoadUtil();
        }
        return downloadUtil;
    }

    private DownLoadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * Returns at once, because the request is queued and handled in the callback below. Exactly
     * one of onDownloadFailed or onDownloadSuccess ends each call.
     */
    public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status closes the response and reports a failure such as "HTTP 404";
                // no file is created.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    return;
                }
                File dir = new File(destFileDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                byte[] buf = new byte[2048];
                int len;
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    // The declared length, or −1 when the server does not send one.
                    long total = response.body().contentLength();
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is sent only when the length is known: 2048 of 5000 bytes gives
                        // 2048 × 100 / 5000 = 40. With an unknown length, only success or failure
                        // is reported.
                        if (total > 0) {
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                    return;
                } finally {
                    response.close();
                }
                // Runs after try-with-resources has closed the file, so the listener receives a
                // complete file. A failure has already returned above.
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载完成，file 是存好的文件
         */
        void onDownloadSuccess(File file);

        /**
         * 下载进度（百分比）
         */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
