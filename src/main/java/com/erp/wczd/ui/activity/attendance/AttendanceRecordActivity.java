/*
 * Shows one user's attendance for a month on a calendar and, for the selected day, the clock-in,
 * clock-out and sign-in records. afterViews wires the calendar listeners and starts getRecords,
 * which posts the month's first day with the user's id and company name over OkHttp. The response
 * is parsed on an OkHttp thread into mAttendanceRecordModel, and an empty message to handler moves
 * the rest onto the main thread. There showSchemeDate marks days whose AttendPass is "NO", and
 * showSelectedRecord filters the model by day before updateAttendanceUI splits the records by
 * AttendType into the sign-in list and the two clock panels. Changing month refetches only for
 * months up to the current one, while selecting a day only refilters the model already held.
 */
package com.erp.wczd.ui.activity.attendance;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.erp.wczd.R;
import com.erp.wczd.model.AttendanceRecordModel;
import com.erp.wczd.ui.activity.BaseActivity;
import com.erp.wczd.ui.view.WCZDMonthView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 考勤记录
 */
@EActivity(R.layout.activity_attendance_record)
public class AttendanceRecordActivity extends BaseActivity implements CalendarView.OnMonthChangeListener, CalendarView.OnCalendarSelectListener {
    private static final String TAG = "AttendanceRecord";

    /**
     * Markers searched for inside a record's AttendAddition text; a note containing 全天 matches
     * both the clock-in and clock-out sides.
     */
    private static final String ATTENDANCE_INFO_DAY = "全天";
    private static final String ATTENDANCE_INFO_AM = "上午";
    private static final String ATTENDANCE_INFO_PM = "下午";
    /**
     * Replaced on every completed fetch and read by the calendar callbacks, so it always holds the
     * last month that was fetched, not necessarily the one on screen.
     */
    private AttendanceRecordModel mAttendanceRecordModel;

    @ViewById
    protected CalendarView calendarView;
    @ViewById
    protected TextView tv_date;
    @ViewById
    protected ScrollView scrollview;
    @ViewById
    protected TextView tv_no_attendance_record;
    @ViewById
    protected LinearLayout kq_groupview;
    @ViewById
    protected LinearLayout qd_groupview;
    @ViewById
    protected LinearLayout sb_info_groupview;
    @ViewById
    protected TextView tv_sb_time;
    @ViewById
    protected TextView tv_sb_location;
    @ViewById
    protected TextView tv_sb_no_attendance;
    @ViewById
    protected LinearLayout xb_info_groupview;
    @ViewById
    protected TextView tv_xb_time;
    @ViewById
    protected TextView tv_xb_location;
    @ViewById
    protected TextView tv_xb_no_attendance;
    @ViewById
    protected ListView qd_listview;

    /**
     * Created once in afterViews; updateAttendanceUI swaps its list for each selected day.
     */
    private QDBaseAdapter mQDBaseAdapter;

    @AfterViews
    protected void afterViews() {
        // Sets the header label to the calendar's current year and month; onMonthChange rewrites
        // it later.
        String date = "" + calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月";
        tv_date.setText(date);

        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);

        calendarView.setMonthView(WCZDMonthView.class);

        // Uses the calendar's default selection; the call returns at once because the activity
        // subclass runs getRecords(year, month) in the background.
        getRecords();

