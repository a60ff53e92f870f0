/*
 * Shows one contact's details: the `allotNum` extra set by the search screen is passed to a view
 * model, which the data-bound layout reads. The binding gets this activity as lifecycle owner, so
 * LiveData used in the layout refreshes the views when it changes. It also draws the watermark,
 * records the visit, and reports lifecycle steps to the instrumentation agent.
 */
package com.wz.digital.wczd.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.databinding.ActivityContactUserinfoBinding;
import com.wz.digital.wczd.util.Watermark;
import com.wz.digital.wczd.viewmodel.ContactUserinfoActivityViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;

public class ContactUserinfoActivity extends BaseActivity {

    /**
     * Trace unit slot for the instrumentation agent; not read here.
     */
    public NBSTraceUnit _nbs_trace;
    private ActivityContactUserinfoBinding userinfoBinding;
    private ContactUserinfoActivityViewModel userinfoActivityViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The content view must be set before the binding can be configured below.
        userinfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_contact_userinfo);

        // `getStringExtra` returns null when the extra is absent; the value goes to the view model
        // as is.
        String allotNum = getIntent().getStringExtra("allotNum");
        userinfoActivityViewModel = new ContactUserinfoActivityViewModel(this, allotNum);
        // Without a lifecycle owner, LiveData bound in the layout would not push updates to the
        // views.
        userinfoBinding.setLifecycleOwner(this);
        userinfoBinding.setViewModel(userinfoActivityViewModel);

        userinfoActivityViewModel.getOrgUserMutableLiveData();
        Watermark.getInstance().setTextSize(15)
                .setText(Watermark.getWaterText())
                .show(this);
        // Records the visit with a page label and the inherited `recordHandler`.
        RecordMananger.getInstance().recordIn(ContactUserinfoActivity.this, "通讯录详情", "", recordHandler);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lifecycle overrides only bracket the super calls with instrumentation calls.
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
