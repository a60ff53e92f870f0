/*
 * Runs the "me" tab: signing in and out, opening the profile, salary and about screens, and
 * choosing whether the saved password is kept. When views are ready and on each resume, showUser
 * asks the host activity to refresh its user model. It then switches between a logged-out layout
 * (login button only) and a logged-in layout (name, quit button and info block). The "password"
 * entry in the "login" shared preferences decides the switch's starting state, and both quitting
 * and switching off remove it.
 */
package com.erp.wczd.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.ccw.abase.core.Abus;
import com.erp.wczd.ProxyApplication;
import com.erp.wczd.model.UserInfoModel;
import com.erp.wczd.ui.activity.AboutActivity_;
import com.erp.wczd.ui.activity.LoginActivity;
import com.erp.wczd.utils.FunctionJumpUtils;
import com.erp.wczd.utils.StringUtils;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import com.erp.wczd.R;

/**
 * 我的：登录/退出、我的信息、我的工资、关于、自动登录开关
 */
@EFragment(R.layout.fragment_user)
public class FragmentUser extends BaseFragment {

	@ViewById
	protected View user_ll_view;
	@ViewById
	protected View user_salary;
	@ViewById
	protected Button user_btn_login;
	@ViewById
	protected View user_info;
	@ViewById
	protected TextView mymsg_usertv;
	@ViewById
	protected Button user_btn_quit;
	@ViewById
	protected View user_about_rl;
	@ViewById
	protected Switch user_land_switch;

	protected Abus bus;

	private UserInfoModel mUserInfoModel;

	@AfterInject
	public void afterInject() {
	}

	@AfterViews
	public void afterView() {
		// The switch starts checked only when a non-blank password is stored; this is read when
		// views are bound, not again on resume.
		SharedPreferences sp = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		user_land_switch.setChecked(!StringUtils.isBlank(sp.getString("password", "")));
	}

	@AfterViews
	public void afterViews() {
		showUser();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume can run before the views are bound, and a null user_btn_login marks that case;
		// showUser would fail on unbound views.
		if (user_btn_login != null) {
			showUser();
		}
	}

	private void showUser() {
		// The activity refreshes first so the model read next reflects a login or logout done
		// elsewhere; a null model means nobody is signed in.
		getMyActivity().notifyUserInfo();
		mUserInfoModel = getMyActivity().getUserInfoModel();
		if (mUserInfoModel == null) {
			mymsg_usertv.setText("");
			user_btn_login.setVisibility(View.VISIBLE);
			user_btn_quit.setVisibility(View.GONE);
			user_ll_view.setVisibility(View.GONE);
		} else {
			mymsg_usertv.setText(mUserInfoModel.getName());
			user_btn_login.setVisibility(View.GONE);
			user_btn_quit.setVisibility(View.VISIBLE);
			user_ll_view.setVisibility(View.VISIBLE);
		}
	}

	@Click
	public void user_btn_login() {
		getMyActivity().openDefaultActivityNotClose(LoginActivity.class);
	}

	// 退出登录：清除登录信息和保存的密码，通知各页面
	@Click
	public void user_btn_quit() {
		ProxyApplication application = (ProxyApplication) getActivity().getApplication();
		application.setLoginInfo(null);
		application.setPassword(null);
		// commit writes the removal synchronously before the broadcast lets other screens react.
		// showUser then drops this view back to the logged-out layout.
		getActivity().getSharedPreferences("login", Context.MODE_PRIVATE).edit().remove("password").commit();
		getActivity().sendBroadcast(new Intent("com.erp.wczd.Login"));
		showUser();
	}

	@Click
	public void user_info() {
		// Without a loaded user, both this entry and user_salary fall back to the login screen;
		// with one, they differ only in passing "a1" or "a2" to jumpToUserInfo.
		if (mUserInfoModel == null) {
			user_btn_login();
		} else {
			FunctionJumpUtils.jumpToUserInfo(getMyActivity(), "a1", mUserInfoModel);
		}
	}

	@Click
	public void user_salary() {
		if (mUserInfoModel == null) {
			user_btn_login();
		} else {
			FunctionJumpUtils.jumpToUserInfo(getMyActivity(), "a2", mUserInfoModel);
		}
	}

	@Click
	public void user_about_rl() {
		getMyActivity().openDefaultActivityNotClose(AboutActivity_.class);
	}

	// 自动登录开关：关闭时清除保存的密码，启动时不再自动登录
	@CheckedChange
	public void user_land_switch(boolean isChecked) {
		// Switching back on stores nothing here, so a password is only present again after some
		// later code saves it.
		if (!isChecked) {
			getActivity().getSharedPreferences("login", Context.MODE_PRIVATE).edit().remove("password").commit();
		}
	}
}
