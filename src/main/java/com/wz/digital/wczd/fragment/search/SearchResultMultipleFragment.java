/*
 * Shows a combined search result split into six sections (contacts, agenda entries, three
 * pending-item lists and announcements), each a RecyclerView with vertical scrolling turned off
 * inside a container that is hidden when its list is empty. getData hands the inherited key to the
 * view model. The view model's result LiveData then delivers one JSON string, which
 * handleSearchResult splits by field name and passes to one handler per section. Each handler
 * stores the parsed list in a field shared with that section's click listener, feeds the adapter,
 * and raises hasData, so the no-result message appears only when every section is empty. Each
 * section's "more" link asks the host GlobalSearchActivity to switch to that section's tab.
 */
package com.wz.digital.wczd.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.listener.RecyclerOnItemClickListener;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.ContactUserinfoActivity;
import com.wz.digital.wczd.activity.GlobalSearchActivity;
import com.wz.digital.wczd.adapter.AgendaRecyclerAdapter;
import com.wz.digital.wczd.adapter.AnnouncementRecylerAdapter;
import com.wz.digital.wczd.adapter.ContactSearchUserAdapter;
import com.wz.digital.wczd.adapter.PendingItemSearchAdapter;
import com.wz.digital.wczd.databinding.FragmentSearchResultMultipleBinding;
import com.wz.digital.wczd.model.Agenda;
import com.wz.digital.wczd.model.Announcement;
import com.wz.digital.wczd.model.OrgUser;
import com.wz.digital.wczd.model.PendingItem;
import com.wz.digital.wczd.util.FunctionJumpUtils;
import com.wz.digital.wczd.viewmodel.SearchResultMultipleViewModel;

import java.util.List;

