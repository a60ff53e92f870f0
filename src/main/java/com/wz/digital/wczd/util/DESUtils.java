/*
 * Encrypts request JSON strings with DES and returns Base64 text without line breaks. Any failure
 * is rethrown as a RuntimeException, so callers need no try block.
 */
package com.wz.digital.wczd.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Description: DES加密工具类（请求参数JsonStr）
 */
public class DESUtils {
    /**
     * 密钥，DES只取前8个字节
     */
    private static final String KEY = "YOUR_DES_KEY";

    /**
     * DES/ECB/PKCS5Padding加密，返回Base64字符串
     */
    public static String encode(String data) {
        try {
            // DESKeySpec uses the first 8 key bytes and throws when there are fewer than 8; that
            // exception reaches the caller wrapped in a RuntimeException.
            DESKeySpec keySpec = new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
            return Base64.encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
