/*
 * Opens a contact card by allotNum and dials its phone row. It then follows the department row to
 * ContactOrganizationSecondActivity and checks the path header that screen builds.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.wz.digital.wczd.TestSupport.click;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactUserinfoActivityTest {
    @Test
    public void cardDialsAndOpensTheDepartmentPath() {
        TestSupport.login("zhangsan", "Zs@123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContactUserinfoActivity.class).putExtra("allotNum", "A0002");
        ContactUserinfoActivity card = Robolectric.buildActivity(ContactUserinfoActivity.class, open).setup().get();
        View root = card.findViewById(android.R.id.content);
        // The card fills in after setup, so the test waits for the name before it reads the other
        // fields.
        waitFor("李四's card", () -> texts(root).contains("李四"));
        assertTrue(texts(root), texts(root).contains("13800000002") && texts(root).contains("lisi@company.example"));

        // Rows are found by position among R.id.company's siblings: the row right after it is the
        // phone row, and the row four after it is the department row; changing the layout order
        // breaks both lookups.
        ViewGroup rows = (ViewGroup) card.findViewById(R.id.company).getParent();
        click(rows.getChildAt(rows.indexOfChild(card.findViewById(R.id.company)) + 1));
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        View department = rows.getChildAt(rows.indexOfChild(card.findViewById(R.id.company)) + 4);
        assertTrue(texts(department), texts(department).contains("软件开发组"));
        click(department);
        Intent path = shadowOf(card).getNextStartedActivity();
        assertEquals(ContactOrganizationSecondActivity.class.getName(), path.getComponent().getClassName());
        ContactOrganizationSecondActivity tree = Robolectric.buildActivity(ContactOrganizationSecondActivity.class, path).setup().get();
        waitFor("the department's people", () -> texts(tree.findViewById(R.id.rv_content)).contains("李四"));
        // The header reads 返回 and then every level from the company down to the department, in
        // that order.
        assertEquals("返回|示例电气股份有限公司|信息中心|软件开发组|", texts(tree.findViewById(R.id.rv_header)));
        // Back on this tree screen finishes it.
        tree.onBackPressed();
        assertTrue(tree.isFinishing());
    }
}
