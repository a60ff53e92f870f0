/*
 * Shows one month of attendance on a calendar and the selected day's records below it. Records are
 * loaded per month through the view model; its LiveData observer caches the list, then redraws the
 * calendar marks and the selected-day panel. Both redraws read the cached list, so it is replaced
 * first. The day panel shows records of type "2" in a list adapter, and uses records of type "0"
 * and "1" to fill the sb and xb views, with a 未打卡 text where a side has no record. Each resume
 * also logs a visit through RecordMananger.
 */
package com.wz.digital.wczd.fragment.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.adapter.QianDaoAdapter;
import com.wz.digital.wczd.base.BaseFragment;
import com.wz.digital.wczd.databinding.FragmentAttendanceRecordBinding;
import com.wz.digital.wczd.model.AttendanceRecord;
import com.wz.digital.wczd.util.AttendanceUtils;
import com.wz.digital.wczd.viewmodel.AttendanceRecordViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤记录
 */
public class AttendanceRecordFragment extends BaseFragment {

    /**
     * These three substrings are searched for in a record's attendAddition: 上午 (morning) routes
     * the note to the sb label, 下午 (afternoon) to the xb label, and 全天 (all day) to both.
     */
    private static final String ATTENDANCE_INFO_DAY = "全天";
    private static final String ATTENDANCE_INFO_AM = "上午";
    private static final String ATTENDANCE_INFO_PM = "下午";
    /**
     * Compared with both attendPass, to mark a calendar day, and workLateAndLeaveEarly, where "NO"
     * shows a normal time and location and any other value shows a late or early-leave text.
     */
    private static final String ATTENDANCEPASS_FAIL = "NO";

    public NBSTraceUnit _nbs_trace;

    FragmentAttendanceRecordBinding mBinding;
    AttendanceRecordViewModel mViewModel;


    private CalendarView calendarView;
    private LinearLayout qd_groupview;
    private ListView qd_listview;
    private QianDaoAdapter mQDBaseAdapter;

    private LinearLayout sb_info_groupview;
    private TextView tv_sb_time;
    private TextView tv_sb_location;
    private TextView tv_sb_no_attendance;
    private LinearLayout xb_info_groupview;
    private TextView tv_xb_time;
    private TextView tv_xb_location;
    private TextView tv_xb_no_attendance;

