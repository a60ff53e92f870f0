/*
 * Dispatches a JavaScript call named by an action string such as "prefix.method" to a plugin
 * object built by reflection, and answers the JS side through a LightJSAPICallback. The class name
 * comes from a fixed mapping for "head." actions and from ClassUtil for all others, and
 * ClassManager loads and instantiates it. The plugin first receives its reply channel through
 * setPluginCallback. Its arguments are then parsed and tagged with the configured page id, the
 * action prefix is checked with JSAPIManager, and the named method is invoked with a JSONObject.
 * Failures reply with 10000 (unsupported), 10005 (not permitted) or 10004 (internal error).
 */
package com.wellebex.jsnative.extend.module;

import android.text.TextUtils;

import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.gmubase.manager.AppConfig;
import com.wellebex.gmubase.manager.JSAPIManager;
import com.wellebex.jsnative.extend.module.lightJSBridge.LightJSAPICallback;
import com.wellebex.plugin.ClassManager;
import com.wellebex.plugin.ClassUtil;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.apache.weex.utils.WXLogUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轻应用JS扩展插件
 */

public class LightJSBridge extends WXModule {

    private String TAG = "LightJSBridge";

    /**
     * With uiThread set to false, Weex runs this method off the UI thread.
     */
    @JSMethod(uiThread = false)
    public void call(String action, String args, JSCallback callback){
        WXLogUtils.d(TAG, "call action = " + action + ",args=" + args);
        // An empty action only logs and returns, so JS never gets a reply for it.
        if(TextUtils.isEmpty(action)){
            WXLogUtils.e(TAG,"param action is null");
            return;
        }
        String pluginName;
        // Every action starting with "head." goes to the same class, whatever follows the prefix.
        if(action.startsWith("head.")){
            pluginName = "com.wellebex.jsnative.extend.module.HeadModule";
        }else{
            pluginName = ClassUtil.getClassFromName(action);
        }
        // When no class name is found, the call replies to JS with 10000.
        if(pluginName != null) {
            Class clazz = ClassManager.getClass(pluginName);
            if(clazz != null) {
                String pageid = AppConfig.getConfig("jsnPageId");
                Object instance = ClassManager.newInstance(clazz);
                // The method name is the text after the last dot, so "push.addEventListener" gives
                // "addEventListener"; with no dot the whole action is used.
                String methodName = action.substring(action.lastIndexOf(".") + 1);
                // These two listener actions take their callback from LightJSCallbackManager,
                // keyed by page id and method name, instead of a new one per call.
                if(action.equals("system.addSchemeListener") ||
                        action.equals("push.addEventListener")){
                    ClassManager.invoke(instance, "setPluginCallback", new Object[]{LightJSCallbackManager.getInstance().getJSCallback(pageid, methodName, callback, mWXSDKInstance)}, new Class[]{IPluginCallback.class});
                }else {
                    ClassManager.invoke(instance, "setPluginCallback", new Object[]{new LightJSAPICallback(callback, mWXSDKInstance)}, new Class[]{IPluginCallback.class});
                }
                // 添加pageid
                try {

                    // An empty value or the literal text "null" becomes "{}" so that parsing
                    // succeeds.
                    if(TextUtils.isEmpty(args) || args.equals("null")){
                        args = "{}";
                    }
                    JSONObject dataObj = new JSONObject(args);
                    // The page id is added only when one is configured, and it replaces any
                    // "pageid" already in the arguments.
                    if(!TextUtils.isEmpty(pageid)){
                        dataObj.put("pageid",pageid);
                    }
                    // getMethod finds only a public method taking one JSONObject; when there is
                    // none it throws NoSuchMethodException, which is caught below and answered
                    // with 10000.
                    if(instance != null && methodName != null && instance.getClass().getMethod(methodName, JSONObject.class) != null) {
                        // The permission check uses the text before the first dot, so
                        // "push.addEventListener" checks "push".
                        if(!JSAPIManager.getInstance().requestAction(mWXSDKInstance.getBundleUrl(),action.substring(0,action.indexOf(".")))){
                            new LightJSAPICallback(callback,mWXSDKInstance).sendFailInfoJavascript(null, "10005", "无权限的API:[" + action +"]");
                        }else if (ClassManager.invoke(instance, methodName, new Object[]{dataObj}, new Class[]{JSONObject.class}) == null) {
                            new LightJSAPICallback(callback, mWXSDKInstance).sendFailInfoJavascript(null, "10004", "API内部错误:" + action);
                        }
                    }else{
                        new LightJSAPICallback(callback,mWXSDKInstance).sendFailInfoJavascript(null, "10000", "不支持或未集成的API:"+ action);
                    }
                } catch (JSONException e) {
                    new LightJSAPICallback(callback,mWXSDKInstance).sendFailInfoJavascript(null, "10000", "不支持或未集成的API:"+ e.getMessage());
                } catch (NoSuchMethodException e) {
                    new LightJSAPICallback(callback,mWXSDKInstance).sendFailInfoJavascript(null, "10000", "不支持或未集成的API:"+ action);
                } catch (Exception e) {
                    new LightJSAPICallback(callback,mWXSDKInstance).sendFailInfoJavascript(null, "10004", "API内部错误:"+ e.getMessage());
                }
            }else{
                new LightJSAPICallback(callback,mWXSDKInstance).sendFailInfoJavascript(null, "10000", "不支持或未集成的API:"+ action);
            }
        }else{
            new LightJSAPICallback(callback,mWXSDKInstance).sendFailInfoJavascript(null, "10000", "不支持或未集成的API:"+ action);
        }

    }



}
