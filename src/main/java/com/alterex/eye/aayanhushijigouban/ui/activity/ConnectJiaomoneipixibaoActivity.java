/*
 * Lets the user pick one of two stored device types, shows connection steps for that type, and
 * sends the connect button to a connection screen or a hint. The choice lives under the key
 * JIAOMONEIPIXIBAO_TYPE in the "data" preferences. The horizontal list, the two toggle labels and
 * the step text all reread that key rather than keep their own copy. onCreate must find views
 * first, then work out the local IP prefix, then load preferences, because the step text embeds
 * the host IP and the click handlers write through the shared editor. A wired scan shows a waiting
 * dialog that a USB-connected event or a 30-second timeout closes.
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
import com.alterex.eye.aayanhushijigouban.adapter.RefractormetorJMNPXBAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.NetTool;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtilJMNPXB;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectJiaomoneipixibaoActivity extends MyBaseActivityAppCompat implements View.OnClickListener, SelectItemDialog.OnSelectListener {

    private TextView tv_more;
    /**
     * Shared editor created in initState; the list click listener and the two toggle labels commit
     * the chosen type key through it, so initState must run before any click can arrive.
     */
    SharedPreferences.Editor editor;
    private ImageView
            iv_refractometer_pic;
    private TextView tv_refractor_third;
    private TextView tv_refractor_second;
    private TextView tv_refractor_first;
    private TextView tv_refractor_zero;
    private ConstraintLayout layout_refractometer_float_on_connect_pc;
    private LinearLayout ll_quit;
    private ImageView iv_more_refractometer_type;
    private RecyclerView rc_refractormeter;
    private RefractormetorJMNPXBAdapter mRefractormetorAdapter;
    private List<String> mList;
    private LinearLayoutManager mLayoutManager;
    private SharedPreferences mPreferences;
    private TextView tv_suowei7000, tv_suowei7000_2;
    private String mWorkOn;
    private String mHostIP = "";//本机IP
    private String mLastIP = "";//生物测量仪目标IP
    private String mLastIPPart = "";//生物测量仪目标IP的ip段
    private ConnectBlueDialog progressDialog;
    private TextView connect_eye_blue;
    private ImageView pc_optometry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are looked up before getPreIps and initState, because
        // refreshBottomText (called from initState) writes into the text views and embeds mHostIP.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_jiaomoneipixibao);
        // 设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams linp = getWindow().getAttributes();
            linp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // Registered here and unregistered in onDestroy so onEvent can close the waiting dialog
        // when a USB connection event arrives.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initView();
        getPreIps();
        initState();
        initEvent();
        initRecyclerView();
    }

    private void getPreIps() {
        // Builds the target address from the local one by keeping everything up to and including
        // the last dot. For a host a.b.c.d the prefix is "a.b.c." and the target becomes
        // "a.b.c.47".
        mHostIP = GetLocalIp.getHostIP192Dot168();
        int lastIndexOf = mHostIP.lastIndexOf(".");
        // If the host string has no dot, lastIndexOf gives -1, the substring is empty, and the
        // target is just "47".
        mLastIPPart = mHostIP.substring(0, lastIndexOf + 1);
        mLastIP = mLastIPPart + "47";
    }

    private void initRecyclerView() {
        mList = new ArrayList<>();
        // These display labels must match the values in RefractometerMapUtilJMNPXB's map, because
        // the click handler maps a label back to its stored key with getKey.
        mList.add("索维7000");
        mList.add("索维7000_2");
        mRefractormetorAdapter = new RefractormetorJMNPXBAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mRefractormetorAdapter);
        mRefractormetorAdapter.setOnItemClickListener(new RefractormetorJMNPXBAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String refractor) {
                // Reverse lookup from the clicked display label to the type key, which is then
                // persisted. The adapter is refreshed so it can redraw the selection, and the step
                // text is rebuilt for the new type.
                String key = RefractometerMapUtilJMNPXB.getKey(RefractometerMapUtilJMNPXB.getRefractometerMap(), refractor);
                editor.putString("JIAOMONEIPIXIBAO_TYPE", key);
                editor.commit();
                mRefractormetorAdapter.notifyDataSetChanged();
                refreshBottomText();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Delayed by 100 ms so the list has been laid out before scrolling. It maps the stored key
        // to its label and scrolls that label's index to the left edge; indexOf gives -1 when the
        // label is not in mList.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtilJMNPXB.getRefractometerMap().get(mPreferences.getString("JIAOMONEIPIXIBAO_TYPE", "SUOWEI7000"))), 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    private void initEvent() {
        // The dialog is created once here and reused by onClick for the wireless/wired choice;
        // onSelect receives its result.
        selectItemDialog = new SelectItemDialog(this);
        tv_more.setOnClickListener(this);
        ll_quit.setOnClickListener(this);
        iv_more_refractometer_type.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_suowei7000.setOnClickListener(this);
        tv_suowei7000_2.setOnClickListener(this);
    }

    private void initState() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // Defaults to the first type key when nothing has been saved yet.
        mWorkOn = mPreferences.getString("JIAOMONEIPIXIBAO_TYPE", "SUOWEI7000");
        editor = mPreferences.edit();
        refreshBottomText();
        // Both labels are reset to the unselected look first, so only the label matching the
        // stored key is then drawn green. A key matching neither label leaves both gray.
        setAllNotChecked();
        if (mWorkOn.equals("SUOWEI7000")) {
            tv_suowei7000.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_suowei7000.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("SUOWEI7000_2")) {
            tv_suowei7000_2.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_suowei7000_2.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setAllNotChecked() {
        tv_suowei7000.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_suowei7000.setTextColor(getResources().getColor(R.color.black));
        tv_suowei7000_2.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_suowei7000_2.setTextColor(getResources().getColor(R.color.black));
    }

    private void initView() {
        // tv_youxianshoudong and iv_refresh are declared near the bottom of the class but must be
        // bound here, before refreshBottomText hides tv_youxianshoudong.
        tv_youxianshoudong = (TextView) findViewById(R.id.tv_youxianshoudong);
        tv_youxianshoudong.setOnClickListener(this);
        iv_refresh = (ImageView)findViewById(R.id.iv_refresh);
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
        tv_suowei7000 = findViewById(R.id.tv_suowei7000);
        tv_suowei7000_2 = findViewById(R.id.tv_suowei7000_2);

        connect_eye_blue = findViewById(R.id.connect_eye_blue);
        iv_back =  findViewById(R.id.iv_back);
        connect_eye_blue.setOnClickListener(this);

    }

    private MyServiceConn conn;

    private ContentReceiver mReceiver;
    /**
     * Listens for the broadcast action that ContentReceiver handles; onDestroy unregisters it only
     * when mReceiver was set.
     */
    private void doRegisterReceiver() {
        mReceiver = new ContentReceiver();
        IntentFilter filter = new IntentFilter("com.example.servicecallback.content");
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onSelect(int type,int whichBtn) {
        // Type 1 is the wireless choice: it clears the stored box IP so the Wi-Fi search starts
        // fresh, then leaves this screen.
        if (type == 1) {
            //无线连接eye-box
            AppNetConfig.eyenurseBoxIp = "";
            startActivity(new Intent(ConnectJiaomoneipixibaoActivity.this, SearchWifiActivity.class));
            finish();
        } else if (type == 2) {
            // Type 2 is the wired choice: the waiting dialog is shown first, because
            // scanAgainRunnable and onEvent act only while it is showing. The 30-second timeout is
            // queued before the scan starts.
            showLoadingDialog();
            handler.postDelayed(scanAgainRunnable, 30 * 1000);
            //有线连接eye-box
            ConstantValue.SMB_FILE_NAME_CANBEUSE = "/share/";
            getUsbIpByScan();
        }
    }

    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra("name");
            // Only a broadcast whose "name" extra equals the connected text closes the progress
            // dialog and this screen; other values are ignored.
            if (name.equals("连接成功")) {
                cancelDialog();
                Toast.makeText(ConnectJiaomoneipixibaoActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    public class MyServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {

        }
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    private CommonDialog mLoadDialog;//加转圈圈

    private void getUsbIpByScan() {
        Log.e("testipsa", "start to scan");
        // The scanner is created lazily and reused, so repeated scans share one NetTool instance.
        if (netTool == null) {  //扫描的类
            netTool = new NetTool(this);
        }
        netTool.scan();
    }

    private int connTimes = 0;
    //扫描超时后，若等待框仍在显示，则关闭等待框并提示连接方式
    private Runnable scanAgainRunnable = new Runnable() {
        @Override
        public void run() {
            // It does nothing once the dialog is gone, for example after onEvent has dismissed it
            // on a USB connection.
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                // connTimes goes from 0 to 1 on the first timeout, so the check below fails, the
                // count resets to 0, the dialog closes and the USB-sharing hint is shown.
                connTimes++;
                if (connTimes < 1) {
                    getUsbIpByScan();
                    handler.postDelayed(scanAgainRunnable, 30 * 1000);
                } else {
                    connTimes = 0;
                    mLoadDialog.dismiss();
                    ToastUtil.showInCenter("请用数据线连接手机和小盒子，并开启USB网络共享");
                }
            }
        }
    };

    private SelectItemDialog selectItemDialog;

    /**
     * Connection styles that the stored type key is mapped to in onClick; each picks a different
     * screen or hint.
     */
    private enum AI_TYPE {BLUE_TOOTH,WIFI,BOXWIFI,WIFI_LIKE_BOX,WEILUN,HOT_SPOT,HOT_SPOT_WL_SL_100,WEI_QIN_VS_PLUS,BLUE_TOOTH_SPECIAL,NONEEDTOSHOWDETAIL}

    private AI_TYPE mAI_type = AI_TYPE.BLUE_TOOTH;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.connect_eye_blue:
                //连接AI测试
                String workOn = mPreferences.getString("JIAOMONEIPIXIBAO_TYPE", "SUOWEI7000");
                if(workOn.equals("*")){
                    mAI_type = AI_TYPE.WEILUN;
                }else if(workOn.equals("**")){
                    mAI_type = AI_TYPE.HOT_SPOT_WL_SL_100;
                }else if(workOn.equals("***")){
                    mAI_type = AI_TYPE.WEI_QIN_VS_PLUS;
                }else if(workOn.equals("****")){
                    mAI_type = AI_TYPE.BLUE_TOOTH_SPECIAL;
                }else if(workOn.equals("SUOWEI7000") || workOn.equals("SUOWEI7000_2")){
                    mAI_type = AI_TYPE.NONEEDTOSHOWDETAIL;
                }else if(workOn.equals("********")){
                    mAI_type = AI_TYPE.BOXWIFI;
                }else if(workOn.equals("********")){
                    mAI_type = AI_TYPE.WIFI_LIKE_BOX;
                }else if(workOn.equals("*******")){
                    mAI_type = AI_TYPE.WIFI;
                }else if(workOn.equals("********")){
                    mAI_type = AI_TYPE.HOT_SPOT;
                }else {
                    mAI_type = AI_TYPE.BLUE_TOOTH;
                }

                // Branches that end in return keep this screen open (a dialog or hint is shown).
                // The others launch their screen and fall through to finish() below.
                if(mAI_type.equals(AI_TYPE.BLUE_TOOTH)){
                    Intent intent = new Intent(this, SearchBleActivity.class);//蓝牙连接
                    startActivity(intent);
                }else if(mAI_type.equals(AI_TYPE.BOXWIFI)){
                    selectItemDialog.show("无线连接\n（去连接eyenurse-box的WiFi）", "有线连接\n（将数据线连接手机和eyenurse-box，打开手机设置，搜索“USB共享网络”功能并开启）", ConnectJiaomoneipixibaoActivity.this, 1);
                    return;
                }else if(mAI_type.equals(AI_TYPE.WIFI_LIKE_BOX)){
                    selectItemDialog.show("无线连接\n（去连接同路由器下的WiFi）", "有线连接\n（将数据线连接手机和验光设备PC，打开手机设置，搜索“USB共享网络”功能并开启）", ConnectJiaomoneipixibaoActivity.this, 1);
                    return;
                }else if(mAI_type.equals(AI_TYPE.WIFI)){
                    Intent intent = new Intent(this, SearchWifiActivity.class);//wifi连接
                    startActivity(intent);
                    return;
                } else if (mAI_type.equals(AI_TYPE.HOT_SPOT)) {
                    // On Android O and later the hotspot instruction screens are used; older
                    // versions share the plain hotspot screen.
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
                }else if (mAI_type.equals(AI_TYPE.WEI_QIN_VS_PLUS)) {
                    ToastUtil.show("请确保手机已经打开蓝牙和GPS定位即可");
                }else if (mAI_type.equals(AI_TYPE.BLUE_TOOTH_SPECIAL)) {
                    // This screen stays open so the Bluetooth-off dialog can be shown;
                    // checkBleIfOpened finishes it itself once Bluetooth is on.
                    checkBleIfOpened();
                    return; //先处理蓝牙是否打开得场景。
                }else if (mAI_type.equals(AI_TYPE.NONEEDTOSHOWDETAIL)) {
                    ToastUtil.show("请按照连接说明文档/视频连接即可");
                    return;
                }else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startActivity(new Intent(this, OpenHotspotInstructionActivity.class));
                    } else {
                        startActivity(new Intent(this, OpenHotspotActivity.class));
                    }
                }
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_youxianshoudong:
                showDialogSetIpForGetDatas();
                break;
        }

        // A second switch handles the remaining ids; connect_eye_blue and tv_youxianshoudong match
        // nothing here, while iv_back matches both switches.
        switch (view.getId()) {
            case R.id.tv_suowei7000:
                // Hides the floating selector and rescrolls the list to the stored type. The new
                // key is committed right after, before the delayed scroll reads it 100 ms later.
                quitFloat();
                setAllNotChecked();
                tv_suowei7000.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_suowei7000.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMONEIPIXIBAO_TYPE", "SUOWEI7000");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_suowei7000_2:
                quitFloat();
                setAllNotChecked();
                tv_suowei7000_2.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_suowei7000_2.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMONEIPIXIBAO_TYPE", "SUOWEI7000_2");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Opens the floating selector and marks the label that matches the currently stored
            // key.
            case R.id.iv_more_refractometer_type:
                layout_refractometer_float_on_connect_pc.setVisibility(View.VISIBLE);
                setAllNotChecked();
                mWorkOn = mPreferences.getString("JIAOMONEIPIXIBAO_TYPE", "SUOWEI7000");
                if (mWorkOn.equals("SUOWEI7000")) {
                    tv_suowei7000.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_suowei7000.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("SUOWEI7000_2")) {
                    tv_suowei7000_2.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_suowei7000_2.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.ll_quit:
                quitFloat();
                break;
            case R.id.iv_refresh:
                // Recomputes the host IP and target prefix, for example after the network changed,
                // and then rebuilds the step text that embeds the host IP.
                getPreIps();
                ToastUtil.show("说明内容已刷新");
                refreshBottomText();
                break;
        }
    }

    private void showDialogSetIpForGetDatas() {
        // The prefix from getPreIps is passed in so the user only has to type the last part of the
        // device address.
        Dialog dialog = DialogManager.setIpForGetDatasDialog(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        }, "设置目标IP地址","如选择有线方式，并且无法自动连接，请在指导下使用此功能，请填写设备IP地址最后一位!",mLastIPPart, "确定", "取消");
        // The dialog is shown only when it is not already visible, so a repeated tap does not show
        // it twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void quitFloat() {
        layout_refractometer_float_on_connect_pc.setVisibility(View.GONE);
        // Same 100 ms delayed scroll as in initRecyclerView, so the list lines up with whatever
        // key is stored when it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtilJMNPXB.getRefractometerMap().get(mPreferences.getString("JIAOMONEIPIXIBAO_TYPE", "SUOWEI7000"))), 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    //关于蓝牙是否打开的场景以下
    private void checkBleIfOpened() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off, a yes/no dialog offers to turn it on and the activity stays. When
        // it is on, the special Bluetooth screen opens and this one closes.
        if (!bluetoothAdapter.isEnabled()) {
            // The dialog is skipped while the activity is finishing, since showing a dialog for a
            // closing window is not allowed.
            if (!isFinishing()) {
                Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        toEnable(BluetoothAdapter.getDefaultAdapter());
                    }
                }, "打开蓝牙", "您的手机未打开蓝牙", "去打开", "取消");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            startActivity(new Intent(this, BlueToothSpecialActivity.class));
            finish();
        }
    }

    /**
     * Looks up enableNoAutoConnect by reflection and calls it when found. If anything throws, it
     * falls back to BluetoothAdapter.enable(), as it does when no such method exists or it returns
     * false.
     */
    private boolean toEnable(BluetoothAdapter bluetoothAdapter) {
        boolean enable = false;
        Method enableNoAutoMethod;
        try {
            Class<?> adapterType = Class.forName(bluetoothAdapter.getClass().getName());
            Method[] methods = adapterType.getMethods();
            // Every public method named enableNoAutoConnect is invoked, and the result of the last
            // one found is kept.
            for (Method method : methods) {
                if (method.getName().equals("enableNoAutoConnect")) {
                    enableNoAutoMethod = method;
                    enable = (Boolean) enableNoAutoMethod.invoke(bluetoothAdapter);
                }
            }
            if (!enable) {
                enable = bluetoothAdapter.enable();
            }
        } catch (Exception e) {
            enable = bluetoothAdapter.enable();
            Log.d("看看", "启动蓝牙的结果:" + enable);
            e.printStackTrace();
        }
        return enable;
    }
    //关于蓝牙是否打开的场景以上

    // 刷新底部说明内容
    private void refreshBottomText() {

        // The manual-IP entry is hidden for every type each time the text is rebuilt.
        tv_youxianshoudong.setVisibility(View.GONE);
       mWorkOn = mPreferences.getString("JIAOMONEIPIXIBAO_TYPE", "SUOWEI7000");
        // The stored key is mapped to its display label; a key missing from the map yields null
        // and is treated as the first label below.
        String refractor = RefractometerMapUtilJMNPXB.getRefractometerMap().get(mWorkOn);

        if (refractor == null) {
            refractor = "索维7000";
        }
        if (refractor.equals("索维7000")) {
            tv_refractor_zero.setText(refractor + "需要无线路由器，手机与生物测量仪需在同一网络环境下，请将生物测量仪、手机均连接此路由器有线/无线网络");
            // The host IP from getPreIps is embedded in the address the user must enter on the
            // device. It goes stale if the phone's IP changes until iv_refresh is tapped.
            tv_refractor_first.setText("1、设置生物测量仪，依次点击设置-传输-Http*，在Http数据地址一栏仔细填写括号中的内容\n（http://" + mHostIP+":9100/essilorsw9000ark）");
            tv_refractor_second.setText("2、Http数据地址填写完毕后选中“启用”按钮，再根据自身需求点选“自动上传”按钮，点选完毕后点击下方“保存”按钮，根据要求重启软件");
            tv_refractor_third.setText("3、手机进入生物测量仪测试页面等待数据，开始测试，测试完成结果页点击“传输”按钮即可");
        } else if (refractor.equals("索维7000_2")) {
            tv_refractor_zero.setText(refractor + "需要无线路由器，手机与生物测量仪需在同一网络环境下，请将生物测量仪、手机均连接此路由器有线/无线网络");
            tv_refractor_first.setText("1、设置生物测量仪，依次点击设置-传输-Http*，在Http数据地址一栏仔细填写括号中的内容\n（http://" + mHostIP+":9100/essilorsw9000ark）");
            tv_refractor_second.setText("2、Http数据地址填写完毕后选中“启用”按钮，再根据自身需求点选“自动上传”按钮，点选完毕后点击下方“保存”按钮，根据要求重启软件");
            tv_refractor_third.setText("3、手机进入生物测量仪测试页面等待数据，开始测试，测试完成结果页点击“传输”按钮即可");
        } else {
            tv_refractor_zero.setText(refractor + "生物测量仪只需要");
            tv_refractor_first.setText("1、开启“eyenurse box”");
            tv_refractor_second.setText("2、点击下方“连接生物测量仪”按钮，进入“Wi-Fi”");
            tv_refractor_third.setText("3、选择“eyenurse box”进行连接\n注：有线连接请先使用充电线将手机和eyenurse box连接，然后在手机设置中搜索“USB共享网络”功能并开启该功能");
        }
        // Only the two known labels load a picture; for any other label the image view keeps
        // whatever it showed before.
        switch (refractor) {
            case "索维7000":
            case "索维7000_2":
                Glide.with(this).load(R.drawable.sw_9000).into(iv_refractometer_pic);
                break;
        }

    }

    /**
     * One handler on the main looper serves the delayed list scrolls and the scan timeout;
     * onDestroy clears all of them.
     */
    private Handler handler = new Handler();


    //弹出连接蓝牙的 Dialog----以下
    private void showProgressDialog(final String mac) {
        // The dialog is built once and reused; it cannot be cancelled with the back key but can be
        // dismissed by a touch outside.
        if (progressDialog == null) {
            progressDialog = new ConnectBlueDialog(this, R.style.CustomDialog);
            progressDialog.setCancelable(false);
        }
        Window window = progressDialog == null ? null : progressDialog.getWindow();
        if (progressDialog != null && window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            if (wl != null) {
                wl.gravity = Gravity.CENTER;
            }
        }
        // The size is applied after show(), reading the window attributes back and writing the
        // fixed pixel size onto them.
        progressDialog.show();
        final WindowManager.LayoutParams p =
                progressDialog.getWindow().getAttributes();

        p.width = 800;
        p.height = 900;
        progressDialog.getWindow().setAttributes(p);
        progressDialog.setCanceledOnTouchOutside(true);
        Log.e("看看这个走到了吗", "pc走到了");
        connectBle();
    }

    private void connectBle(){
    }

    private void cancelDialog() {
        // Cancelling is skipped while the activity is finishing.
        if(!isFinishing()){
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }

    }
    //弹出连接蓝牙的 Dialog----以上


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending scrolls and the scan timeout, so none of them runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (type == 1) {
            unbindService(conn);
        }
        if(mReceiver != null){
           unregisterReceiver(mReceiver);
        }
    }
    private int type = 0;
    NetTool netTool;
    private ImageView iv_refresh;
    private TextView tv_youxianshoudong;
    private ImageView iv_back;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent message) {
        if (message == null) {
            return;
        }

        // A USB connection event closes the waiting dialog, so the pending scanAgainRunnable finds
        // it hidden and does nothing.
        if (message.getName().equals("USBCONNBOX")) {
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }
        }

    }

    private void showLoadingDialog() {
        // The dialog is created once and reused across wired attempts; touches outside it do not
        // close it.
        if (mLoadDialog == null) {
            mLoadDialog = new CommonDialog(this, R.layout.dialog_cwj_waiting, null, R.style.CustomDialogTransparent);
        }
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
