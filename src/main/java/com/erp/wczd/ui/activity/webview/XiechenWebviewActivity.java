/*
 * Prepares the travel booking web page. When the caller supplies an employee number but no url
 * extra, init builds a login URL from that number and from the current user's id and token if
 * known, and writes the URL and page title back into the intent before the parent's init reads
 * them.
 */
package com.erp.wczd.ui.activity.webview;

import android.content.Intent;
import android.net.Uri;

import com.erp.wczd.R;

import org.androidannotations.annotations.EActivity;

/**
 * 携程商旅网页：extra url，或 newworkcode(由员工号拼出携程登录地址)
 */
@EActivity(R.layout.activity_basewebview)
public class XiechenWebviewActivity extends BaseWebviewActivity {

	@Override
	protected void init() {
		Intent intent = getIntent();
		String newworkcode = intent.getStringExtra("newworkcode");
		// An explicit url extra always wins; the login URL is built only when newworkcode is
		// present and url is absent.
		if (newworkcode != null && intent.getStringExtra("url") == null) {
			notifyUserInfo();
			String url = "https://mobile.company.example:8443/xiecheng/xclogin.html?apikey=YOUR_API_KEY"
					+ "&EmployeeID=" + newworkcode + "&InitPage=Home";
			// The loginid and token parameters are appended only when user info is loaded. The
			// token is URI-encoded so characters such as '&' or '=' cannot break the query.
			if (mUserInfoModel != null) {
				url = url + "&loginid=" + mUserInfoModel.getUserid() + "&token=" + Uri.encode(mUserInfoModel.getToken());
			}
			intent.putExtra("url", url);
			intent.putExtra("title", getString(R.string.offical_travel_xcsl));
		}
		// Must run after the extras are written, because the parent's init reads them from the
		// same intent.
		super.init();
	}
}
