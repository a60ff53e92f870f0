/*
 * Shows a paginated list of honor records in a pull-to-refresh list and opens a details screen for
 * a tapped row. initData wires the list and refresh listener and starts the first load. loadData
 * shows the dialog and hands off to loadNewList, which runs in the background and posts the page
 * request through OkHttp. A successful reply reaches getResult on the UI thread, which appends the
 * items and advances currentPage; any failure runs showReload instead. currentPage and isRefresh
 * are shared between the refresh listener and getResult, and honorLists must mirror the adapter so
 * that item clicks find the right model.
 */
package com.erp.wczd.ui.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.erp.wczd.R;
import com.erp.wczd.model.HonorModel;
import com.erp.wczd.model.http.MyResponse;
import com.erp.wczd.model.response.HonorResponse;
import com.erp.wczd.ui.adapter.HonorAdapter;
import com.erp.wczd.utils.HttpTools;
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
 * 荣誉列表
 */
@EActivity(R.layout.activity_honor)
public class HonorActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "HonorActivity";
    @ViewById
    protected TextView title_tv;
    @Bean
    protected HonorAdapter honorAdapter;
    @ViewById
    protected PullToRefreshListView honor_listview;
    /**
     * Set by a pull-down refresh. getResult consumes it to empty the adapter and honorLists before
     * appending, so the fresh page replaces the old rows instead of following them.
     */
    private boolean isRefresh = false;
    @ViewById
    protected RelativeLayout honor_clickToLoad;
    /**
     * A 1-based page number sent as page_number. It is reset to 1 on pull-down and incremented
     * only after a non-empty page arrives, so a failed or empty load asks for the same page again.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * Holds the same models as the adapter, in the same order; onItemClick reads from it by
     * position.
     */
    private LinkedList<HonorModel> honorLists;

    @AfterInject
    public void init() {
        // Created after injection and before the views are bound, so the list already exists
        // before any load can complete.
        honorLists = new LinkedList<HonorModel>();
    }

    @AfterViews
    public void initData() {
        title_tv.setText(R.string.about_honor);
        // The pull-to-refresh widget wraps a real ListView, and the adapter is attached to that
        // inner view.
        ListView actualListView = honor_listview.getRefreshableView();
        actualListView.setAdapter(honorAdapter);
        actualListView.setVerticalScrollBarEnabled(false);
        // 设置上拉加载文本

        honor_listview.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.home_pull_sljzgd));
        // The (false, true) arguments in these label calls select only the footer layout, so the
        // texts apply to pull-up loading and not to the refresh header.
        honor_listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(R.string.home_pull_zzjz));
        honor_listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.home_pull_fkyjz));

        honor_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The current time becomes the header's last-updated label; (true, false) targets
                // only the header layout.
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 设置上次刷新时间
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                // A visible header means pull-down: restart at page 1 and flag the refresh so
                // results replace the list. A visible footer keeps currentPage, which already
                // points at the next unfetched page.
                if (honor_listview.isHeaderShown()) {
                    currentPage = 1;
                    isRefresh = true;
                    loadData("https://mobile.corp-portal.example:8443/app/api");
                }
                if (honor_listview.isFooterShown()) {
                    // 上拉加载
                    loadData("https://mobile.corp-portal.example:8443/app/api");
                }
            }
        });
        honor_listview.setOnItemClickListener(this);

        // The first load needs no isRefresh because the list is still empty, and currentPage
        // starts at 1.
        loadData("https://mobile.corp-portal.example:8443/app/api");
    }

    /**
     * Every load path comes through here. The dialog shown here is later dismissed by either
     * getResult or showReload.
     */
    private void loadData(String url) {
        honor_clickToLoad.setVisibility(View.GONE);
        showLoginDialog();
        loadNewList(url);
    }

    /**
     * 异步请求
     */
    @Background
    public void loadNewList(String url) {
        // The parameters are read when the request is built. For example, after two non-empty
        // pages currentPage is 3, so the request asks for page 3 with 20 items.
        Map<String, Object> map = new HashMap<>();
        map.put("need_paginate", true);
        map.put("page_number", currentPage);
        map.put("page_size", pageSize);
        // HttpTools wraps the map with the service code and platform into one JSON string, sent as
        // the form field "content".
        String content = HttpTools.getRequestJson(map, "HYXK00004", "Android");
        android.util.Log.i("ReqJson", content);
        FormBody requestBody = new FormBody.Builder().add("content", content).build();

        Request request = new Request.Builder().url(url).post(requestBody).build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        // enqueue returns at once and the callbacks run on an OkHttp worker thread, which is why
        // UI changes go through runOnUiThread or the @UiThread getResult.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responeBody = response.body().string();
                Log.i(TAG, "response.body = " + responeBody);
                // An empty body, a null parse result, a missing header or a succflag other than 1
                // all end in the reload panel.
                if (!StringUtil.isEmpty(responeBody)) {
                    MyResponse myResponse = MyResponse.parse(responeBody);
                    if (myResponse != null && myResponse.getHeader() != null
                            && myResponse.getHeader().getSuccflag() == 1) {
                        // The data part is re-serialized to JSON so that getResult can parse it as
                        // HonorResponse.
                        getResult(JSON.toJSONString(myResponse.getData()));
                    } else {
                        runOnUiThread(showReload);
                    }
                } else {
                    runOnUiThread(showReload);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // 失败
                runOnUiThread(showReload);
            }
        });
    }

    // 进入荣誉详情页
    private final Runnable showReload = new Runnable() {
        @Override
        public void run() {
            // Ends a failed load by closing the dialog, showing the click-to-load panel and
            // stopping the pull indicator. currentPage and isRefresh stay as they were, so a retry
            // requests the same page, and a retry after a failed pull-down still clears the list.
            dismissLoginDialog();
            honor_clickToLoad.setVisibility(View.VISIBLE);
            honor_listview.onRefreshComplete();
        }
    };

    public void enterDetailActivity(HonorModel honorModel) {
        Bundle bundle = new Bundle();
        // The model travels as a Serializable under the key "honorModel", and this screen stays
        // open beneath the details screen.
        bundle.putSerializable("honorModel", honorModel);
        openDefaultActivityNotClose(HonorDetailsActivity_.class, bundle);
    }

    @UiThread
    public void getResult(String jsonResult) {
        dismissLoginDialog();
        HonorResponse honorResponse = new HonorResponse();
        honorResponse = JSON.parseObject(jsonResult, HonorResponse.class);
        // Clearing both the adapter and honorLists keeps their positions aligned for onItemClick.
        if (isRefresh) {
            isRefresh = false;
            honorAdapter.clear();
            honorLists.clear();
        }
        // This local list shadows the field, which is reached through this.honorLists further
        // down.
        List<HonorModel> honorLists = honorResponse.getList();
        // An empty page still falls through to complete the refresh, but currentPage is not
        // advanced, so the next pull-up asks for the same page again.
        if (honorLists.isEmpty()) {
            Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
        }
        honorAdapter.appendList(honorLists);
        this.honorLists.addAll(honorLists);
        honor_listview.onRefreshComplete();
        // For example, if page 1 returns 20 items, currentPage becomes 2; if page 2 then returns
        // none, it stays at 2.
        if (honorLists.size() > 0) {
            currentPage++;
        }
    }

    /**
     * 网络无连接时,点击重新加载按钮
     */
    @Click(R.id.honor_btn_clickToLoad)
    public void reLoad() {
        // Retries with the current currentPage, which is the page that failed.
        loadData("https://mobile.corp-portal.example:8443/app/api");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting one skips the header row that the pull-to-refresh list places before the
        // data, so a tap on position 1 reads index 0.
        HonorModel honorModel = honorLists.get(position - 1);
        enterDetailActivity(honorModel);
    }

    @Click
    protected void back_btn() {
        finish();
    }
}
