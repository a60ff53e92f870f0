package com.wellebex.jsnative.extend.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Picture;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.gmubase.manager.HybridCore;
import com.wellebex.gmubase.widget.PageBaseActivity;
import com.wellebex.gmubase.widget.TabBarGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXVContainer;
import org.apache.weex.ui.component.WXWeb;
import org.apache.weex.ui.view.IWebView;
import org.apache.weex.ui.view.WXWebView;
import org.apache.weex.utils.WXUtils;
import org.json.JSONObject;

/**
 * @Description: 扩展原Weex的web组件，实现宿主与JS的通信
 * 1. 增加页面装载完成后，高度变化通知，event: changeheight
 * 2. 增加是否在本容器内还是用Gmu形式打开新界面的属性， property: openInNewPage
 * 3. 增加触摸时禁止上层容器拦截事件，property: interceptTouchEvent
 */
public class WXWebEx extends WXWeb {

    /**
     * Host view returned by the superclass; setPictureListener takes its first child as the
     * WebView.
     */
    private View mView;
    /**
     * Set from the openInNewPage property; when true, shouldOverrideUrl opens every URL not
     * matched by the android prefixes, http included, in a new gmu page.
     */
    private boolean isJumpGmu = false;
    /**
     * Becomes true on the first page finish and is never cleared, so changeheight events start
     * only after one load completes.
     */
    private boolean isFinished = false;
    /**
     * Status-bar visibility captured when the host view is built; onHideCustomView leaves
     * immersive mode only if this was VISIBLE.
     */
    private int statusBar;
    /**
     * Header visibility captured at the same time; onHideCustomView restores both the header and
     * the fill view to this value.
     */
    private int titlebarStatus;

    public WXWebEx(WXSDKInstance instance,
                           WXVContainer container,
                           boolean isLazy,
                           BasicComponentData basicComponentData) {
        super(instance, container, isLazy, basicComponentData);
    }

    @Override
    protected View initComponentHostView(Context context) {
        // The superclass call must come first, because it creates mWebView, which every listener
        // below is attached to.
        mView = super.initComponentHostView(context);
        if (HybridCore.getInstance().getPageManager().getCurrentActivity() != null) {
            HybridCore.getInstance().getPageManager().getCurrentActivity().getWindow().setFlags(16777216, 16777216);
        }
        ((WXWebView)mWebView).getCurrentWebView().setWebChromeClient(new comnonChromeClient());

        ((WXWebView)mWebView).setOnShouldOverrideUrlListener(new IWebView.OnShouldOverrideUrlLoadingListener() {
            @Override
            public void onOverrideUrlLoading(WebView view, String url) {
                // When the page listens for shouldstartload, this listener does nothing but fire
                // the event; the script can call shouldOverrideUrl, which @JSMethod exposes.
                if (getEvents().contains("shouldstartload")) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("url", url);
                    params.put("ref", getRef());
                    fireEvent("shouldstartload", params);
                } else {
                    // Without a listener the URL goes straight through shouldOverrideUrl, with
                    // openNewWindow true so it is acted on.
                    shouldOverrideUrl(url, true);
                }
            }
        });

        mWebView.setOnPageListener(new IWebView.OnPageListener() {
            @Override
            public void onReceivedTitle(String title) {
                if (getEvents().contains("receivedtitle")) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("title", title);
                    fireEvent("receivedtitle", params);
                }
            }

            @Override
            public void onPageStart(String url) {
                if (getEvents().contains("pagestart")) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("url", url);
                    fireEvent("pagestart", params);
                }
            }

