/*
 * Web chrome client that shows page-load progress in an optional ProgressBar and forwards
 * file-picker requests, in both callback forms, to an OpenFileChooserCallBack. Both the bar and
 * the callback are set from outside and may be absent.
 */
package com.erp.wczd.ui.activity.webview.zp;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 进度条和文件选择回调
 */
public class ZpWebChromeClient extends WebChromeClient {

	private OpenFileChooserCallBack mOpenFileChooserCallBack;
	private ProgressBar mProgressBar;

	public void setOpenFileChooserCallBack(OpenFileChooserCallBack callBack) {
		this.mOpenFileChooserCallBack = callBack;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.mProgressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (mProgressBar != null) {
			// The bar is hidden once progress reaches 100 and shown for any lower value, so a new
			// page load makes it reappear.
			mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			mProgressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// With no callback set, the request is dropped and uploadMsg is never answered.
		if (mOpenFileChooserCallBack != null) {
			mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		// Returning true tells the WebView that the app will deliver the chosen files to
		// filePathCallback. Returning false leaves the request unhandled.
		if (mOpenFileChooserCallBack != null) {
			mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback, fileChooserParams);
			return true;
		}
		return false;
	}

	/**
	 * Receives the two file-chooser forms: a list of URIs with the chooser parameters, or a single
	 * URI with an accept type.
	 */
	public interface OpenFileChooserCallBack {
		void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsgs, FileChooserParams params);

		void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);
	}
}
