/*
 * Opens an external ride-booking page for the signed-in user only after the app server confirms
 * the user may book rides. afterViews configures the WebView and script bridge and fires an
 * asynchronous permission request. Its callback parses the reply on a background thread and
 * signals permisionHandler, which runs on the main thread. If the flag allows it and the user has
 * a mobile number, the handler builds a signed URL and loads it; otherwise a dialog explains why
 * and closes the screen. The back key and back button walk the page history before closing.
 */
package com.erp.wczd.ui.activity.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.erp.wczd.R;
import com.erp.wczd.model.CaocaoPermisionModel;
import com.erp.wczd.ui.activity.BaseActivity;
import com.erp.wczd.ui.activity.webview.js.CaocaoJsInteration;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_basewebview)
public class CaocaoWebViewActivity extends BaseActivity {

    private static final String TAG = "CaocaoWebViewActivity";
    public String url;
    public String title;

    @ViewById
    protected LinearLayout rootLayout;
    @ViewById
    protected ImageButton back_btn;
    @ViewById
    protected ImageButton close_btn;

    @ViewById
    protected TextView title_tv;

    @ViewById
    protected WebView webview;

    // 供页面js调用的交互对象
    private CaocaoJsInteration mCaocaoJsInteration;

    // 打车权限模型
    private CaocaoPermisionModel mPermisionModel;

    @AfterViews
    protected void afterViews() {
        title_tv.setText(R.string.offical_travel_cc);

        // Without user info there is nothing to sign, so no request is made and the web view is
        // left unconfigured and blank.
        if (mUserInfoModel == null) {
            return;
        }

        // The reply reaches permisionHandler through the main thread's queue, which only runs
        // after this method returns, so mCaocaoJsInteration below is set before the handler signs
        // with it.
        hasCaocaoPermision();

        WebSettings webSettings = webview.getSettings();
        //js钩子
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //定位
        webSettings.setGeolocationEnabled(true);
        // Geolocation data is stored in an app-private directory.
        webSettings.setGeolocationDatabasePath(getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath());
        //插件加载
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mCaocaoJsInteration = new CaocaoJsInteration(this);
        // Exposes the bridge object to page scripts under a fixed name, so the loaded page can
        // call into it.
        webview.addJavascriptInterface(mCaocaoJsInteration, "caocao");

        webview.setWebViewClient(new MyWebviewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
    }

    @Click
    protected void close_btn() {
        finish();
    }

    @Click
    protected void back_btn() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * 实现监听back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the back button: history first, then
        // close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back_btn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void hasCaocaoPermision() {
        // The user id is inserted as is while the token is URI-encoded, so characters in the token
        // cannot break the query.
        String uriAPI = "https://app.example:8443/app/dcPermission" +
                "?touser=" + mUserInfoModel.getUserid() +
                "&token=" + Uri.encode(mUserInfoModel.getToken());

        Request request = new Request.Builder()
                .url(uriAPI)
                .get()
                .build();
        // Only the method and path are logged, which keeps the query with the token out of the
        // log.
        Log.i(TAG, request.method() + " " + request.url().encodedPath());

        OkHttpClient mOkHttpClient = new OkHttpClient();
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the call off the main thread and both callbacks arrive on a background
        // thread, hence runOnUiThread for the toast and the handler for the result.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CaocaoWebViewActivity.this, "请检查您的网络是否连接！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is only logged; any body that parses is used, and a parse error
                // is routed to onFailure so the user sees the network toast.
                final String res = response.body().string();
                Log.i(TAG, "response.code : " + response.code());
                try {
                    mPermisionModel = JSON.parseObject(res, CaocaoPermisionModel.class);
                } catch (JSONException e) {
                    onFailure(call, new IOException(e));
                    return;
                }
                permisionHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Created on the main thread during construction, so handleMessage runs there and may touch
     * views and dialogs.
     */
    private Handler permisionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips when no model was parsed or the screen is already closing, so no dialog or
            // page load hits a finished activity.
            if (mPermisionModel == null || isFinishing() || isDestroyed())
                return;
            // parseBoolean gives true only for the text true in any letter case; null or any other
            // value leads to the no-permission dialog.
            if (Boolean.parseBoolean(mPermisionModel.getFlag())) {

                // A mobile number is required because it is part of both the signed parameters and
                // the URL.
                if (mUserInfoModel != null && !StringUtil.isBlank(mUserInfoModel.getMobile())) {

                    String ext_user_phone = mUserInfoModel.getMobile();
                    String journeyid = mPermisionModel.getJourneyid();
                    String ext_user_name = null;
                    try {
                        ext_user_name = URLEncoder.encode(mUserInfoModel.getName(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    String client_id = mPermisionModel.getClient_id();
                    String sign_key = mPermisionModel.getSign_key();

                    // The signed map holds the raw id and name while the URL below URI-encodes
                    // them; the same timestamp string goes into both so signature and URL agree.
                    Map<String, Object> parametersSign = new HashMap<String, Object>();
                    parametersSign.put("client_id", client_id);
                    parametersSign.put("user_type", "1");
                    parametersSign.put("ext_user_id", mUserInfoModel.getUserid());
                    parametersSign.put("ext_user_name", mUserInfoModel.getName());
                    parametersSign.put("ext_user_phone", ext_user_phone);
                    parametersSign.put("timestamp", timestamp);

                    String sign = "";
                    try {
                        // If signing throws, sign stays empty and the page is still loaded with
                        // that empty value.
                        sign = mCaocaoJsInteration.sign(parametersSign, sign_key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //更改用户行程并且进行页面刷新
                    mCaocaoJsInteration.setCaocaoPermisionModel(mPermisionModel);
                    // Carries the same six parameters as the signed map plus the signature.
                    url = "https://mobile.caocaokeji.cn/enterprise-travel/home?" +
                            "client_id=" + client_id +
                            "&user_type=1" +
                            "&ext_user_id=" + Uri.encode(mUserInfoModel.getUserid()) +
                            "&ext_user_name=" + Uri.encode(mUserInfoModel.getName()) +
                            "&ext_user_phone=" + ext_user_phone +
                            "&sign=" + sign +
                            "&timestamp=" + timestamp;
                    Log.i(TAG, "url=" + url);
                    webview.loadUrl(url);
                    return;
                }
                // Reached when the flag allows access but user info or its mobile number is
                // missing.
                showNoPhoneDialog();

            } else {
                showNoPermisionDialog();
                return;
            }
        }
    };

    private void showNoPermisionDialog() {
        // Both dialogs finish the screen on confirm, as the page is never loaded on these paths.
        new AlertDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("您还没有开通打车权限，请联系相关人员")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create()
                .show();
    }

    private void showNoPhoneDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("您没有提供手机号，请前往OA更新之后再重试！")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create()
                .show();
    }

    class MyWebviewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "MyWebviewClient.url = " + url);

            // tel: links open the dialer with the number filled in instead of loading in the view;
            // ACTION_DIAL needs no call permission. Other links load in this view, and true marks
            // each as handled.
            if (url.startsWith("tel:")) {
                //拨打电话
                Intent callphoneintent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(callphoneintent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }


    }

    class MyWebChromeClient extends WebChromeClient {


    }

}
