/*
 * Null-safe emptiness checks; isBlank also treats a string of only whitespace, as removed by
 * String.trim, as empty.
 */
package com.erp.wczd.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 是否为null或长度为0
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 是否为null、长度为0或只有空白字符
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
