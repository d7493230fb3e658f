/*
 * Shows a static settings layout with dark status-bar text and a back button; launch() is the
 * entry point callers use.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

/**
 * 设置页（护眼设置页 HomeSettingActivity 里的入口打开）
 */
public class SettingActvity extends BaseActivity {

    /**
     * Starts the page with a plain intent and no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingActvity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        BarTextColorUtils.StatusBarLightMode(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
