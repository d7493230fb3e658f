/*
 * Shows a menu of three buttons that write 1, 2 or 3 into the static HomeNewActivitySC.type, plus
 * a back icon that closes the screen. Only the luo_shai button also starts
 * EyesightScreenSchoolActivity; the other two record the value and leave this screen in front. The
 * window gets a translucent status bar with dark status text before the layout is set.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;

public class FuChaActivity extends MyBaseActivityAppCompat implements View.OnClickListener {

    private Button quGuang;
    private Button tiChe;
    private Button luoYan;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 19 and later the translucent status flag is added to the window, before
        // ImmersionBar switches the status bar text to dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_fu_cha);
        luoYan = (Button) findViewById(R.id.luo_shai);
        quGuang = (Button) findViewById(R.id.qu_shai);
        tiChe = (Button) findViewById(R.id.qu_ti);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The activity is the click listener for all four views, and onClick tells them apart by
        // view id.
        luoYan.setOnClickListener(this);
        quGuang.setOnClickListener(this);
        tiChe.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.luo_shai:
                // The static field is process-wide, so the value is already in place when the
                // started screen runs.
                HomeNewActivitySC.type = 1;
                Intent main_intent = new Intent(FuChaActivity.this, EyesightScreenSchoolActivity.class);
                startActivity(main_intent);

                break;
            case R.id.qu_shai:
                // No activity is started here; only the shared type changes.
                HomeNewActivitySC.type = 2;
                break;
            case R.id.qu_ti:
                HomeNewActivitySC.type = 3;
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
