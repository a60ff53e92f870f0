/*
 * Drives phone-number login: sendMoblieCode requests a verification code for a phone, and login
 * submits the phone and that code. Both set the inherited loading flag to true before the request
 * and post false from responseComplete. A successful login parses the response into a UserInfo and
 * publishes it and the chosen company to the LiveData from BaseViewModel. It then persists the
 * login details through LoginUtils.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.LoginUtils;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.util.Utils;

public class CheckLoginActivityViewModel extends BaseViewModel {
    public CheckLoginActivityViewModel() {
    }

    public void sendMoblieCode(Activity activity, String phone) {
        // setValue requires the main thread, so this method must be called from it; the callback
        // later clears the flag with postValue.
        loadingLiveData.setValue(true);
        JSONObject params = LoginUtils.getLoginBaseJson(activity);
        params.put("mobile", phone);
        String url = OkhttpUtils.getUrl("/login_route/login/getMobileCode", params);
        Log.d("wczd---->", "login url=" + url);
        // Only responseComplete is overridden, so the response body is not parsed here.
        OkhttpUtils.doGet(url, new BaseCallBack(activity) {

            @Override
            public void responseComplete() {
                loadingLiveData.postValue(false);
            }
        });
    }

    public void login(Activity activity, String phone, String moblieCode) {
        loadingLiveData.setValue(true);
        JSONObject params = LoginUtils.getLoginBaseJson(activity);
        params.put("mobile", phone);
        params.put("mobileCode", moblieCode);
        params.put("deviceid", Utils.getDeviceId(activity));
        params.put("way", "0");
        String url = "https://api.company.example/env-101/por-2/wczdapp/login_route/login/loginCheck";
        Log.d("wczd---->", "login url=" + url);
        // Unlike sendMoblieCode, this uses a fixed full URL and hands params to doGetHamc instead
        // of encoding them with getUrl.
        OkhttpUtils.doGetHamc(url, params, new BaseCallBack(activity) {
            @Override
            public void handleData(String result) {
                Log.d("wczd---->", "login info:" + result);
                UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
                getUserInfoLiveData().postValue(userInfo);
                // The user's chosen index selects one entry of its company list; an index outside
                // that list throws before anything is saved.
                int index = userInfo.getChosenCompanyIndex();
                getCompanyInfoMutableLiveData().postValue((CompanyInfo) userInfo.getCompanyinfo().get(index));
                // The raw response is saved and the stored encrypted password and username are
                // overwritten with empty strings, while the phone used for this login is kept.
                LoginUtils.saveLoginInfo(activity, result);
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
