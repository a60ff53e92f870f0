/*
 * Lists announcement search results in a vertical list that pages in more on scrolling, opening a
 * tapped announcement in a web view under its own title. Each search key from the base class
 * triggers getData and a fresh load; the scroll listener asks for further pages while the view
 * model permits. The view model's announcement LiveData is the single route back to the screen,
 * updating the adapter and closing the wrapper's loading state.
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
import com.wz.digital.wczd.adapter.AnnouncementRecylerAdapter;
import com.wz.digital.wczd.databinding.FragmentSearchResultAnnounceBinding;
import com.wz.digital.wczd.listener.EndlessRecyclerOnScrollListener;
import com.wz.digital.wczd.model.Announcement;
import com.wz.digital.wczd.util.FunctionJumpUtils;
import com.wz.digital.wczd.viewmodel.SearchResultAnnounceViewModel;
import com.wz.digital.wczd.wrapper.LoadMoreWrapper;

import java.util.List;

public class SearchResultAnnounceFragment extends SearchResultBaseFragment {

    public NBSTraceUnit _nbs_trace;
    private FragmentSearchResultAnnounceBinding mBinding;
    private AnnouncementRecylerAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Mirrors what the adapter shows; the tap handler reads title and URL from it by position.
     */
    private List<Announcement> announcementList;
    private SearchResultAnnounceViewModel mViewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // Must precede super.onCreate: subscribing to the search key there may deliver a held key
        // straight away, and getData then uses mViewModel.
        mViewModel = new SearchResultAnnounceViewModel();
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultAnnounceFragment", container);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result_announce, container, false);

        // Creates the adapter and wrapper that the observer relies on, so it runs before
        // initObserver.
        initRecyclerView();
        initObserver();

        View root = mBinding.getRoot();

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultAnnounceFragment");
        return root;
    }

    /**
     * Because LiveData keeps its latest value, a load finished before the view existed is shown as
     * soon as the view starts.
     */
    private void initObserver() {
        // Tied to the fragment view's lifecycle, so it is released with the view.
        mViewModel.getAnnouncementListLiveData().observe(getViewLifecycleOwner(), new Observer<List<Announcement>>() {
            @Override
            public void onChanged(List<Announcement> announcements) {
                announcementList = announcements;

                adapter.setAnnouncementList(announcementList);

                if (loadMoreWrapper != null) {
                    // Clears the loading state whether this was a new search or a further page.
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);
                }
            }
        });
    }

    private void initRecyclerView() {
        final RecyclerView recycler = mBinding.recycler;
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new AnnouncementRecylerAdapter();
        adapter.setType(1);
        loadMoreWrapper = new LoadMoreWrapper(adapter);

        // Setting the wrapper, not the adapter, lets load states show alongside the rows.
        recycler.setAdapter(loadMoreWrapper);
        recycler.addOnScrollListener(scrollListener);

        recycler.addOnItemTouchListener(new RecyclerOnItemClickListener(getContext(), recycler, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Skips taps before results arrive or beyond the last item, e.g. position 5 with 5
                // announcements.
                if (announcementList == null || position >= announcementList.size()) {
                    return;
                }

                Announcement info = announcementList.get(position);
                FunctionJumpUtils.openBaseWebview(getContext(), info.getNoticeTitle(), info.getNoticeUrl());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    protected void getData() {
        // Note the argument order: key comes before the 1 here, whereas the scroll listener sends
        // 2 in the same place.
        mViewModel.loadData(getActivity(), key, 1);
    }


    /**
     * Field-initialised, but it only touches mViewModel and loadMoreWrapper when scrolling, after
     * both are set.
     */
    EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore() {
            // If the view model reports no further results, the wrapper switches to its end state
            // and nothing is requested; otherwise it shows loading until the observer completes
            // it.
            if (!mViewModel.canLoadMore()) {
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
            } else {
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                mViewModel.loadData(getActivity(), key, 2);
            }
        }
    };

    /**
     * The pause, resume, start and visibility overrides only surround the super call with session
     * hooks named by the class.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultAnnounceFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultAnnounceFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultAnnounceFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultAnnounceFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
