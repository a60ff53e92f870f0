package com.erp.wczd.model.http;

import com.erp.wczd.model.http.response.Response;

/**
 * Response of /app/api whose data is read as plain JSON (a JSONObject or JSONArray).
 */
public class MyResponse extends Response<Object> {
}
