/*
 * Shows the screen that comes before the sight test. The start button opens SightTestActivity and
 * closes this screen, and the back icon in the title bar leaves.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

public class SightTestNavActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnStart;
    private RelativeLayout mTitleRl;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sight_test_nav);

        // On API 19 and later, the translucent-status flag is OR-ed into the window attributes, so
        // the layout draws under the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().addFlags(attr.flags);
        }
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
        initData();
    }

    private void initView() {
        btnStart = findViewById(R.id.btn_start);
        btnStart.setOnClickListener(this);

        mTitleRl = findViewById(R.id.rl_title);
        // The back icon is looked up inside the title container rather than from the whole content
        // view.
        ivBack = mTitleRl.findViewById(R.id.iv_back);
        ivBack.setImageResource(R.drawable.rank_back);
        ivBack.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                start();
                break;
            case R.id.iv_back:
                // onBackPressed runs the activity's normal back handling, and then finish closes
                // this screen.
                onBackPressed();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the test and closes this navigation screen.
     */
    private void start() {
        Intent intent = new Intent(this, SightTestActivity.class);
        startActivity(intent);

        // Finishing right after startActivity takes this screen off the back stack, so pressing
        // back in the test skips over it.
        finish();
    }
}
