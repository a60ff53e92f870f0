/*
 * Fetches per-module unread message counts. getMsgNumber posts a ZJMI00006 request for one user
 * and, on a successful reply, hands the list to the caller's Handler. changeMsgListToMap then
 * turns that list into a module-id-to-count map. A failed call is only logged, and a blank or
 * unsuccessful reply is dropped, so in those cases the Handler receives nothing.
 */
package com.erp.wczd.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.erp.wczd.model.MsgNumberModel;
import com.erp.wczd.model.http.MyResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 各模块未读消息数量
 */
public class MsgNumberUtil {

	private static final String TAG = "MsgNumberUtil";

	/**
	 * 获取消息数量，结果放在Message的"msgNumbers"中
	 */
	public static void getMsgNumber(Context context, String userid, final Handler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", userid);
		String reqJson = HttpTools.getRequestJson(params, "ZJMI00006", "Android");
		// The whole JSON envelope travels as the single form field content.
		FormBody body = new FormBody.Builder().add("content", reqJson).build();
		Request request = new Request.Builder().url("https://app.example:8443/app/api").post(body).build();
		// The callback runs on an OkHttp worker thread, and the Handler carries the result to the
		// thread that owns its Looper.
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e(TAG, "getMsgNumber Failure");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String str = response.body().string();
				if (StringUtils.isBlank(str)) {
					return;
				}
				MyResponse myResponse = MyResponse.parse(str);
				// Only succflag 1 counts as success; any other flag, a missing header or an
				// unparsable reply sends no message.
				if (myResponse != null && myResponse.getHeader() != null && myResponse.getHeader().getSuccflag() == 1) {
					// The data is serialised again and parsed as a list, so whatever type
					// MyResponse holds it in becomes MsgNumberModel objects.
					List<MsgNumberModel> list = JSON.parseArray(JSON.toJSONString(myResponse.getData()), MsgNumberModel.class);
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("msgNumbers", new ArrayList<MsgNumberModel>(list));
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		});
	}

	public static HashMap<String, Integer> changeMsgListToMap(ArrayList<MsgNumberModel> list) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		if (list != null) {
			for (MsgNumberModel model : list) {
				// If a modelid appears twice, the count of its last entry wins; a null list gives
				// an empty map.
				map.put(model.getModelid(), model.getMsgcount());
			}
		}
		return map;
	}
}
