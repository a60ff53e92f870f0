package com.erp.wczd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.EditText;
import android.widget.TextView;

import com.ccw.abase.core.ACache;
import com.erp.wczd.ui.activity.DesCompActivity_;
import com.erp.wczd.ui.activity.FakeActivity_;
import com.erp.wczd.ui.activity.FunlistActivity_;
import com.erp.wczd.ui.activity.HSignMapActivity;
import com.erp.wczd.ui.activity.MainActivity_;
import com.erp.wczd.ui.activity.NewsActivity_;
import com.erp.wczd.ui.activity.ProblemActivity_;
import com.erp.wczd.ui.activity.QAlbumActivity_;
import com.erp.wczd.ui.fragment.FragmentFour;
import com.erp.wczd.ui.fragment.FragmentFunctions_;
import com.erp.wczd.ui.fragment.FragmentOne;
import com.erp.wczd.ui.fragment.FragmentThree;
import com.erp.wczd.ui.fragment.FragmentTwo;
import com.erp.wczd.wxapi.WXShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static com.erp.wczd.ErpTestSupport.next;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Legacy screens nothing opens, each started by its class: it does its job. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
    @Test
    public void eachLegacyScreenDoesItsJob() throws Exception {
        ErpTestSupport.login("zhangsan", "Zs@123456");
        MainActivity_ main = ErpTestSupport.main();

        // anti-counterfeit check: a genuine code
        FakeActivity_ fake = start(FakeActivity_.class);
        ((EditText) fake.findViewById(R.id.fake_edit_fwm)).setText("8800001234567");
        fake.findViewById(R.id.fake_btn_c1).performClick();
        fake.findViewById(R.id.fake_btn_check).performClick();
        waitFor("the check", () -> "正品|1|".equals(texts(fake.findViewById(R.id.fake_tv_result)) + texts(fake.findViewById(R.id.fake_tv_count))));

        // FAQ, old news list, album picker: what they load or find
        shows(start(ProblemActivity_.class), "无法登录怎么办？|打卡提示不在范围内？");
        shows(start(NewsActivity_.class), "公司召开年度工作会议|2026-12-01");
        shows(start(QAlbumActivity_.class), "预览|完成(");

        // company grid (its cells open nothing)
        shows(start(DesCompActivity_.class), "企业简介|企业荣誉|组织架构");

        // old functions page: the filter opens the favourite-function list
        FragmentFunctions_ functions = start(FragmentFunctions_.class);
        shows(functions, "OA办公|数据中心|智慧党建");
        functions.findViewById(R.id.filter_button).performClick();
        shows(next(functions, FunlistActivity_.class), "常用功能|办公");

        // old map sign-in: the user of the old login cache
        ACache.get(main).put("HUserData", "{\"entry\":{\"userName\":\"zhangsan\",\"trueName\":\"张三\"}}");
        shows(start(HSignMapActivity.class), "考勤|张三");

        // the four static news fragments: each lists its column
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentOne.newInstance(main, 1, "公司新闻"))
                .add(android.R.id.content, FragmentTwo.newInstance(main, 2, "行业动态"))
                .add(android.R.id.content, FragmentThree.newInstance(main, 3, "党群建设"))
                .add(android.R.id.content, FragmentFour.newInstance(main, 1, "公司新闻")).commitNow();
        shows(main, "新厂区正式投产");
        shows(main, "智能制造论坛举行");
        shows(main, "党支部开展主题党日活动");

        // WeChat share: WeChat (installed) is asked to show the page
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        new WXShare(main).shareUrl(0, main, "https://mobile.erp.example:8443/pages/share", "分享", "说明");
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertTrue(String.valueOf(toWeChat.getExtras()), toWeChat.getExtras().toString().contains("https://mobile.erp.example:8443/pages/share"));
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void shows(Activity screen, String text) {
        waitFor(text, () -> texts(screen.getWindow().getDecorView()).contains(text));
    }
}
