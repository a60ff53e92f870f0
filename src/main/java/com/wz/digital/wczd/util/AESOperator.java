/*
 * Encrypts a string into Base64 text with AES under a key derived from the fixed KEY constant; any
 * cipher failure is thrown to the caller.
 */
package com.wz.digital.wczd.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description: AES加密工具类（登录密码）
 */
public class AESOperator {
    /**
     * 密钥，不足16个字节时补0
     */
    private static final String KEY = "YOUR_AES_KEY";

    /**
     * AES/ECB/PKCS5Padding加密，返回Base64字符串
     */
    public static String encrypt(String data) throws Exception {
        // Arrays.copyOf pads the UTF-8 key bytes with zeros up to 16 bytes or cuts them to 16,
        // which gives an AES-128 key; for example, a 12-byte key gets four zero bytes appended.
        byte[] key = Arrays.copyOf(KEY.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // The project's Base64 helper is used, so the result is one line with no breaks.
        return Base64.encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
