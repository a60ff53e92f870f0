/*
 * Decides the login state at startup from stored credentials. When neither a username and password
 * pair nor a refresh token is stored, it posts 0 at once. Otherwise it calls the login endpoint:
 * three error codes wipe the stored login, and a success refreshes the stored user and the
 * selected company in the base view model. responseComplete then posts 1.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.NBSAppAgent;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.LoginUtils;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.util.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class SplashActivityViewModel extends BaseViewModel {
    /**
     * Holds 0 when no login is attempted and 1 once the login request has finished.
     */
    private MutableLiveData<Integer> loginFlagLiveData;

    public SplashActivityViewModel() {
        loginFlagLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<Integer> getLoginFlagLiveData() {
        return loginFlagLiveData;
    }

    /**
     * 初始化用户信息
     */
    public void initUserInfo(final Activity context) {
        final String userJson = LoginUtils.getLoginInfo(context);
        String username = LoginUtils.getUsername(context);
        String encryptPwd = LoginUtils.getEncryptPwd(context);
        String phone = LoginUtils.getPhone(context);
        String refreshToken = "";
        // The stored user is parsed only to recover its refresh token, and the token stays "" when
        // nothing is stored.
        if (!TextUtils.isEmpty(userJson)) {
            UserInfo userInfo = JSON.parseObject(userJson, UserInfo.class);
            refreshToken = userInfo.getRefreshToken();
        }
        // A request is sent when both username and password exist, or when one is missing but a
        // refresh token exists. Example: a username with an empty password and token "abc" still
        // logs in.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(encryptPwd)) {
            if (TextUtils.isEmpty(refreshToken)) {
                //未登录
                loginFlagLiveData.postValue(0);
                return;
            }
        }
        //已登录
        JSONObject jsonObject = LoginUtils.getLoginBaseJson(context);
        jsonObject.put("loginid", username);
        jsonObject.put("pwd", encryptPwd);
        jsonObject.put("deviceid", Utils.getDeviceId(context));
        jsonObject.put("way", "0");
        jsonObject.put("mobile", phone);
        jsonObject.put("refreshToken", refreshToken);
        String url = OkhttpUtils.getUrl("/login_route/login/login", jsonObject);
        // 登录地址含有密码与令牌，只记录路径
        Log.d("wczd---->", "Login url=/login_route/login/login");
        OkhttpUtils.doGet(url, new BaseCallBack(context) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // super handles the response first and fills the inherited code field that is
                // checked next.
                super.onResponse(call, response);
                if (!TextUtils.isEmpty(code)) {
                    // For these three codes the stored login info is wiped.
                    if (code.equals("E2000209") || code.equals("E2000203") || code.equals("E2000301")) {
                        LoginUtils.clearLoginInfo(context);
                    }
                }
            }

            @Override
            public void handleData(String data) {
                //登录成功
                UserInfo userInfo = JSON.parseObject(data, UserInfo.class);
                UserInfo userInfo1 = JSON.parseObject(userJson, UserInfo.class);
                // The company index chosen earlier is carried over to the fresh user, and 0 is
                // used when no stored user parses.
                int chosenCompanyIndex = userInfo1 == null ? 0 : userInfo1.getChosenCompanyIndex();
                userInfo.setChosenCompanyIndex(chosenCompanyIndex);
                getUserInfoLiveData().postValue(userInfo);
                // The company list from the response is indexed with the stored choice, so that
                // choice must still fall within the list.
                getCompanyInfoMutableLiveData().postValue((CompanyInfo) userInfo.getCompanyinfo().get(chosenCompanyIndex));
                LoginUtils.saveLoginInfo(context, JSON.toJSONString(userInfo));
                //设置用户标识
                NBSAppAgent.setUserIdentifier(userInfo.getLoginId());
            }

            @Override
            public void responseComplete() {
                // 1 is posted in responseComplete, apart from the success handling in handleData.
                loginFlagLiveData.postValue(1);
            }
        });

    }
}
