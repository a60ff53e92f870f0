/*
 * Inflates the about layout through data binding and discards the returned binding, so the
 * activity holds no reference to its views.
 */
package com.wz.digital.wczd.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;

/**
 * 关于: the about page reached from "我的".
 */
public class AboutsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_abouts);
    }
}
