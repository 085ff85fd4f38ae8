/*
 * Downloads an APK from a given URL on a new background thread into a fixed file name, then opens
 * the system installer for that file. Progress, completion and errors go to one listener on the UI
 * thread of the most recently tracked activity. Any exception from download() reaches onBackError,
 * including the IOException thrown for a non-200 response.
 */
package cn.net.welnotro.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.FileProvider;
import android.util.Log;

import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.controller.ActivityManager;
import cn.net.welnotro.download.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApk {
    public interface ICallBackProgress {
        void onBackProgress(int progress);
        void onBackComplete();
        void onBackError();
    }

    /**
     * Must be set before startDownload, since each callback calls it without a null check.
     */
    private ICallBackProgress mIBackProgress;

    public void setIBackProgress(ICallBackProgress iBackProgress) {
        mIBackProgress = iBackProgress;
    }

    private FileUtils fileUtils = new FileUtils();



    private static final String TAG = "DownloadApk";

    public static DownloadApk mInstance;
    /**
     * Lazily created shared instance; every caller shares the listener set on it.
     */
    public static DownloadApk getInstance(){
        if(mInstance==null){
            mInstance=new DownloadApk();
        }
        return mInstance;
    }

    /**
     * Returns immediately; the transfer and any error reporting happen on a new thread.
     */
    public void startDownload(final String urlDownload){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(urlDownload);
                } catch (Exception e) {
                    e.printStackTrace();
                    ActivityManager.instance().getLastActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIBackProgress.onBackError();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Reads the body in 1 KB chunks into the fixed file and posts a progress callback each time
     * the percentage rises by at least two points. It then posts onBackComplete and starts
     * installation from this worker thread.
     */
    private void download(String url) throws Exception {
        URL downloadUrl = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) downloadUrl.openConnection();
        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("Content-Type", "application/x-java-serialized-object");
        urlConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
        urlConnection.setRequestProperty("Charset", "UTF-8");
        urlConnection.getURL().getFile();
        long maxLength = urlConnection.getContentLength();
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        try {
        if (urlConnection.getResponseCode() == 200) {
            is = urlConnection.getInputStream();
            if (is != null) {
                fileOutputStream = new FileOutputStream(fileUtils.createFile("xier.apk"));
                byte[] buffer = new byte[1024];
                int len = 0;
                long current = 0;
                int progress = 0;//当前进度
                while ((len = is.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    current += len;
                    // The long literal keeps the product in 64-bit arithmetic; for example,
                    // 3,000,000 of 12,000,000 bytes gives 25.
                    int percentage = (int) (100L * current / maxLength);
                    Log.e(TAG ,"file cn.net.welnotro.download: " + current + " of " + maxLength);
                    // Starting from 0, a reading of 1 is skipped, 2 is reported, then 4; the
                    // posted value equals the new progress.
                    if(percentage-progress>1){
                        progress=percentage;
                        ActivityManager.instance().getLastActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mIBackProgress.onBackProgress(percentage);
                            }
                        });
                    }
                }
                Log.e(TAG ,"下载完成" );
                ActivityManager.instance().getLastActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIBackProgress.onBackComplete();
                    }
                });
                // Called on the worker thread right after the completion callback is posted.
                installapk();
            }
        } else {
            // A non-200 status becomes an exception, so startDownload reports it through
            // onBackError.
            throw new IOException("HTTP " + urlConnection.getResponseCode());
        }
        } finally {
            // Close failures are swallowed so they cannot replace an exception already propagating
            // from the transfer, and the connection is disconnected in every case.
            if (is != null) {
                try { is.close(); } catch (IOException ignored) { }
            }
            if (fileOutputStream != null) {
                try { fileOutputStream.close(); } catch (IOException ignored) { }
            }
            urlConnection.disconnect();
        }
    }

    //安装apk
    private void installapk(){
        // Resolves the same fixed name that download() wrote to, so it points at the file just
        // saved.
        File APKfile = fileUtils.createFile( "xier.apk");//apk文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // From Android N onward a file URI cannot be handed to another app, so the file is exposed
        // through a FileProvider content URI with a read grant; older versions pass the file URI
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(BaseApplication.getContext(), "com.xier.file.provider", APKfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            intent.setDataAndType(Uri.fromFile(APKfile), "application/vnd.android.package-archive");
        }
        ActivityManager.instance().getLastActivity().startActivity(intent);
    }

}
