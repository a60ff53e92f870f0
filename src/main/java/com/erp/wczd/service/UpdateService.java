/*
 * Downloads an APK from a URL given in the start intent, shows progress in a notification, checks
 * that the file is signed like the running app, then launches the installer. onStartCommand reads
 * titleId and path, picks the save file, posts a starting notification and runs updateRunnable on
 * a new thread. That thread calls downloadUpdateFile and then hasSameSignature, and sends
 * DOWNLOAD_COMPLETE or DOWNLOAD_FAIL to updateHandler on the main thread. The volatile downloading
 * flag is set before the thread starts and cleared in its finally block, so later start requests
 * return early while a download is running.
 */
package com.erp.wczd.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import com.erp.wczd.R;
import com.erp.wczd.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/** 
 * @类功能说明：更新
 * 
 */
public class UpdateService extends Service{
	
	private static final String TAG = "UpdateService";
	/**
	 * Values for Message.what, sent from the worker thread to updateHandler.
	 */
	private static final int DOWNLOAD_COMPLETE = 0;
	private static final int DOWNLOAD_FAIL = 1;
	/**
	 * String resource id from the intent; its text becomes the APK file name.
	 */
	private int titleId  = 0;
	private String path;
	private File updateDir = null;
	private File updateFile = null;
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;
	/**
	 * Last progress step, in tens of percent; it decides when the notification is refreshed.
	 */
	int downloadCount = 0;
	private String chanelId = "update_001";
	private String chanelName = "update";
	/**
	 * Byte offset for a ranged request; a Range header is sent only when this is above zero.
	 */
	int currentSize=0;
	/**
	 * Bytes written so far, added to on each read and returned as the download size.
	 */
	long totalSize=0L;
	/**
	 * Content length reported by the server, used as the divisor for percent progress.
	 */
	int updateTotalSize=0;
	/**
	 * Volatile because the worker thread clears it while onStartCommand reads it on the main
	 * thread.
	 */
	private volatile boolean downloading = false;
	
	RemoteViews contentView;

