/*
 * Keeps a static pool of up to four pre-built WebViews so a screen can take one without paying the
 * creation cost. init stores the Application and schedules fill-ups, and each fill-up runs when
 * the main message queue goes idle. Pooled views are built on a MutableContextWrapper around the
 * Application, which lets acquireWebViewInternal rebind a popped view to the caller's Context;
 * when the pool is empty it builds a new view on that Context instead.
 */
package com.wz.digital.wczd.activity.webview.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.webkit.WebView;

import com.wz.digital.wczd.activity.newmode.js.OAIntegrationJsInteraction;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 *
 * @Describe  webview的缓存处理
 */

public class WebviewCacheHolder {

    /**
     * 最大缓存的WebView数值
     */
    private static final int CACHED_WEB_VIEW_MAX_NUM = 4;

    public static final String KEY_OFFICE = "officeHall";
    public static final String KEY_PROTAL = "protal";
    public static final String KEY_INTEGRATION = "integration";
    /**
     * 向js提供api接口的对象
     */
    private static OAIntegrationJsInteraction mOAIntegrationJs;
    private static Application application;
    /**
     * 缓存WebView的工作栈
     */
    @SuppressLint("StaticFieldLeak")
    private static Stack<WebView> webViewCacheStack = new Stack<>();

    private static Map<String,WebView> webViewMap = new HashMap<>();

    /**
     * 预加载WebView
     * @param application
     */
    public static void init(Application application){
        // Must be stored before any idle handler runs, since createWebView wraps it.
        WebviewCacheHolder.application = application;
        // Queues four idle handlers, and each adds at most one WebView.
        for (int i = 0; i < CACHED_WEB_VIEW_MAX_NUM; i++) {
            prepareWebView();
        }
    }

    public static OAIntegrationJsInteraction getmOAIntegrationJs() {
        return mOAIntegrationJs;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void prepareWebView() {
        // Must be called on a thread with a Looper, normally the main thread, since WebViews are
        // created there when its queue goes idle; the size is checked again inside because several
        // queued handlers may run after the pool is already full.
        if (webViewCacheStack.size() < CACHED_WEB_VIEW_MAX_NUM) {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    Log.i("wczd---->","WebViewCacheStack Size:"+webViewCacheStack.size());
                    if (webViewCacheStack.size() < CACHED_WEB_VIEW_MAX_NUM) {
                        WebView webView = createWebView(new MutableContextWrapper(application));
                        webViewCacheStack.push(webView);
                    }
                    // Returning false removes the handler after this single run.
                    return false; // 这里只要队列有闲置就要赶紧找个WebView预加载添加到栈中
                }
            });
        }
    }

    private static WebView createWebView(Context context) {
        return new WebView(context);
    }

    /**
     * Taking a view does not refill the pool; prepareWebView has to be called for that.
     */
    public static WebView acquireWebViewInternal(Context context) {
        WebView webView = null;
        if (webViewCacheStack.isEmpty()) {
            webView = createWebView(context);
        } else {
            webView = webViewCacheStack.pop();
            // Only pooled views were built on a MutableContextWrapper, so this cast is done only
            // on the pop branch.
            MutableContextWrapper mContext = (MutableContextWrapper) webView.getContext();
            mContext.setBaseContext(context);
        }

        return webView;
    }

}
