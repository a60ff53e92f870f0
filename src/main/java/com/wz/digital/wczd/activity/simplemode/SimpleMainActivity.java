/*
 * Main screen for simple mode, with three pages (home, contacts, my) in a ViewPager linked both
 * ways to a bottom navigation bar. Whether a page is swiped or a tab is tapped, the same routine
 * runs: mark the item checked, reset all icons, then set the selected icon. The contacts tab
 * requires a logged-in user. If no user is present, LoginActivity is launched through
 * loginLauncher, and mCurrentOrder remembers the requested tab so the result handler can switch to
 * it. ID card camera results are forwarded to the home fragment, and lifecycle methods are wrapped
 * in tracing calls.
 */
package com.wz.digital.wczd.activity.simplemode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaeger.library.StatusBarUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wildma.idcardcamera.camera.IDCardCamera;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.LoginActivity;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.databinding.ActivitySimpleMainBinding;
import com.wz.digital.wczd.fragment.ContactFragment;
import com.wz.digital.wczd.fragment.MyFragment;
import com.wz.digital.wczd.fragment.simplemode.SimpleHomeFragment;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.view.ScrollControlViewPager;
import com.wz.digital.wczd.viewmodel.simplemode.SimpleMainActivityViewModel;

import java.util.ArrayList;
import java.util.List;

public class SimpleMainActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    private SimpleMainActivityViewModel mViewModel;
    private ActivitySimpleMainBinding mBinding;
    private ScrollControlViewPager mViewPager;
    private BottomNavigationView mBottomNavigationView;

    /**
     * These fragments are created once and reused; homeFragment is also the target for forwarded
     * camera results.
     */
    private SimpleHomeFragment homeFragment = new SimpleHomeFragment();
    private ContactFragment contactFragment = new ContactFragment();
    private MyFragment myFragment = new MyFragment();
    /**
     * The list order must match the menu item order, because page positions and menu order or
     * index are used interchangeably.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Order of the last tapped tab, kept so the login result can move to it after a successful
     * login.
     */
    private int mCurrentOrder = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and its end call comes only after the view setup
        // so that setup is inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_simple_main);
        mViewModel = new SimpleMainActivityViewModel();
        mBinding.setLifecycleOwner(this);
        mBinding.setVm(mViewModel);

        setStatusBar();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 设置状态栏模式
     */
    private void setStatusBar() {
        // Makes the status bar fully transparent with no offset view; home starts in light mode,
        // matching its selected page.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    private void initView() {
        mViewPager = mBinding.viewpager;
        mBottomNavigationView = mBinding.tabBottom;
        initViewPager();

        // The listener is attached before the home icon is set, but setting an icon does not
        // select an item, so no navigation fires here.
        mBottomNavigationView.setOnNavigationItemSelectedListener(navigationViewListener);
        //设置首页图标为选中状态
        mBottomNavigationView.getMenu().findItem(R.id.fragment_home).setIcon(R.mipmap.ic_home_selected);

        BottomNavigationMenuView menuView = (BottomNavigationMenuView) mBottomNavigationView.getChildAt(0);
    }

    private void initViewPager() {
        mViewPager.addOnPageChangeListener(viewPagerListener);

        FragmentManager fragmentManager = getSupportFragmentManager();
        initFragmentList();
        // With this behaviour only the visible fragment reaches the resumed state; the others stay
        // at most started.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(adapter);
        // A limit of 3 covers every page on each side, so none of the three fragments is ever torn
        // down while paging.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    private void initFragmentList() {
        fragments.add(homeFragment);
        fragments.add(contactFragment);
        fragments.add(myFragment);
    }

    private ViewPager.OnPageChangeListener viewPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Keeps the bar in step when the page changes by swiping rather than by tapping.
            mBottomNavigationView.getMenu().getItem(position).setChecked(true);
            refreshItemIcon();
            setBottomNavigationCheckedIcon(position);
            // Position 2 is the "my" page, which gets a dark status bar mode; all other pages use
            // light mode.
            if (position == 2) {
                StatusBarUtil.setDarkMode(SimpleMainActivity.this);
            } else {
                StatusBarUtil.setLightMode(SimpleMainActivity.this);
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private BottomNavigationView.OnNavigationItemSelectedListener navigationViewListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            NBSActionInstrumentation.onMenuItemClickEnter(item, this);
            // The menu order doubles as the page index, so menu orders must be 0, 1 and 2 in
            // fragment list order.
            mCurrentOrder = item.getOrder();
            UserInfo userInfo = mViewModel.getUserInfoLiveData().getValue();
            //如果用户未登录且点击联系人模块，则先进行登录
            if (userInfo == null && mCurrentOrder == 1) {
                Intent intent = new Intent(SimpleMainActivity.this, LoginActivity.class);
                loginLauncher.launch(intent);
            } else {
                mViewPager.setCurrentItem(item.getOrder());
                refreshItemIcon();
                setBottomNavigationCheckedIcon(item.getOrder());
            }
            NBSActionInstrumentation.onMenuItemClickExit();
            return true;
        }
    };

    /**
     * 重置模块图标为未选中状态
     */
    private void refreshItemIcon() {
        // Resets all three icons first so that only the icon set next appears selected.
        mBottomNavigationView.getMenu().findItem(R.id.fragment_home).setIcon(R.mipmap.ic_home);
        mBottomNavigationView.getMenu().findItem(R.id.fragment_contact).setIcon(R.mipmap.ic_contact);
        mBottomNavigationView.getMenu().findItem(R.id.fragment_user).setIcon(R.mipmap.ic_my);
    }

    private void setBottomNavigationCheckedIcon(int currentOrder) {
        MenuItem menuItem = mBottomNavigationView.getMenu().getItem(currentOrder);
        // Orders outside 0 to 2 leave the icon unchanged.
        switch (currentOrder) {
            case 0:
                menuItem.setIcon(R.mipmap.ic_home_selected);
                break;
            case 1:
                menuItem.setIcon(R.mipmap.ic_contact_selected);
                break;
            case 2:
                menuItem.setIcon(R.mipmap.ic_my_selected);
                break;
        }
    }

    /**
     * Registered in a field initializer so the registration happens before the activity starts,
     * which the Activity Result API requires.
     */
    private ActivityResultLauncher loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                int code = result.getResultCode();
                // For example, on home (0) the user taps contacts and then backs out of login, so
                // item 0 is checked again and gets its selected icon.
                if (code == Activity.RESULT_CANCELED) {
                    // 取消登录
                    int currentItem = mViewPager.getCurrentItem();
                    mBottomNavigationView.getMenu().getItem(currentItem).setChecked(true);
                    refreshItemIcon();
                    setBottomNavigationCheckedIcon(currentItem);
                } else if (code == Activity.RESULT_OK) {
                    // 登录成功
                    mViewPager.setCurrentItem(mCurrentOrder);
                    refreshItemIcon();
                    setBottomNavigationCheckedIcon(mCurrentOrder);
                }
                // Result codes other than canceled and OK change nothing and are only logged.
                Log.d("wczd---->", "login result code=" + code);
            });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 首页网页的身份证相机由本页面打开，结果交给首页
        if (resultCode == IDCardCamera.RESULT_CODE) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This method and the lifecycle overrides below only wrap the super call with tracing
        // hooks and keep the default behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
