/*
 * Hosts a ContactOrganizationFragment for an organization chosen by the caller, passing it the
 * current orgCode and orgName plus a breadcrumb of parent names and codes built from the intent
 * extras. Both breadcrumb lists start with a "返回" or "0" entry and are trimmed the same way, so
 * their indices stay paired. Back navigation, from the toolbar or the system key, goes through
 * doBack, which finishes only when the fragment back stack is empty and otherwise asks the
 * fragment to return to its top. A watermark is drawn and an entry record is written on creation.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.fragment.contact.ContactOrganizationFragment;
import com.wz.digital.wczd.util.Watermark;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.util.ArrayList;
import java.util.List;

public class ContactOrganizationActivity extends BaseActivity {
    /**
     * Trace handle used by the NBS agent hooks in the lifecycle overrides.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Kept so doBack can call jumpTopFragment; set either when created or by lookup after a
     * restore.
     */
    private ContactOrganizationFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_organization);

        // 获取传递的 Intent
        Intent intent = getIntent();

        // 从 Intent 中获取参数
        String orgCode = intent.getStringExtra("orgCode");
        String orgName = intent.getStringExtra("orgName");
        List<String> orgNames = intent.getStringArrayListExtra("orgNames");
        List<String> orgCodes = intent.getStringArrayListExtra("orgCodes");

        ArrayList<String> orgNameList=new ArrayList<>();
        ArrayList<String> orgCodeList=new ArrayList<>();

        orgNameList.add("返回");
        if(orgNames!=null){
            // Drops the first passed entry and then the last of the combined list, e.g. [A, B, C,
            // D] gives ["返回", B, C]. An empty extra makes subList throw. A one-element extra
            // leaves the list empty, because the final remove takes "返回" itself.
            orgNameList.addAll(orgNames.subList(1, orgNames.size()));
            orgNameList.remove(orgNameList.size()-1);
        }


        // Codes get the same trim as names with "0" in place of "返回", e.g. [a, b, c, d] gives
        // ["0", b, c].
        orgCodeList.add("0");
        if(orgCodes!=null){
            orgCodeList.addAll(orgCodes.subList(1, orgCodes.size()));
            orgCodeList.remove(orgCodeList.size()-1);
        }

        FragmentManager fm = getSupportFragmentManager();
        // On a fresh start the fragment is added; after recreation the system restores it, so it
        // is looked up instead of added a second time.
        if (savedInstanceState == null) {
            fragment = new ContactOrganizationFragment(orgCode, orgName,orgNameList,orgCodeList);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        } else {
            fragment = (ContactOrganizationFragment) fm.findFragmentById(R.id.fragment_container);
        }

        // Draws the shared watermark text at size 15 over this activity.
        Watermark.getInstance().setTextSize(15).setText(Watermark.getWaterText()).show(this);

        // Logs entry to the contact list; recordHandler is inherited from BaseActivity.
        RecordMananger.getInstance().recordIn(this, "通讯录列表", "", recordHandler);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onBack(View view) {
        doBack();
    }

    private void doBack(){
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // An empty back stack means the first level is showing, so the activity closes.
        if (count == 0) {
            finish();
        } else {
            // Otherwise the fragment receives the entry count and unwinds to its top level.
            fragment.jumpTopFragment(this, count);
        }
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the toolbar button, so both honour the fragment back
        // stack.
        doBack();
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

}
