/*
 * Shows one job-posting record passed in through the launching intent. init reads the serialized
 * model from the extras, and initView later copies its fields into the bound text views and sets a
 * fixed title. init must run before initView, because initView only reads the field that init
 * filled. The back button just finishes the activity.
 */
package com.erp.wczd.ui.activity;

import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.NewGoodsModel;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_newgoodsdetails)
public class NewGoodsDetailsActivity extends BaseActivity {
    @ViewById
    protected TextView title_tv, newgoods_detail_title, newgoods_detail_salary, newgoods_detail_addr,
            newgoods_detail_time, newgoods_detail_edu, newgoods_detail_contact, newgoods_detail_content;

    private NewGoodsModel newgoodsModel;

    @AfterInject
    public void init() {
        try {
            // Missing extras, or an extra that is not a NewGoodsModel, throws here; the exception
            // is only printed, so the model stays null.
            newgoodsModel = (NewGoodsModel) getIntent().getExtras().getSerializable("newgoodsModel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @AfterViews
    public void initView() {
        title_tv.setText("招聘详情");
        // With no model, only the title is set and the detail views keep whatever text the layout
        // gives them.
        if (newgoodsModel == null)
            return;
        newgoods_detail_title.setText(newgoodsModel.getData01());
        newgoods_detail_salary.setText(newgoodsModel.getData07());
        newgoods_detail_addr.setText(newgoodsModel.getData02());
        newgoods_detail_time.setText(newgoodsModel.getData09());
        newgoods_detail_edu.setText(newgoodsModel.getData03());
        // Joins two model values with a bar, e.g. "A" and "B" give "A|B"; a null value prints as
        // "null" under Java string concatenation.
        newgoods_detail_contact.setText(newgoodsModel.getData11()+"|"+newgoodsModel.getData06());
        newgoods_detail_content.setText(newgoodsModel.getData10());
    }

    @Click
    protected void back_btn() {
        finish();
    }
}
