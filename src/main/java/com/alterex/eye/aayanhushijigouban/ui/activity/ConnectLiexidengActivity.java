/*
 * Lets the user pick a device model, shows that model's setup instructions and picture, and starts
 * the matching connection flow. The choice is kept in the "data" SharedPreferences under
 * JIAOMODIXINGTU_TYPE. The horizontal list, the floating picker and initState write it.
 * refreshBottomText, the delayed scroll runnables and the connect button read it. onCreate must
 * bind views, compute the local IP prefix and load preferences before anything uses them. The
 * connect button turns the stored key into an AI_TYPE; from there it checks Bluetooth permissions,
 * offers a wired or wireless choice, or opens another activity, and the wired choice scans the
 * network on a retrying timer.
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
import com.alterex.eye.aayanhushijigouban.adapter.RefractormetorLXDAdapter;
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

public class ConnectLiexidengActivity extends MyBaseActivityAppCompat implements View.OnClickListener, SelectItemDialog.OnSelectListener {
    /**
     * Only onDestroy reads this: when it equals 1, conn is unbound there.
     */
    private int type = 0;
    private ImageView iv_more_refractometer_type;
    private TextView tv_more;
    private ImageView pc_optometry;
    /**
     * Connection handle passed to unbindService in onDestroy when type is 1; its callbacks do
     * nothing.
     */
    private MyServiceConn conn;
    private ImageView iv_refractometer_pic;
    private TextView tv_refractor_third, tv_refractor_second, tv_refractor_first, tv_refractor_zero;
    /**
     * Floating picker holding the five model buttons; iv_more_refractometer_type shows it and
     * quitFloat hides it.
     */
    private ConstraintLayout layout_refractometer_float_on_connect_pc;
    /**
     * Display names shown by the horizontal list; the scroll runnables find the stored key's
     * display name in it to get the scroll position.
     */
    private List<String> mList;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout ll_quit;
    private RefractormetorLXDAdapter mRefractormetorAdapter;
    /**
     * The "data" preferences file, created in initState, holding the chosen key under
     * JIAOMODIXINGTU_TYPE and its display name under JIAOMODIXINGTU_TYPE_CN; nothing may read it
     * before initState runs.
     */
    private SharedPreferences mPreferences;
    private ImageView iv_refresh;
    private RecyclerView rc_refractormeter;
    private TextView tv_optics_bridge_ovs_iii, tv_mediworks_s390h, tv_mule,tv_ls5;
    private TextView tv_gaushtls5;
    /**
     * Cached copy of the stored key, refreshed by initState, the picker button and
     * refreshBottomText; the preference stays the source of truth.
     */
    private String mWorkOn;
    /**
     * Created on first use in showProgressDialog and then reused; cancelDialog closes it.
     */
    private ConnectBlueDialog progressDialog;


    private ImageView iv_back;
    /**
     * One editor taken in initState and shared by every selection path; each write is followed by
     * commit, which saves synchronously, so later reads in the same click already see the new key.
     */
    SharedPreferences.Editor editor;
    private SelectItemDialog selectItemDialog;
    private String mHostIP="";
    private String mLastIP="";
    private String mLastIPPart="";
    private CommonDialog mLoadDialog;
    /**
     * Number of rescans done by scanAgainRunnable; set back to 0 when it gives up.
     */
    private int connTimes=0;
    private TextView connect_eye_blue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_liexideng);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // ORs the translucent-status flag into the existing flags rather than replacing them,
            // so flags already set on the window are kept.
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        // Paired with the unregister in onDestroy; without it onEvent never receives the
        // USBCONNBOX event that closes the loading dialog.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Order matters. initView binds the views used by the later steps, and getPreIps must fill
        // mLastIPPart before initState calls refreshBottomText. initState also creates
        // mPreferences and editor, which the list's click listener and delayed scroll use.
        initView();
        getPreIps();
        initState();
        initEvent();
        initRecyclerView();
    }


    private void getPreIps() {
        mHostIP = GetLocalIp.getHostIP192Dot168();
        int index = mHostIP.lastIndexOf(".");
        mLastIPPart = mHostIP.substring(0, index + 1);
        mLastIP = mLastIPPart + "47";
    }

    /**
     * The names added here must match values of RefractometerMapUtilJMDXT's map. A click turns a
     * name back into a key with getKey, and the scroll runnable turns the stored key into a name
     * to find its position.
     */
    private void initRecyclerView() {
        mList = new ArrayList<>();
        mList.add("OPTICS_BRIDGE_OVS_III");
        mList.add("Mediworks_S390H");
        mList.add("目乐ml_350");
        mList.add("LS_5");
        mList.add("Gaush_TLS_5");
        mRefractormetorAdapter = new RefractormetorLXDAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        //左右滑动recyclersview
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mRefractormetorAdapter);
        mRefractormetorAdapter.setOnItemClickListener(new RefractormetorLXDAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String refractor_name) {
                // Reverse lookup from the clicked display name to its key; the key and the map's
                // display name for that key are both stored.
                String key = RefractometerMapUtilJMDXT.getKey(RefractometerMapUtilJMDXT.getRefractometerMap(), refractor_name);
                editor.putString("JIAOMODIXINGTU_TYPE", key);
                editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get(key));
                editor.commit();
                // Rebinds the list so its highlight follows the new choice, then rewrites the
                // instruction lines and picture from the stored key.
                mRefractormetorAdapter.notifyDataSetChanged();
                refreshBottomText();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Posted on the main handler with a 100 ms delay, then scrolls the stored model's entry to
        // the left edge and rebinds; indexOf yields -1 when that display name is not in mList.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = mList.indexOf(RefractometerMapUtilJMDXT.getRefractometerMap().get(mPreferences.getString("JIAOMODIXINGTU_TYPE", "OPTICS_BRIDGE_OVS_III")));
                mLayoutManager.scrollToPositionWithOffset(position, 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);

    }


    /**
     * Sends every picker and navigation view to onClick; SelectItemDialog reports back through
     * onSelect because this activity is passed as its listener when it is shown.
     */
    private void initEvent() {
        selectItemDialog = new SelectItemDialog(this);
        tv_more.setOnClickListener(this);
        ll_quit.setOnClickListener(this);
        iv_more_refractometer_type.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_optics_bridge_ovs_iii.setOnClickListener(this);
        tv_mediworks_s390h.setOnClickListener(this);
        tv_mule.setOnClickListener(this);
        tv_ls5.setOnClickListener(this);
        tv_gaushtls5.setOnClickListener(this);
    }

    /**
     * Resets the five picker buttons to gray and turns the one matching the stored key green. An
     * unrecognized stored key is replaced by the default key and its display name, committed and
     * highlighted, so this screen goes on with a known key. Ends by filling the instructions,
     * which need mLastIPPart from getPreIps.
     */
    private void initState() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        mWorkOn = mPreferences.getString("JIAOMODIXINGTU_TYPE", "OPTICS_BRIDGE_OVS_III");
        editor = mPreferences.edit();
        // Reset first so that exactly one button ends up green.
        setAllNotChecked();
        if (mWorkOn.equals("OPTICS_BRIDGE_OVS_III")) {
            tv_optics_bridge_ovs_iii.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_optics_bridge_ovs_iii.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("Mediworks_S390H")) {
            tv_mediworks_s390h.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_mediworks_s390h.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("MULE_LEIXIDENG_ML350")) {
            tv_mule.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_mule.setTextColor(getResources().getColor(R.color.white));
        }else if (mWorkOn.equals("LS_5")) {
            tv_ls5.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ls5.setTextColor(getResources().getColor(R.color.white));
        }else if (mWorkOn.equals("Gaush_TLS_5")) {
            tv_gaushtls5.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_gaushtls5.setTextColor(getResources().getColor(R.color.white));
        }else {
            //这里假如更换项目删除了原先的key值，那个重新给个默认值，把之前的删除掉
            editor.putString("JIAOMODIXINGTU_TYPE", "OPTICS_BRIDGE_OVS_III");
            editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("OPTICS_BRIDGE_OVS_III"));
            editor.commit();
            mWorkOn="OPTICS_BRIDGE_OVS_III";
            tv_optics_bridge_ovs_iii.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_optics_bridge_ovs_iii.setTextColor(getResources().getColor(R.color.white));
        }
        refreshBottomText();
    }

    /**
     * Puts all five picker buttons in the unselected gray and black style; each caller then turns
     * one of them back to green.
     */
    private void setAllNotChecked() {
        tv_optics_bridge_ovs_iii.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_optics_bridge_ovs_iii.setTextColor(getResources().getColor(R.color.black));
        tv_mediworks_s390h.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_mediworks_s390h.setTextColor(getResources().getColor(R.color.black));
        tv_mule.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_mule.setTextColor(getResources().getColor(R.color.black));
        tv_ls5.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ls5.setTextColor(getResources().getColor(R.color.black));
        tv_gaushtls5.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_gaushtls5.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Binds views by id; iv_refresh and connect_eye_blue get this activity as click listener here,
     * the remaining views in initEvent.
     */
    private void initView() {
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
        tv_optics_bridge_ovs_iii = (TextView) findViewById(R.id.tv_optics_bridge_ovs_iii);
        tv_mediworks_s390h = (TextView) findViewById(R.id.tv_mediworks_s390h);
        tv_mule = (TextView) findViewById(R.id.tv_mule);
        tv_ls5 = (TextView) findViewById(R.id.tv_ls5);
        tv_gaushtls5 = (TextView) findViewById(R.id.tv_gaushtls5);
        connect_eye_blue = (TextView) findViewById(R.id.connect_eye_blue);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        connect_eye_blue.setOnClickListener(this);
    }

    /**
     * Stays null unless doRegisterReceiver ran; onDestroy unregisters only when it is set.
     */
    private ContentReceiver mReceiver;

    /**
     * Registers ContentReceiver for the content callback action; it closes this screen when the
     * broadcast reports success.
     */
    private void doRegisterReceiver() {
        mReceiver = new ContentReceiver();
        IntentFilter filter = new IntentFilter("com.example.servicecallback.content");
        registerReceiver(mReceiver, filter);
    }



    /**
     * Created on the first scan and reused for every rescan.
     */
    NetTool netTool;

    @Override
    public void onSelect(int type, int which) {
        if(type==1){
            AppNetConfig.eyenurseBoxIp="";
            startActivity(new Intent(this,SearchWifiActivity.class));
            finish();
        }else if(type==2){
            showLoadingDialog();
            // The timer is armed before the scan starts, so a retry still follows if that scan
            // never reports back.
            handler.postDelayed(scanAgainRunnable,8000);
            ConstantValue.SMB_FILE_NAME_CANBEUSE = "/share/";
            getUsbIpByScan();
        }
    }

    /**
     * Retries only while the loading dialog is showing, so closing it, as the USBCONNBOX event
     * does, ends the chain. Trace: the first scan runs at 0 s, retries follow at 8 s (connTimes 1)
     * and 16 s (connTimes 2), and at 24 s connTimes reaches 3, so the dialog closes and a toast
     * asks for a cable connection with USB tethering turned on.
     */
    private Runnable scanAgainRunnable=new Runnable() {
        @Override
        public void run() {
            if(mLoadDialog!=null&&mLoadDialog.isShowing()){
                connTimes++;
                if(connTimes<3) {
                    getUsbIpByScan();
                    handler.postDelayed(scanAgainRunnable, 8000);
                }else{
                    // Back to 0 so the next wired attempt again gets its full set of retries.
                    connTimes=0;
                    mLoadDialog.dismiss();
                    ToastUtil.showInCenter("请用数据线连接手机和小盒子，并开启USB网络共享");
                }
            }
        }
    };
    /**
     * 通过遍历内网ip来获取止ip
     */
    private void getUsbIpByScan() {
        // Creates one NetTool bound to this activity on first use; later calls reuse it.
        if (netTool == null)
            netTool = new NetTool(this);
        netTool.scan();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect_eye_blue:
                // Turns the stored key into a connection mode. The four keys tested together share
                // WIFI_LIKE_BOX, and any key not listed falls to BLUE_TOOTH. For example, the
                // default key gives WIFI_LIKE_BOX, which opens the wired or wireless choice.
                String eyetype=mPreferences.getString("JIAOMODIXINGTU_TYPE", "OPTICS_BRIDGE_OVS_III");
                if(eyetype.equals("*")){
                    mAI_type=AI_TYPE.WEILUN;
                }else if(eyetype.equals("**")){
                    mAI_type= AI_TYPE.HOT_SPOT_WL_SL_100;
                }else if(eyetype.equals("***")){
                    mAI_type= AI_TYPE.WEI_QIN_VS_PLUS;
                }else if(eyetype.equals("****")){
                    mAI_type= AI_TYPE.BLUE_TOOTH_SPECIAL;
                }else if(eyetype.equals("MULE_LEIXIDENG_ML350")){
                    mAI_type= AI_TYPE.NONEEDTOSHOWDETAIL;
                }else if(eyetype.equals("******")){
                    mAI_type= AI_TYPE.BOXWIFI;
                }else if(eyetype.equals("OPTICS_BRIDGE_OVS_III")||eyetype.equals("LS_5")||eyetype.equals("Mediworks_S390H")||eyetype.equals("Gaush_TLS_5")){
                    mAI_type= AI_TYPE.WIFI_LIKE_BOX;
                }else if(eyetype.equals("********")){
                    mAI_type= AI_TYPE.WIFI;
                }else if(eyetype.equals("*********")){
                    mAI_type= AI_TYPE.HOT_SPOT;
                }else{
                    mAI_type= AI_TYPE.BLUE_TOOTH;
                }
                // BOXWIFI, WIFI_LIKE_BOX, WIFI and NONEEDTOSHOWDETAIL keep this activity open, and
                // onSelect continues the first two; every other branch finishes it, either
                // directly or once navigation happens.
                if(mAI_type.equals(AI_TYPE.BLUE_TOOTH)) {
                    getPermision2ScanBle(1);
                } else if(mAI_type.equals(AI_TYPE.BOXWIFI)) {
                    // The trailing 1 is passed to SelectItemDialog together with this activity as
                    // listener, and the user's choice comes back through onSelect.
                    selectItemDialog.show("无线连接\n（去连接eyenurse-box的WiFi）", "有线连接\n（将数据线连接手机和eyenurse-box，打开手机设置，搜索“USB共享网络”功能并开启）",this,1);
                } else if(mAI_type.equals(AI_TYPE.WIFI_LIKE_BOX)) {
                    selectItemDialog.show("无线连接\n（去连接同路由器下的WiFi）", "有线连接\n（将数据线连接手机和设备PC，打开手机设置，搜索“USB共享网络”功能并开启）",this,1);
                }else if(mAI_type.equals(AI_TYPE.WIFI)) {//打开WiFi
                    startActivity(new Intent(this, SearchWifiActivity.class));
                } else if(mAI_type.equals(AI_TYPE.HOT_SPOT)) {//开启热点
                    // From API 26 a dedicated hotspot instruction activity is opened; older
                    // versions use OpenHotspotActivity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startActivity(new Intent(this, MLCVSXOpenHotspotInstructionActivity.class));
                    } else {
                        startActivity(new Intent(this, OpenHotspotActivity.class));
                    }
                    finish();
                }else if(mAI_type.equals(AI_TYPE.HOT_SPOT_WL_SL_100)) {//开启热点
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startActivity(new Intent(this, WL_SL_100OpenHotspotInstructionActivity.class));
                    } else {
                        startActivity(new Intent(this, OpenHotspotActivity.class));
                    }
                    finish();
                }else if(mAI_type.equals(AI_TYPE.WEI_QIN_VS_PLUS)) {
                    ToastUtil.show("请确保手机已经打开蓝牙和GPS定位即可");
                    finish();
                } else if(mAI_type.equals(AI_TYPE.BLUE_TOOTH_SPECIAL)) {
                    // Bluetooth must be on before the permission check; checkBleIfOpened first
                    // asks to turn it on when it is off.
                    checkBleIfOpened();
                }else if(mAI_type.equals(AI_TYPE.NONEEDTOSHOWDETAIL)) {
                    ToastUtil.show("请按照连接说明文档/视频连接即可");
                }else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startActivity(new Intent(this, OpenHotspotInstructionActivity.class));
                    } else {
                        startActivity(new Intent(this, OpenHotspotActivity.class));
                    }
                    finish();
                }
                break;
            case R.id.iv_back:
                finish();
                break;

        }
        switch (v.getId()) {
            case R.id.tv_more:
                break;
            // Shows the floating picker and highlights from the stored key, which the list may
            // have changed since initState; a key with no button here leaves all five gray.
            case R.id.iv_more_refractometer_type:
                layout_refractometer_float_on_connect_pc.setVisibility(View.VISIBLE);
                setAllNotChecked();
                mWorkOn = mPreferences.getString("JIAOMODIXINGTU_TYPE", "OPTICS_BRIDGE_OVS_III");
                if (mWorkOn.equals("OPTICS_BRIDGE_OVS_III")) {
                    tv_optics_bridge_ovs_iii.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_optics_bridge_ovs_iii.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("Mediworks_S390H")) {
                    tv_mediworks_s390h.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_mediworks_s390h.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("MULE_LEIXIDENG_ML350")) {
                    tv_mule.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_mule.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("LS_5")) {
                    tv_ls5.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_ls5.setTextColor(getResources().getColor(R.color.white));
                }else if (mWorkOn.equals("Gaush_TLS_5")) {
                    tv_gaushtls5.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_gaushtls5.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.ll_quit:
                quitFloat();
                break;
            // Recomputes the IP prefix before rewriting the instructions that embed it.
            case R.id.iv_refresh:
                getPreIps();
                ToastUtil.show("说明内容已刷新");
                refreshBottomText();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Each picker button hides the overlay, highlights itself, stores its key and redraws
            // the instructions. quitFloat's scroll runs 100 ms later and so reads the key
            // committed below, keeping the list on the new choice.
            case R.id.tv_optics_bridge_ovs_iii:
                quitFloat();
                setAllNotChecked();
                tv_optics_bridge_ovs_iii.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_optics_bridge_ovs_iii.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMODIXINGTU_TYPE", "OPTICS_BRIDGE_OVS_III");
                editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("OPTICS_BRIDGE_OVS_III"));
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_mediworks_s390h:
                quitFloat();
                setAllNotChecked();
                tv_mediworks_s390h.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_mediworks_s390h.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMODIXINGTU_TYPE", "Mediworks_S390H");
                editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("Mediworks_S390H"));
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_mule:
                quitFloat();
                setAllNotChecked();
                tv_mule.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_mule.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMODIXINGTU_TYPE", "MULE_LEIXIDENG_ML350");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_ls5:
                quitFloat();
                setAllNotChecked();
                tv_ls5.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ls5.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMODIXINGTU_TYPE", "LS_5");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_gaushtls5:
                quitFloat();
                setAllNotChecked();
                tv_gaushtls5.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_gaushtls5.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMODIXINGTU_TYPE", "Gaush_TLS_5");
                editor.commit();
                refreshBottomText();
                break;
        }
    }
    /**
     * Main-thread Handler created when the activity is constructed, before onCreate, so
     * initRecyclerView can already post to it; onDestroy removes everything still pending.
     */
    private Handler handler = new Handler();

    /**
     * Hides the overlay and, after 100 ms, scrolls the list to the stored model's entry and
     * rebinds it so its highlight follows the preference.
     */
    private void quitFloat() {
        layout_refractometer_float_on_connect_pc.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = mList.indexOf(RefractometerMapUtilJMDXT.getRefractometerMap().get(mPreferences.getString("JIAOMODIXINGTU_TYPE", "OPTICS_BRIDGE_OVS_III")));
                mLayoutManager.scrollToPositionWithOffset(position, 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }


    /**
     * When Bluetooth is off, shows a yes/no dialog whose confirm asks toEnable to switch it on and
     * goes no further, so the user taps connect again. When it is on, moves to the permission
     * check with type 2, which leads to the special Bluetooth screen.
     */
    private void checkBleIfOpened() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (!isFinishing()) {
                Dialog dialog = DialogManager.generalYesOrNoDialogNotice(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        toEnable(BluetoothAdapter.getDefaultAdapter());
                    }
                }, "打开蓝牙", "您的手机未打开蓝牙", "去打开", "取消");
                // Shows the dialog only if the returned dialog is not already visible.
                if (!dialog.isShowing())
                    dialog.show();
            }
        } else {
            getPermision2ScanBle(2);
        }
    }




    /**
     * Looks up enableNoAutoConnect by reflection and invokes it if present.
     * BluetoothAdapter.enable() is called when the lookup or the call throws, and also when no
     * such method exists or it returns false.
     */
    private boolean toEnable(BluetoothAdapter mBluetoothAdapter) {
        boolean result = false;

        try {
            // getMethods lists public methods, inherited ones included; each match named
            // enableNoAutoConnect is invoked with no arguments and its Boolean result unboxed.
            Method[] methods = Class.forName(mBluetoothAdapter.getClass().getName()).getMethods();
            for (Method method : methods) {
                if (method.getName().equals("enableNoAutoConnect")) {
                    result = (boolean) method.invoke(mBluetoothAdapter);
                }
            }
            if (!result) {
                result = mBluetoothAdapter.enable();
            }
        } catch (Exception e) {
            result = mBluetoothAdapter.enable();
            Log.d("看看", "启动蓝牙的结果:" + result);
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 刷新底部说明内容
     */
    private void refreshBottomText() {
        String refractor_name = "OPTICS_BRIDGE_OVS_III";
        refractor_name = RefractometerMapUtilJMDXT.getRefractometerMap().get(mPreferences.getString("JIAOMODIXINGTU_TYPE", "OPTICS_BRIDGE_OVS_III"));
        mWorkOn = mPreferences.getString("JIAOMODIXINGTU_TYPE", "OPTICS_BRIDGE_OVS_III");
        // A key with no entry in the map yields null; the default keeps the equals calls and the
        // string switch below from throwing, since a switch on a String calls equals on it.
        if (refractor_name == null) {
            refractor_name = "OPTICS_BRIDGE_OVS_III";
        }
        if (refractor_name.equals("目乐ml_350")) {
            tv_refractor_zero.setText(refractor_name + "设备连接需要开启热点");
            tv_refractor_first.setText("1、裂隙灯连接该手机热点");
            tv_refractor_second.setText("2、裂隙灯设置静态IP为:" + mLastIPPart + "100,网关：" + mLastIPPart
                    + "1,并开启ftp站点,设置共享文件夹,关闭防火墙");
            tv_refractor_third.setText("3、具体请参照说明文件");
        } else if (refractor_name.equals("OPTICS_BRIDGE_OVS_III")||refractor_name.equals("LS_5")||refractor_name.equals("Mediworks_S390H")||refractor_name.equals("Gaush_TLS_5")) {
            tv_refractor_zero.setText(refractor_name + "需设置保存文件的文件夹为共享文件夹，启动smb1.0，关闭防火墙，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；设置share文件夹共享可访问");
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIPPart + "100");
        } else if (refractor_name.equals("索维9000(V1版)")) {
            tv_refractor_zero.setText("连接" + refractor_name + "设备需开启热点");
            tv_refractor_first.setText("1、点击下方“连接索维9000设备”按钮，开启热点");
            tv_refractor_second.setText("2、索维9000设备连接该热点");
            tv_refractor_third.setText("3、索维9000设备连接手机热点后，设置静态IP为:" + mLastIP + ",网关：" + mLastIPPart
                    + "1,并开启ftp站点,设置共享文件夹,关闭防火墙,具体请参照说明文件。");
        } else if (refractor_name.equals("MOPTIM_ColomboIOL")) {
            tv_refractor_zero.setText(refractor_name + "需在D盘根目录创建share文件夹并设置为共享文件夹，软件安装目录中的BioParam.ini中修改ExtraSaveFlag设为1，ExtraSavePath设为D:\\\\share,控制面板中启动Windows smb1.0，关闭防火墙，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；");
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIP);
        } else if (refractor_name.equals("拓普康CL-2500")||refractor_name.equals("拓普康CL-2800")) {
            tv_refractor_zero.setText(refractor_name + "焦度计需使用“AI数据模块”连接");
            tv_refractor_first.setText("1、点击下方连接电脑验光仪按钮");
            tv_refractor_second.setText("2、搜索“AI数据模块”进行连接");
            tv_refractor_third.setText("注：①此款设备数传模块需修改连接线线序(同拓普康8900验光仪)。②需要修改数传模块波特率为2400。详情可咨询客服");
        }  else {
            //设置默认的说明内容
            tv_refractor_zero.setText(refractor_name+"只需要");
            tv_refractor_first.setText("1、开启“eyenurse box”");
            tv_refractor_second.setText("2、点击下方“连接设备”按钮，进入“Wi-Fi”");
            tv_refractor_third.setText("3、选择“eyenurse box”进行连接\n" +
                    "注：有线连接请先使用充电线将手机和eyenurse box连接，然后在手机设置中搜索“USB共享网络”功能并开启该功能");
        }
        switch (refractor_name) {
            case "OPTICS_BRIDGE_OVS_III":
                Glide.with(this).load(R.drawable.thondar).into(iv_refractometer_pic);
                break;
            case "Mediworks_S390H":
                Glide.with(this).load(R.drawable.meiwo_s390h).into(iv_refractometer_pic);
                break;
            case "目乐ml_350":
                Glide.with(this).load(R.drawable.lie_xi_deng_ml_350).into(iv_refractometer_pic);
                break;
            case "LS_5":
                Glide.with(this).load(R.drawable.meiwo_s390h).into(iv_refractometer_pic);
                break;
            case "Gaush_TLS_5":
                Glide.with(this).load(R.drawable.gaush).into(iv_refractometer_pic);
                break;
            case "拓普康CL-2500":
                Glide.with(this).load(R.drawable.topcon_cl200touch).into(iv_refractometer_pic);
                break;
            case "拓普康CL-2800":
                Glide.with(this).load(R.drawable.topcon_cl200touch).into(iv_refractometer_pic);
                break;
        }
    }

    /**
     * Builds the connect dialog once with back-cancel disabled, centers its window and shows it.
     * After showing, it sets the window to 800 by 900 pixels and calls connectBle.
     */
    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ConnectBlueDialog(ConnectLiexidengActivity.this, R.style.CustomDialog);
            progressDialog.setCancelable(false);
        }
        Window window = progressDialog == null ? null : progressDialog.getWindow();
        if (progressDialog != null && window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.gravity = Gravity.CENTER;
            }
        }
        progressDialog.show();
        WindowManager.LayoutParams attributes = progressDialog.getWindow().getAttributes();
        attributes.width = 800;
        attributes.height = 900;
        progressDialog.getWindow().setAttributes(attributes);
        progressDialog.setCanceledOnTouchOutside(true);
        Log.e("看看这个走到了吗", "pc走到了");
        connectBle();
    }

    private void connectBle(){
    }

    /**
     * Does nothing while the activity is finishing, and otherwise cancels only a dialog that
     * exists and is showing, so repeated calls have no effect.
     */
    private void cancelDialog() {
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if(type==1) {
            // unbindService throws IllegalArgumentException for a connection that is not bound, so
            // type may be 1 only after conn has actually been bound.
            unbindService(conn);
        }
        if(mReceiver!=null) {
            unregisterReceiver(mReceiver);
        }
    }
    /**
     * Both binder callbacks are empty; the object serves only as the handle given to
     * unbindService.
     */
    public class MyServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    /**
     * When the broadcast's name extra equals the success text, closes the connect dialog, shows a
     * success toast and finishes; any other value is ignored.
     */
    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("name").equals("连接成功")) {
                cancelDialog();
                Toast.makeText(ConnectLiexidengActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }



    /**
     * Delivered on the main thread because it touches the dialog. A USBCONNBOX event closes the
     * loading dialog, which also ends scanAgainRunnable's retries since they need the dialog
     * showing; other names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        if (event == null) {
            return;
        }
        if (event.getName().equals("USBCONNBOX")) {
            if(mLoadDialog!=null&&mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }
        }
    }

    /**
     * Connection modes the connect button picks from the stored key; each one selects a single
     * branch in onClick.
     */
    private enum AI_TYPE{
        BLUE_TOOTH,WIFI,BOXWIFI,WIFI_LIKE_BOX,WEILUN,HOT_SPOT,HOT_SPOT_WL_SL_100,WEI_QIN_VS_PLUS,BLUE_TOOTH_SPECIAL,NONEEDTOSHOWDETAIL
    }

    /**
     * Initial mode; onClick sets it from the stored key before every use.
     */
    private AI_TYPE mAI_type = AI_TYPE.BLUE_TOOTH;

    /**
     * Reuses one transparent waiting dialog and blocks outside touches; the USBCONNBOX event or
     * the retry timer giving up closes it.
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
     * Type 1 leads to the BLE search screen and type 2 to the special Bluetooth screen, and both
     * finish this activity. When APPUtil.isAndroid12 is true, BLUETOOTH_SCAN is checked; otherwise
     * coarse and fine location. A missing permission first shows an explanation dialog whose
     * confirm starts the request.
     */
    private void getPermision2ScanBle(int type) {
        if(APPUtil.isAndroid12()) {
            boolean enable_bt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED : true;
            if (!enable_bt) {
                if (!isFinishing()) {
                    Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The request started here ignores its result, so once it is granted
                            // the user taps connect again to move on.
                            permissionInit31();
                        }
                    }, "温馨提示", getResources().getString(R.string.permission_notice_location31), "确认", "取消");
                    if (!dialog.isShowing())
                        dialog.show();
                }
            } else {
                if (type == 1) {//跳转到蓝牙界面
                    startActivity(new Intent(this, SearchBleActivity.class));
                    finish();
                } else if (type == 2) {//跳转到蓝牙专差界面
                    startActivity(new Intent(this, BlueToothSpecialActivity.class));
                    finish();
                }
            }
        }else {
            if (!AndPermission.hasPermissions(this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                if (!isFinishing()) {
                    Dialog dialog = DialogManager.generalYesOrNoDialogNotice(this, new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Here the grant callback navigates itself, using the same type.
                            permissionInit(type);
                        }
                    }, "温馨提示", getResources().getString(R.string.permission_notice_location), "确认", "取消");
                    if (!dialog.isShowing())
                        dialog.show();
                }
            } else {
                if (type == 1) {//跳转到蓝牙界面
                    startActivity(new Intent(this, SearchBleActivity.class));
                    finish();
                } else if (type == 2) {//跳转到蓝牙专差界面
                    startActivity(new Intent(this, BlueToothSpecialActivity.class));
                    finish();
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private void permissionInit31() {
        // Requests the three Bluetooth permissions in one prompt; the subscriber does nothing with
        // the outcome.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT).subscribe(granted -> {
        });
    }
    /**
     * Requests both location permissions. On grant, type 1 or 2 navigates as in
     * getPermision2ScanBle and type 3 opens the Wi‑Fi search, each finishing this screen; on
     * denial a toast says Bluetooth search cannot work without them.
     */
    private void permissionInit(int type) {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .onGranted(new Action<List<String>>() {
                               @Override
                               public void onAction(List<String> permissions) {
                                   if (type == 1) {//跳转到蓝牙界面
                                       Intent intent = new Intent(ConnectLiexidengActivity.this, SearchBleActivity.class);
                                       startActivity(intent);
                                       finish();
                                   } else if (type == 2) {//跳转到蓝牙专差界面
                                       Intent intent = new Intent(ConnectLiexidengActivity.this, BlueToothSpecialActivity.class);
                                       startActivity(intent);
                                       finish();
                                   } else if (type == 3) {//跳转到wifi界面
                                       Intent intent = new Intent(ConnectLiexidengActivity.this, SearchWifiActivity.class);
                                       startActivity(intent);
                                       finish();

                                   }
                               }
                           }
                )
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtil.showLong("不开启权限无法搜索蓝牙");
                    }
                })
                .start();
    }
}
