/*
 * Runs a map-based sign screen with a single sign button, driven by an AttendanceOutsideViewModel
 * built for each view. onCreateView fills in the user name, date and time, attaches the button to
 * attendace, sets up the map and registers three observers. Map setup records privacy consent for
 * the map services, then calls showLocation either at once or after location permission is
 * granted, and showLocation hands the map to the view model and starts loading sign data. Loaded
 * sign info supplies the device list and the count shown here, and each value on the
 * check-in-times LiveData shows a toast with that count.
 */
package com.wz.digital.wczd.fragment.attendance;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.ServiceSettings;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseFragment;
import com.wz.digital.wczd.databinding.FragmentAttendanceOutsideBinding;
import com.wz.digital.wczd.model.SignInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.AttendanceUtils;
import com.wz.digital.wczd.util.Utils;
import com.wz.digital.wczd.viewmodel.AttendanceOutsideViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.List;

public class AttendanceOutsideFragment extends BaseFragment{

    public NBSTraceUnit _nbs_trace;
    /**
     * QDDK (2) is the fixed value passed as the second argument of both attendance calls from this
     * screen.
     */
    private final int QDDK = 2;

    private FragmentAttendanceOutsideBinding mBinding;
    private AttendanceOutsideViewModel mViewModel;
    /**
     * Null until a non-null SignInfo arrives in the observer, which replaces it with that info's
     * device list each time.
     */
    private List<SignInfo.Device> mDevices;

    AMap aMap;
    /**
     * Mirrors the last loaded count. The label is rewritten only when the count is above zero, so
     * a zero leaves the layout's own text.
     */
    private int checkInTimes = 0;
    MapView mMapView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceOutsideFragment", container);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_attendance_outside, container, false);
        mViewModel = new AttendanceOutsideViewModel(getContext());
        initView();
        initMap(savedInstanceState);
        initObserver();
        View root = mBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceOutsideFragment");
        return root;
    }

    private void initView() {
        // The user info is read at once with getValue, so the view model must already hold a value
        // right after it is constructed.
        UserInfo userInfo = mViewModel.getUserInfoLiveData().getValue();
        mBinding.signName.setText(userInfo.getUsername());
        mBinding.mapCalendarTv.setText(AttendanceUtils.getCalendar());
        mBinding.mapTimeTv.setText("当前时间: " + AttendanceUtils.getTime());
        mBinding.signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                attendace();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initMap(Bundle savedInstanceState) {
        mMapView = mBinding.map;

        mMapView.onCreate(savedInstanceState);
        // aMap is null on first creation and again after onDestroyView clears it, so the privacy
        // settings and location setup run again for every new view.
        if (aMap == null) {
            aMap = mMapView.getMap();
            //高德隐私合规：updatePrivacyShow 设置隐私政策已展示，updatePrivacyAgree 设置已同意
            ServiceSettings.updatePrivacyAgree(getContext(), true);
            ServiceSettings.updatePrivacyShow(getContext(), true, true);

            // Same flow as in AttendanceFragment: setup runs now if fine location is granted, and
            // otherwise only from the grant callback.
            if (EasyPermission.build().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showLocation();
            } else {
                EasyPermission.build().mRequestCode(100)
                        .mPerms(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
                        .setAutoOpenAppDetails(true)
                        .mAlertInfo(new PermissionAlertInfo(getString(R.string.permission_location_title), getString(R.string.permission_location_msg)))
                        .mResult(new EasyPermissionResult() {
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                showLocation();
                            }
                        }).requestPermission();
            }
        }
    }

    private void initObserver() {
        mViewModel.getMapAddressLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mBinding.locationTv.setText(s);
            }
        });

        mViewModel.getSignInfoLiveData().observe(getViewLifecycleOwner(), new Observer<SignInfo>() {
            @Override
            public void onChanged(SignInfo signInfo) {
                // A null SignInfo is ignored, which keeps the previous device list and count.
                if(signInfo != null){
                    mDevices = signInfo.getDevices();
                    checkInTimes = signInfo.getCheckInTimes();
                    if(checkInTimes > 0){
                        mBinding.signNum.setText("今日您签到"+checkInTimes+"次");
                    }
                }
            }
        });

        mViewModel.getCheckInTimesLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer checkInTimes) {
                Toast.makeText(getContext(), "您已经成功签到"+checkInTimes+"次", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same device-binding dispatch as in AttendanceFragment, but checked against mDevices from the
     * last sign info and always sent with QDDK. No circle check or confirmation dialog comes
     * before it.
     */
    private void attendace() {
        String deviceId = Utils.getDeviceId(getContext());
        int deviceSignStatus = AttendanceUtils.checkSignDevice(getContext(), deviceId, mDevices);
        switch (deviceSignStatus){
            case AttendanceUtils.DEVICE_STATUS_SIGN:
                //绑定记录一致
                mViewModel.attendance(getActivity(), QDDK, deviceId, false);
                break;
            case AttendanceUtils.DEVICE_STATUS_ADD:
                mViewModel.attendance(getActivity(), QDDK, deviceId, true);
                break;
            case AttendanceUtils.DEVICE_STATUS_FORBIDEN:
                //绑定记录不一致
                Toast.makeText(getContext(), getString(R.string.sign_bind_failed), Toast.LENGTH_SHORT).show();
                break;
        }
    }


    void showLocation() {
        mViewModel.setupMap(aMap);
        mViewModel.initSignData(getActivity());
    }



    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceOutsideFragment");
        super.onResume();
        mMapView.onResume();

        // Each resume reports this screen to RecordMananger under its label, passing the inherited
        // recordHandler.
        RecordMananger.getInstance().recordIn(getActivity(), "签到", "", recordHandler);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceOutsideFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The MapView is destroyed together with the view here, not in onDestroy. aMap is then
        // cleared, so a recreated view repeats the whole of initMap's setup.
        mMapView.onDestroy();
        aMap = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceOutsideFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceOutsideFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
