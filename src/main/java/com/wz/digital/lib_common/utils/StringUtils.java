/*
 * Null-tolerant checks; isBlank also treats whitespace-only text such as " " as empty, while
 * isEmpty does not.
 */
package com.wz.digital.lib_common.utils;

/**
 * String checks.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
