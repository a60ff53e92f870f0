/*
 * Runs an attendance screen where the user clocks in or out near geofenced sites that come from
 * the server. onCreate binds the views, sets up the map, and registers the geofence receiver
 * before loadData asks for the user's sign info. The reply reaches handleResultData through
 * mDataHandler, which stores the fence, device and check-in data, refreshes the status views and
 * registers the fences. Fence broadcasts then run calculateDistance, which sets circle_status and
 * enables or disables both buttons. A click stores the attendance type in kqlx, may ask the user
 * to confirm an out-of-circle clock, and goes through sign_btn_in's device-binding check before
 * GetSignSuccess submits.
 */
package com.erp.wczd.ui.activity.attendance;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.erp.wczd.R;
import com.erp.wczd.model.CheckInLog;
import com.erp.wczd.model.SignDeviceModel;
import com.erp.wczd.model.SignFenceModel;
import com.erp.wczd.model.response.AttendanceResponse;
import com.erp.wczd.model.response.SignResponse;
import com.erp.wczd.ui.activity.BaseActivity;
import com.erp.wczd.ui.view.TextImageButton;
import com.erp.wczd.utils.AttendanceTools;
import com.erp.wczd.utils.HttpTools;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 考勤Activity
 */
public class AttendanceActivity extends BaseActivity implements  LocationSource, AMapLocationListener{

    private static final String TAG = "AttendanceActivity";
    //签到地址
    private String address;
    /**
     * Holds the customId from the latest STATUS_IN broadcast; an exit broadcast is acted on only
     * when its id matches this, so leaving some other fence does not clear the sign address.
     */
    private String enteredFenceName;//最近进入的围栏名称
    //拓展圈半径倍数
    private static final int CIRCLE_TIME = 5;
    //圈内
    private static final int CIRCLE_SMALL = 0;
    //圈外
    private static final int CIRCLE_BIG = 1;
    //圈外（拓展圈以外）
    private static final int CIRCLE_OUT = -1;
    //定义也权限请求的标记
    private static final int PERMISSION_REQUEST_CODE = 150;
    private static String[] LOCATION_PERMISSIONS = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    //需申请未被授权的地址权限
    private List<String> mDenidPermissionList = new ArrayList<>();
    //地图
    protected MapView mMapView;
    //地图对象
    private AMap aMap;
    //“签到名称”textView
    protected TextView sign_name;
    //上班按钮
    protected TextImageButton sign_btn_in;
    //下班按钮
    protected TextImageButton sign_btn_out;
    //当前地点
    protected TextView location_tv;
    //今日签到状态
    protected TextView sign_num;
    //签到checkBox
    private CheckBox sign_in_checkbox;
    //签到时间
    private TextView sign_in_time_tv;
    //签退checkBox
    private CheckBox sign_out_checkbox;
    //签退时间
    private TextView sign_out_time_tv;
    //签到数据handler
    @SuppressLint("HandlerLeak")
    private Handler mDataHandler = new Handler(){
        // Runs on the main thread, because the handler is created with the activity on that
        // thread; it carries both the sign-info reply and the sign-submission reply.
        @Override
        public void handleMessage(Message msg) {
            // The response text travels in the message's data bundle under "result", and msg.what
            // carries the request type that handleResultData compares with
            // AttendanceTools.TYPE_SIGN.
            String result = msg.getData().getString("result");
            handleResultData(result, msg.what);
        }
    };
    /**
     * Value put into kqlx for clocking in and passed on to AttendanceTools.attendance; KQQT below
     * is the clock-out value.
     */
    private final String KQQD = "0";
    private final String KQQT = "1";
    //定位
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * The map's location callback passed to activate; deactivate clears it, and onLocationChanged
     * ignores fixes while it is null.
     */
    private OnLocationChangedListener mListener;

    //用户绑定的签到设备列表
    private List<SignDeviceModel> mDeviceModelList;
    //考勤团队中的地理围栏对象
    private List<SignFenceModel> mFenceModelList;

