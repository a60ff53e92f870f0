/*
 * Runs a map-based attendance screen with sign-in and sign-out buttons, a date and time line, and
 * today's check-in state, all fed by an AttendanceFragmentViewModel built for each view.
 * onCreateView binds the layout, starts both buttons disabled, registers four LiveData observers
 * and starts the map. Once location permission is granted, showLocation hands the map to the view
 * model and asks it to load sign data. A click goes through signIn, or through the sign-out
 * confirm dialog, to attendance, which checks the device binding before calling the view model.
 * The field kqlx is set before each request and decides whether the returned check-in log also
 * opens the greeting dialog, while the fragment forwards its own lifecycle callbacks to the
 * MapView.
 */
package com.wz.digital.wczd.fragment.attendance;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.utils.DialogUtil;
import com.wz.digital.lib_common.utils.StringUtils;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseFragment;
import com.wz.digital.wczd.databinding.FragmentAttendanceBinding;
import com.wz.digital.wczd.model.SignInfo;
import com.wz.digital.wczd.util.AttendanceUtils;
import com.wz.digital.wczd.util.Utils;
import com.wz.digital.wczd.view.TextImageButton;
import com.wz.digital.wczd.viewmodel.AttendanceFragmentViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.List;

public class AttendanceFragment extends BaseFragment implements View.OnClickListener{

    public NBSTraceUnit _nbs_trace;
    /**
     * KQQD (0) and KQQT (1) are the only values stored into kqlx and passed on as the second
     * argument of the view model's attendance call.
     */
    private final int KQQD = 0;
    private final int KQQT = 1;
    /**
     * Stays -1 until a sign-in or sign-out path sets it, so a log delivered before any click never
     * opens the greeting. It is not reset after a request, so while it equals KQQD every later
     * check-in log also opens the dialog.
     */
    private int kqlx = -1;
    private FragmentAttendanceBinding mBinding;
    private AttendanceFragmentViewModel mViewModel;
    AMap aMap;
    MapView mMapView = null;
    /**
     * Holds the greeting dialog currently shown, so that a new one can replace it and
     * mDialogHandler can dismiss it.
     */
    private Dialog mGreetingDialog;

    //围栏数据
    Observer<List<SignInfo.Fence>> fencesObserver = new Observer<List<SignInfo.Fence>>() {
        @Override
        public void onChanged(List<SignInfo.Fence> fences) {
            mViewModel.initGeoFence(fences);
        }
    };

