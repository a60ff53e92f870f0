/*
 * Holds the menu configuration screen's state in two LiveData holders: the user's common menus as
 * a list, and the other menus grouped by type name in server order. getMenus fetches both and
 * handleMenuData fills them. handleConfig then moves one menu at a time between the two
 * collections, keeping the common list between one and eleven entries, and completeConfig sends
 * the common menu ids back. The same list and map objects are changed in place and posted again.
 * Both getters must run before any data arrives, because the handlers use the fields directly.
 */
package com.wz.digital.wczd.viewmodel;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.activity.MenuConfigActivity;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.Menu;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MenuConfigActivityViewModel extends BaseViewModel {
    /**
     * Used as the callback context, to show toasts on its UI thread and to receive the result code
     * when configuration completes.
     */
    private MenuConfigActivity mActivity;
    private MutableLiveData<List<Menu>> commonMunusLiveData;
    private MutableLiveData<Map<String, List<Menu>>> moreMenuMapLiveData;

    public MenuConfigActivityViewModel(MenuConfigActivity activity) {
        mActivity = activity;
    }

    /**
     * Created on first call; handleMenuData, handleConfig and completeConfig read the field
     * itself, so this getter and the map getter must have run before them.
     */
    public MutableLiveData<List<Menu>> getCommonMenusLiveData() {
        if (commonMunusLiveData == null) commonMunusLiveData = new MutableLiveData<>();
        return commonMunusLiveData;
    }

    public MutableLiveData<Map<String, List<Menu>>> getMoreMenuMapLiveData() {
        if (moreMenuMapLiveData == null) moreMenuMapLiveData = new MutableLiveData<>();
        return moreMenuMapLiveData;
    }

    /**
     * Requests the menu configuration for the work code and OA id; on success the callback's mData
     * goes to handleMenuData.
     */
    public void getMenus(String workCode, String oaId) {
        JSONObject paramJson = new JSONObject();
        paramJson.put("newworkcode", workCode);
        paramJson.put("oaId", oaId);
        String url = OkhttpUtils.getUrl("/RMenuNew_route/rMenuNew/getRMenuNew", paramJson);
        Log.d("wczd---->", "menu url=" + url);
        OkhttpUtils.doGet(url, new BaseCallBack(mActivity) {
            @Override
            public void handleData(String data) {
                handleMenuData(mData);
            }
        });
    }

    /**
     * Expects an object with "inCommonUse", an array of menus, and "content", an array of groups
     * that each have "typeName" and "detailList".
     */
    public void handleMenuData(String data) {
        JSONObject jsonObject = JSON.parseObject(data);

        String inComonUse = jsonObject.getString("inCommonUse");//常用模块数据
        List<Menu> commonUsedMenus = JSON.parseArray(inComonUse, Menu.class);
        // Common menus are marked add=false, as addToCommon does; addToMore sets the flag to true
        // when a menu leaves the common list.
        for (Menu menu : commonUsedMenus) {
            menu.setAdd(false);
        }
        commonMunusLiveData.postValue(commonUsedMenus);

        JSONArray jsonArray = jsonObject.getJSONArray("content");
        // LinkedHashMap keeps the groups in server order. Groups with an empty detail list are
        // skipped, so a type is a key only if it has at least one menu; a repeated typeName
        // replaces the earlier group.
        Map<String, List<Menu>> moreModelsMap = new LinkedHashMap<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            String type = json.getString("typeName");
            List<Menu> typedMenus = JSON.parseArray(json.getString("detailList"), Menu.class);
            if (typedMenus.size() > 0) {
                moreModelsMap.put(type, typedMenus);
            }
        }
        moreMenuMapLiveData.postValue(moreModelsMap);
    }

    /**
     * Toggles a menu by id: a common menu moves into its type group, and a grouped menu moves to
     * the end of the common list. Removing the last common menu is refused with a toast, and so is
     * adding a twelfth; for example, with 11 common menus, tapping a grouped menu only shows the
     * limit toast. An id found in neither collection changes nothing.
     */
    public void handleConfig(long menuId) {
        boolean flag = false;
        List<Menu> commonUsedMenus = commonMunusLiveData.getValue();
        Map<String, List<Menu>> otherModelsMap = moreMenuMapLiveData.getValue();
        for (Menu menu : commonUsedMenus) {
            if (menu.getMenuId() == menuId) {
                flag = true;
                if (commonUsedMenus.size() == 1) {
                    toast("至少需要一个常用模块");
                    return;
                } else {
                    // The for-each loop never advances after this removal because the break
                    // follows it.
                    commonUsedMenus.remove(menu);
                    commonMunusLiveData.postValue(commonUsedMenus);
                    addToMore(menu, otherModelsMap);
                }
                break;
            }
        }
        // Stops here so a menu that was just moved into the map is not found there and moved
        // straight back.
        if (flag) return;
        for (List<Menu> menuList : otherModelsMap.values()) {
            for (Menu menu : menuList) {
                if (menu.getMenuId() == menuId) {
                    if (commonUsedMenus.size() == 11) {
                        toast("最多添加11个常用模块");
                        return;
                    } else {
                        // As above, the break that follows keeps the iteration from going on after
                        // the removal.
                        menuList.remove(menu);
                        moreMenuMapLiveData.postValue(otherModelsMap);
                        addToCommon(menu, commonUsedMenus);
                    }
                    flag = true;
                    break;
                }
            }
            if (flag) break;
        }
    }

    /**
     * Appends the menu to the group keyed by its getTypename, and creates that group if the map
     * lacks it, for example when the group was skipped at load for being empty.
     */
    private void addToMore(Menu menu, Map<String, List<Menu>> moreModelsMap) {
        menu.setAdd(true);
        List<Menu> list = moreModelsMap.get(menu.getTypename());
        if (list == null) {
            List<Menu> typedList = new ArrayList<>();
            typedList.add(menu);
            moreModelsMap.put(menu.getTypename(), typedList);
        } else {
            list.add(menu);
        }
        moreMenuMapLiveData.postValue(moreModelsMap);
    }

    private void addToCommon(Menu menu, List<Menu> commonUsedMenus) {
        menu.setAdd(false);
        commonUsedMenus.add(menu);
        commonMunusLiveData.postValue(commonUsedMenus);
    }

    private void toast(String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Joins the common menu ids with commas, so ids 3, 8 and 12 give "3,8,12", and sends them with
     * the work code. On success the activity gets RESULT_COMPLETE.
     */
    public void completeConfig(String workCode) {
        StringBuilder loginDateIds = new StringBuilder();
        for (Menu menu : commonMunusLiveData.getValue()) {
            loginDateIds.append(menu.getMenuId()).append(",");
        }
        // Drops the trailing comma. handleConfig never removes the last common menu.
        loginDateIds.deleteCharAt(loginDateIds.length() - 1);
        JSONObject paramJson = new JSONObject();
        paramJson.put("newworkcode", workCode);
        paramJson.put("menuId", loginDateIds.toString());
        OkhttpUtils.doGet(OkhttpUtils.getUrl("/RMenuNew_route/rMenuNew/addMenuForUser", paramJson), new BaseCallBack(mActivity) {
            @Override
            public void handleData(String data) {
                mActivity.setResultCode(MenuConfigActivity.RESULT_COMPLETE);
            }
        });
    }

    /**
     * Finds a menu by id, first in the common list and then in each group in map order. Returns
     * null if no menu has that id.
     */
    public Menu getItemClickMenu(long menuId) {
        List<Menu> commonUsedList = getCommonMenusLiveData().getValue();
        for (Menu menu : commonUsedList) {
            if (menu.getMenuId() == menuId) {
                return menu;
            }
        }
        Map<String, List<Menu>> moreMap = getMoreMenuMapLiveData().getValue();
        for (String typeName : moreMap.keySet()) {
            List<Menu> moreMenuList = moreMap.get(typeName);
            for (Menu menu : moreMenuList) {
                if (menu.getMenuId() == menuId) {
                    return menu;
                }
            }
        }
        return null;
    }
}
