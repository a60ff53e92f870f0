/*
 * Runs the contact search screen: each edit of the search field resets paging and asks the view
 * model for page 0 of that query, while an endless-scroll listener asks for further pages. Results
 * arrive through the view model's LiveData, whose observer hands the whole list to the adapter and
 * clears the load-more wrapper's loading state. `pageIndex` and `mSearchStr` are the shared state
 * between the text watcher and the scroll listener, so later pages always use the last non-empty
 * query. Tapping a row opens `ContactUserinfoActivity` with that user's `allotNum`.
 */
package com.wz.digital.wczd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.listener.RecyclerOnItemClickListener;
import com.wz.digital.lib_common.ui.SearchRightPicEditText;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.adapter.ContactSearchUserAdapter;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.databinding.ActivityContactSearchBinding;
import com.wz.digital.wczd.listener.EndlessRecyclerOnScrollListener;
import com.wz.digital.wczd.model.OrgUser;
import com.wz.digital.wczd.util.Watermark;
import com.wz.digital.wczd.viewmodel.ContactSearchActivityViewModel;
import com.wz.digital.wczd.wrapper.LoadMoreWrapper;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.util.List;

public class ContactSearchActivity extends BaseActivity {

    /**
     * Trace unit slot for the instrumentation agent; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Last non-empty query; clearing the field does not reset it, and `onLoadMore` reuses it so
     * every page belongs to the same search.
     */
    private String mSearchStr;
    ActivityContactSearchBinding binding;
    ContactSearchActivityViewModel viewModel;
    ContactSearchUserAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Zero-based page counter, set to 0 by each text change and raised by one per load-more
     * request.
     */
    int pageIndex;
    private int totalSize = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opens a trace named after the class, closed by `activityCreateEndIns` as the last step
        // of `onCreate`.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_search);
        viewModel = new ContactSearchActivityViewModel(this);
        binding.setViewModel(viewModel);
        binding.searchEt.addTextChangedListener(textWatcher);
        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // started and stop when it is destroyed.
        viewModel.getOrgUserListLiveData().observe(this, new Observer<List<OrgUser>>() {
            @Override
            public void onChanged(List<OrgUser> list) {
                // `initRecylerView` runs after this registration, so the wrapper is null until
                // then.
                if(loadMoreWrapper != null) {
                    // loading complete
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);
                }
                // Each emission replaces the adapter's data with the list as the view model holds
                // it, not just the newest page.
                adapter.setOrgUsers(list);
            }
        });
        initRecylerView();
        Watermark.getInstance().setTextSize(15)
                .setText(Watermark.getWaterText())
                .show(this);
        // Focus the search field and ask for the soft keyboard so typing can start at once;
        // `getSystemService` may return null, hence the check.
        SearchRightPicEditText textView = (SearchRightPicEditText)findViewById(R.id.search_et);
        textView.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager != null) {
            inputManager.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT);
        }

        // Records the visit with a page label and `recordHandler`, which this class inherits from
        // `BaseActivity`.
        RecordMananger.getInstance().recordIn(ContactSearchActivity.this, "通讯录搜索", "", recordHandler);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The RecyclerView is given the load-more wrapper around the user adapter, so load states and
     * user rows share one list.
     */
    private void initRecylerView() {
        binding.recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ContactSearchUserAdapter();
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        binding.recycler.setAdapter(loadMoreWrapper);
        binding.recycler.addOnItemTouchListener(new RecyclerOnItemClickListener(this, binding.recycler, 
                new RecyclerOnItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Click positions index straight into the view model's list; positions at
                        // or past its size open nothing, e.g. with 10 users a tap at position 10
                        // is ignored.
                        List<OrgUser> value = viewModel.getOrgUserListLiveData().getValue();
                        if(position < value.size()) {
                            OrgUser orgUser = value.get(position);
                            Intent intent = new Intent(ContactSearchActivity.this, ContactUserinfoActivity.class);
                            // The key "allotNum" is what `ContactUserinfoActivity` reads back to
                            // pick the user.
                            intent.putExtra("allotNum", orgUser.getAllotNum());
                            startActivity(intent);
                        }
                    }

                    // Long press does nothing.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));
        binding.recycler.addOnScrollListener(scrollListener);
    }

    /**
     * Declared as a field initializer, but `binding` and `viewModel` are only read when a callback
     * fires, after `onCreate` has set them.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text hides the results and the clear icon without a request.
            if (s.length() == 0) {
                binding.searchEt.setDrawableRight(false);
                binding.recycler.setVisibility(View.GONE);
            } else {
                mSearchStr = s.toString();
                binding.searchEt.setDrawableRight(true);
                binding.recycler.setVisibility(View.VISIBLE);
                // Each change is a new search: paging restarts at 0, with no delay or debounce
                // between keystrokes.
                pageIndex = 0;
                // 1: fresh search from the first page
                viewModel.loadData(mSearchStr, pageIndex, 1);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Clearing the text fires `onTextChanged` with length 0, which hides the list.
     */
    public void onCancel(View view) {
        binding.searchEt.setText("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override wraps the super call in begin/end calls to the instrumentation agent
     * and adds no other behavior.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Requests the next page when the list is scrolled to its end, unless everything the server
     * reported is already loaded.
     */
    EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore() {
            List<OrgUser> value = viewModel.getOrgUserListLiveData().getValue();
            // This local hides the field of the same name; the count comes from the view model.
            // Example: total 45 with 40 loaded asks for the next page, while 45 of 45 marks the
            // end and sends nothing.
            int totalSize = viewModel.getTotalSize();
            if(value.size() >= totalSize) {
                // everything loaded
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
                return;
            }
            // Raised before the request so the query asks for the page after the last one loaded.
            pageIndex += 1;
            // loading
            loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
            // 2: append the next page
            viewModel.loadData(mSearchStr, pageIndex, 2);
        }
    };
}
