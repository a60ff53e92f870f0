/*
 * Shows a paged list of news items for one column, chosen by the "columnid" intent extra, in a
 * pull-to-refresh list, and opens a detail screen when an item is tapped. init reads the extras
 * and creates the lists, and initData wires up the list and asks for page 1. loadData uses a
 * cached string for the current page if one exists; otherwise it sends a background request. Both
 * paths end in getResult on the UI thread, which parses the reply, appends the items and advances
 * currentPage. Pulling down resets to page 1 and sets isRefresh so the old rows are cleared first.
 * onQueryTextChange swaps in a filtered adapter and sets ss, which tells item clicks which list to
 * index.
 */
package com.erp.wczd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ccw.abase.core.AHttp;
import com.ccw.abase.kit.common.T;
import com.ccw.abase.kit.network.NetworkKit;
import com.erp.wczd.Constant;
import com.erp.wczd.R;
import com.erp.wczd.model.NewModel;
import com.erp.wczd.model.http.response.Response;
import com.erp.wczd.model.response.NewResponse;
import com.erp.wczd.ui.adapter.NewsAdapter;
import com.erp.wczd.utils.HttpTools;
import com.erp.wczd.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_newslist)
public class NewsActivity extends BaseActivity implements SearchView.OnQueryTextListener {

	/**
	 * While true, onItemClick indexes newsLists. onQueryTextChange sets it to false, so clicks
	 * then index filternewsLists, which matches the rows of filterNewsAdapter.
	 */
	private boolean ss = true;
	/**
	 * Set only by a pull-down. getResult reads it once to clear the adapter and newsLists before
	 * appending, so page 1 replaces the old rows instead of being added after them.
	 */
	private boolean isRefresh = false;
	/**
	 * The 1-based page that is sent to the server and used in the cache key. getResult increments
	 * it only when a page returns at least one item, so after an empty page the next pull-up asks
	 * for the same page again.
	 */
	private int currentPage = 1;
	private int pageSize = 20;
	/**
	 * Taken from the "columnid" extra (0 when the extra is absent) and sent as "columnId" in every
	 * request.
	 */
	public int columnid = 0;
	private String title;
	@Bean
	protected NewsAdapter newAdapter;
	/**
	 * Holds all items appended so far, in the same order as the rows of newAdapter; onItemClick
	 * and the search filter both read from it.
	 */
	private LinkedList<NewModel> newsLists;
	private LinkedList<NewModel> filternewsLists;
	@Bean
	protected NewsAdapter filterNewsAdapter;

	@ViewById
	protected TextView home_news_title;
	@ViewById
	protected PullToRefreshListView home_listview_news;
	protected ListView actualListView;

	@AfterInject
	@Override
	public void init() {
		newsLists = new LinkedList<NewModel>();
		filternewsLists = new LinkedList<NewModel>();
		Intent i = getIntent();
		columnid = i.getIntExtra("columnid", 0);
		title = i.getStringExtra("title");
	}

	@AfterViews
	public void initData() {

		home_news_title.setText(title);
		// Rows live in the inner ListView wrapped by the pull-to-refresh view, so the adapter is
		// set there.
		actualListView = home_listview_news.getRefreshableView();
		actualListView.setAdapter(newAdapter);
		actualListView.setVerticalScrollBarEnabled(false);
		// The (false, true) proxy changes only the footer labels, which are shown for the pull-up
		// gesture.
		home_listview_news.getLoadingLayoutProxy(false, true)
				.setPullLabel(getResources().getString(R.string.home_pull_sljzgd));
		home_listview_news.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(getResources().getString(R.string.home_pull_zzjz));
		home_listview_news.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(getResources().getString(R.string.home_pull_fkyjz));

		// First load; currentPage is still 1 and isRefresh is false, so nothing is cleared.
		loadData("http://mobile.example:8080/app/api");

		// 刷新
		home_listview_news.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// 更新显示上一次刷新时间
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// The (true, false) proxy updates only the header, which is the pull-down side.
				refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);

				// 下拉刷新
				if (home_listview_news.isHeaderShown()) {
					// 请求最新数据

					currentPage = 1;
					// Both fields are set before loadData so that the cache key, the request and
					// getResult's clearing all use page 1.
					isRefresh = true;
					loadData("http://mobile.example:8080/app/api");
				}

