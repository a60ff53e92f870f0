/*
 * Shows one contact's details and offers dial and organization-navigation actions. The constructor
 * starts loading at once from the given code. The callback posts the nested user info into a
 * lazily created LiveData. onCall and onRedirect read that value and return early while it is
 * null, so both do nothing until the load has arrived.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.lib_common.utils.StringUtils;
import com.wz.digital.wczd.activity.ContactOrganizationSecondActivity;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.OrgPath;
import com.wz.digital.wczd.model.OrgUser;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ContactUserinfoActivityViewModel extends ViewModel {
    private Activity mActivity;
    private String allotNum;
    MutableLiveData<OrgUser> orgUserMutableLiveData;

    public ContactUserinfoActivityViewModel(Activity activity, String allotNum) {
        mActivity = activity;
        this.allotNum = allotNum;
        // Runs before any observer exists. The callback creates the LiveData through its getter if
        // needed, so the order of construction and getter calls does not matter.
        initData(allotNum);
    }


    public MutableLiveData<OrgUser> getOrgUserMutableLiveData() {
        if (orgUserMutableLiveData == null) {
            orgUserMutableLiveData = new MutableLiveData<>();

        }
        return orgUserMutableLiveData;
    }

    private void initData(String workCode) {
        JSONObject params = new JSONObject();
        params.put("newworkcode", workCode);
        String url = OkhttpUtils.getUrl("/orgTree_route/orgTree/getUserInfo", params);

        OkhttpUtils.doGet(url, new BaseCallBack(mActivity) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resString = response.body().string();
                // Blank bodies end here and leave the LiveData without a value.
                if (resString == null || StringUtils.isBlank(resString)) return;
                OrgUser orgUser = JSON.parseObject(resString, OrgUser.class);
                // The response wraps the user, so observers receive the inner getUserInfo object.
                getOrgUserMutableLiveData().postValue(orgUser.getUserInfo());
            }
        });
    }

    public void onCall() {
        if (getOrgUserMutableLiveData().getValue() == null) return;
        // ACTION_DIAL opens the dialer with the number filled in instead of placing the call, and
        // FLAG_ACTIVITY_NEW_TASK starts it as a new task.
        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + getOrgUserMutableLiveData().getValue().getMobile()));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(phoneIntent);
        // The action is recorded only after the dialer has been started.
        RecordMananger.getInstance().record(mActivity, "拨打电话");
    }

    public void onRedirect() {
        //获取所在部门层级路径
        Intent intent = new Intent(mActivity, ContactOrganizationSecondActivity.class);
        OrgUser orgUser = getOrgUserMutableLiveData().getValue();
        if (orgUser == null) return;
        // Names and codes are collected in path order into parallel lists, so index i of each list
        // describes the same level.
        List<OrgPath> orgPaths = orgUser.getOrgPath();
        List<String> orgNames = new ArrayList<>();
        List<String> orgCodes = new ArrayList<>();
        for (OrgPath orgPath : orgPaths) {
            orgNames.add(orgPath.getOrgName());
            orgCodes.add(orgPath.getOrgCode());
        }
        intent.putStringArrayListExtra("orgNames", new ArrayList<>(orgNames));
        intent.putStringArrayListExtra("orgCodes", new ArrayList<>(orgCodes));
        // The user's own org id is passed under orgCode together with its name, separate from the
        // path lists.
        intent.putExtra("orgCode", orgUser.getOrgId());
        intent.putExtra("orgName",orgUser.getOrgName());
        mActivity.startActivity(intent);
    }
}
