/*
 * Hosts one fragment whose class name comes from the launch intent's extras: onCreate builds it by
 * reflection in instantiateFragment, passes it the whole extras bundle as arguments and places it
 * in the base layout's content area with the footer hidden. When caching is requested, the
 * fragment is tagged with a page id kept in mCachePageid, and that id is removed from the page
 * manager of HybridCore when the activity goes away. A local broadcast receiver lets other code
 * close the activity. copyPDFJS copies an asset tree to external storage on its own thread.
 */
package com.wellebex.gmubase.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.wellebex.gmubase.manager.HybridCore;
import com.wellebex.gmubase.utils.GmuUtils;
import com.wellebex.gmubase.utils.LogUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 *
 * 套装Fragment容器Activity
 *
 */
public class FragmentWrapperActivity extends PageBaseActivity {
    public static final String TAG = FragmentWrapperActivity.class.getName();

    private Fragment mFragment = null;
    /**
     * Page id of a cached fragment, set only when the extras ask for caching; null or empty means
     * there is nothing to remove from the page manager on exit.
     */
    private String mCachePageid;

    /**
     * Any local broadcast with the action "finish_wrapper_activity" closes this activity. The
     * receiver is registered in onInitPage. Whichever of finish, onStop while finishing or
     * onDestroy runs first unregisters it and nulls the field, so the later calls skip it.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            FragmentWrapperActivity.this.finish();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate and ends after the fragment transaction, so the
        // measured span covers fragment construction too.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        mLayout.hideFooter();

        // getExtras can be null for an intent without extras, and instantiateFragment returns no
        // fragment in that case.
        Bundle bundle = getIntent().getExtras();

        Fragment fragment = instantiateFragment(bundle);
        FragmentManager manager = this.getSupportFragmentManager();
        // With no fragment, the content area stays empty and the activity stays open; replace
        // swaps out any fragment already in the container, such as one restored from
        // savedInstanceState.
        if (fragment != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(mLayout.getContent().getId(), fragment);
            // commit only schedules the transaction, so the fragment is attached when the fragment
            // manager next runs pending transactions, not before onCreate returns.
            transaction.commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSetContentView(Context context, ViewGroup root) {

    }

    @Override
    protected void onInitPage() {
        // Only senders that use LocalBroadcastManager in this process with this exact action
        // string reach the receiver.
        IntentFilter filter = new IntentFilter("finish_wrapper_activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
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
        // needCache defaults to false when the key is absent, so caching is opt-in.
        boolean needCache = bundle.getBoolean("bundle_key_need_cache", false);
        String fragmentClass = bundle.getString("bundle_key_fragment_class");
        // An empty name is rejected the same as a missing key; each failure path logs and returns
        // null, and onCreate then commits nothing.
        if ((fragmentClass == null) || fragmentClass.isEmpty()) {
            LogUtils.e(TAG, "Can't get fragment class name by BUNDLE_KEY_FRAGMENT_CLASS from bundle!");
            return null;
        }

        Class<?> fragmentClazz = null;
        try {
            // forName resolves the class and runs its static initialiser if it has not run yet.
            fragmentClazz = Class.forName(fragmentClass);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
            LogUtils.e(TAG, "Can't get fragment class from %s!", fragmentClass);
            return null;
        }

        // Checked before construction so a non-Fragment class is never instantiated; otherwise the
        // cast below would throw ClassCastException, which no catch here handles.
        if (!Fragment.class.isAssignableFrom(fragmentClazz)) {
            LogUtils.e(TAG, "%s is not assignable from Fragment!", fragmentClass);
            return null;
        }
        Fragment fragment = null;
        try {
            // newInstance needs an accessible no-argument constructor: an abstract class or a
            // missing constructor gives InstantiationException, and a non-public one gives
            // IllegalAccessException, both caught below.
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
            // Records the content container's view id on the activity's own intent, so code that
            // reads this intent later can find where the fragment lives.
            getIntent().putExtra("intent_key_fragment_container_id", mLayout.getContent().getId());
            // The fragment receives the full extras as its arguments, including the class name,
            // cache flag and pageid keys.
            fragment.setArguments(bundle);
            // Runs for every PageBaseFragment with the requested flag, so needCache true with an
            // empty pageid still marks it cached, only without a page id; needCache false gives
            // setCached(false).
            if (fragment instanceof PageBaseFragment) {
                ((PageBaseFragment) fragment).setCached(needCache);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "InstantiationException to new fragment instance:%s!", fragmentClass);
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "IllegalAccessException to new fragment instance:%s!", fragmentClass);
            return null;
        }
        return fragment;
    }

    public void copyPDFJS() {
        // The copy runs on a new plain thread, so asset and disk I/O stay off the caller's thread;
        // copyPDFJS returns at once and reports neither completion nor failure.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                String fileName = GmuUtils.constructAssetName("pdfviewer");
                String directPath = Environment.getExternalStorageDirectory().toString();
                // The top call targets the storage root itself, so the contents of the asset
                // directory land directly in the root: an asset directory holding viewer.js
                // becomes root/viewer.js, not root/<asset name>/viewer.js.
                copyFilesFassets(FragmentWrapperActivity.this.getActivity(), fileName,
                        directPath);

            }
        });
        thread.start();
    }

    /**
     * 递归复制assets中的文件或目录，已存在且非空的文件不覆盖
     *
     * @param context      Context
     * @param oldPath      String assets中的源路径
     * @param newPathName  String 复制后的目标路径
     */
    private void copyFilesFassets(Context context, String oldPath, String newPathName)

