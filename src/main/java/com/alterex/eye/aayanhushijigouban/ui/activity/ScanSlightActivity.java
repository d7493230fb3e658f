package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

/**
 * 上传视力报告（空报告页、选择本人、填写档案后打开；可带 "danganId"、"from"）
 */
public class ScanSlightActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_slight);
        BarTextColorUtils.StatusBarLightMode(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
