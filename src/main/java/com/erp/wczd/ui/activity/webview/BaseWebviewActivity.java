/*
 * Hosts a web page in the smtt-SDK WebView, taking its title and URL from the launching intent,
 * and answers the page's file-upload requests with a picture from a chooser or the camera. When
 * the page asks for a file, the chrome client stores the pending callback and a bottom sheet
 * offers album, camera or cancel. The album and camera choices start an activity for result.
 * onActivityResult then answers the stored callback and clears it. Cancel, denied permission, a
 * missing camera or a missing photo answer null instead, so the page is not left waiting.
 */
package com.erp.wczd.ui.activity.webview;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.erp.wczd.R;
import com.erp.wczd.ui.activity.BaseActivity;
import com.erp.wczd.ui.activity.webview.zp.ZpImageUtils;
import com.wellebex.gmubase.utils.PermissionCallBack;
import com.wellebex.gmubase.utils.PermissionsHelper;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_basewebview)
public class BaseWebviewActivity extends BaseActivity {

    /**
     * Request codes that tell onActivityResult which flow returned: 100 answers the single-Uri
     * callback from the older openFileChooser hooks, 101 the Uri-array callback from
     * onShowFileChooser, and 102 the camera capture.
     */
    private static final int REQUEST_OPEN_FILE_CHOOSER_CODE = 100;
    private static final int REQUEST_SHOW_FILE_CHOOSER_CODE = 101;
    private static final int REQUEST_FILE_CAMERA_CODE = 102;
    /**
     * Both are read from the launching intent in init and stay null when the intent or the extra
     * is missing.
     */
    private String title;
    private String url;

    @ViewById
    protected ProgressBar progressbar;

    @ViewById
    protected TextView title_tv;

    @ViewById
    protected WebView webview;

    /**
     * Pending upload answers for the page: mUploadMsg comes from the openFileChooser overloads and
     * takes one Uri, mUploadMsgs from onShowFileChooser and takes an array; whichever is set is
     * answered and then set to null.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsgs;
    /**
     * Kept in a field so the option click listeners can dismiss it; each file request builds a new
     * dialog and replaces it.
     */
    private Dialog selectPicDialog;

    private File mTakePhotoFile;

    /**
     * Target file handed to the camera app; takePictureFromCamera reads it back after the capture
     * returns, so it must not change in between.
     */
    private File mFileFromCamera;


    @AfterInject
    protected void init() {
        // Runs before initWebview, which shows title and loads url, so both are read here first.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }
    }

    @AfterViews
    protected void initWebview() {
        title_tv.setText(title);
        WebSettings settings = webview.getSettings();
        settings.setSupportZoom(true);          //支持缩放
        settings.setBuiltInZoomControls(true);  //启用内置缩放装置
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        settings.setBlockNetworkImage(false);   //允许加载网络图片
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Script and DOM storage support are switched on for pages that run scripts or keep data
        // in local storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);//防止文字放大显示有问题,也可以一定程度上防止页面显示不全

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every link the page follows is loaded in this same view, and returning true
                // tells the WebView the app handled it, so navigation stays inside the screen.
                webView.loadUrl(url);
                return true;
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webview, int progress) {
                // The bar is shown on each update and hidden once progress reaches 100, so it
                // reappears for every new page load.
                if (progressbar != null) {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(progress);
                    if (progress == 100) {
                        progressbar.setVisibility(View.GONE);
                    }
                }
            }

