/*
 * Builds the JSON request envelope: getRequestJson wraps the caller's data with a RequestHeader
 * that carries channel, transaction code and the current local time. setToken parses such a string
 * back and adds a token to its header, so its input must already hold a header object.
 */
package com.erp.wczd.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.erp.wczd.model.http.RequestHeader;

/**
 * 请求报文：{"header":RequestHeader,"data":{...}}，作为表单字段content提交到/app/api
 */
public class HttpTools {

	/**
	 * @param data 请求数据
	 * @param trcode 交易码
	 * @param appseq 渠道，如"Android"
	 */
	public static String getRequestJson(Map<String, ?> data, String trcode, String appseq) {
		RequestHeader header = new RequestHeader();
		header.setAppseq(appseq);
		header.setTrcode(trcode);
		header.setTrdate(new SimpleDateFormat("yyyy-MM-ddHH:mm:ss").format(new Date()));
		JSONObject json = new JSONObject();
		json.put("header", header);
		json.put("data", data);
		return json.toJSONString();
	}

	/**
	 * 在请求报文的header中放入用户token
	 */
	public static String setToken(String token, String requestJson) {
		JSONObject json = JSON.parseObject(requestJson);
		// getJSONObject gives null when the header key is absent, so a string not built by
		// getRequestJson fails at this put.
		json.getJSONObject("header").put("token", token);
		return json.toJSONString();
	}
}
