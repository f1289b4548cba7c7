/*
 * Maps each download task state to a fixed int code; getValue(String) looks a state up by its
 * exact constant name.
 */
package com.lorrivia.app.avlightnovel.music.download.constant;

/**
 * 下载器参数
 */
public enum DownloadTaskConstant {

    INT(0), WAIT(1), DOWNLOADING(2), PAUSE(3), CANCEL(4), ERROR(5);

    private int value;

    DownloadTaskConstant(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Matching is case-sensitive and falls back to INT's code 0, so "PAUSE" gives 3 while "pause"
     * or null gives 0.
     */
    public static int getValue(String name) {
        for (DownloadTaskConstant item : DownloadTaskConstant.values()) {
            if (item.name().equals(name)) {
                return item.getValue();
            }
        }
        return INT.getValue();
    }
}
