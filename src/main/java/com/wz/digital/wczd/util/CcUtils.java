/*
 * One shared instance computes request signatures: sign orders the parameters by key, joins each
 * key and value between two copies of the secret, and returns the SHA-1 digest as 40 lower-case
 * hex characters.
 */
package com.wz.digital.wczd.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 曹操专车 request signature: SHA-1 (lower-case hex) of secret + key1value1key2value2... (keys in
 * ascending order) + secret.
 */
public class CcUtils {

    private static final CcUtils instance = new CcUtils();

    private CcUtils() {
    }

    public static CcUtils getInstance() {
        return instance;
    }

    public String sign(Map<String, Object> params, String secret) throws Exception {
        StringBuilder sb = new StringBuilder(secret);
        // Copying into a TreeMap sorts the keys in natural String order, so the order of the
        // caller's map does not matter. For example, {b=2, a=1} with secret s hashes "sa1b2s". A
        // null value is appended as the text null.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        sb.append(secret);
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff and printing with %02x keeps two digits per byte, for example 0x0a
            // becomes "0a".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
