/*
 * Loads pending OA messages that match a search, one page at a time, for the current company and
 * the chosen list type. Pages here start at 1, unlike the contact search, which is why canLoadMore
 * uses <=. loadData resets or keeps pageIndex, the callback stores totalPage and advances
 * pageIndex, and then it replaces or extends the list. A missing company stops the call before
 * anything is sent.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.PendingItem;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.util.List;

public class SearchResultPendingViewModel extends  BaseViewModel {
    //当前页码
    private int pageIndex = 1;
    //总页数
    private int totalPage = 0;
    //每页数量
    private int pageSize = 15;
    private MutableLiveData<List<PendingItem>> pendingItemListLiveData;

    public SearchResultPendingViewModel() {
        pendingItemListLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<List<PendingItem>> getPendingItemListLiveData() {
        return pendingItemListLiveData;
    }

    /**
     * tabIndex is sent as "listType"; mode 1 refreshes from page 1, and any other mode appends to
     * the list already held.
     */
    public void loadData(final Activity activity, final int tabIndex, final int mode, String keys) {
        //1：刷新
        if (mode == 1) {
            pageIndex = 1;
        }
        CompanyInfo companyInfo = getCompanyInfoMutableLiveData().getValue();
        // This returns before the loading flag is set, so no request is made and no spinner shows
        // while the company is unknown.
        if(companyInfo==null){
            return;
        }
        // setValue requires the main thread, so the caller must be on it.
        loadingLiveData.setValue(true);
        //组装参数
        String oaid = companyInfo.getOaid();
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("oaId",oaid);
        jsonObject.put("pageIndex",pageIndex);
        jsonObject.put("pageSize",pageSize);
        jsonObject.put("listType",tabIndex);
        jsonObject.put("keys",keys);
        jsonObject.put("globalSearch", 1);
        //OA消息
        String url = OkhttpUtils.getUrl("/worktable_route/oamsg/OAMsgListNew", jsonObject);
        //调用接口获取待办数据
        OkhttpUtils.doGet(url, new BaseCallBack(activity) {
            @Override
            public void handleData(String data) {
                // The body is read from the inherited mData field rather than from the data
                // parameter.
                JSONObject object = JSON.parseObject(mData);
                totalPage = object.getIntValue("totalpages");
                // pageIndex moves before the list is parsed. Example: a refresh with totalpages=2
                // leaves it at 2, so 2<=2 still allows loading more, and after the next page it
                // becomes 3 and loading stops.
                pageIndex ++;
                JSONArray jsonArray = object.getJSONArray("data");
                List<PendingItem> pendingItemList = pendingItemListLiveData.getValue();
                // A refresh, or a first load with no list yet, takes the else branch and replaces
                // the list.
                if (pendingItemList != null && mode != 1) {
                    //加载更多
                    pendingItemList.addAll(JSON.parseArray(String.valueOf(jsonArray), PendingItem.class));
                }else {
                    pendingItemList = JSON.parseArray(String.valueOf(jsonArray), PendingItem.class);
                }
                pendingItemListLiveData.postValue(pendingItemList);
            }

            @Override
            public void responseComplete() {
                loadingLiveData.postValue(false);
            }
        });
    }

    public boolean canLoadMore() {
        return pageIndex <= totalPage;
    }
}
