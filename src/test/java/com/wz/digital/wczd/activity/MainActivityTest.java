/*
 * Tests for the main screen: the login gate on the work tab, the to-do badge, optional and forced
 * update dialogs, and the party-birthday greeting. The update tests log out and overwrite the
 * installed versionName in Robolectric's package manager before starting the screen, so the
 * version check offers an update, then find the shown AlertDialog by its positive button's text
 * through shownAlert. findBadge walks up from the work tab item to the first ancestor holding a
 * QBadgeView child.
 */
package com.wz.digital.wczd.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.util.DownloadUtils;
import com.wz.digital.wczd.util.PrivacyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The work tab asks for a login first; after it the tab opens, and the notices tab too. */
    @Test
    public void tabsNeedALogin() {
        // Starts logged out so the work tab click is turned into a login request.
        TestSupport.logout();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.fragment_work_bench).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The main screen is paused and stopped while the login runs, then restarted and resumed
        // before the result arrives, in the order Android uses when a started screen returns.
        controller.pause().stop();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText("zhangsan");
        ((EditText) screen.findViewById(R.id.password)).setText("Zs@123456");
        screen.findViewById(R.id.login).performClick();
        TestSupport.waitFor("the login screen to close", screen::isFinishing);
        controller.restart().resume();
        // Delivers the login screen's result code for the login intent; the main screen then
        // switches the pager to index 2, the work tab.
        shadowOf(main).receiveResult(login, shadowOf(screen).getResultCode(), null);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.fragment_notification).performClick();
        // The notices tab maps to pager index 1.
        assertEquals(1, pager.getCurrentItem());
    }

    /** The to-do count on the work tab, and again after a push. */
    @Test
    public void todoBadgeCountsThePendingItems() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        QBadgeView badge = findBadge(main);
        // The backend reports three pending items for this account.
        TestSupport.waitFor("the to-do count", () -> badge.getBadgeNumber() == 3);
        // After posting 0 and then a push, the wait expects 3 again, so the count shown after a
        // push is the server's value rather than the 0 just posted.
        LiveDataBus.getInstance().with("todo_count", Integer.class).setValue(0);
        LiveDataBus.getInstance().with("notification", Integer.class).setValue(1);
        TestSupport.waitFor("the count after a push", () -> badge.getBadgeNumber() == 3);
    }

    /** An optional update offers "later"; choosing to update downloads the APK (no store here). */
    @Test
    public void optionalUpdateDownloadsTheApk() {
        // An installed version of 0.9 gets the optional update, while 0.7 in the next test gets
        // the forced one.
        setInstalledVersion("0.9");
        MainActivity main = TestSupport.start(MainActivity.class);
        AlertDialog dialog = waitForUpdateDialog();
        assertEquals("暂不更新", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The APK is saved as wczd.apk under the DownloadUtils path; the wait needs a non-empty
        // file and a shown alert whose positive button reads "设置".
        File apk = new File(DownloadUtils.getFilePath(main) + "wczd.apk");
        TestSupport.waitFor("the downloaded APK and the install-permission tip", () -> apk.length() > 0
                && shownAlert("设置") != null);
    }

    /** A forced update offers only "立即更新". */
    @Test
    public void forcedUpdateHasNoLater() {
        setInstalledVersion("0.7");
        TestSupport.start(MainActivity.class);
        AlertDialog dialog = waitForUpdateDialog();
        // The forced update keeps the negative button but hides it.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    /** The party-birthday greeting for a user the server reminds, and its link. */
    @Test
    public void partyBirthdayGreeting() {
        TestSupport.login("wangwu", "Ww@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        // Requiring the party_text view means only the greeting dialog, not an earlier dialog,
        // satisfies the wait.
        TestSupport.waitFor("the greeting", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.party_text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("王五", ((TextView) dialog.findViewById(R.id.username)).getText().toString());
        assertEquals("今天是您的政治生日，不忘初心，牢记使命。", ((TextView) dialog.findViewById(R.id.party_text)).getText().toString());
        ((android.view.View) dialog.findViewById(R.id.party_text).getParent()).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("https://oa.corp.example/zjmi/party/partyGreetAn.jsp?loginid=wangwu", page.getStringExtra("url"));
    }

    /**
     * Logs out, then changes the versionName the app reads for its own package in place in the
     * package manager's stored PackageInfo.
     */
    private static void setInstalledVersion(String version) {
        TestSupport.logout();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = version;
    }

    private static AlertDialog waitForUpdateDialog() {
        TestSupport.waitFor("the update dialog", () -> shownAlert("立即更新") != null);
        return shownAlert("立即更新");
    }

    /**
     * Returns the first shown AlertDialog whose positive button text equals the given text, or
     * null; dialogs no longer showing are skipped.
     */
    private static AlertDialog shownAlert(String button) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && button.equals(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString())) return (AlertDialog) d;
        }
        return null;
    }

    /**
     * Starting at the work-tab item, checks the direct children of the item and of each ancestor
     * for a QBadgeView; fails the test if none is found up to the root, naming the item's parent.
     */
    private static QBadgeView findBadge(MainActivity main) {
        android.view.ViewGroup item = main.findViewById(R.id.fragment_work_bench);
        android.view.ViewGroup parent = (android.view.ViewGroup) item.getParent();
        // getParent returns a ViewParent, so each step is checked to be a ViewGroup before its
        // children are read.
        for (android.view.ViewParent p = item; p != null; p = p.getParent()) {
            if (p instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) p;
                for (int i = 0; i < g.getChildCount(); i++) {
                    if (g.getChildAt(i) instanceof QBadgeView) return (QBadgeView) g.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no badge on the work tab " + parent);
    }
}
