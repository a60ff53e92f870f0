/*
 * Drives the attendance tab of AttendanceTabActivity under Robolectric, using three helpers that
 * the tests call in a fixed order. phone sets the device id, grants the location permissions and
 * enables GPS. open logs in from the home menu and waits for today's log. stand feeds one
 * simulated GPS fix and waits for the screen to react. The tests cover button enablement against
 * the fences, the sign-in greeting and the two-step sign-out, storage checked by reopening the
 * screen, receiver cleanup across tab switches, and a device id the server will not bind.
 * StreetGeocoder resolves every fix to one street, so the address waits are predictable.
 */
package com.wz.digital.wczd.fragment.attendance;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.AttendanceTabActivity;
import com.wz.digital.wczd.activity.AttendanceTabActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The geocoder shadow is shared with AttendanceOutsideFragmentTest, so location_tv always ends up
 * showing STREET after a fix.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendanceOutsideFragmentTest.StreetGeocoder.class)
public class AttendanceFragmentTest {

    /** This phone: its id, location allowed, GPS on. */
    static void phone(String deviceId) {
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted on the application, so code that checks either one
        // finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The tests vary ANDROID_ID per account; the server compares it against the devices bound
        // to that user.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        // stand simulates fixes on GPS_PROVIDER, so that provider is switched on before any fix is
        // sent.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The phone's GPS reports this position (2 s after the last one); returns once the screen shows what is awaited. */
    static void stand(double latitude, double longitude, String what, BooleanSupplier until) {
        // Two seconds of looper time run first. This lets pending main-thread work finish and
        // gives each fix a later timestamp than the one before.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(10);
        // The wall-clock time and the elapsed-realtime stamp both come from the clocks that were
        // just advanced, so the fix is current on both.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        // Blocks until the supplied condition holds; what only describes the awaited state.
        TestSupport.waitFor(what, until);
    }

    /** Opens the attendance screen from the home menu on this phone and waits for today's log from the server. */
    static AttendanceTabActivity open(String deviceId, String loginId, String password) {
        phone(deviceId);
        AttendanceTabActivity screen = AttendanceTabActivityTest.openFromHome(loginId, password);
        // sign_num stays empty until the server's log for today arrives, so any text there means
        // the screen is ready.
        TextView signNum = screen.findViewById(R.id.sign_num);
        TestSupport.waitFor("today's log", () -> signNum.getText().length() > 0);
        return screen;
    }

    /**
     * Reads a TextView's text as a String; the other attendance tests reach it through a static
     * import.
     */
    static String text(AttendanceTabActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * zhaoliu starts without a sign-in, and the in button stays unclickable until a fix inside the
     * fence arrives. A second fix, 545 m away in the large ring, turns the buttons off because
     * this company does not count that ring.
     */
    @Test
    public void signInInsideTheFenceIsStoredAndGreetedAndTheLargeRingIsOutsideForTheStatisticsCompany() {
        AttendanceTabActivity screen = open("device-zhaoliu", "zhaoliu", "Zl@123456");
        assertEquals("今日您还没有签到", text(screen, R.id.sign_num));
        assertFalse(screen.findViewById(R.id.sign_btn_in).isClickable());
        stand(30.2745, 120.1555, "the buttons on inside 科技园", () -> screen.findViewById(R.id.sign_btn_in).isClickable());
        // the map's location source started the location client: the fix's address is shown
        TestSupport.waitFor("the map address", () -> text(screen, R.id.location_tv).equals(AttendanceOutsideFragmentTest.STREET));

        // The click stores a sign-in. sign_num then changes, the checkbox is ticked and the time
        // view holds a five-character clock reading such as 08:50.
        screen.findViewById(R.id.sign_btn_in).performClick();
        TestSupport.waitFor("the sign-in", () -> text(screen, R.id.sign_num).equals("今日您已经签到"));
        assertTrue(((CheckBox) screen.findViewById(R.id.sign_in_checkbox)).isChecked());
        assertEquals(5, text(screen, R.id.sign_in_time_tv).length());
        // The greeting is the most recent dialog; it is checked by its message and by the resource
        // its image was created from.
        Dialog greeting = ShadowDialog.getLatestDialog();
        assertEquals("打卡成功，今天也要加油哦！", ((TextView) greeting.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(R.mipmap.attendance_success, shadowOf(((ImageView) greeting.findViewById(R.id.imageview)).getDrawable()).getCreatedFromResId());

        // 545 m away: inside five times the radius, which this company does not count
        stand(30.2790, 120.1551, "the buttons off", () -> !screen.findViewById(R.id.sign_btn_out).isClickable());
        // Opening the screen again reloads today's log from the server, which shows the sign-in
        // was stored and not only displayed.
        assertEquals("今日您已经签到", text(open("device-zhaoliu", "zhaoliu", "Zl@123456"), R.id.sign_num));
    }

    /**
     * For lisi, 760 m from 总部大楼 lies in the large ring, which this company counts. Sign-out is
     * therefore enabled, but it needs two confirmations before it is sent.
     */
    @Test
    public void signOutInTheLargeRingAsksTwiceAndIsStored() {
        AttendanceTabActivity screen = open("device-lisi", "lisi", "Ls@123456");
        stand(27.9950, 120.6450, "the buttons on 760 m from 总部大楼", () -> screen.findViewById(R.id.sign_btn_out).isClickable());
        screen.findViewById(R.id.sign_btn_out).performClick();
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定签退吗?", shadowOf(sure).getMessage().toString());
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the first dialog's click handler show the second alert before it
        // is fetched.
        ShadowLooper.idleMainLooper();
        // The second alert is titled 考勤提示; only accepting it sends the sign-out that sign_num then
        // reports.
        AlertDialog outside = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("考勤提示", shadowOf(outside).getTitle().toString());
        outside.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the sign-out", () -> text(screen, R.id.sign_num).equals("今日您已经签退"));
        assertTrue(((CheckBox) screen.findViewById(R.id.sign_out_checkbox)).isChecked());
        // A fresh open reads the sign-out back from the server.
        assertEquals("今日您已经签退", text(open("device-lisi", "lisi", "Ls@123456"), R.id.sign_num));
    }

    /**
     * The fixes go far away, then into the ring, then far away again, so the buttons must follow
     * each fix in both directions.
     */
    @Test
    public void leavingTheLargeRingTurnsTheButtonsOff() {
        AttendanceTabActivity screen = open("device-lisi", "lisi", "Ls@123456");
        // The first fix cannot be awaited by button state because the buttons are already off, so
        // it waits for the geocoded address instead.
        stand(27.9000, 120.5500, "the map address far from every fence", () -> text(screen, R.id.location_tv).equals(AttendanceOutsideFragmentTest.STREET));
        stand(27.9950, 120.6450, "the buttons on 760 m from 总部大楼", () -> screen.findViewById(R.id.sign_btn_out).isClickable());
        stand(27.9000, 120.5500, "the buttons off far from every fence", () -> !screen.findViewById(R.id.sign_btn_out).isClickable());

        // to another tab and back: the fence receiver of the view that went is gone
        TabLayout tabs = screen.findViewById(R.id.bottom_tab_layout);
        // Selecting tab 1 and then tab 0 rebuilds the attendance view, and the looper is idled
        // after each switch.
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        // Exactly one receiver for the geofence action may remain. A count of two would mean the
        // earlier view's receiver was still registered.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("com.erp.wczd.geofence.broadcast")).count());
    }

    @Test
    public void aThirdDeviceIsRefused() {
        // The test treats device-wangwu-new as a third device for wangwu. The click is answered
        // with the sign_bind_failed toast, and sign_num keeps its initial text.
        AttendanceTabActivity screen = open("device-wangwu-new", "wangwu", "Ww@123456");
        stand(28.0130, 120.6630, "the buttons on inside 一号厂区", () -> screen.findViewById(R.id.sign_btn_in).isClickable());
        screen.findViewById(R.id.sign_btn_in).performClick();
        assertEquals(screen.getString(R.string.sign_bind_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("今日您还没有签到", text(screen, R.id.sign_num));
    }
}
