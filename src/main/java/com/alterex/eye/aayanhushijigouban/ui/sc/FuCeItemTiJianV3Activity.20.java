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
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.alterex.eye.aayanhushijigouban.view.MyGrideView;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private LinearLayout linearLayout, linear_view_pager;
    private GridView gridViewQg;

    private CustomViewPager2 id_view_pager2;
    private CustomViewPager id_view_pager;
    private LinearLayout linear_indicators;
    private TextView et_ok_right, et_ok_left;
    private RelativeLayout linear1, linear2, linear3;
    InputMethodManager imm;
    private ImageView iv_back;
    private My21ScrollView container;
    private TextView left_eye_no, left_eye_yes;
    private TextView l_tv_qiu, l_tv_zhu;
    private EditText l_tv_zhou;
    private LinearLayout ll_jizhuyundong_yes, ll_jizhuyundong_no;
    private CheckBox cb_jizhuyundong_yes, cb_jizhuyundong_no;
    private LinearLayout linear_view_pager3;
    private EditText et_yaowei, et_guling, et_tunwei, et_tingli, et_xuechanggui, et_bianjian, et_gangongneng;
    private EditText et_shengao, et_tizhong, et_feihuoliang, et_maibo;
    private TextView et_shu_zhang_ya, et_shou_suo_ya;
    /**
     * 血压
     **/
    private EditText et_shou_suo_ya_1, et_shu_zhang_ya_1, et_shou_suo_ya_2, et_shu_zhang_ya_2, et_shou_suo_ya_3, et_shu_zhang_ya_3;
    private EditText et_niaochanggui, et_danhongsu, et_bingansuanan, et_xhdb, et_hcl, et_fbhbbc;
    /** PPD */
    private EditText et_ppd_yjhj, et_ppd_yjzj;
    private EditText et_quganxuanzhuan_xd, et_quganxuanzhuan_yxd, et_quganxuanzhuan_yd;
    /** 脊柱 **/
    private LinearLayout ll_jizhui, ll_jizhui_fwsy;
    private LinearLayout ll_guling;
    private LinearLayout ll_jichujiancha_all, ll_jianyanshiyan_all, ll_jibingshi, ll_feihuoliang;
    private LinearLayout ll_erbu, ll_bibu, ll_biantaoti, ll_fei, ll_gan, ll_jingbu;
    private LinearLayout ll_bianjian, ll_gangongneng, ll_danhongsu, ll_bingansuanan;
    private LinearLayout ll_houbu, ll_huichongluan, ll_fubuheibaibchao;
    /** 正常/异常 **/
    private CheckBox cb_zheng_chang_xcg, cb_yi_chang_xcg, cb_qita_xcg;
    private MyGrideView eye_grid_xcg;
    private CheckBox cb_zheng_chang_xhdb, cb_yi_chang_xhdb, cb_qita_xhdb;
    private MyGrideView eye_grid_xhdb;
    private CheckBox cb_zheng_chang_ncg, cb_yi_chang_ncg, cb_qita_ncg;
    private MyGrideView eye_grid_ncg;
    private CheckBox cb_zheng_chang_bj, cb_yi_chang_bj, cb_qita_bj;
    private MyGrideView eye_grid_bj;
    private CheckBox cb_zheng_chang_hcl, cb_yi_chang_hcl, cb_qita_hcl;
    private MyGrideView eye_grid_hcl;
    private CheckBox cb_zheng_chang_fbhbbc, cb_yi_chang_fbhbbc, cb_qita_fbhbbc;
    private MyGrideView eye_grid_fbhbbc;
    private CheckBox cb_zheng_chang_ggn, cb_yi_chang_ggn, cb_qita_ggn;
    private MyGrideView eye_grid_ggn;
    private CheckBox cb_zheng_chang_dhs, cb_yi_chang_dhs, cb_qita_dhs;
    private MyGrideView eye_grid_dhs;
    private CheckBox cb_zheng_chang_basa, cb_yi_chang_basa, cb_qita_basa;
    private MyGrideView eye_grid_basa;

    private LinearLayout ll_fubu,ll_fubu_ext;

    private void initViews() {
        tv_test = findViewById(R.id.tv_test);
        ll_shi_li_lian_jie = findViewById(R.id.ll_shi_li_lian_jie);
        ll_shi_li_lian_jie.setOnClickListener(this);
        tv_real_top_name = findViewById(R.id.tv_real_top_name);
        post_message = findViewById(R.id.post_message);
        // The "readonly" extra defaults to false when the intent does not carry it, so the submit
        // control stays visible unless a caller asks for read-only mode explicitly.
        boolean readonly = getIntent().getBooleanExtra("readonly", false);
        // Read-only mode only hides post_message; every other field below still gets its click and
        // text listeners, so input is not blocked here, only the submit entry point.
        if(readonly){
            post_message.setVisibility(View.GONE);
        }
        ll_shengzhike_all = findViewById(R.id.ll_shengzhike_all);
        ll_yanke_all = findViewById(R.id.ll_yanke_all);
        ll_kouqiangke_all = findViewById(R.id.ll_kouqiangke_all);

        ll_yanwaiguan = findViewById(R.id.ll_yanwaiguan); // 眼球外观
        tv_yanwaiguan = findViewById(R.id.tv_yanwaiguan);
        tv_yanwaiguan.setOnClickListener(this);
        ll_jichujiancha_all = findViewById(R.id.ll_jichujiancha_all);
        ll_wuguanke_all = findViewById(R.id.ll_wuguanke_all);
        ll_neike_all = findViewById(R.id.ll_neike_all);
        ll_waike_all = findViewById(R.id.ll_waike_all);
        ll_jianyanshiyan_all = findViewById(R.id.ll_jianyanshiyan_all);
        // The "all normal" shortcut for the lab test section is registered without a field, so its
        // only handle is the id seen in onClick.
        findViewById(R.id.tv_jysy_all_normal).setOnClickListener(this);
        linear_view_pager = findViewById(R.id.linear_view_pager);
        linear_indicators = findViewById(R.id.linear_indicators);
        vp_eye_nums = findViewById(R.id.vp_eye_nums);

        linearLayout = findViewById(R.id.id_linear_view_pager);

        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);
        linear2 = findViewById(R.id.linear2);
        linear1 = findViewById(R.id.linear1);
        // The input method service is fetched once here and kept in imm, so later handlers can
        // show or hide the soft keyboard without looking it up again.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        rl_pager_nums = findViewById(R.id.rl_pager_nums);
        right_eye_no = findViewById(R.id.right_eye_no);
        left_eye_no = findViewById(R.id.left_eye_no);
        right_eye_yes = findViewById(R.id.right_eye_yes);
        left_eye_yes = findViewById(R.id.left_eye_yes);
        r_tv_qiu = findViewById(R.id.r_tv_k1);
        l_tv_qiu = findViewById(R.id.l_tv_k1);
        r_tv_zhu = findViewById(R.id.r_tv_k2);
        l_tv_zhu = findViewById(R.id.l_tv_k2);
        r_tv_zhou = findViewById(R.id.et_l_zhou_wei); // 右眼轴位取布局中的 et_l_zhou_wei
        // The left and right axis fields are crossed on purpose relative to their layout ids,
        // matching the right-eye note above. Any code that reads or fills r_tv_zhou and l_tv_zhou
        // must keep this pairing, or the two axis values trade places.
        l_tv_zhou = findViewById(R.id.et_r_zhou_wei);
        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);
        ll_xindiantu = findViewById(R.id.ll_xindiantu);
        ll_xindiantu_ext = findViewById(R.id.ll_xindiantu_ext);
        tv_xindiantu = findViewById(R.id.tv_xindiantu);
        tv_xindiantu_ext = findViewById(R.id.tv_xindiantu_ext);
        tv_xindiantu.setOnClickListener(this);
        tv_fayu = findViewById(R.id.tv_fayu);
        tv_yingyang = findViewById(R.id.tv_yingyang);
        rc_refractormeter = findViewById(R.id.rc_refractormeter);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        container = findViewById(R.id.container);
        ll_shengao = findViewById(R.id.ll_shengao);
        ll_tizhong = findViewById(R.id.ll_tizhong);
        ll_feihuoliang = findViewById(R.id.ll_feihuoliang);
        ll_xueya_all = findViewById(R.id.ll_xueya_all);
        ll_maibo = findViewById(R.id.ll_maibo);
        ll_jibingshi = findViewById(R.id.ll_jibingshi);
        et_shengao = findViewById(R.id.et_shengao);
        et_tizhong = findViewById(R.id.et_tizhong);
        et_feihuoliang = findViewById(R.id.et_feihuoliang);
        et_shu_zhang_ya = findViewById(R.id.et_shu_zhang_ya);
        et_shou_suo_ya = findViewById(R.id.et_shou_suo_ya);
        et_maibo = findViewById(R.id.et_maibo);

        ll_erbu = findViewById(R.id.ll_erbu);
        ll_bibu = findViewById(R.id.ll_bibu);
        ll_biantaoti = findViewById(R.id.ll_biantaoti);
        ll_quchi = findViewById(R.id.ll_quchi);
        ll_yazhou = findViewById(R.id.ll_yazhou);
        ll_sejue = findViewById(R.id.ll_sejue);
        ll_quguang = findViewById(R.id.ll_quguang);
        ll_shili = findViewById(R.id.ll_shili);
        tv_erbu = findViewById(R.id.tv_erbu);
        tv_bibu = findViewById(R.id.tv_bibu);
        tv_biantaoti = findViewById(R.id.tv_biantaoti);
        tv_quchi = findViewById(R.id.tv_quchi);
        tv_yazhou = findViewById(R.id.tv_yazhou);
        tv_sejue = findViewById(R.id.tv_sejue);
        tv_erbu.setOnClickListener(this);
        tv_bibu.setOnClickListener(this);
        tv_biantaoti.setOnClickListener(this);
        tv_quchi.setOnClickListener(this);
        tv_yazhou.setOnClickListener(this);
        tv_sejue.setOnClickListener(this);

        ll_xin = findViewById(R.id.ll_xin);
        ll_fei = findViewById(R.id.ll_fei);
        ll_gan = findViewById(R.id.ll_gan);
        ll_pi = findViewById(R.id.ll_pi);
        tv_xin = findViewById(R.id.tv_xin);
        tv_fei = findViewById(R.id.tv_fei);
        tv_gan = findViewById(R.id.tv_gan);
        tv_pi = findViewById(R.id.tv_pi);
        tv_xin.setOnClickListener(this);
        tv_fei.setOnClickListener(this);
        tv_gan.setOnClickListener(this);
        tv_pi.setOnClickListener(this);

        ll_toubu = findViewById(R.id.ll_toubu);
        ll_jingbu = findViewById(R.id.ll_jingbu);
        ll_jizhui = findViewById(R.id.ll_jizhui);
        ll_sizhi = findViewById(R.id.ll_sizhi);
        ll_pifu = findViewById(R.id.ll_pifu);
        tv_toubu = findViewById(R.id.tv_toubu);
        tv_jingbu = findViewById(R.id.tv_jingbu);

        tv_sizhi = findViewById(R.id.tv_sizhi);
        tv_pifu = findViewById(R.id.tv_pifu);
        tv_toubu.setOnClickListener(this);
        tv_jingbu.setOnClickListener(this);
        tv_sizhi.setOnClickListener(this);
        tv_pifu.setOnClickListener(this);
        ll_xuechanggui = findViewById(R.id.ll_xuechanggui);
        ll_bianjian = findViewById(R.id.ll_bianjian);
        ll_gangongneng = findViewById(R.id.ll_gangongneng);
        ll_ppdshiyan = findViewById(R.id.ll_ppdshiyan);

        et_xuechanggui = findViewById(R.id.et_xuechanggui);
        et_bianjian = findViewById(R.id.et_bianjian);
        et_gangongneng = findViewById(R.id.et_gangongneng);
        tv_xuechanggui_count = findViewById(R.id.tv_xuechanggui_count);
        tv_bianjian_count = findViewById(R.id.tv_bianjian_count);
        tv_gangongneng_count = findViewById(R.id.tv_gangongneng_count);

        ll_yaowei = findViewById(R.id.ll_yaowei);
        ll_tunwei = findViewById(R.id.ll_tunwei);
        ll_xiongwei = findViewById(R.id.ll_xiongwei);
        ll_tingli = findViewById(R.id.ll_tingli);
        ll_xiujue = findViewById(R.id.ll_xiujue);
        ll_yanwei = findViewById(R.id.ll_yanwei);
        ll_xiongbu = findViewById(R.id.ll_xiongbu);
        ll_niaochanggui = findViewById(R.id.ll_niaochanggui);
        ll_danhongsu = findViewById(R.id.ll_danhongsu);
        ll_bingansuanan = findViewById(R.id.ll_bingansuanan);
        et_yaowei = findViewById(R.id.et_yaowei);
        et_tunwei = findViewById(R.id.et_tunwei);
        et_tingli = findViewById(R.id.et_tingli);
        et_niaochanggui = findViewById(R.id.et_niaochanggui);
        et_danhongsu = findViewById(R.id.et_danhongsu);
        et_bingansuanan = findViewById(R.id.et_bingansuanan);

        tv_xiujue = findViewById(R.id.tv_xiujue);
        tv_yanwei = findViewById(R.id.tv_yanwei);
        tv_xiongbu = findViewById(R.id.tv_xiongbu);
        tv_xiujue.setOnClickListener(this);
        tv_yanwei.setOnClickListener(this);
        tv_xiongbu.setOnClickListener(this);
        tv_niaochanggui_count = findViewById(R.id.tv_niaochanggui_count);
        tv_danhongsu_count = findViewById(R.id.tv_danhongsu_count);
        tv_bingansuanan_count = findViewById(R.id.tv_bingansuanan_count);
        ll_houbu = findViewById(R.id.ll_houbu);
        ll_xuehongdanbai = findViewById(R.id.ll_xuehongdanbai);
        ll_huichongluan = findViewById(R.id.ll_huichongluan);
        ll_fubuheibaibchao = findViewById(R.id.ll_fubuheibaibchao);
        et_xhdb = findViewById(R.id.et_xhdb);
        et_hcl = findViewById(R.id.et_hcl);
        et_fbhbbc = findViewById(R.id.et_fbhbbc);
        tv_houbu = findViewById(R.id.tv_houbu);
        tv_houbu.setOnClickListener(this);

        tv_ppd_result = findViewById(R.id.tv_ppd_result);
        et_ppd_yjhj = findViewById(R.id.et_ppd_yjhj);
        et_ppd_yjzj = findViewById(R.id.et_ppd_yjzj);
        tv_ppd_linchuangzhengzhuang = findViewById(R.id.tv_ppd_linchuangzhengzhuang);
        tv_ppd_linchuangzhengzhuang.setOnClickListener(this);
        tv_jizhui_ybjc = findViewById(R.id.tv_jizhui_ybjc);
        tv_jizhui_qqsy_xd = findViewById(R.id.tv_jizhui_qqsy_xd);
        tv_jizhui_qqsy_yxd = findViewById(R.id.tv_jizhui_qqsy_yxd);
        tv_jizhui_qqsy_yd = findViewById(R.id.tv_jizhui_qqsy_yd);

        tv_jizhui_ybjc.setOnClickListener(this);
        tv_jizhui_qqsy_xd.setOnClickListener(this);
        tv_jizhui_qqsy_yxd.setOnClickListener(this);
        tv_jizhui_qqsy_yd.setOnClickListener(this);

        ll_jizhuyundong_yes = findViewById(R.id.ll_jizhuyundong_yes);
        ll_jizhuyundong_no = findViewById(R.id.ll_jizhuyundong_no);
        ll_jizhuyundong_yes.setOnClickListener(this);
        ll_jizhuyundong_no.setOnClickListener(this);

        cb_jizhuyundong_yes = findViewById(R.id.cb_jizhuyundong_yes);
        cb_jizhuyundong_no = findViewById(R.id.cb_jizhuyundong_no);

        // 前屈旋转实验
        ll_quganxuanzhuan_xd = findViewById(R.id.ll_quganxuanzhuan_xd);
        ll_quganxuanzhuan_yxd = findViewById(R.id.ll_quganxuanzhuan_yxd);
        ll_quganxuanzhuan_yd = findViewById(R.id.ll_quganxuanzhuan_yd);
        et_quganxuanzhuan_xd = findViewById(R.id.et_quganxuanzhuan_xd);
        et_quganxuanzhuan_yxd = findViewById(R.id.et_quganxuanzhuan_yxd);
        et_quganxuanzhuan_yd = findViewById(R.id.et_quganxuanzhuan_yd);
        // Any edit to the "xd" rotation value, including clearing it or setting it from code, runs
        // setQianHouAndResultEmpty. So a value filled in code after a front/back or result
        // selection still resets that selection.
        et_quganxuanzhuan_xd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires on every character change, not once per finished edit.
                // Typing "12" therefore clears the dependent state twice, which is harmless only
                // while the reset stays idempotent.
                setQianHouAndResultEmpty();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same reset rule as the "xd" field. All three rotation inputs share one dependent state,
        // so a change to any of them invalidates it.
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
        // Third of the three rotation inputs, with the same reset on every text change.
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

        // 前后位
        tv_jizhui_qh_ybjc = findViewById(R.id.tv_jizhui_qh_ybjc);
        // The front/back section is wired after the rotation watchers are attached. The watchers
        // only fire on later text changes, so the order does not trigger a reset during setup.
        tv_jizhui_qh_ybjc.setOnClickListener(this);

        ll_jizhui_fwsy = findViewById(R.id.ll_jizhui_fwsy);
        tv_jizhui_fwsy = findViewById(R.id.tv_jizhui_fwsy);
        tv_jizhui_fwsy.setOnClickListener(this);

        tv_jizhui_jzbs = findViewById(R.id.tv_jizhui_jzbs);
        tv_jizhui_csjg = findViewById(R.id.tv_jizhui_csjg);
        tv_jizhui_jzbs.setOnClickListener(this);
        tv_jizhui_csjg.setOnClickListener(this);


        tv_daijing = findViewById(R.id.tv_daijing);
        tv_daijing.setOnClickListener(this);

        ll_okjing = findViewById(R.id.ll_okjing);
        et_ok_right = findViewById(R.id.et_ok_right);
        et_ok_left = findViewById(R.id.et_ok_left);
        et_ok_right.setOnClickListener(this);
        et_ok_left.setOnClickListener(this);
        tv_okjing_alert = findViewById(R.id.tv_okjing_alert);

        linear3 = findViewById(R.id.linear3);
        linear3.setOnClickListener(this);
        linear_view_pager3 = findViewById(R.id.linear_view_pager3);
        view_pager3 = findViewById(R.id.view_pager3);
        ll_guling = findViewById(R.id.ll_guling);
        et_guling = findViewById(R.id.et_guling);

        // Same pattern for the second "all normal" shortcut. The view is looked up only to attach
        // the listener.
        findViewById(R.id.tv_jzcw_all_normal).setOnClickListener(this);

        // initViewQuChi runs before the normal/abnormal/other groups are bound. Code inside it
        // must not rely on any of the xcg to basa fields, because at this point they are still
        // unassigned.
        initViewQuChi();
        // Each lab item below repeats one fixed layout. Three clickable rows (normal, abnormal,
        // other) each hold a CheckBox, followed by a grid. The rows take the clicks rather than
        // the CheckBoxes, so choice handling runs through onClick for the row ids.
        ll_zheng_chang_xcg = findViewById(R.id.ll_zheng_chang_xcg);
        ll_yi_chang_xcg = findViewById(R.id.ll_yi_chang_xcg);
        ll_qita_xcg = findViewById(R.id.ll_qita_xcg);
        ll_zheng_chang_xcg.setOnClickListener(this);
        ll_yi_chang_xcg.setOnClickListener(this);
        ll_qita_xcg.setOnClickListener(this);
        cb_zheng_chang_xcg = findViewById(R.id.cb_zheng_chang_xcg);
        cb_yi_chang_xcg = findViewById(R.id.cb_yi_chang_xcg);
        cb_qita_xcg = findViewById(R.id.cb_qita_xcg);

        // The grid for each item is bound right after its three CheckBoxes. A new item added to
        // this list needs all seven views, three rows, three boxes and one grid, or the shared
        // handling can meet a null field.
        eye_grid_xcg = findViewById(R.id.eye_grid_xcg);
        ll_zheng_chang_xhdb = findViewById(R.id.ll_zheng_chang_xhdb);
        ll_yi_chang_xhdb = findViewById(R.id.ll_yi_chang_xhdb);
        ll_qita_xhdb = findViewById(R.id.ll_qita_xhdb);
        ll_zheng_chang_xhdb.setOnClickListener(this);
        ll_yi_chang_xhdb.setOnClickListener(this);
        ll_qita_xhdb.setOnClickListener(this);
        cb_zheng_chang_xhdb = findViewById(R.id.cb_zheng_chang_xhdb);
        cb_yi_chang_xhdb = findViewById(R.id.cb_yi_chang_xhdb);
        cb_qita_xhdb = findViewById(R.id.cb_qita_xhdb);

        // Blood haemoglobin group, same seven-view layout as above.
        eye_grid_xhdb = findViewById(R.id.eye_grid_xhdb);
        ll_zheng_chang_ncg = findViewById(R.id.ll_zheng_chang_ncg);
        ll_yi_chang_ncg = findViewById(R.id.ll_yi_chang_ncg);
        ll_qita_ncg = findViewById(R.id.ll_qita_ncg);
        ll_zheng_chang_ncg.setOnClickListener(this);
        ll_yi_chang_ncg.setOnClickListener(this);
        ll_qita_ncg.setOnClickListener(this);
        cb_zheng_chang_ncg = findViewById(R.id.cb_zheng_chang_ncg);
        cb_yi_chang_ncg = findViewById(R.id.cb_yi_chang_ncg);
        cb_qita_ncg = findViewById(R.id.cb_qita_ncg);

        // Urine routine group, same layout.
        eye_grid_ncg = findViewById(R.id.eye_grid_ncg);
        ll_zheng_chang_bj = findViewById(R.id.ll_zheng_chang_bj);
        ll_yi_chang_bj = findViewById(R.id.ll_yi_chang_bj);
        ll_qita_bj = findViewById(R.id.ll_qita_bj);
        ll_zheng_chang_bj.setOnClickListener(this);
        ll_yi_chang_bj.setOnClickListener(this);
        ll_qita_bj.setOnClickListener(this);
        cb_zheng_chang_bj = findViewById(R.id.cb_zheng_chang_bj);
        cb_yi_chang_bj = findViewById(R.id.cb_yi_chang_bj);
        cb_qita_bj = findViewById(R.id.cb_qita_bj);

        // Stool test group, same layout.
        eye_grid_bj = findViewById(R.id.eye_grid_bj);
        ll_zheng_chang_hcl = findViewById(R.id.ll_zheng_chang_hcl);
        ll_yi_chang_hcl = findViewById(R.id.ll_yi_chang_hcl);
        ll_qita_hcl = findViewById(R.id.ll_qita_hcl);
        ll_zheng_chang_hcl.setOnClickListener(this);
        ll_yi_chang_hcl.setOnClickListener(this);
        ll_qita_hcl.setOnClickListener(this);
        cb_zheng_chang_hcl = findViewById(R.id.cb_zheng_chang_hcl);
        cb_yi_chang_hcl = findViewById(R.id.cb_yi_chang_hcl);
        cb_qita_hcl = findViewById(R.id.cb_qita_hcl);

        // Same layout for the hcl item.
        eye_grid_hcl = findViewById(R.id.eye_grid_hcl);
        ll_zheng_chang_fbhbbc = findViewById(R.id.ll_zheng_chang_fbhbbc);
        ll_yi_chang_fbhbbc = findViewById(R.id.ll_yi_chang_fbhbbc);
        ll_qita_fbhbbc = findViewById(R.id.ll_qita_fbhbbc);
        ll_zheng_chang_fbhbbc.setOnClickListener(this);
        ll_yi_chang_fbhbbc.setOnClickListener(this);
        ll_qita_fbhbbc.setOnClickListener(this);
        cb_zheng_chang_fbhbbc = findViewById(R.id.cb_zheng_chang_fbhbbc);
        cb_yi_chang_fbhbbc = findViewById(R.id.cb_yi_chang_fbhbbc);
        cb_qita_fbhbbc = findViewById(R.id.cb_qita_fbhbbc);

        // Same layout for the fbhbbc item.
        eye_grid_fbhbbc = findViewById(R.id.eye_grid_fbhbbc);
        ll_zheng_chang_ggn = findViewById(R.id.ll_zheng_chang_ggn);
        ll_yi_chang_ggn = findViewById(R.id.ll_yi_chang_ggn);
        ll_qita_ggn = findViewById(R.id.ll_qita_ggn);
        ll_zheng_chang_ggn.setOnClickListener(this);
        ll_yi_chang_ggn.setOnClickListener(this);
        ll_qita_ggn.setOnClickListener(this);
        cb_zheng_chang_ggn = findViewById(R.id.cb_zheng_chang_ggn);
        cb_yi_chang_ggn = findViewById(R.id.cb_yi_chang_ggn);
        cb_qita_ggn = findViewById(R.id.cb_qita_ggn);

        // Liver function group, same layout.
        eye_grid_ggn = findViewById(R.id.eye_grid_ggn);
        ll_zheng_chang_dhs = findViewById(R.id.ll_zheng_chang_dhs);
        ll_yi_chang_dhs = findViewById(R.id.ll_yi_chang_dhs);
        ll_qita_dhs = findViewById(R.id.ll_qita_dhs);
        ll_zheng_chang_dhs.setOnClickListener(this);
        ll_yi_chang_dhs.setOnClickListener(this);
        ll_qita_dhs.setOnClickListener(this);
        cb_zheng_chang_dhs = findViewById(R.id.cb_zheng_chang_dhs);
        cb_yi_chang_dhs = findViewById(R.id.cb_yi_chang_dhs);
        cb_qita_dhs = findViewById(R.id.cb_qita_dhs);

        // Same layout for the dhs item.
        eye_grid_dhs = findViewById(R.id.eye_grid_dhs);
        ll_zheng_chang_basa = findViewById(R.id.ll_zheng_chang_basa);
        ll_yi_chang_basa = findViewById(R.id.ll_yi_chang_basa);
        ll_qita_basa = findViewById(R.id.ll_qita_basa);
        ll_zheng_chang_basa.setOnClickListener(this);
        ll_yi_chang_basa.setOnClickListener(this);
        ll_qita_basa.setOnClickListener(this);
        cb_zheng_chang_basa = findViewById(R.id.cb_zheng_chang_basa);
        cb_yi_chang_basa = findViewById(R.id.cb_yi_chang_basa);
        cb_qita_basa = findViewById(R.id.cb_qita_basa);

        // Same layout for the basa item.
        eye_grid_basa = findViewById(R.id.eye_grid_basa);

        // 腹部
        ll_fubu = findViewById(R.id.ll_fubu);
        ll_fubu_ext = findViewById(R.id.ll_fubu_ext);
        // Both the extra container and its inner text view take clicks, so a tap anywhere in the
        // extended abdomen row reaches onClick. The lymph and external genital rows below repeat
        // this pairing.
        ll_fubu_ext.setOnClickListener(this);
        tv_fubu_ext = findViewById(R.id.tv_fubu_ext);
        tv_fubu = findViewById(R.id.tv_fubu);
        tv_fubu.setOnClickListener(this);
        ll_linba = findViewById(R.id.ll_linba);
        ll_linba_ext = findViewById(R.id.ll_linba_ext);
        ll_linba_ext.setOnClickListener(this);
        tv_linba_ext = findViewById(R.id.tv_linba_ext);
        tv_linba = findViewById(R.id.tv_linba);
        tv_linba.setOnClickListener(this);
        ll_waishengzhiqi = findViewById(R.id.ll_waishengzhiqi);
        ll_waishengzhiqi_ext = findViewById(R.id.ll_waishengzhiqi_ext);
        ll_waishengzhiqi_ext.setOnClickListener(this);
        tv_waishengzhiqi_ext = findViewById(R.id.tv_waishengzhiqi_ext);
        tv_waishengzhiqi = findViewById(R.id.tv_waishengzhiqi);
        tv_waishengzhiqi.setOnClickListener(this);
        tv_waishengzhiqi_title = findViewById(R.id.tv_waishengzhiqi_title);


        /** 血压 **/
        ll_xueya_1 = findViewById(R.id.ll_xueya_1);
        ll_xueya_2 = findViewById(R.id.ll_xueya_2);
        ll_xueya_3 = findViewById(R.id.ll_xueya_3);
        // Three separate readings plus an average row. The single-value fields et_shou_suo_ya and
        // et_shu_zhang_ya bound earlier are TextViews, not EditTexts, so they display values and
        // are not edited directly.
        ll_xueya_avg = findViewById(R.id.ll_xueya_avg);
        et_shou_suo_ya_1 = findViewById(R.id.et_shou_suo_ya_1);
        et_shu_zhang_ya_1 = findViewById(R.id.et_shu_zhang_ya_1);
        et_shou_suo_ya_2 = findViewById(R.id.et_shou_suo_ya_2);
        et_shu_zhang_ya_2 = findViewById(R.id.et_shu_zhang_ya_2);
        et_shou_suo_ya_3 = findViewById(R.id.et_shou_suo_ya_3);
        et_shu_zhang_ya_3 = findViewById(R.id.et_shu_zhang_ya_3);

        // The abnormal markers for systolic and diastolic pressure are only bound here. Showing or
        // hiding them is left to the code that reads the readings.
        tv_shou_suo_ya_unnormal = findViewById(R.id.tv_shou_suo_ya_unnormal);
        tv_shu_zhang_ya_unnormal = findViewById(R.id.tv_shu_zhang_ya_unnormal);

        // gridViewQg is bound last, after every other section. Code that uses it must run after
        // initViews completes.
        gridViewQg = findViewById(R.id.eye_grid);


    }
}
