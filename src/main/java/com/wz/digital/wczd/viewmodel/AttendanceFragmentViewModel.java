/*
 * Drives an attendance map screen: it acts as the AMap location source, registers geofences for
 * check-in fences, and rates where the user stands relative to them. setupMap must run first,
 * since it sets the map and creates the geofence client that initGeoFence uses. initSignData loads
 * fences, devices and the check-in log, and initGeoFence takes a fence list like the one it posts.
 * Location fixes refresh mapAddress. Geofence broadcasts run calculateDistance, which sets
 * signStatus to CIRCLE_SMALL, CIRCLE_BIG or CIRCLE_OUT and picks the address that attendance
 * sends.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.wz.digital.lib_common.utils.StringUtils;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.SignInfo;
import com.wz.digital.wczd.model.SignInfo.CheckInLog;
import com.wz.digital.wczd.model.SignInfo.Device;
import com.wz.digital.wczd.model.SignInfo.Fence;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.AttendanceUtils;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.util.List;

public class AttendanceFragmentViewModel extends BaseViewModel implements LocationSource, AMapLocationListener {
    /**
     * STATUS_IN and STATUS_OUT are compared with the "event" extra of the geofence broadcast.
     */
    private static final int STATUS_IN = 1;//已进入打卡区域
    private static final int STATUS_OUT = 2;//区域外
    /**
     * The outer ring radius is the fence radius times 5; a 100 m fence gives a 500 m outer ring.
     */
    private static final int CIRCLE_TIME = 5;//大圈半径倍数
    /**
     * Action of the PendingIntent the geofence client fires; the receiver registered in setupMap
     * filters on it.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.erp.wczd.geofence.broadcast";
    /**
     * For this attendance company code the outer ring never counts, so calculateDistance goes
     * straight from CIRCLE_SMALL to CIRCLE_OUT.
     */
    private static final String GMKQCompanyCode = "16501";//不启用大圈打卡的公司code
    private Context mContext;
    // 地图相关
    private AMap aMap;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private GeoFenceClient mGeoFenceClient;
    private OnLocationChangedListener mListener;
    /**
     * Address sent with a check-in: the entered fence name, mapAddress when in the outer ring, or
     * empty after a matching exit.
     */
    private String address;//当前位置
    /**
     * Exit events are only acted on when they name this fence.
     */
    private String enteredFenceName;//最近进入的围栏名称
    /**
     * Starts at CIRCLE_OUT until a geofence event is evaluated.
     */
    private int signStatus = CIRCLE_OUT;
    /**
     * Values posted through signStatusMutableLiveData.
     */
    public static final int CIRCLE_BIG = 1;
    public static final int CIRCLE_SMALL = 0;
    public static final int CIRCLE_OUT = -1;
    private MutableLiveData<List<Fence>> fencesLiveData = new MutableLiveData<>();
    private MutableLiveData<CheckInLog> checkInLogLiveData = new MutableLiveData<>();//打卡记录
    private List<Device> devices;//打卡设备列表
    private String kqCompanyCode;

    public AttendanceFragmentViewModel(Context context) {
        mContext = context;
        // The company info value must already be set when this is built, since its sub-company
        // code is read here.
        kqCompanyCode=getCompanyInfoMutableLiveData().getValue().getSubcompanycode();
    }

    public List<Device> getDevices() {
        return devices;
    }

    public MutableLiveData<List<Fence>> getFencesLiveData() {
        return fencesLiveData;
    }

    public MutableLiveData<CheckInLog> getCheckInLogLiveData() {
        return checkInLogLiveData;
    }

    private MutableLiveData<Integer> signStatusMutableLiveData;

    /**
     * Created lazily and seeded with the current signStatus. calculateDistance calls setValue on
     * the field directly, so this getter must run before the first geofence event.
     */
    public MutableLiveData<Integer> getSignStatusMutableLiveData() {
        if (signStatusMutableLiveData == null) {
            signStatusMutableLiveData = new MutableLiveData<>();
            signStatusMutableLiveData.setValue(signStatus);
        }
        return signStatusMutableLiveData;
    }
    private MutableLiveData<String> mapAddressLiveData = new MutableLiveData<>();
    public MutableLiveData<String> getMapAddressLiveData() {
        return mapAddressLiveData;
    }
    public void setupMap(AMap aMap) {
        Log.d("--->", "setupMap");
        this.aMap = aMap;
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The blue-dot refresh interval is 2000 ms, the same as the location client interval in
        // activate.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);
        mGeoFenceClient = new GeoFenceClient(mContext.getApplicationContext());
        // Only entering and leaving trigger broadcasts, matching the STATUS_IN and STATUS_OUT
        // checks in the receiver.
        mGeoFenceClient.setActivateAction(
                GeoFenceClient.GEOFENCE_IN |
                        GeoFenceClient.GEOFENCE_OUT);
        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        // The filter also admits connectivity changes, but the receiver only acts on the geofence
        // action. Because registration uses mContext, releaseMap unregisters with the same
        // context.
        ContextCompat.registerReceiver(mContext, mGeoFenceReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Unregisters the receiver that setupMap registered; the fragment calls it when its view goes.
     */
    public void releaseMap() {
        // mGeoFenceClient is only assigned in setupMap next to the registration, so a non-null
        // client means the receiver was registered.
        if (mGeoFenceClient != null) {
            mContext.unregisterReceiver(mGeoFenceReceiver);
        }
    }

    /**
     * Takes the first fence whose lbsName equals fenceName and measures the straight-line distance
     * in metres. For radius 100: 80 m gives CIRCLE_SMALL, 250 m gives CIRCLE_BIG (except for the
     * excluded company), and 600 m gives CIRCLE_OUT. If the list is empty or no name matches,
     * signStatus and the LiveData stay unchanged.
     */
    private void calculateDistance(String fenceName, AMapLocation location) {
        List<Fence> fences = getFencesLiveData().getValue();
        if (fences != null && fences.size() > 0) {
            LatLng nearby = new LatLng(location.getLatitude(), location.getLongitude());
            for (Fence f : fences) {
                if (!f.getLbsName().equals(fenceName)) continue;
                LatLng latLng = new LatLng(Double.valueOf(f.getLbsLatitude()), Double.valueOf(f.getLsbLongitude()));
                double distance = AMapUtils.calculateLineDistance(nearby, latLng);
                double radius = Double.valueOf(f.getLbsRadius());
                if (distance <= radius) {
                    signStatus = CIRCLE_SMALL;
                } else if (distance > radius && distance < radius * CIRCLE_TIME&&!GMKQCompanyCode.equals(kqCompanyCode)) {
                    signStatus = CIRCLE_BIG;
                    // In the outer ring the check-in carries the street address from the latest
                    // fix instead of the fence name, if one is known.
                    if(!StringUtils.isBlank(mapAddress))
                        address=mapAddress;
                } else {
                    signStatus = CIRCLE_OUT;
                }
                signStatusMutableLiveData.setValue(signStatus);
                break;
            }
        }
    }

    private String mapAddress;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        Log.d("---->", "activate");

        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(mContext.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(2000);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位，按设置的间隔发起定位请求
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        Log.d("---->", "deactivate");
        // Clearing mListener makes any late fix be ignored in onLocationChanged. Nulling the
        // client lets a later activate build a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                // Forwarding the fix to the map's listener draws the blue dot. The camera then
                // moves to it at zoom 17.
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                //位置转化为经纬度，构造对象
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                //更新摄像头
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                mapAddress=aMapLocation.getAddress();
                // postValue can be called from any thread; a failed fix leaves mapAddress at its
                // previous value.
                mapAddressLiveData.postValue(mapAddress);

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
                        + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Does nothing without user info; companyInfo is read without a check. devices is assigned
     * directly, while fences and the log go through postValue.
     */
    public void initSignData(Activity activity) {
        UserInfo info = getUserInfoLiveData().getValue();
        CompanyInfo companyInfo = getCompanyInfoMutableLiveData().getValue();
        if (info != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loginid", info.getLoginId());
            jsonObject.put("companyName", companyInfo.getKqcompanyname());
            String urlAttendInit = OkhttpUtils.getUrl("/kaoqin_route/kaoqin/attendInit", jsonObject);
            Log.d("wczd---->", "考勤初始url=" + urlAttendInit);
            OkhttpUtils.doGet(urlAttendInit, new BaseCallBack(activity) {
                @Override
                public void handleData(String mData) {
                    SignInfo signInfo = JSON.parseObject(mData, SignInfo.class);
                    if (signInfo != null) {
                        devices = signInfo.getDevices();
                        fencesLiveData.postValue(signInfo.getFence());
                        checkInLogLiveData.postValue(signInfo.getCheckInLog());
                    }
                }
            });
        }
    }

    /**
     * Each fence is added twice under the same customId, at its radius and at 5 × radius, so
     * crossing either ring fires a broadcast and calculateDistance decides which ring applies.
     * Only the inner circle is drawn. aMap and mGeoFenceClient come from setupMap, so it must run
     * first.
     */
    public void initGeoFence(List<Fence> fenceList) {
        for (Fence fence : fenceList) {
            DPoint centerPoint = new DPoint();
            centerPoint.setLatitude(fence.getLbsLatitude());
            centerPoint.setLongitude(fence.getLsbLongitude());
            //参数依次是：中心点坐标，半径，围栏自定义的Id
            mGeoFenceClient.addGeoFence(centerPoint, fence.getLbsRadius(), fence.getLbsName());
            mGeoFenceClient.addGeoFence(centerPoint, fence.getLbsRadius() * CIRCLE_TIME, fence.getLbsName());
            LatLng latLng = new LatLng(Double.valueOf(fence.getLbsLatitude()), Double.valueOf(fence.getLsbLongitude()));
            double radius = Double.valueOf(fence.getLbsRadius());
            aMap.addCircle(new CircleOptions().center(latLng).radius(radius)
                    .strokeColor(mContext.getColor(R.color.contacts_gree))
                    .fillColor(Color.argb(35, 87, 184, 70)).strokeWidth(1));
        }
    }

    public void attendance(Activity activity, int type, String note, boolean outside) {
        // Sends the address chosen by the geofence logic. The response refreshes devices and the
        // check-in log but not the fences.
        AttendanceUtils.attendance(type, address, note, outside, new BaseCallBack(activity) {
            @Override
            public void handleData(String mData) {
                SignInfo signInfo = JSON.parseObject(mData, SignInfo.class);
                if (signInfo != null) {
                    devices = signInfo.getDevices();
                    checkInLogLiveData.postValue(signInfo.getCheckInLog());
                }
            }
        });
    }

    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(GEOFENCE_BROADCAST_ACTION)) {
                    //解析广播内容
                    //获取围栏行为：
                    Bundle bundle = intent.getExtras();
                    int status = bundle.getInt("event");
                    //获取自定义的围栏标识：
                    String customId = bundle.getString("customId");
                    //获取围栏：
                    GeoFence fence = bundle.getParcelable("fence");
                    if (status == STATUS_IN) {
                        // Entering either ring first sets address to the fence name. If
                        // calculateDistance then finds the outer ring, it swaps in mapAddress,
                        // e.g. entering the 500 m ring of a 100 m fence at 300 m.
                        address = customId;
                        enteredFenceName = customId;
                        calculateDistance(customId, fence.getCurrentLocation());
                    } else if (status == STATUS_OUT) {
                        // An exit only counts for the fence last entered. Ending up
                        // at CIRCLE_OUT clears address.
                        if (!StringUtils.isEmpty(address) && customId.equals(enteredFenceName)) {
                            calculateDistance(customId, fence.getCurrentLocation());
                            if (signStatus == CIRCLE_OUT) address = "";
                        }
                    }
                }
        }
    };
}
