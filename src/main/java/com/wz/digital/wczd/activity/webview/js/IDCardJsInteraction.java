/*
 * Lets a page in a WebView take an ID card photo and get the upload result back. A take call from
 * script stores the request id and the form field for that side, then opens the camera.
 * returnPicBase64, given the saved picture path, posts the file with those stored values and
 * passes the outcome to the page's getIDCardCallback. A second take call before the upload
 * replaces both values, so the upload uses the side requested last.
 */
package com.wz.digital.wczd.activity.webview.js;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wildma.idcardcamera.camera.IDCardCamera;
import com.wildma.idcardcamera.utils.FileUtils;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class IDCardJsInteraction {

    Activity mActivity;
    private WebView webView;
    /**
     * Shared between the take calls and returnPicBase64; paramName starts on the front-side field.
     */
    private String requestId,paramName = "sfzz";

    public IDCardJsInteraction(Activity activity,WebView webView){
        this.mActivity = activity;
        this.webView =webView;
    }

    @JavascriptInterface
    public void takeIDCardFrontPic(String id){

        Log.d("wczd---->","takeIDCardFrontPic");
        requestId = id;
        paramName = "sfzz";
        // 1: front side of the ID card
        IDCardCamera.create(mActivity).openCamera(1);
    }

    @JavascriptInterface
    public void takeIDCardBackPic(String id){

        Log.d("wczd---->","takeIDCardFrontPic");
        requestId = id;
        paramName = "sfzf";
        // 2: back side of the ID card
        IDCardCamera.create(mActivity).openCamera(2);
    }

    public void returnPicBase64(String path){
        File file = new File(path);
        Map<String,String> params = new HashMap<>();
        params.put("requestId",requestId);
        List<File> files = new ArrayList<>();
        files.add(file);
        // Sends requestId as a form value and the picture under paramName; the callback runs off
        // the UI thread.
        OkhttpUtils.doPostWithDataAndFile("https://api.company.example/env-101/por-2/oa/OAdj_route/uploadFile?apikey=YOUR_API_KEY",
                params, files, paramName, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("wczd---->",e.getMessage());
                // On failure the page gets a fixed object with api_status false, wrapped in single
                // quotes as a JS string.
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_status",false);
                // WebView may only be touched on the UI thread; the camera cache is cleared after
                // the page is told.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:getIDCardCallback('"
                                + jsonObject.toJSONString()+ "')");
                        FileUtils.clearCache(mActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("wczd---->",result);
                JSONObject jsonObject = null;
                // A body that isn't a JSON object is caught here so the page still gets its
                // callback with the raw text.
                try {
                    jsonObject = JSON.parseObject(result);
                } catch (RuntimeException e) {
                    Log.d("wczd---->", "response is not a JSON object");
                }
                boolean api_status = jsonObject != null
                        && Boolean.TRUE.equals(jsonObject.getBoolean("api_status"));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // pass the response as an escaped JS string literal
                        webView.loadUrl("javascript:getIDCardCallback("
                                + JSON.toJSONString(result)+ ")");
                        FileUtils.clearCache(mActivity);
                    }
                });
            }
        });
    }
}
