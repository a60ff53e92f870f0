/*
 * Application subclass keeping the login response JSON and the login password in plain fields.
 * Both are null until set and exist only in memory for the life of the process.
 */
package com.erp.wczd;

import android.app.Application;

/**
 * 全局Application，保存登录信息和登录密码
 */
public class ProxyApplication extends Application {

	private String loginInfo; // 登录返回的用户信息(JSON)
	private String password; // 登录密码

	public String getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(String loginInfo) {
		this.loginInfo = loginInfo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
