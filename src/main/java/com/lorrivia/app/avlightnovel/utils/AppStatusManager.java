package com.lorrivia.app.avlightnovel.utils;

/**
 * 应用状态：1 为正常启动
 */
public class AppStatusManager {
    /**
     * One eagerly created instance; appStatus is 0 until set.
     */
    private static final AppStatusManager instance = new AppStatusManager();
    private int appStatus;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
