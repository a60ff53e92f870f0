/*
 * Process-wide singleton that fetches the user's home functions and merges them with selection
 * state stored in the local database. loadNewFuncList posts the request with OkHttp. On a
 * successful reply, setFuncList rebuilds three lists: first-level items, a flat list of every
 * first- and second-level item, and the common-search items. The handler then gets empty message
 * 0. allFuncModels and searchCommonModels stay null until the first successful load, and the
 * select and unselect getters return null before then.
 */
package com.erp.wczd.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.erp.wczd.db.FuncListDAO;
import com.erp.wczd.model.BaseFuncModel;
import com.erp.wczd.model.FirstLevelFuncModel;
import com.erp.wczd.model.SecondLevelFuncModel;
import com.erp.wczd.model.UserInfoModel;
import com.erp.wczd.model.http.MyResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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
 * 首页功能列表：服务器返回的功能与本地选中状态合并
 */
public class FuncListUtils {

	private static final String TAG = "FuncListUtils";

	private static FuncListUtils instance;

	/**
	 * This list is cleared and refilled in place, so a reference taken earlier sees the new
	 * content.
	 */
	private List<FirstLevelFuncModel> funcModels = new ArrayList<FirstLevelFuncModel>(); // 一级功能
	/**
	 * A new list is assigned on each load, so a reference taken earlier keeps the old items.
	 * First-level items are stored here too, which the List<SecondLevelFuncModel> type allows
	 * because FirstLevelFuncModel is added to it.
	 */
	private List<SecondLevelFuncModel> allFuncModels; // 所有功能(一级和二级)
	private List<SecondLevelFuncModel> searchCommonModels; // 常用搜索

	public static FuncListUtils instance() {
		if (instance == null) {
			instance = new FuncListUtils();
		}
		return instance;
	}

	/**
	 * 加载功能列表，完成后向handler发送消息
	 */
	public void loadNewFuncList(final Context context, UserInfoModel userInfoModel, final Handler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		// With no user, an empty userid is sent and no token is set.
		params.put("userid", userInfoModel == null ? "" : userInfoModel.getUserid());
		String reqJson = HttpTools.getRequestJson(params, "ZJMI00005", "Android");
		if (userInfoModel != null) {
			reqJson = HttpTools.setToken(userInfoModel.getToken(), reqJson);
		}
		FormBody body = new FormBody.Builder().add("content", reqJson).build();
		Request request = new Request.Builder().url("https://app.example:8443/app/api").post(body).build();
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e(TAG, "loadNewFuncList Failure");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String str = response.body().string();
				// A blank body or a failed reply sends no message, so the handler is not notified.
				if (StringUtils.isBlank(str)) {
					return;
				}
				MyResponse myResponse = MyResponse.parse(str);
				if (myResponse != null && myResponse.getHeader() != null && myResponse.getHeader().getSuccflag() == 1) {
					// The data goes through a JSON string so it can be bound to BaseFuncModel.
					BaseFuncModel baseFuncModel = JSON.parseObject(JSON.toJSONString(myResponse.getData()), BaseFuncModel.class);
					setFuncList(context, baseFuncModel);
					// Sent after setFuncList returns, so the handler reads lists that are already
					// complete.
					handler.sendEmptyMessage(0);
				}
			}
		});
	}

	/**
	 * synchronized so two overlapping loads cannot interleave their rebuilds. The getters do not
	 * take this lock.
	 */
	private synchronized void setFuncList(Context context, BaseFuncModel baseFuncModel) {
		FuncListDAO dao = new FuncListDAO(context);
		funcModels.clear();
		allFuncModels = new ArrayList<SecondLevelFuncModel>();
		if (baseFuncModel.getPermission() != null) {
			for (FirstLevelFuncModel first : baseFuncModel.getPermission()) {
				funcModels.add(first);
				allFuncModels.add(first);
				if (first.getInfo() != null) {
					allFuncModels.addAll(Arrays.asList(first.getInfo()));
				}
			}
		}
		for (SecondLevelFuncModel model : allFuncModels) {
			// The query returns -1 when there is no row for the id. A stored value of 1 means
			// selected; any other stored value means unselected.
			int status = dao.queryFuncSelectById(model.getId());
			if (status == -1) {
				// 本地没有记录时使用服务器的默认状态，并记下(取消选中时只更新已有记录)
				model.setSelect("1".equals(model.getStatus()));
				// For example, a new item with server status "1" is inserted as 1. Later loads
				// read that row whatever the server sends.
				dao.insertFunc(model.getId(), model.isSelect() ? 1 : 0);
			} else {
				// A stored row overrides the server. A row holding 0 keeps an item unselected even
				// when the server status is "1".
				model.setSelect(status == 1);
			}
		}
		searchCommonModels = new ArrayList<SecondLevelFuncModel>();
		if (baseFuncModel.getCommon() != null) {
			searchCommonModels.addAll(Arrays.asList(baseFuncModel.getCommon()));
		}
	}

	public List<FirstLevelFuncModel> getFuncModels() {
		return funcModels;
	}

	public List<SecondLevelFuncModel> getAllFuncModels() {
		return allFuncModels;
	}

	/**
	 * Returns a new list in flat-list order. The items are the same objects as in allFuncModels,
	 * so changing one changes the state seen here.
	 */
	public List<SecondLevelFuncModel> getSelectFuncModels() {
		if (allFuncModels == null) {
			return null;
		}
		List<SecondLevelFuncModel> list = new ArrayList<SecondLevelFuncModel>();
		for (SecondLevelFuncModel model : allFuncModels) {
			if (model.isSelect()) {
				list.add(model);
			}
		}
		return list;
	}

	/**
	 * The complement of getSelectFuncModels over the same flat list.
	 */
	public List<SecondLevelFuncModel> getUnSelectFUncModels() {
		if (allFuncModels == null) {
			return null;
		}
		List<SecondLevelFuncModel> list = new ArrayList<SecondLevelFuncModel>();
		for (SecondLevelFuncModel model : allFuncModels) {
			if (!model.isSelect()) {
				list.add(model);
			}
		}
		return list;
	}

	/**
	 * This is null before the first load and an empty list when the server sends no common items.
	 */
	public List<SecondLevelFuncModel> getSearchCommonModels() {
		return searchCommonModels;
	}
}
