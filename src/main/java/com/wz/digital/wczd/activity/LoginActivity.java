/*
 * Runs the account login screen. The layout is data-bound to a LoginActivityViewModel. login()
 * encrypts the typed password with AESOperator and hands the name and password to the view model.
 * Results come back only through observers. A new user on the LiveDataBus "user" channel sets
 * RESULT_OK, finishes, and binds the login id for push. A new company value records a login
 * success. The loading flag shows or hides a progress dialog. The password field's right-hand eye
 * icon toggles masking, and other handlers open phone login or feedback, or cancel.
 */
package com.wz.digital.wczd.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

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
import com.wz.digital.wczd.databinding.ActivityLoginBinding;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.AESOperator;
import com.wz.digital.wczd.viewmodel.LoginActivityViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;

public class LoginActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    private ActivityLoginBinding mBinding;
    private LoginActivityViewModel mViewModel;
    private EditText mPasswordET;
    /**
     * Starts true, so the field is first shown masked with the closed-eye icon.
     */
    private boolean isHidePwd = true;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // The provider is scoped to this activity, so the same view model instance is returned
        // across configuration changes.
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(LoginActivityViewModel.class);
        // Needed for LiveData bound in the layout to update the views.
        mBinding.setLifecycleOwner(this);
        mBinding.setViewModel(mViewModel);
        // Created once here and only shown or dismissed by the loading observer.
        loadingDialog = DialogUtil.loadingDialog(this, "登录中…");
        initLoginObserver();
        initView();

        NBSAppInstrumentation.activityCreateEndIns();

    }

    private void initView() {
        mPasswordET = mBinding.password;
        setPasswordRightDrawable();
        mPasswordET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP is examined; other actions return false so the EditText still
                // handles them normally.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable (left, top,
                    // right, bottom).
                    Drawable drawable = mPasswordET.getCompoundDrawables()[2];
                    //如果右边没有图片，不再处理
                    if (drawable == null)
                        return false;
                    //如果不是按在图标范围内，不再处理
                    if (event.getRawX() < (mPasswordET.getRight() - drawable.getBounds().width()))
                        return false;
                    //这里表示点击事件有效
                    changePasswordStatus();
                    // Returning true consumes the up event, so a tap on the icon toggles masking
                    // without normal text-field handling. Example: with getRight() at 700 and a
                    // 50-pixel icon, a raw x of 650 or more counts as a tap.
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Icon and transformation are set together so the icon always matches whether the text is
     * masked.
     */
    private void setPasswordRightDrawable() {
        Drawable drawable;
        if (isHidePwd) {
            drawable = getResources().getDrawable(R.mipmap.ic_pwd_eye_close);
            mPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_pwd_eye_open);
            mPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // setCompoundDrawables draws using the drawable's existing bounds, so they are set here to
        // a fixed 50×50 pixels.
        drawable.setBounds(0, 0, 50, 50);
        mPasswordET.setCompoundDrawables(null, null, drawable, null);
    }

    private void changePasswordStatus() {
        // Flips the flag, then redraws icon and masking from it.
        isHidePwd = !isHidePwd;
        setPasswordRightDrawable();
    }

    private void initLoginObserver() {
        // the bus hands a new observer the value it already holds: only one posted later is a login
        final UserInfo heldUser = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
        // Like heldUser, compared by reference, so only a different object instance counts as new.
        final CompanyInfo heldCompany = mViewModel.getCompanyInfoMutableLiveData().getValue();
        LiveDataBus.getInstance().with("user", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // A later post of the very instance held at creation is ignored, while a new
                // object with equal contents counts as a login.
                if (userInfo != null && userInfo != heldUser) {
                    // The result is set before finish so the caller receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                    // finish() only schedules closing, so this push binding still runs with the
                    // new user's login id.
                    PushServiceFactory.getCloudPushService().bindAccount(userInfo.getLoginId(), null);
                }

            }
        });
        mViewModel.getCompanyInfoMutableLiveData().observe(this, new Observer<CompanyInfo>() {
            @Override
            public void onChanged(CompanyInfo info) {
                // A company posted after opening records a successful login.
                if (info != heldCompany) {
                    // Reference comparison means a later null also counts when a non-null company
                    // was held at creation.
                    RecordMananger.getInstance().record(LoginActivity.this, "登录成功");
                }
            }
        });
        mViewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Takes a View so it can be wired as a click handler. The password is not trimmed. If
     * encryption throws, the trace is printed and login still runs with an empty encrypted
     * password.
     */
    public void login(View view) {
        String loginName = mBinding.username.getText().toString();
        String password = mBinding.password.getText().toString();
        String encodePassword = "";
        try {
            encodePassword = AESOperator.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewModel.login(LoginActivity.this, loginName, encodePassword);
    }

    public void onPhoneLogin(View view) {
        // Phone login opens on top; this activity stays in the stack.
        Intent intent = new Intent(LoginActivity.this, PhoneLoginActivity.class);
        startActivity(intent);
    }

    public void onNewAccount(View view) {
        // When a user is known, feedback is labelled as "name(loginId)", e.g. a user "a" with id
        // "42" becomes "a(42)", with the mobile as contact; otherwise feedback opens without them.
        UserInfo userInfo = mViewModel.getUserInfoLiveData().getValue();
        if (userInfo != null) {
            FeedbackAPI.setUserNick(userInfo.getUsername() + "(" + userInfo.getLoginId() + ")");
            FeedbackAPI.setDefaultUserContactInfo(userInfo.getMobile());
        }
        FeedbackAPI.openFeedbackActivity();
    }


    @Override
    public void onBack(View view) {
        // RESULT_CANCELED is set before the base back handling runs, so the caller sees a cancel.
        setResult(RESULT_CANCELED);
        super.onBack(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only wrap the super call with instrumentation begin/end or state
     * calls.
     */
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

}
