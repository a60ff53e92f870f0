/*
 * Exposes trip data and a page-closing hook to the ride-hailing page's JavaScript, reading the
 * trip id and external order id from a permission model that must be set first. It also computes
 * request signatures: the parameters are sorted by key and concatenated as key then value, the
 * secret is appended, and the SHA-1 of the UTF-8 bytes is returned as lowercase hex.
 */
package com.erp.wczd.ui.activity.webview.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.erp.wczd.model.CaocaoPermisionModel;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 曹操专车页面调用的js对象("caocao")
 */
public class CaocaoJsInteration {

	private Activity mActivity;
	private CaocaoPermisionModel mPermisionModel;

	public CaocaoJsInteration(Activity activity) {
		this.mActivity = activity;
	}

	public void setCaocaoPermisionModel(CaocaoPermisionModel model) {
		this.mPermisionModel = model;
	}

	/**
	 * 签名：参数按key排序后拼接key和value，末尾加签名密钥，取SHA1
	 */
	public String sign(Map<String, Object> params, String key) throws Exception {
		StringBuilder sb = new StringBuilder();
		// A TreeMap copy sorts keys in natural String order, so the result does not depend on the
		// caller's map order. Example: {b=2, a=1} with key "k" hashes the string "a1b2k".
		for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
			sb.append(entry.getKey()).append(entry.getValue());
		}
		sb.append(key);
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		byte[] bytes = md.digest(sb.toString().getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// "b & 0xff" turns the signed byte into 0 to 255 so that "%02x" prints exactly two
			// digits. The 20-byte SHA-1 digest becomes 40 characters.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	// 行程id
	@JavascriptInterface
	public String getJourneyId() {
		// Returns an empty string instead of null when no model has been set.
		return mPermisionModel == null ? "" : mPermisionModel.getJourneyid();
	}

	// 外部订单号
	@JavascriptInterface
	public String getExtOrderId() {
		return mPermisionModel == null ? "" : mPermisionModel.getExt_order_id();
	}

	// 关闭页面
	@JavascriptInterface
	public void closePage() {
		mActivity.finish();
	}
}
