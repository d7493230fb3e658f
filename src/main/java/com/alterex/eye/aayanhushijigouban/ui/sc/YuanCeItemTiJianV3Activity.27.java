package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;

/**
 * Exam-entry screen. Clicks go through onClick, and it also listens for page changes on the view
 * pagers. Each exam item keeps a string code (for example "1", "2", "3") next to the TextView that
 * shows its label, and the two are updated together.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * Only the four values listed here are written, and only in the eye-check cases of onClick.
     * Each one also opens rl_pager_nums.
     */
    private int eyeCheckTag;//1-右眼未检查 2-右眼已检查  3-左眼未检查  4-左眼已检查
    private CheckBox cb_jizhuyundong_no;
    private CheckBox cb_jizhuyundong_yes;
    private LinearLayout ll_quganxuanzhuan_xd;
    private TextView et_ok_left;
    private TextView et_ok_right;
    /**
     * Set true when the left k1 panel is opened. The k1 and k2 panel clicks clear it, and so do
     * taps on the panel backgrounds.
     */
    private boolean ischeckl;
    /**
     * The right-side counterpart of ischeckl. At most one of ischeckl, ischeckr, iszhulclick and
     * iszhurclick is true after any panel click.
     */
    private boolean ischeckr;
    private boolean iszhulclick;
    private ImageView iv_ai_robot_xy;
    private ImageView iv_ai_robot_tz;
    private ImageView iv_ai_robot_sg;
    private LinearLayout ll_quganxuanzhuan_yd;
    private LinearLayout ll_quganxuanzhuan_yxd;
    private EditText et_quganxuanzhuan_xd;
    private EditText et_quganxuanzhuan_yxd;
    private EditText et_quganxuanzhuan_yd;
    private RelativeLayout linear3;
    private RelativeLayout linear2;
    private RelativeLayout linear1;
    private LinearLayout ll_qu_chi_show_or_not;
    private LinearLayout ll_fou_ruya;
    private LinearLayout ll_shi_ruya;
    private CheckBox cb_fou_qu_chi;
    private CheckBox cb_shi_qu_chi;
    private CheckBox cb_fou_ruya;
    private CheckBox cb_shi_ruya;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private LinearLayout ll_qita_bj;
    private LinearLayout ll_yi_chang_bj;
    private LinearLayout ll_zheng_chang_bj;
    private CheckBox cb_zheng_chang_bj;
    private CheckBox cb_yi_chang_bj;
    private CheckBox cb_qita_bj;
    private EditText et_bianjian;
    private LinearLayout ll_qita_fbhbbc;
    private LinearLayout ll_yi_chang_fbhbbc;
    private LinearLayout ll_zheng_chang_fbhbbc;
    private CheckBox cb_zheng_chang_fbhbbc;
    private CheckBox cb_yi_chang_fbhbbc;
    private CheckBox cb_qita_fbhbbc;
    private EditText et_fbhbbc;
    private LinearLayout ll_qita_ggn;
    private LinearLayout ll_yi_chang_ggn;
    private LinearLayout ll_zheng_chang_ggn;
    private CheckBox cb_zheng_chang_ggn;
    private CheckBox cb_yi_chang_ggn;
    private CheckBox cb_qita_ggn;
    private EditText et_gangongneng;
    private LinearLayout ll_qita_hcl;
    private LinearLayout ll_yi_chang_hcl;
    private LinearLayout ll_zheng_chang_hcl;
    private CheckBox cb_zheng_chang_hcl;
    private CheckBox cb_yi_chang_hcl;
    private CheckBox cb_qita_hcl;
    private EditText et_hcl;
    private LinearLayout ll_qita_ncg;
    private LinearLayout ll_yi_chang_ncg;
    private CheckBox cb_zheng_chang_ncg;
    private CheckBox cb_yi_chang_ncg;
    private CheckBox cb_qita_ncg;
    private EditText et_niaochanggui;
    private LinearLayout ll_qita_xcg;
    private LinearLayout ll_yi_chang_xcg;
    private CheckBox cb_zheng_chang_xcg;
    private CheckBox cb_yi_chang_xcg;
    private CheckBox cb_qita_xcg;
    private EditText et_xuechanggui;
    private LinearLayout ll_qita_dhs;
    private LinearLayout ll_yi_chang_dhs;
    private LinearLayout ll_zheng_chang_dhs;
    private CheckBox cb_zheng_chang_dhs;
    private CheckBox cb_yi_chang_dhs;
    private CheckBox cb_qita_dhs;

    private CheckBox cb_qita_xhdb;
    private CheckBox cb_yi_chang_xhdb;
    private CheckBox cb_zheng_chang_xhdb;


    InputMethodManager imm;
    private CheckBox cb_qita_basa;
    private CheckBox cb_yi_chang_basa;
    private CheckBox cb_zheng_chang_basa;
    /**
     * Indicator dots for the panel opened from et_ok_left and et_ok_right. Index 0 is highlighted,
     * so the array must not be empty.
     */
    private ImageView[] imageViews3;
    /**
     * Indicator dots for id_view_pager. Index 8 is highlighted, so the array needs at least nine
     * entries.
     */
    private  ImageView[] imageViews;
    /**
     * Indicator dots for id_view_pager2 in the k2 panels. Index 4 is highlighted, so the array
     * needs at least five entries.
     */
    private  ImageView[] imageViews2;


    private TextView left_eye_yes;
    private TextView left_eye_no;

    private TextView et_shu_zhang_ya;
    private EditText et_shu_zhang_ya_1;
    private EditText et_shou_suo_ya_1;
    private TextView et_shou_suo_ya;
    private EditText et_qitacanji;
    private LinearLayout ll_qitacanji;
    private LinearLayout ll_jizhui_fwsy;



    private ImageView iv_ai_robot;
    private LinearLayout ll_shi_li_lian_jie;


    private LinearLayout ll_fubu_ext, ll_linba_ext, ll_pifu_ext, ll_linchuangyinxiang_ext,ll_xindiantu_ext,ll_yichangshijuexingwei_ext,ll_waishengzhiqi_ext;
    /**
     * One click passes through three dispatch stages in order: the if-chain for back and AI
     * capture, then the exam-item switch, then the panel and one-key switch. A view id is handled
     * in whichever stage lists it. A return inside any stage skips the stages after it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The result is set before finish() so the calling page receives it. Nothing after this
        // branch matches this id.
        if (id == 2131299725) {// 返回上一页并带回结果
            setResultToLastPage();
            finish();
        } else if (id != R.id.tv_vision && id != R.id.tv_refraction && id != R.id.tv_common) {
            if (id == R.id.ll_shi_li_lian_jie) {
                // AntiShake rejects a second tap within 1000 ms. The return also skips both
                // switches below for this tap.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                initBtState();
            } else if (id == R.id.iv_ai_robot) {//AI识别
                // Capture starts only if the camera and storage check passes. If it fails, the tap
                // does nothing further here.
                if (PermissionUtils.checkHasCameraStoragePermissions(this,
                        getResources().getString(R.string.permisson_camera_storage))) {
                    Intent intent_ai_robot = new Intent(this, AiCaptureToTxtSmartActivity.class);
                    // The "type" extra selects the capture mode: 1 here, 2 for blood pressure, 3
                    // for height and weight.
                    intent_ai_robot.putExtra("type", 1);
                    startActivity(intent_ai_robot);
                }
            } else if (id == R.id.iv_ai_robot_xy) {//血压
                if (PermissionUtils.checkHasCameraStoragePermissions(this,
                        getResources().getString(R.string.permisson_camera_storage))) {
                    // When both blood-pressure readings are already present, a confirmation dialog
                    // is shown instead of starting capture. Confirming clears the editable
                    // pressure fields. The return means capture is never started on this tap, so
                    // the user must tap again after clearing.
                    if(!TextUtils.isEmpty(et_shou_suo_ya.getText())&&!TextUtils.isEmpty(et_shu_zhang_ya.getText())){
                        DialogManager.generalYesOrNoDialogContentLeft(YuanCeItemTiJianV3Activity.this, new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                et_shou_suo_ya_1.setText("");
                                et_shu_zhang_ya_1.setText("");
                            }
                        }, "温馨提示", "已存在完整血压数据，如需重新测量，是否确定清除血压值？", "取消", "确定").show();
                        return;
                    }
                    Intent intent_ai_robot_xy = new Intent(this, AiCaptureToTxtSmartActivity.class);
                    intent_ai_robot_xy.putExtra("type", 2);
                    startActivity(intent_ai_robot_xy);
                }
            } else if ((id == R.id.iv_ai_robot_sg || id == R.id.iv_ai_robot_tz)//身高体重
                    && PermissionUtils.checkHasCameraStoragePermissions(this,
                    getResources().getString(R.string.permisson_camera_storage))) {
                Intent intent_ai_robot_sg = new Intent(this, AiCaptureToTxtSmartActivity.class);
                intent_ai_robot_sg.putExtra("type", 3);
                startActivity(intent_ai_robot_sg);
            }
        }

        // Second stage: each exam item opens its own choice dialog, or applies a checkbox toggle,
        // for the view that was clicked.
        switch (v.getId()) {
            case R.id.tv_toubu:// 头部
                showNormalOrNotDialog(tv_toubu, "头部", toubu_str);
                break;
            case R.id.tv_jingbu:// 颈部
                // The list ids are the codes stored in jingbu_str. The dialog receives the current
                // code so it can preselect it.
                ArrayList<NameIdBean> list_jingbu = new ArrayList<>();
                list_jingbu.add(new NameIdBean("1", "正常"));
                list_jingbu.add(new NameIdBean("2", "斜颈"));
                list_jingbu.add(new NameIdBean("3", "甲状腺肿大"));
                list_jingbu.add(new NameIdBean("4", "其他"));
                showNormalMore4ItemsDialog(tv_jingbu, "颈部", jingbu_str, list_jingbu);
                break;
            case R.id.tv_xiongbu:// 胸部
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // The list is built after the double-click guard, so a rejected tap allocates
                // nothing.
                ArrayList<NameIdBean> xiongbuList = new ArrayList<>();
                xiongbuList.add(new NameIdBean("1", "正常"));
                xiongbuList.add(new NameIdBean("2", "桶状胸"));
                xiongbuList.add(new NameIdBean("3", "扁平胸"));
                xiongbuList.add(new NameIdBean("4", "鸡胸"));
                xiongbuList.add(new NameIdBean("5", "漏斗胸"));
                xiongbuList.add(new NameIdBean("6", "其他"));
                showNormalMore6ItemsDialog(tv_xiongbu, "胸部", xiongbu_str, xiongbuList);
                break;

            case R.id.tv_xiujue://  嗅觉
                ArrayList<NameIdBean> listxiujue = new ArrayList<>();
                listxiujue.add(new NameIdBean("1", "正常"));
                listxiujue.add(new NameIdBean("2", "迟钝"));
                listxiujue.add(new NameIdBean("3", "丧失"));
                showNormalMore4NoExtraItemsDialog(tv_xiujue, "嗅觉", xiujue_str, listxiujue);
                break;
            case R.id.tv_erbu:// 耳部
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showNormalOrNotDialog(tv_erbu, "外耳道与鼓膜", erbu_str);
                break;
            case R.id.tv_bibu://外鼻
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showNormalOrNotDialog(tv_bibu, "外鼻", bibu_str);
                break;
            case R.id.tv_yazhou://牙周
                showNormalOrNotDialog(tv_yazhou, "牙周", yazhou_str);
                break;
            case R.id.tv_houbu:// 喉部
                showNormalOrNotDialog(tv_houbu, "喉部", houbu_str);
                break;
            case R.id.tv_biantaoti://扁桃体
                showNormalOrNotDialog(tv_biantaoti, "扁桃体", biantaoti_str);
                break;
            // Tapping the extra-detail row and tapping the item label open the same dialog. The
            // same pairing is used for skin, clinical impression, abdomen, abnormal visual
            // behaviour, ECG and external genitalia.
            case R.id.ll_linba_ext://淋巴
            case R.id.tv_linba:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showLinBaDialog(tv_linba);
                break;
            case R.id.ll_pifu_ext://皮肤
            case R.id.tv_pifu:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showPifuDialog(tv_pifu);
                break;
            case R.id.ll_linchuangyinxiang_ext://临床印象
            case R.id.tv_linchuangyinxiang:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showLinchuangyinxiangDialog(tv_linchuangyinxiang);
                break;
            case R.id.ll_fubu_ext://腹部
            case R.id.tv_fubu:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showFuBuDialog(tv_fubu);
                break;
            case R.id.ll_yichangshijuexingwei_ext://异常视觉行为
            case R.id.tv_yichangshijuexingwei:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showYCSJXWDialog(tv_yichangshijuexingwei);
                break;
            case R.id.ll_xindiantu_ext://心电图
            case R.id.tv_xindiantu:
                showXinDianTuDialog(tv_xindiantu);
                break;
            case R.id.ll_waishengzhiqi_ext://外生殖器
            case R.id.tv_waishengzhiqi:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // sexStr must be non-null here, or equals() throws. "1" opens the male-specific
                // dialog and "2" opens the plain normal/abnormal dialog. Any other value opens
                // nothing.
                if (sexStr.equals("1"))
                    showWaiShengZhiQiMaleDialog(tv_waishengzhiqi);
                else if (sexStr.equals("2")) {
                    showNormalOrNotDialog(tv_waishengzhiqi, "外生殖器", waishengzhiqi_str);
                }
                break;
            // The 正常, 异常 and 其他 rows for each lab item behave as mutually exclusive checkboxes.
            // Tapping a row toggles its own box and unchecks the other two. The item code becomes
            // "1", "2" or "3" while a box is checked, and "" when it is unchecked.
            case R.id.ll_zheng_chang_bj:
                cb_zheng_chang_bj.setChecked(!cb_zheng_chang_bj.isChecked());
                if (cb_zheng_chang_bj.isChecked()) {
                    cb_yi_chang_bj.setChecked(false);
                    cb_qita_bj.setChecked(false);
                    bianjian_str = "1";
                } else
                    bianjian_str = "";
                // The free-text field is hidden for 正常 and 异常. Its text is not cleared, so a value
                // typed under 其他 stays in the field while it is hidden.
                et_bianjian.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_bj:
                cb_yi_chang_bj.setChecked(!cb_yi_chang_bj.isChecked());
                if (cb_yi_chang_bj.isChecked()) {
                    cb_zheng_chang_bj.setChecked(false);
                    cb_qita_bj.setChecked(false);
                    bianjian_str = "2";
                } else
                    bianjian_str = "";
                et_bianjian.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_bj:
                cb_qita_bj.setChecked(!cb_qita_bj.isChecked());
                // Only 其他 shows the free-text field, and unchecking it hides the field again.
                if (cb_qita_bj.isChecked()) {
                    cb_zheng_chang_bj.setChecked(false);
                    cb_yi_chang_bj.setChecked(false);
                    bianjian_str = "3";
                    et_bianjian.setVisibility(View.VISIBLE);
                } else {
                    bianjian_str = "";
                    et_bianjian.setVisibility(View.GONE);
                }

                break;
            case R.id.ll_zheng_chang_fbhbbc:
                cb_zheng_chang_fbhbbc.setChecked(!cb_zheng_chang_fbhbbc.isChecked());
                if (cb_zheng_chang_fbhbbc.isChecked()) {
                    cb_yi_chang_fbhbbc.setChecked(false);
                    cb_qita_fbhbbc.setChecked(false);
                    fbhbbc_str = "1";
                } else
                    fbhbbc_str = "";
                et_fbhbbc.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_fbhbbc:
                cb_yi_chang_fbhbbc.setChecked(!cb_yi_chang_fbhbbc.isChecked());
                if (cb_yi_chang_fbhbbc.isChecked()) {
                    cb_zheng_chang_fbhbbc.setChecked(false);
                    cb_qita_fbhbbc.setChecked(false);
                    fbhbbc_str = "2";
                } else
                    fbhbbc_str = "";
                et_fbhbbc.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_fbhbbc:
                cb_qita_fbhbbc.setChecked(!cb_qita_fbhbbc.isChecked());
                if (cb_qita_fbhbbc.isChecked()) {
                    cb_zheng_chang_fbhbbc.setChecked(false);
                    cb_yi_chang_fbhbbc.setChecked(false);
                    fbhbbc_str = "3";
                    et_fbhbbc.setVisibility(View.VISIBLE);
                } else {
                    fbhbbc_str = "";
                    et_fbhbbc.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_ggn: //肝功能-正常
                cb_zheng_chang_ggn.setChecked(!cb_zheng_chang_ggn.isChecked());
                if (cb_zheng_chang_ggn.isChecked()) {
                    cb_yi_chang_ggn.setChecked(false);
                    cb_qita_ggn.setChecked(false);
                    gangongneng_str = "1";
                } else
                    gangongneng_str = "";
                et_gangongneng.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_ggn:
                cb_yi_chang_ggn.setChecked(!cb_yi_chang_ggn.isChecked());
                if (cb_yi_chang_ggn.isChecked()) {
                    cb_zheng_chang_ggn.setChecked(false);
                    cb_qita_ggn.setChecked(false);
                    gangongneng_str = "2";
                } else
                    gangongneng_str = "";

                et_gangongneng.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_ggn:
                cb_qita_ggn.setChecked(!cb_qita_ggn.isChecked());
                if (cb_qita_ggn.isChecked()) {
                    cb_zheng_chang_ggn.setChecked(false);
                    cb_yi_chang_ggn.setChecked(false);
                    gangongneng_str = "3";
                    et_gangongneng.setVisibility(View.VISIBLE);
                } else {
                    gangongneng_str = "";
                    et_gangongneng.setVisibility(View.GONE);
                }
                break;

            // Same three-way rule as bianjian, with code 3 for 其他 and 1 or 2 for the other two
            // rows. The cases are simply listed in a different order.
            case R.id.ll_qita_hcl:
                cb_qita_hcl.setChecked(!cb_qita_hcl.isChecked());
                if (cb_qita_hcl.isChecked()) {
                    cb_zheng_chang_hcl.setChecked(false);
                    cb_yi_chang_hcl.setChecked(false);
                    huichongluan_str = "3";
                    et_hcl.setVisibility(View.VISIBLE);
                } else {
                    huichongluan_str = "";
                    et_hcl.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_yi_chang_hcl:
                cb_yi_chang_hcl.setChecked(!cb_yi_chang_hcl.isChecked());
                if (cb_yi_chang_hcl.isChecked()) {
                    cb_zheng_chang_hcl.setChecked(false);
                    cb_qita_hcl.setChecked(false);
                    huichongluan_str = "2";
                } else
                    huichongluan_str = "";
                et_hcl.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_hcl:
                cb_zheng_chang_hcl.setChecked(!cb_zheng_chang_hcl.isChecked());
                if (cb_zheng_chang_hcl.isChecked()) {
                    cb_yi_chang_hcl.setChecked(false);
                    cb_qita_hcl.setChecked(false);
                    huichongluan_str = "1";
                } else
                    huichongluan_str = "";
                et_hcl.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_ncg:
                cb_yi_chang_ncg.setChecked(!cb_yi_chang_ncg.isChecked());
                if (cb_yi_chang_ncg.isChecked()) {
                    cb_zheng_chang_ncg.setChecked(false);
                    cb_qita_ncg.setChecked(false);
                    niaochanggui_str = "2";
                } else
                    niaochanggui_str = "";

                et_niaochanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_ncg:
                cb_qita_ncg.setChecked(!cb_qita_ncg.isChecked());
                if (cb_qita_ncg.isChecked()) {
                    cb_zheng_chang_ncg.setChecked(false);
                    cb_yi_chang_ncg.setChecked(false);
                    niaochanggui_str = "3";
                    et_niaochanggui.setVisibility(View.VISIBLE);
                } else {
                    niaochanggui_str = "";
                    et_niaochanggui.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_zheng_chang_ncg:
                cb_zheng_chang_ncg.setChecked(!cb_zheng_chang_ncg.isChecked());
                if (cb_zheng_chang_ncg.isChecked()) {
                    cb_yi_chang_ncg.setChecked(false);
                    cb_qita_ncg.setChecked(false);
                    niaochanggui_str = "1";
                } else
                    niaochanggui_str = "";
                et_niaochanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_xcg:
                cb_zheng_chang_xcg.setChecked(!cb_zheng_chang_xcg.isChecked());
                if (cb_zheng_chang_xcg.isChecked()) {
                    cb_yi_chang_xcg.setChecked(false);
                    cb_qita_xcg.setChecked(false);
                    xuechanggui_str = "1";
                } else
                    xuechanggui_str = "";
                et_xuechanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_xcg:
                cb_yi_chang_xcg.setChecked(!cb_yi_chang_xcg.isChecked());
                if (cb_yi_chang_xcg.isChecked()) {
                    cb_zheng_chang_xcg.setChecked(false);
                    cb_qita_xcg.setChecked(false);
                    xuechanggui_str = "2";
                } else
                    xuechanggui_str = "";
                et_xuechanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_xcg:
                cb_qita_xcg.setChecked(!cb_qita_xcg.isChecked());
                if (cb_qita_xcg.isChecked()) {
                    // The field is made visible before the other boxes are cleared. The order has
                    // no effect because nothing here reads visibility.
                    et_xuechanggui.setVisibility(View.VISIBLE);
                    cb_zheng_chang_xcg.setChecked(false);
                    cb_yi_chang_xcg.setChecked(false);
                    xuechanggui_str = "3";
                } else {
                    xuechanggui_str = "";
                    et_xuechanggui.setVisibility(View.GONE);
                }

                break;

            // These rows have no free-text field, so only the checkbox and danhongsu_str change.
            case R.id.ll_zheng_chang_dhs:
                cb_zheng_chang_dhs.setChecked(!cb_zheng_chang_dhs.isChecked());
                if (cb_zheng_chang_dhs.isChecked()) {
                    cb_yi_chang_dhs.setChecked(false);
                    cb_qita_dhs.setChecked(false);
                    danhongsu_str = "1";
                } else
                    danhongsu_str = "";
                break;
            case R.id.ll_yi_chang_dhs:
                cb_yi_chang_dhs.setChecked(!cb_yi_chang_dhs.isChecked());
                if (cb_yi_chang_dhs.isChecked()) {
                    cb_zheng_chang_dhs.setChecked(false);
                    cb_qita_dhs.setChecked(false);
                    danhongsu_str = "2";
                } else
                    danhongsu_str = "";
                break;
            // Only the checkbox is toggled here. danhongsu_str and the other two boxes keep their
            // current values.
            case R.id.ll_qita_dhs:
                cb_qita_dhs.setChecked(!cb_qita_dhs.isChecked());
                cb_qita_dhs.isChecked();
                break;

            // 是 and 否 for ruya are exclusive. Tapping either one always unchecks the other, even
            // when the tap unchecks the tapped box itself.
            case R.id.ll_shi_ruya:
                cb_shi_ruya.setChecked(!cb_shi_ruya.isChecked());
                cb_fou_ruya.setChecked(false);
                break;
            case R.id.ll_fou_ruya:
                cb_fou_ruya.setChecked(!cb_fou_ruya.isChecked());
                cb_shi_ruya.setChecked(false);
                // The quchi values are cleared only when 否 ends up checked. Unchecking 否 leaves
                // them untouched.
                if (cb_fou_ruya.isChecked())
                    clearAllQuchiValue();
                break;

            case R.id.tv_chganyan: {//肝炎
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Every past-illness item uses code "1" for 是 and "2" for 否. The paired time
                // TextView is passed so the dialog can manage it along with the answer.
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chganyan, "曾患肝炎", ganyan_str, list, tv_chganyan_time);
                break;
            }
            case R.id.tv_chganyan_time://肝炎
                // The date picker opens only when the answer is 是 ("1"). showTimeTv records which
                // time field the picked date should fill. It is overwritten on every such tap, so
                // only the most recently tapped field is the target.
                if ("1".equals(ganyan_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chganyan_time;
                }
                break;
            case R.id.tv_chshenyan: {//肾炎
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chshenyan, "曾患肾炎", shenyan_str, list, tv_chshenyan_time);
                break;
            }
            case R.id.tv_chshenyan_time://肾炎
                if ("1".equals(shenyan_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chshenyan_time;
                }
                break;
            case R.id.tv_chxinzangbing: {//心脏病
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chxinzangbing, "曾患心脏病", xinzangbing_str, list, tv_chxinzangbing_time);
                break;
            }
            case R.id.tv_chxinzangbing_time://心脏病
                if ("1".equals(xinzangbing_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chxinzangbing_time;
                }
                break;
            case R.id.tv_chgaoxueya: {//高血压
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chgaoxueya, "曾患高血压", gaoxueya_str, list, tv_chgaoxueya_time);
                break;
            }
            case R.id.tv_chgaoxueya_time://高血压
                if ("1".equals(gaoxueya_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chgaoxueya_time;
                }
                break;
            case R.id.tv_chpinxue: {//贫血
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chpinxue, "曾患贫血", pinxue_str, list, tv_chpinxue_time);
                break;
            }
            case R.id.tv_chpinxue_time://贫血
                if ("1".equals(pinxue_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chpinxue_time;
                }
                break;
            case R.id.tv_chtangniaobing: {//糖尿病
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chtangniaobing, "曾患糖尿病", tangniaobing_str, list, tv_chtangniaobing_time);
                break;
            }
            case R.id.tv_chtangniaobing_time://糖尿病
                if ("1".equals(tangniaobing_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chtangniaobing_time;
                }
                break;
            case R.id.tv_chguominxingjibing: {//过敏性疾病
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chguominxingjibing, "曾患过敏性疾病", guominxingjibing_str, list, tv_chguominxingjibing_time);
                break;
            }
            case R.id.tv_chguominxingjibing_time://过敏性疾病
                if ("1".equals(guominxingjibing_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chguominxingjibing_time;
                }
                break;
            case R.id.tv_chshenticanji: {//身体残疾
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chshenticanji, "曾患身体残疾", shenticanji_str, list, tv_chshenticanji_time);
                break;
            }
            case R.id.tv_chshenticanji_time://身体残疾
                if ("1".equals(shenticanji_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chshenticanji_time;
                }
                break;
            case R.id.tv_chxinguan: {//新冠
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chxinguan, "曾患新冠", xinguan_str, list, tv_chxinguan_time);
                break;
            }
            case R.id.tv_chxinguan_time://新冠
                if ("1".equals(xinguan_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chxinguan_time;
                }
                break;
            // Both ids open the general-check dialog, and both write into tv_jizhui_ybjc.
            case R.id.tv_feijiehekeyi:
            case R.id.tv_jizhui_ybjc://一般检查
                showYiBanJianChaDialog(tv_jizhui_ybjc);
                break;
            // The forward-bend test codes are 1 无侧弯, 2 左低右高 and 3 右低左高. An ATR value is stored
            // alongside each spine segment.
            case R.id.tv_jizhui_qqsy_xd: {//前屈试验-胸段
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "无侧弯"));
                list.add(new NameIdBean("2", "左低右高"));
                list.add(new NameIdBean("3", "右低左高"));
                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_xd, "前屈试验-胸段", qqsy_xd_str, qqsy_xd_atr_str, list);
                break;
            }
            case R.id.tv_jizhui_qqsy_yxd: {//前屈试验-腰胸段
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "无侧弯"));
                list.add(new NameIdBean("2", "左低右高"));
                list.add(new NameIdBean("3", "右低左高"));
                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_yxd, "前屈试验-腰胸段", qqsy_yxd_str, qqsy_yxd_atr_str, list);
                break;
            }
            case R.id.tv_jizhui_qqsy_yd: {//前屈试验-腰段
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "无侧弯"));
                list.add(new NameIdBean("2", "左低右高"));
                list.add(new NameIdBean("3", "右低左高"));
                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_yd, "前屈试验-腰段", qqsy_yd_str, qqsy_yd_atr_str, list);
                break;
            }
            // The front-back curve check opens only after checkIfCeWanFilledOver() returns true.
            // Otherwise the tap returns and does nothing more.
            case R.id.tv_jizhui_qh_ybjc: {//脊柱前后弯曲一般检查
                if (!checkIfCeWanFilledOver())
                    return;
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "前凸体征"));
                list.add(new NameIdBean("3", "后凸体征"));
                showNormalMore3ItemsNoExtraDialog(tv_jizhui_qh_ybjc, "脊柱前后弯曲一般检查", qh_ybjc_str, list);
                break;
            }
            // The prone test has the same gate as the front-back check.
            case R.id.tv_jizhui_fwsy: {//俯卧试验
                if (!checkIfCeWanFilledOver())
                    return;
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "前后凸体征消失"));
                list.add(new NameIdBean("2", "前凸体征"));
                list.add(new NameIdBean("3", "后凸体征"));
                showNormalMore3ItemsNoExtraDialog(tv_jizhui_fwsy, "俯卧试验", fwsy_str, list);
                break;
            }
            case R.id.tv_jizhui_jzbs://脊柱病史
                showJiZhuBingShiDialog(tv_jizhui_jzbs);
                break;
            case R.id.tv_jinqibushizhengzhuang://近期不适症状
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showJQBSZZDialog(tv_jinqibushizhengzhuang);
                break;
            case R.id.tv_chfeijiehe_jiechushi: {//肺结核密切接触史
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "有"));
                list.add(new NameIdBean("2", "无"));
                // This item has no onset date, so null is passed in place of a time field.
                showNormalOrNotDialogActivity(tv_chfeijiehe_jiechushi, "肺结核密切接触史", feijiehejiechushi_str, list, null);
                break;
            }
            case R.id.tv_chfengshibing: {//风湿病

                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chfengshibing, "曾患风湿病", fengshibing_str, list, tv_chfengshibing_time);
                break;
            }
            case R.id.tv_chfengshibing_time://风湿病
                if ("1".equals(fengshibing_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chfengshibing_time;
                }
                break;
            case R.id.tv_chxiaochuan: {//哮喘
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chxiaochuan, "曾患哮喘", xiaochuan_str, list, tv_chxiaochuan_time);
                break;
            }
            case R.id.tv_chxiaochuan_time://哮喘
                if ("1".equals(xiaochuan_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chxiaochuan_time;
                }
                break;
            case R.id.tv_chfeijiehe: {//肺结核
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "是"));
                list.add(new NameIdBean("2", "否"));
                showNormalOrNotDialogActivity(tv_chfeijiehe, "曾患肺结核", feijiehe_str, list, tv_chfeijiehe_time);
                break;
            }
            case R.id.tv_chfeijiehe_time://肺结核
                if ("1".equals(feijiehe_str)) {
                    timePickerView.show();
                    showTimeTv = tv_chfeijiehe_time;
                }
                break;
            case R.id.tv_canji://残疾
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showCanJiDialog(tv_canji);
                break;
            case R.id.tv_chilie: {// 齿列
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "整齐"));
                list.add(new NameIdBean("2", "不齐"));
                showNormalOrNotDialogActivity(tv_chilie, "齿列", chilie_str, list, null);
                break;
            }
            // 一键正常
            case R.id.tv_nk_all_normal:
                xin_str = "1";
                // The leading spaces in these labels match the text the dialogs write. Keep them
                // identical so that text from a dialog and text from a one-key fill look the same.
                tv_xin.setText("正常");
                xinzangzayin_str = "2";
                tv_xinzangzayin.setText("      无");
                xinlvchoose_str = "1";
                tv_xinlvchoose.setText("      齐");
                fei_str = "1";
                tv_fei.setText("正常");
                feibuluoyin_str = "1";
                tv_feibuluoyin.setText("      无");
                gan_str = "1";
                tv_gan.setText("正常");
                pi_str = "1";
                tv_pi.setText("正常");
                xindiantu_str = "1";
                tv_xindiantu.setText("    正常");
                jinqibushizhengzhuang_str = "10";
                tv_jinqibushizhengzhuang.setText("      无");
                xiongbuxxianjiancha_str = "2";
                tv_xiongbuxxianjiancha.setText("未见异常");
                break;
            case R.id.tv_yanwaiguan://眼外观
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showYanWaiGuanDialog(tv_yanwaiguan);
                break;
            case R.id.tv_yanwei: {// 眼位
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "内斜"));
                list.add(new NameIdBean("3", "外斜"));
                list.add(new NameIdBean("4", "异常"));
                showNormalMore4NoExtraItemsDialog(tv_yanwei, "眼位", yanwei_str, list);
                break;
            }
            case R.id.tv_yanqiuyundong: {// 眼球运动
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "异常"));
                showNormalOrNotDialogActivity(tv_yanqiuyundong, "眼球运动", yanqiuyundong_str, list, null);
                break;
            }
            case R.id.tv_sejue: {// 色觉
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "色弱"));
                list.add(new NameIdBean("3", "色盲"));
                list.add(new NameIdBean("4", "单色识别异常"));
                showNormalMore4ItemsDialog(tv_sejue, "色觉", sejue_str, list);
                break;
            }
            case R.id.tv_tongkong: {//瞳孔
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "异常"));
                showNormalOrNotDialogActivity(tv_tongkong, "瞳孔", tongkong_str, list, null);
                break;
            }

            case R.id.tv_jiemo: {//结膜
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "异常"));
                showNormalOrNotDialogActivity(tv_jiemo, "结膜", jiemo_str, list, null);
                break;
            }
            case R.id.tv_jiaomo: {//角膜
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "异常"));
                showNormalOrNotDialogActivity(tv_jiaomo, "角膜", jiaomo_str, list, null);
                break;
            }
            case R.id.tv_jingti: {//晶体
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "异常"));
                showNormalOrNotDialogActivity(tv_jingti, "晶体", jingti_str, list, null);
                break;
            }

            case R.id.tv_ppd_linchuangzhengzhuang: {//PPD试验临床症状
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "无特殊症状"));
                list.add(new NameIdBean("2", "双圈"));
                list.add(new NameIdBean("3", "水疱"));
                list.add(new NameIdBean("4", "坏死"));
                list.add(new NameIdBean("5", "淋巴管炎"));
                showNormalMore5NoExtraItemsDialog(tv_ppd_linchuangzhengzhuang, "PPD试验临床症状", ppdlczz_str, list);
                break;
            }
            // The one-key normal fill for the lab section. Each item with a code string gets "1",
            // its text field hidden and emptied, and only the 正常 box checked.
            case R.id.tv_jysy_all_normal: //检验室一键正常
                xuechanggui_str = "1";
                et_xuechanggui.setVisibility(View.GONE);
                et_xuechanggui.setText("");
                cb_zheng_chang_xcg.setChecked(true);
                cb_yi_chang_xcg.setChecked(false);
                cb_qita_xcg.setChecked(false);

                // For xhdb, dhs and basa only the checkboxes are set. No code string is assigned
                // for them in this branch.
                cb_zheng_chang_xhdb.setChecked(true);
                cb_yi_chang_xhdb.setChecked(false);
                cb_qita_xhdb.setChecked(false);

                niaochanggui_str = "1";
                et_niaochanggui.setVisibility(View.GONE);
                et_niaochanggui.setText("");
                cb_zheng_chang_ncg.setChecked(true);
                cb_yi_chang_ncg.setChecked(false);
                cb_qita_ncg.setChecked(false);

                bianjian_str = "1";
                et_bianjian.setVisibility(View.GONE);
                et_bianjian.setText("");
                cb_zheng_chang_bj.setChecked(true);
                cb_yi_chang_bj.setChecked(false);
                cb_qita_bj.setChecked(false);
                huichongluan_str = "1";
                et_hcl.setVisibility(View.GONE);
                et_hcl.setText("");
                cb_zheng_chang_hcl.setChecked(true);
                cb_yi_chang_hcl.setChecked(false);
                cb_qita_hcl.setChecked(false);

                fbhbbc_str = "1";
                et_fbhbbc.setVisibility(View.GONE);
                et_fbhbbc.setText("");
                cb_zheng_chang_fbhbbc.setChecked(true);
                cb_yi_chang_fbhbbc.setChecked(false);
                cb_qita_fbhbbc.setChecked(false);

                gangongneng_str = "1";
                et_gangongneng.setVisibility(View.GONE);
                et_gangongneng.setText("");
                cb_zheng_chang_ggn.setChecked(true);
                cb_yi_chang_ggn.setChecked(false);
                cb_qita_ggn.setChecked(false);

                cb_zheng_chang_dhs.setChecked(true);
                cb_yi_chang_dhs.setChecked(false);
                cb_qita_dhs.setChecked(false);

                // The PPD code "1" matches 无特殊症状 in the PPD dialog list.
                ppdlczz_str = "1";
                tv_ppd_linchuangzhengzhuang.setText("无特殊症状");
                cb_zheng_chang_basa.setChecked(true);
                cb_yi_chang_basa.setChecked(false);
                cb_qita_basa.setChecked(false);
                break;
            // The one-key normal fill for the spine and physical-exam section. It sets each code
            // first, then redraws the labels from those codes using the same switches as the
            // per-item dialogs.
            case R.id.tv_jzcw_all_normal:  //脊柱检查-一键正常
                toubu_str = "1";
                tv_toubu.setText("正常");
                jingbu_str = "1";
                tv_jingbu.setText("正常");
                xiongbu_str = "1";
                tv_xiongbu.setText("正常");
                fubu_str = "1";
                tv_fubu.setText("    正常");
                jizhuold_str = "1";
                tv_jizhu_old.setText("    正常");
                sizhi_str = "1";
                tv_sizhi.setText("正常");
                zubu_str = "1";
                tv_zubu.setText("正常");
                pifu_str = "1";
                tv_pifu.setText("    正常");
                ll_pifu_ext.setVisibility(View.GONE);
                tv_pifu_ext.setText("");

                linba_str = "1";
                tv_linba.setText("    未触及");
                ll_linba_ext.setVisibility(View.GONE);
                tv_linba_ext.setText("");

                // ydsy_str "2" means 否, so the movement-test rows are hidden below. qh_ybjc_str
                // "1" forces fwsy_str to "" and hides the prone-test row.
                ybjc_str = "1";
                qqsy_xd_str = "1";
                qqsy_xd_atr_str = "";
                qqsy_yxd_str = "1";
                qqsy_yxd_atr_str = "";
                qqsy_yd_str = "1";
                qqsy_yd_atr_str = "";
                ydsy_str = "2";
                qh_ybjc_str = "1";
                jzbs_str = "1";
                csjg_str = "1";
                if ("1".equals(ybjc_str))
                    tv_jizhui_ybjc.setText("    正常");
                else
                    tv_jizhui_ybjc.setText(getTextByYiBanJianChaStr());

                // Because the ATR strings were just set to "", every segment here shows the bare
                // label 无侧弯. With code "2" and ATR "5", for example, the label would read
                // 左低右高，ATR:5.
                switch (qqsy_xd_str) {
                    case "1":
                        tv_jizhui_qqsy_xd.setText(TextUtils.isEmpty(qqsy_xd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_xd_atr_str);
                        break;
                    case "2":
                        tv_jizhui_qqsy_xd.setText("左低右高，ATR:" + qqsy_xd_atr_str);
                        break;
                    case "3":
                        tv_jizhui_qqsy_xd.setText("右低左高，ATR:" + qqsy_xd_atr_str);
                        break;
                }
                switch (qqsy_yxd_str) {
                    case "1":
                        tv_jizhui_qqsy_yxd.setText(TextUtils.isEmpty(qqsy_yxd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_yxd_atr_str);
                        break;
                    case "2":
                        tv_jizhui_qqsy_yxd.setText("左低右高，ATR:" + qqsy_yxd_atr_str);
                        break;
                    case "3":
                        tv_jizhui_qqsy_yxd.setText("右低左高，ATR:" + qqsy_yxd_atr_str);
                        break;
                }
                switch (qqsy_yd_str) {
                    case "1":
                        tv_jizhui_qqsy_yd.setText(TextUtils.isEmpty(qqsy_yd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_yd_atr_str);
                        break;
                    case "2":
                        tv_jizhui_qqsy_yd.setText("左低右高，ATR:" + qqsy_yd_atr_str);
                        break;
                    case "3":
                        tv_jizhui_qqsy_yd.setText("右低左高，ATR:" + qqsy_yd_atr_str);
                        break;
                }
                // Case "1" shows the three trunk-rotation inputs and refills them from the saved
                // bean, using "" when a value is empty. Case "2" and any other value hide the
                // inputs.
                switch (ydsy_str) {
                    case "1":
                        cb_jizhuyundong_yes.setChecked(true);
                        cb_jizhuyundong_no.setChecked(false);
                        ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                        ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                        ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);

                        et_quganxuanzhuan_xd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xd_atr2()) ? superTijianItemsBean.getJz_yq_xd_atr2() : "");
                        et_quganxuanzhuan_yxd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xyd_atr2()) ? superTijianItemsBean.getJz_yq_xyd_atr2() : "");
                        et_quganxuanzhuan_yd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_yd_atr2()) ? superTijianItemsBean.getJz_yq_yd_atr2() : "");
                        break;
                    case "2":
                        cb_jizhuyundong_yes.setChecked(false);
                        cb_jizhuyundong_no.setChecked(true);
                        ll_quganxuanzhuan_xd.setVisibility(View.GONE);
                        ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
                        ll_quganxuanzhuan_yd.setVisibility(View.GONE);
                        break;
                    default:
                        ll_quganxuanzhuan_xd.setVisibility(View.GONE);
                        ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
                        ll_quganxuanzhuan_yd.setVisibility(View.GONE);
                        break;
                }
                // The prone-test row appears only for 前凸体征 and 后凸体征, and it then takes its saved
                // value from the bean. Otherwise fwsy_str is reset to "" so no stale answer stays
                // behind.
                switch (qh_ybjc_str) {
                    case "1":
                        tv_jizhui_qh_ybjc.setText("    正常");
                        ll_jizhui_fwsy.setVisibility(View.GONE);
                        fwsy_str = "";
                        break;
                    case "2":
                        tv_jizhui_qh_ybjc.setText("前凸体征");
                        ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                        fwsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2()) ? superTijianItemsBean.getJz_fwcs2() : "";
                        break;
                    case "3":
                        tv_jizhui_qh_ybjc.setText("后凸体征");
                        ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                        fwsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2()) ? superTijianItemsBean.getJz_fwcs2() : "";
                        break;
                    default:
                        ll_jizhui_fwsy.setVisibility(View.GONE);
                        fwsy_str = "";
                        break;
                }
                // This must run after the switch above, because that switch is what sets fwsy_str.
                // Any unknown code shows an empty label.
                switch (fwsy_str) {
                    case "1":
                        tv_jizhui_fwsy.setText("前后凸体征消失");
                        break;
                    case "2":
                        tv_jizhui_fwsy.setText("前凸体征");
                        break;
                    case "3":
                        tv_jizhui_fwsy.setText("后凸体征");
                        break;
                    default:
                        tv_jizhui_fwsy.setText("");
                        break;
                }
                if ("1".equals(jzbs_str))
                    tv_jizhui_jzbs.setText("        无");
                else
                    tv_jizhui_jzbs.setText(getTextByJiZhuBingShiStr());
                if ("1".equals(csjg_str))
                    tv_jizhui_csjg.setText("    正常");
                else
                    tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());

                break;
            case R.id.tv_fei: //肺
                ArrayList<NameIdBean> list5 = new ArrayList<>();
                list5.add(new NameIdBean("1", "正常"));
                list5.add(new NameIdBean("2", "呼吸音增粗"));
                list5.add(new NameIdBean("3", "支气管哮鸣音"));
                list5.add(new NameIdBean("4", "肺部啰音"));
                list5.add(new NameIdBean("5", "呼吸音减低"));
                list5.add(new NameIdBean("6", "其他"));
                showNormalMore6ItemsDialog(tv_fei, "肺", fei_str, list5);
                break;
            case R.id.tv_feibuluoyin: {// 肺部罗音
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "无"));
                list.add(new NameIdBean("2", "干罗音"));
                list.add(new NameIdBean("3", "湿罗音"));
                showNormalMore3ItemsNoExtraDialog(tv_feibuluoyin, "肺部罗音", feibuluoyin_str, list);
                break;
            }
            case R.id.tv_xinzangzayin: {// 心脏杂音
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "有"));
                list.add(new NameIdBean("2", "无"));
                showNormalOrNotDialogActivity(tv_xinzangzayin, "心脏杂音", xinzangzayin_str, list, null);
                break;
            }
            case R.id.tv_gan: {// 肝
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "肝大"));
                showNormalOrNotDialogActivity(tv_gan, "肝", gan_str, list, null);
                break;
            }
            case R.id.tv_pi: {// 脾
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "脾大"));
                showNormalOrNotDialogActivity(tv_pi, "脾", pi_str, list, null);
                break;
            }
            case R.id.tv_xiongbuxxianjiancha: {//胸部X线检查
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "异常"));
                list.add(new NameIdBean("2", "未见异常"));
                showNormalOrNotDialogActivity(tv_xiongbuxxianjiancha, "胸部X线检查", xiongbuxxianjiancha_str, list, null);
                break;
            }
            case R.id.tv_xinlvchoose: {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "齐"));
                list.add(new NameIdBean("2", "不齐"));
                showNormalOrNotDialogActivity(tv_xinlvchoose, "心律", xinlvchoose_str, list, null);
                break;
            }
            case R.id.tv_xin: {// 心
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "早搏"));
                list.add(new NameIdBean("3", "心律不齐"));
                list.add(new NameIdBean("4", "心动过速"));
                list.add(new NameIdBean("5", "心动过缓"));
                list.add(new NameIdBean("6", "其他"));
                showNormalMore6ItemsDialog(tv_xin, "心", xin_str, list);
                break;
            }
            // Choosing 否 for quchi hides its detail rows. The quchi values themselves are not
            // cleared in this branch.
            case R.id.tv_kqk_all_normal: //口腔检查-一键正常
                chilie_str = "1";
                tv_chilie.setText("    整齐");

                yazhou_str = "1";
                tv_yazhou.setText("    正常");

                cb_fou_qu_chi.setChecked(true);
                cb_shi_qu_chi.setChecked(false);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
                break;
        }


        // Third stage: the slide-up panels, the eye-check markers, the glasses type and the
        // remaining one-key buttons. The soft keyboard is hidden whenever a panel opens or closes,
        // so it does not cover the pager.
        switch (v.getId()) {
            case R.id.l_tv_k1:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                // k1 panels always open on page 8 of id_view_pager. All dots are greyed first and
                // then index 8 is lit, so exactly one dot is highlighted.
                id_view_pager.setCurrentItem(8);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[8].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = true;
                ischeckr = false;
                iszhurclick = false;
                iszhulclick = false;
                break;

            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                // k2 panels always open on page 4 of id_view_pager2, with dot 4 highlighted.
                id_view_pager2.setCurrentItem(4);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[4].setImageResource(R.drawable.viewpager_indicator_blue);
                iszhulclick = true;
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                break;
            case R.id.r_tv_k1:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(8);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[8].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckr = true;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.r_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                iszhurclick = true;
                ischeckr = false;
                id_view_pager2.setCurrentItem(4);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[4].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = false;
                iszhulclick = false;
                break;
            // Tapping a panel's own background closes it and clears all four side flags.
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear3:
                linear3.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            // Both OK fields open linear3 on page 0 of id_view_pager2. suXingTag records which
            // side was tapped: 2 for right and 1 for left.
            case R.id.et_ok_right:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                id_view_pager2.setCurrentItem(0);
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                suXingTag = 2;
                break;

            case R.id.et_ok_left:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                id_view_pager2.setCurrentItem(0);
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                suXingTag = 1;
                break;
            // Each eye button records its state, using the mapping in the eyeCheckTag field
            // comment, and shows the page-number overlay.
            case R.id.right_eye_no:
                eyeCheckTag = 1;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.right_eye_yes:
                eyeCheckTag = 2;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_no:
                eyeCheckTag = 3;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_yes:
                eyeCheckTag = 4;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_daijing:  //戴镜类型
                ArrayList<NameIdBean> list_tv_bmi_daijing_type = new ArrayList<>();
                list_tv_bmi_daijing_type.add(new NameIdBean("1", "不戴镜"));
                list_tv_bmi_daijing_type.add(new NameIdBean("2", "框架眼镜"));
                list_tv_bmi_daijing_type.add(new NameIdBean("3", "隐形眼镜"));
                list_tv_bmi_daijing_type.add(new NameIdBean("4", "夜戴角膜塑形镜"));
                // The stored glasses code and the dialog ids are in a different order. Stored 4→1
                // (不戴镜), 1→2, 2→3 and 3→4. For example, a stored "4" preselects 不戴镜.
                // glass_type_str must be non-null, and any other value leaves nothing preselected.
                String glass_type_str_value = "";
                if (glass_type_str.equals("4")) {
                    glass_type_str_value = "1";
                } else if (glass_type_str.equals("1")) {
                    glass_type_str_value = "2";
                } else if (glass_type_str.equals("2")) {
                    glass_type_str_value = "3";
                } else if (glass_type_str.equals("3")) {
                    glass_type_str_value = "4";
                }
                showNormalMore4NoExtraItemsDialog(tv_daijing, "戴镜类型", glass_type_str_value, list_tv_bmi_daijing_type);
                break;

            case R.id.tv_ebh_all_normal: //耳鼻喉一键正常
                erbu_str = "1";
                tv_erbu.setText("    正常");

                bibu_str = "1";
                tv_bibu.setText("    正常");

                xiujue_str = "1";
                tv_xiujue.setText("正常");

                houbu_str = "1";
                tv_houbu.setText("    正常");

                biantaoti_str = "1";
                tv_biantaoti.setText("    正常");

                break;
            // The one-key "all no" fill for past history. Every illness code becomes "2" (否), and
            // disability uses "8" for 无. All onset dates are emptied and the 其他 disability field
            // is cleared and hidden.
            case R.id.tv_xtzb_all_normal: // 既往病史一键全否
                ganyan_str = "2";
                shenyan_str = "2";
                xinzangbing_str = "2";
                gaoxueya_str = "2";
                pinxue_str = "2";
                tangniaobing_str = "2";
                guominxingjibing_str = "2";
                shenticanji_str = "2";
                xinguan_str = "2";
                feijiehe_str = "2";
                feijiehejiechushi_str = "2";
                fengshibing_str = "2";
                xiaochuan_str = "2";
                canji_str = "8";
                tv_chganyan.setText("      否");
                tv_chshenyan.setText("      否");
                tv_chxinzangbing.setText("      否");
                tv_chgaoxueya.setText("      否");
                tv_chpinxue.setText("      否");
                tv_chtangniaobing.setText("      否");
                tv_chguominxingjibing.setText("      否");
                tv_chshenticanji.setText("      否");
                tv_chxinguan.setText("      否");
                tv_chfeijiehe.setText("      否");
                tv_chfeijiehe_jiechushi.setText("      无");
                tv_chfengshibing.setText("      否");
                tv_chxiaochuan.setText("      否");
                tv_canji.setText("      无");
                et_qitacanji.setText("");
                ll_qitacanji.setVisibility(View.GONE);
                tv_chganyan_time.setText("");
                tv_chshenyan_time.setText("");
                tv_chxinzangbing_time.setText("");
                tv_chgaoxueya_time.setText("");
                tv_chpinxue_time.setText("");
                tv_chtangniaobing_time.setText("");
                tv_chguominxingjibing_time.setText("");
                tv_chshenticanji_time.setText("");
                tv_chxinguan_time.setText("");
                tv_chfeijiehe_time.setText("");
                tv_chfengshibing_time.setText("");
                tv_chxiaochuan_time.setText("");
                break;
            case R.id.tv_yk_all_normal:// 眼科一键正常
                yanwaiguan_str = "1";
                tv_yanwaiguan.setText("    正常");
                yanwei_str = "1";
                tv_yanwei.setText("正常");
                sejue_str = "1";
                tv_sejue.setText("正常");
                jiemo_str = "1";
                tv_jiemo.setText("    正常");
                jiaomo_str = "1";
                tv_jiaomo.setText("    正常");
                jingti_str = "1";
                tv_jingti.setText("    正常");
                tongkong_str = "1";
                tv_tongkong.setText("    正常");
                yanqiuyundong_str = "1";
                tv_yanqiuyundong.setText("    正常");
                yichangshijuexingwei_str = "1";
                tv_yichangshijuexingwei.setText("      无");

                // Hiding the extra-detail row and emptying its text keep the row consistent with
                // code "1".
                ll_yichangshijuexingwei_ext.setVisibility(View.GONE);
                tv_yichangshijuexingwei_ext.setText("");

                linchuangyinxiang_str = "1";
                tv_linchuangyinxiang.setText("未见异常");

                ll_linchuangyinxiang_ext.setVisibility(View.GONE);
                tv_linchuangyinxiang_ext.setText("");
                // This eye section fill also resets the foot item (足部) to 正常.
                zubu_str = "1";
                tv_zubu.setText("正常");
                break;
            case R.id.tv_jizhu_old: {//脊柱
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "变形"));
                showNormalOrNotDialogActivity(tv_jizhu_old, "脊柱", jizhuold_str, list, null);
                break;
            }
            case R.id.tv_sizhi: {// 四肢
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "功能受限"));
                list.add(new NameIdBean("3", "残疾"));
                list.add(new NameIdBean("4", "其他"));
                showNormalMore4ItemsDialog(tv_sizhi, "四肢", sizhi_str, list);
                break;
            }
            case R.id.tv_zubu: {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                List<NameIdBean> list = new ArrayList<>();
                list.add(new NameIdBean("1", "正常"));
                list.add(new NameIdBean("2", "扁平足"));
                list.add(new NameIdBean("3", "高弓足"));
                list.add(new NameIdBean("4", "足跟立线异常"));
                showNormalMore4NoExtraItemsDialog(tv_zubu, "足部", zubu_str, list);
                break;
            }
            // Each eye-illness button first resets every type to default and then marks its own
            // code, 1 to 6, so only one type stays selected.
            case R.id.tv_weak_vision:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("1");
                break;
            case R.id.tv_squint:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("2");
                break;
            case R.id.tv_ll_outer_hurt:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("3");
                break;
            case R.id.tv_origin_abnormal:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("4");
                break;
            case R.id.tv_ill_other:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("5");
                break;
            case R.id.tv_no_ill:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("6");
                break;
            // Tapping the overlay hides it again.
            case R.id.rl_pager_nums:
                rl_pager_nums.setVisibility(View.GONE);
                break;
        }
    }

}
