/*
 * Runs an attendance check-in and check-out screen on an AMap 2D map by testing the device's
 * position against geofences loaded from the attendance server. Location fixes from the
 * AMapLocationClient pass through onLocationChanged to mHandler, and then to getLocationStr. The
 * first fix in a new city code loads the fence and device lists through loadData and getResult.
 * Later fixes in the same city compare the position with each fence radius and send message 4 or 5
 * to light or dim the sign buttons. A button press checks the in-fence flag and this device's ID
 * against the bound devices, may offer binding, then posts the sign request and updates the check
 * boxes, while a minute-tick receiver refreshes the shown clock.
 */
package com.erp.wczd.ui.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.ccw.abase.core.AHttp;
import com.ccw.abase.kit.common.T;
import com.ccw.abase.kit.network.NetworkKit;
import com.erp.wczd.R;
import com.erp.wczd.model.CheckInLog;
import com.erp.wczd.model.LoginModel;
import com.erp.wczd.model.SignDeviceModel;
import com.erp.wczd.model.SignFenceModel;
import com.erp.wczd.model.http.response.Response;
import com.erp.wczd.model.response.SignHeadResponse;
import com.erp.wczd.model.response.SignResponse;
import com.erp.wczd.utils.HttpTools;
import com.erp.wczd.utils.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HSignMapActivity extends BaseActivity implements
		LocationSource, AMapLocationListener

