/*
 * Base class that gives every subclass three LiveData accessors. The user and company values are
 * looked up from LiveDataBus by the keys "user" and "company" rather than created per instance.
 * The loading flag is a plain per-instance LiveData that subclasses set directly.
 */
package com.wz.digital.wczd.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;

/**
 * 其他ViewModel的基类
 */
public class BaseViewModel extends ViewModel {
    private MutableLiveData<UserInfo> userInfoLiveData = LiveDataBus.getInstance().with("user", UserInfo.class);
    private MutableLiveData<CompanyInfo> companyInfoMutableLiveData = LiveDataBus.getInstance().with("company", CompanyInfo.class);
    /**
     * Protected so subclasses can toggle it around requests; it has no value until it is first
     * set.
     */
    protected MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    public MutableLiveData<UserInfo> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public MutableLiveData<CompanyInfo> getCompanyInfoMutableLiveData() {
        return companyInfoMutableLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }
}
