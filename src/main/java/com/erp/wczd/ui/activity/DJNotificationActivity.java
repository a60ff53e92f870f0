/*
 * Shows one notification passed in the "data" Parcelable extra. Its title, time and URL field fill
 * three text views under a fixed heading, and the close button finishes the screen.
 */
package com.erp.wczd.ui.activity;

import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.NotificationModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_dj_notification)
public class DJNotificationActivity extends BaseActivity {

    @ViewById
    protected TextView home_news_title;
    @ViewById
    protected TextView tv_title;
    @ViewById
    protected TextView tv_time;
    @ViewById
    protected TextView tv_content;

    @AfterViews
    protected void afterViews() {
        // The extra is required: without it getParcelableExtra returns null and the first setText
        // call throws.
        NotificationModel mNotificationModel = getIntent().getParcelableExtra("data");
        tv_title.setText(mNotificationModel.getTitle());
        tv_time.setText(mNotificationModel.getTime());
        tv_content.setText(mNotificationModel.getUrl());
        home_news_title.setText("示例企业先锋通知");
    }

    @Click
    protected void close_btn() {
        finish();
    }
}