{

	// 地图对象
	protected MapView map;
	/**
	 * Fence circle drawn by setUpMap; each call adds a new circle to the map and replaces this
	 * reference.
	 */
	private Circle circle;
	TimeChangeBroadCastReceiver receiver;
	protected ImageButton sign_btn_in, sign_btn_in_1;
	protected TextView sign_current, sign_num, sign_name, home_news_title;
	/**
	 * ssign_num is the server's check-in count as text, defaulted to "0" in getResult and
	 * incremented after each successful sign; dz is the name of the fence getResult found the
	 * position inside, sent as the location of a sign request.
	 */
	private String ssign_num, dz;
	protected final String KQQD = "0";// 考勤签到
	protected final String KQQT = "1";// 考勤签退
	/**
	 * Set by the clicked button just before sign_btn_in runs; it is sent as kqlx and decides which
	 * check box getResultSucess ticks.
	 */
	protected String kqlx = KQQD;
	protected String loginresult;
	protected String gh;
	protected String ygxm;
	/**
	 * Starts empty and is replaced wholesale by getResult, so fence tests made before the first
	 * server reply match nothing.
	 */
	private List<SignFenceModel> fencemodellist;
	private List<SignDeviceModel> deviceslist;

	private PendingIntent mPendingIntent = null;

	private AMap aMap;
	private UiSettings mUiSettings;
	/**
	 * City code for which fences were last requested; a fix whose city code differs or is null
	 * triggers a new fence request, and onResume clears it to force one.
	 */
	private String citycode;
	/**
	 * True only while the latest evaluated fix lay inside some fence radius; sign_btn_in refuses
	 * to sign while it is false.
	 */
	private boolean sign_btn_inout = false;

	private CheckBox sign_in_checkbox;
	private TextView sign_in_time_tv;
	private CheckBox sign_out_checkbox;
	private TextView sign_out_time_tv;
	private TextView map_calendar_tv;
	private TextView map_time_tv;
	/**
	 * The map's location layer listener; set only in activate when a user number exists, and
	 * cleared by deactivate, after which onLocationChanged ignores every fix.
	 */
	private OnLocationChangedListener mListener;
	/**
	 * Location client configured for repeated fixes every 5 seconds; created in activate and
	 * stopped, destroyed and nulled in deactivate.
	 */
	private AMapLocationClient onceClient = null;
	private AMapLocationClientOption mLocationOption;
	/**
	 * Set once the first fence reply has been applied; message 4 changes the buttons only when
	 * this is true.
	 */
	private boolean isGetResult = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/** 设置Content view */
		setContentView(R.layout.activity_signmap);
		super.onCreate(savedInstanceState);
		// init binds views and reads the cached login, and afterViews fills the title and the
		// user's name.
		init();
	    afterViews();
		map = (MapView) findViewById(R.id.map);
		// The MapView must get onCreate with the saved state before onResume calls initMap, which
		// reads its AMap; the other lifecycle calls are forwarded below.
		map.onCreate(savedInstanceState);
		
		receiver = new TimeChangeBroadCastReceiver();  
        IntentFilter filter = new IntentFilter();  
        filter.addAction(Intent.ACTION_TIME_TICK);  
        // ACTION_TIME_TICK is delivered once a minute only to receivers registered in code, as
        // here; it is unregistered in onDestroy.
        registerReceiver(receiver, filter); 
	}

	/**
	 * Fetches the AMap and its UI settings only on the first call and starts the camera at a fixed
	 * point with zoom 17; setting this activity as location source and enabling the location layer
	 * is what leads the map to call activate.
	 */
	private void initMap() {

		if (aMap == null) {
			aMap = map.getMap();
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(30.246449, 120.037052), 17));
			mUiSettings = aMap.getUiSettings();
		}
		mUiSettings.setZoomControlsEnabled(false);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}

	/**
	 * Shows a zoom 12 view around the given fence centre and draws its radius, in metres, as a
	 * green circle; getResult then animates to the user at zoom 17 right after calling it.
	 */
	private void setUpMap(LatLng center, double radius) {
		// 设置中心点和缩放比例
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 12));

		// 绘制一个圆形
		circle = aMap.addCircle(new CircleOptions()
				.center(center)
				.radius(radius)
				.strokeColor(getResources().getColor(R.color.contacts_gree))// 设置边框的颜色
				.fillColor(Color.argb(35, 87, 184, 70))// 内部填充色
				.strokeWidth(1)); // 画笔宽度
	}

	/**
	 * 判断是否允许模拟位置，允许时提示用户去关闭
	 */
	 public static boolean isAllowMockLocation(final Context context) {  
		 // A setting of 0, also used when the setting is absent, means mock locations are off;
		 // when they are on, a dialog that cannot be cancelled offers to open the developer
		 // settings screen, and the flag is returned either way.
		 boolean isAllow = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;  
		 if(isAllow){
			 AlertDialog.Builder builder = new AlertDialog.Builder(context);
			 builder.setMessage("定位失败，需要关闭【允许模拟位置】功能后才能使用手机考勤。");
			 builder.setTitle("提示");
			 builder.setCancelable(false);
			 builder.setPositiveButton("去设置",
					 new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
							 context.startActivity(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
						 }
					 });
			
			 builder.create().show();
		 }
		 return isAllow; 
	 }
	 
	@Override
	protected void onResume() {
		super.onResume();
		map.onResume();
		// Resets both buttons to their inactive images and clears the in-fence flag, so signing
		// needs a fresh in-fence fix after each resume.
		sign_btn_in.setImageResource(R.drawable.btn_kaoqin);
		sign_btn_in_1.setImageResource(R.drawable.btn_kaoqin3);
	    sign_btn_inout = false;
		// 下一次定位按实际位置重新加载围栏
		citycode = null;
		initMap();
	}

	@Override
	protected void onPause() {
		super.onPause();
		map.onPause();
		// Stops and destroys the location client and clears mListener, so no fixes are processed
		// while paused.
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		map.onSaveInstanceState(outState);
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		// Location starts only for a logged-in user, and the client is built once per activate; a
		// second call while a client exists only replaces the listener.
		if (gh != null) {
			mListener = listener;
			if (onceClient == null) {
				onceClient = new AMapLocationClient(this);
				mLocationOption = new AMapLocationClientOption();
				// 设置定位监听
				onceClient.setLocationListener(this);
				// 设置为高精度定位模式
				mLocationOption
						.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

				// GPS is preferred only when the GPS provider is enabled at activation time.
				if (isGPSOpen()) {
					mLocationOption.setGpsFirst(true);
				}
				// 只是持续定位设置定位间隔,单位毫秒
				mLocationOption.setInterval(1000 * 5);
				// 设置定位参数
				onceClient.setLocationOption(mLocationOption);
				// 启动定位
				onceClient.startLocation();
			}
		}

	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Also called from onPause and onDestroy; the null check lets it run repeatedly without
		// harm.
		mListener = null;
		if (onceClient != null) {
			onceClient.stopLocation();
			onceClient.onDestroy();
		}
		onceClient = null;
	}

	@Override
	protected void init() {

		// Without a cached user number the activity is asked to finish, but the views are still
		// bound below.
		initGH();
		if (gh == null) {
			finish();
		}
		sign_name = (TextView) findViewById(R.id.sign_name);
		home_news_title = (TextView) findViewById(R.id.home_news_title);
		sign_btn_in = (ImageButton) findViewById(R.id.sign_btn_in);
		sign_btn_in_1 = (ImageButton) findViewById(R.id.sign_btn_in_1);
		sign_current = (TextView) findViewById(R.id.sign_current);
		sign_num = (TextView) findViewById(R.id.sign_num);
		map = (MapView) findViewById(R.id.map);

		sign_in_checkbox = ((CheckBox) findViewById(R.id.sign_in_checkbox));
		sign_in_time_tv = ((TextView) findViewById(R.id.sign_in_time_tv));
		sign_out_checkbox = ((CheckBox) findViewById(R.id.sign_out_checkbox));
		sign_out_time_tv = ((TextView) findViewById(R.id.sign_out_time_tv));
		map_calendar_tv = ((TextView) findViewById(R.id.map_calendar_tv));
		map_time_tv = ((TextView) findViewById(R.id.map_time_tv));
		
		initSysTime();	
		if (sign_btn_in != null) {
			sign_btn_in.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// kqlx must be set before sign_btn_in, because loadSuccess sends it and
					// getResultSucess reads it.
					kqlx=KQQD;
					sign_btn_in();
				}
			});
		}
		if (sign_btn_in_1 != null) {
			sign_btn_in_1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					kqlx=KQQT;
					sign_btn_in();
				}
			});
		}
		
		
		// Empty lists let the fence loops and device checks run before the first server reply.
		fencemodellist = new ArrayList<SignFenceModel>();
		deviceslist = new ArrayList<SignDeviceModel>();
		
	}

	/**
	 * Formats the current time as "yyyy.MM.dd HH:mm" and splits it on the space, showing the
	 * weekday and date in one label and the hour and minute in the other.
	 */
	private void initSysTime(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);

		String cal = str.split(" ")[0];
		String time = str.split(" ")[1];

		String dayOfWeek = GetWeekDay(curDate);

		map_calendar_tv.setText(dayOfWeek + " " + cal);
		map_time_tv.setText("当前时间: " + time);
	}

	/**
	 * 从缓存的登录信息中读取工号和姓名
	 */
	public void initGH() {
		// Parses the cached JSON stored under "HUserData" into loginModel and takes the user
		// number and real name from its entry; when the cache is blank, gh stays null.
		loginresult = getCacheStr("HUserData");
		if (!StringUtils.isBlank(loginresult)) {
			loginModel = new LoginModel();
			loginModel = JSON.parseObject(loginresult, LoginModel.class);
			gh = loginModel.getEntry().getUserName();
			ygxm = loginModel.getEntry().getTrueName();
		}
	}

	/**
	 * Requires onceClient to be non-null.
	 */
	private void DestroyOnceClient() {
		onceClient.stopLocation();
		onceClient.onDestroy();
		onceClient = null;
		onceClient = null;
	}

	public void afterViews() {

		// checkCacheForLogin runs only when no user number was read from the cache.
		if (gh == null) {	
			checkCacheForLogin();		
		}
		home_news_title.setText(getResources().getString(R.string.sign_kq));
		sign_name.setText(ygxm);

	}

	/**
	 * 以高精度模式持续定位
	 */
	public void Location() {

		// Requires onceClient to exist; it applies the same continuous 5-second, high-accuracy
		// settings that activate uses.
		AMapLocationClientOption onceOption = new AMapLocationClientOption();
		onceOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
		onceOption.setOnceLocation(false);
		if (isGPSOpen()) {
			onceOption.setGpsFirst(true);
		}
		onceOption.setInterval(1000 * 5);
		onceClient.setLocationOption(onceOption);
		onceClient.startLocation();
	}

	private boolean isGPSOpen() {
		LocationManager locationManager = (LocationManager) getBaseContext()
				.getSystemService(Context.LOCATION_SERVICE);

		Log.i("local",
				String.valueOf(locationManager
						.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER))
						+ ":isGPSOpen");
		// Reports whether the GPS provider is enabled; the log line above queries the same value
		// separately.
		return locationManager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
	}

	/**
	 * Drives the fence check for one fix and returns the address or failure text, which mHandler
	 * discards.
	 */
	public String getLocationStr(AMapLocation location) {
		if (null == location) {
			return null;
		}

		StringBuffer sb = new StringBuffer();
		// 错误码
		if (location.getErrorCode() == 0) {
			// 定位的地址信息描述
			if (location.getProvider().equalsIgnoreCase(
					android.location.LocationManager.GPS_PROVIDER)) {
				// 提供者为gps时，调用逆地理编码接口获取城市编码
				getLocation(location.getLongitude(), location.getLatitude());
			} else {// 提供者为基站或wifi时
				sb.append(location.getAddress());

				// When the fix is in the city whose fences are loaded, the first fence within its
				// radius sets the flag; for example, a fence with radius "200" at 150 m gives true
				// and message 4.
				if (citycode != null && location.getCityCode() != null
						&& citycode.equals(location.getCityCode())) {
					LatLng startLatlng = new LatLng(location.getLatitude(),
							location.getLongitude());
					sign_btn_inout = false;
					for (SignFenceModel fence : fencemodellist) {
						LatLng endLatlng = new LatLng(Double.valueOf(fence
								.getLbs_latitude()), Double.valueOf(fence
								.getLsb_longitude()));
						double lengh = AMapUtils.calculateLineDistance(
								startLatlng, endLatlng);// 误差
						if (lengh <= Float.valueOf(fence.getLbs_radius())) {
							sign_btn_inout = true;
							break;
						}
					}

					aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
							startLatlng, 17));
					if (sign_btn_inout) {
						mHandler.sendEmptyMessage(4);
					} else {
						mHandler.sendEmptyMessage(5);
					}
				} else {
					// The city code is stored before the request, so further fixes in the same
					// city do not request the fences again.
					citycode = location.getCityCode();
					loadData("http://mobile.sign-service.example:8080/app/api",location.getLongitude(), location.getLatitude());
				}

			}
		} else {
			// 定位失败
			sb.append(getResources().getString(R.string.sign_failed)
					+ location.getLocationDetail());
		}
		return sb.toString();
	}

	/**
	 * Reverse-geocodes the coordinates with the AMap web API on a new thread, with 8-second
	 * connect and read timeouts, and hands the city code to the UI thread; the result arrives only
	 * through that path, never as the return value.
	 */
	private String getLocation(final double longitude, final double latitude) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {

					String key = "YOUR_AMAP_KEY";
					String radius = "";
					String extensions = "all&extensions=base";
					String batch = "false";
					// URLEncoder.encode with the platform charset turns the comma between
					// longitude and latitude into %2C.
					String loc = URLEncoder.encode(String.valueOf(longitude)
							+ "," + String.valueOf(latitude));
					String url = "http://restapi.amap.com/v3/geocode/regeo?" + "key="
							+ key + "&location=" + loc + "&radius=" + radius
							+ "&extensions=" + extensions + "&batch=" + batch;

					Log.i("local", "regeo location=" + loc);
					URL urlstr = new URL(url);
					connection = (HttpURLConnection) urlstr.openConnection();
					connection.setRequestMethod("GET");
					connection.setConnectTimeout(8000);
					connection.setReadTimeout(8000);
					InputStream in = connection.getInputStream();

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(in));
					StringBuilder response = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}

					Message messageloc = new Message();
					messageloc.what = 3;
					String startflag = "citycode\":\"";
					Log.i("local", response.toString());
					// Takes the text between `citycode":"` and the next `","district`; for a body
					// containing `"citycode":"abc","district"` the start skips the 11-character
					// marker and the substring is "abc". A missing marker makes substring throw,
					// which the catch below absorbs.
					int start = response.toString().indexOf(startflag);
					int end = response.toString().indexOf("\",\"district");
					final String citycode = response.substring(start + startflag.length(), end);
					// 围栏判断、地图和按钮在主线程处理
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The local citycode shadows the field, so the field is named through
							// HSignMapActivity.this.
							if (citycode.equals(HSignMapActivity.this.citycode)) {
								LatLng startLatlng = new LatLng(latitude, longitude);
								sign_btn_inout = false;
								for (SignFenceModel fence : fencemodellist) {
									LatLng endLatlng = new LatLng(Double.valueOf(fence
											.getLbs_latitude()), Double.valueOf(fence
											.getLsb_longitude()));
									double lengh = AMapUtils.calculateLineDistance(
											startLatlng, endLatlng);// 误差
									if (lengh <= Float.valueOf(fence.getLbs_radius())) {
										sign_btn_inout = true;
										break;
									}
								}

								aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
										startLatlng, 17));
								if (sign_btn_inout) {
									mHandler.sendEmptyMessage(4);
								} else {
									mHandler.sendEmptyMessage(5);
								}
							} else {
								HSignMapActivity.this.citycode = citycode;
								loadData("http://mobile.sign-service.example:8080/app/api",longitude, latitude);
							}
						}
					});
					
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();

		return null;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onPause normally runs first and its deactivate nulls the client, so this only stops a
		// client that still exists.
		if (onceClient != null) {
			Log.i("local", "stop sign");
			onceClient.stopLocation();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Repeats the safe deactivate, then releases the map and the tick receiver.
		deactivate();
		map.onDestroy();
		
		if(receiver!=null){  
            unregisterReceiver(receiver);  
        }
	}

	/**
	 * A successful fix moves the map's location dot and is posted to mHandler as message 1;
	 * failures are only logged.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);

				Message msg = mHandler.obtainMessage();
				msg.obj = amapLocation;
				msg.what = 1;
				mHandler.sendMessage(msg);

			} else {
				String errText = "定位失败," + amapLocation.getErrorCode() + ": "
						+ amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);

			}
		}
	}

	/**
	 * Created during construction on the main thread, so its messages run there: 1 evaluates a
	 * fix, 3 logs, 4 marks the position inside a fence, and 5 marks it outside.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {

			switch (msg.what) {
			// 开始定位
			case 1:
				// 取出位置
				AMapLocation loc = (AMapLocation) msg.obj;
				getLocationStr(loc);
				break;
			case 3:
				Log.i("local", msg.obj.toString());
				break;
			case 4:
				// Message 4 is ignored until getResult has applied the server data, so buttons
				// light only once fences and devices are known.
				if (isGetResult) {
					sign_btn_in.setImageResource(R.drawable.btn_kaoqin1);
					sign_btn_in_1.setImageResource(R.drawable.btn_kaoqin2);
					sign_btn_inout = true;
				}
				break;
			case 5:
				sign_btn_in.setImageResource(R.drawable.btn_kaoqin);
				sign_btn_in_1.setImageResource(R.drawable.btn_kaoqin3);
				sign_btn_inout = false;
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 内部交互 异步线程 data数据对象 stat状态 cmd事件ID
	 */
	private void loadData(String url, final double longitude,
			final double latitude) {
		// When offline nothing is requested; citycode is already set by the caller, so that city
		// is not requested again until onResume clears it.
		if (!NetworkKit.isConnectingToInternet()) {
			T.ShortToast(getString(R.string.not_network));
			return;
		}
		loadNewList(url,longitude, latitude);
	}
	
	public void loadTest(double longitude, double latitude) {
		String reply="";
		Response result = new Response();
		result = JSON.parseObject(reply, Response.class);
		if (result.getHeader().getSuccflag() == 1) {
			getResult(JSON.toJSONString(result.getData()), longitude, latitude);
		} else {
			String error = result.getHeader().getErrormsg();
			if (!StringUtils.isBlank(error)) {
				T.ShortToast(error);
			}
		}

	}

	/**
	 * Posts request code SUNON00006 with the user number, wrapped by HttpTools and sent as form
	 * field "content"; on succflag 1 the data part is re-serialized and passed to getResult with
	 * the fix coordinates, otherwise the server message or a network error is toasted.
	 */
	public void loadNewList(String url, final double longitude, final double latitude) {

		Map<String, Object> data = new HashMap<String, Object>();// 请求数据data

		data.put("gh", gh);
	
		String requestData = HttpTools.getRequestJson(data,
				"SUNON00006", "Android");
		Log.i("ReqJson-Contacts", requestData);

		RequestParams params = new RequestParams();
		params.addBodyParameter("content", requestData);
		AHttp http = new AHttp();
		http.send(HttpRequest.HttpMethod.POST, "http://mobile.sign-service.example:8080/app/api", params,
				new RequestCallBack<String>() {
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("requstSuc,reply: " + responseInfo.result);
						if (!StringUtils.isEmpty(responseInfo.result)) {
							Response result = new Response();
							result = JSON.parseObject(responseInfo.result, Response.class);
							if (result.getHeader().getSuccflag() == 1) {
								getResult(JSON.toJSONString(result.getData()), longitude, latitude);
							} else {
								String error = result.getHeader().getErrormsg();
								if (!StringUtils.isBlank(error)) {
									T.ShortToast(error);
								}
							}

						} else {
							T.ShortToast(resKit.getResId("netError", "string"));
						

						}
					}

					public void onFailure(HttpException error, String msg) {
						LogUtils.i(error.getExceptionCode() + ":" + msg);
						T.ShortToast(resKit.getResId("httpError", "string"));
						
					}
				});
	}
	

	/**
	 * Applies the fence reply, updates the count and status check boxes, finds the fence holding
	 * the position, and draws the nearest fence looked at.
	 */
	public void getResult(String ResponseData, double longitude, double latitude) {

		SignResponse signResponse = new SignResponse();
		signResponse = JSON.parseObject(ResponseData, SignResponse.class);

		fencemodellist = signResponse.getFence();
		deviceslist = signResponse.getDevices();
		isGetResult = true;

		double distance = 100000;
		double radius = 0;
		LatLng nearestFenceCenter = null;

		ssign_num = signResponse.getCheckInTimes();
		// A missing or empty count is treated as "0", so the parseInt in getResultSucess gets a
		// number.
		if (ssign_num == null || ssign_num.isEmpty()) {
			ssign_num = "0";
		}
		
		// A nonzero count means a sign already happened, so the cached time from getResultSucess
		// is reused.
		if (!ssign_num.equals("0")) {
			String dateTime =  getCacheStr("SignTime");
			if(dateTime!=null&&!dateTime.isEmpty()){
				timeVisible(dateTime);
			}
		} 
		
		CheckInLog checkInLog = signResponse.getCheckInLog();
		/**
		 * 设置签到签退状态
		 */
		
		StringBuilder info = new StringBuilder();
		info.append("今日您已");
		boolean checkin = checkInLog.isCheckin();
		boolean checkout = checkInLog.isCheckout();
		/** 根据返回的值显示对应的状态 */
		if (sign_in_checkbox != null) {
			sign_in_checkbox.setChecked(checkin);
		}
		if (sign_out_checkbox != null) {
			sign_out_checkbox.setChecked(checkout);
		}
		// Builds "今日您已" plus 签到 and/or 签退!; when neither is set, the label keeps its text.
		if (checkin || checkout) {
			if (checkin) {
				info.append("签到");
			}
			if (checkout) {
				info.append("签退!");
			}
			sign_num.setText(info.toString());
		}
		LatLng startLatlng = new LatLng(latitude, longitude);
		// The distance starts at 100000 m, so only fences nearer than 100 km are remembered as
		// nearest; the loop stops at the first fence that contains the position. For example,
		// fence A at 300 m with radius 200 becomes nearest but misses, then fence B at 120 m with
		// radius 150 matches, so dz is B's name and B's circle is drawn.
		for (SignFenceModel fence : fencemodellist) {
			LatLng endLatlng = new LatLng(
					Double.valueOf(fence.getLbs_latitude()),
					Double.valueOf(fence.getLsb_longitude()));
			double lengh = AMapUtils.calculateLineDistance(startLatlng,
					endLatlng);

			if (distance > lengh) {
				distance = lengh;
				radius = Double.valueOf(fence.getLbs_radius());
				nearestFenceCenter = endLatlng;
			}
			if (lengh <= Float.valueOf(fence.getLbs_radius())) {
				dz = fence.getLbs_name();
				mHandler.sendEmptyMessage(4);
				break;
			}
		}
		if (nearestFenceCenter != null) {
			setUpMap(nearestFenceCenter, radius);
		}
		// Ends with the camera on the user at zoom 17, replacing setUpMap's zoom 12 view.
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startLatlng, 17));

	}

	/**
	 * Signs only when inside a fence; with no bound device or one other device it offers binding,
	 * with one matching device it signs, and with several devices it signs only on a match and
	 * otherwise just reports failure.
	 */
	public void sign_btn_in() {
		if (!sign_btn_inout) {
			T.ShortToast("您所处的位置不在考勤圈内");
			return;
		}
		// Uses the telephony device ID from TelephonyManager.getDeviceId as the key compared with
		// the server's device list.
		String deviceid=GetDeviceId();
		if(deviceslist.size()<1){
			bindDialog(deviceid);
		}else if(deviceslist.size()==1){
			if(deviceslist.get(0).getDevice().equals(deviceid)){
				GetSignSuccess(false);
			}else{
				bindDialog(deviceid);
			}
		}else{
			boolean deviceBD = false;
			for (SignDeviceModel device : deviceslist) {
				if(device.getDevice().equals(deviceid)){
					deviceBD = true;
					break;
				}
			}
			if(deviceBD){		
				GetSignSuccess(false);
			}else{
				T.ShortToast(getResources().getString(R.string.sign_bind_failed));
			}
		}
	}

	
	/**
	 * Confirming adds the device to the local list and signs with bind set to true, so the server
	 * is told to record the binding; cancelling does nothing.
	 */
	private void bindDialog(final String device){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.sign_bind));
		builder.setTitle(getResources().getString(R.string.sign_point));
		builder.setPositiveButton(getResources().getString(R.string.date_confirmBt),
				new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int which) {
				SignDeviceModel model = new SignDeviceModel();
				model.setDevice(device);
				deviceslist.add(model);
				GetSignSuccess(true);
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.date_cancelBt),
				new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int which) {
			}
		});
		builder.create().show();
	}
	
	
	/**
	 * Checks connectivity before sending, so an offline press only shows a toast.
	 */
	private void GetSignSuccess(boolean bind) {
		if (!NetworkKit.isConnectingToInternet()) {
			T.ShortToast(getString(R.string.not_network));
			return;
		}
		loadSuccess("http://mobile.sign-service.example:8080/app/api",bind);
	}

	/**
	 * 内部交互 异步线程 data数据对象 stat状态 cmd事件ID
	 */
	private void loadSuccess(String sgeUrl,boolean bind) {

		Map<String, Object> data = new HashMap<String, Object>();// 请求数据data
		String deviceid=GetDeviceId();
		data.put("gh", gh);
		data.put("did", deviceid);
		data.put("kqlx", kqlx);
		data.put("dz", dz);//定位地点
		data.put("sign", bind);

		String requestData = HttpTools.getRequestJson(data,
				"SUNON00007", "Android");
		Log.i("ReqJson-Contacts", requestData);

		RequestParams params = new RequestParams();
		params.addBodyParameter("content", requestData);
		AHttp http = new AHttp();
		// The progress dialog opened here is dismissed in each callback branch, success or
		// failure.
		showProgressDialog();
		http.send(HttpRequest.HttpMethod.POST, "http://mobile.sign-service.example:8080/app/api", params,
				new RequestCallBack<String>() {
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("requstSuc,reply: " + responseInfo.result);
						if (!StringUtils.isEmpty(responseInfo.result)) {
							Response result = new Response();
							result = JSON.parseObject(responseInfo.result,
									Response.class);
							if (result.getHeader().getSuccflag() == 1) {
								getResultSucess(result);
								dismissProgressDialog();
							} else {
								String error = result.getHeader().getErrormsg();
								if (!StringUtils.isEmpty(error)) {
									T.ShortToast(error);
								}
								dismissProgressDialog();
							}
						} else {
							T.ShortToast(resKit.getResId("netError", "string"));
							dismissProgressDialog();

						}
					}

					public void onFailure(HttpException error, String msg) {
						LogUtils.i(error.getExceptionCode() + ":" + msg);
						dismissProgressDialog();
						T.ShortToast(resKit.getResId("httpError", "string"));

					}
				});
	}

	/**
	 * 签到/签退成功后更新界面并缓存签到时间
	 */
	private void getResultSucess(Response jsonString) {
		// The header is re-serialized and parsed as SignHeadResponse to read trdate; the count is
		// incremented by one and the check box for the current sign type is ticked.
		String head = JSON.toJSONString(jsonString.getHeader());
		SignHeadResponse signHeadResponse = new SignHeadResponse();
		signHeadResponse = JSON.parseObject(head, SignHeadResponse.class);

		ssign_num = String.valueOf(Integer.parseInt(ssign_num) + 1);
		StringBuilder info = new StringBuilder();
	
		if (kqlx.equals(KQQD)) {
			info.append("签到");
			sign_in_checkbox.setChecked(true);
		} else {
			info.append("签退");
			sign_out_checkbox.setChecked(true);
		}
		info.append("成功!");
		sign_num.setText(info.toString());

		/** 服务端返回的时间不为空时 */
		if (signHeadResponse.getTrdate() != null) {
			String dateTime =  signHeadResponse.getTrdate();
			timeVisible( dateTime);	
			// The server time is cached under "SignTime" so getResult can read it on a later load.
			setCacheStr("SignTime", dateTime);
		}
	}
	

	private void timeVisible(String s) {
		// The pattern expects the date directly followed by the time with no separator; parse
		// errors are ignored.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
		try {
			sdf.parse(s);
		} catch (ParseException e) {
		}
	}

	// 从时间到星期
	private String GetWeekDay(Date date) {
		String[] weekDaysName = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六" };
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
		// array; Wednesday gives 4, then index 3, 星期三.
		int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return weekDaysName[intWeek];

	}

	private String GetDeviceId() {
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		return imei;
	}
	
	/**
	 * Inner receiver that runs on the main thread and refreshes the HH:mm part of the time label
	 * on each minute tick.
	 */
	class TimeChangeBroadCastReceiver extends BroadcastReceiver {    
	    @Override    
	    public void onReceive(Context context, Intent intent) {    
	    	  if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
	    		  Log.i("TimeChangeBroadCastReceiver", "tick");
	    		  SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
	    		  Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
	    		  String time = formatter.format(curDate).split(" ")[1];
	    			
	    		  map_time_tv.setText("当前时间: " +time);
	    	  }
	    }  
	        
	}
}
