/*
 * Backs one news column. It pages through the column's news seven items at a time, exposes the
 * accumulated list as LiveData, and opens either the full list screen or a single item. pageIndex
 * is zero-based and is sent as the page number, then advanced after each successful response.
 * totalPage comes from the server, and canLoadMore compares it with pageIndex. The first access to
 * the list LiveData starts the initial load.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.lib_common.utils.StringUtils;
import com.wz.digital.wczd.activity.NewsDetailActivity;
import com.wz.digital.wczd.activity.NewsListActivity;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.News;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.util.List;

public class NewsFragmentViewModel extends ViewModel {
    private int newsId;
    private String title;
    private Activity mActivity;
    /**
     * Next page to request, starting at zero; the server's total page count goes in totalPage.
     */
    private int pageIndex = 0;
    private int totalPage = 0;
    private MutableLiveData<List<News>> newsListLiveData;

    public NewsFragmentViewModel(Activity activity, int newsId, String title) {
        mActivity = activity;
        this.newsId = newsId;
        this.title = title;
    }

    public MutableLiveData<List<News>> getNewsListLiveData() {
        if (newsListLiveData == null) {
            newsListLiveData = new MutableLiveData<>();
            getNews("", 1);
            Log.d("wczd---->", "pageIndex="+pageIndex);
        }
        return newsListLiveData;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * mode 1 replaces the list with the page that arrives, and any other mode appends to it; keys
     * is sent as search text. The current pageIndex is used as is, because mode 1 does not reset
     * it, so a caller restarting from the top calls setPageIndex(0) first.
     */
    public void getNews(String keys, int mode) {
        JSONObject paramJson = new JSONObject();
        paramJson.put("column_id", newsId);
        paramJson.put("page", pageIndex);
        paramJson.put("size", 7);
        paramJson.put("keys", keys);
        String url = OkhttpUtils.getUrl("/new_route/news/getnewscontent", paramJson);
        Log.d("wczd---->", "news url=" + url);
        OkhttpUtils.doGet(url, new BaseCallBack(mActivity) {
            @Override
            public void handleData(String data) {
                Log.d("wczd---->", "news=" + mData);
                JSONObject jsonObject = JSON.parseObject(mData);
                JSONArray newsarray = jsonObject.getJSONArray("news");
                totalPage = jsonObject.getIntValue("totalpages");
                pageIndex++;

                // The holder already exists by now, so this getter returns it without starting
                // another load.
                List<News> list = getNewsListLiveData().getValue();
                if (list == null || mode == 1) {
                    list = JSON.parseArray(String.valueOf(newsarray), News.class);
                } else {
                    list.addAll(JSON.parseArray(String.valueOf(newsarray), News.class));
                }
                newsListLiveData.postValue(list);
            }
        });
    }

    public void gotoNewsListActivity() {
        Intent intent = new Intent(mActivity, NewsListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", newsId);
        mActivity.startActivity(intent);
    }

    /**
     * A non-blank page URL opens in an external viewer as a new task. Otherwise the item goes to
     * NewsDetailActivity as the "news" extra. A null item does nothing.
     */
    public void gotoNewsDetail(News news) {
        if (news == null) return;
        String pageUrl = news.getPageUrl();
        if (!StringUtils.isBlank(pageUrl)){
            Uri uri = Uri.parse(pageUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(mActivity, NewsDetailActivity.class);
            intent.putExtra("news", news);
            mActivity.startActivity(intent);
        }
    }

    /**
     * With totalpages 3, loading pages 0, 1 and 2 leaves pageIndex at 3, and this returns false.
     */
    public boolean canLoadMore() {
        return pageIndex < totalPage;
    }
}
