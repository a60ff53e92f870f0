/*
 * Carries a page id and a cached flag that decide whether the fragment registers itself with the
 * page manager when it is created; both setters must run before onCreate to have any effect.
 */
package com.wellebex.gmubase.widget;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.wellebex.gmubase.manager.HybridCore;

/**
 * 框架页面中的Fragment基类，参数见bundle_key_gmu_config、bundle_key_gmu_input_params、bundle_key_is_page；
 * 缓存的页面按页面id登记到页面管理器，直到宿主页面移除它
 */
public class PageBaseFragment extends Fragment {

	private String mPageId;
	private boolean mCached;

	public void setPageId(String pageId) {
		mPageId = pageId;
	}

	public void setCached(boolean cached) {
		mCached = cached;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mCached && mPageId != null) {
			HybridCore.getInstance().getPageManager().addPage(mPageId, this);
		}
	}
}
