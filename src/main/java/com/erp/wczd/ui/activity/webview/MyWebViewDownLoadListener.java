/*
 * Handles a WebView download request by sending the URL to an external app through ACTION_VIEW,
 * and shows a toast when no app can open it.
 */
package com.erp.wczd.ui.activity.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * WebView下载：交给系统浏览器下载
 */
public class MyWebViewDownLoadListener implements DownloadListener {

	private Activity mActivity;

	public MyWebViewDownLoadListener(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// The URL is the only input used; userAgent, contentDisposition, mimetype and
		// contentLength are ignored.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			// Throws ActivityNotFoundException when no installed app handles the URI, and that
			// case falls through to the toast.
			mActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(mActivity, "未找到可处理该下载的应用", Toast.LENGTH_SHORT).show();
		}
	}
}
