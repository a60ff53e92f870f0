/*
 * Hosts one fragment full screen: before the base onCreate it removes the window title and sets
 * the fullscreen flag, then hides the header, the status bar area and the footer, turns off system
 * bar tinting and places the fragment built from the intent extras in the content area. Fragment
 * construction follows the same reflection steps and caching rules as the non-fullscreen wrapper,
 * but here a failure finishes the activity at once. Immersive mode is applied again on every
 * resume, and a cached page id is removed in finish or onDestroy, whichever runs first.
 */
package com.wellebex.gmubase.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wellebex.gmubase.manager.HybridCore;
import com.wellebex.gmubase.utils.LogUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 *
 * 全屏Fragment容器Activity
 *
 */


public class FullScreenFragmentWrapperActivity extends PageBaseActivity {
    public static final String TAG = FragmentWrapperActivity.class.getName();
    private Fragment mFragment = null;
    private String mCachePageid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // requestWindowFeature must be called before any content is added to the window, which is
        // why both window calls come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        // GONE also takes these views out of layout, so the content area gets their space.
        getHeader().setVisibility(View.GONE);
        getBaseLayout().getStatusbarContent().setVisibility(View.GONE);

        getBaseLayout().setSystemBarTint(false);
        mLayout.hideFooter();
        Bundle bundle = getIntent().getExtras();
        Fragment fragment = instantiateFragment(bundle);

        if (fragment != null) {
            FragmentManager manager = this.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(mLayout.getContent().getId(), fragment);
            transaction.commit();
        } else {
            // With no fragment there is nothing to show, so the activity closes; finish also runs
            // the page cleanup, which finds no id if none was set.
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Applied after super.onResume on every resume, not once in onCreate, so it is in force
        // each time the activity returns to the foreground.
        setImmersiveMode(true);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onSetContentView(Context activity, ViewGroup containerView) {

    }

    @Override
    protected void onInitPage() {

    }

    /**
     * 通过反射的方式进行fragment实例化和初始化
     *
     * @param bundle 包含了初始化所必须的参数
     * @return 实例化后的fragment
     */
    private Fragment instantiateFragment(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        boolean needCache = bundle.getBoolean("bundle_key_need_cache", false);
        String fragmentClass = bundle.getString("bundle_key_fragment_class");
        // The checks nest instead of returning early, but the order is the same: name present,
        // class found, class is a Fragment, then construction.
        if (fragmentClass != null && !fragmentClass.isEmpty()) {
            Class<?> fragmentClazz = null;
            try {
                fragmentClazz = Class.forName(fragmentClass);
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
                LogUtils.e(TAG, "Can't get fragment class from %s!", fragmentClass);
                return null;
            }
            if (Fragment.class.isAssignableFrom(fragmentClazz)) {
                Fragment fragment = null;
                try {
                    // Needs an accessible no-argument constructor; otherwise
                    // InstantiationException or IllegalAccessException is caught below and null is
                    // returned, which makes onCreate finish.
                    fragment = Fragment.class.cast(fragmentClazz.newInstance());

                    if (needCache) {//表示需要缓存Fragment
                        // 内部page management进行缓存
                        mCachePageid = bundle.getString("pageid");
                        if (!TextUtils.isEmpty(mCachePageid)) {
                            if (fragment instanceof PageBaseFragment) {
                                ((PageBaseFragment) fragment).setPageId(mCachePageid);
                                ((PageBaseFragment) fragment).setCached(true);
                            }
                        }
                    }
                    getIntent().putExtra("intent_key_fragment_container_id", mLayout.getContent().getId());
                    fragment.setArguments(bundle);
                    // Runs for every PageBaseFragment with the requested flag, so needCache true
                    // with an empty pageid still marks the fragment cached, with no page id set.
                    if (fragment instanceof PageBaseFragment) {
                        ((PageBaseFragment) fragment).setCached(needCache);
                    }

                    return fragment;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "InstantiationException to new fragment instance:%s!", fragmentClass);
                    return null;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "IllegalAccessException to new fragment instance:%s!", fragmentClass);
                    return null;
                }
            } else {
                LogUtils.e(TAG, "%s is not assignable from Fragment!", fragmentClass);
                return null;
            }
        } else {
            LogUtils.e(TAG, "Can't get fragment class name by BUNDLE_KEY_FRAGMENT_CLASS from bundle!");
            return null;
        }
    }

    /**
     * Unlike the other wrapper, stopping releases nothing here; the cached page stays registered
     * until finish or onDestroy.
     */
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


    public void finish() {

        // mCachePageid is nulled after removal, so the onDestroy that follows skips the same id.
        super.finish();

        if (!TextUtils.isEmpty(mCachePageid)) {
            HybridCore.getInstance().getPageManager().removePage(mCachePageid);
            mCachePageid = null;
        }

    }

    @Override
    protected void onDestroy() {
        // Covers a destruction that did not go through finish; the id is removed only if finish
        // has not already removed it.
        super.onDestroy();
        if (!TextUtils.isEmpty(mCachePageid)) {
            HybridCore.getInstance().getPageManager().removePage(mCachePageid);
            mCachePageid = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key, restart and start overrides add instrumentation hooks without changing what the
        // base class does or returns.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    public NBSTraceUnit _nbs_trace;
}