    Observer<Integer> signStatusObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer signStatus) {
            // Only CIRCLE_OUT disables both buttons; every other status enables them, including
            // CIRCLE_BIG, which is handled at click time by the out-of-circle confirm dialog
            // instead.
            if(signStatus == AttendanceFragmentViewModel.CIRCLE_OUT){
                enableSignBtn(mBinding.signBtnIn, false);
                enableSignBtn(mBinding.signBtnOut, false);
            }else{
                enableSignBtn(mBinding.signBtnIn, true);
                enableSignBtn(mBinding.signBtnOut, true);
            }
        }
    };

    //签到信息
    Observer<SignInfo.CheckInLog> checkInLogObserver = new Observer<SignInfo.CheckInLog>() {
        @Override
        public void onChanged(SignInfo.CheckInLog checkInLog) {
            updateCheckInView(checkInLog);
            // After a sign-out request (KQQT) the log only refreshes the view; the greeting
            // appears only when kqlx is KQQD.
            if (kqlx == KQQD){
                showGreetingDialog(checkInLog.getAttendType(), checkInLog.getAttendMsg());
            }
        }
    };

    //地图
    Observer<String> mapAddressObserver = new Observer<String>() {
        @Override
        public void onChanged(String address) {
            mBinding.locationTv.setText(address);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceFragment", container);
        Log.d("wczd---->","Attendance onCreateView");
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_attendance, container, false);
        // A new view model is constructed on every onCreateView, so whatever the previous instance
        // held is not carried over to a recreated view.
        mViewModel = new AttendanceFragmentViewModel(getContext());

        initView();
        initObserver();
        // initMap runs after initObserver, so the observers are already registered when
        // showLocation, which can run right away inside initMap, asks the view model to load data.
        initMap(savedInstanceState);
        View root = mBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceFragment");
        return root;
    }

    private void initView() {
        initSysTime();
        initSignButton();
    }

    /**
     * Both buttons start greyed and unclickable and become usable only when the sign-status
     * observer enables them. Both use this fragment as click listener, and onClick tells them
     * apart by view id.
     */
    private void initSignButton() {
        TextImageButton btnSignIn = mBinding.signBtnIn;
        btnSignIn.setText("上班");
        btnSignIn.setTextSize(18);
        enableSignBtn(btnSignIn, false);

        btnSignIn.setOnClickListener(this);
        TextImageButton btnSignOut = mBinding.signBtnOut;
        btnSignOut.setText("下班");
        btnSignOut.setTextSize(18);
        enableSignBtn(btnSignOut, false);
        btnSignOut.setOnClickListener(this);
    }

    /**
     * getResources() throws when the fragment is not attached, so the whole update is skipped
     * then.
     */
    private void enableSignBtn(TextImageButton btn, boolean enable) {
        if(isAdded()) {
            // Enabling sets black text and the focus image; disabling sets the normal-text color
            // and the normal image. setClickable(false) keeps taps from reaching onClick.
            if(enable){
                btn.setTextColor(getResources().getColor(R.color.black));
                btn.setImageResource(R.mipmap.attendace_button_focus);
                btn.setClickable(true);
            }else{
                btn.setTextColor(getResources().getColor(R.color.normalText));
                btn.setImageResource(R.mipmap.attendace_button_normal);
                btn.setClickable(false);
            }
        }
    }

    /**
     * The date and time are read once when the view is created; nothing in this class updates them
     * afterwards.
     */
    private void initSysTime() {
        mBinding.mapCalendarTv.setText(AttendanceUtils.getCalendar());
        mBinding.mapTimeTv.setText("当前时间: " + AttendanceUtils.getTime());
    }


    private void initMap(Bundle savedInstanceState) {
        mMapView = mBinding.map;

        // The MapView needs onCreate with the saved state before getMap is used; this fragment's
        // onResume, onPause, onSaveInstanceState and onDestroy forward to it later.
        mMapView.onCreate(savedInstanceState);
        // Null on the first creation and again after onDestroyView or onDestroy, which clear it.
        if (aMap == null) {
            aMap = mMapView.getMap();
            // If fine location is already granted the map is set up at once. Otherwise both
            // location permissions are requested with an explanatory alert, and showLocation runs
            // only from the grant callback, so after a denial this fragment neither sets up the
            // map nor loads sign data.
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
        // Bound to the fragment view's lifecycle.
        mViewModel.getFencesLiveData().observe(getViewLifecycleOwner(), fencesObserver);
        mViewModel.getSignStatusMutableLiveData().observe(getViewLifecycleOwner(), signStatusObserver);
        mViewModel.getCheckInLogLiveData().observe(getViewLifecycleOwner(), checkInLogObserver);
        mViewModel.getMapAddressLiveData().observe(getViewLifecycleOwner(), mapAddressObserver);
    }

    /**
     * Any message dismisses whichever greeting dialog is current. showGreetingDialog posts one
     * 2000 ms after showing, so each greeting closes after two seconds unless the user has already
     * touched outside it.
     */
    private Handler mDialogHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(mGreetingDialog != null){
                mGreetingDialog.dismiss();
            }
        }
    };

    /**
     * An empty level shows nothing. Levels "2" to "7" each choose their own image, and "1" or any
     * unlisted value keeps the success image; for example, level "3" shows the gold image above
     * the given message.
     */
    private void showGreetingDialog(String level, String message){
        if(StringUtils.isEmpty(level)){
            return;
        }
        int imageId = R.mipmap.attendance_success;
        switch (level){
            case "1":
                break;
            case "2":
                imageId = R.mipmap.attendance_caution;
                break;
            case "3":
                imageId = R.mipmap.attendance_gold;
                break;
            case "4":
                imageId = R.mipmap.attendance_silver;
                break;
            case "5":
                imageId = R.mipmap.attendance_copper;
                break;
            case "6":
                imageId = R.mipmap.attendance_greeting;
                break;
            case "7":
                imageId = R.mipmap.attendance_heart;
                break;
        }

        LayoutInflater li = LayoutInflater.from(getContext());
        View layout = li.inflate(R.layout.dialog_attendance, null);
        TextView tvMessage = (TextView) layout.findViewById(R.id.tv_message);
        ImageView image = (ImageView) layout.findViewById(R.id.imageview);
        tvMessage.setText(message);
        image.setImageDrawable(getResources().getDrawable(imageId));
        // Only one greeting dialog is kept: the previous one is dismissed before the field is
        // replaced.
        if (mGreetingDialog != null) {
            mGreetingDialog.dismiss();
        }
        mGreetingDialog = new Dialog(getContext(), R.style.AttendanceDialogTheme);
        mGreetingDialog.setCanceledOnTouchOutside(true);
        mGreetingDialog.setContentView(layout);

        Window dialogWindow = mGreetingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Changed attributes take effect only once they are written back with setAttributes; this
        // centers the dialog and fits its width to its content.
        dialogWindow.setAttributes(lp);
        mGreetingDialog.show();

        mDialogHandler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Starts from the not-signed text and lets each flag overwrite it, so a log with both flags
     * set ends on the signed-out text. The checkboxes are only ever set to checked here, so a
     * later log with a flag off does not clear an earlier check.
     */
    private void updateCheckInView(SignInfo.CheckInLog checkInLog) {
        mBinding.signNum.setText("今日您还没有签到");

        if (checkInLog.isCheckin()){
            mBinding.signNum.setText("今日您已经签到");
            mBinding.signInCheckbox.setChecked(true);
            mBinding.signInTimeTv.setText(checkInLog.getCheckinTime());
        }

        if (checkInLog.isCheckout()){
            mBinding.signNum.setText("今日您已经签退");
            mBinding.signOutCheckbox.setChecked(true);
            mBinding.signOutTimeTv.setText(checkInLog.getCheckoutTime());
        }
    }

    /**
     * Reached either directly from initMap or from the permission grant callback, and in both
     * cases only after aMap has been taken from the MapView.
     */
    void showLocation() {
        mViewModel.setupMap(aMap);
        mViewModel.initSignData(getActivity());
    }



    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceFragment");
        Log.d("wczd---->","Attendance onResume");
        super.onResume();
        mMapView.onResume();

        // Each resume reports this screen to RecordMananger with its label, passing the inherited
        // recordHandler.
        RecordMananger.getInstance().recordIn(getActivity(), "打卡", "", recordHandler);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        Log.d("wczd---->","Attendance onPause");
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view model's map resources are released here; the MapView itself is destroyed
        // in onDestroy.
        mViewModel.releaseMap();
        aMap = null;
    }

    @Override
    public void onDestroy() {
        Log.d("wczd---->","Attendance onDestroy");
        super.onDestroy();
        mMapView.onDestroy();
        aMap = null;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the two sign button ids are handled; any other id does nothing.
        switch (v.getId()){
            case R.id.sign_btn_in:
                signIn();
                break;
            case R.id.sign_btn_out:
                signOut();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A sign-in that is already recorded only shows a toast. Otherwise kqlx is set to KQQD before
     * either branch, because the out-of-circle dialog's confirm and attendance both read it later.
     * CIRCLE_BIG asks for confirmation first, and any other status signs at once.
     */
    private void signIn() {
        SignInfo.CheckInLog checkInLog = mViewModel.getCheckInLogLiveData().getValue();
        if(checkInLog.isCheckin()){
            Toast.makeText(getContext(), "您今日已经签到", Toast.LENGTH_SHORT).show();
        }else{
            //提示弹框
            int signStatus = mViewModel.getSignStatusMutableLiveData().getValue();
            kqlx = KQQD;
            if(signStatus == AttendanceFragmentViewModel.CIRCLE_BIG){
                showQWTipDialog();
            }else{
                attendance();
            }
        }
    }

    /**
     * Compares this device's id with the view model's bound devices. A match sends the request
     * with false as the last argument, DEVICE_STATUS_ADD sends it with true, and
     * DEVICE_STATUS_FORBIDEN shows the bind-failed toast without any request. Any other status
     * does nothing.
     */
    private void attendance() {
        String deviceId = Utils.getDeviceId(getContext());
        int deviceSignStatus = AttendanceUtils.checkSignDevice(getContext(), deviceId, mViewModel.getDevices());
        switch (deviceSignStatus){
            case AttendanceUtils.DEVICE_STATUS_SIGN:
                //绑定记录一致
                mViewModel.attendance(getActivity(), kqlx, deviceId, false);
                break;
            case AttendanceUtils.DEVICE_STATUS_ADD:
                mViewModel.attendance(getActivity(), kqlx, deviceId, true);
                break;
            case AttendanceUtils.DEVICE_STATUS_FORBIDEN:
                //绑定记录不一致
                Toast.makeText(getContext(), getString(R.string.sign_bind_failed), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Unlike signIn, kqlx is set only in the confirm dialog's positive button, so cancelling
     * leaves the previous value in place.
     */
    private void signOut() {
        SignInfo.CheckInLog checkInLog = mViewModel.getCheckInLogLiveData().getValue();
        if(checkInLog.isCheckout()){
            Toast.makeText(getContext(), "您今日已经签退", Toast.LENGTH_SHORT).show();
        }else{
            //提示弹框
            showSignOutTipDialog();
        }
    }

    /**
     * Confirm goes on to attendance with whatever kqlx currently holds, so callers must set it
     * before showing this dialog; cancel does nothing.
     */
    private void showQWTipDialog() {
        DialogUtil.showMutiTipDialog(getContext(),
                "考勤提示",
                "您所处的位置不在考勤圈内，圈外打卡考勤记录可能显示异常，您确定在圈外打卡吗？",
                "",
                "",
                new DialogUtil.onBtnClickListener() {
                    @Override
                    public void confirm() {
                        attendance();
                    }

                    @Override
                    public void cancel() {
                            }
                });
    }

    private void showSignOutTipDialog() {

        new AlertDialog.Builder(getContext())
                .setMessage("确定签退吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the same circle check as signIn. The dialog is dismissed after the
                        // next step has started, whether that step is the second dialog or the
                        // request itself.
                        kqlx = KQQT;
                        int signStatus = mViewModel.getSignStatusMutableLiveData().getValue();
                        if(signStatus == AttendanceFragmentViewModel.CIRCLE_BIG){
                            showQWTipDialog();
                        }else{
                            attendance();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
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
                "com.wz.digital.wczd.fragment.attendance.AttendanceFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
