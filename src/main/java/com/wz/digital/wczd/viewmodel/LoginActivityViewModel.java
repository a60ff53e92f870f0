/*
 * Runs the login flow. login marks loading as started, sends the credentials plus the device id
 * through OkhttpUtils.doGetHamc, and parses the reply itself on the UI thread. A success code
 * leads to handleData, which publishes the user and the chosen company through LiveData inherited
 * from BaseViewModel and stores the login data. One other code opens CheckLoginActivity, and any
 * other code shows the server message. responseComplete runs in a finally block, so the loading
 * flag is cleared after every parsed reply.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.activity.CheckLoginActivity;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.LoginUtils;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.util.Utils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivityViewModel extends BaseViewModel {

    public void login(Activity activity, String username, String encryptPwd) {
        // Uses setValue rather than postValue, so login must be called on the main thread.
        loadingLiveData.setValue(true);
        JSONObject base = LoginUtils.getLoginBaseJson(activity);
        base.put("loginid", username);
        base.put("pwd", encryptPwd);
        base.put("deviceid", Utils.getDeviceId(activity));
        // way is sent as "0" together with the base JSON from LoginUtils.
        base.put("way", "0");

        String loginUrl = "https://api.portal.example/env-101/por-2/wczdapp/login_route/login/loginCheck";

        Log.d("wczd---->", "login url=" + loginUrl);
        OkhttpUtils.doGetHamc(loginUrl, base, new BaseCallBack(activity) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(result);
                            String code = jsonObject.getString("code");
                            // Code 10000 with a non-empty data field goes to handleData; with
                            // empty data nothing is stored, but loading is still cleared.
                            if ("10000".equals(code)) {
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    handleData(data);
                                }
                            } else if ("E2000210".equals(code)) {
                                UserInfo user = JSON.parseObject(jsonObject.getString("data"), UserInfo.class);
                                LoginUtils.savePhone(activity,user.getMobile());
                                Intent intent = new Intent(activity, CheckLoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            } else {
                                String msg = jsonObject.getString("msg");
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        } catch (RuntimeException e) {
                            Log.e("wczd---->", "login response error", e);
                            Toast.makeText(activity, "未能请求到数据!", Toast.LENGTH_LONG).show();
                        } finally {
                            responseComplete();
                        }

                    }
                });
            }

            @Override
            public void handleData(String data) {
                UserInfo user = JSON.parseObject(data, UserInfo.class);
                getUserInfoLiveData().postValue(user);
                // chosenCompanyIndex selects from companyinfo; for example, index 1 posts the
                // second CompanyInfo.
                int position = user.getChosenCompanyIndex();
                List<CompanyInfo> companyInfos = user.getCompanyinfo();
                getCompanyInfoMutableLiveData().postValue(companyInfos.get(position));
                // The raw data JSON, the encrypted password and the username are saved, and the
                // stored phone is reset to an empty string, unlike the branch that saves it.
                LoginUtils.saveLoginInfo(activity, data);
                LoginUtils.saveEncryptPwd(activity,encryptPwd);
                LoginUtils.saveUsername(activity, username);
                LoginUtils.savePhone(activity, "");
            }

            @Override
            public void responseComplete() {
                // Uses postValue, so it works from any thread; here it is reached from the finally
                // block on the UI thread.
                loadingLiveData.postValue(false);
            }

        });
    }
}
