/*
 * Holds a paged list of announcements for a fragment. getAnnouncementList builds a GET URL with
 * oaId, keys, pageIndex and a page size of 10. On response it either replaces the LiveData list
 * (first load or mode 1) or appends the new page to the current list. pageIndex advances after
 * each response and totalPage comes from the response, which lets canLoadMore compare the two;
 * mode 1 resets pageIndex to 0 before the request.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.Announcement;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementFragmentViewModel extends BaseViewModel {
    private MutableLiveData<List<Announcement>> AnnouncementListLiveData;
    private int pageIndex=0;//页码
    private int totalPage=0;//总页数




    /**
     * Created lazily; the response handler calls this getter before posting, so the field exists
     * by the time it is used there.
     */
    public MutableLiveData<List<Announcement>> getAnnouncementListLiveData() {
        if(AnnouncementListLiveData==null){
            AnnouncementListLiveData=new MutableLiveData<>();
        }
        return AnnouncementListLiveData;
    }

    public AnnouncementFragmentViewModel() {

    }

    public void getAnnouncementList(Activity activity,String oaid,String keys,int mode) {
        //mode为1时刷新，从第一页开始
        if(mode==1){
            pageIndex=0;
        }
        JSONObject jsonGetAllContacts = new JSONObject();
        jsonGetAllContacts.put("oaId", oaid);
        jsonGetAllContacts.put("pageIndex", pageIndex);
        jsonGetAllContacts.put("pageSize", 10);
        jsonGetAllContacts.put("keys", keys);

        String urlGetAllContacts = OkhttpUtils.getUrl("/oanotice_route/oanotice/getOANoticeList",
                jsonGetAllContacts);
        Log.d("wczd---->", "announce url:" + urlGetAllContacts);
        OkhttpUtils.doGet(urlGetAllContacts,
                new BaseCallBack(activity) {
                    @Override
                    public void handleData(String mData) {
                        Log.d("wczd---->", "announce:" + mData);
                        JSONObject jsonObjectdata = JSONObject.parseObject(mData);
                        totalPage=jsonObjectdata.getIntValue("totalpages");
                        // Pages count from 0. After the first response pageIndex is 1, so with
                        // totalpages 3, canLoadMore stays true until the third response arrives.
                        pageIndex=pageIndex+1;
                        List<Announcement> mAnnouncementList;
                        List<Announcement> curAnnouncementList=getAnnouncementListLiveData().getValue();

                        // A missing current list is handled like a refresh, so the first page
                        // never needs mode 1.
                        if(curAnnouncementList==null||mode==1){
                            mAnnouncementList=JSON.parseArray(jsonObjectdata.getString("data") , Announcement.class);
                        }else{
                            // The existing list object is appended to in place and posted again,
                            // so observers receive the same instance with the new items at its
                            // end.
                            mAnnouncementList=curAnnouncementList;
                            List<Announcement> updateAnnouncementList=JSON.parseArray(jsonObjectdata.getString("data") , Announcement.class);
                            mAnnouncementList.addAll(updateAnnouncementList);
                        }
                        AnnouncementListLiveData.postValue(mAnnouncementList);

                    }
                });

    }

    public void clearAnnounceList(){
        // setValue must run on the main thread and needs the LiveData to exist, i.e. the getter
        // was called earlier.
        AnnouncementListLiveData.setValue(new ArrayList<>());
    }

    public boolean canLoadMore(){
        return pageIndex<totalPage;
    }

    /**
     * The next getAnnouncementList call without mode 1 requests this page.
     */
    public void setPageIndex(int pageIndex){
        this.pageIndex=pageIndex;
    }
}
