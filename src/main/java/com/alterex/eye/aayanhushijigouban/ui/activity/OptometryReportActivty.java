/*
 * Shows a photo-optometry report built only from intent string extras. Glide loads two image
 * locations into the image views, and the eye-distance value is formatted into a string resource.
 * Nothing is fetched or stored here.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

/**
 * 拍照验光的报告：CameraOldActivity 上传的两张照片（"pic1"、"pic2"）和测得的眼距（"eyeDistance"，毫米）
 */
public class OptometryReportActivty extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optometry_report);
        BarTextColorUtils.StatusBarLightMode(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Glide loads asynchronously, so the images appear after the screen is already shown.
        Glide.with(this).load(getIntent().getStringExtra("pic1")).into((ImageView) findViewById(R.id.iv_pic1));
        Glide.with(this).load(getIntent().getStringExtra("pic2")).into((ImageView) findViewById(R.id.iv_pic2));
        ((TextView) findViewById(R.id.tv_eye_distance)).setText(getString(R.string.legacy_eye_distance, getIntent().getStringExtra("eyeDistance")));
    }
}
