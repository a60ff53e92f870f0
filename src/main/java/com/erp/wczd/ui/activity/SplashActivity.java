/*
 * Shows a full-screen splash animation while, in parallel, it registers with WeChat, re-checks a
 * saved login against the server and asks for runtime permissions before starting GmuManager.
 * onCreate starts the background login check. The check sets isCheckFinished to false, and either
 * HTTP callback sets it back to true and calls notify on the activity. When the animation ends,
 * onAnimationEnd waits on that same monitor for up to three seconds if the check is still running.
 * It then opens MainActivity_ when a push notification was opened, or AdvertisementActivity
 * otherwise, with onSysNoticeOpened supplying the notification data through mOAModel and
 * from_notification.
 */
package com.erp.wczd.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.erp.wczd.ProxyApplication;
import com.erp.wczd.R;
import com.erp.wczd.model.OAModel;
import com.erp.wczd.model.http.MyResponse;
import com.erp.wczd.utils.AppStatusManager;
import com.erp.wczd.utils.AttendanceTools;
import com.erp.wczd.utils.HttpTools;
import com.erp.wczd.utils.NetWorkUtils;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.gmubase.utils.PermissionCallBack;
import com.wellebex.gmubase.utils.PermissionsHelper;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_splash)
@Fullscreen
public class SplashActivity extends AndroidPopupActivity implements Animation.AnimationListener{
	
	private final static String TAG = "SplashActivity";
	
	@ViewById
	protected ImageView act_splash_iv;
	
	/**
	 * Notification payload parsed in onSysNoticeOpened; onAnimationEnd forwards it to
	 * MainActivity_ as the from_notification extra.
	 */
	OAModel mOAModel;

	private AnimationSet as;
	
	/**
	 * Starts true so that when no request is sent (offline, or no saved credentials)
	 * onAnimationEnd does not wait; checkAccount clears it only just before enqueuing the request.
	 */
	private boolean isCheckFinished = true;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Only on API 26, and only for a translucent or floating window, the orientation held in
		// mActivityInfo is cleared before super.onCreate; the outcome is only logged.
		if(Build.VERSION.SDK_INT==26 && isTranslucentOrFloating()){
			boolean result = fixOrientation();
			Log.i(TAG,"onCreate fixOrientation when Oreo, result = "+ result);
		}
		AppStatusManager.getInstance().setAppStatus(1);
		// Turns the screen on, dismisses a non-secure keyguard and keeps the screen on while the
		// splash is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);

		// 将应用注册到微信
        regToWx();

		// Started before the permission request so the network call overlaps the animation.
		checkAccount();

