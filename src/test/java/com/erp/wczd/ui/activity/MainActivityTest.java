/*
 * Covers the old main screen with Robolectric and the test backend. The tests check tab switching
 * with icon tints that follow a swipe, the privacy statement and permission request on first
 * start, the update dialog and download, opening from a notification, and the unread count on the
 * tab and the launcher icon. Preferences written by one build, such as the "privacy" flag, are
 * read by the next build within the same test. The installed version name is set in the package
 * manager before the screen is built, so the version check compares against it.
 */
package com.erp.wczd.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.erp.wczd.ErpTestSupport;
import com.erp.wczd.R;
import com.erp.wczd.model.OAModel;
import com.erp.wczd.service.IconBadgeService;
import com.erp.wczd.service.UpdateService;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity_;
import com.erp.wczd.ui.view.ChangeColorIconWithText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import q.rorbin.badgeview.QBadgeView;

import static com.wz.digital.wczd.TestSupport.startBackend;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old main screen: tabs, privacy statement, permissions, update, unread count. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * mAlpha is the tint level a ChangeColorIconWithText keeps privately: 1 when fully selected, 0
     * when not.
     */
    private static float alpha(MainActivity_ main, int id) {
        return (Float) ReflectionHelpers.getField((ChangeColorIconWithText) main.findViewById(id), "mAlpha");
    }

    @Test
    public void tabsSwitchPagesAndTheIconsFollowTheSwipe() {
        MainActivity_ main = ErpTestSupport.main();
        ViewPager pages = main.findViewById(R.id.viewpager);
        main.findViewById(R.id.indicator_user).performClick();
        // The user tab is page 3, and while logged out it shows the login button.
        assertEquals(3, pages.getCurrentItem());
        assertTrue(main.findViewById(R.id.user_btn_login).isShown());
        assertEquals(0f, alpha(main, R.id.indicator_home), 0f);
        main.findViewById(R.id.indicator_home).performClick();
        // a finger moves a quarter of the way towards the notifications page
        pages.beginFakeDrag();
        // Dragging left by a quarter of the width moves a quarter of the way to the next page, so
        // the home icon keeps 1 − 0.25 = 0.75 and the notification icon gets 0.25, each within
        // 0.05.
        pages.fakeDragBy(-pages.getWidth() / 4f);
        assertEquals(0.75f, alpha(main, R.id.indicator_home), 0.05f);
        assertEquals(0.25f, alpha(main, R.id.indicator_notification), 0.05f);
    }

    @Test
    public void firstStartShowsThePrivacyStatementAndAsksPermissionsOnce() {
        startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // No privacy choice is stored yet, so the screen asks for permissions and shows the
        // privacy dialog.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE)));
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView message = privacy.findViewById(R.id.message_tv);
        Spanned text = (Spanned) message.getText();
        assertTrue(text.toString().endsWith("《隐私声明》"));
        // The only clickable span is the statement link at the end of the message, and clicking it
        // opens the statement as a web page.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebviewActivity_.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example:8443/yssm.html", page.getStringExtra("url"));
        privacy.findViewById(R.id.agree_tv).performClick();
        assertFalse(privacy.isShowing());
        // Agreeing stores 1 under "privacy", which the next start reads.
        assertEquals(1, app.getSharedPreferences("privacy", 0).getInt("privacy", 0));

        MainActivity_ again = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // On the second start, with privacy agreed, no permissions are requested and no new dialog
        // appears, so the latest dialog is still the first one.
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertTrue(ShadowDialog.getLatestDialog() == privacy);
    }

    private static AlertDialog updateDialog(String installed) {
        Application app = RuntimeEnvironment.getApplication();
        // Setting versionName in the shadow's package info makes the app appear to be that version
        // when it checks for updates.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = installed;
        ErpTestSupport.main();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOptionalUpdateDownloadsWithProgressAndRefusesAFileNotSignedLikeTheApp() {
        // At 0.9 the update is optional, so the dialog offers a put-off button.
        AlertDialog dialog = updateDialog("0.9");
        assertEquals("暂不更新", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button, which starts UpdateService.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(UpdateService.class.getName())).findFirst().get();
        // External storage is marked mounted so the service can save the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // startCommand(0, 1) passes no flags and start id 1.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        NotificationManager notifications = service.getSystemService(NotificationManager.class);
        // the download runs on its own thread: the notification shows its start ("开始下载") until it ends
        assertTrue(shadowOf(notifications).getNotification(0) != null);
        // the stand-in serves a page, not an APK signed like the app: the download is refused
        waitFor("the failed download", () -> "下载失败，请重试。".equals(shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TEXT)));
        // After the failure the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aNotificationForAnAppPageTappedLoggedOutOpensTheMainScreen() {
        OAModel notice = new OAModel();
        notice.setMsgtype("14");
        notice.setUrl("https://app.example:8443/pages/aqyh/1");
        startBackend();
        // Storing privacy as agreed keeps the privacy dialog from appearing.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0).edit().putInt("privacy", 1).commit();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, new Intent().putExtra("from_notification", notice)).setup().get();
        // Logged out, the notification's page is not opened; the main screen stays and shows its
        // pager.
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.viewpager).isShown());
    }

    @Test
    public void aForcedUpdateCannotBePutOff() {
        // At 0.7 the update is forced: only the update-now button is offered, and the put-off
        // button is hidden.
        AlertDialog dialog = updateDialog("0.7");
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void theUnreadCountShowsOnTheTabAndTheLauncherIcon() {
        ErpTestSupport.login("zhangsan", "Zs@123456");
        Application app = RuntimeEnvironment.getApplication();
        // The shadow application wires binding to IconBadgeService to a real instance's binder, so
        // the main screen's bind reaches the service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, IconBadgeService.class),
                new ComponentName(app, IconBadgeService.class),
                Robolectric.buildService(IconBadgeService.class).create().get().onBind(null));
        MainActivity_ main = ErpTestSupport.main();
        QBadgeView badge = (QBadgeView) ((ViewGroup) main.findViewById(R.id.indicator_notification).getParent()).getChildAt(1);
        // The logged-in user has three unread items, and the count shows on the tab.
        waitFor("the unread count", () -> badge.getBadgeNumber() == 3);
        // The channel "iconbadge" exists once the launcher icon count has been posted through the
        // service.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("iconbadge"));
    }
}
