/*
 * Tests the "my" tab of the main screen. Logged in, it shows the user's name and company, and each
 * entry starts its page: the info, salary and leave entries open OAWebviewActivity with a title
 * and a URL type parameter; other entries open the about and download screens, feedback and
 * settings; the ICP line's link opens the filing site in BaseWebviewActivity. Logged out, the
 * salary entry starts LoginActivity instead. assertOpens clicks an entry and checks the next
 * started intent.
 */
package com.wz.digital.wczd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.AboutsActivity;
import com.wz.digital.wczd.activity.BaseWebviewActivity;
import com.wz.digital.wczd.activity.DownloadListActivity;
import com.wz.digital.wczd.activity.LoginActivity;
import com.wz.digital.wczd.activity.MainActivity;
import com.wz.digital.wczd.activity.SettingsActivity;
import com.wz.digital.wczd.activity.webview.OAWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.wz.digital.wczd.TestSupport.click;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Test
    public void entriesOpenTheirPages() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        click(main.findViewById(R.id.fragment_user));
        // The root view of an entry covers the whole window, so texts() sees the tab's name and
        // company lines.
        View my = main.findViewById(R.id.my_info_ll).getRootView();
        waitFor("my name", () -> texts(my).contains("张三"));
        assertTrue(texts(my), texts(my).contains("示例电气股份有限公司"));

        assertOpens(main, R.id.my_info_ll, OAWebviewActivity.class, "我的信息", "type=wdxx");
        assertOpens(main, R.id.my_salary_ll, OAWebviewActivity.class, "薪资查询", "type=xzcx");
        assertOpens(main, R.id.my_attend_ll, OAWebviewActivity.class, "假期查询", "type=jqcx");
        assertOpens(main, R.id.my_abouts_ll, AboutsActivity.class, null, null);
        assertOpens(main, R.id.my_download_ll, DownloadListActivity.class, null, null);
        click(main.findViewById(R.id.my_suggest_ll));
        // The feedback screen's intent is read from the application's shadow, not from the main
        // activity's.
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The settings entry is reached by position: the third child of the first child of the
        // entry's parent. Reordering that header breaks this lookup.
        View header = (View) main.findViewById(R.id.my_info_ll).getParent();
        View settings = ((android.view.ViewGroup) ((android.view.ViewGroup) header).getChildAt(0)).getChildAt(2);
        click(settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TextView icp = main.findViewById(R.id.beian_tv);
        assertTrue(icp.getText().toString().contains("浙ICP备"));
        ((Spanned) icp.getText()).getSpans(0, icp.length(), ClickableSpan.class)[0].onClick(icp);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://beian.miit.gov.cn/", page.getStringExtra("url"));
    }

    @Test
    public void personalPagesAskForLoginFirst() {
        // Logging out before the activity starts makes the tab render in the logged-out state.
        TestSupport.logout();
        MainActivity main = TestSupport.start(MainActivity.class);
        click(main.findViewById(R.id.fragment_user));
        assertOpens(main, R.id.my_salary_ll, LoginActivity.class, null, null);
    }

    private static void assertOpens(Activity main, int entry, Class<?> screen, String title, String urlPart) {
        click(main.findViewById(entry));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // With a null title only the target class is checked; the URL part is then ignored.
        if (title != null) {
            assertEquals(title, next.getStringExtra("title"));
            // The URL is passed as the failure message, so a mismatch shows the whole URL. A
            // missing url extra throws a NullPointerException instead.
            assertTrue(next.getStringExtra("url"), next.getStringExtra("url").contains(urlPart));
        }
    }
}
