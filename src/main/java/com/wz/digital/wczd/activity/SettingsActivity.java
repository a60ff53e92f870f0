/*
 * Drives the settings screen: a login/logout toggle, cache clearing and a background credential
 * recheck. Login state mirrors the shared "user" bus entry: its observer sets isLogin and repaints
 * the toggle, so a logout from this screen or elsewhere updates the label. Logout clears stored
 * login info and posts null to both the user and company entries, while login opens LoginActivity.
 * When isForgetFlag is true, the next onResume clears it and re-logs in with the stored
 * credentials. That drops the session if the server returns either of two listed codes.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.utils.DialogUtil;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.biometric.BiometricPromptManager;
import com.wz.digital.wczd.databinding.ActivitySettingsBinding;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.LoginUtils;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.util.Utils;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class SettingsActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Starts true and is corrected in initData before the first repaint.
     */
    private boolean isLogin = true;

    /**
     * Read and cleared only in onResume within this class; nothing here sets it true.
     */
    private boolean isForgetFlag = false;
    /**
     * Lookups of the bus entries keyed "user" and "company", kept so logout can post to them.
     */
    private MutableLiveData<UserInfo> userLiveData;
    private MutableLiveData<CompanyInfo> companyLiveData;

    private ActivitySettingsBinding mBinding;

    private TextView titleTV;

    //生物识别
    BiometricPromptManager biometricPromptManager;

    /**
     * The user held when the screen was created; the observer does not refresh it.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        biometricPromptManager = BiometricPromptManager.from(this);
        initView();
        // Records entry into this screen, passing the inherited recordHandler.
        RecordMananger.getInstance().recordIn(this, "设置","",recordHandler);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // Cleared before the check so a later resume does not send the request again.
        if (isForgetFlag) {
            isForgetFlag = false;
            checkPassword();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initData() {
        userLiveData = LiveDataBus.getInstance().with("user", UserInfo.class);
        companyLiveData = LiveDataBus.getInstance().with("company", CompanyInfo.class);
        // Registered before the value is read, so later posts, including logout's null, repaint
        // the label.
        userLiveData.observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                if (userInfo != null) {
                    isLogin = true;
                } else {
                    isLogin = false;
                }
                setLoginText();
            }
        });
        // Read directly because the observer only delivers once the activity is started. Without
        // this, a logged-out user would briefly see the logout label.
        userInfo = userLiveData.getValue();

        if (userInfo == null) {
            isLogin = false;
        }
    }

    private void initView() {
        initData();

        titleTV = mBinding.getRoot().findViewById(R.id.title);
        titleTV.setText(R.string.settings);

        // Paints the label from the state initData settled.
        setLoginText();
    }

    private void setLoginText() {
        if (isLogin) {
            mBinding.tvLogin.setText(R.string.logout_text);
            mBinding.tvLogin.setTextColor(getColor(R.color.quit_login_color));

        } else {
            mBinding.tvLogin.setText(R.string.login_text);
            mBinding.tvLogin.setTextColor(getColor(R.color.colorPrimary));
        }
    }

    /**
     * Acts on the current isLogin, so the same view toggles between logging in and logging out.
     */
    public void clickLogin(View view) {
        if (isLogin) {
            logout();
        } else {
            login();
        }
    }

    private void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Nothing is repainted here: the null posted to the user entry reaches the observer, which
     * sets isLogin false and updates the label.
     */
    private void logout() {
        RecordMananger.getInstance().record(this, "退出登录");
        LoginUtils.clearLoginInfo(this);
        userLiveData.postValue(null);
        companyLiveData.postValue(null);
        // Undoes the push account binding made when a phone login succeeds.
        PushServiceFactory.getCloudPushService().unbindAccount(null);
    }

    private void checkPassword() {
        String loginInfo = LoginUtils.getLoginInfo(SettingsActivity.this);
        String account = LoginUtils.getUsername(SettingsActivity.this);
        String password = LoginUtils.getEncryptPwd(this);
        String mobileNo = LoginUtils.getPhone(SettingsActivity.this);

        String refreshToken = "";
        if (!TextUtils.isEmpty(loginInfo)) {
            // The refresh token comes only from the stored login JSON; without it, the token stays
            // "".
            UserInfo userInfo = JSON.parseObject(loginInfo, UserInfo.class);
            refreshToken = userInfo.getRefreshToken();
        }

        // Sends a request when both account and password are stored, or when a refresh token
        // exists. For example, an account with an empty password and no token sends nothing.
        if (!(TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) || !TextUtils.isEmpty(refreshToken)) {
            JSONObject bodyJsonObject = LoginUtils.getLoginBaseJson(SettingsActivity.this);
            bodyJsonObject.put("loginid", account);
            bodyJsonObject.put("pwd", password);
            bodyJsonObject.put("deviceid", Utils.getDeviceId(SettingsActivity.this));
            bodyJsonObject.put("way", "0");
            bodyJsonObject.put("mobile", mobileNo);
            bodyJsonObject.put("refreshToken", refreshToken);

            String url = OkhttpUtils.getUrl("/login_route/login/login", bodyJsonObject);
            // The full url carries the password and refresh token, so only the path is logged
            Log.d("wczd---->", "Login url=/login_route/login/login");
            OkhttpUtils.doGet(url, new BaseCallBack(SettingsActivity.this) {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // code is a BaseCallBack field and is read only after super.onResponse has
                    // run.
                    super.onResponse(call, response);

                    if (!TextUtils.isEmpty(code)) {
                        // Either code wipes the stored session and nulls both bus entries, which
                        // flips this screen's label back to login.
                        if (code.equals("E2000209") || code.equals("E2000301")) {
                            LoginUtils.clearLoginInfo(SettingsActivity.this);
                            // postValue is used because it can be called off the main thread, and
                            // it delivers to observers later on the main thread.
                            LiveDataBus.getInstance().with("user", UserInfo.class).postValue(null);
                            LiveDataBus.getInstance().with("company", CompanyInfo.class).postValue(null);
                        }
                    }
                }
            });
        }
    }

    public void onClearCache(View view) {
        // Confirm wipes two WebView databases, all cookies and all web storage, while cancel
        // leaves everything as it was.
        DialogUtil.showMutiTipDialog(SettingsActivity.this, "清除缓存", "您确定要清除缓存吗", "清除", "取消", new DialogUtil.onBtnClickListener() {
            @Override
            public void confirm() {
                deleteDatabase("webviewCache.db");
                deleteDatabase("webview.db");
                CookieSyncManager.createInstance(SettingsActivity.this);
                CookieManager.getInstance().removeAllCookie();
                WebStorage.getInstance().deleteAllData();
            }

            @Override
            public void cancel() {

            }
        });
    }

    public void tip(View view) {
        // Shows the same fixed toast for every view wired to this handler.
        Toast.makeText(this, "功能开发中…", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the agent and then falls through to normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start before super.onStart so the agent marks the screen as foreground
        // first.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
