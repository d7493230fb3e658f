/*
 * Collects three text fields for expert certification and passes them, with the doctor id it was
 * opened with, to DocExpertPhotosActivity. next() checks that none of the trimmed fields is empty,
 * then starts the photo page with the values as extras "timeFrom", "rePlace" and "workPlace".
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

/**
 * 专家认证第一步：填从业时间、执业证注册地、执业所在地，再到 DocExpertPhotosActivity 上传证书。
 * 未认证的医生从医生主页进来（带医生 "id"），认证失败后重新提交也从这里开始。
 * 本页登记在 CacheActivity，提交成功后由证书页一并关闭
 */
public class DocExpertCertifyActivity extends BaseActivity {

    private EditText et_work_time, et_register_place, et_practice_place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_expert_certify);
        BarTextColorUtils.StatusBarLightMode(this);
        // Registration must happen in onCreate, so CacheActivity.finishActivity can close this
        // page along with the photo page.
        CacheActivity.addActivity(this);
        et_work_time = findViewById(R.id.et_work_time);
        et_register_place = findViewById(R.id.et_register_place);
        et_practice_place = findViewById(R.id.et_practice_place);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
    }

    private void next() {
        String workTime = et_work_time.getText().toString().trim();
        String registerPlace = et_register_place.getText().toString().trim();
        String practicePlace = et_practice_place.getText().toString().trim();
        // Whitespace-only input counts as empty because each value is trimmed first.
        if (TextUtils.isEmpty(workTime) || TextUtils.isEmpty(registerPlace) || TextUtils.isEmpty(practicePlace)) {
            ToastUtil.show(getString(R.string.not_empty));
            return;
        }
        Intent intent = new Intent(this, DocExpertPhotosActivity.class);
        // The incoming "id" is passed along unchanged; it is null if the caller sent none.
        intent.putExtra("id", getIntent().getStringExtra("id"));
        intent.putExtra("timeFrom", workTime);
        intent.putExtra("rePlace", registerPlace);
        intent.putExtra("workPlace", practicePlace);
        // This page does not finish here, so the user can come back from the photo page and edit
        // the fields.
        startActivity(intent);
    }
}
