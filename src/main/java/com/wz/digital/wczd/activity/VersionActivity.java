/*
 * Runs a version check on demand. checkVersion shows a loading dialog, waits 2000 ms, and then
 * sends the installed version to the update-version route. The response is parsed into VersionInfo
 * and compared with the installed version string. The result reaches the activity's handler as a
 * message whose what is LATEST when the versions match and 0 otherwise. The handler closes the
 * dialog and either reveals the result text or opens the download redirect in an external viewer.
 */
package com.wz.digital.wczd.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.utils.DialogUtil;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.VersionInfo;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.util.Utils;

public class VersionActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private TextView resultTV;
    /**
     * This is the message code for an up-to-date app; the callback sends 0 when the versions
     * differ.
     */
    private final int LATEST = 1;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_version);

        // The dialog is built once and reused by every checkVersion call.
        loadingDialog = DialogUtil.loadingDialog(this,"检查更新");
        resultTV = findViewById(R.id.result_tv);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Takes a View so it can be bound as a click handler. Each call schedules its own request, so
     * repeated taps queue several checks.
     */
    public void checkVersion(View view){
        loadingDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final String nowVersion = Utils.getAppVersion(VersionActivity.this);
                JSONObject json = new JSONObject();
                json.put("version",nowVersion);
                // The request URL is built from the route and the json object that carries the
                // current version.
                String url = OkhttpUtils.getUrl("/apkversion_route/apk/updateAPKVersion",json);
                Log.d("wczd---->","version url="+url);
                OkhttpUtils.doGet(url, new BaseCallBack(VersionActivity.this) {
                    @Override
                    public void handleData(String data) {
                        VersionInfo versionInfo = JSON.parseObject(data,VersionInfo.class);
                        // This is an exact string comparison. For example, installed "1.2.0"
                        // against server "1.2" counts as different and leads to the download page.
                        // A null server version also counts as different.
                        if(nowVersion.equals(versionInfo.getAppversion())){
                            // No views are touched in the callback. The message carries the result
                            // onto the handler's main-thread looper.
                            handler.sendEmptyMessage(LATEST);
                        }else{
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void responseComplete() {
                        // also when the request fails or the server answers an error
                        loadingDialog.dismiss();
                    }
                });
            }
        },2000);

    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so handleMessage may update views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The dialog is dismissed here and also in responseComplete. Dismissing an already
            // closed dialog does nothing.
            loadingDialog.dismiss();
            if(msg.what==LATEST){
                resultTV.setVisibility(View.VISIBLE);
            }else {
                // The redirect address is fixed, and no version is passed in it. ACTION_VIEW on
                // this https Uri hands it to whatever app handles web links.
                Uri uri = Uri.parse("https://api.example/env-101/por-2/wczdapp/apkversion_route/apk/redirectNewAPKUrl?apikey=YOUR_API_KEY");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                // NEW_TASK makes the viewer open in its own task rather than on this activity's
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }
    };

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
}
