/*
 * Loads the home screen data: each public method builds a request JSON, turns it into a GET URL
 * through OkhttpUtils.getUrl (or uses a fixed URL), and parses the reply in a callback that posts
 * the result to a LiveData the fragment observes. Banner, menu, news-column, announcement and
 * switchable-company results each go to their own LiveData, and the banner reply also feeds the
 * notice-visibility LiveData. Three of these LiveData are created only inside their getters, so
 * the fragment must call those getters before the matching request completes, or the callback has
 * nothing to post to. initData starts the news-column and menu requests with empty ids.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.lib_common.utils.StringUtils;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.Announcement;
import com.wz.digital.wczd.model.Menu;
import com.wz.digital.wczd.model.NewsHeader;
import com.wz.digital.wczd.model.VersionSwitchCompany;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HomeFragmentViewModel extends BaseViewModel {

    /**
     * The banner and notice values are created eagerly, unlike the news, menu and announcement
     * LiveData below, which exist only after their getter has run.
     */
    private MutableLiveData<String> bannerLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> showNoticeLiveData = new MutableLiveData<>();
    private MutableLiveData<List<NewsHeader>> newsHeadersLiveData;
    private MutableLiveData<List<Menu>> menuLiveData;
    private MutableLiveData<List<Announcement>> announceLiveData;
    private MutableLiveData<List<VersionSwitchCompany>> versionSwitchCompanyLiveData = new MutableLiveData<>();
    /**
     * Passed to the BaseCallBack built by the banner, menu and news requests; initHomeAnnounce
     * takes its own Activity instead.
     */
    private Activity mActivity;

    public HomeFragmentViewModel(Activity activity) {
        this.mActivity = activity;
    }

    public MutableLiveData<List<NewsHeader>> getNewsHeadersLiveData() {
        if (newsHeadersLiveData == null) {
            newsHeadersLiveData = new MutableLiveData<>();
        }
        return newsHeadersLiveData;
    }

    public MutableLiveData<List<Menu>> getMenuLiveData() {
        if (menuLiveData == null) {
            menuLiveData = new MutableLiveData<>();
        }
        return menuLiveData;
    }

    public MutableLiveData<List<Announcement>> getAnnounceLiveData() {
        if (announceLiveData == null) {
            announceLiveData = new MutableLiveData<>();
        }
        return announceLiveData;
    }

    public MutableLiveData<String> getBannerLiveData() {
        return bannerLiveData;
    }

    public MutableLiveData<Integer> getshowNoticeLiveData(){
        return showNoticeLiveData;
    }

    public MutableLiveData<List<VersionSwitchCompany>> getVersionSwitchCompanyLiveData(){
        return versionSwitchCompanyLiveData;
    }

    /**
     * Both requests send empty ids; callers can run getMenus or initNewsHeader again later with
     * real ids.
     */
    public void initData() {
        initNewsHeader("");

        getMenus("","");
    }

    /***********************************************首页banner开始**********************************************/
    public void getBanner(String companyCode){
        JSONObject baseJson = new JSONObject();
        baseJson.put("companyCode",companyCode);
        String bannerurl = OkhttpUtils.getUrl("/index_route/Index/getIndex", baseJson);
        Log.d("wczd---->", "banner url :" + bannerurl);
        OkhttpUtils.doGet(bannerurl, new BaseCallBack(mActivity) {
            @Override
            public void handleData(String data) {
                JSONObject bannerObject = JSON.parseObject(data);
                // The reply must be a JSON object: img1 is posted as the banner value, and
                // isShowNotice is posted as an Integer, which is null when the key is absent.
                bannerLiveData.postValue(bannerObject.getString("img1"));
                //是否显示公告
                showNoticeLiveData.postValue(bannerObject.getInteger("isShowNotice"));
            }
        });
    }

    /***********************************************首页banner结束**********************************************/



    /***********************************************首页菜单开始**********************************************/
    public void getMenus(String companyCode, String oaId){
        JSONObject baseJson = new JSONObject();
        // The company code is sent under the key newworkcode, and systemType is fixed to android.
        baseJson.put("newworkcode",companyCode);
        baseJson.put("oaId",oaId);
        baseJson.put("systemType", "android");
        String menuurl = OkhttpUtils.getUrl("/RMenuNew_route/rMenuNew/getIndexRMenu", baseJson);
        Log.d("wczd---->", "Menu url:" + menuurl);
        OkhttpUtils.doGet(menuurl, new BaseCallBack(mActivity) {
            @Override
            public void handleData(String data) {
                Log.d("wczd---->", "Menus:" + mData);
                JSONObject menuObject = JSON.parseObject(mData);
                // Only the common array of the reply is used; other keys in the object are
                // ignored.
                List<Menu> menuList = JSON.parseArray(menuObject.getString("common"), Menu.class);
                // The extra entry is appended before posting, so the posted list ends with it; a
                // reply with three menus yields four items.
                addMenuMore(menuList);
                menuLiveData.postValue(menuList);
            }
        });

    }



    /**
     * 获取允许进行区域版块切换的公司列表
     * */
    public void versionSwitchPermission(){
        String permissionUrl = "https://api.portal.example/env-101/por-2/wczdapp/data_route/portalLaunchCompany?apikey=YOUR_PORTAL_API_KEY";
        // Uses a plain OkHttp Callback rather than BaseCallBack, so failures are ignored and the
        // body is parsed here. The list is posted only when the data field is non-empty; otherwise
        // any earlier value stays in place.
        OkhttpUtils.doGet(permissionUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject permissionObject = JSON.parseObject(response.body().string());
                String data = permissionObject.getString("data");
                if(!StringUtils.isEmpty(data)){
                    List<VersionSwitchCompany> switchCompanyList = JSON.parseArray(data, VersionSwitchCompany.class);
                    versionSwitchCompanyLiveData.postValue(switchCompanyList);
                }

            }
        });
    }


    /**
     * Builds an item titled "More apps" with code 9999 and appends it to the given list in place.
     */
    private void addMenuMore(List<Menu> menuList) {
        Menu menuMore = new Menu();
        menuMore.setMenuTitle("更多应用");
        menuMore.setMenuCode("9999");
        menuList.add(menuMore);
    }
 /***********************************************首页菜单结束**********************************************/


    /***********************************************首页新闻列表开始**********************************************/
    public void initNewsHeader(String subCompanyId) {
        JSONObject baseJson = new JSONObject();
        // subcompanyid is the only parameter, and initData passes an empty string.
        baseJson.put("subcompanyid", subCompanyId);
        String headerUrl = OkhttpUtils.getUrl("/new_route/news/getnewscolumn", baseJson);
        Log.d("wczd---->", "newsheader url=" + headerUrl);
        OkhttpUtils.doGet(headerUrl, new BaseCallBack(mActivity) {

            @Override
            public void handleData(String data) {
                // The reply is parsed as a bare JSON array, not as an object with a data field.
                List<NewsHeader> headers = JSON.parseArray(mData, NewsHeader.class);
                newsHeadersLiveData.postValue(headers);
            }
        });
    }
    /***********************************************首页新闻列表结束**********************************************/


    public void initHomeAnnounce(Activity activity, String oaId) {
        JSONObject announceRequest = new JSONObject();
        announceRequest.put("oaId", oaId);
        // Requests page index 0 with a page size of two and no search keys.
        announceRequest.put("pageIndex", 0);
        announceRequest.put("pageSize", 2);
        announceRequest.put("keys", "");
        String announceUrl = OkhttpUtils.getUrl("/oanotice_route/oanotice/getOANoticeList", announceRequest);
        Log.d("wczd---->", "home announce url:" + announceUrl);
        OkhttpUtils.doGet(announceUrl, new BaseCallBack(activity) {

            @Override
            public void handleData(String data) {
                Log.d("wczd---->", "announce:" + mData);
                JSONObject response = JSONObject.parseObject(mData);
                // The notices come from the data field of the reply object and are posted as
                // parsed.
                List<Announcement> list = JSON.parseArray(response.getString("data"),
                        Announcement.class);
                announceLiveData.postValue(list);
            }
        });

    }
}
