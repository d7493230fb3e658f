/*
 * Shows an option screen with three toggle labels and a confirm button. Each tap on a label flips
 * its own boolean flag and swaps the label's background between two drawables, so the flag and the
 * look always change together. Confirm opens SlightAnalysisActivity only when at least one flag is
 * set; otherwise it shows a toast and stays here. The back icon finishes the activity.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

public class SlightUploadActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private LinearLayout mQuestion;
    private TextView mJinshiTv;
    private TextView mHeiyanquanTv;
    private TextView mYanganseTv;
    private TextView mConfirmTv;

    /**
     * The three selection flags start false by Java default, so every option begins unselected and
     * confirm is blocked until one is tapped.
     */
    private boolean mYanganseSelect;
    private boolean mJinShiSelect;
    private boolean mHeiyanquanSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slight_upload);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mQuestion = (LinearLayout) findViewById(R.id.question);
        mJinshiTv = (TextView) findViewById(R.id.jinshi_tv);
        mHeiyanquanTv = (TextView) findViewById(R.id.heiyanquan_tv);
        mYanganseTv = (TextView) findViewById(R.id.yanganse_tv);
        mConfirmTv = (TextView) findViewById(R.id.confirm_tv);
        // The title bar is set up in code here: the back drawable, a fixed title string and white
        // text colour read through EApplication.getColorRes.
        mIvBack.setImageResource(R.drawable.rank_back);
        mTvTitle.setText("眼部智能分析");
        mTvTitle.setTextColor(EApplication.getColorRes(R.color.white));
        mJinshiTv.setOnClickListener(this);
        mHeiyanquanTv.setOnClickListener(this);
        mYanganseTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.jinshi_tv:
                // Toggle rule used by all three options: if selected, clear the flag and restore
                // the round22 black drawable; if not, set it and apply the round10 white drawable.
                // Two taps return the label to its starting state.
                if (mJinShiSelect) {
                    mJinShiSelect = false;
                    mJinshiTv.setBackgroundResource(R.drawable.btn_black_black_round22);
                } else {
                    mJinShiSelect = true;
                    mJinshiTv.setBackgroundResource(R.drawable.btn_white_white_round10);
                }
                break;
            case R.id.heiyanquan_tv:
                if (mHeiyanquanSelect) {
                    mHeiyanquanSelect = false;
                    mHeiyanquanTv.setBackgroundResource(R.drawable.btn_black_black_round22);
                } else {
                    mHeiyanquanSelect = true;
                    mHeiyanquanTv.setBackgroundResource(R.drawable.btn_white_white_round10);
                }
                break;
            case R.id.yanganse_tv:
                if (mYanganseSelect) {
                    mYanganseSelect = false;
                    mYanganseTv.setBackgroundResource(R.drawable.btn_black_black_round22);
                } else {
                    mYanganseSelect = true;
                    mYanganseTv.setBackgroundResource(R.drawable.btn_white_white_round10);
                }
                break;
            case R.id.confirm_tv:
                // An OR of the three flags. For example, selecting only the third option and then
                // tapping confirm opens the analysis screen, while tapping the first option twice
                // and then confirm shows the toast.
                if (mYanganseSelect || mJinShiSelect || mHeiyanquanSelect) {
                    Intent intent = new Intent(SlightUploadActivity.this, SlightAnalysisActivity.class);
                    // This activity is not finished here, so back from the analysis screen returns
                    // to it with the same selections still shown.
                    startActivity(intent);
                } else {
                    ToastUtil.show("至少选择一个");
                }

                break;
        }
    }

}
