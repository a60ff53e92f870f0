/*
 * Maps server error codes to user-facing messages. The map is filled once in a static block when
 * the class loads.
 */
package com.erp.wczd.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 常量
 */
public class Constant {

	/**
	 * 错误码对应的提示信息
	 */
	public static Map<String, String> ErrorCode = new HashMap<String, String>();

	static {
		ErrorCode.put("E0001", "系统错误");
		ErrorCode.put("E0002", "请求参数错误");
		ErrorCode.put("E0003", "用户名或密码错误");
		ErrorCode.put("E0004", "登录已失效，请重新登录");
		ErrorCode.put("E0005", "暂无数据");
		// E0003 and E2000209 map to the same username-or-password message.
		ErrorCode.put("E2000203", "用户不存在");
		ErrorCode.put("E2000209", "用户名或密码错误");
	}
}
