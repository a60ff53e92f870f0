/*
 * Presents contact search results as a vertical list, loading more people as the list is scrolled
 * and opening a user-info screen for a tapped person. The base class passes each search key to
 * getData, which starts a first load; the scroll listener requests more while the view model says
 * there are any. Loaded users come back only through the view model's LiveData, whose observer
 * stores them, ends the wrapper's loading state and fills the adapter.
 */
package com.wz.digital.wczd.fragment.search;

import android.content.Intent;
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
import com.wz.digital.wczd.activity.ContactUserinfoActivity;
import com.wz.digital.wczd.adapter.ContactSearchUserAdapter;
import com.wz.digital.wczd.databinding.FragmentSearchResultContactBinding;
import com.wz.digital.wczd.listener.EndlessRecyclerOnScrollListener;
import com.wz.digital.wczd.model.OrgUser;
import com.wz.digital.wczd.viewmodel.SearchResultContactViewModel;
import com.wz.digital.wczd.wrapper.LoadMoreWrapper;

import java.util.List;

public class SearchResultContactFragment extends SearchResultBaseFragment {

    public NBSTraceUnit _nbs_trace;
    private FragmentSearchResultContactBinding mBinding;

    /**
     * Latest users from the view model; tap positions are looked up here.
     */
    private List<OrgUser> orgUserList;

    private ContactSearchUserAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;
    private SearchResultContactViewModel mViewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // Set before super.onCreate because the base class's key subscription can fire getData
        // immediately if the activity already holds a key.
        mViewModel = new SearchResultContactViewModel();
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultContactFragment", container);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result_contact, container, false);

        // Builds the adapter and wrapper that the observer later uses, so it must come first.
        initRecylerView();
        initObserver();

        View root = mBinding.getRoot();

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultContactFragment");

        return root;
    }

    /**
     * LiveData replays its latest value when the view starts, so a search finished before
     * onCreateView still fills the list.
     */
    private void initObserver() {
        // Registered against this fragment's view lifecycle, so it is removed when the view is destroyed.
        mViewModel.getOrgUserListLiveData().observe(getViewLifecycleOwner(), new Observer<List<OrgUser>>() {
            @Override
            public void onChanged(List<OrgUser> orgUsers) {

                orgUserList = orgUsers;

                if (loadMoreWrapper != null) {
                    // Called on every delivery, for a first search and a further page alike.
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);
                }

                //显示搜索结果
                adapter.setOrgUsers(orgUsers);

            }
        });
    }

    @Override
    protected void getData() {
        // Guards against a key arriving before the view model exists; the view model is only
        // created in onCreate.
        if (mViewModel != null) {
            mViewModel.loadData(getActivity(), key, 1);

        }
    }


    private void initRecylerView() {
        RecyclerView recycler = mBinding.recycler;
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new ContactSearchUserAdapter();

        loadMoreWrapper = new LoadMoreWrapper(adapter);

        // The wrapper goes on the recycler so its load states appear with the user rows.
        recycler.setAdapter(loadMoreWrapper);
        recycler.addOnScrollListener(scrollListener);

        recycler.addOnItemTouchListener(new RecyclerOnItemClickListener(getContext(), recycler, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Ignores taps with no results yet or beyond the list, e.g. position 3 when three
                // users are held.
                if (orgUserList == null || position >= orgUserList.size()) {
                    return;
                }

                Intent intent = new Intent(getActivity(), ContactUserinfoActivity.class);
                intent.putExtra("allotNum", orgUserList.get(position).getAllotNum());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }


    /**
     * Created with the fragment object, but only reads mViewModel and loadMoreWrapper on a scroll,
     * when both are set.
     */
    EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore() {
            // With no more results, show the end state and send nothing; otherwise show loading
            // and request with 2 in place of getData's 1, and the observer completes the state.
            if (!mViewModel.canLoadMore()) {
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
            } else {
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                mViewModel.loadData(getActivity(), key, 2);
            }
        }
    };

    /**
     * The lifecycle overrides from here on only wrap the super call in session hooks keyed by this
     * class name.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultContactFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultContactFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultContactFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultContactFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
