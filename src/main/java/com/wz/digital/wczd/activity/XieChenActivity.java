/*
 * Opens web pages in BaseWebviewActivity from three button handlers. One page uses a fixed address
 * carrying the employee work code, the login id and an MD5 token. The other two are event pages
 * whose address OkhttpUtils.getUrl builds from a JSON body. The user and company are read from
 * LiveDataBus once in onCreate and kept in fields, so a later value posted on the bus does not
 * reach this screen. The remaining overrides wrap the base lifecycle calls with NBS tracing hooks.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.MD5Utils;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.wrapper.RecordMananger;

public class XieChenActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Snapshot of the "user" bus value taken in onCreate. It may be null, so every reader checks
     * it before use.
     */
    UserInfo userInfo;
    /**
     * Snapshot of the "company" bus value taken in onCreate. It may be null, so every reader
     * checks it before use.
     */
    CompanyInfo companyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_chen);

        userInfo = (UserInfo) LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
        companyInfo = (CompanyInfo) LiveDataBus.getInstance().with("company", CompanyInfo.class).getValue();

        // Records entry to this screen through RecordMananger, passing the recordHandler inherited
        // from BaseActivity.
        RecordMananger.getInstance().recordIn(this, "携程", "", recordHandler);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Returns silently unless both snapshots exist, because the address needs the company work
     * code and the login id, and getToken dereferences userInfo.
     */
    public void onOpenXCSL(View view) {
        if (companyInfo == null || userInfo == null) {
            return;
        }
        // Only the token goes through Uri.encode; the work code and login id are appended exactly
        // as returned.
        String url = "https://api.example/env-101/por-2/wczdapp/image_route/images/js/xclogin_1.html?" +
                "apikey=YOUR_API_KEY&EmployeeID=" + companyInfo.getNewworkcode() + "&" +
                "InitPage=Home&loginid=" + userInfo.getLoginId() + "&token=" + Uri.encode(getToken());
        // The URL carries the API key and token, so it is not logged
        Log.d("wczd---->", "携程商旅 open");

        // BaseWebviewActivity receives the page title and address as the "title" and "url" extras.
        Intent intent = new Intent(this, BaseWebviewActivity.class);
        intent.putExtra("title", "携程商旅");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void onOpenSJTB(View view) {
        openSj("fill", "事件填报");
    }

    public void onOpenSJCX(View view) {
        openSj("query", "事件查询");
    }

    /**
     * Shared by the fill and query buttons, which differ only in type and title: onOpenSJCX sends
     * type "query" and title 事件查询. Only companyInfo is needed, and nothing happens when it is
     * null.
     */
    private void openSj(String type, String title) {
        if (companyInfo != null) {
            JSONObject itemJson = new JSONObject();
            itemJson.put("oaId", companyInfo.getOaid());
            itemJson.put("type", type);
            itemJson.put("subcompanyid", companyInfo.getSubcompanyid());

            // OkhttpUtils.getUrl turns the path and the three JSON fields into the full page
            // address, which is then logged unmasked.
            String url = OkhttpUtils.getUrl("/business_route/business/getFillOrQueryUrl", itemJson);
            Log.d("wczd---->", url);

            Intent intent = new Intent(this, BaseWebviewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * MD5 of the login id with a fixed suffix appended. Call it only after userInfo has been
     * null-checked, as onOpenXCSL does.
     */
    private String getToken() {
        return MD5Utils.encode(userInfo.getLoginId() + "YOUR_TOKEN_SALT");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This override and the lifecycle overrides after it only add NBS begin/end or state-monitor
     * calls around the superclass call.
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