            // The older file-chooser hooks all funnel into the two-argument overload, which stores
            // the single-Uri callback and opens the dialog with tag 0 and no params.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooser(valueCallback, "");
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadMsg = valueCallback;
                showSelectPictrueDialog(0, null);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback, acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A still-pending array callback is answered with null before being replaced, so
                // the earlier request does not stay open; returning true tells the WebView the app
                // will answer the new callback.
                if (mUploadMsgs != null) {
                    mUploadMsgs.onReceiveValue(null);
                }
                mUploadMsgs = filePathCallback;
                showSelectPictrueDialog(1, fileChooserParams);
                return true;
            }
        });

        // Downloads started by the page go to MyWebViewDownLoadListener; the page itself loads
        // only after all clients and settings are in place.
        webview.setDownloadListener(new MyWebViewDownLoadListener(BaseWebviewActivity.this));
        webview.loadUrl(url);

    }

    /**
     * tag picks the chooser path used on the album option: 0 for the single-Uri hook, 1 for
     * onShowFileChooser, whose params build the chooser intent.
     */
    private void showSelectPictrueDialog(final int tag, final WebChromeClient.FileChooserParams fileChooserParams) {
        selectPicDialog = new BottomSheetDialog(this, R.style.Dialog_NoTitle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_select_pictrue, null);
        selectPicDialog.getWindow().
                setBackgroundDrawableResource(android.R.color.transparent);

        TextView tv_select_pictrue_album = (TextView) view.findViewById(R.id.tv_select_pictrue_album);
        TextView tv_select_pictrue_camera = (TextView) view.findViewById(R.id.tv_select_pictrue_camera);
        TextView tv_select_pictrue_cancel = (TextView) view.findViewById(R.id.tv_select_pictrue_cancel);

        Drawable drawable = getDrawable(R.drawable.album);
        // setCompoundDrawables draws with each drawable's own bounds, so they are set to 60 by 60
        // pixels first; with no bounds the icon would not show.
        drawable.setBounds(0, 0, 60, 60);
        tv_select_pictrue_album.setCompoundDrawables(null, null, drawable, null);

        Drawable drawable1 = getDrawable(R.drawable.camera);
        drawable1.setBounds(0, 0, 60, 60);
        tv_select_pictrue_camera.setCompoundDrawables(null, null, drawable1, null);

        tv_select_pictrue_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser starts before the sheet closes; its answer comes back through
                // onActivityResult.
                showFileChooser(tag, fileChooserParams);
                selectPicDialog.dismiss();
            }
        });

        tv_select_pictrue_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission check may answer later, so the sheet closes right away and the
                // photo flow continues from the permission callback.
                checkCameraPermission();
                selectPicDialog.dismiss();
            }
        });

        tv_select_pictrue_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel answers any pending callback with null so the page's file input is
                // released.
                answerUploadEmpty();
                selectPicDialog.dismiss();
            }
        });

        selectPicDialog.setContentView(view);
        // Not cancelable, so back presses and outside touches cannot close the sheet; only the
        // three options close it, and each leads to an answer.
        selectPicDialog.setCancelable(false);
        selectPicDialog.show();
    }


    private void showFileChooser(int tag, WebChromeClient.FileChooserParams fileChooserParams) {
        // Tag 0 asks for any openable content of any type; tag 1 uses the page's own accept
        // settings through createIntent and falls back to images when the type is blank.
        if (tag == 0) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_OPEN_FILE_CHOOSER_CODE);
        } else {
            try {
                Intent intent = fileChooserParams.createIntent();
                if (StringUtil.isBlank(intent.getType())) {
                    intent.setType("image/*");
                }
                startActivityForResult(intent, REQUEST_SHOW_FILE_CHOOSER_CODE);
            } catch (ActivityNotFoundException e) {
                // With no app able to handle the intent, onActivityResult will not run, so the
                // array callback is answered with null here.
                if (mUploadMsgs != null) {
                    mUploadMsgs.onReceiveValue(null);
                    mUploadMsgs = null;
                }
            }
        }
    }

    private void checkCameraPermission() {
        // From API 23 the camera permission is granted at run time and must be checked first;
        // below that it is granted at install and the camera opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionsHelper.checkPermission(this, new String[]{
                            Manifest.permission.CAMERA},
                    new PermissionCallBack() {
                        @Override
                        public void onSucessed(Bundle bundle) {
                            takeCameraPhoto();
                        }

                        @Override
                        public void onFailed(Bundle bundle) {
                            // A denied permission answers the page with null and asks the user to
                            // enable the camera in settings.
                            answerUploadEmpty();
                            Toast.makeText(BaseWebviewActivity.this, "相机授权失败，请到设置去打开", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            takeCameraPhoto();
        }
    }

    /**
     * Answers whichever callbacks are pending with null and clears them; with none pending it does
     * nothing.
     */
    private void answerUploadEmpty() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (mUploadMsgs != null) {
            mUploadMsgs.onReceiveValue(null);
            mUploadMsgs = null;
        }
    }

    public void takeCameraPhoto() {
        //判断相机是否可用
        boolean manager = getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        // Devices without any camera get a toast and an empty answer instead of a capture intent.
        if (!manager) {
            Toast.makeText(this, "设备无摄像头", Toast.LENGTH_SHORT).show();
            answerUploadEmpty();
            return;
        }

        String storageState = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath();

        // The photo goes into the public DCIM directory named from System.nanoTime(), e.g.
        // 123456789 gives 123456789.jpg, so repeated captures get distinct files.
        mFileFromCamera = new File(storageState, System.nanoTime()
                + ".jpg");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT,
                getApplicationInfo().targetSdkVersion > 23 ? FileProvider.getUriForFile(this, "com.erp.wczd.fileprovider", mFileFromCamera) : Uri.fromFile(mFileFromCamera));
        startActivityForResult(camera, REQUEST_FILE_CAMERA_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_OPEN_FILE_CHOOSER_CODE:
                // A result with no pending callback is dropped; otherwise the Uri stays null when
                // the user cancelled or returned no data.
                if (null == mUploadMsg)
                    return;
                Uri uri = null;
                if (intent != null && resultCode == RESULT_OK) {
                    uri = intent.getData();
                }
                mUploadMsg.onReceiveValue(uri);
                mUploadMsg = null;
                break;
            case REQUEST_SHOW_FILE_CHOOSER_CODE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mUploadMsgs == null)
                        return;
                    // parseResult turns the result into a Uri array, or null on cancel; this only
                    // runs from Lollipop on.
                    mUploadMsgs.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    mUploadMsgs = null;
                }
                break;
            case REQUEST_FILE_CAMERA_CODE:
                // The camera result code is not checked; takePictureFromCamera decides by whether
                // the target file exists.
                takePictureFromCamera();
                break;
        }
    }

    private void takePictureFromCamera() {
        // A photo counts as taken only if the target file exists; it is compressed through
        // ZpImageUtils and the returned file is what the page receives.
        if (mFileFromCamera != null && mFileFromCamera.exists()) {
            String absolutePath = mFileFromCamera.getAbsolutePath();
            File file = ZpImageUtils.compressImage(this, absolutePath);
            Uri uri = Uri.fromFile(file);
            // The media scanner broadcast lets the gallery list the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
            Uri uri1 = Uri.fromFile(file);
            // Both callback kinds are checked because the request may have come from either hook.
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(uri1);
                mUploadMsg = null;
            }
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(new Uri[]{uri1});
                mUploadMsgs = null;
            }
        } else {
            answerUploadEmpty();
        }
    }

    /**
     * Steps back through the page history first and closes the screen only when there is none; the
     * View parameter lets it serve as a click handler.
     */
    public void doBack(View view) {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    public void doClose(View view) {
        finish();
    }
}
