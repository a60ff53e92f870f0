/*
 * Lazily created singleton whose getJSCallback wraps a callback id and its WebView in a new
 * WellebexJSBridgeCallback on each call; pageBundle and method are not used.
 */
package com.wellebex.plugin;

import android.webkit.WebView;

import com.wellebex.JSAPI.IPluginCallback;

/**
 * 保留型回调(事件监听)
 */
public class HSJSCallbackManager {

	private static HSJSCallbackManager sInstance;

	public static synchronized HSJSCallbackManager getInstance() {
		if (sInstance == null) {
			sInstance = new HSJSCallbackManager();
		}
		return sInstance;
	}

	public IPluginCallback getJSCallback(String pageBundle, String method, String callbackId, WebView webView) {
		return new WellebexJSBridgeCallback(callbackId, webView);
	}
}
