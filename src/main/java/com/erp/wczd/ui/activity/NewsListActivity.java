/*
 * Shows a paged, pull-to-refresh list of news items for the column id and title passed in the
 * launching intent, and opens a detail screen when a row is tapped. init reads the extras, and
 * initData binds the list and requests the first page. Each pull then calls loadData, which checks
 * connectivity before loadNewList posts the page number and column id from a background thread. A
 * successful reply is re-serialized and handed to getResult on the UI thread, which clears the
 * rows on a header pull, appends the page to both the adapter and newsLists, and advances
 * currentPage; currentPage and isRefresh carry state between pulls and replies.
 */
package com.erp.wczd.ui.activity;

import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.erp.wczd.R;
import com.erp.wczd.model.NewModel;
import com.erp.wczd.model.http.MyResponse;
import com.erp.wczd.model.response.NewResponse;
import com.erp.wczd.ui.adapter.NewsAdapter;
import com.erp.wczd.utils.HttpTools;
import com.erp.wczd.utils.NetWorkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 新闻列表页面
 */
@EActivity(R.layout.activity_news_list)
public class NewsListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private static final String TAG = "NewsListActivity";

	@ViewById
	protected PullToRefreshListView home_listview_news;

	@ViewById
	protected TextView title_tv;

	/**
	 * The inner ListView wrapped by the pull-to-refresh widget; rows come from newAdapter.
	 */
	protected ListView actualListView;

	@Bean
	protected NewsAdapter newAdapter;

	/**
	 * Read from the "columnid" extra and sent as "columnId" in every request; it is null if the
	 * extra is missing.
	 */
	private String columnid;

	private String title;

	/**
	 * Holds the same rows, in the same order, as the adapter, so onItemClick can turn a row
	 * position into its model.
	 */
	private LinkedList<NewModel> newsLists;

	private boolean ss = true;

	@Bean
	protected NewsAdapter filterNewsAdapter;

	private LinkedList<NewModel> filternewsLists;

	@AfterInject
	public void init() {
		// Both lists are created here, before any view is bound, so getResult and onItemClick can
		// use them without null checks.
		newsLists = new LinkedList<>();
		filternewsLists = new LinkedList<>();
		Intent intent = this.getIntent();
		columnid = intent.getStringExtra("columnid");
		title = intent.getStringExtra("title");
	}

	@AfterViews
	public void initData() {
		title_tv.setText(title);
		actualListView = home_listview_news.getRefreshableView();
		actualListView.setAdapter(newAdapter);
		actualListView.setVerticalScrollBarEnabled(false);
		// getLoadingLayoutProxy(false, true) selects only the footer layout, so these three labels
		// apply to pulling up for more, and the header keeps its defaults.
		home_listview_news.getLoadingLayoutProxy(false, true).setPullLabel(
				getResources().getString(R.string.home_pull_sljzgd));
		home_listview_news.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(
						getResources().getString(R.string.home_pull_zzjz));
		home_listview_news.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(
						getResources().getString(R.string.home_pull_fkyjz));
		// First request: currentPage is 1 and isRefresh is false, so the reply is appended to the
		// empty lists.
		loadData("https://mobile.erp.example:8443/app/api");
		home_listview_news
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// The (true, false) proxy targets only the header, so the update time
						// shows on the pull-down layout.
						refreshView.getLoadingLayoutProxy(true, false)
								.setLastUpdatedLabel(label);
						// A header pull restarts at page 1 and sets isRefresh, so getResult
						// replaces the rows instead of appending to them.
						if (home_listview_news.isHeaderShown()) {
							currentPage = 1;
							isRefresh = true;
							loadData("https://mobile.erp.example:8443/app/api");
						}
						// A footer pull asks for currentPage, which getResult has already moved
						// past the last non-empty page.
						if (home_listview_news.isFooterShown()) {
							loadData("https://mobile.erp.example:8443/app/api");
						}
					}
				});
		home_listview_news.setOnItemClickListener(this);
	}

	/**
	 * Set by a header pull and reset by the next getResult call that receives data.
	 */
	private boolean isRefresh = false;

	/**
	 * Used by every failure path in loadNewList to stop the spinner; it is posted with
	 * runOnUiThread because OkHttp callbacks run off the main thread.
	 */
	private final Runnable refreshComplete = new Runnable() {
		@Override
		public void run() {
			home_listview_news.onRefreshComplete();
		}
	};

	/**
	 * 1-based number of the next page to request: after pages 1 and 2 both return rows it is 3,
	 * and an empty page leaves it as it is, so the next pull asks for the same page again.
	 */
	private int currentPage = 1;

	private int pageSize = 20;

	/**
	 * Without a connection it only stops the spinner and sends nothing, leaving currentPage and
	 * isRefresh as they are.
	 */
	private void loadData(String url) {
		if (!NetWorkUtils.isNetworkConnected(NewsListActivity.this)) {
			home_listview_news.onRefreshComplete();
			return;
		}
		loadNewList(url);
	}

	@Background
	public void loadNewList(String url) {
		Map<String, Object> map = new HashMap<>();
		// The page number and column id are wrapped by HttpTools.getRequestJson and then posted as
		// the single form field "content".
		map.put("page", currentPage);
		map.put("columnId", columnid);
		String reqjson = HttpTools.getRequestJson(map, "HYXK00003",
				"Android");
		Log.i("ReqJson", reqjson);
		FormBody formBody = new FormBody.Builder().add("content", reqjson)
				.build();
		Request request = new Request.Builder().url(url).post(formBody).build();
		OkHttpClient okHttpClient = new OkHttpClient();
		Call call = okHttpClient.newCall(request);
		// enqueue makes the call asynchronous, so the callback runs on an OkHttp thread even
		// though this method already runs in the background.
		call.enqueue(new okhttp3.Callback() {

			@SuppressWarnings("null")
			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				String responseStr = response.body().string();
				String responseData = null;
				MyResponse myResponse = null;
				Log.i(TAG, "response.body = " + responseStr);
				// A blank body, a parse error, a missing header or a success flag other than 1 all
				// just stop the refresh; the rows and the page number stay unchanged.
				if (!StringUtil.isBlank(responseStr)) {
					try {
						myResponse = JSON.parseObject(responseStr,
								MyResponse.class);
					} catch (RuntimeException e) {
						Log.w(TAG, "response parse failed", e);
					}
					if (myResponse != null && myResponse.getHeader() != null
							&& myResponse.getHeader().getSuccflag() == 1) {
						// The data part is turned back into JSON text so that getResult can parse
						// it as a NewResponse.
						responseData = JSON.toJSONString(myResponse.getData());
						getResult(responseData);
					} else {
						runOnUiThread(refreshComplete);
					}
				} else {
					runOnUiThread(refreshComplete);
				}

			}

			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(refreshComplete);
			}
		});
	}

	@Click
	protected void back_btn() {
		finish();
	}

	public void enterDetailActivity(NewModel newModel) {
		Intent intent = new Intent(this, NewsDetailActivity_.class);
		intent.putExtra("title", title);
		intent.putExtra("newModel", newModel);
		startActivity(intent);
	}

	@UiThread
	public void getResult(String responseData) {
		if (StringUtil.isEmpty(responseData)) {
			return;
		}
		NewResponse response = new NewResponse();
		response = JSON.parseObject(responseData, NewResponse.class);
		// Rows are cleared only once new data has arrived, so a failed refresh leaves the old rows
		// on screen.
		if (isRefresh) {
			isRefresh = false;
			newAdapter.clear();
			newsLists.clear();
		}
		List<NewModel> list = response.getRRRR_DATA().getNewsList();
		// An empty page shows a toast, still reaches onRefreshComplete, and does not advance
		// currentPage.
		if (list.isEmpty()) {
			Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
		}
		newAdapter.appendList(list, this, 0);
		newsLists.addAll(list);
		home_listview_news.onRefreshComplete();
		if (list.size() > 0) {
			currentPage++;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 of the refreshable list belongs to the widget's header, so the first news row
		// arrives as position 1 and maps to index 0.
		enterDetailActivity(newsLists.get(position - 1));
	}

}
