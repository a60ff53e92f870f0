/*
 * Loads one news item by its content id and exposes it as LiveData. The request starts the first
 * time getNewsLiveData is called, and the parsed item is posted when the response arrives.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.News;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class NewsDetailActivityViewModel extends ViewModel {
    private MutableLiveData<News> newsLiveData;
    private Activity mActivity;
    private int contentId;

    public NewsDetailActivityViewModel(Activity activity, int contentId) {
        mActivity = activity;
        this.contentId = contentId;
    }

    public MutableLiveData<News> getNewsLiveData() {
        if (newsLiveData == null) {
            newsLiveData = new MutableLiveData<>();
            getNewsDetail();
        }
        return newsLiveData;
    }

    /**
     * Overrides onResponse directly, reading the raw body and taking its "data" field as the News.
     * After the request is queued the view model clears its own activity reference; the callback
     * keeps the activity it was built with.
     */
    private void getNewsDetail() {
        JSONObject paramJson = new JSONObject();
        paramJson.put("content_id", contentId);
        String url = OkhttpUtils.getUrl("/new_route/news/getnewsdetail", paramJson);
        Log.d("wczd---->", "news detail=" + url);
        OkhttpUtils.doGet(url, new BaseCallBack(mActivity) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject = JSON.parseObject(response.body().string());
                News news = JSON.parseObject(jsonObject.getString("data"), News.class);
                newsLiveData.postValue(news);
            }
        });
        mActivity = null;
    }
}
