/*
 * Hosts a titled WebView that loads a URL passed in the launching intent, adds the current user's
 * login id and a token to it, and serves the page's file uploads and ID-card capture. onCreate
 * binds the layout, reads the url and title extras, configures the WebView, rewrites the URL,
 * loads it and records the visit with RecordMananger. File pickers opened by the chrome client
 * park the WebView callback in uploadFile or uploadFileAboveL. onActivityResult then delivers the
 * picked Uri to whichever callback is set and clears it, while ID-card camera results go to the
 * JavaScript bridge. Back navigation walks the WebView history before closing.
 */
package com.wz.digital.wczd.activity.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.wildma.idcardcamera.camera.IDCardCamera;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.webview.js.IDCardJsInteraction;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.databinding.ActivityOaWebviewBinding;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.util.TokenUtils;
import com.wz.digital.wczd.viewmodel.OAWebviewViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;

public class OAWebviewActivity extends BaseActivity {

    /**
     * Request code for the file picker, matched again in onActivityResult.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 1;
    public NBSTraceUnit _nbs_trace;
    private ActivityOaWebviewBinding mBinding;
    private OAWebviewViewModel mViewModel;
    private WebView mWebview;
    private String mUrl;
    private String mTitle;
    /**
     * Bridge exposed to page scripts as wzIDCard; it also receives camera results from
     * onActivityResult.
     */
    private IDCardJsInteraction mIDCardJsInteraction;


    /**
     * Pending upload callbacks. The single-Uri form is filled by the legacy openFileChooser entry
     * points and the array form by onShowFileChooser. Each is answered once in onActivityResult
     * and then cleared.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFileAboveL;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("wczd---->","onNewIntent");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        isPhoneNeedRotate = true;
        // Order matters here: the binding must exist before initView, the extras must be read
        // before the title and URL are used, and handleUrl must finish before the first load.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_oa_webview);
        mViewModel = new OAWebviewViewModel();
        getBundleData();
        initView();
        handleUrl();

        // Loads through TokenUtils, so the first page and the home button share the same token
        // handling.
        TokenUtils.loadUrlWithToken(mWebview,mUrl);

        RecordMananger.getInstance().recordIn(this,mTitle,mUrl,recordHandler);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        if(intent != null){
            mUrl = intent.getStringExtra("url");
            mTitle = intent.getStringExtra("title");
        }
    }

    /**
     * Adds the login id as a loginid parameter through OkhttpUtils.overrideUrl. When the view
     * model holds no user, the URL is used unchanged.
     */
    private void handleUrl() {
        UserInfo userInfo = (UserInfo) mViewModel.getUserInfoLiveData().getValue();
        if(userInfo != null ){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loginid", userInfo.getLoginId());

            mUrl = OkhttpUtils.overrideUrl(mUrl,jsonObject);

            Log.d("wczd---->","oa url=" + mUrl);
        }
    }


    private void initView() {
        mBinding.title.setText(mTitle);
        initWebview();

    }

    /**
     * WebView设置
     */
    private void initWebview() {

        mWebview = mBinding.webview;

        WebSettings settings = mWebview.getSettings();
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        // JavaScript must be on for the wzIDCard bridge registered below to be callable from the
        // page.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);


        BaseWebviewClient wc = new BaseWebviewClient(this,"oa_webview");
        wc.setProgressBar(mBinding.progressbar);

        if (!(mWebview instanceof WebView)) {
            mWebview.setWebViewClient(wc);
        } else {
            // Registers the client through the tracing agent's helper; the client also drives the
            // progress bar under the tag "oa_webview".
            NBSWebLoadInstrument.setWebViewClient(mWebview,wc);
        }


        // Downloads started by the page are handed to BaseDownloadListener.
        mWebview.setDownloadListener(new BaseDownloadListener(this));
        mWebview.setWebChromeClient(new OAWebChromeClient());


        mIDCardJsInteraction = new IDCardJsInteraction(this,mWebview);
        mWebview.addJavascriptInterface(mIDCardJsInteraction,"wzIDCard");
    }


    /**
     * Updates the progress bar and sends every file-input request to the same system picker.
     */
    class OAWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            mBinding.progressbar.setProgress(newProgress);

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


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadFileAboveL = filePathCallback;

            openFileChooserProcess();

            // Returning true tells WebView that the app owns filePathCallback and will call it
            // with the result.
            return true;
        }
    }

    //打开文件选择器
    private void openFileChooserProcess() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "上传文件"), FILE_CHOOSER_RESULT_CODE);


    }



    @Override
    public void onBack(View v) {
        // Steps back through page history first and closes the activity only when there is none
        // left; onBackPressed takes the same path.
        if(mWebview.canGoBack()){
            mWebview.goBack();
        }
        else{
            finish();
        }

    }

    public void onClickOAHome(View view) {

        // Rewrites the URL and reloads it. For example, ...?type=6&loginid=a becomes
        // ...?type=5&loginid=a, every type=2 becomes type=1 when no type=6 is present, and a URL
        // with neither is reloaded unchanged. The result is kept in mUrl, so later clicks start
        // from it.
        if (mUrl.contains("type=6")){
            mUrl =  mUrl.replace("type=6","type=5");
        }else{
            mUrl =  mUrl.replace("type=2","type=1");

        }
        Log.d("wczd---->","home oa ="  + mUrl);
        TokenUtils.loadUrlWithToken(mWebview,mUrl);
    }

    public void onClose(View v) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        onBack(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        // The ID-card camera result is recognised by its result code alone, before the request
        // code is checked, and its image path goes to the bridge.
        if(resultCode == IDCardCamera.RESULT_CODE){
            String path = IDCardCamera.getImagePath(intent);
            Log.d("wczd---->","path= " + path);

            mIDCardJsInteraction.returnPicBase64(path);
        }

        else if(requestCode == FILE_CHOOSER_RESULT_CODE){
            // On success both pending callbacks get the picked Uri, which may be null when no data
            // came back; the array form wraps it as a one-element array.
            if (resultCode == RESULT_OK) {
                if (uploadFile != null) {

                    Uri result = intent == null ? null : intent.getData();
                    uploadFile.onReceiveValue(result);
                    // Clearing after delivery keeps a later result from reaching a callback that
                    // has already been answered.
                    uploadFile = null;
                }
                if (uploadFileAboveL != null) {

                    Uri result = intent == null ? null : intent.getData();
                    uploadFileAboveL.onReceiveValue(new Uri[]{result});
                    uploadFileAboveL = null;
                }

            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled picker answers with null so the page's file input can be used again.
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
                if (uploadFileAboveL != null) {
                    uploadFileAboveL.onReceiveValue(null);
                    uploadFileAboveL = null;
                }
            }

        }
    }


    public void test(View view) {

        // Sends a view intent for the app_test scheme in a new task, reusing the target if it is
        // already on top.
        Intent i= new Intent(Intent.ACTION_VIEW, Uri.parse("app_test://"));
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(i);
    }


    /**
     * Each override below only brackets the super call with the tracing agent's hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
