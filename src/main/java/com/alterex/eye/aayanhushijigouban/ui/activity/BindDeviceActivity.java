/*
 * A menu screen for the user's smart devices, where tapping a row opens another screen. The back
 * button finishes the activity. The first row opens EyeControlActivity, and the family entry opens
 * WebPageShell with a fixed page address. The bracelet row opens BindBraceletActivity, and the
 * caller's "mHaseDev" extra is read into mHaseDevice.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

public class BindDeviceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private LinearLayout mQuestion;
    private RelativeLayout mBindHuyanyiRL, mBindYanjingRl;
    private boolean mHaseDevice;
    private TextView tvBindFamily;
    private RelativeLayout rlBindBracelet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mQuestion = findViewById(R.id.question);
        mBindHuyanyiRL = findViewById(R.id.bind_huyanyi_rl);
        mBindYanjingRl = findViewById(R.id.bind_yanjing_rl);
        tvBindFamily = findViewById(R.id.tv_bind_family);
        rlBindBracelet = findViewById(R.id.rl_bind_bracelet);

        // A caller that omits the extra gets false.
        mHaseDevice = getIntent().getBooleanExtra("mHaseDev",false);

        mTvTitle.setText("我的智能设备");

        mIvBack.setOnClickListener(this);
        mBindHuyanyiRL.setOnClickListener(this);
        mBindYanjingRl.setOnClickListener(this);
        tvBindFamily.setOnClickListener(this);
        rlBindBracelet.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bind_huyanyi_rl:
                Intent intent = new Intent(this, EyeControlActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_bind_family:
                Intent intent1 = new Intent();
                // The page is shown inside WebPageShell, which receives the address under the
                // extra key "url".
                String url = "https://m.vision-service.example/wxaward/file/index.php?r=app/bindfamily";
                intent1.setClass(this, WebPageShell.class);
                intent1.putExtra("url",url);
                startActivity(intent1);
                break;
            case R.id.rl_bind_bracelet:
                // Opens the bracelet list, where bound bracelets are shown and can be unbound.
                // This screen stays on the back stack underneath it.
                Intent bindBraceletIntent = new Intent(this, BindBraceletActivity.class);
                startActivity(bindBraceletIntent);
                break;
        }
    }
}
