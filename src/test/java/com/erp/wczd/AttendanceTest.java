/*
 * Robolectric tests of the attendance screens, driven through the simulated location provider.
 * open logs a user in, grants location permissions, stores a device id in the "device" preferences
 * and enables GPS. It then waits for the sign-in screen to show today's status. stand reports a
 * position and waits for a screen condition. The first test signs in on a new phone, which binds
 * it, then signs out and checks the month's records. The second signs in from the outer ring of a
 * fence on a phone the account won't accept, and expects a refusal.
 */
package com.erp.wczd;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.TextView;

import com.erp.wczd.ui.activity.attendance.AttendanceActivity;
import com.wz.digital.wczd.fragment.attendance.AttendanceRecordFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance sign-in and sign-out (fences, device binding, greeting) and the monthly records. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    @Test
    public void firstSignInBindsThePhoneThenSignOutInsideTheFence() {
        AttendanceActivity sign = open("zhouba", "Zb@123456", "phone-zhouba");
        assertEquals("今日您还没有签到", text(sign, R.id.sign_num));
        // Sign-in is not clickable until a position has been reported.
        assertFalse(sign.findViewById(R.id.sign_btn_in).isClickable());
        // This position lies inside the fence named in the label. The wait ends as soon as the
        // sign-in button becomes clickable.
        stand(30.2745, 120.1555, "the buttons inside 科技园", () -> sign.findViewById(R.id.sign_btn_in).isClickable());
        sign.findViewById(R.id.sign_btn_in).performClick();
        // The first sign-in from this phone asks to bind it; confirming goes on to the sign-in.
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(sign.getString(R.string.sign_bind), shadowOf(bind).getMessage().toString());
        bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The greeting is read from the text of the latest dialog's decor view.
        waitFor("the greeting", () -> greeting().contains("打卡成功，今天也要加油哦！"));
        assertTrue(((CheckBox) sign.findViewById(R.id.sign_in_checkbox)).isChecked());
        assertEquals("今日您已经签到", text(sign, R.id.sign_num));
        // After two seconds of looper time, the greeting dialog is expected to have closed on its
        // own.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the phone is bound now: signing out asks only for the confirmation
        sign.findViewById(R.id.sign_btn_out).performClick();
        // The phone is already bound, so the only dialog is the sign-out confirmation.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定签退吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the sign-out", () -> "今日您已经签退".equals(text(sign, R.id.sign_num)));
        assertTrue(greeting().contains("辛苦了"));

        // the records tab: today's punches of the month
        com.erp.wczd.ui.activity.attendance.AttendanceRecordActivity_ records = Robolectric.buildActivity(com.erp.wczd.ui.activity.attendance.AttendanceRecordActivity_.class).setup().get();
        android.view.View day = records.findViewById(R.id.scrollview);
        // The day's punches are read from the scroll view's texts and must include the times shown
        // on the sign-in screen.
        waitFor("today's record", () -> texts(day).contains(text(sign, R.id.sign_out_time_tv)));
        assertTrue(texts(day), texts(day).contains(text(sign, R.id.sign_in_time_tv)));
        // the day before: two on-duty punches, so the off-duty side shows 未打卡, not today's punch
        java.util.Calendar before = java.util.Calendar.getInstance();
        before.add(java.util.Calendar.DAY_OF_MONTH, -1);
        com.haibin.calendarview.CalendarView calendar = records.findViewById(R.id.calendarView);
        // Going back one day can cross into the previous month; the calendar is then scrolled back
        // one month before the tap.
        if (before.get(java.util.Calendar.MONTH) != java.util.Calendar.getInstance().get(java.util.Calendar.MONTH)) {
            calendar.scrollToPre();
        }
        AttendanceRecordFragmentTest.tap(calendar, before);
        // 08:55 appearing is the sign that the previous day's punches are shown.
        waitFor("the day before", () -> texts(day).contains("08:55"));
        assertEquals(android.view.View.VISIBLE, records.findViewById(R.id.tv_xb_no_attendance).getVisibility());
        assertEquals("未打卡", text(records, R.id.tv_xb_no_attendance));
    }

    @Test
    public void outerRingAsksFirstAndAnUnboundPhoneIsRefused() {
        AttendanceActivity sign = open("wangwu", "Ww@123456", "phone-3");
        // 总部大楼 lies in the outer ring of 一号厂区, the fence reported last
        stand(28.0001, 120.6501, "the buttons", () -> sign.findViewById(R.id.sign_btn_in).isClickable());
        sign.findViewById(R.id.sign_btn_in).performClick();
        AlertDialog outside = ShadowAlertDialog.getLatestAlertDialog();
        // Only the start of the message, the out-of-fence notice, is checked.
        assertTrue(shadowOf(outside).getMessage().toString().startsWith("您所处的位置不在考勤圈内"));
        // Confirming still tries the sign-in. The expected outcome is the bind-failed toast and an
        // unchanged status line.
        outside.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the refusal", () -> sign.getString(R.string.sign_bind_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("今日您还没有签到", text(sign, R.id.sign_num));
    }

    private static String greeting() {
        Dialog shown = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog has been shown yet, so contains checks fail and waitFor keeps
        // polling.
        return shown == null ? "" : texts(shown.getWindow().getDecorView());
    }

    /** Logs in, on a phone with this id, location allowed and GPS on; opens the sign-in tab and waits for today's log. */
    static AttendanceActivity open(String user, String password, String deviceId) {
        ErpTestSupport.login(user, password);
        Context app = RuntimeEnvironment.getApplication();
        // Fine and coarse location are both granted, so location checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // commit() writes synchronously, so the id is stored before the activity is built.
        app.getSharedPreferences("device", 0).edit().putString("deviceId", deviceId).commit();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the sign-in tab of TabAttendanceActivity (Robolectric starts no LocalActivityManager children)
        AttendanceActivity sign = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        // Non-empty status text shows the screen has handled its first answer.
        waitFor("today's log", () -> text(sign, R.id.sign_num).length() > 0);
        return sign;
    }

    /** The phone's GPS reports this position (2 s after the last one) until the screen shows what is awaited. */
    static void stand(double latitude, double longitude, String what, java.util.function.BooleanSupplier until) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        // A 10 m accuracy plus current wall-clock and elapsed-realtime stamps give a precise,
        // fresh fix.
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        waitFor(what, until);
    }

    static String text(android.app.Activity screen, int id) {
        // The id must belong to a TextView; any other view type throws ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
