/*
 * Shows the company announcement list with pull-to-refresh, keyword search, paging on scroll, and
 * a tap that opens an announcement in BaseWebviewActivity. A view model owns the list and the page
 * index, and every fetch goes through getAnnouncementList. Results come back only through the
 * LiveData observer, which fills the adapter, marks loading complete and stops the refresh
 * spinner. The company id oaId, set by initAnnounceData, and the search text mKeys are shared by
 * the refresh, search and load-more paths. Until oaId is set, refresh and load-more send an empty
 * id, and the search watcher skips fetching.
 */
package com.wz.digital.wczd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.listener.RecyclerOnItemClickListener;
import com.wz.digital.lib_common.ui.LinearSpacingItemDecoration;
import com.wz.digital.lib_common.ui.SearchRightPicEditText;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.BaseWebviewActivity;
import com.wz.digital.wczd.adapter.AnnouncementRecylerAdapter;
import com.wz.digital.wczd.base.BaseFragment;
import com.wz.digital.wczd.databinding.FragmentAnnouncementBinding;
import com.wz.digital.wczd.listener.EndlessRecyclerOnScrollListener;
import com.wz.digital.wczd.model.Announcement;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.viewmodel.AnnouncementFragmentViewModel;
import com.wz.digital.wczd.wrapper.LoadMoreWrapper;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.util.List;

