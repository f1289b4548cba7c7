package com.lorrivia.app.avlightnovel.music.download;

import com.lorrivia.app.avlightnovel.music.download.constant.DownloadTaskConstant;

/**
 * 下载任务
 */
public class DownloadTask {
    private String taskId;
    private String taskName;
    private String taskUrl;
    private String taskPath;
    private long taskFileSize;
    /**
     * A new task starts in DownloadTaskConstant.INT until setStatus changes it.
     */
    private int status = DownloadTaskConstant.INT.getValue();
    /**
     * One download thread unless setThreadNum sets another count.
     */
    private int threadNum = 1;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public String getTaskPath() {
        return taskPath;
    }

    public void setTaskPath(String taskPath) {
        this.taskPath = taskPath;
    }

    public long getTaskFileSize() {
        return taskFileSize;
    }

    public void setTaskFileSize(long taskFileSize) {
        this.taskFileSize = taskFileSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }
}
