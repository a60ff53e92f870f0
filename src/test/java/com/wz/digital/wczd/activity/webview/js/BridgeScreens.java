/*
 * Shared setup for the bridge tests in this package: logs in a fixed user and opens the generic
 * web screen on a form address, returning it after the full setup sequence.
 */
package com.wz.digital.wczd.activity.webview.js;

import android.content.Intent;

import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.BaseWebviewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The web page screen of a logged-in user whose page calls the bridges. */
final class BridgeScreens {
    /**
     * Private so the holder of the static helper is never instantiated.
     */
    private BridgeScreens() {
    }

    /**
     * Each call logs in again and builds a new screen, so tests do not share screen state.
     */
    static BaseWebviewActivity page() {
        TestSupport.login("zhangsan", "Zs@123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebviewActivity.class)
                .putExtra("title", "表单").putExtra("url", "https://oa.corp.example/form/1");
        return Robolectric.buildActivity(BaseWebviewActivity.class, intent).setup().get();
    }
}
