/*
 * Logs in as sunqi, waits for the workbench tab's to-do list, and follows its "more" link to
 * PendingItemListActivity. The list is checked for its title, a first page of seven items plus a
 * load-more row, and a second page of one more. A search must leave only the matching items, and
 * tapping one must open BaseWebviewActivity with that item's URL and record type.
 */
package com.wz.digital.wczd.fragment;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.BaseWebviewActivity;
import com.wz.digital.wczd.activity.MainActivity;
import com.wz.digital.wczd.activity.PendingItemListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.wz.digital.wczd.TestSupport.click;
import static com.wz.digital.wczd.TestSupport.tap;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PendingItemListTest {
    @Test
    public void moreOpensThePagedSearchableList() {
        TestSupport.login("sunqi", "Sq@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        click(main.findViewById(R.id.fragment_work_bench));
        waitFor("the to-do list", () -> texts(main.findViewById(R.id.workbench_viewpager)).contains("报销审批-差旅01"));
        click(main.findViewById(R.id.workbench_click_more));
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(PendingItemListActivity.class.getName(), more.getComponent().getClassName());

        PendingItemListActivity list = Robolectric.buildActivity(PendingItemListActivity.class, more).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        waitFor("the first page", () -> rows.getAdapter().getItemCount() == 7 + 1);
        // texts() adds '|' after each text, so a single title view reads "待办|".
        assertEquals("待办|", texts(list.findViewById(R.id.tv_title)));
        // Scrolling to index 7, the load-more row, fetches the next page.
        rows.smoothScrollToPosition(7);
        waitFor("the second page", () -> rows.getAdapter().getItemCount() == 8 + 1);

        ((EditText) list.findViewById(R.id.search_et)).setText("用印");
        // Two matches plus the load-more row; no travel item may remain.
        waitFor("the search result", () -> rows.getAdapter().getItemCount() == 2 + 1);
        assertFalse(texts(rows).contains("差旅"));
        // Row 1 is the second match. Its intent comes from the list activity's shadow, because the
        // list starts it.
        tap(rows, 1);
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://api.portal.example/pages/oa/REQ-3008", page.getStringExtra("url"));
        assertEquals("工作台待办详情", page.getStringExtra("record_type"));
    }
}
