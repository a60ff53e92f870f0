/*
 * Runs a lock screen that asks for biometric verification as soon as it is created and closes once
 * the user is verified. Creation builds the views and a password dialog, then opens the prompt.
 * Success finishes the activity. The "use password" path, from the prompt or a link, shows the
 * dialog. The dialog checks the typed username and the encrypted password against the stored pair,
 * then either finishes the activity or shows an error hint. The back key is swallowed, so the user
 * leaves only by verifying or by opening the login screen on top.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.biometric.BiometricPromptManager;
import com.wz.digital.wczd.util.LoginUtils;
import com.wz.digital.wczd.view.MyDialog;

public class FingerprintActivity extends BaseActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private final String TAG = "FingerprintActivity";

    private TextView tvUsePassword;
    private ImageView ivFingerprint;
    private TextView tvLogin;

    /**
     * Built once in initDialog and reused for every password attempt; the views below all belong
     * to dialogRootView.
     */
    private MyDialog mDialog;
    private View dialogRootView;
    private TextView tvErrorHint;
    private TextView tvCancel;
    private TextView tvOK;
    private EditText etUsername;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs last, so the traced
        // span covers the whole of creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint);
        // Must run before openBiometricPrompt: the prompt's onUsePassword calls mDialog.show()
        // without a null check and would fail if the dialog were not yet built.
        initView();

        openBiometricPrompt();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        ivFingerprint = findViewById(R.id.iv_fingerprint);
        tvUsePassword = findViewById(R.id.tv_use_password);
        tvLogin = findViewById(R.id.tv_login);
        ivFingerprint.setOnClickListener(this);
        tvUsePassword.setOnClickListener(this);
        tvLogin.setOnClickListener(this);

        initDialog();
    }

    private void initDialog() {
        dialogRootView = getLayoutInflater().inflate(R.layout.dialog_biometric_user_password, null);
        mDialog = new MyDialog(this, dialogRootView, R.style.MyDialogTheme);
        // Not cancelable, so back or outside touches leave it open; only tv_cancel (dismissDialog)
        // or a matching check in checkLoginInfo closes it.
        mDialog.setCancelable(false);

        tvErrorHint = dialogRootView.findViewById(R.id.error_hint);
        etUsername = dialogRootView.findViewById(R.id.et_username);
        etPassword = dialogRootView.findViewById(R.id.et_password);
        tvCancel = dialogRootView.findViewById(R.id.tv_cancel);
        tvOK = dialogRootView.findViewById(R.id.tv_ok);
        tvCancel.setOnClickListener(this);
        tvOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter/exit calls bracket the switch; ids not listed fall through with nothing done
        // but still reach the exit call.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.iv_fingerprint:
                // Lets the user retry the prompt after a failure, error or cancel, since none of
                // those callbacks reopens it.
                openBiometricPrompt();
                break;
            case R.id.tv_use_password:
                if (mDialog != null) {
                    mDialog.show();
                }
                break;
            case R.id.tv_login:
                startLoginActivity();
                break;
            case R.id.tv_cancel:
                dismissDialog();
                break;
            case R.id.tv_ok:
                checkLoginInfo();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void openBiometricPrompt() {
        BiometricPromptManager manager = BiometricPromptManager.from(this);
        // Both checks must pass; otherwise nothing is shown and the screen stays up with the
        // fingerprint image and password link as the only ways forward.
        if (manager.isBiometricSettingEnable() && manager.isBiometricPromptEnable()) {
            manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                @Override
                public void onUsePassword() {
                    mDialog.show();
                }

                @Override
                public void onSucceeded() {
                    // Finishes without setResult, so a caller gets the default result.
                    finish();
                }

                @Override
                public void onFailed() {
                    // The toasts show only the callback name; onError's code and reason are not
                    // displayed.
                    Toast.makeText(FingerprintActivity.this, "onFailed", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(int code, String reason) {
                    Toast.makeText(FingerprintActivity.this, "onError", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(FingerprintActivity.this, "onCancel", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void dismissDialog() {
        if (mDialog != null) {
            // Fields are cleared before dismissing so the next show starts empty; the error hint's
            // visibility is not reset here.
            etUsername.setText("");
            etPassword.setText("");
            mDialog.dismiss();
        }
    }

    private void checkLoginInfo() {
        //判断用户名和密码是否和登陆时的用户名和密码一致。。

        String inputUsername = etUsername.getText().toString().trim();
        // The typed password is encrypted with the same LoginUtils routine and compared with the
        // stored encrypted value, not plain text. Both inputs are trimmed, so " abc " matches a
        // stored "abc".
        String inputPassword = LoginUtils.encryptPassword(etPassword.getText().toString().trim());
        String localUsername = LoginUtils.getUsername(this);
        String localPassword = LoginUtils.getEncryptPwd(this);

        // inputUsername is never null, so equals is called on it; a null stored value simply fails
        // the match.
        if (inputUsername.equals(localUsername) && inputPassword.equals(localPassword)) {
            dismissDialog();
            finish();
        } else {
            // Once shown, the hint stays visible for later attempts; nothing in this class hides
            // it again.
            tvErrorHint.setVisibility(View.VISIBLE);
        }

    }

    /**
     * LoginActivity is started on top of this one, which is not finished and still blocks the back
     * key once the user returns.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Not calling super keeps the back key from finishing the activity; only the finish() calls in
     * the success paths close it.
     */
    @Override
    public void onBackPressed() {
        // back键不退出activity
        Log.i(TAG, "onbackpress");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
       return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only wrap the super call with instrumentation begin/end or state
     * calls and add no behaviour of their own.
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
