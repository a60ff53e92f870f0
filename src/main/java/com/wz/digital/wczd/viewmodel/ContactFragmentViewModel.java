/*
 * Supplies the contact page's list of top-level companies. getCompanies lazily creates the company
 * LiveData, and initData requests the subcompany list and posts it there only when it is
 * non-empty. clearContactList replaces that list with an empty one. getCompanies must be called
 * before initData or clearContactList, because both use the field it creates.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.Contact;
import com.wz.digital.wczd.model.OrgCompany;
import com.wz.digital.wczd.model.Organization;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ContactFragmentViewModel extends BaseViewModel {
    private static String TAG = ContactFragmentViewModel.class.getSimpleName();
    private MutableLiveData<List<Organization>> companyListLiveData;
    private MutableLiveData<List<Contact>> departmentListLiveData;
    private Activity mActivity;

    public ContactFragmentViewModel(Activity activity) {
        mActivity = activity;
    }


    public MutableLiveData<List<Organization>> getCompanies() {
        // Created on the first request, so repeated calls return the same LiveData and its current
        // value.
        if (companyListLiveData == null) {
            companyListLiveData = new MutableLiveData<>();
        }
        return companyListLiveData;
    }

    public MutableLiveData<List<Contact>> getDepartments() {
        if (departmentListLiveData == null) {
            departmentListLiveData = new MutableLiveData<>();

        }
        initDepartment();
        return departmentListLiveData;
    }

    /**
     * 获取一级公司
     */
    public void initData() {
        String url = "https://api.company.example/env-101/por-2/wczdapp/orgTree_route/orgTree/getSubcompany?apikey=YOUR_API_KEY";
        Log.d("wczd---->", "获取一级公司=" + url);
        OkhttpUtils.doGet(url, new BaseCallBack(mActivity) {
            // Overrides onResponse itself and reads the raw body instead of going through
            // handleData.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resString = response.body().string();
                OrgCompany orgCompany = JSON.parseObject(resString, OrgCompany.class);
                // A null or empty subcompany list leaves the previous value in place, so the view
                // keeps the last companies rather than showing an empty list.
                if (orgCompany.getSubcompany() != null && orgCompany.getSubcompany().size() != 0) {
                    companyListLiveData.postValue(orgCompany.getSubcompany());
                }
            }
        });
    }

    public void clearContactList() {
        // setValue must run on the main thread, unlike the postValue used in initData.
        companyListLiveData.setValue(new ArrayList<>());
    }

    private void initCompany() {
        List<Contact> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add(new Contact("示例数字科技有限公司", 0, R.mipmap.ic_tree, "", 0));
        }
    }

    private void initDepartment() {
        List<Contact> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add(new Contact("公司领导", i, R.mipmap.ic_section, "", 0));
        }
    }

    public void jumpToOrganizationTree() {
    }
}
