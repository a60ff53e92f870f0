/*
 * Shows the about screen: once views are bound it sets the title and fills a grid from the
 * injected adapter. Tapping a cell opens one of three detail screens and keeps this one on the
 * back stack. The back button closes it.
 */
package com.erp.wczd.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.ui.adapter.AboutGridViewAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseActivity{

    @ViewById
    protected GridView about_gridview;
    @ViewById
    TextView title_tv;

    @Bean
    protected AboutGridViewAdapter aboutAdapter;

    @AfterViews
    public void afterViews() {
        title_tv.setText(R.string.home_gridview_about);
        about_gridview.setAdapter(aboutAdapter);
        // A transparent selector removes the default highlight drawn over a pressed grid cell.
        about_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @ItemClick(R.id.about_gridview)
    public void gridViewItemClicked(int position) {
        // Positions follow the adapter's item order, and any position above 2 does nothing, so a
        // new cell needs a matching case here.
        switch (position) {
            case 0:
                openDefaultActivityNotClose(SurveyActivity_.class);
                break;
            case 1:
                openDefaultActivityNotClose(HonorActivity_.class);
                break;
            case 2:
                openDefaultActivityNotClose(OrganizeActivity_.class);
                break;
        }
    }

    @Click
    protected void back_btn(){
        finish();
    }
}
