package com.wz.digital.wczd.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wz.digital.lib_common.utils.DialogUtil;
import com.wz.digital.wczd.activity.BaseWebviewActivity;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

public class ZHBXWebviewActivity extends BaseWebviewActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Both fields are overwritten by every mkjsbridge URL; callBackId is echoed back in
     * onNewIntent so the page can match the reply to its request.
     */
    private String funcName;
    private String callBackId;
    private String status;
    //发票列表json对象
    private String cardItemList;
    /**
     * Written from OkHttp callback threads; jsapi_ticket stays empty until the token-then-ticket
     * chain succeeds, and an empty ticket makes the bridge call restart the chain.
     */
    private String access_token;
    private String jsapi_ticket;
    private Context mContext;
    /**
     * Guards onPageFinished so MKWebviewJsBridge.init runs once per load; onPageStarted clears it.
     */
    private boolean isMKJSInit =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        //获取微信的access_token
        getWXAccessToken();

        // The custom client must be installed before any page loads, or bridge URLs would be
        // navigated to instead of intercepted.
        ZHBXWebviewClient webviewClient = new ZHBXWebviewClient();
        webviewClient.setProgressBar(mBinding.progressbar);
        mContext = this;
        // A real android.webkit.WebView gets the client through the instrumentation helper;
        // anything else gets it set directly.
        if (!(mWebview instanceof WebView)) {
            mWebview.setWebViewClient(webviewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(mWebview, webviewClient);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    class ZHBXWebviewClient extends BaseWebviewClient {

        public ZHBXWebviewClient() {
            super(ZHBXWebviewActivity.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //拦截js的scheme来调起微信的发票夹
            if(url.indexOf("mkjsbridge://") != -1){
                Log.i("",url);
                Uri url1 = Uri.parse(url);
                String host = url1.getAuthority();
                funcName = url1.getQueryParameter("funcName");
                callBackId = url1.getQueryParameter("callBackId");
                // Only this host and function start the invoice picker; any other mkjsbridge URL
                // is still consumed by the return true at the end, so nothing is loaded.
                if(host.equals("WechatJsBridge") && funcName.equals("chooseInvoiceFromWX")){
                    // Without a ticket no signature can be made, so the fetch chain is restarted,
                    // the user is asked to retry, and the URL is consumed.
                    if(StringUtil.isEmpty(jsapi_ticket)){
                        getWXAccessToken();
                        DialogUtil.showSimpleTipDialog(mContext, "提示",
                                "请稍后重试", true);
                        return true;
                    }
                    //加载微信可用的发票卡包
                    IWXAPI iwxAPI = WXAPIFactory.createWXAPI(ZHBXWebviewActivity.this,
                            "YOUR_WX_APP_ID", true);
                    ChooseCardFromWXCardPackage.Req req = new ChooseCardFromWXCardPackage.Req();
                    /**卡券类型*/
                    req.cardType = "INVOICE";
                    /**签名算法*/
                    req.signType = "SHA1";

                    req.appId = "YOUR_WX_APP_ID";
                    /**时间戳*/
                    req.timeStamp = ""+(System.currentTimeMillis() / 1000);
                    /**随机串*/
                    req.nonceStr = createRandomStr(10);
                    // The string to sign joins jsapi_ticket, noncestr and timestamp in that fixed
                    // order with "&"; the timestamp is in seconds, e.g. 1000500 ms gives "1000".
                    String params = "jsapi_ticket=" + jsapi_ticket +
                            "&noncestr=" + req.nonceStr +
                            "&timestamp=" + req.timeStamp;
                    // cardSign is the 40-character lowercase hex SHA-1 of that string.
                    req.cardSign = getSHA(params);
                    req.canMultiSelect = "1"; //发票单选多选模式
                    // The picker's result does not come back here; it arrives through onNewIntent.
                    iwxAPI.sendReq(req);

                }
            }else if (url.startsWith("alipays:")) {
                try {
                    // Any exception, such as no installed app handling the scheme, is caught and
                    // shown as a prompt to install the app.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                }catch(Exception e) {
                    DialogUtil.showSimpleTipDialog(mContext, "提示",
                            "请安装相关APP后重试", true);
                }
            } else {
                // Every other URL keeps the base client's handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Returning true stops the WebView from loading the intercepted URL itself.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Cleared on each new page so the next onPageFinished sends the init call again.
            isMKJSInit = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //初始化mk.js环境
            if(!isMKJSInit){
                // Sends {"api":["wechat"]} as the init argument.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api",new String[]{"wechat"});
                view.loadUrl("javascript: " +
                        "MKWebviewJsBridge.init("+jsonObject.toJSONString()+")");
                isMKJSInit = true;
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //发票状态
        status = intent.getStringExtra("status");
        cardItemList = intent.getStringExtra("cardItemList");

        //组装返回给js的格式
        JSONObject jsResult = new JSONObject();
        // The reply is {"callBackId":…,"status":…}, and only when status is "success" it also
        // carries jsonData with the access token and cardList.
        jsResult.put("callBackId",callBackId);
        jsResult.put("status",status);
        if(status.equals("success")){
            JSONObject data = new JSONObject();
            data.put("accessToken",access_token);
            // cardItemList is a JSON array string, parsed so it is embedded as an array rather
            // than as a quoted string.
            data.put("cardList",JSONArray.parseArray(cardItemList));
            jsResult.put("jsonData", data);
        }
        String url = "javascript:callJsFromNative(" +
                jsResult.toString() + ")";
        Log.i("ZHBXWebviewActivity","callJsFromNative status:" + status);
        // Runs the page's callJsFromNative with the JSON object as its argument.
        mWebview.loadUrl(url);
    }

    // 请求微信的access_token
    private void getWXAccessToken(){
        // Failure is only logged and leaves the token and ticket unchanged, so the next invoice
        // request retries the chain.
        OkhttpUtils.doGet("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ZHBXWebviewActivity", "getWXAccessToken failed", e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The ticket is requested only when the reply has a non-empty access_token.
                JSONObject jsonObject = (JSONObject) JSON.parse(response.body().string());
                if(jsonObject.containsKey("access_token")){
                    access_token = jsonObject.getString("access_token");
                    if(!StringUtil.isEmpty(access_token)){
                        getJSApiTicket();
                    }
                }
            }
        });
    }
    //请求jsapi_ticket
    private void getJSApiTicket(){
        // Uses the access_token just stored by getWXAccessToken.
        OkhttpUtils.doGet("https://api.weixin.qq.com/cgi-bin/ticket/getticket?access_token="+access_token+"&type=jsapi", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ZHBXWebviewActivity", "getJSApiTicket failed", e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject = (JSONObject) JSON.parse(response.body().string());
                if(jsonObject.containsKey("ticket")){
                    // A reply without "ticket" leaves jsapi_ticket as it was.
                    jsapi_ticket = jsonObject.getString("ticket");
                }
            }
        });
    }

    /**
     * Builds size characters drawn uniformly from 36 lowercase letters and digits; size 10 gives a
     * string such as "k3f9a0zq1m".
     */
    private String createRandomStr(int size) {
        Random random = new Random();
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            // nextInt(36) returns 0 to 35, always a valid index into str.
            int num = random.nextInt(str.length());
            sb.append(str.charAt(num));
        }
        return sb.toString();
    }

    /**
     * Hashes the platform default-charset bytes of text with SHA-1 and returns the digest as hex.
     */
    private String getSHA(String text) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.update(text.getBytes());
        byte[] bits = md.digest();
        return toHex(bits);
    }

    /**
     * Each byte is masked to 0–255 and printed as two lowercase hex digits, so byte -1 gives "ff"
     * and byte 10 gives "0a".
     */
    private String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    /**
     * These lifecycle overrides only wrap the superclass calls with tracing begin and end hooks.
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
