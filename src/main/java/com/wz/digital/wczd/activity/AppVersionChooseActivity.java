/*
 * Reads the stored main-screen choice to preselect one of three radio buttons. On confirm it
 * writes the checked choice back and relaunches the splash screen in a fresh task. The stored int
 * and the button ids are mapped by hand in both directions, so a new option needs a case in
 * onCreate and a branch in onConfirm.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.util.SPUtils;

/**
 * 版本切换: choose the classic, new or simple main screen. The choice is stored as "app_version"
 * and the app restarts at the splash screen, which opens the chosen one.
 */
public class AppVersionChooseActivity extends BaseActivity {

    private RadioGroup mVersionGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_version_choose);
        mVersionGroup = findViewById(R.id.rg_version);
        // Any stored value other than new or simple selects the default button. A missing key also
        // does, since the read falls back to the default.
        switch (SPUtils.getInt(this, SPUtils.KEY_APP_VERSION, SPUtils.APP_VERSION_DEFAULT)) {
            case SPUtils.APP_VERSION_NEW:
                mVersionGroup.check(R.id.rb_version_new);
                break;
            case SPUtils.APP_VERSION_SIMPLE:
                mVersionGroup.check(R.id.rb_version_simple);
                break;
            default:
                mVersionGroup.check(R.id.rb_version_default);
                break;
        }
    }

    public void onConfirm(View view) {
        int checkedId = mVersionGroup.getCheckedRadioButtonId();
        // If no button is checked, getCheckedRadioButtonId returns -1, which matches neither
        // branch and keeps this default.
        int version = SPUtils.APP_VERSION_DEFAULT;
        if (checkedId == R.id.rb_version_new) {
            version = SPUtils.APP_VERSION_NEW;
        } else if (checkedId == R.id.rb_version_simple) {
            version = SPUtils.APP_VERSION_SIMPLE;
        }
        SPUtils.put(this, SPUtils.KEY_APP_VERSION, version);
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the current task. The splash screen
        // starts alone, and Back cannot return to the old main screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
