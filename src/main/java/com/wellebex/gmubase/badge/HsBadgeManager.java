/*
 * Keeps red-dot badge data and draws or removes badges on registered views as activities resume.
 * initBadgeManager must run first: it registers the instance for activity lifecycle callbacks and
 * loads cached data from serialized files. It then makes sure the static data and config map exist
 * and posts a server request whose reply lands in mRedPointDataHandler. A reply with a new version
 * rebuilds the BadgeData and the id-to-BadgeConfig map that all static methods share. Each
 * activity pause writes both back to disk.
 */
package com.wellebex.gmubase.badge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.wellebex.gmubase.manager.AppConfig;
import com.wellebex.gmubase.manager.HybridCore;
import com.wellebex.gmubase.network.HttpManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HsBadgeManager implements Application.ActivityLifecycleCallbacks{

    static final String BADGE_INFO_FILE = "badge_info_file";
    static final String BADGE_CONFIG_FILE = "badge_config_file";
    /**
     * Resolved when the class loads, so HybridCore must already hold a Context by then.
     */
    private static final String ABSOLUTE_PATH = HybridCore.getInstance().getContext().getFilesDir().getAbsolutePath()+"/";


    // QII 服务
    // 170001 红点数据接口
    private final static String QII_SERVICE_REDPOINT_INFO = "170001";
    private static final String KEY_JSON_DATA = "data";
    private static final String KEY_JSON_VERSION = "version";
    private static final String KEY_BADGE_CONFIG = "badge_config";
    private static final String KEY_PATH = "path";
    private static final String KEY_JSON_STYLE = "style";
    private static final String KEY_VALUE = "value";

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that first loads
     * this class; server replies arrive here as msg.obj.
     */
    static Handler mRedPointDataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 解析收到的数据，版本有变化时重新加载到内存
            if(!(msg.obj instanceof JSONObject)) {
                return;
            }
            JSONObject response = (JSONObject) msg.obj;
            if(!response.has(KEY_JSON_DATA)) {
                return;
            }

            JSONObject dataJson = response.optJSONObject(KEY_JSON_DATA);
            if(dataJson == null || !dataJson.has(KEY_JSON_VERSION)) {
                return;
            }
            // 版本未变化，不需要更新
            if(sBadgeInfo != null && sBadgeInfo.version == dataJson.optInt(KEY_JSON_VERSION)) {
                return;
            }

            // The new BadgeData replaces the old one. sBadgeConfigMap is cleared, so config nodes
            // are rebuilt from the new tree.
            sBadgeInfo = new BadgeData();
            sBadgeConfigMap.clear();
            // 解析 tree
            sBadgeInfo.version = dataJson.optInt(KEY_JSON_VERSION);
            JSONArray tree = dataJson.optJSONArray(KEY_BADGE_CONFIG);
            // A missing or empty tree still replaces the old data, leaving no badges and an empty
            // config map.
            if(tree == null || tree.length() == 0) {
                sBadgeInfo.stamps = new BadgeItem[0];
                return;
            }
            int len = tree.length();
            sBadgeInfo.stamps = new BadgeItem[len];
            for(int i = 0; i < len; i++) {
                BadgeItem item = new BadgeItem();
                sBadgeInfo.stamps[i] = item;
                JSONObject jo = tree.optJSONObject(i);
                // Missing keys become empty strings through optString; parseConfig later skips an
                // item whose path is empty.
                item.path = jo.optString(KEY_PATH);
                item.style = jo.optString(KEY_JSON_STYLE);
                item.value = jo.optString(KEY_VALUE);

            }

            parseConfig();
        }
    };

    // 保存内存中的红点数据
    static BadgeData sBadgeInfo;

    // config 配置数据
    static HashMap<String, BadgeConfig> sBadgeConfigMap;

    // 单例模式实现
    private static HsBadgeManager sInstance;
    public HsBadgeManager() {
        mBadgeViews = new HashMap<>();
        mBadgeViewMaps = new HashMap<>();
        sHandler = new Handler();
    }

    public static HsBadgeManager getInstance() {
        if(sInstance == null) {
            sInstance = new HsBadgeManager();
        }
        return sInstance;
    }



    HashMap<Activity, ArrayList<HsBadgeViewProtocol>> mBadgeViews;
    HashMap<String, HsBadgeViewProtocol> mBadgeViewMaps;

    // 加载本地缓存数据
    static void loadLocalBadgeData() {
        // Any exception is logged and swallowed, leaving whatever was read so far; when the info
        // file is missing, the config file is not read at all.
        try {
            // 加载数据
            File badgeFile = new File(ABSOLUTE_PATH + BADGE_INFO_FILE);
            if (!badgeFile.exists()) {
                return;
            }
            FileInputStream badgeInfoStream = new FileInputStream(badgeFile);
            try {
                ObjectInputStream badgeInfoInput = new ObjectInputStream(badgeInfoStream);
                sBadgeInfo = (BadgeData) badgeInfoInput.readObject();
                badgeInfoInput.close();
            } finally {
                badgeInfoStream.close();
            }

            File badgeConfigFile = new File(ABSOLUTE_PATH + BADGE_CONFIG_FILE);
            if (!badgeConfigFile.exists()) {
                return;
            }
            FileInputStream configStream = new FileInputStream(badgeConfigFile);
            try {
                ObjectInputStream configInput = new ObjectInputStream(configStream);
                // Only the HashMap type is checked here; its values are assumed to be BadgeConfig.
                sBadgeConfigMap = (HashMap<String, BadgeConfig>) configInput.readObject();
                configInput.close();
            } finally {
                configStream.close();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 确保红点数据不为空
    private static void ensureBadgeData() {
        if (sBadgeInfo == null) {
            sBadgeInfo = new BadgeData();
        }

        if (sBadgeConfigMap == null) {
            sBadgeConfigMap = new HashMap<>();
        }
    }

    private static void loadServerBadgeData() throws IOException {
        try {
            // The app is named by its id in src; the result comes back asynchronously through
            // mRedPointDataHandler, and a JSONException is only logged.
            JSONObject paramJson = new JSONObject();

            paramJson.put("src", AppConfig.getAppId());
            HttpManager.sendPost(QII_SERVICE_REDPOINT_INFO, paramJson, mRedPointDataHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void saveBadgeData(String path, Object obj) {
        File file = new File(path);
        // The old file is deleted first, so saving null leaves no file and the next load finds
        // nothing cached.
        if (file.exists()){
            file.delete();
        }

        if(obj == null) {
            return;
        }

        try{
            FileOutputStream out = new FileOutputStream(file);
            try {
                ObjectOutputStream objOut = new ObjectOutputStream(out);
                objOut.writeObject(obj);
                objOut.flush();
                objOut.close();
            } finally {
                out.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    static void parseConfig() {
        if(sBadgeInfo.stamps == null) {
            return;
        }
        for(BadgeItem item : sBadgeInfo.stamps) {
            if(TextUtils.isEmpty(item.path)) {
                continue;
            }
            String[] realPathSplit = item.path.split("/");
            BadgeConfig parent = null;
            for(int i = realPathSplit.length - 1; i >= 0; i--) {
                BadgeConfig config = newBadgeConfig(realPathSplit[i]);
                config.badgeItem = item;
                if(parent != null) {
                    parent.parent = config;
                    config.childCount++;
                }
                parent = config;
            }
        }
    }

    /**
     * Ids are global across paths, so the same segment name in two paths maps to one shared node.
     */
    static BadgeConfig newBadgeConfig(String id) {
        if(sBadgeConfigMap.containsKey(id)) {
            return sBadgeConfigMap.get(id);
        }
        BadgeConfig config = new BadgeConfig();
        config.id = id;
        sBadgeConfigMap.put(id, config);
        return config;
    }

    /**
     * When the activity has no list, a new empty list is returned without being stored, so callers
     * get no null, but adding to that list registers nothing.
     */
    ArrayList<HsBadgeViewProtocol> getBadgeViews(Object key) {
        ArrayList<HsBadgeViewProtocol> list = mBadgeViews.get(key);
        if(list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    private void refreshBadge(Activity key) {
        ArrayList<HsBadgeViewProtocol> views = getBadgeViews(key);
        for (HsBadgeViewProtocol view : views) {
            showBadge(view);
        }
    }
    private void showBadge(HsBadgeViewProtocol view) {
        BadgeConfig config = sBadgeConfigMap.get(view.getBadgeId());
        if(config == null) {
            return;
        }

        // A node with no children that is marked touched has its badge removed; any other node is
        // drawn after 200 ms on sHandler. Views that do not custom-draw are left alone either way,
        // and ids missing from the map are ignored.
        if(config.childCount == 0 && config.isTouch) {
            if (view.isCustomDrawBadge()) {
                view.removeBadge();
            }
        } else {
            if (view.isCustomDrawBadge()) {
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.drawBadge(config.badgeItem);
                    }
                }, 200);
            }
        }
    }

    Handler sHandler;
    /**
     * Serializable so it can be written to and read from the badge info file; its version decides
     * whether a server reply replaces it.
     */
    public static class BadgeData implements Serializable{
        public int version;
        public BadgeItem[] stamps;
    }

    /**
     * parent points toward the start of the path, and childCount counts the deeper segments that
     * name this node as parent; showBadge treats zero as a leaf.
     */
    public static class BadgeConfig implements Serializable{
        public String id;
        public BadgeConfig parent;
        public BadgeItem badgeItem;
        public boolean isTouch;
        public int childCount;
    }

    public static class BadgeItem implements Serializable{
        public String path;
        public String value;

        public String style;
        public HsBadgeStyle getStyle() {
            // 默认为 STR
            if(TextUtils.isEmpty(style)) {
                style = "STR";
            }
            style = style.toUpperCase();
            return HsBadgeStyle.valueOf(style);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume redraws every badge view registered for that activity.
        refreshBadge(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Each pause writes both the data and the config map, so the files hold the in-memory
        // state as of the last pause.
        saveBadgeData(ABSOLUTE_PATH + BADGE_INFO_FILE, sBadgeInfo);
        saveBadgeData(ABSOLUTE_PATH + BADGE_CONFIG_FILE, sBadgeConfigMap);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the activity's view list and removes each of its views from the id-keyed map.
        ArrayList<HsBadgeViewProtocol> views = getBadgeViews(activity);
        mBadgeViews.remove(activity);
        if(views == null || views.size() == 0) {
            return;
        }
        for (HsBadgeViewProtocol view : views) {
            mBadgeViewMaps.remove(view.getBadgeId());
        }
    }

    public static void initBadgeManager(final Activity activity){
        try {
            // Always makes a fresh instance, replacing any that getInstance created earlier, and
            // registers that new one for lifecycle callbacks.
            sInstance = new HsBadgeManager();
            activity.getApplication().registerActivityLifecycleCallbacks(sInstance);
            loadLocalBadgeData();
            ensureBadgeData();
            // ensureBadgeData must run before this call, because the reply handler clears
            // sBadgeConfigMap and compares against sBadgeInfo.
            loadServerBadgeData();
            ensureBadgeData();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
