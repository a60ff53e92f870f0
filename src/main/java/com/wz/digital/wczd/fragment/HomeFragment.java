/*
 * Builds the home screen from a data-bound layout and a HomeFragmentViewModel that onCreateView
 * creates, then renders whatever the model's live data delivers: the banner image, the notice
 * flag, the news column headers, the menu grid, the announcements and the companies allowed to
 * switch app version. initData requests the banner, the news headers and the version-switch
 * permission, while onResume and the menu configuration result request the menus again, each keyed
 * by the company cached in the view model. The company picker in the header writes the chosen
 * index back into the cached user, republishes the user and the company, and saves the user as
 * login JSON. The news pager is rebuilt from scratch whenever new column headers arrive.
 */
package com.wz.digital.wczd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.AppVersionChooseActivity;
import com.wz.digital.wczd.activity.GlobalSearchActivity;
import com.wz.digital.wczd.activity.LoginActivity;
import com.wz.digital.wczd.activity.MainActivity;
import com.wz.digital.wczd.activity.MenuConfigActivity;
import com.wz.digital.wczd.adapter.HomeAnnounceRecyclerAdapter;
import com.wz.digital.wczd.adapter.HomeMenuAdapter;
import com.wz.digital.wczd.base.BaseFragment;
import com.wz.digital.wczd.databinding.FragmentHomepageBinding;
import com.wz.digital.wczd.model.Announcement;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.Menu;
import com.wz.digital.wczd.model.NewsHeader;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.model.VersionSwitchCompany;
import com.wz.digital.wczd.util.FunctionJumpUtils;
import com.wz.digital.wczd.util.ImageHelper;
import com.wz.digital.wczd.util.LoginUtils;
import com.wz.digital.wczd.view.MyGridView;
import com.wz.digital.wczd.viewmodel.HomeFragmentViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Shown as the header company name when no user is logged in.
     */
    private final String DEFAULT_COMPANY_NAME = "示例控股";

    private EditText mSearchET;
    private MyGridView menuGridView;
    private HomeMenuAdapter homeMenuAdapter;
    private TabLayout tabLayout;
    private View mRootView;

    private UserInfo userInfo;
    private CompanyInfo companyInfo;
    /**
     * Backing list for the news pager adapter; it is cleared and refilled in place, so the adapter
     * always reads the current pages.
     */
    private List<NewsFragment> newsFragmentList = new ArrayList<>();
    private ViewPager newsViewPager;
    private HomeAnnounceRecyclerAdapter homeAnnounceRecyclerAdapter;
    private ActivityResultLauncher configMenuLauncher;
    private FragmentHomepageBinding fragmentHomepageBinding;
    FragmentPagerAdapter newsPagerAdapter;
    private HomeFragmentViewModel mViewModel;

    /**
     * Loads the image value posted by the view model into the banner view.
     */
    Observer<String> bannerObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            ImageHelper.loadImage(fragmentHomepageBinding.banner,s);
        }
    };

    /**
     * A value of 0 hides the announcement area; any other value requests announcements for the
     * company's OA id, which then arrive through announcementObserver.
     */
    Observer<Integer> showNoticeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            if(integer == 0)  {
                fragmentHomepageBinding.rlAnnounceContainer.setVisibility(View.GONE);
            } else {
                // Uses the companyInfo field as last refreshed by initData or getMenus; with no
                // company the id is "" and the area is hidden instead of sending a request.
                String companyOAId = companyInfo == null ? "" : companyInfo.getOaid();
                if(TextUtils.isEmpty(companyOAId)) {
                    fragmentHomepageBinding.rlAnnounceContainer.setVisibility(View.GONE);
                } else {
                    mViewModel.initHomeAnnounce(getActivity(), companyOAId);
                }
            }
        }
    };

    /**
     * Each new header list replaces every news page.
     */
    Observer<List<NewsHeader>>newsHeaderObserver = new Observer<List<NewsHeader>>() {
        @Override
        public void onChanged(List<NewsHeader> newsHeaders) {
            initNewsFragmentList(newsHeaders);
        }
    };

    Observer<List<Menu>> menuObserver = new Observer<List<Menu>>() {
        @Override
        public void onChanged(List<Menu> menus) {
            homeMenuAdapter.setMenuList(menus);
        }
    };

    /**
     * An empty list hides the announcement area; a non-empty one shows it and hands the list to
     * the adapter.
     */
    Observer<List<Announcement>>announcementObserver = new Observer<List<Announcement>>() {
        @Override
        public void onChanged(List<Announcement> announcements) {
            if(announcements.size() == 0) {
                fragmentHomepageBinding.rlAnnounceContainer.setVisibility(View.GONE);
            } else {
                fragmentHomepageBinding.rlAnnounceContainer.setVisibility(View.VISIBLE);
                homeAnnounceRecyclerAdapter.setAnnouncementList(announcements);
            }
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Result launchers must be registered before the fragment is started, which is why this
        // happens in onCreate and not when a menu item is clicked.
        configMenuLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only RESULT_COMPLETE from the menu configuration page reloads the menus.
                    // Any other code leaves them unchanged.
                    if (result.getResultCode() == MenuConfigActivity.RESULT_COMPLETE) {
                        // The company is read again here because the picker may have changed it
                        // while the configuration page was open.
                        companyInfo = mViewModel.getCompanyInfoMutableLiveData().getValue();
                        String companyNetCode = companyInfo == null ? "" : companyInfo.getNewworkcode();
                        String companyOAId = companyInfo == null ? "" : companyInfo.getOaid();
                        mViewModel.getMenus(companyNetCode, companyOAId);
                    }
                }
        );
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.wz.digital.wczd.fragment.HomeFragment", container);
        // attachToRoot is false because the fragment returns the root and the container attaches
        // it itself.
        fragmentHomepageBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_homepage, container, false);
        // A new view model is built on each view creation, so its live data starts again with
        // every new view.
        mViewModel = new HomeFragmentViewModel(getActivity());
        // Must follow the view model creation; LiveData delivers values only once the view
        // lifecycle is started, so initView has already created the adapters the observers use.
        initObserver();
        initView();
        // Lets binding expressions in the layout follow the view lifecycle.
        fragmentHomepageBinding.setLifecycleOwner(getViewLifecycleOwner());
        View root = fragmentHomepageBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.wz.digital.wczd.fragment.HomeFragment");
        return root;
    }

    private void initObserver() {
        // Observers are bound to the fragment view's lifecycle. They stay registered until the
        // view is destroyed.
        mViewModel.getBannerLiveData().observe(getViewLifecycleOwner(),bannerObserver);
        mViewModel.getshowNoticeLiveData().observe(getViewLifecycleOwner(),showNoticeObserver);
        mViewModel.getNewsHeadersLiveData().observe(getViewLifecycleOwner(),newsHeaderObserver);
        mViewModel.getMenuLiveData().observe(getViewLifecycleOwner(),menuObserver);
        mViewModel.getAnnounceLiveData().observe(getViewLifecycleOwner(),announcementObserver);
        // Shows the version-change button only when the current company's subcompany code appears
        // in the list, e.g. codes [A, B] with company B shows it, [A] hides it; with no cached
        // company the visibility is left as it was.
        mViewModel.getVersionSwitchCompanyLiveData().observe(getViewLifecycleOwner(), new Observer<List<VersionSwitchCompany>>() {
            @Override
            public void onChanged(List<VersionSwitchCompany> versionSwitchCompanies) {
                CompanyInfo companyInfo = mViewModel.getCompanyInfoMutableLiveData().getValue();
                if(companyInfo != null ) {
                   fragmentHomepageBinding.tvVersionChange.setVisibility(View.GONE);
                   for(VersionSwitchCompany switchCompany : versionSwitchCompanies) {
                        if (switchCompany.getSubcompanycode().equals(companyInfo.getSubcompanycode())) {
                            fragmentHomepageBinding.tvVersionChange.setVisibility(View.VISIBLE);
                        }
                   }
                }
            }
        });
    }

    @Override
    protected void initData() {
        userInfo = mViewModel.getUserInfoLiveData().getValue();
        companyInfo = mViewModel.getCompanyInfoMutableLiveData().getValue();
        String networkCode = companyInfo == null ? "" : companyInfo.getNewworkcode();
        String companyId = companyInfo == null ? "" : companyInfo.getSubcompanyid();
        String companyOAId = companyInfo == null ? "" : companyInfo.getOaid();

        Log.d("wczd---->", "subcompanyId = " + companyId);
        mViewModel.getBanner(companyId);
        mViewModel.initNewsHeader(companyId);
        mViewModel.versionSwitchPermission();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.wz.digital.wczd.fragment.HomeFragment");
        super.onResume();
        // Menus are requested on every resume, so changes made on other screens show when the user
        // returns.
        getMenus();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.wz.digital.wczd.fragment.HomeFragment");
    }

    /**
     * Asks the view model for the menus of the cached company's network code and OA id, both ""
     * when none is chosen; results reach menuObserver.
     */
    public void getMenus() {
        userInfo = mViewModel.getUserInfoLiveData().getValue();
        companyInfo = mViewModel.getCompanyInfoMutableLiveData().getValue();
        String companyNetCode = companyInfo == null ? "" : companyInfo.getNewworkcode();
        String companyOAId = companyInfo == null ? "" : companyInfo.getOaid();
        mViewModel.getMenus(companyNetCode, companyOAId);
    }

    /**
     * Reloads data, header and menus after a login change, but is skipped while isFirstLoad()
     * reports true.
     */
    public void updateUIWithLoginStatus() {
        if(!isFirstLoad()) {
            Log.i("wczd---->","homefragment update");
            initData();
            setupCompanyTextView();
            getMenus();
        }
    }

    /**
     * Sets up the header, menu grid, news pager, announcement list, search bar, version button and
     * the scroll-dependent header style.
     */
    private void initView() {
        setupCompanyTextView();
        menuGridView =fragmentHomepageBinding.menuGridview;
        initMenuGridView();
        homeMenuAdapter = new HomeMenuAdapter(getContext());
        menuGridView.setAdapter(homeMenuAdapter);
        menuGridView.setOnItemClickListener(menuItemListener);
        initNewsViewPager();
        initHomeAnnounceRecycler();

        fragmentHomepageBinding.searchBar.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Without a logged-in user the search bar leads to login instead of search.
                if(mViewModel.getUserInfoLiveData().getValue() == null) {
                    FunctionJumpUtils.openActivity(getContext(), LoginActivity.class);
                } else {
                    FunctionJumpUtils.openActivity(getContext(), GlobalSearchActivity.class);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        fragmentHomepageBinding.tvVersionChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(getContext(), AppVersionChooseActivity.class );
                startActivity(intent);
                // The slide animation is applied right after starting the activity so it covers
                // that transition.
                getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        fragmentHomepageBinding.homeScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY is the new vertical scroll offset. Past 150 the header turns white with
                // dark text and icons and a light status bar. At 150 or less it is transparent with
                // white text and icons.
                if(scrollY > 150) {
                    fragmentHomepageBinding.headerContainer.setBackgroundColor(getContext().getColor(R.color.white));
                    fragmentHomepageBinding.company.setTextColor(getContext().getColor(R.color.titleColor));
                    fragmentHomepageBinding.scanner.setImageResource(R.mipmap.ic_qrcode_black);
                    fragmentHomepageBinding.imgCompanyChoose.setImageResource(R.mipmap.ic_arrowdown_black);
                    StatusBarUtil.setLightMode(getActivity());
                } else {
                    fragmentHomepageBinding.headerContainer.setBackgroundColor(getContext().getColor(R.color.transparent_color));
                    fragmentHomepageBinding.company.setTextColor(getContext().getColor(R.color.white));
                    fragmentHomepageBinding.scanner.setImageResource(R.mipmap.ic_qrcode_white);
                    fragmentHomepageBinding.imgCompanyChoose.setImageResource(R.mipmap.ic_arrowdown);
                    StatusBarUtil.setDarkMode(getActivity());
                }
            }
        });
    }

    /**
     * Large font scales get fewer, wider columns: fontScale 1.3 gives 3 columns, while 1.0 or
     * exactly 1.15 gives 4.
     */
    private void initMenuGridView() {
        float fontScale = getResources().getConfiguration().fontScale;
        if(fontScale > 1.15) {
            menuGridView.setNumColumns(3);
        } else {
            menuGridView.setNumColumns(4);
        };

    }
    /**
     * Puts the chosen company's name in the header and, for users with two or more companies,
     * makes the name open a picker; with no user it shows the default name and no arrow.
     */
    private void setupCompanyTextView() {
        UserInfo user = (UserInfo) mViewModel.getUserInfoLiveData().getValue();
        // Clears any earlier picker listener first, so a logout or a single-company user never
        // keeps a stale picker.
        fragmentHomepageBinding.company.setOnClickListener(null);
        if(user!=null) {
            // The chosen index must be valid for the user's company list, or get throws.
            int chosenCompanyIndex = user.getChosenCompanyIndex();
            final List<CompanyInfo> companyInfoList = user.getCompanyinfo();
            final CompanyInfo companyInfo = companyInfoList.get(chosenCompanyIndex);
            final TextView companyTV = fragmentHomepageBinding.company;
            companyTV.setText(companyInfo.getCompanyname());
            if(companyInfoList.size() >=2) {
                fragmentHomepageBinding.imgCompanyChoose.setVisibility(View.VISIBLE);

                companyTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        PopupMenu popupMenu = new PopupMenu(getContext(),companyTV);
                        android.view.Menu menu = popupMenu.getMenu();

                        // Each item's id and order equal its list index, so the clicked id can be
                        // used directly as the company index.
                        for(int i = 0; i < companyInfoList.size(); i++) {
                            CompanyInfo item = companyInfoList.get(i);
                            menu.add(1,i,i,item.getCompanyname());
                        }

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                NBSActionInstrumentation.onMenuItemClickEnter(menuItem, this);
                                Log.d("wczd---->","menu id " + menuItem.getItemId());
                                chooseCompany(menuItem.getItemId());
                                // Records the organisation switch in RecordMananger.
                                RecordMananger.getInstance().record(getActivity(), "组织切换");
                                NBSActionInstrumentation.onMenuItemClickExit();
                                return true;
                            }
                        });
                        popupMenu.show();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else  {
                fragmentHomepageBinding.imgCompanyChoose.setVisibility(View.GONE);   
            }
        } else {
            fragmentHomepageBinding.company.setText(DEFAULT_COMPANY_NAME);
            fragmentHomepageBinding.imgCompanyChoose.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the picked index is already chosen; otherwise publishes the new company
     * and updated user, saves the user as JSON login info and updates the header text.
     */
    private void chooseCompany(int indexOfCompany) {
        UserInfo user = (UserInfo) mViewModel.getUserInfoLiveData().getValue();
        // Only reachable from the picker, which is built only when a user exists.
        if( user.getChosenCompanyIndex() != indexOfCompany ) {
            List<CompanyInfo> companyInfoList = user.getCompanyinfo();
            CompanyInfo item = companyInfoList.get(indexOfCompany);
            // postValue delivers asynchronously on the main thread, so observers see the new
            // company later; the header text is therefore set directly below.
            mViewModel.getCompanyInfoMutableLiveData().postValue(item);
            user.setChosenCompanyIndex(indexOfCompany);
            mViewModel.getUserInfoLiveData().postValue(user);
            JSONObject userJson =  (JSONObject) JSONObject.toJSON(user);
            // Persisting the user keeps the chosen company index across restarts of the login
            // state.
            LoginUtils.saveLoginInfo(getContext(), userJson.toJSONString());
            fragmentHomepageBinding.company.setText(item.getCompanyname());
        }
    }

    /**
     * Lays the announcements out as a vertical list; tapping the area switches the main activity
     * to the announcement screen.
     */
    private void initHomeAnnounceRecycler() {

        RecyclerView announceRecycler = fragmentHomepageBinding.announceRecycler;
        announceRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        homeAnnounceRecyclerAdapter = new HomeAnnounceRecyclerAdapter();
        announceRecycler.setAdapter(homeAnnounceRecyclerAdapter);

        fragmentHomepageBinding.rlAnnounceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                gotoAnnounce();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Forward touches on the list to the container so a tap opens the announcements
        announceRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               // Returning the container's result lets its click listener fire for taps that land
               // on the list rows.
               return fragmentHomepageBinding.rlAnnounceContainer.onTouchEvent(event);
            }
        });
    }

    private void initNewsViewPager() {
        newsViewPager =fragmentHomepageBinding.newsViewpager;
        FragmentManager fragmentManager = getChildFragmentManager();
        // Only the visible page is resumed; pages come straight from newsFragmentList.
        newsPagerAdapter = new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return newsFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return newsFragmentList.size();
            }

            @Override
            public long getItemId(int position) {
                // Ids come from each fragment instance, so a rebuilt list gets new ids and the
                // pager creates new fragments instead of reusing ones cached for the same
                // position.
                return newsFragmentList.get(position).hashCode();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                NewsFragment fragment = newsFragmentList.get(position);
                // Tab titles come from each page's "title" argument, so every page needs arguments
                // carrying it.
                return fragment.getArguments().getString("title");
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Reporting every page as gone makes notifyDataSetChanged drop and recreate all
                // pages.
                return POSITION_NONE;
            }
        };
        newsViewPager.setAdapter(newsPagerAdapter);
        // Keeps up to three pages on each side of the current one alive.
        newsViewPager.setOffscreenPageLimit(3);

        tabLayout = fragmentHomepageBinding.newsTablayout;
        // Tabs are built from the adapter's page titles and follow the pager.
        tabLayout.setupWithViewPager(newsViewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Snapshots the old pages, builds one page per header, picks the tab mode, refreshes the
     * adapter, then removes old pages that are detached from the child fragment manager.
     */
    private void initNewsFragmentList(List<NewsHeader> newsHeaders) {
        List<NewsFragment> oldFragments = new ArrayList<>(newsFragmentList);
        newsFragmentList.clear();
        for(NewsHeader newsHeader : newsHeaders) {
            // Each page starts with the column name, the column id and the value 1.
            NewsFragment newsFragment = NewsFragment.newInstance(newsHeader.getColumnName(), newsHeader.getId(), 1);
            newsFragmentList.add(newsFragment);
        }
        // With fewer than four columns the tabs are fixed so they spread across the width;
        // otherwise they scroll.
        if(newsHeaders.size() < 4 ) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // With POSITION_NONE every old page is destroyed here, so the loop below can find the
        // detached ones.
        newsPagerAdapter.notifyDataSetChanged();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (NewsFragment oldFragment : oldFragments) {
            if (oldFragment.isDetached()) {
                transaction.remove(oldFragment);
            }
        }
        // Runs immediately and still works after state is saved, so the old pages are gone before
        // the next update.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Opens the clicked menu item, looked up by grid position in the view model's current menu
     * list.
     */
    private AdapterView.OnItemClickListener menuItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            NBSActionInstrumentation.onItemClickEnter(view, i, this);
            List<Menu> menus = mViewModel.getMenuLiveData().getValue();
            UserInfo user = mViewModel.getUserInfoLiveData().getValue();
            Menu item = menus.get(i);
            // Menu code 9999 is the entry that opens the menu configuration page
            if (item.getMenuCode().equals("9999")) {
                if (user == null) {
                    FunctionJumpUtils.openActivity(getContext(), LoginActivity.class);
                } else {
                    Intent intent = new Intent(getContext(), MenuConfigActivity.class);
                    configMenuLauncher.launch(intent);
                }
            } else {
                // All other items are routed by FunctionJumpUtils with the current user, which may
                // be null.
                FunctionJumpUtils.jumpToHandleActivity(getContext(), user, item);
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    };

    /**
     * Works only while the host activity is a MainActivity; the cast fails otherwise.
     */
    public void gotoAnnounce() {
        MainActivity activity = (MainActivity) getActivity();
        activity.switchToAnnounce();
    }

    @Override
    public void onPause() {
        // NBS tracing calls bracket the lifecycle callbacks here and below; they do not change the
        // fragment's behaviour.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.wz.digital.wczd.fragment.HomeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.wz.digital.wczd.fragment.HomeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