public class AnnouncementFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private final String TAG = "AnnouncementFragment";

    public NBSTraceUnit _nbs_trace;
    private AnnouncementFragmentViewModel mViewModel;
    private RecyclerView announceRecyclerView;
    private FragmentAnnouncementBinding announcementBinding;
    private AnnouncementRecylerAdapter AnnounceAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private SearchRightPicEditText mSearchET;
    /**
     * oaId stays empty until company info is found. mKeys holds the current search text, used by
     * the search and load-more fetches, while refresh always sends an empty keyword.
     */
    private String oaId = "", mKeys = "";

    public AnnouncementFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.AnnouncementFragment", container);
        Log.d(TAG, "onCreateView");

        announcementBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_announcement, container, false);
        // The view model is built directly here, so each run of onCreateView starts with a fresh
        // one.
        mViewModel = new AnnouncementFragmentViewModel();

        // Uses the activity as the lifecycle owner, so delivery follows the activity's lifecycle
        // rather than this fragment's view.
        mViewModel.getAnnouncementListLiveData().observe(getActivity(), announceObserver);
        // initView must come after the binding and the view model above, because its listeners
        // read both.
        initView();

        View root = announcementBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.AnnouncementFragment");
        return root;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.AnnouncementFragment");
        super.onResume();
        Log.d("---->", "AnnouncementFragment.onResume");

        // 注册并记录用户进入公告列表
        RecordMananger.getInstance().recordIn(getActivity(), "公告列表", "", recordHandler);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.AnnouncementFragment");
    }

    @Override
    protected void initData() {
        // A missing user info value is taken as not logged in, so gotoLogin is called instead of
        // fetching.
        if (mViewModel.getUserInfoLiveData().getValue() == null) {
            gotoLogin();
        } else {
            // 获取公告信息
            initAnnounceData();
        }
    }


    /**
     * 获取公告信息
     */
    private void initAnnounceData() {
        CompanyInfo companyInfo = mViewModel.getCompanyInfoMutableLiveData().getValue();
        // Without company info the id is reset and the list is cleared, so earlier entries do not
        // remain on screen.
        if (companyInfo == null) {
            oaId = "";
            mViewModel.clearAnnounceList();
        } else {
            oaId = companyInfo.getOaid();
            // Fetches with an empty keyword and mode 1, the same mode the refresh and search paths
            // use, while load-more uses mode 2.
            mViewModel.getAnnouncementList(getActivity(), oaId, "", 1);
        }
    }


    private void initView() {
        // 公告搜索
        mSearchET = announcementBinding.searchEt;

        mSearchET.addTextChangedListener(textWatcher);

        // 公告列表
        announceRecyclerView = announcementBinding.rvAnnounceList;
        announceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        announceRecyclerView.addItemDecoration(new LinearSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.announce_item_spacing)));

        AnnounceAdapter = new AnnouncementRecylerAdapter();
        // The RecyclerView is given the wrapper, not the adapter, so load states can be set on it
        // through setLoadState.
        loadMoreWrapper = new LoadMoreWrapper(AnnounceAdapter);
        announceRecyclerView.setAdapter(loadMoreWrapper);
        announceRecyclerView.addOnScrollListener(scrollListener);

        announcementBinding.srRefresh.setOnRefreshListener(this);

        // Taps are caught by a touch listener and mapped to a list position. Long presses do
        // nothing.
        announceRecyclerView.addOnItemTouchListener(new RecyclerOnItemClickListener(getContext(), announceRecyclerView, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openWebview(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void openWebview(int position) {
        List<Announcement> announcementList = mViewModel.getAnnouncementListLiveData().getValue();
        // Positions at or past the end of the current list are ignored, e.g. with 10 items a tap
        // at position 10 opens nothing.
        if (position < announcementList.size()) {
            Announcement announcement = announcementList.get(position);
            // 公告跳转
            Bundle bundle = new Bundle();
            bundle.putString("title", announcement.getNoticeTitle());
            bundle.putString("url", announcement.getNoticeUrl());

            bundle.putString("record_type", "公告详情");

            Intent intent = new Intent(getContext(), BaseWebviewActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }


    @Override
    public void onRefresh() {
        // check user login status;
        if (mViewModel.getUserInfoLiveData().getValue() == null) {
            // When not logged in, the spinner started by the gesture is stopped at once and a
            // please-log-in toast is shown.
            announcementBinding.srRefresh.setRefreshing(false);
            Toast.makeText(AnnouncementFragment.this.getContext(), "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            // show the refresh animation, then get data
            announcementBinding.srRefresh.setRefreshing(true);
            // The page index is reset to 0 before fetching, so paging starts over. The keyword is
            // always empty here, even if the search box has text.
            mViewModel.setPageIndex(0);
            mViewModel.getAnnouncementList(getActivity(), oaId, "", 1);
        }
    }

    // 登录状态变化后，非首次加载时重新获取公告
    public void updateUIWithLoginStatus() {
        if (!isFirstLoad()) {
            Log.i("wczd---->", "announce update");
            initAnnounceData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the super call falls inside the traced
        // span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.wz.digital.wczd.fragment.AnnouncementFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.wz.digital.wczd.fragment.AnnouncementFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


    EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore() {
            if (loadMoreWrapper != null) {
                // canLoadMore decides between fetching with mode 2 and the current keyword, or
                // marking the wrapper LOADING_END.
                if (mViewModel.canLoadMore()) {
                    // 1: loading
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                    mViewModel.getAnnouncementList(getActivity(), oaId, mKeys, 2);
                } else {
                    // 3: no more data
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);

                }
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every text change stores the text, resets the page index to 0 and starts a new mode
            // 1 fetch with the new keyword.
            mKeys = s.toString();
            if (s.length() == 0) {
                // The right-side drawable is shown only while the box has text, e.g. it is hidden
                // again after the last character is deleted.
                mSearchET.setDrawableRight(false);
            } else {
                mSearchET.setDrawableRight(true);
            }

            mViewModel.setPageIndex(0);
            // No fetch is made while oaId is empty, that is, before company info has been found.
            if (!TextUtils.isEmpty(oaId))
                mViewModel.getAnnouncementList(getActivity(), oaId, mKeys, 1);

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 记录公告搜索操作
            RecordMananger.getInstance().record(AnnouncementFragment.this.getActivity(), "公告搜索");
        }
    };

    private Observer<List<Announcement>> announceObserver = new Observer<List<Announcement>>() {
        @Override
        public void onChanged(List<Announcement> newAnnouncement) {
            // Each delivery passes the full list to the adapter, whether it came from a refresh, a
            // search or a further page.
            AnnounceAdapter.setAnnouncementList(newAnnouncement);
            // 2: loading complete
            loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);

            // Only a running spinner is stopped, so the same observer also serves fetches that
            // never started one.
            if (announcementBinding.srRefresh.isRefreshing()) {
                announcementBinding.srRefresh.setRefreshing(false);
                //由观察者接口中的onChanged触发关闭下拉刷新动画
            }
        }
    };


}
