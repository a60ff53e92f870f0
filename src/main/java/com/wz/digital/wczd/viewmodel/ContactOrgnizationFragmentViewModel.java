/*
 * Backs an organization tree screen: a header strip, plus the departments and users under one
 * organization code. It extends ViewModel directly, not BaseViewModel, so it has no access to the
 * shared user or company. Both LiveData fields are created lazily by their getters, which also
 * trigger their first load. The held activity serves the request callback and the jump to
 * ContactSearchActivity.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.activity.ContactSearchActivity;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.ContactHeader;
import com.wz.digital.wczd.model.OrgDepartmentsUsers;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ContactOrgnizationFragmentViewModel extends ViewModel {
    private MutableLiveData<List<ContactHeader>> contactHeaderLiveData;
    private MutableLiveData<OrgDepartmentsUsers> departmentsUsersMutableLiveData;
    private Activity mActivity;

    public ContactOrgnizationFragmentViewModel(Activity activity) {
        mActivity = activity;
    }

    public MutableLiveData<List<ContactHeader>> getContactHeaderLiveData() {
        if (contactHeaderLiveData == null) {
            contactHeaderLiveData = new MutableLiveData<>();
            // Headers are filled synchronously with setValue, so this getter must be called on the
            // main thread.
            initHeaders();
        }
        return contactHeaderLiveData;
    }

    private void initHeaders() {
        List<ContactHeader> headers = new ArrayList<>();
        // The first header is the back entry, followed by three entries with the same company
        // name, four in total.
        headers.add(new ContactHeader("返回"));
        for (int i = 0; i < 3; i++) {
            headers.add(new ContactHeader("示例数字科技有限公司"));
        }
        contactHeaderLiveData.setValue(headers);
    }

    public MutableLiveData<OrgDepartmentsUsers> getDepartmentsUsersMutableLiveData(String code) {
        if (departmentsUsersMutableLiveData == null) {
            departmentsUsersMutableLiveData = new MutableLiveData<>();
            // Only the first call fetches; later calls with a different code return the existing
            // LiveData unchanged, so switching organizations needs a direct initData call.
            initData(code);
        }
        return departmentsUsersMutableLiveData;
    }

    /**
     * 获取公司部门和人员
     */
    public void initData(String code) {
        // Requires departmentsUsersMutableLiveData to exist, which the getter ensures when it
        // calls this.
        JSONObject param = new JSONObject();
        param.put("orgcode", code);
        String url = OkhttpUtils.getUrl("/orgTree_route/orgTree/getDepartmentAndUser", param);
        OkhttpUtils.doGet(url, new BaseCallBack(mActivity) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resString = response.body().string();
                OrgDepartmentsUsers departmentsUsers = JSON.parseObject(resString, OrgDepartmentsUsers.class);
                // Each response replaces the whole value, with no merging of earlier results.
                departmentsUsersMutableLiveData.postValue(departmentsUsers);
            }
        });
    }

    public void onGotoSearch(){
        Intent intent = new Intent(mActivity,ContactSearchActivity.class);
        mActivity.startActivity(intent);
    }
}
