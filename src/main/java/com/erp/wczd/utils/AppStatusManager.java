/*
 * Singleton holding a single int status, created on the first getInstance call and kept for the
 * process. The status is -1 until setAppStatus changes it.
 */
package com.erp.wczd.utils;

/**
 * App状态管理：-1 被系统回收后重启，1 正常启动
 */
public class AppStatusManager {

	private static AppStatusManager instance;

	private int appStatus = -1;

	public static AppStatusManager getInstance() {
		if (instance == null) {
			instance = new AppStatusManager();
		}
		return instance;
	}

	public int getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(int appStatus) {
		this.appStatus = appStatus;
	}
}
