/*
 * Offers a two-way choice between student and self, then opens the matching next screen. The
 * choice is kept in select: 0 means student and 1 means self. Tapping an option swaps the
 * background and text colors of the two views. Confirm opens FillStudentInfoActivity for 0 or
 * ScanSlightActivity for 1, and passes on the optional "from" string this screen was started with.
 * This activity is not finished, so back returns to it.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

public class ChooseSelfActivity extends BaseActivity implements View.OnClickListener{

    private TextView mConfirmTv;
    private TextView mStudentTv,mSelfTv;
    private LinearLayout mQuestion;
    private View mFengeLine;
    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * Read once in onCreate. When it is null or empty, no "from" extra is added to the next
     * screen's intent.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_self);
        BarTextColorUtils.StatusBarLightMode(this);
        from = getIntent().getStringExtra("from");
        initView();
    }

    /**
     * Defaults to 0, so confirming without tapping either option leads to FillStudentInfoActivity.
     */
    private int select = 0;
    private void initView(){

        mIvBack =  findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mQuestion = (LinearLayout) findViewById(R.id.question);
        mFengeLine =  findViewById(R.id.fenge_line);
        mStudentTv = (TextView) findViewById(R.id.student_tv);
        mSelfTv = (TextView)  findViewById(R.id.self_tv);
        mConfirmTv = (TextView)  findViewById(R.id.confirm_tv);


        mTvTitle.setText("视力上传");

        mIvBack.setOnClickListener(this);
        mStudentTv.setOnClickListener(this);
        mSelfTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.student_tv:
                // The guard skips restyling when student is already chosen. Otherwise student gets
                // the green background with white text, and self gets the plain background with
                // the standard text color.
                if(select!=0){
                    select=0;
                    mStudentTv.setBackgroundResource(R.drawable.green_draw_btn_bg);
                    mSelfTv.setBackgroundResource(R.drawable.add_btn_bg);
                    mStudentTv.setTextColor(EApplication.getColorRes(R.color.white));
                    mSelfTv.setTextColor(EApplication.getColorRes(R.color.standar_text_color));
                }
                break;
            case R.id.self_tv:
                // Mirror of the student case: self becomes green with white text, and student goes
                // back to the plain style.
                if(select!=1){
                    select=1;
                    mStudentTv.setBackgroundResource(R.drawable.add_btn_bg);
                    mSelfTv.setBackgroundResource(R.drawable.green_draw_btn_bg);
                    mStudentTv.setTextColor(EApplication.getColorRes(R.color.standar_text_color));
                    mSelfTv.setTextColor(EApplication.getColorRes(R.color.white));
                }
                break;
            case  R.id.confirm_tv:
                // Both branches reach the same target. They differ only in whether "from" is
                // forwarded, and TextUtils.isEmpty treats null and "" alike.
                if(select == 0) {
                    if (TextUtils.isEmpty(from)) {
                        startActivity(new Intent(this, FillStudentInfoActivity.class));
                    } else {
                        Intent intent = new Intent(this,FillStudentInfoActivity.class);
                        intent.putExtra("from",from);
                        startActivity(intent);
                    }
                }else {
                    if (TextUtils.isEmpty(from)) {
                        startActivity(new Intent(ChooseSelfActivity.this,ScanSlightActivity.class));
                    } else {
                        Intent intent = new Intent( ChooseSelfActivity.this,ScanSlightActivity.class);
                        intent.putExtra("from",from);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
