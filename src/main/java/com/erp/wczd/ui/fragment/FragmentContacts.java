/*
 * Contact list screen. onCreateView inflates the list, attaches a SortAdapter and starts the first
 * load. loadContacts posts the logged-in user's id and token on an OkHttp worker thread, unwraps a
 * successful MyResponse into a SortResponse, and hands its list to the adapter on the UI thread.
 * With no logged-in user, the list is emptied and no request is sent.
 */
package com.erp.wczd.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.erp.wczd.R;
import com.erp.wczd.model.SortModel;
import com.erp.wczd.model.UserInfoModel;
import com.erp.wczd.model.http.MyResponse;
import com.erp.wczd.model.response.SortResponse;
import com.erp.wczd.ui.adapter.SortAdapter;
import com.erp.wczd.ui.adapter.SortAdapter_;
import com.erp.wczd.utils.HttpTools;
import com.erp.wczd.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通讯录：按拼音排序的联系人，点击电话图标拨号
 */
public class FragmentContacts extends BaseFragment {

	private static final String TAG = "FragmentContacts";

	private ListView contacts_listview;
	private TextView contacts_empty_tv;
	private SortAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contacts, container, false);
		contacts_listview = (ListView) view.findViewById(R.id.contacts_listview);
		contacts_empty_tv = (TextView) view.findViewById(R.id.contacts_empty_tv);
		contacts_listview.setEmptyView(contacts_empty_tv);
		// Created before the first load because loadContacts writes into mAdapter even on the
		// no-user path.
		mAdapter = SortAdapter_.getInstance_(getActivity());
		contacts_listview.setAdapter(mAdapter);
		loadContacts();
		return view;
	}

	/**
	 * 登录状态改变时重新加载
	 */
	public void notifyLoginChanged() {
		// mAdapter exists only after onCreateView. Loading earlier would dereference a null
		// adapter, so a login change before the view exists is ignored, and the first view
		// creation loads anyway.
		if (mAdapter != null) {
			loadContacts();
		}
	}

	private void loadContacts() {
		UserInfoModel user = getMyActivity().getUserInfoModel();
		if (user == null) {
			// An empty list clears any contacts left from a previous login and lets the empty view
			// show.
			mAdapter.updateListView(new ArrayList<SortModel>());
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", user.getUserid());
		// The token is attached to the already built request JSON, so the request code and
		// parameters must be in place before setToken runs.
		String reqJson = HttpTools.setToken(user.getToken(), HttpTools.getRequestJson(params, "ZJMI00009", "Android"));
		FormBody body = new FormBody.Builder().add("content", reqJson).build();
		Request request = new Request.Builder().url("https://app.example:8443/app/api").post(body).build();
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// On a network failure the adapter keeps whatever it last displayed.
				Log.e(TAG, "loadContacts Failure");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// This callback runs on an OkHttp worker thread, so nothing here may touch views
				// directly.
				String str = response.body().string();
				if (StringUtils.isBlank(str)) {
					return;
				}
				MyResponse myResponse = MyResponse.parse(str);
				// Only a parsed response whose header has succflag 1 is applied. A missing header
				// or any other flag leaves the list unchanged.
				if (myResponse != null && myResponse.getHeader() != null && myResponse.getHeader().getSuccflag() == 1) {
					final SortResponse sortResponse;
					try {
						// data is serialized back to JSON and parsed again to map the untyped
						// payload onto SortResponse. A mismatch is logged and dropped instead of
						// propagating out of the callback.
						sortResponse = JSON.parseObject(JSON.toJSONString(myResponse.getData()), SortResponse.class);
					} catch (RuntimeException e) {
						Log.e(TAG, "loadContacts parse error", e);
						return;
					}
					// getActivity() is null if the fragment was detached while the request was in
					// flight. In that case the result is discarded, because there is no UI thread
					// to post to.
					if (sortResponse != null && getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mAdapter.updateListView(sortResponse.getList());
							}
						});
					}
				}
			}
		});
	}
}
