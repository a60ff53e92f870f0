/*
 * Holds a public, mutable static map from error codes such as E0004 to Chinese message text. A
 * static block fills it when the class loads.
 */
package com.erp.wczd;

import java.util.HashMap;
import java.util.Map;

/**
 * 常量
 */
public class Constant {

	/**
	 * 错误码对应的提示信息
	 */
	public static Map<String, String> errorCode = new HashMap<String, String>();

	static {
		errorCode.put("E0001", "系统错误");
		errorCode.put("E0002", "请求参数错误");
		errorCode.put("E0003", "用户名或密码错误");
		errorCode.put("E0004", "登录已失效，请重新登录");
		errorCode.put("E0005", "暂无数据");
	}
}
