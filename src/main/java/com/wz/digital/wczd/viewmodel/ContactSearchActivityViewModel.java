/*
 * Pages through a fuzzy name search of organization users. loadData requests one page of PAGE_SIZE
 * users for a condition and either replaces the observed list or appends to it, depending on
 * requestMode. It also records the server's total match count for getTotalSize.
 * getOrgUserListLiveData must be called first, to create the LiveData the callback writes to.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.OrgUser;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ContactSearchActivityViewModel extends ViewModel {
    private MutableLiveData<List<OrgUser>> orgUserListLiveData;
    /**
     * Sent as the size parameter on every request.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Written from the request callback; it holds the total from the latest successful response.
     */
    private int totalSize = 0;
    /**
     * Request modes for loadData: REFRESH replaces the list and APPEND adds the new page to it.
     */
    public final int REFRESH = 1;
    public final int APPEND = 2;

    private Activity mActivity;

    public ContactSearchActivityViewModel(Activity activity) {
        mActivity = activity;
    }

    public MutableLiveData<List<OrgUser>> getOrgUserListLiveData() {
        if (orgUserListLiveData == null) {
            orgUserListLiveData = new MutableLiveData<>();
        }
        return orgUserListLiveData;
    }

    public int getTotalSize() {
        return totalSize;
    }

    /**
     * 根据模糊名称查找人
     *
     * @param condition 搜索条件
     */
    public void loadData(String condition, int pageIndex, int requestMode) {
        JSONObject params = new JSONObject();
        params.put("condition", condition);
        params.put("size", PAGE_SIZE);
        params.put("page", pageIndex);
        String url = OkhttpUtils.getUrl("/orgTree_route/orgTree/findUser", params);
        OkhttpUtils.doGet(url, new BaseCallBack(mActivity) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                JSONObject searchResult = (JSONObject) JSON.parse(responseBody);
                try {
                    totalSize = Integer.parseInt(searchResult.get("totalelements").toString());
                    int totalPages = Integer.parseInt(searchResult.get("totalpages").toString());
                    String userString = searchResult.get("users").toString();
                    List<OrgUser> newUsers = JSON.parseArray(userString, OrgUser.class);
                    List<OrgUser> users = orgUserListLiveData.getValue();
                    // A null current list is replaced whatever the mode. For example, after a
                    // REFRESH returns 20 users, an APPEND of 20 more gives one list of 40.
                    if (users == null || REFRESH == requestMode) {
                        users = newUsers;
                    } else if (APPEND == requestMode) {
                        // addAll grows the list object already held by the LiveData, so observers
                        // receive the same instance; any other mode value reposts the current list
                        // unchanged.
                        users.addAll(newUsers);
                    }
                    orgUserListLiveData.postValue(users);
                } catch (Exception e) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast = Toast.makeText(mActivity, "数据加载异常，请稍后再试", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.TOP, 0, 200);
                            toast.show();
                        }
                    });
                }
            }
        });
    }
}
