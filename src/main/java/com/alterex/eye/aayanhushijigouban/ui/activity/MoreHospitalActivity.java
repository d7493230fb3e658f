/*
 * Shows the multi-site practice hospital screen with a light status bar and its title text, and
 * registers this activity as the back icon's click listener.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

public class MoreHospitalActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_hospital);
        BarTextColorUtils.StatusBarLightMode(this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back_discover).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("多点执业医院");
    }

    @Override
    public void onClick(View v) {
    }
}
