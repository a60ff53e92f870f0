/*
 * Screen for the first-level function list, where the user toggles whether each function is
 * selected, one at a time or all at once, and each change is saved through FuncListDAO. init asks
 * FuncListUtils to load the list and passes mFuncHandler; when the handler fires, it reads the
 * models, fills the adapter and sets the filter button icon. The toggles change both the shared
 * models and the database. finish always returns RESULT_FUNCLIST to the caller.
 */
package com.erp.wczd.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.db.FuncListDAO;
import com.erp.wczd.model.FirstLevelFuncModel;
import com.erp.wczd.ui.adapter.FuncListAdapter;
import com.erp.wczd.utils.FuncListUtils;

import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 首页 Activity - 功能列表
 */
@EActivity(R.layout.activity_funlist)
public class FunlistActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Request code for callers that start this screen for a result; finish always answers with
     * RESULT_FUNCLIST.
     */
    public static final int REQUEST_FUNCLIST = 1000;
    public static final int RESULT_FUNCLIST = 1001;

    @ViewById
    protected TextView filter_title;
    @ViewById
    protected ImageButton filter_button;

    @ViewById
    protected ListView home_listview_funlist;
    @Bean
    protected FuncListAdapter funcAdapter;

    /**
     * Drives the filter button icon. It starts false, is set true by changeFilterButton if any
     * loaded item is selected, and is flipped by each filter_button click.
     */
    private boolean hasSelect = false;

    List<FirstLevelFuncModel> mFuncList;
    FuncListDAO mDao = new FuncListDAO(this);

    @AfterInject
    protected void init() {
        // Runs after injection and before views exist; the list arrives later through
        // mFuncHandler, so mFuncList stays null until then.
        FuncListUtils.instance().loadNewFuncList(this, mUserInfoModel, mFuncHandler);
    }

    @AfterViews
    protected void initView() {
        filter_title.setText(R.string.home_label_favorite);
        home_listview_funlist.setAdapter(funcAdapter);
        home_listview_funlist.setOnItemClickListener(this);
    }

    private void changeFilterButton() {
        // Only raises hasSelect and never clears it. With three items where only the second is
        // selected, the loop stops at the second and the "select" icon is shown.
        if (mFuncList != null) {
            for (FirstLevelFuncModel functionModel : mFuncList) {
                if (functionModel.isSelect()) {
                    hasSelect = true;
                    break;
                }
            }
        }

        if (!hasSelect) {
            filter_button.setImageResource(R.drawable.home_func_unselect);
        } else {
            filter_button.setImageResource(R.drawable.home_func_select);
        }
    }

    @Click
    public void filter_button() {
        // Toggles every item together and saves the new state. Does nothing until mFuncList has
        // been delivered by mFuncHandler.
        if (mFuncList == null) {
            return;
        }
        // Example: with hasSelect true, one click makes it false, every item is unselected, and
        // the "unselect" icon is shown.
        hasSelect = !hasSelect;

        for (FirstLevelFuncModel funcModel : mFuncList) {
            funcModel.setSelect(hasSelect);
        }

        // The new flags are saved before the adapter is given the list again.
        mDao.updateStatusByList(mFuncList);

        funcAdapter.setFuncList(mFuncList);
        if (!hasSelect) {
            filter_button.setImageResource(R.drawable.home_func_unselect);
        } else {
            filter_button.setImageResource(R.drawable.home_func_select);
        }
    }

    @Click
    protected void filter_back() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // A row is matched by its view id, turned into a string and compared with the model id; a
        // row whose view id matches no model changes nothing.
        String id = String.valueOf(view.getId());
        for (FirstLevelFuncModel funcModel : mFuncList) {
            if (funcModel.getId().equals(id)) {
                boolean isSelect = !funcModel.isSelect();
                funcModel.setSelect(isSelect);
                // The state is saved as 1 for selected and 0 for not.
                mDao.updateStatusById(funcModel.getId(), isSelect ? 1 : 0);
                // Assumes the third child of the row view is the selection indicator; a row layout
                // with a different child order would cast the wrong view.
                ImageView iv = (ImageView) ((ViewGroup) view).getChildAt(2);
                if (isSelect) {
                    iv.setBackgroundResource(R.drawable.home_func_select);
                } else {
                    iv.setBackgroundResource(R.drawable.home_func_unselect);
                }

                break;
            }
        }
    }

    /**
     * The message content is ignored: any message only signals that FuncListUtils has a fresh list
     * to read.
     */
    Handler mFuncHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mFuncList = FuncListUtils.instance().getFuncModels();
            funcAdapter.setFuncList(mFuncList);
            funcAdapter.notifyDataSetChanged();
            changeFilterButton();
        }
    };

    @Override
    public void finish() {
        // The result code is set before every close, including the one from filter_back.
        setResult(RESULT_FUNCLIST);
        super.finish();
    }
}
