/*
 * Shows the certification notice screen: the back button closes it and the next button moves on to
 * the doctor basic-info form.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

/**
 * 认证须知
 */

public class CertificationKnowActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_certification_know);

        BarTextColorUtils.StatusBarLightMode(this);

        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        btnNext = findViewById(R.id.btn_next);

        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
                
            case R.id.btn_next:
                // Finishing right after the start takes this notice off the back stack, so going
                // back from the form skips it.
                startActivity(new Intent(this,DoctorBasicInfoActivity.class));
                finish();
                break;
                
            default:
                break;
        }
    }
}
