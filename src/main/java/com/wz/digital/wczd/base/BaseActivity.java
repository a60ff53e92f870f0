/*
 * Shared base for the app's activities. onCreate darkens the status-bar icons, starts a screenshot
 * listener that shows a centered warning toast (only when PrivacyUtils.checkPrivacy passes), and
 * restarts the app if AppStatusManager reports a recycled process. onResume locks phones to
 * portrait, and onDestroy stops the listener and reports recordId through RecordMananger. Activity
 * and permission results are forwarded to EasyPermissionHelper so that its requests complete.
 */
package com.wz.digital.wczd.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.SplashActivity;
import com.wz.digital.wczd.util.AppStatus;
import com.wz.digital.wczd.util.AppUtils;
import com.wz.digital.wczd.util.PrivacyUtils;
import com.wz.digital.wczd.wrapper.AppStatusManager;
import com.wz.digital.wczd.wrapper.RecordMananger;
import com.wz.digital.wczd.wrapper.ScreenShotListenManager;
import com.zyq.easypermission.EasyPermissionHelper;

public class BaseActivity extends AppCompatActivity {

    /**
     * Subclasses set this to true before onResume runs to keep rotation on phones. Tablets are
     * never forced to portrait either way.
     */
    protected boolean isPhoneNeedRotate = false; // 标识该Activity是否支持手机上的旋转，默认不支持
    protected String recordId;
    /**
     * Bound to the looper of the thread that creates the activity, normally the main thread. It
     * keeps the "recordId" string from the message's data bundle so that onDestroy can pass it to
     * recordOut.
     */
    protected Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            recordId = msg.getData().getString("recordId");
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextDark();
        //截屏监听
        if (PrivacyUtils.checkPrivacy(this)) {
            // The manager exists only after the privacy check passes, so screenShotManager stays
            // null otherwise and onDestroy must null-check it.
            screenShotManager = ScreenShotListenManager.newInstance(this);
            screenShotManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                @Override
                public void onShot(String imagePath) {
                    // From API 30 (R) on, the toast uses the custom layout_toast view. Older
                    // versions get a plain text toast with the same centered placement.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Toast toast = new Toast(BaseActivity.this);
                        toast.setView(LayoutInflater.from(BaseActivity.this).inflate(R.layout.layout_toast, null));

                        // 设置 Toast 显示的位置
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        Toast toastInfo = Toast.makeText(BaseActivity.this, "截屏有风险，注意数据保密!", Toast.LENGTH_LONG);
                        toastInfo.setGravity(Gravity.CENTER, 0, 0);
                        toastInfo.show();
                    }
                }
            });
            screenShotManager.startListen();
        }

        // If the process was recycled, restartApp ends the process, so code after super.onCreate
        // in a subclass never runs in that case.
        validateAppStatus();

    }

    private void validateAppStatus() {
        int appStatus = AppStatusManager.getInstance().getAppStatus();
        // -1 表示进程被系统回收后重建
        if (appStatus == AppStatus.STATUS_RECYCLE) {
            restartApp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 禁止手机屏幕自转
        if (!isPhoneNeedRotate && !AppUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //竖屏
        }
    }


    ScreenShotListenManager screenShotManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出程序时要记得停止监听哦！
        if (screenShotManager != null) {
            screenShotManager.stopListen();
        }
        // A null or empty recordId skips recordOut, so only an id delivered through recordHandler
        // is reported.
        if (!TextUtils.isEmpty(recordId)) {
            RecordMananger.getInstance().recordOut(BaseActivity.this, recordId);
        }
    }

    /**
     * Passing only the light-status-bar flag replaces any other system UI flags on the decor view.
     * Below API 23 (M) nothing changes.
     */
    public void setStatusBarTextDark() {
        // API限制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 获取DecorView
            View decorView = getWindow().getDecorView();
            // 设置状态栏图标颜色为深色
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * 去设置页面(无回调码)
     *
     * @param content
     */
    public void startAppSetting(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        AlertDialog mNoticeDialog = builder.create();
        builder.setTitle("帮助");
        // The caller's content stays the first paragraph, and the fixed instructions follow, each
        // after a blank line.
        String msg = content + "\n\n请点击\"设置\"-\"权限\"-打开所需权限。" + "\n\n最后点击两次后退按钮，即可返回。";
        builder.setMessage(msg);
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mNoticeDialog.dismiss();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                mNoticeDialog.dismiss();
            }
        });
        // The dialog is not cancelable, so back presses and outside taps do not close it and the
        // user must pick a button.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 去设置页面(有回调码)
     *
     * @param content
     */
    public void startAppSetting(String content, Intent intent, int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        AlertDialog mNoticeDialog = builder.create();
        builder.setTitle("帮助");
        builder.setMessage(content);

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The outcome arrives in onActivityResult under this requestCode, and that method
                // also hands it to EasyPermissionHelper.
                startActivityForResult(intent, requestCode);
                mNoticeDialog.dismiss();
            }
        });
        // With only the positive button and no cancel, pressing "设置" is the only way to leave this
        // dialog.
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * 显示权限不给予的提示。
     */
    protected void showDeniedMessage(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pinch zoom works because built-in controls are on while their buttons stay hidden. Fixing
     * text zoom at 100 stops the system font size from rescaling pages.
     */
    protected void initWebviewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        //支持缩放
        settings.setSupportZoom(true);
        //启用内置缩放装置（必须要设置）
        settings.setBuiltInZoomControls(true);
        //隐藏放大缩小按钮
        settings.setDisplayZoomControls(false);
        settings.setBlockNetworkImage(false);// 解除图片阻止
        settings.setLoadsImagesAutomatically(true); //自动加载图片
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true); //启用js
        settings.setDomStorageEnabled(true); // 能使用localStorage 或 sessionStorage
        settings.setTextZoom(100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {

            Log.d("wczd---->", "keyhome");

        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Log.d("wczd---->", "keyback");

        }

        // Keys are only logged, and super's result is returned, so default handling such as back
        // finishing the activity is unchanged.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts SplashActivity in a new task that clears the current one, then ends the process with
     * exit code 0. All in-memory state is dropped and no further lifecycle callbacks run.
     */
    public void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        Runtime.getRuntime().exit(0); // 杀死当前进程
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs after super so that flows started through EasyPermissionHelper, such as a
        // return from a settings page, receive their results.
        EasyPermissionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