		// 初始化恒生的GMU框架，处理闪屏界面
		initWellebexLoad();
	}
	
	/**
	 * Creates a WeChat API instance with signature checking on and registers the app id; the
	 * returned instance is not kept.
	 */
	private void regToWx() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例，并将应用的appId注册到微信
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true).registerApp("YOUR_WX_APP_ID");
	}

    /**
     * Reads the hidden Window styleable array by reflection, resolves it against this activity's
     * theme and asks the hidden static ActivityInfo.isTranslucentOrFloating to classify it. Any
     * reflection failure is printed and yields false, so both API 26 workarounds are then skipped.
     */
    private boolean isTranslucentOrFloating(){
        boolean result = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (Boolean)m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the private mActivityInfo.screenOrientation to -1, the value of
     * ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED; returns false if the field cannot be reached or
     * changed.
     */
    private boolean fixOrientation(){
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Under the same API 26 translucent-or-floating condition every orientation request is
     * dropped; in all other cases it is passed to the framework unchanged. The reflection check
     * runs again on each call.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if(Build.VERSION.SDK_INT==26 && isTranslucentOrFloating()){
            Log.i(TAG,"avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

	/**
	 * When this activity is not the root of its task it finishes at once with no animation and no
	 * navigation; otherwise the splash animation is attached and this activity listens for its
	 * end.
	 */
	@AfterViews
	protected void afterViews() {
		if (!isTaskRoot()) {
			finish();
			return;
		}
		
		as = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.set_splash);
		act_splash_iv.setAnimation(as);
		as.setAnimationListener(this);
		
	}
	
	/**
	 * Set true only by onSysNoticeOpened; it decides which screen onAnimationEnd opens.
	 */
	boolean from_notification = false;
	
	@Override
	public void onAnimationStart(Animation animation) {
		Log.i(TAG,"onAnimationStart");
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		Log.i(TAG,"onAnimationEnd");
		Intent intent = null;
		
		// A notification opened through the push SDK goes straight to MainActivity_ with the
		// parsed model. Otherwise, a Bundle extra named from_notification on the launching intent,
		// if present, is passed on to AdvertisementActivity.
		if(from_notification){
			intent = new Intent(this, MainActivity_.class);
			intent.putExtra("from_notification", mOAModel);
		}else {
			intent = new Intent(this, AdvertisementActivity.class);
			if(getIntent().getBundleExtra("from_notification")!=null){
				intent.putExtra("from_notification", getIntent().getBundleExtra("from_notification"));
			}
		}

		// 登录校验未完成时最多等待3秒
		if(!isCheckFinished){
			// wait(3000) returns on a notify from either HTTP callback or after 3000 ms, whichever
			// comes first; the next screen opens either way, whatever the check returned.
			synchronized (this) {
				try {
					Log.i(TAG,"wait 3");
					wait(3 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		startActivity(intent);
		// The transition is set right after startActivity so it applies to that launch; finish
		// removes the splash from the back stack.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}


	/**
	 * Returns without a request, leaving isCheckFinished true, when offline or when either saved
	 * credential in the login preferences is blank. Otherwise it wraps the saved account, password
	 * and device id with HttpTools.getRequestJson and posts the result as a form field named
	 * content.
	 */
	private void checkAccount() {

		Log.i(TAG,"checkAccount");

		if (!NetWorkUtils.isNetworkConnected(this)) {
			return;
		}

		SharedPreferences sp = getSharedPreferences("login",
				Context.MODE_PRIVATE);
		String username = sp.getString("username", "");
		final String password = sp.getString("password", "");

		if(StringUtil.isBlank(username) || StringUtil.isBlank(password))
			return;

		Map<String,Object> requestBodyMap = new HashMap<String,Object>();
		requestBodyMap.put("gh", username);
		requestBodyMap.put("mm", password);
		requestBodyMap.put("deviceId", AttendanceTools.getDeviceId(this));

		String requestData = HttpTools.getRequestJson(requestBodyMap, "SUNON00011", "Android");

		Log.i(TAG, "requestData built for user = " + username);

		FormBody body = new FormBody.Builder().add("content", requestData)
				.build();
		Request request = new Request.Builder()
				.url("https://mobile.company.example:8443/app/api")
				.post(body).build();

		Log.i(TAG,request.toString());

		// Cleared only once a request is certain to be enqueued, so onAnimationEnd waits only for
		// a request that is actually in flight.
		isCheckFinished = false;
		OkHttpClient client = new OkHttpClient();
		// OkHttp runs these callbacks on a worker thread, so they signal the waiting UI thread
		// through the activity's monitor instead of touching views.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e(TAG, "loadData Failure");
				isCheckFinished = true;
				synchronized (SplashActivity.this) {
					SplashActivity.this.notify();
				}
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				String responseStr = response.body().string();
				Log.i(TAG, "response.body length = " + (responseStr == null ? 0 : responseStr.length()));
				if (!StringUtil.isEmpty(responseStr)) {
					try {
						MyResponse result = JSON.parseObject(
								responseStr,
								MyResponse.class);
						// Only a header succflag of 1 counts as success; the data part is then
						// stored, re-serialized as JSON, in ProxyApplication together with the
						// saved password. Any other response, or a parse error, leaves the stored
						// login info as it was and still ends the wait below.
						if (result != null && result.getHeader() != null
								&& result.getHeader().getSuccflag() == 1) {
							ProxyApplication application = (ProxyApplication) getApplication();
							application.setLoginInfo(JSON.toJSONString(result.getData()));
							application.setPassword(password);
						}
					} catch (Exception e) {
						Log.e(TAG, "loadData parse failure", e);
					}
				}

				isCheckFinished = true;
				synchronized (SplashActivity.this) {
					SplashActivity.this.notify();
				}
			}
		});
	}

	/**
	 * Asks for phone-state and external-storage permissions through PermissionsHelper. On success
	 * it starts GmuManager and runs a full offline package update when an offline update manager
	 * exists. On failure it shows a toast, then finishes and exits the process. Exceptions thrown
	 * while checking are printed and otherwise ignored.
	 */
	private void initWellebexLoad() {
		try {
			// 添加需要的权限信息
			PermissionsHelper.checkPermission(SplashActivity.this, new String[]{
							Manifest.permission.READ_PHONE_STATE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE
					},
					new PermissionCallBack() {

						@Override
						public void onSucessed(Bundle params) {
							//初始化恒生的GMU框架，处理闪屏界面
							GmuManager.initService(SplashActivity.this);
							// 存在离线更新管理器时进行全量离线包更新
							if (GmuManager.getInstance().getOfflineUpdateManager() != null) {
								GmuManager.getInstance().getOfflineUpdateManager().fullPackUpdate(SplashActivity.this);
							}
							
						}

						@Override
						public void onFailed(Bundle params) {
							Toast.makeText(SplashActivity.this, "获取必要权限失败,退出应用!", Toast.LENGTH_LONG).show();
							// The one-second delay on the main looper lets the toast appear before
							// the process exits.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
									System.exit(0);
								}
							}, 1000);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called through the push SDK base class when a system notification is opened. The extra map
	 * is round-tripped through JSON into an OAModel, and setting the flag makes onAnimationEnd
	 * open MainActivity_.
	 */
	@Override
	protected void onSysNoticeOpened(String title, String content, Map<String, String> extMap){
		Log.i(TAG, "onSysNoticeOpened, title: " + title + ", content: " + content + ", extMap: " + extMap);
		
		String jsonStr = JSON.toJSONString(extMap);
		Log.i(TAG, "onSysNoticeOpened, jsonStr: " + jsonStr);
		
		mOAModel = JSON.parseObject(jsonStr, OAModel.class);
		
		from_notification = true;
	}
}
