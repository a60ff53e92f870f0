/*
 * Shows agenda search results as a vertical list that loads further rows on scrolling and opens a
 * tapped agenda in a web view. The base class hands each new search key to getData, which requests
 * a fresh load; the scroll listener requests later loads while the view model allows them. Results
 * and a loading flag come back through the view model's LiveData, which drives the adapter, the
 * wrapper's load state and the loading overlay.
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
import com.wz.digital.wczd.adapter.AgendaRecyclerAdapter;
import com.wz.digital.wczd.databinding.FragmentSearchResultAgendaBinding;
import com.wz.digital.wczd.listener.EndlessRecyclerOnScrollListener;
import com.wz.digital.wczd.model.Agenda;
import com.wz.digital.wczd.util.FunctionJumpUtils;
import com.wz.digital.wczd.viewmodel.SearchResultAgendaViewModel;
import com.wz.digital.wczd.wrapper.LoadMoreWrapper;

import java.util.List;

public class SearchResultAgendaFragment extends SearchResultBaseFragment {

    public NBSTraceUnit _nbs_trace;
    private FragmentSearchResultAgendaBinding mBinding;
    private AgendaRecyclerAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Last list from the view model; tap positions index into it.
     */
    private List<Agenda> agendaList;
    private SearchResultAgendaViewModel mViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // Created before super.onCreate, where the base class subscribes to the search key; a key
        // the activity already holds may arrive at once and call getData, which needs the view
        // model.
        mViewModel = new SearchResultAgendaViewModel();
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultAgendaFragment", container);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result_agenda, container, false);

        // The adapter and wrapper must exist before the observers that use them are registered.
        initRecyclerView();
        initObserver();

        View root = mBinding.getRoot();

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultAgendaFragment");

        return root;
    }

    /**
     * Results loaded before the view exists are still shown, because LiveData hands its latest
     * value to an observer once the view starts.
     */
    private void initObserver() {
        // The owner is this fragment's view, so the observers go away with the view.
        mViewModel.getAgendaListLiveData().observe(getViewLifecycleOwner(), new Observer<List<Agenda>>() {
            @Override
            public void onChanged(List<Agenda> agendas) {
                agendaList = agendas;

                adapter.setAgendaList(agendas);
                // Reads size, so the view model must not post a null list.
                adapter.setCount(agendaList.size());

                if (loadMoreWrapper != null) {
                    // Ends the loading state for both the first load and later pages.
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);
                }
            }
        });

        mViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                // Unboxes the flag, so a null value would throw.
                if (isShow){
                    mBinding.loadingContainer.setVisibility(View.VISIBLE);
                }else{
                    mBinding.loadingContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initRecyclerView() {
        final RecyclerView recycler = mBinding.recycler;
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new AgendaRecyclerAdapter();
        adapter.setType(1);
        // The recycler gets the wrapper rather than the adapter, so load states set on the wrapper
        // appear with the rows.
        loadMoreWrapper = new LoadMoreWrapper(adapter);

        recycler.setAdapter(loadMoreWrapper);
        recycler.addOnScrollListener(scrollListener);
        recycler.addOnItemTouchListener(new RecyclerOnItemClickListener(getContext(), recycler, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Ignores taps before results arrive or past the list's end, e.g. position 10 with
                // 10 agendas held.
                if (agendaList == null || position >= agendaList.size()) {
                    return;
                }

                FunctionJumpUtils.openBaseWebview(getContext(), "日程", agendaList.get(position).getTargetUrl());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    protected void getData() {
        // Runs for each new key; the 1 here versus 2 in the scroll listener is the only difference
        // between the two requests.
        mViewModel.loadData(getActivity(), 1, key);
    }


    EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore() {
            // With nothing more to load, the wrapper shows its end state and no request is sent;
            // otherwise it shows loading until the observer sets LOADING_COMPLETE.
            if (!mViewModel.canLoadMore()) {
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
            } else {
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                mViewModel.loadData(getActivity(), 2, key);
            }
        }
    };

    /**
     * Each lifecycle override below only wraps the super call in session hooks keyed by the class
     * name.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultAgendaFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultAgendaFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultAgendaFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultAgendaFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
