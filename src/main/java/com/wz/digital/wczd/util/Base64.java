/*
 * Wraps android.util.Base64 with NO_WRAP so that callers get one unbroken line of Base64 text.
 */
package com.wz.digital.wczd.util;

/**
 * Description: Base64编码工具类，结果不换行（拼接在url参数里）
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
