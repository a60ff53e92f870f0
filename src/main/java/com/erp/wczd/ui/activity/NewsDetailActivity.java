/*
 * Shows one news article: its title, date and HTML body, taken from a NewModel passed in the
 * intent. init reads the "newModel" and "title" extras. initWebview then sets up the Tencent smtt
 * WebView and, when a model is present, fills the title and date, opens the progress dialog and
 * calls loadNewsData. That method posts the content id with OkHttp. On success the data reaches
 * handleNewsData on the UI thread, which loads the returned HTML into the WebView; on failure a
 * toast is shown. MyWebviewClient resizes images after each page load and keeps link clicks inside
 * the WebView, so back_btn can walk back through history before closing.
 */
package com.erp.wczd.ui.activity;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.erp.wczd.R;
import com.erp.wczd.model.NewModel;
import com.erp.wczd.model.http.MyResponse;
import com.erp.wczd.model.response.NewsDetailResponse;
import com.erp.wczd.utils.HttpTools;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.erp_activity_news_detail)
public class NewsDetailActivity extends BaseActivity {
    private final static String TAG = "NewsDetailActivity";

    @ViewById
    protected WebView newsdetail_content_webview;

    @ViewById
    protected TextView newsdetail_time, newsdetail_title,title_tv;

    private NewModel newModle;
    private String title;

    /**
     * Any exception from reading the extras, such as getExtras() returning null, is caught and
     * printed, and the fields stay null.
     */
    @AfterInject
    protected void init(){
        try {
            newModle = (NewModel) getIntent().getSerializableExtra("newModel");
            title = getIntent().getExtras().getString("title");
        } catch (Exception e){
             e.printStackTrace();
        }
    }

    @AfterViews
    protected void initWebview(){
        //设置标题title
        title_tv.setText(title);
        if(newsdetail_content_webview != null){
            WebSettings webSettings = newsdetail_content_webview.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8") ;
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // Fixes the text scale at 100 percent.
            webSettings.setTextZoom(100);
            newsdetail_content_webview.setWebViewClient(new MyWebviewClient());
        }
        // Without a model, no request is made and no dialog is shown; the page stays blank.
        if(newModle != null){
            newsdetail_title.setText(newModle.getTitle());
            newsdetail_time.setText(newModle.getAddDate());
            showLoginDialog();
            loadNewsData();
        }
    }

    /**
     * Steps back through the WebView's history first, and closes the activity only when there is
     * nothing to go back to.
     */
    @Click
    protected void back_btn(){
        if(newsdetail_content_webview.canGoBack()){
            newsdetail_content_webview.goBack();
        } else {
            finish();
        }
    }

    protected void loadNewsData() {
        String reqJson="";
        Map<String,Object> reqMap = new HashMap<String,Object>();
        // The request carries only the article's contentId; the title and date shown come from the
        // intent model.
        reqMap.put("contentId",newModle.getContentId());
        reqJson= HttpTools.getRequestJson(reqMap,"ZJMI00001","Android");

        Log.i("ReqJson", reqJson);

        RequestBody formBody = new FormBody.Builder()
                .add("content", reqJson)
                .build();

        Request request = new Request.Builder().url("https://mobile.erp-portal.example:8443/app/api").post(formBody).build();
        OkHttpClient client = new OkHttpClient();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on OkHttp's thread. The toast is posted to the UI thread by showLoadError.
                Log.e(TAG, "load news failed", e);
                showLoadError();
                dismissLoginDialog();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {

                String body = response.body().string();
                Log.i(TAG, "response.body = " + body);

                // An empty body shows no toast, but the dialog is still dismissed below.
                if (!StringUtil.isEmpty(body)) {
                    MyResponse myResponse = MyResponse.parse(body);
                    if (myResponse != null && myResponse.getHeader() != null
                            && myResponse.getHeader().getSuccflag() == 1) {
                        final String content = JSON.toJSONString(myResponse.getData());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleNewsData(content);
                            }
                        });
                    } else {
                        showLoadError();
                    }
                }
                // Runs for every response that has a body readable as a string. On success the
                // dialog closes before handleNewsData has run on the UI thread.
                dismissLoginDialog();
            }
        });
    }


    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NewsDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The HTML comes from the response's message field. loadDataWithBaseURL with "utf-8" keeps
     * non-ASCII text readable, and the empty base URL gives the page no origin to resolve relative
     * links against.
     */
    public void handleNewsData(final String newsData){
        NewsDetailResponse response = JSON.parseObject(newsData, NewsDetailResponse.class);
        String content = response.getRRRR_DATA().getMessage();
        newsdetail_content_webview.loadDataWithBaseURL("", content, "text/html", "utf-8", null);
    }

    /**
     * Injected JavaScript caps every image at the container width, and the automatic height keeps
     * each image's aspect ratio.
     */
    private void imgReset() {

        newsdetail_content_webview.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "var img = objs[i];       "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto';  "
                + "}" + "})()");
    }

    private class MyWebviewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
            // Sets the page body's height to the viewport height after each load, following the
            // image resize.
            newsdetail_content_webview.loadUrl("javascript:(function(){"
                    + "document.getElementsByTagName('body')[0].style.height= " + "window.innerHeight+'px';})()");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps link navigation inside this WebView,
            // which builds the history that back_btn uses.
            view.loadUrl(url);
            return true;
        }
    }
}
