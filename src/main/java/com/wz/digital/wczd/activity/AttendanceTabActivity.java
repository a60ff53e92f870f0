/*
 * Builds a bottom-tab attendance screen whose four pages are fragments created up front, with each
 * tab inflated from the matching entries of the parallel title and icon arrays. Selecting a tab
 * sets the bar title and swaps the fragment at the tab's position into the container. Company info
 * read from LiveDataBus gates the screen: without it the app restarts, and the statistics tab is
 * added only when the sub-company code equals GMKQCompanyCode. onCreate must bind the layout and
 * create the fragments before initView, which uses both. The lifecycle overrides wrap the super
 * calls in tracing hooks.
 */
package com.wz.digital.wczd.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.databinding.ActivityAttendanceTabBinding;
import com.wz.digital.wczd.fragment.attendance.AttendanceFragment;
import com.wz.digital.wczd.fragment.attendance.AttendanceOutsideFragment;
import com.wz.digital.wczd.fragment.attendance.AttendanceRecordFragment;
import com.wz.digital.wczd.fragment.attendance.AttendanceStatisticsFragment;
import com.wz.digital.wczd.model.CompanyInfo;

public class AttendanceTabActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    private ActivityAttendanceTabBinding mBinding;
    /**
     * Indexed by tab position; this lines up because the only tab that can be left out is the last
     * one, so positions 0 to 2 always map to the same fragments.
     */
    private Fragment[] fragments;
    private final String Statistics_Title = "打卡统计";
    private final String GMKQCompanyCode = "16501";

    /**
     * titles and images are parallel: entry i of each describes tab i and fragment i, so all three
     * arrays must keep the same order and length.
     */
    private String[] titles = {"考勤打卡", "签到打卡", "打卡记录", "打卡统计"};
    private int[] images = {
            R.drawable.tab_attendance_image_selector,
            R.drawable.tab_attendance_outside_image_selector,
            R.drawable.tab_attendance_record,
            R.drawable.tab_attendance_statistics
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_attendance_tab);

        // Must run before initView, because initView selects tab 0 at once and onTabItemSelected
        // reads this array.
        initFragments();

        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initFragments() {
        fragments = new Fragment[4];
        fragments[0] = new AttendanceFragment();
        fragments[1] = new AttendanceOutsideFragment();
        fragments[2] = new AttendanceRecordFragment();
        fragments[3] = new AttendanceStatisticsFragment();
    }

    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_attendance, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_item);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        textView.setText(titles[position]);
        imageView.setImageResource(images[position]);

        return view;
    }

    private void initView() {
        CompanyInfo companyInfo = LiveDataBus.getInstance().with("company", CompanyInfo.class).getValue();
        if (companyInfo == null) {
            // Returning here leaves the tab bar empty while the restart runs.
            restartApp();
            return;
        }

        TabLayout bottomTabLayout = mBinding.bottomTabLayout;

        // 打卡统计页签仅对指定公司显示
        for(int i = 0; i < titles.length; i++) {
            // For i = 0 to 2 the title differs from Statistics_Title, so the tab is always added;
            // for i = 3 it is added only when the sub-company code is "16501".
            if (!titles[i].equals(Statistics_Title) || companyInfo.getSubcompanycode().equals(GMKQCompanyCode)) {
                TabLayout.Tab tabItem = bottomTabLayout.newTab().setCustomView(getTabView(i));
                bottomTabLayout.addTab(tabItem);
            }
        }

        bottomTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabItemSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // TabLayout already selects the first tab added, and the listener was attached later, so
        // select() only reaches the empty onTabReselected; the explicit call is what shows the
        // first page.
        bottomTabLayout.getTabAt(0).select();
        onTabItemSelected(0);
    }

    private void onTabItemSelected(int position) {
        setBarTitle(position);

        Fragment fragment = fragments[position];
        if (fragment != null) {
            // replace drops whatever fragment is in home_container, and the same instances are
            // reused each time a tab is picked.
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
        }
    }

    private void setBarTitle(int position) {
        TextView tv = findViewById(R.id.title);
        tv.setText(titles[position]);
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
}
