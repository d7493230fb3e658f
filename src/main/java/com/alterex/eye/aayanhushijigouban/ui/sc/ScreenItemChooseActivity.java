/*
 * Lets the user pick which screening items a plan will record, then stores those picks in app
 * preferences through SPUtil. onCreate reads the plan type saved under LASTPLANTYPE. If none is
 * set, it sends the user to SchoolListActivity and closes; otherwise it binds views, wires the
 * grid adapters and asks the server which items the selected plan and school allow. For plan type
 * "2" the reply fills eight section lists of TiJianScreenItemBean, shown in grids with a
 * select-all toggle per section. For other types it shows or hides fixed single checkbox rows
 * whose state lives in "0"/"1" string fields. Taps change only in-memory state until saveToLocal
 * writes it back and closes the screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.TiJianChooseItemAdapter;
import com.alterex.eye.aayanhushijigouban.bean.AppUserInfoBean;
import com.alterex.eye.aayanhushijigouban.bean.TiJianScreenItemBean;
import com.alterex.eye.aayanhushijigouban.model.ScreenItemServerBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.TiJianItemsMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.MyGrideView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single click listener for the back button, the save button, the single-item rows and
 * the select-all rows; onClick dispatches on the id of the tapped view, so a new clickable view
 * needs both a setOnClickListener(this) call in initViews and a case there.
 */
