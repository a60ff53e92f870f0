/*
 * Shows one list of work items, either to-do, done or to-read as set by the "type" argument, and
 * opens a tapped item's message URL in BaseWebviewActivity. The newInstance arguments are read in
 * onCreate, where "from" sets the page size and later picks between a fixed, non-scrolling list
 * (from 1) and a paged list wrapped in LoadMoreWrapper; from 2 also adds a title bar and search
 * box. onCreateView creates the view model before initObserver and initView run, so every observer
 * and listener shares that one instance. Requests go through getWorkBenchList into the list
 * LiveData, whose observer toggles the empty view, fills the adapter and resets the load-more
 * footer.
 */
package com.wz.digital.wczd.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.listener.RecyclerOnItemClickListener;
import com.wz.digital.lib_common.ui.SearchRightPicEditText;
import com.wz.digital.lib_common.utils.DialogUtil;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.BaseWebviewActivity;
import com.wz.digital.wczd.adapter.PendingItemListAdapter;
import com.wz.digital.wczd.base.BaseFragment;
import com.wz.digital.wczd.databinding.FragmentPendingItemListBinding;
import com.wz.digital.wczd.listener.EndlessRecyclerOnScrollListener;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.PendingItem;
import com.wz.digital.wczd.viewmodel.PendingItemListFragmentViewModel;
import com.wz.digital.wczd.wrapper.LoadMoreWrapper;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.util.List;

/**
 * 待办事项列表
 */
public class PendingItemListFragment extends BaseFragment {

    public static final int TYPE_TODO = 0; //待办
    public static final int TYPE_DONE = 1; //已办
    public static final int TYPE_TOREAD = 2; //待阅

    public NBSTraceUnit _nbs_trace;

    private int type;//事项类型 0 待办 1已办 2待阅
    private String title;
    /**
     * Set only by initData from the company info; the search box and load-more reuse the last
     * value, which stays null until initData has found company info.
     */
    private String oaId;
    private int from;//来源
    /**
     * Derived in onCreate from "from"; it stays 0 if the fragment was built without arguments.
     */
    private int pageSize;//每页展示最大条目数

    private FragmentPendingItemListBinding mBinding;
    private PendingItemListFragmentViewModel viewModel;
    private PendingItemListAdapter pendingItemListAdapter;

    private LoadMoreWrapper loadMoreWrapper;
    private Dialog loadingDialog;
    private ActivityResultLauncher pendingItemLauncher;
    private SearchRightPicEditText mSearchET;
    /**
     * Starts empty so the list is requested unfiltered until the user types in the search box.
     */
    private String mKeys = "";

    public static PendingItemListFragment newInstance(String title, int type, int from) {
        PendingItemListFragment fragment = new PendingItemListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("type", type);
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the matching end call is the last step of
        // onCreate, so the whole method is measured.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.type = arguments.getInt("type");
            this.from = arguments.getInt("from");
            this.title = arguments.getString("title");

            // Example: from 1 gives 5 items per page, while from 0 or 2 gives 7.
            this.pageSize = this.from == 1 ? 5 : 7;
        }
        loadingDialog = DialogUtil.loadingDialog(getContext(), "加载中…");

