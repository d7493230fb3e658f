package com.alterex.eye.aayanhushijigouban.ui.sc;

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
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.alterex.eye.aayanhushijigouban.view.MyGrideView;

/**
 * This screen is the form for the exam items. The activity handles all view clicks itself through
 * onClick and also listens for ViewPager page changes.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private GridView gridViewQg;
    private CheckBox cb_jizhuyundong_yes, cb_jizhuyundong_no;

    private TextView left_eye_no, left_eye_yes;
    private TextView l_tv_qiu, l_tv_zhu;
    private EditText et_shengao, et_tizhong, et_feihuoliang, et_maibo, et_xinlvcount;
    private TextView et_shu_zhang_ya, et_shou_suo_ya;
    private EditText et_shu_zhang_ya_1, et_shou_suo_ya_1;
    private EditText et_shu_zhang_ya_2, et_shou_suo_ya_2;
    private EditText et_shu_zhang_ya_3, et_shou_suo_ya_3;
    private EditText et_xuechanggui, et_bianjian, et_gangongneng, et_yaowei, et_tunwei, et_niaochanggui, et_danhongsu, et_biangansuanan, et_tingli;
    private EditText et_xhdb, et_hcl, et_fbhbbc, et_ppd_yjhj, et_ppd_yjzj, et_guling, et_jiaomoqulvbanjing, et_yanzhouchangdu, et_qitabingshi;
    private EditText et_qitahuayan, et_qitawaikejilu, et_qitazhengzhuang, et_qitaneikejilu, et_qitakouqiangkejilu, et_qitacanji, et_xiongbuxxianqingkuangmiaoshu;
    private EditText et_xuehongdanbai, et_quganxuanzhuan_xd, et_quganxuanzhuan_yxd, et_quganxuanzhuan_yd;
    private EditText et_xiongwei;
    private MyGrideView eye_grid_xcg, eye_grid_xhdb, eye_grid_ncg, eye_grid_bj;
    private MyGrideView eye_grid_hcl, eye_grid_fbhbbc, eye_grid_ggn, eye_grid_dhs;
    private MyGrideView eye_grid_basa, eye_grid_qthy;
    private CheckBox cb_shi_ruya, cb_fou_ruya;
    private CheckBox cb_zheng_chang_xcg, cb_yi_chang_xcg, cb_qita_xcg;
    private CheckBox cb_zheng_chang_xhdb, cb_yi_chang_xhdb, cb_qita_xhdb;
    private CheckBox cb_zheng_chang_ncg, cb_yi_chang_ncg, cb_qita_ncg;
    private CheckBox cb_zheng_chang_bj, cb_yi_chang_bj, cb_qita_bj;
    private CheckBox cb_zheng_chang_hcl, cb_yi_chang_hcl, cb_qita_hcl;
    private CheckBox cb_zheng_chang_fbhbbc, cb_yi_chang_fbhbbc, cb_qita_fbhbbc;
    private CheckBox cb_zheng_chang_ggn, cb_yi_chang_ggn, cb_qita_ggn;
    private CheckBox cb_zheng_chang_dhs, cb_yi_chang_dhs, cb_qita_dhs;
    private CheckBox cb_zheng_chang_basa, cb_yi_chang_basa, cb_qita_basa;


    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;

    InputMethodManager imm;
    private EditText l_tv_zhou;
    private TextView et_ok_right, et_ok_left;
    private ImageView iv_ai_robot, iv_ai_robot_xy, iv_ai_robot_sg, iv_ai_robot_tz;
    private ImageView iv_back;
    private My21ScrollView container;
    private RelativeLayout linear1, linear2, linear3;
    private LinearLayout linearLayout, linear_indicators, linear_view_pager, linear_view_pager3;
    private LinearLayout ll_bianjian, ll_biantaoti, ll_bibu, ll_bingansuanan, ll_canji;



    /**
     * This method binds every view, wires clicks to onClick(this) and sets the AI icon visibility.
     * It must run before any code reads these fields, or they are still null. It also ends by
     * calling initTimePicker(), so the picker starts only after all views exist.
     */
    private void initViews() {


        iv_ai_robot = findViewById(R.id.iv_ai_robot);
        iv_ai_robot_xy = findViewById(R.id.iv_ai_robot_xy);
        iv_ai_robot_sg = findViewById(R.id.iv_ai_robot_sg);
        iv_ai_robot_tz = findViewById(R.id.iv_ai_robot_tz);

        // The robot icons get their click listeners whether or not they are shown. A view set to
        // GONE receives no taps, so the listeners only fire when the preference is "1".
        iv_ai_robot.setOnClickListener(this);
        iv_ai_robot_xy.setOnClickListener(this);
        iv_ai_robot_sg.setOnClickListener(this);
        iv_ai_robot_tz.setOnClickListener(this);

        // A missing IS_AI_OPEN preference reads as "1", so the four robot icons show by default.
        // Any other stored value hides all four together.
        String isAiOpen = SPUtil.getString("IS_AI_OPEN", "1");

        if (isAiOpen.equals("1")) {
            iv_ai_robot.setVisibility(View.VISIBLE);
            iv_ai_robot_xy.setVisibility(View.VISIBLE);
            iv_ai_robot_sg.setVisibility(View.VISIBLE);
            iv_ai_robot_tz.setVisibility(View.VISIBLE);
        } else {
            iv_ai_robot.setVisibility(View.GONE);
            iv_ai_robot_xy.setVisibility(View.GONE);
            iv_ai_robot_sg.setVisibility(View.GONE);
            iv_ai_robot_tz.setVisibility(View.GONE);
        }

        tv_test = findViewById(R.id.tv_test);

        ll_shi_li_lian_jie = findViewById(R.id.ll_shi_li_lian_jie);
        ll_shi_li_lian_jie.setOnClickListener(this);

        tv_real_top_name = findViewById(R.id.tv_real_top_name);

        post_message = findViewById(R.id.post_message);
        // The "readonly" extra defaults to false, so post_message stays visible unless the caller
        // passes true.
        if (getIntent().getBooleanExtra("readonly", false)) {
            post_message.setVisibility(View.GONE);
        }
        ll_shengzhike_all = findViewById(R.id.ll_shengzhike_all);
        ll_yanke_all = findViewById(R.id.ll_yanke_all);
        ll_kouqiangke_all = findViewById(R.id.ll_kouqiangke_all);
        //眼外观
        ll_yanwaiguan = findViewById(R.id.ll_yanwaiguan);
        tv_yanwaiguan = findViewById(R.id.tv_yanwaiguan);
        ll_yanwaiguan_ext = findViewById(R.id.ll_yanwaiguan_ext);
        tv_yanwaiguan_ext = findViewById(R.id.tv_yanwaiguan_ext);
        tv_yanwaiguan.setOnClickListener(this);
        //基础检查

        ll_jichujiancha_all = findViewById(R.id.ll_jichujiancha_all);
        ll_wuguanke_all = findViewById(R.id.ll_wuguanke_all);
        ll_neike_all = findViewById(R.id.ll_neike_all);
        ll_waike_all = findViewById(R.id.ll_waike_all);
        ll_jianyanshiyan_all = findViewById(R.id.ll_jianyanshiyan_all);

        // This "all normal" button is not stored in a field. Its only use is as a click source for
        // onClick by id.
        findViewById(R.id.tv_jysy_all_normal).setOnClickListener(this);

        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);
        linear_indicators = findViewById(R.id.linear_indicators);

        vp_eye_nums = findViewById(R.id.vp_eye_nums);

        linearLayout = findViewById(R.id.id_linear_view_pager);
        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);

        // This is kept so the soft keyboard can be shown or hidden from the click handlers.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        rl_pager_nums = findViewById(R.id.rl_pager_nums);
        right_eye_no = (TextView) findViewById(R.id.right_eye_no);
        left_eye_no = (TextView) findViewById(R.id.left_eye_no);
        right_eye_yes = (TextView) findViewById(R.id.right_eye_yes);
        left_eye_yes = (TextView) findViewById(R.id.left_eye_yes);

        // The sphere fields (qiu) are bound to the k1 ids and the cylinder fields (zhu) to the k2
        // ids.
        r_tv_qiu = (TextView) findViewById(R.id.r_tv_k1);
        l_tv_qiu = (TextView) findViewById(R.id.l_tv_k1);
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);
        // The cross-named ids are bound as written: r_tv_zhou holds et_l_zhou_wei and l_tv_zhou
        // holds et_r_zhou_wei. Keep this pairing in mind when reading or writing the axis values.
        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);
        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);

        // ll_pifu_ext is the clickable row, and tv_pifu_ext shows its text.
        ll_pifu_ext = findViewById(R.id.ll_pifu_ext);
        ll_pifu_ext.setOnClickListener(this);
        tv_pifu_ext = (TextView) findViewById(R.id.tv_pifu_ext);

        ll_yichangshijuexingwei_ext = findViewById(R.id.ll_yichangshijuexingwei_ext);
        ll_yichangshijuexingwei_ext.setOnClickListener(this);
        tv_yichangshijuexingwei_ext = (TextView) findViewById(R.id.tv_yichangshijuexingwei_ext);

        ll_xindiantu = findViewById(R.id.ll_xindiantu);
        ll_xindiantu_ext = findViewById(R.id.ll_xindiantu_ext);
        tv_xindiantu = findViewById(R.id.tv_xindiantu);
        tv_xindiantu_ext = findViewById(R.id.tv_xindiantu_ext);
        tv_xindiantu.setOnClickListener(this);
        tv_fayu = findViewById(R.id.tv_fayu);
        tv_yingyang = findViewById(R.id.tv_yingyang);
        rc_refractormeter = (RecyclerView) findViewById(R.id.rc_refractormeter);


        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);

        container = (My21ScrollView) findViewById(R.id.container);

        ll_shengao = (LinearLayout) findViewById(R.id.ll_shengao);
        ll_tizhong = (LinearLayout) findViewById(R.id.ll_tizhong);
        ll_feihuoliang = (LinearLayout) findViewById(R.id.ll_feihuoliang);
        ll_xueya_all = (LinearLayout) findViewById(R.id.ll_xueya_all);
        ll_maibo = (LinearLayout) findViewById(R.id.ll_maibo);
        ll_jibingshi = (LinearLayout) findViewById(R.id.ll_jibingshi);

        et_shengao = (EditText) findViewById(R.id.et_shengao);
        et_tizhong = (EditText) findViewById(R.id.et_tizhong);
        et_feihuoliang = (EditText) findViewById(R.id.et_feihuoliang);
        // The top-level diastolic and systolic values are TextViews, not inputs. The editable
        // readings are the _1, _2 and _3 EditTexts bound in the blood-pressure block, with
        // ll_xueya_avg as a separate row.
        et_shu_zhang_ya = (TextView) findViewById(R.id.et_shu_zhang_ya);
        et_shou_suo_ya = (TextView) findViewById(R.id.et_shou_suo_ya);
        et_maibo = (EditText) findViewById(R.id.et_maibo);


        ll_erbu = (LinearLayout) findViewById(R.id.ll_erbu);
        ll_bibu = (LinearLayout) findViewById(R.id.ll_bibu);
        ll_biantaoti = (LinearLayout) findViewById(R.id.ll_biantaoti);
        ll_quchi = (LinearLayout) findViewById(R.id.ll_quchi);
        ll_yazhou = (LinearLayout) findViewById(R.id.ll_yazhou);
        ll_sejue = (LinearLayout) findViewById(R.id.ll_sejue);
        ll_quguang = (LinearLayout) findViewById(R.id.ll_quguang);
        ll_shili = findViewById(R.id.ll_shili);

        tv_erbu = (TextView) findViewById(R.id.tv_erbu);
        tv_bibu = (TextView) findViewById(R.id.tv_bibu);
        tv_biantaoti = (TextView) findViewById(R.id.tv_biantaoti);
        tv_quchi = (TextView) findViewById(R.id.tv_quchi);
        tv_yazhou = (TextView) findViewById(R.id.tv_yazhou);
        tv_sejue = (TextView) findViewById(R.id.tv_sejue);
        tv_erbu.setOnClickListener(this);
        tv_bibu.setOnClickListener(this);
        tv_biantaoti.setOnClickListener(this);
        tv_quchi.setOnClickListener(this);
        tv_yazhou.setOnClickListener(this);
        tv_sejue.setOnClickListener(this);


        ll_xin = (LinearLayout) findViewById(R.id.ll_xin);
        ll_fei = (LinearLayout) findViewById(R.id.ll_fei);
        ll_gan = (LinearLayout) findViewById(R.id.ll_gan);
        ll_pi = (LinearLayout) findViewById(R.id.ll_pi);
        tv_xin = (TextView) findViewById(R.id.tv_xin);
        tv_fei = (TextView) findViewById(R.id.tv_fei);
        tv_gan = (TextView) findViewById(R.id.tv_gan);
        tv_pi = (TextView) findViewById(R.id.tv_pi);
        tv_xin.setOnClickListener(this);
        tv_fei.setOnClickListener(this);
        tv_gan.setOnClickListener(this);
        tv_pi.setOnClickListener(this);


        ll_toubu = (LinearLayout) findViewById(R.id.ll_toubu);
        ll_jingbu = (LinearLayout) findViewById(R.id.ll_jingbu);
        ll_jizhui = (LinearLayout) findViewById(R.id.ll_jizhui);
        ll_sizhi = (LinearLayout) findViewById(R.id.ll_sizhi);
        ll_pifu = (LinearLayout) findViewById(R.id.ll_pifu);
        tv_toubu = (TextView) findViewById(R.id.tv_toubu);
        tv_jingbu = (TextView) findViewById(R.id.tv_jingbu);
        tv_sizhi = (TextView) findViewById(R.id.tv_sizhi);
        tv_zubu = (TextView) findViewById(R.id.tv_zubu);
        tv_zubu.setOnClickListener(this);
        tv_pifu = (TextView) findViewById(R.id.tv_pifu);
        tv_toubu.setOnClickListener(this);
        tv_jingbu.setOnClickListener(this);
        tv_sizhi.setOnClickListener(this);
        tv_pifu.setOnClickListener(this);

        ll_xuechanggui = (LinearLayout) findViewById(R.id.ll_xuechanggui);
        ll_bianjian = (LinearLayout) findViewById(R.id.ll_bianjian);
        ll_gangongneng = (LinearLayout) findViewById(R.id.ll_gangongneng);
        ll_ppdshiyan = (LinearLayout) findViewById(R.id.ll_ppdshiyan);

        et_xuechanggui = (EditText) findViewById(R.id.et_xuechanggui);
        et_bianjian = (EditText) findViewById(R.id.et_bianjian);
        et_gangongneng = (EditText) findViewById(R.id.et_gangongneng);
        tv_xuechanggui_count = (TextView) findViewById(R.id.tv_xuechanggui_count);
        tv_bianjian_count = (TextView) findViewById(R.id.tv_bianjian_count);
        tv_gangongneng_count = (TextView) findViewById(R.id.tv_gangongneng_count);


        ll_yaowei = (LinearLayout) findViewById(R.id.ll_yaowei);
        ll_tunwei = (LinearLayout) findViewById(R.id.ll_tunwei);
        ll_xiongwei = (LinearLayout) findViewById(R.id.ll_xiongwei);
        ll_tingli = (LinearLayout) findViewById(R.id.ll_tingli);
        ll_xiujue = (LinearLayout) findViewById(R.id.ll_xiujue);
        ll_yanwei = (LinearLayout) findViewById(R.id.ll_yanwei);
        ll_xiongbu = (LinearLayout) findViewById(R.id.ll_xiongbu);
        ll_niaochanggui = (LinearLayout) findViewById(R.id.ll_niaochanggui);
        ll_danhongsu = (LinearLayout) findViewById(R.id.ll_danhongsu);
        ll_bingansuanan = (LinearLayout) findViewById(R.id.ll_bingansuanan);

        et_yaowei = (EditText) findViewById(R.id.et_yaowei);
        et_tunwei = (EditText) findViewById(R.id.et_tunwei);
        et_tingli = (EditText) findViewById(R.id.et_tingli);
        et_niaochanggui = (EditText) findViewById(R.id.et_niaochanggui);
        tv_xiujue = (TextView) findViewById(R.id.tv_xiujue);
        tv_yanwei = (TextView) findViewById(R.id.tv_yanwei);
        tv_xiongbu = (TextView) findViewById(R.id.tv_xiongbu);
        tv_xiujue.setOnClickListener(this);
        tv_yanwei.setOnClickListener(this);
        tv_xiongbu.setOnClickListener(this);
        tv_niaochanggui_count = (TextView) findViewById(R.id.tv_niaochanggui_count);
        tv_danhongsu_count = (TextView) findViewById(R.id.tv_danhongsu_count);
        tv_bingansuanan_count = (TextView) findViewById(R.id.tv_bingansuanan_count);

        ll_houbu = (LinearLayout) findViewById(R.id.ll_houbu);
        ll_xuehongdanbai = (LinearLayout) findViewById(R.id.ll_xuehongdanbai);
        ll_huichongluan = (LinearLayout) findViewById(R.id.ll_huichongluan);
        ll_fubuheibaibchao = (LinearLayout) findViewById(R.id.ll_fubuheibaibchao);

        et_xhdb = (EditText) findViewById(R.id.et_xhdb);
        et_hcl = (EditText) findViewById(R.id.et_hcl);
        et_fbhbbc = (EditText) findViewById(R.id.et_fbhbbc);
        tv_houbu = (TextView) findViewById(R.id.tv_houbu);
        tv_houbu.setOnClickListener(this);

        tv_ppd_result = (TextView) findViewById(R.id.tv_ppd_result);
        et_ppd_yjhj = (EditText) findViewById(R.id.et_ppd_yjhj);
        et_ppd_yjzj = (EditText) findViewById(R.id.et_ppd_yjzj);
        tv_ppd_linchuangzhengzhuang = (TextView) findViewById(R.id.tv_ppd_linchuangzhengzhuang);
        tv_ppd_linchuangzhengzhuang.setOnClickListener(this);

        //基础检查 后
        tv_jizhui_ybjc = (TextView) findViewById(R.id.tv_jizhui_ybjc);
        tv_jizhui_qqsy_xd = (TextView) findViewById(R.id.tv_jizhui_qqsy_xd);
        tv_jizhui_qqsy_yxd = (TextView) findViewById(R.id.tv_jizhui_qqsy_yxd);
        tv_jizhui_qqsy_yd = (TextView) findViewById(R.id.tv_jizhui_qqsy_yd);
        tv_jizhui_ybjc.setOnClickListener(this);
        tv_jizhui_qqsy_xd.setOnClickListener(this);
        tv_jizhui_qqsy_yxd.setOnClickListener(this);
        tv_jizhui_qqsy_yd.setOnClickListener(this);

        //是否有脊柱运动
        ll_jizhuyundong_yes = (LinearLayout) findViewById(R.id.ll_jizhuyundong_yes);
        ll_jizhuyundong_no = (LinearLayout) findViewById(R.id.ll_jizhuyundong_no);
        ll_jizhuyundong_yes.setOnClickListener(this);
        ll_jizhuyundong_no.setOnClickListener(this);
        cb_jizhuyundong_yes = (CheckBox) findViewById(R.id.cb_jizhuyundong_yes);
        cb_jizhuyundong_no = (CheckBox) findViewById(R.id.cb_jizhuyundong_no);

        ll_quganxuanzhuan_xd = (LinearLayout) findViewById(R.id.ll_quganxuanzhuan_xd);
        ll_quganxuanzhuan_yxd = (LinearLayout) findViewById(R.id.ll_quganxuanzhuan_yxd);
        ll_quganxuanzhuan_yd = (LinearLayout) findViewById(R.id.ll_quganxuanzhuan_yd);


        et_quganxuanzhuan_xd = (EditText) findViewById(R.id.et_quganxuanzhuan_xd);
        et_quganxuanzhuan_yxd = (EditText) findViewById(R.id.et_quganxuanzhuan_yxd);
        et_quganxuanzhuan_yd = (EditText) findViewById(R.id.et_quganxuanzhuan_yd);

        // Every edit of this field calls setQianHouAndResultEmpty(), including text set from code.
        // Any later setText on the three rotation fields clears whatever that method resets, so
        // fill these fields before any step that depends on those values.
        et_quganxuanzhuan_xd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setQianHouAndResultEmpty();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This watcher is the same as the one above. All three rotation fields must keep it, so
        // that a change to any one of them clears the same state.
        et_quganxuanzhuan_yxd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setQianHouAndResultEmpty();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This is the third rotation field. Only onTextChanged does any work, and it fires once
        // per edit whether text was added or removed.
        et_quganxuanzhuan_yd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setQianHouAndResultEmpty();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        tv_jizhui_qh_ybjc = (TextView) findViewById(R.id.tv_jizhui_qh_ybjc);
        tv_jizhui_qh_ybjc.setOnClickListener(this);
        ll_jizhui_fwsy = (LinearLayout) findViewById(R.id.ll_jizhui_fwsy);
        tv_jizhui_fwsy = (TextView) findViewById(R.id.tv_jizhui_fwsy);
        tv_jizhui_fwsy.setOnClickListener(this);
        tv_jizhui_jzbs = (TextView) findViewById(R.id.tv_jizhui_jzbs);
        tv_jizhui_csjg = (TextView) findViewById(R.id.tv_jizhui_csjg);


        tv_jizhui_jzbs.setOnClickListener(this);
        tv_jizhui_csjg.setOnClickListener(this);


        tv_daijing = (TextView) findViewById(R.id.tv_daijing);

        tv_daijing.setOnClickListener(this);

        ll_okjing = (LinearLayout) findViewById(R.id.ll_okjing);
        et_ok_right = (TextView) findViewById(R.id.et_ok_right);
        et_ok_left = (TextView) findViewById(R.id.et_ok_left);

        et_ok_right.setOnClickListener(this);
        et_ok_left.setOnClickListener(this);
        tv_okjing_alert = (TextView) findViewById(R.id.tv_okjing_alert);


        linear3 = (RelativeLayout) findViewById(R.id.linear3);
        linear3.setOnClickListener(this);
        linear_view_pager3 = (LinearLayout) findViewById(R.id.linear_view_pager3);

        // view_pager3 is a CustomViewPager2, the same type as id_view_pager2, and it sits inside
        // linear_view_pager3. linear3 is clickable on its own.
        view_pager3 = (CustomViewPager2) findViewById(R.id.view_pager3);

        ll_guling = (LinearLayout) findViewById(R.id.ll_guling);
        et_guling = (EditText) findViewById(R.id.et_guling);
        findViewById(R.id.tv_jzcw_all_normal).setOnClickListener(this);

        // This runs partway through binding, so it sees only the fields assigned above this line.
        initViewQuChi();

        //血常规
        ll_zheng_chang_xcg = findViewById(R.id.ll_zheng_chang_xcg);
        ll_yi_chang_xcg = findViewById(R.id.ll_yi_chang_xcg);
        ll_qita_xcg = findViewById(R.id.ll_qita_xcg);

        ll_zheng_chang_xcg.setOnClickListener(this);
        ll_yi_chang_xcg.setOnClickListener(this);
        ll_qita_xcg.setOnClickListener(this);

        cb_zheng_chang_xcg = findViewById(R.id.cb_zheng_chang_xcg);
        cb_yi_chang_xcg = findViewById(R.id.cb_yi_chang_xcg);
        cb_qita_xcg = findViewById(R.id.cb_qita_xcg);
        eye_grid_xcg = (MyGrideView) findViewById(R.id.eye_grid_xcg);

        //血红蛋白
        ll_zheng_chang_xhdb = findViewById(R.id.ll_zheng_chang_xhdb);
        ll_yi_chang_xhdb = findViewById(R.id.ll_yi_chang_xhdb);
        ll_qita_xhdb = findViewById(R.id.ll_qita_xhdb);

        ll_zheng_chang_xhdb.setOnClickListener(this);
        ll_yi_chang_xhdb.setOnClickListener(this);
        ll_qita_xhdb.setOnClickListener(this);

        cb_zheng_chang_xhdb = findViewById(R.id.cb_zheng_chang_xhdb);
        cb_yi_chang_xhdb = findViewById(R.id.cb_yi_chang_xhdb);
        cb_qita_xhdb = findViewById(R.id.cb_qita_xhdb);
        eye_grid_xhdb = (MyGrideView) findViewById(R.id.eye_grid_xhdb);

        //尿常规
        ll_zheng_chang_ncg = findViewById(R.id.ll_zheng_chang_ncg);
        ll_yi_chang_ncg = findViewById(R.id.ll_yi_chang_ncg);
        ll_qita_ncg = findViewById(R.id.ll_qita_ncg);

        ll_zheng_chang_ncg.setOnClickListener(this);
        ll_yi_chang_ncg.setOnClickListener(this);
        ll_qita_ncg.setOnClickListener(this);

        cb_zheng_chang_ncg = findViewById(R.id.cb_zheng_chang_ncg);
        cb_yi_chang_ncg = findViewById(R.id.cb_yi_chang_ncg);
        cb_qita_ncg = findViewById(R.id.cb_qita_ncg);
        eye_grid_ncg = (MyGrideView) findViewById(R.id.eye_grid_ncg);

        //便检
        ll_zheng_chang_bj = findViewById(R.id.ll_zheng_chang_bj);
        ll_yi_chang_bj = findViewById(R.id.ll_yi_chang_bj);
        ll_qita_bj = findViewById(R.id.ll_qita_bj);

        ll_zheng_chang_bj.setOnClickListener(this);
        ll_yi_chang_bj.setOnClickListener(this);
        ll_qita_bj.setOnClickListener(this);

        cb_zheng_chang_bj = findViewById(R.id.cb_zheng_chang_bj);
        cb_yi_chang_bj = findViewById(R.id.cb_yi_chang_bj);
        cb_qita_bj = findViewById(R.id.cb_qita_bj);
        eye_grid_bj = (MyGrideView) findViewById(R.id.eye_grid_bj);

        //蛔虫卵
        ll_zheng_chang_hcl = findViewById(R.id.ll_zheng_chang_hcl);
        ll_yi_chang_hcl = findViewById(R.id.ll_yi_chang_hcl);
        ll_qita_hcl = findViewById(R.id.ll_qita_hcl);

        ll_zheng_chang_hcl.setOnClickListener(this);
        ll_yi_chang_hcl.setOnClickListener(this);
        ll_qita_hcl.setOnClickListener(this);

        cb_zheng_chang_hcl = findViewById(R.id.cb_zheng_chang_hcl);
        cb_yi_chang_hcl = findViewById(R.id.cb_yi_chang_hcl);
        cb_qita_hcl = findViewById(R.id.cb_qita_hcl);
        eye_grid_hcl = (MyGrideView) findViewById(R.id.eye_grid_hcl);

        //腹部黑白B超
        ll_zheng_chang_fbhbbc = findViewById(R.id.ll_zheng_chang_fbhbbc);
        ll_yi_chang_fbhbbc = findViewById(R.id.ll_yi_chang_fbhbbc);
        ll_qita_fbhbbc = findViewById(R.id.ll_qita_fbhbbc);

        ll_zheng_chang_fbhbbc.setOnClickListener(this);
        ll_yi_chang_fbhbbc.setOnClickListener(this);
        ll_qita_fbhbbc.setOnClickListener(this);

        cb_zheng_chang_fbhbbc = findViewById(R.id.cb_zheng_chang_fbhbbc);
        cb_yi_chang_fbhbbc = findViewById(R.id.cb_yi_chang_fbhbbc);
        cb_qita_fbhbbc = findViewById(R.id.cb_qita_fbhbbc);
        eye_grid_fbhbbc = (MyGrideView) findViewById(R.id.eye_grid_fbhbbc);

        //肝功能
        ll_zheng_chang_ggn = findViewById(R.id.ll_zheng_chang_ggn);
        ll_yi_chang_ggn = findViewById(R.id.ll_yi_chang_ggn);
        ll_qita_ggn = findViewById(R.id.ll_qita_ggn);

        ll_zheng_chang_ggn.setOnClickListener(this);
        ll_yi_chang_ggn.setOnClickListener(this);
        ll_qita_ggn.setOnClickListener(this);

        cb_zheng_chang_ggn = findViewById(R.id.cb_zheng_chang_ggn);
        cb_yi_chang_ggn = findViewById(R.id.cb_yi_chang_ggn);
        cb_qita_ggn = findViewById(R.id.cb_qita_ggn);
        eye_grid_ggn = (MyGrideView) findViewById(R.id.eye_grid_ggn);

        //胆红素
        ll_zheng_chang_dhs = findViewById(R.id.ll_zheng_chang_dhs);
        ll_yi_chang_dhs = findViewById(R.id.ll_yi_chang_dhs);
        ll_qita_dhs = findViewById(R.id.ll_qita_dhs);

        ll_zheng_chang_dhs.setOnClickListener(this);
        ll_yi_chang_dhs.setOnClickListener(this);
        ll_qita_dhs.setOnClickListener(this);

        cb_zheng_chang_dhs = findViewById(R.id.cb_zheng_chang_dhs);
        cb_yi_chang_dhs = findViewById(R.id.cb_yi_chang_dhs);
        cb_qita_dhs = findViewById(R.id.cb_qita_dhs);
        eye_grid_dhs = (MyGrideView) findViewById(R.id.eye_grid_dhs);


        ll_zheng_chang_basa = findViewById(R.id.ll_zheng_chang_basa);
        ll_yi_chang_basa = findViewById(R.id.ll_yi_chang_basa);
        ll_qita_basa = findViewById(R.id.ll_qita_basa);

        ll_zheng_chang_basa.setOnClickListener(this);
        ll_yi_chang_basa.setOnClickListener(this);
        ll_qita_basa.setOnClickListener(this);

        cb_zheng_chang_basa = findViewById(R.id.cb_zheng_chang_basa);
        cb_yi_chang_basa = findViewById(R.id.cb_yi_chang_basa);
        cb_qita_basa = findViewById(R.id.cb_qita_basa);
        eye_grid_basa = (MyGrideView) findViewById(R.id.eye_grid_basa);


        // The abdomen, lymph and external-genitalia sections each have a main text view and an
        // _ext layout. Both are clickable, and the _ext TextView shows the extra detail.
        ll_fubu = findViewById(R.id.ll_fubu);
        ll_fubu_ext = findViewById(R.id.ll_fubu_ext);
        ll_fubu_ext.setOnClickListener(this);
        tv_fubu_ext = (TextView) findViewById(R.id.tv_fubu_ext);
        tv_fubu = findViewById(R.id.tv_fubu);
        tv_fubu.setOnClickListener(this);

        ll_linba = findViewById(R.id.ll_linba);
        ll_linba_ext = findViewById(R.id.ll_linba_ext);
        ll_linba_ext.setOnClickListener(this);
        tv_linba_ext = (TextView) findViewById(R.id.tv_linba_ext);
        tv_linba = findViewById(R.id.tv_linba);
        tv_linba.setOnClickListener(this);

        ll_waishengzhiqi = findViewById(R.id.ll_waishengzhiqi);
        ll_waishengzhiqi_ext = findViewById(R.id.ll_waishengzhiqi_ext);
        ll_waishengzhiqi_ext.setOnClickListener(this);
        tv_waishengzhiqi_ext = (TextView) findViewById(R.id.tv_waishengzhiqi_ext);
        tv_waishengzhiqi = findViewById(R.id.tv_waishengzhiqi);
        tv_waishengzhiqi.setOnClickListener(this);
        tv_waishengzhiqi_title = findViewById(R.id.tv_waishengzhiqi_title);

        //血压
        ll_xueya_1 = findViewById(R.id.ll_xueya_1);
        ll_xueya_2 = findViewById(R.id.ll_xueya_2);
        ll_xueya_3 = findViewById(R.id.ll_xueya_3);
        ll_xueya_avg = findViewById(R.id.ll_xueya_avg);

        et_shu_zhang_ya_1 = findViewById(R.id.et_shu_zhang_ya_1);
        et_shou_suo_ya_1 = findViewById(R.id.et_shou_suo_ya_1);
        et_shu_zhang_ya_2 = findViewById(R.id.et_shu_zhang_ya_2);
        et_shou_suo_ya_2 = findViewById(R.id.et_shou_suo_ya_2);
        et_shu_zhang_ya_3 = findViewById(R.id.et_shu_zhang_ya_3);
        et_shou_suo_ya_3 = findViewById(R.id.et_shou_suo_ya_3);

        tv_shou_suo_ya_unnormal = findViewById(R.id.tv_shou_suo_ya_unnormal);
        tv_shu_zhang_ya_unnormal = findViewById(R.id.tv_shu_zhang_ya_unnormal);

        //qthy
        ll_qitahuayan = findViewById(R.id.ll_qitahuayan);

        //qtwk
        ll_qitawaikejilu = findViewById(R.id.ll_qitawaikejilu);
        et_qitawaikejilu = findViewById(R.id.et_qitawaikejilu);

        ll_zubu = findViewById(R.id.ll_zubu);

        ll_jizhu_old = findViewById(R.id.ll_jizhu_old);
        tv_jizhu_old = findViewById(R.id.tv_jizhu_old);
        tv_jizhu_old.setOnClickListener(this);

        gridViewQg = (GridView) findViewById(R.id.eye_grid);

        //肺部啰音
        ll_feibuluoyin = findViewById(R.id.ll_feibuluoyin);
        tv_feibuluoyin = findViewById(R.id.tv_feibuluoyin);
        tv_feibuluoyin.setOnClickListener(this);
        //近期不适症状
        ll_jinqibushizhengzhuang = findViewById(R.id.ll_jinqibushizhengzhuang);
        tv_jinqibushizhengzhuang = findViewById(R.id.tv_jinqibushizhengzhuang);
        tv_jinqibushizhengzhuang.setOnClickListener(this);
        //其他症状
        ll_qitazhengzhuang = findViewById(R.id.ll_qitazhengzhuang);
        et_qitazhengzhuang = findViewById(R.id.et_qitazhengzhuang);
        //其他内科记录
        ll_qitaneikejilu = findViewById(R.id.ll_qitaneikejilu);
        et_qitaneikejilu = findViewById(R.id.et_qitaneikejilu);

        ll_xiongbuxxianjiancha = findViewById(R.id.ll_xiongbuxxianjiancha);
        tv_xiongbuxxianjiancha = findViewById(R.id.tv_xiongbuxxianjiancha);
        tv_xiongbuxxianjiancha.setOnClickListener(this);

        ll_xiongbuxxianqingkuangmiaoshu = findViewById(R.id.ll_xiongbuxxianqingkuangmiaoshu);
        et_xiongbuxxianqingkuangmiaoshu = findViewById(R.id.et_xiongbuxxianqingkuangmiaoshu);

        ll_xinlvcount = findViewById(R.id.ll_xinlvcount);
        et_xinlvcount = findViewById(R.id.et_xinlvcount);

        ll_xinzangzayin = findViewById(R.id.ll_xinzangzayin);
        tv_xinzangzayin = findViewById(R.id.tv_xinzangzayin);
        tv_xinzangzayin.setOnClickListener(this);

        ll_xinlvchoose = findViewById(R.id.ll_xinlvchoose);
        tv_xinlvchoose = findViewById(R.id.tv_xinlvchoose);
        tv_xinlvchoose.setOnClickListener(this);


        //口腔科记录
        ll_qitakouqiangkejilu = findViewById(R.id.ll_qitakouqiangkejilu);
        et_qitakouqiangkejilu = findViewById(R.id.et_qitakouqiangkejilu);

        //齿列
        ll_chilie = findViewById(R.id.ll_chilie);
        tv_chilie = findViewById(R.id.tv_chilie);


        // The erupted-tooth yes / no pair works the same way. ll_shi_ruya and ll_fou_ruya get
        // listeners further down, and the CheckBoxes are only referenced.
        ll_shi_fou_has_ruya = findViewById(R.id.ll_shi_fou_has_ruya);
        ll_shi_ruya = findViewById(R.id.ll_shi_ruya);
        ll_fou_ruya = findViewById(R.id.ll_fou_ruya);
        cb_shi_ruya = findViewById(R.id.cb_shi_ruya);
        cb_fou_ruya = findViewById(R.id.cb_fou_ruya);

        ll_jiemo = findViewById(R.id.ll_jiemo);
        tv_jiemo = findViewById(R.id.tv_jiemo);

        ll_jiaomo = findViewById(R.id.ll_jiaomo);
        tv_jiaomo = findViewById(R.id.tv_jiaomo);

        ll_jingti = findViewById(R.id.ll_jingti);
        tv_jingti = findViewById(R.id.tv_jingti);

        ll_tongkong = findViewById(R.id.ll_tongkong);
        tv_tongkong = findViewById(R.id.tv_tongkong);

        ll_yanqiuyundong = findViewById(R.id.ll_yanqiuyundong);
        tv_yanqiuyundong = findViewById(R.id.tv_yanqiuyundong);
        ll_yichangshijuexingwei = findViewById(R.id.ll_yichangshijuexingwei);
        tv_yichangshijuexingwei = findViewById(R.id.tv_yichangshijuexingwei);
        ll_jiaomoqulvbanjing = findViewById(R.id.ll_jiaomoqulvbanjing);
        et_jiaomoqulvbanjing = findViewById(R.id.et_jiaomoqulvbanjing);

        ll_yanzhouchangdu = findViewById(R.id.ll_yanzhouchangdu);
        et_yanzhouchangdu = findViewById(R.id.et_yanzhouchangdu);

        ll_linchuangyinxiang = findViewById(R.id.ll_linchuangyinxiang);
        tv_linchuangyinxiang = findViewById(R.id.tv_linchuangyinxiang);

        // All of these eye-exam text views open their choices through onClick, and each one is
        // matched to its ll_ row above.
        tv_jiemo.setOnClickListener(this);
        tv_jiaomo.setOnClickListener(this);
        tv_jingti.setOnClickListener(this);
        tv_tongkong.setOnClickListener(this);
        tv_yanqiuyundong.setOnClickListener(this);
        tv_yichangshijuexingwei.setOnClickListener(this);
        tv_linchuangyinxiang.setOnClickListener(this);

        ll_linchuangyinxiang_ext = findViewById(R.id.ll_linchuangyinxiang_ext);
        ll_linchuangyinxiang_ext.setOnClickListener(this);
        tv_linchuangyinxiang_ext = (TextView) findViewById(R.id.tv_linchuangyinxiang_ext);

        ll_qitabingshi = findViewById(R.id.ll_qitabingshi);
        et_qitabingshi = findViewById(R.id.et_qitabingshi);

        ll_canji = findViewById(R.id.ll_canji);
        tv_canji = findViewById(R.id.tv_canji);
        tv_canji.setOnClickListener(this);

        ll_qitacanji = findViewById(R.id.ll_qitacanji);
        et_qitacanji = findViewById(R.id.et_qitacanji);


        et_xiongwei = findViewById(R.id.et_xiongwei);
        // Each history item has a name view and a matching _time view, and both send clicks to
        // onClick. The tuberculosis item also has a contact-history view, tv_chfeijiehe_jiechushi.
        tv_chganyan = findViewById(R.id.tv_chganyan);
        tv_chganyan_time = findViewById(R.id.tv_chganyan_time);
        tv_chshenyan = findViewById(R.id.tv_chshenyan);
        tv_chshenyan_time = findViewById(R.id.tv_chshenyan_time);
        tv_chxinzangbing = findViewById(R.id.tv_chxinzangbing);
        tv_chxinzangbing_time = findViewById(R.id.tv_chxinzangbing_time);
        tv_chgaoxueya = findViewById(R.id.tv_chgaoxueya);
        tv_chgaoxueya_time = findViewById(R.id.tv_chgaoxueya_time);
        tv_chpinxue = findViewById(R.id.tv_chpinxue);
        tv_chpinxue_time = findViewById(R.id.tv_chpinxue_time);
        tv_chtangniaobing = findViewById(R.id.tv_chtangniaobing);
        tv_chtangniaobing_time = findViewById(R.id.tv_chtangniaobing_time);
        tv_chguominxingjibing = findViewById(R.id.tv_chguominxingjibing);
        tv_chguominxingjibing_time = findViewById(R.id.tv_chguominxingjibing_time);
        tv_chshenticanji = findViewById(R.id.tv_chshenticanji);
        tv_chshenticanji_time = findViewById(R.id.tv_chshenticanji_time);
        tv_chxinguan = findViewById(R.id.tv_chxinguan);
        tv_chxinguan_time = findViewById(R.id.tv_chxinguan_time);
        tv_chfeijiehe = findViewById(R.id.tv_chfeijiehe);
        tv_chfeijiehe_time = findViewById(R.id.tv_chfeijiehe_time);
        tv_chfeijiehe_jiechushi = findViewById(R.id.tv_chfeijiehe_jiechushi);
        tv_chfengshibing = findViewById(R.id.tv_chfengshibing);
        tv_chfengshibing_time = findViewById(R.id.tv_chfengshibing_time);
        tv_chxiaochuan = findViewById(R.id.tv_chxiaochuan);
        tv_chxiaochuan_time = findViewById(R.id.tv_chxiaochuan_time);
        tv_chganyan.setOnClickListener(this);
        tv_chganyan_time.setOnClickListener(this);
        tv_chshenyan.setOnClickListener(this);
        tv_chshenyan_time.setOnClickListener(this);
        tv_chxinzangbing.setOnClickListener(this);
        tv_chxinzangbing_time.setOnClickListener(this);
        tv_chgaoxueya.setOnClickListener(this);
        tv_chgaoxueya_time.setOnClickListener(this);
        tv_chpinxue.setOnClickListener(this);
        tv_chpinxue_time.setOnClickListener(this);
        tv_chtangniaobing.setOnClickListener(this);
        tv_chtangniaobing_time.setOnClickListener(this);
        tv_chguominxingjibing.setOnClickListener(this);
        tv_chguominxingjibing_time.setOnClickListener(this);
        tv_chshenticanji.setOnClickListener(this);
        tv_chshenticanji_time.setOnClickListener(this);
        tv_chxinguan.setOnClickListener(this);
        tv_chxinguan_time.setOnClickListener(this);
        tv_chfeijiehe.setOnClickListener(this);
        tv_chfeijiehe_time.setOnClickListener(this);
        tv_chfeijiehe_jiechushi.setOnClickListener(this);
        tv_chfengshibing.setOnClickListener(this);
        tv_chfengshibing_time.setOnClickListener(this);
        tv_chxiaochuan.setOnClickListener(this);
        tv_chxiaochuan_time.setOnClickListener(this);

        tv_chilie.setOnClickListener(this);

        ll_shi_ruya.setOnClickListener(this);
        ll_fou_ruya.setOnClickListener(this);

        //化验
        et_xuehongdanbai = findViewById(R.id.et_xuehongdanbai);
        et_danhongsu = findViewById(R.id.et_danhongsu);
        et_biangansuanan = findViewById(R.id.et_biangansuanan);

        et_qitahuayan = findViewById(R.id.et_qitahuayan);
        eye_grid_qthy = findViewById(R.id.eye_grid_qthy);

        // setOnClickListener replaces any earlier listener on the same view, so setting
        // tv_jzcw_all_normal again leaves it with a single listener.
        findViewById(R.id.tv_jzcw_all_normal).setOnClickListener(this);
        findViewById(R.id.tv_nk_all_normal).setOnClickListener(this);
        findViewById(R.id.tv_xtzb_all_normal).setOnClickListener(this);
        findViewById(R.id.tv_ebh_all_normal).setOnClickListener(this);
        findViewById(R.id.tv_yk_all_normal).setOnClickListener(this);
        findViewById(R.id.tv_kqk_all_normal).setOnClickListener(this);
        // This is called last, after every view in this method has been looked up.
        initTimePicker();
    }

}
