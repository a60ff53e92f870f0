package com.wellebex.gmubase.manager;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.wellebex.gmubase.utils.GmuUtils;
import com.wellebex.gmubase.utils.ImageTool;
import com.wellebex.gmubase.utils.SharedPreferencesManager;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HLAppTabBarManager {

    private static HLAppTabBarManager mInstance;

    public static final String LOCAL_UESD_CONFIG_MAP = "local_uesd_config_map";
    public static final String JSAPI_APP_LOCAL_CACHED_CONFIG_MAP = "jsapi_app_local_cached_config_map";
    public static final String JSAPI_APP_LOCAL_UESD_CONFIG_Array = "jsapi_app_local_used_config_map";
    public static JSONArray JsApiTempConfig;

    private JSONArray currentTabArray = new JSONArray();//当前menus数组

    private Map<String, String> JsapiAppLocalCachedConfigMap = new HashMap<>(); //key为离线配置版本
    private String OfflineConfigVersion = "";


    private final int MAX_TAB_COUNT = 5;

    public HLAppTabBarManager() {
    }

    private void init() {

        String configStr = SharedPreferencesManager.getStringPreferenceSaveValue(JSAPI_APP_LOCAL_CACHED_CONFIG_MAP);
        JsapiAppLocalCachedConfigMap = (HashMap<String, String>) transStringToMap(configStr);

        if (JsapiAppLocalCachedConfigMap == null) {
            JsapiAppLocalCachedConfigMap = new HashMap<>();
        }
        //普通app的gmu离线包版本
        String usedConfigStr = SharedPreferencesManager.getStringPreferenceSaveValue(LOCAL_UESD_CONFIG_MAP);
        if (TextUtils.isEmpty(usedConfigStr)) {
            OfflineConfigVersion = "app" + "-" + "noPck-0.0.0";
        } else {
            HashMap<String, String> local_uesd_map = (HashMap<String, String>) transStringToMap(usedConfigStr);
            JSONObject usedConfig = null;
            try {
                usedConfig = new JSONObject(local_uesd_map.get("usedConfig"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (usedConfig != null) {
                OfflineConfigVersion = "app" + "-" + usedConfig.optString("gmuConfVersion");
            }
        }

        String arraystr = JsapiAppLocalCachedConfigMap.get(OfflineConfigVersion);

        try {
            if (!TextUtils.isEmpty(arraystr)) {
                currentTabArray = new JSONArray(arraystr);
            } else {
                currentTabArray = GmuManager.getInstance().getMainGmuConfig().getMainMenus();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static synchronized HLAppTabBarManager getInstance() {

        if (mInstance == null) {
            mInstance = new HLAppTabBarManager();
            mInstance.init();
        }
        return mInstance;
    }

    //增加tabbar至currentTabArray
    public void insertItem(JSONObject item, IAppTabBarCall ncb) {
        int index = item.optInt("index");
        JSONObject gmuMenuItem = parseToGmuMenus(item, index);
        try {
            if (index == -1) {//插到末尾
                if (currentTabArray.length() >= MAX_TAB_COUNT) {
                    if (ncb != null) {
                        ncb.fail("Tab数量已达上限");
                    }
                    return;
                }
                currentTabArray.put(gmuMenuItem);
            } else {
                if (index > currentTabArray.length()) {
                    if (ncb != null) {
                        ncb.fail("[index]超出有效范围");
                    }
                    return;
                } else {
                    if (currentTabArray.length() >= MAX_TAB_COUNT) {
                        if (ncb != null) {
                            ncb.fail("Tab数量已达上限");
                        }
                        return;
                    }

                    JSONArray oldMenusArray = currentTabArray;
                    JSONArray newMenusArray = new JSONArray();
                    int i;
                    for (i = 0; i < index; i++) {
                        newMenusArray.put(oldMenusArray.getJSONObject(i));
                    }
                    newMenusArray.put(gmuMenuItem);
                    for (; i < oldMenusArray.length(); i++) {
                        newMenusArray.put(oldMenusArray.getJSONObject(i));
                    }
                    currentTabArray = newMenusArray;
                }
            }

            if (ncb != null) {
                ncb.success();
            }
        } catch (Exception e) {
            if (ncb != null) {
                ncb.fail(e.getMessage());
            }
        }
    }

    //从currentTabArray删除tabbar
    public void removeItem(int index, IAppTabBarCall ncb) {
        try {
            if (index == -1) {
                if (currentTabArray.length() <= 1) {
                    if (ncb != null) {
                        ncb.fail("Tab数量已达下限");
                    }
                    return;
                }
                currentTabArray.remove(currentTabArray.length() - 1);
            } else {
                if (index < 0 || index >= MAX_TAB_COUNT) {
                    if (ncb != null) {
                        ncb.fail("[index]超出有效范围");
                    }
                    return;
                }
                if (index > currentTabArray.length() - 1) {
                    if (ncb != null) {
                        ncb.fail("[index]超出有效范围");
                    }
                    return;
                }

                if (currentTabArray.length() <= 1) {
                    if (ncb != null) {
                        ncb.fail("Tab数量已达下限");
                    }
                    return;
                }

                currentTabArray.remove(index);
            }

            if (ncb != null) {
                ncb.success();
            }
        } catch (Exception e) {
            if (ncb != null) {
                ncb.fail(e.getMessage());
            }
        }
    }

    public void clearTabArray() {

        int len = currentTabArray.length();
        for (int index = 1; index <= len; index++) {
            currentTabArray.remove(0);
        }
    }

    public void revert(IAppTabBarCall ncb) {

        currentTabArray = getMainMenus();

        if (ncb != null) {
            ncb.success();
        }

    }

    public void update(boolean isDirectRefresh, boolean isBridgeOfflineUpdate, IAppTabBarCall ncb) {

        try {

            if (currentTabArray.length() == 0) {
                if (ncb != null) {
                    ncb.fail("Tab数量已达下限");
                }
                return;
            }

            if (currentTabArray.length() > MAX_TAB_COUNT) {
                if (ncb != null) {
                    ncb.fail("Tab数量已达上限");
                }
                return;
            }

            //写入缓存
            JsapiAppLocalCachedConfigMap.put(OfflineConfigVersion, currentTabArray instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) currentTabArray) : currentTabArray.toString());
            if (isDirectRefresh) {
                if (isBridgeOfflineUpdate) {
                    JsApiTempConfig = currentTabArray;
                } else {
                    SharedPreferencesManager.setPreferenceValue(JSAPI_APP_LOCAL_CACHED_CONFIG_MAP, transMapToString(JsapiAppLocalCachedConfigMap));
                    SharedPreferencesManager.setPreferenceValue(JSAPI_APP_LOCAL_UESD_CONFIG_Array, currentTabArray instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) currentTabArray) : currentTabArray.toString());
                }

                // 更新 tab 生效（比如使小程序离线配置回退到主离线配置）
                if (HybridCore.getInstance().isMiniAppMode()) {
                    HybridCore.getInstance().exitXUIMode();
                }
                if (GmuManager.getInstance() != null) {
                    GmuManager.getInstance().restartOfflineGMU();
                }
            } else {
                //更新缓存 tab 不会生效
                SharedPreferencesManager.setPreferenceValue(JSAPI_APP_LOCAL_CACHED_CONFIG_MAP, transMapToString(JsapiAppLocalCachedConfigMap));
                SharedPreferencesManager.setPreferenceValue(JSAPI_APP_LOCAL_UESD_CONFIG_Array, currentTabArray instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) currentTabArray) : currentTabArray.toString());
            }

            if (ncb != null) {
                ncb.success();
            }
        } catch (Exception e) {
            if (ncb != null) {
                ncb.fail(e.getMessage());
            }
        }
    }


    /**
     * gmu接收的只是gmuConf下main.json中的menus数组，包含action和title,icon和icon_sel即可，提供title和icon给客户端
     *
     * @param item
     * @param index
     * @return
     */
    private JSONObject parseToGmuMenus(JSONObject item, int index) {

        if (index == -1) {
            index = currentTabArray.length();
        }

        JSONObject menuMap = new JSONObject();
        try {

            //1.url to action  String->String
            if (item.has("url")) {
                menuMap.put("action", item.optString("url"));
            }

            //2.text to title  String->String
            if (item.has("text")) {
                menuMap.put("title", item.optString("text"));
            }

            //3.icon
            String icon_url;
            if (item.has("icon") && item.opt("icon") instanceof String) {
                icon_url = item.optString("icon");
            } else {
                icon_url = "menu_" + index;
            }
            String bundleUrl = "";
            if (item.has("bundleurl")) {
                bundleUrl = item.optString("bundleurl");
            }
            String tarIcon = copyIconToGmuIcon(icon_url, bundleUrl);
            menuMap.put("icon", tarIcon);

            //4.selectedIcon -->icon_sel
            String icon_selUrl;
            if (item.has("selectedIcon") && item.opt("selectedIcon") instanceof String) {
                icon_selUrl = item.optString("selectedIcon");
            } else {
                icon_selUrl = "menu_" + index + "_sel";
            }
            menuMap.put("icon_sel", copyIconToGmuIcon(icon_selUrl, bundleUrl));

            //5.jutting style选项
            if (item.has("jutting") && item.opt("jutting") instanceof Boolean && item.optBoolean("jutting")) {
                menuMap.put("style", "jutting");
            }

            //6.juttedPercent
            if (item.has("juttedPercent")) {
                if (item.opt("juttedPercent") instanceof Number) {
                    menuMap.put("juttedPercent", item.optDouble("juttedPercent"));
                } else {
                    menuMap.put("juttedPercent", 3.f / 8);
                }
            } else {//default
                menuMap.put("juttedPercent", 3.f / 8);
            }
        } catch (Exception e) {
        }

        return menuMap;
    }

    /**
     * Map转换成String
     * 键值之间用'分隔，键值对之间用^分隔；值是JSON文本，其中的'和^写成JSON的unicode转义
     */
    public static String transMapToString(Map map) {
        StringBuffer sb = new StringBuffer();
        // 遍历map
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append(entry.getKey().toString()).append("'").append(
                    (null == entry.getValue() ? "" :
                            entry.getValue().toString().replace("'", "\\u0027").replace("^", "\\u005e")))
                    .append(it.hasNext() ? "^" : "");
        }

        return sb.toString();
    }

    /**
     * String转换成Map
     * 键值之间用'分隔，键值对之间用^分隔
     */
    public static Map transStringToMap(String mapString) {
        Map map = new HashMap();
        //通过"^"来解析键值对
        StringTokenizer items = new StringTokenizer(mapString, "^");
        while (items.hasMoreTokens()) {
            //通过"'"来分析成对的键值
            StringTokenizer entry = new StringTokenizer(items.nextToken(), "'");
            map.put(entry.nextToken(),
                    entry.hasMoreTokens() ? entry.nextToken() : null);
        }
        return map;
    }

    /**
     * 读取gmu默认main配置中的menus
     *
     * @return mainMenus
     */
    private JSONArray getMainMenus() {

        JSONObject mainConf = GmuManager.getInstance().loadGmuConfig("main");
        if (mainConf != null) {
            return mainConf.optJSONArray("menus");
        }
        return null;
    }


    /**
     * 将bundleurl对应的本地目录或网络地址下的图片复制到gmu_icon文件夹目录,客户端直接用gmu_icon的图片即可
     *
     * @param icon_url
     */
    private String copyIconToGmuIcon(String icon_url, String bundleurl) {
        String tarloc;

        if (!TextUtils.isEmpty(icon_url)) {
            if (icon_url.startsWith(".")) {
                icon_url = icon_url.substring(1);
            }
            // 去掉开头的斜杠，按相对路径处理
            if (icon_url.startsWith("/")) {
                icon_url = icon_url.substring(1);
            }
        }

        String[] splits = icon_url.split("/");
        String tarName = splits[splits.length - 1];
        String src = null;

        if (!TextUtils.isEmpty(bundleurl)) {
            if (bundleurl.startsWith("http://") || bundleurl.startsWith("https://")) {

                Uri uri = Uri.parse(bundleurl);
                //1.获取图片src
                src = uri.getScheme() + "://" + uri.getAuthority() + "/" + icon_url;
                //2.读成media 并存到本地
                Bitmap bmp = ImageTool.getImageFromUrl(src);

                if (null != bmp) {
                    tarloc = GmuManager.getInstance().getGmuFilePath() + "gmu/gmu_icon/" + tarName;
                    File outputFile = new File(tarloc);
                    try {
                        if (!outputFile.getParentFile().exists()) {
                            outputFile.getParentFile().mkdirs();
                        }
                        if (!outputFile.exists()) {
                            outputFile.createNewFile();
                        }
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputFile));
                        try {
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
                            bos.flush();
                        } finally {
                            bos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }

            } else {
                File bundleFile;
                if (!bundleurl.startsWith("file://")) {
                    bundleFile = new File(bundleurl);
                    if (bundleurl.startsWith("/")) {
                        bundleurl = "file://" + bundleurl;
                    } else {
                        bundleurl = "file:///" + bundleurl;
                    }
                } else {
                    bundleFile = new File(bundleurl.substring(7));
                }
                URL bundletmpUrl;
                try {
                    bundletmpUrl = new URL(bundleurl);

                    if (bundleFile.isDirectory()) {
                        src = bundleFile.getAbsolutePath() + "/" + icon_url;
                    } else {
                        URL imgUrl = new URL(bundletmpUrl, icon_url);
                        src = imgUrl.getPath();
                    }

                    tarloc = GmuManager.getInstance().getGmuFilePath() + "gmu/gmu_icon/" + tarName;
                    GmuUtils.copyFile(src, tarloc);
                } catch (MalformedURLException e) {
                    return "";
                }
            }
        }

        return tarName.endsWith(".png") ? (tarName.substring(0, tarName.lastIndexOf(".png"))) : tarName;
    }

    public interface IAppTabBarCall {
        void success();

        void fail(String errmsg);
    }

}
