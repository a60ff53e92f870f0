/*
 * Process-wide string settings in a thread-safe map; setting null deletes the key, because
 * ConcurrentHashMap rejects null values.
 */
package com.wellebex.gmubase.manager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 运行时配置(如当前页面id jsnPageId)
 */
public class AppConfig {

	private static final ConcurrentHashMap<String, String> CONFIG = new ConcurrentHashMap<String, String>();

	public static String getConfig(String key) {
		return CONFIG.get(key);
	}

	public static void setConfig(String key, String value) {
		if (value == null) {
			CONFIG.remove(key);
		} else {
			CONFIG.put(key, value);
		}
	}
}
