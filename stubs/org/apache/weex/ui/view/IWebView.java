// Stand-in for the Weex SDK (not served here; the sources target a customised Weex build): a plain engine without a JS runtime: the web view of the <web> component, with the customised URL-override listener.
package org.apache.weex.ui.view;

import android.view.View;
import android.webkit.WebView;

public interface IWebView {
    View getView();

    void loadUrl(String url);

    void setOnPageListener(OnPageListener listener);

    interface OnPageListener {
        void onReceivedTitle(String title);

        void onPageStart(String url);

        void onPageFinish(String url, boolean canGoBack, boolean canGoForward);
    }

    interface OnShouldOverrideUrlLoadingListener {
        void onOverrideUrlLoading(WebView view, String url);
    }
}
