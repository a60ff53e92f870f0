/*
 * Opens the screen behind each home function. Most jump methods build a URL, often with the user's
 * login id and tokens appended by appendUserParams. They pass it with a title in a Bundle to an
 * activity through openDefaultActivityNotClose. jumpToCWFX and jumpToYTSJZX add a time-based MD5
 * appKey in openDataCenter. jumpToYYXT first fetches a version over HTTP and opens the page only
 * if that succeeds. jumpToAQYH opens a GMU page whose start URL comes from FuncListUtils.
 */
package com.erp.wczd.utils;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.erp.wczd.ProxyApplication;
import com.erp.wczd.model.HawkeyeVersionModel;
import com.erp.wczd.model.SecondLevelFuncModel;
import com.erp.wczd.model.UserInfoModel;
import com.erp.wczd.ui.activity.BaseActivity;
import com.erp.wczd.ui.activity.OAWebViewActivity_;
import com.erp.wczd.ui.activity.SecondLevelActivity_;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity_;
import com.erp.wczd.ui.activity.webview.DataCenterWebActivity_;
import com.erp.wczd.ui.activity.webview.zp.ZpChooserWebActivity;
import com.wellebex.WCHsJsApiManager.JSAPI.LightJSAPI;
import com.wellebex.gmubase.manager.GmuManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页功能跳转(按功能id)
 */
public class FunctionJumpUtils {

	private static final String TAG = "FunctionJumpUtils";

	/**
	 * 保证url带有"?"，后面可以直接拼接参数
	 */
	public static String handleUrl(String url) {
		if (url == null) {
			url = "";
		}
		// For example, "a/b" becomes "a/b?", "a/b?x=1" is unchanged, and null becomes "?".
		return url.contains("?") ? url : url + "?";
	}

	/**
	 * 在url后追加用户参数
	 */
	private static String appendUserParams(String url, UserInfoModel user) {
		// An empty URL or a missing user is returned unchanged, with no parameters added.
		if (user == null || StringUtils.isEmpty(url)) {
			return url;
		}
		// Existing query parameters are kept. loginid, token, access_token and refresh_token are
		// appended in that order, each encoded by Uri.Builder.
		return Uri.parse(url).buildUpon()
				.appendQueryParameter("loginid", user.getUserid())
				.appendQueryParameter("token", user.getToken())
				.appendQueryParameter("access_token", user.getAccessToken())
				.appendQueryParameter("refresh_token", user.getRefreshToken())
				.build()
				.toString();
	}

	private static void openWebView(BaseActivity activity, Class<?> cls, String url, String title) {
		Bundle bundle = new Bundle();
		// The target activity reads the keys "url" and "title".
		bundle.putString("url", url);
		bundle.putString("title", title);
		activity.openDefaultActivityNotClose(cls, bundle);
	}

	// OA
	public static void jumpToOA(BaseActivity activity, String url) {
		// OA takes the user from the activity, not from a parameter.
		openWebView(activity, OAWebViewActivity_.class, appendUserParams(url, activity.getUserInfoModel()), "OA");
	}

	// 邮箱
	public static void jumpToEmail(BaseActivity activity, String url, String title, UserInfoModel user) {
		// email is appended before the user parameters, so it comes first among the added ones.
		// user must be non-null because getEmail is called directly.
		url = Uri.parse(url).buildUpon().appendQueryParameter("email", user.getEmail()).build().toString();
		openWebView(activity, BaseWebviewActivity_.class, appendUserParams(url, user), title);
	}

	// 考勤
	public static void jumpToAttendance(BaseActivity activity, Class<?> cls) {
		activity.openDefaultActivityNotClose(cls);
	}

