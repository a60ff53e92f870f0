/*
 * Opens the settings screen, using the context it was constructed with.
 */
package com.wz.digital.wczd.viewmodel;

import android.content.Context;
import android.content.Intent;

import com.wz.digital.wczd.activity.SettingsActivity;

public class MyFragmentViewModel extends BaseViewModel {
    private Context mContext;

    public MyFragmentViewModel(Context context) {
        mContext = context;
    }

    public void gotoSettings() {
        Intent intent = new Intent(mContext, SettingsActivity.class);
        mContext.startActivity(intent);
    }
}
