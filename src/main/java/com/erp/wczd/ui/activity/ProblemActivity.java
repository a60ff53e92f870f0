/*
 * Loads a list of questions and shows each one in an expandable list as a group whose only child
 * is the same item. loadData shows a progress dialog and uses the cached "ProblemInfo" string if
 * one exists; otherwise it checks the network and makes a background request. Every failure hides
 * the dialog and shows common_clickToLoad, and tapping it calls loadData again through reLoad.
 * getResult runs on the UI thread and fills groupLists and childLists in parallel.
 * onQueryTextChange builds filtered copies of those lists from the question text and swaps in
 * filterProblemAdapter.
 */
package com.erp.wczd.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ccw.abase.core.AHttp;
import com.ccw.abase.kit.common.T;
import com.ccw.abase.kit.network.NetworkKit;
import com.erp.wczd.Constant;
import com.erp.wczd.R;
import com.erp.wczd.model.ProblemModel;
import com.erp.wczd.model.http.response.Response;
import com.erp.wczd.ui.adapter.ProblemAdapter;
import com.erp.wczd.utils.HttpTools;
import com.erp.wczd.utils.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_problem)
public class ProblemActivity extends BaseActivity implements SearchView.OnQueryTextListener {
	/**
	 * Set only after a successful network reply, so getResult clears the old data before adding.
	 * The cache path leaves it false, so cached items are appended to what is already there.
	 */
	private boolean isRefresh = false;

	@Bean
	protected ProblemAdapter problemAdapter;
	@ViewById
	SearchView problem_searchview;
	@ViewById
	ExpandableListView problem_exlv;
	@ViewById
	RelativeLayout common_clickToLoad;
	@ViewById
	TextView home_news_title;

	/**
	 * Kept in parallel with childLists: entry i of childLists is a one-item list holding entry i
	 * of this list.
	 */
	private List<ProblemModel> groupLists;
	private List<List<ProblemModel>> childLists;

	@Bean
	protected ProblemAdapter filterProblemAdapter;
	private List<ProblemModel> filtergroupLists;
	private List<List<ProblemModel>> filterchildLists;
	private List<ProblemModel> oldfiltergroupLists;

	@AfterInject
	@Override
	protected void init() {
		groupLists = new ArrayList<ProblemModel>();
		childLists = new ArrayList<List<ProblemModel>>();
		filtergroupLists = new ArrayList<ProblemModel>();
		filterchildLists = new ArrayList<List<ProblemModel>>();

	}

	@AfterViews
	protected void initView() {
		// The title comes from a string resource looked up by name.
		home_news_title.setText(resKit.getResId("home_gridview_problem", "string"));

		problem_exlv.setAdapter(problemAdapter);
		// The search box has no submit button and gives up focus, so the screen opens without it
		// focused; typing reaches onQueryTextChange through the listener set next.
		problem_searchview.setSubmitButtonEnabled(false);
		problem_searchview.setFocusable(false);
		problem_searchview.clearFocus();
		problem_searchview.setOnQueryTextListener(this);
		loadData("http://mobile.example:8080/app/api");

	}

	protected void loadData(String url) {
		// The retry view is hidden before each attempt; every failure branch below shows it again.
		common_clickToLoad.setVisibility(View.GONE);
		showProgressDialog();
		// 先从缓存中检测是否有数据
		String cacheData = getCacheStr("ProblemInfo");
		// A non-blank cached string is used as is, and the dialog is closed right after, since no
		// request follows.
		if (!StringUtils.isEmpty(cacheData) && !StringUtils.isBlank(cacheData)) {
			getResult(cacheData);
			dismissProgressDialog();
		} else {
			// 判断网络
			if (!NetworkKit.isConnectingToInternet()) {
				dismissProgressDialog();
				common_clickToLoad.setVisibility(View.VISIBLE);
				T.ShortToast(getString(R.string.not_network));
			} else {
				loadNewList(url);
			}
		}

	}

