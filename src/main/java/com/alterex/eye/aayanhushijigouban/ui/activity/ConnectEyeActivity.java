/*
 * Runs the screen that links the phone to a Bluetooth vision-screening device and picks the test
 * settings that are sent to it. The user's choices are stored in the "data" SharedPreferences file
 * and pushed to the device as hex-encoded text commands through EApplication's BLE object.
 * onCreate wires things in a fixed order: initDataMigration opens the preferences,
 * initViewMigration binds views and restores the saved choices, and initView binds the connection
 * panel and registers a broadcast receiver. onResume and the EventBus Bluetooth events refresh the
 * panel through initBtState, which sets isConnected. isConnected decides whether a test switch
 * asks for confirmation, and the static Constant.isAllowSwitchType flag acts as a six-second lock
 * on every switch.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.service.EyeBlueService;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ApManager;
import com.alterex.eye.aayanhushijigouban.utils.AudioUtils;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.CodeUtil;
import com.alterex.eye.aayanhushijigouban.utils.Constant;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//连接视力表
public class ConnectEyeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * title_first, second and third are the three instruction lines that initBtState rewrites for
     * the connected and not-connected states. connect_eye_blue doubles as a connect and a
     * disconnect button, and onClick tells the two apart only by its current text.
     */
    private TextView connect_eye_blue, tv_handle_connect, tv_scan_connect, title_first, tv_indication_lyric, tv_indication_voice, second, third;
    /**
     * Created and registered in doRegisterReceiver. onDestroy unregisters it only when it is
     * non-null, so a receiver that was never created is skipped.
     */
    private ContentReceiver mReceiver;
    /**
     * The "data" preferences file. initViewMigration reads the same file through a local handle,
     * so values written here are restored the next time the screen is created.
     */
    SharedPreferences sharedPreferences;
    /**
     * One editor is created in initDataMigration and reused by every click. Most writes use
     * commit(), which is synchronous. The visionType writes use apply(), which is asynchronous,
     * and their values still show up in sharedPreferences right away.
     */
    SharedPreferences.Editor editor;
    private WifiManager wifiManager;
    /**
     * The container for the tv_e, tv_c and tv_children selector. It is visible only when
     * screenItem is 1 and hidden for items 2 to 5, both at restore time and in switchToScreenItem.
     */
    private ConstraintLayout scv_shiliitems;
    /**
     * The first five views are the test-type buttons handled in the third switch of onClick,
     * mapped to screenItem 1 to 5. tv_children, tv_c and tv_e pick the variant that is saved under
     * visionType as "Children", "C" or "E".
     */
    private TextView tv_shilishaicha, tv_duibimingandu, tv_sejuejiancha, tv_amusilebiao, tv_zhudaoyanjiancha, tv_children, tv_c, tv_e;
    /**
     * Text-style options, each tied to one pcType value. setAllNotChecked returns all of them to
     * gray with black text before one is shown green with white text.
     */
    private TextView tv_xb, tv_hwc, tv_jlp, tv_tpk, tv_fr, tv_tl, tv_tpk_rm_1, tv_sw, tv_tpk_rm_800, tv_wl, tv_ndk, tv_ndk310a;
    /**
     * tv_bn_3 and tv_bn_5 show the saved range ("3" or "5"). The two position views show the saved
     * position ("1" or "5"), and their labels come from changeStartNumber. tv_bignum and
     * tv_smallnum show the saved format ("2" or "1").
     */
    private TextView tv_bn_3, tv_bn_5, tv_bn_position_5, tv_bn_position_1, tv_bignum, tv_smallnum;
    private LinearLayout lin_hwc, lin_xb, lin_jlp, lin_tpk, lin_tpk_rm_1, lin_tpk_kr_8800, lin_tpk_rm_800, lin_tl, lin_wl;
    private LinearLayout lin_bignum, lin_smallnum;
    private LinearLayout lin_ndk, lin_fr, lin_xy;
    /**
     * img_tpk_kr_8800 stands for pcType "10" and is marked by checking it rather than by
     * restyling. img_check and img_check_ai are both checked by either checkAi row.
     */
    private CheckBox img_tpk_kr_8800, img_check, img_xy, img_check_ai;
    private CheckBox img_bn_eye_3, img_bn_eye_5;
    private LinearLayout lin_check, lin_check_ai;
    private LinearLayout lin_check_sw, lin_range_3, lin_range_5, lin_position_5, lin_position_1, lin_ndk310a;
    private LinearLayout lin_eye_3, lin_eye_5;
    private ImageView iv_back, iv_connect_state;
    /**
     * Holds the most recent switch-confirmation dialog. showDailogSwitch builds a new one on every
     * call and overwrites this field.
     */
    private Dialog authDialog;

    /**
     * Loads the same drawable that every branch of initBtState loads, so the picture looks the
     * same whatever the connection state.
     */
    private void fillViewPicWithGlide() {
        // 从本地资源路径加载
        Glide.with(this)
                .load(R.drawable.connected_pic_ok)
                .into(iv_connect_state);
    }

    /**
     * The order of calls matters. initDataMigration must run before initViewMigration, because
     * changeStartNumber reads the sharedPreferences field. initViewMigration must bind the test
     * buttons before the "type" extra hides them. initView must bind iv_connect_state before
     * fillViewPicWithGlide draws into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connect_eye);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // ORs the translucent-status flag into the existing flags, so flags set earlier on the
            // window are kept. This only happens on KitKat and above.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // Registers this activity so that onEvent receives BT_STATE and BT_CONNECTED. onDestroy
        // removes the registration.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        initDataMigration();
        initViewMigration();
        // When the "type" extra is "onlyvision", four of the five test buttons are hidden and only
        // tv_shilishaicha stays. A missing, empty or different value leaves all five visible.
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if ("onlyvision".equals(type)) {
                tv_duibimingandu.setVisibility(View.GONE);
                tv_sejuejiancha.setVisibility(View.GONE);
                tv_amusilebiao.setVisibility(View.GONE);
                tv_zhudaoyanjiancha.setVisibility(View.GONE);
            }
        }
        initView();
        fillViewPicWithGlide();
    }

    /**
     * Relabels the two position buttons from the saved format, which defaults to "1". For example,
     * format "1" gives "0.5" and "1.0", and format "2" gives "4.7" and "5.0". Any other format
     * leaves the labels as they are. Because it reads the stored value, callers must write format
     * before calling it.
     */
    private void changeStartNumber() {
        String format = sharedPreferences.getString("format", "1");
        if (format.equals("1")) {
            tv_bn_position_5.setText("0.5");
            tv_bn_position_1.setText("1.0");
        } else if (format.equals("2")) {
            tv_bn_position_5.setText("4.7");
            tv_bn_position_1.setText("5.0");
        }
    }

    /**
     * Resets the twelve pcType text buttons to a gray background with black text, so that exactly
     * one can then be painted green. It touches only these text views, so the checkbox options
     * keep whatever checked state they have.
     */
    private void setAllNotChecked() {
        tv_fr.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_xb.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_hwc.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_jlp.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tl.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tpk.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wl.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tpk_rm_1.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_sw.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tpk_rm_800.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ndk310a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ndk.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ndk.setTextColor(getResources().getColor(R.color.black));
        tv_fr.setTextColor(getResources().getColor(R.color.black));
        tv_xb.setTextColor(getResources().getColor(R.color.black));
        tv_hwc.setTextColor(getResources().getColor(R.color.black));
        tv_jlp.setTextColor(getResources().getColor(R.color.black));
        tv_tl.setTextColor(getResources().getColor(R.color.black));
        tv_tpk.setTextColor(getResources().getColor(R.color.black));
        tv_wl.setTextColor(getResources().getColor(R.color.black));
        tv_tpk_rm_1.setTextColor(getResources().getColor(R.color.black));
        tv_sw.setTextColor(getResources().getColor(R.color.black));
        tv_tpk_rm_800.setTextColor(getResources().getColor(R.color.black));
        tv_ndk310a.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Binds the settings views and makes this activity their click listener, then restores the
     * last saved choices from "data". The defaults are pcType "1", range "5", position "5", format
     * "1", pointer "STICK_TYPE" and visionType "E". Each restore step paints only the option that
     * matches, so an unexpected stored value leaves those views styled as in the layout.
     */
    private void initViewMigration() {
        scv_shiliitems = (ConstraintLayout) findViewById(R.id.scv_shiliitems);
        tv_shilishaicha = (TextView) findViewById(R.id.tv_shilishaicha);

        tv_duibimingandu = (TextView) findViewById(R.id.tv_duibimingandu);

        tv_sejuejiancha = (TextView) findViewById(R.id.tv_sejuejiancha);

        tv_amusilebiao = (TextView) findViewById(R.id.tv_amusilebiao);

        tv_zhudaoyanjiancha = (TextView) findViewById(R.id.tv_zhudaoyanjiancha);
        // These five test-type buttons are handled in the third switch of onClick, where each maps
        // to one screenItem value.
        tv_shilishaicha.setOnClickListener(this);
        tv_duibimingandu.setOnClickListener(this);
        tv_sejuejiancha.setOnClickListener(this);
        tv_amusilebiao.setOnClickListener(this);
        tv_zhudaoyanjiancha.setOnClickListener(this);

        tv_indication_lyric = findViewById(R.id.tv_indication_lyric);
        tv_indication_voice = findViewById(R.id.tv_indication_voice);
        tv_e = findViewById(R.id.tv_e);
        tv_c = findViewById(R.id.tv_c);
        tv_children = findViewById(R.id.tv_children);
        tv_e.setOnClickListener(this);
        tv_c.setOnClickListener(this);
        tv_children.setOnClickListener(this);
        tv_xb = findViewById(R.id.tv_xb);
        tv_hwc = findViewById(R.id.tv_hwc);
        tv_jlp = findViewById(R.id.tv_jlp);
        tv_tpk = findViewById(R.id.tv_tpk);
        img_xy = findViewById(R.id.img_xy);
        tv_sw = findViewById(R.id.tv_sw);
        tv_ndk = findViewById(R.id.tv_ndk);
        lin_range_3 = (LinearLayout) findViewById(R.id.lin_range_3);
        lin_range_5 = (LinearLayout) findViewById(R.id.lin_range_5);

        lin_fr = (LinearLayout) findViewById(R.id.lin_fr);
        lin_check = (LinearLayout) findViewById(R.id.lin_check);
        lin_check_ai = (LinearLayout) findViewById(R.id.lin_check_ai);
        lin_xb = (LinearLayout) findViewById(R.id.lin_xb);
        lin_xb.setOnClickListener(this);
        lin_jlp = (LinearLayout) findViewById(R.id.lin_jlp);
        lin_jlp.setOnClickListener(this);
        lin_tl = (LinearLayout) findViewById(R.id.lin_tl);
        lin_tl.setOnClickListener(this);
        lin_hwc = (LinearLayout) findViewById(R.id.lin_hwc);
        lin_hwc.setOnClickListener(this);
        lin_tpk = (LinearLayout) findViewById(R.id.lin_tpk);
        lin_tpk.setOnClickListener(this);
        lin_ndk = (LinearLayout) findViewById(R.id.lin_ndk);
        lin_ndk.setOnClickListener(this);
        lin_xy = (LinearLayout) findViewById(R.id.lin_xy);
        lin_xy.setOnClickListener(this);
        lin_wl = (LinearLayout) findViewById(R.id.lin_wl);
        lin_wl.setOnClickListener(this);
        lin_check_sw = (LinearLayout) findViewById(R.id.lin_sw);
        lin_check_sw.setOnClickListener(this);
        tv_bn_3 = (TextView) findViewById(R.id.tv_bn_3);

        tv_bn_5 = (TextView) findViewById(R.id.tv_bn_5);

        tv_fr = (TextView) findViewById(R.id.tv_fr);
        tv_tl = (TextView) findViewById(R.id.tv_tl);
        img_check = (CheckBox) findViewById(R.id.img_check);
        img_check_ai = (CheckBox) findViewById(R.id.img_check_ai);

        tv_wl = (TextView) findViewById(R.id.tv_wl);

        iv_back = (ImageView) findViewById(R.id.iv_back);

        lin_eye_5 = (LinearLayout) findViewById(R.id.lin_eye_5);
        lin_eye_3 = (LinearLayout) findViewById(R.id.lin_eye_3);
        img_bn_eye_5 = (CheckBox) findViewById(R.id.img_bn_eye_5);
        img_bn_eye_3 = (CheckBox) findViewById(R.id.img_bn_eye_3);

        lin_tpk_rm_1 = (LinearLayout) findViewById(R.id.lin_tpk_rm_1);
        lin_tpk_kr_8800 = (LinearLayout) findViewById(R.id.lin_tpk_kr_8800);
        lin_tpk_rm_800 = (LinearLayout) findViewById(R.id.lin_tpk_rm_800);
        tv_tpk_rm_1 = (TextView) findViewById(R.id.tv_tpk_rm_1);
        img_tpk_kr_8800 = (CheckBox) findViewById(R.id.img_tpk_kr_8800);
        tv_tpk_rm_800 = (TextView) findViewById(R.id.tv_tpk_rm_800);
        lin_position_5 = (LinearLayout) findViewById(R.id.lin_position_5);
        lin_position_1 = (LinearLayout) findViewById(R.id.lin_position_1);
        tv_bn_position_5 = (TextView) findViewById(R.id.tv_bn_position_5);
        tv_bn_position_1 = (TextView) findViewById(R.id.tv_bn_position_1);
        lin_ndk310a = (LinearLayout) findViewById(R.id.lin_ndk310a);
        tv_ndk310a = (TextView) findViewById(R.id.tv_ndk310a);
        lin_bignum = (LinearLayout) findViewById(R.id.lin_bignum);
        lin_smallnum = (LinearLayout) findViewById(R.id.lin_smallnum);
        tv_bignum = (TextView) findViewById(R.id.tv_bignum);
        tv_smallnum = (TextView) findViewById(R.id.tv_smallnum);
        lin_ndk310a.setOnClickListener(this);
        lin_bignum.setOnClickListener(this);
        lin_smallnum.setOnClickListener(this);
        lin_range_3.setOnClickListener(this);
        lin_range_5.setOnClickListener(this);
        lin_fr.setOnClickListener(this);
        lin_check.setOnClickListener(this);
        lin_check_ai.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        lin_eye_5.setOnClickListener(this);
        lin_eye_3.setOnClickListener(this);
        lin_tpk_rm_1.setOnClickListener(this);
        lin_tpk_kr_8800.setOnClickListener(this);
        lin_tpk_rm_800.setOnClickListener(this);
        lin_position_5.setOnClickListener(this);
        lin_position_1.setOnClickListener(this);
        tv_indication_voice.setOnClickListener(this);
        tv_indication_lyric.setOnClickListener(this);
        // A local handle to the same "data" file as the sharedPreferences field. The reads below
        // therefore see everything the editor has committed or applied.
        SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);

        String pcType = sp.getString("pcType", "1");
        String range = sp.getString("range", "5");
        String position = sp.getString("position", "5");
        String format = sp.getString("format", "1");

        String blueType = sp.getString(ConstantValue.ZHI_ZHEN_LEI_XING, "STICK_TYPE");
        // "FINGER" highlights tv_indication_voice and "STICK_TYPE" highlights tv_indication_lyric.
        // These are the same two strings that the pointer buttons in onClick save and send to the
        // device.
        if (blueType.equals("FINGER")) {
            tv_indication_voice.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_indication_lyric.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
            tv_indication_voice.setTextColor(getResources().getColor(R.color.white));
            tv_indication_lyric.setTextColor(getResources().getColor(R.color.black));
        } else if (blueType.equals("STICK_TYPE")) {
            tv_indication_voice.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
            tv_indication_lyric.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_indication_voice.setTextColor(getResources().getColor(R.color.black));
            tv_indication_lyric.setTextColor(getResources().getColor(R.color.white));
        }
        // A position of "1" or "5" highlights the matching button and calls changeStartNumber to
        // relabel both. For example, position "5" with format "2" shows the green button labelled
        // "4.7".
        if (position.equals("1")) {
            tv_bn_position_1.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_bn_position_1.setTextColor(getResources().getColor(R.color.white));
            tv_bn_position_5.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
            tv_bn_position_5.setTextColor(getResources().getColor(R.color.black));
            changeStartNumber();
        } else if (position.equals("5")) {
            tv_bn_position_1.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
            tv_bn_position_1.setTextColor(getResources().getColor(R.color.black));
            tv_bn_position_5.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_bn_position_5.setTextColor(getResources().getColor(R.color.white));
            changeStartNumber();
        }
        // Highlights the saved range. Some visionType cases below then paint tv_bn_5 green again,
        // because switching to those tests stores range "5".
        if (range.equals("3")) {
            tv_bn_3.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_bn_3.setTextColor(getResources().getColor(R.color.white));
            tv_bn_5.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
            tv_bn_5.setTextColor(getResources().getColor(R.color.black));
        } else if (range.equals("5")) {
            tv_bn_3.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
            tv_bn_3.setTextColor(getResources().getColor(R.color.black));
            tv_bn_5.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_bn_5.setTextColor(getResources().getColor(R.color.white));
        }
        // Format "1" highlights tv_smallnum and format "2" highlights tv_bignum. These are the
        // same values that lin_smallnum and lin_bignum save in onClick.
        if ("1".equals(format)) {
            tv_smallnum.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_smallnum.setTextColor(getResources().getColor(R.color.white));
            tv_bignum.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
            tv_bignum.setTextColor(getResources().getColor(R.color.black));
        } else if ("2".equals(format)) {
            tv_smallnum.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
            tv_smallnum.setTextColor(getResources().getColor(R.color.black));
            tv_bignum.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_bignum.setTextColor(getResources().getColor(R.color.white));
        }

        // Clears every text option and then highlights the one matching pcType. For example, "7"
        // turns tv_wl green and "10" checks img_tpk_kr_8800. Both "6" and "11" light
        // tv_tpk_rm_800, while "13" or any unknown value lights nothing.
        setAllNotChecked();
        if (pcType.equals("1")) {
            tv_fr.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_fr.setTextColor(getResources().getColor(R.color.white));
        } else if (pcType.equals("2")) {
            tv_xb.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_xb.setTextColor(getResources().getColor(R.color.white));
        } else if (pcType.equals("3")) {
            tv_hwc.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_hwc.setTextColor(getResources().getColor(R.color.white));
        } else if (pcType.equals("4")) {
            tv_jlp.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_jlp.setTextColor(getResources().getColor(R.color.white));
        } else if (pcType.equals("5")) {
            tv_tl.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tl.setTextColor(getResources().getColor(R.color.white));
        } else if (pcType.equals("6")) {
            tv_tpk_rm_800.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tpk_rm_800.setTextColor(getResources().getColor(R.color.white));
        } else if (pcType.equals("7")) {
            tv_wl.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_wl.setTextColor(getResources().getColor(R.color.white));
        } else if (pcType.equals("8")) {
            tv_sw.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_sw.setTextColor(getResources().getColor(R.color.white));
        } else if (pcType.equals("9")) {
            tv_tpk_rm_1.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tpk_rm_1.setTextColor(getResources().getColor(R.color.white));
        } else if (pcType.equals("10")) {
            img_tpk_kr_8800.setChecked(true);
        } else if (pcType.equals("11")) {
            tv_tpk_rm_800.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tpk_rm_800.setTextColor(getResources().getColor(R.color.white));
        } else if (pcType.equals("12")) {
            tv_ndk.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ndk.setTextColor(getResources().getColor(R.color.white));
        } else if (pcType.equals("14")) {
            tv_ndk310a.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ndk310a.setTextColor(getResources().getColor(R.color.white));
        }


        // Rebuilds screenItem from the saved visionType: ZDY gives 5, AMSL 4, SJ 3, MGD 2, and E,
        // C and Children all give 1. This keeps the "screenItem != n" checks in onClick in step
        // with what was saved. An unknown visionType leaves the field at its initial value of 1.
        String visionType = sp.getString("visionType", "E");
        switch (visionType) {
            case "ZDY":
                // Items other than 1 hide the variant selector and the 3 option and show range 5
                // as selected. This matches switchToScreenItem, which saves range "5" for items 2
                // to 5.
                screenItem = 5;
                lin_range_3.setVisibility(View.GONE);
                scv_shiliitems.setVisibility(View.GONE);
                tv_bn_5.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_bn_5.setTextColor(getResources().getColor(R.color.white));

                tv_duibimingandu.setTextColor(getResources().getColor(R.color.black));
                tv_duibimingandu.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_shilishaicha.setTextColor(getResources().getColor(R.color.black));
                tv_shilishaicha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_sejuejiancha.setTextColor(getResources().getColor(R.color.black));
                tv_sejuejiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_amusilebiao.setTextColor(getResources().getColor(R.color.black));
                tv_amusilebiao.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_zhudaoyanjiancha.setTextColor(getResources().getColor(R.color.white));
                tv_zhudaoyanjiancha.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                break;
            case "E":
                // Only variant E keeps the second range option visible, and it relabels that
                // option "2.5米". This matches the "3" to "2Point5" mapping used when commands are
                // sent.
                screenItem = 1;
                lin_range_3.setVisibility(View.VISIBLE);
                tv_bn_3.setText("2.5米");
                scv_shiliitems.setVisibility(View.VISIBLE);
                tv_e.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                tv_e.setTextColor(getResources().getColor(R.color.white));
                tv_c.setTextColor(getResources().getColor(R.color.black));
                tv_children.setTextColor(getResources().getColor(R.color.black));
                tv_c.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_children.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_shilishaicha.setTextColor(getResources().getColor(R.color.white));
                tv_shilishaicha.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                tv_duibimingandu.setTextColor(getResources().getColor(R.color.black));
                tv_duibimingandu.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_sejuejiancha.setTextColor(getResources().getColor(R.color.black));
                tv_sejuejiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_amusilebiao.setTextColor(getResources().getColor(R.color.black));
                tv_amusilebiao.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_zhudaoyanjiancha.setTextColor(getResources().getColor(R.color.black));
                tv_zhudaoyanjiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                break;
            // Variant C hides the second range option and labels it "3米". This is the same styling
            // the tv_c click applies.
            case "C":
                screenItem = 1;
                lin_range_3.setVisibility(View.GONE);
                tv_bn_3.setText("3米");
                scv_shiliitems.setVisibility(View.VISIBLE);
                tv_e.setTextColor(getResources().getColor(R.color.black));
                tv_children.setTextColor(getResources().getColor(R.color.black));
                tv_c.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                tv_c.setTextColor(getResources().getColor(R.color.white));
                tv_e.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_children.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_shilishaicha.setTextColor(getResources().getColor(R.color.white));
                tv_shilishaicha.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                tv_duibimingandu.setTextColor(getResources().getColor(R.color.black));
                tv_duibimingandu.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_sejuejiancha.setTextColor(getResources().getColor(R.color.black));
                tv_sejuejiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_amusilebiao.setTextColor(getResources().getColor(R.color.black));
                tv_amusilebiao.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_zhudaoyanjiancha.setTextColor(getResources().getColor(R.color.black));
                tv_zhudaoyanjiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                break;
            // Children also hides the second range option and forces range 5 to look selected,
            // because the tv_children click always saves range "5".
            case "Children":
                screenItem = 1;
                scv_shiliitems.setVisibility(View.VISIBLE);
                lin_range_3.setVisibility(View.GONE);
                tv_bn_5.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_bn_5.setTextColor(getResources().getColor(R.color.white));
                tv_c.setTextColor(getResources().getColor(R.color.black));
                tv_e.setTextColor(getResources().getColor(R.color.black));
                tv_children.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                tv_children.setTextColor(getResources().getColor(R.color.white));
                tv_e.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_c.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_shilishaicha.setTextColor(getResources().getColor(R.color.white));
                tv_shilishaicha.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                tv_duibimingandu.setTextColor(getResources().getColor(R.color.black));
                tv_duibimingandu.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_sejuejiancha.setTextColor(getResources().getColor(R.color.black));
                tv_sejuejiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_amusilebiao.setTextColor(getResources().getColor(R.color.black));
                tv_amusilebiao.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_zhudaoyanjiancha.setTextColor(getResources().getColor(R.color.black));
                tv_zhudaoyanjiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                break;
            case "AMSL":
                screenItem = 4;
                lin_range_3.setVisibility(View.GONE);
                scv_shiliitems.setVisibility(View.GONE);
                tv_bn_5.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_bn_5.setTextColor(getResources().getColor(R.color.white));

                tv_duibimingandu.setTextColor(getResources().getColor(R.color.black));
                tv_duibimingandu.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_shilishaicha.setTextColor(getResources().getColor(R.color.black));
                tv_shilishaicha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_sejuejiancha.setTextColor(getResources().getColor(R.color.black));
                tv_sejuejiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_amusilebiao.setTextColor(getResources().getColor(R.color.white));
                tv_amusilebiao.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                tv_zhudaoyanjiancha.setTextColor(getResources().getColor(R.color.black));
                tv_zhudaoyanjiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                break;
            case "MGD":
                screenItem = 2;
                lin_range_3.setVisibility(View.GONE);
                scv_shiliitems.setVisibility(View.GONE);
                tv_bn_5.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_bn_5.setTextColor(getResources().getColor(R.color.white));

                tv_duibimingandu.setTextColor(getResources().getColor(R.color.white));
                tv_duibimingandu.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                tv_shilishaicha.setTextColor(getResources().getColor(R.color.black));
                tv_shilishaicha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_sejuejiancha.setTextColor(getResources().getColor(R.color.black));
                tv_sejuejiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_amusilebiao.setTextColor(getResources().getColor(R.color.black));
                tv_amusilebiao.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_zhudaoyanjiancha.setTextColor(getResources().getColor(R.color.black));
                tv_zhudaoyanjiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));

                break;
            case "SJ":
                screenItem = 3;
                lin_range_3.setVisibility(View.GONE);
                scv_shiliitems.setVisibility(View.GONE);
                tv_bn_5.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_bn_5.setTextColor(getResources().getColor(R.color.white));

                tv_duibimingandu.setTextColor(getResources().getColor(R.color.black));
                tv_duibimingandu.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_shilishaicha.setTextColor(getResources().getColor(R.color.black));
                tv_shilishaicha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_sejuejiancha.setTextColor(getResources().getColor(R.color.white));
                tv_sejuejiancha.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                tv_amusilebiao.setTextColor(getResources().getColor(R.color.black));
                tv_amusilebiao.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_zhudaoyanjiancha.setTextColor(getResources().getColor(R.color.black));
                tv_zhudaoyanjiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));

                break;
        }
    }

    /**
     * Opens the "data" file and creates the single shared editor. Everything else that writes
     * settings depends on this having run first in onCreate.
     */
    private void initDataMigration() {
        sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }


    /**
     * Runs on the main thread, so it can touch views directly. Both event names lead to the same
     * initBtState refresh, and a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent commonEvent) {
        if (commonEvent != null && commonEvent.getName().equals("BT_STATE")) {
            initBtState();
        } else if (commonEvent != null && commonEvent.getName().equals("BT_CONNECTED")) {
            initBtState();
        }
    }

    /**
     * Binds the connection panel and creates conn, which showProgressDialog binds and onDestroy
     * unbinds. It sends a broadcast with name "finishPc" each time the screen is created, and then
     * registers the receiver for connection callbacks.
     */
    private void initView() {
        title_first = findViewById(R.id.title_first);
        second = findViewById(R.id.second);
        third = findViewById(R.id.third);
        iv_connect_state = findViewById(R.id.iv_connect_state);
        Intent intent123 = new Intent();
        // The action string differs from the one doRegisterReceiver listens for, so this
        // activity's own receiver does not get this broadcast.
        intent123.setAction("com.example.servicecallback.content123");
        intent123.putExtra("name", "finishPc");
        sendBroadcast(intent123);
        conn = new MyServiceConn();
        connect_eye_blue = findViewById(R.id.connect_eye_blue);
        iv_back = findViewById(R.id.iv_back);
        connect_eye_blue.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_handle_connect = findViewById(R.id.tv_handle_connect);
        tv_handle_connect.setOnClickListener(this);
        tv_scan_connect = findViewById(R.id.tv_scan_connect);
        tv_scan_connect.setOnClickListener(this);
        doRegisterReceiver();
    }

    /**
     * Listens only for the "com.example.servicecallback.content" action. ContentReceiver reacts to
     * one name extra value.
     */
    private void doRegisterReceiver() {
        mReceiver = new ContentReceiver();
        IntentFilter filter = new IntentFilter("com.example.servicecallback.content");
        registerReceiver(mReceiver, filter);
    }

    /**
     * Four switch statements on the view id run one after another, so an id can be handled by more
     * than one of them. The first handles connect and disconnect, back, and the permission and
     * scan flows. The second handles device type, number format, range, position, check mode and
     * eye mode. The third handles chart variant, test type and pointer type. The last handles back
     * again.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.connect_eye_blue:
                // The branch depends on the button text that initBtState last set. The connect
                // text opens SearchBlueActivity, and the disconnect text ends the session on the
                // device. Either path then finishes this screen.
                if (connect_eye_blue.getText().equals("连接智能视力筛查设备")) {
                    startActivity(new Intent(ConnectEyeActivity.this, SearchBlueActivity.class));
                    ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = false;
                } else if (connect_eye_blue.getText().equals("断开连接")) {
                    // Marks the disconnect as user-initiated before the link drops. The connect
                    // path resets this shared flag to false.
                    ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = true;
                    String orderEnd = "screenover";
                    // Uses the local stringToHexString. For example, "screenover" starts with "s",
                    // which becomes "73", and each later character is appended the same way.
                    String toHexString = stringToHexString(orderEnd);
                    EApplication.getInstance().getmBle().sendByBLE(toHexString);
                    //延时一秒
                    new Handler().postDelayed(new java.lang.Runnable() {
                        @Override
                        public void run() {
                            EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);
                        }
                    }, 1000);
                    // Clearing the stored MAC makes initBtState treat the device as unpaired on
                    // its next run.
                    ConstantValue.BLUETOOTH_STATE = "";
                    MacUtil.setBluetoothMac(ConnectEyeActivity.this, "");
                    MacUtil.setBluetoothName(ConnectEyeActivity.this, "");
                    // Tells other EventBus subscribers to stop scanning for the vision chart.
                    EventBus.getDefault().post(new CommonEvent("STOP_BLUE_SCAN_VISIONCHART", "STOP_BLUE_SCAN_VISIONCHART"));
                }
                finish();
                break;

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_handle_connect:
                //蓝牙开启判断
                checkHasLocationPermission();
                break;

            // Checks the permission that the platform branch needs: BLUETOOTH_SCAN on the Android
            // 12 path, or coarse and fine location otherwise. If it is missing, the request flow
            // runs and the scanner is not opened on this tap. Below API 23 the Android 12 path
            // always counts as missing.
            case R.id.tv_scan_connect:
                boolean hasScanPermission = false;
                if (APPUtil.isAndroid12()) {
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (checkSelfPermission("android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED) {
                            hasScanPermission = true;
                        } else {
                            hasScanPermission = false;
                        }
                    } else {
                        hasScanPermission = false;
                    }

                    if (!hasScanPermission) {
                        checkPermisions31();
                        break;
                    }
                } else {
                    if (!AndPermission.hasPermissions(this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                        checkPermisions();
                        break;
                    }
                }

                // Reached only when the needed permission is held. alertPermission goes straight
                // to onScan, and the QR result comes back in onActivityResult.
                alertPermission("为方便您正常使用相机扫描二维码功能，建议您根据提示开启相关相机权限！");
                break;
        }

        // Each pcType row clears the others with setAllNotChecked, highlights itself and commits
        // synchronously. The value is then on disk before any other screen reads it.
        switch (v.getId()) {
            case R.id.lin_sw:
                setAllNotChecked();
                tv_sw.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_sw.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "8");
                editor.commit();
                break;
            case R.id.img_xy:
                setAllNotChecked();
                img_xy.setChecked(true);
                editor.putString("pcType", "6");
                editor.commit();
                break;
            case R.id.lin_hwc:
                setAllNotChecked();
                tv_hwc.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_hwc.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "3");
                editor.commit();
                break;
            case R.id.lin_jlp:
                setAllNotChecked();
                tv_jlp.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_jlp.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "4");
                editor.commit();
                break;
            // lin_tpk and lin_tpk_rm_800 both store pcType "6". On the next restore, "6"
            // highlights tv_tpk_rm_800.
            case R.id.lin_tpk:
                setAllNotChecked();
                tv_tpk.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "6");
                editor.commit();
                break;
            case R.id.lin_tpk_rm_1:
                setAllNotChecked();
                tv_tpk_rm_1.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk_rm_1.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "9");
                editor.commit();
                break;
            // This option is marked by checking its checkbox, which setAllNotChecked does not
            // reset.
            case R.id.lin_tpk_kr_8800:
                setAllNotChecked();
                img_tpk_kr_8800.setChecked(true);
                editor.putString("pcType", "10");
                editor.commit();
                break;
            case R.id.lin_tpk_rm_800:
                setAllNotChecked();
                tv_tpk_rm_800.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk_rm_800.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "6");
                editor.commit();
                break;
            case R.id.lin_tl:
                setAllNotChecked();
                tv_tl.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tl.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "5");
                editor.commit();
                break;
            case R.id.lin_wl:
                setAllNotChecked();
                tv_wl.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl.setTextColor(getResources().getColor(R.color.white));
                // Choosing this type also turns on the device hotspot with a fixed name and
                // password, but only when the hotspot is not already on.
                if (!ApManager.isApOn(this)) {
                    ApManager.openHotspot(this, "eyenurse", "123456789");
                }
                editor.putString("pcType", "7");
                editor.commit();
                break;

            // The value is committed before changeStartNumber runs, because that method reads
            // format from the preferences. For example, this tap turns the position labels into
            // "4.7" and "5.0".
            case R.id.lin_bignum:
                tv_bignum.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_bignum.setTextColor(getResources().getColor(R.color.white));
                tv_smallnum.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                tv_smallnum.setTextColor(getResources().getColor(R.color.black));
                editor.putString("format", "2");
                editor.commit();
                changeStartNumber();
                break;
            case R.id.lin_smallnum:
                tv_bignum.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                tv_bignum.setTextColor(getResources().getColor(R.color.black));
                tv_smallnum.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_smallnum.setTextColor(getResources().getColor(R.color.white));
                editor.putString("format", "1");
                editor.commit();
                changeStartNumber();
                break;
            case R.id.lin_ndk310a:
                setAllNotChecked();
                tv_ndk310a.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ndk310a.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "14");
                editor.commit();
                break;
            case R.id.lin_ndk:
                setAllNotChecked();
                tv_ndk.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ndk.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "12");
                editor.commit();
                break;
            // Saves range "5" and sends "5" hex-encoded, which is "35". lin_range_3 sends "3",
            // which becomes "33".
            case R.id.lin_range_5:
                tv_bn_3.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                tv_bn_3.setTextColor(getResources().getColor(R.color.black));
                tv_bn_5.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_bn_5.setTextColor(getResources().getColor(R.color.white));
                editor.putString("range", "5");
                editor.commit();
                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("5"));
                break;
            case R.id.lin_range_3:
                tv_bn_3.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_bn_3.setTextColor(getResources().getColor(R.color.white));
                tv_bn_5.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                tv_bn_5.setTextColor(getResources().getColor(R.color.black));
                editor.putString("range", "3");
                editor.commit();
                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("3"));
                break;
            // Both rows check both boxes and differ only in the stored checkAi value: 2 for this
            // row, 1 for lin_check.
            case R.id.lin_check_ai:
                img_check.setChecked(true);
                img_check_ai.setChecked(true);
                editor.putInt("checkAi", 2);
                editor.commit();
                break;
            case R.id.lin_check:
                img_check.setChecked(true);
                img_check_ai.setChecked(true);
                editor.putInt("checkAi", 1);
                editor.commit();
                break;
            case R.id.lin_fr:
                setAllNotChecked();
                tv_fr.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_fr.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "1");
                editor.commit();
                break;
            case R.id.lin_xb:
                setAllNotChecked();
                tv_xb.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_xb.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "2");
                editor.commit();
                break;
            // Sends "1.0" right away, then sends a second command after 200 ms. The sleep runs on
            // a new thread so the UI thread is not blocked. lin_position_5 does the same with
            // "0.5" and its own follow-up string.
            case R.id.lin_position_1:
                tv_bn_position_5.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                tv_bn_position_5.setTextColor(getResources().getColor(R.color.black));
                tv_bn_position_1.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_bn_position_1.setTextColor(getResources().getColor(R.color.white));
                editor.putString("position", "1");
                editor.commit();

                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("1.0"));
                new Thread(() -> {
                    SystemClock.sleep(200);
                    EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("YI_DIAN_LING"));
                    KLog.i("send", "YI_DIAN_LING");
                }).start();

                break;
            case R.id.lin_position_5:
                tv_bn_position_1.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                tv_bn_position_1.setTextColor(getResources().getColor(R.color.black));
                tv_bn_position_5.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_bn_position_5.setTextColor(getResources().getColor(R.color.white));
                editor.putString("position", "5");
                editor.commit();

                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("0.5"));

                new Thread(() -> {
                    SystemClock.sleep(200);
                    EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("LING_DIAN_WU"));
                    KLog.i("send", "LING_DIAN_WU");
                }).start();
                break;
            // lin_eye_5 sends "changeThree" and lin_eye_3 sends "changeSimple", and each keeps its
            // checkbox the only one checked. Neither choice is saved to preferences.
            case R.id.lin_eye_5:
                img_bn_eye_5.setChecked(true);
                img_bn_eye_3.setChecked(false);
                String orderStart = "changeThree";
                String toHexStringStart = CodeUtil.stringToHexString(orderStart);
                EApplication.getInstance().getmBle().sendByBLE(toHexStringStart);
                break;
            case R.id.lin_eye_3:
                img_bn_eye_5.setChecked(false);
                img_bn_eye_3.setChecked(true);
                String orderEnd = "changeSimple";
                String toHexStringEnd = CodeUtil.stringToHexString(orderEnd);
                EApplication.getInstance().getmBle().sendByBLE(toHexStringEnd);
                break;
        }
        // The variant and test-type cases share the static Constant.isAllowSwitchType lock. A
        // switch clears it, and a background thread sets it back after 6000 ms. Any tap in between
        // only shows the "please wait" toast.
        switch (v.getId()) {
            case R.id.tv_e:
                if (Constant.isAllowSwitchType) {
                    Constant.isAllowSwitchType = false;
                    editor.putString("visionType", "E");
                    // Saved with apply(), which updates the in-memory preferences at once, so the
                    // restore logic sees "E" even before the disk write finishes.
                    editor.apply();
                    scv_shiliitems.setVisibility(View.VISIBLE);
                    tv_e.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                    tv_c.setTextColor(getResources().getColor(R.color.black));
                    tv_e.setTextColor(getResources().getColor(R.color.white));
                    tv_children.setTextColor(getResources().getColor(R.color.black));


                    tv_c.setBackground(getDrawable(R.drawable.bg_gray_solid));
                    tv_children.setBackground(getDrawable(R.drawable.bg_gray_solid));


                    tv_bn_3.setText("2.5米");
                    lin_range_3.setVisibility(View.VISIBLE);

                    // A saved range of "3" is sent as "2Point5". For example, range "3" sends the
                    // hex of "E2Point5" and range "5" sends "E5".
                    String number = SPUtil.getEnterTypeRangeNum("range");
                    if (number.equals("3")) {
                        number = "2Point5";
                    }
                    EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("E" + number));
                    // Only for range "5", it sends "3" after 4.5 s and "5" after another 0.5 s.
                    // These 5 s fit inside the 6 s lock, so the sequence ends before another
                    // switch can begin.
                    if (number.equals("5")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(4500);
                                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("3"));
                                SystemClock.sleep(500);
                                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("5"));

                            }
                        }).start();
                    }


                    // Releases the lock 6000 ms after the tap on a separate thread. A second
                    // variant tap within that window is refused.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(6000);
                            Constant.isAllowSwitchType = true;
                        }
                    }).start();

                } else {
                    ToastUtil.show("正在切换中，请稍后");
                }

                break;
            // Same flow as tv_e, but it hides the second range option, labels it "3米" and sends
            // the "C" prefix with the same range mapping and follow-up.
            case R.id.tv_c:
                if (Constant.isAllowSwitchType) {
                    Constant.isAllowSwitchType = false;
                    tv_bn_3.setText("3米");
                    lin_range_3.setVisibility(View.GONE);
                    scv_shiliitems.setVisibility(View.VISIBLE);
                    tv_e.setTextColor(getResources().getColor(R.color.black));
                    tv_c.setTextColor(getResources().getColor(R.color.white));
                    tv_children.setTextColor(getResources().getColor(R.color.black));
                    tv_e.setBackground(getDrawable(R.drawable.bg_gray_solid));
                    tv_c.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                    tv_children.setBackground(getDrawable(R.drawable.bg_gray_solid));
                    editor.putString("visionType", "C");
                    editor.apply();
                    String number = SPUtil.getEnterTypeRangeNum("range");
                    if (number.equals("3")) {
                        number = "2Point5";
                    }
                    EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("C" + number));
                    if (number.equals("5")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(4500);
                                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("3"));
                                SystemClock.sleep(500);
                                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("5"));

                            }
                        }).start();
                    }


                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(6000);
                            Constant.isAllowSwitchType = true;
                        }
                    }).start();

                } else {
                    ToastUtil.show("正在切换中，请稍后");
                }
                break;
            // Saves range "5" before reading the range back and shows 5 as selected. It sends the
            // "Children" prefix and, unlike E and C, does no delayed 3 and 5 resend.
            case R.id.tv_children:
                if (Constant.isAllowSwitchType) {
                    Constant.isAllowSwitchType = false;
                    scv_shiliitems.setVisibility(View.VISIBLE);
                    tv_e.setTextColor(getResources().getColor(R.color.black));
                    tv_c.setTextColor(getResources().getColor(R.color.black));
                    tv_children.setTextColor(getResources().getColor(R.color.white));
                    tv_e.setBackground(getDrawable(R.drawable.bg_gray_solid));
                    tv_c.setBackground(getDrawable(R.drawable.bg_gray_solid));
                    tv_children.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                    editor.putString("visionType", "Children");
                    editor.apply();
                    lin_range_3.setVisibility(View.GONE);
                    tv_bn_3.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_bn_3.setTextColor(getResources().getColor(R.color.black));
                    tv_bn_5.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_bn_5.setTextColor(getResources().getColor(R.color.white));
                    editor.putString("range", "5");
                    editor.commit();
                    String number = SPUtil.getEnterTypeRangeNum("range");
                    if (number.equals("3")) {
                        number = "2Point5";
                    }
                    EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("Children" + number));


                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(6000);
                            Constant.isAllowSwitchType = true;
                        }
                    }).start();

                } else {
                    ToastUtil.show("正在切换中，请稍后");
                }
                break;
            // Does nothing if this test is already the current screenItem. While a device is
            // connected (isConnected comes from initBtState), it asks for confirmation first;
            // otherwise it switches at once. The lock is only checked here, and switchToScreenItem
            // is what takes it.
            case R.id.tv_shilishaicha:

                if (Constant.isAllowSwitchType) {
                    if (screenItem != 1) {
                        if (isConnected) {
                            //弹窗
                            showDailogSwitch(1);

                        } else {
                            //直接切换不用弹窗
                            screenItem = 1;
                            switchToScreenItem();
                        }
                    }

                } else {
                    ToastUtil.show("正在切换中，请稍后");
                }

                break;
            case R.id.tv_duibimingandu:


                if (Constant.isAllowSwitchType) {
                    if (screenItem != 2) {
                        if (isConnected) {
                            //弹窗
                            showDailogSwitch(2);

                        } else {
                            //直接切换不用弹窗
                            screenItem = 2;
                            switchToScreenItem();
                        }
                    }
                } else {
                    ToastUtil.show("正在切换中，请稍后");
                }

                break;
            case R.id.tv_sejuejiancha:
                if (Constant.isAllowSwitchType) {
                    if (screenItem != 3) {
                        if (isConnected) {
                            //弹窗
                            showDailogSwitch(3);

                        } else {
                            //直接切换不用弹窗
                            screenItem = 3;
                            switchToScreenItem();
                        }
                    }
                } else {
                    ToastUtil.show("正在切换中，请稍后");
                }

                break;
            case R.id.tv_amusilebiao:

                if (Constant.isAllowSwitchType) {
                    if (screenItem != 4) {
                        if (isConnected) {
                            //弹窗
                            showDailogSwitch(4);

                        } else {
                            //直接切换不用弹窗
                            screenItem = 4;
                            switchToScreenItem();
                        }
                    }
                } else {
                    ToastUtil.show("正在切换中，请稍后");
                }

                break;
            case R.id.tv_zhudaoyanjiancha:

                if (Constant.isAllowSwitchType) {
                    if (screenItem != 5) {
                        if (isConnected) {
                            //弹窗
                            showDailogSwitch(5);

                        } else {
                            //直接切换不用弹窗
                            screenItem = 5;
                            switchToScreenItem();
                        }
                    }
                } else {
                    ToastUtil.show("正在切换中，请稍后");
                }

                break;
            // Saves the pointer type under the same key that initViewMigration restores, and sends
            // the same string to the device. For example, "FINGER" goes out as its hex text.
            case R.id.tv_indication_voice:
                tv_indication_voice.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_indication_lyric.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                tv_indication_voice.setTextColor(getResources().getColor(R.color.white));
                tv_indication_lyric.setTextColor(getResources().getColor(R.color.black));
                editor.putString(ConstantValue.ZHI_ZHEN_LEI_XING, "FINGER");
                editor.commit();

                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("FINGER"));

                break;
            case R.id.tv_indication_lyric:
                tv_indication_voice.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                tv_indication_lyric.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_indication_voice.setTextColor(getResources().getColor(R.color.black));
                tv_indication_lyric.setTextColor(getResources().getColor(R.color.white));
                editor.putString(ConstantValue.ZHI_ZHEN_LEI_XING, "STICK_TYPE");
                editor.commit();

                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("STICK_TYPE"));

                break;
        }

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    /**
     * Created lazily in showProgressDialog and cancelled by cancelDialog when the "连接成功" broadcast
     * arrives.
     */
    private ConnectBlueDialog progressDialog;

    /**
     * Builds a confirmation dialog naming the target test. screenItem changes only in onConfirm,
     * so declining leaves the current test in place. A number outside 1 to 5 produces an empty
     * test name. Nothing is shown while the activity is finishing.
     */
    private void showDailogSwitch(int mayScreenItem) {
        if (isFinishing()) {
            return;
        }
        // The numbers 1 to 5 here are the same screenItem values used in onClick,
        // initViewMigration and switchToScreenItem.
        String msg = "";  //  1=视力测试 2=对比敏感度测试 3=色觉检查 4=阿姆斯勒表检查 5=主导眼检查
        switch (mayScreenItem) {
            case 1:
                msg = "视力测试";
                break;
            case 2:
                msg = "对比敏感度测试";
                break;
            case 3:
                msg = "色觉检查";

                break;
            case 4:
                msg = "阿姆斯勒表检查";

                break;
            case 5:
                msg = "主导眼检查";
                break;
        }
        DialogManager.ConfirmListener confirmListenerThreeBn = new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
                screenItem = mayScreenItem;
                switchToScreenItem();
            }
        };
        authDialog = DialogManager.generalYesOrNoDialogNotice(
                ConnectEyeActivity.this, confirmListenerThreeBn, "温馨提示", "当前设备已连接，是否切换为：" + msg + "?", "立即切换", "暂不切换");
        // The dialog is newly built on each call, so this check only guards against the dialog
        // showing itself while it is being created.
        if (!authDialog.isShowing()) {
            authDialog.show();

        }
    }

    /**
     * Applies screenItem. It takes the switch lock, derives the range suffix, then for each item
     * saves visionType, restyles the five test buttons and sends the command. For example, item 1
     * with saved range "5" sends the hex of "E5". Items 2 to 5 also commit range "5", and items 3
     * to 5 send fixed strings with no range suffix.
     */
    private void switchToScreenItem() {

        Constant.isAllowSwitchType = false;
        // The suffix is read before any case below commits range "5", so MGD is sent with the
        // range that was saved before this switch.
        String number = SPUtil.getEnterTypeRangeNum("range");
        if (number.equals("3")) {
            number = "2Point5";
        }

        switch (screenItem) {
            case 1:

                // Test item 1 always saves variant "E", whatever variant was chosen before, and
                // restyles the selector to match.
                editor.putString("visionType", "E");
                editor.apply();
                scv_shiliitems.setVisibility(View.VISIBLE);
                tv_shilishaicha.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                tv_shilishaicha.setTextColor(getResources().getColor(R.color.white));
                tv_duibimingandu.setTextColor(getResources().getColor(R.color.black));
                tv_duibimingandu.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_sejuejiancha.setTextColor(getResources().getColor(R.color.black));
                tv_sejuejiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_amusilebiao.setTextColor(getResources().getColor(R.color.black));
                tv_amusilebiao.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_zhudaoyanjiancha.setTextColor(getResources().getColor(R.color.black));
                tv_zhudaoyanjiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));

                tv_e.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                tv_c.setTextColor(getResources().getColor(R.color.black));
                tv_e.setTextColor(getResources().getColor(R.color.white));
                tv_children.setTextColor(getResources().getColor(R.color.black));


                tv_c.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_children.setBackground(getDrawable(R.drawable.bg_gray_solid));


                tv_bn_3.setText("2.5米");
                lin_range_3.setVisibility(View.GONE);

                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("E" + number));

                break;

            case 2:

                scv_shiliitems.setVisibility(View.GONE);
                tv_bn_3.setText("3米");
                lin_range_3.setVisibility(View.GONE);


                tv_duibimingandu.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                tv_duibimingandu.setTextColor(getResources().getColor(R.color.white));
                tv_shilishaicha.setTextColor(getResources().getColor(R.color.black));
                tv_shilishaicha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_sejuejiancha.setTextColor(getResources().getColor(R.color.black));
                tv_sejuejiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_amusilebiao.setTextColor(getResources().getColor(R.color.black));
                tv_amusilebiao.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_zhudaoyanjiancha.setTextColor(getResources().getColor(R.color.black));
                tv_zhudaoyanjiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));

                editor.putString("visionType", "MGD");
                editor.apply();
                // After apply() of visionType, a commit() of range writes both pending edits from
                // the shared editor, since they are in the same batch.
                editor.putString("range", "5");
                editor.commit();

                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("MGD" + number));
                break;
            case 3:

                scv_shiliitems.setVisibility(View.GONE);
                tv_bn_3.setText("3米");
                lin_range_3.setVisibility(View.GONE);


                tv_duibimingandu.setTextColor(getResources().getColor(R.color.black));
                tv_duibimingandu.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_shilishaicha.setTextColor(getResources().getColor(R.color.black));
                tv_shilishaicha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_sejuejiancha.setTextColor(getResources().getColor(R.color.white));
                tv_sejuejiancha.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                tv_amusilebiao.setTextColor(getResources().getColor(R.color.black));
                tv_amusilebiao.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_zhudaoyanjiancha.setTextColor(getResources().getColor(R.color.black));
                tv_zhudaoyanjiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));

                editor.putString("visionType", "SJ");
                editor.apply();
                editor.putString("range", "5");
                editor.commit();

                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("SJ"));
                break;
            case 4:

                scv_shiliitems.setVisibility(View.GONE);
                tv_bn_3.setText("3米");
                lin_range_3.setVisibility(View.GONE);


                tv_duibimingandu.setTextColor(getResources().getColor(R.color.black));
                tv_duibimingandu.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_shilishaicha.setTextColor(getResources().getColor(R.color.black));
                tv_shilishaicha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_sejuejiancha.setTextColor(getResources().getColor(R.color.black));
                tv_sejuejiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_amusilebiao.setTextColor(getResources().getColor(R.color.white));
                tv_amusilebiao.setBackground(getDrawable(R.drawable.bg_main_color_solid));
                tv_zhudaoyanjiancha.setTextColor(getResources().getColor(R.color.black));
                tv_zhudaoyanjiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));

                editor.putString("visionType", "AMSL");
                editor.apply();
                editor.putString("range", "5");
                editor.commit();

                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("AMSL"));
                break;
            case 5:

                scv_shiliitems.setVisibility(View.GONE);
                tv_bn_3.setText("3米");
                lin_range_3.setVisibility(View.GONE);


                tv_duibimingandu.setTextColor(getResources().getColor(R.color.black));
                tv_duibimingandu.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_shilishaicha.setTextColor(getResources().getColor(R.color.black));
                tv_shilishaicha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_sejuejiancha.setTextColor(getResources().getColor(R.color.black));
                tv_sejuejiancha.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_amusilebiao.setTextColor(getResources().getColor(R.color.black));
                tv_amusilebiao.setBackground(getDrawable(R.drawable.bg_gray_solid));
                tv_zhudaoyanjiancha.setTextColor(getResources().getColor(R.color.white));
                tv_zhudaoyanjiancha.setBackground(getDrawable(R.drawable.bg_main_color_solid));

                editor.putString("visionType", "ZDY");
                editor.apply();
                editor.putString("range", "5");
                editor.commit();

                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("ZDY"));
                break;
        }


        // Every item, including an unexpected screenItem that matched no case, announces success
        // by voice, and then the lock release thread starts.
        AudioUtils.getInstance().speakText(EApplication.getStringRes(R.string.qiehuanchenggong));
        // The same 4.5 s and 0.5 s resend of "3" and "5" as in the variant clicks, and it fits
        // inside the 6 s lock below.
        if (number.equals("5")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(4500);
                    EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("3"));
                    SystemClock.sleep(500);
                    EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("5"));

                }
            }).start();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(6000);
                Constant.isAllowSwitchType = true;
            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Refreshes the connection panel every time the screen returns to the foreground, not only
     * when it is created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initBtState();
    }

    /**
     * Sets isConnected and the panel from the saved MAC and the client's connect status. An empty
     * MAC means no device has been paired: isConnected becomes false and the views keep their
     * current content. With Bluetooth on, status 2 shows the device name with the disconnect
     * button, and 0 or 1 shows the pairing steps with the button hidden. Any other status changes
     * nothing. With Bluetooth off, the pairing steps are shown.
     */
    private void initBtState() {
        //如果设备地址为空，说明还没有配对
        if (MacUtil.getBluetoothMac(ConnectEyeActivity.this).equals("")) {
            KLog.i("visionChartBt", "视力表蓝牙地址是空");
            isConnected = false;
            return;
        }
        if (ClientManager.getClient().isBluetoothOpened()) {
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(ConnectEyeActivity.this)) == 2) {
                isConnected = true;
                Glide.with(this)
                        .load(R.drawable.connected_pic_ok)
                        .into(iv_connect_state);
                connect_eye_blue.setText("断开连接");
                connect_eye_blue.setVisibility(View.VISIBLE);
                // The stored device name is shown with one product phrase swapped for the
                // screening-device phrase used elsewhere on this screen.
                title_first.setText("1、已成功连接" + MacUtil.getBluetoothName(ConnectEyeActivity.this).replace("智能液晶视力表", "智能视力筛查设备"));
                second.setText("2、如需断开连接，可点击下方按钮。");
                third.setVisibility(View.GONE);

            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(ConnectEyeActivity.this)) == 0) {
                //替换图片和描述
                isConnected = false;
                Glide.with(this)
                        .load(R.drawable.connected_pic_ok)
                        .into(iv_connect_state);
                // Setting this text before hiding the button keeps onClick's text check on the
                // connect branch if the button is later shown again.
                connect_eye_blue.setText("连接智能视力筛查设备");
                connect_eye_blue.setVisibility(View.GONE);
                title_first.setText("1、检查您手机的蓝牙是否已经打开；");
                second.setText("2、将“智能视力筛查设备”打开至连接页面（如下图）;");
                third.setVisibility(View.VISIBLE);

            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(ConnectEyeActivity.this)) == 1) {
                //替换图片和描述
                isConnected = false;
                Glide.with(this)
                        .load(R.drawable.connected_pic_ok)
                        .into(iv_connect_state);
                connect_eye_blue.setText("连接智能视力筛查设备");
                connect_eye_blue.setVisibility(View.GONE);
                title_first.setText("1、检查您手机的蓝牙是否已经打开；");
                second.setText("2、将“智能视力筛查设备”打开至连接页面（如下图）;");
                third.setVisibility(View.VISIBLE);

            }
        } else {
            //替换图片和描述
            Glide.with(this)
                    .load(R.drawable.connected_pic_ok)
                    .into(iv_connect_state);
            isConnected = false;
            connect_eye_blue.setText("连接智能视力筛查设备");
            connect_eye_blue.setVisibility(View.GONE);
            title_first.setText("1、检查您手机的蓝牙是否已经打开；");
            second.setText("2、将“智能视力筛查设备”打开至连接页面（如下图）;");
            third.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A public way for other code holding this activity to close it.
     */
    public void finishActivity() {
        finish();
    }


    /**
     * Created in initView. bindService in showProgressDialog uses it, and onDestroy unbinds it.
     */
    private MyServiceConn conn;
    /**
     * Written only by initBtState. The test-type buttons read it to decide between asking for
     * confirmation and switching directly.
     */
    private boolean isConnected = false;
    /**
     * The current test, from 1 to 5 as named in showDailogSwitch. The visionType restore in
     * initViewMigration overwrites this initial value of 1.
     */
    private int screenItem = 1;

    /**
     * Both callbacks are empty. The class only supplies the ServiceConnection object that
     * bindService and unbindService need.
     */
    public class MyServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }


    //广播接收者
    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the name "连接成功" is acted on: it closes the progress dialog and shows a short
            // toast. Every other name is ignored.
            String name = intent.getStringExtra("name");
            if (name.equals("连接成功")) {
                cancelDialog();
                Toast.makeText(ConnectEyeActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Skips everything while the activity is finishing, and cancels the dialog only if it exists
     * and is on screen.
     */
    private void cancelDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Creates the dialog once as non-cancelable and centred, shows it, then sets its window to 800
     * by 900 pixels. Finally it binds EyeBlueService and also starts it, using
     * startForegroundService on API 26 and above as those versions require for starting a service
     * from this state.
     */
    private void showProgressDialog(String title) {
        if (progressDialog == null) {
            progressDialog = new ConnectBlueDialog(this, R.style.CustomDialog);
            progressDialog.setCancelable(false);
        }
        Window window = progressDialog == null ? null : progressDialog.getWindow();
        if (progressDialog != null && window != null) {
            WindowManager.LayoutParams layoutParum = window.getAttributes();
            if (layoutParum != null) {
                layoutParum.gravity = Gravity.CENTER;
            }
        }
        progressDialog.show();
        // The size is applied after show(), working on the window attributes the shown dialog is
        // using.
        WindowManager.LayoutParams params2 = progressDialog.getWindow()
                .getAttributes();
        params2.width = 800;
        params2.height = 900;
        progressDialog.getWindow().setAttributes(params2);
        progressDialog.setCanceledOnTouchOutside(false);

        Intent intent = new Intent(ConnectEyeActivity.this, EyeBlueService.class);
        bindService(new Intent(this, EyeBlueService.class), conn, Context.BIND_AUTO_CREATE);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

    }

    /**
     * Undoes the registrations made during creation: EventBus, the service binding and the
     * broadcast receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


        // unbindService throws IllegalArgumentException for a connection that was never bound.
        // This happens whenever showProgressDialog did not run, so the exception is caught and
        // dropped.
        try {
            unbindService(conn);
        } catch (Exception e) {

        }

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

    }

    /**
     * Concatenates Integer.toHexString of each character's code with no separator. For example,
     * "SJ" becomes "53" plus "4a", giving "534a". onClick uses this only for "screenover", and
     * every other command goes through CodeUtil.stringToHexString.
     */
    private String stringToHexString(String content) {
        String result = "";
        for (int i = 0; i < content.length(); i++) {
            result += Integer.toHexString((content.charAt(i)));
        }
        return result;
    }

    private void alertPermission(String content) {
        onScan();
    }

    /**
     * 初始化二维码扫描
     */
    private void onScan() {
        // Launches the ZXing scan through QRActivity, limited to QR codes and with the beep off.
        // The result arrives in onActivityResult.
        IntentIntegrator intent = new IntentIntegrator(ConnectEyeActivity.this);
        intent.setCaptureActivity(QRActivity.class);
        intent.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        intent.setBeepEnabled(false);
        intent.initiateScan();
    }

    /**
     * 申请权限(通用)
     */
    private void checkPermisions() {
        // Without coarse and fine location, it shows an explanation dialog. Confirm runs
        // permissionInit and cancel does nothing. With both granted, it opens SearchBlueActivity,
        // resets the user-disconnect flag and closes this screen. No dialog is shown once the
        // activity is finishing.
        if (!AndPermission.hasPermissions(this, "android.permission.ACCESS_COARSE_LOCATION", android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (isFinishing()) {
                return;
            }
            Dialog tipDialog = DialogManager.generalYesOrNoDialogContentLeft(ConnectEyeActivity.this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    permissionInit();
                }

                @Override
                public void noClick() {
                }
            }, "温馨提示", getResources().getString(R.string.permission_notice_location), "确认", "取消");
            if (!tipDialog.isShowing()) {
                tipDialog.show();
            }

        } else {//有权限了

            Intent intent = new Intent(this, SearchBlueActivity.class);
            startActivity(intent);
            ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = false;
            finish();
        }
    }

    /**
     * The same flow for the Android 12 path, keyed on BLUETOOTH_SCAN. Below API 23 the permission
     * counts as missing, so the explanation dialog is shown.
     */
    private void checkPermisions31() {
        boolean hasScanPermission = false;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission("android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED) {
                hasScanPermission = true;
            } else {
                hasScanPermission = false;
            }
        } else {
            hasScanPermission = false;
        }

        if (!hasScanPermission) {
            if (isFinishing()) {
                return;
            }
            Dialog tipDialog = DialogManager.generalYesOrNoDialogContentLeft(ConnectEyeActivity.this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    permissionInit31();
                }

                @Override
                public void noClick() {
                }
            }, "温馨提示", getResources().getString(R.string.permission_notice_location31), "确认", "取消");
            if (!tipDialog.isShowing()) {
                tipDialog.show();
            }

        } else {//有权限了

            Intent intent = new Intent(this, SearchBlueActivity.class);
            startActivity(intent);
            ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = false;
            finish();
        }
    }

    /**
     * Requests the three Bluetooth runtime permissions. The result is not acted on, so after
     * granting, the user has to tap connect again to reach SearchBlueActivity.
     */
    private void permissionInit31() {
        new RxPermissions(this).request("android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT").subscribe(aBoolean -> {
        });
    }

    /**
     * If the location permissions are granted, it opens SearchBlueActivity and closes this screen.
     * If they are denied, it only shows a long toast and stays here.
     */
    private void permissionInit() {

        AndPermission.with(this)
                .runtime()
                .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //获取权限成功
                        Intent intent = new Intent(ConnectEyeActivity.this, SearchBlueActivity.class);
                        startActivity(intent);
                        ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = false;
                        finish();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //获取权限失败
                        ToastUtil.showLong("不开启权限无法搜索蓝牙");
                    }
                })
                .start();
    }

    private void checkHasLocationPermission() {
        //判断是Android12以上还是以下
        if (APPUtil.isAndroid12()) {
            checkPermisions31();
        } else {
            checkPermisions();
        }
    }

    /**
     * Acts only on RESULT_OK. A null parse result means the request was not a scan, and null
     * contents mean nothing was read. Text starting with "BT" has every "BT" removed and the rest
     * posted as a connect-by-name event. For example, "BTABC" posts "ABC" and "BTxBTy" posts "xy".
     * Any other text only shows an error toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent); //直接转换为IntentResult
            if (result != null) {
                if (result.getContents() == null) {    //扫描内容为空
                } else {
                    String message = result.getContents();
                    if (message.startsWith("BT")) {
                        String name = message.replace("BT", "");
                        EventBus.getDefault().post(new CommonEvent("scanByNameToConnectBleFirstConn", name));
                    } else {
                        ToastUtil.show("请扫描正确的设备二维码");

                    }
                }
            }
        }
    }
}
