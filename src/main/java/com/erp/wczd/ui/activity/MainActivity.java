/*
 * Main tabbed screen: a ViewPager holds four fragments whose positions match four icon tabs, and
 * both paging and tab clicks drive tab highlighting. While the screen is set up it may ask for
 * runtime permissions, posts the installed version to the server to see whether an update dialog
 * is needed, and shows a privacy dialog until it is accepted. It also acts on any ad URL or
 * notification model passed in its Intent. Three private broadcast receivers and a bound badge
 * service keep the unread count and the fragments current. Network replies arrive on OkHttp
 * threads and are moved to the main thread before any UI is touched.
 */
package com.erp.wczd.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.ha.adapter.service.tlog.TLogService;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.erp.wczd.R;
import com.erp.wczd.model.NotificationModel;
import com.erp.wczd.model.OAModel;
import com.erp.wczd.model.UpdateModel;
import com.erp.wczd.model.http.MyResponse;
import com.erp.wczd.service.IconBadgeService;
import com.erp.wczd.service.UpdateService;
import com.erp.wczd.ui.activity.attendance.AttendanceActivity;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity_;
import com.erp.wczd.ui.activity.webview.XiechenWebviewActivity_;
import com.erp.wczd.ui.activity.webview.zp.ZpChooserWebActivity;
import com.erp.wczd.ui.fragment.FragmentContacts;
import com.erp.wczd.ui.fragment.FragmentHome_;
import com.erp.wczd.ui.fragment.FragmentNotification_;
import com.erp.wczd.ui.fragment.FragmentUser;
import com.erp.wczd.ui.fragment.FragmentUser_;
import com.erp.wczd.ui.view.ChangeColorIconWithText;
import com.erp.wczd.utils.HttpTools;
import com.wellebex.WCHsJsApiManager.JSAPI.LightJSAPI;
import com.wellebex.gmubase.manager.GmuManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

@EActivity(R.layout.erp_activity_main)
public class MainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{
    private static final String TAG = "MainActivity";
    /**
     * Installed versionName, read in afterViews and sent by checkVersion; it stays null if the
     * package lookup fails, and then no version check is made.
     */
    private String mVersion;
    /**
     * Download path saved by needToUpdate and read again when its button is clicked, so the latest
     * optional-update dialog decides which path UpdateService gets.
     */
    public String updateApkUrl;

    @ViewById
    protected ViewPager viewpager;

    @ViewById
    protected ChangeColorIconWithText indicator_home;
    @ViewById
    protected ChangeColorIconWithText indicator_notification;
    @ViewById
    protected ChangeColorIconWithText indicator_contacts;
    @ViewById
    protected ChangeColorIconWithText indicator_user;

    /**
     * Passed to setOffscreenPageLimit so that once all four pages are created, none of them is
     * destroyed when paging away, which keeps the fragment fields below pointing at live
     * instances.
     */
    private static final int FRAGMENT_COUNT = 4;
    private FragmentHome_ fragmentHome;
    private FragmentNotification_ fragmentNotification;
    private FragmentContacts fragmentContacts;
    private FragmentUser fragmentUser;
    /**
     * Index order (home, notification, contacts, user) must match mTabIndicators, because
     * onPageScrolled and onClick look up both lists by the same position.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<ChangeColorIconWithText> mTabIndicators = new ArrayList<>();

    FragmentPagerAdapter mPagerAdapter;

    /**
     * Badge drawn on the notification tab; created in setupTabIndicator, so setBadgeView must not
     * run before afterViews.
     */
    private QBadgeView mBadgeView;

    private LoginReceiver mLoginReceiver;
    private NotificationAqyhReceiver mAqyhReceiver;
    private NotificationReceiver mNotificationReceiver;
    /**
     * Set only once IconBadgeService connects; until then setBadgeView updates the in-app badge
     * alone.
     */
    private IconBadgeService.IconBadgeBinder mIconBadgeBinder;

    @AfterInject
    protected void init() {
        //初始化UniversalImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .build();
        // The image loader is set up in @AfterInject, which runs before views are bound, so it is
        // ready before any fragment can load an image.
        ImageLoader.getInstance().init(config);
    }

