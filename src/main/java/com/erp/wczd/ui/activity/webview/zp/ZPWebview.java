/*
 * Subclass of the Tencent X5 WebView that each constructor sets up the same way: initWebView
 * installs a ZpWebChromeClient and sets the zoom, viewport, storage, JavaScript, file access and
 * cache options. The two public setters pass the file-chooser and progress-bar hooks to that
 * stored client, so they only take effect while it is still the installed chrome client.
 */
package com.erp.wczd.ui.activity.webview.zp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class ZPWebview extends WebView {
	// Created in initWebView, so it is non-null once any constructor returns; both forwarding
	// setters rely on that.
	private ZpWebChromeClient webChromeClient;

	public ZPWebview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWebView();
	}

	public ZPWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebView();
	}

	public ZPWebview(Context context) {
		super(context);
		initWebView();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView() {
		webChromeClient = new ZpWebChromeClient();
		setWebChromeClient(webChromeClient);

		WebSettings webSettins = getSettings();
		webSettins.setSupportZoom(true);
		webSettins.setBuiltInZoomControls(true);
		webSettins.setDisplayZoomControls(false);
		webSettins.setUseWideViewPort(true);
		webSettins.setLoadWithOverviewMode(true);
		webSettins.setAppCachePath(getContext().getFilesDir().getAbsolutePath()
				+ "/cache/");
		webSettins.setAppCacheEnabled(true);
		webSettins.setDomStorageEnabled(true);// 允许使用HTML5 localStoage功能
		webSettins.setJavaScriptEnabled(true);
		webSettins.setAllowFileAccess(true); // 允许访问本地文件
		// 8388608 bytes is 8 × 1024 × 1024, i.e. 8 MiB.
		webSettins.setAppCacheMaxSize(8388608);// 设置html所占用的总空间

		// 不使用缓存，始终从网络加载
		webSettins.setCacheMode(WebSettings.LOAD_NO_CACHE);

	}

	public void setOpenFileChooserCallBack(
			ZpWebChromeClient.OpenFileChooserCallBack mCallBack) {
		webChromeClient.setOpenFileChooserCallBack(mCallBack);
	}

	public void setProgressBar(ProgressBar mProgressBar) {
		webChromeClient.setProgressBar(mProgressBar);
	}

}
