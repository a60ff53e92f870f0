/*
 * Exercises the contacts tab and the organization tree screen it launches. The company list's
 * search bar and first row must start ContactSearchActivity and ContactOrganizationActivity with
 * the company code. The tree is then built from the captured intent and walked: drilling into a
 * department, going back, jumping through the breadcrumb header, and opening a person's card.
 * Other tests check that a reloaded company list starts the tree only once, and that a recreated
 * tree activity keeps its level and back behaviour. The header's expected strings read each item's
 * text followed by '|'.
 */
package com.wz.digital.wczd.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.ContactOrganizationActivity;
import com.wz.digital.wczd.activity.ContactSearchActivity;
import com.wz.digital.wczd.activity.ContactUserinfoActivity;
import com.wz.digital.wczd.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.wz.digital.wczd.TestSupport.click;
import static com.wz.digital.wczd.TestSupport.tap;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {
    @Test
    public void companiesDepartmentsBreadcrumbAndUser() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        click(main.findViewById(R.id.fragment_contact));
        // get() throws NoSuchElementException if no ContactFragment is attached, which fails the
        // test.
        android.view.View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContactFragment).findFirst().get().getView();
        RecyclerView companies = tab.findViewById(R.id.recycler);
        waitFor("the companies", () -> texts(companies).contains("示例智能科技有限公司"));
        click(tab.findViewById(R.id.search_bar));
        // Reading the search intent here takes it off the queue, so the next
        // getNextStartedActivity call returns the company intent from the row tap.
        assertEquals(ContactSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(companies, 0);
        Intent company = shadowOf(main).getNextStartedActivity();
        assertEquals("C1001", company.getStringExtra("orgCode"));

        // The tree is started with the exact intent the fragment produced, so its extras, such as
        // orgCode C1001, reach it as in a real launch.
        ContactOrganizationActivity tree = Robolectric.buildActivity(ContactOrganizationActivity.class, company).setup().get();
        waitFor("the departments", () -> texts(content(tree)).contains("人力资源部"));
        // At company level the breadcrumb holds the back entry and the company name, e.g.
        // "返回|示例电气股份有限公司|".
        assertEquals("返回|示例电气股份有限公司|", texts(tree.findViewById(R.id.rv_header)));
        // Row 0 at company level is 信息中心. Drilling in appends it to the breadcrumb and lists its
        // sub-groups before its people, as the startsWith check shows.
        tap(content(tree), 0);
        waitFor("信息中心's groups and people", () -> texts(content(tree)).contains("张三"));
        assertTrue(texts(content(tree)), texts(content(tree)).startsWith("软件开发组"));
        assertEquals("返回|示例电气股份有限公司|信息中心|", texts(tree.findViewById(R.id.rv_header)));

        // Back pops one level of the tree rather than finishing the activity, so the company's
        // departments return.
        tree.onBackPressed();
        waitFor("the company level again", () -> texts(content(tree)).contains("人力资源部"));
        assertEquals("返回|示例电气股份有限公司|", texts(tree.findViewById(R.id.rv_header)));
        tap(content(tree), 0);
        waitFor("信息中心 again", () -> texts(content(tree)).contains("张三"));
        // Breadcrumb item 1 is the company name. Tapping it returns to company level just as back
        // does.
        tap(tree.findViewById(R.id.rv_header), 1);
        waitFor("the breadcrumb's company level", () -> texts(content(tree)).contains("人力资源部"));

        tap(content(tree), 0);
        waitFor("信息中心 once more", () -> texts(content(tree)).contains("张三"));
        // In 信息中心, row 1 is a person. Tapping it starts the user card with that person's allotNum.
        tap(content(tree), 1);
        Intent card = shadowOf(tree).getNextStartedActivity();
        assertEquals(ContactUserinfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("A0001", card.getStringExtra("allotNum"));
        // Breadcrumb item 0, the back entry, starts MainActivity.
        tap(tree.findViewById(R.id.rv_header), 0);
        assertEquals(MainActivity.class.getName(), shadowOf(tree).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReloadedListOpensTheCompanyOnce() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        click(main.findViewById(R.id.fragment_contact));
        ContactFragment contacts = (ContactFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContactFragment).findFirst().get();
        RecyclerView companies = contacts.getView().findViewById(R.id.recycler);
        waitFor("the companies", () -> texts(companies).contains("示例智能科技有限公司"));
        // The first adapter is kept so the wait below can tell a rebuilt list from the old one.
        RecyclerView.Adapter<?> first = companies.getAdapter();
        // Forces the company list to reload as if the login status had changed.
        contacts.updateUIWithLoginStatus();
        waitFor("the reloaded companies", () -> companies.getAdapter() != first && texts(companies).contains("示例智能科技有限公司"));
        tap(companies, 0);
        assertEquals(ContactOrganizationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After one tap exactly one start is queued. A second start, such as one from a click
        // handler added again by the reload, would make this non-null.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aRebuiltTreeKeepsItsLevel() {
        TestSupport.login("zhangsan", "Zs@123456");
        // The company intent is built by hand with orgCode and orgName, without going through the
        // fragment.
        Intent company = new Intent(RuntimeEnvironment.getApplication(), ContactOrganizationActivity.class)
                .putExtra("orgCode", "C1001").putExtra("orgName", "示例电气股份有限公司");
        ActivityController<ContactOrganizationActivity> screen = Robolectric.buildActivity(ContactOrganizationActivity.class, company).setup();
        ContactOrganizationActivity first = screen.get();
        waitFor("the departments", () -> texts(content(first)).contains("人力资源部"));
        tap(content(first), 0);
        waitFor("信息中心", () -> texts(content(first)).contains("张三"));
        // recreate destroys and rebuilds the activity. The new instance must come back at the 信息中心
        // level with the full breadcrumb, and back must still reach the company level.
        ContactOrganizationActivity tree = screen.recreate().get();
        waitFor("信息中心 after the rebuild", () -> texts(content(tree)).contains("张三"));
        assertEquals("返回|示例电气股份有限公司|信息中心|", texts(tree.findViewById(R.id.rv_header)));
        tree.onBackPressed();
        waitFor("the company level", () -> texts(content(tree)).contains("人力资源部"));
        assertEquals("返回|示例电气股份有限公司|", texts(tree.findViewById(R.id.rv_header)));
    }

    private static RecyclerView content(ContactOrganizationActivity tree) {
        return tree.findViewById(R.id.rv_content);
    }
}
