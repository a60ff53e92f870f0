/*
 * Holds the main screen's employee and refresh state as LiveData and fills it from network calls.
 * getEmployeeInfo pulls the ETEAMSID pair out of a cookie string and appends it to an organisation
 * query, then posts the first returned employee. refreshUserInfo logs in again with stored
 * credentials or a refresh token, then posts the user, the chosen company and a refresh flag.
 * changeSubCompany reads the user already posted to the inherited user LiveData, so it relies on a
 * refresh having completed first.
 */
package com.wz.digital.wczd.viewmodel.newmode;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.lib_common.utils.StringUtils;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.model.newmode.Employee;
import com.wz.digital.wczd.util.LoginUtils;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.util.Utils;
import com.wz.digital.wczd.viewmodel.BaseViewModel;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewMainActivityViewModel extends BaseViewModel {

    /**
     * Posted from OkHttp callback threads, which is why every update uses postValue rather than
     * setValue.
     */
    private MutableLiveData<Employee> employeeLiveData = new MutableLiveData<>();
    /**
     * Receives 1 after a re-login has posted the new user and company and saved the login info.
     */
    private MutableLiveData<Integer> refreshFlagLiveData = new MutableLiveData<>();

    public MutableLiveData<Employee> getEmployeeLiveData() {
        return employeeLiveData;
    }

    public MutableLiveData<Integer> getRefreshFlagLiveData() {
        return refreshFlagLiveData;
    }

    /**
     * Holds only the value part of the ETEAMSID pair; the method below returns the whole pair.
     */
    private String mEteamsid = null;

    /**
     * Returns the first ";"-separated pair that contains ETEAMSID, trimmed, or "" when the cookie
     * is empty or has no such pair. For example, "a=1; ETEAMSID=abc" yields "ETEAMSID=abc" and
     * stores "abc", because substring(9) drops the nine characters "ETEAMSID=" when the key starts
     * the pair.
     */
    private String splitEteamsID(String cookie) {
        if (StringUtils.isEmpty(cookie)) {
            return "";
        }
        String[] kvs = cookie.split(";");
        for (String kv : kvs) {
            if (kv.contains("ETEAMSID")) {
                mEteamsid = kv.trim().substring(9);
                return kv.trim();
            }
        }
        return "";
    }

    public void getEmployeeInfo(String cookie) {
        String eteamsId = splitEteamsID(cookie);
        // No ETEAMSID means no request is sent and no employee is posted.
        if (StringUtils.isEmpty(eteamsId)) {
            return;
        }

        // 获取组织人员信息
        String url = "https://api.company.example/env-101/por-2/wczdapp/mh_route/siblingstenantList?apikey=YOUR_API_KEY&" + eteamsId;
        OkhttpUtils.doGet(url, new Callback() {
            public void onFailure(Call call, IOException e) {
            }
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                JSONObject jsonObject = JSON.parseObject(body);

                String data = jsonObject.getString("data");
                if (data != null) {
                    Log.d("wczd---->", data);
                    List<Employee> list = JSON.parseArray(data, Employee.class);
                    // Only the first employee in the list is published; an empty list posts
                    // nothing.
                    if (list.size() != 0) {
                        Employee emp = list.get(0);
                        employeeLiveData.postValue(emp);
                    }
                }
            }
        });
    }

    public void refreshUserInfo(final Activity activity) {
        String userInfo = LoginUtils.getLoginInfo(activity);
        String loginId = LoginUtils.getUsername(activity);
        String pwd = LoginUtils.getEncryptPwd(activity);
        String phone = LoginUtils.getPhone(activity);

        String rToken = "";
        if (!TextUtils.isEmpty(userInfo)) {
            UserInfo ui = JSON.parseObject(userInfo, UserInfo.class);
            rToken = ui.getRefreshToken();
        }

        // Logs in when both login id and password are stored, or when a refresh token is stored,
        // even if the credentials are missing.
        if (!(TextUtils.isEmpty(loginId) || TextUtils.isEmpty(pwd)) || !TextUtils.isEmpty(rToken)) {
            JSONObject params = LoginUtils.getLoginBaseJson(activity);
            params.put("loginid", loginId);
            params.put("pwd", pwd);
            params.put("deviceid", Utils.getDeviceId(activity));
            params.put("way", "0");
            params.put("mobile", phone);
            params.put("refreshToken", rToken);
            String url = OkhttpUtils.getUrl("/login_route/login/login", params);

            OkhttpUtils.doGet(url, new BaseCallBack(activity){
                @Override
                public void handleData(String data) {
                    UserInfo userInfo = JSON.parseObject(data, UserInfo.class);
                    getUserInfoLiveData().postValue(userInfo);
                    // The chosen index selects which entry of the company list becomes the current
                    // company.
                    int index = userInfo.getChosenCompanyIndex();
                    getCompanyInfoMutableLiveData().postValue(userInfo.getCompanyinfo().get(index));
                    LoginUtils.saveLoginInfo(activity, JSON.toJSONString(userInfo));

                    refreshFlagLiveData.postValue(1);
                }
            });
        }
    }

    /**
     * Returns the second "/" segment, but only when there are at least three; "A/B/C" gives "B",
     * while "A/B" or "A" gives "".
     */
    public String splitSubCompany(String workCode) {
        String[] code = workCode.split("/");
        if (code != null && code.length > 2) {
            return code[1];
        }
        return "";
    }

    /**
     * Posts the first company whose newworkcode equals the argument; when nothing matches, the
     * current company stays as it was.
     */
    public void changeSubCompany(String newWorkCode) {
        List<CompanyInfo> list = getUserInfoLiveData().getValue().getCompanyinfo();
        for (int i = 0; i < list.size(); ++i) {
            CompanyInfo ci = list.get(i);
            if (ci.getNewworkcode().equals(newWorkCode)) {
                getCompanyInfoMutableLiveData().postValue(ci);
                break;
            }
        }
    }
}
