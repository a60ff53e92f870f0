/*
 * Sends one full-text query for the current company and passes the raw response string to
 * observers, with no paging. The loading flag is raised before the request and cleared in
 * responseComplete.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.util.OkhttpUtils;

public class SearchResultMultipleViewModel extends BaseViewModel {
    private MutableLiveData<String> resultLiveData;

    public SearchResultMultipleViewModel() {
        resultLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<String> getResultLiveData() {
        return resultLiveData;
    }

    public void search(final Activity activity, String keys) {
        loadingLiveData.setValue(true);
        // The company must already be set in the base view model, because getOaid is called on the
        // value without a null check.
        CompanyInfo companyInfo = getCompanyInfoMutableLiveData().getValue();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oaId", companyInfo.getOaid());
        jsonObject.put("keys", keys);
        String url = OkhttpUtils.getUrl("/index_route/Index/fullQuery", jsonObject);
        Log.d("wczd---->", "global search=" + url);
        OkhttpUtils.doGet(url, new BaseCallBack(activity) {
            @Override
            public void handleData(String data) {
                // The response is posted as an unparsed string, so observers do their own parsing.
                resultLiveData.postValue(data);
            }

            @Override
            public void responseComplete() {
                loadingLiveData.postValue(false);
            }
        });
    }
}
