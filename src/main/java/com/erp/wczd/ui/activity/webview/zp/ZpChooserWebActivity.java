/*
 * Hosts a ZPWebview that loads the url extra under the title extra and lets the page upload a file
 * picked from the album or a photo taken with the camera. When the page asks for a file, the
 * chrome-client callback stores the pending ValueCallback (a single Uri for the older API, Uri[]
 * for FileChooserParams) and shows a bottom sheet. The album and camera choices launch other
 * activities, whose results come back through onActivityResult keyed by request code. Camera shots
 * are compressed before being returned. The result paths answer the pending callback with a Uri or
 * null and then clear the field. Page script also gets an object named accident that returns the
 * user's textfield5 value.
 */
package com.erp.wczd.ui.activity.webview.zp;

import android.Manifest;
import android.app.Activity;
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
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.wczd.R;
import com.erp.wczd.ui.activity.BaseActivity;
import com.erp.wczd.ui.activity.webview.MyWebViewDownLoadListener;
import com.erp.wczd.ui.activity.webview.zp.ZpWebChromeClient.OpenFileChooserCallBack;
import com.wellebex.gmubase.utils.PermissionCallBack;
import com.wellebex.gmubase.utils.PermissionsHelper;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient.FileChooserParams;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

/**
 * 带有文件选择的WEBActivity页面
 */
public class ZpChooserWebActivity extends BaseActivity {
	private static final String TAG = "ZpChooserWebActivity";
	/**
	 * Both are read from the launching intent in onCreate before initView, which uses them; a
	 * missing extra leaves them null.
	 */
	private String url;
	private String title;
	/**
	 * 压缩图片最小宽度
	 */
	public static final int COMPRESS_MIN_WIDTH = 675;
	/**
	 * 压缩图片最小高度
	 */
	public static final int COMPRESS_MIN_HEIGHT = 900;
	/**
	 * 压缩图片大小
	 */
	public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 400;

	private ZPWebview webView;
	private ProgressBar mProgressBar;

	private TextView title_tv;
	private ImageButton back_btn;
	private ImageButton close_btn;

	/**
	 * setContentView must run before initView, whose findViewById calls would otherwise return
	 * null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zpchooser);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		initView();
		Log.i(TAG, "text5 = "+mUserInfoModel.getTextfield5());

	}

	private void initView() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		close_btn = (ImageButton) findViewById(R.id.close_btn);

		webView = (ZPWebview) findViewById(R.id.webview);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);

		title_tv.setText(title);

		// Same rule as onBackPressed: step back in the page history, and leave the activity only
		// when there is no history left.
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});
		close_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView.setOpenFileChooserCallBack(new OpenFileChooserCallBack() {
			@Override
			public void showFileChooserCallBack(
					ValueCallback<Uri[]> uploadMsgs, FileChooserParams params) {
				// A Uri[] callback still pending from an earlier request is answered with null
				// before it is replaced, so that request does not stay open.
				if (mUploadMsgs != null) {
					mUploadMsgs.onReceiveValue(null);
				}
				mUploadMsgs = uploadMsgs;
				showSelectPictrueDialog(1, params);
			}

			@Override
			public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				mUploadMsg = uploadMsg;
				showSelectPictrueDialog(0, null);
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 使用当前WebView处理跳转
				// 返回true，表示跳转已由当前WebView处理
				return true;
			}
		});
		webView.setProgressBar(mProgressBar);
		// 将sapID注入js
		ZpJsInteration zpJsInteration = new ZpJsInteration(mUserInfoModel.getTextfield5());
		webView.addJavascriptInterface(zpJsInteration, "accident");
		webView.setDownloadListener(new MyWebViewDownLoadListener(this));
		webView.loadUrl(url);
	}

	public static final int CODE = 1;

	/**
	 * Pending answers for the page's file request: mUploadMsg for the single-Uri API, mUploadMsgs
	 * for the Uri[] API. Each is set to null right after it is answered, so a later result cannot
	 * be delivered to it a second time.
	 */
	private ValueCallback<Uri> mUploadMsg;
	private ValueCallback<Uri[]> mUploadMsgs;

	private Dialog selectPicDialog;

