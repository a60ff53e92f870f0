/*
 * Shows the user's common menus in a grid and the remaining menus, grouped by key, in a vertical
 * list, with both fed by LiveData from the view model. Long-pressing any item enters config mode,
 * and every menu in both adapters is then flagged to show its add marker. In config mode a tap
 * hands the item id to the view model to change and save the configuration. Otherwise a tap opens
 * that menu's function for the current user. Back leaves config mode first and only finishes when
 * not configuring. finish reports resultCode, which stays RESULT_NOT_CHANGE unless setResultCode
 * is called.
 */
package com.wz.digital.wczd.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.utils.DialogUtil;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.adapter.MenuItemAdapter;
import com.wz.digital.wczd.adapter.MoreMenuRecyclerAdapter;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.databinding.ActivityMenuConfigBinding;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.Menu;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.FunctionJumpUtils;
import com.wz.digital.wczd.util.SPUtils;
import com.wz.digital.wczd.view.MyGridView;
import com.wz.digital.wczd.viewmodel.MenuConfigActivityViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MenuConfigActivity extends BaseActivity{
    /**
     * Held for the tracing agent; this class never reads it.
     */
    public NBSTraceUnit _nbs_trace;
    private final int MAX = 7;
    private final int MIN = 1;//最少一个
    //返回码
    public static final int RESULT_NOT_CHANGE = 0 ;
    /**
     * Numerically RESULT_NOT_CHANGE equals Activity.RESULT_CANCELED (0) and RESULT_COMPLETE equals
     * Activity.RESULT_FIRST_USER (1), so callers comparing against the platform constants see
     * those values.
     */
    public static final int RESULT_COMPLETE = 1;

    private ActivityMenuConfigBinding mBinding;
    private MenuConfigActivityViewModel mViewModel;
    private MyGridView commonMenuGV;
    private MenuItemAdapter commonMenuAdapter;
    private RecyclerView moreMenuRV;
    private MoreMenuRecyclerAdapter moreMenuRecyclerAdapter;
    /**
     * Delivered by finish(); only setResultCode changes it here.
     */
    private int resultCode = RESULT_NOT_CHANGE;
    /**
     * Set true only by a long-press and false only by onBack, so taps switch between editing and
     * navigating.
     */
    private boolean isConfig;//是否处于配置菜单状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is timed;
        // activityCreateEndIns closes it at the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_menu_config);
        isConfig = false;
        mViewModel = new MenuConfigActivityViewModel(this);
        // Adapters and listeners must exist before initData registers observers, because the
        // observers write straight into the adapters.
        initView();
        initData();
        showConfigTip();
        RecordMananger.getInstance().recordIn(this , "更多应用" , "" , recordHandler);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        commonMenuGV = mBinding.commonMenuGridview;
        commonMenuAdapter = new MenuItemAdapter();
        commonMenuGV.setAdapter(commonMenuAdapter);
        commonMenuGV.setOnItemClickListener(itemClickListener);
        commonMenuGV.setOnItemLongClickListener(itemLongClickListener);

        moreMenuRV = mBinding.moreMenuRv;
        moreMenuRV.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        moreMenuRV.setNestedScrollingEnabled(false);
        moreMenuRecyclerAdapter = new MoreMenuRecyclerAdapter(itemClickListener,itemLongClickListener);
        moreMenuRV.setAdapter(moreMenuRecyclerAdapter);

    }

    private void initData() {
        mViewModel.getCommonMenusLiveData().observe(this,commonMenusObserver);
        mViewModel.getMoreMenuMapLiveData().observe(this,moreMenuObserver);
        // If company info has not been loaded yet, both identifiers fall back to empty strings
        // rather than null.
        mViewModel.getMenus(getNewworkcode() , getOaId());
    }

    private void showConfigTip() {
        // Shows the tip on the first two creations only: a stored 0 shows it and saves 1, a 1
        // shows it and saves 2, and from 2 on nothing appears.
        int count = SPUtils.getInt(this , SPUtils.KEY_MENU_TIP_COUNT , 0);
        if(count < 2) {
            DialogUtil.showSimpleTipDialog(this , "提示" , "1.长按图标可以添加或删除常用功能\n" +
                    "2.单击图标可以跳转到指定功能页", true);
            SPUtils.put(this , SPUtils.KEY_MENU_TIP_COUNT , count + 1);
        }
    }

    /**
     * Returns an empty string instead of null when no company info is held, so callers never
     * receive null from this check.
     */
    private String getNewworkcode() {
        CompanyInfo companyInfo = mViewModel.getCompanyInfoMutableLiveData().getValue();

        if(companyInfo == null) {
            return "";
        }

        return companyInfo.getNewworkcode();
    }

    private String getOaId() {
        CompanyInfo companyInfo = mViewModel.getCompanyInfoMutableLiveData().getValue();

        if(companyInfo == null) {
            return "";
        }

        return companyInfo.getOaid();
    }

    /**
     * Sets the add flag on every menu in the lists the two adapters return, then refreshes both so
     * the markers appear or vanish together.
     */
    private void changeMenuAddVisiable(boolean state) {
        for (Menu menu :
                commonMenuAdapter.getMenuList()) {
            menu.setAddVisiable(state);
        }
        commonMenuAdapter.notifyDataSetChanged();
        Map<String, List<Menu>> moreMenuMap = moreMenuRecyclerAdapter.getMoreMenuMap();
        Collection<List<Menu>> values = moreMenuMap.values();
        for (List<Menu> menus : values) {
            for (Menu menu :
                    menus) {
                menu.setAddVisiable(state);
            }
        }
        moreMenuRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by the grid and the recycler adapter; returning true consumes the long press so no
     * click follows it. A long press while already configuring changes nothing.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if(!isConfig) {
                isConfig = true;
                changeMenuAddVisiable(isConfig);
            }

            return true;
        }
    };

    /**
     * Shared by both lists, which identify a menu by the item id rather than the position; the
     * view model maps that id back to a Menu.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            if(isConfig) {
                // The item is changed first, then the configuration is completed for the current
                // network code, so every tap in config mode saves at once.
                mViewModel.handleConfig(id);
                mViewModel.completeConfig(getNewworkcode());
            } else {
                UserInfo userInfo = mViewModel.getUserInfoLiveData().getValue();
                Menu menu = mViewModel.getItemClickMenu(id);
                // When the menu id is unknown or no user info is loaded, the tap does nothing.
                if(menu != null && userInfo != null) {
                    FunctionJumpUtils.jumpToHandleActivity(MenuConfigActivity.this , userInfo, menu);
                }
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    };


    @Override
    public void onBack(View view) {
        // The first back press only leaves config mode and hides the markers; the next one closes
        // the activity.
        if(isConfig) {
            isConfig = false;
            changeMenuAddVisiable(isConfig);
        } else {
            finish();
        }
    }

    public void completeConfig(View view){}

    /**
     * Each emission replaces the grid's whole menu list.
     */
    private Observer<List<Menu>> commonMenusObserver = new Observer<List<Menu>>() {
        @Override
        public void onChanged(List<Menu> menus) {
            commonMenuAdapter.setMenuList(menus);
        }
    };

    /**
     * Each emission replaces the whole grouped map shown in the recycler list.
     */
    private Observer<Map<String, List<Menu>>> moreMenuObserver = new Observer<Map<String, List<Menu>>>() {
        @Override
        public void onChanged(Map<String, List<Menu>> stringListMap) {
            moreMenuRecyclerAdapter.setMoreMenuMap(stringListMap);
        }
    };

    @Override
    public void finish() {
        // The result is set just before super.finish so every exit path, including onBack, reports
        // the current code.
        setResult(resultCode);
        super.finish();
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are reported to the tracing agent and then handled normally.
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
}
