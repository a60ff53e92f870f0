/*
 * Builds the three headers a gateway checks for HMAC-SHA256 request signing: a GMT date, the MD5
 * of the body, and an Authorization line carrying the signature. All the work happens in the
 * constructor, which fixes the date when the object is built. The getters only return those
 * strings, so each request needs a new instance. The body is always treated as empty.
 */
package com.wz.digital.wczd.util;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description: 网关HMAC签名头（X-Date、Content-md5、Authorization）生成
 */
public class OrchsymHmacAuthGenerator {
    /**
     * USERNAME goes into the Authorization header in plain text. SECRET is only used as the HMAC
     * key and is never sent.
     */
    private static final String USERNAME = "YOUR_HMAC_USERNAME";
    private static final String SECRET = "YOUR_HMAC_SECRET";

    private String date;
    private String contentMd5;
    private String authorization;

    /**
     * @param method 请求方式，如"get"
     * @param url    完整请求地址（含查询参数），请求体为空
     */
    public OrchsymHmacAuthGenerator(String method, String url) throws Exception {
        // Uses the RFC 1123 form in GMT with the US locale, so day and month names are English
        // whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        date = format.format(new Date());
        // Digest of a zero-length array, encoded with the package's Base64 helper. Because the
        // body is always empty, this value is the same on every call.
        contentMd5 = Base64.encode(MessageDigest.getInstance("MD5").digest(new byte[0]));

        URL u = new URL(url);
        // The signed target is the path, plus "?query" when a query exists. The host and any
        // fragment are not part of the signature.
        String target = u.getQuery() == null ? u.getPath() : u.getPath() + "?" + u.getQuery();
        String signing = "x-date: " + date + "\n"
                + "content-md5: " + contentMd5 + "\n"
                + method.toUpperCase(Locale.US) + " " + target + " HTTP/1.1";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String signature = Base64.encode(mac.doFinal(signing.getBytes(StandardCharsets.UTF_8)));
        authorization = "hmac username=\"" + USERNAME + "\", algorithm=\"hmac-sha256\", "
                + "headers=\"x-date content-md5 request-line\", signature=\"" + signature + "\"";
    }

    public String getDate() {
        return date;
    }

    public String getContentMd5() {
        return contentMd5;
    }

    public String getAuthorization() {
        return authorization;
    }
}
