/*
 * Shows one column's news list. On the first view creation the list is filled either from a cached
 * page string or, when nothing is cached and the device is online, from a POST request. Both paths
 * end in getResult, which parses the data and appends it to the adapter and to newsLists in the
 * same order, so a row position finds the model that row shows. The activity, column id and title
 * are static, so every newInstance call replaces them for the one shared fragment, and requests
 * and navigation use the values from the most recent call.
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

public class FragmentThree extends BaseFragment {

    /**
     * Single shared fragment. newInstance creates it on the first call and returns the same object
     * afterwards.
     */
    private static FragmentThree instance = null;
    private static BaseActivity baseActivity;
    private static String columId;
    private static String stitle;

    private View rootView;
    private MyDefineListView home_listview_news;
    protected NewsAdapter newAdapter = new NewsAdapter();
    private LinkedList<NewModel> newsLists = new LinkedList<>();

    /**
     * Page number used in the cache key. getResult advances it only when a page brings items.
     */
    private int currentPage = 1;
    private boolean isRefresh = false;
    private int pageSize = 5;

    /**
     * The existing instance is reused, but the static activity, title and column id are always
     * overwritten. For example, a later call with column 7 makes the shared fragment request
     * column "7".
     */
    public static FragmentThree newInstance(BaseActivity baseactivity,int columid,String title) {
        baseActivity = baseactivity;
        if (instance == null) {
            instance = new FragmentThree();
        }
        stitle=title;
        columId=String.valueOf(columid);
        return instance;
    }

    public void loadNewList(String url) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("page", "1");
        data.put("columnId", columId);
        // The map is wrapped into the request JSON together with a fixed code and the platform
        // name. The page sent here is always "1".
        String requestData = HttpTools.getRequestJson(data, "HYXK00003", "Android");
        Log.i("ReqJson", requestData);
        // The dialog opened here is dismissed on every callback branch below: success, error flag,
        // empty reply and failure.
        baseActivity.showProgressDialog();
        RequestParams params = new RequestParams();
        params.addBodyParameter("content", requestData);
        AHttp http = new AHttp();
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("requstSuc,reply: " + responseInfo.result);
                if (!StringUtils.isEmpty(responseInfo.result)) {
                    Response response = new Response();
                    // The reply is parsed into the common envelope. Only a header succflag of 1
                    // counts as success.
                    response = JSON.parseObject(responseInfo.result, response.getClass());
                    if (response.getHeader().getSuccflag() == 1) {
                        // The payload is serialized back to a string so getResult parses it the
                        // same way as cached text.
                        getResult(JSON.toJSONString(response.getData()));
                        PosterClickListener.success=true;
                    } else {
                        // The error code from the header is looked up in Constant.errorCode to get
                        // the toast text.
                        T.ShortToast(Constant.errorCode.get(response.getHeader().getErrorcode()));
                    }
                } else {
                    T.ShortToast(resKit.getResId("netError", "string"));
                }
                baseActivity.dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.i(error.getExceptionCode() + ":" + msg);
                T.ShortToast(resKit.getResId("httpError", "string"));
                baseActivity.dismissProgressDialog();
            }
        });
    }

    private void loadData(String url) { // 获取单页
        // The cache key joins a prefix with currentPage, so page 1 reads "NewsFragment1".
        String result = baseActivity.getCacheStr("NewsFragment" + currentPage);
        // The network is used only when nothing usable is cached. When the device is offline, a
        // toast is the only result.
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
     * Blank input is ignored, which leaves the lists and currentPage unchanged.
     */
    public void getResult(String ResponseData) {
        if (!StringUtils.isBlank(ResponseData)) {
            NewResponse newResponse = new NewResponse();
            newResponse = JSON.parseObject(ResponseData, newResponse.getClass());
            // A pending refresh empties both the adapter and newsLists before appending, so the
            // two stay in step.
            if (isRefresh) {
                isRefresh = false;
                newAdapter.clear();
                newsLists.clear();
            }

            List<NewModel> list = newResponse.getRRRR_DATA().getNewsList();
            newAdapter.appendList(list, baseActivity);
            newsLists.addAll(list);

            //如果有新数据
            if (list.size() > 0) {
                currentPage += 1;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its first load happen only once. Later calls reuse the cached rootView
        // without loading again.
        if (rootView == null) {
            rootView = initView(inflater, container);
            loadData("http://mobile.newsportal.example:8080/app/api");
        }
        home_listview_news.setAdapter(newAdapter);
        home_listview_news.setVerticalScrollBarEnabled(false);
        home_listview_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into newsLists, which holds the same items in the
                // same order as the adapter.
                NewModel newModle = newsLists.get(position);
                enterDetailActivity(newModle);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() { // 再次切换回页面会重新展示
        // Detaching rootView from its parent lets the cached view be returned again from
        // onCreateView. Android refuses to add a view that still has a parent.
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    public View initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_fragment_one, container,false);
        home_listview_news = (MyDefineListView) view.findViewById(R.id.home_listview_news);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void enterDetailActivity(NewModel newModle) {
        Bundle bundle = new Bundle();
        // The title is the static stitle from the most recent newInstance call.
        bundle.putSerializable("newModle", newModle);
        bundle.putString("title", stitle);
        Class clazz = NewsDetailsActivity_.class;
        baseActivity.openDefaultActivityNotClose(clazz, bundle);
    }
}
