package com.wz.digital.wczd.wrapper;

import com.wz.digital.wczd.util.AppStatus;

/**
 * Holds the process state: -1 until the splash screen has run (a recreated process), then 1.
 */
public class AppStatusManager {

    private static final AppStatusManager instance = new AppStatusManager();

    private int appStatus = AppStatus.STATUS_RECYCLE;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
