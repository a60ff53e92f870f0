/*
 * Builds the home screen: an auto-scrolling poster carousel, a second mid-page carousel, a grid of
 * function shortcuts and a tab strip of news columns paging through child fragments. Each block is
 * filled by an async request whose result is handed back to the main thread, through
 * AndroidAnnotations @UiThread methods or through one of the Handler fields. Function lists come
 * from the FuncListUtils singleton, which is reloaded when login changes and read again after the
 * function picker returns. The cached mUserInfoModel decides whether links get login parameters
 * appended. Scanned QR codes are routed to an authorisation call, an external viewer or a plain
 * result screen.
 */
package com.erp.wczd.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.erp.wczd.ProxyApplication;
import com.erp.wczd.R;
import com.erp.wczd.model.HawkeyeVersionModel;
import com.erp.wczd.model.ImgList;
import com.erp.wczd.model.NewsColumn;
import com.erp.wczd.model.NewsNameModel;
import com.erp.wczd.model.PaiLaResultModel;
import com.erp.wczd.model.PosterImageModel;
import com.erp.wczd.model.SecondLevelFuncModel;
import com.erp.wczd.model.UserInfoModel;
import com.erp.wczd.model.http.MyResponse;
import com.erp.wczd.model.response.HomeImageResponse;
import com.erp.wczd.model.response.ImageResponse;
import com.erp.wczd.ui.activity.HomeSearchActivity_;
import com.erp.wczd.ui.activity.HonorActivity_;
import com.erp.wczd.ui.activity.LoginActivity;
import com.erp.wczd.ui.activity.NewFuncFloatActivity;
import com.erp.wczd.ui.activity.NewGoodsActivity_;
import com.erp.wczd.ui.activity.OrganizeActivity_;
import com.erp.wczd.ui.activity.ScanResultActivity_;
import com.erp.wczd.ui.activity.SecondLevelActivity_;
import com.erp.wczd.ui.activity.SurveyActivity_;
import com.erp.wczd.ui.activity.XieChenActivity_;
import com.erp.wczd.ui.activity.attendance.TabAttendanceActivity;
import com.erp.wczd.ui.activity.voice.VoiceActivity;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity_;
import com.erp.wczd.ui.activity.webview.CaocaoWebViewActivity_;
import com.erp.wczd.ui.activity.webview.DataCenterWebActivity_;
import com.erp.wczd.ui.adapter.HomeGridViewAdapter;
import com.erp.wczd.ui.view.MyDefineGridView;
import com.erp.wczd.ui.view.MyScrollView;
import com.erp.wczd.ui.view.ViewPagerFixed;
import com.erp.wczd.utils.DisgestKit;
import com.erp.wczd.utils.FuncListUtils;
import com.erp.wczd.utils.FunctionJumpUtils;
import com.erp.wczd.utils.HttpTools;
import com.erp.wczd.utils.MsgNumberUtil;
import com.erp.wczd.utils.ViewStyleSetter;
import com.wellebex.gmubase.utils.PermissionCallBack;
import com.wellebex.gmubase.utils.PermissionsHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 首页fragment
 */
@EFragment(R.layout.fragment_home1)
public class FragmentHome extends BaseFragment {
    private static final String TAG = "FragmentHome";
    /**
     * Top carousel, filled by handleHomePage from the "HYXK00019" response, and the only carousel
     * given rounded corners in afterView.
     */
    @ViewById protected AutoScrollViewPager home_poster_paper;
    /**
     * Mid-page carousel, filled by handleMidHomePage from the response to every other token passed
     * to loadHomePageImage.
     */
    @ViewById protected AutoScrollViewPager home_poster_paper1;
    /**
     * Shortcut grid; each cell's view id is the function id that MyGridViewItemClickListener
     * switches on.
     */
    @ViewById protected MyDefineGridView home_gridview;
    @ViewById protected ImageView scan_iv;

    @Bean protected HomeGridViewAdapter gridViewAdapter;

    /**
     * Hosts one FragmentNews_ page per news column, in the same order as the tabs in home_tab.
     */
    @ViewById protected ViewPagerFixed vp_essence;

    /**
     * Container the news column tabs are appended to; tab i sits at the same index as page i of
     * vp_essence.
     */
    @ViewById protected LinearLayout home_tab;
    /**
     * Search box; mSearchTVTouchListener splits taps between its right-hand icon (voice) and the
     * rest (search).
     */
    @ViewById protected TextView home_search_tv;

    @ViewById protected TextView title_tv;
    @ViewById protected MyScrollView home_sv;