public class SearchResultMultipleFragment extends SearchResultBaseFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Set in onCreateView. getData and every result handler write through it, so none of them may
     * run before the view has been created.
     */
    private FragmentSearchResultMultipleBinding mBinding;

    /**
     * Created with new in onCreate rather than through a provider, so it lives exactly as long as
     * this fragment object and already exists when onCreateView registers observers on it.
     */
    private SearchResultMultipleViewModel mViewModel;

    /**
     * Raised by any section handler that receives a non-empty list during one result.
     * handleSearchResult reads it once and then puts it back to false.
     */
    private boolean hasData = false;

    private RecyclerView contactRecyclerView;
    private ContactSearchUserAdapter contactSearchUserAdapter;

    private RecyclerView agendaRecyclerView;
    private AgendaRecyclerAdapter agendaRecyclerAdapter;

    private RecyclerView todoRecyclerView;
    private PendingItemSearchAdapter todoRecyclerAdapter;

    private RecyclerView toreadRecyclerView;
    private PendingItemSearchAdapter toreadRecyclerAdapter;

    private RecyclerView doneRecyclerView;
    private PendingItemSearchAdapter doneRecyclerAdapter;

    private RecyclerView announceRecyclerView;
    private AnnouncementRecylerAdapter announceRecyclerAdapter;

    /**
     * Lists from the latest result. Each is the same object handed to its adapter, so the click
     * listeners can index them by adapter position and reach the row that was tapped.
     */
    private List<OrgUser> orgUserList;
    private List<Agenda> agendaList;
    private List<PendingItem> todoList;
    private List<PendingItem> toreadList;
    private List<PendingItem> doneList;
    private List<Announcement> announcementList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        mViewModel = new SearchResultMultipleViewModel();
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultMultipleFragment", container);
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result_multiple,
                container, false);
        // Observers are registered before initView builds the adapters. This works because
        // LiveData only delivers a value once the view lifecycle reaches STARTED, which is after
        // this method has returned and every adapter exists.
        initObserver();
        initView();
        View root = mBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultMultipleFragment");
        return root;
    }

    private void initView() {
        initRecyclerView();

        // All six "more" links share this fragment as their listener, and onClick tells them apart
        // by view id.
        mBinding.moreContactTv.setOnClickListener(this);
        mBinding.moreAgendaTv.setOnClickListener(this);
        mBinding.moreTodoTv.setOnClickListener(this);
        mBinding.moreToreadTv.setOnClickListener(this);
        mBinding.moreDoneTv.setOnClickListener(this);
        mBinding.moreAnnounceTv.setOnClickListener(this);
    }

    private void initRecyclerView() {
        initContactRecyclerView();
        initAgendaRecyclerView();
        initTodoRecyclerView();
        initToreadRecyclerView();
        initDoneRecyclerView();
        initAnnounceRecyclerView();
    }

    private void initContactRecyclerView() {
        contactRecyclerView = mBinding.contactRv;
        // Vertical scrolling is disabled for this list, so it does not consume scroll gestures
        // itself. The same layout manager is repeated for every section.
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        });
        contactSearchUserAdapter = new ContactSearchUserAdapter();
        contactRecyclerView.setAdapter(contactSearchUserAdapter);
        // Tapping a contact opens the user-info screen with that user's allotNum as an extra. The
        // null check covers a last result whose contact list was null.
        contactRecyclerView.addOnItemTouchListener(new RecyclerOnItemClickListener(getContext(),
                contactRecyclerView, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (orgUserList != null) {
                    Intent intent = new Intent(getActivity(), ContactUserinfoActivity.class);
                    intent.putExtra("allotNum", orgUserList.get(position).getAllotNum());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void initAgendaRecyclerView() {
        agendaRecyclerView = mBinding.agendaRv;
        agendaRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        });
        agendaRecyclerAdapter = new AgendaRecyclerAdapter();
        agendaRecyclerAdapter.setType(1);
        agendaRecyclerView.setAdapter(agendaRecyclerAdapter);
        // Agenda taps open the entry's target URL in a web view with a fixed title, whereas the
        // other sections take the page title from the tapped item.
        agendaRecyclerView.addOnItemTouchListener(new RecyclerOnItemClickListener(getContext(), agendaRecyclerView, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (agendaList != null) {
                    FunctionJumpUtils.openBaseWebview(getContext(), "日程", agendaList.get(position).getTargetUrl());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void initTodoRecyclerView() {
        todoRecyclerView = mBinding.todoRv;
        todoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        });
        todoRecyclerAdapter = new PendingItemSearchAdapter();
        todoRecyclerView.setAdapter(todoRecyclerAdapter);
        todoRecyclerView.addOnItemTouchListener(new RecyclerOnItemClickListener(getContext(),
                todoRecyclerView, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (todoList != null) {
                    PendingItem pendingItem = todoList.get(position);
                    FunctionJumpUtils.openBaseWebview(getContext(), pendingItem.getRequestName(),
                            pendingItem.getOAMsgUrl());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void initToreadRecyclerView() {
        toreadRecyclerView = mBinding.toreadRv;
        toreadRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        });
        toreadRecyclerAdapter = new PendingItemSearchAdapter();
        toreadRecyclerView.setAdapter(toreadRecyclerAdapter);
        toreadRecyclerView.addOnItemTouchListener(new RecyclerOnItemClickListener(getContext(),
                toreadRecyclerView, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (toreadList != null) {
                    PendingItem pendingItem = toreadList.get(position);
                    FunctionJumpUtils.openBaseWebview(getContext(), pendingItem.getRequestName(),
                            pendingItem.getOAMsgUrl());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void initDoneRecyclerView() {
        doneRecyclerView = mBinding.doneRv;
        doneRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        });
        doneRecyclerAdapter = new PendingItemSearchAdapter();
        doneRecyclerView.setAdapter(doneRecyclerAdapter);
        doneRecyclerView.addOnItemTouchListener(new RecyclerOnItemClickListener(getContext(),
                doneRecyclerView, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (doneList != null) {
                    PendingItem pendingItem = doneList.get(position);
                    FunctionJumpUtils.openBaseWebview(getContext(), pendingItem.getRequestName(),
                            pendingItem.getOAMsgUrl());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void initAnnounceRecyclerView() {
        announceRecyclerView = mBinding.anncounceRv;
        announceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        });
        announceRecyclerAdapter = new AnnouncementRecylerAdapter();
        announceRecyclerAdapter.setType(1);
        announceRecyclerView.setAdapter(announceRecyclerAdapter);
        announceRecyclerView.addOnItemTouchListener(new RecyclerOnItemClickListener(getContext(),
                announceRecyclerView, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (announcementList != null) {
                    Announcement announcement = announcementList.get(position);
                    // Announcement taps use the notice title as the web view title and open the
                    // notice URL.
                    FunctionJumpUtils.openBaseWebview(getContext(),
                            announcement.getNoticeTitle(),announcement.getNoticeUrl());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Both observers use this fragment's view lifecycle as owner, so they are removed when the
     * view is destroyed, and each onCreateView call registers a fresh pair.
     */
    private void initObserver() {
        mViewModel.getResultLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                handleSearchResult(s);
            }
        });
        mViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean> () {
            @Override
            public void onChanged(Boolean isLoading) {
                // isLoading is unboxed here, so the view model must post true or false and never
                // null. Starting a load hides the no-result text. Ending it leaves that text
                // alone, so handleSearchResult decides whether it shows again.
                if (isLoading) {
                    mBinding.resultNoDataTv.setVisibility(View.GONE);
                    mBinding.loadingContainer.setVisibility(View.VISIBLE);
                } else {
                    mBinding.loadingContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void getData() {
        // The search starts whatever the inherited key holds, including an empty key. Its outcome
        // arrives later through the result observer and handleSearchResult.
        if (mViewModel != null) {
            mViewModel.search(getActivity(), key);
        }

        // For an empty key the prompt text is set straight away. Because mBinding is dereferenced
        // here, getData may only run after onCreateView.
        if (TextUtils.isEmpty(key)) {
            mBinding.resultNoDataTv.setText("请输入搜索条件");
        }
    }

    private void handleSearchResult(String result) {
        // Each section is read as a raw JSON string by field name and parsed separately by its
        // handler. A field missing from the object yields null from getString.
        JSONObject jo = JSON.parseObject(result);
        String addressBook = jo.getString("addressBook");
        String oaWorkPlanList = jo.getString("oaWorkPlanList");
        String toDoList = jo.getString("toDoList");
        String toReadList = jo.getString("toReadList");
        // This local shadows the doneList field. The field itself is only assigned inside
        // handleDoneResult.
        String doneList = jo.getString("doneList");
        String oaNoticeList = jo.getString("oaNoticeList");

        // The handlers are independent, and each one only ever sets hasData to true, never back to
        // false, so one non-empty section is enough. Example: addressBook holds two users and
        // every other list is empty. Only the contact container becomes visible, hasData becomes
        // true, and the no-result text is not touched below.
        handleContactResult(addressBook);
        handleAgendaResult(oaWorkPlanList);
        handleTodoResult(toDoList);
        handleToreadResult(toReadList);
        handleDoneResult(doneList);
        handleAnnounceResult(oaNoticeList);

        // With no section filled, the message shows the empty-key prompt or, for a non-empty key,
        // a not-found message that quotes the key.
        if (!hasData) {
            mBinding.resultNoDataTv.setVisibility(View.VISIBLE);
            mBinding.resultNoDataTv.setText(TextUtils.isEmpty(key) ? "请输入搜索条件"
                    : "找不到关于\"" + key + "\"的结果");
        }
        // Resetting after the check means each result is judged only by its own sections and not
        // by an earlier one.
        hasData = false;
    }

    private void handleContactResult(String contact) {
        // The parsed list goes both to the field read by the click listener and to the adapter, so
        // tap positions match the rows shown.
        List<OrgUser> result = JSON.parseArray(contact, OrgUser.class);
        orgUserList = result;
        contactSearchUserAdapter.setOrgUsers(result);
        // A null or empty list hides the whole contact container. A non-empty one shows it and
        // marks this result as having data.
        if (orgUserList != null && orgUserList.size() > 0) {
            mBinding.contactContainer.setVisibility(View.VISIBLE);
            hasData = true;
        } else {
            mBinding.contactContainer.setVisibility(View.GONE);
        }
    }

    private void handleAgendaResult(String agenda) {
        List<Agenda> result = JSON.parseArray(agenda, Agenda.class);
        agendaList = result;
        agendaRecyclerAdapter.setAgendaList(result);
        // The count is the list size, or 0 when the parsed list is null, so the adapter is never
        // asked for the size of a null list.
        agendaRecyclerAdapter.setCount(agendaList == null ? 0 : agendaList.size());
        if (agendaList != null && agendaList.size() > 0) {
            mBinding.agendaContainer.setVisibility(View.VISIBLE);
            hasData = true;
        } else {
            mBinding.agendaContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The three pending-item handlers differ only in which list field, adapter and container they
     * update.
     */
    private void handleTodoResult(String todo) {
        List<PendingItem> result = JSON.parseArray(todo, PendingItem.class);
        todoList = result;
        todoRecyclerAdapter.setPendingItemList(result);
        if (todoList != null && todoList.size() > 0) {
            mBinding.todoContainer.setVisibility(View.VISIBLE);
            hasData = true;
        } else {
            mBinding.todoContainer.setVisibility(View.GONE);
        }
    }

    private void handleToreadResult(String toread) {
        List<PendingItem> result = JSON.parseArray(toread, PendingItem.class);
        toreadList = result;
        toreadRecyclerAdapter.setPendingItemList(result);
        if (toreadList != null && toreadList.size() > 0) {
            mBinding.toreadContainer.setVisibility(View.VISIBLE);
            hasData = true;
        } else {
            mBinding.toreadContainer.setVisibility(View.GONE);
        }
    }

    private void handleDoneResult(String done) {
        List<PendingItem> result = JSON.parseArray(done, PendingItem.class);
        doneList = result;
        doneRecyclerAdapter.setPendingItemList(result);
        if (doneList != null && doneList.size() > 0) {
            mBinding.doneContainer.setVisibility(View.VISIBLE);
            hasData = true;
        } else {
            mBinding.doneContainer.setVisibility(View.GONE);
        }
    }

    private void handleAnnounceResult(String announce) {
        // As in the other handlers, the field and the adapter receive the same list, so the
        // announcement click listener reads the row that was shown.
        List<Announcement> result = JSON.parseArray(announce, Announcement.class);
        announcementList = result;
        announceRecyclerAdapter.setAnnouncementList(result);
        if (announcementList != null && announcementList.size() > 0) {
            mBinding.announceContainer.setVisibility(View.VISIBLE);
            hasData = true;
        } else {
            mBinding.announceContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit tracing calls bracket the whole switch, so a new case must not return
        // between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Tab indexes 1 to 6 follow the order in which handleSearchResult processes the sections,
        // from contacts to announcements. Any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.more_contact_tv:
                changeTab(1);
                break;
            case R.id.more_agenda_tv:
                changeTab(2);
                break;
            case R.id.more_todo_tv:
                changeTab(3);
                break;
            case R.id.more_toread_tv:
                changeTab(4);
                break;
            case R.id.more_done_tv:
                changeTab(5);
                break;
            case R.id.more_announce_tv:
                changeTab(6);
                break;
            default:break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The host activity must be a GlobalSearchActivity, or this cast throws ClassCastException. A
     * fragment that is not attached gets null from getActivity and throws NullPointerException
     * instead.
     */
    private void changeTab(int index) {
        ((GlobalSearchActivity) getActivity()).changeTab(index);
    }

    @Override
    public void onPause() {
        // Pause is reported to the tracing session, together with the current visibility, before
        // the base class pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The begin and end tracing calls bracket super.onResume, so the session times the base
        // class's resume work. onStart below follows the same pattern.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultMultipleFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultMultipleFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultMultipleFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.search.SearchResultMultipleFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility changes are reported to the tracing session before the base class handles the
        // hint.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
