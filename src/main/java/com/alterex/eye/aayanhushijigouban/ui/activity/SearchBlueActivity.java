/*
 * Scans for nearby Bluetooth LE devices whose names contain one of two name fragments, lists them,
 * and connects to the one the user taps. onResume checks location permission, onResumeSearchBt
 * decides whether location must first be switched on, openBluetoothScanDevice turns Bluetooth on
 * when needed, and scanLeDevice runs a timed scan whose hits land in devicelist through
 * resultCallback. A tap stops the scan, drops links whose addresses MacUtil has stored, and asks
 * BleHelper to connect. connectionCallback then starts service discovery, and
 * bleReadOrWriteCallback posts finish, which saves the device, sends setup commands and closes the
 * screen. currDevice, devicelist, mScanning and myhandler carry the shared state along this path.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.SearchBlueAdapter;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.BLEDevice;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.BleConnectionCallback;
import com.alterex.eye.aayanhushijigouban.utils.BleHelper;
import com.alterex.eye.aayanhushijigouban.utils.BleReadOrWriteCallback;
import com.alterex.eye.aayanhushijigouban.utils.BleScanResultCallback;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.Constant;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索蓝牙主页面
 */
public class SearchBlueActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    private static final String PUSH_INFO = "连接成功";
    private static final String PUSH_FINISH = "数据采集成功";
    private static final int REQUEST_FINE_LOCATION = 0;
    public static ConnectEyeActivity instance;
    private AcceptThread acceptThread;
    private ImageView iv_back;
    //      附近智能电子检测设备列表
    private ListView listView;
    List<BluetoothGattService> servicesList = new ArrayList<>();
    // 手机蓝牙管理器
    private BluetoothAdapter mBluetoothAdapter;
    // 蓝牙设备
    private BluetoothDevice device;
    private BluetoothDevice finishDevice;
    private ConnectBlueDialog progressDialog;
    private SearchBlueAdapter adapter;
    private List<BluetoothDevice> list = new ArrayList<>();
    // 用于执行后续操作
    Handler myhandler = new Handler();
    /**
     * Assigned from EApplication in scanLeDevice and onDestroy. It stays null until the first scan
     * attempt.
     */
    BleHelper mBle;
    /**
     * True from a successful startScan until stopRunnable runs or a row is tapped.
     * openBluetoothScanDevice reads it to stop a running scan before it starts another.
     */
    boolean mScanning = false;
    /**
     * Backing list of the adapter, shared by reference. onFindDevice fills it, refresh clears it,
     * and a tapped row's position indexes it. It holds at most one entry per device address.
     */
    ArrayList<BLEDevice> devicelist = new ArrayList<>();
    // 扫描时长
    private long SCAN_PERIOD = 3000;
    private LinearLayout ll_open_location;
    private TextView tv_open_location;
    private SwipeRefreshLayout srl_bt;

    /**
     * 扫描结束
     */
    private Runnable stopRunnable = new Runnable() {
        // Posted by scanLeDevice with a delay of SCAN_PERIOD. It ends the scan, shows what was
        // found, drops the search dialog and stops the swipe spinner.
        public void run() {
            mBle.stopScan();
            mScanning = false;
            // onFindDevice adds entries without notifying the adapter, so entries found during the
            // scan are first drawn here.
            adapter.notifyDataSetChanged();
            cancelDialog();

            srl_bt.setRefreshing(false);
        }
    };
    private TextView tv_alert;

    /**
     * Opens the system location settings. When the user comes back, onResume runs the checks
     * again, and onResumeSearchBt hides the location panel once GPS is on.
     */
    private void initEvent() {
        tv_open_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, REQUEST_FINE_LOCATION);
            }
        });
    }

    /**
     * Must run right after setContentView. initRefreshLayout and onResumeSearchBt use srl_bt,
     * ll_open_location and tv_open_location. iv_back and listView are bound separately, in
     * onCreate and initData.
     */
    private void initView() {

        srl_bt = (SwipeRefreshLayout) findViewById(R.id.srl_bt);

        ll_open_location = (LinearLayout) findViewById(R.id.ll_open_location);
        tv_open_location = (TextView) findViewById(R.id.tv_open_location);


        tv_alert = (TextView) findViewById(R.id.tv_alert);

    }

    /**
     * 连接状态回调
     */
    private BleConnectionCallback connectionCallback = new BleConnectionCallback() {
        @Override
        public void onConnectionStateChange(int status, int newState) {
            KLog.e("btState", "连接状态发生变化：" + status + "     " + newState);
            // Services are discovered only in this state, and the setup in finish runs only after
            // discovery succeeds.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // currDevice is set in connectEyeChart before requestConnect, so it refers to the
                // tapped device when this callback fires.
                currDevice.setConntect(true);
                // bleReadOrWriteCallback receives the discovery result. Its onServicesDiscovered
                // posts finish.
                mBle.discoverServices(currDevice.getBluetoothDevice().getAddress(),bleReadOrWriteCallback);
            } else {
                // Any state other than connected marks the device as not connected. If finish runs
                // after that, it does nothing.
                currDevice.setConntect(false);

            }

        }

        @Override
        public void onFail(int errorCode) {
            KLog.e("btState", "连接失败：" + errorCode);
        }
    };
    /**
     * 检查连接状态
     */
    private Runnable showbtn = new Runnable() {
        @Override
        public void run() {
            if (currDevice.isConntect()) {

            }
        }
    };
    /**
     * 连接成功后保存设备信息并发送初始化指令
     */
    private Runnable finish = new Runnable() {
        @Override
        public void run() {

            // finish runs on the main thread through myhandler. This guard makes it a no-op when
            // the link dropped between discovery and now.
            if (currDevice.isConntect()) {
                // The address and name are written to the EApplication fields, ConstantValue,
                // MacUtil storage and BleHelper. The tap handler reads the MacUtil address on a
                // later tap to decide which link to drop.
                EApplication.bleName = currDevice.getBluetoothDevice().getName();

                //  把蓝牙设备mac地址和名称保存在 ConstantValue.sBtEyesightChart
                ConstantValue.sBtEyesightChart.setEyesightCHartAddress(currDevice.getBluetoothDevice()
                        .getAddress());
                ConstantValue.sBtEyesightChart.setEyesightChartName(currDevice.getBluetoothDevice()
                        .getName());
                //保存此次蓝牙关联  并记住mac地址；
                MacUtil.setBluetoothMac(SearchBlueActivity.this, currDevice.getBluetoothDevice().getAddress());
                MacUtil.setBluetoothName(SearchBlueActivity.this, currDevice.getBluetoothDevice().getName());
                EApplication.bleAddress = (currDevice.getBluetoothDevice().getAddress());
                BleHelper.setDeviceAddress(currDevice.getBluetoothDevice().getAddress());
                Constant.ble_connecting_state = "已连接智能液晶视力表";

                KLog.i("btTime", "249");
                String enterType = SPUtil.getEnterType("visionType");
                String enterTypeRangeNum = SPUtil.getEnterTypeRangeNum("range");
                // A stored range of "3" is sent as "2Point5", and other values pass through
                // unchanged. Example: enterType "A" with range "3" gives the text "A2Point5",
                // which is then hex-encoded.
                if (enterTypeRangeNum.equals("3")) {
                    enterTypeRangeNum = "2Point5";
                }
                //连接成功设置指针
                KLog.i("findBtThread", "thread name " + Thread.currentThread().getName());
                // First command: the stored stick type, hex-encoded by stringToHexString.
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString(SPUtil.getStickType(ConstantValue.ZHI_ZHEN_LEI_XING)));
                // finish runs on the main thread, so this pause holds the UI for one second while
                // it spaces the first two writes.
                SystemClock.sleep(1000);
                KLog.i("findBtThread", "thread name " + Thread.currentThread().getName());
                // The combined type-and-range text goes second. Its result is only logged.
                boolean sent = EApplication.getInstance().getmBle().sendByBLE(stringToHexString(enterType + "" + enterTypeRangeNum));
                KLog.i("findBtThread", "thread name " + Thread.currentThread().getName());

                KLog.i("time", "b:" + sent);
                KLog.i("unbelieavable", "b is " + sent);

                // The raw stored range is read again here, because the local copy may already hold
                // "2Point5". For "5", a background thread sends "3" after 4.5 s and "5" half a
                // second later, so the main thread is not held.
                if (SPUtil.getEnterTypeRangeNum("range").equals("5")) {

                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(4500);
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("3"));
                            SystemClock.sleep(500);
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("5"));
                        }
                    });
                    t.start();
                }

                // Reads "position" from the "data" preferences and falls back to "5" when the key
                // is missing. "5" and "1" each send one command from a new thread with no delay.
                // Any other value sends nothing.
                String sp = getSharedPreferences("data", MODE_PRIVATE).getString("position", "5");

                if (sp.equals("5")) {
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("LING_DIAN_WU"));
                            KLog.i("send", "LING_DIAN_WU");
                        }
                    });
                    t.start();
                } else if (sp.equals("1")) {
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("YI_DIAN_LING"));
                            KLog.i("send", "YI_DIAN_LING");
                        }
                    });
                    t.start();
                }

                Log.i("连接", enterType + "" + enterTypeRangeNum + "   " + sent);
                // Plays the connected sound. The BT_CONNECTED event then tells other EventBus
                // subscribers about the link.
                MediaUtil.getInstance(SearchBlueActivity.this).play(R.raw.smart_liquid_crystal_vision_chart_connect_success);
                //连接成功，通过EventBus通知
                EventBus.getDefault().post(new CommonEvent("BT_CONNECTED", "BT_CONNECTED"));

                // 3秒后结束静默状态
                Thread thread3 = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(3000);
                        ConstantValue.DISCONNECT_SILENCE = false;
                    }
                });
                // The tap handler set DISCONNECT_SILENCE to true. It is cleared 3 s from here, off
                // the main thread, so the flag stays set through the connect and the setup writes.
                thread3.start();

                // The dialog must be cancelled before finish(). cancelDialog returns early once
                // isFinishing() is true, so the reverse order would leave the dialog open.
                cancelDialog();
                finish();
                Thread thread_initdata = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(100);

                    }
                });

                //通知连接成功。
                EventBus.getDefault().post(new CommonEvent("CONNECT_SUCCESS", "CONNECT_SUCCESS"));
            }
        }


    };

    private class AcceptThread extends Thread {
        public AcceptThread() {

        }

        @Override
        public void run() {
            delaySound();

        }

    }

    public void delaySound() {
    }

    /**
     * 正在搜索
     */
    private Runnable start = new Runnable() {
        // Posted by scanLeDevice once startScan succeeds. showProgressDialog replaces any dialog
        // that is already up.
        public void run() {
            showProgressDialog("正在搜索智能视力筛查设备...");


        }
    };
    /**
     * 正在连接
     */
    private Runnable startConnect = new Runnable() {
        // Queued from the row tap handler, which runs on the same main thread. The dialog
        // therefore appears only after the handler's blocking disconnect and connect steps return.
        public void run() {
            showProgressDialog("正在连接智能视力筛查设备...");


        }
    };
    /*
     * 读写及服务发现回调
     */
    private BleReadOrWriteCallback bleReadOrWriteCallback = new BleReadOrWriteCallback() {
        @Override
        public void onReadSuccess() {
            KLog.e("btState", "成功");
        }

        @Override
        public void onReadFail(int errorCode) {
            KLog.e("btState", "失败");
        }

        @Override
        public void onWriteSuccess() {
            KLog.e("btState", "成功");
        }

        @Override
        public void onWriteFail(int errorCode) {
            KLog.e("btState", "失败");
        }

        @Override
        public void onServicesDiscovered(int status) {

            KLog.e("btState", "成功");
            // The status argument is not checked. finish's own isConntect check is the only guard
            // before the setup commands go out.
            myhandler.post(finish);

        }

        @Override
        public void onDiscoverServicesFail(int errorCode) {
            KLog.e("btState", "失败");
        }
    };

    private BleScanResultCallback resultCallback = new BleScanResultCallback() {
        @Override
        public void onSuccess() {
            Log.d("看看", "开启扫描成功");
        }

        @Override
        public void onFail() {
            Log.d("看看", "开启扫描失败");
        }


        @Override
        public void onFindDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Devices reported with no name are ignored. A known address only updates its rssi. A
            // new address is added only when its name contains one of the two fragments. Example:
            // the same device reported twice keeps one row, with the latest rssi.
            KLog.i("findBtThread", "Thread id is " + Thread.currentThread().getId() + ",name:" + Thread.currentThread().getName());
            KLog.d("findBtThread", "扫描到新设备：" + device.getName() + "     " + device.getAddress());
            if (device.getName() == null || device.getName().equals("") || devicelist == null) return;
            boolean isNew = true;
            // The loop always runs over the whole list. Addresses are unique in it, so at most one
            // entry matches.
            for (BLEDevice dev : devicelist) {
                if (dev.getBluetoothDevice().getAddress().equals(device.getAddress())) {
                    dev.setRssi(rssi);
                    Log.d("看看", "更新rssi");
                    isNew = false;
                }
            }
            if (isNew) {
                if (device.getName() != null && (device.getName().contains("智能液晶视力表") || device.getName().contains("视力筛查设备"))) {
                    BLEDevice dev = new BLEDevice();
                    dev.setBluetoothDevice(device);
                    dev.setRssi(rssi);
                    devicelist.add(dev);
                    KLog.d("findBtThread", "新设备已添加");
                }
            }


        }

    };

    private Runnable refreshAdapter = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the search or connect dialog when the screen stops being visible. Once the
        // activity is finishing, cancelDialog skips this.
        cancelDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*4.4以上版本才设置沉浸式状态栏*/
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }

        // Reset on each create. Pull-to-refresh lengthens it in refresh, so a new visit starts
        // again from 3 s.
        SCAN_PERIOD = 3000;
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_search_blue);
        initView();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        // Binds the list and creates the adapter, so it must follow setContentView.
        initData();
        acceptThread = new AcceptThread();
        acceptThread.start();

        initEvent();

        // Needs srl_bt, which initView has already bound.
        initRefreshLayout();
    }


    private void initData() {
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //防双击
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                //主动连接
                ConstantValue.DISCONNECT_SILENCE = true;

                // Stops the scan before connecting. stopRunnable stays queued on myhandler and
                // still runs when its delay ends.
                mBle.stopScan();
                mScanning = false;
                KLog.i("findBtThread", "点击了" + devicelist.get(position).getBluetoothDevice().getAddress() + ",name:" + devicelist.get(position).getBluetoothDevice().getName());
                // Only queued here. It shows after this handler returns.
                myhandler.post(startConnect);
                KLog.i("time", "beforeDisconnect");
                //     断开电脑验光仪连接
                if (!MacUtil.getRefractometerBluetoothMac(SearchBlueActivity.this).equals("")) {
                    if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(SearchBlueActivity.this)) == 2) {
                        // The stored refractometer address and name are cleared before the
                        // disconnect, so a later tap finds the address empty and skips this block.
                        ConstantValue.DISCONNECT_REFRACTOMETER_IS_OVER = false;
                        String mac = MacUtil.getRefractometerBluetoothMac(SearchBlueActivity.this);
                        MacUtil.setRefractometerBluetoothMac(SearchBlueActivity.this, "");
                        MacUtil.setRefractometerBluetoothName(SearchBlueActivity.this, "");
                        EApplication.getInstance().disConnect(mac);
                        KLog.e("btState", "正在断开蓝牙：" + mac);


                    }
                }
                // 如果已连接智能视力筛查设备/液晶视力表，则断开现有连接
                if (!MacUtil.getBluetoothMac(SearchBlueActivity.this).equals("")) {

                    // Same pattern for the previously linked chart. The address is cleared, a
                    // "disconnect" command is sent over the old link, and then that link is
                    // closed.
                    if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(SearchBlueActivity.this)) == 2) {
                        String mac = MacUtil.getBluetoothMac(SearchBlueActivity.this);
                        MacUtil.setBluetoothMac(SearchBlueActivity.this, "");
                        MacUtil.setBluetoothName(SearchBlueActivity.this, "");

                        //先发送断开指令，再断开连接
                        EApplication.getInstance().getmBle().sendByBLE(SearchBlueActivity.stringToHexString("disconnect"));
                        EApplication.getInstance().getmBle().disconnect(mac);
                        KLog.e("btState", "正在断开蓝牙：" + mac);
                        // Holds the main thread for one second between dropping the old link and
                        // requesting the new one.
                        SystemClock.sleep(1000);
                    }
                }

                // The position is an index into devicelist, the same list the adapter draws.
                connectEyeChart(position);

            }
        });

        // The adapter gets the same devicelist instance, so later changes to the list need
        // notifyDataSetChanged to show.
        adapter = new SearchBlueAdapter(this, devicelist);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        listView.setAdapter(adapter);


    }

    /**
     * 连接智能液晶视力表
     */
    private void connectEyeChart(int position) {
        SystemClock.sleep(100);
        KLog.i("time", "beforeDisconnected");
        // currDevice must be set before requestConnect, because connectionCallback reads it as
        // soon as the state changes.
        currDevice = devicelist.get(position);
        if (currDevice == null) {
            KLog.i("findBtThread", "currDevice == null   refresh device list");
            return;
        }
        KLog.e("findBtThread", "startConnect bt");
        // State changes arrive at connectionCallback. That callback starts discovery, and the
        // discovery result leads to finish.
        mBle.requestConnect(currDevice.getBluetoothDevice().getAddress(), connectionCallback, true);
    }
    /**
     * Concatenates the lowercase hex code of each char, with no padding or separators. Example:
     * "A2Point5" gives 41 32 50 6f 69 6e 74 35, joined as "4132506f696e7435". A char below 0x10
     * yields one digit, and a non-ASCII char yields up to four. An empty string returns empty.
     */
    public static String stringToHexString(String txt) {
        String val = "";

        for (int i = 0; i < txt.length(); i++) {
            val += Integer.toHexString(txt.charAt(i));
        }
        return val;
    }

    /**
     * The device being connected. It is set in connectEyeChart and read by connectionCallback,
     * showbtn and finish.
     */
    BLEDevice currDevice;

    @Override
    protected void onResume() {
        // Runs the permission check on every return to the screen, including the return from
        // location settings, so each resume can start a fresh scan.
        super.onResume();


        permissionGet();


    }

    private void permissionGet() {
        // The scan path starts right away only when both coarse and fine location are already
        // granted. Otherwise permissionInit asks for them first.
        if (!AndPermission.hasPermissions(this, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionInit();
        } else {

            onResumeSearchBt();


        }


    }


    private void permissionInit() {


        // From API 23, location is requested at run time. If the user grants it, the scan starts.
        // If it is permanently denied, a settings dialog appears, and any other denial only shows
        // a toast. Below 23 the scan starts directly.
        if (Build.VERSION.SDK_INT >= 23) {

            AndPermission.with(this).runtime().permission(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {

                    if (AndPermission.hasAlwaysDeniedPermission(SearchBlueActivity.this, permissions)) {
                        PermissionManager.getInstance().showSettingDialog(SearchBlueActivity.this, permissions);
                    } else {

                        ToastUtil.show("不开启权限无法连接设备");

                    }

                }
            }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {


                    SearchBlueActivity.this.onResumeSearchBt();
                }
            }).start();
        } else {

            SearchBlueActivity.this.onResumeSearchBt();


        }

    }

    private void refresh() {
        // Each pull adds 3 s to the scan time, capped at 15 s: 3000, 6000, 9000, 12000, 15000,
        // then it stays at 15000.
        SCAN_PERIOD += 3000;
        if (SCAN_PERIOD >= 15000) {
            SCAN_PERIOD = 15000;
        }
        // Clears old results first, so devices no longer in range drop out of the list.
        devicelist.clear();
        adapter.notifyDataSetChanged();
        onResumeSearchBt();
    }

    private void initRefreshLayout() {

        srl_bt.setColorSchemeColors(Color.rgb(47, 223, 189));
        srl_bt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refresh();

            }
        });
    }

    private LocationManager lm;

    private void onResumeSearchBt() {
        // When APPUtil.isAndroid12() is true, no location check is made and the scan starts.
        if (APPUtil.isAndroid12()) {
            ll_open_location.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            srl_bt.setVisibility(View.VISIBLE);
            openBluetoothScanDevice();

        } else {//小于android12
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 判断gps是否正常开启
                if (null == lm) {
                    // Created lazily and then reused on later resumes.
                    lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                }
                // Only the GPS provider counts here. Network location alone still shows the
                // location panel, although isLocationOpen would accept it.
                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    ll_open_location.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    srl_bt.setVisibility(View.GONE);
                } else {
                    ll_open_location.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    srl_bt.setVisibility(View.VISIBLE);
                    openBluetoothScanDevice();
                }
            } else {
                ll_open_location.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                srl_bt.setVisibility(View.VISIBLE);
                openBluetoothScanDevice();
            }


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is fetched again because it stays null when no scan ever ran. The connection
        // and read/write callbacks are cleared on the shared helper, and all pending runnables are
        // removed from myhandler.
        mBle = EApplication.getInstance().getmBle();
        if (mBle == null) {
            return;
        }
        mBle.stopScan();
        mBle.setBleConnectionCallback(null);
        mBle.setBleReadOrWriteCallback(null);
        mScanning = false;

        mBle = null;
        myhandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                /**
                 * 从学生视力页面进入时直接返回，否则跳转到连接页面
                 */
                if (getIntent().getStringExtra("FROM_STUDENT_EYEVISION_PAGE")!=null&&getIntent().getStringExtra("FROM_STUDENT_EYEVISION_PAGE").equals("FROM_STUDENT_EYEVISION_PAGE") ) {
                    this.finish();

                } else {
                    // Any other entry goes back to ConnectEyeActivity, and this screen is closed.
                    startActivity(new Intent(SearchBlueActivity.this, ConnectEyeActivity.class));
                    finish();

                }
                break;


            default:
                break;
        }
    }


    private void cancelDialog() {

        // Skips the work while the activity is finishing or destroyed. It also does nothing when
        // no dialog exists or it is hidden.
        if (isFinishing() || isDestroyed()) return;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    void openBluetoothScanDevice() {
        // If Bluetooth is off, toEnable asks to turn it on. If the request is refused, a toast is
        // shown and no scan starts.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {

            if (!toEnable(BluetoothAdapter.getDefaultAdapter())) {
                Toast.makeText(this, "打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();

                return;
            } else {
                // This 500 ms pause runs on the main thread before the poller starts.
                SystemClock.sleep(500);
                // The polling runs on a background thread. It checks up to 16 times,
                // 500 ms apart, about 8 s in all, and then scans whether or not Bluetooth came on.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int index = 0;
                        while (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (index < 15) {
                                index++;
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(SearchBlueActivity.this, "打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();
                                    }
                                });
                                break;
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The poller may outlive the screen, so scanDevice is skipped once
                                // the activity is destroyed.
                                if (isDestroyed()) return;
                                scanDevice();
                            }
                        });
                    }
                }).start();
            }
        } else {
            // mBle is null until the first scan. After that, a running scan is stopped before a
            // new one starts.
            if (mBle != null) {
                if (mScanning) {
                    mBle.stopScan();
                }
            }
            scanDevice();

        }
    }

    void scanDevice() {
        if (mBle != null) {
            // If the helper reports its adapter disabled, the system enable prompt opens. The
            // delayed scan below is still queued either way.
            if (!mBle.adapterEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_ENABLE_BT);
            }
        }
        myhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // requestPermission may call finish(), and scanLeDevice is still called right
                // after it. The location state is only logged.
                requestPermission();
                Log.e("看看这个权限", "" + isLocationOpen(SearchBlueActivity.this));
                scanLeDevice(true);
            }
        }, 500);
    }

    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * 动态申请权限
     */
    private synchronized void requestPermission() {
        // Without the BLUETOOTH permission, it requests that permission, shows a toast and closes
        // the screen.
        if (ContextCompat.checkSelfPermission(SearchBlueActivity.this, android.Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SearchBlueActivity.this, new String[]{android.Manifest.permission.BLUETOOTH}, 0);
            Toast.makeText(SearchBlueActivity.this, "打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * 验证手机定位是否已开启
     */
    public static boolean isLocationOpen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either the GPS or the network location provider is enabled.
        return isGpsProvider || isNetWorkProvider;
    }

    /**
     * 开始扫描
     */
    private void scanLeDevice(final boolean enable) {
        // The swipe spinner is stopped here, and the search dialog shows progress instead.
        srl_bt.setRefreshing(false);
        mBle = EApplication.getInstance().getmBle();
        if (mBle == null) {
            return;
        }
        if (enable) {

            if (mBle != null) {
                // If startScan fails, no dialog or stop timer is set up, and mScanning keeps its
                // earlier value.
                if (!mBle.startScan(resultCallback)) {
                    return;
                }
                mScanning = true;
                myhandler.post(start);
                // The scan ends after SCAN_PERIOD. Example: after two pulls the period is 9000, so
                // stopRunnable fires 9 s after the scan starts.
                myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
            }

        } else {
            mScanning = false;
            if (mBle != null)
                mBle.stopScan();
            // Removes every pending runnable, not only stopRunnable, including a queued finish or
            // startConnect.
            myhandler.removeCallbacksAndMessages(null);
        }
    }

    /***
     * 打开蓝牙
     *
     */
    private boolean toEnable(BluetoothAdapter adapter) {
        boolean enable = false;
        try {
            // Looks up enableNoAutoConnect by reflection. adapter.enable() is called if the method
            // is not found or returns false, and if the lookup or the call throws.
            Class<?> adapterClass = Class.forName(adapter.getClass().getName());
            Method[] methods = adapterClass.getMethods();
            for (Method method : methods) {
                if (method.getName().equals("enableNoAutoConnect")) {
                    enable = (Boolean) method.invoke(adapter);
                }
            }
            if (!enable) {
                enable = adapter.enable();
            }
        } catch (Exception e) {
            enable = adapter.enable();
            Log.d("看看", "启动蓝牙的结果:" + enable);
            e.printStackTrace();
        }
        // True means the enable request was accepted. Bluetooth may still be turning on, which is
        // why openBluetoothScanDevice polls isEnabled afterwards.
        return enable;
    }


    private void showProgressDialog(String string) {
        // Only one dialog is kept. A new message replaces the one already shown.
        cancelDialog();
        progressDialog = new ConnectBlueDialog(this, R.style.CustomDialog);
        // The back key and outside touches cannot dismiss it. Only cancelDialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.setDialogText(string);
        // 居中显示
        Window window = progressDialog == null ? null : progressDialog.getWindow();
        if (progressDialog != null && window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
            }
        }

        progressDialog.show();
        // The window is adjusted after show(), so the transparent background applies to the dialog
        // that is actually displayed.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp1 = progressDialog.getWindow().getAttributes();
        lp1.width = 800;
        progressDialog.getWindow().setAttributes(lp1);

        progressDialog.getWindow().setAttributes(lp1);
        progressDialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams layoutParams = progressDialog.getWindow().getAttributes();
        // The final width comes from the d_280 dimension, replacing the 800 px set above, and the
        // height wraps the content. This last setAttributes call decides the size.
        layoutParams.width =getResources().getDimensionPixelOffset(R.dimen.d_280);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
}
