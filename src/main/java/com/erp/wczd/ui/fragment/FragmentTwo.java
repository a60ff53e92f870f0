/*
 * Shows one column's news list with the same flow as the other news fragments. The first view
 * creation loads either a cached page string or, when none is cached and the device is online, a
 * POST response. Both paths feed getResult, which appends parsed items to the adapter and to
 * newsLists in matching order. No progress dialog is shown during the request. Static activity,
 * column id and title are shared by the single instance, and each newInstance call replaces them.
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

public class FragmentTwo extends BaseFragment {

    /**
     * The one shared fragment. It is created on the first newInstance call and reused on every
     * later call.
     */
    private static FragmentTwo instance = null;
    private static BaseActivity baseActivity;
    private static String columId;
    private static String stitle;
    private View rootView;
    private MyDefineListView home_listview_news;
    protected NewsAdapter newAdapter = new NewsAdapter();
    private LinkedList<NewModel> newsLists = new LinkedList<>();

    /**
     * Part of the cache key. It moves forward only after a page that contains items.
     */
    private int currentPage = 1;
    private boolean isRefresh = false;
    private int pageSize = 5;

    /**
     * Every call resets the static fields, even when the existing instance is returned, so the
     * last caller's column and title apply.
     */
    public static FragmentTwo newInstance(BaseActivity baseactivity,int columid,String title) {
        baseActivity = baseactivity;
        if (instance == null) {
            instance = new FragmentTwo();
        }
        stitle=title;
        columId=String.valueOf(columid);
        return instance;
    }

    public void loadNewList(String url) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("page", "1");
        data.put("columnId", columId);
        // The fixed page "1" and the column id are wrapped with a fixed code and the platform name
        // into the request JSON.
        String requestData = HttpTools.getRequestJson(data, "HYXK00003", "Android");
        Log.i("ReqJson", requestData);
        RequestParams params = new RequestParams();
        params.addBodyParameter("content", requestData);
        AHttp http = new AHttp();
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("requstSuc,reply: " + responseInfo.result);
                if (!StringUtils.isEmpty(responseInfo.result)) {
                    Response response = new Response();
                    response = JSON.parseObject(responseInfo.result, response.getClass());
                    // Only a header succflag of 1 is success. Any other value shows the message
                    // mapped from the header's error code.
                    if (response.getHeader().getSuccflag() == 1) {
                        // The data part is turned back into a string so it goes through the same
                        // parsing as a cached page.
                        getResult(JSON.toJSONString(response.getData()));
                        PosterClickListener.success=true;
                    } else {
                        T.ShortToast(Constant.errorCode.get(response.getHeader().getErrorcode()));
                    }
                } else {
                    // An empty reply body is reported as a network error.
                    T.ShortToast(resKit.getResId("netError", "string"));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.i(error.getExceptionCode() + ":" + msg);
                T.ShortToast(resKit.getResId("httpError", "string"));
            }
        });
    }

    private void loadData(String url) { // 获取单页
        String result=null;
        // Without an activity the cache is skipped, and result stays null for the emptiness check
        // below.
        if(baseActivity!=null) {
        result = baseActivity.getCacheStr("NewsFragment" + currentPage);
        }
        // A missing or blank cache entry leads to a request, or to a toast when the device is
        // offline.
        if (StringUtils.isEmpty(result) || StringUtils.isBlank(result)) {
            if (!NetworkKit.isConnectingToInternet()) {
                T.ShortToast(getString(R.string.not_network));
            } else {
                loadNewList(url);
            }
        } else {
            getResult(result);
        }
    }

    /**
     * Blank input changes nothing.
     */
    public void getResult(String ResponseData) {
        if (!StringUtils.isBlank(ResponseData)) {
            NewResponse newResponse = new NewResponse();
            newResponse = JSON.parseObject(ResponseData, newResponse.getClass());
            // When a refresh is pending, both lists are emptied first so adapter rows and
            // newsLists keep the same indexes.
            if (isRefresh) {
                isRefresh = false;
                newAdapter.clear();
                newsLists.clear();
            }

            List<NewModel> list = newResponse.getRRRR_DATA().getNewsList();
            newAdapter.appendList(list, baseActivity);
            newsLists.addAll(list);

            // For example, a page of five items moves currentPage from 1 to 2. An empty page keeps
            // it at 1.
            if (list.size() > 0) {
                currentPage += 1;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call builds the view and loads data. Later calls return the kept view without
        // reloading.
        if (rootView == null) {
            rootView = initView(inflater, container);
            loadData("http://mobile.newsportal.example:8080/app/api");
        }
        // The adapter and click listener are set on every call, including when rootView is reused.
        home_listview_news.setAdapter(newAdapter);
        home_listview_news.setVerticalScrollBarEnabled(false);
        home_listview_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This lookup relies on newsLists mirroring the adapter's order.
                NewModel newModle = newsLists.get(position);
                enterDetailActivity(newModle);
            }
        });
        return rootView;
    }

    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the container receives the view through the
        // fragment system.
        View view = inflater.inflate(R.layout.fragment_fragment_one,container,false);
        home_listview_news = (MyDefineListView) view.findViewById(R.id.home_listview_news);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The kept rootView is then removed from its parent so it can be attached again the next
        // time onCreateView returns it.
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    public void enterDetailActivity(NewModel newModle) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("newModle", newModle);
        // The title comes from the static stitle set by the most recent newInstance call.
        bundle.putString("title", stitle);
        Class clazz = NewsDetailsActivity_.class;
        baseActivity.openDefaultActivityNotClose(clazz, bundle);
    }
}
