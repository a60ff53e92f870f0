package com.wellebex.gmubase.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellebex.gmubase.utils.LogUtils;
import com.wellebex.gmubase.widget.WebPageActivity;
import com.wellebex.jsnative.extend.component.WXWebEx;
import com.wellebex.jsnative.extend.component.WxFragmentComponent;
import com.wellebex.jsnative.extend.module.LightJSBridge;

import org.apache.weex.InitConfig;
import org.apache.weex.WXSDKEngine;
import org.json.JSONObject;

/**
 * 框架入口：初始化(Weex模块与组件的注册)、离线包更新、打开轻应用页面(gmu://jsnative、gmu://web，参数startPage为页面地址)
 */
public class GmuManager {

	private static GmuManager sInstance;
	private final OfflineUpdateManager mOfflineUpdateManager = new OfflineUpdateManager();

	public static synchronized GmuManager getInstance() {
		if (sInstance == null) {
			sInstance = new GmuManager();
		}
		return sInstance;
	}

	public static void initService(Activity activity) {
		HybridCore.getInstance().init(activity);
		WXSDKEngine.initialize(activity.getApplication(), new InitConfig.Builder().build());
		WXSDKEngine.registerModule("LightJSBridge", LightJSBridge.class);
		WXSDKEngine.registerComponent("web", WXWebEx.class);
		WXSDKEngine.registerComponent("fragment", WxFragmentComponent.class);
	}

	public OfflineUpdateManager getOfflineUpdateManager() {
		return mOfflineUpdateManager;
	}

	public GmuConfig parseGmuConfig(String name, String pageid, JSONObject inputParams) {
		return new GmuConfig(name, pageid, inputParams);
	}

	public String getGmuFilePath() {
		return HybridCore.getInstance().getContext().getFilesDir().getAbsolutePath() + "/gmu/";
	}

	public void openGmu(Context context, String url, JSONObject params, Bundle extras) {
		// && binds tighter than ||, so this rejects any other url, and also a null params even
		// when the url is valid.
		if (!"gmu://jsnative".equals(url) && !"gmu://web".equals(url) || params == null) {
			LogUtils.e("GmuManager", "can't open " + url + " " + params);
			return;
		}
		HybridCore.getInstance().init(context);
		// optString with a null default leaves startPage null when params has no such key, and
		// that null is passed to allowPage and the intent.
		String startPage = params.optString("startPage", null);
		JSAPIManager.getInstance().allowPage(startPage);
		Intent intent = new Intent(context, WebPageActivity.class);
		intent.putExtra("startPage", startPage);
		intent.putExtra("pageid", params.optString("id", null));
		intent.putExtra("bundle_key_gmu_input_params", params.toString());
		if (extras != null) {
			// Caller extras go in last, so they replace startPage, pageid or the params text if
			// they use the same keys.
			intent.putExtras(extras);
		}
		if (!(context instanceof Activity)) {
			// Android requires NEW_TASK to start an activity from a non-Activity Context, and
			// throws without it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
