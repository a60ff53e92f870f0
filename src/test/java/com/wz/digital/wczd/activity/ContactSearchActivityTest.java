/*
 * Types queries into the contact search box and checks the result list and its footer, a tap that
 * opens a contact card, and the cancel action.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.wz.digital.wczd.TestSupport.tap;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactSearchActivityTest {
    @Test
    public void searchPagesToTheEndCancelsAndOpensTheCard() {
        TestSupport.login("zhangsan", "Zs@123456");
        ContactSearchActivity search = TestSupport.start(ContactSearchActivity.class);
        RecyclerView rows = search.findViewById(R.id.recycler);
        EditText text = search.findViewById(R.id.search_et);
        text.setText("1380000");
        // The adapter counts one row beyond the results for the footer, so 6 + 1 means six people
        // matched.
        waitFor("all staff", () -> rows.getAdapter().getItemCount() == 6 + 1);
        // Scrolling to the last result brings the footer into view with its no-more-data text.
        rows.smoothScrollToPosition(6);
        waitFor("the end of the list", () -> texts(rows).contains("没有更多数据了"));

        text.setText("李");
        waitFor("李四", () -> rows.getAdapter().getItemCount() == 1 + 1);
        assertTrue(texts(rows), texts(rows).startsWith("李四|开发组长|示例电气股份有限公司-软件开发组|"));
        // Tapping the single result opens ContactUserinfoActivity with that person's allotNum.
        tap(rows, 0);
        Intent card = shadowOf(search).getNextStartedActivity();
        assertEquals(ContactUserinfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("A0002", card.getStringExtra("allotNum"));

        // onCancel takes a View but is called here with null; it empties the box and hides the
        // list.
        search.onCancel(null);
        assertEquals("", text.getText().toString());
        assertFalse(rows.getVisibility() == View.VISIBLE);
    }
}
