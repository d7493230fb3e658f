/*
 * Screening menu that shows a two-column grid of screening tiles alongside a set of layout
 * buttons, and sends each tap to the matching grade-level, web or check screen once a school has
 * been chosen. onCreate looks up the views, wires the listeners and builds the tile list through
 * KotlinFileUtilKt. onResume reloads the stored school name, asks the server whether an
 * environment questionnaire exists, and calls refreshItem, which reads SPUtil flags to enable,
 * grey out or drop each layout and tile. The adapter callback and onClick apply the same gates in
 * most entries: an AntiShake double-click guard, a check that the stored school name is non-empty,
 * and sometimes setting the static type before the next screen starts. Tile and layout state is
 * rebuilt on every resume, so flag or school changes made in other screens show up when the user
 * returns.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.XiaoFangGeAdapter;
import com.alterex.eye.aayanhushijigouban.kotlin.KotlinFileUtilKt;
import com.alterex.eye.aayanhushijigouban.kotlin.XiaoFangGeBean;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.HuanJingBean;
import com.alterex.eye.aayanhushijigouban.model.event.VersionEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.MinGanDuCheckActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Handles every layout click itself through View.OnClickListener; grid tiles are routed separately
 * by the adapter callback set up in initKotlinEvent.
 */
public class ExternalScreenListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Despite its name, holds the value stored under "schoolName" in the "data" preferences and is
     * reloaded on every onResume; every gated entry treats an empty string as no school chosen yet
     * and shows the get-school dialog instead of navigating.
     */
    private String mUserId;
    private LinearLayout ll_0_6_sui;
    /**
     * Created in initView, so any listener that uses it depends on initView having run; onStop
     * cancels its dialog.
     */
    private ShowDialogUtil mShowDialogUtil;         //弹窗

    private TextView connect_type;
    /**
     * The private "data" preferences opened in onCreate; the source of schoolName and school_id,
     * while the per-screening flags are read through SPUtil instead.
     */
    private SharedPreferences mSharedPreferences;

    private LinearLayout ll_huan_jing;
    private LinearLayout ll_shi_li_zi_ce;
    private LinearLayout ll_yuan_ding;
    private LinearLayout ll_lie_xi_deng;
    private LinearLayout ll_sw_9000_sheng_wu_ce_liang_yi;
    private LinearLayout ll_sheng_wu_ce_liang_yi;

    private LinearLayout luo_shai;
    private LinearLayout qu_shai;
    private Button qu_other;
    private LinearLayout qu_ti;
    private LinearLayout ll_yan_ya_ji;
    private LinearLayout ll_duo_guang_pu_qu_guang_shai_cha;
    private LinearLayout ll_yan_di_xiang_ji_shai_cha;
    private LinearLayout ll_ji_qi_ren;
    private LinearLayout huan_jing_jian_ce;

    /**
     * Public static, so it lives across the process rather than with this activity; some entries
     * set it to 1, 2, 3 or 4 just before starting the next screen, and entries that do not set it
     * leave the previous value in place.
     */
    public static int type = 0;
    /**
     * Label text for the connection state; getConnectWifiSsid overwrites it when the current SSID
     * equals one of two names.
     */
    public static String wifiType = "连接设备";
    
    @BindView(R.id.rc_content)
    RecyclerView rc_content;

    /**
     * Tile models shown by the grid: filled by initXiaoFangGe, handed to the adapter in
     * fillKotlinView, then edited by refreshItem and the questionnaire check, each of which calls
     * notifyDataSetChanged after its edits.
     */
    private List<XiaoFangGeBean> mXiaoFangGeBeanList = new ArrayList<>();
    /**
     * Null until initKotlinData runs, so fillKotlinView and initKotlinEvent must be called after
     * it.
     */
    private XiaoFangGeAdapter myKotlinXiaoFangGeAdapter;

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any get-school dialog when the screen stops, for example after an entry starts
        // another activity, so the dialog is not still open when the user comes back.
        mShowDialogUtil.cancelDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_screen_list);
        // Fills rc_content; this must run before fillKotlinView, which sets the layout manager and
        // adapter on it.
        ButterKnife.bind(this);
        mSharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // initView must come before initEvent, because initEvent calls setOnClickListener on the
        // layouts that initView looks up and would throw on the still-null fields otherwise.
        initView();
        initEvent();
        // On KitKat and later the translucent-status flag is ORed into the current window
        // attributes; ImmersionBar then switches the status bar to dark text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 透明状态栏
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTranslucentStatus;
        }

        ImmersionBar.with(this)
                .statusBarDarkFont(true) // 状态栏字体深色
                .init();

        // These lookups happen outside initView but still before the first onResume, where
        // refreshItem changes the background and clickability of each of these layouts.
        luo_shai = (LinearLayout) findViewById(R.id.luo_shai);
        qu_shai = (LinearLayout) findViewById(R.id.qu_shai);
        qu_other = (Button) findViewById(R.id.qu_other);
        connect_type = (TextView) findViewById(R.id.connect_type);
        qu_ti = (LinearLayout) findViewById(R.id.qu_ti);
        ll_yan_ya_ji = (LinearLayout) findViewById(R.id.ll_yan_ya_ji);
        ll_duo_guang_pu_qu_guang_shai_cha = (LinearLayout) findViewById(R.id.ll_duo_guang_pu_qu_guang_shai_cha);
        ll_yan_di_xiang_ji_shai_cha = (LinearLayout) findViewById(R.id.ll_yan_di_xiang_ji_shai_cha);
        ll_ji_qi_ren = (LinearLayout) findViewById(R.id.ll_ji_qi_ren);
        huan_jing_jian_ce = (LinearLayout) findViewById(R.id.huan_jing_jian_ce);
        luo_shai.setOnClickListener(this);
        huan_jing_jian_ce.setOnClickListener(this);
        qu_shai.setOnClickListener(this);
        qu_ti.setOnClickListener(this);
        ll_duo_guang_pu_qu_guang_shai_cha.setOnClickListener(this);
        ll_yan_di_xiang_ji_shai_cha.setOnClickListener(this);
        ll_yan_ya_ji.setOnClickListener(this);
        ll_ji_qi_ren.setOnClickListener(this);
        qu_other.setOnClickListener(this);
        // ll_shi_li_zi_ce was assigned in initView, so this call relies on initView having run
        // earlier in onCreate.
        ll_shi_li_zi_ce.setOnClickListener(this);

        // Order matters: initKotlinData creates the adapter that fillKotlinView attaches and
        // initKotlinEvent hooks into.
        initKotlinData();
        fillKotlinView();
        initKotlinEvent();

    }

    /**
     * Routes grid taps by the position the adapter reports. Positions 0 to 12 and 14 require a
     * chosen school, position 2 also passes a region check, position 12 builds the questionnaire
     * URL, and position 13 opens the sensitivity check with no guard at all.
     */
    private void initKotlinEvent() {
        myKotlinXiaoFangGeAdapter.setOnItemClickedInterface(new XiaoFangGeAdapter.OnItemClickedInterface() {
            @Override
            public void itemClick(int pos) {
                switch (pos) {
                    case 0:
                        // The double-click check comes first, so a rapid second tap is logged and
                        // dropped before it can show the dialog or start a second copy of the
                        // screen.
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        // Reached only after onResume has set mUserId, so the value is a string
                        // here and never null; an empty string means no school has been chosen.
                        if (mUserId.length() == 0) {
                            mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                        } else {
                            // Only positions 0, 1 and 2 record a type; the other tiles start their
                            // screens without touching the static field.
                            type = 1;         //1为罗氏，2为趋光，3是通用，4是其他检查
                            Intent intent = new Intent(ExternalScreenListActivity.this, VisionScreenGradeLevelShiLiZiCeActivity.class);
                            startActivity(intent);
                        }

                        break;
                    case 1:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (mUserId.length() == 0) {
                            mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                        } else {
                            type = 2;         //1为罗氏，2为趋光，3是通用，4是其他检查
                            Intent intent = new Intent(ExternalScreenListActivity.this, QuGuangScreenGradeLevelActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        // Region gate with default "nation": the entry opens when the value
                        // contains "nation" or lacks "guangxi". So "nation" passes, any value
                        // without "guangxi" passes, "guangxi" alone gets the no-permission toast,
                        // and "guangxi_nation" passes because the first test already holds.
                        String regionPreference = SPUtil.getString("region", "nation");
                        if (regionPreference.contains("nation") || !regionPreference.contains("guangxi")) {
                            if (mUserId.length() == 0) {
                                mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                            } else {
                                type = 3;         //3为通用
                                Intent intent = new Intent(ExternalScreenListActivity.this, CommonDiseasesScreenGradeLevelActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.show("暂无权限访问");
                        }
                        break;
                    case 3:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (mUserId.length() == 0) {
                            mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                        } else {
                            Intent intent = new Intent(ExternalScreenListActivity.this, JiQiRenGradeLevelActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (mUserId.length() == 0) {
                            mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                        } else {
                            Intent intent = new Intent(ExternalScreenListActivity.this, YanYaJiGradeLevelActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 5:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (mUserId.length() == 0)
                            mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                        else {
                            Intent intent = new Intent(ExternalScreenListActivity.this, ShengWuCeLiangGradeLevelActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 6:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (mUserId.length() == 0) {
                            mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                        } else {
                            Intent intent = new Intent(ExternalScreenListActivity.this, SuoWei9000ShengWuCeLiangGradeLevelActivity.class);
                            startActivity(intent);
                        }

                        break;
                    case 7:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (mUserId.length() == 0) {
                            mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                        } else {
                            Intent intent = new Intent(ExternalScreenListActivity.this, DuoGuangPuQuGuangScreenGradeLevelActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 8:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (mUserId.length() == 0) {
                            mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                        } else {
                            Intent intent = new Intent(ExternalScreenListActivity.this, YanDiXiangJiScreenGradeLevelActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 9:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (mUserId.length() == 0) {
                            mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                        } else {
                            Intent intent = new Intent(ExternalScreenListActivity.this, LieXiDengGradeLevelActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 10:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (mUserId.length() == 0) {
                            mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                        } else {
                            // Opens the same QuGuangScreenGradeLevelActivity as position 1, but
                            // leaves type unchanged.
                            Intent intent = new Intent(ExternalScreenListActivity.this, QuGuangScreenGradeLevelActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 11:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (mUserId.length() == 0) {
                            mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                        } else {
                            Intent intent = new Intent(ExternalScreenListActivity.this, ZeroDao6GradeLevelActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 12:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (mUserId.length() == 0) { // 判断是否已获取学校
                            mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(ExternalScreenListActivity.this, WebPageShell.class);
                            // school_id falls back to "0" and HUAN_JING falls back to -1 here,
                            // unlike refreshItem, where HUAN_JING defaults to 1; for example, id 7
                            // and school 12 give a URL ending in questionnaire2?id=7&school_id=12
                            // on the huanJing base.
                            String SchoolId = mSharedPreferences.getString("school_id", "0");
                            KLog.i("wenJuan", "school_id_temp is " + SchoolId);
                            intent.putExtra("url", AppNetConfig.huanJing + "h5/questionnaire2?id=" + SPUtil.getInt("HUAN_JING", -1) + "&school_id=" + SchoolId);
                            KLog.i("huanJing", "release");
                            // Only this tile path adds the "huanJing" extra; the ll_huan_jing
                            // branch in onClick opens WebPageShell without it and with a base
                            // passed through AppNetConfig.onServer.
                            intent.putExtra("huanJing", "huanJing");
                            startActivity(intent);
                        }
                        break;
                    case 13:
                        // The only entry with neither the double-click guard nor the school check.
                        Intent intent = new Intent(ExternalScreenListActivity.this, MinGanDuCheckActivity.class);
                        startActivity(intent);
                        break;
                    case 14:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (mUserId.length() == 0) {
                            mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                        } else {
                            // Opens the same screen as position 0, but without setting type.
                            Intent intent1 = new Intent(ExternalScreenListActivity.this, VisionScreenGradeLevelShiLiZiCeActivity.class);
                            startActivity(intent1);
                        }
                        break;
                }
            }
        });
    }

    private void fillKotlinView() {
        // Two columns, so tiles fill the grid row by row in pairs.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        myKotlinXiaoFangGeAdapter.setList(mXiaoFangGeBeanList);
        rc_content.setLayoutManager(layoutManager);
        rc_content.setAdapter(myKotlinXiaoFangGeAdapter);
    }

    private void initKotlinData() {
        // A fresh adapter is made on each call, and the list is cleared before initXiaoFangGe
        // fills it, so the tile set is always built from an empty list.
        myKotlinXiaoFangGeAdapter = new XiaoFangGeAdapter();
        mXiaoFangGeBeanList.clear();
        KotlinFileUtilKt.initXiaoFangGe(mXiaoFangGeBeanList);
    }

    /**
     * Gives five layouts their own listeners with the same double-click and school gates used
     * elsewhere; ll_huan_jing is sent to the shared onClick instead. Requires initView to have
     * assigned every field used here.
     */
    private void initEvent() {
        ll_huan_jing.setOnClickListener(this);
        ll_0_6_sui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (mUserId.length() == 0) {
                    mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                } else {
                    Intent intent = new Intent(ExternalScreenListActivity.this, ZeroDao6GradeLevelActivity.class);
                    startActivity(intent);
                }

            }
        });
        ll_yuan_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (mUserId.length() == 0) {
                    mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                } else {
                    // Same target as grid position 10 and the qu_shai branch of onClick, but
                    // reached without setting type.
                    Intent intent = new Intent(ExternalScreenListActivity.this, QuGuangScreenGradeLevelActivity.class);
                    startActivity(intent);
                }


            }
        });
        ll_lie_xi_deng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (mUserId.length() == 0) {
                    mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                } else {
                    Intent intent = new Intent(ExternalScreenListActivity.this, LieXiDengGradeLevelActivity.class);
                    startActivity(intent);
                }

            }
        });
        ll_sw_9000_sheng_wu_ce_liang_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (mUserId.length() == 0) {
                    mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                } else {
                    Intent intent = new Intent(ExternalScreenListActivity.this, SuoWei9000ShengWuCeLiangGradeLevelActivity.class);
                    startActivity(intent);
                }
            }
        });
        ll_sheng_wu_ce_liang_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (mUserId.length() == 0) {
                    mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                } else {
                    Intent intent = new Intent(ExternalScreenListActivity.this, ShengWuCeLiangGradeLevelActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    private void initView() {
        findViewById(R.id.close).setOnClickListener(this);
        ll_0_6_sui = (LinearLayout) findViewById(R.id.ll_0_6_sui);

        ll_huan_jing = (LinearLayout) findViewById(R.id.ll_huan_jing);
        ll_shi_li_zi_ce = (LinearLayout) findViewById(R.id.ll_shi_li_zi_ce);
        ll_yuan_ding = (LinearLayout) findViewById(R.id.ll_yuan_ding);
        ll_lie_xi_deng = (LinearLayout) findViewById(R.id.ll_lie_xi_deng);
        ll_sw_9000_sheng_wu_ce_liang_yi = (LinearLayout) findViewById(R.id.ll_sw_9000_sheng_wu_ce_liang_yi);
        ll_sheng_wu_ce_liang_yi = (LinearLayout) findViewById(R.id.ll_sheng_wu_ce_liang_yi);
        mShowDialogUtil = new ShowDialogUtil();
    }


    /**
     * Handles a version event and ignores it once the activity is finishing. When the reported
     * versionCode is higher than the installed one, the update check runs through the parent
     * activity if this screen is embedded in one, and otherwise through this activity. An equal or
     * lower code only shows the already-newest toast.
     */
    public void onEventMainThread(VersionEvent event) {
        if (isFinishing()) return;
        // For example, event code 12 against installed code 11 opens the check, while 11 against
        // 11 shows the toast.
        if (event.versionCode > AppPackageUtil.getVersionCode()) {
            if (getParent() != null) {
                AppVersionManager.checkVersion(event, getParent());
            } else {
                AppVersionManager.checkVersion(event, this);
            }
        } else {
            ToastUtil.show(this, EApplication.getStringRes(R.string.now_is_newest));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the close view and the layout buttons; every button branch except
        // close, lin_turn_school and qu_other applies the double-click and school gates before
        // starting its screen.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.luo_shai:  //罗氏筛查
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (mUserId.length() == 0) {
                    mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                } else {
                    // The tile callback at position 0 sets the same value, so both paths leave
                    // type identical before VisionScreenGradeLevelShiLiZiCeActivity starts.
                    type = 1;         //1为罗氏，2为趋光，3是通用，4是其他检查
                    Intent intent = new Intent(ExternalScreenListActivity.this, VisionScreenGradeLevelShiLiZiCeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.qu_shai:     //趋光筛查
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (mUserId.length() == 0) {
                    mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                } else {
                    type = 2;         //1为罗氏，2为趋光，3是通用，4是其他检查
                    Intent intent = new Intent(ExternalScreenListActivity.this, QuGuangScreenGradeLevelActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.qu_ti:     //趋体筛查，通用疾病筛查
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                // Same region rule as grid position 2: a value containing "nation", or lacking
                // "guangxi", passes.
                String regionPreference = SPUtil.getString("region", "nation");
                if (regionPreference.contains("nation") || !regionPreference.contains("guangxi")) {
                    if (mUserId.length() == 0) {
                        mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                    } else {
                        type = 3;         //3为通用
                        Intent intent = new Intent(ExternalScreenListActivity.this, CommonDiseasesScreenGradeLevelActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show("暂无权限访问");
                }
                break;
            case R.id.ll_ji_qi_ren:
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (mUserId.length() == 0) {
                    mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                } else {
                    Intent intent = new Intent(ExternalScreenListActivity.this, JiQiRenGradeLevelActivity.class);
                    startActivity(intent);
                }
                break;
            // Counts the rows in STUDENT_CHECK_BEAN through the DAO session's raw database;
            // switching schools is allowed only when the count is 0, and otherwise a toast reports
            // how many students still have data waiting for upload, for example 5.
            case R.id.lin_turn_school://切换学校，有未上传数据时禁止
                int total = 0;
                // count(*) yields a single row, so moveToNext normally succeeds; total stays 0
                // only if no row comes back. The cursor is closed before the result is used.
                Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select count(*) " + " from STUDENT_CHECK_BEAN ;", null);
                if (cursor.moveToNext()) {
                    total = cursor.getInt(0);
                }
                cursor.close();
                if (total == 0) {
                    startActivity(new Intent(this, SchoolListActivity.class));
                } else {
                    ToastUtil.show("有" + total + "名学生的数据还未上传，禁止切换学校，请先上传！");
                }
                break;
            case R.id.qu_other:  //其他检查
                // Sets type 4 and starts FuChaActivity with activitytype "1", with neither the
                // double-click guard nor the school check.
                type = 4;         //1为罗氏，2为趋光，3是通用，4是其他检查
                Intent intent = new Intent(ExternalScreenListActivity.this, FuChaActivity.class);
                intent.putExtra("activitytype", "1");
                startActivity(intent);
                break;
            case R.id.ll_shi_li_zi_ce:  //视力自测筛查
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (mUserId.length() == 0) {
                    mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                } else {
                    Intent intent1 = new Intent(ExternalScreenListActivity.this, VisionScreenGradeLevelShiLiZiCeActivity.class);
                    startActivity(intent1);
                }
                break;

            case R.id.ll_huan_jing: //环境随访
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (mUserId.length() == 0) { // 判断是否已获取学校
                    mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                } else {
                    Intent intentWebPage = new Intent();
                    intentWebPage.setClass(ExternalScreenListActivity.this, WebPageShell.class);
                    // The URL combines the base returned by AppNetConfig.onServer with the
                    // HUAN_JING id (default -1) and the stored school_id (default "0").
                    String SchoolId = mSharedPreferences.getString("school_id", "0");
                    KLog.i("wenJuan", "school_id_temp is " + SchoolId);
                    intentWebPage.putExtra("url", AppNetConfig.onServer("https://m.screening.example/wxaward/web/h5/questionnaire2?id=") + SPUtil.getInt("HUAN_JING", -1) + "&school_id=" + SchoolId);
                    KLog.i("huanJing", "release");
                    startActivity(intentWebPage);
                }

                break;
            case R.id.ll_yan_ya_ji://眼压筛查
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (mUserId.length() == 0) {
                    mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                } else {
                    startActivity(new Intent(ExternalScreenListActivity.this, YanYaJiGradeLevelActivity.class));
                }
                break;
            case R.id.ll_yan_di_xiang_ji_shai_cha: //眼底照相
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (mUserId.length() == 0) {
                    mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                } else {
                    startActivity(new Intent(ExternalScreenListActivity.this, YanDiXiangJiScreenGradeLevelActivity.class));
                }
                break;
            case R.id.ll_duo_guang_pu_qu_guang_shai_cha: //多光谱趋光筛查
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (mUserId.length() == 0) {
                    mShowDialogUtil.showGetSchoolDialog(ExternalScreenListActivity.this, "请先获取筛查学校");
                } else {
                    startActivity(new Intent(ExternalScreenListActivity.this, DuoGuangPuQuGuangScreenGradeLevelActivity.class));
                }
                break;

        }
    }

    /**
     * Starts a QR-only ZXing scan through IntentIntegrator, using QRActivity as the capture screen
     * and with the beep turned off. On Android 6.0 and later, camera and storage permissions are
     * requested first: a permanent denial opens the settings dialog, any other denial shows a
     * toast, and the scan starts only from onGranted. Earlier versions grant permissions at
     * install time, so the scan starts directly.
     */
    private void onScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(ExternalScreenListActivity.this, permissions)) {
                                PermissionManager.getInstance().showSettingDialog(ExternalScreenListActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            IntentIntegrator intentIntegrator = new IntentIntegrator(ExternalScreenListActivity.this);
                            intentIntegrator.setCaptureActivity(QRActivity.class);
                            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
                            intentIntegrator.setBeepEnabled(false);
                            intentIntegrator.initiateScan();
                        }
                    }).start();
        } else {
            IntentIntegrator intentIntegrator = new IntentIntegrator(ExternalScreenListActivity.this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so changes to the school and to screening flags made
        // in other screens are picked up here.
        super.onResume();
        ServiceStartUtil.startBackService(this);
        // Reloaded before the tiles are refreshed, so the gates in both click paths see the
        // current school; a missing key gives "" and leads to the get-school dialog.
        mUserId = mSharedPreferences.getString("schoolName", "");

        // The request is asynchronous, so refreshItem runs without waiting for it; if the reply
        // reports -1, its handler removes tile 12 on its own, whatever refreshItem decided for
        // that tile.
        panDuanHuanJingShiFouXianShi();
        refreshItem();
    }

    private void panDuanHuanJingShiFouXianShi() {
        // Asks the backend for the environment questionnaire id, sending the token as a header,
        // with connect and read timeouts of one second each. On failure only the message is
        // logged, and the layouts and tiles keep the state refreshItem gave them.
        OkHttpUtils.get().addHeader("Authentication", GetTokenUtil.getToken())
                .url(AppNetConfig.gxBaseUrl + "getHospitalEnvQuestionnaireId")
                .tag(this)
                .build()
                .connTimeOut(1000L)
                .readTimeOut(1000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.i("环境", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        KLog.i("环境", response);
                        Gson gson = new Gson();
                        // A response with no questionnaire (-1) removes the questionnaire tile (12)
                        // and greys the layout tile, then redraws the grid.
                        if (gson.fromJson(response, HuanJingBean.class).getData() == -1) {
                            ll_huan_jing.setBackgroundResource(R.drawable.shape_main_item_gray);
                            ll_huan_jing.setClickable(false);
                            KotlinFileUtilKt.removeIndex(12, mXiaoFangGeBeanList);
                            myKotlinXiaoFangGeAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Rebuilds each screening entry from SPUtil flags, where each flag sets both a layout's
     * background and clickability and the matching grid tile index. Most flags default to 1 and
     * are tested only for 1 and 0, so another value such as 2 matches neither branch and leaves
     * that entry as the previous resume left it. The SCREEN_ checks run last and can remove tiles
     * the earlier branches just added back.
     */
    private void refreshItem() {
        // Each of the six flags defaults to 1, so the sum is 0 only when the stored values add up
        // to zero, for example all six stored as 0; with every flag 0 except quchi at 1, the sum
        // is 1 and the entry stays enabled.
        if (SPUtil.getInt("jibingshi", 1) + SPUtil.getInt("shengao", 1)
                + SPUtil.getInt("tizhong", 1) + SPUtil.getInt("jizhui", 1) +
                SPUtil.getInt("xueya", 1) + SPUtil.getInt("quchi", 1) == 0) { //属于不需要筛查学生状态
            qu_ti.setBackgroundResource(R.drawable.shape_main_item_gray);
            qu_ti.setClickable(false);
            // Index 2 is removed in both branches and added back only in the enabled one, so every
            // resume gives this tile the same call pair.
            KotlinFileUtilKt.removeIndex(2, mXiaoFangGeBeanList);
        } else {
            qu_ti.setBackgroundResource(R.drawable.shape_luoai_button);
            qu_ti.setClickable(true);
            KotlinFileUtilKt.removeIndex(2, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(2, mXiaoFangGeBeanList);
        }
        // With sl at 1, tile 0 is removed and re-added; with sl at 0 it is only removed. Either
        // way the SCREEN_SHILI check below can still drop it.
        if (SPUtil.getInt("sl", 1) == 1) {
            luo_shai.setBackgroundResource(R.drawable.shape_luoai_button);
            luo_shai.setClickable(true);
            KotlinFileUtilKt.removeIndex(0, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(0, mXiaoFangGeBeanList);
        } else if (SPUtil.getInt("sl", 1) == 0) {
            luo_shai.setBackgroundResource(R.drawable.shape_main_item_gray);
            luo_shai.setClickable(false);
            KotlinFileUtilKt.removeIndex(0, mXiaoFangGeBeanList);
        }
        if (SPUtil.getInt("qg", 1) == 1) {
            qu_shai.setBackgroundResource(R.drawable.shape_luoai_button);
            qu_shai.setClickable(true);
            KotlinFileUtilKt.removeIndex(1, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(1, mXiaoFangGeBeanList);
        } else if (SPUtil.getInt("qg", 1) == 0) {
            qu_shai.setBackgroundResource(R.drawable.shape_main_item_gray);
            qu_shai.setClickable(false);
            KotlinFileUtilKt.removeIndex(1, mXiaoFangGeBeanList);
        }

        // yanguang controls the ji_qi_ren layout and tile 3; tile 3 can also be removed afterwards
        // by either SCREEN_ check.
        if (SPUtil.getInt("yanguang", 1) == 1) {
            ll_ji_qi_ren.setBackgroundResource(R.drawable.shape_luoai_button);
            ll_ji_qi_ren.setClickable(true);
            KotlinFileUtilKt.removeIndex(3, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(3, mXiaoFangGeBeanList);
        } else if (SPUtil.getInt("yanguang", 1) == 0) {
            ll_ji_qi_ren.setBackgroundResource(R.drawable.shape_main_item_gray);
            ll_ji_qi_ren.setClickable(false);
            KotlinFileUtilKt.removeIndex(3, mXiaoFangGeBeanList);
        }
        if (SPUtil.getInt("yanyaji", 1) == 1) {
            ll_yan_ya_ji.setBackgroundResource(R.drawable.shape_luoai_button);
            ll_yan_ya_ji.setClickable(true);
            KotlinFileUtilKt.removeIndex(4, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(4, mXiaoFangGeBeanList);
        } else if (SPUtil.getInt("yanyaji", 1) == 0) {
            // The disabled look here uses the bg_light_gray colour rather than the grey shape the
            // other entries use.
            ll_yan_ya_ji.setBackgroundResource(R.color.bg_light_gray);
            ll_yan_ya_ji.setClickable(false);
            KotlinFileUtilKt.removeIndex(4, mXiaoFangGeBeanList);
        }
        // One flag drives both biometry layouts but only tile 6; no call in this method uses index
        // 5, so that tile keeps whatever initXiaoFangGe gave it.
        if (SPUtil.getInt("shengwuceliangyi", 1) == 1) {
            ll_sheng_wu_ce_liang_yi.setBackgroundResource(R.drawable.shape_luoai_button);
            ll_sw_9000_sheng_wu_ce_liang_yi.setBackgroundResource(R.drawable.shape_luoai_button);
            ll_sheng_wu_ce_liang_yi.setClickable(true);
            ll_sw_9000_sheng_wu_ce_liang_yi.setClickable(true);
            KotlinFileUtilKt.removeIndex(6, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(6, mXiaoFangGeBeanList);
        } else if (SPUtil.getInt("shengwuceliangyi", 1) == 0) {
            ll_sheng_wu_ce_liang_yi.setBackgroundResource(R.drawable.shape_main_item_gray);
            ll_sw_9000_sheng_wu_ce_liang_yi.setBackgroundResource(R.drawable.shape_main_item_gray);
            ll_sheng_wu_ce_liang_yi.setClickable(false);
            ll_sw_9000_sheng_wu_ce_liang_yi.setClickable(false);
            KotlinFileUtilKt.removeIndex(6, mXiaoFangGeBeanList);
        }
        if (SPUtil.getInt("duoguangpu", 1) == 1) {
            ll_duo_guang_pu_qu_guang_shai_cha.setBackgroundResource(R.drawable.shape_luoai_button);
            ll_duo_guang_pu_qu_guang_shai_cha.setClickable(true);
            KotlinFileUtilKt.removeIndex(7, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(7, mXiaoFangGeBeanList);
        } else if (SPUtil.getInt("duoguangpu", 1) == 0) {
            ll_duo_guang_pu_qu_guang_shai_cha.setBackgroundResource(R.drawable.shape_main_item_gray);
            ll_duo_guang_pu_qu_guang_shai_cha.setClickable(false);
            KotlinFileUtilKt.removeIndex(7, mXiaoFangGeBeanList);
        }
        if (SPUtil.getInt("yandixiangji", 1) == 1) {
            ll_yan_di_xiang_ji_shai_cha.setBackgroundResource(R.drawable.shape_luoai_button);
            ll_yan_di_xiang_ji_shai_cha.setClickable(true);
            KotlinFileUtilKt.removeIndex(8, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(8, mXiaoFangGeBeanList);
        } else if (SPUtil.getInt("yandixiangji", 1) == 0) {
            ll_yan_di_xiang_ji_shai_cha.setBackgroundResource(R.drawable.shape_main_item_gray);
            ll_yan_di_xiang_ji_shai_cha.setClickable(false);
            KotlinFileUtilKt.removeIndex(8, mXiaoFangGeBeanList);
        }
        if (SPUtil.getInt("liexideng", 1) == 1) {
            ll_lie_xi_deng.setBackgroundResource(R.drawable.shape_luoai_button);
            ll_lie_xi_deng.setClickable(true);
            KotlinFileUtilKt.removeIndex(9, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(9, mXiaoFangGeBeanList);
        } else if (SPUtil.getInt("liexideng", 1) == 0) {
            ll_lie_xi_deng.setBackgroundResource(R.drawable.shape_main_item_gray);
            ll_lie_xi_deng.setClickable(false);
            KotlinFileUtilKt.removeIndex(9, mXiaoFangGeBeanList);
        }
        // yuanding controls ll_yuan_ding and tile 10, and tile 10 is also removed below when both
        // SCREEN_QUGUANG keys are "0".
        if (SPUtil.getInt("yuanding", 1) == 1) {
            ll_yuan_ding.setBackgroundResource(R.drawable.shape_luoai_button);
            ll_yuan_ding.setClickable(true);
            KotlinFileUtilKt.removeIndex(10, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(10, mXiaoFangGeBeanList);
        } else if (SPUtil.getInt("yuanding", 1) == 0) {
            ll_yuan_ding.setBackgroundResource(R.drawable.shape_main_item_gray);
            ll_yuan_ding.setClickable(false);
            KotlinFileUtilKt.removeIndex(10, mXiaoFangGeBeanList);
        }
        // Unlike the other flags, this one must equal 3 to enable, so the default of 1 leaves the
        // 0-6 layout greyed and tile 11 removed.
        if (SPUtil.getInt("FU_YOU_LEI_XING", 1) == 3) {
            ll_0_6_sui.setBackgroundResource(R.drawable.shape_luoai_button);
            ll_0_6_sui.setClickable(true);
            KotlinFileUtilKt.removeIndex(11, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(11, mXiaoFangGeBeanList);
        } else if (SPUtil.getInt("FU_YOU_LEI_XING", 1) != 3) {
            ll_0_6_sui.setBackgroundResource(R.drawable.shape_main_item_gray);
            ll_0_6_sui.setClickable(false);
            KotlinFileUtilKt.removeIndex(11, mXiaoFangGeBeanList);
        }
        // The default here is 1, so an unset HUAN_JING shows the questionnaire entry and only a
        // stored -1 hides it; the network reply handled in panDuanHuanJingShiFouXianShi can still
        // remove tile 12 afterwards.
        if (SPUtil.getInt("HUAN_JING", 1) != -1) { //不等于-1就显示问卷icon
            ll_huan_jing.setBackgroundResource(R.drawable.shape_luoai_button);
            ll_huan_jing.setClickable(true);
            KotlinFileUtilKt.removeIndex(12, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(12, mXiaoFangGeBeanList);
        } else if (SPUtil.getInt("HUAN_JING", 1) == -1) {
            ll_huan_jing.setBackgroundResource(R.drawable.shape_main_item_gray);
            ll_huan_jing.setClickable(false);
            KotlinFileUtilKt.removeIndex(12, mXiaoFangGeBeanList);
        }
        //敏感度检查与视力自测入口默认都显示
        KotlinFileUtilKt.removeIndex(13, mXiaoFangGeBeanList);
        // Tiles 13 and 14 are re-added on every resume, but tile 14 can still be removed by the
        // SCREEN_SHILI check that follows.
        KotlinFileUtilKt.addXiaoFangGe(13, mXiaoFangGeBeanList);

        KotlinFileUtilKt.removeIndex(14, mXiaoFangGeBeanList);
        KotlinFileUtilKt.addXiaoFangGe(14, mXiaoFangGeBeanList);

        // An empty or "0" value removes tiles 0, 3 and 14, overriding the sl and yanguang branches
        // above.
        String screen_shili = SPUtil.getString("SCREEN_SHILI", "0");
        // 未配置该筛查类型时隐藏入口
        if (TextUtils.isEmpty(screen_shili) || "0".equals(screen_shili)) {
            KotlinFileUtilKt.removeIndex(0, mXiaoFangGeBeanList);
            KotlinFileUtilKt.removeIndex(3, mXiaoFangGeBeanList);
            KotlinFileUtilKt.removeIndex(14, mXiaoFangGeBeanList);
        }
        // Tiles 1, 3, 7 and 10 are removed only when both keys are "0"; a different value in
        // either key keeps them. Tile 3 is therefore dropped if either this check or the
        // SCREEN_SHILI check fires.
        String screen_quguang = SPUtil.getString("SCREEN_QUGUANG", "0");
        String screen_quguang_sth = SPUtil.getString("SCREEN_QUGUANG_STH", "0");
        // 未配置该筛查类型时隐藏入口
        if ("0".equals(screen_quguang) && "0".equals(screen_quguang_sth)) {
            KotlinFileUtilKt.removeIndex(1, mXiaoFangGeBeanList);
            KotlinFileUtilKt.removeIndex(3, mXiaoFangGeBeanList);
            KotlinFileUtilKt.removeIndex(7, mXiaoFangGeBeanList);
            KotlinFileUtilKt.removeIndex(10, mXiaoFangGeBeanList);
        }
        // A single adapter refresh after all list edits, so the grid redraws once per refreshItem
        // call.
        myKotlinXiaoFangGeAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * Reads the current Wi-Fi connection info, logs it, and updates
     * ExternalScreenListActivity.wifiType when the SSID equals either of two names.
     * HomeNewActivitySC.wifiType and the connect_type label are then set to the connected text
     * whatever the SSID was. Needs connect_type from onCreate, and returns the SSID as WifiInfo
     * reports it.
     */
    private String getConnectWifiSsid() {
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        Log.d("看看wifiInfo", wifiInfo.toString());
        Log.d("看看SSID", wifiInfo.getSSID());

        if (wifiInfo.getSSID().equals("SUOERPR")) {
            ExternalScreenListActivity.wifiType = "已连接电脑验光仪";
        } else if (wifiInfo.getSSID().equals("eyenurse-box")) {
            ExternalScreenListActivity.wifiType = "已连接电脑验光仪";
        }
        HomeNewActivitySC.wifiType = "已连接电脑验光仪";
        connect_type.setText(HomeNewActivitySC.wifiType);

        return wifiInfo.getSSID();
    }
}