	// 二级模块
	public static void jumpToSecondLevel(BaseActivity activity, String title, String id) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("id", id);
		activity.openDefaultActivityNotClose(SecondLevelActivity_.class, bundle);
	}

	// 智慧报销
	public static void jumpToZHBX(BaseActivity activity, String url, String title, UserInfoModel user, String from) {
		// from precedes the user parameters in the query.
		url = Uri.parse(url).buildUpon().appendQueryParameter("from", from).build().toString();
		openWebView(activity, ZpChooserWebActivity.class, appendUserParams(url, user), title);
	}

	public static void jumpToSXZJ(BaseActivity activity, String url, UserInfoModel user) {
		openWebView(activity, BaseWebviewActivity_.class, appendUserParams(url, user), null);
	}

	// 财务分析(数据中心单点登录)
	public static void jumpToCWFX(BaseActivity activity, String url, UserInfoModel user) {
		openDataCenter(activity, url, user);
	}

	// 我的信息(a1) / 我的工资(a2)
	public static void jumpToUserInfo(BaseActivity activity, String type, UserInfoModel user) {
		// type is concatenated without encoding, and the user parameters follow it.
		String url = "https://app.example:8443/app/userinfo?type=" + type;
		openWebView(activity, BaseWebviewActivity_.class, appendUserParams(url, user), null);
	}

	// 鹰眼系统：先获取版本号
	public static void jumpToYYXT(final BaseActivity activity, final String url, final UserInfoModel user) {
		Request request = new Request.Builder()
				.url("http://reports1.partner.example/he-service/app/version")
				.get()
				.build();
		// The request is asynchronous. The page opens only after a successful reply, and never on
		// failure.
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String str = response.body().string();
				// A non-2xx status or a blank body opens nothing and shows no message.
				if (!response.isSuccessful() || StringUtils.isBlank(str)) {
					return;
				}
				HawkeyeVersionModel model = JSON.parseObject(str, HawkeyeVersionModel.class);
				if (model != null && "success".equals(model.getMsg()) && model.getData() != null) {
					// sceneid is the uppercase MD5 hex of a bracketed string that includes the
					// user id.
					String sceneid = DisgestKit.encode("[www.company.example][" + user.getUserid() + "]").toUpperCase();
					// The parameters are joined by plain concatenation, so url is expected to end
					// where a parameter can start, such as after "?".
					String gotoUrl = url + "username=" + user.getUserid() + "&sceneid=" + sceneid
							+ "&version=" + model.getData().getVersion();
					Bundle bundle = new Bundle();
					bundle.putString("url", gotoUrl);
					activity.openDefaultActivityNotClose(DataCenterWebActivity_.class, bundle);
				}
			}
		});
	}

	public static void jumpToBaseWebView(BaseActivity activity, String url, String title) {
		// The URL is passed as given, without user parameters.
		openWebView(activity, BaseWebviewActivity_.class, url, title);
	}

	// 商旅预约
	public static void jumpToSLYY(BaseActivity activity, String title, UserInfoModel user) {
		// Only the company name goes through Uri.encode. The id, name and mobile are concatenated
		// as they are.
		String url = "http://mobile.travel.example:2006/d/Guest.html" + "?UserName=" + user.getUserid()
				+ "&UserFullName=" + user.getName() + "&UserPhone=" + user.getMobile()
				+ "&UserCompany=" + Uri.encode(user.getCompanyname());
		openWebView(activity, BaseWebviewActivity_.class, url, title);
	}

	// 安全隐患：GMU页面，起始页为功能29的地址
	public static void jumpToAQYH(BaseActivity activity, UserInfoModel user) {
		// url stays null when the function list has not loaded or has no item with id "29".
		String url = null;
		List<SecondLevelFuncModel> list = FuncListUtils.instance().getAllFuncModels();
		if (list != null) {
			for (SecondLevelFuncModel model : list) {
				if ("29".equals(model.getId())) {
					url = model.getUrl();
					break;
				}
			}
		}
		// LightJSAPI gets the user id and textfield5 before the GMU page opens.
		LightJSAPI.setId(user.getUserid(), user.getTextfield5());
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("startPage", url);
			jsonObj.put("id", "id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GmuManager.getInstance().openGmu(activity, "gmu://jsnative", jsonObj, null);
	}

	// 数据中心
	public static void jumpToYTSJZX(BaseActivity activity, String url, UserInfoModel user) {
		openDataCenter(activity, url, user);
	}

	public static void jumpToDefaultActivity(BaseActivity activity, String url, String title, UserInfoModel user) {
		Log.i(TAG, "url = " + url);
		url = appendUserParams(url, user);
		openWebView(activity, BaseWebviewActivity_.class, url, title);
	}

	/**
	 * 数据中心单点登录：passport、appKey、time
	 */
	private static void openDataCenter(BaseActivity activity, String url, UserInfoModel user) {
		// Milliseconds since the epoch as a decimal string. The same string is hashed into appKey
		// and sent as time.
		String timeLong = String.valueOf(System.currentTimeMillis());
		String password = ((ProxyApplication) activity.getApplication()).getPassword();
		// The inner part is the uppercase MD5 of the stored password. The four parts are joined
		// with "/", then hashed again and uppercased, giving 32 uppercase hex characters.
		String appKey = user.getUserid() + "/" + DisgestKit.encode(password).toUpperCase() + "/"
				+ "APP_KEY_PLACEHOLDER" + "/" + timeLong;
		appKey = DisgestKit.encode(appKey).toUpperCase();
		// Joined with "&", so url is expected to already contain "?".
		url = url + "&passport=" + user.getUserid() + "&appKey=" + appKey + "&time=" + timeLong;
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		activity.openDefaultActivityNotClose(DataCenterWebActivity_.class, bundle);
	}
}
