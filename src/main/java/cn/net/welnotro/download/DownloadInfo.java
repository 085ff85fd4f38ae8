/*
 * Holds the state of one download task. Every field has a getter and a setter, so the caller
 * rewrites the record in place and stores the updated copy.
 */
package cn.net.welnotro.download;

import java.io.Serializable;

import cn.net.welnotro.bean.onefrag.goods.CourseBean;

/**
 * 一个视频下载任务:下载地址、所属课件、文件名、大小(M)、进度(%)、已下载字节、速度(KB/s)、保存路径。
 * DownloadUtil 把任务列表存进 SPManager(Gson),下载完的任务经 Intent("playerBean")交给 LocalPlayerActivity。
 */
public class DownloadInfo implements Serializable {

    private String url;
    /**
     * Putting the task into an Intent serializes downBean too, so CourseBean must implement
     * Serializable.
     */
    private CourseBean downBean;
    private String fileName;
    /**
     * maxSize counts megabytes while downloadSize counts bytes, so convert one to the other's unit
     * before comparing them.
     */
    private long maxSize;
    /**
     * progress is a whole-number percentage; nothing here keeps it within 0 to 100.
     */
    private int progress;
    private long downloadSize;
    /**
     * speed is a float in KB/s, so it can hold fractional rates.
     */
    private float speed;
    private String savePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CourseBean getDownBean() {
        return downBean;
    }

    public void setDownBean(CourseBean downBean) {
        this.downBean = downBean;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
