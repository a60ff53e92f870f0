/*
 * Notification screen. afterViews creates the adapter and loads the logged-in user's notifications
 * with id and token, or feeds an empty array when no one is logged in. A successful response's
 * data becomes mModels and is pushed to the adapter. A row tap selects the models for that row's
 * type, opens NotificationDetailActivity for a result, and a result code of 101 triggers a
 * broadcast.
 */
package com.erp.wczd.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.erp.wczd.R;
import com.erp.wczd.model.NotificationModel;
import com.erp.wczd.model.UserInfoModel;
import com.erp.wczd.model.http.MyResponse;
import com.erp.wczd.ui.activity.NotificationDetailActivity;
import com.erp.wczd.ui.adapter.NotificationAdapter;
import com.erp.wczd.utils.HttpTools;
import com.erp.wczd.utils.StringUtils;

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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 消息：按类型分组显示未读通知，点击进入该类型的通知列表
 */
@EFragment(R.layout.fragment_notification)
public class FragmentNotification extends BaseFragment implements AdapterView.OnItemClickListener {

	private static final String TAG = "FragmentNotification";
	/**
	 * Identifies the detail screen's result in onActivityResult.
	 */
	private static final int REQUEST_DETAIL = 100;

	@ViewById
	protected ListView notification_listview;

	private NotificationAdapter mAdapter;
	/**
	 * Last parsed list. Shared by handleNotifications, which replaces it, and onItemClick, which
	 * filters it, so row clicks filter the data currently shown.
	 */
	private List<NotificationModel> mModels = new ArrayList<NotificationModel>();

	@AfterViews
	public void afterViews() {
		// Created here, not at construction, so notifyLoginChanged ignores calls until the views
		// exist.
		mAdapter = new NotificationAdapter(getActivity());
		notification_listview.setAdapter(mAdapter);
		notification_listview.setOnItemClickListener(this);
		loadNotifications();
	}

	/**
	 * 登录状态改变或通知已读时重新加载
	 */
	public void notifyLoginChanged() {
		if (mAdapter != null) {
			loadNotifications();
		}
	}

	private void loadNotifications() {
		UserInfoModel user = getMyActivity().getUserInfoModel();
		if (user == null) {
			// "[]" parses to an empty list, which clears rows from any previous login without a
			// request.
			handleNotifications("[]");
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", user.getUserid());
		String reqJson = HttpTools.setToken(user.getToken(), HttpTools.getRequestJson(params, "ZJMI00004", "Android"));
		FormBody body = new FormBody.Builder().add("content", reqJson).build();
		Request request = new Request.Builder().url("https://app.example:8443/app/api").post(body).build();
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e(TAG, "loadNotifications Failure");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Runs on an OkHttp worker thread. The @UiThread annotation on handleNotifications
				// moves the update to the main thread.
				String str = response.body().string();
				if (StringUtils.isBlank(str)) {
					return;
				}
				MyResponse myResponse = MyResponse.parse(str);
				if (myResponse != null && myResponse.getHeader() != null && myResponse.getHeader().getSuccflag() == 1) {
					handleNotifications(JSON.toJSONString(myResponse.getData()));
				}
			}
		});
	}

	@UiThread
	protected void handleNotifications(String str) {
		// The adapter and onItemClick share this same list instance.
		mModels = JSON.parseArray(str, NotificationModel.class);
		mAdapter.setModels(mModels);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row view's id is used as the notification type, so the adapter must give each row
		// view its type as its id.
		int type = view.getId();
		ArrayList<NotificationModel> data = new ArrayList<NotificationModel>();
		// Id 999 uses the adapter's own list of other notifications instead of filtering mModels.
		if (type == 999) {
			data.addAll(mAdapter.getOtherNotificationModels());
		} else {
			for (NotificationModel model : mModels) {
				String msgtype = model.getMsgtype();
				// Matches msgtype against the id as text. For example, id 3 collects models with
				// msgtype "3", and id 8 collects both "8" and "10".
				if (msgtype.equals(String.valueOf(type)) || (type == 8 && msgtype.equals("10"))) {
					data.add(model);
				}
			}
		}
		Intent intent = new Intent(getActivity(), NotificationDetailActivity.class);
		intent.putParcelableArrayListExtra("data", data);
		// The adapter's item must be a Map holding a String under "title", or the cast fails.
		intent.putExtra("title", (String) ((Map<?, ?>) mAdapter.getItem(position)).get("title"));
		startActivityForResult(intent, REQUEST_DETAIL);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the detail screen's result code 101 triggers the broadcast. Other results,
		// including a cancel, leave the list as it is.
		if (requestCode == REQUEST_DETAIL && resultCode == 101) {
			// 已清除的通知不再显示，并通知主界面刷新数量
			getActivity().sendBroadcast(new Intent("com.erp.wczd.braodcast.NOTIFICATION_READ"));
		}
	}
}