	@SuppressLint("WrongConstant")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start request during a running download changes nothing.
		if(downloading){
			return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, startId);
		}
		if(intent!=null){
			titleId = intent.getIntExtra("titleId", 0);
			path = intent.getStringExtra("path");
		}else {
			// A null intent carries no path, so no download is started.
			return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, startId);
		}
		
		//获取文件保存路径
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			updateDir = new File(Environment.getExternalStorageDirectory(),Config.savePath);
			// titleId must name a string resource, because getString throws for an unknown id.
			updateFile = new File(updateDir.getPath(),getResources().getString(titleId)+".apk");
		}
		//创建通知
		updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		updateIntent = new Intent(this,MainActivity.class);
		// Tapping the in-progress notification opens MainActivity.
		updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);

		//兼容Android O版本的通知，需要NotificationChannel属性
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Android O and above need a channel id on every notification, so the channel is
			// registered before the notification is built.
			NotificationChannel channel = new NotificationChannel(chanelId, chanelName, NotificationManager.IMPORTANCE_DEFAULT);
			channel.setDescription("测试一下通知");
			// A null sound keeps this channel silent.
			channel.setSound(null,null);
			channel.enableLights(true);
			channel.setLightColor(Color.RED);
			channel.enableVibration(true);
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
			updateNotification = new Notification.Builder(UpdateService.this)
						.setChannelId(chanelId)
						.setSmallIcon(R.drawable.icon)
						.setContentTitle("物产中大")
						.setContentText("开始下载")
						.setProgress(100, 0, true)
						.setContentIntent(updatePendingIntent)
						.build();

		}else{
			//还有状态栏信息和版本信息
			updateNotification = new Notification.Builder(UpdateService.this)
					.setSmallIcon(R.drawable.icon)
					.setTicker("开始下载")
					.setContentTitle("物产中大")
					.setProgress(100,0,true)
					.setContentIntent(updatePendingIntent)
					.build();
		}
		//发出通知
		updateNotificationManager.notify(0, updateNotification);
		//启动线程开始执行下载任务
		downloading = true;
		new Thread(new updateRunnable()).start();
		return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, startId);
	}

	//更新UI
	@SuppressLint("HandlerLeak")
	private Handler updateHandler = new Handler(){
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case DOWNLOAD_COMPLETE:
				//安装文件
				Intent intent = new Intent("android.intent.action.VIEW");
				Uri uri = null;
				//Android 7.0以上版本处理
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
					// From Android N, a file URI cannot be shared with another app, so a content
					// URI is taken from the FileProvider; this authority must match a declared
					// provider.
					uri = FileProvider.getUriForFile(UpdateService.this, "com.erp.wczd.fileprovider", updateFile);
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
				}else{
					uri = Uri.fromFile(updateFile);
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
				}
				Log.i(TAG, "uri.path="+uri.toString());
				intent.setAction(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Grants the installer read access to the content URI.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(uri,  "application/vnd.android.package-archive");
				// Replaces the tap action, so the completion notice opens the installer.
				updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, intent, 0);

				//Android O以上需要重新创建一下，参数和上面的一致

				//兼容Android O版本的通知，需要NotificationChannel属性
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

					updateNotification = new Notification.Builder(UpdateService.this)
							.setChannelId(chanelId)
							.setSmallIcon(R.drawable.icon)
							.setContentTitle("物产中大")
							.setContentText("下载完成,点击安装。")
							.setContentIntent(updatePendingIntent)
							.build();

				}else{
					//还有状态栏信息和版本信息
					updateNotification = new Notification.Builder(UpdateService.this)
							.setSmallIcon(R.drawable.icon)
							.setTicker("下载完成,点击安装。")
							.setContentTitle("物产中大")
							.setContentIntent(updatePendingIntent)
							.build();
				}

				// The completion notice plays the default sound.
				updateNotification.defaults = Notification.DEFAULT_SOUND;//alert
				updateNotificationManager.notify(0, updateNotification);
				// 停止服务
				stopSelf();
				startActivity(intent);
				// Ends the app's own process right after handing off to the installer.
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			case DOWNLOAD_FAIL:
				//下载失败
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// The failure notice keeps the MainActivity tap action set in onStartCommand.
					updateNotification = new Notification.Builder(UpdateService.this)
							.setChannelId(chanelId)
							.setSmallIcon(R.drawable.icon)
							.setContentTitle("物产中大")
							.setContentText("下载失败，请重试。")
							.setProgress(100, 0, true)
							.setContentIntent(updatePendingIntent)
							.build();
				}else{
					//还有状态栏信息和版本信息
					updateNotification = new Notification.Builder(UpdateService.this)
							.setSmallIcon(R.drawable.icon)
							.setTicker("下载失败，请重试。")
							.setContentTitle("物产中大")
							.setContentIntent(updatePendingIntent)
							.build();
				}
				updateNotificationManager.notify(0, updateNotification);
				break;
			default:
				break;
			}
			// The failure path ends here, stopping the service.
			stopSelf();
		};
	};
	//线程体
	class updateRunnable implements Runnable{
		/**
		 * Obtained once, when the runnable is built on the main thread; run sets what before
		 * sending it.
		 */
		Message message = updateHandler.obtainMessage();
		public void run() {
			// Assumes success; the catch switches this to DOWNLOAD_FAIL.
			message.what = DOWNLOAD_COMPLETE;
			try {
				if(!updateDir.exists()){
					updateDir.mkdirs();
				}
				if(!updateFile.exists()){
						// Only makes sure the file exists; downloadUpdateFile then overwrites it
						// from the start.
						updateFile.createNewFile();
				}

				// 下载函数
				long downloadSize = downloadUpdateFile(path,updateFile);
				// If no bytes were counted, no message is sent.
				if (downloadSize > 0) {
					// An archive with another package name or other signatures is treated as a
					// failure by throwing into the catch below.
					if (!hasSameSignature(updateFile)) {
						throw new Exception("fail!");
					}
					// 下载成功
					updateHandler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = DOWNLOAD_FAIL;
				//下载失败
				updateHandler.sendMessage(message);
			} finally {
				// Cleared in finally, so a later start can begin a new download after either
				// outcome.
				downloading = false;
			}
		}
	}

	/**
	 * Streams the response body into saveFile in 4 KB chunks, refreshes the progress notification
	 * in steps of ten percent, and returns the totalSize field. It throws on a 404 or on any I/O
	 * error, and closes the connection and streams in finally.
	 */
	public  long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			if (currentSize > 0) {
				httpConnection.setRequestProperty("RANGE", "bytes=" + currentSize + "-");
			}
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);
			// getContentLength returns -1 when the server sends no length.
			updateTotalSize = httpConnection.getContentLength();
			// Only 404 is rejected here; other error codes make getInputStream throw an
			// IOException.
			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = httpConnection.getInputStream();

			// Opened without append, so any earlier content is overwritten.
			fos = new FileOutputStream(saveFile, false);
			byte buffer[] = new byte[1024*4];
			int readsize = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				totalSize += readsize;
				// 每增加10%刷新一次通知
				if (downloadCount == 0
						|| (int) (totalSize * 100 / updateTotalSize) - 10 > downloadCount) {
					downloadCount += 10;
					updateNotification = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
							? new Notification.Builder(this, chanelId) : new Notification.Builder(this))
							.setSmallIcon(R.drawable.icon)
							.setTicker("开始下载")
							.setContentTitle("物产中大")
							.setProgress(100,(int) (totalSize * 100 / updateTotalSize),true)
							.setContentIntent(updatePendingIntent)
							.build();
					// The custom layout shows a title and a bar at downloadCount out of 100.
					updateNotification.contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
					updateNotification.contentView.setTextViewText(R.id.notificationTitle, "正在下载");
					updateNotification.contentView.setProgressBar(R.id.notificationProgress, 100, downloadCount, false);
					updateNotificationManager.notify(0, updateNotification);
				}
			}
		} finally {
			// Disconnects first and then closes the streams; an exception from close propagates to
			// the caller.
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		// Returns the byte count that the loop added into the totalSize field.
		return totalSize;
	}

	/**
	 * Returns true only when the archive's package name equals this app's and both signature
	 * arrays are equal element by element in order. It returns false when the archive cannot be
	 * parsed, has no signatures, or the app's own package lookup fails.
	 */
	private boolean hasSameSignature(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return ownInfo.signatures != null && Arrays.equals(archiveInfo.signatures, ownInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns null, so this service can be started but gives no binder to clients that bind.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
