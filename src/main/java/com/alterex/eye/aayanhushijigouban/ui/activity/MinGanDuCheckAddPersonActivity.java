/*
 * Adds one person record to local storage. On creation it counts stored records by walking the
 * keys "minganitem0", "minganitem1", … up to the first empty one. On confirm it saves the new
 * record at that free key, which keeps the keys gap-free for the list screen that reads them.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.MinGanItemSpBean;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

public class MinGanDuCheckAddPersonActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_name;
    private EditText et_shen_fen_zheng_hao;
    private String realName;
    private String idCardNo;
    /**
     * After getCountByLocalSp runs, this is the first empty key index; it serves as both the key
     * suffix and the record id.
     */
    private long countNo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_min_gan_du_check_add_person);
        initViews();
        getCountByLocalSp();
    }

    /**
     * Walks recursively from key 0. With keys 0 and 1 filled it ends with countNo at 2.
     */
    private void getCountByLocalSp() {
        String bean = SharedPreferenceUtil.getString(MinGanDuCheckAddPersonActivity.this, "minganitem" + countNo, "");
        if (bean == null || "".equals(bean)) {
            return;
        } else {
            countNo++;
            getCountByLocalSp();
        }
    }

    private void initViews() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("添加档案");
        et_name = (EditText) findViewById(R.id.et_name);
        et_shen_fen_zheng_hao = (EditText) findViewById(R.id.et_shen_fen_zheng_hao);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_confirm:
                // 确认添加
                if (TextUtils.isEmpty(et_name.getText()) || TextUtils.isEmpty(et_shen_fen_zheng_hao.getText())) {
                    ToastUtil.showLong("请补全档案信息");
                } else {
                    realName = et_name.getText().toString().trim();
                    idCardNo = et_shen_fen_zheng_hao.getText().toString().trim();
                    MinGanItemSpBean itemBean = new MinGanItemSpBean();
                    // Example: with countNo at 2 the record gets id "2" and is stored under
                    // "minganitem2". isChecked starts at "0".
                    itemBean.setId(countNo + "");
                    itemBean.setRealName(realName);
                    itemBean.setIdCardNo(idCardNo);
                    itemBean.setIsChecked("0");
                    SharedPreferenceUtil.putString(MinGanDuCheckAddPersonActivity.this, "minganitem" + countNo, GsonTools.createGsonString(itemBean));
                    ToastUtil.show("添加成功");
                    finish();
                }
                break;
        }
    }
}
