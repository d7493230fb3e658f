/*
 * Reuses the screening-record page for an upload record. The title shows the saved school and the
 * record id, and a student counts as done only when screened and absent from STUDENT_CHECK_BEAN.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.widget.TextView;

/**
 * 上传历史记录-年级班级：当前所选学校各年级、班级的已上传人数 / 总人数（已筛查且不在批量上传表中的学生）
 */
public class ShangChuanLiShiJiLuNianJiBanJiShowActivity extends ShaiChaJiLuChaKanXiangQingNianJiBanJiShowActivity {

    @Override
    protected void fillTitle(TextView school_name, TextView tv_count) {
        school_name.setText(getSharedPreferences("data", MODE_PRIVATE).getString("schoolName", ""));
        tv_count.setText("上传记录编号：" + getIntent().getStringExtra("RECORD_ID"));
    }

    @Override
    protected String countedCondition() {
        return "new_is_screened = '1' and student_id not in (select student_id from STUDENT_CHECK_BEAN)";
    }
}
