/*
 * Checks, under Robolectric, that every layout in the list inflates through its data-binding
 * class. For each layout name it builds the binding class name, looks up the layout id by
 * reflection on R.layout, and inflates through DataBindingUtil. It then asserts that the result is
 * an instance of that class and that each public final View field is non-null. The @Config swaps
 * in a plain Application, so the app's own application class is not started for this test.
 */
package com.wz.digital.wczd.databinding;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {
    /**
     * Each entry must equal an R.layout field name. Each underscore-separated part must be
     * non-empty, because the name builder reads the first character of every part.
     */
    private static final String[] LAYOUTS = {
            "activity_abouts", "activity_attendance_tab", "activity_base_webview", "activity_check_login",
            "activity_contact_search", "activity_contact_userinfo", "activity_download_list", "activity_global_search",
            "activity_login", "activity_main", "activity_menu_config", "activity_news_detail",
            "activity_oa_webview", "activity_phone_login", "activity_settings", "activity_simple_main",
            "activity_version_time_axis", "fragment_announcement", "fragment_attendance", "fragment_attendance_outside",
            "fragment_attendance_record", "fragment_attendance_statistics", "fragment_contact", "fragment_contact_organization",
            "fragment_homepage", "fragment_my", "fragment_news", "fragment_pending_item_list",
            "fragment_search_result_agenda", "fragment_search_result_announce", "fragment_search_result_contact", "fragment_search_result_multiple",
            "fragment_search_result_pending", "fragment_work_bench", "item_agenda", "item_announcement",
            "item_contact_search_user", "item_contact_tree", "item_contact_tree_header", "item_contact_tree_user",
            "item_download_file", "item_home_announcement", "item_menu", "item_menu_config",
            "item_more_menu", "item_news", "item_pendingitem", "item_pendingitem_search",
            "item_version"};

    @Test
    public void everyLayoutInflatesThroughItsBinding() throws Exception {
        // Inflation runs under a MaterialComponents theme wrapped around the test application.
        // This gives the layouts' theme lookups a theme to resolve against.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A single parent is shared by every layout; it only supplies layout params, because
        // inflation never attaches to it.
        FrameLayout parent = new FrameLayout(context);
        for (String layout : LAYOUTS) {
            // The class name is built by capitalising the first letter of each part and appending
            // "Binding". For example, "item_contact_tree_header" becomes
            // com.wz.digital.wczd.databinding.ItemContactTreeHeaderBinding.
            StringBuilder name = new StringBuilder("com.wz.digital.wczd.databinding.");
            for (String part : layout.split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Class<?> type = Class.forName(name.append("Binding").toString());
            // getInt(null) reads the static id field. A layout missing from R throws
            // NoSuchFieldException, and a missing binding class fails earlier in Class.forName;
            // either one fails the whole test.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.class.getField(layout).getInt(null), parent, false);
            assertTrue(layout, type.isInstance(binding));
            for (Field field : type.getFields()) {
                // Only fields typed as a View and declared final are checked. A null one is
                // reported as "layout.field", such as "activity_main.viewpager".
                if (View.class.isAssignableFrom(field.getType()) && Modifier.isFinal(field.getModifiers())) {
                    assertNotNull(layout + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
