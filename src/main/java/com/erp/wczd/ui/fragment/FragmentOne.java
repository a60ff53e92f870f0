/*
 * Shows the news list for one column, with the same data path as FragmentFour: a shared instance
 * from newInstance, one load in onCreateView through loadData, cache first and then a POST in
 * loadNewList, and a result merged by getResult. This version shows no progress dialog around the
 * request. loadData reads the cache only when a host activity has been set; without one it goes
 * straight to the network check.
 */
package com.erp.wczd.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.ccw.abase.core.AHttp;
import com.ccw.abase.kit.common.T;
import com.ccw.abase.kit.network.NetworkKit;
import com.erp.wczd.Constant;
import com.erp.wczd.R;
import com.erp.wczd.model.NewModel;
import com.erp.wczd.model.http.response.Response;
import com.erp.wczd.model.response.NewResponse;
import com.erp.wczd.ui.activity.BaseActivity;
import com.erp.wczd.ui.activity.NewsDetailsActivity_;
import com.erp.wczd.ui.adapter.NewsAdapter;
import com.erp.wczd.ui.listener.PosterClickListener;
import com.erp.wczd.ui.view.MyDefineListView;
import com.erp.wczd.utils.HttpTools;
import com.erp.wczd.utils.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FragmentOne extends BaseFragment {

	private View rootView;
	/**
	 * One instance serves every caller; newInstance replaces the static activity, title and column
	 * id on each call.
	 */
	private static FragmentOne instance = null;
	private static BaseActivity baseActivity = null;
	private MyDefineListView home_listview_news;
	/**
	 * Starts at 1; getResult raises it after each non-empty page, which changes the cache key
	 * loadData reads.
	 */
	private int currentPage = 1;
	private boolean isRefresh = false;
	private int pageSize = 5;
	protected NewsAdapter newAdapter = new NewsAdapter();
	/**
	 * Indexed by row position in the click listener, so it must stay in step with newAdapter.
	 */
	private LinkedList<NewModel> newsLists = new LinkedList<NewModel>();
	private static String stitle;
	private static String columId;

	public static FragmentOne newInstance(BaseActivity baseactivity,
			int columid, String title) {
		baseActivity = baseactivity;
		if (instance == null)
			instance = new FragmentOne();
		stitle = title;
		columId = String.valueOf(columid);
		return instance;
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	public void loadNewList(String url) {
		Map<String, Object> data = new HashMap<String, Object>();
		// Page is fixed at "1" here; currentPage is not sent.
		data.put("page", "1");
		data.put("columnId", columId);
		String requestData = HttpTools.getRequestJson(data, "HYXK00003",
				"Android");// json数据
		Log.i("ReqJson", requestData);
		RequestParams params = new RequestParams();
		params.addBodyParameter("content", requestData);
		AHttp http = new AHttp();
		// 发送请求返回结果
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					// 请求错误时
					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i(error.getExceptionCode() + ":" + msg);
						T.ShortToast(resKit.getResId("httpError", "string"));
					}

					// 请求成功时
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("requstSuc,reply: " + responseInfo.result);
						if (!StringUtils.isEmpty(responseInfo.result)) {
							Response<Object> response = new Response<Object>();
							response = JSON.parseObject(responseInfo.result,
									Response.class);
							// Only a succflag of 1 passes the data on; the data object is turned
							// back into JSON text for getResult.
							if (response.getHeader().getSuccflag() == 1) {
								getResult(JSON.toJSONString(response.getData()));
								PosterClickListener.success = true;
							} else {
								// The toast text is whatever Constant.errorCode maps to the
								// returned error code.
								T.ShortToast(Constant.errorCode.get(response
										.getHeader().getErrorcode()));
							}

						} else {
							T.ShortToast(resKit.getResId("netError", "string"));
						}
					};
				});

	}

	private void loadData(String url) {
		// result stays null when no activity is set, so the blank check below treats it as
		// uncached.
		String result = null;
		if (baseActivity != null) {
			result = baseActivity.getCacheStr("NewsFragment" + currentPage);

		}
		// Whitespace-only cache text counts as missing.
		if (StringUtils.isEmpty(result) || StringUtils.isBlank(result)) {
			if (!NetworkKit.isConnectingToInternet()) {
				T.ShortToast(getString(R.string.not_network));
				return;
			} else {
				loadNewList(url);
			}

		} else {
			getResult(result);
		}

	}

	public void getResult(String ResponseData) {
		if (!StringUtils.isBlank(ResponseData)) {
			NewResponse newResponse = new NewResponse();
			newResponse = JSON.parseObject(ResponseData, NewResponse.class);
			if (isRefresh) {
				// A pending refresh clears both lists once, before the new page is appended.
				isRefresh = false;
				newAdapter.clear();
				newsLists.clear();
			}

			List<NewModel> list = newResponse.getRRRR_DATA().getNewsList();
			newAdapter.appendList(list, baseActivity);
			newsLists.addAll(list);

			// For example, an empty list leaves currentPage at 1, while three items move it to 2.
			if (list.size() > 0) {
				currentPage++;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first call inflates the view and starts loading; later calls reuse rootView but set
		// the adapter and listener again.
		if (rootView == null) {
			rootView = initView(inflater, container);
			loadData("http://mobile.corp.example:8080/app/api");
		}

		home_listview_news.setAdapter(newAdapter);
		home_listview_news.setVerticalScrollBarEnabled(false);
		home_listview_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NewModel newModle = newsLists.get(position);
				enterDetailActivity(newModle);
			}

		});

		return rootView;
	}

	

	public View initView(LayoutInflater inflater, ViewGroup container) {
		// The layout is inflated without attaching it, because onCreateView returns it to the
		// framework.
		View view = inflater.inflate(R.layout.fragment_fragment_one, container,
				false);
		home_listview_news = (MyDefineListView) view
				.findViewById(R.id.home_listview_news);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void enterDetailActivity(NewModel newModle) {
		Bundle bundle = new Bundle();
		// The item goes under "newModle" and the static column title under "title".
		bundle.putSerializable("newModle", newModle);
		bundle.putString("title", stitle);
		Class<?> detailClass = NewsDetailsActivity_.class;
		baseActivity.openDefaultActivityNotClose(detailClass, bundle);
	}
}
