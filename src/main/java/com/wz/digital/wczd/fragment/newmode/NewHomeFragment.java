/*
 * Hosts a web page in a WebView taken from WebviewCacheHolder, tagged either as the home page or
 * as another module. The URL and tag come from the constructor or, after a system rebuild, from
 * the arguments read in onCreate. decorateUrl adds the logged-in account to the home URL, and
 * initData then loads that URL with a token or sends the user to login. Each finished page's
 * cookie is passed to the NewMainActivity host. Public methods call named JavaScript functions on
 * the page through callJs, including a badge refresh each time the home tab resumes.
 */
package com.wz.digital.wczd.fragment.newmode;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.newmode.NewMainActivity;
import com.wz.digital.wczd.activity.newmode.js.OAIntegrationJsInteraction;
import com.wz.digital.wczd.activity.webview.base.WebviewCacheHolder;
import com.wz.digital.wczd.base.BaseFragment;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.TokenUtils;

public class NewHomeFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;
    private String mOriginalUrl;//初始url
    private String mParamsUrl;//携带登录信息的url

    /**
     * Values compared against tag with equals; only TAG_HOME changes behaviour in this class.
     */
    public static String TAG_HOME = "home";
    public static String TAG_OFFICE = "office";
    public static String TAG_Integration = "integration";

    private String tag;//标记主页或者是其它模块
    private String mCookieStr;//web端cookie
    /**
     * tag must be non-null, since decorateUrl and onResume call tag.equals; a fragment rebuilt by
     * the system reads both from its arguments in onCreate.
     */
    public NewHomeFragment(String url,String tag){

        mOriginalUrl = url;
        this.tag = tag;
        // Kept for a rebuild by the system, which uses the no-argument constructor.
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("tag", tag);
        setArguments(args);
    }

    /**
     * Used by the system to rebuild the fragment; onCreate then reads url and tag from the
     * arguments.
     */
    public NewHomeFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.newmode.NewHomeFragment", container);
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        initview(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.newmode.NewHomeFragment");
        return view;
    }
    WebView webView;
    private String pageFinishUrl;
    private void initview(View view) {
        // The WebView comes from a shared holder rather than from the layout, so it is added to
        // the container in code and sized to fill it.
        webView = WebviewCacheHolder.acquireWebViewInternal(getContext());
        LinearLayout webView_container = view.findViewById(R.id.webview_container);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView_container.addView(webView,layoutParams);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);//加载图片
        webView.getSettings().setDefaultTextEncodingName("utf-8");//UTF-8
        // JavaScript must be enabled for callJs and the OAIntegration bridge below to have any
        // effect.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        WebSettings webSettings = webView.getSettings();
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // shouldOverrideUrlLoading only logs and defers to the default handling; onPageFinished
        // records the URL and forwards its cookie to the host.
        NBSWebLoadInstrument.setWebViewClient(webView, new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("wczd---->", "MainNewActivity.Overrideurl = " + url);
                return super.shouldOverrideUrlLoading(view,url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("wczd---->", "finished url=" + url);
                pageFinishUrl = url;
                getWebUrlcookie(url);
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());

        // Exposed to page scripts as the JavaScript object OAIntegration.
        webView.addJavascriptInterface(new OAIntegrationJsInteraction(getContext()), "OAIntegration");

        // Runs last, once tag has been set by the constructor or onCreate; the page itself is
        // loaded later, in initData.
        decorateUrl();
    }
    /**
     * For the home tag, appends &account= with the login id, or an empty value when LiveDataBus
     * holds no user, so the original URL is expected to carry a query already; e.g. ...?m=1
     * becomes ...?m=1&account=u01. Other tags use the URL unchanged.
     */
    private void decorateUrl() {

            /*判断是否是主页*/
            if (tag.equals(TAG_HOME)) {

            /*拿到用户信息，拼接account参数*/
                UserInfo userInfo = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
                String account;
                if (userInfo == null) account = "";
                else account = userInfo.getLoginId();

                mParamsUrl = mOriginalUrl + "&account=" + account;
                Log.d("wczd---->", "MainNewActivity.url= " + mParamsUrl);
            } else {
                mParamsUrl = mOriginalUrl;
            }
    }
    public void reloadMenu(){
        callJs("javascript:openHrmGetData()",null);
        }

    /**
     * 搜索
     */
    public void onSearch(String script) {
        callJs(script,null);
    }
    /**
     * Posted to the WebView's queue, so the script runs on the UI thread even when called from
     * another thread. webView is null until onCreateView, so calls made before then throw. Below
     * KITKAT the javascript: URL goes through loadUrl and the callback is never invoked; a null
     * callback is allowed for evaluateJavascript.
     */
    private void callJs(String jsStr, ValueCallback<String> callback){
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webView.loadUrl(jsStr);
                } else {
                    webView.evaluateJavascript(jsStr, callback);
                }
            }
        });
    }

    /**
     * The empty callback discards the script's result.
     */
    public void checkUserAvaliable(){
        callJs("javascript:openyddRELogin()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }
    public void changeIdentity(String identityId){
        // 转义后放入JS单引号字符串
        String escaped = String.valueOf(identityId).replace("\\", "\\\\").replace("'", "\\'");
        String script = "javascript:openHrmQHZH('"+escaped+"')";
                            Log.d("wczd---->",script);
                            callJs(script, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Log.d("wczd---->","changeIdentity =" + value);
                                }
                            });
                        }
    public void  getWebUrlcookie(String url){
        // Cookies are read for the URL of the page that has just finished loading.
        CookieManager cookieManager = CookieManager.getInstance();
        mCookieStr =cookieManager.getCookie(url);
        // Only whether a cookie exists is logged, not its value. A null from getCookie is passed
        // on unchanged, and the host must be NewMainActivity for the cast; a page that finishes
        // after the fragment has left its host reaches no activity.
        Log.d("wczd---->","cookie= " + (mCookieStr == null ? "null" : "***"));
        if (getActivity() != null) {
            ((NewMainActivity)getActivity()).getEmployeeInfo(mCookieStr);
        }
    }
    /**
     * decorateUrl runs first so that mParamsUrl picks up the current login id before the load is
     * flagged again through setFirstLoad.
     */
    public void reload(){
        Log.d("wczd---->","-----reload--------");
        decorateUrl();
        setFirstLoad(true);
    }
    public void refreshBadge(){
        Log.d("wczd---->","-----refreshBadge--------");
        callJs("javascript:openHrmGetNewData()", null);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.newmode.NewHomeFragment");
        super.onResume();
        // tag is set by this point, either in the constructor or in onCreate; only the home tab
        // refreshes its badge on every resume.
        if (tag.equals(TAG_HOME)){
            refreshBadge();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.newmode.NewHomeFragment");
    }

    /**
     * Without a user in LiveDataBus the page is not loaded and gotoLogin is called; otherwise
     * mParamsUrl, built during onCreateView, is loaded through TokenUtils.
     */
    @Override
    protected void initData() {
        UserInfo userInfo = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();

        if (userInfo == null) {
            gotoLogin();
        } else {
            TokenUtils.loadUrlWithToken(webView, mParamsUrl);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // tag is null only after the no-argument constructor.
        if (tag == null) {
            // Rebuilt by the system: the page it was created for.
            mOriginalUrl = requireArguments().getString("url");
            tag = requireArguments().getString("tag");
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * This and the remaining overrides wrap super with NBS instrumentation calls and add nothing
     * else.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.wz.digital.wczd.fragment.newmode.NewHomeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.newmode.NewHomeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
