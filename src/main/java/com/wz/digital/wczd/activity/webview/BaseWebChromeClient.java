/*
 * Connects WebView page events to a BaseWebviewActivity and an optional progress bar. Loading
 * progress is copied to the bar once it is set. File chooser requests store the page's callback on
 * the activity before asking it to open an image or file picker, so the activity can deliver the
 * chosen Uris. Geolocation requests are answered through an allow or deny dialog.
 */
package com.wz.digital.wczd.activity.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.wz.digital.wczd.activity.BaseWebviewActivity;

public class BaseWebChromeClient extends WebChromeClient {
    private BaseWebviewActivity mActivity;
    public final static int FILE_CHOOSER_RESULT_CODE = 1;
    //加载进度控件
    private ProgressBar progressBar;
    /**
     * @param mActivity 上下文对象
     */
    public BaseWebChromeClient(BaseWebviewActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 设置要显示当前加载进度显示的进度条控件
     * @param progressBar
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
    /**
     * 更新当前加载进度
     * */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Runs the instrumentation's JavaScript monitor hook on every progress step before the
        // normal handling.
        NBSWebChromeClient.initJSMonitor(view,newProgress);
        super.onProgressChanged(view, newProgress);
        // The bar stays null until setProgressBar is called; before that, progress updates change
        // nothing on screen.
        if (progressBar!=null){
            //更新当前加载进度
            progressBar.setProgress(newProgress);
        }
    }
    /**
     * 图片上传5.0以下版本
     * @param valueCallback
     */
    @Override
    public void openFileChooser( ValueCallback<Uri> valueCallback, String acceptType, String capture)
    {
        // The callback must be stored before the chooser opens, because the activity answers the
        // page through it once a file is picked.
        mActivity.setUploadFile(valueCallback);
        mActivity. openFileChooserProcess();
    }
    /**
     * 拍照和选择图片5.0以上版本回调
     * @param mUploadMessageAboveL
     */
    @Override
    public boolean onShowFileChooser(WebView view,ValueCallback<Uri[]> mUploadMessageAboveL, FileChooserParams fileChooserParams) {
        mActivity. setUploadFileAboveL(mUploadMessageAboveL);
        //根据网页要求的文件类型选择图片或文件
        String[] strings = fileChooserParams.getAcceptTypes();
        if (strings[0].contains("image/")){
            mActivity.openImageChooser();
        }else{
            mActivity. openFileChooserProcess();
        }
        // Returning true tells WebView the stored callback will be invoked later by the activity.
        return true;
    }

    // 申请允许js执行地理位置服务接口
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,final GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(mActivity)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument retains the grant for this origin. Denials pass false
                        // for both, so the page is asked again next time.
                        callback.invoke(origin, true, true);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling, such as with the back key, counts as a denial, so the
                        // pending callback is still answered.
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }
}
