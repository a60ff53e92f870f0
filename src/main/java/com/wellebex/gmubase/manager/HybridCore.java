/*
 * Process-wide core of the framework: it holds the application Context, the PageManager, an
 * in-memory string map and the persistent light storage. Persistent values live in one
 * SharedPreferences file, with one JSON object per scope key. Each write reads the whole object,
 * changes it and commits it back, and the synchronized methods keep these steps from interleaving.
 * init must run before any storage call, since prefs uses the stored Context.
 */
package com.wellebex.gmubase.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.wellebex.gmubase.Interface.ILightStorageManager.Scope_type;

import java.security.SecureRandom;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 框架核心：上下文、页面管理、内存配置与轻应用数据存储
 * 持久数据按范围保存：Component为每个页面(不含参数的url)一份，Component_global为所有页面共享一份
 */
public class HybridCore {

	private static final String STORAGE_KEY = "YOUR_STORAGE_KEY";
	private static final String ENCRYPTED = "encrypted:";
	private static HybridCore sInstance;
	private Context mContext;
	private final PageManager mPageManager = new PageManager();
	/**
	 * Held only in memory and lost when the process ends; it is separate from the
	 * SharedPreferences storage.
	 */
	private final ConcurrentHashMap<String, String> mMemoryConfig = new ConcurrentHashMap<String, String>();

	public static synchronized HybridCore getInstance() {
		if (sInstance == null) {
			sInstance = new HybridCore();
		}
		return sInstance;
	}

	public void init(Context context) {
		// Only the application Context is kept, so an Activity passed in is not held.
		mContext = context.getApplicationContext();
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
		// An encrypted value is first turned into JSON text, a String being quoted, so that
		// readObject can restore its type with JSONTokener; for example the number 5 reads back as
		// Integer 5, and the string "5" reads back as a String.
		data.put(key, encrypted ? ENCRYPTED + cipher(Cipher.ENCRYPT_MODE, value instanceof String ? JSONObject.quote((String) value) : JSONObject.wrap(value).toString()) : value);
		saveScope(scope, bundleUrl, data);
	}

	public synchronized Object readObject(String key, Scope_type scope, String bundleUrl) {
		// opt gives null for a missing key.
		Object value = readScope(scope, bundleUrl).opt(key);
		if (value instanceof String && ((String) value).startsWith(ENCRYPTED)) {
			try {
				return new JSONTokener(cipher(Cipher.DECRYPT_MODE, ((String) value).substring(ENCRYPTED.length()))).nextValue();
			} catch (JSONException e) {
				// Decrypted text that is not valid JSON yields null; a failed decryption instead
				// throws IllegalStateException from cipher.
				return null;
			}
		}
		return value;
	}

	/** 加密存储的值：AES-GCM，密文前12字节为IV，Base64编码 */
	private static String cipher(int mode, String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			SecretKeySpec key = new SecretKeySpec(STORAGE_KEY.getBytes("UTF-8"), "AES");
			if (mode == Cipher.ENCRYPT_MODE) {
				// Each write draws a fresh random 12-byte IV, so the same value encrypts
				// differently every time; the IV is stored ahead of the ciphertext for decryption.
				byte[] iv = new byte[12];
				new SecureRandom().nextBytes(iv);
				cipher.init(mode, key, new GCMParameterSpec(128, iv));
				byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
				byte[] out = new byte[12 + body.length];
				System.arraycopy(iv, 0, out, 0, 12);
				System.arraycopy(body, 0, out, 12, body.length);
				return Base64.encodeToString(out, Base64.NO_WRAP);
			}
			byte[] in = Base64.decode(text, Base64.NO_WRAP);
			cipher.init(mode, key, new GCMParameterSpec(128, in, 0, 12));
			// The IV is read from the first 12 bytes, and the rest is the ciphertext with its
			// 128-bit tag; if any byte has changed, doFinal throws.
			return new String(cipher.doFinal(in, 12, in.length - 12), "UTF-8");
		} catch (Exception e) {
			// Every crypto failure, tampered data included, surfaces as an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	public synchronized void deleteConfig(String key, Scope_type scope, String bundleUrl) {
		JSONObject data = readScope(scope, bundleUrl);
		data.remove(key);
		saveScope(scope, bundleUrl, data);
	}

	public synchronized boolean clearScopeData(Scope_type scope, String bundleUrl) {
		// Removes the scope's whole JSON entry at once; commit writes synchronously and returns
		// whether it succeeded.
		return prefs().edit().remove(scopeKey(scope, bundleUrl)).commit();
	}

	public synchronized JSONObject getScopeData(Scope_type scope, String bundleUrl) throws JSONException {
		JSONObject data = readScope(scope, bundleUrl);
		JSONObject info = new JSONObject();
		// names() is null for an empty object, so an empty array stands in; size is the character
		// length of the JSON text, e.g. {"a":1} gives 7.
		info.put("keys", data.names() != null ? data.names() : new org.json.JSONArray());
		info.put("count", data.length());
		info.put("size", data.toString().length());
		return info;
	}

	private SharedPreferences prefs() {
		return mContext.getSharedPreferences("light_storage", Context.MODE_PRIVATE);
	}

	private String scopeKey(Scope_type scope, String bundleUrl) {
		// Global scope, or a null bundleUrl, uses a single key named after the scope, so Component
		// data stored without a url is shared by all such callers.
		if (scope == Scope_type.Component_global || bundleUrl == null) {
			return scope.name();
		}
		// The query and fragment are cut off so that one page keeps the same data whatever its
		// parameters; e.g. page.js?id=3#top under Component gives the key Component:page.js.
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
