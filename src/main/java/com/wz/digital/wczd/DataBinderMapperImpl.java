/*
 * Maps this app's data-binding layout resources to their binding classes, so the androidx data
 * binding library can build a binding object for an inflated view. A layout resource id is first
 * translated through a static table into a small local number from 1 to 49. That number selects a
 * switch case, which checks the root view's tag string and either constructs the matching binding
 * implementation or throws when the tag differs. A second, reverse table turns such tag strings
 * back into layout resource ids, and a third turns numeric binding-property ids into property
 * names. All three tables are filled once in static initializers and only read afterwards, and the
 * mapper names one further library mapper as a dependency.
 */
package com.wz.digital.wczd;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.databinding.ActivityAboutsBindingImpl;
import com.wz.digital.wczd.databinding.ActivityAttendanceTabBindingImpl;
import com.wz.digital.wczd.databinding.ActivityBaseWebviewBindingImpl;
import com.wz.digital.wczd.databinding.ActivityCheckLoginBindingImpl;
import com.wz.digital.wczd.databinding.ActivityContactSearchBindingImpl;
import com.wz.digital.wczd.databinding.ActivityContactUserinfoBindingImpl;
import com.wz.digital.wczd.databinding.ActivityDownloadListBindingImpl;
import com.wz.digital.wczd.databinding.ActivityGlobalSearchBindingImpl;
import com.wz.digital.wczd.databinding.ActivityLoginBindingImpl;
import com.wz.digital.wczd.databinding.ActivityMainBindingImpl;
import com.wz.digital.wczd.databinding.ActivityMenuConfigBindingImpl;
import com.wz.digital.wczd.databinding.ActivityNewsDetailBindingImpl;
import com.wz.digital.wczd.databinding.ActivityOaWebviewBindingImpl;
import com.wz.digital.wczd.databinding.ActivityPhoneLoginBindingImpl;
import com.wz.digital.wczd.databinding.ActivitySettingsBindingImpl;
import com.wz.digital.wczd.databinding.ActivitySimpleMainBindingImpl;
import com.wz.digital.wczd.databinding.ActivityVersionTimeAxisBindingImpl;
import com.wz.digital.wczd.databinding.FragmentAnnouncementBindingImpl;
import com.wz.digital.wczd.databinding.FragmentAttendanceBindingImpl;
import com.wz.digital.wczd.databinding.FragmentAttendanceOutsideBindingImpl;
import com.wz.digital.wczd.databinding.FragmentAttendanceRecordBindingImpl;
import com.wz.digital.wczd.databinding.FragmentAttendanceStatisticsBindingImpl;
import com.wz.digital.wczd.databinding.FragmentContactBindingImpl;
import com.wz.digital.wczd.databinding.FragmentContactOrganizationBindingImpl;
import com.wz.digital.wczd.databinding.FragmentHomepageBindingImpl;
import com.wz.digital.wczd.databinding.FragmentMyBindingImpl;
import com.wz.digital.wczd.databinding.FragmentNewsBindingImpl;
import com.wz.digital.wczd.databinding.FragmentPendingItemListBindingImpl;
import com.wz.digital.wczd.databinding.FragmentSearchResultAgendaBindingImpl;
import com.wz.digital.wczd.databinding.FragmentSearchResultAnnounceBindingImpl;
import com.wz.digital.wczd.databinding.FragmentSearchResultContactBindingImpl;
import com.wz.digital.wczd.databinding.FragmentSearchResultMultipleBindingImpl;
import com.wz.digital.wczd.databinding.FragmentSearchResultPendingBindingImpl;
import com.wz.digital.wczd.databinding.FragmentWorkBenchBindingImpl;
import com.wz.digital.wczd.databinding.ItemAgendaBindingImpl;
import com.wz.digital.wczd.databinding.ItemAnnouncementBindingImpl;
import com.wz.digital.wczd.databinding.ItemContactSearchUserBindingImpl;
import com.wz.digital.wczd.databinding.ItemContactTreeBindingImpl;
import com.wz.digital.wczd.databinding.ItemContactTreeHeaderBindingImpl;
import com.wz.digital.wczd.databinding.ItemContactTreeUserBindingImpl;
import com.wz.digital.wczd.databinding.ItemDownloadFileBindingImpl;
import com.wz.digital.wczd.databinding.ItemHomeAnnouncementBindingImpl;
import com.wz.digital.wczd.databinding.ItemMenuBindingImpl;
import com.wz.digital.wczd.databinding.ItemMenuConfigBindingImpl;
import com.wz.digital.wczd.databinding.ItemMoreMenuBindingImpl;
import com.wz.digital.wczd.databinding.ItemNewsBindingImpl;
import com.wz.digital.wczd.databinding.ItemPendingitemBindingImpl;
import com.wz.digital.wczd.databinding.ItemPendingitemSearchBindingImpl;
import com.wz.digital.wczd.databinding.ItemVersionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's abstract mapper, so the lookup methods below must stay consistent with one
 * another: every layout registered in INTERNAL_LAYOUT_ID_LOOKUP needs a switch case in the
 * single-view getDataBinder and a matching tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

	/**
	 * Local layout numbers start at 1 and run without gaps to 49. Zero is kept free because
	 * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as a layout it
	 * does not handle. Adding a layout means taking the next free number, registering it in the
	 * static block below, adding a switch case, and adding its tag to InnerLayoutIdLookup.
	 */
	private static final int LAYOUT_ACTIVITYABOUTS = 1;

	private static final int LAYOUT_ACTIVITYATTENDANCETAB = 2;

	private static final int LAYOUT_ACTIVITYBASEWEBVIEW = 3;

	private static final int LAYOUT_ACTIVITYCHECKLOGIN = 4;

	private static final int LAYOUT_ACTIVITYCONTACTSEARCH = 5;

	private static final int LAYOUT_ACTIVITYCONTACTUSERINFO = 6;

	private static final int LAYOUT_ACTIVITYDOWNLOADLIST = 7;

	private static final int LAYOUT_ACTIVITYGLOBALSEARCH = 8;

	private static final int LAYOUT_ACTIVITYLOGIN = 9;

	private static final int LAYOUT_ACTIVITYMAIN = 10;

	private static final int LAYOUT_ACTIVITYMENUCONFIG = 11;

	private static final int LAYOUT_ACTIVITYNEWSDETAIL = 12;

	private static final int LAYOUT_ACTIVITYOAWEBVIEW = 13;

	private static final int LAYOUT_ACTIVITYPHONELOGIN = 14;

	private static final int LAYOUT_ACTIVITYSETTINGS = 15;

	private static final int LAYOUT_ACTIVITYSIMPLEMAIN = 16;

	private static final int LAYOUT_ACTIVITYVERSIONTIMEAXIS = 17;

	/**
	 * Fragment layouts take numbers 18 to 34, right after the seventeen activity layouts; within
	 * each group the names are in alphabetical order.
	 */
	private static final int LAYOUT_FRAGMENTANNOUNCEMENT = 18;

	private static final int LAYOUT_FRAGMENTATTENDANCE = 19;

	private static final int LAYOUT_FRAGMENTATTENDANCEOUTSIDE = 20;

	private static final int LAYOUT_FRAGMENTATTENDANCERECORD = 21;

	private static final int LAYOUT_FRAGMENTATTENDANCESTATISTICS = 22;

	private static final int LAYOUT_FRAGMENTCONTACT = 23;

	private static final int LAYOUT_FRAGMENTCONTACTORGANIZATION = 24;

	private static final int LAYOUT_FRAGMENTHOMEPAGE = 25;

	private static final int LAYOUT_FRAGMENTMY = 26;

	private static final int LAYOUT_FRAGMENTNEWS = 27;

	private static final int LAYOUT_FRAGMENTPENDINGITEMLIST = 28;

	private static final int LAYOUT_FRAGMENTSEARCHRESULTAGENDA = 29;

	private static final int LAYOUT_FRAGMENTSEARCHRESULTANNOUNCE = 30;

	private static final int LAYOUT_FRAGMENTSEARCHRESULTCONTACT = 31;

	private static final int LAYOUT_FRAGMENTSEARCHRESULTMULTIPLE = 32;

	private static final int LAYOUT_FRAGMENTSEARCHRESULTPENDING = 33;

	private static final int LAYOUT_FRAGMENTWORKBENCH = 34;

	/**
	 * Item layouts take numbers 35 to 49, the last group; like the others they are listed
	 * alphabetically.
	 */
	private static final int LAYOUT_ITEMAGENDA = 35;

	private static final int LAYOUT_ITEMANNOUNCEMENT = 36;

	private static final int LAYOUT_ITEMCONTACTSEARCHUSER = 37;

	private static final int LAYOUT_ITEMCONTACTTREE = 38;

	private static final int LAYOUT_ITEMCONTACTTREEHEADER = 39;

	private static final int LAYOUT_ITEMCONTACTTREEUSER = 40;

	private static final int LAYOUT_ITEMDOWNLOADFILE = 41;

	private static final int LAYOUT_ITEMHOMEANNOUNCEMENT = 42;

	private static final int LAYOUT_ITEMMENU = 43;

	private static final int LAYOUT_ITEMMENUCONFIG = 44;

	private static final int LAYOUT_ITEMMOREMENU = 45;

	private static final int LAYOUT_ITEMNEWS = 46;

	private static final int LAYOUT_ITEMPENDINGITEM = 47;

	private static final int LAYOUT_ITEMPENDINGITEMSEARCH = 48;

	/**
	 * The highest local number, which also equals the layout count and the initial capacity given
	 * to both layout tables.
	 */
	private static final int LAYOUT_ITEMVERSION = 49;

	/**
	 * Keyed by R.layout resource id and valued by local number. The initial capacity of 49 matches
	 * the number of puts below, so the array does not grow while the static block runs.
	 */
	private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

	static {
		// Each put pairs one resource id with its local number. A repeated resource id would
		// overwrite the earlier pairing. A layout left out here makes getDataBinder return null
		// for it, even if a switch case exists.
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_abouts, LAYOUT_ACTIVITYABOUTS);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_attendance_tab, LAYOUT_ACTIVITYATTENDANCETAB);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_webview, LAYOUT_ACTIVITYBASEWEBVIEW);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_login, LAYOUT_ACTIVITYCHECKLOGIN);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_search, LAYOUT_ACTIVITYCONTACTSEARCH);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_userinfo, LAYOUT_ACTIVITYCONTACTUSERINFO);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download_list, LAYOUT_ACTIVITYDOWNLOADLIST);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_global_search, LAYOUT_ACTIVITYGLOBALSEARCH);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_menu_config, LAYOUT_ACTIVITYMENUCONFIG);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_detail, LAYOUT_ACTIVITYNEWSDETAIL);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_oa_webview, LAYOUT_ACTIVITYOAWEBVIEW);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_login, LAYOUT_ACTIVITYPHONELOGIN);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_main, LAYOUT_ACTIVITYSIMPLEMAIN);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_version_time_axis, LAYOUT_ACTIVITYVERSIONTIMEAXIS);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_announcement, LAYOUT_FRAGMENTANNOUNCEMENT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attendance, LAYOUT_FRAGMENTATTENDANCE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attendance_outside, LAYOUT_FRAGMENTATTENDANCEOUTSIDE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attendance_record, LAYOUT_FRAGMENTATTENDANCERECORD);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attendance_statistics, LAYOUT_FRAGMENTATTENDANCESTATISTICS);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_organization, LAYOUT_FRAGMENTCONTACTORGANIZATION);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_homepage, LAYOUT_FRAGMENTHOMEPAGE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news, LAYOUT_FRAGMENTNEWS);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pending_item_list, LAYOUT_FRAGMENTPENDINGITEMLIST);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result_agenda, LAYOUT_FRAGMENTSEARCHRESULTAGENDA);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result_announce, LAYOUT_FRAGMENTSEARCHRESULTANNOUNCE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result_contact, LAYOUT_FRAGMENTSEARCHRESULTCONTACT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result_multiple, LAYOUT_FRAGMENTSEARCHRESULTMULTIPLE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result_pending, LAYOUT_FRAGMENTSEARCHRESULTPENDING);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_work_bench, LAYOUT_FRAGMENTWORKBENCH);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agenda, LAYOUT_ITEMAGENDA);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_announcement, LAYOUT_ITEMANNOUNCEMENT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_search_user, LAYOUT_ITEMCONTACTSEARCHUSER);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_tree, LAYOUT_ITEMCONTACTTREE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_tree_header, LAYOUT_ITEMCONTACTTREEHEADER);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_tree_user, LAYOUT_ITEMCONTACTTREEUSER);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_file, LAYOUT_ITEMDOWNLOADFILE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_announcement, LAYOUT_ITEMHOMEANNOUNCEMENT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu, LAYOUT_ITEMMENU);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu_config, LAYOUT_ITEMMENUCONFIG);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_more_menu, LAYOUT_ITEMMOREMENU);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news, LAYOUT_ITEMNEWS);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pendingitem, LAYOUT_ITEMPENDINGITEM);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pendingitem_search, LAYOUT_ITEMPENDINGITEMSEARCH);
		// Last pairing, local number 49. The constants and these puts must stay one-to-one,
		// because nothing checks the pairing at run time.
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_version, LAYOUT_ITEMVERSION);
	}

	/**
	 * Builds the binding for a single root view in three steps: translate layoutId to a local
	 * number, require a non-null tag on the view, then let the switch compare that tag with the
	 * expected string and construct the binding from component and view. Example:
	 * R.layout.item_news gives 46, which selects LAYOUT_ITEMNEWS. A view tagged
	 * "layout/item_news_0" then yields a new ItemNewsBindingImpl, and any other tag raises
	 * IllegalArgumentException naming item_news.
	 */
	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		// A layoutId not in the table yields 0, so the if below is skipped and the method returns
		// null instead of throwing.
		int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
		if(localizedLayoutId > 0) {
			// The tag is read only after the layout is known to be handled here, so views of other
			// layouts are never checked for a tag.
			final Object tag = view.getTag();
			if(tag == null) {
				// A handled layout whose root view has no tag cannot be matched against its
				// expected string, so the call fails here instead of returning null.
				throw new RuntimeException("view must have a tag");
			}
			// Cases follow the local numbers in order. Each one returns or throws, so control
			// never falls through from one case to the next.
			switch(localizedLayoutId) {
				case  LAYOUT_ACTIVITYABOUTS: {
					// equals is called on the string literal, so a tag of any object type can be
					// passed in without error; a non-String tag never matches and leads to the
					// throw. Only the exact suffix _0 is accepted.
					if ("layout/activity_abouts_0".equals(tag)) {
						return new ActivityAboutsBindingImpl(component, view);
					}
					// The message includes the received tag, which shows which layout the view
					// actually carries when it differs from the one layoutId names.
					throw new IllegalArgumentException("The tag for activity_abouts is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYATTENDANCETAB: {
					if ("layout/activity_attendance_tab_0".equals(tag)) {
						return new ActivityAttendanceTabBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_attendance_tab is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYBASEWEBVIEW: {
					if ("layout/activity_base_webview_0".equals(tag)) {
						return new ActivityBaseWebviewBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_base_webview is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYCHECKLOGIN: {
					if ("layout/activity_check_login_0".equals(tag)) {
						return new ActivityCheckLoginBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_check_login is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYCONTACTSEARCH: {
					if ("layout/activity_contact_search_0".equals(tag)) {
						return new ActivityContactSearchBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_contact_search is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYCONTACTUSERINFO: {
					if ("layout/activity_contact_userinfo_0".equals(tag)) {
						return new ActivityContactUserinfoBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_contact_userinfo is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYDOWNLOADLIST: {
					if ("layout/activity_download_list_0".equals(tag)) {
						return new ActivityDownloadListBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_download_list is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYGLOBALSEARCH: {
					if ("layout/activity_global_search_0".equals(tag)) {
						return new ActivityGlobalSearchBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_global_search is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYLOGIN: {
					if ("layout/activity_login_0".equals(tag)) {
						return new ActivityLoginBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
				}
				// Example: a view inflated from activity_main maps to 10 and lands here; it gets
				// ActivityMainBindingImpl only when its tag is exactly "layout/activity_main_0".
				case  LAYOUT_ACTIVITYMAIN: {
					if ("layout/activity_main_0".equals(tag)) {
						return new ActivityMainBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYMENUCONFIG: {
					if ("layout/activity_menu_config_0".equals(tag)) {
						return new ActivityMenuConfigBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_menu_config is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYNEWSDETAIL: {
					if ("layout/activity_news_detail_0".equals(tag)) {
						return new ActivityNewsDetailBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_news_detail is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYOAWEBVIEW: {
					if ("layout/activity_oa_webview_0".equals(tag)) {
						return new ActivityOaWebviewBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_oa_webview is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYPHONELOGIN: {
					if ("layout/activity_phone_login_0".equals(tag)) {
						return new ActivityPhoneLoginBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_phone_login is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYSETTINGS: {
					if ("layout/activity_settings_0".equals(tag)) {
						return new ActivitySettingsBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYSIMPLEMAIN: {
					if ("layout/activity_simple_main_0".equals(tag)) {
						return new ActivitySimpleMainBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_simple_main is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYVERSIONTIMEAXIS: {
					if ("layout/activity_version_time_axis_0".equals(tag)) {
						return new ActivityVersionTimeAxisBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_version_time_axis is invalid. Received: " + tag);
				}
				// The fragment cases, numbers 18 to 34, use the same pattern as the activity cases
				// above: an exact tag match or an IllegalArgumentException.
				case  LAYOUT_FRAGMENTANNOUNCEMENT: {
					if ("layout/fragment_announcement_0".equals(tag)) {
						return new FragmentAnnouncementBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_announcement is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTATTENDANCE: {
					if ("layout/fragment_attendance_0".equals(tag)) {
						return new FragmentAttendanceBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_attendance is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTATTENDANCEOUTSIDE: {
					if ("layout/fragment_attendance_outside_0".equals(tag)) {
						return new FragmentAttendanceOutsideBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_attendance_outside is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTATTENDANCERECORD: {
					if ("layout/fragment_attendance_record_0".equals(tag)) {
						return new FragmentAttendanceRecordBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_attendance_record is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTATTENDANCESTATISTICS: {
					if ("layout/fragment_attendance_statistics_0".equals(tag)) {
						return new FragmentAttendanceStatisticsBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_attendance_statistics is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTCONTACT: {
					if ("layout/fragment_contact_0".equals(tag)) {
						return new FragmentContactBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTCONTACTORGANIZATION: {
					if ("layout/fragment_contact_organization_0".equals(tag)) {
						return new FragmentContactOrganizationBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_contact_organization is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTHOMEPAGE: {
					if ("layout/fragment_homepage_0".equals(tag)) {
						return new FragmentHomepageBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_homepage is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTMY: {
					if ("layout/fragment_my_0".equals(tag)) {
						return new FragmentMyBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTNEWS: {
					if ("layout/fragment_news_0".equals(tag)) {
						return new FragmentNewsBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTPENDINGITEMLIST: {
					if ("layout/fragment_pending_item_list_0".equals(tag)) {
						return new FragmentPendingItemListBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_pending_item_list is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTSEARCHRESULTAGENDA: {
					if ("layout/fragment_search_result_agenda_0".equals(tag)) {
						return new FragmentSearchResultAgendaBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_search_result_agenda is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTSEARCHRESULTANNOUNCE: {
					if ("layout/fragment_search_result_announce_0".equals(tag)) {
						return new FragmentSearchResultAnnounceBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_search_result_announce is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTSEARCHRESULTCONTACT: {
					if ("layout/fragment_search_result_contact_0".equals(tag)) {
						return new FragmentSearchResultContactBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_search_result_contact is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTSEARCHRESULTMULTIPLE: {
					if ("layout/fragment_search_result_multiple_0".equals(tag)) {
						return new FragmentSearchResultMultipleBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_search_result_multiple is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTSEARCHRESULTPENDING: {
					if ("layout/fragment_search_result_pending_0".equals(tag)) {
						return new FragmentSearchResultPendingBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_search_result_pending is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTWORKBENCH: {
					if ("layout/fragment_work_bench_0".equals(tag)) {
						return new FragmentWorkBenchBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_work_bench is invalid. Received: " + tag);
				}
				// The item cases, numbers 35 to 49, use the same tag check; they differ from the
				// earlier groups only in the binding class they construct.
				case  LAYOUT_ITEMAGENDA: {
					if ("layout/item_agenda_0".equals(tag)) {
						return new ItemAgendaBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_agenda is invalid. Received: " + tag);
				}
				case  LAYOUT_ITEMANNOUNCEMENT: {
					if ("layout/item_announcement_0".equals(tag)) {
						return new ItemAnnouncementBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_announcement is invalid. Received: " + tag);
				}
				case  LAYOUT_ITEMCONTACTSEARCHUSER: {
					if ("layout/item_contact_search_user_0".equals(tag)) {
						return new ItemContactSearchUserBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_contact_search_user is invalid. Received: " + tag);
				}
				case  LAYOUT_ITEMCONTACTTREE: {
					if ("layout/item_contact_tree_0".equals(tag)) {
						return new ItemContactTreeBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_contact_tree is invalid. Received: " + tag);
				}
				case  LAYOUT_ITEMCONTACTTREEHEADER: {
					if ("layout/item_contact_tree_header_0".equals(tag)) {
						return new ItemContactTreeHeaderBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_contact_tree_header is invalid. Received: " + tag);
				}
				case  LAYOUT_ITEMCONTACTTREEUSER: {
					if ("layout/item_contact_tree_user_0".equals(tag)) {
						return new ItemContactTreeUserBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_contact_tree_user is invalid. Received: " + tag);
				}
				case  LAYOUT_ITEMDOWNLOADFILE: {
					if ("layout/item_download_file_0".equals(tag)) {
						return new ItemDownloadFileBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_download_file is invalid. Received: " + tag);
				}
				case  LAYOUT_ITEMHOMEANNOUNCEMENT: {
					if ("layout/item_home_announcement_0".equals(tag)) {
						return new ItemHomeAnnouncementBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_home_announcement is invalid. Received: " + tag);
				}
				case  LAYOUT_ITEMMENU: {
					if ("layout/item_menu_0".equals(tag)) {
						return new ItemMenuBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_menu is invalid. Received: " + tag);
				}
				case  LAYOUT_ITEMMENUCONFIG: {
					if ("layout/item_menu_config_0".equals(tag)) {
						return new ItemMenuConfigBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_menu_config is invalid. Received: " + tag);
				}
				case  LAYOUT_ITEMMOREMENU: {
					if ("layout/item_more_menu_0".equals(tag)) {
						return new ItemMoreMenuBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_more_menu is invalid. Received: " + tag);
				}
				case  LAYOUT_ITEMNEWS: {
					if ("layout/item_news_0".equals(tag)) {
						return new ItemNewsBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
				}
				case  LAYOUT_ITEMPENDINGITEM: {
					if ("layout/item_pendingitem_0".equals(tag)) {
						return new ItemPendingitemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_pendingitem is invalid. Received: " + tag);
				}
				case  LAYOUT_ITEMPENDINGITEMSEARCH: {
					if ("layout/item_pendingitem_search_0".equals(tag)) {
						return new ItemPendingitemSearchBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_pendingitem_search is invalid. Received: " + tag);
				}
				// Last case, number 49. Any local number without a case would leave the switch and
				// reach the null return below.
				case  LAYOUT_ITEMVERSION: {
					if ("layout/item_version_0".equals(tag)) {
						return new ItemVersionBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for item_version is invalid. Received: " + tag);
				}
			}
		}
		// Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every handled
		// path above returns a binding or throws. Null therefore means the layout is not one of
		// these 49.
		return null;
	}

	/**
	 * Variant for content given as several root views. It returns null for a null or empty array,
	 * then applies the same layout lookup and tag requirement as the single-view method, but only
	 * to the first view.
	 */
	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		// Checked first so that reading views[0] below cannot fail on a null or empty array.
		if(views == null || views.length == 0) {
			return null;
		}
		int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
		if(localizedLayoutId > 0) {
			// Only the first view's tag is read; tags on the remaining views are never examined.
			final Object tag = views[0].getTag();
			if(tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			// This switch has no cases. For a layout known here, a tagged first view therefore
			// still ends in the null return below, and an untagged one throws above.
			switch(localizedLayoutId) {
			}
		}
		return null;
	}

	/**
	 * Reverse lookup from a tag string to an R.layout id, using the same tag format the
	 * single-view getDataBinder compares. Example: "layout/item_version_0" returns
	 * R.layout.item_version, and an unknown tag returns 0.
	 */
	@Override
	public int getLayoutId(String tag) {
		// The early return makes null behave like an unknown tag, and it means a null tag never
		// triggers initialization of InnerLayoutIdLookup.
		if (tag == null) {
			return 0;
		}
		// The first use of InnerLayoutIdLookup runs its static block, so the tag map is built on
		// the first call with a non-null tag and reused after that.
		Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
		// Unboxing a null Integer would throw NullPointerException, so a missing key is turned
		// into 0 explicitly, matching the 0 returned for a null tag.
		return tmpVal == null ? 0 : tmpVal;
	}

	/**
	 * Turns a numeric binding-property id into its name through InnerBrLookup. Ids 0 to 19 have
	 * names: for example, 17 gives "viewModel" and 18 gives "viewmodel". Any other id makes
	 * SparseArray.get return null, and that null is passed straight back to the caller.
	 */
	@Override
	public String convertBrIdToString(int localId) {
		String tmpVal = InnerBrLookup.sKeys.get(localId);
		return tmpVal;
	}

	/**
	 * Names the other mappers this one depends on. Here there is exactly one, the mapper from the
	 * library's baseAdapters package, and a new instance is created on each call.
	 */
	@Override
	public List<DataBinderMapper> collectDependencies() {
		// A capacity of 1 matches the single mapper added below.
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}

	/**
	 * Holds the property-name table in a nested class, so the table is built only when
	 * convertBrIdToString first reads it. The key is the property id and the value is its name.
	 */
	private static class InnerBrLookup {
		/**
		 * A capacity of 20 matches the ids 0 through 19 put below.
		 */
		static final SparseArray<String> sKeys = new SparseArray<String>(20);

		static {
			// Id 0 is "_all". The names after it are in sorted order with uppercase before
			// lowercase, which is why viewModel (17) comes before viewmodel (18).
			sKeys.put(0, "_all");
			sKeys.put(1, "allotNum");
			sKeys.put(2, "bukrs");
			sKeys.put(3, "butxt");
			sKeys.put(4, "email");
			sKeys.put(5, "genderImagesrc");
			sKeys.put(6, "item");
			sKeys.put(7, "jobName");
			sKeys.put(8, "mobile");
			sKeys.put(9, "orgCode");
			sKeys.put(10, "orgId");
			sKeys.put(11, "orgName");
			sKeys.put(12, "orgPath");
			sKeys.put(13, "photourl");
			sKeys.put(14, "title");
			sKeys.put(15, "userId");
			sKeys.put(16, "userName");
			// viewModel and viewmodel differ only in case, yet they have separate ids, 17 and 18;
			// convertBrIdToString returns exactly the spelling stored for each id.
			sKeys.put(17, "viewModel");
			sKeys.put(18, "viewmodel");
			sKeys.put(19, "vm");
		}
	}

	/**
	 * Inverse of the tag checks in the single-view getDataBinder: it maps each accepted tag string
	 * back to its R.layout id. Because it is a nested class, the table is built on the first
	 * getLayoutId call with a non-null tag.
	 */
	private static class InnerLayoutIdLookup {
		/**
		 * The capacity of 49 rounds up to a table of 64 buckets with a resize threshold of 48 at
		 * the default load factor of 0.75. The 49th put below therefore grows the table once, to
		 * 128.
		 */
		static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(49);

		static {
			// Each key is the layout name written as layout/<name>_0, the exact string
			// getDataBinder compares against. A key changed here but not there breaks the round
			// trip between getLayoutId and getDataBinder.
			sKeys.put("layout/activity_abouts_0", R.layout.activity_abouts);
			sKeys.put("layout/activity_attendance_tab_0", R.layout.activity_attendance_tab);
			sKeys.put("layout/activity_base_webview_0", R.layout.activity_base_webview);
			sKeys.put("layout/activity_check_login_0", R.layout.activity_check_login);
			sKeys.put("layout/activity_contact_search_0", R.layout.activity_contact_search);
			sKeys.put("layout/activity_contact_userinfo_0", R.layout.activity_contact_userinfo);
			sKeys.put("layout/activity_download_list_0", R.layout.activity_download_list);
			sKeys.put("layout/activity_global_search_0", R.layout.activity_global_search);
			sKeys.put("layout/activity_login_0", R.layout.activity_login);
			sKeys.put("layout/activity_main_0", R.layout.activity_main);
			sKeys.put("layout/activity_menu_config_0", R.layout.activity_menu_config);
			sKeys.put("layout/activity_news_detail_0", R.layout.activity_news_detail);
			sKeys.put("layout/activity_oa_webview_0", R.layout.activity_oa_webview);
			sKeys.put("layout/activity_phone_login_0", R.layout.activity_phone_login);
			sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
			sKeys.put("layout/activity_simple_main_0", R.layout.activity_simple_main);
			sKeys.put("layout/activity_version_time_axis_0", R.layout.activity_version_time_axis);
			sKeys.put("layout/fragment_announcement_0", R.layout.fragment_announcement);
			sKeys.put("layout/fragment_attendance_0", R.layout.fragment_attendance);
			sKeys.put("layout/fragment_attendance_outside_0", R.layout.fragment_attendance_outside);
			sKeys.put("layout/fragment_attendance_record_0", R.layout.fragment_attendance_record);
			sKeys.put("layout/fragment_attendance_statistics_0", R.layout.fragment_attendance_statistics);
			sKeys.put("layout/fragment_contact_0", R.layout.fragment_contact);
			sKeys.put("layout/fragment_contact_organization_0", R.layout.fragment_contact_organization);
			sKeys.put("layout/fragment_homepage_0", R.layout.fragment_homepage);
			sKeys.put("layout/fragment_my_0", R.layout.fragment_my);
			sKeys.put("layout/fragment_news_0", R.layout.fragment_news);
			sKeys.put("layout/fragment_pending_item_list_0", R.layout.fragment_pending_item_list);
			sKeys.put("layout/fragment_search_result_agenda_0", R.layout.fragment_search_result_agenda);
			sKeys.put("layout/fragment_search_result_announce_0", R.layout.fragment_search_result_announce);
			sKeys.put("layout/fragment_search_result_contact_0", R.layout.fragment_search_result_contact);
			sKeys.put("layout/fragment_search_result_multiple_0", R.layout.fragment_search_result_multiple);
			sKeys.put("layout/fragment_search_result_pending_0", R.layout.fragment_search_result_pending);
			sKeys.put("layout/fragment_work_bench_0", R.layout.fragment_work_bench);
			sKeys.put("layout/item_agenda_0", R.layout.item_agenda);
			sKeys.put("layout/item_announcement_0", R.layout.item_announcement);
			sKeys.put("layout/item_contact_search_user_0", R.layout.item_contact_search_user);
			sKeys.put("layout/item_contact_tree_0", R.layout.item_contact_tree);
			sKeys.put("layout/item_contact_tree_header_0", R.layout.item_contact_tree_header);
			sKeys.put("layout/item_contact_tree_user_0", R.layout.item_contact_tree_user);
			sKeys.put("layout/item_download_file_0", R.layout.item_download_file);
			sKeys.put("layout/item_home_announcement_0", R.layout.item_home_announcement);
			sKeys.put("layout/item_menu_0", R.layout.item_menu);
			sKeys.put("layout/item_menu_config_0", R.layout.item_menu_config);
			sKeys.put("layout/item_more_menu_0", R.layout.item_more_menu);
			sKeys.put("layout/item_news_0", R.layout.item_news);
			sKeys.put("layout/item_pendingitem_0", R.layout.item_pendingitem);
			sKeys.put("layout/item_pendingitem_search_0", R.layout.item_pendingitem_search);
			// Last of the 49 entries, matching LAYOUT_ITEMVERSION. This table lists layouts in the
			// same order as the constants and the static block above, which makes a missing entry
			// easy to spot when adding a layout.
			sKeys.put("layout/item_version_0", R.layout.item_version);
		}
	}
}
