/*
 * Sends attendance requests to the server and returns results through a Handler. getSignInfo and
 * attendance put their parameters in a map, wrap it with HttpTools into request JSON carrying a
 * service code and the token, and hand it to post. post sends it as the form field "content" with
 * OkHttp on a background thread. A successful reply's data is turned back into JSON text and
 * delivered as a Message whose what is TYPE_SIGN_INFO or TYPE_SIGN. Errors show a toast only when
 * a Context was passed, which getSignInfo never does.
 */
package com.erp.wczd.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.erp.wczd.R;
import com.erp.wczd.model.UserInfoModel;
import com.erp.wczd.model.http.MyResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 考勤工具：设备号、考勤信息、签到签退
 */
public class AttendanceTools {

	private static final String TAG = "AttendanceTools";
	private static final String URL = "https://mobile.example:8443/app/api";

	/**
	 * These are used as Message.what, so the receiving Handler tells the two replies apart by
	 * these values.
	 */
	public static final int TYPE_SIGN_INFO = 1; // 考勤信息
	public static final int TYPE_SIGN = 2; // 签到签退结果

	/**
	 * 设备号：Android 10以下为IMEI，Android 10起为本机生成的UUID
	 */
	public static String getDeviceId(Context context) {
		// Below API 29 the telephony device id is used. A missing phone-state permission throws
		// SecurityException, and that gives "".
		if (Build.VERSION.SDK_INT < 29) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				String imei = tm.getDeviceId();
				return imei == null ? "" : imei;
			} catch (SecurityException e) {
				return "";
			}
		}
		// From API 29 a random UUID is created once and stored, so the same id is returned until
		// the app's data is cleared.
		SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		String deviceId = sp.getString("deviceId", "");
		if (StringUtils.isBlank(deviceId)) {
			deviceId = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is saved before it is returned and sent.
			sp.edit().putString("deviceId", deviceId).commit();
		}
		return deviceId;
	}

	/**
	 * 获取考勤信息(围栏、绑定设备、当天签到记录)
	 */
	public static void getSignInfo(String userid, String kqcompanyname, Handler handler, String token) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("gh", userid);
		params.put("kqcompanyname", kqcompanyname);
		String reqJson = HttpTools.setToken(token, HttpTools.getRequestJson(params, "SUNON00006", "Android"));
		// With no context, failures of this request are only logged and never toasted.
		post(null, reqJson, TYPE_SIGN_INFO, handler);
	}

	/**
	 * 签到(kqlx "0")或签退(kqlx "1")
	 */
	public static void attendance(Context context, UserInfoModel userInfoModel, String kqlx, String address,
			boolean bind, Handler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("gh", userInfoModel.getUserid());
		params.put("did", getDeviceId(context));
		params.put("kqlx", kqlx);
		params.put("dz", address);
		params.put("sign", bind);
		String reqJson = HttpTools.setToken(userInfoModel.getToken(), HttpTools.getRequestJson(params, "SUNON00007", "Android"));
		// The callbacks hold the application context for their toasts, not the caller's context.
		post(context.getApplicationContext(), reqJson, TYPE_SIGN, handler);
	}

	private static void post(final Context context, String reqJson, final int type, final Handler handler) {
		FormBody body = new FormBody.Builder().add("content", reqJson).build();
		Request request = new Request.Builder().url(URL).post(body).build();
		// A new client for each request. The callbacks run on an OkHttp worker thread, so toasts
		// are posted to the main looper.
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e(TAG, "request Failure");
				if (context != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, R.string.httpError, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A blank body ends the request quietly: no message and no toast.
				String str = response.body().string();
				if (StringUtils.isBlank(str)) {
					return;
				}
				final MyResponse myResponse = MyResponse.parse(str);
				if (myResponse == null || myResponse.getHeader() == null) {
					// A missing or unparsable header goes through onFailure, so it gets the same
					// log and toast as a network error.
					onFailure(call, new IOException("no header"));
				} else if (myResponse.getHeader().getSuccflag() == 1) {
					Message msg = new Message();
					msg.what = type;
					Bundle bundle = new Bundle();
					// The handler receives the data as JSON text under the Bundle key "result", on
					// the handler's own thread.
					bundle.putString("result", JSON.toJSONString(myResponse.getData()));
					msg.setData(bundle);
					handler.sendMessage(msg);
				} else if (context != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, myResponse.getHeader().getErrormsg(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}
}
