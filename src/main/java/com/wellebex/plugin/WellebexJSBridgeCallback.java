/*
 * Sends a plugin's result back to the page as a JSON envelope. The envelope holds an "info" object
 * with the error code and message, plus an optional "data". It is posted to a main-thread Handler,
 * which runs LightJSBridge.callbackFromNative with the escaped callback id, the envelope and a
 * keep flag. The constructor blocks its thread until the main thread has read the WebView's URL,
 * which the bridge later reads through getBundleUrl for permission checks. The WebView is held
 * weakly: once it is collected, the script is skipped. Nothing is sent when the callback id is
 * null or empty.
 */
package com.wellebex.plugin;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.JSAPI.JSErrors;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WellebexJSBridgeCallback implements com.wellebex.JSAPI.IPluginCallback{

	private String callbackId="";
	WeakReference<WebView> mWeakRefWebView;
	/**
	 * Captured once in the constructor; stays null when there is no WebView or the wait is
	 * interrupted.
	 */
	private String bundleUrl = null;
	/**
	 * Per-instance monitor for the handshake between the calling thread and the main thread.
	 */
	private Object sLockObject = new Object();

	public WellebexJSBridgeCallback(String callbackId, android.webkit.WebView loader){

		this.callbackId = callbackId;
		mWeakRefWebView = new WeakReference<android.webkit.WebView>(loader);

		if(mWeakRefWebView != null && mWeakRefWebView.get() != null ) {
			try {
				// 在主线程读取页面url，当前线程等待读取完成
				synchronized (sLockObject) {
					// The lock is held while posting and is released only by wait below. The
					// Runnable cannot take it and notify before this thread is waiting, so the
					// notification cannot be lost.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							synchronized (sLockObject) {
								bundleUrl = mWeakRefWebView.get().getUrl();
								sLockObject.notify();
							}
						}
					});
					sLockObject.wait();
				}
			}catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Overloads without keepCallback pass false, which sends message 6002.
	 */
	@Override
	public void sendSuccessInfoJavascript(JSONObject data) {
		sendSuccessInfoJavascript(data,false);
	}

	@Override
	public void sendSuccessInfoJavascript(JSONArray data) {
		sendSuccessInfoJavascript(data,false);
	}

	@Override
	public void sendFailInfoJavascript(JSONObject data, String errorCode, String errorExtInfo) {
		sendFailInfoJavascript(data,errorCode,errorExtInfo,false);
	}

	@Override
	public void sendFailInfoJavascript(String errorInfo, String errorCode, String errorNo, String errorExtInfo) {
		sendFailInfoJavascript(errorInfo,errorCode,errorNo,errorExtInfo,false);
	}

	@Override
	public void sendFailInfoJavascript(String errorCode, String errorInfo) {
		sendFailInfoJavascript(errorCode,errorInfo,false);
	}

	@Override
	public void sendSuccessInfoJavascript(JSONObject data, boolean keepCallback) {
		JSONObject o = new JSONObject();
		try {
			JSONObject info = new JSONObject();
			info.put("error_code", "0");
			info.put("error_message", "success");
			o.put("info", info);
			// A null data object, or one that serializes to "{}", is left out, so the envelope has
			// only "info".
			if(data!=null && !"{}".equals(NBSJSONObjectInstrumentation.toString(data))){
				o.put("data", data);
			}
			// Without a callback id the envelope is built but never delivered.
			if(callbackId != null && callbackId.length() > 0){
				Message message = Message.obtain();
				if(keepCallback){
					message.what = 6001;
				}else{
					message.what = 6002;
				}
				message.obj = o;
				doInUIThread.sendMessage(message);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void sendSuccessInfoJavascript(JSONArray data, boolean keepCallback) {
		JSONObject o = new JSONObject();
		try {
			JSONObject info = new JSONObject();
			info.put("error_code", "0");
			info.put("error_message", "success");
			o.put("info", info);
			// Unlike the JSONObject overload, an empty array is still sent as data.
			if(data!=null){
				o.put("data", data);
			}
			if(callbackId != null && callbackId.length() > 0){
				Message message = Message.obtain();
				if(keepCallback){
					message.what = 6001;
				}else{
					message.what = 6002;
				}
				message.obj = o;
				doInUIThread.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendFailInfoJavascript(JSONObject data, String errorCode, String errorExtInfo, boolean keepCallback) {
		JSONObject o = new JSONObject();
		try {
			JSONObject info = new JSONObject();
			info.put("error_code", errorCode);
			info.put("error_no", errorCode);
			// Both the message and info text are looked up in JSErrors.ERROR_MAP by code, and the
			// code also fills error_no. An unmapped code gives null, and org.json's put with null
			// removes the key, so those two fields are absent.
			info.put("error_message", JSErrors.ERROR_MAP.get(errorCode));
			info.put("error_info", JSErrors.ERROR_MAP.get(errorCode));
			info.put("error_extinfo", errorExtInfo);
			o.put("info", info);
			if(callbackId != null && callbackId.length() > 0){
				Message message = Message.obtain();
				if(keepCallback){
					message.what = 6001;
				}else{
					message.what = 6002;
				}
				message.obj = o;
				doInUIThread.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendFailInfoJavascript(String errorInfo, String errorCode, String errorNo, String errorExtInfo, boolean keepCallback) {
		JSONObject o = new JSONObject();
		try {
			JSONObject info = new JSONObject();
			info.put("error_code", errorCode);
			info.put("error_no", errorNo);
			info.put("error_info", errorInfo);
			info.put("error_message", errorInfo);
			info.put("error_extinfo", errorExtInfo);
			o.put("info", info);
			if(callbackId != null && callbackId.length() > 0){
				Message message = Message.obtain();
				if(keepCallback){
					message.what = 6001;
				}else{
					message.what = 6002;
				}
				message.obj = o;
				doInUIThread.sendMessage(message);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendFailInfoJavascript(String errorCode, String errorInfo, boolean keepCallback) {
		JSONObject o = new JSONObject();
		try {
			JSONObject info = new JSONObject();
			info.put("error_code", errorCode);
			info.put("error_no", errorCode);
			info.put("error_info", errorInfo);
			info.put("error_message", errorInfo);
			info.put("error_extinfo", errorInfo);
			o.put("info", info);
			if(callbackId != null && callbackId.length() > 0){
				Message message = Message.obtain();
				if(keepCallback){
					message.what = 6001;
				}else{
					message.what = 6002;
				}
				message.obj = o;
				doInUIThread.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 6001：保留回调，6002：不保留回调
	Handler doInUIThread = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if(msg == null) return;
			if(msg.what ==6001) {
				try {
					Object result = msg.obj;
					// API 19 and later use evaluateJavascript; older versions run the script as a
					// javascript: URL through loadUrl.
					if (Build.VERSION.SDK_INT >= 19) {
						if(mWeakRefWebView != null && mWeakRefWebView.get() != null ) {
							mWeakRefWebView.get().evaluateJavascript("LightJSBridge.callbackFromNative(" + quoteCallbackId(callbackId) + "," + (result instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) result) : result.toString()) + ",true)", null);
						}
					} else {
						if(mWeakRefWebView != null && mWeakRefWebView.get() != null ) {
							mWeakRefWebView.get().loadUrl("javascript:LightJSBridge.callbackFromNative(" + quoteCallbackId(callbackId) + "," + (result instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) result) : result.toString()) + ",true)");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if(msg.what == 6002){
				try {
					Object result = msg.obj;

					if (Build.VERSION.SDK_INT >= 19) {
						if(mWeakRefWebView != null && mWeakRefWebView.get() != null ) {
							mWeakRefWebView.get().evaluateJavascript("LightJSBridge.callbackFromNative(" + quoteCallbackId(callbackId) + "," + (result instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) result) : result.toString()) + ",false)",null);
						}
					} else {
						if(mWeakRefWebView != null && mWeakRefWebView.get() != null ) {
							mWeakRefWebView.get().loadUrl("javascript:LightJSBridge.callbackFromNative(" + quoteCallbackId(callbackId) + "," + (result instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) result) : result.toString()) + ",false)");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	private static String quoteCallbackId(String id) {
		String quoted = JSONObject.quote(String.valueOf(id));
		return "'" + quoted.substring(1, quoted.length() - 1).replace("'", "\\'").replace("%", "\\u0025") + "'";
	}

	@Override
	public String getBundleUrl() {
		return this.bundleUrl;
	}

	/**
	 * Returns null once the WebView has been collected.
	 */
	public WebView getmWebView(){
		if(mWeakRefWebView != null){
			return mWeakRefWebView.get();
		}
		return null;
	}
}
