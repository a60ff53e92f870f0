/*
 * Routes WebView navigation and records which pages were visited. Known app schemes such as tel:,
 * zmi:, payment and map links are sent to other apps through intents, with a tip dialog when
 * starting one fails. http links are loaded directly, except those the hit test reports as script
 * redirects. Page start and finish show and hide the optional progress bar. Each page start pushes
 * its http URL onto a stack, skipping repeats and the remembered pre-redirect URL, and
 * popLastPageUrl reads that stack to go back one page.
 */
package com.wz.digital.wczd.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.wz.digital.lib_common.utils.DialogUtil;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class BaseWebviewClient extends NBSWebViewClient {
    private Context mContext;
    //进度条
    ProgressBar progressBar;
    /**
     * History of visited http pages with the current page on top; filled by recordUrl and consumed
     * by popLastPageUrl.
     */
    private final Stack<String> mUrls = new Stack<>();
    //记录的可返回顶级Url列表
    private List<String> mTempUrls=new ArrayList<>();
    //是否正在加载
    private boolean mIsLoading;
    //正在显示的页面
    private String mShowingUrl;
    //重定向url
    private String mUrlBeforeRedirect;
    /**
     * Appended to zmi links as oaHost; only the two-argument constructor sets it.
     */
    private String mOaHost;

    /**
     * Leaves mContext null, while every app-scheme branch in shouldOverrideUrlLoading starts an
     * activity through mContext.
     */
    public BaseWebviewClient(){

    }

    public BaseWebviewClient(Context context){
        mContext=context;
    }

    public BaseWebviewClient(Context context,String oaHost){
        mContext=context;
        mOaHost=oaHost;
    }
    /**
     * 设置要显示视图加载的进度条控件
     * @param progressBar
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        Log.d("wczd---->","shouldOverrideUrlLoading url= "+url);
        if (url.startsWith("tel:")){//拨打电话
            try {
                // ACTION_DIAL only opens the dialer with the number filled in. NEW_TASK lets the
                // intent start from a context that may not be an activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception e) {
                DialogUtil.showSimpleTipDialog(mContext, "提示", "请安装相关APP后重试", true);
            }
            return true;
        }else if (url.startsWith("zmi:")||url.startsWith("zmidebug:")){//外部app，附带用户信息
            if (url.contains("url=")){
                url = url.substring(url.lastIndexOf("url=")+4);
            }
            // Reads the most recent value posted on the "user" channel. When it is null, or the
            // target is an http page, the URL is opened unchanged.
            UserInfo userInfo = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
            try {
                // 用户信息只带给外部app，不带给网页地址
                String zmiUrl = userInfo != null && !url.startsWith("http")
                        ? url+"&jobNumber="+userInfo.getTextfield5()+"&phone="+userInfo.getMobile()+"&oaHost="+ mOaHost
                        : url;
                Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(zmiUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }catch (Exception e) {
                DialogUtil.showSimpleTipDialog(mContext, "提示", "请安装示例APP后重试", true);
            }
            return true;
        }else if(url.startsWith("cnzmiapp")){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception e) {
                DialogUtil.showSimpleTipDialog(mContext, "提示", "请安装相关APP后重试", true);
            }
            return true;
        }else if(url.startsWith("zwfw")||url.startsWith("smts20140702")||url.startsWith("etax")||
                url.startsWith("xmcorp")||url.startsWith("dtxuexi")){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception e) {
                DialogUtil.showSimpleTipDialog(mContext, "提示", "请安装相关APP后重试", true);
            }
            return true;
        }else if(url.startsWith("alipays:")){//打开支付宝APP
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception e) {
                DialogUtil.showSimpleTipDialog(mContext, "提示", "请安装相关APP后重试", true);
            }
            return true;
        }else if(url.startsWith("amapuri:")||url.startsWith("baidumap:")||url.startsWith("qqmap:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception e) {
                DialogUtil.showSimpleTipDialog(mContext, "提示", "请安装相关APP后重试", true);
            }
            return true;
        }else if (url.startsWith("http") || url.startsWith("https")) {
            //通过webview的getHitTestResult方法，如果getType为0，则是js判断重定向。
            if(view.getHitTestResult().getType()!=0){//不是重定向
                Log.e("WebViewManger", "没有进行重定向操作");
                view.loadUrl(url);
               return true;
            }else{//是重定向，记录重定向前的url并交给webview加载
                Log.e("WebViewManger", "进行了重定向操作");
                // Remembered so recordUrl skips this URL once when its page starts, keeping
                // redirect hops out of the back history.
                mUrlBeforeRedirect = url;
                return false;
            }
        }else{
            // Any other scheme is consumed without loading anything.
            return true;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        //显示进度条
        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
        //记录页面
        recordUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        //隐藏进度条
        if (progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
        // Turns network image loading back on once the page finishes, undoing any block set during
        // loading.
        view.getSettings().setBlockNetworkImage(false);
    }

    /**
     * 记录前进后退的链接，不记录重定向前的链接
     *
     * @param url
     */
    private void recordUrl(String url) {
        // Updated before any filtering, so it tracks the current page even when that page is not
        // added to the stack.
        mShowingUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 如果链接和上次链接相同不需要记录
        if (url.equalsIgnoreCase(getLastPageUrl())) {
            return;
        }
        // 只记录http链接
        if (!url.startsWith("http") && !url.startsWith("https")) {
            return;
        }
        // 重定向前的链接不记录
        if(!TextUtils.isEmpty(mUrlBeforeRedirect) && mUrlBeforeRedirect.equals(url)){
            mUrlBeforeRedirect = null;
            return;
        }
        mUrls.push(url);
    }

    private synchronized String getLastPageUrl() {
        return mUrls.size()>0 ? mUrls.peek() : null;
    }


    /**
     * Removes the current page and returns the one below it, which is also removed and gets pushed
     * again when that page starts loading. For example, [A,B,C] returns B and leaves [A]. With
     * fewer than two entries it returns null, meaning there is no earlier page.
     */
    public String popLastPageUrl() {
        if (mUrls.size() >= 2) {
            mUrls.pop();
            return mUrls.pop();
        }
        return null;
    }
}
