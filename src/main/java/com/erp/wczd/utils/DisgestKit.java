/*
 * MD5-hashes a string's UTF-8 bytes and returns 32 lowercase hex characters. It returns null for
 * null input or on any exception.
 */
package com.erp.wczd.utils;

import java.security.MessageDigest;

/**
 * 摘要工具：MD5，返回小写十六进制字符串
 */
public class DisgestKit {

	private static final char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String encode(String str) {
		if (str == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (int i = 0; i < bytes.length; i++) {
				// Each byte gives two digits, high nibble first. Masking with 0x0f drops
				// sign-extension bits, so byte -1 gives "ff".
				sb.append(HEX[(bytes[i] >> 4) & 0x0f]);
				sb.append(HEX[bytes[i] & 0x0f]);
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