	/**
	 * 底部dialog弹出选择文件的方式
	 * 提供拍照，或者选择相册
	 * @param tag 0为旧版文件选择，1为使用FileChooserParams选择
	 */
	private void showSelectPictrueDialog(final int tag, final FileChooserParams mFileChooserParams) {
		// A new sheet is built for each request and overwrites this field; the button listeners
		// dismiss it through the field.
		selectPicDialog = new BottomSheetDialog(this, R.style.Dialog_NoTitle);
		View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_select_pictrue, null);
		selectPicDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView tv_select_pictrue_album = (TextView) inflate.findViewById(R.id.tv_select_pictrue_album);
		TextView tv_select_pictrue_camera = (TextView) inflate.findViewById(R.id.tv_select_pictrue_camera);
		TextView tv_select_pictrue_cancel = (TextView) inflate.findViewById(R.id.tv_select_pictrue_cancel);
		Drawable drawableAlbum = getDrawable(R.drawable.album);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first;
		// here they are 60 × 60 pixels.
		drawableAlbum.setBounds(0,0,60,60);
		tv_select_pictrue_album.setCompoundDrawables(null, null, drawableAlbum, null);

		Drawable drawableCamera = getDrawable(R.drawable.camera);
		drawableCamera.setBounds(0,0,60,60);
		tv_select_pictrue_camera.setCompoundDrawables(null, null, drawableCamera, null);

