/*
 * Hosts one pending-item list. It takes the title and list type from the intent and adds a
 * PendingItemListFragment to the same list container layout the news list uses.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.os.Bundle;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.fragment.PendingItemListFragment;

/**
 * 工作台列表: one pending list (to-do, to-read, history) as a paged, searchable list (extras
 * "title", "type").
 */
public class PendingItemListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_container);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing "type" extra gives 0, which reaches the fragment unchanged.
        int type = intent.getIntExtra("type", 0);
        // Adds the fragment only on first creation, because a restored fragment manager already
        // holds it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, PendingItemListFragment.newInstance(title, type, 2))
                    .commit();
        }
    }
}
