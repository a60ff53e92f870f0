/*
 * Robolectric tests that drive the global search screen against the test backend: they log in
 * through TestSupport, start the activity, type a query into the search box and poll until the
 * result list fills. The first test checks the combined results view, then the switch to a single
 * tab through the "more" link. The second test loops over rows of tab index, query and expected
 * target, taps each tab's first result and checks the intent it starts.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.fragment.NewsFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlobalSearchActivityTest {
    /** The combined results, "more" to the to-do tab, and a result opening its page. */
    @Test
    public void combinedResultsAndTodoTab() {
        // Results depend on the logged-in account, so the login has to come before the activity
        // starts.
        TestSupport.login("zhangsan", "Zs@123456");
        GlobalSearchActivity search = TestSupport.start(GlobalSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("申请");
        RecyclerView todo = search.findViewById(R.id.todo_rv);
        // Results arrive asynchronously, so the test polls instead of asserting right after
        // setText; the adapter can still be null at first, which the condition checks before
        // counting items.
        TestSupport.waitFor("the combined results", () -> todo.getAdapter() != null && todo.getAdapter().getItemCount() == 2);
        // For this query the assertion expects the contact section hidden, not shown empty.
        assertEquals(View.GONE, search.findViewById(R.id.contact_container).getVisibility());
        assertTrue(NewsFragmentTest.rowText(todo, 0).contains("请假申请-李四"));

        search.findViewById(R.id.more_todo_tv).performClick();
        // The "more" link on the to-do section must select tab index 3.
        assertEquals(3, ((TabLayout) search.findViewById(R.id.tablayout)).getSelectedTabPosition());
        TestSupport.waitFor("the to-do tab", () -> search.findViewById(R.id.todo_rv) == null
                && ((RecyclerView) search.findViewById(R.id.recycler)).getChildCount() == 2);
        // Tapping the second row, at index 1, must start a page whose url extra points at that
        // item.
        TestSupport.tap(search.findViewById(R.id.recycler), 1);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("https://api.portal.example/pages/oa/REQ-1002", open.getStringExtra("url"));
    }

    /** The contact, agenda and notice tabs, each result opening its screen. */
    @Test
    public void contactAgendaAndNoticeTabs() {
        TestSupport.login("zhangsan", "Zs@123456");
        GlobalSearchActivity search = TestSupport.start(GlobalSearchActivity.class);
        TabLayout tabs = search.findViewById(R.id.tablayout);
        EditText box = search.findViewById(R.id.search_et);
        // Each row is tab index, query and expected url; a null url marks the contact tab, whose
        // result opens the contact details screen instead of a web page.
        String[][] cases = {{"1", "李四", null}, {"2", "例会", "https://api.portal.example/pages/plan/1"},
                {"6", "体检", "https://api.portal.example/pages/notice/4"}};
        for (String[] c : cases) {
            tabs.getTabAt(Integer.parseInt(c[0])).view.performClick();
            box.setText(c[1]);
            // The condition requires the list to exist, its first row to be laid out and that row
            // to contain the query, so leftover results from the previous tab cannot pass.
            TestSupport.waitFor("results for " + c[1], () -> search.findViewById(R.id.recycler) != null
                    && ((RecyclerView) search.findViewById(R.id.recycler)).getLayoutManager().findViewByPosition(0) != null
                    && NewsFragmentTest.rowText(search.findViewById(R.id.recycler), 0).contains(c[1]));
            TestSupport.tap(search.findViewById(R.id.recycler), 0);
            Intent open = shadowOf(search).getNextStartedActivity();
            if (c[2] == null) {
                assertEquals(ContactUserinfoActivity.class.getName(), open.getComponent().getClassName());
                // The contact screen is told which person to show through the allotNum extra.
                assertEquals("A0002", open.getStringExtra("allotNum"));
            } else {
                assertEquals(c[2], open.getStringExtra("url"));
            }
        }
    }
}