		tv_select_pictrue_album.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tag 0 launches with REQUEST_FILE_CHOOSER_CODE and tag 1 with
				// REQUEST_SELECT_FILE_CODE; onActivityResult uses the code to answer the matching
				// callback.
				if (tag == 0) {
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					i.setType("*/*");
					startActivityForResult(Intent.createChooser(i,
							"File Browser"), REQUEST_FILE_CHOOSER_CODE);
				} else {
					try {
						Intent i = mFileChooserParams.createIntent();
						startActivityForResult(i, REQUEST_SELECT_FILE_CODE);
					} catch (ActivityNotFoundException e) {
						if (mUploadMsgs != null) {
							mUploadMsgs.onReceiveValue(null);
							mUploadMsgs = null;
						}
					}
				}
				selectPicDialog.dismiss();
			}
		});

		tv_select_pictrue_camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The permission result arrives later through the callback; the sheet closes right
				// away either way.
				checkCameraPermission();
				selectPicDialog.dismiss();
			}
		});
		tv_select_pictrue_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				answerUploadEmpty();
				selectPicDialog.dismiss();
			}
		});

		selectPicDialog.setContentView(inflate);
		// Back presses and outside touches do not close the sheet, so the user must pick album,
		// camera or cancel.
		selectPicDialog.setCancelable(false);
		selectPicDialog.show();

	}

	private void checkCameraPermission() {

		// API 23 and above need a runtime grant for CAMERA; on refusal the pending request is
		// answered with null and a toast is shown.
		if (Build.VERSION.SDK_INT >= 23) {
			PermissionsHelper.checkPermission(ZpChooserWebActivity.this,
					new String[] { Manifest.permission.CAMERA },
					new PermissionCallBack() {
						@Override
						public void onSucessed(Bundle bundle) {
							takeCameraPhoto();
						}

						@Override
						public void onFailed(Bundle bundle) {
							answerUploadEmpty();
							Toast.makeText(ZpChooserWebActivity.this, "相机授权失败，请到设置去打开", Toast.LENGTH_SHORT).show();
						}
					});
		} else {
			takeCameraPhoto();
		}
	}

	/**
	 * Answers whichever callbacks are pending with null and clears them; a null field is skipped,
	 * so calling this with nothing pending has no effect.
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

	/**
	 * 调起相机
	 */
	public void takeCameraPhoto() {
		PackageManager pm = getPackageManager();

		// Without any camera the request is answered with null instead of launching the capture
		// intent.
		if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
			Toast.makeText(ZpChooserWebActivity.this, "设备无摄像头", Toast.LENGTH_SHORT).show();
			answerUploadEmpty();
			return;
		}
		String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
		// Kept in a field because takePictureFromCamera needs the same path later; the name is the
		// current nanoTime, e.g. 123456789.jpg, in the public DCIM directory.
		mFileFromCamera = new File(filePath, System.nanoTime() + ".jpg");

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri imgUri;
		// Above 23 the file is shared as a content Uri through the FileProvider authority;
		// otherwise a plain file Uri is passed to the camera app.
		if (getApplicationInfo().targetSdkVersion > 23) {//判断目标版本是否在7.0以上
			imgUri = FileProvider.getUriForFile(this, "com.erp.wczd.fileprovider", mFileFromCamera);//这里进行替换uri的获得方式
		} else {
			imgUri = Uri.fromFile(mFileFromCamera);
		}

		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
		startActivityForResult(cameraIntent, REQUEST_FILE_CAMERA_CODE);
	}

	private File mFileFromCamera;
	private File mTakePhotoFile;
	/**
	 * These codes route each launched activity's result to the matching branch of
	 * onActivityResult.
	 */
	public static final int REQUEST_SELECT_FILE_CODE = 100;
	private static final int REQUEST_FILE_CHOOSER_CODE = 101;
	private static final int REQUEST_FILE_CAMERA_CODE = 102;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case REQUEST_SELECT_FILE_CODE:
				// 以下为兼容5.0及以上版本
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// Nothing pending means no page is waiting, so the result is dropped.
					if (mUploadMsgs == null) {
						return;
					}
					// parseResult turns the result code and intent into the Uri array, or null for
					// a cancelled pick, and the page receives it as is.
					Uri[] results = WebChromeClient.FileChooserParams.parseResult(
							resultCode, intent);
					// 多个文件
					mUploadMsgs.onReceiveValue(results);
					mUploadMsgs = null;
				}
				break;
			case REQUEST_FILE_CHOOSER_CODE:
				// 以下为兼容小于5.0版本
				if (mUploadMsg == null) {
					return;
				}
				Uri result = null;
				// A cancelled pick or a missing intent sends null, which tells the page that no
				// file was chosen.
				if (intent != null && resultCode == Activity.RESULT_OK) {
					result = intent.getData();
				}
				//返回结果
				mUploadMsg.onReceiveValue(result);
				mUploadMsg = null;
				break;
			case REQUEST_FILE_CAMERA_CODE:
				// The result code is not checked here; takePictureFromCamera decides by whether
				// the photo file exists.
				takePictureFromCamera();
				break;
			default:
				break;
		}
	}

	/**
	 * 拍照
	 */
	private void takePictureFromCamera() {
		// The capture is used only if the file exists; otherwise both callbacks get null.
		if ((mFileFromCamera != null) && (mFileFromCamera.exists()))
		{
			String selectedImagePath = mFileFromCamera.getAbsolutePath();
			// The capture is compressed through ZpImageUtils, and the page receives the compressed
			// file rather than the original.
			File compressedFile = ZpImageUtils.compressImage(ZpChooserWebActivity.this, selectedImagePath);
			Uri uri = Uri.fromFile(compressedFile);
			// Asks the media scanner to index the compressed file so it shows up in gallery apps.
			Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
			ZpChooserWebActivity.this.sendBroadcast(broadcastIntent);

			Uri mUri = Uri.fromFile(compressedFile);
			// Both API styles are served: the single Uri goes directly to mUploadMsg, and a
			// one-element array goes to the Uri[] callback.
			if (mUploadMsg != null) {
				mUploadMsg.onReceiveValue(mUri);
				mUploadMsg = null;
			}
			if (mUploadMsgs != null) {
				mUploadMsgs.onReceiveValue(new Uri[]{mUri});
				mUploadMsgs = null;
			}
		} else {
			answerUploadEmpty();
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	/**
	 * Replaces the WebViewClient from initView, so links are no longer forced to load in this view
	 * unless the new client does so itself.
	 */
	protected void setZpWebviewClient(WebViewClient mWebviewClient) {
		webView.setWebViewClient(mWebviewClient);
	}

	/**
	 * Replacing the chrome client detaches the ZpWebChromeClient installed by ZPWebview, which
	 * holds the file-chooser callback and progress bar set in initView.
	 */
	protected void setZpWebChromeClient(WebChromeClient mWebChromeClient) {
		webView.setWebChromeClient(mWebChromeClient);
	}

	protected ZPWebview getWebView() {
		return webView;
	}

	/**
	 * Bound to the page as accident in initView; its sapId is what page script receives.
	 */
	class ZpJsInteration {

		private String sapId;

		public ZpJsInteration(String sapId) {
			this.sapId = sapId;
		}

		/**
		 * Changes what later calls to WCGetUserId return; the same object stays bound to the page.
		 */
		public void setSapId(String sapId) {
			this.sapId = sapId;
		}

		/**
		 * Only methods with this annotation can be called from page JavaScript.
		 */
		@JavascriptInterface
		public String WCGetUserId() {

			return sapId;
		}

	}

}
