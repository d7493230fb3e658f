/*
 * Shows a certification-failure screen whose resubmit button reopens a form and closes this
 * screen. The isExpert Intent extra, false by default, chooses DocExpertCertifyActivity over
 * DoctorBasicInfoActivity.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

public class DoctorCertificateFailActivity extends AppCompatActivity {
    private ImageView ivBack;
    private TextView tvFailReason;
    private Button btnResubmit;
    private boolean isExpert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_certificate_fail);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
        // Read after initView attaches the listeners; this order works because the flag is used
        // only when the button is tapped.
        isExpert = getIntent().getBooleanExtra("isExpert", false);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvFailReason = findViewById(R.id.tv_fail_reason);
        btnResubmit = findViewById(R.id.btn_resubmit);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnResubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isExpert){
                    startActivity(new Intent(DoctorCertificateFailActivity.this,DocExpertCertifyActivity.class));
                }else {
                    startActivity(new Intent(DoctorCertificateFailActivity.this, DoctorBasicInfoActivity.class));
                }
                // Finishing right after starting the form removes this screen from the back stack
                // behind it.
                finish();
            }
        });
    }
}
