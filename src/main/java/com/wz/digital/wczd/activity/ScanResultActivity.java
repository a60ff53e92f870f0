/*
 * Displays the text passed in the "scan_result" intent extra under a fixed title, and reports each
 * lifecycle step to the NBS agent.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;

/**
 * 扫描结果页面
 */
public class ScanResultActivity extends BaseActivity {

    /**
     * Public and unused in this class, left for the NBS agent.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base setup is timed too;
        // activityCreateEndIns at the end closes that span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);

        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        Intent intent = getIntent();
        // A missing extra yields null, and TextView.setText(null) shows empty text rather than
        // throwing.
        String result = intent.getStringExtra("scan_result");
        TextView resultTV = findViewById(R.id.result_tv);
        // The title view comes from the screen layout and is set in code rather than in XML.
        TextView titleTV = findViewById(R.id.title);

        resultTV.setText(result);

        titleTV.setText("扫描结果");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key press with the agent and then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin and end calls bracket super.onRestart so only the framework restart is
        // measured.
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
        // The started state is reported before super.onStart, and the end marker after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop first, so the agent sees the screen leave the foreground before base
        // cleanup.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
