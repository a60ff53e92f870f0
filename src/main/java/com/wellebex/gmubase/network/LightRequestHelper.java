/*
 * Client for a remote gateway platform: it reads a local license, restores saved gateway addresses
 * and a token, then fetches a config that maps gateway flags to server base URLs. The public entry
 * points (request, requestGet, upload, download) first make sure the config was fetched in this
 * process and that a usable token exists, then build the URL from getFlagServer plus the API path.
 * Every outgoing call is signed by getSignatureUrl, an HMAC-SHA1 query signature keyed by the
 * token, or by APP_KEY for token calls. Token, expiry, server URLs and the H5 whitelist are shared
 * static state, and the synchronous steps take mLock.
 */
package com.wellebex.gmubase.network;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.gmubase.manager.AppConfig;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.gmubase.manager.HybridCore;
import com.wellebex.gmubase.utils.BaseTool;
import com.wellebex.gmubase.utils.EncodingUtil;
import com.wellebex.gmubase.utils.EncryptUtils;
import com.wellebex.gmubase.utils.LogUtils;
import com.wellebex.gmubase.utils.SharedPreferencesManager;
import com.wellebex.gmubase.utils.URLWrapper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightRequestHelper {
    /**
     * Lazily created by getInstance. Its constructor loads the license and the saved config into
     * the static fields below.
     */
    private static LightRequestHelper mInstance;

    // 灯塔token请求API
    private static final String API_DEFULT_GET_TOKEN = "/v3/api/token";
    // 灯塔config请求API。
    private static final String API_DEFULT_GET_CONFIG = "/cms/v1/cfc/get_config";

    /**
     * Cache for getAppVersionNumber, filled on first use from AppConfig.
     */
    private static String APP_VERSION;
    /**
     * Read from the license. It decrypts the token in setTokenConfig and keys the signature of
     * token-endpoint calls in getSignatureUrl.
     */
    private static String APP_KEY;
    /**
     * Read from the license, and only exposed through getLightId.
     */
    private static String LIGHT_ID;

    /**
     * Last-resort base URL. It is used when a gateway flag maps to an empty server and when
     * TOKEN_SERVERURL or CONFIG_URL are empty.
     */
    private static String DEFULT_SERVER = "https://api.platform.example";
    /**
     * Fallback used only for the mediagw flag when SERVER_MEDIA_GW is empty, so media uploads
     * never fall through to DEFULT_SERVER.
     */
    private static String DEFULT_FS_API_SERVER = "https://fs-api.platform.example";

    /**
     * Flag strings accepted by getFlagServer. The same strings are the keys of the per-gateway
     * objects under "asgw" in the config response.
     */
    public static final String SERVER_FLAG_AUTH_GW = "authgw"; // 鉴权
    public static final String SERVER_FLAG_DEPLOY_GW = "deploygw"; // 部署

    public static final String SERVER_FLAG_LOG_GW = "loggw"; // 日志
    public static final String SERVER_FLAG_RPC_GW = "mgw"; // 远程调用
    public static final String SERVER_FLAG_FLOW_GW = "flowgw"; //数据采集
    public static final String SERVER_FLAG_MEDIA_GW = "mediagw"; //文件临时上传

    /**
     * Base URLs per gateway. They are filled by initConfig from SharedPreferences and replaced by
     * setConfig after each successful config fetch. Empty means getFlagServer falls back to a
     * default.
     */
    public static String SERVER_AUTH_GW = ""; // 鉴权
    public static String SERVER_DEPLOY_GW = ""; // 部署
    public static String SERVER_LOG_GW = ""; // 日志
    public static String SERVER_RPC_GW = ""; // 远程调用
    /**
     * The "appsecret" value of the mgw entry in the config. It is persisted alongside
     * SERVER_RPC_GW.
     */
    public static String SERVER_RPC_APP_SECRET = ""; // 远程调用
    public static String SERVER_FLOW_GW = "";
    public static String SERVER_MEDIA_GW = "";

    /**
     * Base URL for the config endpoint. It comes from the license confUrl (or authUrl when that is
     * empty), a saved value, or a pending new config.
     */
    public static String SERVER_CONFIG_GW = ""; // 灯塔
    /**
     * Full token endpoint URL, derived as SERVER_AUTH_GW plus the token API path in initConfig and
     * getConfig.
     */
    public static String TOKEN_SERVERURL = "";
    /**
     * Full config endpoint URL, derived as SERVER_CONFIG_GW plus the config API path.
     */
    public static String CONFIG_URL = "";
    /**
     * Decrypted token. It keys the signature of every non-token request, so changing it changes
     * all later signatures.
     */
    public static String LIGHT_TOKEN = "";
    /**
     * Absolute expiry in epoch milliseconds. Zero or a past value makes checkTokenValid report 1
     * whenever a token is present.
     */
    public static long LIGHT_TOKEN_EXPIRE = 0;


    /**
     * True when initConfig finds a saved pending config ("light_newlconf"). It tells getConfig to
     * try the new auth/config URLs before the normal fetch. setConfig clears it.
     */
    private static boolean needChangeLConf = false;

    /**
     * Host suffix for H5 pages. It comes from the license, is overridden by the saved value, and
     * then by a valid pending config.
     */
    private static String mH5HostSuffix;

    /**
     * Allowed H5 domains. Null means no list was received, and checkDomainValid then accepts any
     * non-empty domain.
     */
    public static List<String> H5_DOMAIN_WHITE_LIST;
    //UUID
    private static String mUUID;

    /**
     * Guards init so AppConfig.getDeviceID runs once per instance.
     */
    private boolean isInit = false;

    private final static String Tag = "LightRequestHelper";

    /**
     * Idempotent: only the first call on this instance reaches AppConfig.getDeviceID, and later
     * calls do nothing.
     */
    public void init(Activity activity) {
        if (!isInit) {
            AppConfig.getDeviceID(activity);
            isInit = true;

        }
    }

    /**
     * An explicitly set id takes priority over AppConfig's in getDeviceUUID. It is sent as "udid"
     * in every request body.
     */
    public static void setDeviceUUID(String uuid) {
        mUUID = uuid;
    }

    /**
     * An empty or null mUUID falls through to AppConfig.getDeviceUUID, so setting "" restores the
     * default source.
     */
    public static String getDeviceUUID() {
        if (!TextUtils.isEmpty(mUUID)) {
            return mUUID;
        }
        return AppConfig.getDeviceUUID();
    }


    /**
     * Set to true only through setConfig, and nothing here sets it back. Once one config fetch
     * succeeds, later getConfig/syncGetConfig calls do no network work for the rest of the
     * process.
     */
    private static boolean mConfigUpdated = false;//配置项在当前启动周期内是否重置

    /**
     * Read by every entry point to decide whether the config must be fetched before the actual
     * request.
     */
    public static boolean isConfigUpdated() {
        return mConfigUpdated;
    }

    private static void setConfigUpdated(boolean mConfigUpdated) {
        LightRequestHelper.mConfigUpdated = mConfigUpdated;
    }

    /**
     * Serialises token and config work. Java monitors are reentrant, so syncGetConfig can call
     * syncGetToken and syncRequest on the same thread while holding it.
     */
    private static final Object mLock = new Object();

    /**
     * The license is loaded first, then initConfig runs, so non-empty saved auth/config/suffix
     * values override the ones from the license.
     */
    private LightRequestHelper() {
        loadLightLicense(GmuManager.getInstance().getContext());
        initConfig(GmuManager.getInstance().getContext());
    }

    /**
     * Fills APP_KEY, LIGHT_ID, the auth/config gateways and the H5 suffix from the decrypted
     * "LIGHT_LICENSE" file. When the file cannot be read, all five become "".
     */
    public void loadLightLicense(Context context) {
        JSONObject json = getLightLicense("LIGHT_LICENSE", context.getApplicationContext());
        if (json != null) {
            APP_KEY = json.optString("appKey", "");
            LIGHT_ID = json.optString("lightId", "");
            SERVER_AUTH_GW = json.optString("authUrl", "");
            mH5HostSuffix = json.optString("h5HostSuffix", "");
            String confUrl = json.optString("confUrl", "");
            if (TextUtils.isEmpty(confUrl)) {
                SERVER_CONFIG_GW = SERVER_AUTH_GW;
            } else {
                SERVER_CONFIG_GW = confUrl;
            }
        } else {
            APP_KEY = "";
            LIGHT_ID = "";
            SERVER_AUTH_GW = "";
            SERVER_CONFIG_GW = "";
            mH5HostSuffix = "";
        }
    }

    public String getH5HostSuffix() {
        return mH5HostSuffix;
    }

    /**
     * Creates the instance on first call, which also runs the license load and initConfig.
     */
    public static LightRequestHelper getInstance() {
        if (mInstance == null) {
            mInstance = new LightRequestHelper();
        }
        return mInstance;
    }

    /**
     * Returns the base URL for a gateway flag. A null or empty flag gives "". For example, "loggw"
     * with an empty SERVER_LOG_GW gives DEFULT_SERVER, and "mediagw" with an empty SERVER_MEDIA_GW
     * gives DEFULT_FS_API_SERVER.
     */
    public static String getFlagServer(String flag) {
        String url = "";
        if (!TextUtils.isEmpty(flag)) {
            switch (flag) {
                case SERVER_FLAG_AUTH_GW:
                    url = SERVER_AUTH_GW;
                    break;
                case SERVER_FLAG_DEPLOY_GW:
                    url = SERVER_DEPLOY_GW;
                    break;
                case SERVER_FLAG_LOG_GW:
                    url = SERVER_LOG_GW;
                    break;
                case SERVER_FLAG_RPC_GW:
                    url = SERVER_RPC_GW;
                    break;
                case SERVER_FLAG_FLOW_GW:
                    url = SERVER_FLOW_GW;
                    break;
                // Media has its own fallback, so this case never leaves url empty.
                case SERVER_FLAG_MEDIA_GW:
                    if (!TextUtils.isEmpty(SERVER_MEDIA_GW)) {
                        url = SERVER_MEDIA_GW;
                    } else {
                        url = DEFULT_FS_API_SERVER;
                    }
                    break;
            }

            // Covers unknown flags and gateways that the config left empty. Only reached for
            // non-empty flags.
            if (TextUtils.isEmpty(url)) {
                url = DEFULT_SERVER;
            }
        }
        return url;
    }

    /**
     * Asynchronous token request. If the current token is still valid (state 0), the callback gets
     * null at once instead of a token. Otherwise the request goes through requestUnCheck, whose
     * response passes to the callback unchanged. The lock is held only while the request is
     * started, not while it runs.
     */
    public static void getToken(final String grantType, final LightRequestCallback callback) {
        synchronized (mLock) {
            if (checkTokenValid() == 0) {
                callback.onResult(null);
                return;
            }
            JSONObject json = new JSONObject();
            try {
                json.put("appId", AppConfig.getAppId());
                json.put("appVersion", getAppVersionNumber());
                json.put("udid", getDeviceUUID());
                json.put("platform", "android");
                json.put("grantType", grantType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                URL url;
                if (!TextUtils.isEmpty(TOKEN_SERVERURL)) {
                    url = new URL(TOKEN_SERVERURL);
                } else {
                    url = new URL(DEFULT_SERVER + API_DEFULT_GET_TOKEN);
                }
                getInstance().requestUnCheck(url, json, callback);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                JSONObject errjson = new JSONObject();
                try {
                    errjson.put("err_no", "-1");
                    errjson.put("err_info", e.getMessage());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    callback.onResult(null);
                }
                callback.onResult(errjson);
            }
        }
    }

    /**
     * Blocking config load for the caller's thread. It first handles a pending new config, then
     * makes sure one config fetch has succeeded in this process.
     */
    public void getConfig() {
        synchronized (mLock) {
            // A pending config is tried only when initConfig found one saved at startup.
            if (needChangeLConf) {
                String newLConf = SharedPreferencesManager.getStringPreferenceSaveValue("light_newlconf");
                LConfigInfo lConfig = new Gson().fromJson(newLConf, LConfigInfo.class);
                // A pending config lacking authUrl or confUrl is ignored, and the normal fetch
                // runs against the current URLs.
                if (lConfig == null || TextUtils.isEmpty(lConfig.getAuthUrl()) || TextUtils.isEmpty(lConfig.getConfUrl())) {
                    if (!isConfigUpdated()) {
                        syncGetConfig();
                    }
                } else {
                    // Points both endpoints at the pending gateways. Only the derived URLs change
                    // here, not SERVER_AUTH_GW or SERVER_CONFIG_GW.
                    CONFIG_URL = lConfig.getConfUrl() + API_DEFULT_GET_CONFIG;
                    TOKEN_SERVERURL = lConfig.getAuthUrl() + API_DEFULT_GET_TOKEN;
                    mH5HostSuffix = lConfig.getH5HostSuffix();
                    // The old token belongs to the old auth gateway, so it is dropped. Empty token
                    // means state 2, and syncGetConfig then fetches a fresh one.
                    LIGHT_TOKEN = null;
                    LIGHT_TOKEN_EXPIRE = 0;
                    JSONObject json = syncGetConfig();
                    // If the new gateways give no data, initConfig reloads the saved URLs and
                    // token, and the fetch is retried against them.
                    if (json == null || !json.has("data")) {
                        initConfig(HybridCore.getInstance().getContext());
                        syncGetConfig();
                    } else {
                        // Success means the new gateways work, so the pending entry is removed.
                        // setConfig has already cleared it too.
                        SharedPreferencesManager.setPreferenceValue("light_newlconf", "");
                    }
                }
            }

            // Final attempt if nothing above succeeded. syncGetConfig returns at once when the
            // config is already updated, so this never fetches twice.
            if (!isConfigUpdated()) {
                syncGetConfig();
            }
        }
    }

    /**
     * Asynchronous variant of getConfig. It runs on a new thread under mLock, and each branch
     * calls the callback once on that thread. The callback gets the config response, or null when
     * the config was already fetched or the token step failed.
     */
    public void getConfig(final LightRequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    if (needChangeLConf) {
                        String newLConf = SharedPreferencesManager.getStringPreferenceSaveValue("light_newlconf");
                        LConfigInfo lConfig = new Gson().fromJson(newLConf, LConfigInfo.class);
                        if (lConfig == null || TextUtils.isEmpty(lConfig.getAuthUrl()) || TextUtils.isEmpty(lConfig.getConfUrl())) {
                            if (!isConfigUpdated()) {
                                JSONObject json = syncGetConfig();
                                callback.onResult(json);
                            } else {
                                callback.onResult(null);
                            }
                        } else {
                            // Unlike the blocking variant, this also replaces the gateway bases,
                            // so setConfig persists the new auth/config gateways after a
                            // successful fetch.
                            SERVER_CONFIG_GW = lConfig.getConfUrl();
                            SERVER_AUTH_GW = lConfig.getAuthUrl();
                            CONFIG_URL = SERVER_CONFIG_GW + API_DEFULT_GET_CONFIG;
                            TOKEN_SERVERURL = SERVER_AUTH_GW + API_DEFULT_GET_TOKEN;
                            mH5HostSuffix = lConfig.getH5HostSuffix();
                            LIGHT_TOKEN = null;
                            LIGHT_TOKEN_EXPIRE = 0;
                            JSONObject json = syncGetConfig();
                            // A response without a "data" object counts as failure. The saved
                            // config is restored by initConfig, and the retry result goes to the
                            // callback instead.
                            if (json == null || json.optJSONObject("data") == null) {
                                initConfig(HybridCore.getInstance().getContext());
                                json = syncGetConfig();
                                callback.onResult(json);
                            } else {
                                callback.onResult(json);
                            }
                        }
                    } else {
                        if (!isConfigUpdated()) {
                            JSONObject json = syncGetConfig();
                            callback.onResult(json);
                        } else {
                            callback.onResult(null);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Fetches the config once per process: it builds the body, makes sure a token exists, posts,
     * and stores the "data" part via setConfig. It returns null when already updated or when the
     * token step fails. Otherwise it returns the raw response, which may be an error object.
     */
    public JSONObject syncGetConfig() {
        synchronized (mLock) {
            // Once mConfigUpdated is true, this makes every later call a no-op.
            if (isConfigUpdated()) {
                return null;
            }
            JSONObject json = new JSONObject();
            try {
                json.put("appId", AppConfig.getAppId());
                json.put("appVersion", getAppVersionNumber());
                json.put("udid", getDeviceUUID());
                json.put("platform", "android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If CONFIG_URL is malformed, url stays null, and syncRequest returns an
            // err_no/err_info object instead of throwing.
            URL url = null;
            try {
                if (!TextUtils.isEmpty(CONFIG_URL)) {
                    url = new URL(CONFIG_URL);
                } else {
                    url = new URL(DEFULT_SERVER + API_DEFULT_GET_CONFIG);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            JSONObject obj;
            // State 2 (no token) asks for a new token with an empty grant type, and state 1
            // (expiring within an hour) asks with "refresh_token". A token response without a
            // "data" object aborts the config fetch.
            if (checkTokenValid() == 2) {
                obj = getInstance().syncGetToken("");
                if (obj == null || obj.optJSONObject("data") == null) {
                    return null;
                }
            } else if (checkTokenValid() == 1) {
                obj = getInstance().syncGetToken("refresh_token");
                if (obj == null || obj.optJSONObject("data") == null) {
                    return null;
                }
            }

            // The token is not sent in the body. It only keys the signature that syncRequest
            // computes through getSignatureUrl.
            obj = syncRequest(url, null, json);
            if (obj != null && obj.has("data")) {
                setConfig(obj.optJSONObject("data"));
            }
            return obj;
        }
    }

    /**
     * 外层接口请求
     */
    public void request(final String flag, final String api, JSONObject json, final LightRequestCallback callback) {
        // A null body becomes an empty object so the common fields can still be added.
        if (json == null) {
            json = new JSONObject();
        }
        try {
            // Round-tripping through toString gives a new object, so the added fields do not
            // change the caller's JSON.
            final JSONObject reqparams = new JSONObject(json.toString());
            reqparams.put("appId", AppConfig.getAppId());
            reqparams.put("appVersion", getAppVersionNumber());
            reqparams.put("udid", getDeviceUUID());
            // Config not fetched yet: getConfig runs it on a background thread, and the request
            // follows inside its callback whatever the config result was. The URL is built only
            // then, because getFlagServer depends on the gateways that setConfig fills.
            if (!isConfigUpdated()) {
                getConfig(new LightRequestCallback() {
                    @Override
                    public void onResult(JSONObject result) {
                        final URL tempUrl;
                        try {
                            tempUrl = new URL(getFlagServer(flag) + api);
                            requestUnCheck(tempUrl, reqparams, callback);
                        } catch (MalformedURLException e) {
                            callback.onResult(null);
                        }
                    }
                });
            } else if (checkTokenValid() == 2) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().syncGetToken("");
                        final URL tempUrl;
                        try {
                            tempUrl = new URL(getFlagServer(flag) + api);
                            requestUnCheck(tempUrl, reqparams, callback);
                        } catch (MalformedURLException e) {
                            callback.onResult(null);
                        }
                    }
                }).start();
            } else if (checkTokenValid() == 1) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().syncGetToken("refresh_token");
                        final URL tempUrl;
                        try {
                            tempUrl = new URL(getFlagServer(flag) + api);
                            requestUnCheck(tempUrl, reqparams, callback);
                        } catch (MalformedURLException e) {
                            callback.onResult(null);
                        }
                    }
                }).start();
            } else {
                // Config loaded and token valid: the request is posted directly from the caller's
                // thread.
                final URL tempUrl;
                try {
                    tempUrl = new URL(getFlagServer(flag) + api);
                    requestUnCheck(tempUrl, reqparams, callback);
                } catch (MalformedURLException e) {
                    callback.onResult(null);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(null);
        }

    }

    /**
     * Token state. 2 means no token, 1 means it expires within one hour or has already expired,
     * and 0 means it is usable. Callers branch on these three values to pick new-token, refresh or
     * none.
     */
    public static int checkTokenValid() {
        if (TextUtils.isEmpty(LIGHT_TOKEN)) {
            LogUtils.i(Tag, "checkTokenValid:2");
            return 2;
        }
        // The one-hour margin treats a token as expiring early. For example, with expiry at now+30
        // min, curTime is now+60 min, which is later, so the result is 1. With expiry at now+2 h,
        // the result is 0.
        long curTime = System.currentTimeMillis() + 3600000;
        if (LIGHT_TOKEN_EXPIRE <= curTime) {
            LogUtils.i(Tag, "checkTokenValid:1");
            return 1;
        }
        LogUtils.i(Tag, "checkTokenValid:0");
        return 0;
    }

    /**
     * Applies the "data" part of a config response. It persists the current gateways, marks the
     * config as fetched, replaces the per-gateway servers and the H5 whitelist, and stores any
     * changed gateway config as pending for the next start. A null json changes nothing.
     */
    public static void setConfig(JSONObject json) {
        synchronized (mLock) {
            if (json != null) {
                // The pending entry is cleared before the new response is inspected, so only a
                // pending config announced by this response survives.
                SharedPreferencesManager.setPreferenceValue("light_newlconf", "");
                SharedPreferencesManager.setPreferenceValue("light_authgw_server", SERVER_AUTH_GW);
                SharedPreferencesManager.setPreferenceValue("light_configgw_server", SERVER_CONFIG_GW);
                SharedPreferencesManager.setPreferenceValue("light_h5_host_suffix", mH5HostSuffix);
                setConfigUpdated(true);
                needChangeLConf = false;
                //统一配置信息
                JSONObject asgwJson = json.optJSONObject("asgw");
                // Gateway servers are replaced only when "asgw" is present. Inside it, a missing
                // gateway entry sets that server to "", which getFlagServer turns into a default.
                if (asgwJson != null) {
                    String deploy_server = "";
                    JSONObject deploygwJson = asgwJson.optJSONObject("deploygw");
                    if (deploygwJson != null) {
                        deploy_server = deploygwJson.optString("server");
                    }
                    String log_server = "";
                    JSONObject loggwJson = asgwJson.optJSONObject(SERVER_FLAG_LOG_GW);
                    if (loggwJson != null) {
                        log_server = loggwJson.optString("server");
                    }
                    String rpc_server = "";
                    String aps_appsecret = "";
                    JSONObject mgwJson = asgwJson.optJSONObject(SERVER_FLAG_RPC_GW);
                    if (mgwJson != null) {
                        rpc_server = mgwJson.optString("server");
                        aps_appsecret = mgwJson.optString("appsecret");
                    }
                    String flow_server = "";
                    JSONObject flowgwJson = asgwJson.optJSONObject(SERVER_FLAG_FLOW_GW);
                    if (flowgwJson != null) {
                        flow_server = flowgwJson.optString("server");
                    }
                    String media_server = "";
                    JSONObject mediagwJson = asgwJson.optJSONObject(SERVER_FLAG_MEDIA_GW);
                    if (mediagwJson != null) {
                        media_server = mediagwJson.optString("server");
                    }
                    // All fields are assigned only after every entry is parsed, so readers see the
                    // new set applied together.
                    SERVER_DEPLOY_GW = deploy_server;
                    SERVER_LOG_GW = log_server;
                    SERVER_RPC_GW = rpc_server;
                    SERVER_RPC_APP_SECRET = aps_appsecret;
                    SERVER_FLOW_GW = flow_server;
                    SERVER_MEDIA_GW = media_server;
                    // The RPC manager is told to reset, presumably to pick up the new mgw server
                    // and secret. It is skipped when no manager exists.
                    if (GmuManager.getInstance().getRpcManager() != null) {
                        GmuManager.getInstance().getRpcManager().resetConfig();
                    }
                    SharedPreferencesManager.setPreferenceValue("light_deploygw_server", deploy_server);
                    SharedPreferencesManager.setPreferenceValue("light_loggw_server", log_server);
                    SharedPreferencesManager.setPreferenceValue("light_mgw_server", rpc_server);
                    SharedPreferencesManager.setPreferenceValue("light_mgw_appsecret", aps_appsecret);
                    SharedPreferencesManager.setPreferenceValue("light_flowgw_server", flow_server);
                    SharedPreferencesManager.setPreferenceValue("light_mediagw_server", media_server);
                }

                // No "h5list" key leaves h5list null, which clears the whitelist so any domain
                // passes. A key whose value is not an array gives an empty list, which rejects
                // every domain.
                String[] h5list = null;
                if (json.has("h5list")) {
                    JSONArray jsonArrayList = json.optJSONArray("h5list");
                    if (jsonArrayList != null) {
                        h5list = new String[jsonArrayList.length()];
                        try {
                            // If an element cannot be read as a string, the loop stops and the
                            // remaining slots stay null.
                            for (int i = 0; i < jsonArrayList.length(); i++) {
                                h5list[i] = jsonArrayList.getString(i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        h5list = new String[]{};
                    }
                }

                if (h5list != null) {
                    H5_DOMAIN_WHITE_LIST = Arrays.asList(h5list);
                } else {
                    H5_DOMAIN_WHITE_LIST = null;
                }

                // Saves the list, possibly null, so initConfig restores the same whitelist on the
                // next start.
                new SharedPreferencesManager(HybridCore.getInstance().getContext()).saveSharePreferStringArray("light_h5_domain_whitelist", h5list);
                // A new gateway config is stored as pending only if authUrl, confUrl and
                // h5HostSuffix are all non-empty and at least one differs from the current values.
                // It is not applied now. initConfig picks it up on the next start and getConfig
                // tries it.
                JSONObject lconf = json.optJSONObject("lconf");
                if (lconf != null) {
                    LConfigInfo newLconf = new LConfigInfo();
                    newLconf.setAuthUrl(lconf.optString("authUrl"));
                    newLconf.setConfUrl(lconf.optString("confUrl"));
                    newLconf.setH5HostSuffix(lconf.optString("h5HostSuffix"));
                    if (!TextUtils.isEmpty(newLconf.getAuthUrl()) && !TextUtils.isEmpty(newLconf.getConfUrl()) && !TextUtils.isEmpty(newLconf.getH5HostSuffix()) && (!newLconf.getAuthUrl().equals(SERVER_AUTH_GW) || !newLconf.getConfUrl().equals(SERVER_CONFIG_GW) || !newLconf.getH5HostSuffix().equals(mH5HostSuffix))) {
                        String value = new Gson().toJson(newLconf);
                        SharedPreferencesManager.setPreferenceValue("light_newlconf", value);
                    }
                }
            }
        }


    }

    /**
     * Stores the token from a token response's "data". It decrypts the "token" value with a
     * 16-character key derived from APP_KEY, then computes and persists the absolute expiry.
     * Without a "token" key nothing changes.
     */
    public static void setTokenConfig(JSONObject tokenJson) {
        if (tokenJson != null && tokenJson.has("token")) {
            String token = tokenJson.optString("token");

            // The key is exactly 16 characters. A longer APP_KEY is cut to its first 16. A shorter
            // one is padded with '0' characters, so for "abcdef" (length 6) the key is "abcdef"
            // followed by ten '0's.
            int KeyLength = APP_KEY.length();
            token = EncryptUtils.decrypt(token, KeyLength >= 16 ? APP_KEY.substring(0, 16) : (APP_KEY + "0000000000000000".substring(KeyLength)));
            LIGHT_TOKEN = token;
            LogUtils.i(Tag, "setConfig: LIGHT_TOKEN updated");
            int expireIn = tokenJson.optInt("expireIn", 0);
            // expireIn is in seconds and becomes an absolute epoch time in milliseconds, computed
            // in long arithmetic. A missing expireIn gives 0, which makes the token count as expiring at once
            // (checkTokenValid returns 1).
            LIGHT_TOKEN_EXPIRE = System.currentTimeMillis() + expireIn * 1000L;
            // Persisted so initConfig can restore the token and expiry on the next start without a
            // network call.
            SharedPreferencesManager.setPreferenceValue("light_token", LIGHT_TOKEN);
            SharedPreferencesManager.setPreferenceValue("light_token_expire", LIGHT_TOKEN_EXPIRE);
        }
    }

    /**
     * Restores the saved state into the static fields: token, expiry, gateway bases, derived
     * endpoint URLs, per-gateway servers, whitelist and the pending-config flag. It is called from
     * the constructor and again by getConfig to roll back after a failed switch to new gateways.
     */
    private static void initConfig(Context context) {
        LIGHT_TOKEN = SharedPreferencesManager.getStringPreferenceSaveValue("light_token");

        LIGHT_TOKEN_EXPIRE = SharedPreferencesManager.getLongPreferenceSaveValue("light_token_expire");
        String authgw_url = SharedPreferencesManager.getStringPreferenceSaveValue("light_authgw_server");
        String configgw_url = SharedPreferencesManager.getStringPreferenceSaveValue("light_configgw_server");
        String hosthuffix = SharedPreferencesManager.getStringPreferenceSaveValue("light_h5_host_suffix");
        // Saved values override license values only when non-empty, so a blank preference keeps
        // what loadLightLicense set.
        if (!TextUtils.isEmpty(authgw_url)) {
            SERVER_AUTH_GW = authgw_url;
        }
        if (!TextUtils.isEmpty(configgw_url)) {
            SERVER_CONFIG_GW = configgw_url;
        }
        if (!TextUtils.isEmpty(hosthuffix)) {
            mH5HostSuffix = hosthuffix;
        }

        // The endpoint URLs are derived after the overrides so they reflect the final gateway
        // bases. Empty bases fall back to DEFULT_SERVER.
        if (!TextUtils.isEmpty(SERVER_AUTH_GW)) {
            TOKEN_SERVERURL = SERVER_AUTH_GW + API_DEFULT_GET_TOKEN;
        } else {
            TOKEN_SERVERURL = DEFULT_SERVER + API_DEFULT_GET_TOKEN;
        }

        if (!TextUtils.isEmpty(SERVER_CONFIG_GW)) {
            CONFIG_URL = SERVER_CONFIG_GW + API_DEFULT_GET_CONFIG;
        } else {
            CONFIG_URL = DEFULT_SERVER + API_DEFULT_GET_CONFIG;
        }
        // Per-gateway servers come only from preferences and are overwritten unconditionally here.
        SERVER_DEPLOY_GW = SharedPreferencesManager.getStringPreferenceSaveValue("light_deploygw_server");
        SERVER_LOG_GW = SharedPreferencesManager.getStringPreferenceSaveValue("light_loggw_server");
        SERVER_RPC_GW = SharedPreferencesManager.getStringPreferenceSaveValue("light_mgw_server");
        SERVER_RPC_APP_SECRET = SharedPreferencesManager.getStringPreferenceSaveValue("light_mgw_appsecret");
        SERVER_FLOW_GW = SharedPreferencesManager.getStringPreferenceSaveValue("light_flowgw_server");
        SERVER_MEDIA_GW = SharedPreferencesManager.getStringPreferenceSaveValue("light_mediagw_server");
        // A null saved array leaves the whitelist null, so checkDomainValid accepts any non-empty
        // domain until a config arrives.
        String[] list = new SharedPreferencesManager(context).getSharedPreferStringArray("light_h5_domain_whitelist");
        if (list != null) {
            H5_DOMAIN_WHITE_LIST = Arrays.asList(list);
        } else {
            H5_DOMAIN_WHITE_LIST = null;
        }

        // Any saved pending config sets needChangeLConf, even an unusable one. Its suffix is
        // adopted at once only when it also has both URLs.
        String newLConf = SharedPreferencesManager.getStringPreferenceSaveValue("light_newlconf");
        if (!TextUtils.isEmpty(newLConf)) {
            needChangeLConf = true;
            LConfigInfo lConfig = new Gson().fromJson(newLConf, LConfigInfo.class);
            if (lConfig != null && !TextUtils.isEmpty(lConfig.getAuthUrl()) && !TextUtils.isEmpty(lConfig.getConfUrl())) {
                mH5HostSuffix = lConfig.getH5HostSuffix();
            }
        }

    }

    //获取lightLicense信息
    public static JSONObject getLightLicense(String fileName, Context context) {
        // Returns the license as JSON, or null if decrypting or parsing throws. Callers treat null
        // as "no license".
        JSONObject json = null;
        try {
            String jsonStr = EncryptUtils.decryptAES(fileName, context);
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            LogUtils.e("LightRequsetHelper", e.getMessage());
        }
        if (null == json)
            LogUtils.e("LightRequsetHelper", "LIGHT_LICENSE文件解析失败!");
        return json;
    }

    /**
     * Posts and watches for an expired-token reply. If err_info contains the expiry marker text,
     * the token is renewed on a new thread and the same request is posted once more with the
     * caller's callback, so it is retried at most once. Any other result goes straight to the
     * callback.
     */
    private void requestUnCheck(final URL url, final JSONObject params, final LightRequestCallback callback) {
        post(url, params, new LightRequestCallback() {
            @Override
            public void onResult(JSONObject json) {
                if (json != null && json.has("err_info")) {
                    String err_info = json.optString("err_info");
                    if (!TextUtils.isEmpty(err_info) && err_info.contains("token过期")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (mLock) {
                                    // Zeroing the expiry moves the state from 0 to 1 (or keeps 2),
                                    // so syncGetToken does not return early. The empty grant type
                                    // asks for a new token rather than a refresh.
                                    LIGHT_TOKEN_EXPIRE = 0;
                                    getInstance().syncGetToken("");
                                }
                                // post signs inside its background task, so this retry is signed
                                // with the token just fetched.
                                post(url, params, callback);
                            }
                        }).start();
                        return;
                    }
                }
                callback.onResult(json);
            }
        });
    }

    /**
     * GET counterpart of requestUnCheck, with the same single retry after renewing the token when
     * the reply carries the expiry marker.
     */
    private void getWithCheck(final URL url, final JSONObject params, final LightRequestCallback callback) {
        get(url, params, new LightRequestCallback() {
            @Override
            public void onResult(JSONObject json) {
                if (json != null && json.has("err_info")) {
                    String err_info = json.optString("err_info");
                    if (!TextUtils.isEmpty(err_info) && err_info.contains("token过期")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (mLock) {
                                    LIGHT_TOKEN_EXPIRE = 0;
                                    getInstance().syncGetToken("");
                                }
                                get(url, params, callback);
                            }
                        }).start();
                        return;
                    }
                }
                callback.onResult(json);
            }
        });
    }


    /**
     * Asynchronous signed JSON POST on the AsyncTask thread pool. A null URL reports err_no "-1"
     * synchronously. Otherwise the callback runs in onPostExecute with either the parsed reply or
     * an err_no/err_info object.
     */
    private void post(final URL postUrl, JSONObject params, final LightRequestCallback callback) {
        if (postUrl == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("err_no", "-1");
                json.put("err_info", "url is null!");
                callback.onResult(json);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResult(null);
            }

            return;
        }

        // Signing reads the current LIGHT_TOKEN only when the task runs, not when post is called.
        final JSONObject eParams = params;

        LogUtils.d(Tag, "url=" + postUrl.toString() + ",params=" + params.toString());
        // URL, callback and body pass to doInBackground in this order, and the casts there rely on
        // it.
        new AsyncTask<Object, Void, TaskResult>() {

            @Override
            protected TaskResult doInBackground(Object... params) {
                URL url = (URL) params[0];
                LightRequestCallback callback = (LightRequestCallback) params[1];
                JSONObject json = (JSONObject) params[2];

                TaskResult tempTaskResult = new TaskResult();
                //无网时预置错误结果，请求仍继续
                if (!NetworkManager.getInstance().isNetworkConnected()) {
                    JSONObject errjson = new JSONObject();
                    try {
                        errjson.put("err_no", -1);
                        errjson.put("err_info", "network not connect");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tempTaskResult.result = errjson;
                    tempTaskResult.callback = callback;
                }

                HttpURLConnection urlConnection = null;
                try {
                    // The signed URL carries nonce, timestamp, appId and Signature in its query.
                    // If signing fails it returns null, new URL then throws, and the generic catch
                    // reports it.
                    String tempurl = getSignatureUrl("POST", url.toString(), json);
                    URL urlpost = new URL(tempurl);
                    urlConnection = (HttpURLConnection) urlpost.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);
                    urlConnection.setReadTimeout(5000);//设置读取的超时时间
                    urlConnection.setConnectTimeout(5000);//连接的超时时间
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("accept", "application/json");
                    urlConnection.setRequestProperty("charset", "UTF-8");
                    urlConnection.connect();
                    // The JSON string is written as characters through PrintWriter. The body sent
                    // is the same text that getSignatureJson signed.
                    if (null != json) {
                        PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
                        byte[] jsondata = json.toString().getBytes();
                        pw.write(new String(jsondata, "UTF-8"));
                        pw.flush();
                        pw.close();
                    }
                    //success
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK
                            || urlConnection.getResponseCode() == 200
                            || urlConnection.getResponseCode() == 202) {//返回码200和202都是表示成功
                        // Reached for 200 or 202. A reply body that is not JSON is wrapped as
                        // err_no set to the status code and err_info set to the raw text, so
                        // callers still get an object.
                        InputStream is = urlConnection.getInputStream();
                        if (null != is) {
                            BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                            String inputLine = null;
                            StringBuffer buffer = new StringBuffer();
                            while (((inputLine = in.readLine()) != null)) {
                                buffer.append(inputLine);
                            }
                            String result = buffer.toString();
                            JSONObject backjson;
                            try {
                                backjson = new JSONObject(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                backjson = new JSONObject();
                                try {
                                    backjson.put("err_no", urlConnection.getResponseCode());
                                    backjson.put("err_info", result);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            tempTaskResult.result = backjson;
                            tempTaskResult.callback = callback;
                            is.close();
                        } else {
                            JSONObject errjson = new JSONObject();
                            try {
                                errjson.put("err_no", urlConnection.getResponseCode());
                                errjson.put("err_info", urlConnection.getResponseMessage());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            tempTaskResult.result = errjson;
                            tempTaskResult.callback = callback;
                        }
                    } else {//返回码非200不成功
                        // Non-success statuses usually have their body in the error stream. It is
                        // parsed the same way, so a JSON error reply from the server reaches the
                        // callback as-is.
                        InputStream is = urlConnection.getErrorStream();
                        if (null != is) {
                            BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                            String inputLine = null;
                            StringBuffer buffer = new StringBuffer();
                            while (((inputLine = in.readLine()) != null)) {
                                buffer.append(inputLine);
                            }
                            String result = buffer.toString();
                            JSONObject backjson;
                            try {
                                backjson = new JSONObject(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                backjson = new JSONObject();
                                try {
                                    backjson.put("err_no", urlConnection.getResponseCode());
                                    backjson.put("err_info", result);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            tempTaskResult.result = backjson;
                            tempTaskResult.callback = callback;
                            is.close();
                        } else {
                            JSONObject errjson = new JSONObject();
                            try {
                                errjson.put("err_no", urlConnection.getResponseCode());
                                errjson.put("err_info", urlConnection.getResponseMessage());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            tempTaskResult.result = errjson;
                            tempTaskResult.callback = callback;
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    // Every failure becomes err_no -1 with a fixed err_info text. The original
                    // exception is only printed, not passed on.
                    JSONObject errjson = new JSONObject();
                    try {
                        errjson.put("err_no", -1);
                        errjson.put("err_info", "UnsupportedEncodingException!");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    tempTaskResult.result = errjson;
                    tempTaskResult.callback = callback;
                    e.printStackTrace();
                } catch (IOException e) {
                    JSONObject errjson = new JSONObject();
                    try {
                        errjson.put("err_no", -1);
                        errjson.put("err_info", "IOException!");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    tempTaskResult.result = errjson;
                    tempTaskResult.callback = callback;
                    e.printStackTrace();
                } catch (Exception e) {
                    JSONObject errjson = new JSONObject();
                    try {
                        errjson.put("err_no", -1);
                        errjson.put("err_info", "Unknow exception!");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    tempTaskResult.result = errjson;
                    tempTaskResult.callback = callback;
                    e.printStackTrace();
                } finally {
                    // The connection is released on every path, including failures.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                return tempTaskResult;
            }


            // Runs on the UI thread. The response is logged only after the callback has run.
            @Override
            protected void onPostExecute(TaskResult taskResult) {
                super.onPostExecute(taskResult);
                if (taskResult != null && taskResult.callback != null) {
                    taskResult.callback.onResult(taskResult.result);
                    if (taskResult.result != null) {
                        LogUtils.d(Tag, "response=" + taskResult.result.toString());
                    }
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postUrl, callback, eParams);
    }

    /**
     * Blocking signed POST used for token and config calls, run under mLock on the caller's
     * thread. A null URL gives err_no/err_info. Other failures use error_no/error_info, so callers
     * judge success only by a "data" key.
     */
    private JSONObject syncRequest(URL url, Map<String, String> header, JSONObject params) {
        synchronized (mLock) {
            JSONObject result = null;
            if (url != null) {
                // A URL whose text is empty yields null rather than an error object.
                if (TextUtils.isEmpty(url.toString())) {
                    return null;
                }
                HttpURLConnection urlConnection = null;
                try {
                    String tempurl = getSignatureUrl("POST", url.toString(), params);
                    // Calling the token endpoint while the token is valid returns null. Signing
                    // has already run, but no connection is opened.
                    if (checkTokenValid() == 0 && url.toString().contains("/v3/api/token")) {
                        return null;
                    }
                    URL urlpost = new URL(tempurl);
                    urlConnection = (HttpURLConnection) urlpost.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);
                    // Shorter 3-second timeouts than post's 5 seconds, because callers wait on
                    // this thread.
                    urlConnection.setReadTimeout(3000);//设置读取的超时时间
                    urlConnection.setConnectTimeout(3000);//连接的超时时间
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("accept", "application/json");
                    urlConnection.setRequestProperty("charset", "UTF-8");
                    // Extra headers are applied after the defaults, so an entry with the same name
                    // replaces them.
                    if (header != null && header.size() > 0) {
                        Set<Map.Entry<String, String>> entitySet = header.entrySet();
                        Iterator<Map.Entry<String, String>> iterator = entitySet.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }
                    urlConnection.connect();
                    if (null != params) {
                        PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
                        byte[] jsondata = params.toString().getBytes();
                        pw.write(new String(jsondata, "UTF-8"));
                        pw.flush();
                        pw.close();
                    }
                    // Only 200 counts as success here. A body that is not JSON throws and ends in
                    // the catch below as error_no -1.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = urlConnection.getInputStream();
                        BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        String inputLine = null;
                        StringBuffer buffer = new StringBuffer();
                        while (((inputLine = in.readLine()) != null)) {
                            buffer.append(inputLine);
                        }
                        String re = buffer.toString();
                        result = new JSONObject(re);
                    } else {
                        // Non-200 replies keep only the status code and message; the body is not
                        // read.
                        result = new JSONObject();
                        result.put("error_no", urlConnection.getResponseCode());
                        result.put("error_info", urlConnection.getResponseMessage());
                    }
                } catch (Exception e) {
                    result = new JSONObject();
                    try {
                        result.put("error_no", -1);
                        result.put("error_info", e.getMessage());
                    } catch (Exception ex) {
                        e.printStackTrace();
                    }
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                return result;
            } else {
                result = new JSONObject();
                try {
                    result.put("err_no", "-1");
                    result.put("err_info", "url is null!");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }
    }

    /**
     * Blocking token fetch. It returns null when the token is still valid, otherwise the raw
     * response, whose "data" part setTokenConfig stores. grantType "" asks for a new token and
     * "refresh_token" for a renewal.
     */
    public JSONObject syncGetToken(String grantType) {
        synchronized (mLock) {
            if (checkTokenValid() == 0) {
                return null;
            }
            JSONObject json = new JSONObject();
            try {
                json.put("appId", AppConfig.getAppId());
                json.put("appVersion", getAppVersionNumber());
                json.put("udid", getDeviceUUID());
                json.put("platform", "android");
                json.put("grantType", grantType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            URL url = null;
            try {
                if (!TextUtils.isEmpty(TOKEN_SERVERURL)) {
                    url = new URL(TOKEN_SERVERURL);
                } else {
                    url = new URL(DEFULT_SERVER + API_DEFULT_GET_TOKEN);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            JSONObject obj = syncRequest(url, null, json);
            if (obj != null && obj.has("data")) {
                setTokenConfig(obj.optJSONObject("data"));
            }
            return obj;
        }
    }


    /**
     * Adds SignatureNonce, SignatureVersion, TimeStamp and appId to the query, sorts the pairs,
     * signs them and appends Signature. It returns the rebuilt URL, or null on any exception.
     */
    public String getSignatureUrl(String method, String httpurl, JSONObject params) {
        URL url = null;
        String returnurl = null;
        try {
            Random rnd = new SecureRandom();
            // The nonce is a random integer from 0 to 9999999, so its text is between one and
            // seven digits.
            String signatureNonce = "" + rnd.nextInt(10000000);
            String timestamp = BaseTool.getTimeStamp();
            String httpGoalUrl = null;
            // Existing query parameters are kept and become part of the signed, sorted set.
            if (httpurl.contains("?")) {
                httpGoalUrl = httpurl + "&SignatureNonce=" + signatureNonce + "&SignatureVersion=1.1" + "&TimeStamp=" + timestamp + "&appId=" + AppConfig.getAppId();
            } else {
                httpGoalUrl = httpurl + "?SignatureNonce=" + signatureNonce + "&SignatureVersion=1.1" + "&TimeStamp=" + timestamp + "&appId=" + AppConfig.getAppId();
            }
            // Everything before the first '?' is the root, and the query is rebuilt after it.
            int argedPID = httpGoalUrl.indexOf("?");
            String tempRootUrl = httpGoalUrl.substring(0, argedPID);
            url = new URL(httpGoalUrl);
            String query = url.getQuery();
            // Pairs are sorted as whole "key=value" strings in String order, with uppercase before
            // lowercase. For "b=2", the order is SignatureNonce, SignatureVersion, TimeStamp,
            // appId, b=2.
            String[] tempquery = query.split("&");
            if (tempquery != null && tempquery.length > 0) {
                // CollectionsSort writes the sorted order back into tempquery, so its return value
                // is not needed.
                CollectionsSort(tempquery);
            }
            String httpgetData = "";
            if (tempquery != null) {
                for (String tempd : tempquery) {
                    if (httpgetData.equals("")) {
                        httpgetData = tempd;
                    } else {
                        httpgetData += "&" + tempd;
                    }
                }
            }
            String value = null;
            // Calls to the token endpoint are keyed by APP_KEY, because no token may exist yet.
            // Every other URL is keyed by LIGHT_TOKEN, so renewing the token changes later
            // signatures.
            if (!httpGoalUrl.contains("/api/token")) {
                String jsonstr = null;
                if (params != null) {
                    jsonstr = params.toString();
                }
                // Signature is appended after sorting, so it is never part of the signed text.
                value = httpgetData + "&Signature=" + EncodingUtil.percentEncode(getSignatureJson(method, url.getPath(), jsonstr, httpgetData, LIGHT_TOKEN));
            } else {
                String jsonstr = null;
                if (params != null) {
                    jsonstr = params.toString();
                }
                value = httpgetData + "&Signature=" + EncodingUtil.percentEncode(getSignatureJson(method, url.getPath(), jsonstr, httpgetData, APP_KEY));
            }
            if (!TextUtils.isEmpty(value)) {
                returnurl = tempRootUrl + "?" + value;
            } else {
                returnurl = tempRootUrl;
            }
        } catch (Exception e) {
            // Callers receive null. post and syncRequest then fail when building the URL and
            // report an error object.
            LogUtils.e("LightRequestHelper", e.getMessage());
            return null;
        }
        return returnurl;
    }

    /**
     * Sorts a copy and copies it back. toArray(arr) fills the passed array because it has the same
     * length, so the caller's array ends up sorted and is also returned.
     */
    public static String[] CollectionsSort(String[] arr) {
        List<String> strings = new ArrayList<String>(arr.length);
        for (int i = 0; i < arr.length; i++) {
            strings.add(arr[i]);
        }
        java.util.Collections.sort(strings);
        return strings.toArray(arr);
    }

    /**
     * Carries the callback and result from doInBackground to onPostExecute. A null callback means
     * onPostExecute calls nothing.
     */
    private class TaskResult {
        public LightRequestCallback callback;
        public JSONObject result;
    }

    /**
     * Asynchronous multipart upload of one file. Every body field goes into the signed query
     * string, and the file is the only part of the body. The callback gets the parsed reply or an
     * err_no/err_info object.
     */
    public void upload(final URL postUrl, final String filepath, JSONObject params, final LightRequestCallback callback) {
        if (postUrl == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("err_no", "-1");
                json.put("err_info", "url is null!");
                callback.onResult(json);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResult(null);
            }

            return;
        }

        // The trailing '?' is where the body fields are appended as key=value pairs in
        // doInBackground.
        String url = postUrl.toString() + "?";

        if (params == null) {
            params = new JSONObject();
        }
        JSONObject strParams;
        try {
            // The copy always gets appId, appVersion and udid, so the query in doInBackground has
            // at least one '&' to trim.
            strParams = new JSONObject(params.toString());
            strParams.put("appId", AppConfig.getAppId());
            strParams.put("appVersion", getAppVersionNumber());
            strParams.put("udid", getDeviceUUID());
            new AsyncTask<Object, Void, TaskResult>() {

                @Override
                protected TaskResult doInBackground(Object... params) {
                    String url = (String) params[0];
                    LightRequestCallback callback = (LightRequestCallback) params[1];
                    JSONObject json = (JSONObject) params[2];

                    TaskResult tempTaskResult = new TaskResult();
                    String end = "\r\n";
                    // A random UUID as boundary, so the marker is unlikely to appear inside the
                    // file bytes.
                    String BOUNDARY = UUID.randomUUID().toString();
                    String twoHyphens = "--";
                    HttpURLConnection urlConnection = null;
                    DataOutputStream ds = null;
                    InputStream is = null;
                    try {
                        if (json != null) {
                            Iterator<?> it = json.keys();
                            while (it.hasNext()) {
                                String key = (String) it.next();
                                String value = json.optString(key);
                                // Values are appended as-is, without percent-encoding.
                                url += key + "=" + value + "&";
                            }
                        }

                        // Removes the trailing '&'. For example, "u?appId=1&udid=x&" becomes
                        // "u?appId=1&udid=x".
                        url = url.substring(0, url.lastIndexOf("&"));
                        String tempurl = getSignatureUrl("POST", url, json);
                        URL urlpost = new URL(tempurl);
                        urlConnection = (HttpURLConnection) urlpost.openConnection();
                        urlConnection.setRequestMethod("POST");
                        urlConnection.setDoOutput(true);
                        urlConnection.setDoInput(true);
                        urlConnection.setUseCaches(false);
                        urlConnection.setReadTimeout(30000);//设置读取的超时时间
                        urlConnection.setConnectTimeout(30000);//连接的超时时间
                        urlConnection.setRequestProperty("accept", "application/json");
                        urlConnection.setRequestProperty("Charset", "UTF-8");
                        urlConnection.setRequestProperty("connection", "keep-alive");
                        urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
                        // With a null filepath no body is written and no status is read. The
                        // result keeps a null callback, so the caller is not called back.
                        if (filepath != null) {
                            File file = new File(filepath);
                            ds = new DataOutputStream(urlConnection.getOutputStream());
                            StringBuffer sb = new StringBuffer();
                            // The part header is the boundary line, a Content-Disposition naming
                            // the field "file" with the file's name, a content type, and a blank
                            // line before the raw bytes.
                            sb.append(twoHyphens).append(BOUNDARY).append(end);
                            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + end);
                            sb.append("Content-Type: application/octet-stream; charset=UTF-8" + end);
                            sb.append(end);
                            ds.write(sb.toString().getBytes());

                            is = new FileInputStream(file);
                            byte[] buffer = new byte[1024];
                            int len;
                            // Copies the file in 1024-byte chunks, so memory use does not grow
                            // with file size.
                            while ((len = is.read(buffer)) != -1) {
                                ds.write(buffer, 0, len);
                            }
                            is.close();
                            ds.write(end.getBytes());
                            // The closing boundary has "--" on both sides, which ends the
                            // multipart body.
                            byte[] end_data = (twoHyphens + BOUNDARY + twoHyphens + end).getBytes();
                            ds.write(end_data);
                            ds.flush();

                            //success
                            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK || urlConnection.getResponseCode() == HttpURLConnection.HTTP_CREATED) {
                                // Reached for 200 or 201. If the reply is not JSON, the callback
                                // stays unset and the caller is not called back.
                                InputStream is1 = urlConnection.getInputStream();
                                BufferedReader in = new BufferedReader(new InputStreamReader(is1, "UTF-8"));
                                String inputLine = null;
                                StringBuffer buffer1 = new StringBuffer();
                                while (((inputLine = in.readLine()) != null)) {
                                    buffer1.append(inputLine);
                                }
                                String result = buffer1.toString();
                                try {
                                    tempTaskResult.result = new JSONObject(result);
                                    tempTaskResult.callback = callback;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                is1.close();
                            } else {
                                JSONObject errjson = new JSONObject();
                                try {
                                    errjson.put("err_no", urlConnection.getResponseCode());
                                    errjson.put("err_info", urlConnection.getResponseMessage());
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                tempTaskResult.result = errjson;
                                tempTaskResult.callback = callback;
                            }
                        }
                    } catch (MalformedURLException e) {
                        // URL and protocol errors return null, so onPostExecute calls nothing.
                        e.printStackTrace();
                        return null;
                    } catch (ProtocolException e) {
                        e.printStackTrace();
                        return null;
                    } catch (IOException e) {
                        //无网会抛出异常
                        e.printStackTrace();
                        // Any other I/O failure, such as having no network, reaches the callback
                        // as err_no -1.
                        JSONObject errjson = new JSONObject();
                        try {
                            errjson.put("err_no", -1);
                            errjson.put("err_info", "IOException!");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        tempTaskResult.result = errjson;
                        tempTaskResult.callback = callback;
                    } finally {
                        // The file stream may already be closed after the copy. Closing it again
                        // is harmless and covers the paths where the copy threw.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (ds != null) {
                            try {
                                ds.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                    return tempTaskResult;
                }

                // Runs on the UI thread and passes the result on only when doInBackground set a
                // callback.
                @Override
                protected void onPostExecute(TaskResult taskResult) {
                    super.onPostExecute(taskResult);
                    if (taskResult != null) {
                        if (taskResult.callback != null) {
                            taskResult.callback.onResult(taskResult.result);
                        }
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, callback, strParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flag-based upload. It resolves the server through getFlagServer only after making sure the
     * config and token exist, using the same four paths as request.
     */
    public void upload(final String flag, final String api, final String filepath, JSONObject params, final LightRequestCallback callback) {
        if (params == null) {
            params = new JSONObject();
        }
        try {
            final JSONObject strParams = new JSONObject(params.toString());
            strParams.put("appId", AppConfig.getAppId());
            strParams.put("appVersion", getAppVersionNumber());
            strParams.put("udid", getDeviceUUID());
            // The upload URL is built inside the callback because the gateway servers are known
            // only after getConfig finishes.
            if (!isConfigUpdated()) {
                getConfig(new LightRequestCallback() {
                    @Override
                    public void onResult(JSONObject result) {
                        try {
                            upload(new URL(getFlagServer(flag) + api), filepath, strParams, callback);
                        } catch (MalformedURLException e) {
                            callback.onResult(null);
                        }
                    }
                });
            } else if (checkTokenValid() == 2) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().syncGetToken("");
                        try {
                            upload(new URL(getFlagServer(flag) + api), filepath, strParams, callback);
                        } catch (MalformedURLException e) {
                            callback.onResult(null);
                        }
                    }
                }).start();
            } else if (checkTokenValid() == 1) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().syncGetToken("refresh_token");
                        try {
                            upload(new URL(getFlagServer(flag) + api), filepath, strParams, callback);
                        } catch (MalformedURLException e) {
                            callback.onResult(null);
                        }
                    }
                }).start();
            } else {
                try {
                    upload(new URL(getFlagServer(flag) + api), filepath, strParams, callback);
                } catch (MalformedURLException e) {
                    callback.onResult(null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(null);
        }
    }

    /**
     * Blocking download: it signs and POSTs the JSON body, then on 200 streams the reply into
     * filepath. The callback, run on the calling thread, gets err_no 0 on success or the status
     * code otherwise. Exceptions go through downloadFailed.
     */
    public void download(final String httpurl, JSONObject params, final String filepath, final LightRequestCallback callback) {
        if (httpurl == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("err_no", "-1");
                json.put("err_info", "url is null!");
                callback.onResult(json);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResult(null);
            }
            return;
        }
        if (params == null) {
            params = new JSONObject();
        }
        HttpURLConnection conn = null;
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            JSONObject strParams = new JSONObject(params.toString());
            // The signature covers strParams, and the body written below is params. Both carry the
            // same text because strParams is parsed from params.toString().
            String tempurl = getSignatureUrl("POST", httpurl, strParams);
            URLWrapper wrapper = new URLWrapper(tempurl);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");
            headers.put("accept", "application/json");
            headers.put("charset", "UTF-8");
            headers.put("connection", "keep-alive");
            conn = wrapper.openConnection("POST", 5000, 5000, headers, null, true, false, true, true);

            // params was replaced by an empty object above when null, so a body is always written.
            if (null != params) {
                PrintWriter pw = new PrintWriter(conn.getOutputStream());
                byte[] jsondata = params.toString().getBytes();
                pw.write(new String(jsondata, "UTF-8"));
                pw.flush();
                pw.close();
            }

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The parent directory is created first. filepath must contain '/', otherwise
                // substring(0, -1) throws and the failure path reports it.
                File file = new File(filepath.substring(0, filepath.lastIndexOf("/")));
                if (!file.exists()) {
                    file.mkdirs();
                }
                outputStream = new FileOutputStream(filepath);
                inputStream = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            }
            JSONObject json = new JSONObject();
            // err_info is the HTTP status message on success as well.
            json.put("err_no", conn.getResponseCode() == HttpURLConnection.HTTP_OK ? 0 : conn.getResponseCode());
            json.put("err_info", conn.getResponseMessage());
            callback.onResult(json);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            downloadFailed(callback, e);
        } catch (JSONException e) {
            e.printStackTrace();
            downloadFailed(callback, e);
        } catch (IOException e) {
            e.printStackTrace();
            downloadFailed(callback, e);
        } catch (Exception e) {
            e.printStackTrace();
            downloadFailed(callback, e);
        } finally {
            // The streams close in finally, so a partial file is still closed when the copy fails.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Reports a failure as err_no -1 with the exception message as err_info.
     */
    private static void downloadFailed(LightRequestCallback callback, Exception e) {
        JSONObject errjson = new JSONObject();
        try {
            errjson.put("err_no", -1);
            errjson.put("err_info", e.getMessage());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        callback.onResult(errjson);
    }

    /**
     * 检查domain有效性
     */
    public static boolean checkDomainValid(String domain) {
        // A null or empty domain is always rejected. With no whitelist every other domain passes,
        // and otherwise only an exact, case-sensitive match passes.
        if (!TextUtils.isEmpty(domain)) {
            if (H5_DOMAIN_WHITE_LIST != null) {
                return H5_DOMAIN_WHITE_LIST.contains(domain);
            }
            return true;
        }
        return false;
    }

    /**
     * Flag-based download with the same config and token checks as request. The blocking download
     * runs on worker threads in three paths, and on the caller's thread when config and token are
     * already valid.
     */
    public void download(final String flag, final String api, final String filepath, JSONObject params, final LightRequestCallback callback) {
        if (params == null) {
            params = new JSONObject();
        }
        try {
            final JSONObject strParams = new JSONObject(params.toString());
            strParams.put("appId", AppConfig.getAppId());
            strParams.put("appVersion", getAppVersionNumber());
            strParams.put("udid", getDeviceUUID());
            if (!isConfigUpdated()) {
                // getConfig's callback already runs on a background thread, and a further thread
                // is started for the blocking download.
                getConfig(new LightRequestCallback() {
                    @Override
                    public void onResult(JSONObject result) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                download(getFlagServer(flag) + api, strParams, filepath, callback);
                            }
                        }).start();

                    }
                });
            } else if (checkTokenValid() == 2) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().syncGetToken("");
                        download(getFlagServer(flag) + api, strParams, filepath, callback);
                    }
                }).start();
            } else if (checkTokenValid() == 1) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().syncGetToken("refresh_token");
                        download(getFlagServer(flag) + api, strParams, filepath, callback);
                    }
                }).start();
            } else {
                // The fast path blocks the calling thread until the file is written.
                download(getFlagServer(flag) + api, strParams, filepath, callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(null);
        }
    }


    /**
     * Flag-based GET. Unlike request it does not add appId to the params, because getSignatureUrl
     * already puts appId in the query. A JSONException while copying ends without a callback.
     */
    public void requestGet(final String flag, final String api, JSONObject json, LightRequestCallback callback) {
        if (json == null) {
            json = new JSONObject();
        }
        final JSONObject strParams;
        try {
            strParams = new JSONObject(json.toString());
            strParams.put("appVersion", getAppVersionNumber());
            strParams.put("udid", getDeviceUUID());
            // The first two paths (no config, no token) use getWithCheck, which retries once after
            // an expired-token reply. The refresh and valid paths call get directly without that
            // retry.
            if (!isConfigUpdated()) {
                getConfig(new LightRequestCallback() {
                    @Override
                    public void onResult(JSONObject result) {
                        URL url = null;
                        try {
                            url = new URL(getFlagServer(flag) + api);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        getWithCheck(url, strParams, callback);
                    }
                });
            } else if (checkTokenValid() == 2) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().syncGetToken("");
                        URL url = null;
                        try {
                            url = new URL(getFlagServer(flag) + api);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        getWithCheck(url, strParams, callback);
                    }
                }).start();
            } else if (checkTokenValid() == 1) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().syncGetToken("refresh_token");
                        URL url = null;
                        try {
                            url = new URL(getFlagServer(flag) + api);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        get(url, strParams, callback);
                    }
                }).start();
            } else {
                // If the URL is malformed it stays null, and get reports err_no "-1"
                // synchronously.
                URL url = null;
                try {
                    url = new URL(getFlagServer(flag) + api);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                get(url, strParams, callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asynchronous signed GET. The params become the query string, and the reply is parsed as
     * JSON. With no network, or on I/O failure, the task returns null and the callback is not
     * called.
     */
    private void get(final URL getUrl, JSONObject params, final LightRequestCallback callback) {
        if (getUrl == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("err_no", "-1");
                json.put("err_info", "url is null!");
                callback.onResult(json);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResult(null);
            }

            return;
        }

        if (params == null) {
            params = new JSONObject();
        }
        final JSONObject eParams = params;
        // params must hold at least one key, so that doInBackground finds an '&' to trim after
        // appending the pairs.
        final String url = getUrl.toString() + "?";
        new AsyncTask<Object, Void, TaskResult>() {

            @Override
            protected TaskResult doInBackground(Object... params) {
                String url = (String) params[0];
                LightRequestCallback callback = (LightRequestCallback) params[1];
                JSONObject json = (JSONObject) params[2];

                TaskResult tempTaskResult = new TaskResult();
                //无网直接返回
                if (!NetworkManager.getInstance().isNetworkConnected()) {
                    // Returning null skips onPostExecute's callback, so no result is delivered
                    // when offline.
                    return null;
                }

                HttpURLConnection urlConnection = null;
                try {
                    // Pairs are appended unencoded, in the JSONObject's key order. getSignatureUrl
                    // sorts them afterwards for signing.
                    if (json != null) {
                        Iterator<?> it = json.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            String value = json.optString(key);
                            url += key + "=" + value + "&";
                        }
                    }
                    url = url.substring(0, url.lastIndexOf("&"));
                    // As GET, the body is not part of the signed text. getSignatureJson includes
                    // it only for "POST".
                    String tempurl = getSignatureUrl("GET", url, json);
                    URLWrapper wrapper = new URLWrapper(tempurl);
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Charset", "UTF-8");
                    urlConnection = wrapper.openConnection("GET", 5000, null, headers, null, true, null, null, null);
                    urlConnection.connect();

                    //success
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK || urlConnection.getResponseCode() == HttpURLConnection.HTTP_CREATED) {
                        // 200 and 201 are treated as success. A body that is not JSON becomes
                        // err_no (status) and err_info (status message) rather than the raw text.
                        InputStream is = urlConnection.getInputStream();
                        BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        String inputLine = null;
                        StringBuffer buffer = new StringBuffer();
                        while (((inputLine = in.readLine()) != null)) {
                            buffer.append(inputLine);
                        }

                        String result = buffer.toString();
                        JSONObject backjson;
                        try {
                            backjson = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            backjson = new JSONObject();
                            try {
                                backjson.put("err_no", urlConnection.getResponseCode());
                                backjson.put("err_info", urlConnection.getResponseMessage());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        tempTaskResult.result = backjson;
                        tempTaskResult.callback = callback;
                        is.close();
                    } else {
                        JSONObject errjson = new JSONObject();
                        try {
                            errjson.put("err_no", urlConnection.getResponseCode());
                            errjson.put("err_info", urlConnection.getResponseMessage());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        tempTaskResult.result = errjson;
                        tempTaskResult.callback = callback;
                    }
                } catch (UnsupportedEncodingException e) {
                    // Encoding and I/O errors also return null, so the caller gets no callback.
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                return tempTaskResult;
            }

            // Runs on the UI thread and passes the result on only when a TaskResult with a
            // callback came back.
            @Override
            protected void onPostExecute(TaskResult taskResult) {
                super.onPostExecute(taskResult);
                if (taskResult != null) {
                    if (taskResult.callback != null) {
                        taskResult.callback.onResult(taskResult.result);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, callback, eParams);
    }

    /**
     * 获得应用版本号
     */
    private static String getAppVersionNumber() {
        // The version is fetched once and reused. An empty value is looked up again on the next
        // call.
        if (TextUtils.isEmpty(APP_VERSION)) {
            APP_VERSION = AppConfig.getAppVersionNumber();
        }
        return APP_VERSION;
    }

    /**
     * Builds the text METHOD&encoded-path[&body]&encoded-sorted-query and returns its HMAC-SHA1,
     * keyed by appkey followed by "&". For a POST to "/p" with body {"a":1}, the text is POST, the
     * encoded "/p", the raw JSON body and the encoded query, joined by '&'.
     */
    private static String getSignatureJson(String method, String url, String json, String param, String appkey) {
        if (method == null) {
            method = "POST";
        }
        StringBuffer basestr = new StringBuffer();
        basestr.append(method.toUpperCase());
        basestr.append("&");
        basestr.append(EncodingUtil.percentEncode(url));
        // The body is included only when method is exactly "POST". A lowercase "post" is
        // upper-cased in the text but does not include the body.
        if (method.equals("POST") && json != null) {
            basestr.append("&" + json);
        }
        basestr.append("&");
        basestr.append(EncodingUtil.percentEncode(param));
        LogUtils.d(Tag, "getSignature text: " + basestr.toString());
        // The trailing '&' after the key is always added, so the server must compute the HMAC with
        // the same key form.
        String signstr = EncryptUtils.hmacSHA1(basestr.toString(), appkey + "&");
        LogUtils.d(Tag, "getSignature signSHA1: " + signstr);
        return signstr;
    }

    /**
     * Returns the license appKey, or "" when no license was loaded.
     */
    public String getAppKey() {
        return APP_KEY;
    }

    public String getLightId() {
        return LIGHT_ID;
    }

}
