package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.alterex.eye.aayanhushijigouban.view.MyGrideView;

/**
 * Screen for one exam record. It is its own click listener for every view registered in initViews,
 * so every id passed to setOnClickListener(this) needs a matching case in onClick or the tap does
 * nothing. It is also the page-change listener for its pagers.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Scrolling container for the whole form, bound in initViews.
     */
    private My21ScrollView container;
    private TextView left_eye_yes;
    private TextView left_eye_no;
    private LinearLayout linear_view_pager;
    private LinearLayout linearLayout;
    private LinearLayout linear_view_pager3;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private ImageView iv_back;
    private RelativeLayout linear2;
    private RelativeLayout linear1;
    private RelativeLayout linear3;
    private LinearLayout linear_indicators;
    private TextView l_tv_qiu, l_tv_zhu;
    private EditText l_tv_zhou;
    /**
     * Assigned in initViews from the system input method service. It is null before that.
     */
    InputMethodManager imm;
    /**
     * Declared as TextView and given click listeners, so these values are picked by tapping, not
     * typed.
     */
    private TextView et_ok_right, et_ok_left;
    private EditText et_guling;

    //血压
    private EditText et_shu_zhang_ya_1, et_shu_zhang_ya_2, et_shu_zhang_ya_3;
    private EditText et_shou_suo_ya_1, et_shou_suo_ya_2, et_shou_suo_ya_3;
    /**
     * Shown values only, not input fields, despite the et_ prefix. They are bound as TextView in
     * initViews.
     */
    private TextView et_shu_zhang_ya, et_shou_suo_ya;
    //身高 体重
    private EditText et_shengao, et_tizhong;
    private EditText et_feihuoliang;
    private LinearLayout ll_fei;
    private LinearLayout ll_bibu, ll_erbu, ll_biantaoti;
    private LinearLayout ll_bianjian;
    private LinearLayout ll_danhongsu;
    private LinearLayout ll_bingansuanan;
    //血常规
    private EditText et_xuechanggui;
    //便检
    private EditText et_bianjian;
    //肝功能
    private EditText et_gangongneng;
    //腰围
    private EditText et_yaowei;
    private EditText et_tunwei;
    //听力
    private EditText et_tingli;
    //尿常规
    private EditText et_niaochanggui;
    private EditText et_danhongsu;
    private EditText et_bingansuanan;
    private EditText et_jiehefenzhi;
    private EditText et_maibo;
    private EditText et_jinqifarekesoushi, et_qitabushizhengzhuang;

    /**
     * Yes/no pair for the same question. Their rows, not the boxes, receive the clicks.
     */
    private CheckBox cb_jizhuyundong_yes;
    private CheckBox cb_jizhuyundong_no;
    /**
     * Trunk rotation inputs. Each one has a watcher in initViews that clears the derived results
     * on any text change.
     */
    private EditText et_quganxuanzhuan_xd;
    private EditText et_quganxuanzhuan_yxd;
    private EditText et_quganxuanzhuan_yd;
    /**
     * Two numeric PPD inputs. They are bound in initViews with no listener attached.
     */
    private EditText et_ppd_yjhj, et_ppd_yjzj;

    //血常规
    private MyGrideView eye_grid_xcg;
    /**
     * Normal, abnormal and other options for this item. The same three-box pattern repeats for
     * every lab item below, each with its own grid.
     */
    private CheckBox cb_zheng_chang_xcg, cb_yi_chang_xcg, cb_qita_xcg;
    private EditText et_xhdb;
    private MyGrideView eye_grid_xhdb;
    private CheckBox cb_zheng_chang_xhdb, cb_yi_chang_xhdb, cb_qita_xhdb;
    //尿常规
    private MyGrideView eye_grid_ncg;
    private CheckBox cb_zheng_chang_ncg, cb_yi_chang_ncg, cb_qita_ncg;
    //便检
    private MyGrideView eye_grid_bj;
    private CheckBox cb_zheng_chang_bj, cb_yi_chang_bj, cb_qita_bj;
    private EditText et_hcl;
    private MyGrideView eye_grid_hcl;
    private CheckBox cb_zheng_chang_hcl, cb_yi_chang_hcl, cb_qita_hcl;
    //腹部B超
    private EditText et_fbhbbc;
    private MyGrideView eye_grid_fbhbbc;
    private CheckBox cb_zheng_chang_fbhbbc, cb_yi_chang_fbhbbc, cb_qita_fbhbbc;
    //肝功能
    private MyGrideView eye_grid_ggn;
    private CheckBox cb_zheng_chang_ggn, cb_yi_chang_ggn, cb_qita_ggn;
    private MyGrideView eye_grid_dhs;
    private CheckBox cb_zheng_chang_dhs, cb_yi_chang_dhs, cb_qita_dhs;
    private EditText et_gbzam;
    private MyGrideView eye_grid_gbzam;
    private CheckBox cb_zheng_chang_gbzam, cb_yi_chang_gbzam, cb_qita_gbzam;
    private MyGrideView eye_grid_basa;
    private CheckBox cb_zheng_chang_basa, cb_yi_chang_basa, cb_qita_basa;
    private MyGrideView eye_grid_jhfz;
    private CheckBox cb_zheng_chang_jhfz, cb_yi_chang_jhfz, cb_qita_jhfz;
    //其他检查
    private EditText et_qtjc;
    private MyGrideView eye_grid_qtjc;
    private CheckBox cb_zheng_chang_qtjc, cb_yi_chang_qtjc, cb_qita_qtjc;

    /**
     * Binds every view field from the current layout and attaches listeners. It must run after the
     * content view is set, or findViewById returns null and the first setOnClickListener throws.
     * Each cast must match the widget type in the layout, or the cast throws ClassCastException at
     * startup. Fields bound here stay null until this method has run, so no listener or lifecycle
     * callback may touch them earlier.
     */
    private void initViews() {
        tv_test = (TextView) findViewById(R.id.tv_test);
        ll_shi_li_lian_jie = (LinearLayout) findViewById(R.id.ll_shi_li_lian_jie);
        ll_shi_li_lian_jie.setOnClickListener(this);
        tv_real_top_name = (TextView) findViewById(R.id.tv_real_top_name);
        post_message = (TextView) findViewById(R.id.post_message);
        // read-only mode hides the submit button
        if (getIntent().getBooleanExtra("readonly", false)) {
            post_message.setVisibility(View.GONE);
        }
        ll_jichujiancha_all = (LinearLayout) findViewById(R.id.ll_jichujiancha_all);
        ll_wuguanke_all = (LinearLayout) findViewById(R.id.ll_wuguanke_all);
        ll_neike_all = (LinearLayout) findViewById(R.id.ll_neike_all);
        ll_waike_all = (LinearLayout) findViewById(R.id.ll_waike_all);
        ll_jianyanshiyan_all = (LinearLayout) findViewById(R.id.ll_jianyanshiyan_all);
        ((TextView) findViewById(R.id.tv_jysy_all_normal)).setOnClickListener(this);
        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);
        linear_indicators = (LinearLayout) findViewById(R.id.linear_indicators);
        vp_eye_nums = (CustomViewPager2) findViewById(R.id.vp_eye_nums);
        linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
        id_view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        id_view_pager2 = (CustomViewPager2) findViewById(R.id.view_pager2);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);
        // This string is the value of Context.INPUT_METHOD_SERVICE. The cast only holds for that
        // service name, and imm stays null until this line runs.
        imm = (InputMethodManager) getSystemService("input_method");
        rl_pager_nums = (RelativeLayout) findViewById(R.id.rl_pager_nums);
        right_eye_no = (TextView) findViewById(R.id.right_eye_no);
        left_eye_no = (TextView) findViewById(R.id.left_eye_no);
        right_eye_yes = (TextView) findViewById(R.id.right_eye_yes);
        left_eye_yes = (TextView) findViewById(R.id.left_eye_yes);
        r_tv_qiu = (TextView) findViewById(R.id.r_tv_k1);
        l_tv_qiu = (TextView) findViewById(R.id.l_tv_k1);
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);
        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);
        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);
        ll_xindiantu = (LinearLayout) findViewById(R.id.ll_xindiantu);
        ll_xindiantu_ext = (LinearLayout) findViewById(R.id.ll_xindiantu_ext);
        tv_xindiantu = (TextView) findViewById(R.id.tv_xindiantu);
        tv_xindiantu_ext = (TextView) findViewById(R.id.tv_xindiantu_ext);
        tv_xindiantu.setOnClickListener(this);
        tv_fayu = (TextView) findViewById(R.id.tv_fayu);
        tv_yingyang = (TextView) findViewById(R.id.tv_yingyang);
        rc_refractormeter = (RecyclerView) findViewById(R.id.rc_refractormeter);
        iv_back = (ImageView) findViewById(2131299725);
        iv_back.setOnClickListener(this);
        // The back button above is bound by a numeric id rather than an R constant. Its listener
        // still routes through onClick like the others.
        tv_title = (TextView) findViewById(R.id.tv_title);
        container = (My21ScrollView) findViewById(R.id.container);
        ll_shengao = (LinearLayout) findViewById(R.id.ll_shengao);
        ll_tizhong = (LinearLayout) findViewById(R.id.ll_tizhong);
        ll_feihuoliang = (LinearLayout) findViewById(R.id.ll_feihuoliang);
        ll_xueya_all = (LinearLayout) findViewById(R.id.ll_xueya_all);
        ll_maibo = (LinearLayout) findViewById(R.id.ll_maibo);
        ll_jibingshi = (LinearLayout) findViewById(R.id.ll_jibingshi);
        ll_jinqifarekesoushi = (LinearLayout) findViewById(R.id.ll_jinqifarekesoushi);
        ll_qitabushizhengzhuang = (LinearLayout) findViewById(R.id.ll_qitabushizhengzhuang);
        et_shengao = (EditText) findViewById(R.id.et_shengao);
        et_tizhong = (EditText) findViewById(R.id.et_tizhong);
        et_feihuoliang = (EditText) findViewById(R.id.et_feihuoliang);
        // Both averages are declared as TextView rather than EditText, so they are cast to
        // TextView here. An EditText in the layout would still pass this cast, because EditText
        // extends TextView.
        et_shu_zhang_ya = (TextView) findViewById(R.id.et_shu_zhang_ya);
        et_shou_suo_ya = (TextView) findViewById(R.id.et_shou_suo_ya);
        et_maibo = (EditText) findViewById(R.id.et_maibo);
        tv_jiwangbingshi = (TextView) findViewById(R.id.tv_jiwangbingshi);
        tv_jiwangbingshi.setOnClickListener(this);
        et_jinqifarekesoushi = (EditText) findViewById(R.id.et_jinqifarekesoushi);
        et_qitabushizhengzhuang = (EditText) findViewById(R.id.et_qitabushizhengzhuang);
        ll_erbu = (LinearLayout) findViewById(R.id.ll_erbu);
        ll_bibu = (LinearLayout) findViewById(R.id.ll_bibu);
        ll_biantaoti = (LinearLayout) findViewById(R.id.ll_biantaoti);
        ll_quchi = (LinearLayout) findViewById(R.id.ll_quchi);
        ll_yazhou = (LinearLayout) findViewById(R.id.ll_yazhou);
        ll_sejue = (LinearLayout) findViewById(R.id.ll_sejue);
        ll_jiemoyan = (LinearLayout) findViewById(R.id.ll_jiemoyan);
        ll_shayan = (LinearLayout) findViewById(R.id.ll_shayan);
        ll_quguang = (LinearLayout) findViewById(R.id.ll_quguang);
        ll_shili = (LinearLayout) findViewById(R.id.ll_shili);
        tv_erbu = (TextView) findViewById(R.id.tv_erbu);
        tv_bibu = (TextView) findViewById(R.id.tv_bibu);
        tv_biantaoti = (TextView) findViewById(R.id.tv_biantaoti);
        tv_quchi = (TextView) findViewById(R.id.tv_quchi);
        tv_yazhou = (TextView) findViewById(R.id.tv_yazhou);
        tv_sejue = (TextView) findViewById(R.id.tv_sejue);
        tv_jiemoyan = (TextView) findViewById(R.id.tv_jiemoyan);
        tv_erbu.setOnClickListener(this);
        tv_bibu.setOnClickListener(this);
        tv_biantaoti.setOnClickListener(this);
        tv_quchi.setOnClickListener(this);
        tv_yazhou.setOnClickListener(this);
        tv_sejue.setOnClickListener(this);
        tv_jiemoyan.setOnClickListener(this);
        tv_shayan = (TextView) findViewById(R.id.tv_shayan);
        tv_shayan.setOnClickListener(this);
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
        ll_tingli = (LinearLayout) findViewById(R.id.ll_tingli);
        ll_xiujue = (LinearLayout) findViewById(R.id.ll_xiujue);
        ll_yanwei = (LinearLayout) findViewById(R.id.ll_yanwei);
        ll_xiongbu = (LinearLayout) findViewById(R.id.ll_xiongbu);
        ll_niaochanggui = (LinearLayout) findViewById(R.id.ll_niaochanggui);
        ll_danhongsu = (LinearLayout) findViewById(R.id.ll_danhongsu);
        ll_bingansuanan = (LinearLayout) findViewById(R.id.ll_bingansuanan);
        ll_jiehefenzhi = (LinearLayout) findViewById(R.id.ll_jiehefenzhi);
        et_yaowei = (EditText) findViewById(R.id.et_yaowei);
        et_tunwei = (EditText) findViewById(R.id.et_tunwei);
        et_tingli = (EditText) findViewById(R.id.et_tingli);
        et_niaochanggui = (EditText) findViewById(R.id.et_niaochanggui);
        et_danhongsu = (EditText) findViewById(R.id.et_danhongsu);
        et_bingansuanan = (EditText) findViewById(R.id.et_bingansuanan);
        et_jiehefenzhi = (EditText) findViewById(R.id.et_jiehefenzhi);
        tv_xiujue = (TextView) findViewById(R.id.tv_xiujue);
        tv_yanwei = (TextView) findViewById(R.id.tv_yanwei);
        tv_xiongbu = (TextView) findViewById(R.id.tv_xiongbu);
        tv_xiujue.setOnClickListener(this);
        tv_yanwei.setOnClickListener(this);
        tv_xiongbu.setOnClickListener(this);
        tv_niaochanggui_count = (TextView) findViewById(R.id.tv_niaochanggui_count);
        tv_danhongsu_count = (TextView) findViewById(R.id.tv_danhongsu_count);
        tv_bingansuanan_count = (TextView) findViewById(R.id.tv_bingansuanan_count);
        tv_jiehefenzhi_count = (TextView) findViewById(R.id.tv_jiehefenzhi_count);
        ll_houbu = (LinearLayout) findViewById(R.id.ll_houbu);
        ll_xuehongdanbai = (LinearLayout) findViewById(R.id.ll_xuehongdanbai);
        ll_huichongluan = (LinearLayout) findViewById(R.id.ll_huichongluan);
        ll_fubuheibaibchao = (LinearLayout) findViewById(R.id.ll_fubuheibaibchao);
        ll_gubingzhuananmei = (LinearLayout) findViewById(R.id.ll_gubingzhuananmei);
        ll_qitajiancha = (LinearLayout) findViewById(R.id.ll_qitajiancha);
        et_xhdb = (EditText) findViewById(R.id.et_xhdb);
        et_hcl = (EditText) findViewById(R.id.et_hcl);
        et_fbhbbc = (EditText) findViewById(R.id.et_fbhbbc);
        et_gbzam = (EditText) findViewById(R.id.et_gbzam);
        et_qtjc = (EditText) findViewById(R.id.et_qtjc);
        tv_houbu = (TextView) findViewById(R.id.tv_houbu);
        tv_houbu.setOnClickListener(this);
        tv_ppd_result = (TextView) findViewById(R.id.tv_ppd_result);
        et_ppd_yjhj = (EditText) findViewById(R.id.et_ppd_yjhj);
        et_ppd_yjzj = (EditText) findViewById(R.id.et_ppd_yjzj);
        tv_ppd_linchuangzhengzhuang = (TextView) findViewById(R.id.tv_ppd_linchuangzhengzhuang);
        tv_ppd_linchuangzhengzhuang.setOnClickListener(this);
        ll_feijiehekeyi = (LinearLayout) findViewById(R.id.ll_feijiehekeyi);
        tv_feijiehekeyi = (TextView) findViewById(R.id.tv_feijiehekeyi);
        tv_feijiehekeyi.setOnClickListener(this);
        ll_feijiehekeyi_ext = (LinearLayout) findViewById(R.id.ll_feijiehekeyi_ext);
        tv_feijiehekeyi_ext = (TextView) findViewById(R.id.tv_feijiehekeyi_ext);
        tv_jizhui_ybjc = (TextView) findViewById(R.id.tv_jizhui_ybjc);
        tv_jizhui_qqsy_xd = (TextView) findViewById(R.id.tv_jizhui_qqsy_xd);
        tv_jizhui_qqsy_yxd = (TextView) findViewById(R.id.tv_jizhui_qqsy_yxd);
        tv_jizhui_qqsy_yd = (TextView) findViewById(R.id.tv_jizhui_qqsy_yd);
        tv_jizhui_ybjc.setOnClickListener(this);
        tv_jizhui_qqsy_xd.setOnClickListener(this);
        tv_jizhui_qqsy_yxd.setOnClickListener(this);
        tv_jizhui_qqsy_yd.setOnClickListener(this);
        // The rows carry the click listeners and the checkboxes are only bound, so any change to
        // the yes/no choice goes through onClick with the row id.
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
        // editing any trunk rotation value clears the derived results
        et_quganxuanzhuan_xd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                YuanCeItemTiJianV2Activity.this.setQianHouAndResultEmpty();
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {}
        });
        // Same rule as the field above. A change in any one of the three rotation fields is enough
        // to clear the results, even if the other two are unchanged.
        et_quganxuanzhuan_yxd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                YuanCeItemTiJianV2Activity.this.setQianHouAndResultEmpty();
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {}
        });
        // Third of the three rotation fields. All three watchers call the same clearing method, so
        // a new rotation field needs the same watcher to keep the results consistent with the
        // inputs.
        et_quganxuanzhuan_yd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                YuanCeItemTiJianV2Activity.this.setQianHouAndResultEmpty();
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {}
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
        // Of the three RelativeLayout sections, only this one gets a click listener here. linear1
        // and linear2 are bound without one.
        linear3.setOnClickListener(this);
        linear_view_pager3 = (LinearLayout) findViewById(R.id.linear_view_pager3);
        view_pager3 = (CustomViewPager2) findViewById(R.id.view_pager3);
        ll_guling = (LinearLayout) findViewById(R.id.ll_guling);
        et_guling = (EditText) findViewById(R.id.et_guling);
        // Not kept in a field either. Its id is what onClick must match.
        findViewById(R.id.tv_jzcw_all_normal).setOnClickListener(this);
        // Runs after every view bound above, so it can rely on them. Views bound further down in
        // this method are not yet assigned when it is called.
        initViewQuChi();
        // Each lab item below follows the same pattern: three option rows (normal, abnormal,
        // other) plus a checkbox per row and a grid. Clicks are registered on the rows, not on the
        // checkboxes, so a tap anywhere on a row reaches onClick. The checkboxes are only looked
        // up here. Adding an item means repeating all seven bindings and handling the three row
        // ids in onClick.
        ll_zheng_chang_xcg = (LinearLayout) findViewById(R.id.ll_zheng_chang_xcg);
        ll_yi_chang_xcg = (LinearLayout) findViewById(R.id.ll_yi_chang_xcg);
        ll_qita_xcg = (LinearLayout) findViewById(R.id.ll_qita_xcg);
        ll_zheng_chang_xcg.setOnClickListener(this);
        ll_yi_chang_xcg.setOnClickListener(this);
        ll_qita_xcg.setOnClickListener(this);
        cb_zheng_chang_xcg = (CheckBox) findViewById(R.id.cb_zheng_chang_xcg);
        cb_yi_chang_xcg = (CheckBox) findViewById(R.id.cb_yi_chang_xcg);
        cb_qita_xcg = (CheckBox) findViewById(R.id.cb_qita_xcg);
        eye_grid_xcg = (MyGrideView) findViewById(R.id.eye_grid_xcg);
        ll_zheng_chang_xhdb = (LinearLayout) findViewById(R.id.ll_zheng_chang_xhdb);
        ll_yi_chang_xhdb = (LinearLayout) findViewById(R.id.ll_yi_chang_xhdb);
        ll_qita_xhdb = (LinearLayout) findViewById(R.id.ll_qita_xhdb);
        ll_zheng_chang_xhdb.setOnClickListener(this);
        ll_yi_chang_xhdb.setOnClickListener(this);
        ll_qita_xhdb.setOnClickListener(this);
        cb_zheng_chang_xhdb = (CheckBox) findViewById(R.id.cb_zheng_chang_xhdb);
        cb_yi_chang_xhdb = (CheckBox) findViewById(R.id.cb_yi_chang_xhdb);
        cb_qita_xhdb = (CheckBox) findViewById(R.id.cb_qita_xhdb);
        eye_grid_xhdb = (MyGrideView) findViewById(R.id.eye_grid_xhdb);
        ll_zheng_chang_ncg = (LinearLayout) findViewById(R.id.ll_zheng_chang_ncg);
        ll_yi_chang_ncg = (LinearLayout) findViewById(R.id.ll_yi_chang_ncg);
        ll_qita_ncg = (LinearLayout) findViewById(R.id.ll_qita_ncg);
        ll_zheng_chang_ncg.setOnClickListener(this);
        ll_yi_chang_ncg.setOnClickListener(this);
        ll_qita_ncg.setOnClickListener(this);
        cb_zheng_chang_ncg = (CheckBox) findViewById(R.id.cb_zheng_chang_ncg);
        cb_yi_chang_ncg = (CheckBox) findViewById(R.id.cb_yi_chang_ncg);
        cb_qita_ncg = (CheckBox) findViewById(R.id.cb_qita_ncg);
        eye_grid_ncg = (MyGrideView) findViewById(R.id.eye_grid_ncg);
        ll_zheng_chang_bj = (LinearLayout) findViewById(R.id.ll_zheng_chang_bj);
        ll_yi_chang_bj = (LinearLayout) findViewById(R.id.ll_yi_chang_bj);
        ll_qita_bj = (LinearLayout) findViewById(R.id.ll_qita_bj);
        ll_zheng_chang_bj.setOnClickListener(this);
        ll_yi_chang_bj.setOnClickListener(this);
        ll_qita_bj.setOnClickListener(this);
        cb_zheng_chang_bj = (CheckBox) findViewById(R.id.cb_zheng_chang_bj);
        cb_yi_chang_bj = (CheckBox) findViewById(R.id.cb_yi_chang_bj);
        cb_qita_bj = (CheckBox) findViewById(R.id.cb_qita_bj);
        eye_grid_bj = (MyGrideView) findViewById(R.id.eye_grid_bj);
        ll_zheng_chang_hcl = (LinearLayout) findViewById(R.id.ll_zheng_chang_hcl);
        ll_yi_chang_hcl = (LinearLayout) findViewById(R.id.ll_yi_chang_hcl);
        ll_qita_hcl = (LinearLayout) findViewById(R.id.ll_qita_hcl);
        ll_zheng_chang_hcl.setOnClickListener(this);
        ll_yi_chang_hcl.setOnClickListener(this);
        ll_qita_hcl.setOnClickListener(this);
        cb_zheng_chang_hcl = (CheckBox) findViewById(R.id.cb_zheng_chang_hcl);
        cb_yi_chang_hcl = (CheckBox) findViewById(R.id.cb_yi_chang_hcl);
        cb_qita_hcl = (CheckBox) findViewById(R.id.cb_qita_hcl);
        eye_grid_hcl = (MyGrideView) findViewById(R.id.eye_grid_hcl);
        ll_zheng_chang_fbhbbc = (LinearLayout) findViewById(R.id.ll_zheng_chang_fbhbbc);
        ll_yi_chang_fbhbbc = (LinearLayout) findViewById(R.id.ll_yi_chang_fbhbbc);
        ll_qita_fbhbbc = (LinearLayout) findViewById(R.id.ll_qita_fbhbbc);
        ll_zheng_chang_fbhbbc.setOnClickListener(this);
        ll_yi_chang_fbhbbc.setOnClickListener(this);
        ll_qita_fbhbbc.setOnClickListener(this);
        cb_zheng_chang_fbhbbc = (CheckBox) findViewById(R.id.cb_zheng_chang_fbhbbc);
        cb_yi_chang_fbhbbc = (CheckBox) findViewById(R.id.cb_yi_chang_fbhbbc);
        cb_qita_fbhbbc = (CheckBox) findViewById(R.id.cb_qita_fbhbbc);
        eye_grid_fbhbbc = (MyGrideView) findViewById(R.id.eye_grid_fbhbbc);
        ll_zheng_chang_ggn = (LinearLayout) findViewById(R.id.ll_zheng_chang_ggn);
        ll_yi_chang_ggn = (LinearLayout) findViewById(R.id.ll_yi_chang_ggn);
        ll_qita_ggn = (LinearLayout) findViewById(R.id.ll_qita_ggn);
        ll_zheng_chang_ggn.setOnClickListener(this);
        ll_yi_chang_ggn.setOnClickListener(this);
        ll_qita_ggn.setOnClickListener(this);
        cb_zheng_chang_ggn = (CheckBox) findViewById(R.id.cb_zheng_chang_ggn);
        cb_yi_chang_ggn = (CheckBox) findViewById(R.id.cb_yi_chang_ggn);
        cb_qita_ggn = (CheckBox) findViewById(R.id.cb_qita_ggn);
        eye_grid_ggn = (MyGrideView) findViewById(R.id.eye_grid_ggn);
        ll_zheng_chang_dhs = (LinearLayout) findViewById(R.id.ll_zheng_chang_dhs);
        ll_yi_chang_dhs = (LinearLayout) findViewById(R.id.ll_yi_chang_dhs);
        ll_qita_dhs = (LinearLayout) findViewById(R.id.ll_qita_dhs);
        ll_zheng_chang_dhs.setOnClickListener(this);
        ll_yi_chang_dhs.setOnClickListener(this);
        ll_qita_dhs.setOnClickListener(this);
        cb_zheng_chang_dhs = (CheckBox) findViewById(R.id.cb_zheng_chang_dhs);
        cb_yi_chang_dhs = (CheckBox) findViewById(R.id.cb_yi_chang_dhs);
        cb_qita_dhs = (CheckBox) findViewById(R.id.cb_qita_dhs);
        eye_grid_dhs = (MyGrideView) findViewById(R.id.eye_grid_dhs);
        ll_zheng_chang_gbzam = (LinearLayout) findViewById(R.id.ll_zheng_chang_gbzam);
        ll_yi_chang_gbzam = (LinearLayout) findViewById(R.id.ll_yi_chang_gbzam);
        ll_qita_gbzam = (LinearLayout) findViewById(R.id.ll_qita_gbzam);
        ll_zheng_chang_gbzam.setOnClickListener(this);
        ll_yi_chang_gbzam.setOnClickListener(this);
        ll_qita_gbzam.setOnClickListener(this);
        cb_zheng_chang_gbzam = (CheckBox) findViewById(R.id.cb_zheng_chang_gbzam);
        cb_yi_chang_gbzam = (CheckBox) findViewById(R.id.cb_yi_chang_gbzam);
        cb_qita_gbzam = (CheckBox) findViewById(R.id.cb_qita_gbzam);
        eye_grid_gbzam = (MyGrideView) findViewById(R.id.eye_grid_gbzam);
        ll_zheng_chang_basa = (LinearLayout) findViewById(R.id.ll_zheng_chang_basa);
        ll_yi_chang_basa = (LinearLayout) findViewById(R.id.ll_yi_chang_basa);
        ll_qita_basa = (LinearLayout) findViewById(R.id.ll_qita_basa);
        ll_zheng_chang_basa.setOnClickListener(this);
        ll_yi_chang_basa.setOnClickListener(this);
        ll_qita_basa.setOnClickListener(this);
        cb_zheng_chang_basa = (CheckBox) findViewById(R.id.cb_zheng_chang_basa);
        cb_yi_chang_basa = (CheckBox) findViewById(R.id.cb_yi_chang_basa);
        cb_qita_basa = (CheckBox) findViewById(R.id.cb_qita_basa);
        eye_grid_basa = (MyGrideView) findViewById(R.id.eye_grid_basa);
        ll_zheng_chang_jhfz = (LinearLayout) findViewById(R.id.ll_zheng_chang_jhfz);
        ll_yi_chang_jhfz = (LinearLayout) findViewById(R.id.ll_yi_chang_jhfz);
        ll_qita_jhfz = (LinearLayout) findViewById(R.id.ll_qita_jhfz);
        ll_zheng_chang_jhfz.setOnClickListener(this);
        ll_yi_chang_jhfz.setOnClickListener(this);
        ll_qita_jhfz.setOnClickListener(this);
        cb_zheng_chang_jhfz = (CheckBox) findViewById(R.id.cb_zheng_chang_jhfz);
        cb_yi_chang_jhfz = (CheckBox) findViewById(R.id.cb_yi_chang_jhfz);
        cb_qita_jhfz = (CheckBox) findViewById(R.id.cb_qita_jhfz);
        eye_grid_jhfz = (MyGrideView) findViewById(R.id.eye_grid_jhfz);
        ll_zheng_chang_qtjc = (LinearLayout) findViewById(R.id.ll_zheng_chang_qtjc);
        ll_yi_chang_qtjc = (LinearLayout) findViewById(R.id.ll_yi_chang_qtjc);
        ll_qita_qtjc = (LinearLayout) findViewById(R.id.ll_qita_qtjc);
        ll_zheng_chang_qtjc.setOnClickListener(this);
        ll_yi_chang_qtjc.setOnClickListener(this);
        ll_qita_qtjc.setOnClickListener(this);
        cb_zheng_chang_qtjc = (CheckBox) findViewById(R.id.cb_zheng_chang_qtjc);
        cb_yi_chang_qtjc = (CheckBox) findViewById(R.id.cb_yi_chang_qtjc);
        cb_qita_qtjc = (CheckBox) findViewById(R.id.cb_qita_qtjc);
        eye_grid_qtjc = (MyGrideView) findViewById(R.id.eye_grid_qtjc);
        // The belly, lymph and genital sections each bind a main row, an extra row and two texts.
        // The listener goes on the extra row's layout and on the main text, not on the extra text.
        ll_fubu = (LinearLayout) findViewById(R.id.ll_fubu);
        ll_fubu_ext = (LinearLayout) findViewById(R.id.ll_fubu_ext);
        ll_fubu_ext.setOnClickListener(this);
        tv_fubu_ext = (TextView) findViewById(R.id.tv_fubu_ext);
        tv_fubu = (TextView) findViewById(R.id.tv_fubu);
        tv_fubu.setOnClickListener(this);
        ll_linba = (LinearLayout) findViewById(R.id.ll_linba);
        ll_linba_ext = (LinearLayout) findViewById(R.id.ll_linba_ext);
        ll_linba_ext.setOnClickListener(this);
        tv_linba_ext = (TextView) findViewById(R.id.tv_linba_ext);
        tv_linba = (TextView) findViewById(R.id.tv_linba);
        tv_linba.setOnClickListener(this);
        ll_waishengzhiqi = (LinearLayout) findViewById(R.id.ll_waishengzhiqi);
        ll_waishengzhiqi_ext = (LinearLayout) findViewById(R.id.ll_waishengzhiqi_ext);
        ll_waishengzhiqi_ext.setOnClickListener(this);
        tv_waishengzhiqi_ext = (TextView) findViewById(R.id.tv_waishengzhiqi_ext);
        tv_waishengzhiqi = (TextView) findViewById(R.id.tv_waishengzhiqi);
        tv_waishengzhiqi.setOnClickListener(this);
        tv_waishengzhiqi_title = (TextView) findViewById(R.id.tv_waishengzhiqi_title);
        // The three blood-pressure readings and the average row are bound without listeners, so
        // nothing here reacts to typing in them.
        ll_xueya_1 = (LinearLayout) findViewById(R.id.ll_xueya_1);
        ll_xueya_2 = (LinearLayout) findViewById(R.id.ll_xueya_2);
        ll_xueya_3 = (LinearLayout) findViewById(R.id.ll_xueya_3);
        ll_xueya_avg = (LinearLayout) findViewById(R.id.ll_xueya_avg);
        et_shou_suo_ya_1 = (EditText) findViewById(R.id.et_shou_suo_ya_1);
        et_shu_zhang_ya_1 = (EditText) findViewById(R.id.et_shu_zhang_ya_1);
        et_shou_suo_ya_2 = (EditText) findViewById(R.id.et_shou_suo_ya_2);
        et_shu_zhang_ya_2 = (EditText) findViewById(R.id.et_shu_zhang_ya_2);
        et_shou_suo_ya_3 = (EditText) findViewById(R.id.et_shou_suo_ya_3);
        et_shu_zhang_ya_3 = (EditText) findViewById(R.id.et_shu_zhang_ya_3);
        // The two out-of-range labels are bound last and have no listener. Code that shows them
        // must run after initViews.
        tv_shou_suo_ya_unnormal = (TextView) findViewById(R.id.tv_shou_suo_ya_unnormal);
        tv_shu_zhang_ya_unnormal = (TextView) findViewById(R.id.tv_shu_zhang_ya_unnormal);
    }

}
