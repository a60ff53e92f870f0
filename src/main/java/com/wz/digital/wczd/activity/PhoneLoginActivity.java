/*
 * Runs the phone-number login screen: the user enters an 11-character number, asks for an SMS
 * code, then submits number and code through the view model. Requesting a code adds the mobile
 * field to the shared login base JSON, sends a GET request and starts a 60-second countdown. Until
 * the countdown finishes, isTimerRunning blocks further requests. Login success is detected by
 * observing the shared "user" bus entry rather than a return value: a newly posted non-null user
 * sets RESULT_OK, finishes the screen and binds the login id for push. The view model's loading
 * flag drives the login dialog, and onDestroy cancels any running countdown.
 */
package com.wz.digital.wczd.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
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
import com.wz.digital.wczd.databinding.ActivityPhoneLoginBinding;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.LoginUtils;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.viewmodel.PhoneLoginActivityViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class PhoneLoginActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    private ActivityPhoneLoginBinding mBinding;
    private PhoneLoginActivityViewModel mViewModel;
    /**
     * Replaced by each startCountDown call and kept so onDestroy can cancel the pending ticks.
     */
    private CountDownTimer countDownTimer;
    /**
     * Shown while a code request is issued; loadingDialog is the separate one for login.
     */
    private Dialog loadingDialog1;
    private TextView sendCodeTextView;
    /**
     * True from startCountDown until onFinish. The click handler checks it before the phone
     * length, so during a countdown the wait toast appears whatever was typed.
     */
    private boolean isTimerRunning = false;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_phone_login);
        // The AndroidViewModelFactory lets the view model receive the Application, and the
        // provider keeps one instance for this activity across configuration changes.
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(PhoneLoginActivityViewModel.class);
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        mBinding.setLifecycleOwner(this);
        mBinding.setViewModel(mViewModel);
        loadingDialog = DialogUtil.loadingDialog(PhoneLoginActivity.this, "登录中…");
        sendCodeTextView = findViewById(R.id.send_code);
        sendCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only the length is checked: any 11 characters, such as "12345678901", pass,
                // while 10 or 12 characters show the format toast.
                int length = mBinding.phone.getText().toString().length();

                if (!isTimerRunning) {
                    if (length==11) {
                        onSendMobileCode(v);
                    } else {
                        Toast.makeText(PhoneLoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PhoneLoginActivity.this, "请等待倒计时结束", Toast.LENGTH_SHORT).show();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        loadingDialog1 = DialogUtil.loadingDialog(PhoneLoginActivity.this, "发送验证码中…");

        // Must run after mViewModel is assigned, because the observers read its LiveData.
        initLoginObserver();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Registers observers tied to this activity's lifecycle, so they stop on destroy. The values
     * held at registration are snapshotted first, so that replayed values can be told apart from
     * new ones.
     */
    private void initLoginObserver() {
        // the bus hands a new observer the value it already holds: only one posted later is a login
        final UserInfo heldUser = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
        final CompanyInfo heldCompany = mViewModel.getCompanyInfoMutableLiveData().getValue();
        LiveDataBus.getInstance().with("user", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // Compares by reference. The replayed held value is skipped, but any other
                // instance counts as a fresh login, even one equal in content.
                if (userInfo != null && userInfo != heldUser) {
                    setResult(RESULT_OK);
                    finish();
                    // finish() only schedules teardown, so the push binding still runs after it.
                    PushServiceFactory.getCloudPushService().bindAccount(userInfo.getLoginId(),null);
                }
            }
        });

        mViewModel.getCompanyInfoMutableLiveData().observe(this, new Observer<CompanyInfo>() {
            @Override
            public void onChanged(CompanyInfo companyInfo) {
                // Uses the same reference test as the user observer but has no null test, so any
                // value other than the held instance triggers the success record.
                if (companyInfo != heldCompany) {
                    RecordMananger.getInstance().record(PhoneLoginActivity.this, "登录成功");
                }
            }
        });

        mViewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The Boolean is unboxed here, so the view model must not post null to this
                // LiveData.
                if (aBoolean) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Called from the send-code click handler after the length check. The request is asynchronous,
     * so this returns before any reply arrives.
     */
    public void onSendMobileCode(View view) {

        String mobileNo = mBinding.phone.getText().toString();
        if (loadingDialog1 != null && !loadingDialog1.isShowing()){
            loadingDialog1.show();
        }
        // Only the mobile field is added to the shared base JSON. OkhttpUtils.getUrl then builds
        // the request url from the path and this object.
        JSONObject bodyJsonObject = LoginUtils.getLoginBaseJson(this);
        bodyJsonObject.put("mobile",mobileNo);
        String url = OkhttpUtils.getUrl("/login_route/login/getMobileCode", bodyJsonObject);
        Log.d("wczd---->", "login url=" + url);

        // The override only delegates to BaseCallBack, so all response handling lives there.
        OkhttpUtils.doGet(url, new BaseCallBack(PhoneLoginActivity.this) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                super.onResponse(call, response);
            }
        });
        // The countdown starts as soon as the request is handed off, not when a reply comes back.
        startCountDown();
        loadingDialog1.dismiss();
    }

    /**
     * Hands number and code to the view model. The result reaches this screen only through the
     * observers set up in initLoginObserver.
     */
    public void login(View view){
        String mobileNo = mBinding.phone.getText().toString();
        String mobileCode = mBinding.mobileCode.getText().toString();

        if (loadingDialog != null){
            if (!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }
        mViewModel.login(this, mobileNo, mobileCode);
        loadingDialog.dismiss();
    }

    /**
     * Opens the password screen on top of this one without finishing it, so back returns here.
     */
    public void onPasswordLogin(View view){
        startActivity(new Intent(this,LoginActivity.class));
    }

    /**
     * When the view model holds a user, the nick becomes name(loginId), for example username
     * "demo" with loginId "1001" gives "demo(1001)". The stored mobile becomes the default
     * contact.
     */
    public void onNewAccount(View view) {
        UserInfo userInfo = mViewModel.getUserInfoLiveData().getValue();
        if (userInfo != null) {
            FeedbackAPI.setUserNick(userInfo.getUsername() + "(" + userInfo.getLoginId() + ")");
            FeedbackAPI.setDefaultUserContactInfo(userInfo.getMobile());
        }
        FeedbackAPI.openFeedbackActivity();
    }

    @Override
    public void onBack(View view) {
        // Set before BaseActivity's onBack runs, so a caller that started this screen for a result
        // sees a cancel.
        setResult(RESULT_CANCELED);
        super.onBack(view);
    }

    private void startCountDown() {
        isTimerRunning = true;
        sendCodeTextView.setEnabled(false);

        // 60000 ms in total with 1000 ms ticks. onTick shows whole seconds by integer division, so
        // 59500 ms remaining displays as 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeTextView.setText("重新发送 (" + (millisUntilFinished / 1000) + "秒)");
                sendCodeTextView.setEnabled(false);
                sendCodeTextView.setTextColor(Color.GRAY);
            }

            @Override
            public void onFinish() {
                // Restores the label, color and enabled state, then clears the flag so the click
                // handler accepts requests again.
                sendCodeTextView.setTextColor(Color.BLUE);
                sendCodeTextView.setText("发送验证码");
                sendCodeTextView.setEnabled(true);
                isTimerRunning = false;
            }
        };
        countDownTimer.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the NBS agent before normal key handling.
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Without cancel, the timer would keep calling back into a destroyed screen. It is null
        // when no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
