/*
 * Subclasses GongZuoTaiActivity, running the parent's creation logic first and then making
 * activity_gong_zuo_tai the content view.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.GongZuoTaiActivity;

public class GonzuoTaiJavaActivity extends GongZuoTaiActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gong_zuo_tai);
    }

    private void initView() {
    }

}
