// Stand-in for the abase framework (not served here): sends a request with HttpURLConnection on a background
// thread (body parameters as an url-encoded form, answer read as UTF-8) and calls back on the main thread.
package com.ccw.abase.core;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AHttp {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        EXECUTOR.execute(() -> {
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.getBodyParams().entrySet()) {
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod(method.name());
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                final int code = conn.getResponseCode();
                if (code >= 300) {
                    final String msg = conn.getResponseMessage();
                    MAIN.post(() -> callBack.onFailure(new HttpException(code, msg, null), msg));
                    return;
                }
                final String body = read(conn.getInputStream());
                MAIN.post(() -> callBack.onSuccess(new ResponseInfo<>(body)));
            } catch (final IOException e) {
                MAIN.post(() -> callBack.onFailure(new HttpException(0, e.getMessage(), e), e.getMessage()));
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
