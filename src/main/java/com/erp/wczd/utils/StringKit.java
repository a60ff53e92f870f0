/*
 * Converts between byte arrays and hexadecimal text, two digits per byte.
 */
package com.erp.wczd.utils;

public class StringKit {
    public final static String bytesToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < bytes.length; i++) {
            // Masking gives 0..255, and values below 16 get a leading zero, so byte -1 becomes
            // "ff" and 10 becomes "0a"; the output is lowercase.
            int num = bytes[i] & 0xFF;
            if (num < 0x10) {
                stringBuilder.append(0);
            }
            stringBuilder.append(Integer.toHexString(num));

        }
        return stringBuilder.toString();
    }

    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.equals("")) {
            return null;
        }
        hex = hex.toUpperCase();
        char[] hexChars = hex.toCharArray();
        // Input must have even length; each pair is parsed in base 16 and cast, so "0AFF" gives
        // {10, -1}, while null or empty input returns null.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            bytes[i/2] = (byte)Integer.parseInt(new String(hexChars, i, 2), 16);
        }
        return bytes;
    }
}
