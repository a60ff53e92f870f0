/*
 * Hosts a WebView that opens a single sign-on address, adding the current user's login id when a
 * user is known. It also wires a progress bar, a download listener and a "wzIDCard" JavaScript
 * bridge. Page file inputs are answered by opening a system content picker through
 * startActivityForResult. The picked Uri is handed back in onActivityResult to whichever WebView
 * callback is pending. ID-card camera results that reach onActivityResult are passed to the
 * JavaScript bridge instead.
 */
package com.wz.digital.wczd.fragment.simplemode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.wildma.idcardcamera.camera.IDCardCamera;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.webview.BaseDownloadListener;
import com.wz.digital.wczd.activity.webview.BaseWebviewClient;
import com.wz.digital.wczd.activity.webview.js.IDCardJsInteraction;
import com.wz.digital.wczd.base.BaseFragment;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.OkhttpUtils;

/**
 * 极简模式下的Home页面
 */
public class SimpleHomeFragment extends BaseFragment {

    /**
     * Base address loaded by handleUrl, used unchanged when no user is in LiveDataBus.
     */
    private static final String SSO_URL = "https://api.corp.example/env-101/por-2/wczdapp/redirecturl_route/oamsg/oauthOA?type=2&apikey=YOUR_API_KEY";

    public NBSTraceUnit _nbs_trace;
    private WebView mWebview;
    private ProgressBar mProgressBar;
    /**
     * Pending callback from onShowFileChooser, which expects an array of Uris; it is cleared once
     * answered.
     */
    private ValueCallback<Uri[]> uploadFileAboveL;
    /**
     * Pending single-Uri callback set by the openFileChooser overloads; it is also cleared once
     * answered.
     */
    private ValueCallback<Uri> uploadFile;
    private IDCardJsInteraction mIDCardJsInteraction;

    /**
     * Request code for the file picker, compared in onActivityResult to tell picker results apart.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 1;  // 表单的结果回调

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.simplemode.SimpleHomeFragment", container);
        View view = inflater.inflate(R.layout.fragment_simple_home, container, false);

        initView(view);
        // Runs after initView because handleUrl loads into mWebview, which initView looks up.
        handleUrl();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.simplemode.SimpleHomeFragment");
        return view;
    }

    private void initView(View view) {
        mWebview = view.findViewById(R.id.webview);
        mProgressBar = view.findViewById(R.id.progressbar);

        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setBlockNetworkImage(false);//允许加载网络图片
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);//开启DOM storage

        // The client is given the progress bar so page loading can drive it alongside
        // onProgressChanged.
        BaseWebviewClient baseWebviewClient = new BaseWebviewClient(getContext(), "oa_webview");
        baseWebviewClient.setProgressBar(mProgressBar);

        if (mWebview instanceof WebView) {
            NBSWebLoadInstrument.setWebViewClient(mWebview, baseWebviewClient);
        } else {
            mWebview.setWebViewClient(baseWebviewClient);
        }
        mWebview.setDownloadListener(new BaseDownloadListener(getContext()));
        mWebview.setWebChromeClient(new SimpleFragmentWebChromeClient());
        mIDCardJsInteraction = new IDCardJsInteraction(getActivity(), mWebview);
        // Page scripts reach IDCardJsInteraction under the name "wzIDCard". It holds the activity
        // and the WebView, and later gets the captured image in onActivityResult.
        mWebview.addJavascriptInterface(mIDCardJsInteraction, "wzIDCard");
    }

    private void handleUrl() {

        // Reads the latest "user" value on the bus; it can be null, for example before login data
        // has been posted.
        UserInfo userInfo = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
        String overrideUrl = SSO_URL;
        if(userInfo != null) {
            JSONObject params = new JSONObject();
            params.put("loginid", userInfo.getLoginId());
            // Only the "loginid" parameter is added; how it is merged into the address is up to
            // OkhttpUtils.overrideUrl.
            overrideUrl = OkhttpUtils.overrideUrl(SSO_URL, params);
        }
        mWebview.loadUrl(overrideUrl);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.simplemode.SimpleHomeFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.simplemode.SimpleHomeFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.wz.digital.wczd.fragment.simplemode.SimpleHomeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.simplemode.SimpleHomeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    class SimpleFragmentWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // The WebView reports progress from 0 to 100, and this is copied straight into the
            // bar.
            mProgressBar.setProgress(i);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {

            uploadFile = valueCallback;
            openFileChooserProcess();
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {

            uploadFile = valueCallback;
            openFileChooserProcess();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

            uploadFile = valueCallback;
            openFileChooserProcess();
        }

        /**
         * 处理<input type="file" />标签的文件选择
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            uploadFileAboveL = filePathCallback;
            openFileChooserProcess();
            // Returning true tells the WebView the app will answer filePathCallback; the answer
            // arrives later in onActivityResult.
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 身份证相机拍摄返回（由SimpleMainActivity转来）
        if (resultCode == IDCardCamera.RESULT_CODE) {
            // This branch is chosen by result code alone, whatever the request code, so it is
            // checked before the file-picker branch.
            mIDCardJsInteraction.returnPicBase64(IDCardCamera.getImagePath(intent));
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A cancelled picker or a missing Intent gives null, which is still delivered so the
            // page is not left waiting.
            Uri result = resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
            if (uploadFile != null) {
                uploadFile.onReceiveValue(result);
                uploadFile = null;
            }
            if (uploadFileAboveL != null) {
                // The array callback gets a one-element array for a picked file, for example new
                // Uri[]{uri}, or null on cancel. Setting the field to null afterwards keeps the
                // same callback from being answered twice.
                uploadFileAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
                uploadFileAboveL = null;
            }
        }
    }

    private void openFileChooserProcess() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is allowed, since the accept type from the page is not passed on.
        intent.setType("*/*"); //设置mime类型
        // Started from the fragment, not the activity, so the result comes back to this fragment's
        // onActivityResult with FILE_CHOOSER_RESULT_CODE.
        startActivityForResult(Intent.createChooser(intent, "上传文件"), FILE_CHOOSER_RESULT_CODE);
    }
}
