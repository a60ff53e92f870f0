/*
 * Shows the splash layout, starts loading user info through the view model, and registers with the
 * WeChat open SDK only when PrivacyUtils.checkPrivacy passes. The launch continues through the
 * view model's login-flag LiveData: when it emits, the observer may record a start event and then
 * schedules the move to a main screen. openMainActivity waits 2000 ms on the shared handler, picks
 * the main screen from the stored app-version preference, sets the app status to normal, and
 * finishes the splash. onDestroy clears that handler, so a pending jump is dropped if the splash
 * is destroyed first.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wz.digital.wczd.MainApplication;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.newmode.NewMainActivity;
import com.wz.digital.wczd.activity.simplemode.SimpleMainActivity;
import com.wz.digital.wczd.util.AppStatus;
import com.wz.digital.wczd.util.PrivacyUtils;
import com.wz.digital.wczd.util.SPUtils;
import com.wz.digital.wczd.viewmodel.SplashActivityViewModel;
import com.wz.digital.wczd.wrapper.AppStatusManager;
import com.wz.digital.wczd.wrapper.RecordMananger;

public class SplashActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Built on the thread that constructs the activity, which is the main thread. It holds the
     * delayed jump and is cleared in onDestroy.
     */
    Handler handler = new Handler();
    private SplashActivityViewModel mViewModel;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Built with new rather than obtained from a provider, so every onCreate, including one
        // after a configuration change, gets a fresh instance and registers its observers again.
        mViewModel = new SplashActivityViewModel();
        //获取个人信息
        initUserInfo();
        // When privacy has not been accepted, no SDK registration happens here, but the splash
        // still continues to the main screen.
        if(PrivacyUtils.checkPrivacy(this)) {
            regToWx();
        }
        // Registered with this activity as lifecycle owner, so a value set while user info loads
        // is still delivered once the activity is started.
        initObser();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initObser() {
        // The Integer value is never read, so any emission leads to the main screen. Each emission
        // also schedules another delayed jump.
        mViewModel.getLoginFlagLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                MainApplication application = (MainApplication) getApplication();
                // This uses the same privacy gate as onCreate. Without consent, no launch record
                // is written and setStart is not called, but navigation below still runs.
                if(PrivacyUtils.checkPrivacy(SplashActivity.this)) {
                    //开启app启动的网点记录
                    RecordMananger.getInstance().recordIn(SplashActivity.this,"启动","", application.getRecordHandler());
                    application.setStart(true);//app启动事件开启进页面操作记录逻辑
                }
                openMainActivity();//打开主页面
            }
        });
    }


    /**
     * Creates an IWXAPI for this context and registers the app id with it. The api object is not
     * kept, so only the registration remains after this returns.
     */
    private void regToWx(){
        //APP_ID 替换为你的应用从官方网站申请到的合法appID
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);

        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
    }

    private void initUserInfo(){
        mViewModel.initUserInfo(this);
    }

    private void openMainActivity(){
        // The 2000 ms delay keeps the splash visible. The runnable runs on the main thread because
        // the handler was built there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the key is missing, the call returns APP_VERSION_DEFAULT, so a first launch
                // goes to MainActivity.
                int appVersion = SPUtils.getInt(SplashActivity.this,SPUtils.KEY_APP_VERSION,SPUtils.APP_VERSION_DEFAULT);
                Intent intent = new Intent();
                switch (appVersion){
                    case SPUtils.APP_VERSION_DEFAULT:
                        // Only the default mode forwards the launch extras and data. The new and
                        // simple modes start from a bare intent.
                        intent = getMainIntent();
                        break;
                    case SPUtils.APP_VERSION_NEW:
                        intent.setClass(SplashActivity.this,NewMainActivity.class);
                        break;
                    case SPUtils.APP_VERSION_SIMPLE:
                        intent.setClass(SplashActivity.this, SimpleMainActivity.class);
                        break;
                }
                AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
                startActivity(intent);
                // finish removes the splash from the back stack, so pressing back on the main
                // screen does not return here.
                finish();
            }
        }, 2000);
    }

    @NonNull
    private Intent getMainIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        if(getIntent().getExtras()!=null){
            intent.putExtras(getIntent().getExtras());
        }
        intent.setData(getIntent().getData());
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
    protected void onDestroy() {
        // A null token removes every pending callback and message, which cancels the delayed jump
        // if the splash closes within the 2000 ms.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
