/*
 * Displays the vision report layout with a light status bar; the back button closing the screen is
 * the only behaviour.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

/**
 * 我的视力报告（已测过视力时打开，未测时打开 EmptySlightActivity）
 */
public class OptometryResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optometry_result);
        BarTextColorUtils.StatusBarLightMode(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