        // The adapter is set after the fetch starts, but the response is handled through the
        // main-thread handler, which cannot run before afterViews returns, so the adapter exists
        // by then.
        mQDBaseAdapter = new QDBaseAdapter(this);
        qd_listview.setAdapter(mQDBaseAdapter);
    }

    private boolean isFirstOpen = true;

    private void getRecords() {
        // Only the year and month of the selected day are sent; the server is asked for the whole
        // month.
        Calendar calendar = calendarView.getSelectedCalendar();
        getRecords(calendar.getYear(), calendar.getMonth());
    }

    @Background
    protected void getRecords(int year, int month) {
        // Builds the first day of the month with a two-digit month, e.g. month 3 gives year-03-01
        // and month 11 gives year-11-01.
        String date = year + "-" + (month < 10 ? ("0" + month) : month) + "-" + "01";

        // When the user model inherited from BaseActivity is null, no request is made and no
        // message is sent, so the screen keeps whatever it showed before.
        if (mUserInfoModel != null) {
            final FormBody body = new FormBody.Builder()
                    .add("ReportDate", date)
                    .add("UserName", mUserInfoModel.getUserid())
                    .add("CompanyName", mUserInfoModel.getKqcompanyname())
                    .build();
            final Request request = new Request.Builder()
                    .url("https://mobile.company.example:8443/app/GetAttendData")
                    .post(body)
                    .build();
            Log.i(TAG, request.toString());
            Log.i(TAG, request.body().toString());
            // A new client is created for each fetch, and enqueue runs the call asynchronously on
            // OkHttp's own threads.
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole body as a string; it can be consumed only once, so it is
                    // kept here for both the log and the parse.
                    String jsonData = response.body().string();
                    Log.i(TAG, "response.body = " + jsonData);
                    // This runs on an OkHttp callback thread. The field is written here and read
                    // on the main thread only after the message below is handled. A body that is
                    // not JSON leaves no model, which the handler reports.
                    try {
                        mAttendanceRecordModel = JSONObject.parseObject(jsonData, AttendanceRecordModel.class);
                    } catch (JSONException e) {
                        mAttendanceRecordModel = null;
                    }
                    // Message 1 tells the handler a fetch finished, whether or not parsing
                    // produced a model.
                    handler.sendEmptyMessage(1);
                }
            });
        }

    }

    /**
     * Created during field initialization on the thread building the activity, so messages are
     * handled on the main thread, where the views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                scrollview.setVisibility(View.GONE);
                tv_no_attendance_record.setVisibility(View.VISIBLE);
            } else if (msg.what == 1) {
                // A model without an attendance list is treated like a failed parse and only shows
                // a toast.
                if (mAttendanceRecordModel != null && mAttendanceRecordModel.getAttendanceList() != null) {
                    showSchemeDate();
                    // Redraws the currently selected day so its details match the newly fetched
                    // month.
                    showSelectedRecord(calendarView.getSelectedCalendar());
                } else {
                    Toast.makeText(AttendanceRecordActivity.this, "获取数据异常", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Builds the calendar's scheme map from the fetched records; setSchemeDate replaces the whole
     * set, so marks from an earlier month do not remain.
     */
    private void showSchemeDate() {
        if (mAttendanceRecordModel == null) {
            return;
        }
        Map<String, Calendar> map = new HashMap<>();
        for (AttendanceRecordModel.AttendRecord attendRecord : mAttendanceRecordModel.getAttendanceList()) {
            String attendPass = attendRecord.getAttendPass();
            // Only records whose AttendPass equals "NO" get a mark; any other value, including
            // null, leaves the day plain.
            if (ATTENDANCEPASS_FAIL.equals(attendPass)) {
                Calendar calendar = formatCalendar(attendRecord.getAttendDateTime());
                calendar.setSchemeColor(0xff40db25);
                // Keyed by the calendar's string form, so several failing records on one day
                // collapse into a single entry.
                map.put(calendar.toString(), calendar);
            }
        }
        calendarView.setSchemeDate(map);
    }

    private static final String ATTENDANCEPASS_FAIL = "NO";

    /**
     * Parses a full date and time; on a ParseException the stack trace is printed and null is
     * returned.
     */
    private Date formatTime(String time) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Turns a record's date-time string into a calendar day; if parsing fails, the returned
     * Calendar has no year, month or day set.
     */
    private Calendar formatCalendar(String time) {
        Calendar calendar = new Calendar();
        Date date = formatTime(time);
        if (date != null) {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTime(date);
            calendar.setYear(cal.get(java.util.Calendar.YEAR));
            // java.util.Calendar counts months from 0, so a parsed March gives 2 here and is
            // stored as 3, the 1-based month the calendar view uses.
            calendar.setMonth(cal.get(java.util.Calendar.MONTH) + 1);
            calendar.setDay(cal.get(java.util.Calendar.DAY_OF_MONTH));
        }
        return calendar;
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Fetches only up to the current month: with the current month at 5, moving to month 4 of
        // this year or to any earlier year fetches, while month 6 of this year does not, and the
        // old model stays in place.
        if (year < calendarView.getCurYear() || year == calendarView.getCurYear() && month <= calendarView.getCurMonth()) {
            getRecords(year, month);
        }

        // The label follows every month change, even when no fetch is made.
        String date = "" + year + "年" + month + "月";
        tv_date.setText(date);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        showSelectedRecord(calendar);
    }


    /**
     * Nothing is shown until a response with an attendance list arrives. Each record's time is
     * parsed again on every selection and compared with the selected day.
     */
    private void showSelectedRecord(Calendar calendar) {
        if (mAttendanceRecordModel != null && mAttendanceRecordModel.getAttendanceList() != null) {
            List<AttendanceRecordModel.AttendRecord> attendRecordList = mAttendanceRecordModel.getAttendanceList();

            List<AttendanceRecordModel.AttendRecord> selectedAttendRecordList = new ArrayList<>();

            for (AttendanceRecordModel.AttendRecord attendRecord : attendRecordList) {
                // Each record's date is converted again and compared with the selected day using
                // the calendar library's equals.
                Calendar calendar1 = formatCalendar(attendRecord.getAttendDateTime());
                if (calendar.equals(calendar1)) {
                    selectedAttendRecordList.add(attendRecord);
                }
            }
            // An empty day hides the detail scroll view and shows the no-record text instead.
            if (selectedAttendRecordList.size() == 0) {
                scrollview.setVisibility(View.GONE);
                tv_no_attendance_record.setVisibility(View.VISIBLE);
            } else {
                scrollview.setVisibility(View.VISIBLE);
                tv_no_attendance_record.setVisibility(View.GONE);
                updateAttendanceUI(selectedAttendRecordList);
            }
        }
    }

    /**
     * 签到    AttendType 2
     * 上班卡  0
     * 下班卡  1
     */
    private void updateAttendanceUI(List<AttendanceRecordModel.AttendRecord> selectedAttendRecordList) {
        // Records with an AttendType other than "0", "1" or "2" land in neither list and are not
        // shown.
        List<AttendanceRecordModel.AttendRecord> attendTypeSBAndXBRecordList = new ArrayList<>();
        List<AttendanceRecordModel.AttendRecord> attendTypeQDRecordList = new ArrayList<>();

        for (AttendanceRecordModel.AttendRecord attendRecord : selectedAttendRecordList) {
            if ("2".equals(attendRecord.getAttendType())) {
                attendTypeQDRecordList.add(attendRecord);
            } else if ("0".equals(attendRecord.getAttendType()) || "1".equals(attendRecord.getAttendType())) {
                attendTypeSBAndXBRecordList.add(attendRecord);
            }
        }

        // The adapter keeps a reference to the list it is given, and the notify call redraws the
        // rows.
        if (attendTypeQDRecordList.size() == 0) {
            qd_groupview.setVisibility(View.GONE);
        } else {
            qd_groupview.setVisibility(View.VISIBLE);
            mQDBaseAdapter.setData(attendTypeQDRecordList);
            mQDBaseAdapter.notifyDataSetChanged();
        }
        if (attendTypeSBAndXBRecordList.size() == 0) {  // 上班 和 下班 卡 都未打卡
            sb_info_groupview.setVisibility(View.GONE);
            tv_sb_no_attendance.setVisibility(View.VISIBLE);
            xb_info_groupview.setVisibility(View.GONE);
            tv_xb_no_attendance.setVisibility(View.VISIBLE);
            tv_sb_no_attendance.setText("未打卡");
            tv_xb_no_attendance.setText("未打卡");
        } else if (attendTypeSBAndXBRecordList.size() == 1) {
            AttendanceRecordModel.AttendRecord attendRecord = attendTypeSBAndXBRecordList.get(0);
            // parseInt only sees "0" or "1" here, because the list was filled from those two
            // values.
            if (Integer.parseInt(attendRecord.getAttendType()) == 0){ // 上班 已经打卡，下班卡未打卡
                // Only the exact value "NO" counts as on time; any other value, including null,
                // shows the late text with the clock time instead of the time and location panel.
                if ("NO".equals(attendRecord.getWorkLateAndLeaveEarly())){  // 上班卡未迟到打卡
                    sb_info_groupview.setVisibility(View.VISIBLE);
                    tv_sb_no_attendance.setVisibility(View.GONE);
                    tv_sb_time.setText(subTimeStr(attendRecord.getAttendDateTime()));
                    tv_sb_location.setText(attendRecord.getAttendLocation());
                }else{
                    sb_info_groupview.setVisibility(View.GONE);
                    tv_sb_no_attendance.setVisibility(View.VISIBLE);
                    tv_sb_no_attendance.setText("迟到打卡(" + subTimeStr(attendRecord.getAttendDateTime()) + ")");
                }

                xb_info_groupview.setVisibility(View.GONE);
                tv_xb_no_attendance.setVisibility(View.VISIBLE);
                tv_xb_no_attendance.setText("未打卡");
            }else if (Integer.parseInt(attendRecord.getAttendType()) == 1){ // 下班卡已经打卡，上班卡未打卡
                sb_info_groupview.setVisibility(View.GONE);
                tv_sb_no_attendance.setVisibility(View.VISIBLE);
                if ("NO".equals(attendRecord.getWorkLateAndLeaveEarly())){  // 下班卡未早退打卡
                    xb_info_groupview.setVisibility(View.VISIBLE);
                    tv_xb_no_attendance.setVisibility(View.GONE);
                    tv_xb_time.setText(subTimeStr(attendRecord.getAttendDateTime()));
                    tv_xb_location.setText(attendRecord.getAttendLocation());
                }else{
                    xb_info_groupview.setVisibility(View.GONE);
                    tv_xb_no_attendance.setVisibility(View.VISIBLE);
                    tv_xb_no_attendance.setText("早退打卡(" + subTimeStr(attendRecord.getAttendDateTime()) + ")");
                }
                sb_info_groupview.setVisibility(View.GONE);
                tv_sb_no_attendance.setVisibility(View.VISIBLE);
                tv_sb_no_attendance.setText("未打卡");
            }
        } else {
            // With two or more records, both sides start as 未打卡 and each record rewrites its
            // side's views in list order, so the last record of each type decides what is shown.
            sb_info_groupview.setVisibility(View.GONE);
            tv_sb_no_attendance.setVisibility(View.VISIBLE);
            tv_sb_no_attendance.setText("未打卡");
            xb_info_groupview.setVisibility(View.GONE);
            tv_xb_no_attendance.setVisibility(View.VISIBLE);
            tv_xb_no_attendance.setText("未打卡");
            for (AttendanceRecordModel.AttendRecord attendRecord : attendTypeSBAndXBRecordList) {
                // Type "0" writes only the clock-in views and type "1" only the clock-out views,
                // so a later record never overwrites the other side.
                if (Integer.parseInt(attendRecord.getAttendType()) == 0) {   // 上班 已经打卡
                    if ("NO".equals(attendRecord.getWorkLateAndLeaveEarly())){ // 上班卡未迟到打卡
                        sb_info_groupview.setVisibility(View.VISIBLE);
                        tv_sb_no_attendance.setVisibility(View.GONE);
                        tv_sb_time.setText(subTimeStr(attendRecord.getAttendDateTime()));
                        tv_sb_location.setText(attendRecord.getAttendLocation());
                    }else{
                        sb_info_groupview.setVisibility(View.GONE);
                        tv_sb_no_attendance.setVisibility(View.VISIBLE);
                        tv_sb_no_attendance.setText("迟到打卡(" + subTimeStr(attendRecord.getAttendDateTime()) + ")");
                    }

                } else if (Integer.parseInt(attendRecord.getAttendType()) == 1) {    // 下班卡 已经打卡
                    if ("NO".equals(attendRecord.getWorkLateAndLeaveEarly())){ // 下班卡未早退打卡
                        xb_info_groupview.setVisibility(View.VISIBLE);
                        tv_xb_no_attendance.setVisibility(View.GONE);
                        tv_xb_time.setText(subTimeStr(attendRecord.getAttendDateTime()));
                        tv_xb_location.setText(attendRecord.getAttendLocation());
                    }else{
                        xb_info_groupview.setVisibility(View.GONE);
                        tv_xb_no_attendance.setVisibility(View.VISIBLE);
                        tv_xb_no_attendance.setText("早退打卡(" + subTimeStr(attendRecord.getAttendDateTime()) + ")");
                    }
                }
            }
        }
        // Each clock record's AttendAddition note is appended to the side label it names, so
        // several notes pile up on the same label in list order.
        if (attendTypeSBAndXBRecordList.size() > 0) {
            for (AttendanceRecordModel.AttendRecord attendRecord : attendTypeSBAndXBRecordList){
                // Blank or null notes are skipped before any contains check.
                if (!StringUtil.isBlank(attendRecord.getAttendAddition())){
                    String strFlag = attendRecord.getAttendAddition();
                    if (strFlag.contains(ATTENDANCE_INFO_AM) || strFlag.contains(ATTENDANCE_INFO_DAY)) {	//上午｜全天
                        tv_sb_no_attendance.append("(" + strFlag + ")");
                    }
                    if (strFlag.contains(ATTENDANCE_INFO_PM) || strFlag.contains(ATTENDANCE_INFO_DAY)) {   //下午｜全天
                        tv_xb_no_attendance.append("(" +strFlag + ")");
                    }
                }
            }
        }
    }

    /**
     * Backs the sign-in list (AttendType "2"); each row shows the shortened time and the location.
     */
    class QDBaseAdapter extends BaseAdapter {   //签到列表
        private Context context;
        private List<AttendanceRecordModel.AttendRecord> qdList;

        public QDBaseAdapter(Context context) {
            this.context = context;
            // Starts empty so getCount returns 0 before the first setData.
            qdList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return qdList.size();
        }

        @Override
        public Object getItem(int position) {
            return qdList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A fresh row is inflated on every call, so convertView is never reused.
            convertView = inflater.inflate(R.layout.list_item_attendance_record_qd, null);

            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_location = (TextView) convertView.findViewById(R.id.tv_location);

            AttendanceRecordModel.AttendRecord attendRecord = qdList.get(position);
            tv_time.setText(subTimeStr(attendRecord.getAttendDateTime()));
            tv_location.setText(attendRecord.getAttendLocation());

            return convertView;
        }

        /**
         * Stores the caller's list as is; the caller must call notifyDataSetChanged afterward, as
         * updateAttendanceUI does.
         */
        public void setData(List<AttendanceRecordModel.AttendRecord> list) {
            this.qdList = list;
        }
    }

    /**
     * Cuts a date-time down to hours and minutes: "yyyy-MM-dd 08:05:30" splits into two parts and
     * gives "08:05". Any string that does not split into exactly two parts on a space is returned
     * unchanged.
     */
    private String subTimeStr(String time) {
        String time1 = time;
        String[] times = time.split(" ");
        if (times.length == 2){
            time1 = times[1].substring(0, 5);
        }
        return time1;
    }
}