    {
        try

        {
            // list returns the entries of an asset directory and an empty array for a plain file,
            // and that is how the two branches are told apart.
            String fileNames[] = context.getAssets().list(oldPath);
            if (fileNames.length > 0) {
                File file = new File(newPathName);

                // mkdirs also creates any missing parents, and it returns false without an error
                // when the directory already exists.
                file.mkdirs();
                // Each recursive call has its own try/catch, so a failing entry is printed and
                // skipped while its siblings are still copied.
                for (String fileName : fileNames) {
                    copyFilesFassets(context, oldPath + "/" + fileName, newPathName + "/"
                            + fileName);
                }
            } else { // 如果是文件
                File file = new File(newPathName);
                // A zero-length file counts as missing and is written again.
                if (file.exists() && file.length() > 0) {
                    return;
                }
                InputStream is = context.getAssets().open(oldPath);
                try {
                    // The nested finally blocks close the output and then the input even when a
                    // read or write throws, and the exception then reaches the outer catch.
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[1024];
                        int byteCount = 0;
                        while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                            fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                        }

                        fos.flush();//刷新缓冲区
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a stop on the way out removes the cached page and the finish receiver; a screen that is
     * merely covered keeps both until it comes back.
     */
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();

        if (!isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(mCachePageid)) {
            HybridCore.getInstance().getPageManager().removePage(mCachePageid);
            mCachePageid = null;
        }
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    public void finish() {

        // Nulling mCachePageid after removePage keeps the later onStop and onDestroy from removing
        // the same id again.
        super.finish();

        if (!TextUtils.isEmpty(mCachePageid)) {
            HybridCore.getInstance().getPageManager().removePage(mCachePageid);
            mCachePageid = null;
        }
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Covers a destruction that did not go through finish or a finishing onStop; each block
        // runs only if no earlier step has cleared its field.
        super.onDestroy();
        if (!TextUtils.isEmpty(mCachePageid)) {
            HybridCore.getInstance().getPageManager().removePage(mCachePageid);
            mCachePageid = null;
        }
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is reported to instrumentation before the base handler decides whether to
        // consume it.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }




    public void onRestart() {
        // The restart, resume and start overrides only bracket the base calls with instrumentation
        // begin and end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }



    public NBSTraceUnit _nbs_trace;
}
