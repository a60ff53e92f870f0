/*
 * Shows a web page in a WebView under a title bar: the URL, title, message type and record type
 * come in as Intent extras, the page is loaded through TokenUtils, and the visit is logged through
 * RecordMananger. initWebview attaches the view and chrome clients, the download listener and
 * three JavaScript bridges. Native flows started by the page (ID-card camera, picking photos,
 * choosing files, camera capture) return in onActivityResult, which routes each one by result or
 * request code back to a bridge or to the pending upload callbacks. Those callbacks are shared
 * state, set through the public setters and cleared by each path that answers them. Back walks the
 * WebView history before finishing.
 */
package com.wz.digital.wczd.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.wildma.idcardcamera.camera.IDCardCamera;
import com.wz.digital.lib_common.utils.DialogUtil;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.newmode.js.OAIntegrationJsInteraction;
import com.wz.digital.wczd.activity.webview.BaseDownloadListener;
import com.wz.digital.wczd.activity.webview.BaseWebChromeClient;
import com.wz.digital.wczd.activity.webview.BaseWebviewClient;
import com.wz.digital.wczd.activity.webview.js.GaodaJsInteraction;
import com.wz.digital.wczd.activity.webview.js.IDCardJsInteraction;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.databinding.ActivityBaseWebviewBinding;
import com.wz.digital.wczd.util.TokenUtils;
import com.wz.digital.wczd.wrapper.RecordMananger;
import com.wz.digital.wczd.wrapper.ScreenShotListenManager;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseWebviewActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    protected ActivityBaseWebviewBinding mBinding;
    protected WebView mWebview;
    /**
     * Filled from the launching intent; onNewIntent later replaces url, title and msgtype but
     * leaves record_type unchanged.
     */
    private String title;
    private String url;
    private String msgtype;
    private String record_type;

    private GaodaJsInteraction mGaodaJsInteraction;
    private IDCardJsInteraction mIDCardJsInteraction;
    /**
     * The general chooser and the album choice in openImageChooser both use this code, so their
     * results take the same branch in onActivityResult.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 0x01;  //文件上传
    public static final int REQUEST_CODE_SELECT_IMAGES = 1001;  //选择图片
    public static final int REQUEST_CODE_TAKE_PHOTO = 1002;  //拍照请求
    /**
     * Used only by openCamera; its result is handled by handlePicture or answered empty.
     */
    private static final int REQUEST_FILE_CAMERA_CODE = 0x02;  //相机拍摄照片
    /**
     * Pending upload answers in single-Uri and Uri-array form; whichever is non-null gets the
     * result, and it is then set to null so it is never answered twice.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFileAboveL;
    /**
     * Target file chosen in openCamera before the camera starts and read back in handlePicture
     * once the photo is taken.
     */
    private File mFileFromCamera;

    public void setUploadFile(ValueCallback<Uri> uploadFile) {
        this.uploadFile = uploadFile;
    }

    public void setUploadFileAboveL(ValueCallback<Uri[]> uploadFileAboveL) {
        this.uploadFileAboveL = uploadFileAboveL;
    }

    ScreenShotListenManager screenShotManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        isPhoneNeedRotate = true;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_base_webview);

        // Reads the extras first, because initView shows title and the load below needs url.
        getBundleData();

        initView();
        // For message type "2" the load is posted on the main thread 1000 ms later; any other
        // value, including null, loads at once.
        if ("2".equals(msgtype)) {
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    TokenUtils.loadUrlWithToken(mWebview, url);
                }
            }, 1000);
        } else {
            TokenUtils.loadUrlWithToken(mWebview, url);
        }

        // With no record type, the visit is logged by title and URL; otherwise the record type is
        // logged with an empty URL.
        if (TextUtils.isEmpty(record_type)) {
            RecordMananger.getInstance().recordIn(this, title, url, recordHandler);
        } else {
            RecordMananger.getInstance().recordIn(this, record_type, "", recordHandler);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("wczd---->", "onNewIntent");
        if (intent.getStringExtra("url") == null) {
            return; // an answer to the page (e.g. WeChat's), not a new page
        }
        // Reloads in the existing WebView and updates the title; no new visit is logged here.
        this.url = intent.getStringExtra("url");
        this.title = intent.getStringExtra("title");
        this.msgtype = intent.getStringExtra("msgtype");
        TokenUtils.loadUrlWithToken(mWebview, url);
        final TextView tv = mBinding.getRoot().findViewById(R.id.title);
        tv.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getBundleData() {
        Intent intent = this.getIntent();
        if(null != intent){

            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
            msgtype = intent.getStringExtra("msgtype");
            record_type = intent.getStringExtra("record_type");
        }

    }

    private void initView() {

        final TextView tv = mBinding.getRoot().findViewById(R.id.title);
        tv.setText(title);

        initWebview();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebview() {
        mWebview = mBinding.webview;

        WebSettings webSettings = mWebview.getSettings();
        //设置是否支持缩放
        webSettings.setSupportZoom(true);
        //设置是否显示缩放按钮
        webSettings.setBuiltInZoomControls(true);
        //设置是否显示缩放工具
        webSettings.setDisplayZoomControls(false);
        //设置不阻塞网络图片
        webSettings.setBlockNetworkImage(false);
        //设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置是否支持DOM Storage。
        webSettings.setDomStorageEnabled(true);

        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The same progress bar goes to both clients.
        BaseWebviewClient webViewClient = new BaseWebviewClient(this, "base_webview");
        webViewClient.setProgressBar(mBinding.progressbar);
        if (!(this.mWebview instanceof WebView)) {
            this.mWebview.setWebViewClient(webViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(this.mWebview, webViewClient);
        }

        BaseWebChromeClient webChromeClient = new BaseWebChromeClient(this);
        webChromeClient.setProgressBar(mBinding.progressbar);
        mWebview.setWebChromeClient(webChromeClient);
        mWebview.setDownloadListener(new BaseDownloadListener(this));

        // The AND with FLAG_DEBUGGABLE is nonzero only in debuggable builds, so remote inspection
        // of page content is switched on only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        mGaodaJsInteraction = new GaodaJsInteraction(mWebview, this);
        // The second argument is the global name page scripts call, such as window.zjjs, so
        // renaming it breaks those pages.
        mWebview.addJavascriptInterface(mGaodaJsInteraction, "zjjs");

        mIDCardJsInteraction = new IDCardJsInteraction(this, mWebview);
        mWebview.addJavascriptInterface(mIDCardJsInteraction, "wzIDCard");
        mWebview.addJavascriptInterface(new OAIntegrationJsInteraction(this), "OAIntegration");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 身份证相机拍摄返回
        if (resultCode == IDCardCamera.RESULT_CODE) {
            //获取图片路径，显示图片
            final String path = IDCardCamera.getImagePath(data);
            Log.d("wczd---->", "path= " + path);
            mIDCardJsInteraction.returnPicBase64(path);
        } else if (requestCode == REQUEST_CODE_SELECT_IMAGES && resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SELECT_IMAGES && resultCode == Activity.RESULT_OK && data != null) {
                List<Uri> imagePths = new ArrayList<>();

                // Multiple selection arrives as ClipData, one item per image; a single pick comes
                // only through getData().
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    for (int i = 0; i < count; i++) {
                        Uri imageUri = data.getClipData().getItemAt(i).getUri();
                        imagePths.add(imageUri);
                    }
                } else {
                    imagePths.add(data.getData());
                }

                mGaodaJsInteraction.selectPhotosCallback(imagePths);
            }
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
            // No data is passed on; the bridge is only told that the capture has finished.
            mGaodaJsInteraction.photographCallback();
        } else if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Both callback forms get the Uri from getData(), or null when no data came back.
                if (uploadFile != null) {
                    Uri uri = (data == null ? null : data.getData());
                    uploadFile.onReceiveValue(uri);
                    uploadFile = null;
                }
                if (uploadFileAboveL != null) {
                    Uri uri = (data == null ? null : data.getData());
                    uploadFileAboveL.onReceiveValue(new Uri[]{uri});
                    uploadFileAboveL = null;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled chooser still answers the page with null.
                answerFileCallbackEmpty();
            }
        } else if (requestCode == REQUEST_FILE_CAMERA_CODE) {
            // Needs the file set by openCamera; any other outcome answers the page with null.
            if (resultCode == Activity.RESULT_OK && mFileFromCamera != null) {
                handlePicture();
            } else {
                answerFileCallbackEmpty();
            }
        }



    }

    public void openFileChooserProcess() {
        // Accepts any MIME type, limited to content that can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "上传文件"), FILE_CHOOSER_REQUEST_CODE);
    }

    public void openImageChooser() {
        // A two-item dialog: the camera goes through the permission check, and the album opens an
        // image picker whose result comes back as FILE_CHOOSER_REQUEST_CODE.
        DialogUtil.showStringArrayDialog(this,
                new Integer[]{R.string.camera, R.string.album},
                new DialogUtil.StringArrayDialogCallback() {
                    @Override
                    public void onItemClick(String item, int itemResId) {
                        if (itemResId == R.string.camera) {
                            checkPermission();
                        } else if (itemResId == R.string.album) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");

                            Intent chooseIntent = Intent.createChooser(intent, null);
                            startActivityForResult(chooseIntent, FILE_CHOOSER_REQUEST_CODE);
                        }
                    }
                },
         new DialogUtil.onCancelListener() {
             @Override
             public void cancel() {
                 // Dismissing the dialog answers the page with null, so the upload request does
                 // not stay pending.
                 answerFileCallbackEmpty();
             }
         }
        );
    }

    private void checkPermission() {
        // Asks for camera and storage access under request code 100; a grant opens the camera and
        // a refusal answers the upload with null.
        EasyPermission.build()
                .mRequestCode(100)
                .mPerms(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setAutoOpenAppDetails(true)
                .mAlertInfo(new PermissionAlertInfo
                        (getString(R.string.permission_scan_title), getString(R.string.permission_scan_msg)))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        openCamera();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        answerFileCallbackEmpty();
                    }
                })
                .requestPermission();
    }

    /**
     * Answers both pending callbacks with null and clears them; used by every cancel or refusal
     * path above.
     */
    private void answerFileCallbackEmpty() {
        if (uploadFile != null) {
            uploadFile.onReceiveValue(null);
            uploadFile = null;
        }
        if (uploadFileAboveL != null) {
            uploadFileAboveL.onReceiveValue(null);
            uploadFileAboveL = null;
        }
    }

    /**
     * 存放拍照图片
     */
    private void handlePicture() {

        File file = mFileFromCamera;  //拍完保存文件路径

        Uri fileUri = Uri.fromFile(file);
        //通知相册更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
        //发送给js的照片路径
        Uri imageUri = Uri.fromFile(file);  // 和上面一样
        if (uploadFile != null) {
            uploadFile.onReceiveValue(imageUri);
            uploadFile = null;
        }
        if (uploadFileAboveL != null) {
            uploadFileAboveL.onReceiveValue(new Uri[] { imageUri  });
            uploadFileAboveL = null;
        }
    }

    /**
     * 打开相机拍照，结果以 REQUEST_FILE_CAMERA_CODE 返回
     *
     * @see BaseWebviewActivity#REQUEST_FILE_CAMERA_CODE
     */
    protected void openCamera() {

        //检测是否有相机
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(this, "设备无摄像头", Toast.LENGTH_SHORT).show();
            return;
        }
        //创建用来保存照片的文件
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        String storageDirPath = storageDir.getAbsolutePath();
        // The name is the current time in milliseconds, so a call at 12345 ms gives 12345.jpg.
        mFileFromCamera = new File(storageDirPath, System.currentTimeMillis() + ".jpg");

        //打开相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With a target SDK above M (23), for example 28, the camera gets a content URI from the
        // FileProvider whose authority is the package name plus ".fileprovider"; at 23 or lower it
        // gets a plain file URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M ?
                FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFileFromCamera) :
                Uri.fromFile(mFileFromCamera));
        startActivityForResult(intent, REQUEST_FILE_CAMERA_CODE);
    }

    @Override
    public void onBack(View v) {
        // Steps back through the page history first and finishes only when there is nothing left
        // to go back to.
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Every finish, whether from back, close or elsewhere, sets result code 1 for the calling
        // activity.
        setResult(1);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same path as the on-screen back button; onBack does not
        // use its view.
        onBack(null);
    }

    public void onClose(View v) {
        finish();
    }

    public void onShare(View v) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Shares the URL the WebView is showing now, which may differ from the one it was launched
        // with.
        shareIntent.putExtra(Intent.EXTRA_TEXT, mWebview.getUrl());
        startActivity(Intent.createChooser(shareIntent, "分享"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lifecycle and key overrides below only wrap the super calls in tracing hooks.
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
