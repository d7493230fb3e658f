/*
 * Shows a school's quality-check figures from string extras on the starting intent and judges
 * whether the retest rate meets the standard. Each line is built by setText from a label, an extra
 * and a unit.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Bundle;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;

/**
 * 质检考核：显示筛查记录里该校的总人数、需复测/已复测/还需复测人数、复测率、错误率，
 * 并按复测率是否达到标准（FUCE_STANDARD_PERCENT）判定达标
 */
public class ZhiJianKaoHeActivity extends MyBaseActivityAppCompat {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_zhi_jian_kao_he);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        setText(R.id.tv_school_name, "", "SCHOOL_NAME", "");
        setText(R.id.tv_zong_ren_shu, "总人数：", "ZONG_REN_SHU", "人");
        setText(R.id.tv_xu_fu_ce_ren_shu, "需复测人数：", "XU_FU_CE_REN_SHU", "人");
        setText(R.id.tv_yi_fu_ce_ren_shu, "已复测人数：", "YI_FU_CE_REN_SHU", "人");
        setText(R.id.tv_hai_xu_fu_ce_ren_shu, "还需复测人数：", "HAI_XU_FU_CE_REN_SHU", "人");
        setText(R.id.tv_fu_ce_lv, "复测率：", "FU_CE_LV", "%");
        setText(R.id.tv_cuo_wu_lv, "错误率：", "CUO_WU_LV", "%");
        String standard = getIntent().getStringExtra("FUCE_STANDARD_PERCENT");
        TextView tv_fu_ce_da_biao = findViewById(R.id.tv_fu_ce_da_biao);
        try {
            // Passes when FU_CE_LV, parsed as a number, is at least the standard: 85 against 80
            // shows 复测率标准：80%，已达标. A missing extra makes parseDouble throw NullPointerException
            // and non-numeric text throws NumberFormatException. Either way only the standard is
            // shown, with no verdict.
            boolean daBiao = Double.parseDouble(getIntent().getStringExtra("FU_CE_LV")) >= Double.parseDouble(standard);
            tv_fu_ce_da_biao.setText("复测率标准：" + standard + "%，" + (daBiao ? "已达标" : "未达标"));
        } catch (NumberFormatException | NullPointerException e) {
            tv_fu_ce_da_biao.setText("复测率标准：" + (standard == null ? "" : standard + "%"));
        }
    }

    private void setText(int id, String label, String extra, String unit) {
        // A missing extra leaves only the label, with no unit: ZONG_REN_SHU 120 shows 总人数：120人,
        // and an absent value shows 总人数：.
        String value = getIntent().getStringExtra(extra);
        ((TextView) findViewById(id)).setText(label + (value == null ? "" : value + unit));
    }
}