				// 上拉刷新
				if (home_listview_news.isFooterShown()) {
					// 请求下页数据

					loadData("http://mobile.example:8080/app/api");
				}
			}
		});

	}

	/**
	 * Looks up the cache key "NewsFragment" plus the page number, e.g. "NewsFragment2" for page 2.
	 * If a non-blank string is cached, the network is skipped. When there is no connection,
	 * onRefreshComplete ends the pull gesture, so the spinner does not stay open.
	 */
	private void loadData(String url) {
		// 先从缓存中检测是否有数据
		String cacheData = getCacheStr("NewsFragment" + currentPage);
		if (!StringUtils.isEmpty(cacheData) && !StringUtils.isBlank(cacheData)) {
			getResult(cacheData);
		} else {
			// 判断网络
			if (!NetworkKit.isConnectingToInternet()) {
				T.ShortToast(getString(R.string.not_network));
				home_listview_news.onRefreshComplete();
			} else {

				loadNewList(url);
			}
		}
	}

	@Background
	public void loadNewList(String url) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("page", currentPage);
		data.put("columnId", columnid);

		// The body sends only the page and column; the same JSON travels as the "content" form
		// field.
		String ReqJson = HttpTools.getRequestJson(data, "HYXK00003", "Android");
		Log.i("ReqJson", ReqJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("content", ReqJson);
		AHttp http = new AHttp();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("requstSuc,reply: " + responseInfo.result);
				if (!StringUtils.isEmpty(responseInfo.result)) {
					Response<NewResponse> response = new Response<NewResponse>();
					response = JSON.parseObject(responseInfo.result, Response.class);
					// A succflag of 1 means success. The data is turned back into a JSON string so
					// that the network path and the cache path share one parser in getResult.
					if (response.getHeader().getSuccflag() == 1) {
						getResult(JSON.toJSONString(response.getData()));
					} else {
						// The error text is looked up in Constant.errorCode by the header's
						// errorcode.
						T.ShortToast(Constant.errorCode.get(response.getHeader().getErrorcode()));
						home_listview_news.onRefreshComplete();
					}
				} else {
					T.ShortToast(resKit.getResId("netError", "string"));
					home_listview_news.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.i(error.getExceptionCode() + ":" + msg);
				T.ShortToast(resKit.getResId("httpError", "string"));
				home_listview_news.onRefreshComplete();
			}
		});

	}

	@ItemClick(R.id.home_listview_news)
	protected void onItemClick(int position) {
		if (ss) {
			// The click position is shifted down by one, so position 1 maps to list index 0, the
			// first item.
			NewModel newModle = newsLists.get(position - 1);
			enterDetailActivity(newModle);
		} else {
			NewModel newModle = filternewsLists.get(position - 1);
			enterDetailActivity(newModle);
		}

	}

	public void enterDetailActivity(NewModel newModle) {

		Bundle bundle = new Bundle();
		// The model is passed as Serializable under the key "newModle", together with this
		// screen's title.
		bundle.putSerializable("newModle", newModle);
		bundle.putString("title", title);
		Class<?> detailClass = NewsDetailsActivity_.class;
		openDefaultActivityNotClose(detailClass, bundle);

	}

	@UiThread
	public void getResult(String ResponseData) {
		if (!StringUtils.isEmpty(ResponseData)) {

			NewResponse newResponse = new NewResponse();
			// The reply is parsed into NewResponse, and its items come from
			// getRRRR_DATA().getNewsList().
			newResponse = JSON.parseObject(ResponseData, NewResponse.class);

			if (isRefresh) {
				isRefresh = false;
				newAdapter.clear();
				newsLists.clear();
			}

			List<NewModel> list = newResponse.getRRRR_DATA().getNewsList();
			if (list.isEmpty()) {
				T.ShortToast("没有更多数据");
			}
			// Each new item is added to both the adapter and newsLists so that click positions
			// stay aligned. Example: page 1 returns 20 items, so both hold 20 items and
			// currentPage becomes 2.
			newAdapter.appendList(list, this, 0);
			newsLists.addAll(list);
			home_listview_news.onRefreshComplete();
			if (list.size() > 0) {
				currentPage++;
			}
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {

		filterNewsAdapter.clear();

		filternewsLists.clear();

		int csi = 0;
		// Splits on runs of whitespace. A leading space gives an empty first token, which csi = 1
		// skips, because an empty token would match every title. Example: " tax news" becomes ["",
		// "tax", "news"], and checking starts at "tax". Empty text gives [""] with csi 0, so every
		// item matches.
		String[] arraytext = newText.split("\\s+");
		if (newText.startsWith(" ")) {
			csi = 1;
		}

		for (NewModel news : newsLists) {

			for (int i = csi; i < arraytext.length; i++) {
				// An item is kept if its title contains any token. The contains check stops an
				// item that matches several tokens from being added twice.
				if (news.getTitle().indexOf(arraytext[i]) != -1 && !filternewsLists.contains(news)) {
					filternewsLists.add(news);
					filterNewsAdapter.appendSList(filternewsLists);
				}

			}
		}
		ss = false;
		// Switches the visible list to the filtered adapter; ss is already false at this point, so
		// clicks index filternewsLists.
		actualListView.setAdapter(filterNewsAdapter);
		actualListView.setVerticalScrollBarEnabled(false);
		return false;
	}

}
