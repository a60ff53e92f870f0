/*
 * Backs an off-site check-in screen that uses no geofences. It is the map's location source, keeps
 * the latest reverse-geocoded address, and sends that address with each check-in. setupMap binds
 * the map and makes this object its LocationSource, so the map then calls activate and deactivate.
 * initSignData loads the attendance state into signInfoLiveData, and attendance posts the response
 * and its check-in count.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.SignInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.AttendanceUtils;
import com.wz.digital.wczd.util.OkhttpUtils;

public class AttendanceOutsideViewModel extends BaseViewModel implements LocationSource, AMapLocationListener {
    private Context mContext;
    // 地图相关
    private AMap aMap;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private OnLocationChangedListener mListener;
    /**
     * Address sent by attendance; null until the first successful fix and then kept at the last
     * good one.
     */
    private String mapAddress;
    private MutableLiveData<String> mapAddressLiveData = new MutableLiveData<>();

    private MutableLiveData<SignInfo> signInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<String> getMapAddressLiveData() {
        return mapAddressLiveData;
    }

    public MutableLiveData<SignInfo> getSignInfoLiveData() {
        return signInfoLiveData;
    }

    public MutableLiveData<Integer> getCheckInTimesLiveData() {
        return checkInTimesLiveData;
    }

    /**
     * Check-in count from the latest attendance response, posted separately from the full
     * SignInfo.
     */
    private MutableLiveData<Integer> checkInTimesLiveData = new MutableLiveData<>();
    public AttendanceOutsideViewModel(Context context) {
        mContext = context;
    }

    /**
     * Only binds the map and a 2000 ms blue-dot interval. No geofence client or receiver is set
     * up, so nothing has to be released later.
     */
    public void setupMap(AMap aMap) {
        Log.d("--->", "setupMap");
        this.aMap = aMap;
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Skipped when no user info is loaded; companyInfo is read without a check. The parsed result
     * is posted as-is, and postValue allows the network thread to call it.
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
                    signInfoLiveData.postValue(signInfo);

                }
            });
        }
    }


    public void attendance(Activity activity, int type, String note, boolean outside) {
        // Uses the address from the latest successful fix, whatever it was at the moment of the
        // call.
        AttendanceUtils.attendance(type, mapAddress, note, outside, new BaseCallBack(activity) {
            @Override
            public void handleData(String mData) {
                SignInfo signInfo = JSON.parseObject(mData, SignInfo.class);
                signInfoLiveData.postValue(signInfo);
                // The count is posted after the SignInfo itself, so an observer of both sees the
                // new record before the new count.
                checkInTimesLiveData.postValue(signInfo.getCheckInTimes());
            }
        });
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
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
        // With the listener cleared, late fixes are dropped; the nulled client is rebuilt by the
        // next activate.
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
                // The fix goes to the map's listener for the blue dot, then the camera moves to it
                // at zoom 17.
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                //位置转化为经纬度，构造对象
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                //更新摄像头
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                mapAddress = aMapLocation.getAddress();
                // A failed fix is only logged, so mapAddress keeps the last good address.
                mapAddressLiveData.postValue(mapAddress);

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
                        + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }
}
