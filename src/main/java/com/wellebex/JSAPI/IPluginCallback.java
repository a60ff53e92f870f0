/*
 * Declares how a JS API call reports back to its page. Success carries an object or array payload.
 * Failure carries either a payload or separate code, info and extension strings. Each form also
 * has a variant taking a keepCallback flag, and getBundleUrl returns a string.
 */
package com.wellebex.JSAPI;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JS API的回调，桥接层实现，把结果送回页面
 */
public interface IPluginCallback {

	void sendSuccessInfoJavascript(JSONObject data);

	void sendSuccessInfoJavascript(JSONArray data);

	void sendSuccessInfoJavascript(JSONObject data, boolean keepCallback);

	void sendSuccessInfoJavascript(JSONArray data, boolean keepCallback);

	void sendFailInfoJavascript(JSONObject data, String errorCode, String errorExtInfo);

	void sendFailInfoJavascript(JSONObject data, String errorCode, String errorExtInfo, boolean keepCallback);

	void sendFailInfoJavascript(String errorInfo, String errorCode, String errorNo, String errorExtInfo);

	void sendFailInfoJavascript(String errorInfo, String errorCode, String errorNo, String errorExtInfo, boolean keepCallback);

	void sendFailInfoJavascript(String errorCode, String errorInfo);

	void sendFailInfoJavascript(String errorCode, String errorInfo, boolean keepCallback);

	String getBundleUrl();
}
