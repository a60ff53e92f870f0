/*
 * Hashes a string's bytes with MD5 and returns the digest as 32 lowercase hex characters.
 */
package com.wz.digital.wczd.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description: MD5加密算法工具类
 */
public class MD5Utils {
    public static String encode(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = messageDigest.digest(input.getBytes());
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < digestBytes.length; i++) {
                // Masking to 0..255 stops sign extension. A byte 0x0A gives "a", which is padded
                // to "0a", so each byte yields exactly two characters.
                int value = digestBytes[i] & 0xFF;
                String hex = Integer.toHexString(value);
                if (hex.length() == 1) {
                    buffer.append("0" + hex);
                } else {
                    buffer.append(hex);
                }
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable, after the stack trace has been
        // printed.
        throw new RuntimeException("buhuifasheng");
    }
}
