/*
 * Loads one student record by QR code or student id, fills a one-page form from it, and on save
 * writes the form back into the same bean. fillView maps stored codes to spinner positions through
 * initSpinner, and save maps positions back to codes through code(). Both use the same code lists,
 * so each list must match its spinner's item order. Saving also copies a few fields into the names
 * the batch upload reads, flags the record as screened and recomputes the disease state. It then
 * stores the bean, queues it for batch upload and closes the page.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * 常见病一页检查：身高体重、血压、脊柱弯曲、疾病史、首次遗精/月经、龋齿，保存到学生档案
 * （常见病状态由 Utils.updateNewCommonDiseaseState 判定）并进入批量上传
 */
public class HealthExaminationOnlyOnePageActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout ll_ji_bing_shi;
    RelativeLayout rl_shengao;
    RelativeLayout rl_tizhong;
    LinearLayout ll_ji_zhui;
    RelativeLayout rl_shousuoya;
    RelativeLayout rl_shuzhangya;

    //脊柱弯曲的代码，显示文字取自 ConstantValue 的对应表
    private static final List<String> SPINE_CODES = Arrays.asList("", "0", "11", "12", "13", "21", "22", "23");
    /**
     * Index 0 is always the empty code, shown as 请选择. An unknown stored value falls back to that
     * entry, and saving it writes an empty string.
     */
    private static final List<String> YES_NO_CODES = Arrays.asList("", "1", "2");
    /**
     * The caries list puts "1" before "0", unlike the yes/no list. Each list's order is its
     * spinner's item order.
     */
    private static final List<String> CARIES_CODES = Arrays.asList("", "1", "0");

    private EditText et_shengao, et_tizhong, et_shousuoya, et_shuzhangya, et_age_emission;
    private Spinner sp_thoracic, sp_thoracicwaist, sp_waist, sp_spinebends, sp_emission, sp_caries;
    private CheckBox cb_gan_yan, cb_shen_yan, cb_xin_zang_bing, cb_gao_xue_ya, cb_pin_xue, cb_tang_niao_bing,
            cb_guo_min_xing_xiao_chuan, cb_shen_ti_can_ji;
    private StudentMessageBean mStudentMessageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_examination_one_page);
        ButterKnife.bind(this);
        // The lookup runs before any view work. A missing student closes the page at once, so
        // fillView never receives a null bean.
        mStudentMessageBean = findStudent();
        if (mStudentMessageBean == null) {
            ToastUtil.show("查无此学生");
            finish();
            return;
        }
        Utils.initCommonDiseasesHashMap();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.post_message).setOnClickListener(this);
        et_shengao = findViewById(R.id.et_shengao);
        et_tizhong = findViewById(R.id.et_tizhong);
        et_shousuoya = findViewById(R.id.et_shousuoya);
        et_shuzhangya = findViewById(R.id.et_shuzhangya);
        et_age_emission = findViewById(R.id.et_age_emission);
        sp_thoracic = findViewById(R.id.sp_thoracic);
        sp_thoracicwaist = findViewById(R.id.sp_thoracicwaist);
        sp_waist = findViewById(R.id.sp_waist);
        sp_spinebends = findViewById(R.id.sp_spinebends);
        sp_emission = findViewById(R.id.sp_emission);
        sp_caries = findViewById(R.id.sp_caries);
        cb_gan_yan = findViewById(R.id.cb_gan_yan);
        cb_shen_yan = findViewById(R.id.cb_shen_yan);
        cb_xin_zang_bing = findViewById(R.id.cb_xin_zang_bing);
        cb_gao_xue_ya = findViewById(R.id.cb_gao_xue_ya);
        cb_pin_xue = findViewById(R.id.cb_pin_xue);
        cb_tang_niao_bing = findViewById(R.id.cb_tang_niao_bing);
        cb_guo_min_xing_xiao_chuan = findViewById(R.id.cb_guo_min_xing_xiao_chuan);
        cb_shen_ti_can_ji = findViewById(R.id.cb_shen_ti_can_ji);
        fillView();
    }

    private StudentMessageBean findStudent() {
        Intent intent = getIntent();
        // The uppercase "FNO" extra takes priority over "fno". The student id is used only when
        // both are missing or the code is empty.
        String fno = intent.getStringExtra("FNO") != null ? intent.getStringExtra("FNO") : intent.getStringExtra("fno");
        List<StudentMessageBean> list;
        if (!TextUtils.isEmpty(fno)) {
            list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                    .where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        } else {
            list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                    .where(StudentMessageBeanDao.Properties.StudentId.eq(intent.getStringExtra("studentId"))).list();
        }
        return list.size() > 0 ? list.get(0) : null;
    }

    private void fillView() {
        StudentMessageBean s = mStudentMessageBean;
        ((TextView) findViewById(R.id.luo_name)).setText(s.getName());
        ((TextView) findViewById(R.id.studeng_card_id)).setText(s.getCardId());
        ((TextView) findViewById(R.id.studeng_class)).setText(YearTurnNameNew.yearTurnName(s.getStudentYear()) + s.getStudentClass() + "班");
        // Text fields are filled straight from the stored strings; a null value leaves the field
        // empty.
        et_shengao.setText(s.getHeightl());
        et_tizhong.setText(s.getWeightl());
        et_shousuoya.setText(s.getSystolicpressurel());
        et_shuzhangya.setText(s.getDiastolicpressurel());
        et_age_emission.setText(s.getAgeoffirstemission());
        initSpinner(sp_thoracic, SPINE_CODES, ConstantValue.thoraciclMap, s.getThoracicl());
        initSpinner(sp_thoracicwaist, SPINE_CODES, ConstantValue.thoracicwaistlMap, s.getThoracicwaistl());
        initSpinner(sp_waist, SPINE_CODES, ConstantValue.waistlMap, s.getWaistl());
        initSpinner(sp_spinebends, SPINE_CODES, ConstantValue.spinebendslMap, s.getSpinebendsl());
        initSpinner(sp_emission, YES_NO_CODES, ConstantValue.emissionMap, s.getEmission());
        initSpinner(sp_caries, CARIES_CODES, ConstantValue.cariesMap, s.getCaries());
        cb_gan_yan.setChecked("1".equals(s.getHepatitis()));
        cb_shen_yan.setChecked("1".equals(s.getNephritis()));
        cb_xin_zang_bing.setChecked("1".equals(s.getHeartdisease()));
        cb_gao_xue_ya.setChecked("1".equals(s.getHypertension()));
        cb_pin_xue.setChecked("1".equals(s.getAnemia()));
        cb_tang_niao_bing.setChecked("1".equals(s.getDiabetes()));
        cb_guo_min_xing_xiao_chuan.setChecked("1".equals(s.getAllergicasthma()));
        cb_shen_ti_can_ji.setChecked("1".equals(s.getDisabled()));
    }

    private void initSpinner(Spinner spinner, List<String> codes, Map<String, String> labels, String value) {
        List<String> items = new ArrayList<>();
        for (String code : codes) {
            // Example: for SPINE_CODES the spinner gets 请选择 followed by the labels for "0", "11"
            // through "23" in list order, eight items in all.
            items.add(code.isEmpty() ? "请选择" : labels.get(code));
        }
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items));
        // indexOf returns -1 for a null or unlisted value, and Math.max lifts that to 0, the 请选择
        // entry. Example: a stored "12" selects position 3.
        spinner.setSelection(Math.max(0, codes.indexOf(value)));
    }

    private String code(Spinner spinner, List<String> codes) {
        // This is the inverse of initSpinner: it reads the code at the selected position, and
        // position 0 yields the empty code.
        return codes.get(spinner.getSelectedItemPosition());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.post_message:
                // A tap within 1000 ms of the previous one is ignored, so a double tap saves only
                // once.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                save();
                break;
        }
    }

    private void save() {
        StudentMessageBean s = mStudentMessageBean;
        s.setHeightl(et_shengao.getText().toString().trim());
        s.setWeightl(et_tizhong.getText().toString().trim());
        s.setSystolicpressurel(et_shousuoya.getText().toString().trim());
        s.setDiastolicpressurel(et_shuzhangya.getText().toString().trim());
        //批量上传的文本行读 weight、shousuo、shuzhang
        s.setWeight(s.getWeightl());
        s.setShousuo(s.getSystolicpressurel());
        s.setShuzhang(s.getDiastolicpressurel());
        s.setThoracicl(code(sp_thoracic, SPINE_CODES));
        s.setThoracicwaistl(code(sp_thoracicwaist, SPINE_CODES));
        s.setWaistl(code(sp_waist, SPINE_CODES));
        s.setSpinebendsl(code(sp_spinebends, SPINE_CODES));
        //疾病史：勾选为 "1"（是），未勾选为 "2"（否）
        s.setHepatitis(cb_gan_yan.isChecked() ? "1" : "2");
        s.setNephritis(cb_shen_yan.isChecked() ? "1" : "2");
        s.setHeartdisease(cb_xin_zang_bing.isChecked() ? "1" : "2");
        s.setHypertension(cb_gao_xue_ya.isChecked() ? "1" : "2");
        s.setAnemia(cb_pin_xue.isChecked() ? "1" : "2");
        s.setDiabetes(cb_tang_niao_bing.isChecked() ? "1" : "2");
        s.setAllergicasthma(cb_guo_min_xing_xiao_chuan.isChecked() ? "1" : "2");
        s.setDisabled(cb_shen_ti_can_ji.isChecked() ? "1" : "2");
        s.setEmission(code(sp_emission, YES_NO_CODES));
        // The age of first emission is kept only when emission is "1". Any other choice clears it,
        // even if text was typed.
        s.setAgeoffirstemission("1".equals(s.getEmission()) ? et_age_emission.getText().toString().trim() : "");
        s.setCaries(code(sp_caries, CARIES_CODES));
        // Every field, including the screened flag, is set before updateNewCommonDiseaseState
        // runs, so it sees the values just entered.
        s.setNewIsScreened("1");
        Utils.updateNewCommonDiseaseState(s);
        // insertOrReplace writes the whole bean by its key, and the batch-upload entry is built
        // only after that write.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(s);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(s);
        // The sound plays on the application context because finish() follows immediately, so
        // playback does not depend on this activity.
        MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
        ToastUtil.show("保存成功");
        finish();
    }
}
