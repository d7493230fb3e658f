package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.alterex.eye.aayanhushijigouban.view.SlideButton;

/**
 * Screen for one retest record. The activity is its own click listener for the back button, the
 * three tab labels and the two suxing text views, and its own page-change listener.
 */
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private EditText etExplain;

    private ImageView iv_back;
    private TextView tv_card_num;

    private LinearLayout ll_su_degree;
    private EditText et_qu_explain;
    private EditText et_luo_explain;
    private My21ScrollView container;

    private RelativeLayout rl_xin_zheng;
    private LinearLayout ll_xing_zheng_all;

    private LinearLayout ll_jun_wu;

    private LinearLayout ll_shen_ti_can_ji;

    private LinearLayout ll_guo_min_xing_xiao_chuan;

    private LinearLayout ll_tang_niao_bing;

    private LinearLayout ll_pin_xue;

    private LinearLayout ll_gao_xue_ya;

    private LinearLayout ll_xin_zang_bing;

    private LinearLayout ll_shen_yan;


    private LinearLayout ll_gan_yan;


    private LinearLayout ll_su;
    private LinearLayout ll_yin;

    private TextView right_eye_no;
    private TextView left_eye_no;
    private TextView right_eye_yes;
    private TextView left_eye_yes;
    private LinearLayout luo_no;
    private LinearLayout luo_yes;
    private LinearLayout ll_xiong_duan_ce_wan_du_shu;


    private LinearLayout ll_xiong_duan_ce_wan; //胸段测弯
    private LinearLayout ll_yao_xiong_duan_ce_wan;
    private LinearLayout ll_yao_duan_ce_wan;
    private LinearLayout ll_yao_duan_ce_wan_du_shu; //腰段测弯角度
    private LinearLayout ll_yao_xiong_duan_ce_wan_du_shu; //腰胸段测弯角度
    private LinearLayout ll_qian_hou_wan_qu_du_shu;  //腰胸端前后弯角度

    private GridView gridView;

    private EditText et_shou_ci_nian_lin; //复测屈光患者的初诊年龄

    private com.alterex.eye.aayanhushijigouban.view.SlideButton sb_shi_fou_yue_jing;

    private com.alterex.eye.aayanhushijigouban.view.SlideButton sb_shi_fou_wan_qu;//是否有弯曲

    private com.alterex.eye.aayanhushijigouban.view.SlideButton sb_shi_fou_qu_chi;//是否有龋齿


    private LinearLayout ll_wan_qu_show_or_not; //是否全部显示
    private LinearLayout ll_qu_chi_show_or_not; //是否显示


    private CheckBox cb_shen_yan;
    private CheckBox cb_xin_zang_bing;
    private CheckBox cb_gao_xue_ya;
    private CheckBox cb_pin_xue;
    private CheckBox cb_tang_niao_bing;
    private CheckBox cb_guo_min_xing_xiao_chuan;
    private CheckBox cb_shen_ti_can_ji;
    private CheckBox cb_jun_wu;

    private CheckBox cb_gan_yan;

    private RelativeLayout linear3;
    private LinearLayout linear_view_pager3;

    //屈光的小模块
    private RecyclerView rc_refractormeter;
    private RelativeLayout rl_ji_bing_shi; //既往病史模块
    private RelativeLayout rl_shi_li; //视力模块
    private RelativeLayout rl_qu_guang; //屈光模块
    private RelativeLayout rl_shen_gao_ti_zhong; //身高模块
    private RelativeLayout rl_ti_zhong; //体重模块
    private RelativeLayout rl_xue_ya; //血压模块
    private RelativeLayout rl_ji_zhu_ce_wan;//脊柱测弯模块
    private RelativeLayout rl_qu_chi;//龋齿模块


    private TextView tv_18_heng_ya;
    private TextView tv_17_heng_ya;
    private TextView tv_16_heng_ya;
    private TextView tv_15_heng_ya;
    private TextView tv_14_heng_ya;
    private TextView tv_13_heng_ya;
    private TextView tv_12_heng_ya;
    private TextView tv_11_heng_ya;

    private TextView tv_17_ru_ya;
    private TextView tv_16_ru_ya;
    private TextView tv_15_ru_ya;
    private TextView tv_14_ru_ya;
    private TextView tv_13_ru_ya;
    private TextView tv_12_ru_ya;
    private TextView tv_11_ru_ya;

    private LinearLayout ll_qian_hou_wan_qu; //前后弯曲 整个代号线性布局


    private RelativeLayout linear1; //右眼球
    private RelativeLayout linear2; //左眼球

    private LinearLayout linear_view_pager; //屈光模块
    private LinearLayout linear_indicators; //圆圈指示器

    private EditText et_shu_zhang_ya;
    private EditText et_shou_suo_ya;
    private EditText et_tizhong;
    private EditText et_shengao;


    private EditText et_ill_input; //疾病输入

    private TextView r_tv_qiu;
    private TextView l_tv_qiu;
    private TextView r_tv_zhu;
    private TextView l_tv_zhu;
    private TextView post_message; //tijiao
    private RelativeLayout rl_shou_ci_age; //首次就诊年龄

    private EditText l_tv_zhou; //左眼散光轴位
    private EditText r_tv_zhou; //右眼散光轴位


    private TextView et_suxing_left;
    private TextView et_suxing_right;

    private LinearLayout ll_qu_chi_all;//龋齿整体
    private LinearLayout ll_ji_zhu_wan_qu_all; //脊柱弯曲整体
    private LinearLayout ll_shi_li_all;
    private LinearLayout ll_qu_guang_all;
    private LinearLayout ll_shen_gao_all;
    private LinearLayout ll_ti_zhong_all;
    private LinearLayout ll_xue_ya_all;
    private LinearLayout ll_ji_bin_shi_all; //既往病史整体
    private LinearLayout linearLayout;
    private CustomViewPager id_view_pager;

    private CustomViewPager2 id_view_pager2;

    private RelativeLayout rl_pager_nums;

    InputMethodManager imm;


    /**
     * Binds every field to its view in the current layout. Call it only after the content view has
     * been set, or findViewById returns null and the listener and watcher calls below throw.
     */
    private void initViews() {
        post_message = (TextView) findViewById(R.id.post_message);
        ll_shi_li_all = (LinearLayout)findViewById(R.id.ll_shi_li_all);
        ll_qu_guang_all = (LinearLayout)findViewById(R.id.ll_qu_guang_all);
        ll_shen_gao_all = (LinearLayout)findViewById(R.id.ll_shen_gao_all);
        ll_ti_zhong_all = (LinearLayout)findViewById(R.id.ll_ti_zhong_all);
        ll_ji_zhu_wan_qu_all = (LinearLayout)findViewById(R.id.ll_ji_zhu_wan_qu_all);
        ll_xue_ya_all = (LinearLayout)findViewById(R.id.ll_xue_ya_all);
        ll_qu_chi_all = (LinearLayout)findViewById(R.id.ll_qu_chi_all);
        ll_ji_bin_shi_all = (LinearLayout)findViewById(R.id.ll_ji_bin_shi_all);
        ll_xing_zheng_all = (LinearLayout)findViewById(R.id.ll_xing_zheng_all);
        tv_shi_li_lian_jie = (TextView)findViewById(R.id.tv_shi_li_lian_jie);
        tv_qian_hou_wan_qu_du_shu = (TextView)findViewById(R.id.tv_qian_hou_wan_qu_du_shu);
        ll_qian_hou_wan_qu_du_shu = (LinearLayout)findViewById(R.id.ll_qian_hou_wan_qu_du_shu);
        tv_yao_xiong_duan_ce_wan_du_shu = (TextView)findViewById(R.id.tv_yao_xiong_duan_ce_wan_du_shu);
        ll_yao_xiong_duan_ce_wan_du_shu = (LinearLayout)findViewById(R.id.ll_yao_xiong_duan_ce_wan_du_shu);
        ll_xiong_duan_ce_wan_du_shu = (LinearLayout)findViewById(R.id.ll_xiong_duan_ce_wan_du_shu);
        tv_xiong_duan_ce_wan_du_shu =(TextView) findViewById(R.id.tv_xiong_duan_ce_wan_du_shu);
        rl_shou_ci_age = (RelativeLayout)findViewById(R.id.rl_shou_ci_age);
        ll_wan_qu_show_or_not = (LinearLayout)findViewById(R.id.ll_wan_qu_show_or_not);
        ll_qu_chi_show_or_not = (LinearLayout)findViewById(R.id.ll_qu_chi_show_or_not);
        tv_shi_li_chao_biao=(TextView)findViewById(R.id.tv_shi_li_chao_biao);
        et_shou_ci_nian_lin = (EditText)findViewById(R.id.et_shou_ci_nian_lin);
        sb_shi_fou_yue_jing = (com.alterex.eye.aayanhushijigouban.view.SlideButton)findViewById(R.id.sb_shi_fou_yue_jing);
        sb_shi_fou_wan_qu = (com.alterex.eye.aayanhushijigouban.view.SlideButton)findViewById(R.id.sb_shi_fou_wan_qu);
        sb_shi_fou_qu_chi = (com.alterex.eye.aayanhushijigouban.view.SlideButton)findViewById(R.id.sb_shi_fou_qu_chi);
        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);
        linear_indicators = (LinearLayout) findViewById(R.id.linear_indicators);
        vp_eye_nums = (CustomViewPager2) findViewById(R.id.vp_eye_nums);
        linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
        id_view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        id_view_pager2 = (CustomViewPager2) findViewById(R.id.view_pager2);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);
        linear3 = (RelativeLayout)findViewById(R.id.linear3);
        linear_view_pager3 = (LinearLayout) findViewById(R.id.linear_view_pager3);
        view_pager3 = (CustomViewPager2) findViewById(R.id.view_pager3);

        // Kept in a field so later code can show or hide the soft keyboard without fetching the
        // service again.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        rl_pager_nums =(RelativeLayout)findViewById(R.id.rl_pager_nums);

        luo_no = (LinearLayout) findViewById(R.id.luo_no);
        luo_yes = (LinearLayout) findViewById(R.id.luo_yes);
        ll_yin = (LinearLayout) findViewById(R.id.ll_yin);
        ll_su = (LinearLayout) findViewById(R.id.ll_su);
        ll_gan_yan = (LinearLayout) findViewById(R.id.ll_gan_yan);
        ll_shen_yan = (LinearLayout) findViewById(R.id.ll_shen_yan);
        ll_xin_zang_bing = (LinearLayout) findViewById(R.id.ll_xin_zang_bing);
        ll_gao_xue_ya = (LinearLayout) findViewById(R.id.ll_gao_xue_ya);
        ll_pin_xue = (LinearLayout) findViewById(R.id.ll_pin_xue);
        ll_tang_niao_bing = (LinearLayout) findViewById(R.id.ll_tang_niao_bing);
        ll_guo_min_xing_xiao_chuan = (LinearLayout) findViewById(R.id.ll_guo_min_xing_xiao_chuan);
        ll_shen_ti_can_ji = (LinearLayout) findViewById(R.id.ll_shen_ti_can_ji);
        ll_jun_wu = (LinearLayout) findViewById(R.id.ll_jun_wu);

        tv_save_and_upload= (TextView)findViewById(R.id.tv_save_and_upload);

        tv_48_heng_ya= (TextView)findViewById(R.id.tv_48_heng_ya);
        tv_47_heng_ya= (TextView)findViewById(R.id.tv_47_heng_ya);
        tv_46_heng_ya= (TextView)findViewById(R.id.tv_46_heng_ya);
        tv_45_heng_ya= (TextView)findViewById(R.id.tv_45_heng_ya);
        tv_44_heng_ya= (TextView)findViewById(R.id.tv_44_heng_ya);
        tv_43_heng_ya= (TextView)findViewById(R.id.tv_43_heng_ya);
        tv_42_heng_ya= (TextView)findViewById(R.id.tv_42_heng_ya);
        tv_41_heng_ya= (TextView)findViewById(R.id.tv_41_heng_ya);

        tv_48_ru_ya= (TextView)findViewById(R.id.tv_48_ru_ya);
        tv_47_ru_ya= (TextView)findViewById(R.id.tv_47_ru_ya);
        tv_46_ru_ya= (TextView)findViewById(R.id.tv_46_ru_ya);
        tv_45_ru_ya= (TextView)findViewById(R.id.tv_45_ru_ya);
        tv_44_ru_ya= (TextView)findViewById(R.id.tv_44_ru_ya);
        tv_43_ru_ya= (TextView)findViewById(R.id.tv_43_ru_ya);
        tv_42_ru_ya= (TextView)findViewById(R.id.tv_42_ru_ya);
        tv_41_ru_ya= (TextView)findViewById(R.id.tv_41_ru_ya);

        tv_18_heng_ya= (TextView)findViewById(R.id.tv_18_heng_ya);
        tv_17_heng_ya= (TextView)findViewById(R.id.tv_17_heng_ya);
        tv_16_heng_ya= (TextView)findViewById(R.id.tv_16_heng_ya);
        tv_15_heng_ya= (TextView)findViewById(R.id.tv_15_heng_ya);
        tv_14_heng_ya= (TextView)findViewById(R.id.tv_14_heng_ya);
        tv_13_heng_ya= (TextView)findViewById(R.id.tv_13_heng_ya);
        tv_12_heng_ya= (TextView)findViewById(R.id.tv_12_heng_ya);
        tv_11_heng_ya= (TextView)findViewById(R.id.tv_11_heng_ya);

        tv_18_ru_ya= (TextView)findViewById(R.id.tv_18_ru_ya);
        tv_17_ru_ya= (TextView)findViewById(R.id.tv_17_ru_ya);
        tv_16_ru_ya= (TextView)findViewById(R.id.tv_16_ru_ya);
        tv_15_ru_ya= (TextView)findViewById(R.id.tv_15_ru_ya);
        tv_14_ru_ya= (TextView)findViewById(R.id.tv_14_ru_ya);
        tv_13_ru_ya= (TextView)findViewById(R.id.tv_13_ru_ya);
        tv_12_ru_ya= (TextView)findViewById(R.id.tv_12_ru_ya);
        tv_11_ru_ya= (TextView)findViewById(R.id.tv_11_ru_ya);

        tv_28_heng_ya= (TextView)findViewById(R.id.tv_28_heng_ya);
        tv_27_heng_ya= (TextView)findViewById(R.id.tv_27_heng_ya);
        tv_26_heng_ya= (TextView)findViewById(R.id.tv_26_heng_ya);
        tv_25_heng_ya= (TextView)findViewById(R.id.tv_25_heng_ya);
        tv_24_heng_ya= (TextView)findViewById(R.id.tv_24_heng_ya);
        tv_23_heng_ya= (TextView)findViewById(R.id.tv_23_heng_ya);
        tv_22_heng_ya= (TextView)findViewById(R.id.tv_22_heng_ya);
        tv_21_heng_ya= (TextView)findViewById(R.id.tv_21_heng_ya);

        tv_28_ru_ya= (TextView)findViewById(R.id.tv_28_ru_ya);
        tv_27_ru_ya= (TextView)findViewById(R.id.tv_27_ru_ya);
        tv_26_ru_ya= (TextView)findViewById(R.id.tv_26_ru_ya);
        tv_25_ru_ya= (TextView)findViewById(R.id.tv_25_ru_ya);
        tv_24_ru_ya= (TextView)findViewById(R.id.tv_24_ru_ya);
        tv_23_ru_ya= (TextView)findViewById(R.id.tv_23_ru_ya);
        tv_22_ru_ya= (TextView)findViewById(R.id.tv_22_ru_ya);
        tv_21_ru_ya= (TextView)findViewById(R.id.tv_21_ru_ya);

        tv_38_heng_ya= (TextView)findViewById(R.id.tv_38_heng_ya);
        tv_37_heng_ya= (TextView)findViewById(R.id.tv_37_heng_ya);
        tv_36_heng_ya= (TextView)findViewById(R.id.tv_36_heng_ya);
        tv_35_heng_ya= (TextView)findViewById(R.id.tv_35_heng_ya);
        tv_34_heng_ya= (TextView)findViewById(R.id.tv_34_heng_ya);
        tv_33_heng_ya= (TextView)findViewById(R.id.tv_33_heng_ya);
        tv_32_heng_ya= (TextView)findViewById(R.id.tv_32_heng_ya);
        tv_31_heng_ya= (TextView)findViewById(R.id.tv_31_heng_ya);

        tv_38_ru_ya= (TextView)findViewById(R.id.tv_38_ru_ya);
        tv_37_ru_ya= (TextView)findViewById(R.id.tv_37_ru_ya);
        tv_36_ru_ya= (TextView)findViewById(R.id.tv_36_ru_ya);
        tv_35_ru_ya= (TextView)findViewById(R.id.tv_35_ru_ya);
        tv_34_ru_ya= (TextView)findViewById(R.id.tv_34_ru_ya);
        tv_33_ru_ya= (TextView)findViewById(R.id.tv_33_ru_ya);
        tv_32_ru_ya= (TextView)findViewById(R.id.tv_32_ru_ya);
        tv_31_ru_ya= (TextView)findViewById(R.id.tv_31_ru_ya);
        tv_xin_zheng_yuan_ce = (TextView) findViewById(R.id.tv_xin_zheng_yuan_ce);
        tv_xin_zheng_fu_ce = (TextView) findViewById(R.id.tv_xin_zheng_fu_ce);

        ll_xiong_duan_ce_wan = (LinearLayout) findViewById(R.id.ll_xiong_duan_ce_wan);
        ll_yao_xiong_duan_ce_wan = (LinearLayout) findViewById(R.id.ll_yao_xiong_duan_ce_wan);
        ll_yao_xiong_duan_ce_wan_du_shu = (LinearLayout) findViewById(R.id.ll_yao_xiong_duan_ce_wan_du_shu);
        ll_yao_duan_ce_wan = (LinearLayout) findViewById(R.id.ll_yao_duan_ce_wan);
        ll_yao_duan_ce_wan_du_shu = (LinearLayout)findViewById(R.id.ll_yao_duan_ce_wan_du_shu);
        ll_qian_hou_wan_qu = (LinearLayout)findViewById(R.id.ll_qian_hou_wan_qu);
        tv_qian_hou_wan_qu = (TextView)findViewById(R.id.tv_qian_hou_wan_qu);
        tv_yao_duan_ce_wan_du_shu = (TextView)findViewById(R.id.tv_yao_duan_ce_wan_du_shu);
        tv_yao_duan_ce_wan = (TextView)findViewById(R.id.tv_yao_duan_ce_wan);
        tv_yao_xiong_duan_ce_wan = (TextView)findViewById(R.id.tv_yao_xiong_duan_ce_wan);
        tv_xiong_duan_ce_wan = (TextView)findViewById(R.id.tv_xiong_duan_ce_wan);
        et_shu_zhang_ya = (EditText) findViewById(R.id.et_shu_zhang_ya);
        et_shou_suo_ya = (EditText) findViewById(R.id.et_shou_suo_ya);
        et_tizhong = (EditText) findViewById(R.id.et_tizhong);
        et_shengao = (EditText) findViewById(R.id.et_shengao);
        et_ill_input = (EditText) findViewById(R.id.et_ill_input);
        gridView = (GridView) findViewById(R.id.eye_grid);

        r_tv_qiu = (TextView) findViewById(R.id.r_tv_k1);
        l_tv_qiu = (TextView) findViewById(R.id.l_tv_k1);
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);
        // These two bindings pair each eye field with the view ids as written here. Check which id
        // belongs to which eye before swapping or reusing them.
        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);
        // The counter watcher for this field writes into tv_luo_number_qu_guang, so both views
        // must be bound before the watcher runs.
        et_qu_explain = findViewById(R.id.et_qu_explain_qu_guang);
        // et_luo_explain and etExplain are bound to the same view id, so they are two references
        // to one EditText. Text read through either field is the same.
        et_luo_explain = findViewById(R.id.et_luo_explain);
        ll_su_degree = findViewById(R.id.ll_su_degree);
        etExplain = findViewById(R.id.et_luo_explain);
        tv_check_no = findViewById(R.id.tv_check_no);
        tv_check_yes= findViewById(R.id.tv_check_yes);
        tv_check_yin= findViewById(R.id.tv_check_yin);
        tv_check_su= findViewById(R.id.tv_check_su);
        et_suxing_left= findViewById(R.id.et_suxing_left);
        et_suxing_right= findViewById(R.id.et_suxing_right);
        // Although these are text views, they are clickable. Their taps reach this activity's
        // onClick.
        et_suxing_left.setOnClickListener(this);
        et_suxing_right.setOnClickListener(this);

        tv_weak_vision= findViewById(R.id.tv_weak_vision);
        tv_squint= findViewById(R.id.tv_squint);
        tv_ll_outer_hurt= findViewById(R.id.tv_ll_outer_hurt);
        tv_ill_other= findViewById(R.id.tv_ill_other);
        tv_origin_abnormal= findViewById(R.id.tv_origin_abnormal);
        tv_no_ill= findViewById(R.id.tv_no_ill);


        right_eye_no = (TextView) findViewById(R.id.right_eye_no);
        left_eye_no = (TextView) findViewById(R.id.left_eye_no);
        right_eye_yes = (TextView) findViewById(R.id.right_eye_yes);
        left_eye_yes = (TextView) findViewById(R.id.left_eye_yes);

        tv_shi_li_yuan_ce = (TextView) findViewById(R.id.tv_shi_li_yuan_ce);
        tv_shi_li_fu_ce = (TextView) findViewById(R.id.tv_shi_li_fu_ce);

        tv_qu_guang_yuan_ce = (TextView) findViewById(R.id.tv_qu_guang_yuan_ce);
        tv_qu_guang_fu_ce = (TextView) findViewById(R.id.tv_qu_guang_fu_ce);

        tv_shen_gao_ti_zhong_yuan_ce = (TextView) findViewById(R.id.tv_shen_gao_ti_zhong_yuan_ce);
        tv_shen_gao_ti_zhong_fu_ce = (TextView) findViewById(R.id.tv_shen_gao_ti_zhong_fu_ce);

        tv_xue_ya_yuan_ce = (TextView) findViewById(R.id.tv_xue_ya_yuan_ce);
        tv_xue_ya_fu_ce = (TextView) findViewById(R.id.tv_xue_ya_fu_ce);

        tv_ji_zhu_ce_wan_yuan_ce = (TextView) findViewById(R.id.tv_ji_zhu_ce_wan_yuan_ce);
        tv_ji_zhu_ce_wan_fu_ce = (TextView) findViewById(R.id.tv_ji_zhu_ce_wan_fu_ce);

        tv_qu_chi_yuan_ce = (TextView) findViewById(R.id.tv_qu_chi_yuan_ce);
        tv_qu_chi_fu_ce = (TextView) findViewById(R.id.tv_qu_chi_fu_ce);

        cb_shen_yan = (CheckBox) findViewById(R.id.cb_shen_yan);
        cb_xin_zang_bing = (CheckBox) findViewById(R.id.cb_xin_zang_bing);
        cb_gao_xue_ya = (CheckBox) findViewById(R.id.cb_gao_xue_ya);
        cb_pin_xue = (CheckBox) findViewById(R.id.cb_pin_xue);
        cb_tang_niao_bing = (CheckBox) findViewById(R.id.cb_tang_niao_bing);
        cb_guo_min_xing_xiao_chuan = (CheckBox) findViewById(R.id.cb_guo_min_xing_xiao_chuan);
        cb_shen_ti_can_ji = (CheckBox) findViewById(R.id.cb_shen_ti_can_ji);
        cb_jun_wu = (CheckBox) findViewById(R.id.cb_jun_wu);
        tv_ji_bing_shi_fu_ce = (TextView) findViewById(R.id.tv_ji_bing_shi_fu_ce);
        tv_ji_bing_shi_yuan_ce =(TextView) findViewById(R.id.tv_ji_bing_shi_yuan_ce);
        cb_gan_yan = (CheckBox) findViewById(R.id.cb_gan_yan);

        ll_xiong_duan_ce_wan = (LinearLayout) findViewById(R.id.ll_xiong_duan_ce_wan);

        rc_refractormeter = (RecyclerView) findViewById(R.id.rc_refractormeter);

        rl_ji_bing_shi = (RelativeLayout) findViewById(R.id.rl_ji_bing_shi);
        rl_shi_li = (RelativeLayout) findViewById(R.id.rl_shi_li);
        rl_qu_guang = (RelativeLayout) findViewById(R.id.rl_qu_guang);
        rl_shen_gao_ti_zhong = (RelativeLayout) findViewById(R.id.rl_shen_gao);
        rl_ti_zhong = (RelativeLayout) findViewById(R.id.rl_ti_zhong);
        rl_xue_ya = (RelativeLayout) findViewById(R.id.rl_xue_ya);
        rl_ji_zhu_ce_wan = (RelativeLayout) findViewById(R.id.rl_ji_zhu_ce_wan);
        rl_qu_chi = (RelativeLayout) findViewById(R.id.rl_qu_chi);
        rl_xin_zheng = (RelativeLayout)findViewById(R.id.rl_xin_zheng);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The back button is wired here, so it only works once initViews has run.
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_card_num = (TextView) findViewById(R.id.tv_card_num);
        tv_school_name = (TextView) findViewById(R.id.tv_school_name);
        tv_grade_class = (TextView) findViewById(R.id.tv_grade_class);
        tv_vision = findViewById(R.id.tv_vision);
        tv_refraction = findViewById(R.id.tv_refraction);
        tv_common = findViewById(R.id.tv_common);
        // The three tab labels share this activity as their listener. onClick must tell them apart
        // by view id.
        tv_vision.setOnClickListener(this);
        tv_refraction.setOnClickListener(this);
        tv_common.setOnClickListener(this);
        container = findViewById(R.id.container);
        tv_luo_number = findViewById(R.id.tv_luo_number);
        tv_luo_number_qu_guang = findViewById(R.id.tv_luo_number_qu_guang);
        // 输入时显示已输入字数
        et_qu_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This reads the field itself instead of the CharSequence argument. Both hold the
                // same text at this point, so either works.
                int length = et_qu_explain.getText().toString().length();
                // The number is only displayed here. Nothing in this watcher stops input past 200
                // characters, so the counter can read above 200.
                tv_luo_number_qu_guang.setText(length+"/200");
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Same counter for the other explanation field. Because etExplain and et_luo_explain are
        // one view, this single watcher covers text entered through either reference.
        etExplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = etExplain.getText().toString().length();
                // This updates tv_luo_number, which is kept separate from the qu_guang counter so
                // the two explanation fields each show their own length.
                tv_luo_number.setText(length+"/200");
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


}
