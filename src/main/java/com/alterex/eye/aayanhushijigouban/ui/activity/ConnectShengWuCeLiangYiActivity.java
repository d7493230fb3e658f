/*
 * Lets the user pick which device type the app reads measurements from, stores that choice under
 * the key SHENGWUCELIANGYI_TYPE in the "data" SharedPreferences, and shows matching setup steps
 * and a picture. The choice can be made from a horizontal RecyclerView of display labels or from a
 * pop-up overlay of twelve TextView chips. Both paths write the stored key and call
 * refreshBottomText, which reads the key back, maps it to a label through
 * RefractometerMapUtilSWCLY and fills the instruction views; some of those steps embed the local
 * IP read by getPreIps. The connect button sorts the stored key into an AI_TYPE and then opens a
 * search or hotspot screen, shows a hint, or offers wired and wireless choices through
 * SelectItemDialog. Choosing wired in onSelect starts a USB network scan behind a loading dialog,
 * which closes on a USBCONNBOX EventBus event or when the 30-second timeout runnable fires. All
 * delayed work goes through one Handler, which onDestroy clears.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.alterex.eye.aayanhushijigouban.adapter.RefractormetorSWCLYAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.NetTool;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtilSWCLY;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectShengWuCeLiangYiActivity extends MyBaseActivityAppCompat implements View.OnClickListener, SelectItemDialog.OnSelectListener {

    /**
     * Cached copy of the stored type key. Every method that reads it first re-fetches it from
     * mPreferences, so its value is never carried from one call to the next.
     */
    private String mWorkOn;
    /**
     * One chip per selectable type in the pop-up overlay. setAllNotChecked greys all twelve, and
     * the caller then paints the chip for the stored key green with white text.
     */
    private TextView tv_master500;
    private TextView tv_master700;
    private TextView tv_nidek_alscan;
    /**
     * The four instruction lines that refreshBottomText rewrites on every selection change: zero
     * is the heading and first to third are the numbered steps.
     */
    private TextView tv_refractor_first;
    private TextView tv_refractor_second;
    private TextView tv_refractor_third;
    private TextView tv_refractor_zero;
    private ImageView iv_refractometer_pic;
    private TextView tv_master500v2;
    private TextView tv_essilor9000ark;
    private TextView tv_wanlingstareyes900;
    private TextView tv_sw9000v2;
    private TextView tv_youxianshoudong;//有线手动获取设备ip
    private TextView tv_syseyeiol;
    private TextView tv_ndk_alscan_pc;
    private TextView tv_lus1000;

    /**
     * Created in initEvent with this activity as host. A pick in the dialog comes back through
     * onSelect.
     */
    private SelectItemDialog selectItemDialog;


    /**
     * Created lazily by showLoadingDialog. Whether it is still showing is how onEvent and
     * scanAgainRunnable tell that a USB scan is still waiting.
     */
    private CommonDialog mLoadDialog;

    private ImageView iv_refresh;
    private TextView tv_more;
    /**
     * Both are set in initState, so no click handler may run before onCreate has reached that
     * step.
     */
    private SharedPreferences mPreferences;
    SharedPreferences.Editor editor;
    /**
     * Overlay holding the chips. iv_more_refractometer_type shows it, and quitFloat hides it
     * again.
     */
    private ConstraintLayout layout_refractometer_float_on_connect_pc;
    private LinearLayout ll_quit;
    private ImageView iv_more_refractometer_type;
    private RecyclerView rc_refractormeter;
    private RefractormetorSWCLYAdapter mRefractormetorAdapter;
    /**
     * Display labels in list order. The scroll code finds the selected row with indexOf on the
     * label the map returns, so these strings must match the map's values exactly.
     */
    private List<String> mList;
    private LinearLayoutManager mLayoutManager;
    /**
     * onDestroy calls unbindService(conn) only when this equals 1.
     */
    private int type = 0;

    private TextView tv_moptim_colomboiol;
    private TextView tv_sw9000;
    private ConnectBlueDialog progressDialog;
    private ConnectShengWuCeLiangYiActivity.MyServiceConn conn;
    private ContentReceiver mReceiver;
    private ImageView pc_optometry;


    /**
     * Each init step reads fields that an earlier step sets, so the order of the calls below must
     * be kept.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_shengwuceliangyi);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // Registration here is undone in onDestroy. It is what lets onEvent receive CommonEvent
        // posts.
        EventBus.getDefault().register(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // initView must run first because every later step touches the views. getPreIps must come
        // before initState because initState calls refreshBottomText, which embeds the IP fields.
        // initRecyclerView comes last because it uses editor and mPreferences, which initState
        // sets.
        initView();
        getPreIps();
        initState();
        initEvent();
        initRecyclerView();
    }

    /**
     * Built on the first wired scan and reused by later scans, including the ones
     * scanAgainRunnable starts.
     */
    NetTool netTool;

    private void getPreIps() {
        mHostIP = GetLocalIp.getHostIP192Dot168();
        int i1 = mHostIP.lastIndexOf(".");
        mLastIPPart = mHostIP.substring(0, i1 + 1);
        mLastIP = mLastIPPart + "47";
    }

    private String mHostIP = "";

    /**
     * mLastIP is the full suggested static IP. mLastIPPart is the network prefix that ends in a
     * dot; it is shown in the steps and passed to the manual IP dialog.
     */
    private String mLastIP = "";
    private String mLastIPPart = "";

    /**
     * The list holds twelve labels, the same count as the chips. Each label must be a value in the
     * RefractometerMapUtilSWCLY map, because taps turn a label back into a key and the scroll code
     * turns a key into a list index.
     */
    private void initRecyclerView() {
        mList = new ArrayList<>();
        mList.add("Master500");
        mList.add("Master500新版");
        mList.add("Master700");
        mList.add("索维9000(V1版)");
        mList.add("索维9000(V2版)");
        mList.add("尼德克AL-Scan");
        mList.add("尼德克AL-Scan-PC版");
        mList.add("MOPTIM_ColomboIOL");
        mList.add("essilorsw9000ark");
        mList.add("万灵STAREYES-900");
        mList.add("新视野SYSEYE");
        mList.add("LUS_1000");
        // The adapter is given the label list, and its row taps arrive through the listener set
        // below.
        mRefractormetorAdapter = new RefractormetorSWCLYAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        /*设置横向滑动*/
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mRefractormetorAdapter);

        mRefractormetorAdapter.setOnItemClickListener(new RefractormetorSWCLYAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String msg) {
                // The tapped label goes through getKey on the map, and the result is stored as the
                // type key. From then on, refreshBottomText and the connect button see the new
                // type.
                String biometer_type_constant = RefractometerMapUtilSWCLY.getKey(RefractometerMapUtilSWCLY.getRefractometerMap(), msg);


                editor.putString("SHENGWUCELIANGYI_TYPE", biometer_type_constant);
                // commit writes synchronously, so the getString calls in refreshBottomText and in
                // later clicks read the new key.
                editor.commit();
                // Rebinds every row so that rows can redraw for the new selection before the
                // instructions are refreshed.
                mRefractormetorAdapter.notifyDataSetChanged();
                refreshBottomText();

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Runs 100 ms after setup, once onCreate has returned. It scrolls the stored type's label
        // to the left edge, using the default key when nothing is stored yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtilSWCLY.getRefractometerMap().get(mPreferences.getString("SHENGWUCELIANGYI_TYPE","IOLMASTER500"))), 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }


    /**
     * The chips, back arrow and overlay controls all share onClick. tv_youxianshoudong, iv_refresh
     * and connect_eye_blue are wired in initView instead.
     */
    private void initEvent() {
        selectItemDialog = new SelectItemDialog(this);


        tv_more.setOnClickListener(this);
        ll_quit.setOnClickListener(this);
        iv_more_refractometer_type.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_master500.setOnClickListener(this);
        tv_master700.setOnClickListener(this);
        tv_sw9000.setOnClickListener(this);
        tv_nidek_alscan.setOnClickListener(this);
        tv_moptim_colomboiol.setOnClickListener(this);
        tv_master500v2.setOnClickListener(this);
        tv_essilor9000ark.setOnClickListener(this);
        tv_wanlingstareyes900.setOnClickListener(this);
        tv_sw9000v2.setOnClickListener(this);
        tv_syseyeiol.setOnClickListener(this);
        tv_ndk_alscan_pc.setOnClickListener(this);
        tv_lus1000.setOnClickListener(this);
    }

    /**
     * Created on the main thread during construction, so every posted runnable runs on the UI
     * thread. onDestroy drops all pending posts with one call.
     */
    private Handler handler = new Handler();

    /**
     * Opens the preferences and editor that the rest of the activity relies on. It then fills the
     * instructions and highlights the chip for the stored key, falling back to the default key on
     * first launch.
     */
    private void initState() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);

        mWorkOn = mPreferences.getString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500");
        editor = mPreferences.edit();
        // refreshBottomText needs mPreferences, which is set just above, so this call cannot move
        // ahead of the getSharedPreferences line.
        refreshBottomText();
        setAllNotChecked();
        // A stored key that matches none of these branches leaves every chip grey.
        if (mWorkOn.equals("IOLMASTER500")) {
            tv_master500.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_master500.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("IOLMASTER700")) {
            tv_master700.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_master700.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("SUOWEI9000")) {
            tv_sw9000.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_sw9000.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("NIDEK_AL_SCAN")) {
            tv_nidek_alscan.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_nidek_alscan.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("MOPTIM_ColomboIOL")) {
            tv_moptim_colomboiol.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_moptim_colomboiol.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("IOLMASTER500V2")) {
            tv_master500v2.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_master500v2.setTextColor(getResources().getColor(R.color.white));
        }
        else if (mWorkOn.equals("essilorsw9000ark")) {
            tv_essilor9000ark.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_essilor9000ark.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("stareyes900")) {
            tv_wanlingstareyes900.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_wanlingstareyes900.setTextColor(getResources().getColor(R.color.white));
        }
        else if (mWorkOn.equals("SUOWEI9000V2")) {
            tv_sw9000v2.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_sw9000v2.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("syseyeIOL")) {
            tv_syseyeiol.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_syseyeiol.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("NIDEK_AL_SCANPC")) {
            tv_ndk_alscan_pc.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ndk_alscan_pc.setTextColor(getResources().getColor(R.color.white));
        }else if (mWorkOn.equals("LUS_1000")) {
            tv_lus1000.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_lus1000.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Greys all twelve chips with black text. Every highlight path calls this first, so exactly
     * one chip ends up green when the key matches a branch.
     */
    private void setAllNotChecked() {
        tv_master500.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_master500.setTextColor(getResources().getColor(R.color.black));
        tv_master700.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_master700.setTextColor(getResources().getColor(R.color.black));
        tv_sw9000.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_sw9000.setTextColor(getResources().getColor(R.color.black));
        tv_nidek_alscan.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_nidek_alscan.setTextColor(getResources().getColor(R.color.black));
        tv_moptim_colomboiol.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_moptim_colomboiol.setTextColor(getResources().getColor(R.color.black));
        tv_master500v2.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_master500v2.setTextColor(getResources().getColor(R.color.black));
        tv_essilor9000ark.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_essilor9000ark.setTextColor(getResources().getColor(R.color.black));
        tv_wanlingstareyes900.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wanlingstareyes900.setTextColor(getResources().getColor(R.color.black));
        tv_sw9000v2.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_sw9000v2.setTextColor(getResources().getColor(R.color.black));
        tv_syseyeiol.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_syseyeiol.setTextColor(getResources().getColor(R.color.black));
        tv_ndk_alscan_pc.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ndk_alscan_pc.setTextColor(getResources().getColor(R.color.black));
        tv_lus1000.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_lus1000.setTextColor(getResources().getColor(R.color.black));
    }

    private ImageView iv_back;
    private TextView connect_eye_blue;


    /**
     * Only binds views and attaches a few listeners. The chip listeners are attached later in
     * initEvent.
     */
    private void initView() {

        tv_youxianshoudong = (TextView) findViewById(R.id.tv_youxianshoudong);
        tv_youxianshoudong.setOnClickListener(this);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);
        tv_more = (TextView) findViewById(R.id.tv_more);
        iv_refractometer_pic = (ImageView) findViewById(R.id.iv_refractometer_pic);
        tv_refractor_third = (TextView) findViewById(R.id.tv_refractor_third);
        tv_refractor_second = (TextView) findViewById(R.id.tv_refractor_second);
        tv_refractor_first = (TextView) findViewById(R.id.tv_refractor_first);
        tv_refractor_zero = (TextView) findViewById(R.id.tv_refractor_zero);
        layout_refractometer_float_on_connect_pc = (ConstraintLayout) findViewById(R.id.layout_refractometer_float_on_connect_pc);
        ll_quit = (LinearLayout) findViewById(R.id.ll_quit);
        iv_more_refractometer_type = (ImageView) findViewById(R.id.iv_more_refractometer_type);
        rc_refractormeter = (RecyclerView) findViewById(R.id.rc_refractormeter);
        tv_master500 = findViewById(R.id.tv_master500);
        tv_master700 = findViewById(R.id.tv_master700);
        tv_sw9000 = findViewById(R.id.tv_sw9000);
        tv_nidek_alscan = findViewById(R.id.tv_nidek_alscan);
        tv_moptim_colomboiol = findViewById(R.id.tv_moptim_colomboiol);
        tv_master500v2 = findViewById(R.id.tv_master500v2);
        tv_essilor9000ark = findViewById(R.id.tv_essilor9000ark);
        tv_wanlingstareyes900 = findViewById(R.id.tv_wanlingstareyes900);
        tv_sw9000v2 = findViewById(R.id.tv_sw9000v2);

        tv_syseyeiol = findViewById(R.id.tv_syseyeiol);
        tv_ndk_alscan_pc = findViewById(R.id.tv_ndk_alscan_pc);
        tv_lus1000 = findViewById(R.id.tv_lus1000);

        connect_eye_blue = findViewById(R.id.connect_eye_blue);
        iv_back = findViewById(R.id.iv_back);

        connect_eye_blue.setOnClickListener(this);

    }


    /**
     * 注册广播接收者
     */
    private void doRegisterReceiver() {
        // Listens for the action given below. onDestroy unregisters mReceiver only when this
        // method has set it.
        mReceiver = new ContentReceiver();
        //创建intentfilter过滤器,指定Action
        IntentFilter filter = new IntentFilter("com.example.servicecallback.content");
        //开始注册
        registerReceiver(mReceiver, filter);
    }


    /**
     * Callback from selectItemDialog. Position 1 leads to the Wi-Fi search screen, position 2
     * starts the wired scan, and any other position does nothing. The flag argument is not read.
     */
    @Override
    public void onSelect(int position, int flag) {

        // Clears the box IP held in AppNetConfig before opening SearchWifiActivity, then closes
        // this screen.
        if (position == 1) {
            AppNetConfig.eyenurseBoxIp = "";
            startActivity(new Intent(this, SearchWifiActivity.class));
            finish();
        } else if (position == 2) {//USB有线方式
            // The dialog opens before the scan starts, so onEvent and the timeout can both use its
            // showing state as the signal that a scan is still pending.
            showLoadingDialog();//同时启动扫描方式

            // 30秒后仍在等待则关闭等待框并提示
            handler.postDelayed(scanAgainRunnable, 30000);
            // Re-read because the type may have changed since the connect button was pressed.
            mWorkOn = mPreferences.getString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500");
            // Chooses the share folder for the selected label and stores it in the static
            // ConstantValue.SMB_FILE_NAME_CANBEUSE. The value stays after this screen closes.
            // Every label except the two AL-Scan labels and the Master700 label gets "/share/",
            // either through a case or through default.
            switch (RefractometerMapUtilSWCLY.getRefractometerMap().get(mWorkOn)) {
                case "尼德克AL-Scan":
                case "尼德克AL-Scan-PC版":
                    ConstantValue.SMB_FILE_NAME_CANBEUSE = "/data/";
                    break;

                case "Master500":
                case "Master500新版":
                    ConstantValue.SMB_FILE_NAME_CANBEUSE = "/share/";
                    break;

                case "Master700":
                    ConstantValue.SMB_FILE_NAME_CANBEUSE = "/Export/";
                    break;

                case "索维9000(V1版)":
                case "索维9000(V2版)":
                    ConstantValue.SMB_FILE_NAME_CANBEUSE = "/share/";
                    break;
                case "MOPTIM_ColomboIOL":
                    ConstantValue.SMB_FILE_NAME_CANBEUSE = "/share/";
                    break;

                default:
                    ConstantValue.SMB_FILE_NAME_CANBEUSE = "/share/";
                    break;
            }


            // Called last, after the share folder for this label has been stored.
            getUsbIpByScan();
        }
    }

    /**
     * Builds NetTool on first use and then calls scan on it. The result is not awaited here;
     * onEvent and scanAgainRunnable deal with the outcome.
     */
    private void getUsbIpByScan() {
        Log.e("testipsa", "start to scan");
        if (netTool == null) {
            netTool = new NetTool(this);
        }
        netTool.scan();
    }

    /**
     * All click handling goes through the view id. The chip cases store their key synchronously
     * and redraw the steps, the connect case may leave this screen, and the overlay cases only
     * change visibility and colours.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect_eye_blue://连接上一次的连接方式
                // Reads the stored key fresh and, by string comparison only, sorts it into an
                // AI_TYPE that decides the next screen.
                String biometer_type_constant = mPreferences.getString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500");
                if (biometer_type_constant.equals("*")) {//威伦
                    mAI_type = AI_TYPE.WEILUN;
                } else if (biometer_type_constant.equals("**")) {//威伦热点
                    mAI_type = AI_TYPE.HOT_SPOT_WL_SL_100;
                } else if (biometer_type_constant.equals("***")) {//威秦VS+
                    mAI_type = AI_TYPE.WEI_QIN_VS_PLUS;
                } else if (biometer_type_constant.equals("****")) {//威秦VS特
                    mAI_type = AI_TYPE.BLUE_TOOTH_SPECIAL;
                } else if (biometer_type_constant.equals("essilorsw9000ark")
                        || biometer_type_constant.equals("stareyes900")
                        || biometer_type_constant.equals("SUOWEI9000")
                        || biometer_type_constant.equals("SUOWEI9000V2")
                        || biometer_type_constant.equals("syseyeIOL")
                ) {
                    // Of the twelve keys the chips write, only the one from tv_lus1000 matches
                    // none of these tests, so it falls to BLUE_TOOTH and opens the BLE search
                    // screen.
                    mAI_type = AI_TYPE.NONEEDTOSHOWDETAIL;
                } else if (biometer_type_constant.equals("NIDEK_AL_SCAN"))
                {
                    mAI_type = AI_TYPE.BOXWIFI;
                } else if (biometer_type_constant.equals("MOPTIM_ColomboIOL")
                        || biometer_type_constant.equals("IOLMASTER700")
                        || biometer_type_constant.equals("IOLMASTER500V2")
                        || biometer_type_constant.equals("NIDEK_AL_SCANPC")
                  ) {
                    mAI_type = AI_TYPE.WIFI_LIKE_BOX;
                } else if (biometer_type_constant.equals("IOLMASTER500")
                ) {
                    mAI_type = AI_TYPE.WIFI;
                } else if (biometer_type_constant.equals("**")) {
                    mAI_type = AI_TYPE.HOT_SPOT;
                } else {
                    mAI_type = AI_TYPE.BLUE_TOOTH;
                }
                // Branches that return keep this screen open: the two option dialogs, the Wi-Fi
                // search, the Bluetooth check and the hint toast. Every other branch reaches the
                // finish call below.
                if (mAI_type.equals(AI_TYPE.BLUE_TOOTH)) {
                    startActivity(new Intent(this, SearchBleActivity.class));
                } else if (mAI_type.equals(AI_TYPE.BOXWIFI)) {
                    // Both option dialogs pass this activity as listener, so the user's choice
                    // comes back through onSelect.
                    selectItemDialog.show("无线连接\n（去连接eyenurse-box的WiFi）", "有线连接\n（将数据线连接手机和eyenurse-box，打开手机设置，搜索“USB共享网络”功能并开启）", this, 1);
                    return;
                } else if (mAI_type.equals(AI_TYPE.WIFI_LIKE_BOX)) {
                    selectItemDialog.show("无线连接\n（去连接同路由器下的WiFi）", "有线连接\n（将数据线连接手机和验光设备PC，打开手机设置，搜索“USB共享网络”功能并开启）", this, 1);
                    return;
                } else if (mAI_type.equals(AI_TYPE.WIFI)) {
                    startActivity(new Intent(this, SearchWifiActivity.class));
                    return;
                } else if (mAI_type.equals(AI_TYPE.HOT_SPOT)) {
                    // API 26 is Android 8.0. From that level the guided hotspot screen is used,
                    // and below it the generic OpenHotspotActivity.
                    if (Build.VERSION.SDK_INT >= 26) {
                        startActivity(new Intent(this, MLCVSXOpenHotspotInstructionActivity.class));
                    } else {
                        startActivity(new Intent(this, OpenHotspotActivity.class));
                    }
                } else if (mAI_type.equals(AI_TYPE.HOT_SPOT_WL_SL_100)) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        startActivity(new Intent(this, WL_SL_100OpenHotspotInstructionActivity.class));
                    } else {
                        startActivity(new Intent(this, OpenHotspotActivity.class));
                    }
                } else if (mAI_type.equals(AI_TYPE.WEI_QIN_VS_PLUS)) {
                    // Only shows a hint and then finishes this screen.
                    ToastUtil.show("请确保手机已经打开蓝牙和GPS定位即可");
                } else if (mAI_type.equals(AI_TYPE.BLUE_TOOTH_SPECIAL)) {
                    // checkBleIfOpened decides for itself whether to move on, which is why this
                    // branch returns instead of finishing.
                    checkBleIfOpened();
                    return;
                } else if (mAI_type.equals(AI_TYPE.NONEEDTOSHOWDETAIL)) {

                    ToastUtil.show("请按照连接说明文档/视频连接即可");
                    return;
                } else {
                    // Reached for WEILUN, which has no branch of its own.
                    if (Build.VERSION.SDK_INT >= 26) {
                        startActivity(new Intent(this, OpenHotspotInstructionActivity.class));
                    } else {
                        startActivity(new Intent(this, OpenHotspotActivity.class));
                    }
                }
                finish();
                break;
            // Shows the overlay and re-highlights the chip for the stored key. The key may have
            // been changed through the list since the overlay was last open.
            case R.id.iv_more_refractometer_type://点击展现float

                layout_refractometer_float_on_connect_pc.setVisibility(View.VISIBLE);
                setAllNotChecked();
                mWorkOn = mPreferences.getString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500");
                if (mWorkOn.equals("IOLMASTER500")) {
                    tv_master500.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_master500.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("IOLMASTER700")) {
                    tv_master700.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_master700.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("SUOWEI9000")) {
                    tv_sw9000.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_sw9000.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("NIDEK_AL_SCAN")) {
                    tv_nidek_alscan.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_nidek_alscan.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("MOPTIM_ColomboIOL")) {
                    tv_moptim_colomboiol.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_moptim_colomboiol.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("IOLMASTER500V2")) {
                    tv_master500v2.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_master500v2.setTextColor(getResources().getColor(R.color.white));
                }
                else if (mWorkOn.equals("essilorsw9000ark")) {
                    tv_essilor9000ark.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_essilor9000ark.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("stareyes900")) {
                    tv_wanlingstareyes900.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_wanlingstareyes900.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("SUOWEI9000V2")) {
                    tv_sw9000v2.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_sw9000v2.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("syseyeIOL")) {
                    tv_syseyeiol.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_syseyeiol.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("NIDEK_AL_SCANPC")) {
                    tv_ndk_alscan_pc.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_ndk_alscan_pc.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("LUS_1000")) {
                    tv_lus1000.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_lus1000.setTextColor(getResources().getColor(R.color.white));
                }

                break;
            case R.id.iv_back:
                finish();
                break;

            // Re-reads the local IP so that steps quoting an address pick up a change of network,
            // then redraws them.
            case R.id.iv_refresh:

                getPreIps();
                ToastUtil.show("说明内容已刷新");
                refreshBottomText();
                break;
            // Every chip case follows the same pattern: close the overlay and resync the list
            // scroll, grey all chips, highlight this one, commit its key, then redraw the steps.
            case R.id.tv_master500:
                quitFloat();

                setAllNotChecked();
                tv_master500.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_master500.setTextColor(getResources().getColor(R.color.white));
                editor.putString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500");
                editor.commit();

                refreshBottomText();
                break;
            case R.id.tv_master700:
                quitFloat();

                setAllNotChecked();
                tv_master700.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_master700.setTextColor(getResources().getColor(R.color.white));
                editor.putString("SHENGWUCELIANGYI_TYPE", "IOLMASTER700");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_nidek_alscan:
                quitFloat();

                setAllNotChecked();
                tv_nidek_alscan.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_nidek_alscan.setTextColor(getResources().getColor(R.color.white));

                editor.putString("SHENGWUCELIANGYI_TYPE", "NIDEK_AL_SCAN");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_moptim_colomboiol:
                quitFloat();

                setAllNotChecked();
                tv_moptim_colomboiol.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_moptim_colomboiol.setTextColor(getResources().getColor(R.color.white));
                editor.putString("SHENGWUCELIANGYI_TYPE", "MOPTIM_ColomboIOL");
                editor.commit();
                refreshBottomText();
                break;

            case R.id.tv_master500v2:
                quitFloat();

                setAllNotChecked();
                tv_master500v2.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_master500v2.setTextColor(getResources().getColor(R.color.white));
                editor.putString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500V2");
                editor.commit();
                refreshBottomText();
                break;

            case R.id.tv_essilor9000ark:
                quitFloat();

                setAllNotChecked();
                tv_essilor9000ark.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_essilor9000ark.setTextColor(getResources().getColor(R.color.white));
                editor.putString("SHENGWUCELIANGYI_TYPE", "essilorsw9000ark");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_wanlingstareyes900:
                quitFloat();

                setAllNotChecked();
                tv_wanlingstareyes900.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wanlingstareyes900.setTextColor(getResources().getColor(R.color.white));
                editor.putString("SHENGWUCELIANGYI_TYPE", "stareyes900");
                editor.commit();
                refreshBottomText();
                break;

            case R.id.tv_sw9000v2:
                quitFloat();

                setAllNotChecked();
                tv_sw9000v2.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_sw9000v2.setTextColor(getResources().getColor(R.color.white));
                editor.putString("SHENGWUCELIANGYI_TYPE", "SUOWEI9000V2");
                editor.commit();
                refreshBottomText();
                break;

            case R.id.tv_syseyeiol:
                quitFloat();

                setAllNotChecked();
                tv_syseyeiol.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_syseyeiol.setTextColor(getResources().getColor(R.color.white));
                editor.putString("SHENGWUCELIANGYI_TYPE", "syseyeIOL");
                editor.commit();
                refreshBottomText();
                break;

            case R.id.tv_ndk_alscan_pc:
                quitFloat();

                setAllNotChecked();
                tv_ndk_alscan_pc.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ndk_alscan_pc.setTextColor(getResources().getColor(R.color.white));
                editor.putString("SHENGWUCELIANGYI_TYPE", "NIDEK_AL_SCANPC");
                editor.commit();
                refreshBottomText();
                break;

            case R.id.tv_lus1000:
                quitFloat();

                setAllNotChecked();
                tv_lus1000.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_lus1000.setTextColor(getResources().getColor(R.color.white));
                editor.putString("SHENGWUCELIANGYI_TYPE", "LUS_1000");
                editor.commit();
                refreshBottomText();
                break;

                // Only reachable while the manual-IP button is visible. refreshBottomText hides it
                // for every label except one.
                case R.id.tv_youxianshoudong:
                    showDialogSetIpForGetDatas();
                break;
            // Closes the overlay without changing the stored type.
            case R.id.ll_quit:

                quitFloat();
                break;
            default:
                break;
        }
    }


    /**
     * Opens the manual target-IP dialog prefilled with mLastIPPart, so the user only supplies the
     * final part. Its confirm callback is empty here, so any use of the entered value happens
     * inside DialogManager.
     */
    private void showDialogSetIpForGetDatas() {

        Dialog dialog = DialogManager.setIpForGetDatasDialog(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        }, "设置目标IP地址", "如选择有线方式，并且无法自动连接，请在指导下使用此功能，请填写设备IP地址最后一位!", mLastIPPart, "确定", "取消");
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     * Hides the overlay, and 100 ms later scrolls the list so the stored type's label sits at the
     * left edge. This keeps the list in step with a choice made on a chip.
     */
    private void quitFloat() {
        layout_refractometer_float_on_connect_pc.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtilSWCLY.getRefractometerMap().get(mPreferences.getString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500"))), 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * When Bluetooth is on, opens BlueToothSpecialActivity and closes this screen. When it is off,
     * only offers to turn it on. The user must press connect again afterwards, because confirming
     * does not navigate.
     */
    private void checkBleIfOpened() {
        //获取蓝牙适配器
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //是否开启蓝牙
        if (!mBluetoothAdapter.isEnabled()) {
            // Showing a dialog from a finishing activity is skipped, since its window may already
            // be going away.
            if(!isFinishing()){
                Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming calls toEnable. Its boolean result is not checked here.
                        toEnable(BluetoothAdapter.getDefaultAdapter());//不弹出对话框的自动打开蓝牙
                    }
                }, "打开蓝牙", "您的手机未打开蓝牙", "去打开", "取消");
                if (!dialog.isShowing()){
                    dialog.show();
                }

            }
        } else {
            startActivity(new Intent(this, BlueToothSpecialActivity.class));
            finish();
        }
    }
    /**
     * Calls the hidden enableNoAutoConnect by reflection. BluetoothAdapter.enable() is used if
     * reflection throws, if no method of that name exists or if it returns false.
     */
    private boolean toEnable(BluetoothAdapter mBluetoothAdapter) {
        boolean reuslt = false;
        try {
            // Resolves the adapter's runtime class, whose public methods, including inherited
            // ones, getMethods lists.
            Class<?> BluetoothAdapterClass = Class.forName(mBluetoothAdapter.getClass().getName());
            Method[] methods = BluetoothAdapterClass.getMethods();
            // Every public method with that name is invoked with no arguments, and the last call's
            // result is kept.
            for (Method method : methods) {
                if (method.getName().equals("enableNoAutoConnect")) {
                    reuslt = (boolean) method.invoke(mBluetoothAdapter);
                }
            }
            // Covers both a false result and the case where no method of that name was found,
            // since reuslt then stays false.
            if (!reuslt) {
                reuslt = mBluetoothAdapter.enable();
            }
        } catch (Exception e) {
            reuslt = mBluetoothAdapter.enable();
            Log.d("看看", "启动蓝牙的结果:" + reuslt);
            e.printStackTrace();
        }
        return reuslt;
    }

    /**
     * Hides the manual-IP button, maps the stored key to its label, and fills the four instruction
     * lines and the picture for that label. A key missing from the map falls back to one fixed
     * label, so the text chain always has a match.
     */
    private void refreshBottomText() {
        tv_youxianshoudong.setVisibility(View.GONE);
        mWorkOn = mPreferences.getString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500");
        String biometer_type_constant = RefractometerMapUtilSWCLY.getRefractometerMap().get(mWorkOn);
        // A key the map does not contain, such as an old stored value, is shown as if it were the
        // first label in mList.
        biometer_type_constant = biometer_type_constant == null ? "Master500" : biometer_type_constant;


        if (biometer_type_constant.equals("Master500")) {
            tv_refractor_zero.setText(biometer_type_constant + "生物测量仪连接只需要");
            tv_refractor_first.setText("1、开启生物测量仪所连接的路由器");
            tv_refractor_second.setText("2、点击下方“连接”按钮，进入“Wi-Fi”");
            tv_refractor_third.setText("3、选择生物测量仪所连的路由器的WIFI进行连接，并进入手机WIFI系统连接界面，设置本手机的静态IP为：" + "192.168.1.100" + "，网关：" + "192.168.1.253");
        } else if (biometer_type_constant.equals("Master700")) {
            tv_refractor_zero.setText(biometer_type_constant + "需设置生物测量仪Export为共享文件夹，启动smb1.0，关闭防火墙，设置生物测量仪导出XML文件；进入生物测量仪Windows系统，关闭写保护，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；设置Export文件夹共享可访问");
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIPPart + "100");
        } else if (biometer_type_constant.equals("索维9000(V1版)")) {
            tv_refractor_zero.setText("连接" + biometer_type_constant + "请检查软件根目录OptASend文件夹下是否生成一个json文件和左右眼图片各一张（必须眼镜店版本）；更改光学生物测量仪软件根目录下OptACfg文件夹下的Option.ini文件，设置其NetMode=3，DeviceNo=设备编号，EndPoint=http://192.168.1.99:8085/WCFServiceIIS.svc，SendImage= 1，SaveJson = 1");
            tv_refractor_first.setText("1、生物测量仪与手机处于同一网络环境下，手机开启热点或在连接同一WiFi");
            tv_refractor_second.setText("2、索维9000生物测量仪连接该热点或WiFi");
            tv_refractor_third.setText("3、索维9000生物测量仪连接手机热点/WiFi后，设置静态IP为:" + mLastIP + ",网关：" + mLastIPPart + "1,并开启ftp站点,设置共享文件夹,关闭防火墙,具体请参照说明文件。");
        } else if (biometer_type_constant.equals("索维9000(V2版)")) {
            tv_refractor_zero.setText("连接" + biometer_type_constant + "更改光学生物测量仪软件根目录下OptACfg文件夹下的Option.ini文件，设置其Server项中DeviceNo为索维9000设备ID，HttpPost填写下方括号中内容，MODE项修改NetMode为4");
            tv_refractor_first.setText("1、生物测量仪与手机处于同一网络环境下，手机开启热点或在连接同一WiFi，索维9000生物测量仪连接该热点或WiFi");
            tv_refractor_second.setText("2、HttpPost项请仔细填写括号中的内容\n（http://" + mHostIP + ":9100/sw9000）");
            tv_refractor_third.setText("3、检查完成后点击计算机左上角“病例信息”，弹出框点击“上传”，即可同步至手机");
        } else if (biometer_type_constant.equals("MOPTIM_ColomboIOL")) {
            tv_refractor_zero.setText(biometer_type_constant + "需在D盘根目录创建share文件夹并设置为共享文件夹，软件安装目录中的BioParam.ini中修改ExtraSaveFlag设为1，ExtraSavePath设为D:\\\\share,控制面板中启动Windows smb1.0，关闭防火墙，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；");
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIP);
        } else if (biometer_type_constant.equals("Master500新版")) {
            tv_refractor_zero.setText(biometer_type_constant + "需插入U盘，将U盘整个盘符设置共享文件夹，共享名称设置为share，控制面板中启动Windows smb1.0，关闭防火墙，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；");
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIP);
        } else if (biometer_type_constant.equals("尼德克AL-Scan-PC版")) {
            tv_refractor_zero.setText(biometer_type_constant + "需控制面板中启动Windows smb1.0，关闭防火墙，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；");
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIP);
        } else if (biometer_type_constant.equals("essilorsw9000ark")) {
            tv_refractor_zero.setText(biometer_type_constant + "生物测量仪/索维SW-9000PLUS，需要无线路由器，手机与生物测量仪需在同一网络环境下，请将生物测量仪、手机均连接此路由器有线/无线网络");
            tv_refractor_first.setText("1、设置生物测量仪，依次点击设置-传输-Http*，在Http数据地址一栏仔细填写括号中的内容\n（http://" + mHostIP + ":9100/essilorsw9000ark）");
            tv_refractor_second.setText("2、Http数据地址填写完毕后选中“启用”按钮，再根据自身需求点选“自动上传”按钮，点选完毕后点击下方“保存”按钮，根据要求重启软件");
            tv_refractor_third.setText("3、手机进入生物测量仪测试页面等待数据，开始测试，测试完成结果页点击“传输”按钮即可");
        } else if (biometer_type_constant.equals("万灵STAREYES-900")) {
            tv_refractor_zero.setText(biometer_type_constant + "生物测量仪需要无线路由器，手机与生物测量仪需在同一网络环境下，请将生物测量仪、手机均连接此路由器无线网络");
            tv_refractor_first.setText("1、设置生物测量仪，依次点击系统设置-数据传输-接口选择，选择某一组接口，在“云端地址”一栏仔细填写括号中的内容\n（http://" + mHostIP + ":9100/stareyes900）");
            tv_refractor_second.setText("2、输入完毕后点击下方“保存”按钮");
            tv_refractor_third.setText("3、手机进入生物测量仪测试页面等待数据，开始测试，测试完成结果页会自动上传至本设备");
        } else if (biometer_type_constant.equals("新视野SYSEYE")) {
            tv_refractor_zero.setText(biometer_type_constant + "生物测量仪需要无线路由器，手机与生物测量仪需在同一网络环境下，请将生物测量仪、手机均连接此路由器有线/无线网络");
            tv_refractor_first.setText("1、设置生物测量仪，依次点击设置-网络-Http，在Http数据地址一栏仔细填写括号中的内容\n（http://" + mHostIP + ":9100/eye）");
            tv_refractor_second.setText("2、Http数据地址填写完毕后保存，根据提示选择是否需要重启");
            tv_refractor_third.setText("3、手机进入生物测量仪测试页面等待数据，开始测试，测试完成结果页点击“上传-Http”按钮即可");
        } else if (biometer_type_constant.equals("LUS_1000")) {
            tv_refractor_zero.setText(biometer_type_constant + "生物测量仪使用AI数传模块，先将数传模块连接仪器RS232串口");
            tv_refractor_first.setText("1、首次设置：需要安装使用CloundTop程序，右上角三个点-设置-填写外接设备PID，数据上传路径一般使用默认设置，其余项建议备份并清空。详询仪器厂商（PID可在仪器电脑桌面搜索设备管理-对应新增硬件-右键属性-详细信息中查看）");
            tv_refractor_second.setText("2、打开LUS1000Plus程序，点击“设置”进入管理员设置界面，将连接服务器由“否”改为“是”，然后点击“保存”");
            tv_refractor_third.setText("3、手机点击底部“连接生物测量仪”，搜索并连接对应AI数传模块，连接成功即可");
        } else {
            tv_refractor_zero.setText(biometer_type_constant + "生物测量仪只需要");
            tv_refractor_first.setText("1、开启“eyenurse box”");
            tv_refractor_second.setText("2、点击下方“连接生物测量仪”按钮，进入“Wi-Fi”");
            tv_refractor_third.setText("3、选择“eyenurse box”进行连接\n注：有线连接请先使用充电线将手机和eyenurse box连接，然后在手机设置中搜索“USB共享网络”功能并开启该功能");
        }

        // Picks the picture by label. A label with no case, which can only come from a map value
        // outside these cases, keeps whatever image was loaded before.
        switch (biometer_type_constant) {
            case "Master500":
                Glide.with(this).load(R.drawable.zeise_iolmaster_500).into(iv_refractometer_pic);
                break;
            case "索维9000(V1版)":
            case "索维9000(V2版)":
            case "essilorsw9000ark":
                Glide.with(this).load(R.drawable.sw_9000).into(iv_refractometer_pic);
                break;
            case "Master700":
                Glide.with(this).load(R.drawable.zeise_iolmaster_500).into(iv_refractometer_pic);
                // The only place that makes the manual-IP button visible again after the GONE at
                // the top of this method.
                tv_youxianshoudong.setVisibility(View.VISIBLE);
                break;
            case "尼德克AL-Scan":
            case "尼德克AL-Scan-PC版":
                Glide.with(this).load(R.drawable.nidek_alscan).into(iv_refractometer_pic);
                break;
            case "MOPTIM_ColomboIOL":
                Glide.with(this).load(R.drawable.pic_moptimiol).into(iv_refractometer_pic);
                break;
            case "Master500新版":
                Glide.with(this).load(R.drawable.zeise_iolmaster_500).into(iv_refractometer_pic);
                break;
            case "万灵STAREYES-900":
            case "LUS_1000":
                Glide.with(this).load(R.drawable.wanlingstareyes900).into(iv_refractometer_pic);
                break;
            case "新视野SYSEYE":
                Glide.with(this).load(R.drawable.syseyeiol).into(iv_refractometer_pic);
                break;

        }


    }


    /**
     * Connection styles that the connect button's key checks map onto. Only that click handler
     * sets or reads the value.
     */
    private enum AI_TYPE {
        BLUE_TOOTH, WIFI, BOXWIFI, WIFI_LIKE_BOX, WEILUN, HOT_SPOT, HOT_SPOT_WL_SL_100, WEI_QIN_VS_PLUS, BLUE_TOOTH_SPECIAL, NONEEDTOSHOWDETAIL
    }

    /**
     * Starts as BLUE_TOOTH and is overwritten on each connect click before it is read.
     */
    private AI_TYPE mAI_type = AI_TYPE.BLUE_TOOTH;


    /**
     * Creates the dialog once and then reuses it. It centres the window, shows it, and only after
     * that sets the fixed size through the window attributes before calling connectBle.
     */
    private void showProgressDialog(String message) {


        if (progressDialog == null) {
            progressDialog = new ConnectBlueDialog(this, R.style.CustomDialog);
            progressDialog.setCancelable(false);
        }

//         设置窗口在屏幕中的位置
        Window dialogWindow = progressDialog == null ? null : progressDialog.getWindow();
        if (progressDialog != null && dialogWindow != null) {
            //获取window的LayoutParams
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
            }
        }
        progressDialog.show();

        // The size is set after show, so it applies to a window that is already showing.
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        lp.width = 800;
        lp.height = 900;
        progressDialog.getWindow().setAttributes(lp);
        // This also makes the dialog cancelable, which undoes the earlier setCancelable(false)
        // call.
        progressDialog.setCanceledOnTouchOutside(true);

        Log.e("看看这个走到了吗", "pc走到了");
        connectBle();

    }

    /**
     * Cancels the progress dialog only when this screen is not finishing and the dialog exists and
     * is showing. It is safe to call when none was ever created.
     */
    private void cancelDialog() {
        if (!this.isFinishing()) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }

            }
        }
    }

    /**
     * Undoes what onCreate and the other setup code registered: the EventBus subscription, pending
     * handler posts, and the service binding or receiver when they were set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the pending list scrolls and scanAgainRunnable so that none of them runs against
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (type == 1) {
            unbindService(conn);
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

    }

    private void connectBle() {
    }

    /**
     * Delivered on the main thread, as the dialog call needs. A USBCONNBOX event closes the
     * loading dialog. That makes the later scanAgainRunnable check fail, so the timeout does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent commonEvent) {
        if (commonEvent != null&&commonEvent.getName().equals("USBCONNBOX")) {

            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }

        }

    }

    /**
     * Reuses one CommonDialog. Outside taps are disabled so that only onEvent or the timeout
     * closes it.
     */
    private void showLoadingDialog() {
        if (mLoadDialog == null) {
            mLoadDialog = new CommonDialog(this, R.layout.dialog_cwj_waiting, null, R.style.CustomDialogTransparent);
        }
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }
    /**
     * Has no callback logic. It is only passed to unbindService in onDestroy when type is 1.
     */
    public class MyServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {


        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Reacts only when the "name" extra equals the success text: it closes the progress dialog,
     * shows a toast and leaves this screen.
     */
    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("name").equals("连接成功")) {
                cancelDialog();
                Toast.makeText(ConnectShengWuCeLiangYiActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Timeout that onSelect posts 30 s after a wired scan begins. It acts only if the loading
     * dialog is still up, meaning no USBCONNBOX event has arrived.
     */
    private Runnable scanAgainRunnable = new Runnable() {
        @Override
        public void run() {

            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                // Starting from 0, the first timeout raises the count to 1. That fails the < 1
                // test, so the else branch dismisses the dialog and shows the USB-sharing hint.
                connTimes++;
                if (connTimes < 1) {
                    getUsbIpByScan();
                    handler.postDelayed(scanAgainRunnable, 30000);
                } else {
                    // Resetting the count to 0 means the next wired attempt starts counting from
                    // zero again.
                    connTimes = 0;
                    mLoadDialog.dismiss();
                    ToastUtil.showInCenter("请用数据线连接手机和小盒子，并开启USB网络共享");
                }
            }
        }
    };
    /**
     * Counts timeouts within one wired attempt. Only scanAgainRunnable changes it.
     */
    private int connTimes = 0;
}
