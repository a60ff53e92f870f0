package com.erp.wczd;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static com.wz.digital.wczd.TestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void explore() throws Exception {
        ErpTestSupport.login("zhangsan", "Zs@123456");
        Activity m = ErpTestSupport.main();
        for (int i = 0; i < 30; i++) { waitFor("x", () -> true); Thread.sleep(100);} 
        System.out.println("TEXTS " + texts(m.getWindow().getDecorView()));
        ((android.support.v4.view.ViewPager) m.findViewById(R.id.viewpager)).setCurrentItem(1);
        for (int i = 0; i < 10; i++) { waitFor("x", () -> true); Thread.sleep(100);} 
        System.out.println("TEXTS2 " + texts(m.getWindow().getDecorView()));
    }
}
