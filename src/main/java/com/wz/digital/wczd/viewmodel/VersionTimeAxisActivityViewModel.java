/*
 * Pages through the Android version history and opens the detail screen for one entry, and it also
 * reports a click on the version feature. getVersionList sends the page number, and the callback
 * stores totalPage, advances pageIndex and replaces or extends the list. gotoVersionDetail reads
 * from that same list, so a load must have finished first.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.activity.VersionDetailActivity;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.VersionLog;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VersionTimeAxisActivityViewModel extends BaseViewModel {
    /**
     * Counts the pages received, which is also the 0-based number of the next page to request.
     */
    private int pageIndex = 0;
    private int totalPage = 0;
    private MutableLiveData<List<VersionLog>> versionLogsLiveData;

    public VersionTimeAxisActivityViewModel() {
        this.versionLogsLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<List<VersionLog>> getVersionLogsLiveData() {
        return versionLogsLiveData;
    }

    public void getVersionList(final Activity activity, final int mode) {
        JSONObject object = new JSONObject();
        object.put("SystemType", "android");
        // A refresh always asks for page 0, whatever pageIndex holds.
        object.put("page", mode == 1 ? 0 : pageIndex);
        object.put("size", 10);
        OkhttpUtils.doGet(OkhttpUtils.getUrl("/updateVersion_route/sv/list", object), new BaseCallBack(activity) {
            @Override
            public void handleData(String data) {
                Log.d("wczd---->", data);
                JSONObject jsonObject = JSON.parseObject(data);
                String versionData = jsonObject.getString("data");
                totalPage = jsonObject.getIntValue("totalpages");
                // Example: a refresh sets pageIndex to 1, and a following load more sends page 1
                // and sets it to 2. pageIndex changes only in the callback, so two calls made
                // before a response request the same page.
                pageIndex = (mode == 1 ? 0 : pageIndex) + 1;
                List<VersionLog> versionLogs = versionLogsLiveData.getValue();
                //1：刷新
                if (mode == 1) {
                    versionLogs = JSON.parseArray(versionData, VersionLog.class);
                } else {
                    // Appending uses the list already held, so load more depends on an earlier
                    // refresh having set it.
                    versionLogs.addAll(JSON.parseArray(versionData, VersionLog.class));
                }
                versionLogsLiveData.postValue(versionLogs);
            }
        });
    }

    public boolean canLoadMore() {
        return pageIndex < totalPage;
    }

    public void gotoVersionDetail(Context context, int position) {
        // position indexes the list currently held in the LiveData.
        VersionLog versionLog = versionLogsLiveData.getValue().get(position);
        Intent intent = new Intent(context, VersionDetailActivity.class);
        intent.putExtra("id", versionLog.getId());
        intent.putExtra("appversion", versionLog.getAppversion());
        context.startActivity(intent);
    }

    /**
     * 记录版本点击量
     */
    public void recordVersionClick(Activity activity) {
        CompanyInfo companyInfo = getCompanyInfoMutableLiveData().getValue();
        JSONObject object = new JSONObject();
        // The company's newworkcode is the only parameter, and the company must already be set.
        object.put("newworkcode", companyInfo.getNewworkcode());
        OkhttpUtils.doGet(OkhttpUtils.getUrl("/updateVersion_route/sv/click", object), new BaseCallBack(activity) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This only delegates to the base handling; nothing from the response is used
                // here.
                super.onResponse(call, response);
            }
        });
    }
}
