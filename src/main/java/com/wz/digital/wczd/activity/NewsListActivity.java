/*
 * Hosts one news column. It reads the column title and id from the intent, adds a NewsFragment to
 * the shared list container, and records the visit through RecordMananger.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.os.Bundle;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.fragment.NewsFragment;
import com.wz.digital.wczd.wrapper.RecordMananger;

/**
 * 新闻列表: one news column as a paged, searchable list (extras "title", "id").
 */
public class NewsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_container);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing "id" extra gives 0, which is passed to the fragment unchanged.
        int newsId = intent.getIntExtra("id", 0);
        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, NewsFragment.newInstance(title, newsId, 2))
                    .commit();
        }
        // This sits outside the null check, so the visit is recorded again each time onCreate
        // runs, recreation included.
        RecordMananger.getInstance().recordIn(this, RecordMananger.RECORD_NEWS_LIST, "", recordHandler);
    }
}
