/*
 * Loads one student record, found by the FNO QR code extra or else by student id, and fills a form
 * with vision, lens test, refraction, height and weight, blood pressure, caries, sexual
 * development, disease and eye-illness values, plus spine-curvature answers kept as jz_* fields in
 * a JSON string parsed into mExternalItems. CheckBox arrays built in onCreate drive the spine
 * sections: single-choice groups go through single, multi-choice groups through multi, and codes
 * and setCodes convert between checked boxes and comma lists such as "2,3". save writes the form
 * back into the same bean, re-serializes the JSON, sets screening flags, stores the row and
 * creates a batch-upload entry before finishing. Leaving by back or save returns result 9 when the
 * page was opened from a QR scan.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.view.TestViewNormal;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 原测筛查（计划类型不是 "2" 时的学生筛查页）：视力、串镜、屈光、身高体重、血压、脊柱弯曲（侧弯一般检查、
 * 三段前屈试验及 ATR、运动试验、前后弯曲及俯卧试验、病史、初筛结果）、龋齿、性征发育、疾病史、眼病。
 * 保存到学生档案（脊柱各项存在 superExternalJsonItems 的 jz_* 字段），并进入批量上传。
 * 扫码进入（SCAN_QRCODE_SCREEN）时返回结果码 9，上一页据此继续扫码。
 */
