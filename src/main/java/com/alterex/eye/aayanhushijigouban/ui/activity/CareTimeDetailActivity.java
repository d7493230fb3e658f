package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

/**
 * 护眼时长明细（排行榜页打开）
 */
public class CareTimeDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_time_detail);
        BarTextColorUtils.StatusBarLightMode(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
