/*
 * Runs the invoice round trip of the reimbursement screen through the WeChat open SDK. A fake
 * WeChat package with the signature the SDK expects is installed, along with a content provider
 * that records the SDK's query. The screen then fetches its JS ticket, the page bridge is
 * initialised, and an invoice request is simulated. The request's signature is recomputed from the
 * ticket, nonce and timestamp it carries. A success response is then routed through the app's
 * WXEntryActivity back to the screen via onNewIntent, and the resulting JavaScript callback is
 * checked.
 */
package com.wz.digital.wczd.activity.webview;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.wz.digital.wczd.R;
import com.erp.wczd.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.wz.digital.wczd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invoices chosen in WeChat's card package go back to the smart reimbursement page. */
@RunWith(RobolectricTestRunner.class)
public class ZHBXWebviewActivityTest {

    /** Stand-in for WeChat (a service that can't be had): its provider takes the app's card request. */
    public static class WeChat extends ContentProvider {
        /**
         * Holds the selection arguments of the most recent query; each query overwrites it.
         */
        static String[] request;

        @Override public boolean onCreate() { return true; }
        /**
         * Records the SDK's arguments and returns no cursor, so the only effect is capturing the
         * request.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            request = args;
            return null;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** WeChat installed with its signing certificate (the one the SDK checks) and its provider. */
    private static void installWeChat() throws Exception {
        // Reads the SDK's private signature constant reflectively so the installed package's
        // signature matches the one the SDK compares against.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // Registers the provider under the authority the SDK queries, so its request lands in
        // WeChat.query.
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
    }

    /**
     * Lowercase hex SHA-1 of the UTF-8 text. Masking with 0xff stops sign extension, so a byte of
     * -1 prints as "ff" and not as a longer negative value.
     */
    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    @Test
    public void invoicesChosenInWeChatGoBackToThePage() throws Exception {
        installWeChat();
        TestSupport.login("zhangsan", "Zs@123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZHBXWebviewActivity.class)
                .putExtra("title", "智慧报销").putExtra("url", "https://ma.maycur.example/h5");
        ActivityController<ZHBXWebviewActivity> controller = Robolectric.buildActivity(ZHBXWebviewActivity.class, open).setup();
        ZHBXWebviewActivity zhbx = controller.get();
        WebView webView = zhbx.findViewById(R.id.webview);
        // The screen keeps the ticket in a private field. The test polls it reflectively until it
        // is non-null, which means the asynchronous ticket fetch has finished.
        Field ticket = ZHBXWebviewActivity.class.getDeclaredField("jsapi_ticket");
        ticket.setAccessible(true);
        TestSupport.waitFor("WeChat's ticket", () -> {
            try {
                return ticket.get(zhbx) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Calls the client's onPageFinished directly, since no real page loads. The screen answers
        // by loading the bridge init script.
        TestSupport.web(zhbx).getWebViewClient().onPageFinished(webView, "https://ma.maycur.example/h5");
        assertEquals("javascript: MKWebviewJsBridge.init({\"api\":[\"wechat\"]})", TestSupport.web(zhbx).getLastLoadedUrl());

        // the page asks for invoices; WeChat gets the request, signed with its ticket
        TestSupport.web(zhbx).getWebViewClient().shouldOverrideUrlLoading(webView,
                "mkjsbridge://WechatJsBridge?funcName=chooseInvoiceFromWX&callBackId=cb-7");
        String[] req = WeChat.request;
        assertEquals("YOUR_WX_APP_ID", req[0]);
        // The signature is recomputed from the ticket plus the nonce (argument 5) and timestamp
        // (argument 4) taken from the request itself. So only the signing rule and the ticket
        // value are checked, not particular nonce or timestamp values.
        assertEquals(sha1("jsapi_ticket=wx-jsapi-ticket&noncestr=" + req[5] + "&timestamp=" + req[4]), req[3]);
        assertEquals("INVOICE", req[7]);

        // WeChat answers the app's entry screen with the invoices the user chose
        ChooseCardFromWXCardPackage.Resp resp = new ChooseCardFromWXCardPackage.Resp();
        // errCode 0 is the SDK's success code. cardItemList is the JSON list of chosen invoices
        // the callback is expected to contain.
        resp.errCode = 0;
        resp.cardItemList = "[{\"card_id\":\"inv-1\",\"encrypt_code\":\"enc-1\",\"app_id\":\"YOUR_WX_APP_ID\"}]";
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = "com.erp.wczd";
        answer.targetClassName = WXEntryActivity.class.getName();
        answer.bundle = new Bundle();
        // The response is written into the bundle that MMessageActV2.send delivers to the target
        // package and class.
        resp.toBundle(answer.bundle);
        // send starts an activity from the application context, so the intent is read from the
        // application's shadow rather than from an activity's shadow.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), answer);
        Intent toEntry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token"); // WeChat's mark on its messages
        // The entry screen starts the reimbursement screen again. Passing that intent to
        // controller.newIntent delivers it through onNewIntent, which writes the JavaScript
        // callback.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, toEntry).setup().get();
        controller.newIntent(shadowOf(entry).getNextStartedActivity());

        // The callback is expected to carry the page's callback id, a success status, an access
        // token and the chosen invoice's card id.
        String js = TestSupport.web(zhbx).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:callJsFromNative({") && js.contains("\"callBackId\":\"cb-7\"")
                && js.contains("\"status\":\"success\"") && js.contains("\"accessToken\":\"wx-access-token\"") && js.contains("\"card_id\":\"inv-1\""));
        // The title is checked after onNewIntent to show that the new intent did not reset it.
        assertEquals("智慧报销", ((android.widget.TextView) zhbx.findViewById(R.id.title)).getText().toString());
    }
}