    /**
     * Every function the user may have, read from FuncListUtils when the list loads; grid clicks
     * look up url and name here by id.
     */
    private List<SecondLevelFuncModel> mAllFuncList;
    /**
     * The subset currently shown in the grid, taken from the FuncListUtils selection.
     */
    private List<SecondLevelFuncModel> mSelectedFuncList; //首页已经显示的功能列表

    /**
     * Shared by both carousels: images are cached in memory and on disk and decoded with an
     * integer sample size to limit memory.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();

    /**
     * Null while logged out; re-read in init, onResume and notifyLoginChanged, and checked before
     * any login parameters are appended.
     */
    private UserInfoModel mUserInfoModel;

    /**
     * 控件初始化
     */
    @AfterInject
    protected void init() {
        //获取用户信息
        mUserInfoModel = getMyActivity().getUserInfoModel();
    }

    @AfterViews
    public void afterView() {
        title_tv.setText(R.string.app_name);
        // Only the top carousel gets 20-unit rounded corners; home_poster_paper1 keeps its default
        // shape.
        new ViewStyleSetter(home_poster_paper).setRound(20.0F);
        initData();
        // The listener is a field initialised at construction, so it is already set when this line
        // runs.
        this.home_search_tv.setOnTouchListener(mSearchTVTouchListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume so that returning from the login screen picks up the new user
        // without rebuilding the fragment.
        mUserInfoModel = getMyActivity().getUserInfoModel();
        // getMsgNumner dereferences the user, so counts are only requested while logged in.
        if(mUserInfoModel != null){
            getMsgNumner();
        }
    }

    /**
     * 获取用户各个模块消息数量
     */
    public void getMsgNumner() {
        // Precondition: mUserInfoModel is non-null. The counts come back asynchronously through
        // msgNumberHandler, which pushes them into the grid adapter.
        MsgNumberUtil.getMsgNumber(getMyActivity(), mUserInfoModel.getUserid(), msgNumberHandler);
    }

    /**
     * 数据初始化
     */
    public void initData() {
        // The adapter is attached before any load starts, so mNewFuncListHandler can fill it
        // whenever the list arrives.
        this.home_gridview.setAdapter(gridViewAdapter);
        this.home_gridview.setOnItemClickListener(new MyGridViewItemClickListener());

        //加载新闻名称
        loadNewsName();

        /***加载图片***/
        loadHomePageImage("HYXK00019");//获取homeview的图片信息
        // Both requests run in parallel on background threads; loadHomePageImage picks the target
        // carousel by comparing the token with "HYXK00019".
        loadHomePageImage("ZJMI00003");

        loadFuncList();
    }

    /**
     * 当用户登录状态发生改变的时候调用
     */
    public void notifyLoginChanged() {
        Log.i(TAG, "notifyLoginChanged");

        mUserInfoModel = getMyActivity().getUserInfoModel();
        // Clearing the singleton's cached models before reloading keeps the grid from showing the
        // previous user's functions.
        FuncListUtils.instance().getFuncModels().clear();

        loadFuncList();
    }

    private void loadFuncList() {
        // Asynchronous; when the list is ready FuncListUtils posts to mNewFuncListHandler, which
        // fills mAllFuncList and the grid.
        FuncListUtils.instance().loadNewFuncList(getMyActivity(), mUserInfoModel, mNewFuncListHandler);
    }

    /**
     * 启动异步任务加载新闻名称
     */
    @Background
    protected void loadNewsName() {
        //创建请求token需要的参数列表
        HashMap<String, String> hashMap = new HashMap<>();

        //请求对应的token
        String token = "ZJMI00002";

        //调用获取http请求内容请求方法，传入相应参数，拿到需要向服务器发送的请求内容
        String content = HttpTools.getRequestJson(hashMap, token, "Android");
        // Runs on a background thread through @Background. It builds the request body from an
        // empty parameter map and the token, posts it as a single "content" form field, and the
        // OkHttp callback then runs on an OkHttp worker thread.
        Log.i(TAG, "content = " + content);

        RequestBody formBody = new FormBody.Builder().add("content", content).build();
        //拼接POST请求
        Request request = new Request.Builder()
                .url("https://mobile.erp-server.example:8443/app/api")
                .post(formBody)
                .build();
        Log.i(TAG, request.toString());
        //创建新的okhttp引擎，调用newCall方法，拼接formbody后
        OkHttpClient client = new OkHttpClient();
        // enqueue returns at once; neither outcome touches views here. On success the data is
        // re-serialised and passed to handleNewsName, which @UiThread runs on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //拿到返回的response对象，解析body
                String str = response.body().string();
                Log.i(TAG, "response.body = " + str);
                // An empty body ends processing, so no tabs or pages are created.
                if (StringUtil.isBlank(str)) {
                    return;
                } else {
                    //解析后，调用JSON.parseObject方法将JSON转换成java对象
                    MyResponse myResponse = MyResponse.parse(str);
                    //判断请求是否成功
                    if (myResponse != null && myResponse.getHeader() != null && myResponse.getHeader().getSuccflag() == 1) {
                        //将数据对象转换成String，并且开启主线程
                        handleNewsName(JSON.toJSONString(myResponse.getData()));
                    }
                }

            }
        });
    }

    /**
     * 指定在主线程执行
     * @param str
     */
    @UiThread
    protected void handleNewsName(String str) {
        //json解析
        NewsNameModel newsNameModel = JSON.parseObject(str, NewsNameModel.class);
        // The data is parsed a second time into NewsNameModel; getRRRR_DATA() must be non-null or
        // this line throws.
        List<NewsColumn> newsList = newsNameModel.getRRRR_DATA().getNewsColumn();

        // Fragments and tabs are kept in two parallel lists: index i in one matches index i in the
        // other and in the pager.
        List<Fragment> mFragments = new ArrayList<>();
        final List<TextView> tvs = new ArrayList<>();
        if (newsList != null && newsList.size() > 0) {
            //根据资讯栏目循环创建TextView并配置其属性
            String[] newsItems = new String[newsList.size()];
            // The counter doubles as each tab's view id. With three columns the ids are 0, 1 and
            // 2, so a tab's id is its list index and its page number.
            int i = 0;
            for (NewsColumn column : newsList) {
                //创建TextView对象
                TextView tv = new TextView(getMyActivity());
                //设置TextView里的内容
                tv.setText(column.getColumnName());
                //设置控件Id
                tv.setId(i++);
                //设置文本字体大小
                tv.setTextSize(17);

                //创建linearparams对象，设置参数的宽高
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Zero width with weight 1 makes all tabs share the strip equally: four columns
                // get a quarter each.
                params.weight = 1;
                //设置TextView中文本的位置
                tv.setGravity(Gravity.CENTER);
                //设定文字的颜色
                tv.setTextColor(getResources().getColor(R.color.text_color));
                //将LayoutParams赋值给TV
                tv.setLayoutParams(params);

                //把设置好的TextView添加到布局容器里
                home_tab.addView(tv);
                //将TextView对象添加进集合中
                tvs.add(tv);

                //创建FragmentNews实例对象
                FragmentNews news = new FragmentNews_();
                //填充数据
                Bundle bundle = new Bundle();
                // The column id is stored as a string, since "" + converts whatever type
                // getColumnId returns.
                bundle.putString("columnid", "" + column.getColumnId());
                bundle.putString("columnname", column.getColumnName());
                news.setArguments(bundle);

                //把FragmentNews实例对象与栏目名称列表相对应起来
                mFragments.add(news);

                //给TextView设置一个点击事件
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //返回点击事件对象的ID，这个ID与TextView在列表中的位置相对应
                        int position = v.getId();

                        // Every tab is reset to the default colour first, so exactly one tab ends
                        // up highlighted. Tapping id 1 recolours tab 1 and moves the pager to page
                        // 1.
                        for (TextView innerView : tvs) {
                            //将TextView文本恢复为默认颜色
                            innerView.setTextColor(getResources().getColor(R.color.text_color));
                        }
                        //将当前点中的TV里的文本颜色设置为选中颜色
                        tvs.get(position).setTextColor(getResources().getColor(R.color.colorPrimary));

                        //当点击后改变ViewPager里Fragment的页数，setCurrentItem方法为viewpager从0开始
                        vp_essence.setCurrentItem(position);
                    }
                });
            }
        }

        // With the limit equal to the page count, every news page stays alive, so swiping back
        // does not rebuild or reload it.
        vp_essence.setOffscreenPageLimit(mFragments.size());
        //创建viewpager适配器，并给ViewPager赋值
        vp_essence.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            // Child fragment manager, because the pages are nested inside this fragment.
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        //给ViewPager设定一个页面改变事件
        vp_essence.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            // Keeps the tab highlight in step when the user swipes instead of tapping; after a tap
            // this runs too and sets the same colour again.
            @Override
            public void onPageSelected(int i) {
                Log.i(TAG, "vp_essence.onPageSelected,i="+i);
                for (TextView innerView : tvs) {
                    innerView.setTextColor(getResources().getColor(R.color.text_color));
                }
                tvs.get(i).setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.i(TAG, "vp_essence.onPageScrollStateChanged,i="+i);
            }
        });
        //设置默认选中第一个
        if (!tvs.isEmpty()) {
            // Only colours the first tab; the pager already starts at page 0, so no setCurrentItem
            // call is needed.
            tvs.get(0).setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * 加载homepage图片信息
     */
    @Background
    protected void loadHomePageImage(String token) {
        //创建请求token需要的参数列表
        HashMap<String, String> hPMap = new HashMap<>();
        //生成请求的消息内容
        String content = HttpTools.getRequestJson(hPMap, token, "Android");
        // Shared by both carousels. The token selects which image set the server returns and, in
        // the callback, which handler receives it.
        Log.i(TAG, "content = " + content);

        RequestBody formBody = new FormBody.Builder().add("content", content).build();
        Request request = new Request.Builder()
                .url("https://mobile.erp-server.example:8443/app/api")
                .post(formBody)
                .build();
        Log.i(TAG, request.toString());
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {}

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //拿到返回的response对象，解析body
                String str = response.body().string();
                Log.i(TAG, "response.body = " + str);

                if (StringUtil.isBlank(str)) {
                    return;
                } else {
                    //解析后，调用JSON.parseObject方法将JSON转换成java对象
                    MyResponse myResponse = MyResponse.parse(str);
                    //判断
                    if (myResponse != null && myResponse.getHeader() != null && myResponse.getHeader().getSuccflag() == 1) {
                        //将数据对象转换成String，并且开启主线程
                        if(token.equals("HYXK00019")){
                            handleHomePage(JSON.toJSONString(myResponse.getData()));
                        }
                        else{
                            handleMidHomePage(JSON.toJSONString(myResponse.getData()));
                        }
                    }
                }

            }
        });
    }

    /**
     * 将服务器返回的中部图片列表放入轮播图
     * @param str
     */
    @UiThread
    protected void handleMidHomePage(String str) {
        // The mid response has its own shape: the list sits under getRRRR_DATA().getImgList()
        // rather than a top-level list.
        HomeImageResponse homeImgResponse = JSON.parseObject(str, HomeImageResponse.class);
        List<ImgList> homeImgList = homeImgResponse.getRRRR_DATA().getImgList();

        final List<String> urls = new ArrayList<>();
        final List<String> paths = new ArrayList<>();
        // Image address and click link are added together, so index i in paths and urls always
        // describes the same banner.
        for (ImgList imgList : homeImgList) {
            urls.add(imgList.getImgLink());
            paths.add(imgList.getImgUrl());
        }
        // paths goes in as the image list and urls as the click targets; swapping them would load
        // links as pictures.
        setHomePagerAdapter(home_poster_paper1, paths, urls);
    }

    /**
     * 指定方法在主线程中执行
     * 将服务器返回的JSON数据转成java对象，并拿出集合的信息、路劲、URL
     * @param str
     */
    @UiThread
    public void handleHomePage(String str) {
        //根据json创建model
        ImageResponse homeImgResponse = JSON.parseObject(str, ImageResponse.class);
        //对象值赋值
        List<PosterImageModel> homeImgList = homeImgResponse.getList();

        final List<String> urls = new ArrayList<>();
        final List<String> paths = new ArrayList<>();
        // Here the image is getPath() and the link is getUrl(), unlike the mid response's
        // getImgUrl()/getImgLink().
        for (PosterImageModel homeImg : homeImgList) {
            paths.add(homeImg.getPath());
            urls.add(homeImg.getUrl());
        }

        setHomePagerAdapter(home_poster_paper, paths, urls);
    }

    /**
     * 给viewPager适配器传递路劲列表
     *
     * @param imgUrls
     */
    private void setHomePagerAdapter(AutoScrollViewPager viewPager, final List<String> imgUrls, final List<String> urls) {
        // Builds the view for each page on demand. The page count comes from the image list, so a
        // click position always has a matching entry in urls.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                //获取服务器图片，并放到ImageView上显示
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Asynchronous load through Universal Image Loader, using the shared caching
                // options.
                ImageLoader.getInstance().displayImage(imgUrls.get(position), imageView, options);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are the ImageView objects themselves, so a view matches only its own
                // returned object.
                return view == object;
            }
        });
        // Starts automatic paging with 2000 as the interval; each call to this method restarts it
        // for that pager.
        viewPager.startAutoScroll(2000);
        viewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager viewPager, int position) {
                String url = urls.get(position);
                // Links on this host get a user identity scheme built by openYYXT; all other links
                // get login tokens as query parameters.
                if(url.contains("reports.partner.example")){
                    final String storm_url = url.endsWith("?") ? url : url + "?";

                    // Logged out: the page opens at once with a fixed username string and a fixed
                    // sceneid, with no version lookup.
                    if(mUserInfoModel == null){
                        url = storm_url + "username=" + "admin" + "null" + "&sceneid=" + "SCENE_ID_PLACEHOLDER";
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        getMyActivity().openDefaultActivityNotClose(DataCenterWebActivity_.class, bundle);
                    }
                    else{
                        // Logged in: the version is fetched first; only a successful, non-blank
                        // body whose msg equals "success" and whose data is present leads to
                        // openYYXT.
                        Request request = new Request.Builder()
                                .url("http://reports1.partner.example/he-service/app/version")
                                .get()
                                .build();
                        OkHttpClient okHttpClient = new OkHttpClient();
                        okHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.i(TAG, "error");
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String str = response.body().string();
                                Log.i(TAG, "response.body="+ str);
                                // Any failure (non-2xx, empty body, other msg) silently drops the
                                // click, so nothing opens.
                                if(response.isSuccessful() && !StringUtil.isBlank(str)){
                                    HawkeyeVersionModel hawkeyeVersionModel = JSON.parseObject(str, HawkeyeVersionModel.class);
                                    if(hawkeyeVersionModel != null && "success".equals(hawkeyeVersionModel.getMsg())
                                            && hawkeyeVersionModel.getData() != null){
                                        String version = hawkeyeVersionModel.getData().getVersion();
                                        openYYXT(storm_url, version);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    if(mUserInfoModel != null){
                        url = Uri.parse(url).buildUpon()
                                .appendQueryParameter("loginid", mUserInfoModel.getUserid())
                                .appendQueryParameter("access_token", mUserInfoModel.getAccessToken())
                                .appendQueryParameter("refresh_token", mUserInfoModel.getRefreshToken())
                                .build()
                                .toString();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    // A banner with a blank link is not clickable through; logged-out users get
                    // the raw link.
                    if(!StringUtil.isBlank(url)){
                        getMyActivity().openDefaultActivityNotClose(BaseWebviewActivity_.class, bundle);
                    }
                }
            }
        });
    }

    private void openYYXT(String url, String version) {
        String username = mUserInfoModel.getUserid();
        String sceneid = "[www.company.example][" + username + "]";

        // The bracketed string holding the user id is passed through DisgestKit.encode and
        // upper-cased; the result is the sceneid parameter.
        sceneid = DisgestKit.encode(sceneid).toUpperCase();

        url = url + "username=" + username + "&sceneid=" + sceneid + "&version=" + version;

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        getMyActivity().openDefaultActivityNotClose(DataCenterWebActivity_.class, bundle);
    }


    /**
     * 弹出功能列表
     */
    public void openFunListForResult() {
        Intent intent = new Intent(getMyActivity(), NewFuncFloatActivity.class);
        // Request code 1000 is matched in onActivityResult, where result 1001 means the selection
        // was saved.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "requestCode = " + requestCode + "," + "resultCode = " + resultCode);

        if (requestCode == 1000) {
            if(resultCode == 1001){
                // The new selection is read from the FuncListUtils singleton that the picker
                // updated; the result Intent carries nothing used here.
                mSelectedFuncList = FuncListUtils.instance().getSelectFuncModels();
                gridViewAdapter.setFuncList(mSelectedFuncList); //显示首页功能相对应的内容
            }
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) { //扫描二维码返回信息
            // Trimmed so stray whitespace around the scanned text does not defeat the prefix tests
            // below.
            String codedContent = data.getStringExtra("codedContent").trim();

            Log.i(TAG, "扫描结果为：" + codedContent);
            Intent intent = new Intent();

            // Only http and https texts count as links; anything else is shown as plain text in
            // ScanResultActivity_.
            if (codedContent.startsWith("http:") || codedContent.startsWith("https:")) {
                //判断是否为拍辣二维码
                if (codedContent.contains("tokenKey")&&codedContent.contains("qrcode_type")) {
                    //如果mUserInfoModel对象为空时，提示用户先登录
                    if (mUserInfoModel==null){
                        Toast toast = Toast.makeText(getMyActivity(), "请先登录app", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    else {
                        //拍辣二维码格式：...?tokenKey=校验码&qrcode_type=授权类型
                        //尝试拆分二维码字符串
                        String[] codeStrArray = codedContent.split("tokenKey=");

                        String tokenKey = null;
                        String qrcode_type = null;

                        // No text after "tokenKey=" means nothing happens and no request is sent.
                        if (codeStrArray.length > 1 && !StringUtil.isEmpty(codeStrArray[1])){
                            codeStrArray = codeStrArray[1].split("&qrcode_type=");
                            for (int i=0;i<codeStrArray.length;i++){
                                Log.i(TAG, "扫描结果为" + codeStrArray[i]);
                            }
                            // If qrcode_type comes before tokenKey in the code, the second split
                            // finds no separator and yields one element, so the scan is dropped
                            // here.
                            if (codeStrArray.length < 2) {
                                return;
                            }
                            tokenKey = codeStrArray[0];
                            qrcode_type =codeStrArray[1];
                            // Values are concatenated as-is, not URL-encoded, into a GET query
                            // carrying the user's tokens and the scanned id and type.
                            String qrcodeUrl = "https://mobile.erp-server.example:8443/paila/qrcodeAuth?access_token="+
                                    mUserInfoModel.getAccessToken()+
                                    "&uid="+
                                    mUserInfoModel.getUserid()+
                                    "&qrcode_id="+
                                    tokenKey+
                                    "&qrcode_type="+
                                    qrcode_type+
                                    "&refresh_token="+
                                    mUserInfoModel.getRefreshToken();
                            RequestBody formBody = new FormBody.Builder()
                                    .build();
                            Request request = new Request.Builder()
                                    .url(qrcodeUrl)
                                    .get()
                                    .build();
                            OkHttpClient client = new OkHttpClient();
                            // The response is not parsed here; the raw body is forwarded so that
                            // parsing and the toast happen in mScanHanlder.
                            client.newCall(request).enqueue(new Callback()
                            {

                                @Override
                                public void onFailure(Call call, IOException e)
                                {
                                    Log.e(TAG, "loadData Failure");
                                }
                                @Override
                                public void onResponse(Call call, Response response) throws IOException
                                {
                                    //拿到返回的response对象，解析body
                                    String str = response.body().string();
                                    Log.i(TAG, "response.body = " + str);
                                    //向handler发送status
                                    Message msg=new Message();
                                    Bundle bundle=new Bundle();
                                    //将扫描结果作为值放入消息体中
                                    bundle.putString("scan_result",str);
                                    msg.setData(bundle);
                                    // Moves the work off OkHttp's callback thread to the thread
                                    // whose Looper mScanHanlder was bound to when it was created.
                                    mScanHanlder.sendMessage(msg);
                                }
                            });


                        }
                    }
                } else {
                    // Ordinary web links go to whatever app handles ACTION_VIEW for that URI.
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(codedContent);
                    intent.setData(uri);
                    startActivity(intent);
                }




            } else {
                // Non-link content is handed over under "scan_result" for display.
                intent = new Intent(getActivity(), ScanResultActivity_.class);
                intent.putExtra("scan_result", codedContent);
                startActivity(intent);
            }
        }
    }



    private void openSecondLevelActivity(String title, int modulePos) {
        Intent intent = new Intent(getActivity(), SecondLevelActivity_.class);
        intent.putExtra("title", title);
        // The position is passed as a string extra under "id".
        intent.putExtra("id", String.valueOf(modulePos));
        startActivity(intent);
    }

    private void openDefaultFuncview(SecondLevelFuncModel funcModel, String url, String title) {
        Log.i(TAG, "url = " + url);
        // Both the model and the user must be present for the four login parameters to be
        // appended; otherwise the url is opened unchanged.
        if (funcModel != null && mUserInfoModel != null) {
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("loginid", mUserInfoModel.getUserid())
                    .appendQueryParameter("token", mUserInfoModel.getToken())
                    .appendQueryParameter("access_token", mUserInfoModel.getAccessToken())
                    .appendQueryParameter("refresh_token", mUserInfoModel.getRefreshToken())
                    .build()
                    .toString();
        }
        Intent intent = new Intent(getActivity(), BaseWebviewActivity_.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);


    }

    /**
     * Precondition: logged in, and url already contains "?" since parameters are joined with "&".
     */
    private void openSJZX(String url) {
        String passport = mUserInfoModel.getUserid();
        // Millisecond timestamp (13 digits), sent as "time" and also mixed into the appKey digest,
        // so both values must come from this one reading.
        String timeLong = String.valueOf(System.currentTimeMillis()); //13位 获取的是client毫秒数
        String password = ((ProxyApplication) getMyActivity().getApplication()).getPassword();

        // The string joined with "/" is user id, encoded upper-cased password, fixed key, then
        // time, e.g. "u1/<ENC>/APP_KEY_PLACEHOLDER/1700000000000"; the whole string is encoded
        // again and upper-cased below.
        String tmpStr = mUserInfoModel.getUserid() + "/" + DisgestKit.encode(password).toUpperCase() + "/" + "APP_KEY_PLACEHOLDER" + "/" + timeLong;
        tmpStr = DisgestKit.encode(tmpStr);

        tmpStr = tmpStr.toUpperCase();

        url = url + "&passport=" + passport + "&appKey=" + tmpStr + "&time=" + timeLong;

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        getMyActivity().openDefaultActivityNotClose(DataCenterWebActivity_.class, bundle);
    }

    /**
     * Opens the generic web view without closing the current screen, carrying url and title in a
     * Bundle.
     */
    private void openBaseWebview(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        getMyActivity().openDefaultActivityNotClose(BaseWebviewActivity_.class, bundle);
    }

    /**
     * gridview的点击事件监听器，
     */
    class MyGridViewItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Maps a tapped cell to its destination. The cell's view id is the function id, and the
         * switch below chooses how that function opens.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.i(TAG, "gridViewItemClicked,v.id = " + view.getId()
                    + "position = " + position + "id = " + id);

            String url = new String();
            String title = new String();
            SecondLevelFuncModel funcModel = null;
            // The cell's view id, turned into a string, is matched against each model's string id,
            // so view id 13 finds the model whose id is "13". When nothing matches, url and title
            // stay empty and funcModel stays null.
            int listSize = mAllFuncList.size();
            for (int i = 0; i < listSize; i++) {
                if (mAllFuncList.get(i).getId().equals(view.getId() + "")) {
                    funcModel = mAllFuncList.get(i);
                    url = mAllFuncList.get(i).getUrl();
                    title = mAllFuncList.get(i).getModelname();
                    Log.i(TAG, "funmodel = " + funcModel.toString());
                    break;
                }
            }

            url = url.contains("?") ? url : url + "?";
            switch (view.getId()) {
                case 1:
                    FunctionJumpUtils.jumpToOA(getMyActivity(), url);
                    break;

                case 2:
                    FunctionJumpUtils.jumpToEmail(getMyActivity(), url, funcModel.getModelname(), mUserInfoModel);
                    break;

                case 3:
                    FunctionJumpUtils.jumpToAttendance(getMyActivity(), TabAttendanceActivity.class);
                    break;

                // Ids 4 to 12 are all category entries opening the second-level screen with that
                // model's name and id.
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    FunctionJumpUtils.jumpToSecondLevel(getMyActivity(), funcModel.getModelname(), funcModel.getId());
                    break;

                case 13:
                    FunctionJumpUtils.jumpToZHBX(getMyActivity(), url, funcModel.getModelname(), mUserInfoModel, "search");
                    break;

                case 14:
                    FunctionJumpUtils.jumpToSXZJ(getMyActivity(), url, mUserInfoModel);
                    break;

                case 15:
                case 16:
                    FunctionJumpUtils.jumpToCWFX(getMyActivity(), url, mUserInfoModel);
                    break;

                case 17:
                    getMyActivity().openDefaultActivityNotClose(NewGoodsActivity_.class);
                    break;

                case 18:
                    FunctionJumpUtils.jumpToUserInfo(getMyActivity(), "a2", mUserInfoModel);
                    break;

                case 19:
                    FunctionJumpUtils.jumpToUserInfo(getMyActivity(), "a1", mUserInfoModel);
                    break;

                case 20:
                    FunctionJumpUtils.jumpToYYXT(getMyActivity(), url, mUserInfoModel);
                    break;

                case 21:
                    // Only the token is Uri.encode'd; loginid and name are appended raw after the
                    // "?" added above.
                    url = url + "&loginid=" + mUserInfoModel.getUserid() + "&name=" + mUserInfoModel.getName() + "&token=" + Uri.encode(mUserInfoModel.getToken());
                    FunctionJumpUtils.jumpToBaseWebView(getMyActivity(), url, funcModel.getModelname());
                    break;

                case 25:
                    getMyActivity().openDefaultActivityNotClose(XieChenActivity_.class);
                    break;

                case 26:
                    // Id 26 opens the same second-level screen as category "8" under a fixed
                    // title, ignoring its own model's data.
                    FunctionJumpUtils.jumpToSecondLevel(getMyActivity(), "商务出行", "8");
                    break;

                case 27:
                    getMyActivity().openDefaultActivityNotClose(CaocaoWebViewActivity_.class);
                    break;

                case 28:
                    FunctionJumpUtils.jumpToSLYY(getMyActivity(), funcModel.getModelname(), mUserInfoModel);
                    break;

                case 29:
                    FunctionJumpUtils.jumpToAQYH(getMyActivity(), mUserInfoModel);
                    break;

                case 31:
                    FunctionJumpUtils.jumpToYTSJZX(getMyActivity(), url, mUserInfoModel);
                    break;

                case 33:
                    getMyActivity().openDefaultActivityNotClose(SurveyActivity_.class);
                    break;

                case 34:
                    getMyActivity().openDefaultActivityNotClose(HonorActivity_.class);
                    break;

                case 35:
                    getMyActivity().openDefaultActivityNotClose(OrganizeActivity_.class);
                    break;

                // Id 999 is the add-functions cell: logged-out users are sent to login, others
                // open the picker for result 1000.
                case 999:
                    if(mUserInfoModel == null){
                        getMyActivity().openDefaultActivityNotClose(LoginActivity.class);
                    }
                    else{
                        openFunListForResult();
                    }
                    break;

                default:
                    // Ids with no case of their own, for example 22 or 30, open the generic web
                    // destination with the user's details.
                    FunctionJumpUtils.jumpToDefaultActivity(getMyActivity(), url, funcModel.getModelname(), mUserInfoModel);
                    break;
            }
        }
    }

    class NewsTitleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            view.getId();
        }
    }

    @Click
    protected void scan_iv() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        PermissionsHelper.checkPermission(getActivity(), permissions, new PermissionCallBack() {
            @Override
            public void onSucessed(Bundle bundle) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, 102);
            }

            @Override
            public void onFailed(Bundle bundle) {
                // On refusal nothing is started and only a long toast explains that scanning is
                // unavailable.
                Toast.makeText(getActivity(), "您没有赋予相对应的权限，扫描功能无法使用", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 功能列表加载完成后的回调handler
     */
    private Handler mNewFuncListHandler = new Handler() {
        // The message content is ignored; the handler is only a signal that FuncListUtils has
        // fresh data, which is read straight from the singleton.
        @Override
        public void handleMessage(Message msg) {
            mAllFuncList = FuncListUtils.instance().getAllFuncModels();
            mSelectedFuncList = FuncListUtils.instance().getSelectFuncModels();
            // A null selection leaves the grid unchanged, so previously shown functions stay
            // visible.
            if (mSelectedFuncList != null) {
                gridViewAdapter.setFuncList(mSelectedFuncList); //显示首页功能相对应的内容
            }
        }
    };

    /**
     * 获取到各模块消息数量后的回调handler
     */
    private Handler msgNumberHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The counts arrive as a parcelable list under "msgNumbers" and are turned into a map,
            // presumably keyed per function, for the adapter's badges.
            HashMap<String, Integer> msgNumbers = MsgNumberUtil.changeMsgListToMap(msg.getData().getParcelableArrayList("msgNumbers"));
            if (gridViewAdapter != null) {
                gridViewAdapter.setMsgNumbers(msgNumbers);
            }
        }
    };


    /**
     * 搜索框监听
     */
    private View.OnTouchListener mSearchTVTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger lifting triggers navigation, so one tap opens one screen rather than
            // one for the down and one for the up event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of the compound drawables (left, top, right, bottom) is the right-hand
                // icon; it is null when none is set, and then every tap goes to search.
                Drawable drawable = home_search_tv.getCompoundDrawables()[2];

                //点击右侧图标时进入语音，否则进入搜索
                if (drawable != null &&

                        event.getRawX() >= (home_search_tv.getRight() - drawable.getBounds().width())) {

                    Intent intent = new Intent();
                    intent.setClass(getMyActivity(), VoiceActivity.class);
                    getMyActivity().startActivity(intent);

                } else {
                    Intent intent = new Intent();
                    intent.setClass(getMyActivity(), HomeSearchActivity_.class);
                    getMyActivity().startActivity(intent);
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    };

    /**
     * 拍辣二维码授权结果处理
     */
    Handler mScanHanlder=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle=msg.getData();
            // Parses the raw body forwarded by the scan callback; the code field decides which
            // toast is shown.
            PaiLaResultModel paiLaResultModel= JSON.parseObject(bundle.getString("scan_result"),PaiLaResultModel.class);
            String code=paiLaResultModel.getCode();
            // Only "E2000100" counts as success; any other code shows the failure text followed by
            // the server's msg.
            if (code.equals("E2000100")) {
                Toast toast = Toast.makeText(getMyActivity(), R.string.scan_pl_result_success, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                Toast toast = Toast.makeText(getMyActivity(), getString(R.string.scan_pl_result_fail) + paiLaResultModel.getMsg(), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    };
}//end FragmentHome
