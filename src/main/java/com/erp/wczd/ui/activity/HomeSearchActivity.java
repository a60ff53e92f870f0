/*
 * Search screen for functions. It shows recent queries, a grid of common searches, and a list
 * filtered as the user types; picking an entry opens that function and closes the screen. Recent
 * queries are kept in SharedPreferences as one comma-joined string of at most MAX_HISTORY_LENGTH
 * entries: getSearchHistoryInfo reads it and setSearchHistoryInfo updates it. HomeSearchAdapter
 * reports each filtered list through a FilterListener, and setItemClick rebinds the result list's
 * click handler to that list. jumpToActivity maps the chosen model's numeric id to a destination.
 */
package com.erp.wczd.ui.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.SecondLevelFuncModel;
import com.erp.wczd.ui.activity.attendance.TabAttendanceActivity;
import com.erp.wczd.ui.activity.webview.CaocaoWebViewActivity_;
import com.erp.wczd.ui.adapter.HomeSearchAdapter;
import com.erp.wczd.ui.adapter.HomeSearchGridVIewAdapter;
import com.erp.wczd.ui.view.SearchRightPicEditText;
import com.erp.wczd.utils.FilterListener;
import com.erp.wczd.utils.FuncListUtils;
import com.erp.wczd.utils.FunctionJumpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_home_search)
public class HomeSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Name of the SharedPreferences file that holds the history string.
     */
    private static final String PREFERENCE_NAME = "sp_search_history";
    // 搜索历史缓存的key
    private static final String SEARCH_HISTORY = "search_history";
    @ViewById
    protected TextView cancel_tv;
    @ViewById
    protected SearchRightPicEditText search_et;
    @ViewById
    protected ListView search_lv;
    private HomeSearchAdapter mAdapter = null;
    private HomeSearchGridVIewAdapter mCommonAdapter = null;
    private SimpleAdapter mHistorySimpleAdapter;
    List<Map<String, String>> historyMapList;
    private List<SecondLevelFuncModel> funcModelList;
    private List<SecondLevelFuncModel> commonSearchModelList;
    @ViewById
    protected GridView home_search_common_gv;
    @ViewById
    protected GridView home_search_history_gv;
    @ViewById
    protected LinearLayout home_search_common_ll;
    private static final int MAX_HISTORY_LENGTH = 3;// 最大保存的搜索历史条目数

    @AfterViews
    protected void afterView() {
        cancel_tv.setOnClickListener(this);
        setEditTextFocuse();
        List<String> searchInfoList = getSearchHistoryInfo();
        // getSearchHistoryInfo returns a list, possibly empty, and never null, so the history grid
        // always gets an adapter.
        if (searchInfoList != null) {
            // 获取数据
            historyMapList = new ArrayList<>();
            for (int i = 0; i < searchInfoList.size(); i++) {
                Map<String, String> item = new HashMap<>();
                item.put("title", searchInfoList.get(i));
                historyMapList.add(item);
            }
            // SimpleAdapter puts each map's "title" value into the R.id.title_tv view of a grid
            // cell.
            String[] from = new String[]{"title"};
            int[] to = new int[]{R.id.title_tv};
            // 生成适配器
            mHistorySimpleAdapter = new SimpleAdapter(this, historyMapList, R.layout.home_search_common_girdview_item, from,
                    to);
            // 绑定到Adapter
            home_search_history_gv.setAdapter(mHistorySimpleAdapter);
            // 注册监听事件
            home_search_history_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (search_et != null) {
                        Map<String, String> itemMap;
                        // The item is the map built above; setting its text fires the TextWatcher,
                        // which switches panels and filters the list.
                        itemMap = (Map<String, String>) home_search_history_gv.getItemAtPosition(position);
                        search_et.setText(itemMap.get("title"));
                    }
                }
            });
        }

        // If there are no common searches the grid gets no adapter or click handler.
        commonSearchModelList = FuncListUtils.instance().getSearchCommonModels();
        if (commonSearchModelList != null) {
            mCommonAdapter = new HomeSearchGridVIewAdapter(this, commonSearchModelList);
            home_search_common_gv.setAdapter(mCommonAdapter);
            home_search_common_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The position indexes commonSearchModelList directly, so the adapter must
                    // show that list in the same order.
                    jumpToActivity(commonSearchModelList.get(position));
                }
            });
        }

        funcModelList = FuncListUtils.instance().getAllFuncModels();
        // With no function models there is no list adapter; typing still switches panels but
        // nothing is filtered.
        if (funcModelList != null && funcModelList.size() > 0) {
            mAdapter = new HomeSearchAdapter(funcModelList, this, new FilterListener() {
                @Override
                public void getFilterData(List<SecondLevelFuncModel> filterList) {
                    setItemClick(filterList);
                }
            });
            search_lv.setAdapter(mAdapter);
        }

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text shows the common and history panel; any text shows the result list.
                // INVISIBLE keeps the hidden view's space in the layout.
                if (charSequence.length() == 0) {
                    search_et.setDrawableRight(false);
                    home_search_common_ll.setVisibility(View.VISIBLE);
                    search_lv.setVisibility(View.INVISIBLE);
                } else {
                    search_et.setDrawableRight(true);
                    home_search_common_ll.setVisibility(View.INVISIBLE);
                    search_lv.setVisibility(View.VISIBLE);
                }
                if (mAdapter != null) {
                    // Filter.filter runs asynchronously, so the filtered list is not ready when
                    // this returns.
                    mAdapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 语音搜索识别出的文字
        if (getIntent().hasExtra(SearchManager.QUERY)) {
            // Prefilling the box fires the TextWatcher, so a voice query is filtered right away.
            search_et.setText(getIntent().getStringExtra(SearchManager.QUERY));
        }
    }

    /**
     * 获得焦点并弹出输入法键盘
     */
    private void setEditTextFocuse() {
        if (search_et != null) {
            search_et.setFocusable(true);
            search_et.setFocusableInTouchMode(true);
            search_et.requestFocus();
            // Requests that the soft keyboard show as soon as the window gets focus.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    /**
     * 从SharedPreferences中获取用户搜索历史
     */
    private List<String> getSearchHistoryInfo() {
        SharedPreferences preferences = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Stored form is "a,b,c,". split drops trailing empty strings, so this gives [a, b, c]; an
        // empty stored value splits to [""], which is cleared below.
        String[] searchHistoryStr = (preferences.getString(SEARCH_HISTORY, "")).split(",");
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list.
        List<String> historyList = new ArrayList<String>(Arrays.asList(searchHistoryStr));
        if(historyList.size()==1&&historyList.get(0).equals("")){
            historyList.clear();
        }
        return historyList;
    }

    /**
     * 将用户输入关键字保存到搜索历史记录中
     */
    private void setSearchHistoryInfo(String searchInfo) {
        // Commas are the separator, so they are replaced with spaces: "x,y " is stored as "x y".
        searchInfo = searchInfo.replace(",", " ").trim();
        SharedPreferences preferences = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String[] searchHistoryStr = (preferences.getString(SEARCH_HISTORY, "")).split(",");
        List<String> historyList = new ArrayList<String>(Arrays.asList(searchHistoryStr));
        SharedPreferences.Editor editor = preferences.edit();
        if (historyList.size() > 0) {
            int index = -1;
            // A repeat query is moved to the front rather than stored twice.
            for (int i = 0; i < historyList.size(); i++) {
                if (searchInfo.equals(historyList.get(i))) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                historyList.remove(index);
            }
            // Examples: history [a, b, c] with "b" becomes [b, a, c]; with "d" it becomes [d, a,
            // b, c] and then loses the last entry.
            historyList.add(0, searchInfo);
            // Stored history holds at most MAX_HISTORY_LENGTH entries, so one extra is the most
            // that can be added and one removal is enough.
            if (historyList.size() > MAX_HISTORY_LENGTH) {
                historyList.remove(historyList.size() - 1);
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < historyList.size(); i++) {
                sb.append(historyList.get(i));
                sb.append(",");
            }
            editor.putString(SEARCH_HISTORY, sb.toString());
            // commit writes synchronously, so the next read sees the new history.
            editor.commit();
        } else {
            editor.putString(SEARCH_HISTORY, searchInfo + ",");
            editor.commit();
        }

    }

    /**
     * 点击搜索索出来的item跳转到其所对应的界面
     *
     * @param funcList
     */
    private void setItemClick(final List<SecondLevelFuncModel> funcList) {
        // The listener is replaced on every filter result, so a click indexes the latest filtered
        // list; percent is the row position.
        search_lv
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int percent, long l) {
                        jumpToActivity(funcList.get(percent));
                        // The trimmed query is saved only when a result is clicked, not on each
                        // keystroke.
                        setSearchHistoryInfo(search_et.getText().toString().trim());
                    }
                });
    }


    /**
     * 跳转activity
     *
     * @param mm 当前点中的module
     */
    private void jumpToActivity(SecondLevelFuncModel mm) {
        // 首先判断当前登录状态
        if (mUserInfoModel == null) {
            // Login opens without closing this screen here, but the finish at the end still closes
            // it.
            openDefaultActivityNotClose(LoginActivity.class);
        } else {
            // The URL is normalized once and used by the branches that need it.
            String url = FunctionJumpUtils.handleUrl(mm.getUrl());
            // Ids must be numeric strings; any other string throws NumberFormatException.
            switch (Integer.parseInt(mm.getId())) {
                case 1:
                    // OA
                    FunctionJumpUtils.jumpToOA(this, url);
                    break;
                case 2:
                    // 邮箱
                    FunctionJumpUtils.jumpToEmail(this, url, mm.getModelname(), mUserInfoModel);
                    break;
                case 3:
                    // 考勤
                    FunctionJumpUtils.jumpToAttendance(this, TabAttendanceActivity.class);
                    break;
                // Ids 4 to 12 all open the second-level listing for that id.
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    // 二级模块界面
                    FunctionJumpUtils.jumpToSecondLevel(this, mm.getModelname(), mm.getId());
                    break;
                case 13:
                    // 智慧报修
                    FunctionJumpUtils.jumpToZHBX(this, url, mm.getModelname(), mUserInfoModel, "search");
                    break;
                case 14:
                    FunctionJumpUtils.jumpToSXZJ(this, url, mUserInfoModel);
                    break;
                case 15:
                case 16:
                    FunctionJumpUtils.jumpToCWFX(this, url, mUserInfoModel);
                    break;
                case 17:
                    openDefaultActivityNotClose(NewGoodsActivity_.class);
                    break;
                case 18:
                    FunctionJumpUtils.jumpToUserInfo(this, "a2", mUserInfoModel);
                    break;
                case 19:
                    // 我的信息
                    FunctionJumpUtils.jumpToUserInfo(this, "a1", mUserInfoModel);
                    break;
                case 20:
                    // 研易学堂
                    FunctionJumpUtils.jumpToYYXT(this, url, mUserInfoModel);
                    break;
                case 21:
                    // Parameters are appended with "&", so the URL must already carry a query
                    // string. Only the token is URI-encoded; userid and name are appended as they
                    // are.
                    FunctionJumpUtils.jumpToBaseWebView(this,
                            url + "&loginid=" + mUserInfoModel.getUserid()
                                    + "&name=" + mUserInfoModel.getName() + "&token=" + Uri.encode(mUserInfoModel.getToken()),
                            mm.getModelname());
                    break;
                case 25:
                    // 携程
                    openDefaultActivityNotClose(XieChenActivity_.class);
                    break;
                case 26:
                    // 商务出行
                    FunctionJumpUtils.jumpToSecondLevel(this, "商务出行", "8");
                    break;
                case 27:
                    // 曹操
                    openDefaultActivityNotClose(CaocaoWebViewActivity_.class);
                    break;
                case 28:
                    FunctionJumpUtils.jumpToSLYY(this, mm.getModelname(), mUserInfoModel);
                    break;
                case 29:
                    FunctionJumpUtils.jumpToAQYH(this, mUserInfoModel);
                    break;
                case 31:
                    FunctionJumpUtils.jumpToYTSJZX(this, url, mUserInfoModel);
                    break;
                case 33:
                    openDefaultActivityNotClose(SurveyActivity_.class);
                    break;
                case 34:
                    // 团队荣誉
                    openDefaultActivityNotClose(HonorActivity_.class);
                    break;
                case 35:
                    openDefaultActivityNotClose(OrganizeActivity_.class);
                    break;
                default:
                    // Every id without its own case, including 22 to 24, 30 and 32, goes to the
                    // default page.
                    FunctionJumpUtils.jumpToDefaultActivity(this, url, mm.getModelname(), mUserInfoModel);
                    break;
            }
        }
        // Runs after every branch, including the login redirect, so the search screen always
        // closes after a selection.
        finish();
    }

    @Override
    public void onClick(View view) {
        // 点击取消隐藏输入法键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
