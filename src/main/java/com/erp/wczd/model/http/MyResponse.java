package com.erp.wczd.model.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.erp.wczd.model.http.response.Response;

/**
 * Response of /app/api whose data is read as plain JSON (a JSONObject or JSONArray).
 */
public class MyResponse extends Response<Object> {

    /** The answer parsed, or null when it is not JSON (an error page, say). */
    public static MyResponse parse(String body) {
        try {
            return JSON.parseObject(body, MyResponse.class);
        } catch (RuntimeException e) {
            Log.w("MyResponse", "response parse failed", e);
            return null;
        }
    }
}
