package com.wz.digital.wczd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;

/**
 * Shows the image of the "imgUrl" extra (an image tapped in a web page); a tap closes it.
 */
public class PhotoBrowserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        ImageView imageView = findViewById(R.id.photo);
        Glide.with(this).load(getIntent().getStringExtra("imgUrl")).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