        // Registered in onCreate so the launcher exists before openPendingItem can use it; a
        // result code of 1 from the detail page reloads page 1 of the list.
        pendingItemLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == 1) {
                initData();
            }
        });

        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.PendingItemListFragment", container);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_pending_item_list,
                container, false);
        viewModel = new PendingItemListFragmentViewModel();
        initObserver();
        initView();
        View root = mBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.PendingItemListFragment");
        return root;
    }

    private void initObserver() {
        // These two observers use the activity as lifecycle owner, while the bus observer below
        // uses the view's lifecycle owner.
        viewModel.getPendingItemListLiveData().observe(getActivity(), pendingItemListObserver);
        viewModel.getLoadingLiveData().observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // True from the view model shows the shared loading dialog and false dismisses it.
                if (aBoolean) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            }
        });
        // 待办TODO数量刷新
        LiveDataBus.getInstance().with("todo_count", Integer.class)
                .observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer integer) {
                        // Reloads only once the first load has happened, and only for the to-do
                        // list, since the event concerns the to-do count.
                        if (!isFirstLoad() && type == TYPE_TODO) {
                            Log.d("wczd---->", "更新待办");
                            initData();
                        }
                    }
                });
    }

    private void initView() {
        // Only from 2 hides the "more" button and shows the title bar and search box; in other
        // modes mSearchET stays null and no text watcher is attached.
        if (this.from == 2) {
            mBinding.workbenchClickMore.setVisibility(View.GONE);
            mBinding.rlTitle.setVisibility(View.VISIBLE);
            mBinding.tvTitle.setText(title);
            mSearchET = mBinding.searchEt;
            mSearchET.addTextChangedListener(textWatcher);
        }
        initRecyclerView();

        // The "more" button records the visit, then lets the view model open the workbench screen
        // for this title and type.
        mBinding.workbenchClickMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                RecordMananger.getInstance().recordIn(getActivity(), "工作台" + title + "列表",
                        "", recordHandler);
                viewModel.gotoWorkBenchActivity(getContext(), title, type);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Appends, so the title follows any text the layout already gives the empty-data view.
        mBinding.tvNoData.append(title);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change restarts from page index 1 and requests the first page with the current
            // text; clearing the box requests the unfiltered list again.
            mKeys = s.toString();
            if (s.length() == 0) {
                // The right-hand icon is shown only while the box holds text.
                mSearchET.setDrawableRight(false);
            } else {
                mSearchET.setDrawableRight(true);
            }
            viewModel.setPageIndex(1);
            viewModel.getWorkBenchList(getActivity(), oaId, type, 1,
                    pageSize, mKeys);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Records one search event for every text change, including each keystroke.
            RecordMananger.getInstance().record(getActivity(), "工作台" + title + "搜索");
        }
    };

    private void initRecyclerView() {
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // From 1 shows a fixed short list, so vertical scrolling is turned off, matching
                // the lack of a scroll listener there.
                return from != 1;
            }
        });
        mBinding.recycler.addOnItemTouchListener(new RecyclerOnItemClickListener(
                getContext(), mBinding.recycler, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                openPendingItem(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        })
        );
        pendingItemListAdapter = new PendingItemListAdapter();
        // From 1 uses the plain adapter with no paging, leaving loadMoreWrapper null; every other
        // mode wraps the adapter and adds the scroll listener that triggers onLoadMore.
        if (from == 1) {
            mBinding.recycler.setAdapter(pendingItemListAdapter);
        } else {
            loadMoreWrapper = new LoadMoreWrapper(pendingItemListAdapter);
            mBinding.recycler.setAdapter(loadMoreWrapper);
            mBinding.recycler.addOnScrollListener(scrollListener);
        }
    }

    /**
     * 开启待办事项详情页
     */
    private void openPendingItem(int position) {
        List<PendingItem> value = viewModel.getPendingItemListLiveData().getValue();
        // Taps at positions beyond the current list are ignored, and items with an empty message
        // URL open nothing.
        if (position < value.size()) {
            PendingItem item = value.get(position);
            if (TextUtils.isEmpty(item.getOAMsgUrl())) return;
            Intent intent = new Intent(getContext(), BaseWebviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", item.getOAMsgUrl());
            bundle.putString("record_type", "工作台" + title + "详情");
            intent.putExtras(bundle);
            // Launched for a result, so the callback registered in onCreate can reload the list
            // when the detail page returns code 1.
            pendingItemLauncher.launch(intent);
        }
    }

    private Observer<List<PendingItem>> pendingItemListObserver = new Observer<List<PendingItem>>() {
        @Override
        public void onChanged(@Nullable List<PendingItem> pendingItemList) {
            // The empty or content view is chosen before the adapter gets the list; the footer
            // state is then reset to complete after every delivery in paged mode.
            changeDisplayView(pendingItemList);
            pendingItemListAdapter.setPendingItemList(pendingItemList);
            if (loadMoreWrapper != null) {
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);
            }
        }
    };

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.PendingItemListFragment");
        super.onResume();
        Log.d("---->", "WorkBenchListFragment.onResume");
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.PendingItemListFragment");
    }

    @Override
    protected void initData() {
        // Without company info there is no OA id to query with, so the list is cleared instead of
        // requested.
        CompanyInfo value = viewModel.getCompanyInfoMutableLiveData().getValue();
        if (value != null) {
            oaId = value.getOaid();
            Log.d("wczd---->", "pending oaid" + oaId);
            viewModel.getWorkBenchList(getActivity(), oaId, type, 1,
                    pageSize, mKeys);
        } else { // 无公司信息时清空列表
            viewModel.clearPendingItemList();
        }
    }

    private void changeDisplayView(List<PendingItem> pendingItemList) {
        // An empty list hides the content area and shows the no-data container, which carries the
        // appended title.
        if (pendingItemList.size() == 0) {
            mBinding.llContent.setVisibility(View.GONE);
            mBinding.llNoDataContainer.setVisibility(View.VISIBLE);
        } else {
            mBinding.llContent.setVisibility(View.VISIBLE);
            mBinding.llNoDataContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 更新界面状态
     */
    public void updateUIWithLoginStatus() {
        // Skips the reload until the first load has happened.
        if (!isFirstLoad()) {
            Log.i("wczd---->", "workbench update");
            initData();
        }
    }

    /**
     * Runs when the scroll listener asks for more rows; it does nothing in from 1 mode because no
     * wrapper exists there.
     */
    EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore() {
            if (loadMoreWrapper != null) {
                // If the view model reports more pages, the footer shows loading and the request
                // passes 2 instead of 1 as its fourth argument; otherwise the footer shows the end
                // state.
                if (viewModel.canLoadMore()) {
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                    viewModel.getWorkBenchList(getActivity(), oaId, type, 2, pageSize, mKeys);
                } else {
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
                }
            }
        }
    };

    @Override
    public void onPause() {
        // Each lifecycle override here reports to the NBS session around the call to super, so the
        // framework behaviour is unchanged.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.wz.digital.wczd.fragment.PendingItemListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.wz.digital.wczd.fragment.PendingItemListFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
