/*
 * Lets the user pick a device type, saves that choice in the private "data" preferences as a key
 * (JIAOMODIXINGTU_TYPE) and a display name (JIAOMODIXINGTU_TYPE_CN), and shows setup steps and a
 * picture for it. The choice can be made in a horizontal RecyclerView or in a floating panel of
 * five TextViews. Both paths write the same two entries and call refreshBottomText, which builds
 * the steps from the stored key and from the address prefix that getPreIps computes. Tapping the
 * connect button maps the stored key to an AI_TYPE, which leads to a search, hotspot or Bluetooth
 * screen, a wired/wireless choice dialog, or a toast. The wired choice starts a network scan under
 * a loading dialog; an 8-second timer retries the scan, and a USBCONNBOX EventBus event closes the
 * dialog.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.RefractormetorJMDXTAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.NetTool;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtilJMDXT;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the view click listener and as the choice dialog's listener, so onClick and
 * onSelect are the entry points for every user action. Fields hold the views found in initView,
 * the preferences opened in initState, and the scan state used by the retry runnable.
 */
public class ConnectYanDiXiangJiActivity extends MyBaseActivityAppCompat implements View.OnClickListener, SelectItemDialog.OnSelectListener {
    private TextView tv_more;
    private TextView tv_refractor_first;
    private TextView tv_refractor_second;
    private TextView tv_refractor_third;
    private TextView tv_refractor_zero;
    /**
     * Floating panel holding the five device options; the more-types icon makes it visible and
     * quitFloat hides it again.
     */
    private ConstraintLayout layout_refractometer_float_on_connect_pc;
    private LinearLayout ll_quit;
    private ImageView iv_more_refractometer_type;
    private ImageView iv_refractometer_pic;
    private RecyclerView rc_refractormeter;
    private LinearLayoutManager mLayoutManager;
    private RefractormetorJMDXTAdapter mRefractormetorAdapter;
    /**
     * Display names shown in the list. The delayed scrolls find the stored choice by calling
     * indexOf on these strings, so they must equal the map values for the stored keys.
     */
    private List<String> mList;
    private TextView tv_tongyong_suowei8800_and_so_on;
    private TextView tv_mule_cfcx;
    private TextView tv_syseye_kestrel3100m;
    private TextView tv_kanghua_aps_aer;
    private TextView tv_gaushtnf300;
    private ImageView pc_optometry;
    private TextView connect_eye_blue;
    /**
     * Created lazily by showProgressDialog and cancelled by cancelDialog, for example when
     * ContentReceiver reports a successful connection.
     */
    private ConnectBlueDialog progressDialog;

    /**
     * Wired/wireless choice dialog built in initEvent; the user's answer comes back through
     * onSelect.
     */
    private SelectItemDialog selectItemDialog;
    /**
     * onDestroy unbinds this connection only when type is 1.
     */
    private MyServiceConn conn;
    /**
     * Cached device key. initState, refreshBottomText and the more-types click reread it from
     * preferences; the connect branch of onClick reads a local copy instead.
     */
    private String mWorkOn;
    private SharedPreferences mPreferences;
    /**
     * One editor is shared by every selection path. Each write ends with commit, which saves
     * synchronously, so a read made straight afterwards sees the new key.
     */
    SharedPreferences.Editor editor;

    private String mHostIP = "";
    private String mLastIP = "";
    private String mLastIPPart = "";
    /**
     * Counts the retry runs made by scanAgainRunnable during the current loading session.
     */
    private int connTimes = 0;


