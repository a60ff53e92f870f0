/*
 * Checks that push broadcasts sent to the app's package reach the receiver and change app state.
 * push sends an action with title, summary and an extraMap JSON, then runs the main looper. A
 * notification with msgcount sets the notification LiveData and the work bench badge, while one
 * without msgcount leaves the value as it was. Opening a notification with msgtype 2 starts
 * BaseWebviewActivity on its url with the summary as title; msgtype 3 starts nothing.
 */
package com.wz.digital.wczd.receiver;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.BaseWebviewActivity;
import com.wz.digital.wczd.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The push host's broadcasts reach the receiver declared in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AlibabaMessageReceiverTest {

    private static void push(String action, String summary, String extraMap) {
        // setPackage limits delivery to receivers in com.erp.wczd.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).setPackage("com.erp.wczd")
                .putExtra("title", "示例OA").putExtra("summary", summary).putExtra("extraMap", extraMap));
        // Idling the main looper delivers the broadcast before the test reads any result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationRefreshesTheToDoBadge() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        ViewGroup workBenchTab = (ViewGroup) main.findViewById(R.id.fragment_work_bench).getParent();
        push(MessageReceiver.ACTION_NOTIFICATION, "您有新的待办", "{\"msgcount\":\"3\"}");
        // msgcount arrives as the string "3" and is stored as Integer 3.
        assertEquals(Integer.valueOf(3), LiveDataBus.getInstance().with("notification", Integer.class).getValue());
        // The QBadgeView is child 1 of the tab's parent; the wait covers the badge updating after
        // the LiveData change.
        TestSupport.waitFor("the to-do badge", () -> ((QBadgeView) workBenchTab.getChildAt(1)).getBadgeNumber() > 0);
    }

    @Test
    public void aNotificationWithoutACountLeavesTheBadge() {
        TestSupport.afterSplash();
        // The value is seeded with 2, so an unchanged 2 afterwards shows the push left it alone.
        LiveDataBus.getInstance().with("notification", Integer.class).setValue(2);
        push(MessageReceiver.ACTION_NOTIFICATION, "会议通知", "{\"msgtype\":\"2\",\"url\":\"https://portal.example/notice/2\"}");
        assertEquals(Integer.valueOf(2), LiveDataBus.getInstance().with("notification", Integer.class).getValue());
    }

    @Test
    public void openingANotificationOpensItsPage() {
        TestSupport.afterSplash();
        push(MessageReceiver.ACTION_OPENED, "会议通知", "{\"msgtype\":\"2\",\"url\":\"https://portal.example/notice/2\"}");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        BaseWebviewActivity web = Robolectric.buildActivity(BaseWebviewActivity.class, page).setup().get();
        assertEquals("会议通知", ((TextView) web.findViewById(R.id.title)).getText().toString());
        // One second of looper time runs before the URL is read, so delayed loading can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("https://portal.example/notice/2", TestSupport.web(web).getLastLoadedUrl());
    }

    @Test
    public void openingANotificationOfOtherTypeOpensNothing() {
        TestSupport.afterSplash();
        push(MessageReceiver.ACTION_OPENED, "系统消息", "{\"msgtype\":\"3\"}");
        // Null means no activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
