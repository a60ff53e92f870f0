/*
 * Runs paged contact searches against the org-tree user lookup and publishes the accumulated users
 * through LiveData. loadData builds a GET query from the search condition and the page counter.
 * Its callback replaces or extends the stored list, records totalPage and advances pageIndex, and
 * canLoadMore compares those two counters. The loading flag is raised before the request and
 * cleared in the callback's finally block, so it drops even when parsing fails.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.OrgUser;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchResultContactViewModel extends BaseViewModel{
    private MutableLiveData<List<OrgUser>> orgUserListLiveData = new MutableLiveData<>();
    /**
     * Sent as "size" on every request; pageIndex counts pages already received, so it doubles as
     * the next page to ask for.
     */
    private final int PAGE_SIZE = 20;
    //当前页码，从0开始
    private int pageIndex = 0;
    /**
     * Taken from the last response's "totalpages"; it stays 0 until a load succeeds, so
     * canLoadMore is false before the first load.
     */
    private int totalPage = 0;

    public MutableLiveData<List<OrgUser>> getOrgUserListLiveData() {
        if (orgUserListLiveData == null) {
            orgUserListLiveData = new MutableLiveData<>();
        }
        return orgUserListLiveData;
    }

    /**
     * Mode 1 restarts at page 0 and replaces the list; mode 2 appends. pageIndex only moves after
     * a successful parse, so a failed load asks for the same page on the next call.
     */
    public void loadData(final Activity activity, String condition, final int mode) {
        //1：刷新，2：加载下一页
        if (mode == 1) {
            pageIndex = 0;
        }
        // setValue must run on the main thread, so loadData has to be called from it; the callback
        // later clears the flag with postValue.
        loadingLiveData.setValue(true);
        //获取参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("condition", condition);
        jsonObject.put("size", PAGE_SIZE);
        jsonObject.put("page", pageIndex);
        jsonObject.put("globalSearch",1);
        String contractUrl = OkhttpUtils.getUrl("/orgTree_route/orgTree/findUser", jsonObject);
        Log.d("wczd---->", "contact search = " + contractUrl);
        //调用接口获取联系人数据
        OkhttpUtils.doGet(contractUrl, new BaseCallBack(activity) {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This overrides onResponse itself, so the body is read and parsed here rather
                // than in handleData.
                String data = response.body().string();
                JSONObject jsonObject = (JSONObject) JSON.parse(data);
                try {
                    // A missing "totalpages" or "users" key throws here and ends in the catch
                    // block's toast, not in a crash.
                    totalPage = Integer.parseInt(jsonObject.get("totalpages").toString());
                    final List<OrgUser> contactUsers = JSON.parseArray(jsonObject.get("users").toString(), OrgUser.class);
                    List<OrgUser> orgUserList = orgUserListLiveData.getValue();
                    // With an existing list and any mode other than 1 or 2, the list is left as it
                    // is but is still posted, and pageIndex still advances.
                    if (orgUserList != null && mode != 1) {
                        if (mode == 2) {
                            // The new users go into the same list object the LiveData already
                            // holds, and that list is then posted again.
                            orgUserList.addAll(contactUsers);
                        }
                    }else {
                        orgUserList = contactUsers;
                    }
                    orgUserListLiveData.postValue(orgUserList);
                    // Example: a refresh that returns totalpages=3 leaves pageIndex at 1, and
                    // loading more stays possible until pageIndex reaches 3.
                    pageIndex ++;
                }catch (Exception e) {
                    // runOnUiThread posts the toast to the main thread, whichever thread delivers
                    // this response.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast = Toast.makeText(activity, "数据加载异常，请稍后再试", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.TOP,0,200);
                            toast.show();
                        }
                    });
                }finally {
                    loadingLiveData.postValue(false);
                }
            }
        });
    }

    /**
     *是否能加载更多
     */
    public boolean canLoadMore() {
        Log.d("wczd---->", "totalPage=" + totalPage);
        // Both counters are 0 before any load, which gives false.
        return pageIndex < totalPage;
    }
}