public class YuanCeItemActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout new_grid_lin2;
    TextView tv_shili_notice;
    LinearLayout ll_chuan_jin_jian_cha;
    RelativeLayout rl_disease;
    TextView tv_shili_notice_university;
    Spinner spinner_eye_ill;
    LinearLayout ll_eyeill2, ll_eyeill3;
    EditText et_eye_ill, et_eye_ill_other;
    TextView tv_cewan_qianqu_xiongduan_2du, tv_cewan_qianqu_xiongduan_3du, tv_cewan_qianqu_yaoxiongduan_2du,
            tv_cewan_qianqu_yaoxiongduan_3du, tv_cewan_qianqu_yaoduan_2du, tv_cewan_qianqu_yaoduan_3du,
            tv_cewan_quganxuanzhuan_xiong_du, tv_cewan_quganxuanzhuan_yaoxiong_du, tv_cewan_quganxuanzhuan_yao_du;
    CheckBox cb_cewan_yiban_1, cb_cewan_yiban_2, cb_cewan_yiban_3, cb_cewan_yiban_4, cb_cewan_yiban_5, cb_cewan_yiban_6;
    LinearLayout ll_cewan_yiban_1, ll_cewan_yiban_2, ll_cewan_yiban_3, ll_cewan_yiban_4, ll_cewan_yiban_5, ll_cewan_yiban_6;
    CheckBox cb_cewan_qianqu_xiongduan_1, cb_cewan_qianqu_xiongduan_2, cb_cewan_qianqu_xiongduan_3;
    EditText et_cewan_qianqu_xiongduan_2, et_cewan_qianqu_xiongduan_3;
    LinearLayout ll_cewan_qianqu_xiongduan_1, ll_cewan_qianqu_xiongduan_2, ll_cewan_qianqu_xiongduan_3;
    CheckBox cb_cewan_qianqu_yaoxiongduan_1, cb_cewan_qianqu_yaoxiongduan_2, cb_cewan_qianqu_yaoxiongduan_3;
    EditText et_cewan_qianqu_yaoxiongduan_2, et_cewan_qianqu_yaoxiongduan_3;
    LinearLayout ll_cewan_qianqu_yaoxiongduan_1, ll_cewan_qianqu_yaoxiongduan_2, ll_cewan_qianqu_yaoxiongduan_3;
    CheckBox cb_cewan_qianqu_yaoduan_1, cb_cewan_qianqu_yaoduan_2, cb_cewan_qianqu_yaoduan_3;
    EditText et_cewan_qianqu_yaoduan_2, et_cewan_qianqu_yaoduan_3;
    LinearLayout ll_cewan_qianqu_yaoduan_1, ll_cewan_qianqu_yaoduan_2, ll_cewan_qianqu_yaoduan_3;
    CheckBox cb_cewan_jizhuyundong_1, cb_cewan_jizhuyundong_2;
    LinearLayout ll_cewan_jizhuyundong_1, ll_cewan_jizhuyundong_2;
    LinearLayout ll_cewan_quganxuanzhuan;
    EditText et_cewan_quganxuanzhuan_xiong, et_cewan_quganxuanzhuan_yaoxiong, et_cewan_quganxuanzhuan_yao;
    CheckBox cb_qianhou_yiban_1, cb_qianhou_yiban_2, cb_qianhou_yiban_3;
    LinearLayout ll_qianhou_yiban_1, ll_qianhou_yiban_2, ll_qianhou_yiban_3;
    LinearLayout ll_qianhou_fuwo;
    CheckBox cb_qianhou_fuwo_1, cb_qianhou_fuwo_2, cb_qianhou_fuwo_3;
    LinearLayout ll_qianhou_fuwo_1, ll_qianhou_fuwo_2, ll_qianhou_fuwo_3;
    CheckBox cb_jizhubingshi_1, cb_jizhubingshi_2, cb_jizhubingshi_3, cb_jizhubingshi_4;
    LinearLayout ll_jizhubingshi_1, ll_jizhubingshi_2, ll_jizhubingshi_3, ll_jizhubingshi_4;
    CheckBox cb_chushaijieguo_1, cb_chushaijieguo_2, cb_chushaijieguo_3, cb_chushaijieguo_4, cb_chushaijieguo_5,
            cb_chushaijieguo_6, cb_chushaijieguo_7;
    LinearLayout ll_chushaijieguo_1, ll_chushaijieguo_2, ll_chushaijieguo_3, ll_chushaijieguo_4, ll_chushaijieguo_5,
            ll_chushaijieguo_6, ll_chushaijieguo_7;
    TextView tv_jzwq_all_normal;
    TestViewNormal item3_chuan_jin_zuo, item3_chuan_jin_you;
    LinearLayout ll_shi_ji_zhu_wan_qu, ll_fou_ji_zhu_wan_qu;
    CheckBox cb_shi_ji_zhu_wan_qu, cb_fou_ji_zhu_wan_qu;
    LinearLayout ll_shi_qu_chi, ll_fou_qu_chi;
    CheckBox cb_shi_qu_chi, cb_fou_qu_chi;
    TextView tv_xingzheng_ask;
    LinearLayout ll_shi_xing_zheng_ask, ll_fou_xing_zheng_ask;
    CheckBox cb_shi_xing_zheng_ask, cb_fou_xing_zheng_ask;
    LinearLayout ll_shi_fou_yue_jing;
    LinearLayout ll_shi_xing_zheng, ll_fou_xing_zheng;
    CheckBox cb_shi_xing_zheng, cb_fou_xing_zheng;
    ImageView iv_check;
    TextView tv_real_top_name;
    TestViewNormal item3_qu_guang_bu_zheng_zuo, item3_qu_guang_bu_zheng_you;
    TextView tv_shen_gao_yi_chang, tv_ti_zhong_yi_chang, tv_sheng_zhang_zhuang_kuang, tv_bmi;
    Spinner spinner_age;

    //眼病编码：1弱视 2斜视 3眼外伤 4先天异常 5其他 6无
    private static final String[] EYE_ILLS = {"请选择", "弱视", "斜视", "眼外伤", "先天异常", "其他", "无"};
    /**
     * Index 0 is the placeholder, so a spinner position is also the index of its age string; save
     * stores AGES[position] and fillView searches this array for the stored age.
     */
    private static final String[] AGES = {"请选择", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18"};

    /**
     * In each spine group, box i stands for code i + 1, so the order of these arrays defines the
     * stored codes.
     */
    private CheckBox[] yiban, xd, xyd, yd, ydsy, qhYiban, fuwo, jzbs, csjg;
    private EditText et_right_eye_no, et_left_eye_no, et_right_eye_yes, et_left_eye_yes;
    private EditText et_qiu_right, et_zhu_right, et_zhou_right, et_qiu_left, et_zhu_left, et_zhou_left;
    private EditText et_shengao, et_tizhong, et_shou_suo_ya, et_shu_zhang_ya;
    /**
     * Order must match the eight disease getters in fillView and the eight setters in save, since
     * both map by index.
     */
    private CheckBox[] diseases;
    private StudentMessageBean mStudentMessageBean;
    /**
     * Kept for the page's lifetime so save writes the jz_* values into the same object that was
     * loaded and serializes it back.
     */
    private AsuperExternalItemsBean mExternalItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuan_ce_item);
        ButterKnife.bind(this);
        mStudentMessageBean = findStudent();
        // With no matching student the page closes at once; returning keeps the setup below from
        // touching a null bean.
        if (mStudentMessageBean == null) {
            ToastUtil.show("查无此学生");
            finish();
            return;
        }
        String json = mStudentMessageBean.getSuperExternalJsonItems();
        // An empty JSON column starts from a fresh bean, so every jz_* getter returns that bean's
        // default.
        mExternalItems = TextUtils.isEmpty(json) ? new AsuperExternalItemsBean() : GsonTools.changeGsonToBean(json, AsuperExternalItemsBean.class);
        // The spine arrays are built before initView and fillView, which both read them.
        yiban = new CheckBox[]{cb_cewan_yiban_1, cb_cewan_yiban_2, cb_cewan_yiban_3, cb_cewan_yiban_4, cb_cewan_yiban_5, cb_cewan_yiban_6};
        xd = new CheckBox[]{cb_cewan_qianqu_xiongduan_1, cb_cewan_qianqu_xiongduan_2, cb_cewan_qianqu_xiongduan_3};
        xyd = new CheckBox[]{cb_cewan_qianqu_yaoxiongduan_1, cb_cewan_qianqu_yaoxiongduan_2, cb_cewan_qianqu_yaoxiongduan_3};
        yd = new CheckBox[]{cb_cewan_qianqu_yaoduan_1, cb_cewan_qianqu_yaoduan_2, cb_cewan_qianqu_yaoduan_3};
        ydsy = new CheckBox[]{cb_cewan_jizhuyundong_1, cb_cewan_jizhuyundong_2};
        qhYiban = new CheckBox[]{cb_qianhou_yiban_1, cb_qianhou_yiban_2, cb_qianhou_yiban_3};
        fuwo = new CheckBox[]{cb_qianhou_fuwo_1, cb_qianhou_fuwo_2, cb_qianhou_fuwo_3};
        jzbs = new CheckBox[]{cb_jizhubingshi_1, cb_jizhubingshi_2, cb_jizhubingshi_3, cb_jizhubingshi_4};
        csjg = new CheckBox[]{cb_chushaijieguo_1, cb_chushaijieguo_2, cb_chushaijieguo_3, cb_chushaijieguo_4,
                cb_chushaijieguo_5, cb_chushaijieguo_6, cb_chushaijieguo_7};
        initView();
        fillView();
    }

    private StudentMessageBean findStudent() {
        Intent intent = getIntent();
        String fno = intent.getStringExtra("FNO");
        List<StudentMessageBean> list;
        // A QR code takes priority; otherwise STUDENT_ID is used, falling back to studentId when
        // it is absent.
        if (!TextUtils.isEmpty(fno)) {
            list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                    .where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        } else {
            String id = intent.getStringExtra("STUDENT_ID") != null ? intent.getStringExtra("STUDENT_ID") : intent.getStringExtra("studentId");
            list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                    .where(StudentMessageBeanDao.Properties.StudentId.eq(id)).list();
        }
        // Only the first match is used; no match returns null, which onCreate handles.
        return list.size() > 0 ? list.get(0) : null;
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.post_message).setOnClickListener(this);
        et_right_eye_no = findViewById(R.id.et_right_eye_no);
        et_left_eye_no = findViewById(R.id.et_left_eye_no);
        et_right_eye_yes = findViewById(R.id.et_right_eye_yes);
        et_left_eye_yes = findViewById(R.id.et_left_eye_yes);
        et_qiu_right = findViewById(R.id.et_qiu_right);
        et_zhu_right = findViewById(R.id.et_zhu_right);
        et_zhou_right = findViewById(R.id.et_zhou_right);
        et_qiu_left = findViewById(R.id.et_qiu_left);
        et_zhu_left = findViewById(R.id.et_zhu_left);
        et_zhou_left = findViewById(R.id.et_zhou_left);
        et_shengao = findViewById(R.id.et_shengao);
        et_tizhong = findViewById(R.id.et_tizhong);
        et_shou_suo_ya = findViewById(R.id.et_shou_suo_ya);
        et_shu_zhang_ya = findViewById(R.id.et_shu_zhang_ya);
        diseases = new CheckBox[]{findViewById(R.id.cb_gan_yan), findViewById(R.id.cb_shen_yan), findViewById(R.id.cb_xin_zang_bing),
                findViewById(R.id.cb_gao_xue_ya), findViewById(R.id.cb_pin_xue), findViewById(R.id.cb_tang_niao_bing),
                findViewById(R.id.cb_guo_min_xing_xiao_chuan), findViewById(R.id.cb_shen_ti_can_ji)};
        // One watcher serves both fields, so editing either height or weight recomputes the
        // warnings and BMI.
        TextWatcher bmiWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showBmi();
            }
        };
        et_shengao.addTextChangedListener(bmiWatcher);
        et_tizhong.addTextChangedListener(bmiWatcher);
        spinner_eye_ill.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, EYE_ILLS));
        spinner_eye_ill.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 1 to 5 show the detail row; the placeholder and position 6 ("无") hide
                // it; only position 5 ("其他") also shows the extra name row.
                ll_eyeill2.setVisibility(position >= 1 && position <= 5 ? View.VISIBLE : View.GONE);
                ll_eyeill3.setVisibility(position == 5 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_age.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, AGES));
    }

    private void fillView() {
        StudentMessageBean s = mStudentMessageBean;
        // When GetTokenUtil.getSecretState() is "1", the card id goes through
        // Utils.JiaMiShenFenZhengHao before display; otherwise it is shown as stored.
        tv_real_top_name.setText(s.getName() + "  " + ("1".equals(GetTokenUtil.getSecretState()) ? Utils.JiaMiShenFenZhengHao(s.getCardId()) : s.getCardId()));
        et_right_eye_no.setText(s.getEyeRight());
        et_left_eye_no.setText(s.getEyeLeft());
        et_right_eye_yes.setText(s.getEyeRightYes());
        et_left_eye_yes.setText(s.getEyeLeftYes());
        item3_chuan_jin_you.setSp2State(s.getMir_r());
        item3_chuan_jin_zuo.setSp2State(s.getMir_l());
        et_qiu_right.setText(s.getQiuRight());
        et_zhu_right.setText(s.getZhuRight());
        et_zhou_right.setText(s.getZhouRight());
        et_qiu_left.setText(s.getQiuLeft());
        et_zhu_left.setText(s.getZhuLeft());
        et_zhou_left.setText(s.getZhouLeft());
        item3_qu_guang_bu_zheng_you.setSp2State(s.getCrook_r());
        item3_qu_guang_bu_zheng_zuo.setSp2State(s.getCrook_l());
        et_shengao.setText(s.getHeightl());
        et_tizhong.setText(s.getWeightl());
        et_shou_suo_ya.setText(s.getSystolicpressurel());
        et_shu_zhang_ya.setText(s.getDiastolicpressurel());

        AsuperExternalItemsBean e = mExternalItems;
        // setCodes runs before setAtr because the ATR inputs are chosen from the same stored
        // codes.
        setCodes(yiban, e.getJz_ybjc());
        setCodes(xd, e.getJz_xd());
        setCodes(xyd, e.getJz_xyd());
        setCodes(yd, e.getJz_yd());
        // The ATR value goes back into the input next to the stored choice: code "2" fills the
        // second field, code "3" the third.
        setAtr(e.getJz_xd(), e.getJz_xd_atr(), et_cewan_qianqu_xiongduan_2, et_cewan_qianqu_xiongduan_3);
        setAtr(e.getJz_xyd(), e.getJz_xyd_atr(), et_cewan_qianqu_yaoxiongduan_2, et_cewan_qianqu_yaoxiongduan_3);
        setAtr(e.getJz_yd(), e.getJz_yd_atr(), et_cewan_qianqu_yaoduan_2, et_cewan_qianqu_yaoduan_3);
        setCodes(ydsy, e.getJz_ydsy());
        // Visibility follows the restored checkbox state, since setCodes only changes checkboxes
        // and not layouts.
        ll_cewan_quganxuanzhuan.setVisibility(cb_cewan_jizhuyundong_1.isChecked() ? View.VISIBLE : View.GONE);
        et_cewan_quganxuanzhuan_xiong.setText(e.getJz_yq_xd_atr());
        et_cewan_quganxuanzhuan_yaoxiong.setText(e.getJz_yq_xyd_atr());
        et_cewan_quganxuanzhuan_yao.setText(e.getJz_yq_yd_atr());
        setCodes(qhYiban, e.getJz_qh_ybjc());
        setCodes(fuwo, e.getJz_fwcs());
        // The prone-test section is shown when choice 2 or 3 of the front/back check was restored,
        // the same rule onll_qianhou_yiban_2 and _3 apply.
        ll_qianhou_fuwo.setVisibility(cb_qianhou_yiban_2.isChecked() || cb_qianhou_yiban_3.isChecked() ? View.VISIBLE : View.GONE);
        setCodes(jzbs, e.getJz_jzbs());
        setCodes(csjg, e.getJz_csjg());
        // Always marks "yes" for spine curvature and shows the spine section on load, whatever was
        // saved.
        onll_shi_ji_zhu_wan_qu();

        // Caries "1" checks yes and "0" checks no; any other value leaves both unchecked.
        setPair(cb_shi_qu_chi, cb_fou_qu_chi, "1".equals(s.getCaries()), "0".equals(s.getCaries()));
        tv_xingzheng_ask.setText("男".equals(s.getSex()) ? "性征发育：是否首次遗精" : "性征发育：是否月经初潮");
        // The question is answered yes when any emission value is stored; "no" is never preset, so
        // an empty value leaves both boxes unchecked.
        setPair(cb_shi_xing_zheng_ask, cb_fou_xing_zheng_ask, !TextUtils.isEmpty(s.getEmission()), false);
        // Emission "1" checks yes and "2" checks no, the same codes save writes.
        setPair(cb_shi_xing_zheng, cb_fou_xing_zheng, "1".equals(s.getEmission()), "2".equals(s.getEmission()));
        ll_shi_fou_yue_jing.setVisibility(cb_shi_xing_zheng.isChecked() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < AGES.length; i++) {
            // A stored age not in AGES leaves the spinner on the placeholder.
            if (AGES[i].equals(s.getAgeoffirstemission())) {
                spinner_age.setSelection(i);
            }
        }
        String[] diseaseValues = {s.getHepatitis(), s.getNephritis(), s.getHeartdisease(), s.getHypertension(), s.getAnemia(),
                s.getDiabetes(), s.getAllergicasthma(), s.getDisabled()};
        for (int i = 0; i < diseases.length; i++) {
            // Only "1" checks a disease; save writes "2" for every unchecked one.
            diseases[i].setChecked("1".equals(diseaseValues[i]));
        }
        try {
            // The stored eye-illness code is used directly as the spinner position; null or
            // non-numeric text throws NumberFormatException and falls back to the placeholder.
            spinner_eye_ill.setSelection(Integer.parseInt(s.getEyeIll()));
        } catch (NumberFormatException ignored) {
            spinner_eye_ill.setSelection(0);
        }
        et_eye_ill.setText(s.getEyeIllExt());
    }

    // ---------------------------------- 脊柱弯曲选项 ----------------------------------

    /**
     * 单选：只勾选第 index 项
     */
    private void single(CheckBox[] group, int index) {
        // An index of -1 matches no box and so clears the whole group; callers use this to reset a
        // group.
        for (int i = 0; i < group.length; i++) {
            group[i].setChecked(i == index);
        }
    }

    /**
     * 多选：第 0 项（正常/无）与其余各项互斥
     */
    private void multi(CheckBox[] group, int index) {
        // checked is the state the tapped box should have after the tap. Example: with box 1
        // checked, tapping box 3 unchecks 1 and checks 3; tapping an unchecked box 1 leaves only
        // box 1 checked; tapping a checked box 1 clears the group.
        boolean checked = !group[index].isChecked();
        if (index == 0) {
            single(group, checked ? 0 : -1);
        } else {
            group[0].setChecked(false);
            group[index].setChecked(checked);
        }
    }

    /**
     * 勾选项的编号（从 1 起），多个用逗号连接，如 "2,3"
     */
    private String codes(CheckBox[] group) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < group.length; i++) {
            if (group[i].isChecked()) {
                // The comma is added only before the second and later codes: boxes 2 and 4 checked
                // give "2,4", and none checked gives "".
                sb.append(sb.length() == 0 ? "" : ",").append(i + 1);
            }
        }
        return sb.toString();
    }

    private void setCodes(CheckBox[] group, String codes) {
        for (int i = 0; i < group.length; i++) {
            // A substring test; every group has at most seven boxes, so each code is one digit and
            // "2,4" checks exactly boxes 2 and 4; null clears the group.
            group[i].setChecked(codes != null && codes.contains(String.valueOf(i + 1)));
        }
    }

    private void setAtr(String code, String atr, EditText atr2, EditText atr3) {
        // Only codes "2" and "3" carry an ATR value; any other code leaves both inputs as they
        // are.
        if ("2".equals(code)) {
            atr2.setText(atr);
        } else if ("3".equals(code)) {
            atr3.setText(atr);
        }
    }

    private String atr(CheckBox[] group, EditText atr2, EditText atr3) {
        // The second box is checked first, so its input wins; with neither the second nor the
        // third box checked the ATR is empty.
        if (group[1].isChecked()) {
            return atr2.getText().toString().trim();
        }
        return group[2].isChecked() ? atr3.getText().toString().trim() : "";
    }

    /**
     * Passing false for both clears the pair, leaving the question unanswered.
     */
    private void setPair(CheckBox yes, CheckBox no, boolean isYes, boolean isNo) {
        yes.setChecked(isYes);
        no.setChecked(isNo);
    }

    void onll_cewan_yiban_1() {
        // The general-check group is multi-choice, with box 1 exclusive against the rest.
        multi(yiban, 0);
    }

    void onll_cewan_yiban_2() {
        multi(yiban, 1);
    }

    void onll_cewan_yiban_3() {
        multi(yiban, 2);
    }

    void onll_cewan_yiban_4() {
        multi(yiban, 3);
    }

    void onll_cewan_yiban_5() {
        multi(yiban, 4);
    }

    void ll_cewan_yiban_6() {
        multi(yiban, 5);
    }

    void onll_cewan_qianqu_xiongduan_1() {
        // Each front-bend section is single-choice; tapping one box unchecks its two siblings.
        single(xd, 0);
    }

    void onll_cewan_qianqu_xiongduan_2() {
        single(xd, 1);
    }

    void onll_cewan_qianqu_xiongduan_3() {
        single(xd, 2);
    }

    void onll_cewan_qianqu_yaoxiongduan_1() {
        single(xyd, 0);
    }

    void onll_cewan_qianqu_yaoxiongduan_2() {
        single(xyd, 1);
    }

    void onll_cewan_qianqu_yaoxiongduan_3() {
        single(xyd, 2);
    }

    void onll_cewan_qianqu_yaoduan_1() {
        single(yd, 0);
    }

    void onll_cewan_qianqu_yaoduan_2() {
        single(yd, 1);
    }

    void onll_cewan_qianqu_yaoduan_3() {
        single(yd, 2);
    }

    void onll_cewan_jizhuyundong_1() {
        single(ydsy, 0);
        // Choosing the first motion-test option reveals the trunk-rotation ATR inputs.
        ll_cewan_quganxuanzhuan.setVisibility(View.VISIBLE);
    }

    void onll_cewan_jizhuyundong_2() {
        single(ydsy, 1);
        // Hiding the inputs keeps their text, but save writes empty ATR values whenever the first
        // option is not checked.
        ll_cewan_quganxuanzhuan.setVisibility(View.GONE);
    }

    void onll_qianhou_yiban_1() {
        // Choosing normal also clears the prone-test group so no stale prone answer is saved.
        single(qhYiban, 0);
        //前后弯曲正常时不做俯卧试验
        single(fuwo, -1);
        ll_qianhou_fuwo.setVisibility(View.GONE);
    }

    void onll_qianhou_yiban_2() {
        single(qhYiban, 1);
        ll_qianhou_fuwo.setVisibility(View.VISIBLE);
    }

    void onll_qianhou_yiban_3() {
        single(qhYiban, 2);
        ll_qianhou_fuwo.setVisibility(View.VISIBLE);
    }

    void onll_qianhou_fuwo_1() {
        // The prone test is single-choice.
        single(fuwo, 0);
    }

    void onll_qianhou_fuwo_2() {
        single(fuwo, 1);
    }

    void onll_qianhou_fuwo_3() {
        single(fuwo, 2);
    }

    void onll_jizhubingshi_1() {
        // Spine history is multi-choice, with box 1 exclusive against the others.
        multi(jzbs, 0);
    }

    void onll_jizhubingshi_2() {
        multi(jzbs, 1);
    }

    void onll_jizhubingshi_3() {
        multi(jzbs, 2);
    }

    void onll_jizhubingshi_4() {
        multi(jzbs, 3);
    }

    void onll_chushaijieguo_1() {
        // The initial screening result is multi-choice, with box 1 exclusive against the other
        // six.
        multi(csjg, 0);
    }

    void onll_chushaijieguo_2() {
        multi(csjg, 1);
    }

    void onll_chushaijieguo_3() {
        multi(csjg, 2);
    }

    void onll_chushaijieguo_4() {
        multi(csjg, 3);
    }

    void onll_chushaijieguo_5() {
        multi(csjg, 4);
    }

    void onll_chushaijieguo_6() {
        multi(csjg, 5);
    }

    void onll_chushaijieguo_7() {
        multi(csjg, 6);
    }

    /**
     * 脊柱弯曲各项一键设为正常：一般检查正常、三段前屈无侧弯、不做运动试验、前后弯曲正常、无病史、初筛正常
     */
    void ontv_jzwq_all_normal() {
        // single is used rather than multi so each group ends with only box 1 checked whatever its
        // earlier state.
        single(yiban, 0);
        single(xd, 0);
        single(xyd, 0);
        single(yd, 0);
        // Going through the handlers hides the trunk-rotation and prone sections along with
        // setting their choices.
        onll_cewan_jizhuyundong_2();
        onll_qianhou_yiban_1();
        single(jzbs, 0);
        single(csjg, 0);
    }

    void onll_shi_ji_zhu_wan_qu() {
        setPair(cb_shi_ji_zhu_wan_qu, cb_fou_ji_zhu_wan_qu, true, false);
        // Showing the section means save will write every jz_* field from the current checkboxes.
        findViewById(R.id.ll_ji_zhu_ce_wan).setVisibility(View.VISIBLE);
    }

    void onll_fou_ji_zhu_wan_qu() {
        setPair(cb_shi_ji_zhu_wan_qu, cb_fou_ji_zhu_wan_qu, false, true);
        // Hides the section; save then skips the jz_* block, so the values loaded from JSON are
        // written back unchanged.
        findViewById(R.id.ll_ji_zhu_ce_wan).setVisibility(View.GONE);
    }

    void onll_shi_qu_chi() {
        setPair(cb_shi_qu_chi, cb_fou_qu_chi, true, false);
    }

    void onll_fou_qu_chi() {
        setPair(cb_shi_qu_chi, cb_fou_qu_chi, false, true);
    }

    void onll_shi_xing_zheng_ask() {
        setPair(cb_shi_xing_zheng_ask, cb_fou_xing_zheng_ask, true, false);
    }

    void onll_fou_xing_zheng_ask() {
        // Answering no also clears both answers below and hides the age row, so save stores an
        // empty emission and age.
        setPair(cb_shi_xing_zheng_ask, cb_fou_xing_zheng_ask, false, true);
        setPair(cb_shi_xing_zheng, cb_fou_xing_zheng, false, false);
        ll_shi_fou_yue_jing.setVisibility(View.GONE);
    }

    void onll_shi_xing_zheng() {
        setPair(cb_shi_xing_zheng, cb_fou_xing_zheng, true, false);
        // Only a yes answer shows the age row, and save stores an age only in this state.
        ll_shi_fou_yue_jing.setVisibility(View.VISIBLE);
    }

    void onll_fou_xing_zheng() {
        setPair(cb_shi_xing_zheng, cb_fou_xing_zheng, false, true);
        ll_shi_fou_yue_jing.setVisibility(View.GONE);
    }

    // ---------------------------------- 身高体重 ----------------------------------

    private void showBmi() {
        float height = parse(et_shengao.getText().toString());
        float weight = parse(et_tizhong.getText().toString());
        // A warning appears only for a positive value outside 80 to 220 for height or 10 to 200
        // for weight; empty or unparseable text parses to 0 and shows nothing.
        tv_shen_gao_yi_chang.setText(height > 0 && (height < 80 || height > 220) ? "身高数据异常，请核对" : "");
        tv_ti_zhong_yi_chang.setText(weight > 0 && (weight < 10 || weight > 200) ? "体重数据异常，请核对" : "");
        if (height > 0 && weight > 0) {
            // Height is in centimetres and divided by 100 twice to get metres squared: 160 and 50
            // give 50 / 1.6 / 1.6 ≈ 19.53, shown as "BMI：19.5".
            tv_bmi.setText(String.format("BMI：%.1f", weight / (height / 100) / (height / 100)));
        } else {
            tv_bmi.setText("");
        }
    }

    private float parse(String s) {
        try {
            // Empty or non-numeric text makes parseFloat throw, which turns into 0.
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------- 保存 ----------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon returns the same result as the system back button.
                setResultToLastPage();
                finish();
                break;
            case R.id.post_message:
                // Save taps within 1 s of the previous one are ignored so the record is not
                // written twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                save();
                break;
        }
    }

    private String text(EditText et) {
        return et.getText().toString().trim();
    }

    private void save() {
        StudentMessageBean s = mStudentMessageBean;
        s.setEyeRight(text(et_right_eye_no));
        s.setEyeLeft(text(et_left_eye_no));
        s.setEyeRightYes(text(et_right_eye_yes));
        s.setEyeLeftYes(text(et_left_eye_yes));
        // Appending to "" turns the selected value into its string form for the bean.
        s.setMir_r(item3_chuan_jin_you.getSp2Selected() + "");
        s.setMir_l(item3_chuan_jin_zuo.getSp2Selected() + "");
        s.setQiuRight(text(et_qiu_right));
        s.setZhuRight(text(et_zhu_right));
        s.setZhouRight(text(et_zhou_right));
        s.setQiuLeft(text(et_qiu_left));
        s.setZhuLeft(text(et_zhu_left));
        s.setZhouLeft(text(et_zhou_left));
        s.setCrook_r(item3_qu_guang_bu_zheng_you.getSp2Selected() + "");
        s.setCrook_l(item3_qu_guang_bu_zheng_zuo.getSp2Selected() + "");
        s.setHeightl(text(et_shengao));
        s.setWeightl(text(et_tizhong));
        s.setSystolicpressurel(text(et_shou_suo_ya));
        s.setDiastolicpressurel(text(et_shu_zhang_ya));
        // "1" for yes, "0" for no, "" when unanswered, matching what fillView reads.
        s.setCaries(cb_shi_qu_chi.isChecked() ? "1" : cb_fou_qu_chi.isChecked() ? "0" : "");
        // "1" for yes, "2" for no, "" when unanswered.
        s.setEmission(cb_shi_xing_zheng.isChecked() ? "1" : cb_fou_xing_zheng.isChecked() ? "2" : "");
        // An age is stored only when first emission is yes and a real age, not the placeholder, is
        // selected.
        s.setAgeoffirstemission(cb_shi_xing_zheng.isChecked() && spinner_age.getSelectedItemPosition() > 0 ? AGES[spinner_age.getSelectedItemPosition()] : "");
        String[] diseaseValues = new String[diseases.length];
        for (int i = 0; i < diseases.length; i++) {
            // Each disease is stored as "1" when checked and "2" otherwise.
            diseaseValues[i] = diseases[i].isChecked() ? "1" : "2";
        }
        s.setHepatitis(diseaseValues[0]);
        s.setNephritis(diseaseValues[1]);
        s.setHeartdisease(diseaseValues[2]);
        s.setHypertension(diseaseValues[3]);
        s.setAnemia(diseaseValues[4]);
        s.setDiabetes(diseaseValues[5]);
        s.setAllergicasthma(diseaseValues[6]);
        s.setDisabled(diseaseValues[7]);
        int eyeIll = spinner_eye_ill.getSelectedItemPosition();
        // The spinner position is the stored code; the placeholder saves an empty string.
        s.setEyeIll(eyeIll > 0 ? String.valueOf(eyeIll) : "");
        // For position 5 ("其他") the other-name text comes first, then a space and the detail, so
        // "A" and "B" give "A B".
        String ext = eyeIll == 5 ? text(et_eye_ill_other) + " " + text(et_eye_ill) : text(et_eye_ill);
        // Detail text is kept only for positions 1 to 5, trimmed, with ASCII commas turned into
        // full-width ones; positions 0 and 6 save an empty detail.
        s.setEyeIllExt(eyeIll >= 1 && eyeIll <= 5 ? ext.trim().replace(",", "，") : "");

        AsuperExternalItemsBean e = mExternalItems;
        // Height and weight are copied into the external bean as well as the student fields.
        e.setShengao_re(s.getHeightl());
        e.setTizhong_re(s.getWeightl());
        // The spine values are rewritten only when "yes" is checked; with "no", whatever jz_*
        // values were loaded stay in the JSON.
        if (cb_shi_ji_zhu_wan_qu.isChecked()) {
            e.setJz_ybjc(codes(yiban));
            e.setJz_xd(codes(xd));
            e.setJz_xyd(codes(xyd));
            e.setJz_yd(codes(yd));
            e.setJz_xd_atr(atr(xd, et_cewan_qianqu_xiongduan_2, et_cewan_qianqu_xiongduan_3));
            e.setJz_xyd_atr(atr(xyd, et_cewan_qianqu_yaoxiongduan_2, et_cewan_qianqu_yaoxiongduan_3));
            e.setJz_yd_atr(atr(yd, et_cewan_qianqu_yaoduan_2, et_cewan_qianqu_yaoduan_3));
            e.setJz_ydsy(codes(ydsy));
            boolean yunDong = cb_cewan_jizhuyundong_1.isChecked();
            e.setJz_yq_xd_atr(yunDong ? text(et_cewan_quganxuanzhuan_xiong) : "");
            e.setJz_yq_xyd_atr(yunDong ? text(et_cewan_quganxuanzhuan_yaoxiong) : "");
            e.setJz_yq_yd_atr(yunDong ? text(et_cewan_quganxuanzhuan_yao) : "");
            e.setJz_qh_ybjc(codes(qhYiban));
            e.setJz_fwcs(codes(fuwo));
            e.setJz_jzbs(codes(jzbs));
            e.setJz_csjg(codes(csjg));
        }
        // Serialized after every setter above, so the stored JSON holds this save's values.
        s.setSuperExternalJsonItems(GsonTools.createGsonString(e));

        // The vision flag is set to "0" once any of the four vision fields has a value; with all
        // four empty the flag is left as loaded.
        if (!TextUtils.isEmpty(s.getEyeRight()) || !TextUtils.isEmpty(s.getEyeLeft())
                || !TextUtils.isEmpty(s.getEyeRightYes()) || !TextUtils.isEmpty(s.getEyeLeftYes())) {
            s.setIsCheck("0");
        }
        // The refraction flag depends only on the sphere values of either eye.
        if (!TextUtils.isEmpty(s.getQiuRight()) || !TextUtils.isEmpty(s.getQiuLeft())) {
            s.setIsQuGuangCheck("0");
        }
        s.setNewIsScreened("1");
        // The disease state is updated before insertOrReplace so the stored row already includes
        // it.
        Utils.updateNewCommonDiseaseState(s);
        // insertOrReplace overwrites the existing row for this bean with all fields set above.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(s);
        // The batch-upload entry is built from the bean as just saved.
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(s);
        MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
        ToastUtil.show("保存成功");
        setResultToLastPage();
        finish();
    }

    /**
     * 扫码进入时返回 9，上一页据此继续扫下一个学生
     */
    private void setResultToLastPage() {
        if (getIntent().getBooleanExtra("SCAN_QRCODE_SCREEN", false)) {
            // Result 9 is set only in scan mode; otherwise no result is set.
            setResult(9);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the previous page receives it.
        setResultToLastPage();
        super.onBackPressed();
    }
}
