/*
 * Opens the taxi web screen for a logged-in user with location permission already granted. It
 * checks the two outcomes the screen produces after asking the backend about the user's company. A
 * permitted company leads to a signed enterprise page URL. A company without the service gets a
 * message dialog, and the initial blank page is left loaded.
 */
package com.wz.digital.wczd.activity.webview;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;

import com.wz.digital.wczd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Caocao car page after the location permission, the company's permission and the signing. */
@RunWith(RobolectricTestRunner.class)
public class CcWebviewActivityTest {

    /**
     * Location permissions are granted before the activity is built, so it can proceed without
     * prompting. The initial url is "about:blank", so any later load comes from the activity
     * itself.
     */
    private static CcWebviewActivity open(String loginId, String password) {
        TestSupport.login(loginId, password);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CcWebviewActivity.class)
                .putExtra("title", "曹操专车").putExtra("url", "about:blank");
        return Robolectric.buildActivity(CcWebviewActivity.class, intent).setup().get();
    }

    @Test
    public void permittedCompanyOpensTheSignedEnterprisePage() {
        CcWebviewActivity cc = open("zhangsan", "Zs@123456");
        // Polls the last loaded URL until it is on the taxi host, since the signed URL is only
        // built after an asynchronous check.
        TestSupport.waitFor("the taxi page", () -> TestSupport.web(cc).getLastLoadedUrl().startsWith("https://mobile.caocaokeji.cn/"));
        String url = TestSupport.web(cc).getLastLoadedUrl();
        // The pattern fixes the query order and the user's id and phone. It accepts any non-empty
        // name, a 40-digit lowercase hex sign (the length of a hex SHA-1 digest) and a decimal
        // timestamp.
        assertTrue(url, url.matches("https://mobile\\.caocaokeji\\.cn/enterprise-travel/home\\?client_id=YOUR_CC_CLIENT_ID&user_type=1"
                + "&ext_user_id=zhangsan&ext_user_name=.+&ext_user_phone=13800000001&sign=[0-9a-f]{40}&timestamp=\\d+"));
    }

    @Test
    public void companyWithoutTheServiceIsTold() {
        // This user is expected to belong to a company without the service, so the dialog appears
        // and no new page is loaded.
        CcWebviewActivity cc = open("zhaoliu", "Zl@123456");
        TestSupport.waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("贵公司暂未开通曹操专车", shadowOf(dialog).getMessage().toString());
        assertEquals("about:blank", TestSupport.web(cc).getLastLoadedUrl());
    }
}
