package com.wellebex.plugin;

import android.webkit.WebView;

import com.wellebex.JSAPI.IPluginCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 保留型回调(事件监听)：每个页面的每个事件只保留一个回调
 */
public class HSJSCallbackManager {

	private static HSJSCallbackManager sInstance;
	private final Map<String, IPluginCallback> mCallbacks = new HashMap<String, IPluginCallback>();

	public static synchronized HSJSCallbackManager getInstance() {
		if (sInstance == null) {
			sInstance = new HSJSCallbackManager();
		}
		return sInstance;
	}

	public synchronized IPluginCallback getJSCallback(String pageBundle, String method, String callbackId, WebView webView) {
		IPluginCallback callback = new WellebexJSBridgeCallback(callbackId, webView);
		mCallbacks.put(pageBundle + "#" + method, callback);
		return callback;
	}
}
