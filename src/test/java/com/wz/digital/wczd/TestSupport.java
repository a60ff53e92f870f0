package com.wz.digital.wczd;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
        forgetFileProviderRoots();
    }

    /** FileProvider keeps its roots in a static cache; each test has other temporary folders. */
    private static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
        afterSplash();
        com.wz.digital.wczd.activity.LoginActivity screen =
                Robolectric.buildActivity(com.wz.digital.wczd.activity.LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText(loginId);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login).performClick();
        waitFor("the login screen to close", screen::isFinishing);
    }

    public static <T extends Activity> T start(Class<T> type) {
        afterSplash();
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Taps the shown row at index as a finger does (a down and an up at its centre), then lets a frame pass. */
    public static void tapRow(ViewGroup list, int index) {
        View row = list.getChildAt(index);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Clicks a view, then lets a frame pass so that the screen is laid out again. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** The (non-empty) texts the user sees in a view and its shown children, joined by "|". */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder(view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
