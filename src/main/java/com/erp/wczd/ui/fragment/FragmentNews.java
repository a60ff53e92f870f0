/*
 * Home news column fragment. After the views are bound, it reads columnid and columnname from the
 * arguments, attaches NewsAdapter and posts a page-1 request for that column. The OkHttp callback
 * unwraps a successful MyResponse and passes the data JSON to handleNews, which the @UiThread
 * annotation routes to the main thread. Tapping a row opens NewsDetailActivity_ with that item.
 * The more button opens NewsListActivity_ for the whole column.
 */
package com.erp.wczd.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.erp.wczd.R;
import com.erp.wczd.model.NewModel;
import com.erp.wczd.model.http.MyResponse;
import com.erp.wczd.model.response.NewResponse;
import com.erp.wczd.ui.activity.NewsDetailActivity_;
import com.erp.wczd.ui.activity.NewsListActivity_;
import com.erp.wczd.ui.adapter.NewsAdapter;
import com.erp.wczd.ui.view.MyDefineListView;
import com.erp.wczd.utils.HttpTools;
import com.erp.wczd.utils.StringUtils;

import java.io.IOException;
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
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 首页资讯栏目(arguments: columnid, columnname)：显示前5条，更多进入新闻列表
 */
@EFragment(R.layout.erp_fragment_news)
public class FragmentNews extends BaseFragment implements AdapterView.OnItemClickListener {

	private static final String TAG = "FragmentNews";

	@ViewById
	protected MyDefineListView news_listview;
	@ViewById
	protected TextView news_more_tv;

	@Bean
	protected NewsAdapter newsAdapter;

	private String columnid;
	private String columnname;

	@AfterViews
	public void afterViews() {
		// Arguments must be set, for example through the fragment builder. Without them
		// getArguments() is null and this line throws.
		columnid = getArguments().getString("columnid");
		columnname = getArguments().getString("columnname");
		news_listview.setAdapter(newsAdapter);
		news_listview.setOnItemClickListener(this);
		loadNews();
	}

	private void loadNews() {
		// Always page 1, with no user or token attached.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", 1);
		params.put("columnId", columnid);
		String content = HttpTools.getRequestJson(params, "HYXK00003", "Android");
		FormBody body = new FormBody.Builder().add("content", content).build();
		Request request = new Request.Builder().url("https://mobile.erp.example:8443/app/api").post(body).build();
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e(TAG, "loadNews Failure");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Runs on an OkHttp worker thread. Blank bodies, parse failures and non-1 succflag
				// values are dropped silently.
				String str = response.body().string();
				if (StringUtils.isBlank(str)) {
					return;
				}
				MyResponse myResponse = MyResponse.parse(str);
				if (myResponse != null && myResponse.getHeader() != null && myResponse.getHeader().getSuccflag() == 1) {
					// data is re-serialized to JSON so handleNews can parse it into NewResponse on
					// the main thread.
					handleNews(JSON.toJSONString(myResponse.getData()));
				}
			}
		});
	}

	@UiThread
	protected void handleNews(String str) {
		NewResponse response = JSON.parseObject(str, NewResponse.class);
		// Items are appended only while the adapter is empty, so a second response cannot
		// duplicate the list. A detached fragment (null activity) skips the update.
		if (response.getRRRR_DATA() != null && getActivity() != null && newsAdapter.getCount() == 0) {
			List<NewModel> list = response.getRRRR_DATA().getNewsList();
			newsAdapter.appendList(list, getActivity());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), NewsDetailActivity_.class);
		// The detail screen is titled with the column name, not the item title.
		intent.putExtra("title", columnname);
		// Passes the tapped row's model. It must be a NewModel or the cast fails.
		intent.putExtra("newModel", (NewModel) newsAdapter.getItem(position));
		startActivity(intent);
	}

	@Click
	protected void news_more_tv() {
		Intent intent = new Intent(getActivity(), NewsListActivity_.class);
		intent.putExtra("columnid", columnid);
		intent.putExtra("title", columnname);
		startActivity(intent);
	}
}
