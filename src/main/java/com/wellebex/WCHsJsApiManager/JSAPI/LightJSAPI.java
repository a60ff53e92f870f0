/*
 * Hands the current user's ids to a JavaScript page: setId stores them in static fields, and
 * getIdentity returns them as userId and oaId through the plugin callback.
 */
package com.wellebex.WCHsJsApiManager.JSAPI;

import com.wellebex.JSAPI.IPluginCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LightJSAPI {

    private static IPluginCallback mPluginCallback;

    private static String userId;
    private static String oaId;


    /**
     * The callback field is static, so setting it on one instance affects all of them, and it must
     * be set before getIdentity is called.
     */
    public void setPluginCallback(IPluginCallback pluginCallback) {
        mPluginCallback=pluginCallback;
    }


    public void getIdentity(JSONObject obj) {
        JSONObject resultObject = new JSONObject();
        mPluginCallback.getBundleUrl();
        try {
            // If setId has not run, the null values leave these keys out, because org.json's put
            // removes a key when given null.
            resultObject.put("userId",userId);
            resultObject.put("oaId",oaId);
            mPluginCallback.sendSuccessInfoJavascript(resultObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void setId(String oaId, String userId) {
        LightJSAPI.oaId=oaId;
        LightJSAPI.userId=userId;
    }
}
