/*
 * Logs in, opens the notification tab and works through two notification types. Each type row
 * opens a detail screen for a result; after its back button the test passes that screen's result
 * code and intent to the main screen by hand with receiveResult, and only then is the tab's list
 * expected to change. The expected strings separate each text of a view with "|". The first type
 * is opened and marked read, the second is used to reach a notice screen and then to clear all.
 */
package com.erp.wczd;

import android.app.Activity;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wczd.ui.activity.DJNotificationActivity_;
import com.erp.wczd.ui.activity.MainActivity_;
import com.erp.wczd.ui.activity.NotificationDetailActivity;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.erp.wczd.ErpTestSupport.next;
import static com.wz.digital.wczd.TestSupport.click;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The notification tab grouped by type, a type's list (open, mark read, clear all) and a party notice. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Test
    public void openMarksReadPartyNoticeAndClearAll() {
        ErpTestSupport.login("zhouba", "Zb@123456");
        MainActivity_ main = ErpTestSupport.main();
        click(main.findViewById(R.id.indicator_notification));
        ListView types = main.findViewById(R.id.notification_listview);
        // The expected text joins the first type's name, count line, time and the next type's
        // name, so it also fixes their order.
        waitFor("the notification types", () -> texts(types).contains("OA通知|[1条] 您有新的oa信息|09:05|考勤通知"));

        // an OA notice: open its page; it is marked read and its type leaves the tab
        NotificationDetailActivity oa = open(main, types, "OA通知");
        // tapView fires the link span inside row 0's message; the row itself is not clicked.
        tapView(oa, 0);
        BaseWebviewActivity_ page = next(oa, BaseWebviewActivity_.class);
        assertEquals("https://api.portal.example/pages/oa/REQ-1201", page.getIntent().getStringExtra("url"));
        oa.findViewById(R.id.back_btn).performClick();
        // Robolectric does not hand a finished screen's result to the screen that started it, so
        // it is delivered here explicitly.
        shadowOf(main).receiveResult(oa.getIntent(), shadowOf(oa).getResultCode(), shadowOf(oa).getResultIntent());
        // Both parts are needed: the read type must be gone while the other type still shows, so
        // an empty or stale list both fail.
        waitFor("the read notice to leave", () -> !texts(types).contains("OA通知") && texts(types).contains("考勤通知"));

        // the party notice
        NotificationDetailActivity party = open(main, types, "示例企业先锋通知");
        tapView(party, 0);
        DJNotificationActivity_ notice = next(party, DJNotificationActivity_.class);
        // Title bar text and notice heading are joined; the trailing "|" comes from texts() on the
        // heading view.
        assertEquals("示例企业先锋通知|党支部通知：主题党日活动|", texts(notice.findViewById(R.id.home_news_title)) + texts(notice.findViewById(R.id.tv_title)));
        assertEquals("https://oa.corp.example/zjmi/party/notice/1", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());

        // clear all: confirmed, the list empties and the tab shows no type any more
        party.findViewById(R.id.close_tv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The close button turns disabled once clearing is done, which is the signal waited on.
        waitFor("the clearing", () -> !party.findViewById(R.id.close_tv).isEnabled());
        party.findViewById(R.id.back_btn).performClick();
        shadowOf(main).receiveResult(party.getIntent(), shadowOf(party).getResultCode(), shadowOf(party).getResultIntent());
        // After the result is delivered, no type is left in the tab.
        waitFor("the tab to empty", () -> types.getAdapter().getCount() == 0);
    }

    /**
     * Scans only the rows laid out now, so a type scrolled out of view is not found. A row matches
     * when its texts start with the type name and "|", so a type name that is only a prefix of
     * another does not match. The intent is peeked, not taken from the queue, then used to build
     * the detail screen, whose title must equal the type.
     */
    private static NotificationDetailActivity open(MainActivity_ main, ListView types, String type) {
        for (int i = 0; i < types.getChildCount(); i++) {
            View row = types.getChildAt(i);
            if (texts(row).startsWith(type + "|")) {
                shadowOf(types).performItemClick(i);
                android.content.Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
                NotificationDetailActivity screen = org.robolectric.Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
                assertEquals(type, ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
                return screen;
            }
        }
        // Reached when no laid-out row starts with the type name.
        throw new AssertionError("no row " + type);
    }

    /** Taps "点击查看" in the given row of a type's list. */
    private static void tapView(Activity screen, int row) {
        // The message must be a Spanned with at least one ClickableSpan; the first one is clicked
        // on the text view, as a tap on the link does.
        TextView message = ((ListView) screen.findViewById(R.id.listview)).getChildAt(row).findViewById(R.id.message);
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
    }
}
