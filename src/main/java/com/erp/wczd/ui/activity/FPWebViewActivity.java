/*
 * Hosts a password-reset web page in the SDK's WebView. afterViews sets the title and installs a
 * chrome client that toggles the progress bar and closes the screen when a JavaScript alert
 * reports success. It also turns off caching, loads the page, enables zoom and JavaScript, and
 * installs MyWebViewClient to route links. Leaving is handled by the on-screen back button, which
 * steps back through web history before finishing.
 */
package com.erp.wczd.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.erp.wczd.R;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fpwebview)
public class FPWebViewActivity extends BaseActivity {
    @ViewById
    protected WebView webview;
    @ViewById
    protected ImageButton back_btn;
    @ViewById
    protected ProgressBar progressbar;
    @ViewById
    protected TextView title_tv;

    @AfterViews
    protected void afterViews() {
        String username = getIntent().getStringExtra("username");
        title_tv.setText(R.string.forget_psw_title);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressbar != null) {
                    // The bar hides only at exactly 100 and shows again for any lower value, so
                    // each new page load brings it back.
                    if (newProgress == 100) {
                        progressbar.setVisibility(View.GONE);
                    } else {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String message, JsResult jsResult) {
                Log.i("111", "onJsAlert.message=" + message);

                // The success text is matched as a substring of the alert message. Returning true
                // means no dialog is shown, so confirm must still be called for the page's alert
                // call to return.
                if (message.contains("密码修改成功")) {
                    FPWebViewActivity.this.finish();
                }

                jsResult.confirm();//如果不执行confirm()则网页不会刷新
                return true;
            }
        });

        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.loadUrl("https://auth.example/forgetPassword");

        WebSettings wvsetting = webview.getSettings();
        wvsetting.setSupportZoom(true); // 支持缩放
        wvsetting.setBuiltInZoomControls(true); // 启用内置缩放
        wvsetting.setDisplayZoomControls(false); // 不显示缩放按钮
        wvsetting.setBlockNetworkImage(false); // 自动加载图片
        wvsetting.setJavaScriptEnabled(true); // 设置支持JavaScript

        wvsetting.setTextZoom(100); // 以%百分比来调整文字大小
        webview.setWebViewClient(new MyWebViewClient()); // 重写WebViewClient
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press is reported as unhandled and super is never called, so the base class's
        // own onKeyDown handling is bypassed.
        return false;
    }

    @Click
    protected void back_btn() {
        // Web history is stepped back one page at a time; the activity finishes only when there is
        // nothing left to go back to.
        if (webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回webView的上一页面
        } else {
            finish();
        }
    }


    /**
     * WebView链接加载回调
     *
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // tel links open the dialer. sms links keep the text after the four-character prefix,
            // so "sms:123" becomes "smsto:123". Everything else loads in this WebView. Returning
            // true in all cases means the WebView never navigates on its own.
            if (url.startsWith("tel:")) {// 拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("sms:")) { // 发送短信
                Uri smsToUri = Uri.parse("smsto:" + url.substring(4));
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

    }
}
