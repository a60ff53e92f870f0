/*
 * Maps the module part of an action to a fixed class name.
 */
package com.wellebex.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * 由JS API的action("模块.方法")得到实现该模块的类名
 */
public class ClassUtil {

	private static final Map<String, String> MODULES = new HashMap<String, String>();

	static {
		MODULES.put("calendar", "com.wellebex.JSAPI.CalendarJSAPI");
		MODULES.put("storage", "com.wellebex.JSAPI.StorageJSAPI");
		MODULES.put("light", "com.wellebex.WCHsJsApiManager.JSAPI.LightJSAPI");
	}

	public static String getClassFromName(String action) {
		// No dot (-1) or a leading dot (0) gives null. For "calendar.add" the key is "calendar",
		// while "a.b.c" looks up "a.b".
		if (action == null || action.lastIndexOf(".") <= 0) {
			return null;
		}
		return MODULES.get(action.substring(0, action.lastIndexOf(".")));
	}
}
