/*
 * Shows the page for a user with no vision report. It sets the title and offers a back button and
 * an upload button that moves on to the scan screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

public class EmptySlightActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    /**
     * 视力报告
     */
    private TextView mTvTitle;
    private LinearLayout mQuestion;
    private TextView mUploadTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_slight);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mQuestion = (LinearLayout) findViewById(R.id.question);
        mUploadTv = (TextView) findViewById(R.id.upload_tv);

        mTvTitle.setText("我的视力报告");

        // Both clicks go to onClick, which switches on the view id.
        mIvBack.setOnClickListener(this);
        mUploadTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.upload_tv:
                // This screen finishes after starting the scan screen, so pressing back there does
                // not return to this empty page.
                Intent intent =  new Intent(this,ScanSlightActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

}
