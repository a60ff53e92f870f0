/*
 * Fetches one month of attendance records for the logged-in user and publishes them through a
 * LiveData. getAttendanceRecord reads the user and company objects inherited from BaseViewModel
 * and builds a GET URL with OkhttpUtils. The callback parses the response's AttendanceList array
 * and posts it to attendanceListLiveData, which the view observes through its getter.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.AttendanceRecord;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.util.List;

public class AttendanceRecordViewModel extends BaseViewModel {
    private MutableLiveData<List<AttendanceRecord>> attendanceListLiveData = new MutableLiveData<>();

    public MutableLiveData<List<AttendanceRecord>> getAttendanceListLiveData() {
        return attendanceListLiveData;
    }

    public void getAttendanceRecord(Activity activity, int year, int month) {
        // Builds the first day of the month without zero padding, so month 3 gives a value ending
        // in -3-01.
        String yearAndMonth = year + "-" + month + "-01";
        // Both inherited values must already be set before this call, because they are
        // dereferenced without a null check.
        UserInfo userInfo = getUserInfoLiveData().getValue();
        CompanyInfo companyInfo = getCompanyInfoMutableLiveData().getValue();
        JSONObject param = new JSONObject();
        param.put("ReportDate", yearAndMonth);
        param.put("loginid", userInfo.getLoginId());
        param.put("companyName", companyInfo.getKqcompanyname());
        String url = OkhttpUtils.getUrl("/kaoqin_route/kaoqin/getAttendData", param);
        Log.d("wczd---->", "AttendanceRecord = " + url);
        OkhttpUtils.doGet(url, new BaseCallBack(activity) {
            @Override
            public void handleData(String result) {
                JSONObject responseBody = JSON.parseObject(result);
                String info = responseBody.getString("AttendanceList");
                List<AttendanceRecord> attendanceRecords = JSON.parseArray(info, AttendanceRecord.class);
                // postValue rather than setValue, because the callback may run off the main
                // thread.
                attendanceListLiveData.postValue(attendanceRecords);
            }
        });
    }
}
