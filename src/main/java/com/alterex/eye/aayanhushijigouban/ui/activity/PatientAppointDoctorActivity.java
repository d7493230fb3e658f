package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

/**
 * 预约医生（医生详情页的“预约”打开，带 "id"、"uid"、"doc_name"），标题显示医生姓名
 */
public class PatientAppointDoctorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_appoint_doctor);
        BarTextColorUtils.StatusBarLightMode(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.legacy_appoint_doctor_title, getIntent().getStringExtra("doc_name")));
    }
}
