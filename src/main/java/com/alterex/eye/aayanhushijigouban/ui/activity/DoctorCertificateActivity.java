/*
 * Shows the certificate screen with a back button that closes it; on each resume it calls
 * CacheActivity.finishActivity, the class that DoctorBasicInfoActivity registers itself with.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alterex.eye.aayanhushijigouban.R;

public class DoctorCertificateActivity extends BaseActivity {
    private ImageView ivBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_certificate);
        ivBack=findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first display.
        CacheActivity.finishActivity();
    }
}
