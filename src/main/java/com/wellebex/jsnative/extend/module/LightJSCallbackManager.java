package com.wellebex.jsnative.extend.module;

import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.jsnative.extend.module.lightJSBridge.LightJSAPICallback;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.bridge.JSCallback;

/**
 * Weex页面的保留型回调(事件监听)：每个页面的每个事件只保留一个回调
 */
public class LightJSCallbackManager {

    private static LightJSCallbackManager sInstance;
    private final Map<String, IPluginCallback> mCallbacks = new HashMap<>();

    public static synchronized LightJSCallbackManager getInstance() {
        if (sInstance == null) {
            sInstance = new LightJSCallbackManager();
        }
        return sInstance;
    }

    public synchronized IPluginCallback getJSCallback(String pageid, String method, JSCallback callback, WXSDKInstance instance) {
        IPluginCallback pluginCallback = new LightJSAPICallback(callback, instance);
        mCallbacks.put(pageid + "#" + method, pluginCallback);
        return pluginCallback;
    }
}
