/*
 * Wraps one shared OkHttp client that serves the app's asynchronous GET, POST and download calls,
 * and builds request URLs. The client is created lazily on first use, with 10-second timeouts and
 * an interceptor that turns any non-2xx response into an UnknownHostException carrying the
 * response body. HTTP errors therefore reach a Callback's onFailure, where unifiedError can map
 * them to a user message. Query data travels as a JsonStr parameter produced by encode. The GET
 * helpers add a token header read from the "company" value on LiveDataBus, and doGetHamc also adds
 * signature headers; the POST helpers and downFile add no headers.
 */
package com.wz.digital.wczd.util;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.model.CompanyInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Description: okhttp请求封装工具类
 */
public class OkhttpUtils {
    /**
     * The shared client, built once by getInstance and reused by every request method.
     */
    private static OkHttpClient client;

    private OkhttpUtils() {

    }

    /**
     * Double-checked lock: the outer check skips locking once the client exists, and the inner
     * check stops two threads that both saw null from building two clients.
     */
    public static OkHttpClient getInstance() {
        if (client == null) {
            synchronized (OkhttpUtils.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request request = chain.request();
                                    Response response = chain.proceed(request);
                                    if (!response.isSuccessful()) {
                                        // Reading the body as a string consumes it, and its text
                                        // becomes the exception message. A 500 whose body is an
                                        // error page therefore arrives in onFailure as an
                                        // UnknownHostException with that page's text.
                                        String status = response.body().string();
                                        Log.d("wczd---->", "错误：" + status);
                                        throw new UnknownHostException(status);
                                    } else {
                                        return response;
                                    }
                                }
                            })
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS);
                    // The client comes from the instrumentation's builderInit applied to the
                    // configured builder, rather than from builder.build().
                    client = NBSOkHttp3Instrumentation.builderInit(builder);
                }
            }
        }
        return client;
    }

    public static String encode(String data) {
        String str = "";
        // Encodes in two stages: DESUtils.encode the JSON text, then Base64-encode the bytes of
        // that result.
        String src = DESUtils.encode(data);
        str = Base64.encode(src.getBytes());
        return str;
    }

    public static String getUrl(String apiUrl, JSONObject data) {
        // Appends apiUrl, then the apikey parameter, then the encoded JSON, to a fixed base
        // address.
        String path = "https://api.host.example/env-101/por-2/wczdapp" + apiUrl
                + "?apikey=YOUR_API_KEY"
                + "&JsonStr=" + OkhttpUtils.encode(data.toJSONString());
        return path;
    }

    public static String overrideUrl(String urlPath, JSONObject data) {
        // Appends with "&", so urlPath must already contain a query string that begins with "?".
        String path = urlPath
                + "&JsonStr=" + OkhttpUtils.encode(data.toJSONString());
        return path;
    }

    /**
     * 异步Get请求
     *
     * @param url      请求地址
     * @param callback okhttp请求回调
     */
    public static void doGet(String url, Callback callback) {
        // Each GET carries the current token header. An empty value is sent when no company is
        // set.
        Request.Builder request = getBuilderWithToken();
        request.url(url);
        Call call = getInstance().newCall(request.build());
        // Runs on OkHttp's dispatcher, so the callback is invoked on a background thread, not the
        // caller's.
        call.enqueue(callback);
    }

    /**
     * 带HMAC签名头的异步Get请求
     *
     * @param url      请求地址
     * @param data     请求数据
     * @param callback okhttp请求回调
     */
    public static void doGetHamc(String url, JSONObject data, Callback callback) {
        String newUrl = url;
        String jsonStr = OkhttpUtils.encode(data.toJSONString());
        String contentMd5 = "";
        String authorization = "";
        String date = "";
        try {
            // The encoded JSON is URL-encoded here because the signature covers this exact URL,
            // and the request below uses the same string.
            newUrl = url + "?JsonStr=" + URLEncoder.encode(jsonStr, "UTF-8");
            // The generator is built for the GET method and the full URL. Its date, MD5 and
            // authorization values are read from the same instance, so the three headers belong to
            // one signature.
            OrchsymHmacAuthGenerator orchsymHmacAuthGenerator = new OrchsymHmacAuthGenerator("get", newUrl);
            date = orchsymHmacAuthGenerator.getDate();
            contentMd5 = orchsymHmacAuthGenerator.getContentMd5();
            authorization = orchsymHmacAuthGenerator.getAuthorization();
        } catch (Exception e) {
            Log.d("wczd---->", "签名失败：" + e.getMessage());
            // On any signing error the callback fails at once on the calling thread. It receives a
            // Call for the bare url that is never executed, and the cause wrapped in an
            // IOException.
            callback.onFailure(getInstance().newCall(new Request.Builder().url(url).build()), new IOException(e));
            return;
        }
        Request.Builder request = getBuilderWithHeader(date, contentMd5, authorization);
        request.url(newUrl);
        Call call = getInstance().newCall(request.build());
        call.enqueue(callback);
    }

    private static Request.Builder getBuilderWithToken() {
        Request.Builder builder = new Request.Builder();
        CompanyInfo company = LiveDataBus.getInstance().with("company", CompanyInfo.class).getValue();
        // A missing company yields an empty token rather than skipping the header.
        String token = company == null ? "" : company.getToken();
        builder.addHeader("token", token);
        return builder;
    }

    private static Request.Builder getBuilderWithHeader(String date, String contentMd5, String authorization) {
        Request.Builder builder = new Request.Builder();
        CompanyInfo company = LiveDataBus.getInstance().with("company", CompanyInfo.class).getValue();
        String token = company == null ? "" : company.getToken();
        builder.addHeader("token", token);
        builder.addHeader("X-Date", date);
        builder.addHeader("Content-md5", contentMd5);
        builder.addHeader("Authorization", authorization);
        return builder;
    }

    /**
     * 异步Post json请求
     *
     * @param url      请求地址
     * @param content  请求数据
     * @param callback okhttp请求回调
     */
    public static void doPostJson(String url, String content, Callback callback) {
        // The content is sent as-is with a UTF-8 JSON media type, and no token header is added.
        RequestBody body = RequestBody.create(content, MediaType.parse("application/json; charset=utf-8"));
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = getInstance().newCall(request);
        call.enqueue(callback);
    }

    /**
     * 异步Post formdata请求
     *
     * @param url      url
     * @param params   请求参数
     * @param callback 请求回调
     */
    public static void doPostForm(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Each map entry becomes one urlencoded field, in the map's iteration order.
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
        Call call = getInstance().newCall(request);
        call.enqueue(callback);
    }

    /**
     * 异步POST同时上传字符串和文件
     *
     * @param url       请求地址
     * @param params    出入参数
     * @param list      文件列表
     * @param inputName 文件表单字段名
     * @param callback  okhttp请求回调
     */
    public static void doPostWithDataAndFile(String url, Map<String, String> params, List<File> list, String inputName, Callback callback) {
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/plain");

        MultipartBody.Builder builder = new MultipartBody
                .Builder()
                .setType(MultipartBody.FORM);

        // Null or empty params and file lists are skipped, so either may be omitted.
        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                builder.addFormDataPart(key, value);
            }
        }

        if (list != null && !list.isEmpty()) {
            for (File file : list) {
                // Each file is a separate part under the same field name inputName, labeled with
                // its own file name and sent as generic binary.
                builder.addFormDataPart(inputName, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }


        //创建Request
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();//进行请求
        Call call = getInstance().newCall(request);
        call.enqueue(callback);
    }

    /**
     * 下载文件
     *
     * @param url      下载地址
     * @param dir      保存目录
     * @param fileName 保存文件名
     */
    public static void downFile(String url, final String dir, final String fileName) {
        // A plain request with no token header. The body is written to dir/fileName, and nothing
        // is reported back to the caller.
        Request request = new Request.Builder().url(url).build();
        getInstance().newCall(request).enqueue(new Callback() {//异步Get请求
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures, including non-2xx responses rejected by the interceptor, are only
                // logged.
                Log.d("wczd---->", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                File file = null;
                try {
                    is = response.body().byteStream();

                    //下载目录
                    file = new File(dir, fileName);
                    fos = new FileOutputStream(file);

                    long total = 0;
                    // contentLength is -1 when the server sends no length, which makes the logged
                    // progress negative.
                    long sum = response.body().contentLength();

                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        total += len;
                        // Divides bytes read by total length as a float, so 1024 of 4096 bytes
                        // logs 25.
                        int progress = (int) ((total * 1.0f / sum) * 100);
                        Log.d("wczd---->", "progress:" + progress);
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (file != null) {
                        // A partly written file is removed when reading or writing fails, so no
                        // truncated file is left under that name.
                        file.delete();
                    }
                } finally {
                    // The nested finally closes the output stream even if closing the input stream
                    // throws.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } finally {
                        if (fos != null) {
                            fos.close();
                        }
                    }
                }
            }
        });
    }

    /**
     * 统一错误处理
     *
     * @param e 原始异常
     * @return 带提示信息的异常
     */
    public static Throwable unifiedError(Throwable e) {
        // Returns a new Throwable whose cause is e's cause, not e itself. UnknownHostException,
        // which includes HTTP errors thrown by the interceptor, gets the server message.
        if (e instanceof UnknownHostException) {
            return new Throwable("服务器开小差,请稍后重试！", e.getCause());
        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof SocketException) {
            return new Throwable("网络连接超时，请检查您的网络状态！", e.getCause());
        } else if (e instanceof NumberFormatException || e instanceof IllegalArgumentException) {
            return new Throwable("未能请求到数据!", e.getCause());
        } else {
            return new Throwable("发生未知故障了，攻城狮正在修复！", e.getCause());
        }
    }
}
