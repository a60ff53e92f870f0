/*
 * Implements IPluginCallback by wrapping a Weex JSCallback and sending JS a reply of the form
 * {"info":{...},"data":...}. Each reply is built with org.json, then serialized and reparsed into
 * a fastjson object before delivery. The overloads without keepCallback pass false; with
 * keepCallback true, invokeAndKeepAlive is used so the JS function can be called again. A static
 * list holds each instance that has a callback until it sends its first reply. JSON errors are
 * printed and not rethrown, so in that case JS gets no reply.
 */
package com.wellebex.jsnative.extend.module.lightJSBridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.JSAPI.JSErrors;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.bridge.JSCallback;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于轻应用的API回调
 */

public class LightJSAPICallback implements IPluginCallback {
    /**
     * Holds every callback from construction until it delivers a reply. Only instances with a
     * non-null mCallback are added, since only those can deliver a reply and be removed.
     */
    private static List<LightJSAPICallback> mInstances = new ArrayList<>();
    /**
     * When null, each send method still builds the reply but delivers nothing.
     */
    private JSCallback mCallback;
    private String bundleUrl = null;

    public LightJSAPICallback(JSCallback callback){
        mCallback = callback;
        if (callback != null) {
            mInstances.add(this);
        }
    }

    /**
     * instance must not be null; its bundle URL is read once, here.
     */
    public LightJSAPICallback(JSCallback callback,WXSDKInstance instance){
        this(callback);
        bundleUrl = instance.getBundleUrl();
    }

    public JSCallback getJSCallback(){
        return mCallback;
    }


    @Override
    public String getBundleUrl(){
        return bundleUrl;
    }

    @Override
    public void sendSuccessInfoJavascript(JSONObject data) {
        sendSuccessInfoJavascript(data,false);
    }

    @Override
    public void sendSuccessInfoJavascript(JSONArray data) {
        sendSuccessInfoJavascript(data,false);
    }

    @Override
    public void sendFailInfoJavascript(JSONObject info, String error_no, String error_extinfo) {
        this.sendFailInfoJavascript(info,error_no,error_extinfo,false);
    }

    @Override
    public void sendFailInfoJavascript(String error_message, String error_code, String error_no, String error_extinfo) {
        sendFailInfoJavascript(error_message,error_code, error_no,error_extinfo, false);
    }

    @Override
    public void sendFailInfoJavascript(String error_no, String error_message) {
        sendFailInfoJavascript(error_no,error_message,false);
    }

    @Override
    public void sendSuccessInfoJavascript(JSONObject data,boolean keepCallback) {
        JSONObject info = new JSONObject();
        try {
            JSONObject success = new JSONObject();
            success.put("error_code", "0");
            success.put("error_message", "success");
            info.put("info", success);
            if (data != null && !NBSJSONObjectInstrumentation.toString(data).equals("{}")) {
                info.put("data", data);
            }
            if (mCallback != null) {
                com.alibaba.fastjson.JSONObject resJSON = JSON.parseObject(NBSJSONObjectInstrumentation.toString(info));
                if (keepCallback) {
                    mCallback.invokeAndKeepAlive(resJSON);
                } else {
                    mCallback.invoke(resJSON);
                }
                // Removal also happens when the callback is kept alive, so a kept callback leaves
                // the list after its first reply, and later removals do nothing.
                mInstances.remove(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendSuccessInfoJavascript(JSONArray data,boolean keepCallback) {
        JSONObject callbackJson = new JSONObject();
        try {
            String returnData = "success";
            JSONObject success = new JSONObject();
            success.put("error_code", "0");
            success.put("error_message", returnData);
            callbackJson.put("info", success);
            // Unlike the object overload, an empty array is still sent as "data".
            if (data != null) {
                callbackJson.put("data", data);
            }
            if (mCallback != null) {
                com.alibaba.fastjson.JSONObject resJSON = JSON.parseObject(NBSJSONObjectInstrumentation.toString(callbackJson));
                if (keepCallback) {
                    mCallback.invokeAndKeepAlive(resJSON);
                } else {
                    mCallback.invoke(resJSON);
                }
                mInstances.remove(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendFailInfoJavascript(JSONObject info, String error_no, String error_extinfo,boolean keepCallback) {
        JSONObject callbackObj = new JSONObject();
        try {
            // With no info, or with extra text given, error_code and error_no both take error_no,
            // and error_info and error_message are looked up in JSErrors.ERROR_MAP. For example,
            // LightJSBridge's 10005 reply gives error_code "10005" and error_extinfo holding its
            // message.
            if (info == null || !TextUtils.isEmpty(error_extinfo)) {
                JSONObject errorInfo = new JSONObject();
                errorInfo.put("error_code", error_no);
                errorInfo.put("error_no", error_no);
                errorInfo.put("error_info", JSErrors.ERROR_MAP.get(error_no));
                errorInfo.put("error_message", JSErrors.ERROR_MAP.get(error_no));
                errorInfo.put("error_extinfo", error_extinfo);
                callbackObj.put("info", errorInfo);
            } else {
                JSONObject errorInfo = new JSONObject();
                errorInfo.put("error_code", "10004");
                errorInfo.put("error_no", error_no);
                errorInfo.put("error_info", info);
                errorInfo.put("error_message", NBSJSONObjectInstrumentation.toString(info));
                errorInfo.put("error_extinfo", "API内部错误:"+"API内部处理失败");
                callbackObj.put("info", errorInfo);
            }
            if (mCallback != null) {
                com.alibaba.fastjson.JSONObject resJSON = JSON.parseObject(NBSJSONObjectInstrumentation.toString(callbackObj));
                if (keepCallback) {
                    mCallback.invokeAndKeepAlive(resJSON);
                } else {
                    mCallback.invoke(resJSON);
                }
                mInstances.remove(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendFailInfoJavascript(String error_message, String error_code, String error_no, String error_extinfo,boolean keepCallback) {
        JSONObject callbackObj = new JSONObject();
        try {
            JSONObject errorInfo = new JSONObject();
            errorInfo.put("error_code",error_code);
            errorInfo.put("error_no",error_no);
            errorInfo.put("error_info",error_message);
            errorInfo.put("error_message",error_message);
            errorInfo.put("error_extinfo", error_extinfo);
            callbackObj.put("info",errorInfo);
            if (mCallback != null) {
                com.alibaba.fastjson.JSONObject resJSON = JSON.parseObject(NBSJSONObjectInstrumentation.toString(callbackObj));
                if(keepCallback){
                    mCallback.invokeAndKeepAlive(resJSON);
                }else{
                    mCallback.invoke(resJSON);
                }
                mInstances.remove(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendFailInfoJavascript(String error_no, String error_message,boolean keepCallback) {
        JSONObject callbackObj = new JSONObject();
        try {
            JSONObject errorInfo = new JSONObject();
            errorInfo.put("error_code", error_no);
            errorInfo.put("error_no", error_no);
            errorInfo.put("error_info", error_message);
            errorInfo.put("error_message", error_message);
            errorInfo.put("error_extinfo", error_message);
            callbackObj.put("info", errorInfo);
            if (mCallback != null) {
                com.alibaba.fastjson.JSONObject resJSON = JSON.parseObject(NBSJSONObjectInstrumentation.toString(callbackObj));
                if (keepCallback) {
                    mCallback.invokeAndKeepAlive(resJSON);
                } else {
                    mCallback.invoke(resJSON);
                }
                mInstances.remove(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
