/*
 * Records one student's visual acuity and saves it into the stored record. onCreate finds the
 * student by QR code or id, wires the views and shows the stored values. It also clears the shared
 * ConstantValue vision fields that the device page fills. The four vision fields are filled in two
 * ways: a two-page keypad whose EventBusAction events arrive on the main thread, or the device
 * page, whose readings are applied in onRestart. The glass type is kept in mGlassType and mirrored
 * by the four highlighted options. saveDatas writes everything back, queues a batch upload and
 * finishes.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassA;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassB;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.alterex.eye.aayanhushijigouban.view.TestViewNormal;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 学生视力检查：裸眼/戴镜视力（数字键盘或视力表设备）、戴镜情况、串镜检查，保存到本地并进入批量上传
 */
public class LuoEysActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Right and left 串镜 check views; their stored mir_r/mir_l states are shown in fillView, and
     * their getSp2Selected values are saved.
     */
    TestViewNormal item3_chuan_jin_you;
    TestViewNormal item3_chuan_jin_zuo;

    private TextView right_eye_no, right_eye_yes, left_eye_no, left_eye_yes;
    private TextView tv_check_no, tv_check_yes, tv_check_yin, tv_check_su;
    private LinearLayout ll_su_degree;
    private EditText et_suxing_left, et_suxing_right;
    private RelativeLayout rl_pager_nums;
    private ImageView[] iv_indicators;
    /**
     * Starts at 1 to match setCurrentItem(1), so the second keypad page and its indicator are
     * selected first.
     */
    private int currentIndicator = 1;
    //当前用数字键盘填写的是哪一项：1右裸 2右戴镜 3左裸 4左戴镜
    private int eyeCheckTag;
    //1框架眼镜 2隐形眼镜 3角膜塑形镜 4未戴镜
    private String mGlassType = "4";
    /**
     * Loaded once in onCreate; saveDatas changes and saves this same instance.
     */
    private StudentMessageBean mStudentMessageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luo_eys_sc);
        ButterKnife.bind(this);
        mStudentMessageBean = findStudent();
        if (mStudentMessageBean == null) {
            ToastUtil.show("查无此学生");
            finish();
            return;
        }
        // Registration happens only after the student is found, so onDestroy's isRegistered check
        // covers the early-finish path.
        EventBus.getDefault().register(this);
        initView();
        fillView();
        // These static readings are shared with the device page. Clearing them stops a previous
        // student's values from being applied in onRestart.
        ConstantValue.rightVision = "";
        ConstantValue.leftVision = "";
        ConstantValue.rightVisionWithGlass = "";
        ConstantValue.leftVisionWithGlass = "";
    }

    /**
     * 调用方有的传二维码（FNO 或 fno），有的只传学生 id（STUDENT_ID 或 studentId）
     */
    private StudentMessageBean findStudent() {
        Intent intent = getIntent();
        // FNO and fno are both accepted; if neither is present or the value is empty, STUDENT_ID
        // and then studentId are used.
        String fno = intent.getStringExtra("FNO") != null ? intent.getStringExtra("FNO") : intent.getStringExtra("fno");
        List<StudentMessageBean> list;
        if (!TextUtils.isEmpty(fno)) {
            list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                    .where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        } else {
            String id = intent.getStringExtra("STUDENT_ID") != null ? intent.getStringExtra("STUDENT_ID") : intent.getStringExtra("studentId");
            list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                    .where(StudentMessageBeanDao.Properties.StudentId.eq(id)).list();
        }
        // The first match wins; no match returns null, and onCreate then closes the screen.
        return list.size() > 0 ? list.get(0) : null;
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_sao).setOnClickListener(this);
        findViewById(R.id.tv_upload).setOnClickListener(this);
        findViewById(R.id.luo_no).setOnClickListener(this);
        findViewById(R.id.luo_yes).setOnClickListener(this);
        findViewById(R.id.ll_yin).setOnClickListener(this);
        findViewById(R.id.ll_su).setOnClickListener(this);
        right_eye_no = findViewById(R.id.right_eye_no);
        right_eye_yes = findViewById(R.id.right_eye_yes);
        left_eye_no = findViewById(R.id.left_eye_no);
        left_eye_yes = findViewById(R.id.left_eye_yes);
        right_eye_no.setOnClickListener(this);
        right_eye_yes.setOnClickListener(this);
        left_eye_no.setOnClickListener(this);
        left_eye_yes.setOnClickListener(this);
        tv_check_no = findViewById(R.id.tv_check_no);
        tv_check_yes = findViewById(R.id.tv_check_yes);
        tv_check_yin = findViewById(R.id.tv_check_yin);
        tv_check_su = findViewById(R.id.tv_check_su);
        ll_su_degree = findViewById(R.id.ll_su_degree);
        et_suxing_left = findViewById(R.id.et_suxing_left);
        et_suxing_right = findViewById(R.id.et_suxing_right);
        rl_pager_nums = findViewById(R.id.rl_pager_nums);
        rl_pager_nums.setOnClickListener(this);

        List<Fragment> flist = new ArrayList<>();
        flist.add(new FragNoglassA());
        flist.add(new FragNoglassB());
        CustomViewPager2 vp_eye_nums = findViewById(R.id.vp_eye_nums);
        vp_eye_nums.setAdapter(new NoGlassNumsPagesAdapter(getSupportFragmentManager(), flist));
        // Page 1 is shown first, matching the initial value of currentIndicator.
        vp_eye_nums.setCurrentItem(1);
        LinearLayout linear_indicators = findViewById(R.id.linear_indicators);
        // The indicators are the first children of linear_indicators, so the layout needs at least
        // as many children as there are pages.
        iv_indicators = new ImageView[flist.size()];
        for (int i = 0; i < flist.size(); i++) {
            iv_indicators[i] = (ImageView) linear_indicators.getChildAt(i);
            iv_indicators[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        vp_eye_nums.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The new page's dot turns blue before the old one turns gray; currentIndicator is
                // updated last so the gray call still reaches the old dot.
                iv_indicators[position].setBackgroundResource(R.drawable.viewpager_indicator_blue);
                iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_gray);
                currentIndicator = position;
            }
        });
    }

    private void fillView() {
        ((TextView) findViewById(R.id.luo_name)).setText(mStudentMessageBean.getName());
        ((TextView) findViewById(R.id.studeng_card_id)).setText(mStudentMessageBean.getCardId());
        ((TextView) findViewById(R.id.studeng_class)).setText(YearTurnNameNew.yearTurnName(mStudentMessageBean.getStudentYear()) + mStudentMessageBean.getStudentClass() + "班");
        ((TextView) findViewById(R.id.studeng_school)).setText(getSharedPreferences("data", MODE_PRIVATE).getString("schoolName", ""));
        // Stored values are shown first, so a partial retest only needs the changed fields.
        right_eye_no.setText(mStudentMessageBean.getEyeRight());
        right_eye_yes.setText(mStudentMessageBean.getEyeRightYes());
        left_eye_no.setText(mStudentMessageBean.getEyeLeft());
        left_eye_yes.setText(mStudentMessageBean.getEyeLeftYes());
        et_suxing_right.setText(mStudentMessageBean.getOkRight());
        et_suxing_left.setText(mStudentMessageBean.getOkLeft());
        item3_chuan_jin_you.setSp2State(mStudentMessageBean.getMir_r());
        item3_chuan_jin_zuo.setSp2State(mStudentMessageBean.getMir_l());
        // Routed through setCurrentGlassType, so a missing or unknown stored type becomes "4".
        setCurrentGlassType(mStudentMessageBean.getGlassType());
    }

    /**
     * "1"、"2"、"3" 以外的值都按 "4"（未戴镜）处理
     */
    private void setCurrentGlassType(String glassType) {
        // All four options are reset to the unselected look before one is highlighted, so exactly
        // one stays highlighted.
        TextView[] all = {tv_check_no, tv_check_yes, tv_check_yin, tv_check_su};
        for (TextView tv : all) {
            tv.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
            tv.setTextColor(getResources().getColor(R.color.black));
        }
        TextView current;
        if ("1".equals(glassType)) {
            current = tv_check_yes;
        } else if ("2".equals(glassType)) {
            current = tv_check_yin;
        } else if ("3".equals(glassType)) {
            current = tv_check_su;
        } else {
            // Normalising here means mGlassType only ever holds "1" to "4", which is what
            // saveDatas stores.
            glassType = "4";
            current = tv_check_no;
        }
        current.setBackgroundResource(R.drawable.bg_jiancha_green);
        current.setTextColor(getResources().getColor(R.color.white));
        // The ortho-k degree inputs appear only for type "3"; saveDatas also stores them only for
        // "3".
        ll_su_degree.setVisibility("3".equals(glassType) ? View.VISIBLE : View.GONE);
        mGlassType = glassType;
    }

    /**
     * 数字键盘（FragNoglassA/B）点选的视力值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        // Events without an extra string are ignored.
        String key = action.getExtraStr();
        if (key == null) {
            return;
        }
        // The "清除" key empties the target field; any other key text is used as the value.
        String value = "清除".equals(key) ? "" : key;
        // eyeCheckTag is 0 until showNums runs; 0 matches no case, so a stray key press changes
        // nothing.
        switch (eyeCheckTag) {
            case 1:
                right_eye_no.setText(value);
                break;
            case 2:
                right_eye_yes.setText(value);
                break;
            case 3:
                left_eye_no.setText(value);
                break;
            case 4:
                left_eye_yes.setText(value);
                break;
        }
        // The keypad closes after every key, so each field takes exactly one value per opening.
        rl_pager_nums.setVisibility(View.GONE);
    }

    /**
     * 从视力表设备操作页返回：带回设备测得的视力（非空才覆盖），按“format”显示小数或五分记录
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // A missing format preference counts as "1", which selects convertWufen2Xiaoshu; any other
        // value selects convertXiaoshu2Wufen.
        boolean xiaoShu = "1".equals(getSharedPreferences("data", MODE_PRIVATE).getString("format", "1"));
        setIfNotEmpty(right_eye_no, ConstantValue.rightVision, xiaoShu);
        setIfNotEmpty(left_eye_no, ConstantValue.leftVision, xiaoShu);
        setIfNotEmpty(right_eye_yes, ConstantValue.rightVisionWithGlass, xiaoShu);
        setIfNotEmpty(left_eye_yes, ConstantValue.leftVisionWithGlass, xiaoShu);
    }

    private void setIfNotEmpty(TextView tv, String value, boolean xiaoShu) {
        // An empty reading leaves the field as it is, so returning from the device page without
        // measuring keeps earlier values.
        if (!TextUtils.isEmpty(value)) {
            tv.setText(xiaoShu ? UtilConvert.convertWufen2Xiaoshu(value) : UtilConvert.convertXiaoshu2Wufen(value));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_eye_no:
                showNums(1);
                break;
            case R.id.right_eye_yes:
                showNums(2);
                break;
            case R.id.left_eye_no:
                showNums(3);
                break;
            case R.id.left_eye_yes:
                showNums(4);
                break;
            case R.id.rl_pager_nums:
                rl_pager_nums.setVisibility(View.GONE);
                break;
            case R.id.luo_no:
                setCurrentGlassType("4");
                break;
            case R.id.luo_yes:
                setCurrentGlassType("1");
                break;
            case R.id.ll_yin:
                setCurrentGlassType("2");
                break;
            case R.id.ll_su:
                setCurrentGlassType("3");
                break;
            case R.id.btn_sao:
                // The device page opens only on a tap that is not within 1000 ms of the previous
                // one.
                if (!AntiShake.getInstance().checkDoubleClick(1000)) {
                    startActivity(new Intent(this, OperateEyeActivity.class));
                }
                break;
            case R.id.tv_upload:
                // A second tap within 1000 ms is dropped, which prevents a double save and a
                // double batch-upload entry.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                saveDatas();
                break;
        }
    }

    private void showNums(int tag) {
        // The target is set before the keypad shows, so the next key press goes to the field that
        // was tapped.
        eyeCheckTag = tag;
        rl_pager_nums.setVisibility(View.VISIBLE);
    }

    private void saveDatas() {
        // Saving is refused only when all four vision fields are empty; one value is enough.
        if (TextUtils.isEmpty(right_eye_no.getText()) && TextUtils.isEmpty(left_eye_no.getText())
                && TextUtils.isEmpty(right_eye_yes.getText()) && TextUtils.isEmpty(left_eye_yes.getText())) {
            ToastUtil.show("暂无可保存的视力数据");
            return;
        }
        mStudentMessageBean.setEyeRight(right_eye_no.getText().toString().trim());
        mStudentMessageBean.setEyeLeft(left_eye_no.getText().toString().trim());
        mStudentMessageBean.setEyeRightYes(right_eye_yes.getText().toString().trim());
        mStudentMessageBean.setEyeLeftYes(left_eye_yes.getText().toString().trim());
        mStudentMessageBean.setGlassType(mGlassType);
        // The ortho-k degrees are kept only for type "3"; any other type stores empty strings,
        // which clears values saved before.
        mStudentMessageBean.setOkRight("3".equals(mGlassType) ? et_suxing_right.getText().toString().trim() : "");
        mStudentMessageBean.setOkLeft("3".equals(mGlassType) ? et_suxing_left.getText().toString().trim() : "");
        // Appending "" turns the getSp2Selected result into the string the setter takes.
        mStudentMessageBean.setMir_r(item3_chuan_jin_you.getSp2Selected() + "");
        mStudentMessageBean.setMir_l(item3_chuan_jin_zuo.getSp2Selected() + "");
        // This page sets IsCheck, not IsQuGuangCheck, so the robot class list's screened grouping
        // is unaffected by a vision save.
        mStudentMessageBean.setIsCheck("0");
        mStudentMessageBean.setNewIsScreened("1");
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        //进入批量上传，由后台上传服务上传
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
        EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
        MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
        ToastUtil.show("保存成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers the path where onCreate finished early before registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
