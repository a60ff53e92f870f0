/*
 * Opens an external page in a location-enabled WebView, once the user has granted location access
 * and the backend has confirmed that the user's subsidiary may use it. onCreate takes snapshots of
 * the current user and company from LiveDataBus, sets up geolocation on the inherited WebView,
 * then checks the permission. Once the permission is held, showCcWeb asks the backend for an
 * access check. Its callback stores the parsed model and posts to permissionHandler. The handler
 * then either shows a tip dialog, or builds a signed URL from the user fields and the returned
 * client id and key and loads it.
 */
package com.wz.digital.wczd.activity.webview;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.utils.DialogUtil;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.BaseWebviewActivity;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.CcPermisionModel;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.CcUtils;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.HashMap;
import java.util.Map;

public class CcWebviewActivity  extends BaseWebviewActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Set from the access-check response inside a network callback and read by permissionHandler;
     * it stays null until that response arrives.
     */
    private CcPermisionModel ccPermisionModel;

    /**
     * Snapshots are taken once in onCreate from the bus's current values. Either may be null,
     * which quietly stops the flow in showCcWeb or in the handler.
     */
    private UserInfo mUserInfo;
    private CompanyInfo mCompanyInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        mUserInfo = LiveDataBus.getInstance().with("user",UserInfo.class).getValue();
        mCompanyInfo = LiveDataBus.getInstance().with("company",CompanyInfo.class).getValue();

        // Geolocation settings must be in place before checkPermission, because a permission that
        // is already granted leads straight on to requesting and loading the page.
        initWebview();
        checkPermission();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initWebview() {
        WebSettings settings = mWebview.getSettings();
        settings.setGeolocationEnabled(true);
        // Stores geolocation data in the app-private "database" directory; mode 0 is
        // Context.MODE_PRIVATE.
        settings.setGeolocationDatabasePath(this.getApplicationContext().getDir("database", 0).getPath());
        settings.setPluginState(WebSettings.PluginState.ON);//启用WebView的插件支持
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许网页脚本自动打开新的窗口
        // The base chrome client is handed the inherited progress bar so it can drive it while
        // pages load.
        CcWebChromeClient wcc =  new CcWebChromeClient(this);
        wcc.setProgressBar(mBinding.progressbar);
        mWebview.setWebChromeClient(wcc);
    }


    /**
     * Extends the base chrome client only to answer the page's location requests.
     */
    class  CcWebChromeClient extends BaseWebChromeClient{
        public CcWebChromeClient(BaseWebviewActivity activity) {
            super(activity);

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants every origin location access without a prompt. retain=false means WebView
            // does not remember the grant and asks this callback again next time.
            callback.invoke(origin, true, false);
        }
    }


    /**
     * Only fine location is tested. If it is missing, both fine and coarse are requested under
     * request code 100, with a titled explanation dialog. Only the grant callback is overridden,
     * so showCcWeb runs after a grant and nothing loads after a refusal.
     */
    void checkPermission(){
        if(EasyPermission.build().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)){
            showCcWeb();
        }
        else{
            EasyPermission.build().mRequestCode(100).mPerms(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                .setAutoOpenAppDetails(true)
                                .mAlertInfo(new PermissionAlertInfo(getString(R.string.permission_location_title),getString(R.string.permission_location_msg)))
                                .mResult(new EasyPermissionResult(){
                                    @Override
                                    public void onPermissionsAccess(int requestCode) {
                                        super.onPermissionsAccess(requestCode);
                                        showCcWeb();
                                    }
                                }).requestPermission();
        }
    }


    /**
     * Asks the backend whether the current subsidiary may use the page, sending {"subcompanyid":
     * id}. With no company info nothing is requested and the WebView stays blank.
     */
    private void showCcWeb(){
        if(mCompanyInfo != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subcompanyid", mCompanyInfo.getSubcompanyid());

            String url = OkhttpUtils.getUrl("/business_route/business/dcPermission",jsonObject);

            Log.d("wczd---->","cc url=" + url);

            OkhttpUtils.doGet(url, new BaseCallBack(CcWebviewActivity.this) {
                @Override
                public void handleData(String data) {
                    // The parsed model goes into a field rather than into the message, so the
                    // handler reads whichever response arrived last.
                    ccPermisionModel = JSON.parseObject(data, CcPermisionModel.class);
                    // Posting through the handler moves the WebView and dialog work onto the
                    // thread that created the handler, which for an activity field is the main
                    // thread.
                    permissionHandler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread
     * constructing the activity. The message code is not inspected.
     */
    private Handler permissionHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Does nothing if either the response model or the user snapshot is missing.
            if(ccPermisionModel != null && mUserInfo != null){
                // A false flag means access was refused; the dialog then shows the server's own
                // message.
                if(ccPermisionModel.isFlag()){

                    String phone = mUserInfo.getMobile();
                    // A null or empty phone stops the load, since the phone is one of the signed
                    // parameters.
                    if(TextUtils.isEmpty(phone)){
                        showNoPhoneDialog();
                    }
                    else{
                        // One timestamp feeds both the signed map and the URL, so the two carry
                        // the same value.
                        String timestamp = String.valueOf(System.currentTimeMillis());


                        String clientId = ccPermisionModel.getClientId();
                        String secret = ccPermisionModel.getSignKey();

                        // The map holds the raw values for signing. The URL below carries the same
                        // six fields plus sign, with the user id, name and phone percent-encoded
                        // by Uri.encode (a space becomes %20).
                        Map<String, Object> mapParam = new HashMap<>();
                        mapParam.put("client_id",clientId);
                        mapParam.put("user_type", "1");
                        mapParam.put("ext_user_id",mUserInfo.getLoginId());
                        mapParam.put("ext_user_name",mUserInfo.getUsername());
                        mapParam.put("ext_user_phone", phone);
                        mapParam.put("timestamp", timestamp);

                        String sign = "";
                        // If signing throws, the stack trace is printed and the URL is still built
                        // with sign left as its empty initial value.
                        try{
                            sign = CcUtils.getInstance().sign(mapParam,secret);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }


                        //拼接url
                        StringBuilder sb = new StringBuilder();
                        sb.append("https://mobile.caocaokeji.cn/enterprise-travel/home?").append("client_id=" + clientId);
                        sb.append("&user_type=" + "1");
                        sb.append("&ext_user_id=" + Uri.encode(mUserInfo.getLoginId()));
                        sb.append("&ext_user_name=" + Uri.encode(mUserInfo.getUsername()));
                        sb.append("&ext_user_phone=" + Uri.encode(phone));
                        sb.append("&sign=" + sign);
                        sb.append("&timestamp=" + timestamp);


                        String strUrl = sb.toString();


                        mWebview.loadUrl(strUrl);
                    }
                }
                else{
                    showNoPermisionDialog();
                }


            }

        }
    };

    private void showNoPermisionDialog(){
        // Reads the server message, so it needs ccPermisionModel to be set, which the handler's
        // null check ensures before calling here.
        DialogUtil.showSimpleTipDialog(this,"提醒", ccPermisionModel.getMsg(),true);
    }

    private void showNoPhoneDialog(){
        DialogUtil.showSimpleTipDialog(this,"提醒", "您没有提供手机号，请前往OA更新之后再重试！",true);
    }

    /**
     * Each key and lifecycle override below only brackets the super call with the tracing agent's
     * begin and end hooks.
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
