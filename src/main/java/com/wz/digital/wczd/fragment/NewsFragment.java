/*
 * Shows a news list whose behaviour is set by the "from" argument passed to newInstance. With from
 * 1 the list cannot scroll and has no paging. With from 2 a title bar and search box appear. Any
 * other value pages through a LoadMoreWrapper driven by a scroll listener. Arguments are read in
 * onCreate and feed the NewsFragmentViewModel made in onCreateView. initData then observes its
 * news LiveData, and each emission replaces the adapter's list and, when paging, marks loading
 * complete.
 */
package com.wz.digital.wczd.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.listener.RecyclerOnItemClickListener;
import com.wz.digital.lib_common.ui.SearchRightPicEditText;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.adapter.NewsRecylerAdapter;
import com.wz.digital.wczd.base.BaseFragment;
import com.wz.digital.wczd.databinding.FragmentNewsBinding;
import com.wz.digital.wczd.listener.EndlessRecyclerOnScrollListener;
import com.wz.digital.wczd.model.News;
import com.wz.digital.wczd.viewmodel.NewsFragmentViewModel;
import com.wz.digital.wczd.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_NEWS_ID = "news_id";
    private static final String ARG_FROM = "from";

    public NBSTraceUnit _nbs_trace;
    private FragmentNewsBinding fragmentNewsBinding;
    private NewsFragmentViewModel newsFragmentViewModel;
    private String title;

    private List<News> mNewsList = new ArrayList<>();
    private NewsRecylerAdapter newsRecylerAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    //news id
    private int newsId;
    /**
     * Display mode: 1 gives a fixed, unpaged list; 2 gives a title bar plus search with paging;
     * any other value, including the default 0 when no arguments exist, pages without search.
     */
    private int from;
    private SearchRightPicEditText mSearchET;
    /**
     * Current search text, empty until the search box changes; both the search path and load-more
     * pass it to getNews.
     */
    private String mKeys = "";

    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param title Parameter 1.
     * @return A new instance of fragment NewsFragment.
     */
    public static NewsFragment newInstance(String title, int newsId, int from) {
        // Values travel in the arguments Bundle rather than fields, so onCreate can read them back
        // when the fragment is created.
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_NEWS_ID, newsId);
        args.putInt(ARG_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Read here because onCreate runs before onCreateView, where newsId and title go into the
        // view model. Without arguments, newsId and from stay 0 and title stays null.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
            newsId = getArguments().getInt(ARG_NEWS_ID);
            from = getArguments().getInt(ARG_FROM);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.wz.digital.wczd.fragment.NewsFragment",
                container);
        fragmentNewsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_news, container, false);
        // Built with the activity and the id and title from the arguments; gotoNewsListActivity,
        // gotoNewsDetail and getNews all go through this instance.
        newsFragmentViewModel = new NewsFragmentViewModel(getActivity(), newsId, title);
        fragmentNewsBinding.newsClickMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                newsFragmentViewModel.gotoNewsListActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        initRecyclerView();
        View root = fragmentNewsBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.wz.digital.wczd.fragment.NewsFragment");
        return root;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.wz.digital.wczd.fragment.NewsFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.wz.digital.wczd.fragment.NewsFragment");
    }

    @Override
    protected void initData() {
        // Observing with the fragment as owner stops updates once it is destroyed. loadMoreWrapper
        // is null in mode 1, so the load state is only touched when paging.
        newsFragmentViewModel.getNewsListLiveData().observe(this, new Observer<List<News>>() {
            @Override
            public void onChanged(List<News> newsList) {
                newsRecylerAdapter.setNewsList(newsList);
                if (loadMoreWrapper != null) {
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);//加载完成
                }
            }
        });
    }

    private void initRecyclerView() {
        // Only mode 2 hides the "more" button, shows the title bar and attaches the search
        // watcher; in other modes mSearchET stays null and the watcher is never attached.
        if (from == 2) {
            fragmentNewsBinding.newsClickMore.setVisibility(View.GONE);
            fragmentNewsBinding.rlTitle.setVisibility(View.VISIBLE);
            fragmentNewsBinding.tvTitle.setText(title);
            //搜索
            mSearchET = fragmentNewsBinding.searchEt;
            mSearchET.addTextChangedListener(textWatcher);
        }
        fragmentNewsBinding.newsRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,
                false) {
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                // Mode 1 turns off vertical scrolling; every other mode scrolls normally.
                return from != 1;
            }
        });
        // The adapter starts with the empty mNewsList; later data arrives through setNewsList in
        // the observer.
        newsRecylerAdapter = new NewsRecylerAdapter(getContext(), mNewsList);

        if (from == 1) {
            //不分页
            fragmentNewsBinding.newsRecycler.setAdapter(newsRecylerAdapter);

        } else {
            //加载更多 滑动监听
            loadMoreWrapper = new LoadMoreWrapper(newsRecylerAdapter);
            // The wrapper, not the plain adapter, is set on the RecyclerView so the load state it
            // holds is shown; the scroll listener triggers further pages.
            fragmentNewsBinding.newsRecycler.setAdapter(loadMoreWrapper);
            fragmentNewsBinding.newsRecycler.addOnScrollListener(scrollListener);
        }


        //点击事件
        fragmentNewsBinding.newsRecycler.addOnItemTouchListener(new RecyclerOnItemClickListener(getContext(), fragmentNewsBinding.newsRecycler, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is taken from the view model's current list, not the adapter. Positions
                // at or past its end are ignored, e.g. position 10 when 10 items are loaded.
                List<News> newsList = newsFragmentViewModel.getNewsListLiveData().getValue();
                if (position < newsList.size()) {
                    News news = newsList.get(position);
                    newsFragmentViewModel.gotoNewsDetail(news);
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


    }

    //滑动监听
    EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore() {
            // Guarded because only the paging modes create a wrapper.
            if (loadMoreWrapper != null) {
                // If the view model says more can load, the state shows loading and a request goes
                // out with the current keys and mode 2. Otherwise the state is set to show the end
                // of the data.
                if (newsFragmentViewModel.canLoadMore()) {
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);//正在加载
                    newsFragmentViewModel.getNews(mKeys, 2);
                } else {
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);//没有更多数据了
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
            // Every keystroke stores the text, toggles the right-hand drawable (shown only when
            // text is non-empty), resets the page index to 0 and requests news with mode 1, unlike
            // the 2 used by load-more.
            mKeys = s.toString();
            if (s.length() == 0) {
                mSearchET.setDrawableRight(false);
            } else {
                mSearchET.setDrawableRight(true);
            }
            newsFragmentViewModel.setPageIndex(0);
            newsFragmentViewModel.getNews(mKeys, 1);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onPause() {
        // The pause is reported with current visibility before the superclass pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The started and end calls enclose super.onStart, in the same bracketing pattern as the
        // other lifecycle overrides.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.wz.digital.wczd.fragment.NewsFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.wz.digital.wczd.fragment.NewsFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