    /**
     * Retry loop for the wired scan. onSelect posts it 8 s after the first scan starts, and it
     * rescans and reposts itself while the loading dialog is showing. Trace: run 1 sets connTimes
     * to 1 and rescans; run 2 sets it to 2 and rescans; run 3 reaches 3, resets the count, closes
     * the dialog and shows the cable hint. The user therefore waits about 24 s over three scans.
     */
    private Runnable scanAgainRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the dialog is gone, for example after a USBCONNBOX event, this run neither
            // rescans nor reposts, so the loop ends here.
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                connTimes++;
                if (connTimes < 3) {
                    getUsbIpByScan();
                    handler.postDelayed(scanAgainRunnable, 8000);
                } else {
                    // Reset here so that the next loading session counts from zero again.
                    connTimes = 0;
                    mLoadDialog.dismiss();
                    ToastUtil.showInCenter("请用数据线连接手机和小盒子，并开启USB网络共享");
                }
            }
        }
    };

    /**
     * onDestroy compares this with 1 to decide whether conn is unbound.
     */
    private int type = 0;
    /**
     * Set only by doRegisterReceiver; onDestroy unregisters it only when it is non-null.
     */
    private ContentReceiver mReceiver;
    private CommonDialog mLoadDialog;


    /**
     * Every connect click overwrites this from the stored key, so the initial value has no effect
     * before that.
     */
    private AI_TYPE mAI_type = AI_TYPE.BLUE_TOOTH;

    /**
     * Connection route chosen in onClick. Each value leads to one of these: a Bluetooth-on or
     * permission check, the wired/wireless choice dialog, the Wi-Fi search screen, a hotspot
     * screen picked by SDK level, or a toast.
     */
    private enum AI_TYPE {
        BLUE_TOOTH,
        WIFI,
        BOXWIFI,
        WIFI_LIKE_BOX,
        WEILUN,
        HOT_SPOT,
        HOT_SPOT_WL_SL_100,
        WEI_QIN_VS_PLUS,
        BLUE_TOOTH_SPECIAL,
        NONEEDTOSHOWDETAIL //只提示按说明文档连接，不跳转
    }

    private ImageView iv_refresh;
    private ImageView iv_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_yandixiangji);
        // Makes the status bar translucent on KitKat and later; ImmersionBar below then switches
        // the status-bar text to dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // Registered here and unregistered in onDestroy, so onEvent receives USBCONNBOX events for
        // the whole life of the activity.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // The order of these calls matters. Views must exist before initState paints them.
        // getPreIps must fill the address prefix before initState calls refreshBottomText.
        // initState must create mPreferences and editor before initRecyclerView's listener and
        // delayed scroll use them.
        initView();

        getPreIps();

        initState();

        initEvent();

        initRecyclerView();
    }

    private void getPreIps() {
        //mHostIP为该手机的热点ip(可能是192.168开头,也可能不是)
        mHostIP = GetLocalIp.getHostIP192Dot168();
        //获取最后一个点.的下标
        int i = mHostIP.lastIndexOf(".");
        //获取点.前的部分,即网段
        mLastIPPart = mHostIP.substring(0, i + 1);
        // The .47 suffix is fixed; refreshBottomText inserts this same address into the device
        // steps.
        mLastIP = mLastIPPart + "47";
    }

    /**
     * Created on the thread that builds the activity, which is the main thread, so every posted
     * runnable runs on the main looper next to the UI callbacks.
     */
    private Handler handler = new Handler();

    /**
     * Builds the horizontal device list. A tap maps the tapped display name back to its key, saves
     * both entries, rebinds the list and refreshes the steps. It does not repaint the floating
     * panel; the more-types click repaints the panel from preferences when it opens.
     */
    private void initRecyclerView() {

        mList = new ArrayList<>();//设备类型选择

        mList.add("通用眼底_索维8800等");
        mList.add("目乐CFCX");
        mList.add("SYSEYE_KESTREL3100M");

        mList.add("康华APS_AER");
        mList.add("Gaush_TNF300");

        mRefractormetorAdapter = new RefractormetorJMDXTAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置横向显示recyclerview
        rc_refractormeter.setAdapter(mRefractormetorAdapter);
        mRefractormetorAdapter.setOnItemClickListener(new RefractormetorJMDXTAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type) {
                //点击切换机器类型
                String key = RefractometerMapUtilJMDXT.getKey(RefractometerMapUtilJMDXT.getRefractometerMap(), type);
                // getKey finds the key whose map value equals the tapped name, and that key's map
                // value is stored as the display name.
                editor.putString("JIAOMODIXINGTU_TYPE", key);
                editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get(key));
                editor.commit();
                //调整列表样式
                mRefractormetorAdapter.notifyDataSetChanged();
                //更新说明文字
                refreshBottomText();

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // 100 ms later, once the adapter is attached, scrolls the stored choice to the start of
        // the list. indexOf on its display name gives the position; for example, the third name
        // scrolls to position 2.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtilJMDXT.getRefractometerMap().get(mPreferences.getString("JIAOMODIXINGTU_TYPE", "TONGYONG_SUOWEI8800_ADN_SO_ON"))), 0);
                mRefractormetorAdapter.notifyDataSetChanged();


            }
        }, 100);
    }

    /**
     * Sends the panel, back, quit and device-option clicks to onClick; initView sets the listener
     * for the refresh icon and the connect button. The choice dialog is built here with this
     * activity as its context.
     */
    private void initEvent() {
        selectItemDialog = new SelectItemDialog(this);

        tv_more.setOnClickListener(this);
        ll_quit.setOnClickListener(this);
        iv_more_refractometer_type.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_tongyong_suowei8800_and_so_on.setOnClickListener(this);
        tv_mule_cfcx.setOnClickListener(this);
        tv_syseye_kestrel3100m.setOnClickListener(this);
        tv_kanghua_aps_aer.setOnClickListener(this);
        tv_gaushtnf300.setOnClickListener(this);
    }

    /**
     * Opens the private "data" preferences, creates the shared editor and highlights the stored
     * device in the panel. If the stored key is not recognised, the default key and its display
     * name are written and committed, and that option is highlighted.
     */
    private void initState() {

        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        mWorkOn = mPreferences.getString("JIAOMODIXINGTU_TYPE", "TONGYONG_SUOWEI8800_ADN_SO_ON");
        editor = mPreferences.edit();
        // All five options are reset to gray first, so only the one painted below ends up green.
        setAllNotChecked();

        if (mWorkOn.equals("TONGYONG_SUOWEI8800_ADN_SO_ON")) {
            tv_tongyong_suowei8800_and_so_on.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tongyong_suowei8800_and_so_on.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("MULE_CFCX")) {
            tv_mule_cfcx.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_mule_cfcx.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("SYSEYE_KESTREL3100M")) {
            tv_syseye_kestrel3100m.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_syseye_kestrel3100m.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("KANGHUA_APS_AER")) {
            tv_kanghua_aps_aer.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_kanghua_aps_aer.setTextColor(getResources().getColor(R.color.white));

        } else if (mWorkOn.equals("Gaush_TNF300")) {
            tv_gaushtnf300.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_gaushtnf300.setTextColor(getResources().getColor(R.color.white));
        } else {
            //如果啥都不是，就给他一个默认的，不然会出问题
            editor.putString("JIAOMODIXINGTU_TYPE", "TONGYONG_SUOWEI8800_ADN_SO_ON");
            editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("TONGYONG_SUOWEI8800_ADN_SO_ON"));
            editor.commit();
            mWorkOn = "TONGYONG_SUOWEI8800_ADN_SO_ON";
            tv_tongyong_suowei8800_and_so_on.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tongyong_suowei8800_and_so_on.setTextColor(getResources().getColor(R.color.white));
        }
        refreshBottomText();
    }

    /**
     * Paints every device option gray with black text; callers then paint a single option green.
     */
    private void setAllNotChecked() {
        tv_tongyong_suowei8800_and_so_on.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tongyong_suowei8800_and_so_on.setTextColor(getResources().getColor(R.color.black));
        tv_mule_cfcx.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_mule_cfcx.setTextColor(getResources().getColor(R.color.black));
        tv_syseye_kestrel3100m.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_syseye_kestrel3100m.setTextColor(getResources().getColor(R.color.black));
        tv_kanghua_aps_aer.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_kanghua_aps_aer.setTextColor(getResources().getColor(R.color.black));
        tv_gaushtnf300.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_gaushtnf300.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Looks up every view used later. It must run before initState, initEvent and
     * initRecyclerView, because they dereference these fields.
     */
    private void initView() {
        iv_refresh = findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);
        tv_more = findViewById(R.id.tv_more);
        iv_refractometer_pic = findViewById(R.id.iv_refractometer_pic);
        tv_refractor_third = findViewById(R.id.tv_refractor_third);
        tv_refractor_second = findViewById(R.id.tv_refractor_second);
        tv_refractor_first = findViewById(R.id.tv_refractor_first);
        tv_refractor_zero = findViewById(R.id.tv_refractor_zero);
        layout_refractometer_float_on_connect_pc = findViewById(R.id.layout_refractometer_float_on_connect_pc);
        ll_quit = findViewById(R.id.ll_quit);
        iv_more_refractometer_type = findViewById(R.id.iv_more_refractometer_type);
        rc_refractormeter = findViewById(R.id.rc_refractormeter);
        tv_tongyong_suowei8800_and_so_on = findViewById(R.id.tv_tongyong_suowei8800_and_so_on);
        tv_mule_cfcx = findViewById(R.id.tv_mule_cfcx);
        tv_syseye_kestrel3100m = findViewById(R.id.tv_syseye_kestrel3100m);
        tv_kanghua_aps_aer = findViewById(R.id.tv_kanghua_aps_aer);
        tv_gaushtnf300 = findViewById(R.id.tv_gaushtnf300);
        connect_eye_blue = findViewById(R.id.connect_eye_blue);
        iv_back = findViewById(R.id.iv_back);
        connect_eye_blue.setOnClickListener(this);
    }

    /**
     * 注册接收器
     */
    private void doRegisterReceiver() {
        // ContentReceiver listens for this action; onDestroy unregisters it only if this method
        // ran and set mReceiver.
        mReceiver = new ContentReceiver();
        IntentFilter filter = new IntentFilter("com.example.servicecallback.content");
        registerReceiver(mReceiver, filter);
    }


    /**
     * Handles the wired/wireless choice. Tag 1 resets AppNetConfig.eyenurseBoxIp, opens the Wi-Fi
     * search and closes this screen. Tag 2 keeps the screen open, shows the loading dialog, arms
     * the retry timer, sets the SMB folder setting to /share/ and starts the first scan. The
     * position argument is not used.
     */
    @Override
    public void onSelect(int tag, int postion) {
        if (tag == 1) {
            AppNetConfig.eyenurseBoxIp = "";
            startActivity(new Intent(ConnectYanDiXiangJiActivity.this, SearchWifiActivity.class));
            finish();
        } else if (tag == 2) {
            showLoadingDialog();
            // Armed before the scan starts, so the first retry comes 8 s after this choice.
            handler.postDelayed(scanAgainRunnable, 8000);
            //获取USB共享文件夹的ip，再进行一次匹配
            ConstantValue.SMB_FILE_NAME_CANBEUSE = "/share/";
            getUsbIpByScan();
        }
    }

    NetTool netTool;

    /**
     * The first scan and every retry reuse the same NetTool instance.
     */
    private void getUsbIpByScan() {
        if (netTool == null) {
            netTool = new NetTool(this);
        }

        netTool.scan();
    }

    /**
     * The if chain handles the connect and back buttons. The switch after it runs for every click
     * as well; its cases cover the panel, the refresh icon and the device options.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.connect_eye_blue) {//去连接
            // Read fresh from preferences into a local variable that shadows the field.
            String mWorkOn = mPreferences.getString("JIAOMODIXINGTU_TYPE", "TONGYONG_SUOWEI8800_ADN_SO_ON");
            // Keys are tested from top to bottom and the first match wins; any key not listed here
            // falls through to BLUE_TOOTH.
            if (mWorkOn.equals("*")) {
                mAI_type = AI_TYPE.WEILUN;
            } else if (mWorkOn.equals("**")) {
                mAI_type = AI_TYPE.HOT_SPOT_WL_SL_100;
            } else if (mWorkOn.equals("***")) {
                mAI_type = AI_TYPE.WEI_QIN_VS_PLUS;
            } else if (mWorkOn.equals("****")) {//去连接蓝牙
                mAI_type = AI_TYPE.BLUE_TOOTH_SPECIAL;
            } else if (mWorkOn.equals("MULE_CFCX") || mWorkOn.equals("KANGHUA_APS_AER")) {
                mAI_type = AI_TYPE.NONEEDTOSHOWDETAIL;
            } else if (mWorkOn.equals("KANGHUA_APS_AER")) {//去连接BOXWIFI
                mAI_type = AI_TYPE.BOXWIFI;
            } else if (mWorkOn.equals("TONGYONG_SUOWEI8800_ADN_SO_ON") ||
                    mWorkOn.equals("SYSEYE_KESTREL3100M") ||
                    mWorkOn.equals("Gaush_TNF300")
            ) {//去连接BOXWIFI
                mAI_type = AI_TYPE.WIFI_LIKE_BOX;
            } else if (mWorkOn.equals("********")) {//去连接WiFi
                mAI_type = AI_TYPE.WIFI;
            } else if (mWorkOn.equals("*********")) {//去连接热点HOTSPOT
                mAI_type = AI_TYPE.HOT_SPOT;
            } else {
                mAI_type = AI_TYPE.BLUE_TOOTH;
            }


            // Branches that return leave this screen open. The two hotspot branches, the
            // toast-only WEI_QIN_VS_PLUS branch and the final else all reach the finish call
            // below.
            if (mAI_type.equals(AI_TYPE.BLUE_TOOTH)) {
                getPermision2ScanBle(1);
                return;
            } else if (mAI_type.equals(AI_TYPE.BOXWIFI)) {
                // Both box-style types show this wired/wireless choice, with different texts;
                // onSelect handles the answer and this screen stays open meanwhile.
                selectItemDialog.show("无线连接\n（去连接eyenurse-box的WiFi）", "有线连接\n（将数据线连接手机和eyenurse-box，打开手机设置，搜索“USB共享网络”功能并开启）", ConnectYanDiXiangJiActivity.this, 1);
                return;
            } else if (mAI_type.equals(AI_TYPE.WIFI_LIKE_BOX)) {
                selectItemDialog.show("无线连接\n（去连接同路由器下的WiFi）", "有线连接\n（将数据线连接手机和设备PC，打开手机设置，搜索“USB共享网络”功能并开启）", ConnectYanDiXiangJiActivity.this, 1);
                return;
            } else if (mAI_type.equals(AI_TYPE.WIFI)) {
                startActivity(new Intent(ConnectYanDiXiangJiActivity.this, SearchWifiActivity.class));
                return;
            } else if (mAI_type.equals(AI_TYPE.HOT_SPOT)) {
                //去连接热点HOTSPOT
                if (Build.VERSION.SDK_INT >= 26) {
                    // SDK 26 is Android 8.0. From that level on, an instruction screen opens;
                    // below it, the older hotspot screen opens.
                    startActivity(new Intent(ConnectYanDiXiangJiActivity.this, MLCVSXOpenHotspotInstructionActivity.class));
                } else {
                    startActivity(new Intent(ConnectYanDiXiangJiActivity.this, OpenHotspotActivity.class));

                }
            } else if (mAI_type.equals(AI_TYPE.HOT_SPOT_WL_SL_100)) {
                //去连接热点HOTSPOT
                if (Build.VERSION.SDK_INT >= 26) {
                    startActivity(new Intent(ConnectYanDiXiangJiActivity.this, WL_SL_100OpenHotspotInstructionActivity.class));
                } else {
                    startActivity(new Intent(ConnectYanDiXiangJiActivity.this, OpenHotspotActivity.class));
                }
            } else if (mAI_type.equals(AI_TYPE.WEI_QIN_VS_PLUS)) {
                ToastUtil.show("请确保手机已经打开蓝牙和GPS定位即可");
            } else if (mAI_type.equals(AI_TYPE.BLUE_TOOTH_SPECIAL)) {

                // Checks the adapter state first; the permission check follows only when Bluetooth
                // is already on.
                checkBleIfOpened();
                return;
            } else if (mAI_type.equals(AI_TYPE.NONEEDTOSHOWDETAIL)) {

                ToastUtil.show("请按照连接说明文档/视频连接即可");
                return;
            } else {
                //去连接热点HOTSPOT
                if (Build.VERSION.SDK_INT >= 26) {
                    // Only WEILUN reaches this branch, since every other value is handled above.
                    startActivity(new Intent(ConnectYanDiXiangJiActivity.this, OpenHotspotInstructionActivity.class));
                } else {
                    startActivity(new Intent(ConnectYanDiXiangJiActivity.this, OpenHotspotActivity.class));
                }
            }

            //去连接设备
            finish();
        } else if (id == R.id.iv_back) {
            finish();
        }
        switch (v.getId()) {
            // Opens the floating panel and repaints it from the stored key. Unlike initState, an
            // unknown key here leaves every option gray and is not rewritten.
            case R.id.iv_more_refractometer_type:
                layout_refractometer_float_on_connect_pc.setVisibility(View.VISIBLE);
                setAllNotChecked();

                mWorkOn = mPreferences.getString("JIAOMODIXINGTU_TYPE", "TONGYONG_SUOWEI8800_ADN_SO_ON");
                if (mWorkOn.equals("TONGYONG_SUOWEI8800_ADN_SO_ON")) {

                    tv_tongyong_suowei8800_and_so_on.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_tongyong_suowei8800_and_so_on.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("MULE_CFCX")) {
                    tv_mule_cfcx.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_mule_cfcx.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("SYSEYE_KESTREL3100M")) {
                    tv_syseye_kestrel3100m.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_syseye_kestrel3100m.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("KANGHUA_APS_AER")) {
                    tv_kanghua_aps_aer.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_kanghua_aps_aer.setTextColor(getResources().getColor(R.color.white));

                } else if (mWorkOn.equals("Gaush_TNF300")) {
                    tv_gaushtnf300.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_gaushtnf300.setTextColor(getResources().getColor(R.color.white));
                }


                break;
            case R.id.ll_quit:
                quitFloat();
                break;
            // Recomputes the address prefix in case the phone's network has changed, then rebuilds
            // the steps with the new prefix.
            case R.id.iv_refresh:
                getPreIps();
                ToastUtil.show("说明内容已刷新");
                refreshBottomText();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tongyong_suowei8800_and_so_on:


                // Every device option follows the same steps: hide the panel, repaint, save the
                // key and display name, commit, and refresh the text. quitFloat runs first, but
                // its scroll runs 100 ms later on the same looper, after this commit, so it
                // scrolls to the new choice.
                quitFloat();
                setAllNotChecked();
                tv_tongyong_suowei8800_and_so_on.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tongyong_suowei8800_and_so_on.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMODIXINGTU_TYPE", "TONGYONG_SUOWEI8800_ADN_SO_ON");
                editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("TONGYONG_SUOWEI8800_ADN_SO_ON"));
                editor.commit();
                refreshBottomText();


                break;
            case R.id.tv_mule_cfcx:

                quitFloat();
                setAllNotChecked();
                tv_mule_cfcx.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_mule_cfcx.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMODIXINGTU_TYPE", "MULE_CFCX");
                editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("MULE_CFCX"));
                editor.commit();
                refreshBottomText();

                break;
            case R.id.tv_syseye_kestrel3100m:

                quitFloat();
                setAllNotChecked();
                tv_syseye_kestrel3100m.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_syseye_kestrel3100m.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMODIXINGTU_TYPE", "SYSEYE_KESTREL3100M");
                editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("SYSEYE_KESTREL3100M"));
                editor.commit();
                refreshBottomText();

                break;
            case R.id.tv_kanghua_aps_aer:
                quitFloat();
                setAllNotChecked();
                tv_kanghua_aps_aer.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_kanghua_aps_aer.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMODIXINGTU_TYPE", "KANGHUA_APS_AER");
                editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("KANGHUA_APS_AER"));
                editor.commit();
                refreshBottomText();

                break;
            case R.id.tv_gaushtnf300:
                quitFloat();
                setAllNotChecked();
                tv_gaushtnf300.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_gaushtnf300.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMODIXINGTU_TYPE", "Gaush_TNF300");
                editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("Gaush_TNF300"));
                editor.commit();
                refreshBottomText();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the panel and, 100 ms later, scrolls the list to the stored choice and rebinds it, so
     * the list matches a choice made in the panel.
     */
    private void quitFloat() {
        layout_refractometer_float_on_connect_pc.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtilJMDXT.getRefractometerMap().get(mPreferences.getString("JIAOMODIXINGTU_TYPE", "TONGYONG_SUOWEI8800_ADN_SO_ON"))), 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * If Bluetooth is off, shows an open-Bluetooth dialog whose confirm calls toEnable. Nothing
     * then moves on to the permission check, so the user taps connect again. If Bluetooth is on,
     * runs the permission check with tag 2, which leads to BlueToothSpecialActivity.
     */
    private void checkBleIfOpened() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            if (!isFinishing()) {
                Dialog dialog = DialogManager.generalYesOrNoDialogNotice(ConnectYanDiXiangJiActivity.this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        toEnable(bluetoothAdapter);
                    }
                }, "打开蓝牙", "您的手机未打开蓝牙", "去打开", "取消");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            getPermision2ScanBle(2);
        }
    }

    /**
     * Looks up the public method enableNoAutoConnect by reflection on the adapter's runtime class.
     * If no such method exists or it returns false, BluetoothAdapter.enable() is used, as it is
     * when the reflective lookup or call throws.
     */
    private boolean toEnable(BluetoothAdapter bluetoothAdapter) {
        boolean isEnabled = false;
        try {
            Method[] localMethod = Class.forName(bluetoothAdapter.getClass().getName()).getMethods();
            // The loop does not stop at the first match, so if several methods share the name, the
            // last call's result is kept.
            for (Method method : localMethod) {
                if (method.getName().equals("enableNoAutoConnect")) {
                    Boolean bb = (Boolean) method.invoke(bluetoothAdapter);
                    // A null result throws here on unboxing, and the catch then falls back to
                    // enable().
                    isEnabled = bb;
                }
            }
            if (!isEnabled) {
                isEnabled = bluetoothAdapter.enable();
            }
        } catch (Exception e) {
            isEnabled = bluetoothAdapter.enable();
            Log.d("看看", "启动蓝牙的结果:" + isEnabled);
            e.printStackTrace();
        }
        return isEnabled;
    }

    /**
     * Rebuilds the four step lines and the picture from the stored key. The branches compare the
     * display name from the map, not the key, so a map value that differs from these literals ends
     * up in the final else.
     */
    private void refreshBottomText() {
        mWorkOn = mPreferences.getString("JIAOMODIXINGTU_TYPE", "TONGYONG_SUOWEI8800_ADN_SO_ON");
        String mWorkOnCName = RefractometerMapUtilJMDXT.getRefractometerMap().get(mWorkOn);
        // An unmapped key falls back to the default key string itself. That string matches none of
        // the names compared below, so the final else text is shown.
        if (mWorkOnCName == null) {
            mWorkOnCName = "TONGYONG_SUOWEI8800_ADN_SO_ON";
        }
        if (mWorkOnCName.equals("目乐CFCX") || mWorkOnCName.equals("康华APS_AER")) {
            tv_refractor_zero.setText(mWorkOnCName + "需手机开启热点");
            tv_refractor_first.setText("1、眼底相机CFCX连接该热点");
            tv_refractor_second.setText("2、眼底相机CFCX连接手机热点后，设置静态IP为:" + mLastIPPart + "47,网关：" + mLastIPPart + "1");
            tv_refractor_third.setText("3、具体请参照说明文件");
        } else if (mWorkOnCName.equals("通用眼底_索维8800等")) {

            tv_refractor_zero.setText("*适用于索维8800等眼底相机设备连接*\n需设置保存文件的文件夹为共享文件夹，启动smb1.0，关闭防火墙，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；设置share文件夹共享可访问");
            // The PC address is the prefix plus 100, for example 192.168.43.100. The prefix is
            // recomputed only in onCreate and on the refresh tap, which is why the text asks for a
            // refresh first.
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIPPart + "100");

        } else if (mWorkOnCName.equals("Gaush_TNF300")) {
            tv_refractor_zero.setText("需设置保存文件的文件夹为共享文件夹，启动smb1.0，关闭防火墙，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；设置share文件夹共享可访问");
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIPPart + "100");
        } else if (mWorkOnCName.equals("SYSEYE_KESTREL3100M")) {
            tv_refractor_zero.setText(mWorkOnCName + "连接SYSEYE Kestrel 3100m需连接eyenurse-box");
            tv_refractor_first.setText("1、使用eyenurse-box连接电源和眼底相机，手机连接eyenurse-box的WiFi");
            // This branch shows fixed addresses instead of the phone's prefix.
            tv_refractor_second.setText("2、设置电脑静态IP为:192.168.1.100,网关：192.168.1.1");
            tv_refractor_third.setText("3、设置软件共享文件夹为//192.168.1.1/share\n" +
                    "注：有线连接请先使用充电线将手机和eyenurse box连接，然后在手机设置中搜索“USB共享网络”功能并开启该功能");

        } else if (mWorkOnCName.equals("索维9000(V1版)")) {
            tv_refractor_zero.setText("连接" + mWorkOnCName + "设备需开启热点");
            tv_refractor_first.setText("1、点击下方“连接索维9000设备”按钮，开启热点");
            tv_refractor_second.setText("2、索维9000设备连接该热点");
            tv_refractor_third.setText("3、索维9000设备连接手机热点后，设置静态IP为:" + mLastIP + ",网关：" + mLastIPPart + "1,并开启ftp站点,设置共享文件夹,关闭防火墙,具体请参照说明文件。");

        } else if (mWorkOnCName.equals("MOPTIM_ColomboIOL")) {
            tv_refractor_zero.setText(mWorkOnCName + "需在D盘根目录创建share文件夹并设置为共享文件夹，软件安装目录中的BioParam.ini中修改ExtraSaveFlag设为1，ExtraSavePath设为D:\\\\share,控制面板中启动Windows smb1.0，关闭防火墙，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；");
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIP);

        } else {
            tv_refractor_zero.setText(mWorkOnCName + "只需要");
            tv_refractor_first.setText("1、开启“eyenurse box”");
            tv_refractor_second.setText("2、点击下方“连接设备”按钮，进入“Wi-Fi”");
            tv_refractor_third.setText("3、选择“eyenurse box”进行连接\n注：有线连接请先使用充电线将手机和eyenurse box连接，然后在手机设置中搜索“USB共享网络”功能并开启该功能");
        }


        // A switch on a String compares with equals. Only one display name gets its own image;
        // every other name, including the fallback, gets the default image.
        switch (mWorkOnCName) {
            case "Gaush_TNF300":
                Glide.with(this).load(R.drawable.gaush).into(iv_refractometer_pic);
                break;
            default:
                Glide.with(this).load(R.drawable.thondar).into(iv_refractometer_pic);
                break;
        }


    }


    /**
     * Shows the non-back-cancellable connecting dialog, centred, sized 800x900 px, then starts
     * connectBle.
     */
    private void showProgressDialog(String message) {
        // Created once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = new ConnectBlueDialog(ConnectYanDiXiangJiActivity.this, R.style.CustomDialog);
            progressDialog.setCancelable(false); // 返回键无法让弹框取消
        }
        Window window = (progressDialog == null) ? null : progressDialog.getWindow();
        WindowManager.LayoutParams localLayoutParams = (window == null) ? null : window.getAttributes();
        if ((progressDialog != null) && (localLayoutParams != null)) {
            localLayoutParams.gravity = Gravity.CENTER;
        }
        progressDialog.show();
        // The size is set after show(). Its values are raw pixels, not dp, so the dialog takes a
        // different share of the screen at different densities.
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        lp.width = 800;
        lp.height = 900;
        progressDialog.getWindow().setAttributes(lp);
        progressDialog.setCanceledOnTouchOutside(true);
        Log.e("看看这个走到了吗", "pc走到了");
        connectBle();
    }


    /**
     * Cancels the progress dialog only when it exists and is showing, and does nothing once the
     * activity is finishing.
     */
    private void cancelDialog() {
        if (!isFinishing()) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A null token removes every pending runnable, so the scan retry loop and the delayed list
        // scrolls cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        if (type == 1) {
            unbindService(conn);
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Closes the loading dialog when an event named USBCONNBOX arrives. The posted retry runnable
     * is left in place but stops on its next run, because the dialog is no longer showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        if (event != null && event.getName().equals("USBCONNBOX")) {//连接成功隐藏框

            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }
        }
    }

    /**
     * Reuses one transparent waiting dialog. Touches outside it do not close it; the retry limit
     * or the USBCONNBOX event dismisses it.
     */
    private void showLoadingDialog() {
        if (mLoadDialog == null) {
            mLoadDialog = new CommonDialog(this, R.layout.dialog_cwj_waiting, null, R.style.CustomDialogTransparent);
        }
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Gates the Bluetooth screens on permissions. Tag 1 opens SearchBleActivity and tag 2 opens
     * BlueToothSpecialActivity, and both finish this screen. When APPUtil.isAndroid12() is true,
     * the scan permission is checked; confirming the notice requests the three Bluetooth
     * permissions, and the user then taps connect again. Otherwise both location permissions are
     * checked, and confirming the notice runs permissionInit(tag), which navigates once they are
     * granted.
     */
    private void getPermision2ScanBle(int tag) {
        if (APPUtil.isAndroid12()) {//android12
            // isGranted is 1 when BLUETOOTH_SCAN is granted and 0 otherwise.
            int isGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.checkSelfPermission("android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED ? 1 : 0;//访问蓝牙
            if (isGranted == 0) {
                if (!isFinishing()) {
                    Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(ConnectYanDiXiangJiActivity.this, new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            permissionInit31();
                        }
                    }, "温馨提示", getResources().getString(R.string.permission_notice_location31), "确认", "取消");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                if (tag == 1) {
                    // Finishing removes this screen from the back stack, so going back from the
                    // next screen does not return here.
                    startActivity(new Intent(ConnectYanDiXiangJiActivity.this, SearchBleActivity.class));
                    finish();
                } else if (tag == 2) {
                    startActivity(new Intent(ConnectYanDiXiangJiActivity.this, BlueToothSpecialActivity.class));
                    finish();

                }

            }

        } else {
            // hasPermissions is true only when both location permissions are granted.
            boolean isGranted = AndPermission.hasPermissions(this,
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION");
            if (!isGranted) {
                if (!isFinishing()) {
                    Dialog dialog = DialogManager.generalYesOrNoDialogNotice(ConnectYanDiXiangJiActivity.this, new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // tag is captured here, so the grant callback opens the same screen
                            // that was requested.
                            permissionInit(tag);
                        }
                    }, "温馨提示", getResources().getString(R.string.permission_notice_location), "确认", "取消");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                if (tag == 1) {
                    startActivity(new Intent(ConnectYanDiXiangJiActivity.this, SearchBleActivity.class));
                    finish();

                } else if (tag == 2) {
                    startActivity(new Intent(ConnectYanDiXiangJiActivity.this, BlueToothSpecialActivity.class));
                    finish();

                }
            }
        }
    }

    /**
     * Requests the Bluetooth advertise, scan and connect permissions. The result is ignored, so no
     * screen opens from here.
     */
    private void permissionInit31() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request("android.permission.BLUETOOTH_ADVERTISE",
                        "android.permission.BLUETOOTH_SCAN",
                        "android.permission.BLUETOOTH_CONNECT")
                .subscribe(granted -> {
                });
    }

    /**
     * Requests both location permissions. On grant, tag 1 opens SearchBleActivity, tag 2
     * BlueToothSpecialActivity and tag 3 SearchWifiActivity, each finishing this screen; any other
     * tag opens nothing. On denial, a long toast says that Bluetooth search needs the permission.
     */
    private void permissionInit(int tag) {
        AndPermission.with(this).runtime()
                .permission("android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (tag == 1) {
                            Intent intent = new Intent(ConnectYanDiXiangJiActivity.this, SearchBleActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (tag == 2) {
                            Intent intent = new Intent(ConnectYanDiXiangJiActivity.this, BlueToothSpecialActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (tag == 3) {
                            Intent intent = new Intent(ConnectYanDiXiangJiActivity.this, SearchWifiActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtil.showLong("不开启权限无法搜索蓝牙");
                    }
                })
                .start();
    }

    /**
     * Handles broadcasts on the action registered in doRegisterReceiver. When the "name" extra
     * carries the success text, it closes the progress dialog, shows a toast and finishes this
     * screen; other messages are ignored.
     */
    public class ContentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("name");
            if (msg.equals("连接成功")) {
                cancelDialog();
                Toast.makeText(ConnectYanDiXiangJiActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Both callbacks do nothing; an instance of this class is what onDestroy passes to
     * unbindService.
     */
    public class MyServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    private void connectBle() {

    }

}
