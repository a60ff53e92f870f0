/*
 * Shows one release-note entry as HTML. The entry id and version label come from the launching
 * intent. The page sets up a WebView with JavaScript, zoom, and a bridge named imagelistner.
 * initData fetches the entry by id, and its callback reads data.note from the JSON body and posts
 * it in a Bundle to the handler. The handler rewrites the note with Jsoup: images and videos are
 * stretched to full width, images are made clickable through the bridge, and paragraphs are styled
 * by font scale. The result is then loaded into the WebView.
 */
package com.wz.digital.wczd.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.webview.js.ImageLoadJsInteraction;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VersionDetailActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * This is 0 when the extra is absent, and that 0 is then sent as the requested id.
     */
    private int id;
    /**
     * This may be null if the extra is missing, in which case the title reads "版本null".
     */
    private String appVersion;
    private WebView webView;
    private TextView versionTitleTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_detail);
        id = getIntent().getIntExtra("id",0);
        appVersion = getIntent().getStringExtra("appversion");

        // initView must run before initData, because the handler that receives the response writes
        // into webView, which initView assigns.
        initView();

        initData();

        //记录页面浏览操作
        RecordMananger.getInstance().recordIn(this,"产品更新说明详情","",recordHandler);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        TextView versionTitle = findViewById(R.id.title);
        versionTitle.setText("版本"+appVersion);
        webView = findViewById(R.id.webview);
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);    //支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setJavaScriptEnabled(true);  // 设置启用或禁用执行JavaScript
        webSettings.setDomStorageEnabled(true);  //设置是否启用DOM存储API
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The name must match the onclick script the handler adds to img tags,
        // window.imagelistner.openImage(this.src).
        webView.addJavascriptInterface(new ImageLoadJsInteraction(this), "imagelistner");
    }

    private void initData(){
        JSONObject json = new JSONObject();
        json.put("id",id);
        String url = OkhttpUtils.getUrl("/updateVersion_route/sv/getInfo",json);
        OkhttpUtils.doGet(url, new BaseCallBack(this) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read with string() only once. Its "data" field is itself a JSON
                // string, which is parsed a second time below.
                JSONObject res = JSON.parseObject(response.body().string());
                String dataStr = res.getString("data");
                JSONObject data = JSON.parseObject(dataStr);
                // When data or note is missing, the method returns quietly, leaving the WebView
                // empty.
                if (data == null) {
                    return;
                }
                String note = data.getString("note");
                if (note == null) {
                    return;
                }
                Log.d("wczd---->",note);
                // The note travels in a Bundle so the Jsoup and WebView work runs on the handler's
                // main-thread looper.
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("note",note);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Built on the main thread at field initialization, so handleMessage may call the WebView.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            Bundle data = message.getData();
            String content = data.getString("note");
            Document document = Jsoup.parse(content);
            Elements imgs = document.getElementsByTag("img");
            for (Element img : imgs) {
                //通过Jsoup 给img标签添加属性
                img.attr("width", "100%").attr("max-width", "100%").attr("height", "auto").attr("onclick", "window.imagelistner.openImage(this.src)");
            }

            Elements vidios = document.getElementsByTag("video");
            for (Element vidio : vidios) {
                //通过Jsoup 给video标签添加属性
                vidio.attr("width", "100%").attr("max-width", "100%").attr("height", "auto");
            }

            // Sizes follow the system font scale, and the int cast drops any fraction. At a
            // fontScale of 1.3, font-size is 15*1.3=19.5→19px and line-height is 30*1.3=39px. At
            // 1.0 they are 15px and 30px.
            Elements ps = document.getElementsByTag("p");
            Configuration c = getResources().getConfiguration();
            float scale = c.fontScale;
            int fontSize = (int) (15 * scale);
            int lineHeight = (int) (30 * scale);
            for (Element p : ps) {
                // This replaces any style attribute the paragraph already had.
                p.attr("style",
                        "font-size: "+fontSize+"px;\n"+
                                "color: #6F7889;\n" +
                                "letter-spacing: 0;\n" +
                                "text-align: justify;\n" +
                                "line-height: "+lineHeight+"px;\n"+
                                "font-weight: 400;");
            }
            // The base URL is empty, and document.toString() gives the whole document, including
            // the html, head and body tags Jsoup adds.
            webView.loadDataWithBaseURL("", document.toString(), "text/html", "utf-8", null);
        }
    };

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
