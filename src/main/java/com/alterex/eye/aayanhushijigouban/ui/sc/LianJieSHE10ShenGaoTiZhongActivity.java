/*
 * Marks ConstantValue.SH_E10 as the current device type under pcType in the "data" preferences,
 * then opens the Bluetooth search page and closes at once.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.os.Bundle;

import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.SearchBleActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;

/**
 * 连接 SH-E10 身高体重仪：把它设为当前传输设备（"data" 的 pcType，筛查页按它解析身高体重），
 * 再进入蓝牙搜索页连接
 */
public class LianJieSHE10ShenGaoTiZhongActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences("data", MODE_PRIVATE).edit().putString("pcType", ConstantValue.SH_E10).apply();
        startActivity(new Intent(this, SearchBleActivity.class).putExtra("title", "连接SH-E10身高体重仪"));
        // Finishing right after the start removes this screen from the back stack, so Back on the
        // search page returns to the caller.
        finish();
    }
}
