/*
 * Shared base for screens: keeps the signed-in user parsed from the application's login string,
 * opens other screens with an optional login gate, reads and writes string cache entries, and
 * shows two reusable loading dialogs. onCreate refreshes the user once; later changes to the login
 * string are seen only after notifyUserInfo is called again.
 */
package com.erp.wczd.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.ccw.abase.core.ACache;
import com.ccw.abase.kit.ResKit;
import com.erp.wczd.ProxyApplication;
import com.erp.wczd.model.LoginModel;
import com.erp.wczd.model.UserInfoModel;
import com.erp.wczd.utils.StringUtils;

/**
 * Activity基类：当前登录用户、资源工具、缓存、加载框
 */
public class BaseActivity extends FragmentActivity {

	protected UserInfoModel mUserInfoModel; // 当前登录用户，未登录为null
	protected ResKit resKit = new ResKit();
	protected LoginModel loginModel;
	protected String password;

	private ProgressDialog loginDialog;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notifyUserInfo();
	}

	/**
	 * 子类初始化
	 */
	protected void init() {
	}

	public void afterInject() {
	}

	/**
	 * 从Application的登录信息刷新当前用户
	 */
	public void notifyUserInfo() {
		String loginInfo = ((ProxyApplication) getApplication()).getLoginInfo();
		if (StringUtils.isBlank(loginInfo)) {
			mUserInfoModel = null;
		} else {
			// Malformed login text is not caught here, so a parse error escapes from onCreate.
			mUserInfoModel = JSON.parseObject(loginInfo, UserInfoModel.class);
		}
	}

	public UserInfoModel getUserInfoModel() {
		return mUserInfoModel;
	}

	public void openDefaultActivityNotClose(Class<?> cls) {
		openDefaultActivityNotClose(cls, null);
	}

	public void openDefaultActivityNotClose(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 需要登录的界面：未登录时先打开登录界面
	 */
	public void openDefaultActivityForLogin(Class<?> cls) {
		// Checks the in-memory user from the last notifyUserInfo, not the cache key used by
		// checkCacheForLogin, so the two gates can disagree.
		if (mUserInfoModel == null) {
			openDefaultActivityNotClose(LoginActivity.class);
		} else {
			openDefaultActivityNotClose(cls);
		}
	}

	public String getCacheStr(String key) {
		return ACache.get(this).getAsString(key);
	}

	public void setCacheStr(String key, String value) {
		ACache.get(this).put(key, value);
	}

	/**
	 * 缓存中没有登录信息时打开登录界面
	 */
	public void checkCacheForLogin() {
		// Tests the cached HUserData entry rather than mUserInfoModel; the caller is not finished,
		// so it stays beneath the login screen.
		if (StringUtils.isBlank(getCacheStr("HUserData"))) {
			openDefaultActivityNotClose(LoginActivity.class);
		}
	}

	public void showLoginDialog() {
		// Posted to the UI thread so background callers can use it; the dialog is built once,
		// reused, and cannot be cancelled by the user.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loginDialog == null) {
					loginDialog = new ProgressDialog(BaseActivity.this);
					loginDialog.setMessage("正在加载...");
					loginDialog.setCancelable(false);
				}
				// Skipped while the activity is finishing, so the dialog is not attached to a
				// window that is going away.
				if (!isFinishing()) {
					loginDialog.show();
				}
			}
		});
	}

	public void dismissLoginDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loginDialog != null && loginDialog.isShowing()) {
					loginDialog.dismiss();
				}
			}
		});
	}

	public void showProgressDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(BaseActivity.this);
					// Unlike loginDialog, cancelable is left at its default, so the user can
					// dismiss this one.
					progressDialog.setMessage("正在加载...");
				}
				if (!isFinishing()) {
					progressDialog.show();
				}
			}
		});
	}

	public void dismissProgressDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}
}
