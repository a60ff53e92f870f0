package com.wellebex.gmubase.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellebex.gmubase.Interface.ILightStorageManager.Scope_type;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 框架核心：上下文、页面管理、内存配置与轻应用数据存储
 * 持久数据按范围保存：Component为每个页面(不含参数的url)一份，Component_global为所有页面共享一份
 */
public class HybridCore {

	private static HybridCore sInstance;
	private Context mContext;
	private final PageManager mPageManager = new PageManager();
	private final ConcurrentHashMap<String, String> mMemoryConfig = new ConcurrentHashMap<String, String>();

	public static synchronized HybridCore getInstance() {
		if (sInstance == null) {
			sInstance = new HybridCore();
		}
		return sInstance;
	}

	public void init(Context context) {
		if (mContext == null) {
			mContext = context.getApplicationContext();
		}
	}

	public Context getContext() {
		return mContext;
	}

	public PageManager getPageManager() {
		return mPageManager;
	}

	public void writeMemoryConfig(String key, String value) {
		mMemoryConfig.put(key, value);
	}

	public Object readMemoryConfig(String key) {
		return mMemoryConfig.get(key);
	}

	public void deleteMemoryConfig(String key) {
		mMemoryConfig.remove(key);
	}

	public synchronized void writeObject(String key, Object value, boolean encrypted, Scope_type scope, String bundleUrl) throws JSONException {
		JSONObject data = readScope(scope, bundleUrl);
		data.put(key, value);
		saveScope(scope, bundleUrl, data);
	}

	public synchronized Object readObject(String key, Scope_type scope, String bundleUrl) {
		return readScope(scope, bundleUrl).opt(key);
	}

	public synchronized void deleteConfig(String key, Scope_type scope, String bundleUrl) {
		JSONObject data = readScope(scope, bundleUrl);
		data.remove(key);
		saveScope(scope, bundleUrl, data);
	}

	public synchronized boolean clearScopeData(Scope_type scope, String bundleUrl) {
		return prefs().edit().remove(scopeKey(scope, bundleUrl)).commit();
	}

	public synchronized JSONObject getScopeData(Scope_type scope, String bundleUrl) throws JSONException {
		JSONObject data = readScope(scope, bundleUrl);
		JSONObject info = new JSONObject();
		info.put("keys", data.names() != null ? data.names() : new org.json.JSONArray());
		info.put("count", data.length());
		info.put("size", data.toString().length());
		return info;
	}

	private SharedPreferences prefs() {
		return mContext.getSharedPreferences("light_storage", Context.MODE_PRIVATE);
	}

	private String scopeKey(Scope_type scope, String bundleUrl) {
		if (scope == Scope_type.Component_global || bundleUrl == null) {
			return scope.name();
		}
		return scope.name() + ":" + bundleUrl.replaceAll("[?#].*$", "");
	}

	private JSONObject readScope(Scope_type scope, String bundleUrl) {
		try {
			return new JSONObject(prefs().getString(scopeKey(scope, bundleUrl), "{}"));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	private void saveScope(Scope_type scope, String bundleUrl, JSONObject data) {
		prefs().edit().putString(scopeKey(scope, bundleUrl), data.toString()).commit();
	}
}
