/*
 * Exposes location, photo-album and camera functions to a web page and returns their results to it
 * as JavaScript calls. Each entry method checks a runtime permission: when it is granted the
 * action runs at once; when the system advises a rationale a dialog is shown first; otherwise a
 * permission request is launched. The three launchers registered in the constructor route each
 * request's outcome either to the action or to denial handling. Results reach the page through
 * getGPGCallback, selectPhotosCallback and photographCallback, the last reading the photo Uri that
 * openCamera saved.
 */
package com.wz.digital.wczd.activity.webview.js;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.BaseWebviewActivity;
import com.wz.digital.wczd.util.BitmapHelper;
import com.wz.digital.wczd.util.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/***
 * 供js调用的方法
 */
public class GaodaJsInteraction {


    AppCompatActivity activity;
    WebView webView;
    /**
     * Set by openCamera before the camera starts and read by photographCallback after it returns.
     */
    private Uri photoUri;

    private ActivityResultLauncher<String> requestPermissionLauncher;
    private ActivityResultLauncher<String> albumPermissionLauncher;
    private ActivityResultLauncher<String> cameraPermissionLauncher;

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so this object has
     * to be built early, typically during onCreate.
     */
    public GaodaJsInteraction(WebView webView, AppCompatActivity activity) {
        this.webView = webView;
        this.activity = activity;
        // Handles the location request: granted starts a one-shot fix; on denial, no advised
        // rationale means the user chose not to be asked again, so the settings dialog opens;
        // otherwise a toast says the permission was refused.
        requestPermissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    if (isGranted) {
                        // 用户点击了允许按钮
                        // 开启定位服务
                        startLocation();
                    } else {
                        // 用户点击了不再询问按钮
                        if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)){
                            startAppSetting();
                        } else{
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity,"位置权限被拒绝",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
        );

