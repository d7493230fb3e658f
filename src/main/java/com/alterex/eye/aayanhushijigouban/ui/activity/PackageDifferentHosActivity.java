/*
 * Titles a per-hospital package page from bundle extras, choosing between two name keys by the
 * "num" entry, with a light status bar and a back button.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

/**
 * 一个套餐在各家医院的页面。首页套餐打开时 bundle 的 "num" 为 "1"，名称在 "home_name"；
 * 更多套餐列表打开时 "num" 为 "2"，名称在 "more_name"。标题显示套餐名称
 */
public class PackageDifferentHosActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_different_hos);
        BarTextColorUtils.StatusBarLightMode(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without a bundle the title keeps its layout text. Any "num" other than "1", including a
        // missing one, selects "more_name".
        if (bundle != null) {
            ((TextView) findViewById(R.id.tv_title)).setText("1".equals(bundle.getString("num")) ? bundle.getString("home_name") : bundle.getString("more_name"));
        }
    }
}
