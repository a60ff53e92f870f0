/*
 * Shows the pending-item results for a search, fetching pages through SearchResultPendingViewModel
 * and showing them in a RecyclerView wrapped by LoadMoreWrapper. getData asks the view model for
 * the first page using the base class's key. Scrolling to the end asks for another page. The list
 * LiveData observer replaces the adapter's data and resets the footer state. Clicks look up the
 * item in the last delivered list and open its OA message URL in a web view. The view model is
 * created in onCreate, and the adapter and wrapper are created in onCreateView before the
 * observers, because the observer callbacks use both.
 */
package com.wz.digital.wczd.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.listener.RecyclerOnItemClickListener;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.adapter.PendingItemSearchAdapter;
import com.wz.digital.wczd.databinding.FragmentSearchResultPendingBinding;
import com.wz.digital.wczd.listener.EndlessRecyclerOnScrollListener;
import com.wz.digital.wczd.model.PendingItem;
import com.wz.digital.wczd.util.FunctionJumpUtils;
import com.wz.digital.wczd.viewmodel.SearchResultPendingViewModel;
import com.wz.digital.wczd.wrapper.LoadMoreWrapper;

import java.util.List;

/**
 * 搜索结果待办事项
 */
public class SearchResultPendingFragment extends SearchResultBaseFragment {

    public NBSTraceUnit _nbs_trace;
    private SearchResultPendingViewModel mViewModel;
    private FragmentSearchResultPendingBinding mBinding;
    /**
     * Result category read from the "type" argument and sent with every loadData call; it stays 0
     * when the fragment was built without arguments.
     */
    private int type;
    /**
     * Last list delivered by the view model, kept so click positions can be mapped back to items.
     */
    private List<PendingItem> pendingItemList;
    private PendingItemSearchAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;

    /**
     * Creates the fragment with its type stored in the arguments Bundle, so onCreate can read it
     * back.
     */
    public static SearchResultPendingFragment newInstance(int type) {
        SearchResultPendingFragment fragment = new SearchResultPendingFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // The view model is created here rather than in onCreateView, so it exists before any
        // getData call from the base class.
        mViewModel = new SearchResultPendingViewModel();
        if(getArguments() != null) {
            this.type = getArguments().getInt("type");
        }
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultPendingFragment", container);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result_pending, container, false);

        // Must run before initObserver: the list observer writes into adapter and loadMoreWrapper,
        // which initRecyclerView creates.
        initRecyclerView();
        initObserver();

        View root = mBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultPendingFragment");
        return root;
    }

    private void initObserver() {
        mViewModel.getPendingItemListLiveData().observe(getViewLifecycleOwner(), new Observer<List<PendingItem>>() {
            @Override
            public void onChanged(List<PendingItem> pendingItems) {
                // The new list is stored before it is handed to the adapter, so item clicks
                // resolve against the same data the rows show.
                SearchResultPendingFragment.this.pendingItemList = pendingItems;
                adapter.setPendingItemList(pendingItems);
                if(loadMoreWrapper != null) {
                    // Resets the footer after any delivery, clearing the LOADING state set by
                    // onLoadMore.
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);
                }
            }
        });

        mViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading) {
                    mBinding.loadingContainer.setVisibility(View.VISIBLE);
                } else {
                    mBinding.loadingContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void getData() {
        // Passes 1 as the third argument, while onLoadMore passes 2 for its further requests.
        mViewModel.loadData(getActivity(), type, 1, key);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = mBinding.recycler;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PendingItemSearchAdapter();
        // The RecyclerView gets the wrapper, not the raw adapter, so the footer's load state can
        // be shown around the items.
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        recyclerView.setAdapter(loadMoreWrapper);
        recyclerView.addOnScrollListener(scrollListener);

        recyclerView.addOnItemTouchListener(new RecyclerOnItemClickListener(this.getContext(),
                recyclerView, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards positions at or past the list size, for example a tap at position 10 when
                // 10 items are loaded, as well as taps before any data has arrived.
                if(SearchResultPendingFragment.this.pendingItemList != null &&
                        position < SearchResultPendingFragment.this.pendingItemList.size()) {
                    PendingItem pendingItem = SearchResultPendingFragment.this.pendingItemList.get(position);
                    FunctionJumpUtils.openBaseWebview(SearchResultPendingFragment.this.getContext(),
                            pendingItem.getRequestName(), pendingItem.getOAMsgUrl());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Built as a field initializer, so it already exists when initRecyclerView registers it.
     */
    EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore() {
            // When no more pages remain, the footer is switched to LOADING_END and no request is
            // made.
            if(mViewModel.canLoadMore()) {
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                mViewModel.loadData(getActivity(), type, 2, key);
            } else {
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
            }
        }
    };

    @Override
    public void onPause() {
        // Each lifecycle override brackets the super call with NBSFragmentSession begin/end or
        // pause calls, tagged with this class's name.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultPendingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultPendingFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultPendingFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultPendingFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
