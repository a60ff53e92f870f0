/*
 * Pages through the pending-item list for an OA id and list type. It exposes the accumulated items
 * and, through the inherited loading LiveData, whether a request is running. pageIndex is
 * one-based: mode 1 restarts at page 1 and replaces the list, and other modes append the next
 * page. Each successful response advances pageIndex and stores the server's page count, which
 * canLoadMore checks.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.activity.PendingItemListActivity;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.PendingItem;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PendingItemListFragmentViewModel extends BaseViewModel {
    private MutableLiveData<List<PendingItem>> pendingItemListLiveData;
    private int pageIndex = 1;
    private int totalPage = 0;

    public PendingItemListFragmentViewModel() {
        pendingItemListLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<List<PendingItem>> getPendingItemListLiveData() {
        return pendingItemListLiveData;
    }

    /**
     * Opens the pending-item list screen with the title and type as extras.
     */
    public void gotoWorkBenchActivity(Context context, String title, int type) {
        Intent intent = new Intent(context, PendingItemListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public void getWorkBenchList(Activity activity, String oaid, int listType, int mode, int pageSize, String keys) {
        // setValue must run on the main thread, so this method is called from it; responseComplete
        // clears the flag with postValue.
        loadingLiveData.setValue(true);
        if (mode == 1) pageIndex = 1;
        JSONObject paramJson = new JSONObject();
        paramJson.put("oaId", oaid);
        paramJson.put("pageIndex", pageIndex);
        paramJson.put("pageSize", pageSize);
        paramJson.put("listType", listType);
        paramJson.put("keys", keys);
        String url = OkhttpUtils.getUrl("/worktable_route/oamsg/OAMsgListNew", paramJson);
        Log.d("wczd---->", "pending url=" + url);
        OkhttpUtils.doGet(url, new BaseCallBack(activity) {
            @Override
            public void handleData(String data) {
                Log.d("wczd---->", "pending mData=" + mData);
                JSONObject jsonObject = JSON.parseObject(mData);
                totalPage = jsonObject.getIntValue("totalpages");
                pageIndex++;
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                List<PendingItem> currentList = getPendingItemListLiveData().getValue();
                // The first load, or a mode 1 refresh, replaces the list; later pages are added to
                // the existing list object.
                if (currentList == null || mode == 1) {
                    currentList = JSON.parseArray(String.valueOf(jsonArray), PendingItem.class);
                } else {
                    currentList.addAll(JSON.parseArray(String.valueOf(jsonArray), PendingItem.class));
                }
                pendingItemListLiveData.postValue(currentList);
            }

            @Override
            public void responseComplete() {
                loadingLiveData.postValue(false);
            }
        });
    }

    public void clearPendingItemList(){
        pendingItemListLiveData.setValue(new ArrayList<>());
    }

    /**
     * Uses <= because pages are one-based: with totalpages 2, loading page 1 leaves index 2 and
     * this is true; loading page 2 leaves index 3 and it is false.
     */
    public boolean canLoadMore() {
        return pageIndex <= totalPage;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