    @AfterViews
    public void afterViews() {

        // Runs first because the badge view and tab list it builds are used by later badge updates
        // and by the paging callbacks.
        setupTabIndicator();

        //动态获取申请过的权限
        if (shouldCheckPermission()) {
            checkPermission();
        }

        //获取当前应用的版本信息
        try {
            mVersion = getLocalVersionName();
            // Returns as soon as the request is queued; any dialog comes later through
            // handleVersionResult.
            checkVersion();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Checked on every creation; it only shows the dialog while the stored value is not 1.
        checkPrivacy();

        TLogService.logv("Test", TAG, "test tlog1");
        TLogService.logd("Test", TAG, "test tlog2");
        TLogService.logi("Test", TAG, "test tlog3");
        TLogService.logw("Test", TAG, "test tlog4");
        TLogService.loge("Test", TAG, "test tlog5");

        Log.i("MainActivity", "cpu_abi = " + Build.CPU_ABI );
        Log.i("MainActivity", "cpu_abi2 = " + Build.CPU_ABI2);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When an ad URL is passed in, a web page opens on top while this screen stays underneath.
        String adUrl = getIntent().getStringExtra("adurl");
        if (!StringUtil.isBlank(adUrl)) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("url",adUrl);
            openDefaultActivityNotClose(BaseWebviewActivity_.class,bundle1);
        }
        IntentFilter intentFilter = new IntentFilter("com.erp.wczd.Login");
        mLoginReceiver = new LoginReceiver();
        // Registered as not exported, so only broadcasts sent from inside this app reach the
        // receiver; each receiver is unregistered in onDestroy.
        androidx.core.content.ContextCompat.registerReceiver(this, mLoginReceiver, intentFilter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter intentAqyhFilter = new IntentFilter("com.erp.wczd.braodcast.NOTIFICATION_AQYH");
        mAqyhReceiver = new NotificationAqyhReceiver();
        androidx.core.content.ContextCompat.registerReceiver(this, mAqyhReceiver, intentAqyhFilter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter intentNotificationFilter = new IntentFilter("com.erp.wczd.braodcast.NOTIFICATION_READ");
        mNotificationReceiver = new NotificationReceiver();
        androidx.core.content.ContextCompat.registerReceiver(this, mNotificationReceiver, intentNotificationFilter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);

        // A model under this key means the screen was started from a notification, and it is
        // routed at once to the matching page.
        OAModel model = (OAModel)getIntent().getSerializableExtra("from_notification");
        if(model != null) {
            handleNotification(model);
        }
        // BIND_AUTO_CREATE creates the service if needed; the connection is released in onDestroy.
        bindService(new Intent(this, IconBadgeService.class), connection, BIND_AUTO_CREATE);
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The binder is cast to the service's own Binder type, which only works because the
            // service runs in this process.
            mIconBadgeBinder = (IconBadgeService.IconBadgeBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("MainActivity", "onResume");
        // Refreshes the unread count every time the screen comes back, but only when a user model
        // is present.
        if(mUserInfoModel != null) {
            getNotificationCount(mUserInfoModel.getUserid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mLoginReceiver != null) {
            unregisterReceiver(mLoginReceiver);
        }
        if(mAqyhReceiver != null) {
            unregisterReceiver(mAqyhReceiver);
        }
        if(mNotificationReceiver != null) {
            unregisterReceiver(mNotificationReceiver);
        }
        // Matches the bindService call in onCreate; the three receivers above are likewise the
        // ones registered there.
        unbindService(connection);
    }

    private void checkPrivacy() {
        SharedPreferences preferences = getSharedPreferences("privacy",
                Context.MODE_PRIVATE);
        // A missing key reads as 0, so a fresh install and a user who only tapped disagree both
        // see the dialog again.
        int privacyAgreed = preferences.getInt("privacy", 0);
        if (privacyAgreed != 1){
            //尚未同意隐私声明
            showPrivacyDialog();
        }
    }

    /**
     * 显示隐私声明Dialog
     */
    private void showPrivacyDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy,null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Not cancelable, so back and outside taps are ignored and only the two text buttons close
        // the dialog.
        builder.setCancelable(false);
        final Dialog dialog = builder.show();
        // 300 by 350 are density-independent sizes converted to pixels by setDialogWidthAndHeight;
        // they must be applied after show(), once the dialog window exists.
        setDialogWidthAndHeight(dialog, 300, 350);
        TextView agreeTv = (TextView) dialogView.findViewById(R.id.agree_tv);
        final TextView disagreeTv = (TextView) dialogView.findViewById(R.id.disagree_tv);
        final TextView mesTv = (TextView) dialogView.findViewById(R.id.message_tv);
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录已同意隐私声明
                SharedPreferences.Editor editor = getSharedPreferences("privacy", Context.MODE_PRIVATE).edit();
                // Writing 1 is what stops checkPrivacy from showing the dialog on later starts.
                editor.putInt("privacy", 1);
                editor.commit();
                dialog.dismiss();
            }
        });
        disagreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without storing anything, so the dialog comes back the next time this
                // screen is created.
                dialog.dismiss();
            }
        });
        SpannableStringBuilder privacyLink = new SpannableStringBuilder("《隐私声明》");
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(
                R.color.colorPrimary));
            // Tints the whole bracketed title in the primary color.
            privacyLink.setSpan(span, 0,
                    privacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacyLinkSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example:8443/yssm.html");
                bundle.putString("title", getString(R.string.privacy_title));
                openDefaultActivityNotClose(BaseWebviewActivity_.class, bundle);
            }
        };
        // The clickable span covers the same range as the color span; it opens the privacy page in
        // a web view and keeps this dialog open beneath it.
        privacyLink.setSpan(privacyLinkSpan, 0, privacyLink.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mesTv.append(privacyLink);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mesTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setDialogWidthAndHeight(Dialog dialog, int width, int height) {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Converts dp to px at 160 dpi per dp unit with integer division; for example, at 480 dpi
        // a width of 300 becomes 300*480/160 = 900 px and a height of 350 becomes 1050 px.
        lp.width = (width * densityDpi)/160;
        lp.height = (height * densityDpi)/160;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 获取当前应用的版本号
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    private String getLocalVersionName() throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException if the package cannot be found; afterViews catches it and
        // skips the version check.
        String versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        return versionName;
    }

    @Background
    protected void checkVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("version", mVersion);
        String reqJson = HttpTools.getRequestJson(params, "HYXK00068", "Android");
        Log.i("ReqJson", reqJson);
        FormBody body = new FormBody.Builder().add("content", reqJson).build();
        final Request request = new Request.Builder()
                .url("https://app.example:8443/app/api")
                .post(body)
                .build();
        Log.i(TAG, request.toString());
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; no update dialog is shown and the app carries
                // on.
                Log.e(TAG, "loadData Failure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a String before logging and
                // parsing.
                String responseData = response.body().string();
                Log.i(TAG, "response.body = " + responseData);
                if (!StringUtil.isEmpty(responseData)) {
                    MyResponse response_all = MyResponse.parse(responseData);
                    // Only a parsed reply whose header succflag is 1 is acted on; anything else is
                    // silently dropped.
                    if(response_all != null && response_all.getHeader() != null && response_all.getHeader().getSuccflag() == 1) {
                        // The data part is serialized back to JSON text so that
                        // handleVersionResult can parse it into the typed UpdateModel.
                        handleVersionResult(com.alibaba.fastjson.JSON.toJSONString(response_all.getData()));
                    }
                }
            }
        });
    }

    @UiThread
    protected void handleVersionResult(String updateStr) {
        Log.i(TAG, "update.response = " + updateStr);
        UpdateModel model = com.alibaba.fastjson.JSON.parseObject(updateStr, UpdateModel.class);
        String pathString = model.getPath();

        if(model.isNeedUpdate()) {
            // Maps the flags to a dialog type: a significant update gives 2 (forced dialog), any
            // other needed update gives 1 (dialog with a later option).
            int type = model.isIs_significant()?2:1;
            showupdateDialog(type, pathString, model.getAppversion());
        }
    }

    public void showupdateDialog(int type, final String path, String version) {
        // Any type other than 1 or 2 shows nothing.
        switch (type) {
            case 1:
                needToUpdate(path, version);
                break;
            case 2:
                mustToUpdate(path, version);
                break;
        }
    }

    public void mustToUpdate(final String path, String version) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("系统检测到最新的版本："+version);
        builder.setTitle("提示");
        // Not cancelable and with only an update button, so the user cannot close it without
        // starting the download.
        builder.setCancelable(false);
        Uri downloadUrl = Uri.parse(path);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The download is handed to UpdateService with the path and the app name resource
                // id as its title.
                Intent updateIntent = new Intent(MainActivity.this, UpdateService.class);
                updateIntent.putExtra("path", path);
                updateIntent.putExtra("titleId", R.string.app_name);
                startService(updateIntent);
            }
        });
        builder.create().show();
    }

    public void needToUpdate(String path, String version) {
        // Same message layout as mustToUpdate, with the version shown after a v prefix, plus a
        // button to skip this time.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 2);
        builder.setMessage("系统检测到最新的版本：v"+version+"\n请及时更新！");
        builder.setTitle("更新提示");
        builder.setCancelable(false);
        Uri downloadUrl = Uri.parse(path);
        // Saved in the field so the click handler reads it when the button is pressed.
        updateApkUrl = path;
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent updateIntent = new Intent(MainActivity.this, UpdateService.class);
                updateIntent.putExtra("path", updateApkUrl);
                updateIntent.putExtra("titleId", R.string.app_name);
                startService(updateIntent);
            }
        });
        builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Skipping only closes the dialog; nothing is stored, so the next check asks
                // again.
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 初始化ViewPager
     */
    private void setupTabIndicator() {

        // Each fragment is first added in tab order; after a restore these may be replaced by
        // instantiateItem.
        fragmentHome = new FragmentHome_();
        fragmentNotification = new FragmentNotification_();
        fragmentContacts = new FragmentContacts();
        fragmentUser = new FragmentUser_();
        mFragments.add(fragmentHome);
        mFragments.add(fragmentNotification);
        mFragments.add(fragmentContacts);
        mFragments.add(fragmentUser);

        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called by the adapter only when the FragmentManager has no fragment for this
                // position yet.
                return mFragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is recreated the FragmentManager may hand back a restored
                // fragment instead of the one from getItem. Writing it into the list and typed
                // fields keeps both pointing at the instance actually on screen.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                if (position == 0) {
                    fragmentHome = (FragmentHome_) fragment;
                } else if (position == 1) {
                    fragmentNotification = (FragmentNotification_) fragment;
                } else if (position == 2) {
                    fragmentContacts = (FragmentContacts) fragment;
                } else {
                    // Any position other than 0 to 2 is taken as the user tab; with four pages
                    // that is only position 3.
                    fragmentUser = (FragmentUser) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        viewpager.setAdapter(mPagerAdapter);
        viewpager.setOnPageChangeListener(this);
        // With four pages, a limit of four keeps every page alive once it has been created.
        viewpager.setOffscreenPageLimit(FRAGMENT_COUNT);

        // Tabs are added in the same order as mFragments so that a page index also selects its
        // tab.
        mTabIndicators.add(indicator_home);
        mTabIndicators.add(indicator_notification);
        mTabIndicators.add(indicator_contacts);
        mTabIndicators.add(indicator_user);

        indicator_home.setOnClickListener(this);
        indicator_notification.setOnClickListener(this);
        indicator_contacts.setOnClickListener(this);
        indicator_user.setOnClickListener(this);


        //设置默认选中首页
        indicator_home.setIconAlpha(1.0f);

        mBadgeView = new QBadgeView(this);
        // Anchors the count badge to the notification tab icon.
        mBadgeView.bindTarget(indicator_notification);
    }

    public void setBadgeView(int num) {
        // Updates the tab badge and, if the service is already bound, passes the same count on for
        // the launcher icon badge.
        mBadgeView.setBadgeNumber(num);
        if(mIconBadgeBinder != null) {
            mIconBadgeBinder.sendIconNumNotification(num);
        }
    }

    @Background
    public void getNotificationCount(String userid) {
        Map<String, Object> params = new HashMap<>();
        params.put("oaid", userid);
        String reqJson = HttpTools.getRequestJson(params, "ZJMI00007", "Android");
        // Reads mUserInfoModel directly, so callers only call this while a user model exists.
        String token = mUserInfoModel.getToken();
        reqJson = HttpTools.setToken(token, reqJson);
        FormBody body = new FormBody.Builder().add("content", reqJson).build();
        final Request request = new Request.Builder()
                .url("https://app.example:8443/app/api")
                .post(body)
                .build();
        Log.i(TAG, request.toString());
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                Log.i(TAG, "response.body : " + responseData);
                if (!StringUtil.isEmpty(responseData)) {
                    MyResponse response_all = MyResponse.parse(responseData);
                    if(response_all != null && response_all.getHeader() != null && response_all.getHeader().getSuccflag() == 1) {
                        Log.i("getNotificationCount", com.alibaba.fastjson.JSON.toJSONString(response_all.getData()));
                        // The data object is turned into JSON text again and parsed as a
                        // string-to-integer map to pull out the count.
                        Map<String, Integer> map = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(response_all.getData()),
                                new com.alibaba.fastjson.TypeReference<Map<String, Integer>>(){});
                        int num = map.get("count");
                        // The count is carried in msg.what, which needs no payload object; for
                        // example a count of 3 arrives as what = 3.
                        notificationHandler.sendEmptyMessage(num);
                        Log.i("getNotificationCount", "" + num);
                    }
                }
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so it handles messages on the
     * main looper and can touch views.
     */
    private Handler notificationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int num = msg.what;
            setBadgeView(num);
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A positive offset means the pager is between two pages, so position + 1 exists. For
        // example, at position 1 with offset 0.25, the notification tab gets alpha 0.75 and the
        // contacts tab 0.25. The two alphas always add up to 1.
        if (positionOffset > 0) {
            ChangeColorIconWithText left = mTabIndicators.get(position);
            ChangeColorIconWithText right = mTabIndicators.get(position + 1);

            left.setIconAlpha(1 - positionOffset);
            right.setIconAlpha(positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // All tabs are dimmed first, then the clicked tab is set to full alpha, so exactly one
        // stays highlighted.
        resetOtherTabs();

        switch (v.getId()) {
            case R.id.indicator_home:
                mTabIndicators.get(0).setIconAlpha(1.0f);
                // false switches pages without the sliding animation.
                viewpager.setCurrentItem(0, false);
                break;
            case R.id.indicator_notification:
                mTabIndicators.get(1).setIconAlpha(1.0f);
                viewpager.setCurrentItem(1, false);
                break;
            case R.id.indicator_contacts:
                mTabIndicators.get(2).setIconAlpha(1.0f);
                viewpager.setCurrentItem(2, false);
                break;
            case R.id.indicator_user:
                mTabIndicators.get(3).setIconAlpha(1.0f);
                viewpager.setCurrentItem(3, false);
                break;
        }
    }

    private void resetOtherTabs() {
        for (int i = 0; i < mTabIndicators.size(); i++) {
            // This also dims the tab about to be selected; onClick sets it back to full right
            // after.
            mTabIndicators.get(i).setIconAlpha(0);
        }
    }

    private final static String SHARED_PERMISSION = "permission";

    /**
     * Permissions requested on first launch; only those not yet granted are asked for.
     */
    private String[] mPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE};

    private List<String> mDenidPermissionList = new ArrayList<>();

    private static final int PERMISSION_REQUEST_CODE = 101;

    private boolean shouldCheckPermission() {
        // getPreferences uses this activity's own preferences file, so the flag is separate from
        // the privacy preferences.
        return getPreferences(Context.MODE_PRIVATE).getBoolean(SHARED_PERMISSION, true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermission() {
        // Before Android 6.0 permissions are granted at install, so it returns without setting the
        // flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The flag is cleared before asking, so the request is made once whether or not the user
        // grants anything.
        getPreferences(Context.MODE_PRIVATE).edit().putBoolean(SHARED_PERMISSION, false).commit();
        for (int i = 0; i < mPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, mPermissions[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                mDenidPermissionList.add(mPermissions[i]);
            }
        }
        if (!mDenidPermissionList.isEmpty()) {
            // Uses the activity's own requestPermissions, which exists from Android 6.0 and is
            // guarded by the check above. Results come back to onRequestPermissionsResult.
            requestPermissions(mDenidPermissionList.toArray(new String[mDenidPermissionList.size()]),
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results are only forwarded to the superclass; a denied permission is not handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //获取登录通知
    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // mUserInfoModel is read only after notifyUserInfo returns.
            notifyUserInfo();
            if(mUserInfoModel == null) {
                // With no user model the badge is cleared to 0 rather than fetched.
                setBadgeView(0);
            } else {
                getNotificationCount(mUserInfoModel.getUserid());
            }
            // Each fragment is null-checked because the receiver can fire before setupTabIndicator
            // has created them.
            if(fragmentHome != null) {
                fragmentHome.notifyLoginChanged();
            }
            if(fragmentNotification != null) {
                fragmentNotification.notifyLoginChanged();
            }
            if(fragmentContacts != null) {
                fragmentContacts.notifyLoginChanged();
            }
        }
    }

    class NotificationAqyhReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("url");
            // Nothing opens without a user model, because the user id is needed to open the page.
            if(mUserInfoModel == null) {
                return;
            }

            // The user's ids are set on LightJSAPI before opening the page, so they are in place
            // when the page starts.
            LightJSAPI.setId(mUserInfoModel.getUserid(),mUserInfoModel.getTextfield5());
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("startPage", url);
                // The id entry is the literal text "id".
                jsonObj.put("id", "id");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            GmuManager.getInstance().openGmu(context, "gmu://jsnative", jsonObj, null);
        }
    }

    class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(mUserInfoModel != null) {
                // After a notification is read, the count is fetched again and the notification
                // and home fragments are told to refresh.
                getNotificationCount(mUserInfoModel.getUserid());
                if(fragmentNotification != null) {
                    fragmentNotification.notifyLoginChanged();
                }
                fragmentHome.getMsgNumner();
            }
        }
    }

    //根据消息类型打开对应页面
    private void handleNotification(OAModel model) {
        // msgtype must be decimal digits; Integer.parseInt throws NumberFormatException otherwise.
        int msgType = Integer.parseInt(model.getMsgtype());
        if(msgType == 5) {
            Intent webIntent = new Intent(MainActivity.this, AttendanceActivity.class);
            // Every branch that starts an activity adds FLAG_ACTIVITY_NEW_TASK.
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(webIntent);
        } else if(msgType == 8) {
            Intent webIntent = new Intent(MainActivity.this, DJNotificationActivity_.class);
            NotificationModel notification = new NotificationModel();
            // The model sent on to DJNotificationActivity_ has msgtype "5", the original URL and
            // the current time as its timestamp, not the incoming type 8.
            notification.setMsgtype("5");
            notification.setUrl(model.getUrl());
            notification.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
            webIntent.putExtra("data", notification);
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(webIntent);
        } else if(msgType == 11) {
            Intent webIntent = new Intent(MainActivity.this, XiechenWebviewActivity_.class);

            webIntent.putExtra("url", model.getUrl());
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(webIntent);
        }else if(msgType == 13) {
            Intent webIntent = new Intent(MainActivity.this, ZpChooserWebActivity.class);

            webIntent.putExtra("url", model.getUrl());
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(webIntent);
        } else if(msgType == 14) {
            // Type 14 needs a user model, as in NotificationAqyhReceiver; without one nothing
            // opens.
            if(mUserInfoModel == null) {
                return;
            }
            LightJSAPI.setId(mUserInfoModel.getUserid(),mUserInfoModel.getTextfield5());
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("startPage", model.getUrl());
                jsonObj.put("id", "id");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            GmuManager.getInstance().openGmu(MainActivity.this, "gmu://jsnative", jsonObj, null);
        } else {
            // Any type not matched above, such as 1 or 9, opens its URL in the base web view.
            String url = model.getUrl();
            Intent webIntent = new Intent(MainActivity.this, BaseWebviewActivity_.class);

            webIntent.putExtra("url", url);
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(webIntent);
        }
    }
}