    //当前地点
    private String mapAddress;
    private TextView map_calendar_tv;
    private TextView map_time_tv;

    //地理围栏
    private GeoFenceClient mGeoFenceClient;
    //广播Action
    private static final String GEOFENCE_BROADCAST_ACTION = "com.erp.wczd.geofence.broadcast";
    //签到记录的content
    private CheckInLog mCheckInLog;

    /**
     * The greeting dialog most recently shown; mDialogHandler dismisses it two seconds after it
     * appears.
     */
    private Dialog mGreetingDialog;
    /**
     * One of CIRCLE_SMALL, CIRCLE_BIG or CIRCLE_OUT as set by calculateDistance. It starts at 0,
     * which equals CIRCLE_SMALL, so until a fence broadcast arrives a click skips the
     * out-of-circle prompt.
     */
    private int circle_status;
    //判断上班or下班
    private String kqlx;

    /**
     * The order matters: the views must exist before any handler callback touches them, and
     * setupMap must create aMap, the fence client and the receiver before loadData's reply reaches
     * setGeoFence.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        initView();
        //获取地图控件引用
        mMapView = findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        // aMap is null on a new instance, so the map and the geofence client are configured once
        // per activity.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setupMap();
        }
        loadData();
    }

    /**
     * Looks up every view and writes the date line. Both buttons start grey and not clickable, and
     * only calculateDistance makes them clickable again, once a fence broadcast puts the user
     * inside the outer ring.
     */
    private void initView() {
        sign_name = findViewById(R.id.sign_name);
        sign_btn_in = findViewById(R.id.sign_btn_in);
        sign_btn_out = findViewById(R.id.sign_btn_out);
        location_tv = findViewById(R.id.location_tv);
        sign_num = findViewById(R.id.sign_num);
        sign_in_checkbox = findViewById(R.id.sign_in_checkbox);
        sign_in_time_tv = findViewById(R.id.sign_in_time_tv);
        sign_out_checkbox = findViewById(R.id.sign_out_checkbox);
        sign_out_time_tv = findViewById(R.id.sign_out_time_tv);
        map_calendar_tv = findViewById(R.id.map_calendar_tv);
        map_time_tv = findViewById(R.id.map_time_tv);
        //初始化系统时间
        initSysTime();

        if (sign_btn_in != null) {
            //初始化上班签到按钮，设置并默认为不可用（灰色），待判断gps位置后再开启（点亮）
            sign_btn_in.setText("上班");
            sign_btn_in.setTextSize(18);
            sign_btn_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null mCheckInLog, which is the case before the server replies, counts as
                    // not yet checked in.
                    if(mCheckInLog != null && mCheckInLog.isCheckin()){
                        Toast.makeText(AttendanceActivity.this, "您今日已经签到", Toast.LENGTH_SHORT).show();
                    } else {
                        // kqlx must be set here because GetSignSuccess reads it later, possibly
                        // after a dialog or a network round trip.
                        kqlx = KQQD;
                        // CIRCLE_BIG means farther than the fence radius but within five times it,
                        // so the user must confirm first. The buttons are made clickable only when
                        // the status is not CIRCLE_OUT.
                        if (circle_status == CIRCLE_BIG){
                            showQWDialog();
                        } else {
                            sign_btn_in();
                        }
                    }
                }
            });
            enableSignInBtn(false);
        }

        if (sign_btn_out != null) {
            //初始化下班签到按钮，设置并默认为不可用（灰色），待判断gps位置后再开启（点亮）
            sign_btn_out.setText("下班");
            sign_btn_out.setTextSize(18);
            sign_btn_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCheckInLog != null && mCheckInLog.isCheckout()){
                        Toast.makeText(AttendanceActivity.this, "您今日已经签退", Toast.LENGTH_SHORT).show();
                    } else {
                        showKQQTDialog();
                    }
                }
            });
            enableSignOutBtn(false);
        }
    }

    /**
     * Asks the user to confirm a clock-out. On confirm it sets kqlx to KQQT and then takes the
     * same route as clocking in: the outer-ring prompt, or straight into sign_btn_in. Either type
     * works there because the type travels in kqlx.
     */
    private void showKQQTDialog() {
        AlertDialog dialog = new AlertDialog.Builder(AttendanceActivity.this).setMessage("确定签退吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        kqlx = KQQT;
                        if (circle_status == CIRCLE_BIG){
                            showQWDialog();
                        } else {
                            sign_btn_in();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Warns that the user is outside the attendance circle. Confirming goes on to sign_btn_in with
     * the kqlx the caller already set, and cancelling drops the attempt.
     */
    private void showQWDialog() {
        AlertDialog dialog = new AlertDialog.Builder(AttendanceActivity.this).setMessage("您所处的位置不在考勤圈内，圈外打卡考勤记录可能显示异常，您确定在圈外打卡吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sign_btn_in();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Submits only when the phone's device id matches a bound device, or once it has been bound.
     * It handles three cases: no bound device, exactly one, or several.
     */
    public void sign_btn_in() {
        //首先判断是否是否已授权读取设备信息，没授权则提示
        String mDeviceId = AttendanceTools.getDeviceId(AttendanceActivity.this);
        // A blank id is taken to mean the device-info permission is missing, so nothing is sent.
        if (StringUtil.isBlank(mDeviceId)) {
            Toast.makeText(AttendanceActivity.this, "请打开设备信息权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no bound devices the user is offered a binding of this phone, and that submission
        // carries isBind = true.
        int deviceSize = mDeviceModelList.size();
        if (deviceSize < 1) {
            bindDialog(mDeviceId);
        } else if (mDeviceModelList.size() == 1) {
            String mSystemDeviceId = mDeviceModelList.get(0).getDevice();
            if (mSystemDeviceId.equals(mDeviceId)) {
                GetSignSuccess(false);
            } else {
                bindDialog(mDeviceId);
            }
        } else {
            // With several bound devices any match is enough to submit.
            boolean isExist = false;
            for (SignDeviceModel bean:mDeviceModelList) {
                String device = bean.getDevice();
                if (device.equals(mDeviceId)) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                GetSignSuccess(false);
            } else {
                //兼容Android10归档数据id
                if (Build.VERSION.SDK_INT == 29) {
                    // On API level 29 only, the first stored id that contains no "-" is taken as
                    // the old id to swap for the current one. For example, from ["ab-12", "XY9"]
                    // it picks "XY9".
                    String device = "";
                    for (SignDeviceModel bean:mDeviceModelList) {
                        if (!bean.getDevice().contains("-")){
                            device = bean.getDevice();
                            break;
                        }
                    }
                    // If every stored id contains "-", there is nothing to migrate, so the
                    // bind-failed toast is shown and no request is made.
                    if (StringUtil.isEmpty(device)){
                        Toast.makeText(AttendanceActivity.this, getString(R.string.sign_bind_failed), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    updateDevice(device, mDeviceId);
                } else {
                    Toast.makeText(AttendanceActivity.this, getString(R.string.sign_bind_failed), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Asks the server to replace olddid with newdid for this user. The map is wrapped in the
     * request JSON, given the token, and posted as the form field "content". The call runs
     * asynchronously on an OkHttp thread, so failures are sent to updateDeviceHandler to raise the
     * toast on the main thread.
     */
    private void updateDevice(String deviceId, String newDeviceId){
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("gh", mUserInfoModel.getUserid());
        requestMap.put("olddid", deviceId);
        requestMap.put("newdid", newDeviceId);
        String requestJson = HttpTools.getRequestJson(requestMap, "SUNON00010", "Android");
        String currentjson = HttpTools.setToken(mUserInfoModel.getToken(), requestJson);
        Log.i("ReqJson-Contacts", currentjson);
        RequestBody formBody = new FormBody.Builder().add("content", currentjson).build();
        Request request = new Request.Builder().url("https://mobile.example:8443/app/api").post(formBody).build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as text. If the body is empty, neither branch below runs,
                // so no toast and no submission happen.
                String resData = response.body().string();
                Log.i(TAG, "response.body = " + resData);
                if (!StringUtil.isEmpty(resData)) {
                    AttendanceResponse base = null;
                    // A malformed reply is caught and leaves base null, which routes to the
                    // failure toast instead of throwing on the callback thread.
                    try {
                        base = JSON.parseObject(resData, AttendanceResponse.class);
                    } catch (RuntimeException e) {
                        Log.w(TAG, "response parse failed", e);
                    }
                    // Only succflag 1 counts as success; it submits the attendance as an ordinary,
                    // non-binding sign.
                    if (base != null && base.getHeader() != null && base.getHeader().getSuccflag() == 1){
                        GetSignSuccess(false);
                    } else {
                        updateDeviceHandler.sendEmptyMessage(1);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                updateDeviceHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Created on the main thread, so any message it gets shows the bind-failed toast there; the
     * message value is ignored.
     */
    Handler updateDeviceHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(AttendanceActivity.this, getString(R.string.sign_bind_failed), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Offers to bind the current device. Confirming adds it to the local list, so later clicks
     * match without asking again, and submits with isBind = true. Cancelling does nothing.
     */
    private void bindDialog(final String mDeviceId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AttendanceActivity.this);
        builder.setMessage( getResources().getString(R.string.sign_bind));
        builder.setTitle( getResources().getString(R.string.sign_point));
        builder.setPositiveButton(getResources().getString(R.string.date_confirmBt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SignDeviceModel bean = new SignDeviceModel();
                bean.setDevice(mDeviceId);
                mDeviceModelList.add(bean);
                GetSignSuccess(true);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.date_cancelBt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Sends kqlx, the current address and the bind flag through AttendanceTools.attendance. The
     * reply comes back to mDataHandler, which refreshes the stored state and may show the
     * greeting.
     */
    private void GetSignSuccess(boolean isBind) {
        //发送考勤数据
        AttendanceTools.attendance(this, mUserInfoModel, kqlx, address, isBind, mDataHandler);
    }

    /**
     * true gives black text, the focus image and clickable; false gives grey text, the normal
     * image and not clickable. enableSignOutBtn does the same for the clock-out button.
     */
    private void enableSignInBtn(boolean b) {
        if (b) {
            sign_btn_in.setTextColor(getResources().getColor(R.color.black));
            sign_btn_in.setImageResource(R.drawable.attendace_button_focus);
            sign_btn_in.setClickable(true);
        } else {
            sign_btn_in.setTextColor(getResources().getColor(R.color.gray));
            sign_btn_in.setImageResource(R.drawable.attendace_button_normal);
            sign_btn_in.setClickable(false);
        }
    }

    private void enableSignOutBtn(boolean b) {
        if (b) {
            sign_btn_out.setTextColor(getResources().getColor(R.color.black));
            sign_btn_out.setImageResource(R.drawable.attendace_button_focus);
            sign_btn_out.setClickable(true);
        } else {
            sign_btn_out.setTextColor(getResources().getColor(R.color.gray));
            sign_btn_out.setImageResource(R.drawable.attendace_button_normal);
            sign_btn_out.setClickable(false);
        }
    }

    private void initSysTime() {
        // Formats the time once as "yyyy.MM.dd HH:mm" and splits on the single space: the date
        // part goes to the calendar line and the HH:mm part to the time line. Neither is refreshed
        // while the screen stays open.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy.MM.dd HH:mm");
        Date curDate  = new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);
        String day = date.split(" ")[0];
        String time = date.split(" ")[1];
        String dayOfWeek = GetWeekDay(curDate);
        map_calendar_tv.setText(dayOfWeek + " " + day);
        map_time_tv.setText("当前时间: " + time);
    }

    /**
     * @return 返回星期X
     */
    private String GetWeekDay(Date date) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
        // that starts with 星期日; for example, Wednesday is 4, which gives index 3, 星期三.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];
    }

    @Override
    protected void onDestroy() {
        // Releases the map, removes the fences added in setGeoFence, and unregisters the receiver
        // that setupMap registered.
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
        if (mGeoFenceClient != null) {
            //移除所有地理围栏
            mGeoFenceClient.removeGeoFence();
        }
        unregisterReceiver(mGeoFenceReceiver);
    }

    /**
     * Setting this activity as the location source makes the map call activate/deactivate, which
     * drive the location client.
     */
    private void setupMap() {
        //定位蓝点样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        //设置定位监听
        aMap.setLocationSource(this);
        //显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        //设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
        aMap.setMyLocationEnabled(true);

        mGeoFenceClient = new GeoFenceClient(getApplicationContext());
        //侦测进入和离开围栏
        mGeoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT);
        // The filter also matches connectivity changes, but onReceive acts only on
        // GEOFENCE_BROADCAST_ACTION. Registering as not exported limits delivery to broadcasts
        // from this app.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        //接收广播
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        androidx.core.content.ContextCompat.registerReceiver(this, mGeoFenceReceiver, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void loadData(){
        // With no user info, nothing is requested, so no fences are set and the buttons stay
        // disabled.
        if (mUserInfoModel != null) {
            AttendanceTools.getSignInfo(mUserInfoModel.getUserid(), mUserInfoModel.getKqcompanyname(), mDataHandler, mUserInfoModel.getToken());
        }

    }

    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(GEOFENCE_BROADCAST_ACTION)) {

                Bundle bundle = intent.getExtras();
                int status = bundle.getInt(GeoFence.BUNDLE_KEY_FENCESTATUS);
                String customId = bundle.getString(GeoFence.BUNDLE_KEY_CUSTOMID);
                GeoFence fence = bundle.getParcelable(GeoFence.BUNDLE_KEY_FENCE);
                Log.i(TAG, "status="+status + ",customid="+customId+",fence="+fence);
                // Each site has two fences with the same customId, the real radius and five times
                // it. Entering either one arrives here, and calculateDistance decides which ring
                // the user is in.
                if (status == GeoFence.STATUS_IN){

                    // 进入地理围栏，设置签到名为当前团队
                    address = customId;
                    enteredFenceName = customId;
                    //判断当前地理围栏的加载地址与当前地址的直线距离，并更换签到按钮的状态
                    calculateDistance(customId, fence.getCurrentLocation());
                    changeSignButtonStatus();
                    //出地理围栏
                } else if(status == GeoFence.STATUS_OUT) {
                    // Acts only when an address is set and the exit belongs to the fence entered
                    // last. Leaving the inner fence but staying in the outer one keeps the address
                    // and the buttons enabled.
                    if (!StringUtil.isEmpty(address) && customId.equals(enteredFenceName)){
                        calculateDistance(customId, fence.getCurrentLocation());
                        // The address is cleared only when the user is beyond the outer ring.
                        if (circle_status == CIRCLE_OUT){
                            address = "";
                        }
                        changeSignButtonStatus();
                    }
                }
                Log.i(TAG, "address=" + address + ",circle_status=" + circle_status);
            }
        }
    };

    /**
     * Finds the first fence whose name matches and measures the straight-line distance in metres
     * from its centre. With radius 100: 80 gives CIRCLE_SMALL, 300 gives CIRCLE_BIG (below 500),
     * and 500 gives CIRCLE_OUT, because the outer bound is strict. If the list is empty or no name
     * matches, nothing changes.
     */
    private void calculateDistance(String fenceName, AMapLocation nowPoint) {
        if (mFenceModelList != null && mFenceModelList.size() > 0) {
            LatLng south = new LatLng(nowPoint.getLatitude(), nowPoint.getLongitude());
            for (SignFenceModel signFence:mFenceModelList) {
                if (signFence.getLbs_name().equals(fenceName)){
                    // Coordinates and radius come from the server as strings and are parsed here;
                    // a non-numeric value would throw.
                    LatLng northeast = new LatLng(Double.valueOf(signFence.getLbs_latitude()), Double.valueOf(signFence.getLsb_longitude()));
                    double distance = AMapUtils.calculateLineDistance(south, northeast);
                    double radius = Double.valueOf(signFence.getLbs_radius());
                    if (distance <= radius){
                        this.circle_status = CIRCLE_SMALL;
                    } else if (distance > radius && distance < radius * CIRCLE_TIME){
                        this.circle_status = CIRCLE_BIG;
                        // In the outer ring the street address from the latest location fix is
                        // used when there is one; otherwise the fence name stays.
                        if (!StringUtil.isBlank(mapAddress)){
                            address = mapAddress;
                        }
                    } else {
                        this.circle_status = CIRCLE_OUT;
                    }
                    // Both buttons are enabled together in either ring and disabled together
                    // outside; whether the user has already signed is checked at click time.
                    if (this.circle_status != CIRCLE_OUT){
                        enableSignInBtn(true);
                        enableSignOutBtn(true);
                    } else {
                        enableSignInBtn(false);
                        enableSignOutBtn(false);
                    }
                    break;
                }

            }
        }
    }

    //关闭问候语dialog
    @SuppressLint("HandlerLeak")
    private Handler mDialogHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Any message dismisses the current greeting dialog.
            super.handleMessage(msg);
            if (mGreetingDialog != null)
                mGreetingDialog.dismiss();
        }

    };

    /**
     * 处理网络请求结果
     */
    private void handleResultData(String json, int type){
        final SignResponse base = new SignResponse();
        // Handles both the sign-info reply and the sign-submission reply. A parse that returns
        // null leaves every stored field unchanged, while a parsed reply replaces all three.
        SignResponse baseModel = JSON.parseObject(json, SignResponse.class);
        if(baseModel != null){
            mFenceModelList = baseModel.getFence();
            mDeviceModelList = baseModel.getDevices();
            mCheckInLog = baseModel.getCheckInLog();
            // 获取签到信息成功,展示签到信息
            if (mCheckInLog != null){
                // The status views change only when the reply includes a check-in log.
                changeView(mCheckInLog);
            }
            // type为2时展示问候语
            if (type == AttendanceTools.TYPE_SIGN && mCheckInLog != null) {
                // The greeting appears only after a submission (TYPE_SIGN), not after the initial
                // load.
                showGreetingDialog(mCheckInLog);
            }
            // Runs after every parsed reply, including the one that follows a submission.
            setGeoFence();
        }
    }

    private void changeSignButtonStatus() {

    }

    private void showGreetingDialog(CheckInLog checkInLog){
        // Picks an icon from attendType "1" to "7"; any other value falls back to the success
        // icon. The dialog is centred, sized to its content, and closes on an outside touch or
        // after 2000 ms.
        String greeting = checkInLog.getAttendMsg();
        Log.i(TAG, "checkInLog.getAttendType" + checkInLog.getAttendType());
        int drawable_id;
        switch (checkInLog.getAttendType()){
            case "1":
                drawable_id = R.drawable.attendance_success;
                break;
            case "2":
                drawable_id = R.drawable.attendance_caution;
                break;
            case "3":
                drawable_id = R.drawable.attendance_gold;
                break;
            case "4":
                drawable_id = R.drawable.attendance_silver;
                break;
            case "5":
                drawable_id = R.drawable.attendance_copper;
                break;
            case "6":
                drawable_id = R.drawable.attendance_greeting;
                break;
            case "7":
                drawable_id = R.drawable.attendance_heart;
                break;
            default:
                drawable_id = R.drawable.attendance_success;
                break;
        }

        // Inflated without a parent because the view becomes the dialog's whole content.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_attendance, null);
        TextView tv_message = view.findViewById(R.id.tv_message);
        ImageView imageView = view.findViewById(R.id.imageview);
        tv_message.setText(greeting);
        imageView.setImageDrawable(getResources().getDrawable(drawable_id));
        mGreetingDialog = new Dialog(this, R.style.AttendanceDialogTheme);
        mGreetingDialog.setCanceledOnTouchOutside(true);
        mGreetingDialog.setContentView(view);
        Window dialogWindow = mGreetingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        mGreetingDialog.show();

        // 2000ms后关闭Dialog
        mDialogHandler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * 获取到考勤信息，更新view
     */
    private void changeView(CheckInLog checkInLog) {
        // The texts overwrite each other in order, so when both flags are true the checked-out
        // text wins. The checkboxes are only ever set to checked here.
        sign_num.setText("今日您还没有签到");
        if(checkInLog.isCheckin()){
            sign_num.setText("今日您已经签到");
            sign_in_checkbox.setChecked(true);
            sign_in_time_tv.setText(checkInLog.getCheckinTime());
        }

        if(checkInLog.isCheckout()){
            sign_num.setText("今日您已经签退");
            sign_out_checkbox.setChecked(true);
            sign_out_time_tv.setText(checkInLog.getCheckoutTime());
        }
    }

    /**
     * 根据获取到的地理围栏对象，地理围栏
     */
    private void setGeoFence() {
        // For each fence, adds one inner geofence at the server radius and one outer geofence at
        // five times that radius, both named by lbs_name, to match calculateDistance's rings. Only
        // the inner circle is drawn on the map.
        if (mFenceModelList != null && mGeoFenceClient != null) {
            for (int i = 0; i < mFenceModelList.size(); i++) {
                SignFenceModel fence = mFenceModelList.get(i);
                DPoint dPoint = new DPoint();
                dPoint.setLatitude(Double.parseDouble(fence.getLbs_latitude()));
                dPoint.setLongitude(Double.parseDouble(fence.getLsb_longitude()));
                mGeoFenceClient.addGeoFence(dPoint, Float.parseFloat(fence.getLbs_radius()), fence.getLbs_name());
                mGeoFenceClient.addGeoFence(dPoint, Float.parseFloat(fence.getLbs_radius()) * CIRCLE_TIME, fence.getLbs_name());

                //创建圆
                LatLng mLatLng = new LatLng(Double.valueOf(fence.getLbs_latitude()), Double.valueOf(fence.getLsb_longitude()));
                double radius = Double.valueOf(fence.getLbs_radius());
                aMap.addCircle(new CircleOptions().center(mLatLng)
                        .radius(radius)
                        .strokeColor(getResources().getColor(R.color.contacts_gree))
                        .fillColor(Color.argb(35, 87, 184, 70))
                        .strokeWidth(1));
            }
            //创建并设置PendingIntent
            mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause()，暂停地图的绘制
        mMapView.onPause();
        // Stops location updates and destroys the client. activate builds a new one the next time
        // the map calls it.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only PERMISSION_REQUEST_CODE is handled, and only the first result is checked. The toast
        // appears when the permission is denied and no rationale should be shown.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // 用户不允许授权，并选择了“禁止后不再询问”，使用这种方式权限请求失败回调后弹出对话框
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                    if (!b)
                        Toast.makeText(AttendanceActivity.this, "定位权限未申请，请到'设置'->'应用管理'开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // A client is created only when none exists, so repeated activate calls just swap the
        // listener. Fixes use high-accuracy mode every 5000 ms and arrive in onLocationChanged.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setInterval(5000);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }
    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The client reference is nulled after stopLocation and onDestroy, so the next activate
        // starts a new client.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 marks a good fix; any other code is only logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                LatLng southwestPeakBuilding = new LatLng(30.274419, 120.190133);
                LatLng mypoint = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                // Every fix re-centres the camera at zoom 17, so the view follows the user about
                // every five seconds.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mypoint, 17));
                double distance = AMapUtils.calculateLineDistance(southwestPeakBuilding, mypoint);
                // Stored for calculateDistance, which uses it as the sign address in the outer
                // ring.
                mapAddress = amapLocation.getAddress();

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }
}
