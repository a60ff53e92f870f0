/*
 * Shows one news article. It reads the News passed in the "news" extra and builds a view model
 * keyed by its content id. When the view model emits the loaded news, Jsoup rewrites the article
 * HTML: images are stretched to full width, and paragraphs get a font size and line height scaled
 * by the system font scale. The result is loaded into a WebView, and the title shows the column
 * name. The observer is registered before initView, but LiveData only delivers once the activity
 * is started, so the WebView and title view are assigned before it runs.
 */
package com.wz.digital.wczd.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.databinding.ActivityNewsDetailBinding;
import com.wz.digital.wczd.model.News;
import com.wz.digital.wczd.viewmodel.NewsDetailActivityViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsDetailActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private ActivityNewsDetailBinding newsDetailBinding;
    private WebView mWebView;
    private NewsDetailActivityViewModel viewModel;
    private TextView titleTV;
    private News mNews;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The extra must be present: its content id is read two lines below.
        mNews = (News)getIntent().getSerializableExtra("news");
        newsDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_news_detail);
        viewModel = new NewsDetailActivityViewModel(this , mNews.getContentId());
        newsDetailBinding.setVm(viewModel);
        // Lets the layout's own bindings to the view model follow this activity's lifecycle.
        newsDetailBinding.setLifecycleOwner(this);
        float fontScale = getResources().getConfiguration().fontScale ;
        // Pixel sizes are truncated to int: a font scale of 1.0 gives 15 and 30, and a scale of
        // 1.3 gives 19 (from 19.5) and 39.
        final int fontSize = (int) (15f * fontScale);
        final int height = (int) (30f * fontScale);
        viewModel.getNewsLiveData().observe(this, new Observer<News>() {
            @Override
            public void onChanged(News news) {
                //设置img标签的图片宽
                Document document = Jsoup.parse(news.getMessage());
                Elements elements = document.getElementsByTag("img");//获取document中所有的img元素集合
                // Width and height attributes on each img make images fit the WebView width while
                // keeping their aspect ratio.
                for (Element element : elements) {
                    element.attr("width", "100%").attr("max-width", "100%").attr("height","auto");
                }
                Elements ps = document.getElementsByTag("p");
                for (Element element : ps) {
                    // Replaces any inline style a paragraph already had with this fixed font,
                    // colour, alignment and line height.
                    element.attr("style",
                            "font-size: " + fontSize  + "px;\n" +
                            "color: #2F394C;\n" +
                            "letter-spacing: 0;\n" +
                            "text-align: justify;\n" +
                            "line-height: " + height + "px;\n" +
                            "font-weight: 400;");
                }

                titleTV.setText(news.getColumnName());
                // document.toString() serialises the whole parsed document, including the html,
                // head and body wrapper Jsoup adds around fragments.
                mWebView.loadDataWithBaseURL("",
                        document.toString(), "text/html", "utf-8", null);
                // The WebView is made visible here, once the rewritten content has been handed to
                // it.
                mWebView.setVisibility(View.VISIBLE);
            }
        });
        initView();
        RecordMananger.getInstance().recordIn(this , "新闻详情" , "" , recordHandler);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        //初始化控件
        mWebView = newsDetailBinding.webview;
        // Lets the WebView load http resources inside https content without blocking them.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        initWebviewSetting(mWebView);
        // The client is registered through the tracing agent's helper so page loads are reported
        // to it.
        NBSWebLoadInstrument.setWebViewClient(mWebView , new NewsWebViewClient());

        // The title view is looked up by id rather than through the binding.
        titleTV = findViewById(R.id.title);
    }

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

    //加载新闻
    class NewsWebViewClient extends NBSWebViewClient {
        /**
         * Both overrides only delegate to the tracing client base class.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }
}
