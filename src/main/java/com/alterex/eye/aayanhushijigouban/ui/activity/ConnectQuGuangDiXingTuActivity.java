/*
 * Lets the user pick which device this screen connects to, keeps that choice in the "data"
 * SharedPreferences under JIAOMODIXINGTU_TYPE, and shows matching setup instructions and a
 * picture. On create, the views are bound, the phone's IP prefix is derived, the stored choice is
 * loaded or reset to "Thondar_MSI_C2008", and a horizontal device list is built. The connect
 * button maps the stored key to an AI_TYPE. From there it opens a Wi-Fi, hotspot or Bluetooth
 * screen, or shows a wired/wireless choice whose wired branch scans for a USB-tethered host with
 * retries. A shared main-thread Handler runs the delayed scrolls and scan retries, and onDestroy
 * clears it.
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

public class ConnectQuGuangDiXingTuActivity extends MyBaseActivityAppCompat implements View.OnClickListener, SelectItemDialog.OnSelectListener {
    private ImageView iv_refractometer_pic;
    private TextView tv_refractor_third;
    private TextView tv_refractor_second;
    private TextView tv_refractor_first;
    private TextView tv_refractor_zero;
    private ConnectBlueDialog progressDialog;
    private ConstraintLayout layout_refractometer_float_on_connect_pc;
    private LinearLayout ll_quit;
    private ImageView iv_more_refractometer_type;
    private RecyclerView rc_refractormeter;
    private TextView tv_thondar_msi_c2008, tv_others;
    /**
     * Editor on mPreferences, assigned in initState; the list click handler and device buttons use
     * it, so initState must run before any of them fire.
     */
    SharedPreferences.Editor editor;
    private ImageView iv_refresh;
    private TextView tv_more;
    private SharedPreferences mPreferences;
    /**
     * Stored device key last read from preferences; refreshBottomText and the float panel re-read
     * it before use, so it always reflects the latest commit.
     */
    private String mWorkOn;
    private RefractormetorJMDXTAdapter mRefractormetorAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<String> mList;

    private MyServiceConn conn;
    private ContentReceiver mReceiver;
    /**
     * Decides whether onDestroy unbinds conn; 1 means a service was bound. The
     * getPermision2ScanBle and permissionInit parameters share this name and shadow the field, so
     * they never change it.
     */
    private int type = 0; //0为启动不绑定服务,1为绑定服务
    /**
     * Phone address from GetLocalIp.getHostIP192Dot168(); mLastIPPart is everything up to and
     * including its last dot, and mLastIP appends "47" to that prefix.
     */
    private String mHostIP = "";
    private String mLastIP = "", mLastIPPart = "";

    /**
     * Created lazily by showLoadingDialog and reused; its showing state is what keeps
     * scanAgainRunnable retrying.
     */
    private CommonDialog mLoadDialog;//扫描IP loading
    /**
     * Counts scan retries for the current wired attempt; it is reset to 0 only when the retry
     * limit is reached.
     */
    private int connTimes;
    /**
     * Self-rescheduling retry loop for the wired scan. It is first posted 8 s after onSelect(2)
     * starts a scan. Trace from 0: the first tick makes connTimes 1 and rescans, the second makes
     * it 2 and rescans, and the third makes it 3, which resets the count, closes the loading
     * dialog and shows the cable/USB tethering hint. That gives three scans in total and the hint
     * about 24 s after the start. If the dialog was already closed, for example by the USBCONNBOX
     * event, the tick does nothing and the loop ends.
     */
    private Runnable scanAgainRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                connTimes = connTimes + 1;
                if (connTimes < 3) {
                    getUsbIpByScan();
                    handler.postDelayed(scanAgainRunnable, 1000 * 8);
                } else {
                    connTimes = 0;
                    mLoadDialog.dismiss();
                    ToastUtil.showInCenter("请用数据线连接手机和小盒子，并开启USB网络共享");
                }
            }
        }
    };

    /**
     * Connection style chosen for the stored device key in onClick; it only selects which flow the
     * connect button starts and is not persisted.
     */
    private enum AI_TYPE {
        BLUE_TOOTH, WIFI, BOXWIFI, WIFI_LIKE_BOX, WEILUN, HOT_SPOT, HOT_SPOT_WL_SL_100, WEI_QIN_VS_PLUS, BLUE_TOOTH_SPECIAL,NONEEDTOSHOWDETAIL
    }

    private AI_TYPE mAI_type = AI_TYPE.BLUE_TOOTH;

    /**
     * Created when the activity is constructed, so its posts run on that thread's looper;
     * onDestroy removes every pending callback here.
     */
    private Handler handler = new Handler();
    private SelectItemDialog selectItemDialog;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initState and initEvent, which style and wire the views it
        // finds. getPreIps must run before initState, whose refreshBottomText builds IP strings
        // from mLastIPPart and mLastIP.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_quguangdixingtu);
        //沉浸式（Android4.4以上才支持）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // Adds the translucent-status flag to the window's existing attribute flags with a
            // bitwise OR, so other flags already set stay in place.
            attributes.flags |= flagTranslucentStatus;
        }

        EventBus.getDefault().register(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        initView();
        getPreIps();
        initState();
        initEvent();
        initRecyclerView();
    }

    private void getPreIps() {
        mHostIP = GetLocalIp.getHostIP192Dot168();
        int i = mHostIP.lastIndexOf(".");
        mLastIPPart = mHostIP.substring(0, i + 1);
        mLastIP = mLastIPPart + "47";
    }

    private void initRecyclerView() {
        // The entries are display names; the scroll code finds a position by comparing them with
        // the map value of the stored key.
        mList = new ArrayList<>();
        mList.add("Thondar_MSI_C2008");
        mList.add("others");

        mRefractormetorAdapter = new RefractormetorJMDXTAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mRefractormetorAdapter);
        mRefractormetorAdapter.setOnItemClickListener(new RefractormetorJMDXTAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String item) {
                // Reverse lookup turns the tapped display name back into its map key. Both
                // preference entries receive that key, whereas the button handlers store the map
                // value under the _CN entry.
                String key = RefractometerMapUtilJMDXT.getKey(RefractometerMapUtilJMDXT.getRefractometerMap(), item);
                editor.putString("JIAOMODIXINGTU_TYPE", key);
                editor.putString("JIAOMODIXINGTU_TYPE_CN", key);
                editor.commit();
                // A full rebind lets the adapter redraw which item is selected, then the
                // instructions and picture follow the new choice.
                mRefractormetorAdapter.notifyDataSetChanged();
                refreshBottomText();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        // The 100 ms delay gives the RecyclerView a chance to lay out before scrolling. indexOf
        // returns -1 when the map value of the stored key is not one of the two list entries.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //滚动到当前选中的设备
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtilJMDXT.getRefractometerMap().get(mPreferences.getString("JIAOMODIXINGTU_TYPE", "Thondar_MSI_C2008"))), 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * One click handler serves every control. The connect and refresh views are wired in initView
     * instead of here.
     */
    private void initEvent() {
        selectItemDialog = new SelectItemDialog(this);
        tv_more.setOnClickListener(this);
        ll_quit.setOnClickListener(this);
        iv_more_refractometer_type.setOnClickListener(this);
        //返回
        iv_back.setOnClickListener(this);
        //点击
        tv_thondar_msi_c2008.setOnClickListener(this);
        tv_others.setOnClickListener(this);
    }

    private void initState() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        mWorkOn = mPreferences.getString("JIAOMODIXINGTU_TYPE", "Thondar_MSI_C2008");
        //选中标志
        editor = mPreferences.edit();
        // Clear both buttons first so only the matched one ends up green.
        setAllNotChecked();
        if (mWorkOn.equals("Thondar_MSI_C2008")) {
            tv_thondar_msi_c2008.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_thondar_msi_c2008.setTextColor(getResources().getColor(R.color.white));

        } else if (mWorkOn.equals("others")) {
            tv_others.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_others.setTextColor(getResources().getColor(R.color.white));

        } else {
            editor.putString("JIAOMODIXINGTU_TYPE", "Thondar_MSI_C2008");
            editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("Thondar_MSI_C2008"));
            editor.commit();
            mWorkOn = "Thondar_MSI_C2008";
            tv_thondar_msi_c2008.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_thondar_msi_c2008.setTextColor(getResources().getColor(R.color.white));

        }
        refreshBottomText();
    }

    //设置所有设备未被选中
    private void setAllNotChecked() {
        tv_thondar_msi_c2008.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_thondar_msi_c2008.setTextColor(getResources().getColor(R.color.black));

        tv_others.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_others.setTextColor(getResources().getColor(R.color.black));

    }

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
        tv_thondar_msi_c2008 = findViewById(R.id.tv_thondar_msi_c2008);
        tv_others = findViewById(R.id.tv_others);
        connect_eye_blue = findViewById(R.id.connect_eye_blue);
        iv_back = findViewById(R.id.iv_back);
        // The connect button is the only listener set in initView; initEvent sets the remaining
        // listeners.
        connect_eye_blue.setOnClickListener(this);

    }

    /**
     * Holds conn for the unbind in onDestroy; both callbacks are empty, so binding has no effect
     * on this screen.
     */
    public class MyServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Listens for the custom action broadcast that ContentReceiver handles. Once mReceiver is set,
     * onDestroy unregisters it.
     */
    private void doRegisterReceiver() {
        mReceiver = new ContentReceiver();
        IntentFilter mFilter = new IntentFilter("com.example.servicecallback.content");
        registerReceiver(mReceiver, mFilter);
    }


    /**
     * Callback from selectItemDialog. cwjOrder 1 clears the stored box IP and hands over to
     * SearchWifiActivity; 2 starts the wired USB scan on this screen.
     */
    @Override
    public void onSelect(int cwjOrder, int pos) {
        if (cwjOrder == 1) {//无线连接
            AppNetConfig.eyenurseBoxIp = "";
            startActivity(new Intent(this, SearchWifiActivity.class));
            finish();
        } else if (cwjOrder == 2) {//有线连接
            // Order matters: the loading dialog must be showing before the retry is posted, or the
            // first retry tick finds it closed and stops. The share path is set before scanning so
            // the connection code reads the right folder.
            showLoadingDialog();
            handler.postDelayed(scanAgainRunnable, 1000 * 8);//8秒后如果没扫描出来，再扫一次，3次后如果扫不出来，提示没连接
            ConstantValue.SMB_FILE_NAME_CANBEUSE = "/share/";
            getUsbIpByScan();

        }
    }

    NetTool netTool;

    /**
     * Lazily builds one NetTool bound to this activity and reuses it for every scan and retry.
     */
    private void getUsbIpByScan() {
        if (netTool == null) {
            netTool = new NetTool(this);
        }
        netTool.scan();
    }

    private TextView connect_eye_blue;

    @Override
    public void onClick(View v) {
        // Connect-button flow. The stored key picks an AI_TYPE. The Bluetooth, box, box-like
        // Wi-Fi, plain Wi-Fi, special Bluetooth and no-detail branches return early. The hotspot,
        // WEI_QIN_VS_PLUS and WEILUN branches fall through to finish(), and WEILUN is the only
        // type that reaches the final else.
        if (v.getId() == R.id.connect_eye_blue) {//连接按钮
            //根据选中状态判断对接的设备
            String jiaomodixingtuType = mPreferences.getString("JIAOMODIXINGTU_TYPE", "Thondar_MSI_C2008");
            // The starred strings are keys of other devices; any key that matches none of the
            // branches falls to BLUE_TOOTH.
            if (jiaomodixingtuType.equals("*")) {
                mAI_type = AI_TYPE.WEILUN;
            } else if (jiaomodixingtuType.equals("**")) {
                mAI_type = AI_TYPE.HOT_SPOT_WL_SL_100;
            } else if (jiaomodixingtuType.equals("***")) {
                mAI_type = AI_TYPE.WEI_QIN_VS_PLUS;
            } else if (jiaomodixingtuType.equals("****")) {
                mAI_type = AI_TYPE.BLUE_TOOTH_SPECIAL;
            } else if (jiaomodixingtuType.equals("*****")) {// 不需要详情
                mAI_type = AI_TYPE.NONEEDTOSHOWDETAIL;
            } else if (jiaomodixingtuType.equals("******")) {
                mAI_type = AI_TYPE.BOXWIFI;
            } else if (jiaomodixingtuType.equals("Thondar_MSI_C2008") || jiaomodixingtuType.equals("others")) { //类似盒子的wifi连接设备
                mAI_type = AI_TYPE.WIFI_LIKE_BOX;
            } else if (jiaomodixingtuType.equals("********")) {
                mAI_type = AI_TYPE.WIFI;
            } else if (jiaomodixingtuType.equals("*********")) {
                mAI_type = AI_TYPE.HOT_SPOT;
            } else {//蓝牙连接
                mAI_type = AI_TYPE.BLUE_TOOTH;
            }
            if (mAI_type.equals(AI_TYPE.BLUE_TOOTH)) {
                // Argument 1 makes the permission flow end in SearchBleActivity.
                getPermision2ScanBle(1);
                return;
            } else if (mAI_type.equals(AI_TYPE.BOXWIFI)) {
                selectItemDialog.show("无线连接\n（去连接eyenurse-box的WiFi）", "有线连接\n（将数据线连接手机和eyenurse-box，打开手机设置，搜索“USB共享网络”功能并开启）", this, 1);
                return;
            } else if (mAI_type.equals(AI_TYPE.WIFI_LIKE_BOX)) {
                // Last argument 1 is passed to SelectItemDialog; the user's pick comes back
                // through onSelect.
                selectItemDialog.show("无线连接\n（去连接同路由器下的WiFi）", "有线连接\n（将数据线连接手机和设备PC，打开手机设置，搜索“USB共享网络”功能并开启）", this, 1);
                return;
            } else if (mAI_type.equals(AI_TYPE.WIFI)) {
                startActivity(new Intent(this, SearchWifiActivity.class));
                return;
            } else if (mAI_type.equals(AI_TYPE.HOT_SPOT)) {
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
                // After this hint the flow falls through to finish() without starting another
                // screen.
                ToastUtil.show("请确保手机已经打开蓝牙和GPS定位即可");
            } else if (mAI_type.equals(AI_TYPE.BLUE_TOOTH_SPECIAL)) {//先检查手机蓝牙是否打开
                checkBleIfOpened();
                return;
            } else if(mAI_type.equals(AI_TYPE.NONEEDTOSHOWDETAIL)){// 不需要详情
                ToastUtil.show("请按照连接说明文档/视频连接即可");
                return;
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startActivity(new Intent(this, OpenHotspotInstructionActivity.class));
                } else {
                    startActivity(new Intent(this, OpenHotspotActivity.class));
                }
            }
            // Ends this screen after the hotspot flows and the WEI_QIN_VS_PLUS hint, so Back from
            // the started screen does not return here.
            finish();
        } else if (v.getId() == R.id.iv_back) {//返回
            // Back is handled both here and in the iv_back case below, so finish() runs twice for
            // one tap.
            finish();
        }
        // Runs for every click, including connect; a connect tap that did not return matches no
        // case here.
        switch (v.getId()) {
            case R.id.iv_more_refractometer_type:
                // Shows the full device picker and re-reads the stored key so the highlight
                // matches what was last committed.
                layout_refractometer_float_on_connect_pc.setVisibility(View.VISIBLE);
                setAllNotChecked();
                mWorkOn = mPreferences.getString("JIAOMODIXINGTU_TYPE", "Thondar_MSI_C2008");
                if (mWorkOn.equals("Thondar_MSI_C2008")) {
                    tv_thondar_msi_c2008.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_thondar_msi_c2008.setTextColor(getResources().getColor(R.color.white));

                } else if (mWorkOn.equals("others")) {
                    tv_others.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_others.setTextColor(getResources().getColor(R.color.white));

                }
                break;

            case R.id.iv_refresh:
                // Recomputes the IP prefix before rebuilding the text, because the phone's address
                // can change after tethering or switching Wi-Fi.
                getPreIps();
                ToastUtil.show("说明内容已刷新");
                refreshBottomText();//刷新底部说明内容
                break;
            case R.id.ll_quit:
                quitFloat();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_thondar_msi_c2008:
                quitFloat();
                setAllNotChecked();
                tv_thondar_msi_c2008.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_thondar_msi_c2008.setTextColor(getResources().getColor(R.color.white));
                // Stores the key plus the map's display value under _CN, then refreshes the
                // instructions for the new device.
                editor.putString("JIAOMODIXINGTU_TYPE", "Thondar_MSI_C2008");
                editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("Thondar_MSI_C2008"));
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_others:
                quitFloat();
                setAllNotChecked();
                tv_others.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_others.setTextColor(getResources().getColor(R.color.white));
                editor.putString("JIAOMODIXINGTU_TYPE", "others");
                editor.putString("JIAOMODIXINGTU_TYPE_CN", RefractometerMapUtilJMDXT.getRefractometerMap().get("others"));
                editor.commit();
                refreshBottomText();
                break;
        }
    }

    /**
     * Hides the picker, then after 100 ms scrolls the horizontal list to the stored device and
     * rebinds it, so the list shows a choice made in the picker.
     */
    private void quitFloat() {
        layout_refractometer_float_on_connect_pc.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //滚动到当前选中的设备
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtilJMDXT.getRefractometerMap().get(mPreferences.getString("JIAOMODIXINGTU_TYPE", "Thondar_MSI_C2008"))), 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Precondition for the special Bluetooth flow. If Bluetooth is off, confirming the dialog only
     * tries to switch it on, and the user must tap connect again to continue. If it is on, the
     * permission flow runs with type 2 and leads to BlueToothSpecialActivity.
     */
    private void checkBleIfOpened() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            if (!isFinishing()) {
                Dialog dialog = DialogManager.generalYesOrNoDialogNotice(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        toEnable(BluetoothAdapter.getDefaultAdapter());
                    }

                },
                        "打开蓝牙",
                        "您的手机未打开蓝牙",
                        "去打开",
                        "取消");
                if (!dialog.isShowing()) dialog.show();
            }
        } else {
            getPermision2ScanBle(2);
        }
    }


    //通过enableNoAutoConnect打开蓝牙，出错时改用enable()，返回是否打开蓝牙
    private boolean toEnable(BluetoothAdapter adapter) {
        try {
            Method mEnableBle = null;
            // Looks up the adapter's runtime class by name so its public methods can be searched
            // by reflection.
            Class c = Class.forName(adapter.getClass().getName());
            boolean result = false;
            for (Method method : c.getMethods()) {
                if (method.getName().equals("enableNoAutoConnect")) {
                    mEnableBle = method;
                    // Each public method with this name is invoked with no arguments; result keeps
                    // the return value of the last one found.
                    result = (boolean) mEnableBle.invoke(adapter); // 执行上面的enableNoAutoConnect方法，打开蓝牙
                }
            }
            if (!result) {
                // Falls back to the public enable() when no matching method exists or it returned
                // false.
                result = adapter.enable();
            }
            return result;
        } catch (Exception e) {
            // Any reflection failure, such as a missing class, an invocation error or a
            // non-boolean result, ends up here and falls back to enable(). The only caller ignores
            // the return value.
            boolean result = adapter.enable();//失败后尝试第二种方案
            Log.d("看看", "启动蓝牙的结果:" + result);
            e.printStackTrace();
            return result;
        }
    }

    private void refreshBottomText() {
        // Reads the key, maps it to a display name, and selects text and picture by that name. A
        // key missing from the map falls back to "Thondar_MSI_C2008", which also keeps the string
        // switch below from receiving null.
        mWorkOn = mPreferences.getString("JIAOMODIXINGTU_TYPE", "Thondar_MSI_C2008");
        String deviceType = RefractometerMapUtilJMDXT.getRefractometerMap().get(mWorkOn);//  取出需要显示在页面上的交模地形图名字
        if (deviceType == null) {
            deviceType = "Thondar_MSI_C2008";
        }
        if (deviceType.equals("ConstantValue.IOLMASTER500CN")) {
            tv_refractor_zero.setText(deviceType + "设备连接只需要");
            tv_refractor_first.setText("1、开启设备所连接的路由器");
            tv_refractor_second.setText("2、点击下方“连接”按钮，进入“Wi-Fi”");
            tv_refractor_third.setText("3、选择设备所连的路由器的WIFI进行连接，并进入手机WIFI系统连接界面，设置本手机的静态IP为：192.168.1.100，网关：192.168.1.253");
        } else if (deviceType.equals("Thondar_MSI_C2008") ||
                deviceType.equals("others")) { //类似盒子的wifi连接设备
            tv_refractor_zero.setText(deviceType + "需设置保存文件的文件夹为共享文件夹，启动smb1.0，关闭防火墙，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；设置share文件夹共享可访问");
            // Uses the refreshed prefix: with mLastIPPart "192.168.42." the PC is told to use
            // 192.168.42.100.
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIPPart + "100");
        } else if (deviceType.equals("索维9000(V1版)")) {
            tv_refractor_zero.setText("连接" + deviceType + "设备需开启热点");
            tv_refractor_first.setText("1、点击下方“连接索维9000设备”按钮，开启热点");
            tv_refractor_second.setText("2、索维9000设备连接该热点");
            // Here the device address is mLastIP (prefix plus 47), and the gateway is the prefix
            // plus 1, for example 192.168.42.1.
            tv_refractor_third.setText("3、索维9000设备连接手机热点后，设置静态IP为:" + mLastIP + ",网关：" + mLastIPPart + "1,并开启ftp站点,设置共享文件夹,关闭防火墙,具体请参照说明文件。");
        } else if (deviceType.equals("MOPTIM_ColomboIOL")) {
            tv_refractor_zero.setText(deviceType + "需在D盘根目录创建share文件夹并设置为共享文件夹，软件安装目录中的BioParam.ini中修改ExtraSaveFlag设为1，ExtraSavePath设为D:\\\\share,控制面板中启动Windows smb1.0，关闭防火墙，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；");
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIP);
        } else if (deviceType.equals("拓普康CL-2500") || (deviceType.equals("拓普康CL-2800"))) {
            tv_refractor_zero.setText(deviceType + "焦度计需使用“AI数据模块”连接");
            tv_refractor_first.setText("1、点击下方连接电脑验光仪按钮");
            tv_refractor_second.setText("2、搜索“AI数据模块”进行连接");
            tv_refractor_third.setText("注：①此款设备数传模块需修改连接线线序(同拓普康8900验光仪)。②需要修改数传模块波特率为2400。详情可咨询客服");
        } else {
            // Default instructions for any name matched above by no branch; the picture switch
            // below may also leave the previous image in place for such names.
            tv_refractor_zero.setText(deviceType + "只需要");
            tv_refractor_first.setText("1、开启“eyenurse box”");
            tv_refractor_second.setText("2、点击下方“连接设备”按钮，进入“Wi-Fi”");
            tv_refractor_third.setText("3、选择“eyenurse box”进行连接\n注：有线连接请先使用充电线将手机和eyenurse box连接，然后在手机设置中搜索“USB共享网络”功能并开启该功能");
        }
        // Only the listed names load a picture; any other name leaves whatever image was last
        // loaded.
        switch (deviceType) {
            case "Thondar_MSI_C2008":
                Glide.with(this).load(R.drawable.thondar).into(iv_refractometer_pic);
                break;
            case "others":
                Glide.with(this).load(R.drawable.medmont_pic).into(iv_refractometer_pic);
                break;

            case "拓普康CL-2500":
                Glide.with(this).load(R.drawable.topcon_cl200touch).into(iv_refractometer_pic);
                break;
            case "拓普康CL-2800":
                Glide.with(this).load(R.drawable.topcon_cl200touch).into(iv_refractometer_pic);
                break;
            case "索维9000(V1版)":
                Glide.with(this).load(R.drawable.sw_9000).into(iv_refractometer_pic);
                break;
            case "MOPTIM_ColomboIOL":
                Glide.with(this).load(R.drawable.pic_moptimiol).into(iv_refractometer_pic);
                break;
            case "尼德克AL-Scan":
                Glide.with(this).load(R.drawable.nidek_alscan).into(iv_refractometer_pic);
                break;
        }
    }

    /**
     * Closes the progress dialog and ends this screen when a broadcast's "name" extra equals
     * "连接成功"; all other broadcasts are ignored.
     */
    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("name").equals("连接成功")) {
                cancelDialog();
                Toast.makeText(ConnectQuGuangDiXingTuActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Builds the dialog once and reuses it. Back cannot dismiss it, but after show() a touch
     * outside can. The 800×900 pixel size is written back through setAttributes after show() on
     * the now-shown window.
     */
    private void showProgressDialog(String mstrmessage) {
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
        progressDialog.show();
        WindowManager.LayoutParams attributes = progressDialog.getWindow().getAttributes();
        attributes.width = 800;
        attributes.height = 900;

        progressDialog.getWindow().setAttributes(attributes);
        progressDialog.setCanceledOnTouchOutside(true);
        Log.e("看看这个走到了吗", "pc走到了");


        connectBle();
    }

    private void connectBle() {
    }

    /**
     * Cancels only while the activity is not finishing and the dialog is actually showing.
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
        // Drops pending scan retries and delayed scrolls so none of them touches views or dialogs
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        if (type == 1) {
            //解绑
            unbindService(conn);

        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    //usb连接成功后，关闭loading
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        if (event != null && event.getName().equals("USBCONNBOX")) {
            //关闭loading dialog
            if (mLoadDialog != null) {
                if (mLoadDialog.isShowing()) {
                    mLoadDialog.dismiss();
                }
            }

        }
    }

    /**
     * Reuses one dialog instance. Outside touches are blocked so the scan cannot be abandoned by
     * tapping outside; only the USB event or the retry limit closes it.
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
     * Gate before leaving for a Bluetooth screen; type 1 leads to SearchBleActivity and 2 to
     * BlueToothSpecialActivity. When APPUtil.isAndroid12() is true, only BLUETOOTH_SCAN is
     * checked; otherwise both location permissions are checked. If a permission is missing, an
     * explanation dialog is shown and nothing is started yet.
     */
    private void getPermision2ScanBle(int type) {
        if (APPUtil.isAndroid12()) {
            boolean permissionSuccess;
            // On API levels below M there is no runtime check, so the permission counts as missing
            // and the dialog path is taken.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                permissionSuccess = checkSelfPermission(android.Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
            } else {
                permissionSuccess = false;
            }
            if (!permissionSuccess) {
                if (!isFinishing()) {
                    Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The grant result is not acted on, so after granting the user
                                    // must tap connect again to move on.
                                    permissionInit31();
                                }
                            },
                            "温馨提示",
                            getResources().getString(R.string.permission_notice_location31),
                            "确认",
                            "取消");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                if (type == 1) {
                    startActivity(new Intent(this, SearchBleActivity.class));
                    finish();
                } else if (type == 2) {
                    startActivity(new Intent(this, BlueToothSpecialActivity.class));
                    finish();
                }
            }
        } else if (!AndPermission.hasPermissions(this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            if (!isFinishing()) {
                Dialog dialog = DialogManager.generalYesOrNoDialogNotice(this, new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Unlike the Android 12 path, granting here continues straight to
                                // the screen for this type.
                                permissionInit(type);
                            }
                        },
                        "温馨提示",
                        getResources().getString(R.string.permission_notice_location),
                        "确认",
                        "取消");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            if (type == 1) {
                startActivity(new Intent(this, SearchBleActivity.class));
                finish();
            } else if (type == 2) {
                startActivity(new Intent(this, BlueToothSpecialActivity.class));
                finish();
            }
        }
    }

    /**
     * Requests the three Bluetooth runtime permissions together; the empty subscriber means
     * nothing happens after the user answers.
     */
    private void permissionInit31() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(android.Manifest.permission.BLUETOOTH_ADVERTISE,
                        android.Manifest.permission.BLUETOOTH_SCAN,
                        android.Manifest.permission.BLUETOOTH_CONNECT)
                .subscribe(granted -> {
                });
    }

    /**
     * Requests both location permissions. On grant, type 1, 2 or 3 opens SearchBleActivity,
     * BlueToothSpecialActivity or SearchWifiActivity and finishes this screen; on denial only a
     * toast is shown.
     */
    private void permissionInit(final int type) {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (type == 1) {
                            Intent intent = new Intent(ConnectQuGuangDiXingTuActivity.this, SearchBleActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (type == 2) {
                            Intent intent = new Intent(ConnectQuGuangDiXingTuActivity.this, BlueToothSpecialActivity.class);
                            startActivity(intent);
                            finish();
                        }else if(type==3){
                            Intent intent = new Intent(ConnectQuGuangDiXingTuActivity.this, SearchWifiActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                ToastUtil.showLong("不开启权限无法搜索蓝牙");
            }
        }).start();
    }

}
