/*
 * Reads the dominant-eye instructions aloud on open, then waits for the examiner. Either result
 * button writes its code to the shared static and finishes. Back finishes without writing, so any
 * earlier value stays in place.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.AudioUtils;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;

/**
 * 主导眼检查（卡孔法）：语音提示受检者通过双手间的小孔注视远处视标，检查者遮眼判断后选择结果，
 * 写入 ConstantValue.zhudaoyan（1 右眼，2 左眼），返回主导眼检查页后显示
 */
public class OperateEyeZhuDaoYanActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_eye_zhu_dao_yan);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_right_eye).setOnClickListener(this);
        findViewById(R.id.tv_left_eye).setOnClickListener(this);
        // The instructions are spoken each time onCreate runs, including when the activity is
        // recreated.
        AudioUtils.getInstance().speakText(getString(R.string.sb_zhudaoyan_steps));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_eye:
                ConstantValue.zhudaoyan = "1";
                finish();
                break;
            case R.id.tv_left_eye:
                ConstantValue.zhudaoyan = "2";
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
