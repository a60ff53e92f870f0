/*
 * Runs a search screen with a tab bar. Each tab position maps to one of seven result fragments,
 * which is swapped into the content container when selected. Each keystroke in the search field
 * updates the current key, toggles the field's right drawable, and posts the text to a LiveData
 * that other classes can observe through getSearchKeyLiveData. The fragments must be created
 * before the views are set up, because setting up the views immediately shows the fragment at
 * position 0. Entry to the screen is recorded through RecordMananger on creation.
 */
package com.wz.digital.wczd.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.ui.SearchRightPicEditText;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.databinding.ActivityGlobalSearchBinding;
import com.wz.digital.wczd.fragment.PendingItemListFragment;
import com.wz.digital.wczd.fragment.search.SearchResultAgendaFragment;
import com.wz.digital.wczd.fragment.search.SearchResultAnnounceFragment;
import com.wz.digital.wczd.fragment.search.SearchResultBaseFragment;
import com.wz.digital.wczd.fragment.search.SearchResultContactFragment;
import com.wz.digital.wczd.fragment.search.SearchResultMultipleFragment;
import com.wz.digital.wczd.fragment.search.SearchResultPendingFragment;
import com.wz.digital.wczd.viewmodel.GlobalSearchViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;

public class GlobalSearchActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    private ActivityGlobalSearchBinding mBinding;
    private SearchRightPicEditText mSearchET;
    private GlobalSearchViewModel mViewModel;

    /**
     * Starts empty and is overwritten with the full field text on every change.
     */
    private String mKey = "";

    /**
     * Indexed directly by tab position, so the tab count must not exceed seven; a position of 7 or
     * more would throw ArrayIndexOutOfBoundsException in onTabItemSelected.
     */
    private SearchResultBaseFragment[] fragments;
    private SearchResultBaseFragment mCurrentFragment;

    /**
     * Receives the full text after each keystroke via setValue. Observers get every intermediate
     * value, e.g. typing "ab" posts "a" and then "ab".
     */
    MutableLiveData<String> searchKeyLiveData = new MutableLiveData<>();

    public MutableLiveData<String> getSearchKeyLiveData() {
        return searchKeyLiveData;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_global_search);
        // Created with new rather than through ViewModelProvider, so each onCreate gets a fresh
        // instance.
        mViewModel = new GlobalSearchViewModel();
        // Must come before initView, which selects position 0 and reads fragments[0].
        initFragments();
        initView();
        RecordMananger.getInstance().recordIn(this, "全局搜索", "", recordHandler);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initFragments() {
        fragments = new SearchResultBaseFragment[7];
        fragments[0] = new SearchResultMultipleFragment();
        fragments[1] = new SearchResultContactFragment();
        fragments[2] = new SearchResultAgendaFragment();
        // The three pending fragments take TYPE_TODO (0), TYPE_TOREAD (2) and TYPE_DONE (1) at
        // positions 3, 4 and 5, so tab order and type order differ.
        fragments[3] = SearchResultPendingFragment.newInstance(PendingItemListFragment.TYPE_TODO);
        fragments[4] = SearchResultPendingFragment.newInstance(PendingItemListFragment.TYPE_TOREAD);
        fragments[5] = SearchResultPendingFragment.newInstance(PendingItemListFragment.TYPE_DONE);
        fragments[6] = new SearchResultAnnounceFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView(){
        mSearchET = mBinding.searchEt;
        mSearchET.addTextChangedListener(textWatcher);
        // Only onTabSelected acts; tapping the already selected tab reaches onTabReselected and
        // does nothing.
        mBinding.tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabItemSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Adding the listener does not fire it for the tab already selected, so the first fragment
        // is shown explicitly.
        onTabItemSelected(0);

    }

    /**
     * Selecting goes through the tab listener, so it ends in onTabItemSelected. The position must
     * be in range, since getTabAt returns null otherwise. Passing the current position changes
     * nothing because reselection is ignored.
     */
    public void changeTab(int position) {
        mBinding.tablayout.getTabAt(position).select();
    }

    /**
     * The same fragment instance from the array is reused each time; replace removes whatever was
     * in the container before adding it, and commit runs the transaction asynchronously.
     */
    private void onTabItemSelected(int pos){
        mCurrentFragment = fragments[pos];
        if (mCurrentFragment!=null)
            getSupportFragmentManager().beginTransaction().replace(R.id.content_container,mCurrentFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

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
     * A field initializer, so it exists before onCreate and is non-null when initView registers
     * it.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mKey = s.toString();
            // An empty field turns the right drawable off; any text, even a single space, turns it
            // on.
            if (s.length() == 0)
                mSearchET.setDrawableRight(false);
            else
                mSearchET.setDrawableRight(true);

            // setValue must run on the main thread, which holds here because TextWatcher callbacks
            // come from the UI.
            searchKeyLiveData.setValue(mKey);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
