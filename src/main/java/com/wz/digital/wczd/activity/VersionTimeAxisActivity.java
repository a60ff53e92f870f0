/*
 * Lists version-release entries as a timeline. The RecyclerView's adapter is a LoadMoreWrapper
 * around VersionTimeAxisAdapter, and TimelineDecoration draws the axis; both the adapter and the
 * decoration receive each list the view model publishes. initData requests the list with argument
 * 1 and records the visit. Scrolling to the end calls onLoadMore, which either requests more with
 * argument 2 and shows the loading footer, or shows the end footer. Tapping an entry row asks the
 * view model to open that entry's detail.
 */
package com.wz.digital.wczd.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.listener.RecyclerOnItemClickListener;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.adapter.VersionTimeAxisAdapter;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.databinding.ActivityVersionTimeAxisBinding;
import com.wz.digital.wczd.listener.EndlessRecyclerOnScrollListener;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.model.VersionLog;
import com.wz.digital.wczd.view.TimelineDecoration;
import com.wz.digital.wczd.viewmodel.VersionTimeAxisActivityViewModel;
import com.wz.digital.wczd.wrapper.LoadMoreWrapper;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.util.List;

public class VersionTimeAxisActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    private ActivityVersionTimeAxisBinding mBinding;
    private VersionTimeAxisActivityViewModel mViewModel;
    private VersionTimeAxisAdapter mAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private TimelineDecoration timelineDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_version_time_axis);
        // The order below matters. initView creates mAdapter, loadMoreWrapper and
        // timelineDecoration, which the observer writes into, so they exist before any list can be
        // delivered.
        mViewModel = new VersionTimeAxisActivityViewModel();

        //初始化视图
        initView();

        //初始化监听
        initObserver();

        //初始化数据
        initData();

        RecordMananger.getInstance().recordIn(this,"产品更新说明列表","",recordHandler);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initObserver() {
        mViewModel.getVersionLogsLiveData().observe(this, new Observer<List<VersionLog>>() {
            @Override
            public void onChanged(List<VersionLog> versionLogs) {
                // The decoration and the adapter get the same list so that the axis nodes line up
                // with the rows.
                timelineDecoration.setData(versionLogs);
                mAdapter.setData(versionLogs);
                // Every delivered list, whether the first or a later one, returns the footer from
                // LOADING to the complete state.
                if(loadMoreWrapper!=null) {
                    // 加载完成
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);
                }
            }
        });
    }

    private void initData(){
        // The view model receives 1 here and 2 from onLoadMore, and it separates the first request
        // from later ones by that argument.
        mViewModel.getVersionList(this,1);
        mViewModel.recordVersionClick(this);
    }

    private void initView(){
        // The title view is looked up by id under the binding root rather than read from a binding
        // field.
        TextView titleTV = mBinding.getRoot().findViewById(R.id.title);
        titleTV.setText("新功能迭代");
        mBinding.versionRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mAdapter = new VersionTimeAxisAdapter();
        loadMoreWrapper = new LoadMoreWrapper(mAdapter);
        mBinding.versionRecycler.setAdapter(loadMoreWrapper);
        mBinding.versionRecycler.addOnScrollListener(scrollListener);
        // The decoration starts without data, and the observer fills it alongside the adapter.
        timelineDecoration = new TimelineDecoration(this);
        mBinding.versionRecycler.addItemDecoration(timelineDecoration);
        mBinding.versionRecycler.addOnItemTouchListener(new RecyclerOnItemClickListener(this, mBinding.versionRecycler, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the RecyclerView, whose adapter is loadMoreWrapper, so
                // it counts the wrapper's rows; the footer row opens nothing.
                if (position < mAdapter.getItemCount()) mViewModel.gotoVersionDetail(VersionTimeAxisActivity.this,position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * 意见反馈
     */
    public void onFeedback(View view) {
        // This is null until the view model has user info. The feedback screen still opens, just
        // without a nickname or contact prefilled.
        UserInfo userInfo = mViewModel.getUserInfoLiveData().getValue();
        if (userInfo != null) {
            // The nickname is the username followed by the login id in brackets, for example
            // "abc(42)".
            FeedbackAPI.setUserNick(userInfo.getUsername() + "(" + userInfo.getLoginId() + ")");
            FeedbackAPI.setDefaultUserContactInfo(userInfo.getMobile());
        }
        FeedbackAPI.openFeedbackActivity();
        //记录意见反馈按钮点击
        RecordMananger.getInstance().record(this,"意见反馈");
    }

    /**
     * Built during field initialization, before initView runs, which is why onLoadMore checks
     * loadMoreWrapper for null.
     */
    EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore() {
            if(loadMoreWrapper!=null) {
                // When canLoadMore is false, no request is sent and the footer switches to its end
                // state.
                if(mViewModel.canLoadMore()){
                    // 加载中
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                    mViewModel.getVersionList(VersionTimeAxisActivity.this,2);
                }else{
                    // 没有更多数据
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
