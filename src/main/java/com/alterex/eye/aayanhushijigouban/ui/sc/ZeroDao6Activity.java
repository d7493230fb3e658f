/*
 * Records one 0–6 child's eye check. onCreate finds the child from the intent extras and loads
 * that child's stored check, or a new empty one. fillView then copies the check into six high-risk
 * checkbox groups, the eye-appearance selectors, and the vision and refraction fields. Each
 * checkbox group is stored as comma-separated 1-based indices. Vision values come from a numeric
 * keypad whose keys arrive as EventBus events, and diopters come from a dialog. save reads every
 * view back into the same bean, writes it and the child row through greenDAO, and closes the
 * screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.NoGlassNumsPagesAdapter;
import com.alterex.eye.aayanhushijigouban.bean.Zero2SixStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.Zero2SixStudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.Zero2SixStudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.Zero2SixStudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassA;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassB;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.TestView;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * 0-6 岁儿童眼保健检查：高危因素（早产/低体重、入住 ICU、遗传眼病、孕期感染、颅面畸形、眼部情况）、
 * 眼外观各项（右眼/左眼，正常/异常/未查）、视力、屈光。结果写入儿童检查表，由后台服务上传
 * （editArchiveChildList），并把该儿童标为已筛查。
 */
public class ZeroDao6Activity extends BaseActivity implements View.OnClickListener {

    TestView item3_yan_jian, item3_jie_mo, item3_yan_qiu, item3_jiao_mo, item3_tong_kong, item3_kong_mo,
            item3_guang_zhao_fan_ying, item3_hong_guang_fan_she, item3_yan_wei_jian_cha, item3_dan_yan_zhe_gai_yan_wu_shi_yan,
            item3_shun_mu_fan_she, item3_hong_qiu_shi_yan, item3_shi_wu_xing_wei_guan_cha, item3_shi_li_jian_cha, item3_qu_guang_jian_cha;
    LinearLayout ll_zhu_1_1, ll_zhu_1_2, ll_zhu_1_3, ll_zhu_1_4, ll_zhu_2_1, ll_zhu_2_2, ll_zhu_2_3,
            ll_zhu_3_1, ll_zhu_3_2, ll_zhu_3_3, ll_zhu_3_4, ll_zhu_4_1, ll_zhu_4_2, ll_zhu_4_3, ll_zhu_4_4, ll_zhu_4_5,
            ll_zhu_4_6, ll_zhu_4_7, ll_zhu_5_1, ll_zhu_5_2, ll_zhu_5_3, ll_zhu_5_4, ll_zhu_5_5, ll_zhu_6_1, ll_zhu_6_2,
            ll_zhu_6_3, ll_zhu_6_4;
    CheckBox cb_zhu_1_1, cb_zhu_1_2, cb_zhu_1_3, cb_zhu_1_4, cb_zhu_2_1, cb_zhu_2_2, cb_zhu_2_3,
            cb_zhu_3_1, cb_zhu_3_2, cb_zhu_3_3, cb_zhu_3_4, cb_zhu_4_1, cb_zhu_4_2, cb_zhu_4_3, cb_zhu_4_4, cb_zhu_4_5,
            cb_zhu_4_6, cb_zhu_4_7, cb_zhu_5_1, cb_zhu_5_2, cb_zhu_5_3, cb_zhu_5_4, cb_zhu_5_5, cb_zhu_6_1, cb_zhu_6_2,
            cb_zhu_6_3, cb_zhu_6_4;
    CustomViewPager2 vp_eye_nums;
    LinearLayout linear_indicators;
    TextView right_eye_no, left_eye_no, right_eye_yes, left_eye_yes;
    TextView r_tv_qiu, l_tv_qiu, r_tv_zhu, l_tv_zhu;
    EditText et_l_zhou_wei, et_r_zhou_wei;
    RelativeLayout rl_pager_nums;
    EditText et_qi_ta_1, et_qi_ta_2, et_qi_ta_3_1, et_qi_ta_3_2, et_qi_ta_3_3, et_qi_ta_4, et_qi_ta_5, et_qi_ta_6;
    LinearLayout ll_chu_sheng_shi_zao_chan_huo_di_chu_sheng_ti_zhong, ll_cen_ru_zhu, ll_yi_chuan, ll_mu_qin_yun_qi,
            ll_lu_mian, ll_yan_bu_qing_kuang, ll_shi_li, ll_qu_guang;

