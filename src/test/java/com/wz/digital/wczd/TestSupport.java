package com.wz.digital.wczd;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the backend stand-in, waiting for answers, logging in as a user does. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startBackend() {
        portal.PortalServer.ensureStarted();
    }

    /** The state the launcher splash leaves behind (screens opened without it restart the app). */
    public static void afterSplash() {
        startBackend();
        com.wz.digital.wczd.wrapper.AppStatusManager.getInstance().setAppStatus(com.wz.digital.wczd.util.AppStatus.STATUS_NORMAL);
    }

    /** Runs the main looper (answers arrive from OkHttp's threads) until the condition holds, at most 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        fail("timed out waiting for " + what);
    }

    /** Types the user's login id and password into the login screen and taps login; returns when it closes. */
    public static void login(String loginId, String password) {
        logout();
        com.wz.digital.wczd.activity.LoginActivity screen =
                Robolectric.buildActivity(com.wz.digital.wczd.activity.LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText(loginId);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login).performClick();
        waitFor("the login screen to close", screen::isFinishing);
    }

    /**
     * A fresh process's state with no user: the bus is emptied (being static, it outlives a test and
     * keeps the observers of its screens) and the privacy terms are agreed.
     */
    public static void logout() {
        afterSplash();
        try {
            java.lang.reflect.Field bus = com.wz.digital.wczd.LiveDataBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            ((java.util.Map<?, ?>) bus.get(com.wz.digital.wczd.LiveDataBus.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        com.wz.digital.wczd.util.PrivacyUtils.savePrivacy(org.robolectric.RuntimeEnvironment.getApplication(), true);
    }

    /** Taps the list row at the position as a finger does (down and up at its centre). */
    public static void tap(androidx.recyclerview.widget.RecyclerView list, int position) {
        android.view.View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> type) {
        afterSplash();
        return Robolectric.buildActivity(type).setup().get();
    }
}
