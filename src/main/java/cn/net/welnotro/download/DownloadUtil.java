/*
 * Keeps a queue of course video downloads and runs them one at a time over HTTP on a background
 * thread. The pending and finished lists are persisted through SPManager under the keys
 * "Downloading" and "Downloaded". addTask and the constructor start a worker only when mIsLoading
 * is false. download() streams the head task held in mCurrentInfo to a file and pushes progress to
 * registered listeners on the UI thread. It then calls removeTask(), which moves that task to the
 * finished list and downloads the next head on the same thread.
 */
package cn.net.welnotro.download;

import android.util.Log;

import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.controller.ActivityManager;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtil {
    public interface ICallBackProgress {
        void onBackProgress();
    }

    public interface ICallBackNumber {
        void onCallBackDownloadedNumber();
    }


    /**
     * Pending tasks in queue order; index 0 is the task that download() works on.
     */
    private List<DownloadInfo> mDownloadingList = new ArrayList<>();
    /**
     * Finished tasks; addTask also checks this list, so a completed video is not queued again.
     */
    private List<DownloadInfo> mDownloadedList = new ArrayList<>();
    /**
     * Progress listeners; backAll calls each one in insertion order, on whatever thread invokes
     * backAll.
     */
    private List<ICallBackProgress> mBackList = new ArrayList<>();
    /**
     * True while a worker thread is inside download(). addTask checks it so that a second worker
     * is not started while one is draining the queue.
     */
    private boolean mIsLoading = false;
    private FileUtils fileUtils = new FileUtils();
    /**
     * The task whose URL download() fetches, and into which it writes file name, size, progress
     * and save path.
     */
    private DownloadInfo mCurrentInfo;

    public void addBacker(ICallBackProgress callBackProgress) {
        mBackList.add(callBackProgress);
    }

    public void removeBacker(ICallBackProgress callBackProgress) {
        mBackList.remove(callBackProgress);
    }

    private void backAll() {
        for (int i = 0; i < mBackList.size(); i++) {
            mBackList.get(i).onBackProgress();
        }
    }

    /**
     * Single listener, told after each completed download that the finished count changed; the
     * call is delivered on the last activity's UI thread.
     */
    private ICallBackNumber mICallNumber;

    public ICallBackNumber getICallNumber() {
        return mICallNumber;
    }

    public void setICallNumber(ICallBackNumber callBackNumber) {
        mICallNumber = callBackNumber;
    }

    private static final String TAG = "DownloadUtil";

    public DownloadInfo getCurrentInfo() {
        return mCurrentInfo;
    }

    public void setCurrentInfo(DownloadInfo info) {
        mCurrentInfo = info;
    }

    public static DownloadUtil mInstance;

    /**
     * Created lazily on the first call; that first construction can already start a download
     * thread if a persisted queue exists.
     */
    public static DownloadUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadUtil();
        }
        return mInstance;
    }


    /**
     * Reloads both lists from storage and, when pending work survived from before, resumes the
     * head task on a new thread.
     */
    private DownloadUtil() {
        mDownloadingList = SPManager.getInstance(BaseApplication.getContext()).getObjectList("Downloading", DownloadInfo.class);
        mDownloadedList = SPManager.getInstance(BaseApplication.getContext()).getObjectList("Downloaded", DownloadInfo.class);
        if (mDownloadingList.size() > 0) {
            mCurrentInfo = mDownloadingList.get(0);
            mIsLoading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        download();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Builds a task keyed by the course's standard video URL and appends it only if that URL is
     * neither pending nor finished; a duplicate just shows a toast. The pending list is persisted
     * either way. A worker starts only when none is running; otherwise the new task waits until
     * removeTask reaches it.
     */
    public void addTask(CourseBean downBean) {
        DownloadInfo info = new DownloadInfo();
        info.setUrl(downBean.getStandardVideUrl());
        info.setDownBean(downBean);
        boolean isExist = false;
        for (int i = 0; i < mDownloadingList.size(); i++) {
            if (downBean.getStandardVideUrl().equals(mDownloadingList.get(i).getDownBean().getStandardVideUrl())) {
                isExist = true;
                break;
            }
        }
        for (int i = 0; i < mDownloadedList.size(); i++) {
            if (downBean.getStandardVideUrl().equals(mDownloadedList.get(i).getDownBean().getStandardVideUrl())) {
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            //如果不存在
            mDownloadingList.add(info);
        } else {
            ToastUtil.showCenter("下载任务已添加");
        }
        SPManager.getInstance(BaseApplication.getContext()).setObjectList("Downloading", mDownloadingList);
        if (mDownloadingList.size() > 0) {
            // Resetting to the head leaves an in-progress download as current, since appending
            // never changes index 0.
            mCurrentInfo = mDownloadingList.get(0);
            if (!mIsLoading) {
                mIsLoading = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            download();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }

    }

    /**
     * Called by download() after a file is saved: moves the current task to the finished list and
     * persists both lists. If tasks remain, the next head downloads synchronously on this same
     * worker thread, so a queue of three finishes through nested calls. The count callback is
     * posted only after that nested download returns, so every count callback arrives once the
     * last download ends.
     */
    public void removeTask() {
        mDownloadingList.remove(mCurrentInfo);
        mDownloadedList.add(mCurrentInfo);
        SPManager.getInstance(BaseApplication.getContext()).setObjectList("Downloading", mDownloadingList);
        SPManager.getInstance(BaseApplication.getContext()).setObjectList("Downloaded", mDownloadedList);
        if (mDownloadingList.size() > 0) {
            mCurrentInfo = mDownloadingList.get(0);
            try {
                download();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With nothing pending, the key is removed rather than saved as an empty list.
            SPManager.getInstance(BaseApplication.getContext()).deleteKey("Downloading");
        }
        if (mICallNumber != null) {
            ActivityManager.instance().getLastActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mICallNumber.onCallBackDownloadedNumber();
                }
            });
        }
    }

    /**
     * Drops a task from whichever list holds it, persists both lists, and notifies progress
     * listeners directly on the calling thread. It does not touch mCurrentInfo or a running
     * download.
     */
    public void removeTask(DownloadInfo info) {
        if (mDownloadedList.contains(info)) {
            mDownloadedList.remove(info);
        }
        if (mDownloadingList.contains(info)) {
            mDownloadingList.remove(info);
        }
        SPManager.getInstance(BaseApplication.getContext()).setObjectList("Downloading", mDownloadingList);
        SPManager.getInstance(BaseApplication.getContext()).setObjectList("Downloaded", mDownloadedList);
        backAll();
    }

    /**
     * Empties both lists and their stored keys without notifying any listener.
     */
    public void clearTask() {
        mDownloadingList.clear();
        mDownloadedList.clear();
        SPManager.getInstance(BaseApplication.getContext()).deleteKey("Downloading");
        SPManager.getInstance(BaseApplication.getContext()).deleteKey("Downloaded");
    }


    public List<DownloadInfo> getmDownloadingList() {
        return mDownloadingList;
    }

    /**
     * The setters swap in a new list without persisting it; storage changes only on the next add
     * or remove.
     */
    public void setmDownloadingList(List<DownloadInfo> mDownloadingList) {
        this.mDownloadingList = mDownloadingList;
    }

    public List<DownloadInfo> getmDownloadedList() {
        return mDownloadedList;
    }

    public void setmDownloadedList(List<DownloadInfo> mDownloadedList) {
        this.mDownloadedList = mDownloadedList;
    }

    /**
     * Fetches mCurrentInfo's URL with a GET and, on HTTP 200, streams it in 1 KB chunks into a
     * file named after the last path segment. A non-200 response writes nothing and leaves the
     * task at the head of the pending list. The finally block clears mIsLoading whatever happens,
     * so a later addTask can start a new worker.
     */
    public void download() throws Exception {
        mIsLoading = true;
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL downloadUrl = new URL(mCurrentInfo.getUrl());
            urlConnection = (HttpURLConnection) downloadUrl.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-Type", "application/x-java-serialized-object");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            urlConnection.setRequestProperty("Charset", "UTF-8");
            String path = urlConnection.getURL().getFile();
            // Takes the text after the last separator; for example, "/videos/c1/lesson.mp4" gives
            // "lesson.mp4", the same name deleteDownloadInfo looks up later.
            String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
            mCurrentInfo.setFileName(fileName);
            long maxLength = urlConnection.getContentLength();
            // Stored in whole megabytes, truncated: 5,500,000 bytes becomes 5,371 KB and then 5.
            mCurrentInfo.setMaxSize(maxLength / 1024 / 1024);
            if (urlConnection.getResponseCode() == 200) {
                is = urlConnection.getInputStream();
                if (is != null) {
                    fileOutputStream = new FileOutputStream(fileUtils.createFile(fileName));
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    long current = 0;
                    int progress = 0;//当前进度
                    while ((len = is.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        current += len;
                        // Percent done; for example, 2,000,000 of 5,000,000 bytes gives 40.
                        int percentage = (int) (100 * current / maxLength);
                        Log.e(TAG, "file cn.net.welnotro.download: " + current + " of " + maxLength);
                        // Only a jump of at least two points updates the task and the listeners.
                        // Starting from 0, a reading of 1 is skipped, 2 is reported, then 4, and
                        // so on, which keeps UI posts to about fifty per file.
                        if (percentage - progress > 1) {
                            progress = percentage;
                            mCurrentInfo.setProgress(progress);
                            mCurrentInfo.setDownloadSize(current);
                            // Posted so that listeners run on the main thread rather than on this
                            // worker.
                            ActivityManager.instance().getLastActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    backAll();
                                }
                            });
                        }
                    }
                    Log.e(TAG, "下载完成" );
                    // The streams are closed before removeTask, because the next download runs
                    // inside that call and should start with this file released; the finally block
                    // closes them again.
                    is.close();
                    fileOutputStream.close();
                    urlConnection.disconnect();
                    // Recorded before removeTask moves the task to the finished list, so the
                    // persisted finished entry carries its path.
                    mCurrentInfo.setSavePath(fileUtils.getPath() + "/" + fileName);
                    removeTask();
                }
            }
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            if (is != null) {
                is.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            mIsLoading = false;
        }
    }

    /**
     * Deletes the saved file for a finished task and only then removes its record; if no file
     * exists under that name, the record stays.
     */
    public void deleteDownloadInfo(DownloadInfo info) {
        File file = fileUtils.createFile(info.getFileName());
        if (file.exists()) {
            file.delete();
            removeTask(info);
        }
    }
}