            @Override
            public void onPageFinish(String url, boolean canGoBack, boolean canGoForward) {
                if (getEvents().contains("pagefinish")) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("url", url);
                    params.put("canGoBack", canGoBack);
                    params.put("canGoForward", canGoForward);
                    fireEvent("pagefinish", params);
                }
                // Set whether or not a pagefinish listener exists, since it also gates the
                // changeheight event.
                isFinished = true;
            }

        });
        // Needs mView, so it has to run after the superclass has built the host view.
        setPictureListener();

        // Casts the current activity to PageBaseActivity; both visibilities are read once here and
        // used later by comnonChromeClient.
        if (HybridCore.getInstance().getPageManager().getCurrentActivity() != null) {
            statusBar = ((PageBaseActivity)HybridCore.getInstance().getPageManager().getCurrentActivity()).getBaseLayout().getStatusbarContent().getVisibility();
            titlebarStatus = ((PageBaseActivity)HybridCore.getInstance().getPageManager().getCurrentActivity()).getHeader().getVisibility();
        }

        return mView;
    }

    /**
     * Returns true when at least one activity matches the intent under MATCH_DEFAULT_ONLY;
     * shouldOverrideUrl uses it to avoid starting an intent nothing can handle.
     */
    public boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        // Keys are lowercased, so "interceptTouchEvent" and "openInNewPage" written in camel case
        // still match.
        switch (key.toLowerCase()) {
            case "intercepttouchevent": {
                boolean intercept = WXUtils.getBoolean(param, false);

                // Only a true value installs the touch listener; false sets nothing, so a listener
                // that is already installed stays.
                if (intercept) {
                    interceptTouchEvent();
                }
                return true;
            }
            case "openinnewpage": {
                isJumpGmu = WXUtils.getBoolean(param, false);

                return true;
            }
            default:
                return super.setProperty(key, param);
        }
    }

    /**
     * 触摸web时禁止上层容器拦截事件，手指抬起后恢复；weex容器因此不会拦截到触摸事件
     */
    private void interceptTouchEvent() {
        // Each touch other than ACTION_UP asks the parents not to intercept, and ACTION_UP hands
        // interception back to them.
        if (mWebView != null) {
            ((WXWebView)mWebView).getCurrentWebView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ((WXWebView)mWebView).getCurrentWebView().requestDisallowInterceptTouchEvent(false);
                    } else {
                        ((WXWebView)mWebView).getCurrentWebView().requestDisallowInterceptTouchEvent(true);
                    }
                    // Returning false leaves the event unconsumed, so the WebView still scrolls
                    // and clicks normally.
                    return false;
                }
            });
        }
    }

    private void changeHeight(int height) {
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);
        mView.setLayoutParams(layout);
    }

    /**
     * Casts mView to FrameLayout and takes child 0 as the WebView, so it depends on that layout
     * from the superclass.
     */
    private void setPictureListener() {
        //通过添加网页的图像监听，取得网页的高度
        ((WebView) ((FrameLayout) mView).getChildAt(0)).setPictureListener(new WebView.PictureListener() {

            // Starts at 0, so a content height of 0 never counts as a change.
            int previousHeight;

            @Override
            public void onNewPicture(WebView view, Picture picture) {
                int sumarryHeight = view.getContentHeight();

                // Fires only when the height differs from the last seen value; repeated redraws at
                // the same height are ignored.
                if (previousHeight != sumarryHeight) {
                    previousHeight = sumarryHeight;

                    Display d = ((Activity)WXWebEx.this.getContext()).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                    int width = d.getWidth();

                    // getContentHeight is in CSS pixels; multiplying by density gives device
                    // pixels, e.g. 1000 * 3.0 = 3000.
                    int  contentHeight = (int)(sumarryHeight * getContext().getResources().getDisplayMetrics().density);

                    // Rescales to Weex viewport units; with a 750 viewport and a 1080-pixel
                    // screen, 3000 * 750 / 1080 = 2083 after integer division.
                    contentHeight = contentHeight * WXWebEx.this.getInstance().getInstanceViewPortWidth() / width ;

                    Log.d("WXWebEx", "onNewPicture jsNative height=" + contentHeight);

                    if (isFinished == true) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("height", contentHeight);
                        fireEvent("changeheight", params);
                    }

                }
            }
        });
    }

    /**
     * Does nothing when openNewWindow is false; otherwise it picks the first branch whose test
     * matches, in the order shown.
     */
    @JSMethod
    public void shouldOverrideUrl(String url, boolean openNewWindow) {
        if (openNewWindow) {
            // Any exception from the parsing or JSON steps below lands in this catch, which logs
            // it and drops the URL.
            try {
                if (url.startsWith("android://")) {
                    Integer.parseInt(url.substring(url.lastIndexOf("/")+1,url.length()));

                }
                else if (url.startsWith("androidnews://")) {
                    int fromUrl = url.indexOf("/") + 2;
                    String finalUrl = "";
                    if (url.substring(fromUrl,url.length()).substring(5,6).equals(":")) {
                        finalUrl = url.substring(fromUrl,url.length());
                    } else {
                        // 在第5个字符后补上冒号
                        finalUrl = url.substring(fromUrl,url.length()).substring(0,5) + ":" + url.substring(fromUrl,url.length()).substring(5,url.substring(fromUrl,url.length()).length());
                    }
                    JSONObject jo = new JSONObject();
                    jo.put("startPage", finalUrl);
                    GmuManager.getInstance().openGmu(getContext(), "gmu://web", jo, null);

                } else if (isJumpGmu )   {
                    // Reached when openInNewPage is set; the whole URL becomes the startPage of a
                    // new gmu web page instead of loading here.
                    JSONObject jo = new JSONObject();
                    jo.put("startPage", url);
                    GmuManager.getInstance().openGmu(getContext(), "gmu://web", jo, null);
                } else if ( url.startsWith("http") || url.startsWith("gap") || url.startsWith("file")) {
                    // The "http" test also matches "https"; these schemes load in the current
                    // WebView.
                    mWebView.loadUrl(url);
                } else {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Any other scheme is handed to an external app through ACTION_VIEW, and
                        // only when some activity can resolve it; otherwise nothing happens.
                        if (isIntentAvailable(getContext(), intent)) {
                            getContext().startActivity(intent);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chrome client that hides the WebView until loading completes, forwards titles, and runs
     * full-screen custom views in place of the Weex root view.
     */
    public class comnonChromeClient extends WebChromeClient {

        /**
         * Non-null while a custom view is shown; it doubles as the guard against showing a second
         * one.
         */
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        /**
         * Root view width saved on show and written back on hide.
         */
        private int width;

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // Any progress below 100 keeps the WebView INVISIBLE, so partially loaded pages are
            // never drawn.
            if (mWebView != null) {
                ((WXWebView) mWebView).getCurrentWebView().setVisibility(newProgress == 100 ? View.VISIBLE : View.INVISIBLE);
            }
        }


        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Passes the WebView's current title, not the callback argument, to the listener set
            // in initComponentHostView.
            if (((WXWebView)mWebView).getOnPageListener() != null) {
                ((WXWebView)mWebView).getOnPageListener().onReceivedTitle(webView.getTitle());
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second request while one custom view is showing is refused at once through its own
            // callback.
            if(this.mCustomView != null)
            {
                callback.onCustomViewHidden();

                return;
            }
            this.mCustomView = view;
            // Saved before removeAllViews below takes the root view out of the container.
            this.width = WXWebEx.this.getInstance().getRootView().getLayoutParams().width;
            this.mCustomView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            ViewGroup container = (ViewGroup)WXWebEx.this.getInstance().getContainerView();
            // Removes the Weex root view, so onHideCustomView has to add it back.
            container.removeAllViews();
            container.addView(this.mCustomView);
            this.mCustomViewCallback = callback;

            ((PageBaseActivity)HybridCore.getInstance().getPageManager().getCurrentActivity()).setImmersiveMode(true);
            ((PageBaseActivity)HybridCore.getInstance().getPageManager().getCurrentActivity()).getHeader().setVisibility(View.GONE);
            ((PageBaseActivity)HybridCore.getInstance().getPageManager().getCurrentActivity()).getBaseLayout().getfillEmptyPostionView().setVisibility(View.GONE);
            // The footer is hidden only when the activity's simple class name is GMUActivity;
            // failures are logged and ignored.
            if (HybridCore.getInstance().getPageManager().getCurrentActivity().getClass().getSimpleName().equals("GMUActivity")) {
                try {
                    ((PageBaseActivity)HybridCore.getInstance().getPageManager().getCurrentActivity()).getFooter().setVisibility(View.GONE);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            HybridCore.getInstance().getPageManager().getCurrentActivity().setRequestedOrientation(0);
        }


        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Returns early if no custom view is showing, so a stray hide call changes nothing.
            if(this.mCustomView == null)
                return;

            this.mCustomView.setVisibility(View.GONE);

            ViewGroup container = (ViewGroup)WXWebEx.this.getInstance().getContainerView();
            container.removeView(this.mCustomView);
            // Puts back the root view removed in onShowCustomView, then restores the width saved
            // there.
            container.addView(WXWebEx.this.getInstance().getRootView());

            ViewGroup.LayoutParams params = WXWebEx.this.getInstance().getRootView().getLayoutParams();
            params.width = width;
            WXWebEx.this.getInstance().getRootView().setLayoutParams(params);

            // Tells the WebView the view is gone before clearing mCustomView, which lets a later
            // show go ahead.
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomView = null;
            if (statusBar == View.VISIBLE) {
                ((PageBaseActivity)HybridCore.getInstance().getPageManager().getCurrentActivity()).setImmersiveMode(false);
            }
            ((PageBaseActivity)HybridCore.getInstance().getPageManager().getCurrentActivity()).getHeader().setVisibility(titlebarStatus);
            ((PageBaseActivity)HybridCore.getInstance().getPageManager().getCurrentActivity()).getBaseLayout().getfillEmptyPostionView().setVisibility(titlebarStatus);
            try {
                // Looks up getTabBarGroup by reflection; if the activity has no such method, the
                // exception is caught and the footer stays as it is.
                TabBarGroup tab = ((TabBarGroup)(HybridCore.getInstance().getPageManager().getCurrentActivity().getClass().getMethod("getTabBarGroup").invoke(HybridCore.getInstance().getPageManager().getCurrentActivity(),new Object[]{})));

                // The footer is shown again only when the tab bar has more than one child.
                if (tab.getChildCount() > 1) {
                    ((PageBaseActivity)HybridCore.getInstance().getPageManager().getCurrentActivity()).getFooter().setVisibility(View.VISIBLE);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            HybridCore.getInstance().getPageManager().getCurrentActivity().setRequestedOrientation(1);
        }
    }
}
