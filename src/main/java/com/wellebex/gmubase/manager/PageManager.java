package com.wellebex.gmubase.manager;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * 记录当前显示的框架页面
 */
public class PageManager {

	private WeakReference<FragmentActivity> mCurrent = new WeakReference<FragmentActivity>(null);

	public FragmentActivity getCurrentActivity() {
		return mCurrent.get();
	}

	public void setCurrentActivity(FragmentActivity activity) {
		mCurrent = new WeakReference<FragmentActivity>(activity);
	}
}
