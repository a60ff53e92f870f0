/*
 * Builds the attendance screen as a tab host with two tabs: clock-in, backed by
 * AttendanceActivity, and attendance records, backed by AttendanceRecordActivity_.
 */
package com.erp.wczd.ui.activity.attendance;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * 考勤：打卡和考勤记录两个标签页
 */
public class TabAttendanceActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		// Each tab runs its own activity, given by an explicit Intent. The tags "sign" and
		// "record" identify the tabs in the TabHost.
		tabHost.addTab(tabHost.newTabSpec("sign").setIndicator("考勤打卡")
				.setContent(new Intent(this, AttendanceActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("record").setIndicator("考勤记录")
				.setContent(new Intent(this, AttendanceRecordActivity_.class)));
	}
}
