/*
 * Drives each older screen directly with Robolectric against the test backend, then checks what
 * the screen shows and which screen it opens next. Most tests go through start, which brings up
 * the backend, initialises the shared ImageLoader singleton if needed and builds the activity;
 * next then reads the intent that screen started. The map sign-in test prepares phone state, GPS
 * and a cached user before building its screen. It feeds positions through stand and polls the
 * screen's private flags through flag. The album test registers the Images provider before its
 * screen queries it, and the WeChat test swaps the share helper's API for a recording proxy.
 */
package com.erp.wczd.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.ccw.abase.core.ACache;
import com.erp.wczd.R;
import com.erp.wczd.db.FuncListDAO;
import com.erp.wczd.ui.activity.AboutActivity_;
import com.erp.wczd.ui.activity.BaseActivity;
import com.erp.wczd.ui.activity.DesCompActivity_;
import com.erp.wczd.ui.activity.FakeActivity_;
import com.erp.wczd.ui.activity.FeedbackQualityActivity_;
import com.erp.wczd.ui.activity.FunlistActivity_;
import com.erp.wczd.ui.activity.HSignMapActivity;
import com.erp.wczd.ui.activity.NewsActivity_;
import com.erp.wczd.ui.activity.NewsDetailsActivity_;
import com.erp.wczd.ui.activity.ProblemActivity_;
import com.erp.wczd.ui.activity.QAlbumActivity_;
import com.erp.wczd.ui.fragment.FragmentFour;
import com.erp.wczd.ui.fragment.FragmentFunctions_;
import com.erp.wczd.ui.fragment.FragmentOne;
import com.erp.wczd.ui.fragment.FragmentThree;
import com.erp.wczd.ui.fragment.FragmentTwo;
import com.erp.wczd.model.FirstLevelFuncModel;
import com.erp.wczd.model.NewModel;
import com.erp.wczd.wxapi.WXShare;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import static com.wz.digital.wczd.TestSupport.startBackend;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old screens no present code opens, each started by its class. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

    /**
     * The order matters: the backend must be up before setup sends requests, and the image loader
     * must be ready as it would be after the main screen ran, because these screens are opened
     * without it.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        startBackend();
        mainScreenRan();
        // setup() takes the activity through create, start and resume; a null intent leaves
        // Robolectric to build a default one for the class.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The image loader as the old main screen sets it up. */
    private static void mainScreenRan() {
        // The guard lets every test call this without initialising the singleton a second time in
        // the same process.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    /**
     * getNextStartedActivity removes the oldest unread started intent from the queue, so
     * successive calls return successive screens; if nothing was started it returns null and this
     * line throws.
     */
    private static String next(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void fakeCheckShowsAGenuineProduct() {
        // The code typed below is sent to the backend when the check button is pressed, and the
        // result arrives asynchronously, so the assertions wait until the result text is
        // non-empty.
        FakeActivity_ screen = start(FakeActivity_.class, null);
        ((TextView) screen.findViewById(R.id.fake_edit_fwm)).setText("8800001234567");
        screen.findViewById(R.id.fake_btn_check).performClick();
        TextView result = screen.findViewById(R.id.fake_tv_result);
        waitFor("the check", () -> result.getText().length() > 0);
        assertEquals(screen.getString(R.string.fake_zzcp), result.getText().toString());
        // For this code the backend reports one query, so the count reads "1" and the row holding
        // the count is made visible.
        assertEquals("1", ((TextView) screen.findViewById(R.id.fake_tv_count)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fake_ll_count).getVisibility());
    }

    @Test
    public void problemListsTheFaqAndFiltersIt() {
        ProblemActivity_ screen = start(ProblemActivity_.class, null);
        ExpandableListView list = screen.findViewById(R.id.problem_exlv);
        // The questions load asynchronously, and two groups must be present before filtering so
        // the filter's effect can be measured.
        waitFor("the questions", () -> list.getExpandableListAdapter().getGroupCount() == 2);
        ((SearchView) screen.findViewById(R.id.problem_searchview)).setQuery("打卡", false);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // getGroupView with a null convertView inflates a fresh row, so the text read here comes
        // straight from the adapter's data.
        assertEquals("打卡提示不在范围内？", ((TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list)
                .findViewById(R.id.listgroup_text)).getText().toString());
    }

    @Test
    public void newsListOpensAnItem() {
        // The column id selects the news list, and the title is expected to be passed on unchanged
        // to the detail screen.
        NewsActivity_ screen = start(NewsActivity_.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity_.class)
                .putExtra("columnid", 1).putExtra("title", "集团新闻"));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.home_listview_news)).getRefreshableView();
        // The list's adapter also counts the header and footer views that the pull-to-refresh list
        // adds, so a count above their sum means at least one real news item has arrived.
        waitFor("the news", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The position is taken in the same wrapping adapter the last assertion reads item 1 from,
        // so the extra must be that very item.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailsActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("集团新闻", detail.getStringExtra("title"));
        assertEquals(list.getAdapter().getItem(1), detail.getSerializableExtra("newModle"));
    }

    @Test
    public void desCompShowsTheGroupGrid() {
        DesCompActivity_ screen = start(DesCompActivity_.class, null);
        GridView grid = screen.findViewById(R.id.about_gridview);
        // The grid is filled without a network call, so no wait is needed; the second cell's texts
        // are joined by the shared texts helper.
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(texts(grid.getAdapter().getView(1, null, grid)).contains(screen.getString(R.string.about_honor)));
    }

    @Test
    public void albumPickerSelectsAnImage() {
        // Registering under the "media" authority, which MediaStore content URIs use, routes the
        // album's image query to the Images provider below.
        Robolectric.setupContentProvider(Images.class, "media");
        QAlbumActivity_ screen = start(QAlbumActivity_.class, null);
        GridView grid = screen.findViewById(R.id.album_grid);
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.toggle_button).performClick();
        // One toggled cell is counted against 8 in the button label; pressing the button then
        // starts the feedback screen.
        assertEquals("完成(1/8)", ((TextView) screen.findViewById(R.id.album_ok_button)).getText().toString());
        screen.findViewById(R.id.album_ok_button).performClick();
        assertEquals(FeedbackQualityActivity_.class.getName(), next(screen));
    }

    @Test
    public void functionsPageOpensAboutAndTheFilterList() {
        FragmentFunctions_ screen = start(FragmentFunctions_.class, null);
        GridView service = screen.findViewById(R.id.func_gridview_service);
        // The clicked view comes from the adapter's getView for position 1, which is the item that
        // opens the about screen.
        service.performItemClick(service.getAdapter().getView(1, null, service), 1, 1);
        assertEquals(AboutActivity_.class.getName(), next(screen));
        // A second call to next returns the intent started after the about screen, because each
        // call consumes one intent.
        screen.findViewById(R.id.filter_button).performClick();
        assertEquals(FunlistActivity_.class.getName(), next(screen));
    }

    @Test
    public void filterListStoresTheChoice() {
        FunlistActivity_ screen = start(FunlistActivity_.class, null);
        ListView list = screen.findViewById(R.id.home_listview_funlist);
        // The three first-level functions load asynchronously.
        waitFor("the functions", () -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(0, null, list);
        // The selection state is read before the click because the click toggles it: an unselected
        // row should be stored as 1, a selected one as 0.
        boolean was = ((FirstLevelFuncModel) list.getAdapter().getItem(0)).isSelect();
        list.performItemClick(row, 0, 0);
        // The row view's id is used as the function id that the DAO looks up, so the adapter must
        // give the row that id.
        assertEquals(was ? 0 : 1, new FuncListDAO(screen).queryFuncSelectById(String.valueOf(row.getId())));
    }

    @Test
    public void mapSignInBindsTheDeviceAndSigns() {
        startBackend();
        // Phone-state permission and a fixed device id are needed for binding the device; location
        // permissions and an enabled GPS provider let the screen receive the positions given by
        // stand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("35-LEGACY-1");
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The screen reads the signed-in user from this cached JSON, which is why the name view
        // shows the true name.
        ACache.get(RuntimeEnvironment.getApplication()).put("HUserData", "{\"entry\":{\"userName\":\"zhangsan\",\"trueName\":\"张三\"}}");
        HSignMapActivity screen = Robolectric.buildActivity(HSignMapActivity.class).setup().get();
        assertEquals("张三", ((TextView) screen.findViewById(R.id.sign_name)).getText().toString());
        // the day's sign-ins and the fences load for the first position; away from every fence a tap signs nothing
        stand(gps, 28.05, 120.70);
        // isGetResult is a private flag of the screen; the first sign-in tap is only meaningful
        // once the day's sign-ins have loaded.
        waitFor("the day's sign-ins", () -> flag(screen, "isGetResult"));
        screen.findViewById(R.id.sign_btn_in).performClick();
        // Only a toast answers the tap; no binding dialog opens.
        assertEquals("您所处的位置不在考勤圈内", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // at the head office the tap binds the phone and signs in
        stand(gps, 28.0001, 120.6501);
        // The private flag sign_btn_inout becomes true once the new position falls inside a fence.
        waitFor("the fence", () -> flag(screen, "sign_btn_inout"));
        screen.findViewById(R.id.sign_btn_in).performClick();
        // The tap opens the binding prompt; confirming it binds this device id and then signs in.
        AlertDialog bind = (AlertDialog) ShadowDialog.getLatestDialog();
        bind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView state = screen.findViewById(R.id.sign_num);
        waitFor("the sign-in", () -> "签到成功!".contentEquals(state.getText()));
        // A fresh screen reads today's sign-in back from the backend, but it only loads after a
        // position arrives, so stand is called again.
        HSignMapActivity again = Robolectric.buildActivity(HSignMapActivity.class).setup().get();
        stand(gps, 28.0001, 120.6501);
        TextView stored = again.findViewById(R.id.sign_num);
        waitFor("the stored sign-in", () -> "今日您已签到".contentEquals(stored.getText()));
    }

    /** The phone's GPS reports this position, a location interval after the last one. */
    private static void stand(LocationManager gps, double latitude, double longitude) {
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(here);
    }

    /**
     * Reads a private boolean of the screen; a missing field or a refused access becomes an
     * AssertionError, so the waiting test fails instead of polling on.
     */
    private static boolean flag(HSignMapActivity screen, String name) {
        try {
            Field field = HSignMapActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getBoolean(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void staticNewsFragmentsListAndOpenNews() {
        startBackend();
        mainScreenRan();
        // A plain BaseActivity hosts the fragments in turn, and the backend and image loader are
        // prepared as start would prepare them.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Object[] fragments = {FragmentOne.newInstance(host, 1, "一"), FragmentTwo.newInstance(host, 1, "二"),
                FragmentThree.newInstance(host, 1, "三"), FragmentFour.newInstance(host, 1, "四")};
        String[] titles = {"一", "二", "三", "四"};
        for (int i = 0; i < fragments.length; i++) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) fragments[i];
            // commitNow attaches the fragment synchronously, so its view exists on the next line;
            // each replace removes the previous fragment.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
            ListView list = fragment.getView().findViewById(R.id.home_listview_news);
            waitFor("the news of fragment " + titles[i], () -> list.getAdapter().getCount() > 0);
            // Unlike the news screen above, these lists have no header, so position 0 is the first
            // news item.
            list.performItemClick(null, 0, 0);
            Intent detail = shadowOf(host).getNextStartedActivity();
            assertEquals(NewsDetailsActivity_.class.getName(), detail.getComponent().getClassName());
            assertEquals(titles[i], detail.getStringExtra("title"));
            assertTrue(detail.getSerializableExtra("newModle") instanceof NewModel);
        }
    }

    @Test
    public void wxShareSendsTheWebPageToTheTimeline() throws Exception {
        WXShare share = new WXShare(RuntimeEnvironment.getApplication());
        SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        Field api = WXShare.class.getDeclaredField("api");
        api.setAccessible(true);
        // The proxy stands in for the WeChat API held in the private field: it keeps the request
        // passed to sendReq and answers every boolean method with true and every other method with
        // null.
        api.set(share, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class}, (p, m, a) -> {
            if (m.getName().equals("sendReq")) {
                sent[0] = (SendMessageToWX.Req) a[0];
            }
            return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }));
        // The first argument, 1, is the choice that must map to the timeline scene checked below.
        share.shareUrl(1, RuntimeEnvironment.getApplication(), "https://www.company.example/n/1", "标题", "描述");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent[0].scene);
        assertEquals("https://www.company.example/n/1", ((WXWebpageObject) sent[0].message.mediaObject).webpageUrl);
        assertEquals("标题", sent[0].message.title);
        // The share must carry a non-empty thumbnail encoded to bytes.
        assertTrue(sent[0].message.thumbData.length > 0);
    }

    private static String texts(View view) {
        return com.wz.digital.wczd.TestSupport.texts(view);
    }

    /** The device's image store with one picture. */
    public static class Images extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {"1", "b1", "/sdcard/DCIM/a.jpg", "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
