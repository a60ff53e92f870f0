/*
 * Shows a paged list of goods from a remote API with pull-to-refresh. Pulling down reloads page 1
 * and replaces the rows; pulling up asks for the next page and appends it. loadData hides the
 * retry bar, shows the progress dialog and calls loadNewList, which runs on a background thread
 * and posts the request asynchronously with OkHttp. A successful reply is passed to getResult on
 * the UI thread, and any failure runs showReload to reveal the tap-to-retry bar. currentPage and
 * isRefresh are shared between the refresh listener and getResult. newgoodsLists mirrors the
 * adapter so that taps can be mapped back to models.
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
import com.erp.wczd.model.NewGoodsModel;
import com.erp.wczd.model.http.MyResponse;
import com.erp.wczd.model.response.NewGoodsResponse;
import com.erp.wczd.ui.adapter.NewGoodsAdapter;
import com.erp.wczd.utils.HttpTools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_newgoods)
public class NewGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private final static String TAG = "NewGoodsActivity";

    @Bean
    protected NewGoodsAdapter newgoodsAdapter;

    @ViewById
    protected PullToRefreshListView home_listview_newgoods;

    @ViewById
    protected TextView title_tv;

    @ViewById
    protected RelativeLayout newgoods_clickToLoad;

    /**
     * Holds the same rows as the adapter, in the same order, so onItemClick can index it by list
     * position.
     */
    private LinkedList<NewGoodsModel> newgoodsLists;

    /**
     * Set by a pull-down and consumed by the next successful getResult, which then clears the old
     * rows before appending.
     */
    private boolean isRefresh = false;

    private String gh;

    /**
     * Page number sent with each request. It only advances after a page that returned rows.
     */
    private int currentPage = 1, pageSize = 20;

    /**
     * Runs before views are bound; the list must exist before any response can reach getResult.
     */
    @AfterInject
    public void init(){

        this.newgoodsLists = new LinkedList<NewGoodsModel>();

    }

    @AfterViews
    public void initData(){
        title_tv.setText(R.string.func_gridview_zp);

        // The pull-to-refresh widget wraps a plain ListView, so the adapter is set on that inner
        // view.
        ListView actualListView = home_listview_newgoods.getRefreshableView();
        actualListView.setAdapter(newgoodsAdapter);
        actualListView.setVerticalScrollBarEnabled(false);

        // (false, true) selects only the bottom (pull-up) loading layout, so these labels apply to
        // load-more.
        home_listview_newgoods.getLoadingLayoutProxy(false, true).setPullLabel(
                getResources().getString(R.string.home_pull_sljzgd));
        home_listview_newgoods.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getResources().getString(R.string.home_pull_zzjz));
        home_listview_newgoods.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getResources().getString(R.string.home_pull_fkyjz));

        // The first load is for page 1, because currentPage starts at 1 and isRefresh is false.
        loadData("https://mobile.erp-portal.example:8443/app/api");

        home_listview_newgoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // (true, false) selects the header layout, so the last-updated time only appears
                // on the pull-down indicator.
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);

                // 下拉刷新操作
                if (home_listview_newgoods.isHeaderShown()) {

                    // Resetting to page 1 and flagging a refresh makes getResult replace the list
                    // rather than append to it.
                    currentPage = 1;
                    isRefresh = true;
                    loadData("https://mobile.erp-portal.example:8443/app/api");
                }
                // 上拉加载更多
                if (home_listview_newgoods.isFooterShown()) {

                    // Requests currentPage, which getResult already advanced after the last
                    // non-empty page. After an empty page the same page number is requested again.
                    loadData("https://mobile.erp-portal.example:8443/app/api");

                }
            }

        });

        home_listview_newgoods.setOnItemClickListener(this);

    }

    /**
     * Touches views, so it must be called on the UI thread.
     */
    private void loadData(String url){

        newgoods_clickToLoad.setVisibility(View.GONE);

        showLoginDialog();

        loadNewList(url);
    }

    @Background
    public void loadNewList(String url) {
        String reqJson="";
        Map<String,Object> reqMap = new HashMap<String,Object>();
        reqMap.put("Page",currentPage);
        reqJson= HttpTools.getRequestJson(reqMap,"ZJMI00008","Android");

        RequestBody formBody = new FormBody.Builder()
                .add("content", reqJson)
                .build();

        Request request = new Request.Builder().url("https://mobile.erp-portal.example:8443/app/api").post(formBody).build();
        OkHttpClient client = new OkHttpClient();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(showReload);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                Log.i(TAG, "response.body = " + body);
                if (!StringUtil.isEmpty(body)) {
                    MyResponse myResponse = MyResponse.parse(body);
                    // Only a header with succflag 1 counts as success. The data part is serialized
                    // back to JSON so getResult can parse it as NewGoodsResponse.
                    if (myResponse != null && myResponse.getHeader() != null
                            && myResponse.getHeader().getSuccflag() == 1) {
                        String content = JSON.toJSONString(myResponse.getData());
                        getResult(content);
                    } else {
                        runOnUiThread(showReload);
                    }
                } else {
                    runOnUiThread(showReload);
                }
            }
        });
    }

    /**
     * Closes the dialog, shows the retry bar and ends the refresh animation so the list accepts
     * another pull.
     */
    private final Runnable showReload = new Runnable() {
        @Override
        public void run() {
            dismissLoginDialog();
            newgoods_clickToLoad.setVisibility(View.VISIBLE);
            home_listview_newgoods.onRefreshComplete();
        }
    };

    public void enterDetailActivity(NewGoodsModel model){
        Bundle bundle = new Bundle();
        bundle.putSerializable("newgoodsModel",model);
        // The tapped model travels as a Serializable extra under "newgoodsModel", and this
        // activity stays open behind the detail screen.
        openDefaultActivityNotClose(NewGoodsDetailsActivity_.class,bundle);
    }

    /**
     * Runs on the UI thread. For example, page 1 returning 20 rows appends them and sets
     * currentPage to 2. If page 2 then returns 0 rows, a no-more-data toast is shown and
     * currentPage stays 2.
     */
    @UiThread
    public void getResult(final String resultJson){
        dismissLoginDialog();

        NewGoodsResponse response = new NewGoodsResponse();
        response = JSON.parseObject(resultJson,NewGoodsResponse.class);

        // The clear happens only once a new page has arrived, so a failed refresh leaves the old
        // rows on screen.
        if(isRefresh){
            isRefresh = false;
            newgoodsAdapter.clear();
            newgoodsLists.clear();
        }

        List<NewGoodsModel> currentNewsLists = response.getRRRR_Data().getJobList();

        if(currentNewsLists.isEmpty()){
            Toast.makeText(this,"没有更多数据", Toast.LENGTH_SHORT).show();
        }

        newgoodsAdapter.appendList(currentNewsLists);
        newgoodsLists.addAll(currentNewsLists);
        home_listview_newgoods.onRefreshComplete();

        if(currentNewsLists.size() > 0){
            currentPage++;
        }

    }

    @Click(R.id.newgoods_clickToLoad)
    public void reLoad(){
        // Retries with the current page and isRefresh unchanged, so retrying a failed pull-down
        // still replaces the list.
        loadData("https://mobile.erp-portal.example:8443/app/api");
    }

    @Click
    protected void back_btn(){
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions in the inner ListView count the pull-to-refresh header row, so the first item
        // is at position 1.
        NewGoodsModel model = newgoodsLists.get(position - 1);
        enterDetailActivity(model);
    }
}
