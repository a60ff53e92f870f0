/*
 * Runs a global agenda search for the current company's OA id, fifteen items a page, and exposes
 * the accumulated results as LiveData. pageIndex is one-based and is advanced after each
 * successful response; canLoadMore compares it with the server's page count.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.Agenda;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.util.List;

public class SearchResultAgendaViewModel extends BaseViewModel {
    private MutableLiveData<List<Agenda>> agendaListLiveData;

    private int pageIndex = 1;
    private int totalPage = 0;
    private int pageSize = 15;

    public SearchResultAgendaViewModel() {
        agendaListLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<List<Agenda>> getAgendaListLiveData() {
        return this.agendaListLiveData;
    }

    /**
     * Returns without a request if no company info has been published yet. mode 1 restarts at page
     * 1 and replaces the list; any other mode appends the next page.
     */
    public void loadData(Activity activity, int mode, String keys) {
        if (mode == 1) pageIndex = 1;
        CompanyInfo companyInfo = getCompanyInfoMutableLiveData().getValue();
        if (companyInfo==null) return;
        JSONObject paramJson = new JSONObject();
        paramJson.put("oaId", companyInfo.getOaid());
        paramJson.put("pageIndex", pageIndex);
        paramJson.put("pageSize", pageSize);
        paramJson.put("keys", keys);
        paramJson.put("globalSearch", 1);
        String url = OkhttpUtils.getUrl("/worktable_route/oaworkplan/selectOAWorkPlanList", paramJson);
        Log.d("wczd---->", "angeda url="+url);
        OkhttpUtils.doGet(url, new BaseCallBack(activity) {
            @Override
            public void handleData(String data) {
                JSONObject jsonObject = JSON.parseObject(mData);
                totalPage = jsonObject.getIntValue("totalpages");
                pageIndex++;
                JSONArray array = jsonObject.getJSONArray("data");

                List<Agenda> currentList = getAgendaListLiveData().getValue();
                if (currentList == null || mode == 1) {
                    currentList = JSON.parseArray(String.valueOf(array), Agenda.class);
                } else {
                    currentList.addAll(JSON.parseArray(String.valueOf(array), Agenda.class));
                }
                agendaListLiveData.postValue(currentList);
            }
        });
    }

    /**
     * With totalpages 2, this is true after page 1 (index 2) and false after page 2 (index 3).
     */
    public boolean canLoadMore() {
        return pageIndex<=totalPage;
    }
}