    /**
     * Each array lists its group's boxes in code order. Index 0 is the exclusive first option, and
     * index i is saved as code i+1.
     */
    private CheckBox[] lowweight, icu, historydisease, infection, deformity, eyecondition;
    private ImageView[] iv_indicators;
    /**
     * Starts at 1 because initPagerNumbers opens the pager on page 1. It always holds the page
     * whose indicator is painted blue.
     */
    private int currentIndicator = 1;
    //当前用数字键盘填写的是哪一项：1右裸 2右戴镜 3左裸 4左戴镜
    private int eyeCheckTag;
    /**
     * Set once in onCreate. Every later method assumes it is non-null, because onCreate finishes
     * early when no child is found.
     */
    private Zero2SixStudentMessageBean mChild;
    /**
     * Either the first stored check for this child or a fresh bean. save writes back into this
     * same object.
     */
    private Zero2SixStudentCheckBean mCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_dao_6);
        ButterKnife.bind(this);
        // Must run before anything reads mChild. On failure, finish and return skip the EventBus
        // registration, which is why onDestroy checks isRegistered.
        mChild = findChild();
        if (mChild == null) {
            ToastUtil.show("查无此儿童");
            finish();
            return;
        }
        // Only the first stored check for the student id is used. Any further rows are ignored.
        List<Zero2SixStudentCheckBean> checks = EApplication.getmDaoSession().queryBuilder(Zero2SixStudentCheckBean.class)
                .where(Zero2SixStudentCheckBeanDao.Properties.StudentId.eq(mChild.getStudentId())).list();
        mCheck = checks.size() > 0 ? checks.get(0) : new Zero2SixStudentCheckBean();
        // Registers only for a found child. Keypad keys reach onMainEventBusAction through this
        // registration.
        EventBus.getDefault().register(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.post_message).setOnClickListener(this);
        ((TextView) findViewById(R.id.luo_name)).setText(mChild.getName() + "  " + mChild.getCardId());
        // The arrays must exist before fillView, which walks them when restoring the stored codes.
        lowweight = new CheckBox[]{cb_zhu_1_1, cb_zhu_1_2, cb_zhu_1_3, cb_zhu_1_4};
        icu = new CheckBox[]{cb_zhu_2_1, cb_zhu_2_2, cb_zhu_2_3};
        historydisease = new CheckBox[]{cb_zhu_3_1, cb_zhu_3_2, cb_zhu_3_3, cb_zhu_3_4};
        infection = new CheckBox[]{cb_zhu_4_1, cb_zhu_4_2, cb_zhu_4_3, cb_zhu_4_4, cb_zhu_4_5, cb_zhu_4_6, cb_zhu_4_7};
        deformity = new CheckBox[]{cb_zhu_5_1, cb_zhu_5_2, cb_zhu_5_3, cb_zhu_5_4, cb_zhu_5_5};
        eyecondition = new CheckBox[]{cb_zhu_6_1, cb_zhu_6_2, cb_zhu_6_3, cb_zhu_6_4};
        initPagerNumbers();
        fillView();
    }

    private Zero2SixStudentMessageBean findChild() {
        Intent intent = getIntent();
        // A non-empty FNO (QR code) takes precedence. Otherwise the student id is read from
        // "STUDENT_ID", falling back to "studentId", so both extra spellings resolve.
        String fno = intent.getStringExtra("FNO");
        List<Zero2SixStudentMessageBean> list;
        if (!TextUtils.isEmpty(fno)) {
            list = EApplication.getmDaoSession().queryBuilder(Zero2SixStudentMessageBean.class)
                    .where(Zero2SixStudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        } else {
            String id = intent.getStringExtra("STUDENT_ID") != null ? intent.getStringExtra("STUDENT_ID") : intent.getStringExtra("studentId");
            list = EApplication.getmDaoSession().queryBuilder(Zero2SixStudentMessageBean.class)
                    .where(Zero2SixStudentMessageBeanDao.Properties.StudentId.eq(id)).list();
        }
        // Returns null when no row matches, and onCreate treats that as an unknown child.
        return list.size() > 0 ? list.get(0) : null;
    }

    private void initPagerNumbers() {
        List<Fragment> flist = new ArrayList<>();
        flist.add(new FragNoglassA());
        flist.add(new FragNoglassB());
        vp_eye_nums.setAdapter(new NoGlassNumsPagesAdapter(getSupportFragmentManager(), flist));
        // Opens on page 1 to match the initial value of currentIndicator.
        vp_eye_nums.setCurrentItem(1);
        iv_indicators = new ImageView[flist.size()];
        for (int i = 0; i < flist.size(); i++) {
            // Assumes linear_indicators has at least one ImageView child per page, in page order.
            iv_indicators[i] = (ImageView) linear_indicators.getChildAt(i);
            iv_indicators[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        vp_eye_nums.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For example, swiping from page 1 to page 0 paints indicator 0 blue and indicator
                // 1 gray, then records 0 as current.
                iv_indicators[position].setBackgroundResource(R.drawable.viewpager_indicator_blue);
                iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_gray);
                currentIndicator = position;
            }
        });
    }

    private void fillView() {
        Zero2SixStudentCheckBean c = mCheck;
        // A null code string leaves every box in its group unticked, so a fresh bean shows an
        // empty form.
        setCodes(lowweight, c.getLowweight());
        setCodes(icu, c.getIcu());
        setCodes(historydisease, c.getHistorydisease());
        setCodes(infection, c.getInfection());
        setCodes(deformity, c.getDeformity());
        setCodes(eyecondition, c.getEyecondition());
        et_qi_ta_1.setText(c.getLowweight_ext());
        et_qi_ta_2.setText(c.getIcu_ext());
        et_qi_ta_3_1.setText(c.getHistorydisease_ext1());
        et_qi_ta_3_2.setText(c.getHistorydisease_ext2());
        et_qi_ta_3_3.setText(c.getHistorydisease_ext3());
        et_qi_ta_4.setText(c.getInfection_ext());
        et_qi_ta_5.setText(c.getDeformity_ext());
        et_qi_ta_6.setText(c.getEyecondition_ext());
        setEyes(item3_yan_jian, c.getEyelid_r(), c.getEyelid_l());
        setEyes(item3_jie_mo, c.getConjunctiva_r(), c.getConjunctiva_l());
        setEyes(item3_yan_qiu, c.getEyeball_r(), c.getEyeball_l());
        setEyes(item3_jiao_mo, c.getCornea_r(), c.getCornea_l());
        setEyes(item3_tong_kong, c.getPupil_r(), c.getPupil_l());
        setEyes(item3_kong_mo, c.getSclera_r(), c.getSclera_l());
        setEyes(item3_guang_zhao_fan_ying, c.getLightcondition_r(), c.getLightcondition_l());
        setEyes(item3_hong_guang_fan_she, c.getLightreflection_r(), c.getLightreflection_l());
        setEyes(item3_yan_wei_jian_cha, c.getEyeposition_r(), c.getEyeposition_l());
        setEyes(item3_dan_yan_zhe_gai_yan_wu_shi_yan, c.getAversion_r(), c.getAversion_l());
        // Single-value items keep their value in the second selector. This matches save, which
        // reads getSp2Selected for them.
        item3_shun_mu_fan_she.setSp2State(c.getBlinkreflex());
        item3_hong_qiu_shi_yan.setSp2State(c.getRedball());
        item3_shi_wu_xing_wei_guan_cha.setSp2State(c.getBehavior());
        item3_shi_li_jian_cha.setSp2State(c.getVisulacheck());
        item3_qu_guang_jian_cha.setSp2State(c.getRefractioncheck());
        right_eye_no.setText(c.getLy_right());
        left_eye_no.setText(c.getLy_left());
        right_eye_yes.setText(c.getDj_right());
        left_eye_yes.setText(c.getDj_left());
        r_tv_qiu.setText(c.getQj_r());
        r_tv_zhu.setText(c.getZj_r());
        et_r_zhou_wei.setText(c.getZw_r());
        l_tv_qiu.setText(c.getQj_l());
        l_tv_zhu.setText(c.getZj_l());
        et_l_zhou_wei.setText(c.getZw_l());
    }

    /**
     * 第一个下拉为右眼，第二个为左眼（0 正常，1 异常，9 未查）
     */
    private void setEyes(TestView view, String right, String left) {
        view.setSp1State(right);
        view.setSp2State(left);
    }

    // ---------------------------------- 高危因素：第 1 项“无”与其他项互斥 ----------------------------------

    private void multi(CheckBox[] group, int index) {
        // The new state is the inverse of the box's current state, so each tap toggles it.
        boolean checked = !group[index].isChecked();
        // Example: in a four-box group with boxes 1 and 2 ticked, tapping index 0 gives checked =
        // true and leaves only box 0 ticked. Tapping it again unticks the whole group.
        if (index == 0) {
            for (int i = 0; i < group.length; i++) {
                group[i].setChecked(i == 0 && checked);
            }
        } else {
            // Ticking or unticking any other option always clears the first one. The remaining
            // boxes keep their state.
            group[0].setChecked(false);
            group[index].setChecked(checked);
        }
    }

    /**
     * Example: boxes 0 and 2 ticked give "1,3". With no box ticked the result is "", and the empty
     * string is what gets saved.
     */
    private String codes(CheckBox[] group) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < group.length; i++) {
            if (group[i].isChecked()) {
                sb.append(sb.length() == 0 ? "" : ",").append(i + 1);
            }
        }
        return sb.toString();
    }

    private void setCodes(CheckBox[] group, String codes) {
        for (int i = 0; i < group.length; i++) {
            // Matches by substring, so "1,3" ticks boxes 0 and 2. Groups have at most seven boxes,
            // so every code is a single digit.
            group[i].setChecked(codes != null && codes.contains(String.valueOf(i + 1)));
        }
    }

    /**
     * Each handler passes the zero-based index of its row. The row suffix is one higher, so
     * ll_zhu_1_1 maps to index 0.
     */
    void onll_zhu_1_1() { multi(lowweight, 0); }
    void onll_zhu_1_2() { multi(lowweight, 1); }
    void onll_zhu_1_3() { multi(lowweight, 2); }
    void onll_zhu_1_4() { multi(lowweight, 3); }
    void onll_zhu_2_1() { multi(icu, 0); }
    void onll_zhu_2_2() { multi(icu, 1); }
    void onll_zhu_2_3() { multi(icu, 2); }
    void onll_zhu_3_1() { multi(historydisease, 0); }
    void onll_zhu_3_2() { multi(historydisease, 1); }
    void onll_zhu_3_3() { multi(historydisease, 2); }
    void onll_zhu_3_4() { multi(historydisease, 3); }
    void onll_zhu_4_1() { multi(infection, 0); }
    void onll_zhu_4_2() { multi(infection, 1); }
    void onll_zhu_4_3() { multi(infection, 2); }
    void onll_zhu_4_4() { multi(infection, 3); }
    void onll_zhu_4_5() { multi(infection, 4); }
    void onll_zhu_4_6() { multi(infection, 5); }
    void onll_zhu_4_7() { multi(infection, 6); }
    void onll_zhu_5_1() { multi(deformity, 0); }
    void onll_zhu_5_2() { multi(deformity, 1); }
    void onll_zhu_5_3() { multi(deformity, 2); }
    void onll_zhu_5_4() { multi(deformity, 3); }
    void onll_zhu_5_5() { multi(deformity, 4); }
    void onll_zhu_6_1() { multi(eyecondition, 0); }
    void onll_zhu_6_2() { multi(eyecondition, 1); }
    void onll_zhu_6_3() { multi(eyecondition, 2); }
    void onll_zhu_6_4() { multi(eyecondition, 3); }

    // ---------------------------------- 视力（数字键盘）与屈光 ----------------------------------

    void onright_eye_no() { showNums(1); }
    void onright_eye_yes() { showNums(2); }
    void onleft_eye_no() { showNums(3); }
    void onleft_eye_yes() { showNums(4); }

    void onrl_pager_nums() {
        // Tapping the keypad area hides it without changing any field.
        rl_pager_nums.setVisibility(View.GONE);
    }

    private void showNums(int tag) {
        // The target is recorded before the keypad is shown, so the next key event knows which
        // field to fill.
        eyeCheckTag = tag;
        rl_pager_nums.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        // Events without an extra string are ignored, and the keypad stays open.
        String key = action.getExtraStr();
        if (key == null) {
            return;
        }
        // The "清除" key clears the field. Any other key text replaces the field's whole content
        // instead of appending to it.
        String value = "清除".equals(key) ? "" : key;
        // Slot 0 is null so that eyeCheckTag can index the array directly. For example, tag 2
        // writes right_eye_yes.
        TextView[] targets = {null, right_eye_no, right_eye_yes, left_eye_no, left_eye_yes};
        // Tag 0, meaning the keypad was never opened, or any out-of-range tag writes nothing. The
        // keypad is still hidden.
        if (eyeCheckTag > 0 && eyeCheckTag < targets.length) {
            targets[eyeCheckTag].setText(value);
        }
        // Every key closes the keypad, so each opening accepts exactly one value.
        rl_pager_nums.setVisibility(View.GONE);
    }

    void onr_tv_k1() { inputDiopter(r_tv_qiu, "右眼球镜"); }
    void onl_tv_k1() { inputDiopter(l_tv_qiu, "左眼球镜"); }
    void onr_tv_k2() { inputDiopter(r_tv_zhu, "右眼柱镜"); }
    void onl_tv_k2() { inputDiopter(l_tv_zhu, "左眼柱镜"); }

    private void inputDiopter(final TextView target, String title) {
        final EditText input = new EditText(this);
        // A signed decimal keyboard is used so that negative diopters such as -1.25 can be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // The dialog opens with the current value. Saving replaces it with the trimmed input, and
        // the back button leaves the target unchanged.
        input.setText(target.getText());
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(R.string.label_save, (dialog, which) -> target.setText(input.getText().toString().trim()))
                .setNegativeButton(R.string.label_back, null)
                .show();
    }

    // ---------------------------------- 保存 ----------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.post_message:
                // When AntiShake reports a repeat tap within 1000 ms, the tap is only logged, so a
                // fast double tap cannot save twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                save();
                break;
        }
    }

    private String text(TextView tv) {
        return tv.getText().toString().trim();
    }

    private void save() {
        // The object read in onCreate is filled in place, so any of its fields this screen does
        // not set keep their loaded values.
        Zero2SixStudentCheckBean c = mCheck;
        // The student id is set on every save so that a fresh bean is linked to this child.
        c.setStudentId(mChild.getStudentId());
        c.setLowweight(codes(lowweight));
        c.setIcu(codes(icu));
        c.setHistorydisease(codes(historydisease));
        c.setInfection(codes(infection));
        c.setDeformity(codes(deformity));
        c.setEyecondition(codes(eyecondition));
        c.setLowweight_ext(text(et_qi_ta_1));
        c.setIcu_ext(text(et_qi_ta_2));
        c.setHistorydisease_ext1(text(et_qi_ta_3_1));
        c.setHistorydisease_ext2(text(et_qi_ta_3_2));
        c.setHistorydisease_ext3(text(et_qi_ta_3_3));
        c.setInfection_ext(text(et_qi_ta_4));
        c.setDeformity_ext(text(et_qi_ta_5));
        c.setEyecondition_ext(text(et_qi_ta_6));
        // Each selector result is stored in its string form through the + "" concatenation. The
        // first selector is the right eye and the second is the left.
        c.setEyelid_r(item3_yan_jian.getSp1Selected() + "");
        c.setEyelid_l(item3_yan_jian.getSp2Selected() + "");
        c.setConjunctiva_r(item3_jie_mo.getSp1Selected() + "");
        c.setConjunctiva_l(item3_jie_mo.getSp2Selected() + "");
        c.setEyeball_r(item3_yan_qiu.getSp1Selected() + "");
        c.setEyeball_l(item3_yan_qiu.getSp2Selected() + "");
        c.setCornea_r(item3_jiao_mo.getSp1Selected() + "");
        c.setCornea_l(item3_jiao_mo.getSp2Selected() + "");
        c.setPupil_r(item3_tong_kong.getSp1Selected() + "");
        c.setPupil_l(item3_tong_kong.getSp2Selected() + "");
        c.setSclera_r(item3_kong_mo.getSp1Selected() + "");
        c.setSclera_l(item3_kong_mo.getSp2Selected() + "");
        c.setLightcondition_r(item3_guang_zhao_fan_ying.getSp1Selected() + "");
        c.setLightcondition_l(item3_guang_zhao_fan_ying.getSp2Selected() + "");
        c.setLightreflection_r(item3_hong_guang_fan_she.getSp1Selected() + "");
        c.setLightreflection_l(item3_hong_guang_fan_she.getSp2Selected() + "");
        c.setEyeposition_r(item3_yan_wei_jian_cha.getSp1Selected() + "");
        c.setEyeposition_l(item3_yan_wei_jian_cha.getSp2Selected() + "");
        c.setAversion_r(item3_dan_yan_zhe_gai_yan_wu_shi_yan.getSp1Selected() + "");
        c.setAversion_l(item3_dan_yan_zhe_gai_yan_wu_shi_yan.getSp2Selected() + "");
        // The five single-value items read only the second selector, mirroring how fillView
        // restores them.
        c.setBlinkreflex(item3_shun_mu_fan_she.getSp2Selected() + "");
        c.setRedball(item3_hong_qiu_shi_yan.getSp2Selected() + "");
        c.setBehavior(item3_shi_wu_xing_wei_guan_cha.getSp2Selected() + "");
        c.setVisulacheck(item3_shi_li_jian_cha.getSp2Selected() + "");
        c.setRefractioncheck(item3_qu_guang_jian_cha.getSp2Selected() + "");
        c.setLy_right(text(right_eye_no));
        c.setLy_left(text(left_eye_no));
        c.setDj_right(text(right_eye_yes));
        c.setDj_left(text(left_eye_yes));
        c.setQj_r(text(r_tv_qiu));
        c.setZj_r(text(r_tv_zhu));
        c.setZw_r(text(et_r_zhou_wei));
        c.setQj_l(text(l_tv_qiu));
        c.setZj_l(text(l_tv_zhu));
        c.setZw_l(text(et_l_zhou_wei));
        // The time stamp has second precision. Locale.CHINA fixes the formatting regardless of the
        // device locale.
        c.setCreatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        // The check row is written before the child's flag changes.
        EApplication.getmDaoSession().getZero2SixStudentCheckBeanDao().insertOrReplace(c);
        // The child row's flag becomes "0". Zero2SixAddActivity creates new children with "2".
        mChild.setIsZero2SixCheck("0");
        EApplication.getmDaoSession().getZero2SixStudentMessageBeanDao().insertOrReplace(mChild);
        // A sound and a toast confirm the local save, and then the screen closes back to the
        // caller.
        MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
        ToastUtil.show("保存成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate can finish before registering, so unregistering is done only when registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
