/*
 * Runs a global announcement search for the current company's OA id, ten items a page, and exposes
 * the accumulated results as LiveData. pageIndex is zero-based and is advanced after each
 * successful response.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.Announcement;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.util.List;

public class SearchResultAnnounceViewModel extends BaseViewModel {
    private MutableLiveData<List<Announcement>> AnnouncementListLiveData = new MutableLiveData<>();
    private int pageIndex = 0;
    private int totalPage = 0;
    private int pageSize = 10;

    public MutableLiveData<List<Announcement>> getAnnouncementListLiveData() {
        if (AnnouncementListLiveData == null) AnnouncementListLiveData = new MutableLiveData<>();
        return AnnouncementListLiveData;
    }

    /**
     * Returns without a request if no company info has been published. mode 1 resets pageIndex to
     * 0 and replaces the list with the page that arrives; any other mode appends the next page.
     */
    public void loadData(Activity activity, String keys, int mode) {
        if (mode == 1) pageIndex = 0;
        CompanyInfo companyInfo = getCompanyInfoMutableLiveData().getValue();
        if (companyInfo==null) return;
        String oaid = companyInfo.getOaid();
        JSONObject paramJson = new JSONObject();
        paramJson.put("oaId", oaid);
        paramJson.put("pageIndex", pageIndex);
        paramJson.put("pageSize", pageSize);
        paramJson.put("keys", keys);
        paramJson.put("globalSearch", 1);
        String url = OkhttpUtils.getUrl("/oanotice_route/oanotice/getOANoticeList", paramJson);
        Log.d("wczd---->", "announce url:" + url);
        OkhttpUtils.doGet(url, new BaseCallBack(activity) {
            @Override
            public void handleData(String data) {
                Log.d("wczd---->", "announce:" + mData);
                JSONObject jsonObject = JSONObject.parseObject(mData);
                totalPage = jsonObject.getIntValue("totalpages");
                pageIndex++;
                List<Announcement> currentList = AnnouncementListLiveData.getValue();
                if (currentList == null || mode == 1) {
                    currentList = JSON.parseArray(jsonObject.getString("data"), Announcement.class);
                } else {
                    currentList.addAll(JSON.parseArray(jsonObject.getString("data"), Announcement.class));
                }
                AnnouncementListLiveData.postValue(currentList);
            }
        });
    }

    /**
     * Uses < because pages are zero-based: with totalpages 2, pages 0 and 1 leave index 2 and this
     * is false.
     */
    public boolean canLoadMore() {
        return pageIndex < totalPage;
    }
}
