/*
 * Checks the outside sign-in on tab 1 and its effect on the records on tab 2. The user opens the
 * attendance screen, switches tabs and gets a GPS fix, then the sign button sends the shown
 * address. The screen and a toast report one sign-in today, and the record list shows the stored
 * entry with that address. StreetGeocoder shadows Geocoder for both attendance test classes, so
 * every position resolves to STREET.
 */
package com.wz.digital.wczd.fragment.attendance;

import android.location.Address;
import android.location.Geocoder;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.AttendanceTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.wz.digital.wczd.fragment.attendance.AttendanceFragmentTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendanceOutsideFragmentTest.StreetGeocoder.class)
public class AttendanceOutsideFragmentTest {
    /**
     * The single address line the geocoder shadow returns; the attendance tests compare
     * location_tv and stored records against it.
     */
    static final String STREET = "浙江省温州市鹿城区客户路8号";

    /** The device's geocoder: every position lies on one street. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Ignores the coordinates and maxResults, and returns a list with one Address whose first
         * line is STREET.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, STREET);
            return Collections.singletonList(address);
        }
    }

    @Test
    public void outsideSignInSendsTheMapAddressAndCountsTodaysSignIns() {
        AttendanceTabActivity screen = AttendanceFragmentTest.open("device-sunqi", "sunqi", "Sq@123456");
        TabLayout tabs = screen.findViewById(R.id.bottom_tab_layout);
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals("签到打卡", text(screen, R.id.title));
        assertEquals("孙七", text(screen, R.id.sign_name));
        AttendanceFragmentTest.stand(30.3000, 120.2000, "the map address", () -> text(screen, R.id.location_tv).equals(STREET));

        // The count text and the toast both read 1 because sunqi has no earlier sign-in today.
        screen.findViewById(R.id.sign_btn).performClick();
        TestSupport.waitFor("the sign-in count", () -> text(screen, R.id.sign_num).equals("今日您签到1次"));
        assertEquals("您已经成功签到1次", ShadowToast.getTextOfLatestToast());

        // stored: today's records list it with the address
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        ListView signIns = screen.findViewById(R.id.qd_listview);
        // The record list fills asynchronously after the tab is selected, so the test waits on the
        // adapter's count.
        TestSupport.waitFor("today's records", () -> signIns.getAdapter().getCount() == 1);
        // Passing a null convertView makes the adapter inflate row 0, whose tv_location is then
        // read.
        TextView location = signIns.getAdapter().getView(0, null, signIns).findViewById(R.id.tv_location);
        assertEquals(STREET, location.getText().toString());
    }
}
