/*
 * A setup screen for one kind of eye-measuring device. It lets the user pick one of three models,
 * saves the choice in the "data" shared preferences, and shows connection steps and a picture for
 * the saved model. The steps include IP addresses built from the phone's current network prefix.
 * Tapping connect picks a connection kind from the saved value and then does one of three things:
 * opens a wireless or wired choice, checks Bluetooth and permissions, or starts another screen.
 * The wired path shows a waiting dialog and rescans for the USB-shared network on an 8-second
 * timer until an EventBus event dismisses the dialog or three tries run out.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
 * 角膜地形图设备连接页面
 */
public class ConnectJiaomoDiXingTuActivity extends MyBaseActivityAppCompat implements View.OnClickListener, SelectItemDialog.OnSelectListener {
    private LinearLayout ll_quit;
    private ImageView iv_more_refractometer_type;
    private ImageView pc_optometry;
    private ImageView iv_back;
    private TextView connect_eye_blue, tv_gaush;
    private RecyclerView rc_refractormeter;
    /**
     * Built with mList, so its rows are the display names of the models; a row tap is turned back
     * into a stored key through RefractometerMapUtilJMDXT.getKey.
     */
    private RefractormetorJMDXTAdapter mRefractormetorAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Holds map values (display names), not the stored keys, which is why every scroll lookup
     * first maps the saved key through getRefractometerMap before calling indexOf.
     */
    private List<String> mList;
    private ImageView iv_refractometer_pic;
    private TextView tv_refractor_third;
    private TextView tv_refractor_second;
    private TextView tv_refractor_first;
    private TextView tv_refractor_zero;
    /**
     * Floating panel with the three model buttons; iv_more_refractometer_type shows it and
     * quitFloat hides it again.
     */
    private ConstraintLayout layout_refractometer_float_on_connect_pc;
    private ConnectBlueDialog progressDialog;
    private SelectItemDialog selectItemDialog;
    private TextView tv_more;
    private ImageView iv_refresh;
    /**
     * Opened in initState; the "JIAOMODIXINGTU_TYPE" entry here is the single source of truth for
     * the chosen model, and every screen element is redrawn from it.
     */
    private SharedPreferences mPreferences;
    /**
     * Cache of the saved model key, reread from preferences before each use, so it never drives a
     * decision on its own.
     */
    private String mWorkOn;
    /**
     * Waiting dialog for the wired scan; whether it is showing is what keeps scanAgainRunnable
     * retrying.
     */
    private CommonDialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The init calls below depend on their order: initView binds the views the others use,
        // getPreIps fills the IP prefix that initState's refreshBottomText prints, and initState
        // creates mPreferences and editor, which initRecyclerView's click listener and delayed
        // scroll both read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_jiaomodixingtu);
        // Ors the translucent-status flag into the current window attributes, keeping any flags
        // already set.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        // Registration is undone in onDestroy; without it onEvent would never get the
        // USB-connected event.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initView();
        getPreIps();
        initState();
        initEvent();
        initRecyclerView();

    }

    /**
     * Filled by getPreIps: mHostIP is the phone address, mLastIPPart is that address cut after its
     * last dot, and mLastIP is that prefix with 47 appended.
     */
    private String mHostIP = "", mLastIP = "", mLastIPPart = "";

    /**
     * Called at start and again from the refresh icon, so the shown addresses follow the phone's
     * current network.
     */
    private void getPreIps() {
        mHostIP = GetLocalIp.getHostIP192Dot168();
        int lastDotIndex = mHostIP.lastIndexOf(".");
        mLastIPPart = mHostIP.substring(0, lastDotIndex + 1);
        mLastIP = mLastIPPart + "47";
    }

    /**
     * 初始化设备型号的横向列表，并滚动到当前选中的型号
     */
    private void initRecyclerView() {
        mList = new ArrayList<>();
        mList.add("Medmont");
        mList.add("Modi2");
        mList.add("Gaush");

        // The adapter gets the same list object that the delayed scrolls index into, so the two
        // stay in step.
        mRefractormetorAdapter = new RefractormetorJMDXTAdapter(ConnectJiaomoDiXingTuActivity.this, mList);
        mLayoutManager = new LinearLayoutManager(ConnectJiaomoDiXingTuActivity.this);//this 为Context对象
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mRefractormetorAdapter);
        mRefractormetorAdapter.setOnItemClickListener(new RefractormetorJMDXTAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String mTitle) {
                // Reverse lookup from the tapped display name to its map key; the key found is
                // then written to both preference entries.
                String key = RefractometerMapUtilJMDXT.getKey(RefractometerMapUtilJMDXT.getRefractometerMap(), mTitle);
                editor.putString("JIAOMODIXINGTU_TYPE", key);
                editor.putString("JIAOMODIXINGTU_TYPE_CN", key);
                editor.commit();

                // Full rebind so each row can redraw its selected state from the newly committed
                // preference.
                mRefractormetorAdapter.notifyDataSetChanged();

                // Instructions and picture follow the new selection right away.
                refreshBottomText();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // Posted 100 ms later rather than run inline, so the scroll happens after onCreate has
        // returned and the list has been attached; the same runnable shape is reused in quitFloat.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Saved key goes through the map to a display name, then to its index in mList; a
                // name not in the list gives -1 from indexOf.
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtilJMDXT.getRefractometerMap().get(mPreferences.getString("JIAOMODIXINGTU_TYPE", "Medmont"))), 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);

    }

    private void initEvent() {
        // Created once here and reused by every connect tap; this activity is passed as its
        // listener, so choices come back through onSelect.
        selectItemDialog = new SelectItemDialog(this);
        tv_more.setOnClickListener(this);
        ll_quit.setOnClickListener(this);
        iv_more_refractometer_type.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_medmont.setOnClickListener(this);
        tv_medmont2.setOnClickListener(this);
        tv_gaush.setOnClickListener(this);
    }


    /**
     * Shared editor created in initState; each write path commits right after putting, so the
     * values are on disk before refreshBottomText reads them back.
     */
    SharedPreferences.Editor editor;

    private void initState() {

        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // The first of the three model keys is the fallback whenever nothing has been saved yet.
        mWorkOn = mPreferences.getString("JIAOMODIXINGTU_TYPE", "Medmont");
        editor = mPreferences.edit();
        // Resets all three panel buttons first, so exactly one ends up highlighted after the
        // branches below.
        setAllNotChecked();

        if (mWorkOn.equals("Medmont")) {
            tv_medmont.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_medmont.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("Modi2")) {
            tv_medmont2.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_medmont2.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("Gaush")) {
            tv_gaush.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_gaush.setTextColor(getResources().getColor(R.color.white));
        } else {
            // An unknown saved value is overwritten with the first model key and its display name,
            // so later reads in onClick and refreshBottomText always see one of the three known
            // keys.
            editor.putString("JIAOMODIXINGTU_TYPE", "Medmont");
            editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("Medmont"));
            editor.commit();
            mWorkOn = "Medmont";
            tv_medmont.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_medmont.setTextColor(getResources().getColor(R.color.white));
        }
        refreshBottomText();
    }

    /**
     * Puts all three model buttons into the unselected look (light gray background, black text);
     * each caller then highlights the current one.
     */
    private void setAllNotChecked() {
        tv_medmont.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_medmont.setTextColor(getResources().getColor(R.color.black));
        tv_medmont2.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_medmont2.setTextColor(getResources().getColor(R.color.black));
        tv_gaush.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_gaush.setTextColor(getResources().getColor(R.color.black));

    }

    private TextView tv_medmont;
    private TextView tv_medmont2;

    /**
     * Looks up every view by id. It must run before anything touches these fields, and it only
     * wires the refresh icon and the connect button; initEvent wires the rest.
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
        tv_medmont = findViewById(R.id.tv_medmont);
        tv_medmont2 = findViewById(R.id.tv_medmont2);
        tv_gaush = findViewById(R.id.tv_gaush);
        connect_eye_blue = findViewById(R.id.connect_eye_blue);
        iv_back = findViewById(R.id.iv_back);
        connect_eye_blue.setOnClickListener(this);
    }

    private ContentReceiver mReceiver;

    /**
     * Listens for the "com.example.servicecallback.content" action with ContentReceiver; onDestroy
     * unregisters it only if mReceiver was set here.
     */
    private void doRegisterReceiver() {
        mReceiver = new ContentReceiver();
        IntentFilter filter = new IntentFilter("com.example.servicecallback.content");
        registerReceiver(mReceiver, filter);
    }

    /**
     * Created lazily in getUsbIpByScan and reused by later rescans.
     */
    NetTool netTool;

    @Override
    public void onSelect(int type, int confirm) {
        if (type == 1) {
            //wifi
            AppNetConfig.eyenurseBoxIp = "";
            startActivity(new Intent(this, SearchWifiActivity.class));
            this.finish();
        } else if (type == 2) {
            //有线
            showLoadingDialog();
            // Arms the first retry check 8 seconds out; the waiting dialog must already be
            // showing, because scanAgainRunnable acts only while it is.
            handler.postDelayed(scanAgainRunnable, 8000);
            // Sets the shared folder path that the later file access uses for this device.
            ConstantValue.SMB_FILE_NAME_CANBEUSE = "/share/";

            getUsbIpByScan();
        }
    }

    /**
     * Starts a network scan through NetTool; the result is expected back as the "USBCONNBOX" event
     * handled in onEvent.
     */
    private void getUsbIpByScan() {
        if (netTool == null) {
            netTool = new NetTool(this);
        }
        netTool.scan();
    }

    private int type = 0;

    private MyServiceConn conn;

    /**
     * Both callbacks are empty, so binding with this connection only keeps the service bound;
     * onDestroy unbinds when type is 1.
     */
    public class MyServiceConn implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

    }


    @Override
    public void onClick(View v) {
        // The id is checked twice: first by the if chain for connect and back, then by the switch
        // below, which handles the panel, the model buttons, quit, back and refresh.
        int i = v.getId();
        if (i == R.id.connect_eye_blue) {
            // The saved key chooses the connection kind; a value matching none of the branches
            // falls to BLUE_TOOTH.
            String string = mPreferences.getString("JIAOMODIXINGTU_TYPE", "Medmont");
            if (string.equals("*")) {
                mAI_type = AI_TYPE.WEILUN;
            } else if (string.equals("**")) {
                mAI_type = AI_TYPE.HOT_SPOT_WL_SL_100;
            } else if (string.equals("***")) {
                mAI_type = AI_TYPE.WEI_QIN_VS_PLUS;
            } else if (string.equals("****")) {
                mAI_type = AI_TYPE.BLUE_TOOTH_SPECIAL;
            } else if (string.equals("*****")) {
                mAI_type = AI_TYPE.NONEEDTOSHOWDETAIL;
            } else if (string.equals("******")) {
                mAI_type = AI_TYPE.BOXWIFI;
            } else if (string.equals("Medmont") || string.equals("Modi2") || string.equals("Gaush")) {
                // All three models offered on this screen map to WIFI_LIKE_BOX, so with a
                // normalized preference the connect button opens the wireless/wired choice.
                mAI_type = AI_TYPE.WIFI_LIKE_BOX;
            } else if (string.equals("********")) {
                mAI_type = AI_TYPE.WIFI;
            } else if (string.equals("*********")) {
                mAI_type = AI_TYPE.HOT_SPOT;
            } else {
                mAI_type = AI_TYPE.BLUE_TOOTH;
            }


            // Branches that return keep this screen open because the next step is a dialog or
            // check here; the rest fall through to finish() after starting their screen or showing
            // their toast.
            if (mAI_type.equals(AI_TYPE.BLUE_TOOTH)) {
                getPermision2ScanBle(1);
                return;
            } else if (mAI_type.equals(AI_TYPE.BOXWIFI)) {
                selectItemDialog.show("无线连接\n（去连接eyenurse-box的WiFi）", "有线连接\n（将数据线连接手机和eyenurse-box，打开手机设置，搜索“USB共享网络”功能并开启）", this, 1);
                return;
            } else if (mAI_type.equals(AI_TYPE.WIFI_LIKE_BOX)) {
                // The last argument of 1 is passed through to SelectItemDialog; the user's choice
                // arrives in onSelect as type 1 (wireless) or 2 (wired).
                selectItemDialog.show("无线连接\n（去连接同路由器下的WiFi）", "有线连接\n（将数据线连接手机和设备PC，打开手机设置，搜索“USB共享网络”功能并开启）", this, 1);
                return;
            } else if (mAI_type.equals(AI_TYPE.WIFI)) {
                startActivity(new Intent(this, SearchWifiActivity.class));
                return;
            } else if (mAI_type.equals(AI_TYPE.HOT_SPOT)) {
                // On Android 8.0 and above an instruction screen is opened; older versions go
                // straight to OpenHotspotActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startActivity(new Intent(this, MLCVSXOpenHotspotInstructionActivity.class));
                } else {
                    startActivity(new Intent(this, OpenHotspotActivity.class));
                }

            } else if (mAI_type.equals(AI_TYPE.HOT_SPOT_WL_SL_100)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startActivity(new Intent(this, WL_SL_100OpenHotspotInstructionActivity.class));
                } else {
                    startActivity(new Intent(this, OpenHotspotActivity.class));
                }
            } else if (mAI_type.equals(AI_TYPE.WEI_QIN_VS_PLUS)) {
                ToastUtil.show("请确保手机已经打开蓝牙和GPS定位即可");
            } else if (mAI_type.equals(AI_TYPE.BLUE_TOOTH_SPECIAL)) {
                checkBleIfOpened();
                return;
            } else if (mAI_type.equals(AI_TYPE.NONEEDTOSHOWDETAIL)) {
                ToastUtil.show("请按照连接说明文档/视频连接即可");
                return;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startActivity(new Intent(this, OpenHotspotInstructionActivity.class));
                } else {
                    startActivity(new Intent(this, OpenHotspotActivity.class));
                }
            }
            // Reached by HOT_SPOT, HOT_SPOT_WL_SL_100, WEI_QIN_VS_PLUS and the final else branch.
            this.finish();


        } else if (i == R.id.iv_back) {
            this.finish();

        }
        switch (v.getId()) {
            // Opens the panel and marks the saved model, reading it again from preferences in case
            // the horizontal list changed it.
            case R.id.iv_more_refractometer_type:
                layout_refractometer_float_on_connect_pc.setVisibility(View.VISIBLE);
                setAllNotChecked();
                mWorkOn = mPreferences.getString("JIAOMODIXINGTU_TYPE", "Medmont");
                if (mWorkOn.equals("Medmont")) {
                    tv_medmont.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_medmont.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("Modi2")) {
                    tv_medmont2.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_medmont2.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("Gaush")) {
                    tv_gaush.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_gaush.setTextColor(getResources().getColor(R.color.white));
                }

                break;
            // Each model button follows the same order: hide the panel (which schedules the list
            // scroll), mark the button, commit the key with its display name, then redraw the
            // instructions.
            case R.id.tv_medmont:
                quitFloat();
                setAllNotChecked();
                tv_medmont.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_medmont.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMODIXINGTU_TYPE", "Medmont");
                editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("Medmont"));
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_medmont2:
                quitFloat();
                setAllNotChecked();
                tv_medmont2.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_medmont2.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMODIXINGTU_TYPE", "Modi2");
                editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("Modi2"));
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_gaush:
                quitFloat();
                setAllNotChecked();
                tv_gaush.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_gaush.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMODIXINGTU_TYPE", "Gaush");
                editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("Gaush"));
                editor.commit();
                refreshBottomText();
                break;
            case R.id.ll_quit:
                quitFloat();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Recomputes the IP prefix before redrawing, so the static IP shown in step 3 matches
            // the phone's current network.
            case R.id.iv_refresh:
                getPreIps();
                ToastUtil.show("说明内容已刷新");
                refreshBottomText();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the model panel and, 100 ms later, scrolls the horizontal list to the saved model and
     * rebinds it, so the list matches a choice made in the panel.
     */
    private void quitFloat() {
        layout_refractometer_float_on_connect_pc.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtilJMDXT.getRefractometerMap().get(mPreferences.getString("JIAOMODIXINGTU_TYPE", "Medmont"))), 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Set fresh on every connect tap from the saved key; the starting value only matters before
     * the first tap.
     */
    private AI_TYPE mAI_type = AI_TYPE.BLUE_TOOTH;

    /**
     * Connection kinds that onClick picks from the saved key; each one selects a different next
     * step.
     */
    private enum AI_TYPE {
        BLUE_TOOTH, WIFI, BOXWIFI, WIFI_LIKE_BOX, WEILUN, HOT_SPOT, HOT_SPOT_WL_SL_100, WEI_QIN_VS_PLUS, BLUE_TOOTH_SPECIAL, NONEEDTOSHOWDETAIL
    }

    /**
     * If Bluetooth is off, asks whether to turn it on and stays here; if it is on, goes on to the
     * permission check with type 2, which leads to BlueToothSpecialActivity.
     */
    private void checkBleIfOpened() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // The dialog is not built while the activity is finishing, since showing it then would
            // attach it to a closing window.
            if (!isFinishing()) {
                Dialog dialog = DialogManager.generalYesOrNoDialogNotice(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // After confirming, only the enable attempt runs; the user must tap
                        // connect again to move on.
                        toEnable(BluetoothAdapter.getDefaultAdapter());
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
     * Created on the thread that builds the activity (the main thread), so the delayed scrolls and
     * scan retries all run there; onDestroy clears every pending post.
     */
    private Handler handler = new Handler();

    /* 打开蓝牙 */
    private boolean toEnable(BluetoothAdapter mBluetoothAdapter) {
        // Result flag: true once either enable call reports success.
        boolean noAutoConnect = false;
        try {
            // Searches the adapter's public methods for enableNoAutoConnect and invokes it when
            // found, since it is not part of the public BluetoothAdapter API.
            Class<?> adapterIntance = Class.forName(mBluetoothAdapter.getClass().getName());
            Method[] methods = adapterIntance.getMethods();
            for (Method method : methods) {
                if (method.getName().equals("enableNoAutoConnect")) {
                    noAutoConnect = (boolean) method.invoke(mBluetoothAdapter);
                }
            }
            // Falls back to the standard enable() when the reflective call is absent or returned
            // false.
            if (!noAutoConnect) {
                noAutoConnect = mBluetoothAdapter.enable();
            }
        } catch (Exception e) {
            // Any exception from the lookup or the invoke also falls back to enable(), so one
            // attempt is still made.
            noAutoConnect = mBluetoothAdapter.enable();
            Log.d("看看", "启动蓝牙的结果:" + noAutoConnect);
            e.printStackTrace();
        }
        return noAutoConnect;
    }


    private void refreshBottomText() {
        // The stored key is mapped to a display name; every text and picture branch below compares
        // that name, not the key.
        mWorkOn = mPreferences.getString("JIAOMODIXINGTU_TYPE", "Medmont");
        String string = RefractometerMapUtilJMDXT.getRefractometerMap().get(mWorkOn);
        // A key with no map entry is shown as the first model's name, so the three-model
        // instructions still appear.
        if (string == null) {
            string = "Medmont";
        }

        if (string.equals("ConstantValue.IOLMASTER500CN")) {
            tv_refractor_zero.setText(string + "设备连接只需要");
            tv_refractor_first.setText("1、开启设备所连接的路由器");
            tv_refractor_second.setText("2、点击下方“连接”按钮，进入“Wi-Fi”");
            tv_refractor_third.setText("3、选择设备所连的路由器的WIFI进行连接，并进入手机WIFI系统连接界面，设置本手机的静态IP为：192.168.1.100，网关：192.168.1.253");
        } else if (string.equals("Medmont") || string.equals("Modi2") || string.equals("Gaush")) {
            // For the three models on this screen, step 3 shows the PC address as the prefix plus
            // 100: with a prefix of "192.168.1." it reads 192.168.1.100.
            tv_refractor_zero.setText(string + "需设置保存文件的文件夹为共享文件夹，启动smb1.0，关闭防火墙，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；设置share文件夹共享可访问");
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIPPart + "100");
        } else if (string.equals("索维9000(V1版)")) {
            tv_refractor_zero.setText("连接" + string + "设备需开启热点");
            tv_refractor_first.setText("1、点击下方“连接索维9000设备”按钮，开启热点");
            tv_refractor_second.setText("2、索维9000设备连接该热点");
            tv_refractor_third.setText("3、索维9000设备连接手机热点后，设置静态IP为:" + mLastIP + ",网关：" + mLastIPPart + "1," +
                    "并开启ftp站点,设置共享文件夹,关闭防火墙,具体请参照说明文件。");
        } else if (string.equals("MOPTIM_ColomboIOL")) {
            tv_refractor_zero.setText(string + "需在D盘根目录创建share文件夹并设置为共享文件夹，软件安装目录中的BioParam.ini中修改ExtraSaveFlag设为1，ExtraSavePath设为D:\\\\share,控制面板中启动Windows smb1.0，关闭防火墙，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；");
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIP);
        } else if (string.equals("拓普康CL-2500") || string.equals("拓普康CL-2800")) {
            tv_refractor_zero.setText(string + "焦度计需使用“AI数据模块”连接");
            tv_refractor_first.setText("1、点击下方连接电脑验光仪按钮");
            tv_refractor_second.setText("2、搜索“AI数据模块”进行连接");
            tv_refractor_third.setText("注：①此款设备数传模块需修改连接线线序(同拓普康8900验光仪)。②需要修改数传模块波特率为2400。详情可咨询客服");
        } else {
            tv_refractor_zero.setText(string + "只需要");
            tv_refractor_first.setText("1、开启“eyenurse box”");
            tv_refractor_second.setText("2、点击下方“连接设备”按钮，进入“Wi-Fi”");
            tv_refractor_third.setText("3、选择“eyenurse box”进行连接\n注：有线连接请先使用充电线将手机和eyenurse box连接，然后在手机设置中搜索“USB共享网络”功能并开启该功能");
        }


        // Chooses the picture from the same display name; names with no case leave whatever
        // picture was loaded before.
        switch (string) {
            case "Medmont":
                Glide.with(ConnectJiaomoDiXingTuActivity.this).load(R.drawable.medmont_pic).into(iv_refractometer_pic);
                break;
            case "Modi2":
                Glide.with(ConnectJiaomoDiXingTuActivity.this).load(R.drawable.medmont_pic).into(iv_refractometer_pic);
                break;
            case "Gaush":
                Glide.with(ConnectJiaomoDiXingTuActivity.this).load(R.drawable.gaush).into(iv_refractometer_pic);
                break;
            case "尼德克AL-Scan":
                Glide.with(ConnectJiaomoDiXingTuActivity.this).load(R.drawable.nidek_alscan).into(iv_refractometer_pic);
                break;
            case "MOPTIM_ColomboIOL":
                Glide.with(ConnectJiaomoDiXingTuActivity.this).load(R.drawable.pic_moptimiol).into(iv_refractometer_pic);
                break;
            case "拓普康CL-2500":
                Glide.with(ConnectJiaomoDiXingTuActivity.this).load(R.drawable.topcon_cl200touch).into(iv_refractometer_pic);
                break;
            case "拓普康CL-2800":
                Glide.with(ConnectJiaomoDiXingTuActivity.this).load(R.drawable.topcon_cl200touch).into(iv_refractometer_pic);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the dialog on the first call only and reuses it after that. The deviceNo argument is
     * not read.
     */
    private void showProgressDialog(String deviceNo) {
        if (progressDialog == null) {
            progressDialog = new ConnectBlueDialog(this, R.style.CustomDialog);
            progressDialog.setCancelable(false);//点空白不消失
        }
        // Centers the dialog through its window attributes when a window exists.
        Window window = (progressDialog == null) ? null : progressDialog.getWindow();
        if (progressDialog != null && window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.gravity = Gravity.CENTER;
            }
        }
        // Width and height are set after show() and written back with setAttributes, so they
        // replace the window's default size; 800 and 900 are pixels.
        progressDialog.show();
        WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
        params.width = 800;
        params.height = 900;
        progressDialog.getWindow().setAttributes(params);
        // setCanceledOnTouchOutside(true) also turns cancelable on in Android's Dialog, so once
        // shown the dialog can be closed by an outside tap or the back key.
        progressDialog.setCanceledOnTouchOutside(true);//点空白消失
        Log.e("看看这个走到了吗", "pc走到了");
        connectBle();
    }

    private void connectBle() {

    }

    /**
     * Cancels only while the activity is alive and the dialog is showing, so a late success
     * broadcast cannot touch a closed window.
     */
    private void cancelDialog() {
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending scan retries and delayed scrolls, so none of them runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (type == 1) {
            unbindService(conn);
        }
        // The receiver is registered only through doRegisterReceiver, so the null check avoids
        // unregistering one that was never registered.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

    }

    private int connTimes = 0;

    /**
     * Wired-scan retry loop. Each run counts one try, rescans and re-arms itself 8 s later while
     * connTimes stays below 3; the third run gives up. Trace: the tap scans at 0 s, rescans at 8 s
     * (count 1) and 16 s (count 2), and at 24 s (count 3) the count resets, the dialog closes and
     * a toast appears.
     */
    private Runnable scanAgainRunnable = new Runnable() {
        @Override
        public void run() {
            //只有显示的时候才能做这样的动作
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                connTimes++;
                if (connTimes < 3) {
                    getUsbIpByScan();
                    handler.postDelayed(scanAgainRunnable, 8000);
                } else {
                    connTimes = 0;
                    mLoadDialog.dismiss();
                    ToastUtil.showInCenter("请用数据线连接手机和小盒子，并开启USB网络共享");
                }
            }

        }
    };

    /**
     * Closes the progress dialog and finishes this screen when the broadcast's "name" extra equals
     * the success text; any other value is ignored.
     */
    public class ContentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String cmd = intent.getStringExtra("name");
            if (cmd.equals("连接成功")) {
                cancelDialog();
                Toast.makeText(ConnectJiaomoDiXingTuActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
                ConnectJiaomoDiXingTuActivity.this.finish();
            }
        }

    }


    /**
     * USB 连接盒子成功后关闭等待框
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Dismissing the waiting dialog here is also what ends scanAgainRunnable's retries, since
        // the runnable checks isShowing.
        if (event != null && event.getName().equals("USBCONNBOX")) {
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }

        }
    }

    /**
     * The dialog is created once and reused. WRAP_CONTENT for both width and height is set after
     * show().
     */
    private void showLoadingDialog() {
        if (mLoadDialog == null) {
            mLoadDialog = new CommonDialog(this, R.layout.dialog_cwj_waiting, null, R.style.CustomDialogTransparent);
        }
        mLoadDialog.show();
        // Outside taps cannot close it, so it stays up until onEvent or the third retry in
        // scanAgainRunnable dismisses it.
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    //===============权限结合新版本的逻辑= Start ====================================================
    private void getPermision2ScanBle(int type) {
        // On the branch where APPUtil.isAndroid12() holds, the check is the runtime BLUETOOTH_SCAN
        // permission; otherwise it is the coarse and fine location permissions.
        if (APPUtil.isAndroid12()) {
            boolean hasPermission = false;
            // checkSelfPermission only exists from Android 6.0, so on older versions hasPermission
            // stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hasPermission = checkSelfPermission("android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED;
            }
            if (!hasPermission) {
                if (!this.isFinishing()) {
                    Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The request's result is not used to navigate, so after granting the
                            // user taps connect again and then passes the check above.
                            permissionInit31();
                        }
                    }, "温馨提示", getResources().getString(R.string.permission_notice_location31), "确认", "取消");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                // Type 1 opens SearchBleActivity and type 2 opens BlueToothSpecialActivity; both
                // close this screen, and other values do nothing.
                if (type == 1) {
                    startActivity(new Intent(ConnectJiaomoDiXingTuActivity.this, SearchBleActivity.class));
                    this.finish();
                } else if (type == 2) {
                    startActivity(new Intent(ConnectJiaomoDiXingTuActivity.this, BlueToothSpecialActivity.class));
                    this.finish();
                }
            }
        } else {
            // Both location permissions must be granted; one missing leads to the explanation
            // dialog, then to permissionInit with the same type.
            if (!AndPermission.hasPermissions(ConnectJiaomoDiXingTuActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (!this.isFinishing()) {
                    Dialog dialog = DialogManager.generalYesOrNoDialogNotice(this, new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            permissionInit(type);
                        }
                    }, "温馨提示", getResources().getString(R.string.permission_notice_location), "确认", "取消");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                if (type == 1) {
                    startActivity(new Intent(ConnectJiaomoDiXingTuActivity.this, SearchBleActivity.class));
                    this.finish();
                } else if (type == 2) {
                    startActivity(new Intent(ConnectJiaomoDiXingTuActivity.this, BlueToothSpecialActivity.class));
                    this.finish();
                }
            }
        }
    }

    /**
     * 12.0以下系统的再次申请权限
     */
    private void permissionInit(int type) {
        // Asks for both location permissions through AndPermission. When they are granted, it
        // opens the screen for the given type (1 BLE search, 2 special Bluetooth, 3 Wi-Fi search)
        // and finishes; when they are denied, it only shows a long toast.
        AndPermission.with(ConnectJiaomoDiXingTuActivity.this)
                .runtime().permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).
                onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (type == 1) {
                            Intent gpsIntent = new Intent(ConnectJiaomoDiXingTuActivity.this, SearchBleActivity.class);
                            startActivity(gpsIntent);
                            ConnectJiaomoDiXingTuActivity.this.finish();
                        } else if (type == 2) {
                            Intent gpsIntent = new Intent(ConnectJiaomoDiXingTuActivity.this, BlueToothSpecialActivity.class);
                            startActivity(gpsIntent);
                            ConnectJiaomoDiXingTuActivity.this.finish();
                        } else if (type == 3) {
                            Intent gpsIntent = new Intent(ConnectJiaomoDiXingTuActivity.this, SearchWifiActivity.class);
                            startActivity(gpsIntent);
                            ConnectJiaomoDiXingTuActivity.this.finish();
                        }
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                ToastUtil.showLong("不开启权限无法搜索蓝牙");
            }
        }).start();
    }

    @SuppressLint("CheckResult")
    private void permissionInit31() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Requests the three Bluetooth permissions together through RxPermissions; the subscriber
        // ignores the result.
        rxPermissions.request(Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
                .subscribe(granted -> {
                });
    }
//===============权限结合新版本的逻辑= end ===================================================

}