    /**
     * Null until the first LiveData delivery; updateCalendarSelected checks for null, so
     * selections made before data arrive change nothing.
     */
    List<AttendanceRecord> attendanceRecords;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceRecordFragment", container);
        // The binding root becomes the returned view, and every view lookup in initView goes
        // through it.
        mBinding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_attendance_record, container, false);
        // Created with new rather than obtained from a provider, so each onCreateView starts with
        // an empty model and needs initData or a month change to load records again.
        mViewModel = new AttendanceRecordViewModel();

        // initView must run before initObserver and initData, because both the observer callback
        // and initData read calendarView, which initView assigns.
        initView();
        initObserver();

        View root = mBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceRecordFragment");
        return root;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceRecordFragment");
        super.onResume();
        // Logs a view of the record screen on every resume, not only on the first one.
        RecordMananger.getInstance().recordIn(getActivity(), "签到记录查看", "", recordHandler);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceRecordFragment");
    }

    private void initView() {

        calendarView = mBinding.calendarView;
        // Builds the header as year + 年 + month + 月 from the calendar's current date;
        // onMonthChange rewrites it in the same format.
        String dateStr = (calendarView.getCurYear()) + "年" + calendarView.getCurMonth()+"月";
        mBinding.tvDate.setText(dateStr);

        initCalendarView();

        // These views are looked up by id from the binding root rather than read as binding
        // fields; they are assumed to exist in the inflated layout.
        qd_groupview = mBinding.getRoot().findViewById(R.id.qd_groupview);

        sb_info_groupview = mBinding.getRoot().findViewById(R.id.sb_info_groupview);
        tv_sb_time = mBinding.getRoot().findViewById(R.id.tv_sb_time);
        tv_sb_location = mBinding.getRoot().findViewById(R.id.tv_sb_location);
        tv_sb_no_attendance = mBinding.getRoot().findViewById(R.id.tv_sb_no_attendance);

        xb_info_groupview = mBinding.getRoot().findViewById(R.id.xb_info_groupview);
        tv_xb_time = mBinding.getRoot().findViewById(R.id.tv_xb_time);
        tv_xb_location = mBinding.getRoot().findViewById(R.id.tv_xb_location);
        tv_xb_no_attendance = mBinding.getRoot().findViewById(R.id.tv_xb_no_attendance);

        qd_listview = mBinding.getRoot().findViewById(R.id.qd_listview);
        // One adapter lives for the whole view; updateAttendanceUI only swaps its data and
        // notifies it.
        mQDBaseAdapter = new QianDaoAdapter(getContext());
        qd_listview.setAdapter(mQDBaseAdapter);
    }

    private void initCalendarView() {
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                String dateStr = year + "年" + month+"月";
                mBinding.tvDate.setText(dateStr);
                // Paging to another month reloads that month's records. The observer then rebuilds
                // the marks and re-filters the day that is still selected.
                mViewModel.getAttendanceRecord(getActivity(), year, month);
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Fired for both clicks and programmatic selection; it re-filters the cached month
                // list for the new day without a new request.
                updateCalendarSelected(calendar);
            }
        });
    }

    private void initObserver() {
        // The fragment's view is the lifecycle owner, so updates stop when the view is destroyed.
        mViewModel.getAttendanceListLiveData().observe(getViewLifecycleOwner(), new Observer<List<AttendanceRecord>>() {
            @Override
            public void onChanged(List<AttendanceRecord> attendanceRecords) {
                // The cache is replaced before the two redraws because both read this field rather
                // than the callback argument.
                AttendanceRecordFragment.this.attendanceRecords = attendanceRecords;
                updateCalendarScheme();
                // Re-applies the current selection so the day panel matches the new data without
                // the user tapping again.
                updateCalendarSelected(calendarView.getSelectedCalendar());
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the month the calendar opens on; later months are loaded only by the month-change
        // listener.
        mViewModel.getAttendanceRecord(getActivity(),calendarView.getCurYear(), calendarView.getCurMonth());
    }


    private void updateCalendarScheme() {
        // Keys are Calendar.toString(), so several failing records on one day collapse into a
        // single mark; for example, two "NO" records dated the same day give one map entry.
        Map<String, Calendar> calendarSchemeMap = new HashMap<>();
        for (AttendanceRecord model : this.attendanceRecords) {
            if (ATTENDANCEPASS_FAIL.equals(model.getAttendPass())) {
                Calendar calendar = AttendanceUtils.formatCalendar(model.getAttendDatetime());
                calendarSchemeMap.put(calendar.toString(), calendar);
            }
        }
        // Passes a freshly built map, so days that no longer have a failing record lose their
        // mark.
        calendarView.setSchemeDate(calendarSchemeMap);
    }

    private void updateCalendarSelected(Calendar selectedCalendar) {
        if (this.attendanceRecords != null) {
            List<AttendanceRecord> selectAttendanceRecords = new ArrayList<>();
            for (AttendanceRecord record : this.attendanceRecords) {
                Calendar calendar = AttendanceUtils.formatCalendar(record.getAttendDatetime());
                // A record matches when its date, converted by AttendanceUtils.formatCalendar,
                // equals the selected Calendar, so time of day does not split records that share a
                // date.
                if (selectedCalendar.equals(calendar)) {
                    selectAttendanceRecords.add(record);
                }
            }
            // With no matching record the whole detail scroll area is hidden and only the
            // no-record label shows; updateAttendanceUI is then skipped, so the panel keeps its
            // earlier texts while hidden.
            if(selectAttendanceRecords.size() == 0){
                mBinding.scrollview.setVisibility(View.GONE);
                mBinding.tvNoAttendanceRecord.setVisibility(View.VISIBLE);
            }else{
                mBinding.scrollview.setVisibility(View.VISIBLE);
                mBinding.tvNoAttendanceRecord.setVisibility(View.GONE);
                updateAttendanceUI(selectAttendanceRecords);
            }
        }
    }

    private void updateAttendanceUI(List<AttendanceRecord> selectAttendanceRecords) {


        // Records are split by attendType: "2" goes to the adapter list, "0" and "1" go to the
        // sb/xb logic, and any other type is dropped from display.
        List<AttendanceRecord> kqList = new ArrayList<>();
        List<AttendanceRecord> qjList = new ArrayList<>();

        for(AttendanceRecord record: selectAttendanceRecords){
            if("2".equals(record.getAttendType())){
                qjList.add(record);
            }else if("0".equals(record.getAttendType()) || "1".equals(record.getAttendType())){
                kqList.add(record);
            }
        }


        //请假
        if(qjList.size() == 0){
            // The leave list section is hidden on days without type "2" records, and the adapter
            // keeps its earlier data.
            qd_groupview.setVisibility(View.GONE);
        }else {
            qd_groupview.setVisibility(View.VISIBLE);
            mQDBaseAdapter.setData(qjList);
            mQDBaseAdapter.notifyDataSetChanged();
        }

        //考勤
        if(kqList.size() == 0){
            // With no type "0" or "1" record, both sides show 未打卡.
            sb_info_groupview.setVisibility(View.GONE);
            tv_sb_no_attendance.setVisibility(View.VISIBLE);

            xb_info_groupview.setVisibility(View.GONE);
            tv_xb_no_attendance.setVisibility(View.VISIBLE);

            tv_sb_no_attendance.setText("未打卡");
            tv_xb_no_attendance.setText("未打卡");
        }else if(kqList.size() == 1){
            // Integer.parseInt cannot fail here because kqList holds only records whose type is
            // exactly "0" or "1".
            AttendanceRecord kqRecord = kqList.get(0);
            if(Integer.parseInt(kqRecord.getAttendType()) == 0){
                // A type "0" record with "NO" shows its time and location; any other value
                // replaces them with 迟到打卡 followed by the time, for example 迟到打卡(time).
                if(ATTENDANCEPASS_FAIL.equals(kqRecord.getWorkLateAndLeaveEarly())){
                    sb_info_groupview.setVisibility(View.VISIBLE);
                    tv_sb_no_attendance.setVisibility(View.GONE);

                    tv_sb_time.setText(AttendanceUtils.subTimeStr(kqRecord.getAttendDatetime()));
                    tv_sb_location.setText(kqRecord.getAttendLocation());
                }else{
                    sb_info_groupview.setVisibility(View.GONE);
                    tv_sb_no_attendance.setVisibility(View.VISIBLE);
                    tv_sb_no_attendance.setText("迟到打卡("+AttendanceUtils.subTimeStr(kqRecord.getAttendDatetime())+")");
                }

                // A lone type "0" record leaves the xb side without a record, so it shows 未打卡.
                xb_info_groupview.setVisibility(View.GONE);
                tv_xb_no_attendance.setVisibility(View.VISIBLE);
                tv_xb_no_attendance.setText("未打卡");

            }else if(Integer.parseInt(kqRecord.getAttendType()) == 1){

                sb_info_groupview.setVisibility(View.GONE);
                tv_sb_no_attendance.setVisibility(View.VISIBLE);


                // Mirrors the type "0" case on the xb side; a value other than "NO" shows 早退打卡
                // with the time.
                if(ATTENDANCEPASS_FAIL.equals(kqRecord.getWorkLateAndLeaveEarly())){
                    xb_info_groupview.setVisibility(View.VISIBLE);
                    tv_xb_no_attendance.setVisibility(View.GONE);
                    tv_xb_time.setText(AttendanceUtils.subTimeStr(kqRecord.getAttendDatetime()));
                    tv_xb_location.setText(kqRecord.getAttendLocation());
                }else{
                    xb_info_groupview.setVisibility(View.GONE);
                    tv_xb_no_attendance.setVisibility(View.VISIBLE);
                    tv_xb_no_attendance.setText("早退打卡("+AttendanceUtils.subTimeStr(kqRecord.getAttendDatetime())+")");
                }

                sb_info_groupview.setVisibility(View.GONE);
                tv_sb_no_attendance.setVisibility(View.VISIBLE);
                tv_sb_no_attendance.setText("未打卡");
            }
        }else {

            // Both sides are reset to 未打卡 first, then each record overwrites its own side in list
            // order. If two records share a type, the later one decides what that side shows, and
            // a side with no record keeps 未打卡.
            sb_info_groupview.setVisibility(View.GONE);
            tv_sb_no_attendance.setVisibility(View.VISIBLE);
            tv_sb_no_attendance.setText("未打卡");
            xb_info_groupview.setVisibility(View.GONE);
            tv_xb_no_attendance.setVisibility(View.VISIBLE);
            tv_xb_no_attendance.setText("未打卡");
            for(AttendanceRecord kqRecord: kqList){
                if(Integer.parseInt(kqRecord.getAttendType()) == 0){
                    if(ATTENDANCEPASS_FAIL.equals(kqRecord.getWorkLateAndLeaveEarly())){
                        sb_info_groupview.setVisibility(View.VISIBLE);
                        tv_sb_no_attendance.setVisibility(View.GONE);

                        tv_sb_time.setText(AttendanceUtils.subTimeStr(kqRecord.getAttendDatetime()));
                        tv_sb_location.setText(kqRecord.getAttendLocation());
                    }else{
                        sb_info_groupview.setVisibility(View.GONE);
                        tv_sb_no_attendance.setVisibility(View.VISIBLE);
                        tv_sb_no_attendance.setText("迟到打卡("+AttendanceUtils.subTimeStr(kqRecord.getAttendDatetime())+")");
                    }
                }else if(Integer.parseInt(kqRecord.getAttendType()) == 1){
                    if(ATTENDANCEPASS_FAIL.equals(kqRecord.getWorkLateAndLeaveEarly())){
                        xb_info_groupview.setVisibility(View.VISIBLE);
                        tv_xb_no_attendance.setVisibility(View.GONE);
                        tv_xb_time.setText(AttendanceUtils.subTimeStr(kqRecord.getAttendDatetime()));
                        tv_xb_location.setText(kqRecord.getAttendLocation());
                    }else{
                        xb_info_groupview.setVisibility(View.GONE);
                        tv_xb_no_attendance.setVisibility(View.VISIBLE);
                        tv_xb_no_attendance.setText("早退打卡("+AttendanceUtils.subTimeStr(kqRecord.getAttendDatetime())+")");
                    }
                }
            }

        }

        // Runs after every setText above, so each addition is appended to the final text. A record
        // whose addition contains 全天 adds "(addition)" to both labels, and each matching record
        // appends again, even while a label is hidden.
        if(kqList.size() > 0){
            for(AttendanceRecord k: kqList){
                if(!StringUtil.isBlank(k.getAttendAddition())){
                    String addition = k.getAttendAddition();
                    if(addition.contains(ATTENDANCE_INFO_AM) || addition.contains(ATTENDANCE_INFO_DAY)){
                        tv_sb_no_attendance.append("("+addition+")");
                    }

                    if(addition.contains(ATTENDANCE_INFO_PM) || addition.contains(ATTENDANCE_INFO_DAY)){
                        tv_xb_no_attendance.append("("+addition+")");
                    }
                }

            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the end marker follows it, so the traced span
        // covers the base class's onCreate.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause event is reported with the current visibility before the base pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceRecordFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceRecordFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported to the session tracker before the base class stores it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
