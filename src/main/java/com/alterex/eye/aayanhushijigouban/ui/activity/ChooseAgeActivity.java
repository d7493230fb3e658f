/*
 * Lets the user pick one of five age options before a screening, then opens the camera screen with
 * that choice. The chosen option is kept as a number from 1 to 5 in mSelect. onClick moves the
 * green highlight to the tapped option and turns the other four gray. Confirm goes on only when
 * the network is available; back simply closes the screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

public class ChooseAgeActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mBackIv;
    private TextView mTitleTv;
    private TextView mConfirmTv;
    private TextView mAge0Tv;
    private TextView mAge3Tv;
    private TextView mAge6Tv;
    private TextView mAge20Tv;
    private TextView mAge100Tv;
    /**
     * 1-based index of the highlighted option (age0=1, age3=2, age6=3, age20=4, age100=5). It
     * starts at 1, so the first option counts as chosen until another is tapped, and tapping it
     * first changes no backgrounds.
     */
    private int mSelect=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_age);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
    }
    /**
     * Looks up the title, the confirm and back controls and the five options, and routes all their
     * clicks to this activity's onClick.
     */
    private void initView(){
        mBackIv=findViewById(R.id.iv_back);
        mTitleTv=findViewById(R.id.tv_title);
        mTitleTv.setText("验光筛查");
        mConfirmTv=findViewById(R.id.confirm_tv);
        mAge0Tv=findViewById(R.id.age0_tv);
        mAge3Tv=findViewById(R.id.age3_tv);
        mAge6Tv=findViewById(R.id.age6_tv);
        mAge20Tv=findViewById(R.id.age20_tv);
        mAge100Tv=findViewById(R.id.age100_tv);
        mConfirmTv.setOnClickListener(this);
        mAge0Tv.setOnClickListener(this);
        mAge3Tv.setOnClickListener(this);
        mAge6Tv.setOnClickListener(this);
        mAge20Tv.setOnClickListener(this);
        mAge100Tv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Each age case changes the view backgrounds only when its index differs from mSelect, so
        // tapping the current choice again does nothing. Tapping age20_tv while mSelect is 1, for
        // example, sets mSelect to 4, turns that view green and turns the other four gray.
        switch (v.getId()){
            case R.id.age0_tv:
                if(mSelect!=1){
                    mSelect=1;
                    mAge0Tv.setBackgroundResource(R.drawable.add_btn_green_bg);
                    mAge3Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge6Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge20Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge100Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                }
                break;
            case R.id.age3_tv:
                if(mSelect!=2){
                    mSelect=2;
                    mAge3Tv.setBackgroundResource(R.drawable.add_btn_green_bg);
                    mAge0Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge6Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge20Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge100Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                }
                break;
            case R.id.age6_tv:
                if(mSelect!=3){
                    mSelect=3;
                    mAge6Tv.setBackgroundResource(R.drawable.add_btn_green_bg);
                    mAge0Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge3Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge20Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge100Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                }
                break;
            case R.id.age20_tv:
                if(mSelect!=4){
                    mSelect=4;
                    mAge20Tv.setBackgroundResource(R.drawable.add_btn_green_bg);
                    mAge0Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge3Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge6Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge100Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                }
                break;
            case R.id.age100_tv:
                if(mSelect!=5){
                    mSelect=5;
                    mAge100Tv.setBackgroundResource(R.drawable.add_btn_green_bg);
                    mAge0Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge3Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge6Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                    mAge20Tv.setBackgroundResource(R.drawable.gray_btn_bg);
                }
                break;
            case R.id.confirm_tv:
                // The next screen reads the choice as the int extra "Select". finish() removes
                // this screen, so going back from the camera screen does not return here.
                if (NetConnectTools.isNetworkAvailable(this)) {
                    Intent intent = new Intent(ChooseAgeActivity.this, CameraOldActivity.class);
                    intent.putExtra("Select", mSelect);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show("请您保证网络畅通，才能进行测试");
                }
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
