/*
 * Common fragment base that gives each subclass a ResKit and a typed accessor for its host
 * activity.
 */
package com.erp.wczd.ui.fragment;

import android.support.v4.app.Fragment;

import com.ccw.abase.kit.ResKit;
import com.erp.wczd.ui.activity.BaseActivity;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

	protected ResKit resKit = new ResKit();

	/**
	 * Throws ClassCastException if the host is not a BaseActivity, and returns null while the
	 * fragment is not attached.
	 */
	public BaseActivity getMyActivity() {
		return (BaseActivity) getActivity();
	}
}
