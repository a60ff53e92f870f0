/*
 * Drives phone-number login in two requests: one asks the server to send a verification code to
 * the number, and the other checks the number and code. Each raises the inherited loading flag on
 * the calling thread and clears it when the callback completes. A successful login publishes the
 * parsed user and the chosen company to the inherited LiveData and stores the session locally.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.LoginUtils;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.util.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class PhoneLoginActivityViewModel extends BaseViewModel {
    public void sendMoblieCode(Activity activity, String mobile) {
        loadingLiveData.setValue(true);
        JSONObject paramaJson = LoginUtils.getLoginBaseJson(activity);
        paramaJson.put("mobile", mobile);
        String url = OkhttpUtils.getUrl("/login_route/login/getMobileCode", paramaJson);
        Log.d("wczd---->", "login url="+url);
        OkhttpUtils.doGet(url, new BaseCallBack(activity) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                super.onResponse(call, response);
            }

            @Override
            public void responseComplete() {
                loadingLiveData.postValue(false);
            }
        });
    }

    public void login(Activity activity, String phone, String code) {
        loadingLiveData.setValue(true);
        JSONObject paramaJson = LoginUtils.getLoginBaseJson(activity);
        paramaJson.put("mobile", phone);
        paramaJson.put("mobileCode", code);
        paramaJson.put("deviceid", Utils.getDeviceId(activity));
        paramaJson.put("way", "0");
        // Login uses a full fixed URL and doGetHamc, which takes the parameters separately instead
        // of through getUrl.
        String url = "https://api.company.example/env-101/por-2/wczdapp/login_route/login/loginCheck";
        Log.d("wczd---->", "login url="+url);
        OkhttpUtils.doGetHamc(url, paramaJson, new BaseCallBack(activity) {
            @Override
            public void handleData(String data) {
                UserInfo tempUserInfo = JSON.parseObject(data, UserInfo.class);
                getUserInfoLiveData().postValue(tempUserInfo);
                // The company published is the entry at the user's chosen index in the company
                // list.
                int chosen = tempUserInfo.getChosenCompanyIndex();
                getCompanyInfoMutableLiveData().postValue(tempUserInfo.getCompanyinfo().get(chosen));
                // Stores the raw response, blanks the saved encrypted password and username, and
                // stores the phone, so the saved credentials match a phone login.
                LoginUtils.saveLoginInfo(activity, data);
                LoginUtils.saveEncryptPwd(activity, "");
                LoginUtils.saveUsername(activity, "");
                LoginUtils.savePhone(activity, phone);
            }

            @Override
            public void responseComplete() {
                loadingLiveData.postValue(false);
            }
        });
    }
}
