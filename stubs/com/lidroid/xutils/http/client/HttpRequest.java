// Stand-in for xUtils 2 (not served here): the request methods (only POST is used).
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
