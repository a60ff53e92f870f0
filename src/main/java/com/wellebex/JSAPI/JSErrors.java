/*
 * Maps the JS API error codes, strings 10000 to 10005, to their Chinese messages; HSJSSyncResult
 * reads it to fill failure results.
 */
package com.wellebex.JSAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * JS API错误码与错误信息
 */
public class JSErrors {

	public static final Map<String, String> ERROR_MAP = new HashMap<String, String>();

	static {
		ERROR_MAP.put("10000", "不支持或未集成的API");
		ERROR_MAP.put("10001", "缺少必要的参数");
		ERROR_MAP.put("10002", "参数格式不正确");
		ERROR_MAP.put("10003", "没有找到符合条件的数据");
		ERROR_MAP.put("10004", "API内部错误");
		ERROR_MAP.put("10005", "无权限的API");
	}
}
