/*
 * Shows one editable form holding ten biometric values, five for each eye. On creation the form is
 * prefilled, either from a single JSON string in "jsonParams" or, when that is absent or empty,
 * from all intent extras treated as one JSON object. K1 and K2 arrive together as one "K1/K2"
 * string per eye and are split across two fields. Saving collects the ten trimmed texts into a
 * ShengWuCeLiangYiShangChuanBean, stores its JSON under "refractionData" and closes the screen.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.ShengWuCeLiangYiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 检查页（openGetBiometricPage）打开的生物测量数据页：填写双眼眼轴长度、K1/K2、前房深度、角膜直径，
 * 保存为 JSON 存到 "refractionData"，回到网页后由 listenNativeMessageForBiometer 交给 H5。
 * H5 传来的已有值先填入：WebPageShell 把 H5 的 JSON 整个作 "jsonParams" 传，首页、登录页把同名的值
 * （yzcd_right/left、jmql_right/left 即 "K1/K2"、qfsd_right/left、jmzj_right/left）分开作 extra 传。
 */
public class ShengWuCeLiangYiMaster500And700Activity extends BaseActivity implements View.OnClickListener {

    /**
     * A field ending in _r holds a right-eye value and one ending in _l a left-eye value; the K1
     * and K2 fields are filled from the split jmql_* strings.
     */
    private EditText et_yzcd_r, et_yzcd_l, et_k1_r, et_k1_l, et_k2_r, et_k2_l, et_qfsd_r, et_qfsd_l, et_jmzj_r, et_jmzj_l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_wu_ce_liang_master);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        et_yzcd_r = findViewById(R.id.et_yzcd_r);
        et_yzcd_l = findViewById(R.id.et_yzcd_l);
        et_k1_r = findViewById(R.id.et_k1_r);
        et_k1_l = findViewById(R.id.et_k1_l);
        et_k2_r = findViewById(R.id.et_k2_r);
        et_k2_l = findViewById(R.id.et_k2_l);
        et_qfsd_r = findViewById(R.id.et_qfsd_r);
        et_qfsd_l = findViewById(R.id.et_qfsd_l);
        et_jmzj_r = findViewById(R.id.et_jmzj_r);
        et_jmzj_l = findViewById(R.id.et_jmzj_l);
        // A missing patient_info becomes an empty prefix, and the doctor suffix is added only when
        // doctor_name is non-empty.
        String patientInfo = getIntent().getStringExtra("patient_info");
        String doctorName = getIntent().getStringExtra("doctor_name");
        ((TextView) findViewById(R.id.tv_patient_info)).setText((patientInfo == null ? "" : patientInfo)
                + (TextUtils.isEmpty(doctorName) ? "" : "  检查医生：" + doctorName));
        fillFromParams(getIntent().getStringExtra("jsonParams"));
    }

    private void fillFromParams(String jsonParams) {
        try {
            // Starts as an empty object so that, when nothing is supplied, every optString below
            // returns "" and the fields are cleared instead of throwing.
            JSONObject json = new JSONObject();
            // A non-empty jsonParams wins outright; in that case the individual extras are never
            // read.
            if (!TextUtils.isEmpty(jsonParams)) {
                json = new JSONObject(jsonParams);
            } else if (getIntent().getExtras() != null) {
                // Every extra is copied, including patient_info and doctor_name, but only the keys
                // read below have any effect.
                for (String key : getIntent().getExtras().keySet()) {
                    json.put(key, getIntent().getExtras().get(key));
                }
            }
            // For example, "43.5/44.0" splits into ["43.5", "44.0"], giving K1 43.5 and K2 44.0. A
            // missing key gives "" and splits into [""], so K1 is empty and, with length 1, K2 is
            // empty too.
            String[] kR = json.optString("jmql_right").split("/");
            String[] kL = json.optString("jmql_left").split("/");
            et_yzcd_r.setText(json.optString("yzcd_right"));
            et_yzcd_l.setText(json.optString("yzcd_left"));
            et_k1_r.setText(kR[0]);
            et_k1_l.setText(kL[0]);
            et_k2_r.setText(kR.length > 1 ? kR[1] : "");
            et_k2_l.setText(kL.length > 1 ? kL[1] : "");
            et_qfsd_r.setText(json.optString("qfsd_right"));
            et_qfsd_l.setText(json.optString("qfsd_left"));
            et_jmzj_r.setText(json.optString("jmzj_right"));
            et_jmzj_l.setText(json.optString("jmzj_left"));
        } catch (JSONException e) {
            // When jsonParams fails to parse, the exception fires before any setText, so every
            // field stays as the layout left it.
            KLog.e("biometer", "jsonParams 不是 JSON：" + jsonParams);
        }
    }

    /**
     * Trims the text so that input made only of spaces counts as empty in the save check.
     */
    private String text(EditText et) {
        return et.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Closing this way writes nothing, so any earlier "refractionData" stays as it
                // was.
                finish();
                break;
            case R.id.tv_save:
                // When AntiShake reports a repeat click within its 1000 interval, the tap is
                // dropped, so a fast double tap cannot save twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    return;
                }
                // Only axial length and K1 of both eyes are checked. If those four are empty,
                // nothing is saved even when K2, anterior chamber depth or corneal diameter are
                // filled.
                if (TextUtils.isEmpty(text(et_yzcd_r)) && TextUtils.isEmpty(text(et_yzcd_l))
                        && TextUtils.isEmpty(text(et_k1_r)) && TextUtils.isEmpty(text(et_k1_l))) {
                    ToastUtil.show("暂无可保存的数据");
                    return;
                }
                ShengWuCeLiangYiShangChuanBean bean = new ShengWuCeLiangYiShangChuanBean();
                bean.setYzcd_r(text(et_yzcd_r));
                bean.setYzcd_l(text(et_yzcd_l));
                bean.setYou_yan_k1(text(et_k1_r));
                bean.setZuo_yan_k1(text(et_k1_l));
                bean.setYou_yan_k2(text(et_k2_r));
                bean.setZuo_yan_k2(text(et_k2_l));
                bean.setQfsd_r(text(et_qfsd_r));
                bean.setQfsd_l(text(et_qfsd_l));
                bean.setJmzj_r(text(et_jmzj_r));
                bean.setJmzj_l(text(et_jmzj_l));
                // Overwrites whatever was stored under "refractionData" before; fields left blank
                // are saved as empty strings.
                SPUtil.put("refractionData", GsonTools.createGsonString(bean));
                ToastUtil.show("保存成功");
                finish();
                break;
        }
    }
}
