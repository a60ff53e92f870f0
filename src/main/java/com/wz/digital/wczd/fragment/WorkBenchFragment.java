/*
 * Runs the workbench screen: a week calendar whose days get a dot when they have agenda items, a
 * list of the selected day's items that shows two and can expand to all, and a tabbed pager of
 * three pending-item lists. onCreateView builds the binding and view model, then initView sets up
 * the pager, calendar and agenda list before initObserver subscribes to the week's agenda map.
 * initData loads agenda items for the startDate–endDate range if a user is present, and week
 * swipes fetch again with the stored oaId. Every new agenda map repaints the dots and the selected
 * day's list.
 */
package com.wz.digital.wczd.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.wz.digital.lib_common.listener.RecyclerOnItemClickListener;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.adapter.AgendaRecyclerAdapter;
import com.wz.digital.wczd.base.BaseFragment;
import com.wz.digital.wczd.databinding.FragmentWorkBenchBinding;
import com.wz.digital.wczd.model.Agenda;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.FunctionJumpUtils;
import com.wz.digital.wczd.viewmodel.WorkBenchFragmentViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WorkBenchFragment extends BaseFragment {
    private WorkBenchFragmentViewModel workBenchFragmentViewModel;
    private FragmentWorkBenchBinding fragmentWorkBenchBinding;
    private AgendaRecyclerAdapter agendaAdapter;
    private final static String TAG = "wczd---->";
    /**
     * Company OA id used for agenda requests; empty string when no company info is present, and
     * reused by the week-change listener.
     */
    private String oaId;
    PendingItemListFragment pendingTodoFragment;
    PendingItemListFragment pendingToReadFragment;
    PendingItemListFragment pendingDoneFragment;
    /**
     * Order fixes the tab order: index 0 is to-do, 1 is to-read, 2 is done, matching
     * instantiateItem's position checks.
     */
    private List<PendingItemListFragment> pendingItemFragmentList;
    /**
     * Both are yyyy-MM-dd strings from formatDate, set from the current week before any agenda
     * request is made.
     */
    private String startDate;
    private String endDate;
    /**
     * Keyed by yyyy-MM-dd day strings; the observer replaces the whole map on each update.
     */
    private Map<String, List<Agenda>> weekAgendaMap = new HashMap<>();
    /**
     * Tracks whether tvMore has expanded the list past two items; reset to collapsed on every
     * selection or data change.
     */
    private boolean isAgendaExpanded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentWorkBenchBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_work_bench, container, false);
        // Created directly rather than through a provider, so each new view gets a fresh view
        // model that holds this binding.
        workBenchFragmentViewModel = new WorkBenchFragmentViewModel();
        workBenchFragmentViewModel.setFragmentWorkBenchBinding(fragmentWorkBenchBinding);
        fragmentWorkBenchBinding.setVm(workBenchFragmentViewModel);

        Log.d("---->", "WorkBenchFragment.onCreateView");

        // initView must run first because the observer callback uses agendaAdapter, which is only
        // created in initCalendarView.
        initView();
        initObserver();

        return fragmentWorkBenchBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("---->", "WorkBenchFragment.onResume");
        // Logs an entry for this screen on every resume, not just the first.
        RecordMananger.getInstance().recordIn(getActivity(), "工作台", "", recordHandler);

    }

    private void initObserver() {
        //代办及日程的数据
        workBenchFragmentViewModel.getWeekAgendaMapLiveData().observe(getViewLifecycleOwner(), new Observer<Map<String, List<Agenda>>>() {
            @Override
            public void onChanged(Map<String, List<Agenda>> listMap) {
                weekAgendaMap = listMap;
                // Dots are repainted before the list so both reflect the same new map.
                updateSchemeView();
                updateSelectedCalendarView();
            }
        });
    }

    /**
     * 更新周历的Scheme点显示，如果当天有代办，日程则显示
     */
    private void updateSchemeView() {
        if (weekAgendaMap != null) {
            Map<String, Calendar> schemes = new HashMap<>();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            // A key is split on "-" into year, month and day; "05" parses to 5, so the month stays
            // one-based as in the key.
            for (Map.Entry<String, List<Agenda>> agendaMap : weekAgendaMap.entrySet()) {
                //只有含有代办日程的日期才显示Scheme点
                if (agendaMap.getValue().size() > 0) {
                    String dateStr = agendaMap.getKey();
                    String[] s = dateStr.split("-");
                    Calendar scheme = new Calendar();
                    scheme.setYear(Integer.valueOf(s[0]));
                    scheme.setMonth(Integer.valueOf(s[1]));
                    scheme.setDay(Integer.valueOf(s[2]));

                    // The key is the Calendar's own string form; setSchemeDate replaces all
                    // previous dots with this set.
                    schemes.put(scheme.toString(), scheme);
                }
            }
            fragmentWorkBenchBinding.calendarView.setSchemeDate(schemes);
        }
    }

    /**
     * 更新选中的日历日期显示效果
     */
    private void updateSelectedCalendarView() {
        isAgendaExpanded = false;
        fragmentWorkBenchBinding.tvMore.setText(getString(R.string.work_bench_more));
        // Null when the selected day has no key in the map, which is treated like an empty day
        // below.
        List<Agenda> agendaList = getSelectDatAgendaList();
        if (agendaList != null) {
            agendaAdapter.setAgendaList(agendaList);
            if (agendaList.size() == 0) {
                agendaAdapter.setCount(0);
                fragmentWorkBenchBinding.tvNoAgenda.setVisibility(View.VISIBLE);
                fragmentWorkBenchBinding.tvMore.setVisibility(View.GONE);
            } else {
                fragmentWorkBenchBinding.tvNoAgenda.setVisibility(View.GONE);
                //若代办，日程条数超过2条，则显示展开/收缩按钮
                if (agendaList.size() <= 2) {
                    agendaAdapter.setCount(agendaList.size());
                    fragmentWorkBenchBinding.tvMore.setVisibility(View.GONE);
                } else {
                    agendaAdapter.setCount(2);
                    fragmentWorkBenchBinding.tvMore.setVisibility(View.VISIBLE);
                }
            }
        } else {
            agendaAdapter.setAgendaList(new ArrayList<>());
            agendaAdapter.setCount(0);
            fragmentWorkBenchBinding.tvNoAgenda.setVisibility(View.VISIBLE);
            fragmentWorkBenchBinding.tvMore.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Agenda data is loaded only when a user is present; otherwise gotoLogin is called and
        // nothing is fetched.
        WorkBenchFragmentViewModel viewModel = workBenchFragmentViewModel;
        //未登录时跳转登录页
        MutableLiveData<UserInfo> userInfoLiveData = viewModel.getUserInfoLiveData();
        UserInfo userInfo = userInfoLiveData.getValue();
        if (userInfo == null) {
            gotoLogin();
            return;
        }
        //代办及日程的数据
        initAgendaList();
    }

    private void initAgendaList() {
        MutableLiveData<CompanyInfo> liveData = workBenchFragmentViewModel.getCompanyInfoMutableLiveData();
        CompanyInfo companyInfo = liveData.getValue();
        // Without company info there is no OA id, so the view model's agenda list is cleared
        // instead of fetched.
        if (companyInfo == null) {
            this.oaId = "";
            //清空数据
            workBenchFragmentViewModel.clearAgendaList();
        } else {
            this.oaId = companyInfo.getOaid();
            // Uses the week range computed in initCalendarView or by the latest week change; the
            // result arrives through the observer.
            workBenchFragmentViewModel.getAgendaList(getActivity(), oaId, startDate, endDate);
        }

    }

    private void initView() {
        //初始化ViewPager
        initPendingItemView();

        //初始化CalendarView
        initCalendarView();

        // tvMore is visible only when the day has more than two items, so the list looked up here
        // is non-null in normal use.
        fragmentWorkBenchBinding.tvMore.setOnClickListener(v -> {
            if (isAgendaExpanded) {
                //收缩
                agendaAdapter.setCount(2);
                fragmentWorkBenchBinding.tvMore.setText(getString(R.string.work_bench_more));
            } else {
                //展开
                List<Agenda> list = getSelectDatAgendaList();
                // Expanding shows every item of the selected day; collapsing goes back to two.
                agendaAdapter.setCount(list.size());
                fragmentWorkBenchBinding.tvMore.setText(getString(R.string.retract));
            }
            isAgendaExpanded = !isAgendaExpanded;
        });
    }

    /**
     * Formats the selected calendar day the same way as the map keys and looks it up, returning
     * null when absent.
     */
    private List<Agenda> getSelectDatAgendaList() {
        String selectDate = formatDate(fragmentWorkBenchBinding.calendarView.getSelectedCalendar());
        List<Agenda> agendaList = weekAgendaMap.get(selectDate);
        return agendaList;
    }

    /**
     * 初始化日历及代办、日程列表
     */
    private void initCalendarView() {
        CalendarView mDayView = fragmentWorkBenchBinding.calendarView;
        // 获取年月布局文本
        fragmentWorkBenchBinding.calendarTitle.setText(mDayView.getCurYear() + "年 " + mDayView.getCurMonth() + "月");
        List<Calendar> calendarList = mDayView.getCurrentWeekCalendars();
        //初始化日历控件，获取当前周的起始、结束日期
        setupWeekStartEnd(calendarList);
        mDayView.setOnMonthChangeListener((year, month) -> {
            fragmentWorkBenchBinding.calendarTitle.setText(year + "年 " + month + "月");
        });

        // A week swipe recomputes the range and requests that week's agenda with the stored oaId.
        mDayView.setOnWeekChangeListener(getWeekChangeList -> {
            setupWeekStartEnd(getWeekChangeList);
            workBenchFragmentViewModel.getAgendaList(getActivity(), oaId, startDate, endDate);
        });

        mDayView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                Log.i("wczd---->", "calendar=" + calendar.toString() + ",isClick" + isClick);
                updateSelectedCalendarView();
            }
        });

        //初始化代办、日程Item
        RecyclerView mRecyclerView = fragmentWorkBenchBinding.agendaRv;
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        //设置适配器
        mRecyclerView.setAdapter(agendaAdapter = new AgendaRecyclerAdapter());
        mRecyclerView.addOnItemTouchListener(new RecyclerOnItemClickListener(getContext(), mRecyclerView, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same lookup the adapter was given, so it maps to the
                // tapped item.
                Agenda agenda = getSelectDatAgendaList().get(position);
                FunctionJumpUtils.openBaseWebview(getContext(), "日程", agenda.getTargetUrl());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    /**
     * The first and last calendars of the week give the range; a null list keeps the previous
     * range.
     */
    private void setupWeekStartEnd(List<Calendar> calendarList) {
        if (calendarList != null) {
            //起始日期
            startDate = formatDate(calendarList.get(0));
            //结束日期
            endDate = formatDate(calendarList.get(calendarList.size() - 1));
        }
    }

    private String formatDate(Calendar calendar) {
        // Formats from the Calendar's millis with the default locale, giving the same yyyy-MM-dd
        // form updateSchemeView parses.
        Date date = new Date(calendar.getTimeInMillis());
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        String dateStr = sdf.format(date);
        return dateStr;
    }

    private void initPendingItemView() {
        FragmentManager manager = getChildFragmentManager();
        initFragments();
        // Only the visible page is resumed; the others stay started but not resumed.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pendingItemFragmentList.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The superclass may return a fragment restored by the FragmentManager instead of
                // one from getItem, so it is stored back to keep the list and fields pointing at
                // the live instance.
                PendingItemListFragment fragment = (PendingItemListFragment) super.instantiateItem(container, position);
                pendingItemFragmentList.set(position, fragment);
                // Any position other than 0 or 1 is treated as the done list.
                if (position == 0) {
                    pendingTodoFragment = fragment;
                } else if (position == 1) {
                    pendingToReadFragment = fragment;
                } else {
                    pendingDoneFragment = fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return pendingItemFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                PendingItemListFragment fragment = pendingItemFragmentList.get(position);
                // Expects each fragment's arguments to hold a "title" string.
                String title = fragment.getArguments().getString("title");
                return title;
            }
        };
        fragmentWorkBenchBinding.workbenchViewpager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps all of them alive while switching tabs.
        fragmentWorkBenchBinding.workbenchViewpager.setOffscreenPageLimit(3);
        // Tabs take their labels from getPageTitle.
        fragmentWorkBenchBinding.tablayout.setupWithViewPager(fragmentWorkBenchBinding.workbenchViewpager);
    }

    private void initFragments() {
        // Builds the three lists once per view creation; instantiateItem may replace them with
        // restored instances.
        pendingItemFragmentList = new ArrayList<>();
        pendingTodoFragment = PendingItemListFragment.newInstance("待办", PendingItemListFragment.TYPE_TODO, 1);
        pendingToReadFragment = PendingItemListFragment.newInstance("待阅", PendingItemListFragment.TYPE_TOREAD, 1);
        pendingDoneFragment = PendingItemListFragment.newInstance("历史", PendingItemListFragment.TYPE_DONE, 1);
        pendingItemFragmentList.add(pendingTodoFragment);
        pendingItemFragmentList.add(pendingToReadFragment);
        pendingItemFragmentList.add(pendingDoneFragment);
    }

    public void updateUIWithLoginStatus() {
        // Does nothing while isFirstLoad() is true; otherwise it reloads the agenda and tells all
        // three child lists to refresh.
        if (!isFirstLoad()) {
            Log.i(TAG, "workbench update");
            initAgendaList();
            pendingTodoFragment.updateUIWithLoginStatus();
            pendingToReadFragment.updateUIWithLoginStatus();
            pendingDoneFragment.updateUIWithLoginStatus();
        }
    }


}
