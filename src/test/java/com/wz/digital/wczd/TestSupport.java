package com.wz.digital.wczd;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in, waiting for answers, logging in as a user does. */
public final class TestSupport {
    private TestSupport() {
    }

    private static android.app.Application lastApp;

    /** Also starts each test (a new Application) with the seed data, an empty app-wide bus (screens of earlier tests stay alive) and file-provider cache. */
    public static void startBackend() {
        portal.PortalServer.ensureStarted();
        if (lastApp != org.robolectric.RuntimeEnvironment.getApplication()) {
            lastApp = org.robolectric.RuntimeEnvironment.getApplication();
            portal.PortalServer.reset(); // its data outlives the test, and the sandbox
            newProcess();
            oldWindowsLostTheirFrames();
            // screens of earlier tests are gone in a new process: their observers stop (late answers and posts reached them)
            for (Activity screen : screens) {
                androidx.lifecycle.Lifecycle life = screen instanceof androidx.lifecycle.LifecycleOwner ? ((androidx.lifecycle.LifecycleOwner) screen).getLifecycle() : null;
                if (life != null && life.getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) ((androidx.lifecycle.LifecycleRegistry) life).setCurrentState(androidx.lifecycle.Lifecycle.State.DESTROYED);
            }
            screens.clear();
            androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback((screen, stage) -> {
                if (stage == androidx.test.runner.lifecycle.Stage.PRE_ON_CREATE) screens.add(screen);
            });
        }
    }

    private static final java.util.List<Activity> screens = new ArrayList<>();

    private static final java.util.List<android.view.WindowManagerGlobal> oldWindows = new ArrayList<>();

    /**
     * Robolectric empties the main queue between tests, and with it the layout barrier of a window an
     * earlier test left waiting for its frame: that window (a loading dialog its late answer closes) is told so,
     * and no window of an earlier test is laid out again (that app is gone).
     */
    private static void oldWindowsLostTheirFrames() {
        try {
            java.lang.reflect.Field roots = android.view.WindowManagerGlobal.class.getDeclaredField("mRoots");
            java.lang.reflect.Field scheduled = android.view.ViewRootImpl.class.getDeclaredField("mTraversalScheduled");
            java.lang.reflect.Field added = android.view.ViewRootImpl.class.getDeclaredField("mAdded");
            roots.setAccessible(true);
            scheduled.setAccessible(true);
            added.setAccessible(true);
            for (android.view.WindowManagerGlobal windows : oldWindows) {
                for (Object root : (java.util.List<?>) roots.get(windows)) {
                    scheduled.setBoolean(root, false);
                    added.setBoolean(root, false); // its window (a popup of an old screen) is laid out no more
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        oldWindows.add(android.view.WindowManagerGlobal.getInstance());
    }

    /** The state the launcher splash leaves behind (screens opened without it restart the app). */
    public static void afterSplash() {
        startBackend();
        com.wz.digital.wczd.wrapper.AppStatusManager.getInstance().setAppStatus(com.wz.digital.wczd.util.AppStatus.STATUS_NORMAL);
    }

    /** A new process starts with an empty bus (the bus is static: it outlives a test and the screens it left open). */
    public static void newProcess() {
        try {
            java.lang.reflect.Field bus = LiveDataBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            ((java.util.Map<?, ?>) bus.get(LiveDataBus.getInstance())).clear();
            // FileProvider keeps the folders of the first test's app
            java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
            // so does the support library's (the old screens')
            java.lang.reflect.Field oldPaths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            oldPaths.setAccessible(true);
            ((java.util.Map<?, ?>) oldPaths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view under root that shows the given text or content description. */
    public static void click(View root, CharSequence text) {
        if (text.toString().equals(String.valueOf(root instanceof TextView ? ((TextView) root).getText() : root.getContentDescription()))) {
            root.performClick();
            return;
        }
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.isEmpty()) fail("no view shows " + text);
        found.get(0).performClick();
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
        com.wz.digital.wczd.util.PrivacyUtils.savePrivacy(org.robolectric.RuntimeEnvironment.getApplication(), true);
        com.wz.digital.wczd.activity.LoginActivity screen =
                Robolectric.buildActivity(com.wz.digital.wczd.activity.LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText(loginId);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login).performClick();
        // the answer is saved on OkHttp's thread after the user is posted
        waitFor("the login to be saved", () -> screen.isFinishing() && loginId.equals(com.wz.digital.wczd.util.LoginUtils.getUsername(screen)));
    }

    /** The shadow of a screen's web view (id webview): what it loaded, its clients, bridges and listeners. */
    public static org.robolectric.shadows.ShadowWebView web(Activity screen) {
        return shadowOf((android.webkit.WebView) screen.findViewById(R.id.webview));
    }

    /** Taps the shown view whose text is the given one (title-bar buttons have no ids). */
    public static void tap(Activity screen, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View v : found) {
            if (v.isShown() && text.contentEquals(((android.widget.TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        fail("no view shows " + text);
    }

    /**
     * A fresh process's state with no user: the bus is emptied (being static, it outlives a test and
     * keeps the observers of its screens) and the privacy terms are agreed.
     */
    public static void logout() {
        afterSplash();
        newProcess();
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

    /** Opens a screen in the running app (the user logged in before stays logged in). */
    public static <T extends Activity> T start(Class<T> type) {
        startBackend();
        com.wz.digital.wczd.wrapper.AppStatusManager.getInstance().setAppStatus(com.wz.digital.wczd.util.AppStatus.STATUS_NORMAL);
        return Robolectric.buildActivity(type).setup().get();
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
