/*
 * Lazily created singleton whose getJSCallback wraps a Weex JSCallback and its instance in a new
 * LightJSAPICallback on each call; pageid and method do not affect the result.
 */
package com.wellebex.jsnative.extend.module;

import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.jsnative.extend.module.lightJSBridge.LightJSAPICallback;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.bridge.JSCallback;

/**
 * Weex页面的保留型回调(事件监听)
 */
public class LightJSCallbackManager {

    private static LightJSCallbackManager sInstance;

    public static synchronized LightJSCallbackManager getInstance() {
        if (sInstance == null) {
            sInstance = new LightJSCallbackManager();
        }
        return sInstance;
    }

    public IPluginCallback getJSCallback(String pageid, String method, JSCallback callback, WXSDKInstance instance) {
        return new LightJSAPICallback(callback, instance);
    }
}
