/*
 * Loads the logged-in user's attendance statistics in one request and splits them into a month
 * summary and a year summary. getKqPersonalData sends only the user's login id. The callback
 * parses the response's monthdata and yeardata fields into two AttendStatistics objects and posts
 * each to its own LiveData, so a view observing both gets them from the same response.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.AttendStatistics;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.OkhttpUtils;

/**
 * 考勤统计
 */
public class AttendanceStatisticsViewModel extends BaseViewModel {
    private MutableLiveData<AttendStatistics> monthDataLiveData = new MutableLiveData<>();
    private MutableLiveData<AttendStatistics> yearDataLiveData = new MutableLiveData<>();

    public MutableLiveData<AttendStatistics> getMonthDataLiveData() {
        return monthDataLiveData;
    }

    public MutableLiveData<AttendStatistics> getYearDataLiveData() {
        return yearDataLiveData;
    }

    public void getKqPersonalData(Activity activity){
        // The user LiveData must already hold a value, because it is used without a null check.
        UserInfo userInfo = getUserInfoLiveData().getValue();
        JSONObject param = new JSONObject();
        param.put("loginid", userInfo.getLoginId());
        String url = OkhttpUtils.getUrl("/kaoqin_route/kaoqin/GmkqPersonDataNew", param);
        Log.d("wczd---->", "考勤统计=" + url);
        OkhttpUtils.doGet(url, new BaseCallBack(activity) {
            @Override
            public void handleData(String result) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                AttendStatistics monthStatistics = JSON.parseObject(jsonObject.getString("monthdata"),AttendStatistics.class);
                AttendStatistics yearStatistics = JSON.parseObject(jsonObject.getString("yeardata"),AttendStatistics.class);
                // Both posts come from one parsed response, so the month and year figures describe
                // the same server reply.
                monthDataLiveData.postValue(monthStatistics);
                yearDataLiveData.postValue(yearStatistics);
            }
        });
    }
}
