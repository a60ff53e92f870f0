/*
 * Builds the JSON results given to page scripts for synchronous calls. Every result has an info
 * object with error_code and error_message, and any payload goes under data. Success uses code 0.
 * Failure looks the message up in JSErrors and adds error_no, error_info and error_extinfo.
 */
package com.wellebex.JSAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步API调用的返回结果，格式与回调一致
 */
public class HSJSSyncResult {

	public JSONObject generateSuccessInfo(JSONObject data) {
		JSONObject o = info("0", "success");
		try {
			// An empty object is left out, so {} gives a result that holds only info.
			if (data != null && !"{}".equals(data.toString())) {
				o.put("data", data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	/**
	 * Unlike the object form, this stores the array even when it is empty.
	 */
	public JSONObject generateSuccessInfo(JSONArray data) {
		JSONObject o = info("0", "success");
		try {
			o.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	public String generateSuccessInfoString(JSONObject data) {
		return generateSuccessInfo(data).toString();
	}

	public JSONObject generateFailInfo(JSONObject data, String errorCode, String errorExtInfo) {
		// An unknown errorCode maps to a null message; org.json's put with a null value removes
		// the key, so error_message and error_info are then absent.
		JSONObject o = info(errorCode, JSErrors.ERROR_MAP.get(errorCode));
		try {
			JSONObject info = o.getJSONObject("info");
			info.put("error_no", errorCode);
			info.put("error_info", JSErrors.ERROR_MAP.get(errorCode));
			info.put("error_extinfo", errorExtInfo);
			if (data != null) {
				o.put("data", data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	public String generateFailInfoString(JSONObject data, String errorCode, String errorExtInfo) {
		return generateFailInfo(data, errorCode, errorExtInfo).toString();
	}

	private JSONObject info(String code, String message) {
		JSONObject o = new JSONObject();
		try {
			JSONObject info = new JSONObject();
			info.put("error_code", code);
			info.put("error_message", message);
			o.put("info", info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}
}