        // The album and camera launchers differ only in the action they start and the permission
        // and message they pass to handlePermissionUnGranted.
        albumPermissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    if (isGranted) {
                        // 用户点击了允许按钮
                        openAlbum();
                    } else {
                        handlePermissionUnGranted(Manifest.permission.READ_EXTERNAL_STORAGE, "访问照片被拒绝");
                    }
                }
        );

        cameraPermissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    if (isGranted) {
                        // 用户点击了允许按钮
                        openCamera();
                    } else {
                        handlePermissionUnGranted(Manifest.permission.CAMERA, "访问相机被拒绝");
                    }
                }
        );

    }

    /**
     * Runs on the WebView's JavaScript bridge thread, and the argument is not read; the page gets
     * an answer only later through getGPGCallback, and only if a fix succeeds.
     */
    @JavascriptInterface
    public void getGPG(Object obj){
        //检查权限
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission == PackageManager.PERMISSION_GRANTED) {
           //有权限，直接开启定位
            startLocation();
        }else if (activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // 请求权限仍未被拉黑，需要提供解释后再次发起请求
            //如果为false说明两种，一直是用户拒绝当前应用权限且选中【不再提示】，另一直是用户之前从没请求过此权限，所以，我们要区分哪种情况。
            // Display a dialog with rationale.
            new AlertDialog.Builder(activity)
                    .setMessage("您使用的功能需要您提供位置信息权限")
                    .setPositiveButton(R.string.button_allow, (dialog, which) ->
                            // 再次请求权限
                            requestPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION))
                    .setNegativeButton(R.string.button_deny, (dialog, which) ->
                            dialog.dismiss()
                    )
                    .show();
        } else {
            // 请求此应用程序需要但未被赋予的权限。 一次仅支持一个权限要求。
            // 回调是权限要求的结果。
            //首次请求权限或用户已选择【不再提醒】时进入这里
            requestPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Same three-way check as getGPG, for READ_EXTERNAL_STORAGE, ending in openAlbum.
     */
    @JavascriptInterface
    public void selectPhotos(Object obj){
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            //有权限，直接打开相册
            openAlbum();
        }else if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(activity)
                    .setMessage("您使用的功能需要您提供访问照片权限")
                    .setPositiveButton(R.string.button_allow, (dialog, which) ->
                        // 再次请求权限
                        albumPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE))
                    .setNegativeButton(R.string.button_deny, (dialog, which) ->
                            dialog.dismiss()
                    )
                    .show();
        } else {
          //首次请求权限或用户已选择【不再提醒】时进入这里
            albumPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Same three-way check for CAMERA; the rationale dialog reuses the photo-access message.
     */
    @JavascriptInterface
    public void photograph(Object obj){

        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            //有权限，直接打开相机
            openCamera();
        } else if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            new AlertDialog.Builder(activity)
                    .setMessage("您使用的功能需要您提供访问照片权限")
                    .setPositiveButton(R.string.button_allow, (dialog, which) ->
                        // 再次请求权限
                        cameraPermissionLauncher.launch(Manifest.permission.CAMERA))
                    .setNegativeButton(R.string.button_deny, (dialog, which) ->
                            dialog.dismiss()
                    )
                    .show();
        } else {
            //首次请求权限或用户已选择【不再提醒】时进入这里
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    /**
     * After a denial, a false rationale flag means the permission was permanently refused, so only
     * the settings page can grant it; otherwise the given message is toasted on the UI thread.
     */
    private void handlePermissionUnGranted(String permission, String msg){
        // 用户点击了不再询问按钮
        if (!activity.shouldShowRequestPermissionRationale(permission)){
            startAppSetting();
        } else{
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Opens an image-only gallery without a camera tile, allowing up to nine picks; cancelling
     * does nothing, so the page receives no callback then.
     */
    private void openAlbum(){
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(false)
                .setMaxSelectNum(9)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty or null selection sends nothing to the page.
                        if (result != null && result.size() > 0){
                            List<Uri> uris = new ArrayList<>();
                            for (LocalMedia localMedia : result) {
                                uris.add(Uri.parse(localMedia.getPath()));
                            }
                            selectPhotosCallback(uris);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * The full-size photo is written to photoUri, and the REQUEST_CODE_TAKE_PHOTO result goes to
     * the host activity, not to this class.
     */
    private void openCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建用于存储照片的Uri
        photoUri = BitmapHelper.getOutputMediaFileUri(activity);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
        activity.startActivityForResult(intent, BaseWebviewActivity.REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * 回调函数：将选择的照片编码后传给js
     */
    public void selectPhotosCallback(List<Uri> uriList){
        // Each Uri is decoded and base64-encoded, and images that fail to decode are skipped; e.g.
        // three picks where only the second fails give "A,C".
        StringBuilder photosBase64 = new StringBuilder();
        for (int i = 0; i < uriList.size(); i++) {
            Uri uri = uriList.get(i);
            Bitmap bm = BitmapHelper.uriToBitmap(activity, uri);
            if (bm != null){
                photosBase64.append(BitmapHelper.bitmapToString(bm, BitmapHelper.getExtFromUri(uri)));
                if (i != uriList.size() - 1){
                    photosBase64.append(",");
                }
            }
        }
        // Posted to the WebView so the script runs on the UI thread; below KitKat it goes through
        // loadUrl, otherwise through evaluateJavascript without a result callback, and the joined
        // string is passed as one single-quoted argument.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webView.loadUrl("javascript:selectPhotosCallback('" + photosBase64.toString() + "')");
                } else {
                    webView.evaluateJavascript("javascript:selectPhotosCallback('" + photosBase64.toString() + "')",null);
                }
            }
        });

    }

    /**
     * 回调函数：将拍摄的照片编码后传给js
     */
    public void photographCallback(){
        // If the photo at photoUri cannot be decoded, nothing is sent to the page.
        Bitmap bm = BitmapHelper.uriToBitmap(activity, photoUri);
        if (bm != null){
            String photoBase64 = BitmapHelper.bitmapToString(bm,BitmapHelper.getExtFromUri(photoUri));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:photographCallback('" + photoBase64 + "')");
                }
            });
        }
    }


    /**
     * Creates a new location client for each call and sets it to high accuracy with a single fix;
     * the listener destroys that client after its first callback.
     */
    private void startLocation(){
        //初始化客户端
        AMapLocationClient locationClient = null;
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = null;
        try {
            //声明定位回调监听器
            AMapLocationListener mLocationListener = null;
            //初始化定位
            locationClient = new AMapLocationClient(activity);
            // A final copy so the listener can destroy the same client it belongs to.
            final AMapLocationClient client = locationClient;
            mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // 单次定位已结束，释放定位客户端
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            client.onDestroy();
                        }
                    });
                    // Error code 0 is a successful fix, sent as JSON with the keys "lat", "lan"
                    // and "addresss"; any other code is only logged.
                    if (null != aMapLocation) {
                        if (aMapLocation.getErrorCode() == 0) {
                            JSONObject data = new JSONObject();
                            data.put("lat",aMapLocation.getLatitude());
                            data.put("lan",aMapLocation.getLongitude());
                            data.put("addresss",aMapLocation.getAddress());
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:getGPGCallback('" + data.toJSONString() + "')");
                                }
                            });
                        } else {
                            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                            Log.e("AmapError","location Error, ErrCode:"
                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                    + aMapLocation.getErrorInfo());
                        }
                    }
                }
            };
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            locationClient.setLocationListener(mLocationListener);
        } catch (Exception e) {
            // A failure here is printed, and if the client itself could not be built, the null
            // check below stops before options are set.
            e.printStackTrace();
        }finally {
            if (locationClient != null) {
                locationClient.stopLocation();
            }
        }
        // 客户端创建失败时无法定位
        if (locationClient == null) {
            // Without a client there is nothing to configure or start.
            return;
        }
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);
        //启动定位
        locationClient.startLocation();
    }


    /**
     * Shows a dialog that cannot be cancelled: "设置" opens this app's system details page through a
     * package: URI, and "退出" closes it.
     */
    public void startAppSetting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog mNoticeDialog = builder.create();
        builder.setTitle("帮助");
        builder.setMessage("请点击\"设置\"-\"权限\"-将位置信息权限改为允许。");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mNoticeDialog.dismiss();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: scheme plus this app's package name selects its own details page.
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                intent.setData(uri);
                activity.startActivity(intent);
                mNoticeDialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
}
