/*
 * Second-step login screen: it shows the stored phone number masked and read-only, requests an SMS
 * code for that number, and passes the typed code to CheckLoginActivityViewModel.login. Success is
 * detected by observing the "user" entry of LiveDataBus and the view model's company info, while
 * the view model's loading flag drives the login dialog. A 60-second CountDownTimer, guarded by
 * isTimerRunning, keeps the send button disabled between requests and is cancelled in onDestroy.
 * The result code tells the caller whether login finished (RESULT_OK) or was left
 * (RESULT_CANCELED).
 */
package com.wz.digital.wczd.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.wz.digital.wczd.databinding.ActivityCheckLoginBinding;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.LoginUtils;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.viewmodel.CheckLoginActivityViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class CheckLoginActivity extends BaseActivity {
    /**
     * Trace handle for the NBS agent; the lifecycle overrides below wrap each super call in its
     * begin and end hooks.
     */
    public NBSTraceUnit _nbs_trace;

    private ActivityCheckLoginBinding mBinding;
    private CheckLoginActivityViewModel mViewModel;
    /**
     * Shown and hidden by the view model's loading flag while a login runs.
     */
    private Dialog loadingDialog;
    /**
     * Shown only around the SMS code request in onSendMobileCode.
     */
    private Dialog loadingDialog1;
    private CountDownTimer countDownTimer;
    private TextView sendCodeTextView;

    /**
     * Set by startCountDown and cleared only in the timer's onFinish; while true the click handler
     * refuses new code requests.
     */
    private boolean isTimerRunning = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_check_login);

        // The Android factory is used so the view model is built with the Application.
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(CheckLoginActivityViewModel.class);
        mBinding.setLifecycleOwner(this);
        mBinding.setViewModel(mViewModel);

        //设置手机号码
        String phoneNum = LoginUtils.getPhone(this);
        EditText phoneEditText = findViewById(R.id.phone);
        // The number comes from stored login data, so the field is made non-editable and
        // unfocusable.
        phoneEditText.setKeyListener(null);
        phoneEditText.setFocusable(false);
        phoneEditText.setFocusableInTouchMode(false);
        // Keeps the first three characters and everything from index 7, e.g. 13812345678 becomes
        // 138****5678; the stored number needs at least seven characters or substring throws.
        phoneEditText.setText(phoneNum.substring(0,3)+"****"+phoneNum.substring(7));
        loadingDialog = DialogUtil.loadingDialog(this, "登录中…");

        //获取验证码
        sendCodeTextView = findViewById(R.id.send_code);
        // 设置点击事件
        sendCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The length is read from the masked text, which keeps the stored length because
                // four stars replace four digits, so an 11-digit stored number passes.
                int length = mBinding.phone.getText().toString().length();
                if (!isTimerRunning){
                    if (length==11){
                        onSendMobileCode(v);
                    }else {
                        Toast.makeText(CheckLoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(CheckLoginActivity.this, "请等待倒计时结束", Toast.LENGTH_SHORT).show();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        loadingDialog1 =   DialogUtil.loadingDialog(this, "发送验证码中…");

        // Registered after the dialogs exist, since the loading observer shows and dismisses
        // loadingDialog.
        initLoginObserver();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initLoginObserver(){
        // the bus hands a new observer the value it already holds: only one posted later is a login
        final UserInfo heldUser = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
        // Company info is snapshotted the same way, so only a newly set value records a login.
        final CompanyInfo heldCompany = mViewModel.getCompanyInfoMutableLiveData().getValue();
        LiveDataBus.getInstance().with("user", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo user) {
                // Identity comparison: only a UserInfo object other than the one held at start
                // counts as a new login.
                if(user != null && user != heldUser){
                    // RESULT_OK is set before finish so the caller receives it; the push account
                    // is then bound to the login id.
                    setResult(Activity.RESULT_OK);
                    finish();
                    PushServiceFactory.getCloudPushService().bindAccount(user.getLoginId(), null);
                }
            }
        });
        mViewModel.getCompanyInfoMutableLiveData().observe(this, new Observer<CompanyInfo>() {
            @Override
            public void onChanged(CompanyInfo companyInfo) {
                // Records a login event on every company-info emission after opening.
                if (companyInfo != heldCompany) {
                    RecordMananger.getInstance().record(CheckLoginActivity.this, "登录成功");
                }
            }
        });

        mViewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if(show){
                    loadingDialog.show();
                }else {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void onSendMobileCode(View v) {
        // Sends the full stored number, not the masked text in the field.
        String phone = LoginUtils.getPhone(this);
        if(loadingDialog1!=null && !loadingDialog1.isShowing()){
            loadingDialog1.show();
        }

        JSONObject json = LoginUtils.getLoginBaseJson(this);
        json.put("mobile", phone);
        String url = OkhttpUtils.getUrl("/login_route/login/getMobileCode", json);
        Log.d("wczd---->", "login url=" + url);
        // The callback only delegates to BaseCallBack; nothing here reads the response.
        OkhttpUtils.doGet(url, new BaseCallBack(this) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                super.onResponse(call, response);
            }
        });
        // The countdown starts and the dialog closes as soon as doGet returns, without waiting
        // inside the callback for the server's reply.
        startCountDown();
        loadingDialog1.dismiss();
    }
    /**
     * No result comes back from this call; a successful login arrives through the observers set up
     * in initLoginObserver.
     */
    public void login(View view){
        String userName = LoginUtils.getPhone(this);
        String smsCode = mBinding.mobileCode.getText().toString();    //短信验证码
        mViewModel.login(this, userName, smsCode);
    }

    /**
     * Opens the feedback screen; when a user is loaded it first fills in the nick as
     * "username(loginId)" and the mobile as contact.
     */
    public void onNewAccount(View v) {
        UserInfo userInfo = mViewModel.getUserInfoLiveData().getValue();
        if (userInfo != null) {
            FeedbackAPI.setUserNick(userInfo.getUsername() + "(" + userInfo.getLoginId() + ")");
            FeedbackAPI.setDefaultUserContactInfo(userInfo.getMobile());
        }

        FeedbackAPI.openFeedbackActivity();
    }

    @Override
    public void onBack(View view) {
        // Set before super.onBack so the caller sees a cancelled login.
        setResult(Activity.RESULT_CANCELED);
        super.onBack(view);
    }

    private void startCountDown() {
        isTimerRunning = true;
        sendCodeTextView.setEnabled(false);
        // Runs 60 s with a tick each second; the label shows whole seconds by integer division,
        // e.g. 45500 ms left shows 45.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 更新倒计时时间
                sendCodeTextView.setText("重新发送 (" + (millisUntilFinished / 1000) +"秒)");
                sendCodeTextView.setEnabled(false);
                sendCodeTextView.setTextColor(Color.GRAY);
            }

            @Override
            public void onFinish() {
                // 倒计时结束，重置按钮
                sendCodeTextView.setTextColor(Color.BLUE);
                sendCodeTextView.setText("发送验证码");
                sendCodeTextView.setEnabled(true);
                // Only this callback re-enables requests; a timer cancelled in onDestroy never
                // reaches it.
                isTimerRunning = false;
            }
        }.start();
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
        // Cancelling stops further ticks from touching the views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

}
