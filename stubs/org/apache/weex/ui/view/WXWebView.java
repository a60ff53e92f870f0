// Stand-in for the Weex SDK (not served here; the sources target a customised Weex build): a plain engine without a JS runtime: a FrameLayout holding an android.webkit.WebView (child 0) that reports page start, finish and title to
// the page listener; a link is handed to the override listener when one is set, else loaded in place.
package org.apache.weex.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class WXWebView implements IWebView {
    private final FrameLayout mRoot;
    private final WebView mWebView;
    private OnPageListener mOnPageListener;
    private OnShouldOverrideUrlLoadingListener mOverrideListener;

    public WXWebView(Context context) {
        mRoot = new FrameLayout(context);
        mWebView = new WebView(context);
        mRoot.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mOverrideListener == null) {
                    view.loadUrl(url);
                } else {
                    mOverrideListener.onOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mOnPageListener != null) {
                    mOnPageListener.onPageStart(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mOnPageListener != null) {
                    mOnPageListener.onPageFinish(url, view.canGoBack(), view.canGoForward());
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mOnPageListener != null) {
                    mOnPageListener.onReceivedTitle(title);
                }
            }
        });
    }

    @Override
    public View getView() {
        return mRoot;
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void setOnPageListener(OnPageListener listener) {
        mOnPageListener = listener;
    }

    public OnPageListener getOnPageListener() {
        return mOnPageListener;
    }

    public WebView getCurrentWebView() {
        return mWebView;
    }

    public void setOnShouldOverrideUrlListener(OnShouldOverrideUrlLoadingListener listener) {
        mOverrideListener = listener;
    }
}
