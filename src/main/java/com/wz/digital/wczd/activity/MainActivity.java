/*
 * Hosts the app's five-tab main screen: a pager of home, announcement, work bench, contact and
 * "my" fragments, kept in step with a bottom navigation bar. Login state comes from the current
 * value of the view model's user LiveData, where null means logged out. It gates the middle three
 * tabs and pager swiping, and a "user" bus event pushes login changes to every fragment. onCreate
 * wires views before observers, asks the view model for a version check and, for a logged-in user,
 * a birthday check, then handles any scheme link or notification intent; onNewIntent repeats the
 * intent handling. Results from the login screen, the scanner and request 103 come back through a
 * launcher or onActivityResult.
 */
package com.wz.digital.wczd.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaeger.library.StatusBarUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.utils.DialogUtil;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.biometric.BiometricPromptManager;
import com.wz.digital.wczd.databinding.ActivityMainBinding;
import com.wz.digital.wczd.fragment.AnnouncementFragment;
import com.wz.digital.wczd.fragment.ContactFragment;
import com.wz.digital.wczd.fragment.HomeFragment;
import com.wz.digital.wczd.fragment.MyFragment;
import com.wz.digital.wczd.fragment.WorkBenchFragment;
import com.wz.digital.wczd.model.DjBirth;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.model.VersionInfo;
import com.wz.digital.wczd.util.AppUtils;
import com.wz.digital.wczd.util.DownloadUtils;
import com.wz.digital.wczd.util.FunctionJumpUtils;
import com.wz.digital.wczd.util.LoginUtils;
import com.wz.digital.wczd.util.PrivacyUtils;
import com.wz.digital.wczd.util.SPUtils;
import com.wz.digital.wczd.view.JustifyTextView;
import com.wz.digital.wczd.view.ScrollControlViewPager;
import com.wz.digital.wczd.viewmodel.MainActivityViewModel;
import com.wz.digital.wczd.viewmodel.SplashActivityViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionHelper;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.EasyAppSettingDialogStyle;
import com.zyq.easypermission.bean.EasyTopAlertStyle;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    private final String TAG = "MainActivity";

    private ActivityMainBinding mBinding;

    private MainActivityViewModel mainActivityViewModel;
    private SplashActivityViewModel splashActivityViewModel;

    private ScrollControlViewPager viewPager;
    private BottomNavigationView bottomNavigationView;

    private QBadgeView todoBadgeView;

    /**
     * instantiateItem replaces these five fields with the instances the pager actually shows, so
     * bus observers that call into them reach the live fragments.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private AnnouncementFragment announcementFragment = new AnnouncementFragment();
    private WorkBenchFragment workBenchFragment = new WorkBenchFragment();
    private ContactFragment contactFragment = new ContactFragment();
    private MyFragment myFragment = new MyFragment();
    /**
     * Backing list for the pager adapter, indexed by page position. The navigation listener takes
     * the position from each menu item's order, so this list must stay in the same order as the
     * menu.
     */
    private List<Fragment> fragments = new ArrayList<>();

    // 记录当前选择的fragment序号，用于登录后直接跳转界面
    private int mCurrentOrder = 0;

    // 登录页面返回结果处理
    private ActivityResultLauncher loginLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Runs when the login screen opened by the navigation listener returns. On cancel, the
            // bar has already moved its check to the tapped tab, so the check and icons go back to
            // the page the pager still shows. On OK, the pager moves to the tab tapped before
            // login, which is held in mCurrentOrder.
            int resultCode = result.getResultCode();
            if (resultCode == RESULT_CANCELED) {
                int currentItem = viewPager.getCurrentItem();
                bottomNavigationView.getMenu().getItem(currentItem).setChecked(true);

                refreshItemIcon();
                setBottomNavigationCheckedIcon(currentItem);
            } else if (resultCode == RESULT_OK) {
                // 切换到用户选中的fragment
                viewPager.setCurrentItem(mCurrentOrder);

                refreshItemIcon();
                setBottomNavigationCheckedIcon(mCurrentOrder);
            }

            Log.d("wczd---->", "login result code=" + resultCode);
        });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing begin and end calls bracket the whole of creation so the monitoring library
        // can time it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // The activity is set as lifecycle owner below so the layout's expressions on the view
        // model follow its LiveData.
        mBinding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);
        mainActivityViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MainActivityViewModel.class);

        mBinding.setLifecycleOwner(this);
        mBinding.setVm(mainActivityViewModel);

        setStatusBar();
        initView();

        initObserver();

        checkVersion();

        // 验证隐私协议是否已同意过
        if (!PrivacyUtils.checkPrivacy(this)) {
            PrivacyUtils.showPrivacyTipDialog(this);
        }

        BiometricPromptManager manager = BiometricPromptManager.from(this);
        // If a user is present and the biometric setting is on, the fingerprint screen is opened
        // on top of this one.
        UserInfo userInfo = (UserInfo) mainActivityViewModel.getUserInfoLiveData().getValue();
        if (userInfo != null && manager.isBiometricSettingEnable()) {
            startActivity(new Intent(MainActivity.this, FingerprintActivity.class));
        }

        // 党建生日提醒检查
        if (userInfo != null) {
            // The result arrives later through djBirthObserver, which may show the greeting
            // dialog.
            checkDjBirth(userInfo.getTextfield5());
        }

        // 外部scheme跳转处理
        checkScheme(getIntent());

        // 推送消息处理
        checkFromNotification();

        // Sets default styles for the permission library's app-settings dialog before any request,
        // such as the one in onScan, can show it.
        EasyPermissionHelper.getInstance().setDialogStyle(new EasyAppSettingDialogStyle(EasyAppSettingDialogStyle.DialogStyle.STYLE_DEFAULT));
        // 页面顶部警告设置
        EasyPermissionHelper.getInstance().setTopAlertStyle(new EasyTopAlertStyle(EasyTopAlertStyle.AlertStyle.STYLE_DEFAULT));

        NBSAppInstrumentation.activityCreateEndIns();

    }

    /**
     * Click handler bound from the layout. It opens the party greeting page in a web view with the
     * current user's login id appended as a query parameter.
     */
    public void onRedirectDj(View view) {
        UserInfo userInfo = (UserInfo) mainActivityViewModel.getUserInfoLiveData().getValue();
        String url = "https://oa.corp.example/zjmi/party/partyGreetAn.jsp?loginid=" + userInfo.getLoginId();
        FunctionJumpUtils.openBaseWebview(this, "", url);
    }
 
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before checkFromNotification, which reads getIntent() rather than
        // its argument. Without it, the extras of the earlier intent would be handled again.
        setIntent(intent);

        checkScheme(intent);
        checkFromNotification();
    }

    /**
     * Handles wczd links: host salary opens the salary web page and host party opens the party
     * page. Other schemes, other hosts, or an intent without data do nothing. When logged out, the
     * login screen is started directly rather than through loginLauncher, so the link is not
     * reopened after login.
     */
    private void checkScheme(Intent intent) {
        Uri scheme = intent.getData();
        if (scheme == null) {
            return;
        }

        String scheme_str = scheme.getScheme();
        String host_str = scheme.getHost();
        if ("wczd".equals(scheme_str)) {
            if ("salary".equals(host_str)) {
                if (isLogin()) {
                    // 薪资查询地址
                    String url =
                            "https://api.corp.example/env-101/por-2/wczdapp/paila_route/paila/loginOther?type=xzcx&apikey=YOUR_API_KEY";
                    FunctionJumpUtils.openDefaultWebview(this,
                            url,
                            getString(R.string.title_salary));
                } else {
                    // 登录处理
                    FunctionJumpUtils.openActivity(this, LoginActivity.class);
                }
            }

            if ("party".equals(host_str)) {
                if (isLogin()) {
                    // 党建页面地址
                    String url = "https://oa.corp.example/zjmi/party/partyGreetAn.jsp";

                    FunctionJumpUtils.openDjWebview(this,
                            "",
                            url);
                } else {
                    // 登录处理
                    FunctionJumpUtils.openActivity(this, LoginActivity.class);
                }
            }
        }
    }

    private boolean isLogin() {
        UserInfo userInfo = (UserInfo) mainActivityViewModel.getUserInfoLiveData().getValue();
        return (userInfo != null);
    }

    /**
     * Opens the title and url extras in a web view only when the int extra "notification" equals
     * 1. A missing bundle, or a missing key (which defaults to 0), leaves the screen unchanged.
     */
    private void checkFromNotification() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            int isNotification = bundle.getInt("notification", 0);

            if (isNotification == 1) {
                FunctionJumpUtils.openBaseWebview(
                        this,
                        bundle.getString("title"),
                        bundle.getString("url")
                );
            }

        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // 获取最新代办数目
        mainActivityViewModel.getTodoCount(MainActivity.this);

        // 检查最后一次登录时间是否为两个小时前，如果是重新进行登录
        UserInfo userInfo = (UserInfo) mainActivityViewModel.getUserInfoLiveData().getValue();
        if (userInfo != null) {
            // The time since the last check-in is compared with two hours, 2*60*60*1000 =
            // 7,200,000 ms. A check-in three hours ago gives 10,800,000 ms, so a fresh
            // SplashActivityViewModel reruns initUserInfo. One an hour ago gives 3,600,000 ms and
            // does nothing.
            long currentTime = System.currentTimeMillis();
            long checkInTime = LoginUtils.getCheckInTime(this);

            if(( currentTime - checkInTime ) > (2 * 60 * 60 * 1000)) {
                Log.d("wczd---->", "重新登录");
                splashActivityViewModel =new SplashActivityViewModel();
                splashActivityViewModel.initUserInfo(this);
            }
        }

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("wczd---->", "MainActivity onDestroy");
    }

    private void setStatusBar() {
        // 状态栏透明，内容延伸到状态栏
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    private void initObserver() {
        // Every observer here is bound to this activity's lifecycle, so none outlives it.
        initLoginObserver();

        // Version and birthday results are handled by the observer fields declared below.
        mainActivityViewModel.getVersionInfoMutableLiveData().observe(this, versionObserver);
        mainActivityViewModel.getDjBirthMutableLiveData().observe(this, djBirthObserver);

        // 监听代办数据
        mainActivityViewModel.getTodoCountLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                Log.d("wczd---->", "todo count=" + count);

                // 设置工作台代办的角标
                setWorkBenchBadge(count);

                // 设置APP角标
                if (PrivacyUtils.checkPrivacy(MainActivity.this)) {
                    // The app icon badge is set only after privacy consent, using the same check
                    // onCreate makes before it shows the privacy dialog.
                    ShortcutBadger.applyCount(MainActivity.this, count);
                }
            }
        });

        LiveDataBus.getInstance()
                .with("notification", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer s) {
                        Log.d("wczd---->", "onNotification Observer:" + s);
                        // 获取最新代办数目
                        mainActivityViewModel.getTodoCount(MainActivity.this);

                        // 刷新工作台状态
                        workBenchFragment.updateUIWithLoginStatus();

                        // 首页可见时刷新菜单
                        if (homeFragment.isVisible()) {
                            homeFragment.getMenus();
                        }

                    }
                });
    }

    /*事件监听*/
    Observer<VersionInfo> versionObserver = new Observer<VersionInfo>() {
        @Override
        public void onChanged(VersionInfo versionInfo) {
            // Null results and versions that need no update are ignored. Significant updates get a
            // single-button dialog; others get a two-button dialog whose cancel does nothing.
            if (versionInfo != null) {
                if (versionInfo.isNeedUpdate()) {
                    if (versionInfo.isSignificant()) {
                        openMustUpdateDialog(versionInfo.getAppversion(), versionInfo.getPath());
                    } else {
                        openNeedUpdateDialog(versionInfo.getAppversion(), versionInfo.getPath());
                    }
                }
            }
        }
    };

    Observer<DjBirth> djBirthObserver = new Observer<DjBirth>() {
        @Override
        public void onChanged(DjBirth djBirth) {
            Log.d("wczd---->", "djBirth=" + djBirth);
            // Only a result with needRemind true shows the greeting. It is first recorded through
            // insertPartyRecord with the user's Textfield5 value, the same value passed to
            // checkDjBirth in onCreate.
            if (djBirth != null) {
                Log.d("wczd---->", "getNeedRemind=" + djBirth.getNeedRemind());
                if (djBirth.getNeedRemind()) {
                    UserInfo userInfo = (UserInfo) mainActivityViewModel.getUserInfoLiveData().getValue();
                    mainActivityViewModel.insertPartyRecord(MainActivity.this, userInfo.getTextfield5());

                    View view = getLayoutInflater().inflate(R.layout.activity_dj_birth, null);

                    TextView userTextView = view.findViewById(R.id.username);
                    userTextView.setText(djBirth.getUsername());

                    JustifyTextView greetTextView = view.findViewById(R.id.greeting_txt);

                    // Html.fromHtml turns the six &nbsp; entities into non-breaking spaces that
                    // indent the greeting's first line.
                    greetTextView.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + djBirth.getGreetingTxt()));

                    TextView partyTextView = view.findViewById(R.id.party_text);
                    partyTextView.setText(djBirth.getPartyText());

                    // 根据文字长度调整字体大小
                    if (djBirth.getPartyText().length() >= 20 &&
                            djBirth.getPartyText().length() <= 23) {
                        // Party text of 20 to 23 characters drops to size 11, and longer text to
                        // size 10; shorter text keeps the layout's size. For example, 22
                        // characters gives 11 and 30 gives 10. The date below uses the same
                        // thresholds on the party text's length, so both lines match.
                        partyTextView.setTextSize(11);
                    }

                    if (djBirth.getPartyText().length() > 23) {
                        partyTextView.setTextSize(10);
                    }

                    TextView dateTextView = view.findViewById(R.id.current_date);
                    dateTextView.setText(djBirth.getCurrentDate());

                    if (djBirth.getPartyText().length() >= 20 &&
                            djBirth.getPartyText().length() <= 23) {
                        dateTextView.setTextSize(11);
                    }

                    if (djBirth.getPartyText().length() > 23) {
                        dateTextView.setTextSize(10);
                    }

                    // 计算控件的正确padding
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // post defers the work until after layout, when both widths are measured. The
                    // date gets right padding of half the width difference; for example, a party
                    // line of 300 px and a date of 200 px give a padding of 50.
                    dateTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            int padding = (partyTextView.getWidth() -
                                    dateTextView.getWidth()) / 2;
                            dateTextView.setPadding(0, 0, padding, 0);
                        }
                    });

                    // The dialog has no buttons and uses the transparent style; it is shown
                    // straight from the builder.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.transparentDialog);
                    builder.setView(view);
                    builder.show();
                }
            }
        }
    };

    /**
     * 初始登录状态处理
     */
    private void initLoginObserver() {
        // On each "user" event, every fragment refreshes for the new login state, and pager
        // swiping is allowed only when the user is non-null.
        LiveDataBus.getInstance()
                .with("user", UserInfo.class)
                .observe(this, new Observer<UserInfo>() {
                    @Override
                    public void onChanged(UserInfo userInfo) {

                        // 更新各个Fragment状态
                        homeFragment.updateUIWithLoginStatus();
                        announcementFragment.updateUIWithLoginStatus();
                        workBenchFragment.updateUIWithLoginStatus();
                        contactFragment.updateUIWithLoginStatus();
                        myFragment.updateUIWithLoginStatus();

                        viewPager.setCanScroll(userInfo != null);

                    }
                });
    }

    private void initView() {
        viewPager = findViewById(R.id.viewpager);
        bottomNavigationView = findViewById(R.id.tab_bottom);

        /* 监听viewpager */
        viewPager.addOnPageChangeListener(viewPagerListener);

        // 判断登录控制滑动标签
        UserInfo value = (UserInfo) mainActivityViewModel.getUserInfoLiveData().getValue();
        // When no user is present at start, swiping is turned off, so the login-gated tabs are
        // reached only through the bar's listener.
        if (value == null) {
            viewPager.setCanScroll(false);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        initFragmentList();

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen; the other pages
        // are not resumed.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super can return a fragment other than the list entry, such as one the fragment
                // manager restored after recreation, so the list and the matching field are
                // pointed at it. Positions 0 to 3 map explicitly, and any other position is taken
                // as the "my" tab.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                if (position == 0) {
                    homeFragment = (HomeFragment) fragment;
                } else if (position == 1) {
                    announcementFragment = (AnnouncementFragment) fragment;
                } else if (position == 2) {
                    workBenchFragment = (WorkBenchFragment) fragment;
                } else if (position == 3) {
                    contactFragment = (ContactFragment) fragment;
                } else {
                    myFragment = (MyFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        // 初始化viewpager
        viewPager.setAdapter(adapter);
        // A limit of 5 covers the four other pages of any page, so all five fragments stay created
        // while swiping.
        viewPager.setOffscreenPageLimit(5);
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationViewListener);

        // 默认选中主页标签
        bottomNavigationView.getMenu().findItem(R.id.fragment_home).setIcon(R.mipmap.ic_home_selected);

        // Child 0 of the bottom bar is its menu view, and that view's child 2 is the work bench
        // tab item, which receives the badge.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);

        // 工作台标签
        todoBadgeView = new QBadgeView(this);
        todoBadgeView.bindTarget(menuView.getChildAt(2));
    }

    private void setWorkBenchBadge(int msgCount) {
        // A positive count shows the number; zero or a negative count hides the badge without
        // animation.
        if (msgCount > 0) {
            todoBadgeView.setBadgeNumber(msgCount);
        } else {
            todoBadgeView.hide(false);
        }
    }

    private void initFragmentList() {
        // The order of these adds sets page positions 0 to 4. It must match the menu item order
        // values and the switch in setBottomNavigationCheckedIcon.
        fragments.add(homeFragment);
        fragments.add(announcementFragment);
        fragments.add(workBenchFragment);
        fragments.add(contactFragment);
        fragments.add(myFragment);
    }

    private void checkVersion() {
        mainActivityViewModel.checkVersion(this);
    }

    private void checkDjBirth(String loginId) {
        mainActivityViewModel.checkDjBirth(this, loginId);
    }

    /**
     * Shows a non-cancelable dialog whose agree text stays unclickable during a five-second
     * countdown. When the countdown finishes, the text becomes clickable and recoloured, and the
     * network-security flag is saved as 1. Tapping the text dismisses the dialog.
     */
    private void showNetworkSecurityDialog() {
        AlertDialog.Builder builder;
        View longTextView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_long_text, null);

        builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(R.string.network_security_title)
                .setView(longTextView);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.show();

        TextView agreeTextView = longTextView.findViewById(R.id.agree_tv);

        // A one-element array lets the anonymous timer change the counter, because captured locals
        // must be effectively final. The first tick shows 5, and each later tick shows one less.
        int[] arr = {5};
        CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                agreeTextView.setText("已阅（" + arr[0] + "）");
                arr[0] = arr[0] - 1;
            }

            @Override
            public void onFinish() {
                agreeTextView.setText("已阅");
                agreeTextView.setTextColor(getColor(R.color.colorPrimary));
                agreeTextView.setClickable(true);

                SPUtils.put(MainActivity.this, SPUtils.KEY_NETWORK_SECRUTIY_FLAG, 1);
            }
        };
        countDownTimer.start();

        agreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // This must follow setOnClickListener, which makes the view clickable again; in the
        // reverse order, the text could be tapped before the countdown ends.
        agreeTextView.setClickable(false);
    }

    /**
     * Resets all five tab icons to their plain form. Callers then call
     * setBottomNavigationCheckedIcon, so the reset must come first or it would wipe the highlight.
     */
    private void refreshItemIcon() {
        // 重置选中图标
        bottomNavigationView.getMenu().findItem(R.id.fragment_home).setIcon(R.mipmap.ic_home);
        bottomNavigationView.getMenu().findItem(R.id.fragment_notification).setIcon(R.mipmap.ic_message);
        bottomNavigationView.getMenu().findItem(R.id.fragment_work_bench).setIcon(R.mipmap.ic_workbench);
        bottomNavigationView.getMenu().findItem(R.id.fragment_contact).setIcon(R.mipmap.ic_contact);
        bottomNavigationView.getMenu().findItem(R.id.fragment_user).setIcon(R.mipmap.ic_my);
    }

    /**
     * Menu positions 0 to 4 map to the selected icon of the tab at that position.
     */
    private void setBottomNavigationCheckedIcon(int order) {
        // 当前选中图标切换
        MenuItem currentMenu = bottomNavigationView.getMenu().getItem(order);

        switch (order) {
            case 0:
                currentMenu.setIcon(R.mipmap.ic_home_selected);
                break;

            case 1:
                currentMenu.setIcon(R.mipmap.ic_message_selected);
                break;

            case 2:
                currentMenu.setIcon(R.mipmap.ic_workbench_selected);
                break;

            case 3:
                currentMenu.setIcon(R.mipmap.ic_contact_selected);
                break;

            case 4:
                currentMenu.setIcon(R.mipmap.ic_my_selected);
                break;
        }
    }

    /**
     * 主页切换事件
     */
    private ViewPager.OnPageChangeListener viewPagerListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    Log.d(TAG, "onPageSelected-->" + position);
                    bottomNavigationView.getMenu().getItem(position).setChecked(true);

                    refreshItemIcon();

                    // 当前选中图标切换
                    setBottomNavigationCheckedIcon(position);

                    // 主页处理显示白色，其他显示黑色
                    if (position == 0 || position == 4) {
                        StatusBarUtil.setDarkMode(MainActivity.this);
                    } else {
                        StatusBarUtil.setLightMode(MainActivity.this);
                    }

                    NBSActionInstrumentation.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };

    //底部导航栏监听
    private BottomNavigationView.OnNavigationItemSelectedListener navigationViewListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {

                    NBSActionInstrumentation.onMenuItemClickEnter(item, this);

                    // 记录当前用户点击的index
                    mCurrentOrder = item.getOrder();

                    // When logged out, a tap on orders 1 to 3 opens login through loginLauncher,
                    // and its callback then moves to or restores the tab. Home (0) and "my" (4)
                    // switch directly. Returning true marks the tapped item selected either way,
                    // which is why the cancel path restores the check.
                    UserInfo userInfo = (UserInfo) mainActivityViewModel.getUserInfoLiveData().getValue();
                    if (userInfo == null
                            && mCurrentOrder != 0
                            && mCurrentOrder != 4) {

                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        loginLauncher.launch(intent);

                    } else {
                        viewPager.setCurrentItem(item.getOrder());

                        refreshItemIcon();

                        // 当前选中图标切换
                        setBottomNavigationCheckedIcon(item.getOrder());
                    }
                    NBSActionInstrumentation.onMenuItemClickExit();
                    return true;
                }
            };

    public void switchToAnnounce() {
        // Selecting by id runs navigationViewListener, so the same login gate applies.
        bottomNavigationView.setSelectedItemId(R.id.fragment_notification);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 102 is the request code from showCamera, and only OK results reach the view model. For
        // 103, a cancel shows a toast about the unknown-sources permission, and OK installs
        // wczd.apk from the download directory.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            mainActivityViewModel.handleScanResult(this, data);

        } else if (requestCode == 103) {
            Log.d("wczd---->", "onActivityResult" + resultCode);

            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "安装应用程序需要打开未知来源权限！", Toast.LENGTH_SHORT).show();
            } else if (resultCode == RESULT_OK) {
                String apkPath = DownloadUtils.getFilePath(this) + "wczd.apk";
                AppUtils.installApk(this, apkPath);
            }
        }

    }

    public void onScan(View view) {

        // Click handler from the layout. The scanner opens directly when both the camera and
        // storage permissions are held. Otherwise it requests them with code 100, shows an alert,
        // opens app details automatically, and opens the scanner once they are granted.
        boolean hasPerms = EasyPermission.build().hasPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (hasPerms) {
            showCamera();
        } else {
            EasyPermission.build()
                    .mRequestCode(100)
                    .mPerms(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .setAutoOpenAppDetails(true)
                    .mAlertInfo(new PermissionAlertInfo(getString(R.string.permission_scan_title), getString(R.string.permission_scan_msg)))
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            // 扫描二维码
                            showCamera();
                        }
                    })
                    .requestPermission();
        }
    }

    void showCamera() {
        // Starts the scanner for request 102, which onActivityResult reads back, and records a
        // scan event.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 102);

        // 扫描埋点
        RecordMananger.getInstance().record(this, "二维码/条形码扫码");
    }

    private void openMustUpdateDialog(String version, String apkUrl) {
        // The single confirm button starts updateApk with the given APK URL.
        DialogUtil.showSimpleTipDialog(MainActivity.this, "更新提示",
                "系统检测到最新的版本：v" + version + "\n请及时更新！",
                "立即更新",
                true,
                new DialogUtil.onConfirmListener() {
                    @Override
                    public void confirm() {
                        mainActivityViewModel.updateApk(MainActivity.this, apkUrl);
                    }
                });

    }

    private void openNeedUpdateDialog(String version, String apkUrl) {
        // Confirm starts the same updateApk download; cancel only closes the dialog.
        DialogUtil.showMutiTipDialog(MainActivity.this, "更新提示",
                "系统检测到最新的版本：v" + version + "\n请及时更新！",
                "立即更新", "暂不更新",
                new DialogUtil.onBtnClickListener() {
                    @Override
                    public void confirm() {
                        mainActivityViewModel.updateApk(MainActivity.this, apkUrl);
                    }

                    @Override
                    public void cancel() {
                    }

                });
    }

    /**
     * 按键事件埋点
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported to tracing, and the super result is returned unchanged, so
        // key handling is not affected.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The restart, start and stop overrides report each lifecycle step to the monitoring
        // library around the super calls.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        super.onStop();
    }
}
