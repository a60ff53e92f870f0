/*
 * Hosts a light app in a WebView inside the base page layout. The footer is hidden, JavaScript and
 * DOM storage are enabled, page titles go to the header, and the start URL comes from the intent.
 * Back steps through the web history before it closes the page.
 */
package com.wellebex.gmubase.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.gmubase.manager.AppConfig;
import com.wellebex.plugin.WellebexJSBridge;

/**
 * 轻应用页面(gmu://jsnative、gmu://web)：在WebView中加载startPage，页面脚本通过WellebexJSBridge调用框架的JS API
 */
public class WebPageActivity extends PageBaseActivity {

	private WebView mWebView;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLayout.hideFooter();
		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				getHeader().setText(title);
			}
		});
		// Tags the view with the page id extra, so code that holds the WebView can read the id.
		mWebView.setTag(getIntent().getStringExtra("pageid"));
		mWebView.addJavascriptInterface(new WellebexJSBridge(this, mWebView), "WellebexJSBridge");
		getContent().addView(mWebView);
		mWebView.loadUrl(getIntent().getStringExtra("startPage"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Written on every resume, so the stored value follows whichever page was most recently in
		// front.
		AppConfig.setConfig("jsnPageId", getIntent().getStringExtra("pageid"));
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		mWebView.destroy();
		super.onDestroy();
	}
}
