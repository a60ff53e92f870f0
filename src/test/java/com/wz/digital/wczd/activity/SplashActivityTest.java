/*
 * Covers app start under Robolectric: which main screen the splash opens with and without a saved
 * login, back during the splash, the restart through the splash when the process is marked
 * recycled, the privacy dialog's link, agree and disagree, the screenshot warning raised by a
 * media-store change, and usage records reaching the server. launch() builds the splash and
 * returns the intent it started once it finishes. usage and find read the records the server has
 * stored since a baseline count, so a test sees only what it caused. Screenshots is a content
 * provider registered under the media-store authority to answer the screenshot test's query.
 */
package com.wz.digital.wczd.activity;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.simplemode.SimpleMainActivity;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.AppStatus;
import com.wz.digital.wczd.util.PrivacyUtils;
import com.wz.digital.wczd.util.SPUtils;
import com.wz.digital.wczd.wrapper.AppStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Start of the program: splash, restart, privacy consent, screenshot warning, usage records. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits until the splash finishes on its own, then returns the intent it started; callers read
     * the target class from it.
     */
    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor("the splash to open a main screen", splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void savedLoginReLogsInAndOpensTheChosenMode() {
        TestSupport.login("zhangsan", "Zs@123456");
        TestSupport.newProcess();
        // Choosing the simple mode makes the splash open SimpleMainActivity; the user read
        // afterwards shows the saved account was logged in again during the splash.
        SPUtils.put(app, SPUtils.KEY_APP_VERSION, SPUtils.APP_VERSION_SIMPLE);
        assertEquals(SimpleMainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("zhangsan", LiveDataBus.getInstance().with("user", UserInfo.class).getValue().getLoginId());
    }

    @Test
    public void withoutLoginTheClassicMainScreenOpensLoggedOut() {
        TestSupport.afterSplash();
        // Without a saved login the classic screen opens and the user channel stays null.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertNull(LiveDataBus.getInstance().with("user", UserInfo.class).getValue());
    }

    @Test
    public void backDuringTheSplashOpensNoMainScreen() {
        TestSupport.afterSplash();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Three seconds of queued and delayed main-looper work run here, so a delayed launch would
        // already have been started by the time the next line checks.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void recreatedProcessRestartsThroughTheSplash() {
        TestSupport.afterSplash();
        // Marking the app recycled makes creating LoginActivity end the process and start the
        // splash.
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_RECYCLE);
        // Built but not yet created; create runs inside the try so the exit it causes can be
        // caught.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class);
        // The installed manager permits every check but exit: System.exit then throws a
        // SecurityException whose message carries the status, so the test can catch it and read
        // the code.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            screen.create();
            // fail throws an AssertionError, which the catch below does not take, so a create that
            // returns normally fails the test.
            fail("the process was not ended");
        } catch (SecurityException expected) {
            // The exit must use status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Removed in finally so no later test runs under this manager, even when an assertion
            // above throws.
            System.setSecurityManager(null);
        }
        // The restart was started before the exit, so it is recorded on the screen.
        Intent restart = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
    }

    @Test
    public void privacyAgreeStoresConsentAndTheLinkOpensThePrivacyPage() {
        TestSupport.start(MainActivity.class);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.message_tv);
        Spanned text = (Spanned) message.getText();
        // The first clickable span in the message is the privacy link; its start is recorded on
        // the application, so the next line asks the application for the started activity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        // toUri(0) writes the intent, extras included, as one string, so the page's file name is
        // found wherever the intent carries it.
        assertTrue(page.toUri(0).contains("yssm_v1.html"));
        dialog.findViewById(R.id.agree_tv).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing closes the dialog and stores consent.
        assertTrue(PrivacyUtils.checkPrivacy(app));
    }

    @Test
    public void privacyDisagreeClosesTheApp() {
        MainActivity main = TestSupport.start(MainActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_tv).performClick();
        // Disagreeing finishes the screen and leaves consent unset.
        assertTrue(main.isFinishing());
        assertFalse(PrivacyUtils.checkPrivacy(app));
    }

    /** The media store of the device: its newest image is a screenshot taken just now. */
    public static class Screenshots extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes the caller's column names and the row below has two values, so the
            // query must ask for exactly two columns, a path and then a time, or addRow throws
            // IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(columns);
            // The time is in seconds, one second after now: for 10,500 ms it is 10 + 1 = 11, so
            // the image reads as taken just now, even slightly ahead of the clock.
            cursor.addRow(new Object[]{"/sdcard/Pictures/Screenshots/Screenshot_1.png", System.currentTimeMillis() / 1000 + 1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every operation other than query does nothing and returns null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void screenshotShowsTheWarning() {
        PrivacyUtils.savePrivacy(app, true);
        TestSupport.start(SettingsActivity.class);
        // Registered only after the settings screen has started; the change sent next on the
        // external images URI makes any observer it registered query this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Screenshots.class));
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        TestSupport.waitFor("the warning", () -> ShadowToast.getLatestToast() != null);
        // The warning toast carries a custom view whose TextView holds the text.
        TextView warning = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("截屏有风险，注意数据保密!", warning.getText().toString());
    }

    /** The usage records the stand-in holds, from the first one numbered `from` on. */
    private static JSONArray usage(int from) {
        // The whole body is read as one token, since the \A delimiter matches only at the start of
        // input, and its data array is parsed.
        try (InputStream in = new URL("http://127.0.0.1/env-101/por-2/stand-in/usage").openStream()) {
            JSONArray all = JSON.parseObject(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
            // Only records from index from on are kept: with 5 stored and from = 3 the result
            // holds records 3 and 4; from equal to the size gives an empty array, and a larger one
            // throws, which the catch turns into an AssertionError like any read or parse failure.
            return new JSONArray(all.subList(from, all.size()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject find(JSONArray records, String type) {
        for (int i = 0; i < records.size(); i++) {
            // The first record of the type wins; later ones with the same type are ignored, and
            // null means none exists.
            if (type.equals(records.getJSONObject(i).getString("recordType"))) return records.getJSONObject(i);
        }
        return null;
    }

    @Test
    public void startLoginPageVisitAndLogoutReachTheServer() {
        TestSupport.startBackend();
        // Baseline count taken before anything runs, so records stored by earlier tests are
        // skipped.
        int from = usage(0).size();
        PrivacyUtils.savePrivacy(app, true);
        TestSupport.login("wangwu", "Ww@123456");
        TestSupport.newProcess();
        // The splash runs here and is expected to store the start record.
        launch();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        // the page closes its record with the id the answer gives it (on the main thread, after the server stored it)
        TestSupport.waitFor("the page record", () -> find(usage(from), "设置") != null
                && com.wz.digital.wczd.util.OkhttpUtils.getInstance().dispatcher().runningCallsCount() == 0);
        // This idle runs that main-thread step, so the page holds its record id before logout and
        // teardown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settings.get().findViewById(R.id.tv_login).performClick();
        // Teardown follows logout; the wait below needs both the logout record and an out time on
        // the page record.
        settings.pause().stop().destroy();
        TestSupport.waitFor("the logout record and the page's out time",
                () -> find(usage(from), "退出登录") != null && find(usage(from), "设置").containsKey("outtime"));
        JSONArray records = usage(from);
        for (String type : new String[]{"登录成功", "启动", "设置", "退出登录"}) {
            // The type is the failure message, so a wrong user names its record type; a missing
            // record throws a NullPointerException instead.
            assertEquals(type, "wangwu", find(records, type).getString("userLoginname"));
        }
    }
}
