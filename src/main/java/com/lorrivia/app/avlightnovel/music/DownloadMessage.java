package com.lorrivia.app.avlightnovel.music;

import java.io.Serializable;

/**
 * 下载消息：任务id（即音频hash）与错误信息
 */
public class DownloadMessage implements Serializable {
    public static final String KEY = "com.zlm.hp.dm.key";
    /**
     * taskId equals the audio hash; errorMsg is null for progress broadcasts.
     */
    String taskId;
    String errorMsg;

    public DownloadMessage(String taskId, String errorMsg) {
        this.taskId = taskId;
        this.errorMsg = errorMsg;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