public class ScreenItemChooseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tappable rows for the single-item mode used by plan types other than "2"; getServerSetting
     * makes each VISIBLE or GONE from its server flag, and each routes its taps to onClick.
     */
    private LinearLayout ll_shili;
    private LinearLayout ll_quguang;
    private LinearLayout ll_shengao;
    private LinearLayout ll_waist;
    private LinearLayout ll_tizhong;
    private LinearLayout ll_jizhuwanqu;
    private LinearLayout ll_xueya;
    private LinearLayout ll_quchi;
    private LinearLayout ll_jibingshi;
    private LinearLayout ll_xingzheng;
    private LinearLayout ll_yanwei;
    private LinearLayout ll_yanqiuyundong;
    private LinearLayout ll_litishijue;
    private LinearLayout ll_seruosemang;
    /**
     * Check icons of the single-item rows; onClick and initDatas swap them between cb_checked and
     * cb_checked_un so they mirror the matching *Choose string field.
     */
    private ImageView cb_shili;
    private ImageView cb_quguang;
    private ImageView cb_quguang_sth;
    private ImageView cb_shengao;
    private ImageView cb_waist;
    private ImageView cb_tizhong;
    private ImageView cb_jizhuwanqu;
    private ImageView cb_xueya;
    private ImageView cb_quchi;
    private ImageView cb_jibingshi;
    private ImageView cb_xingzheng;
    private ImageView cb_yanwei;
    private ImageView cb_yanqiuyundong;
    private ImageView cb_litishijue;
    private ImageView cb_seruosemang;
    /**
     * Labels of the single-item rows, coloured mainColor while the row is chosen and black
     * otherwise, always changed together with the icon above.
     */
    private TextView tv_shili;
    private TextView tv_quguang;
    private TextView tv_shengao;
    private TextView tv_waist;
    private TextView tv_tizhong;
    private TextView tv_jizhuwanqu;
    private TextView tv_xueya;
    private TextView tv_quchi;
    private TextView tv_jibingshi;
    private TextView tv_xingzheng;
    private TextView tv_yanwei;
    private TextView tv_yanqiuyundong;
    private TextView tv_litishijue;
    private TextView tv_seruosemang;
    /**
     * Save button; its tap runs saveToLocal, which persists the current picks and finishes the
     * activity.
     */
    private TextView tv_save;
    private ImageView cb_shengwuceliangyi; // 生物测量仪
    private TextView tv_shengwuceliangyi;
    private ImageView cb_yanyaji; // 眼压计
    private TextView tv_yanyaji;
    private ImageView cb_liexideng; // 裂隙灯
    private TextView tv_liexideng;
    /**
     * Plan type read from SPUtil key LASTPLANTYPE in onCreate. "2" selects the grid mode in
     * getServerSetting and saveToLocal, and "0" to "3" pick the title in initViews, so it has to
     * be set before initViews runs.
     */
    private String lastPlanType;
    private LinearLayout ll_xingtaijiancha;   // 基础检查   体检检查 同一个布局
    private LinearLayout ll_ebhk;   // 耳鼻喉科  五官科
    private LinearLayout ll_nk;   // 内科
    private LinearLayout ll_szk;   // 外生殖器
    private LinearLayout ll_yk;   //  眼科  眼视光科 同一个布局
    private LinearLayout ll_kqk;   //  口腔科
    private LinearLayout ll_wk;   //  外科
    private LinearLayout ll_jysy;   //  检验实验
    /**
     * Grids holding the per-section TiJianScreenItemBean lists; initEvents gives each one its
     * adapter and item-click handler before any data arrives.
     */
    private MyGrideView mgv_jichujiancha;
    private MyGrideView mgv_ebhk;
    private MyGrideView mgv_nk;
    private MyGrideView mgv_szk;
    private MyGrideView mgv_yk;
    private MyGrideView mgv_kqk;
    private MyGrideView mgv_wk;
    private MyGrideView mgv_jysy;
    /**
     * Select-all rows per section: the ll_ view takes the tap, the iv_ view shows the checked or
     * unchecked icon, and the tag of the matching tv_ view holds the state.
     */
    private LinearLayout ll_xingtai_choose_all;   // 全选
    private LinearLayout ll_nk_choose_all;   // 全选
    private LinearLayout ll_wk_choose_all;   // 全选
    private LinearLayout ll_szk_choose_all;   // 全选
    private LinearLayout ll_ebhk_choose_all;   // 全选
    private LinearLayout ll_yk_choose_all;   // 全选
    private LinearLayout ll_kqk_choose_all;   // 全选
    private LinearLayout ll_sysk_choose_all;   // 全选
    private ImageView iv_xingtai_choose_all;   // 全选
    private ImageView iv_nk_choose_all;   // 全选
    private ImageView iv_wk_choose_all;   // 全选
    private ImageView iv_szk_choose_all;   // 全选
    private ImageView iv_ebhk_choose_all;   // 全选
    private ImageView iv_yk_choose_all;   // 全选
    private ImageView iv_kqk_choose_all;   // 全选
    private ImageView iv_sysk_choose_all;   // 全选
    /**
     * The tags on these views are the select-all state: "1" after every item in the section is
     * chosen, "0" otherwise. chooseAllOrClearAllItem reads them to decide whether a tap selects or
     * clears the whole section.
     */
    private TextView tv_xingtai_choose_all;   // 全选
    private TextView tv_nk_choose_all;   // 全选
    private TextView tv_wk_choose_all;   // 全选
    private TextView tv_szk_choose_all;   // 全选
    private TextView tv_ebhk_choose_all;   // 全选
    private TextView tv_yk_choose_all;   // 全选
    private TextView tv_kqk_choose_all;   // 全选
    private TextView tv_sysk_choose_all;   // 全选
    /**
     * Label of the second refraction row, which is mutually exclusive with tv_quguang through the
     * two setQuGuangDefault helpers.
     */
    private TextView tv_quguang_sth;
    private LinearLayout ll_quguang_sth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up in initViews, since the fields are used
        // without null checks afterwards.
        setContentView(R.layout.medal_activity);
        // On API 19 and above the translucent-status flag is OR'd into the window attributes
        // before ImmersionBar configures the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTranslucentStatus;
        }
        // Requests dark status-bar icons so they stay readable over a light status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // An empty string means no plan has been chosen yet; the "" default also covers a key that
        // was never written.
        lastPlanType = SPUtil.getString("LASTPLANTYPE", "");
        // Without a plan type nothing on this screen can be decided, so the user is sent to choose
        // a plan and school with firstChoose set to "1". finish closes this screen, and return
        // skips the view setup below.
        if ("".equals(lastPlanType)) {
            ToastUtil.showLong("请先选择筛查计划与学校");
            Intent intent = new Intent(ScreenItemChooseActivity.this, SchoolListActivity.class);
            intent.putExtra("firstChoose", "1");
            startActivity(intent);
            finish();
            return;
        }
        // Order matters. initViews finds the grids and select-all views, initEvents attaches
        // adapters to those grids, and getServerSetting's callback calls notifyDataSetChanged on
        // those adapters, so each step depends on the one before it.
        initViews();
        initEvents();
        getServerSetting();
    }

    /**
     * Creates one adapter per section over the shared list fields and attaches an item-click
     * handler to each grid. The lists are still empty here and are filled later in
     * getServerSetting's success callback, which then notifies these same adapters.
     */
    private void initEvents() {
        adapterjcjc = new TiJianChooseItemAdapter(listjcjc, ScreenItemChooseActivity.this);
        mgv_jichujiancha.setAdapter(adapterjcjc);
        mgv_jichujiancha.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The emptiness check guards the position lookup. After the toggle, the grid is
                // redrawn and the section's select-all icon and tag are recomputed, so a manual
                // pick keeps them accurate.
                if (listjcjc != null && listjcjc.size() > 0) {
                    listjcjc.get(position).setChoosen(!listjcjc.get(position).isChoosen());
                    adapterjcjc.notifyDataSetChanged();
                    checkAllJcjcIfAllChoosen();
                }
            }
        });
        // Ear, nose and throat section: same pattern of toggling one item, redrawing, then
        // re-syncing the select-all state.
        adapterebhk = new TiJianChooseItemAdapter(listebhk, ScreenItemChooseActivity.this);
        mgv_ebhk.setAdapter(adapterebhk);
        mgv_ebhk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listebhk != null && listebhk.size() > 0) {
                    listebhk.get(position).setChoosen(!listebhk.get(position).isChoosen());
                    adapterebhk.notifyDataSetChanged();
                    checkAllEbhkIfAllChoosen();
                }
            }
        });

        // Eye section; unlike the others, its handler enforces dependencies between 远视力 and two
        // items that may only be checked while 远视力 is checked.
        adapteryk = new TiJianChooseItemAdapter(listyk, ScreenItemChooseActivity.this);
        mgv_yk.setAdapter(adapteryk);
        mgv_yk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listyk != null && listyk.size() > 0) {
                    // Name and state are read before anything changes, so chooseClick is the state
                    // from before this tap.
                    String stringClick = listyk.get(position).getName();
                    Boolean chooseClick = listyk.get(position).isChoosen();
                    // Scans for 远视力's current state. If the server did not offer 远视力 this stays
                    // false, which blocks checking 矫正视力 and 角膜塑形镜度数.
                    Boolean yuanShiLiChoosen = false;
                    for (int i = 0; i < listyk.size(); i++) {
                        if ("远视力".equals(listyk.get(i).getName())) {
                            yuanShiLiChoosen = listyk.get(i).isChoosen();
                        }
                    }

                    // 取消远视力时，同时取消矫正视力和角膜塑形镜度数
                    if ("远视力".equals(stringClick) && chooseClick) {
                        for (int i = 0; i < listyk.size(); i++) {
                            if ("矫正视力".equals(listyk.get(i).getName()) || "角膜塑形镜度数".equals(listyk.get(i).getName())) {
                                listyk.get(i).setChoosen(false);
                            }
                        }
                    }
                    // Only checking is blocked. With 远视力 unchecked and 矫正视力 unchecked, the tap
                    // shows a toast and returns before any state or UI change; unchecking 矫正视力
                    // passes straight through to the toggle.
                    if ("矫正视力".equals(stringClick) && !chooseClick && !yuanShiLiChoosen) {
                        ToastUtil.showLong("勾选远视力后才能勾选矫正视力");
                        return;
                    }
                    // Same rule for 角膜塑形镜度数: it can only be checked while 远视力 is checked.
                    if ("角膜塑形镜度数".equals(stringClick) && !chooseClick && !yuanShiLiChoosen) {
                        ToastUtil.showLong("勾选远视力后才能勾选角膜塑形镜度数");
                        return;
                    }

                    // Reached for every allowed tap, including taps on 远视力 itself after its
                    // dependents were cleared above.
                    listyk.get(position).setChoosen(!listyk.get(position).isChoosen());
                    adapteryk.notifyDataSetChanged();
                    checkAllYkIfAllChoosen();
                }
            }
        });

        // Oral section: plain toggle, redraw and select-all re-sync.
        adapterkqk = new TiJianChooseItemAdapter(listkqk, ScreenItemChooseActivity.this);
        mgv_kqk.setAdapter(adapterkqk);
        mgv_kqk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listkqk != null && listkqk.size() > 0) {
                    listkqk.get(position).setChoosen(!listkqk.get(position).isChoosen());
                    adapterkqk.notifyDataSetChanged();
                    checkAllKqkIfAllChoosen();
                }
            }
        });

        // Internal medicine section: plain toggle, redraw and select-all re-sync.
        adapternk = new TiJianChooseItemAdapter(listnk, ScreenItemChooseActivity.this);
        mgv_nk.setAdapter(adapternk);
        mgv_nk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listnk != null && listnk.size() > 0) {
                    listnk.get(position).setChoosen(!listnk.get(position).isChoosen());
                    adapternk.notifyDataSetChanged();
                    checkAllNkIfAllChoosen();
                }
            }
        });

        // Genital section holding the male and female items: plain toggle, redraw and select-all
        // re-sync.
        adapterszk = new TiJianChooseItemAdapter(listszk, ScreenItemChooseActivity.this);
        mgv_szk.setAdapter(adapterszk);
        mgv_szk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listszk != null && listszk.size() > 0) {
                    listszk.get(position).setChoosen(!listszk.get(position).isChoosen());
                    adapterszk.notifyDataSetChanged();
                    checkAllSzkIfAllChoosen();
                }
            }
        });

        // Surgery section: plain toggle, redraw and select-all re-sync.
        adapterwk = new TiJianChooseItemAdapter(listwk, ScreenItemChooseActivity.this);
        mgv_wk.setAdapter(adapterwk);
        mgv_wk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listwk != null && listwk.size() > 0) {
                    listwk.get(position).setChoosen(!listwk.get(position).isChoosen());
                    adapterwk.notifyDataSetChanged();
                    checkAllWkIfAllChoosen();
                }
            }
        });

        // Lab test section: plain toggle, redraw and select-all re-sync via
        // checkAllJysykIfAllChoosen.
        adapterjysy = new TiJianChooseItemAdapter(listjysy, ScreenItemChooseActivity.this);
        mgv_jysy.setAdapter(adapterjysy);
        mgv_jysy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listjysy != null && listjysy.size() > 0) {
                    listjysy.get(position).setChoosen(!listjysy.get(position).isChoosen());
                    adapterjysy.notifyDataSetChanged();
                    checkAllJysykIfAllChoosen();
                }
            }
        });

    }

    // 从服务器获取该学校可以已配置的筛查项目，显示可选择项
    private void getServerSetting() {
        // Plan and school ids come from the "data" preferences file rather than SPUtil; the value
        // stored under area_id is sent as plan_id. A missing key sends an empty string.
        SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
        String planId = data.getString("area_id", "");
        String schoolId = data.getString("school_id", "");

        HttpParams oksParam = new HttpParams();
        oksParam.put("plan_id", planId);
        oksParam.put("school_id", schoolId);

        // GET to appScreenProgram2 under AppNetConfig.gxBaseUrl. The same params object is reused
        // for the user-info request further down.
        GetRequest getStringRequest = HttpManager.get(AppNetConfig.gxBaseUrl + "appScreenProgram2")
                .params(oksParam);

        // The request runs asynchronously: getServerSetting returns at once and starts the second
        // request without waiting, so the two callbacks may arrive in either order.
        getStringRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On failure only a toast appears. Lists stay empty and rows keep whatever
                // visibility the layout gave them, so a later save writes only the state already
                // in memory.
                ToastUtil.showLong("未能获取到可筛查项目，请核实后再试");
            }

            @Override
            public void onSuccess(String s) {
                // Parses the body with GsonTools. An error value of exactly -1 is the only one
                // treated as success; any other value shows the same toast as a network failure.
                ScreenItemServerBean serverBean = GsonTools.changeGsonToBean(s, ScreenItemServerBean.class);
                if (serverBean.getError() != -1) {
                    ToastUtil.showLong("未能获取到可筛查项目，请核实后再试");
                } else {
                    ScreenItemServerBean.DataBean data = serverBean.getData();
                    if (data != null) {
                        // Grid mode: each available item is appended to its section list, and each
                        // non-empty section is then shown.
                        if ("2".equals(lastPlanType)) {
                            // Each item is added only when its flag is exactly "1". Its initial
                            // checked state is the boolean previously saved under its own SPUtil
                            // key, default false. The order of these checks is the order items
                            // appear in the grid.
                            if ("1".equals(data.getTijian_shengao())) {
                                listjcjc.add(new TiJianScreenItemBean("身高", SPUtil.getBoolean("SG", false)));
                            }
                            if ("1".equals(data.getTijian_guling())) {
                                listjcjc.add(new TiJianScreenItemBean("骨龄", SPUtil.getBoolean("GL", false)));
                            }
                            if ("1".equals(data.getTijian_tizhong())) {
                                listjcjc.add(new TiJianScreenItemBean("体重", SPUtil.getBoolean("TZ", false)));
                            }
                            if ("1".equals(data.getTijian_xiongwei())) {
                                listjcjc.add(new TiJianScreenItemBean("胸围", SPUtil.getBoolean("XIONGWEI", false)));
                            }
                            if ("1".equals(data.getTijian_yaowei())) {
                                listjcjc.add(new TiJianScreenItemBean("腰围", SPUtil.getBoolean("YAOWEI", false)));
                            }
                            if ("1".equals(data.getTijian_tunwei())) {
                                listjcjc.add(new TiJianScreenItemBean("臀围", SPUtil.getBoolean("TUNWEI", false)));
                            }
                            if ("1".equals(data.getTijian_jibingshi())) {
                                listjcjc.add(new TiJianScreenItemBean("既往病史", SPUtil.getBoolean("JBS", false)));
                            }
                            if ("1".equals(data.getTijian_qitabingshi())) {
                                listjcjc.add(new TiJianScreenItemBean("其他病史", SPUtil.getBoolean("QTBS", false)));
                            }
                            if ("1".equals(data.getTijian_canji())) {
                                listjcjc.add(new TiJianScreenItemBean("残疾", SPUtil.getBoolean("CJ", false)));
                            }
                            // A section is shown, redrawn and its select-all icon synced only when
                            // it received at least one item; an empty section is left at its
                            // layout visibility.
                            if (listjcjc.size() > 0) {
                                ll_xingtaijiancha.setVisibility(View.VISIBLE);
                                adapterjcjc.notifyDataSetChanged();
                                checkAllJcjcIfAllChoosen();
                            }

                            // Internal medicine items. 心率 and 心律 read separate keys, XLCOUNT and
                            // XLCHOOSE, so their saved states stay independent.
                            if ("1".equals(data.getTijian_xin())) {
                                listnk.add(new TiJianScreenItemBean("心", SPUtil.getBoolean("XIN", false)));
                            }
                            if ("1".equals(data.getTijian_fei())) {
                                listnk.add(new TiJianScreenItemBean("肺", SPUtil.getBoolean("FEI", false)));
                            }
                            if ("1".equals(data.getTijian_gan())) {
                                listnk.add(new TiJianScreenItemBean("肝", SPUtil.getBoolean("GAN", false)));
                            }
                            if ("1".equals(data.getTijian_pi())) {
                                listnk.add(new TiJianScreenItemBean("脾", SPUtil.getBoolean("PI", false)));
                            }
                            if ("1".equals(data.getTijian_xueya())) {
                                listnk.add(new TiJianScreenItemBean("血压", SPUtil.getBoolean("XY", false)));
                            }
                            if ("1".equals(data.getTijian_feihuoliang())) {
                                listnk.add(new TiJianScreenItemBean("肺活量", SPUtil.getBoolean("FHL", false)));
                            }
                            if ("1".equals(data.getTijian_maibo())) {
                                listnk.add(new TiJianScreenItemBean("脉搏", SPUtil.getBoolean("MB", false)));
                            }
                            if ("1".equals(data.getTijian_xindiantu())) {
                                listnk.add(new TiJianScreenItemBean("心电图", SPUtil.getBoolean("XDT", false)));
                            }
                            if ("1".equals(data.getTijian_xinlv())) {
                                listnk.add(new TiJianScreenItemBean("心率", SPUtil.getBoolean("XLCOUNT", false)));
                            }
                            if ("1".equals(data.getTijian_xinzangzayin())) {
                                listnk.add(new TiJianScreenItemBean("心脏杂音", SPUtil.getBoolean("XZZY", false)));
                            }
                            if ("1".equals(data.getTijian_xinlv2())) {
                                listnk.add(new TiJianScreenItemBean("心律", SPUtil.getBoolean("XLCHOOSE", false)));
                            }
                            if ("1".equals(data.getTijian_feibuluoyin())) {
                                listnk.add(new TiJianScreenItemBean("肺部罗音", SPUtil.getBoolean("FBLY", false)));
                            }
                            if ("1".equals(data.getTijian_jinqibushizhengzhuang())) {
                                listnk.add(new TiJianScreenItemBean("近期不适症状", SPUtil.getBoolean("JQBSZZ", false)));
                            }
                            if ("1".equals(data.getTijian_qitaneikejilu())) {
                                listnk.add(new TiJianScreenItemBean("其他内科记录", SPUtil.getBoolean("QTNKJL", false)));
                            }
                            if ("1".equals(data.getTijian_xiongbuxshexian())) {
                                listnk.add(new TiJianScreenItemBean("胸部X线检查", SPUtil.getBoolean("XBXXJC", false)));
                            }
                            // Same show-and-sync step as the basic-exam section; the select-all
                            // check must run after the list is filled so its icon reflects the
                            // restored booleans.
                            if (listnk.size() > 0) {
                                ll_nk.setVisibility(View.VISIBLE);
                                adapternk.notifyDataSetChanged();
                                checkAllNkIfAllChoosen();
                            }

                            // Surgery items, restored from their own saved booleans.
                            if ("1".equals(data.getTijian_toubu())) {
                                listwk.add(new TiJianScreenItemBean("头部", SPUtil.getBoolean("TB", false)));
                            }
                            if ("1".equals(data.getTijian_jingbu())) {
                                listwk.add(new TiJianScreenItemBean("颈部", SPUtil.getBoolean("JB", false)));
                            }
                            if ("1".equals(data.getTijian_xiongbu())) {
                                listwk.add(new TiJianScreenItemBean("胸部", SPUtil.getBoolean("XB", false)));
                            }
                            if ("1".equals(data.getTijian_fubu())) {
                                listwk.add(new TiJianScreenItemBean("腹部", SPUtil.getBoolean("FUBU", false)));
                            }
                            if (data.getTijian_zubu() != null && "1".equals(data.getTijian_zubu())) {
                                listwk.add(new TiJianScreenItemBean("足部", SPUtil.getBoolean("ZUBU", false)));
                            }
                            // 脊柱 and 脊柱弯曲检查 read different keys, JZOLD and JZ, so each keeps its
                            // own saved state.
                            if ("1".equals(data.getTijian_jizhui())) {
                                listwk.add(new TiJianScreenItemBean("脊柱", SPUtil.getBoolean("JZOLD", false)));
                            }
                            if ("1".equals(data.getTijian_jizhuiwanqujiancha())) {
                                listwk.add(new TiJianScreenItemBean("脊柱弯曲检查", SPUtil.getBoolean("JZ", false)));
                            }
                            if ("1".equals(data.getTijian_sizhi())) {
                                listwk.add(new TiJianScreenItemBean("四肢", SPUtil.getBoolean("SZ", false)));
                            }
                            if ("1".equals(data.getTijian_pifu())) {
                                listwk.add(new TiJianScreenItemBean("皮肤", SPUtil.getBoolean("PF", false)));
                            }
                            if ("1".equals(data.getTijian_linba())) {
                                listwk.add(new TiJianScreenItemBean("淋巴结", SPUtil.getBoolean("LB", false)));
                            }
                            if ("1".equals(data.getTijian_qitawaikejilu())) {
                                listwk.add(new TiJianScreenItemBean("其他外科记录", SPUtil.getBoolean("QTWKJL", false)));
                            }
                            if (listwk.size() > 0) {
                                ll_wk.setVisibility(View.VISIBLE);
                                adapterwk.notifyDataSetChanged();
                                checkAllWkIfAllChoosen();
                            }

                            // Male and female genital items each carry their own key (WSZQM and
                            // WSZQ) and are toggled independently.
                            if ("1".equals(data.getTijian_waishengzhiqi_m())) {
                                listszk.add(new TiJianScreenItemBean("外生殖器(男性)", SPUtil.getBoolean("WSZQM", false)));
                            }
                            if ("1".equals(data.getTijian_waishengzhiqi())) {
                                listszk.add(new TiJianScreenItemBean("外生殖器(女性)", SPUtil.getBoolean("WSZQ", false)));
                            }
                            if (listszk.size() > 0) {
                                ll_szk.setVisibility(View.VISIBLE);
                                adapterszk.notifyDataSetChanged();
                                checkAllSzkIfAllChoosen();

                            }

                            // Ear, nose and throat items.
                            if ("1".equals(data.getTijian_tingli())) {
                                listebhk.add(new TiJianScreenItemBean("听力", SPUtil.getBoolean("TL", false)));
                            }
                            if ("1".equals(data.getTijian_erbu())) {
                                listebhk.add(new TiJianScreenItemBean("外耳道与鼓膜", SPUtil.getBoolean("EB", false)));
                            }
                            if ("1".equals(data.getTijian_bibu())) {
                                listebhk.add(new TiJianScreenItemBean("外鼻", SPUtil.getBoolean("BB", false)));
                            }
                            if ("1".equals(data.getTijian_xiujue())) {
                                listebhk.add(new TiJianScreenItemBean("嗅觉", SPUtil.getBoolean("XJ", false)));
                            }
                            if ("1".equals(data.getTijian_houbu())) {
                                listebhk.add(new TiJianScreenItemBean("喉部", SPUtil.getBoolean("HB", false)));
                            }
                            if ("1".equals(data.getTijian_biaotaoti())) {
                                listebhk.add(new TiJianScreenItemBean("扁桃体", SPUtil.getBoolean("BTT", false)));
                            }
                            if (listebhk.size() > 0) {
                                ll_ebhk.setVisibility(View.VISIBLE);
                                adapterebhk.notifyDataSetChanged();
                                checkAllEbhkIfAllChoosen();
                            }

                            // Eye items. The restored state of 远视力 (key SL) is what the eye grid's
                            // click handler later checks before allowing 矫正视力 or 角膜塑形镜度数 to be
                            // checked.
                            if ("1".equals(data.getTijian_yanwaiguan())) {
                                listyk.add(new TiJianScreenItemBean("眼外观", SPUtil.getBoolean("YWG", false)));
                            }
                            if ("1".equals(data.getTijian_shili())) {
                                // The restored states are not checked against the 远视力 rule, so a
                                // saved combination is shown exactly as stored.
                                listyk.add(new TiJianScreenItemBean("远视力", SPUtil.getBoolean("SL", false)));
                            }
                            if ("1".equals(data.getTijian_jiaozheng())) {
                                listyk.add(new TiJianScreenItemBean("矫正视力", SPUtil.getBoolean("JZSL", false)));
                            }
                            if ("1".equals(data.getTijian_jiaomo())) {
                                listyk.add(new TiJianScreenItemBean("角膜塑形镜度数", SPUtil.getBoolean("JMSXJDS", false)));
                            }
                            if ("1".equals(data.getTijian_quguang())) {
                                listyk.add(new TiJianScreenItemBean("屈光", SPUtil.getBoolean("QG", false)));
                            }
                            if ("1".equals(data.getTijian_yanwei())) {
                                listyk.add(new TiJianScreenItemBean("眼位", SPUtil.getBoolean("YANWEI", false)));
                            }
                            if ("1".equals(data.getTijian_sejue())) {
                                listyk.add(new TiJianScreenItemBean("色觉", SPUtil.getBoolean("SJ", false)));
                            }
                            if ("1".equals(data.getTijian_jiemo())) {
                                listyk.add(new TiJianScreenItemBean("结膜", SPUtil.getBoolean("JM", false)));
                            }
                            if ("1".equals(data.getTijian_jiaomo2())) {
                                listyk.add(new TiJianScreenItemBean("角膜", SPUtil.getBoolean("JIAOMO", false)));
                            }
                            if ("1".equals(data.getTijian_jingti())) {
                                listyk.add(new TiJianScreenItemBean("晶体", SPUtil.getBoolean("JT", false)));
                            }
                            if ("1".equals(data.getTijian_tongkong())) {
                                listyk.add(new TiJianScreenItemBean("瞳孔", SPUtil.getBoolean("TK", false)));
                            }
                            if ("1".equals(data.getTijian_yanqiuyundong())) {
                                listyk.add(new TiJianScreenItemBean("眼球运动", SPUtil.getBoolean("YQYD", false)));
                            }
                            if ("1".equals(data.getTijian_yichangshijuexingwei())) {
                                listyk.add(new TiJianScreenItemBean("异常视觉行为", SPUtil.getBoolean("YCSJXW", false)));
                            }
                            if ("1".equals(data.getTijian_linchuangyinxiang())) {
                                listyk.add(new TiJianScreenItemBean("临床印象", SPUtil.getBoolean("LCYX", false)));
                            }
                            if ("1".equals(data.getTijian_jiaomoqulvbanjing())) {
                                listyk.add(new TiJianScreenItemBean("角膜曲率半径", SPUtil.getBoolean("JMQLBJ", false)));
                            }
                            if ("1".equals(data.getTijian_yanzhouchangdu())) {
                                listyk.add(new TiJianScreenItemBean("眼轴长度", SPUtil.getBoolean("YZCD", false)));
                            }
                            if (listyk.size() > 0) {
                                ll_yk.setVisibility(View.VISIBLE);
                                adapteryk.notifyDataSetChanged();
                                checkAllYkIfAllChoosen();

                            }

                            // Oral items; 牙齿 is restored from key QC.
                            if ("1".equals(data.getTijian_quchi())) {
                                listkqk.add(new TiJianScreenItemBean("牙齿", SPUtil.getBoolean("QC", false)));
                            }
                            if ("1".equals(data.getTijian_yazhou())) {
                                listkqk.add(new TiJianScreenItemBean("牙周", SPUtil.getBoolean("YZ", false)));
                            }
                            if ("1".equals(data.getTijian_chilie())) {
                                listkqk.add(new TiJianScreenItemBean("齿列", SPUtil.getBoolean("CL", false)));
                            }
                            if ("1".equals(data.getTijian_qitakouqiangjilu())) {
                                listkqk.add(new TiJianScreenItemBean("其他口腔科记录", SPUtil.getBoolean("QTKQKJL", false)));
                            }
                            if (listkqk.size() > 0) {
                                ll_kqk.setVisibility(View.VISIBLE);
                                adapterkqk.notifyDataSetChanged();
                                checkAllKqkIfAllChoosen();
                            }

                            // Lab test items.
                            if ("1".equals(data.getTijian_xuechanggui())) {
                                listjysy.add(new TiJianScreenItemBean("血常规", SPUtil.getBoolean("XCG", false)));
                            }
                            if ("1".equals(data.getTijian_xuehongdanbai())) {
                                listjysy.add(new TiJianScreenItemBean("血红蛋白", SPUtil.getBoolean("XHDB", false)));
                            }
                            if ("1".equals(data.getTijian_niaochanggui())) {
                                listjysy.add(new TiJianScreenItemBean("尿常规", SPUtil.getBoolean("NCG", false)));
                            }
                            if ("1".equals(data.getTijian_danhongsu())) {
                                listjysy.add(new TiJianScreenItemBean("胆红素(肝功能TBIL)", SPUtil.getBoolean("DHS", false)));
                            }
                            if ("1".equals(data.getTijian_huichongluan())) {
                                listjysy.add(new TiJianScreenItemBean("蛔虫卵", SPUtil.getBoolean("HCL", false)));
                            }
                            if ("1".equals(data.getTijian_heibaibchao())) {
                                listjysy.add(new TiJianScreenItemBean("腹部黑白B超", SPUtil.getBoolean("FBHBBC", false)));
                            }
                            if ("1".equals(data.getTijian_bingansuan())) {
                                listjysy.add(new TiJianScreenItemBean("丙氨酸氨基转移酶(肝功能ALT)", SPUtil.getBoolean("BAS", false)));
                            }
                            if ("1".equals(data.getTijian_bianjian())) {
                                listjysy.add(new TiJianScreenItemBean("便检", SPUtil.getBoolean("BJ", false)));
                            }
                            if ("1".equals(data.getTijian_ppd())) {
                                listjysy.add(new TiJianScreenItemBean("结核分枝杆菌感染检测(PPD试验)", SPUtil.getBoolean("PPDSY", false)));
                            }
                            if ("1".equals(data.getTijian_qitahuayan())) {
                                listjysy.add(new TiJianScreenItemBean("其他化验", SPUtil.getBoolean("QTHY", false)));
                            }
                            // After this last section, every list that got items has been shown
                            // and its select-all state synced.
                            if (listjysy.size() > 0) {
                                ll_jysy.setVisibility(View.VISIBLE);
                                adapterjysy.notifyDataSetChanged();
                                checkAllJysykIfAllChoosen();
                            }

                            // The user is told nothing is available only when all eight sections
                            // came back empty; partial results show without any message.
                            if (listjcjc.size() == 0 && listnk.size() == 0 && listwk.size() == 0 && listebhk.size() == 0 && listyk.size() == 0 && listkqk.size() == 0 && listjysy.size() == 0) {
                                ToastUtil.showLong("未能获取到可筛查项目，请核实后再试");
                            }
                        } else if ("3".equals(lastPlanType)) {
                            // 视力
                            if ("1".equals(data.getSl())) {
                                // Plan type "3" uses only the vision, refraction, height, waist
                                // and weight rows. A row whose flag is not "1" is hidden, and its
                                // saved SCREEN_ string blanked so initDatas cannot restore a stale
                                // pick. The remaining SCREEN_ strings are blanked unconditionally
                                // before initDatas runs, so picks from another plan type do not
                                // carry over.
                                ll_shili.setVisibility(View.VISIBLE);
                            } else {
                                ll_shili.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_SHILI", "");
                            }

                            // 屈光
                            if ("1".equals(data.getQg())) {
                                // Both refraction rows follow the single qg flag: they appear
                                // together, and when hidden both saved strings are cleared
                                // together.
                                ll_quguang.setVisibility(View.VISIBLE);
                                ll_quguang_sth.setVisibility(View.VISIBLE);
                            } else {
                                ll_quguang.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_QUGUANG", "");

                                ll_quguang_sth.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_QUGUANG_STH", "");
                            }

                            // 身高
                            if ("1".equals(data.getShengao())) {
                                // Waist depends on height in onClick, yet the two rows are shown
                                // independently here, so a visible waist row can exist with height
                                // hidden.
                                ll_shengao.setVisibility(View.VISIBLE);
                            } else {
                                ll_shengao.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_SHENGAO", "");
                            }

                            // 腰围
                            if ("1".equals(data.getWaist())) {
                                ll_waist.setVisibility(View.VISIBLE);
                            } else {
                                ll_waist.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_WAIST", "");
                            }

                            // 体重
                            if ("1".equals(data.getTizhong())) {
                                ll_tizhong.setVisibility(View.VISIBLE);
                            } else {
                                ll_tizhong.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_TIZHONG", "");
                            }

                            // 脊柱弯曲
                            SPUtil.put("SCREEN_JIZHUWANQU", "");

                            // 血压
                            SPUtil.put("SCREEN_XUEYA", "");

                            // 龋齿
                            SPUtil.put("SCREEN_QUCHI", "");

                            // 疾病史
                            SPUtil.put("SCREEN_JIBINGSHI", "");

                            // 月经
                            SPUtil.put("SCREEN_XINGZHENG", "");

                            // 眼位
                            SPUtil.put("SCREEN_YANWEI", "");

                            // 眼球运动
                            SPUtil.put("SCREEN_YANQIUYUNDONG", "");

                            // 立体视觉
                            SPUtil.put("SCREEN_LITISHIJUE", "");

                            // 色弱色盲
                            SPUtil.put("SCREEN_SERUOSEMANG", "");

                            // 回显已保存的选择
                            initDatas();
                        } else {
                            // 视力
                            if ("1".equals(data.getSl())) {
                                // Other non-grid plan types, including "0" and "1", show each row
                                // exactly when its flag is "1" and blank the saved string of each
                                // hidden row before initDatas reads the strings back.
                                ll_shili.setVisibility(View.VISIBLE);
                            } else {
                                ll_shili.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_SHILI", "");
                            }

                            // 屈光
                            if ("1".equals(data.getQg())) {
                                // As in plan type "3", one qg flag drives both refraction rows.
                                ll_quguang.setVisibility(View.VISIBLE);
                                ll_quguang_sth.setVisibility(View.VISIBLE);
                            } else {
                                ll_quguang.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_QUGUANG", "");

                                ll_quguang_sth.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_QUGUANG_STH", "");
                            }

                            // 身高
                            if ("1".equals(data.getShengao())) {
                                ll_shengao.setVisibility(View.VISIBLE);
                            } else {
                                ll_shengao.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_SHENGAO", "");
                            }

                            // 腰围
                            if ("1".equals(data.getWaist())) {
                                ll_waist.setVisibility(View.VISIBLE);
                            } else {
                                ll_waist.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_WAIST", "");
                            }

                            // 体重
                            if ("1".equals(data.getTizhong())) {
                                ll_tizhong.setVisibility(View.VISIBLE);
                            } else {
                                ll_tizhong.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_TIZHONG", "");
                            }

                            // 脊柱弯曲
                            if ("1".equals(data.getJizhui())) {
                                // The spine-curvature row follows the jizhui flag.
                                ll_jizhuwanqu.setVisibility(View.VISIBLE);
                            } else {
                                ll_jizhuwanqu.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_JIZHUWANQU", "");
                            }

                            // 血压
                            if ("1".equals(data.getXueya())) {
                                ll_xueya.setVisibility(View.VISIBLE);
                            } else {
                                ll_xueya.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_XUEYA", "");
                            }

                            // 龋齿
                            if ("1".equals(data.getQuchi())) {
                                ll_quchi.setVisibility(View.VISIBLE);
                            } else {
                                ll_quchi.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_QUCHI", "");
                            }

                            // 疾病史
                            if ("1".equals(data.getJibingshi())) {
                                ll_jibingshi.setVisibility(View.VISIBLE);
                            } else {
                                ll_jibingshi.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_JIBINGSHI", "");
                            }

                            // 月经
                            if ("1".equals(data.getYuejing()) && !APPUtil.isOver2023Year()) {
                                // The 月经 row needs both its server flag and a false result from
                                // the APPUtil check. Otherwise it is hidden and its saved pick
                                // cleared, even when the server enabled it.
                                ll_xingzheng.setVisibility(View.VISIBLE);
                            } else {
                                ll_xingzheng.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_XINGZHENG", "");
                            }

                            // 眼位
                            if ("1".equals(data.getYw())) {
                                // Eye-position, eye-movement, stereo-vision and colour-vision rows
                                // each follow their own flag the same way.
                                ll_yanwei.setVisibility(View.VISIBLE);
                            } else {
                                ll_yanwei.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_YANWEI", "");
                            }

                            // 眼球运动
                            if ("1".equals(data.getYqyd())) {
                                ll_yanqiuyundong.setVisibility(View.VISIBLE);
                            } else {
                                ll_yanqiuyundong.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_YANQIUYUNDONG", "");
                            }

                            // 立体视觉
                            if ("1".equals(data.getLtsj())) {
                                ll_litishijue.setVisibility(View.VISIBLE);
                            } else {
                                ll_litishijue.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_LITISHIJUE", "");
                            }

                            // 色弱色盲
                            if ("1".equals(data.getSrsm())) {
                                ll_seruosemang.setVisibility(View.VISIBLE);
                            } else {
                                ll_seruosemang.setVisibility(View.GONE);
                                SPUtil.put("SCREEN_SERUOSEMANG", "");
                            }


                            // 回显已保存的选择
                            initDatas();
                        }
                    } else {
                        // A success code with no data object is reported like a failure, and no
                        // rows or grids are changed.
                        ToastUtil.showLong("未能获取到可筛查项目，请核实后再试");
                    }
                }

            }
        });

        // 从服务器获取用户数据
        GetRequest getStringRequest2 = HttpManager.get(AppNetConfig.gxBaseUrl + "getAppUserInfo")
                .params(oksParam);

        // Fetches user info with the same plan and school params. On success, isrecheckopen is
        // stored under SHI_FOU_TIAO_FU_CE, with null stored as an empty string; nothing in this
        // class reads that key.
        getStringRequest2.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                AppUserInfoBean infoBean = GsonTools.changeGsonToBean(s, AppUserInfoBean.class);
                // Here the error field is compared as a string with "-1", unlike the integer check
                // on the first response.
                if (infoBean.getError().equals("-1")) {
                    SPUtil.put("SHI_FOU_TIAO_FU_CE", infoBean.getData().getIsrecheckopen() == null ?
                            "" : infoBean.getData().getIsrecheckopen());
                }
            }

            // Failures are ignored, leaving any earlier SHI_FOU_TIAO_FU_CE value in place.
            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Binds every view by id, wires click listeners and seeds the select-all tags. It reads
     * lastPlanType for the title, so onCreate must load that first.
     */
    private void initViews() {
        // Bound ahead of the other rows, but only used by the refraction handlers and initDatas
        // after this method returns.
        tv_quguang_sth = findViewById(R.id.tv_quguang_sth);

        findViewById(R.id.ibtn_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        // Plan types outside "0" to "3" leave whatever title the layout supplies.
        if ("0".equals(lastPlanType)) {
            tv_title.setText("学生常见病及健康影响因素调查项目");
        } else if ("1".equals(lastPlanType)) {
            tv_title.setText("自主筛查项目");
        } else if ("2".equals(lastPlanType)) {
            tv_title.setText("中小学生健康体检项目");
        } else if ("3".equals(lastPlanType)) {
            tv_title.setText("儿童青少年远视力储备调查项目");
        }
        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);

        // Single-item rows; getServerSetting later decides which of them are visible.
        ll_shili = findViewById(R.id.ll_shili);
        ll_quguang = findViewById(R.id.ll_quguang);
        ll_quguang_sth = findViewById(R.id.ll_quguang_sth);
        ll_shengao = findViewById(R.id.ll_shengao);
        ll_waist = findViewById(R.id.ll_waist);
        ll_tizhong = findViewById(R.id.ll_tizhong);
        ll_jizhuwanqu = findViewById(R.id.ll_jizhuwanqu);
        ll_xueya = findViewById(R.id.ll_xueya);
        ll_quchi = findViewById(R.id.ll_quchi);
        ll_jibingshi = findViewById(R.id.ll_jibingshi);
        ll_xingzheng = findViewById(R.id.ll_xingzheng);
        ll_yanwei = findViewById(R.id.ll_yanwei);
        ll_yanqiuyundong = findViewById(R.id.ll_yanqiuyundong);
        ll_litishijue = findViewById(R.id.ll_litishijue);
        ll_seruosemang = findViewById(R.id.ll_seruosemang);


        // Each row gets this activity as its listener even if the server later hides it; a GONE
        // view receives no taps.
        ll_shili.setOnClickListener(this);
        ll_quguang.setOnClickListener(this);
        ll_quguang_sth.setOnClickListener(this);
        ll_shengao.setOnClickListener(this);
        ll_waist.setOnClickListener(this);
        ll_tizhong.setOnClickListener(this);
        ll_jizhuwanqu.setOnClickListener(this);
        ll_xueya.setOnClickListener(this);
        ll_quchi.setOnClickListener(this);
        ll_jibingshi.setOnClickListener(this);
        ll_xingzheng.setOnClickListener(this);
        ll_yanwei.setOnClickListener(this);
        ll_yanqiuyundong.setOnClickListener(this);
        ll_litishijue.setOnClickListener(this);
        ll_seruosemang.setOnClickListener(this);

        // The icons here start in whatever state the layout sets; initDatas switches them to
        // checked only for saved "1" values.
        cb_shili = findViewById(R.id.cb_shili);
        cb_quguang = findViewById(R.id.cb_quguang);
        cb_quguang_sth = findViewById(R.id.cb_quguang_sth);
        cb_shengao = findViewById(R.id.cb_shengao);
        cb_waist = findViewById(R.id.cb_waist);
        cb_tizhong = findViewById(R.id.cb_tizhong);
        cb_jizhuwanqu = findViewById(R.id.cb_jizhuwanqu);
        cb_xueya = findViewById(R.id.cb_xueya);
        cb_quchi = findViewById(R.id.cb_quchi);
        cb_jibingshi = findViewById(R.id.cb_jibingshi);
        cb_xingzheng = findViewById(R.id.cb_xingzheng);
        cb_yanwei = findViewById(R.id.cb_yanwei);
        cb_yanqiuyundong = findViewById(R.id.cb_yanqiuyundong);
        cb_litishijue = findViewById(R.id.cb_litishijue);
        cb_seruosemang = findViewById(R.id.cb_seruosemang);

        // Labels paired with the icons, recoloured alongside them.
        tv_shili = findViewById(R.id.tv_shili);
        tv_quguang = findViewById(R.id.tv_quguang);
        tv_shengao = findViewById(R.id.tv_shengao);
        tv_waist = findViewById(R.id.tv_waist);
        tv_tizhong = findViewById(R.id.tv_tizhong);
        tv_jizhuwanqu = findViewById(R.id.tv_jizhuwanqu);
        tv_xueya = findViewById(R.id.tv_xueya);
        tv_quchi = findViewById(R.id.tv_quchi);
        tv_jibingshi = findViewById(R.id.tv_jibingshi);
        tv_xingzheng = findViewById(R.id.tv_xingzheng);
        tv_yanwei = findViewById(R.id.tv_yanwei);
        tv_yanqiuyundong = findViewById(R.id.tv_yanqiuyundong);
        tv_litishijue = findViewById(R.id.tv_litishijue);
        tv_seruosemang = findViewById(R.id.tv_seruosemang);

        // Section containers and grids for the grid mode; getServerSetting makes a container
        // VISIBLE only when its list has items.
        ll_xingtaijiancha = findViewById(R.id.ll_xingtaijiancha);
        mgv_jichujiancha = findViewById(R.id.mgv_jichujiancha);
        ll_ebhk = findViewById(R.id.ll_ebhk);
        mgv_ebhk = findViewById(R.id.mgv_ebhk);
        ll_nk = findViewById(R.id.ll_nk);
        mgv_nk = findViewById(R.id.mgv_nk);
        ll_szk = findViewById(R.id.ll_szk);
        mgv_szk = findViewById(R.id.mgv_szk);
        ll_yk = findViewById(R.id.ll_yk);
        ll_kqk = findViewById(R.id.ll_kqk);
        mgv_yk = findViewById(R.id.mgv_yk);
        mgv_kqk = findViewById(R.id.mgv_kqk);
        ll_wk = findViewById(R.id.ll_wk);
        mgv_wk = findViewById(R.id.mgv_wk);
        ll_jysy = findViewById(R.id.ll_jysy);
        mgv_jysy = findViewById(R.id.mgv_jysy);

        // Select-all rows, one per section, dispatched in onClick to section numbers 1 to 8.
        ll_xingtai_choose_all = findViewById(R.id.ll_xingtai_choose_all);
        ll_nk_choose_all = findViewById(R.id.ll_nk_choose_all);
        ll_wk_choose_all = findViewById(R.id.ll_wk_choose_all);
        ll_szk_choose_all = findViewById(R.id.ll_szk_choose_all);
        ll_ebhk_choose_all = findViewById(R.id.ll_ebhk_choose_all);
        ll_yk_choose_all = findViewById(R.id.ll_yk_choose_all);
        ll_kqk_choose_all = findViewById(R.id.ll_kqk_choose_all);
        ll_sysk_choose_all = findViewById(R.id.ll_sysk_choose_all);

        iv_xingtai_choose_all = findViewById(R.id.iv_xingtai_choose_all);
        iv_nk_choose_all = findViewById(R.id.iv_nk_choose_all);
        iv_wk_choose_all = findViewById(R.id.iv_wk_choose_all);
        iv_szk_choose_all = findViewById(R.id.iv_szk_choose_all);
        iv_ebhk_choose_all = findViewById(R.id.iv_ebhk_choose_all);
        iv_yk_choose_all = findViewById(R.id.iv_yk_choose_all);
        iv_kqk_choose_all = findViewById(R.id.iv_kqk_choose_all);
        iv_sysk_choose_all = findViewById(R.id.iv_sysk_choose_all);

        tv_xingtai_choose_all = findViewById(R.id.tv_xingtai_choose_all);
        tv_nk_choose_all = findViewById(R.id.tv_nk_choose_all);
        tv_wk_choose_all = findViewById(R.id.tv_wk_choose_all);
        tv_szk_choose_all = findViewById(R.id.tv_szk_choose_all);
        tv_ebhk_choose_all = findViewById(R.id.tv_ebhk_choose_all);
        tv_yk_choose_all = findViewById(R.id.tv_yk_choose_all);
        tv_kqk_choose_all = findViewById(R.id.tv_kqk_choose_all);
        tv_sysk_choose_all = findViewById(R.id.tv_sysk_choose_all);

        // The click lands on the ll_ row, while state lives in the tv_ view's tag and the icon in
        // the iv_ view.
        ll_xingtai_choose_all.setOnClickListener(this);
        ll_nk_choose_all.setOnClickListener(this);
        ll_wk_choose_all.setOnClickListener(this);
        ll_szk_choose_all.setOnClickListener(this);
        ll_ebhk_choose_all.setOnClickListener(this);
        ll_yk_choose_all.setOnClickListener(this);
        ll_kqk_choose_all.setOnClickListener(this);
        ll_sysk_choose_all.setOnClickListener(this);

        // Seeding "0" gives every tag a value before any tap, because chooseAllOrClearAllItem
        // calls getTag().toString() and would fail on a null tag. The select-all checks overwrite
        // these once a section loads.
        tv_xingtai_choose_all.setTag("0");
        tv_nk_choose_all.setTag("0");
        tv_wk_choose_all.setTag("0");
        tv_szk_choose_all.setTag("0");
        tv_ebhk_choose_all.setTag("0");
        tv_yk_choose_all.setTag("0");
        tv_kqk_choose_all.setTag("0");
        tv_sysk_choose_all.setTag("0");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; a tap on any other view falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            // Each single-item row follows one pattern: "1" becomes "0" with the unchecked icon
            // and black label, and any other value, including the initial "", becomes "1" with the
            // checked icon and mainColor label.
            case R.id.ll_shili:   // 视力
                if ("1".equals(shiliChoose)) {
                    cb_shili.setImageResource(R.mipmap.cb_checked_un);
                    tv_shili.setTextColor(getResources().getColor(R.color.black));
                    shiliChoose = "0";
                } else {
                    cb_shili.setImageResource(R.mipmap.cb_checked);
                    tv_shili.setTextColor(getResources().getColor(R.color.mainColor));
                    shiliChoose = "1";
                }
                break;
            // Unchecking height also unchecks waist when the waist row is visible, keeping the
            // rule that waist needs height; checking height leaves waist alone.
            case R.id.ll_shengao:   // 身高
                if ("1".equals(shengaoChoose)) {
                    cb_shengao.setImageResource(R.mipmap.cb_checked_un);
                    tv_shengao.setTextColor(getResources().getColor(R.color.black));
                    shengaoChoose = "0";

                    // Only a visible waist row is cleared. If the waist row is hidden, waistChoose
                    // keeps its value.
                    if (ll_waist.getVisibility() == View.VISIBLE) {
                        cb_waist.setImageResource(R.mipmap.cb_checked_un);
                        tv_waist.setTextColor(getResources().getColor(R.color.black));
                        waistChoose = "0";
                    }
                } else {
                    cb_shengao.setImageResource(R.mipmap.cb_checked);
                    tv_shengao.setTextColor(getResources().getColor(R.color.mainColor));
                    shengaoChoose = "1";
                }
                break;
            // Tapping this refraction row first clears the other one through
            // setQuGuangDefaultUnchoosedStq, so the two taps never leave both checked. Example:
            // quguangChoose "1" and quguangChooseSth "0"; tapping here sets quguang to "0" and
            // this row to "1".
            case R.id.ll_quguang_sth:   // 屈光
                setQuGuangDefaultUnchoosedStq();
                if ("1".equals(quguangChooseSth)) {
                    cb_quguang_sth.setImageResource(R.mipmap.cb_checked_un);
                    tv_quguang_sth.setTextColor(getResources().getColor(R.color.black));
                    quguangChooseSth = "0";
                } else {
                    cb_quguang_sth.setImageResource(R.mipmap.cb_checked);
                    tv_quguang_sth.setTextColor(getResources().getColor(R.color.mainColor));
                    quguangChooseSth = "1";
                }
                break;
            // Mirror of the case above: the second refraction row is cleared first, then this row
            // toggles.
            case R.id.ll_quguang:   // 屈光
                setQuGuangDefaultUnchoosedSth();
                if ("1".equals(quguangChoose)) {
                    cb_quguang.setImageResource(R.mipmap.cb_checked_un);
                    tv_quguang.setTextColor(getResources().getColor(R.color.black));
                    quguangChoose = "0";
                } else {
                    cb_quguang.setImageResource(R.mipmap.cb_checked);
                    tv_quguang.setTextColor(getResources().getColor(R.color.mainColor));
                    quguangChoose = "1";
                }
                break;
            // Waist can only be toggled while height is "1"; otherwise a toast is shown and
            // nothing changes, which covers unchecking too.
            case R.id.ll_waist:   // 腰围
                // 如果没有选择身高，不能选择腰围
                if (!"1".equals(shengaoChoose)) {
                    ToastUtil.showLong("勾选身高后才能勾选腰围");
                    return;
                }
                if ("1".equals(waistChoose)) {
                    cb_waist.setImageResource(R.mipmap.cb_checked_un);
                    tv_waist.setTextColor(getResources().getColor(R.color.black));
                    waistChoose = "0";
                } else {
                    cb_waist.setImageResource(R.mipmap.cb_checked);
                    tv_waist.setTextColor(getResources().getColor(R.color.mainColor));
                    waistChoose = "1";
                }
                break;
            case R.id.ll_tizhong:   // 体重
                if ("1".equals(tizhongChoose)) {
                    cb_tizhong.setImageResource(R.mipmap.cb_checked_un);
                    tv_tizhong.setTextColor(getResources().getColor(R.color.black));
                    tizhongChoose = "0";
                } else {
                    cb_tizhong.setImageResource(R.mipmap.cb_checked);
                    tv_tizhong.setTextColor(getResources().getColor(R.color.mainColor));
                    tizhongChoose = "1";
                }
                break;
            case R.id.ll_jizhuwanqu:   // 脊柱弯曲
                if ("1".equals(jizhuwanquChoose)) {
                    cb_jizhuwanqu.setImageResource(R.mipmap.cb_checked_un);
                    tv_jizhuwanqu.setTextColor(getResources().getColor(R.color.black));
                    jizhuwanquChoose = "0";
                } else {
                    cb_jizhuwanqu.setImageResource(R.mipmap.cb_checked);
                    tv_jizhuwanqu.setTextColor(getResources().getColor(R.color.mainColor));
                    jizhuwanquChoose = "1";
                }
                break;
            case R.id.ll_xueya:   // 血压
                if ("1".equals(xueyaChoose)) {
                    cb_xueya.setImageResource(R.mipmap.cb_checked_un);
                    tv_xueya.setTextColor(getResources().getColor(R.color.black));
                    xueyaChoose = "0";
                } else {
                    cb_xueya.setImageResource(R.mipmap.cb_checked);
                    tv_xueya.setTextColor(getResources().getColor(R.color.mainColor));
                    xueyaChoose = "1";
                }
                break;
            case R.id.ll_quchi:   // 龋齿
                if ("1".equals(quchiChoose)) {
                    cb_quchi.setImageResource(R.mipmap.cb_checked_un);
                    tv_quchi.setTextColor(getResources().getColor(R.color.black));
                    quchiChoose = "0";
                } else {
                    cb_quchi.setImageResource(R.mipmap.cb_checked);
                    tv_quchi.setTextColor(getResources().getColor(R.color.mainColor));
                    quchiChoose = "1";
                }
                break;
            case R.id.ll_jibingshi:   // 疾病史
                if ("1".equals(jibingshiChoose)) {
                    cb_jibingshi.setImageResource(R.mipmap.cb_checked_un);
                    tv_jibingshi.setTextColor(getResources().getColor(R.color.black));
                    jibingshiChoose = "0";
                } else {
                    cb_jibingshi.setImageResource(R.mipmap.cb_checked);
                    tv_jibingshi.setTextColor(getResources().getColor(R.color.mainColor));
                    jibingshiChoose = "1";
                }
                break;
            case R.id.ll_xingzheng:   // 月经
                if ("1".equals(xingzhengChoose)) {
                    cb_xingzheng.setImageResource(R.mipmap.cb_checked_un);
                    tv_xingzheng.setTextColor(getResources().getColor(R.color.black));
                    xingzhengChoose = "0";
                } else {
                    cb_xingzheng.setImageResource(R.mipmap.cb_checked);
                    tv_xingzheng.setTextColor(getResources().getColor(R.color.mainColor));
                    xingzhengChoose = "1";
                }
                break;
            case R.id.ll_yanwei:   // 眼位
                if ("1".equals(yanweiChoose)) {
                    cb_yanwei.setImageResource(R.mipmap.cb_checked_un);
                    tv_yanwei.setTextColor(getResources().getColor(R.color.black));
                    yanweiChoose = "0";
                } else {
                    cb_yanwei.setImageResource(R.mipmap.cb_checked);
                    tv_yanwei.setTextColor(getResources().getColor(R.color.mainColor));
                    yanweiChoose = "1";
                }
                break;
            case R.id.ll_yanqiuyundong:   // 眼球运动
                if ("1".equals(yanqiuyundongChoose)) {
                    cb_yanqiuyundong.setImageResource(R.mipmap.cb_checked_un);
                    tv_yanqiuyundong.setTextColor(getResources().getColor(R.color.black));
                    yanqiuyundongChoose = "0";
                } else {
                    cb_yanqiuyundong.setImageResource(R.mipmap.cb_checked);
                    tv_yanqiuyundong.setTextColor(getResources().getColor(R.color.mainColor));
                    yanqiuyundongChoose = "1";
                }
                break;
            case R.id.ll_litishijue:   // 立体视觉
                if ("1".equals(litishijueChoose)) {
                    cb_litishijue.setImageResource(R.mipmap.cb_checked_un);
                    tv_litishijue.setTextColor(getResources().getColor(R.color.black));
                    litishijueChoose = "0";
                } else {
                    cb_litishijue.setImageResource(R.mipmap.cb_checked);
                    tv_litishijue.setTextColor(getResources().getColor(R.color.mainColor));
                    litishijueChoose = "1";
                }
                break;
            case R.id.ll_seruosemang:   // 色弱色盲
                if ("1".equals(seruosemangChoose)) {
                    cb_seruosemang.setImageResource(R.mipmap.cb_checked_un);
                    tv_seruosemang.setTextColor(getResources().getColor(R.color.black));
                    seruosemangChoose = "0";
                } else {
                    cb_seruosemang.setImageResource(R.mipmap.cb_checked);
                    tv_seruosemang.setTextColor(getResources().getColor(R.color.mainColor));
                    seruosemangChoose = "1";
                }
                break;


            // Persists the picks and closes the activity; nothing is written until this tap.
            case R.id.tv_save:  // 保存
                saveToLocal();
                break;
            // Select-all rows map to the section numbers chooseAllOrClearAllItem switches on: 1
            // basic exam, 2 internal, 3 surgery, 4 genital, 5 ear-nose-throat, 6 eye, 7 oral, 8
            // lab.
            case R.id.ll_xingtai_choose_all:  // 基础检查 体检检查 全选
                chooseAllOrClearAllItem(1);
                break;
            case R.id.ll_nk_choose_all:  // 内科
                chooseAllOrClearAllItem(2);
                break;
            case R.id.ll_wk_choose_all:  // 外科
                chooseAllOrClearAllItem(3);
                break;
            case R.id.ll_szk_choose_all:  // 外生殖器
                chooseAllOrClearAllItem(4);
                break;
            case R.id.ll_ebhk_choose_all:  // 耳鼻喉科
                chooseAllOrClearAllItem(5);
                break;
            case R.id.ll_yk_choose_all:  // 眼科
                chooseAllOrClearAllItem(6);
                break;
            case R.id.ll_kqk_choose_all:  // 口腔科
                chooseAllOrClearAllItem(7);
                break;
            case R.id.ll_sysk_choose_all:  // 检验实验
                chooseAllOrClearAllItem(8);
                break;
        }
    }

    /**
     * Unconditionally clears the first refraction row (ll_quguang); called before the second row
     * toggles so the two stay exclusive.
     */
    private void setQuGuangDefaultUnchoosedStq() {
        cb_quguang.setImageResource(R.mipmap.cb_checked_un);
        tv_quguang.setTextColor(getResources().getColor(R.color.black));
        quguangChoose = "0";
    }

    // 两个屈光项互斥：选择其中一项时先取消另一项
    private void setQuGuangDefaultUnchoosedSth() {
        // Resets icon, label colour and the string together, so the three never disagree.
        cb_quguang_sth.setImageResource(R.mipmap.cb_checked_un);
        tv_quguang_sth.setTextColor(getResources().getColor(R.color.black));
        quguangChooseSth = "0";
    }

    // 用户点击全选(或者取消全选)时分发处理
    private void chooseAllOrClearAllItem(int type) {
        // Each case reads the section's tag: "1" means every item is currently chosen, so the tap
        // clears them all and sets the tag to "0"; otherwise it chooses them all and sets "1".
        // Example: three items with one chosen gives tag "0", so all three become chosen. An empty
        // section ignores the tap.
        switch (type) {
            case 1:  // 基础检查 体检检查
                if (listjcjc != null && listjcjc.size() > 0) {
                    boolean chooseClick = "1".equals(tv_xingtai_choose_all.getTag().toString());
                    if (chooseClick) {
                        tv_xingtai_choose_all.setTag("0");
                        iv_xingtai_choose_all.setImageResource(R.mipmap.cb_checked_un);
                    } else {
                        tv_xingtai_choose_all.setTag("1");
                        iv_xingtai_choose_all.setImageResource(R.mipmap.cb_checked);
                    }

                    // Every item gets the same new state, the inverse of the old tag, regardless
                    // of each item's previous state.
                    for (int i = 0; i < listjcjc.size(); i++) {
                        listjcjc.get(i).setChoosen(!chooseClick);
                    }
                    adapterjcjc.notifyDataSetChanged();
                }
                break;
            case 2:     // 内科
                if (listnk != null && listnk.size() > 0) {
                    boolean chooseClick = "1".equals(tv_nk_choose_all.getTag().toString());
                    if (chooseClick) {
                        tv_nk_choose_all.setTag("0");
                        iv_nk_choose_all.setImageResource(R.mipmap.cb_checked_un);
                    } else {
                        tv_nk_choose_all.setTag("1");
                        iv_nk_choose_all.setImageResource(R.mipmap.cb_checked);
                    }

                    for (int i = 0; i < listnk.size(); i++) {
                        listnk.get(i).setChoosen(!chooseClick);
                    }
                    adapternk.notifyDataSetChanged();
                }
                break;
            case 3:     // 外科
                if (listwk != null && listwk.size() > 0) {
                    boolean chooseClick = "1".equals(tv_wk_choose_all.getTag().toString());
                    if (chooseClick) {
                        tv_wk_choose_all.setTag("0");
                        iv_wk_choose_all.setImageResource(R.mipmap.cb_checked_un);
                    } else {
                        tv_wk_choose_all.setTag("1");
                        iv_wk_choose_all.setImageResource(R.mipmap.cb_checked);
                    }

                    for (int i = 0; i < listwk.size(); i++) {
                        listwk.get(i).setChoosen(!chooseClick);
                    }
                    adapterwk.notifyDataSetChanged();
                }
                break;
            case 4:     // 外生殖器
                if (listszk != null && listszk.size() > 0) {
                    boolean chooseClick = "1".equals(tv_szk_choose_all.getTag().toString());
                    if (chooseClick) {
                        tv_szk_choose_all.setTag("0");
                        iv_szk_choose_all.setImageResource(R.mipmap.cb_checked_un);
                    } else {
                        tv_szk_choose_all.setTag("1");
                        iv_szk_choose_all.setImageResource(R.mipmap.cb_checked);
                    }

                    for (int i = 0; i < listszk.size(); i++) {
                        listszk.get(i).setChoosen(!chooseClick);
                    }
                    adapterszk.notifyDataSetChanged();
                }
                break;
            case 5:     // 耳鼻喉科
                if (listebhk != null && listebhk.size() > 0) {
                    boolean chooseClick = "1".equals(tv_ebhk_choose_all.getTag().toString());
                    if (chooseClick) {
                        tv_ebhk_choose_all.setTag("0");
                        iv_ebhk_choose_all.setImageResource(R.mipmap.cb_checked_un);
                    } else {
                        tv_ebhk_choose_all.setTag("1");
                        iv_ebhk_choose_all.setImageResource(R.mipmap.cb_checked);
                    }

                    for (int i = 0; i < listebhk.size(); i++) {
                        listebhk.get(i).setChoosen(!chooseClick);
                    }
                    adapterebhk.notifyDataSetChanged();
                }
                break;
            case 6:     // 眼科
                if (listyk != null && listyk.size() > 0) {
                    boolean chooseClick = "1".equals(tv_yk_choose_all.getTag().toString());
                    if (chooseClick) {
                        tv_yk_choose_all.setTag("0");
                        iv_yk_choose_all.setImageResource(R.mipmap.cb_checked_un);
                    } else {
                        tv_yk_choose_all.setTag("1");
                        iv_yk_choose_all.setImageResource(R.mipmap.cb_checked);
                    }

                    // Unlike single taps, this sets 矫正视力 and 角膜塑形镜度数 in the same pass as 远视力, so
                    // all three end up in the same state.
                    for (int i = 0; i < listyk.size(); i++) {
                        listyk.get(i).setChoosen(!chooseClick);
                    }
                    adapteryk.notifyDataSetChanged();
                }
                break;
            case 7:     // 口腔科
                if (listkqk != null && listkqk.size() > 0) {
                    boolean chooseClick = "1".equals(tv_kqk_choose_all.getTag().toString());
                    if (chooseClick) {
                        tv_kqk_choose_all.setTag("0");
                        iv_kqk_choose_all.setImageResource(R.mipmap.cb_checked_un);
                    } else {
                        tv_kqk_choose_all.setTag("1");
                        iv_kqk_choose_all.setImageResource(R.mipmap.cb_checked);
                    }

                    for (int i = 0; i < listkqk.size(); i++) {
                        listkqk.get(i).setChoosen(!chooseClick);
                    }
                    adapterkqk.notifyDataSetChanged();
                }
                break;
            case 8:     // 检验实验
                if (listjysy != null && listjysy.size() > 0) {
                    boolean chooseClick = "1".equals(tv_sysk_choose_all.getTag().toString());
                    if (chooseClick) {
                        tv_sysk_choose_all.setTag("0");
                        iv_sysk_choose_all.setImageResource(R.mipmap.cb_checked_un);
                    } else {
                        tv_sysk_choose_all.setTag("1");
                        iv_sysk_choose_all.setImageResource(R.mipmap.cb_checked);
                    }

                    for (int i = 0; i < listjysy.size(); i++) {
                        listjysy.get(i).setChoosen(!chooseClick);
                    }
                    adapterjysy.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Writes the picks for the current plan type into SPUtil and closes the screen. In grid mode
     * it stores per-item booleans and per-section flags; otherwise it stores the single-item
     * strings and resets the grid keys.
     */
    private void saveToLocal() {
        // Grid mode first forces every single-item string to "0", so picks from the checkbox mode
        // are not carried into this plan.
        if ("2".equals(lastPlanType)) {
            SPUtil.put("SCREEN_SHILI", "0");
            SPUtil.put("SCREEN_QUGUANG", "0");
            SPUtil.put("SCREEN_QUGUANG_STH", "0");

            SPUtil.put("SCREEN_SHENGAO", "0");
            SPUtil.put("SCREEN_WAIST", "0");
            SPUtil.put("SCREEN_TIZHONG", "0");
            SPUtil.put("SCREEN_JIZHUWANQU", "0");
            SPUtil.put("SCREEN_XUEYA", "0");
            SPUtil.put("SCREEN_QUCHI", "0");
            SPUtil.put("SCREEN_JIBINGSHI", "0");
            SPUtil.put("SCREEN_XINGZHENG", "0");
            SPUtil.put("SCREEN_YANWEI", "0");
            SPUtil.put("SCREEN_YANQIUYUNDONG", "0");
            SPUtil.put("SCREEN_LITISHIJUE", "0");
            SPUtil.put("SCREEN_SERUOSEMANG", "0");

            // A section flag becomes "1" if at least one item is chosen; an empty or fully
            // unchosen section saves "0". Each item's boolean is stored under the key
            // TiJianItemsMapUtil.getKey finds for its display name in getDifferentDetailMap.
            String screenJCJCCheckAll = "0";
            if (listjcjc != null && listjcjc.size() > 0) {
                for (int i = 0; i < listjcjc.size(); i++) {
                    String keyCJ = TiJianItemsMapUtil.getKey(TiJianItemsMapUtil.getDifferentDetailMap(), listjcjc.get(i).getName());
                    Boolean aBooleanCJ = listjcjc.get(i).isChoosen();
                    SPUtil.put(keyCJ, aBooleanCJ);

                    if (aBooleanCJ) {
                        screenJCJCCheckAll = "1";
                    }
                }
            }
            // Written after the loop so the flag reflects every item in the section.
            SPUtil.put("SCREEN_JICHUJIANCHA", screenJCJCCheckAll);

            // Same per-item and per-section write for internal medicine, flagged under
            // SCREEN_NEIKE.
            String screenNKCheckAll = "0";
            if (listnk != null && listnk.size() > 0) {
                for (int i = 0; i < listnk.size(); i++) {
                    String key = TiJianItemsMapUtil.getKey(TiJianItemsMapUtil.getDifferentDetailMap(), listnk.get(i).getName());
                    Boolean aBoolean = listnk.get(i).isChoosen();
                    SPUtil.put(key, aBoolean);

                    if (aBoolean) {
                        screenNKCheckAll = "1";
                    }
                }
            }
            SPUtil.put("SCREEN_NEIKE", screenNKCheckAll);

            // Surgery items, flagged under SCREEN_WAIKE.
            String screenWKCheckAll = "0";
            if (listwk != null && listwk.size() > 0) {
                for (int i = 0; i < listwk.size(); i++) {
                    String key = TiJianItemsMapUtil.getKey(TiJianItemsMapUtil.getDifferentDetailMap(), listwk.get(i).getName());
                    Boolean aBoolean = listwk.get(i).isChoosen();
                    SPUtil.put(key, aBoolean);

                    if (aBoolean) {
                        screenWKCheckAll = "1";
                    }
                }
            }
            SPUtil.put("SCREEN_WAIKE", screenWKCheckAll);

            // Genital items, flagged under SCREEN_SZK.
            String screenSZKCheckAll = "0";
            if (listszk != null && listszk.size() > 0) {
                for (int i = 0; i < listszk.size(); i++) {
                    String key = TiJianItemsMapUtil.getKey(TiJianItemsMapUtil.getDifferentDetailMap(), listszk.get(i).getName());
                    Boolean aBoolean = listszk.get(i).isChoosen();
                    SPUtil.put(key, aBoolean);

                    if (aBoolean) {
                        screenSZKCheckAll = "1";
                    }
                }
            }
            SPUtil.put("SCREEN_SZK", screenSZKCheckAll);

            // Ear, nose and throat items, flagged under SCREEN_EBHK.
            String screenEBHKCheckAll = "0";
            if (listebhk != null && listebhk.size() > 0) {
                for (int i = 0; i < listebhk.size(); i++) {
                    String key = TiJianItemsMapUtil.getKey(TiJianItemsMapUtil.getDifferentDetailMap(), listebhk.get(i).getName());
                    Boolean aBoolean = listebhk.get(i).isChoosen();
                    SPUtil.put(key, aBoolean);

                    if (aBoolean) {
                        screenEBHKCheckAll = "1";
                    }
                }
            }
            SPUtil.put("SCREEN_EBHK", screenEBHKCheckAll);

            // Eye items, flagged under SCREEN_YK.
            String screenYKCheckAll = "0";
            if (listyk != null && listyk.size() > 0) {
                for (int i = 0; i < listyk.size(); i++) {
                    String key = TiJianItemsMapUtil.getKey(TiJianItemsMapUtil.getDifferentDetailMap(), listyk.get(i).getName());
                    Boolean aBoolean = listyk.get(i).isChoosen();
                    SPUtil.put(key, aBoolean);

                    if (aBoolean) {
                        screenYKCheckAll = "1";
                    }
                }
            }
            SPUtil.put("SCREEN_YK", screenYKCheckAll);

            // Oral items, flagged under SCREEN_KQK.
            String screenKQKCheckAll = "0";
            if (listkqk != null && listkqk.size() > 0) {
                for (int i = 0; i < listkqk.size(); i++) {
                    String key = TiJianItemsMapUtil.getKey(TiJianItemsMapUtil.getDifferentDetailMap(), listkqk.get(i).getName());
                    Boolean aBoolean = listkqk.get(i).isChoosen();
                    SPUtil.put(key, aBoolean);

                    if (aBoolean) {
                        screenKQKCheckAll = "1";
                    }
                }
            }
            SPUtil.put("SCREEN_KQK", screenKQKCheckAll);

            // Lab items, flagged under SCREEN_JIANYANSHIYAN.
            String screenJYSYCheckAll = "0";
            if (listjysy != null && listjysy.size() > 0) {
                for (int i = 0; i < listjysy.size(); i++) {
                    String key = TiJianItemsMapUtil.getKey(TiJianItemsMapUtil.getDifferentDetailMap(), listjysy.get(i).getName());
                    Boolean aBoolean = listjysy.get(i).isChoosen();
                    SPUtil.put(key, aBoolean);

                    if (aBoolean) {
                        screenJYSYCheckAll = "1";
                    }
                }
            }
            SPUtil.put("SCREEN_JIANYANSHIYAN", screenJYSYCheckAll);
        } else {
            // Non-grid mode: every section flag is set to "0" and the long list of per-item
            // booleans to false, so nothing from grid mode stays selected, before the single-item
            // strings are written.
            SPUtil.put("SCREEN_JICHUJIANCHA", "0");
            SPUtil.put("SCREEN_EBHK", "0");
            SPUtil.put("SCREEN_NEIKE", "0");
            SPUtil.put("SCREEN_WAIKE", "0");
            SPUtil.put("SCREEN_JIANYANSHIYAN", "0");
            SPUtil.put("SCREEN_SZK", "0");
            SPUtil.put("SCREEN_YK", "0");
            SPUtil.put("SCREEN_KQK", "0");

            // 基础检查 体检检查
            SPUtil.put("SG", false);
            SPUtil.put("TZ", false);
            SPUtil.put("FHL", false);
            SPUtil.put("XY", false);
            SPUtil.put("MB", false);
            SPUtil.put("JBS", false);
            SPUtil.put("JQFRKSS", false);

            SPUtil.put("QTBSZZ", false);
            SPUtil.put("EB", false);
            SPUtil.put("BB", false);
            SPUtil.put("BTT", false);
            SPUtil.put("QC", false);
            SPUtil.put("YZ", false);
            SPUtil.put("SJ", false);
            SPUtil.put("SL", false);
            SPUtil.put("JMY", false);
            SPUtil.put("SY", false);
            SPUtil.put("QG", false);

            SPUtil.put("XIN", false);
            SPUtil.put("FEI", false);
            SPUtil.put("GAN", false);
            SPUtil.put("PI", false);
            SPUtil.put("TB", false);
            SPUtil.put("JB", false);
            SPUtil.put("JZ", false);
            SPUtil.put("SZ", false);
            SPUtil.put("PF", false);
            SPUtil.put("LB", false);
            SPUtil.put("XCG", false);
            SPUtil.put("BJ", false);
            SPUtil.put("GGN", false);
            SPUtil.put("PPDSY", false);

            SPUtil.put("XDT", false);
            SPUtil.put("YAOWEI", false);
            SPUtil.put("TUNWEI", false);
            SPUtil.put("XIONGWEI", false);
            SPUtil.put("TL", false);
            SPUtil.put("XJ", false);
            SPUtil.put("YANWEI", false);
            SPUtil.put("XB", false);
            SPUtil.put("WSZQ", false);
            SPUtil.put("WSZQM", false);
            SPUtil.put("NCG", false);
            SPUtil.put("DHS", false);
            SPUtil.put("BAS", false);
            SPUtil.put("JHFZ", false);
            SPUtil.put("HB", false);

            SPUtil.put("XHDB", false);
            SPUtil.put("HCL", false);
            SPUtil.put("FBHBBC", false);
            SPUtil.put("GBZAM", false);
            SPUtil.put("QTJC", false);
            SPUtil.put("FJH", false);
            SPUtil.put("FUBU", false);
            SPUtil.put("ZUBU", false);
            SPUtil.put("GL", false);
            SPUtil.put("YWG", false);
            SPUtil.put("JZSL", false);
            SPUtil.put("JMSXJDS", false);
            SPUtil.put("QTBS", false);
            SPUtil.put("CJ", false);

            SPUtil.put("JM", false);
            SPUtil.put("JIAOMO", false);
            SPUtil.put("JT", false);
            SPUtil.put("TK", false);
            SPUtil.put("YQYD", false);
            SPUtil.put("YCSJXW", false);
            SPUtil.put("LCYX", false);
            SPUtil.put("JMQLBJ", false);
            SPUtil.put("YZCD", false);
            SPUtil.put("JZOLD", false);
            SPUtil.put("XLCOUNT", false);
            SPUtil.put("XZZY", false);
            SPUtil.put("XLCHOOSE", false);
            SPUtil.put("FBLY", false);
            SPUtil.put("JQBSZZ", false);
            SPUtil.put("QTNKJL", false);
            SPUtil.put("XBXXJC", false);
            SPUtil.put("QTWKJL", false);
            SPUtil.put("CL", false);
            SPUtil.put("QTKQKJL", false);
            SPUtil.put("QTHY", false);

            // Values are written exactly as held, so a row never tapped and never restored saves
            // "" rather than "0".
            SPUtil.put("SCREEN_SHILI", shiliChoose);
            SPUtil.put("SCREEN_QUGUANG", quguangChoose);
            SPUtil.put("SCREEN_QUGUANG_STH", quguangChooseSth);
            SPUtil.put("SCREEN_SHENGAO", shengaoChoose);
            SPUtil.put("SCREEN_WAIST", waistChoose);
            SPUtil.put("SCREEN_TIZHONG", tizhongChoose);
            SPUtil.put("SCREEN_JIZHUWANQU", jizhuwanquChoose);
            SPUtil.put("SCREEN_XUEYA", xueyaChoose);
            SPUtil.put("SCREEN_QUCHI", quchiChoose);
            SPUtil.put("SCREEN_JIBINGSHI", jibingshiChoose);
            SPUtil.put("SCREEN_XINGZHENG", xingzhengChoose);
            SPUtil.put("SCREEN_YANWEI", yanweiChoose);
            SPUtil.put("SCREEN_YANQIUYUNDONG", yanqiuyundongChoose);
            SPUtil.put("SCREEN_LITISHIJUE", litishijueChoose);
            SPUtil.put("SCREEN_SERUOSEMANG", seruosemangChoose);
        }

        // Saving always ends with a toast and finish; the screen closes whichever branch ran.
        ToastUtil.show("保存成功");
        finish();
    }

    // 读取已保存的选择并回显
    private void initDatas() {
        // 视力
        shiliChoose = SPUtil.getString("SCREEN_SHILI", "");
        // 屈光
        quguangChoose = SPUtil.getString("SCREEN_QUGUANG", "");
        // Both refraction strings are restored independently, so if both were saved as "1" both
        // rows show checked, because the exclusion is applied only on taps.
        quguangChooseSth = SPUtil.getString("SCREEN_QUGUANG_STH", "");
        // 身高
        shengaoChoose = SPUtil.getString("SCREEN_SHENGAO", "");
        // 腰围
        waistChoose = SPUtil.getString("SCREEN_WAIST", "");
        // 体重
        tizhongChoose = SPUtil.getString("SCREEN_TIZHONG", "");
        // 脊柱弯曲
        jizhuwanquChoose = SPUtil.getString("SCREEN_JIZHUWANQU", "");
        // 血压
        xueyaChoose = SPUtil.getString("SCREEN_XUEYA", "");
        // 龋齿
        quchiChoose = SPUtil.getString("SCREEN_QUCHI", "");
        // 疾病史
        jibingshiChoose = SPUtil.getString("SCREEN_JIBINGSHI", "");
        // 月经
        xingzhengChoose = SPUtil.getString("SCREEN_XINGZHENG", "");
        // 眼位
        yanweiChoose = SPUtil.getString("SCREEN_YANWEI", "");
        // 眼球运动
        yanqiuyundongChoose = SPUtil.getString("SCREEN_YANQIUYUNDONG", "");
        // 立体视觉
        litishijueChoose = SPUtil.getString("SCREEN_LITISHIJUE", "");
        // 色弱色盲
        seruosemangChoose = SPUtil.getString("SCREEN_SERUOSEMANG", "");

        // Only "1" changes a row here, to the checked icon and mainColor label; any other value
        // leaves the icon and label untouched.
        if ("1".equals(shiliChoose)) {
            cb_shili.setImageResource(R.mipmap.cb_checked);
            tv_shili.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(quguangChoose)) {
            cb_quguang.setImageResource(R.mipmap.cb_checked);
            tv_quguang.setTextColor(getResources().getColor(R.color.mainColor));
        }
        if ("1".equals(quguangChooseSth)) {
            cb_quguang_sth.setImageResource(R.mipmap.cb_checked);
            tv_quguang_sth.setTextColor(getResources().getColor(R.color.mainColor));
        }

        // If waist was saved as "1" it is restored even when height is not, because the height
        // rule is applied only on taps.
        if ("1".equals(shengaoChoose)) {
            cb_shengao.setImageResource(R.mipmap.cb_checked);
            tv_shengao.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(waistChoose)) {
            cb_waist.setImageResource(R.mipmap.cb_checked);
            tv_waist.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(tizhongChoose)) {
            cb_tizhong.setImageResource(R.mipmap.cb_checked);
            tv_tizhong.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(jizhuwanquChoose)) {
            cb_jizhuwanqu.setImageResource(R.mipmap.cb_checked);
            tv_jizhuwanqu.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(xueyaChoose)) {
            cb_xueya.setImageResource(R.mipmap.cb_checked);
            tv_xueya.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(quchiChoose)) {
            cb_quchi.setImageResource(R.mipmap.cb_checked);
            tv_quchi.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(jibingshiChoose)) {
            cb_jibingshi.setImageResource(R.mipmap.cb_checked);
            tv_jibingshi.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(xingzhengChoose)) {
            cb_xingzheng.setImageResource(R.mipmap.cb_checked);
            tv_xingzheng.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(yanweiChoose)) {
            cb_yanwei.setImageResource(R.mipmap.cb_checked);
            tv_yanwei.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(yanqiuyundongChoose)) {
            cb_yanqiuyundong.setImageResource(R.mipmap.cb_checked);
            tv_yanqiuyundong.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(litishijueChoose)) {
            cb_litishijue.setImageResource(R.mipmap.cb_checked);
            tv_litishijue.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(seruosemangChoose)) {
            cb_seruosemang.setImageResource(R.mipmap.cb_checked);
            tv_seruosemang.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(shengwuceliangyiChoose)) {
            cb_shengwuceliangyi.setImageResource(R.mipmap.cb_checked);
            tv_shengwuceliangyi.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(yanyajiChoose)) {
            cb_yanyaji.setImageResource(R.mipmap.cb_checked);
            tv_yanyaji.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if ("1".equals(liexidengChoose)) {
            cb_liexideng.setImageResource(R.mipmap.cb_checked);
            tv_liexideng.setTextColor(getResources().getColor(R.color.mainColor));
        }
    }

    /**
     * State of the second refraction row, restored from SCREEN_QUGUANG_STH and saved back in
     * non-grid mode.
     */
    private String quguangChooseSth = "";
    /**
     * The list fields are created with their initializers and never reassigned, so the adapters
     * built in initEvents keep pointing at the same lists that getServerSetting fills later.
     */
    private List<TiJianScreenItemBean> listszk = new ArrayList<>(); // 外生殖器
    private TiJianChooseItemAdapter adapterszk;
    private List<TiJianScreenItemBean> listyk = new ArrayList<>(); // 眼科
    private TiJianChooseItemAdapter adapteryk;
    private List<TiJianScreenItemBean> listkqk = new ArrayList<>(); // 口腔科
    private TiJianChooseItemAdapter adapterkqk;
    /**
     * Per-row choice strings: "1" chosen, "0" unchosen, "" not yet set. onClick toggles them,
     * initDatas loads them and saveToLocal writes them in non-grid mode.
     */
    private String shiliChoose = "";
    private String quguangChoose = "";
    private String shengaoChoose = "";
    private String waistChoose = "";
    private String tizhongChoose = "";
    private String jizhuwanquChoose = "";
    private String xueyaChoose = "";
    private String quchiChoose = "";
    private String jibingshiChoose = "";
    private String xingzhengChoose = "";
    private String yanweiChoose = "";
    private String yanqiuyundongChoose = "";
    private String litishijueChoose = "";
    private String seruosemangChoose = "";

    private String shengwuceliangyiChoose = "";
    private String yanyajiChoose = "";
    private String liexidengChoose = "";

    // 用户选择体检项目
    private List<TiJianScreenItemBean> listjcjc = new ArrayList<>(); // 基础检查 体检检查
    private List<TiJianScreenItemBean> listebhk = new ArrayList<>(); // 耳鼻喉科
    private List<TiJianScreenItemBean> listnk = new ArrayList<>(); // 内科
    private List<TiJianScreenItemBean> listwk = new ArrayList<>(); // 外科
    private List<TiJianScreenItemBean> listjysy = new ArrayList<>(); // 检验实验
    /**
     * Adapters paired with the lists above; each must be created in initEvents before the server
     * callback can notify it.
     */
    private TiJianChooseItemAdapter adapterjcjc;
    private TiJianChooseItemAdapter adapternk;
    private TiJianChooseItemAdapter adapterwk;
    private TiJianChooseItemAdapter adapterebhk;
    private TiJianChooseItemAdapter adapterjysy;

    // 判断全选图标状态变化
    private void checkAllJysykIfAllChoosen() {
        // Starts true and turns false at any unchosen item. An empty list therefore leaves it true
        // and shows the checked icon, though callers only run this on non-empty lists.
        boolean chooseAll = true;
        for (int i = 0; i < listjysy.size(); i++) {
            if (!listjysy.get(i).isChoosen()) {
                chooseAll = false;
            }
        }
        // Icon and tag are kept in step, so the next select-all tap inverts the right state.
        // Example: items [true, false] give chooseAll false and tag "0", so a select-all tap then
        // chooses both.
        if (chooseAll) {
            iv_sysk_choose_all.setImageResource(R.mipmap.cb_checked);
            tv_sysk_choose_all.setTag("1");
        } else {
            iv_sysk_choose_all.setImageResource(R.mipmap.cb_checked_un);
            tv_sysk_choose_all.setTag("0");
        }
    }

    /**
     * Same check for the surgery section, updating iv_wk_choose_all and its tag.
     */
    private void checkAllWkIfAllChoosen() {
        boolean chooseAll = true;
        for (int i = 0; i < listwk.size(); i++) {
            if (!listwk.get(i).isChoosen()) {
                chooseAll = false;
            }
        }
        if (chooseAll) {
            iv_wk_choose_all.setImageResource(R.mipmap.cb_checked);
            tv_wk_choose_all.setTag("1");
        } else {
            iv_wk_choose_all.setImageResource(R.mipmap.cb_checked_un);
            tv_wk_choose_all.setTag("0");
        }
    }

    /**
     * Same check for the genital section; with one of two items chosen, its tag becomes "0".
     */
    private void checkAllSzkIfAllChoosen() {
        boolean chooseAll = true;
        for (int i = 0; i < listszk.size(); i++) {
            if (!listszk.get(i).isChoosen()) {
                chooseAll = false;
            }
        }
        if (chooseAll) {
            iv_szk_choose_all.setImageResource(R.mipmap.cb_checked);
            tv_szk_choose_all.setTag("1");
        } else {
            iv_szk_choose_all.setImageResource(R.mipmap.cb_checked_un);
            tv_szk_choose_all.setTag("0");
        }
    }

    /**
     * Same check for the internal medicine section, run after loading and after each grid tap.
     */
    private void checkAllNkIfAllChoosen() {
        boolean chooseAll = true;
        for (int i = 0; i < listnk.size(); i++) {
            if (!listnk.get(i).isChoosen()) {
                chooseAll = false;
            }
        }
        if (chooseAll) {
            iv_nk_choose_all.setImageResource(R.mipmap.cb_checked);
            tv_nk_choose_all.setTag("1");
        } else {
            iv_nk_choose_all.setImageResource(R.mipmap.cb_checked_un);
            tv_nk_choose_all.setTag("0");
        }
    }

    /**
     * Same check for the oral section.
     */
    private void checkAllKqkIfAllChoosen() {
        boolean chooseAll = true;
        for (int i = 0; i < listkqk.size(); i++) {
            if (!listkqk.get(i).isChoosen()) {
                chooseAll = false;
            }
        }
        if (chooseAll) {
            iv_kqk_choose_all.setImageResource(R.mipmap.cb_checked);
            tv_kqk_choose_all.setTag("1");
        } else {
            iv_kqk_choose_all.setImageResource(R.mipmap.cb_checked_un);
            tv_kqk_choose_all.setTag("0");
        }
    }

    /**
     * Same check for the eye section. It runs after the 远视力 rules have applied, so cleared
     * dependents count as unchosen.
     */
    private void checkAllYkIfAllChoosen() {
        boolean chooseAll = true;
        for (int i = 0; i < listyk.size(); i++) {
            if (!listyk.get(i).isChoosen()) {
                chooseAll = false;
            }
        }
        if (chooseAll) {
            iv_yk_choose_all.setImageResource(R.mipmap.cb_checked);
            tv_yk_choose_all.setTag("1");
        } else {
            iv_yk_choose_all.setImageResource(R.mipmap.cb_checked_un);
            tv_yk_choose_all.setTag("0");
        }
    }

    /**
     * Same check for the ear, nose and throat section.
     */
    private void checkAllEbhkIfAllChoosen() {
        boolean chooseAll = true;
        for (int i = 0; i < listebhk.size(); i++) {
            if (!listebhk.get(i).isChoosen()) {
                chooseAll = false;
            }
        }
        if (chooseAll) {
            iv_ebhk_choose_all.setImageResource(R.mipmap.cb_checked);
            tv_ebhk_choose_all.setTag("1");
        } else {
            iv_ebhk_choose_all.setImageResource(R.mipmap.cb_checked_un);
            tv_ebhk_choose_all.setTag("0");
        }
    }

    /**
     * Same check for the basic exam section, whose select-all views carry the xingtai prefix.
     */
    private void checkAllJcjcIfAllChoosen() {
        boolean chooseAll = true;
        for (int i = 0; i < listjcjc.size(); i++) {
            if (!listjcjc.get(i).isChoosen()) {
                chooseAll = false;
            }
        }
        if (chooseAll) {
            iv_xingtai_choose_all.setImageResource(R.mipmap.cb_checked);
            tv_xingtai_choose_all.setTag("1");
        } else {
            iv_xingtai_choose_all.setImageResource(R.mipmap.cb_checked_un);
            tv_xingtai_choose_all.setTag("0");
        }
    }
}