	@Background
	public void loadNewList(String url) {
		// The map stays empty, so the request carries only the operation code and platform.
		Map<String, Object> data = new HashMap<String, Object>();

		String ReqJson = HttpTools.getRequestJson(data, "HYXK00006", "Android");
		Log.i("ReqJson", ReqJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("content", ReqJson);
		AHttp http = new AHttp();
		http.send(HttpRequest.HttpMethod.POST, "http://mobile.example:8080/app/api", params,
				new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("requstSuc,reply: " + responseInfo.result);
				if (!StringUtils.isEmpty(responseInfo.result)) {
					Response<List<ProblemModel>> response = new Response<List<ProblemModel>>();
					response = JSON.parseObject(responseInfo.result, Response.class);
					if (response.getHeader().getSuccflag() == 1) {
						// Set before getResult so that fresh server data replaces the current
						// lists instead of being added to them.
						isRefresh = true;
						getResult(JSON.toJSONString(response.getData()));

					} else {
						// Each failure branch closes the dialog, shows the retry view and shows a
						// message.
						dismissProgressDialog();
						common_clickToLoad.setVisibility(View.VISIBLE);
						T.ShortToast(Constant.errorCode.get(response.getHeader().getErrorcode()));
					}
				} else {
					dismissProgressDialog();
					common_clickToLoad.setVisibility(View.VISIBLE);
					T.ShortToast(resKit.getResId("netError", "string"));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.i(error.getExceptionCode() + ":" + msg);
				dismissProgressDialog();
				common_clickToLoad.setVisibility(View.VISIBLE);
				T.ShortToast(resKit.getResId("httpError", "string"));
			}
		});
	}

	@UiThread
	public void getResult(String ResponseData) {
		// The dialog is closed first, so both the cache path and the network path end with it
		// hidden.
		dismissProgressDialog();
		List<ProblemModel> lists = new ArrayList<ProblemModel>();
		lists = JSON.parseArray(ResponseData, ProblemModel.class);

		if (isRefresh) {
			isRefresh = false;
			problemAdapter.clear();
			groupLists.clear();
			childLists.clear();
		}

		List<ProblemModel> temp;
		// Each question becomes a group, plus a one-item child list holding itself, so expanding
		// group i shows the same model. appendchildList receives the whole childLists on each
		// pass, and the full group list is handed over once the loop ends.
		for (ProblemModel problemn : lists) {
			groupLists.add(problemn);
			temp = new ArrayList<ProblemModel>();
			temp.add(problemn);
			childLists.add(temp);
			problemAdapter.appendchildList(childLists);

		}
		problemAdapter.appendList(groupLists);

	}

	@Click(R.id.common_clickToLoad)
	public void reLoad() {
		loadData("http://mobile.example:8080/app/api");
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		filterProblemAdapter.clear();
		filtergroupLists.clear();
		filterchildLists.clear();
		int csi = 0;
		// A leading space gives an empty first token, which csi = 1 skips, since an empty token
		// matches every question. Example: " login error" becomes ["", "login", "error"]. A
		// question is kept if it contains any token, and only once.
		String[] arraytext = newText.split("\\s+");
		if (newText.startsWith(" ")) {
			csi = 1;
		}
		for (ProblemModel problem : groupLists) {

			for (int i = csi; i < arraytext.length; i++) {
				if (problem.getFaq_question().indexOf(arraytext[i]) != -1 && !filtergroupLists.contains(problem)) {
					filtergroupLists.add(problem);

					// Each match gets its own one-item child list, keeping filterchildLists in
					// parallel with filtergroupLists.
					List<ProblemModel> temp = new ArrayList<ProblemModel>();
					temp.add(problem);
					filterchildLists.add(temp);
					filterProblemAdapter.appendList(filtergroupLists);
					filterProblemAdapter.appendchildList(filterchildLists);

				}

			}
		}

		// Shows the filtered adapter in place of problemAdapter.
		problem_exlv.setAdapter(filterProblemAdapter);

		return false;
	}

}
