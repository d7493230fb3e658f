/*
 * Drives a screener's home screen: it fetches the screener's profile and screening counts from the
 * server, scans QR codes, and connects a Bluetooth vision chart found by name. A scanned code
 * either starts a chart search, creates a screening record by user id, or opens a student page
 * from the local database. The chart path runs connectByBtInfo, onResumeSearchBt,
 * openBluetoothScanDevice, scanDevice, scanLeDevice, onFindDevice, connectByAddr, the connection
 * and service callbacks, and then the finish runnable on myhandler. CommonEvents from EventBus
 * trigger reconnects and label refreshes, while isReconnect, isLocalRconnecting, BtName,
 * currDevice and mBle carry state between these steps.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AddArcheiveParams;
import com.alterex.eye.aayanhushijigouban.bean.FlexInfosBean;
import com.alterex.eye.aayanhushijigouban.bean.FlexScreenInfosBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.BLEDevice;
import com.alterex.eye.aayanhushijigouban.model.BtInfo;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.ScreenChoosedBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.model.event.VersionEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectEyeActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ScreenerFlexiblyScreenListActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ReConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ReConnectBlueNoticeDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.BleConnectionCallback;
import com.alterex.eye.aayanhushijigouban.utils.BleHelper;
import com.alterex.eye.aayanhushijigouban.utils.BleReadOrWriteCallback;
import com.alterex.eye.aayanhushijigouban.utils.BleScanResultCallback;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.Constant;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.inuker.bluetooth.library.Constants;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description：视力筛查员用户端首页
 */
public class HomeNewActivityFlexiblyScreener extends BaseActivity implements View.OnClickListener {
    private ShowDialogUtil mShowDialogUtil;
    public static String wifiType =  "连接设备";
    private TextView tv_title,tv_scan_to_stu_detail,tv_name,tv_history_count,tv_today_screened,tv_today_screenno;
    private List<ScreenChoosedBean> list = new ArrayList<>();
    /**
     * Selects the student page that getInfoFromLocal opens: 1 opens YuanCeItemActivity and 2 opens
     * FuCeItemActivity. The string screenType read inside finish is a separate local variable.
     */
    private int screenType = 1;
    private SharedPreferences mSharedPreferences;
    private String mUserId;
    /**
     * True while reconnecting after a dropped link, as set by the scanByNameToConnectBle and
     * RECONNECT_BY_ADDRESS events. It makes start show the weak-signal dialog, lets stopRunnable
     * show the timeout notice, and makes finish toast that the link is restored.
     */
    private boolean isReconnect = false;

    /**
     * Id of the logged-in screener, filled in by initData and sent by getMoreDetails. It stays
     * empty if the profile request fails, so a refresh from onRestart then sends an empty id.
     */
    private String screenerId = "";

    /**
     * Set by connectByAddrLocal and cleared by onServicesDiscovered, by the
     * STOP_BLUE_SCAN_VISIONCHART event or by checkLocalReconnectRunnable. While it is set, a
     * second address reconnect does not start.
     */
    private boolean isLocalRconnecting = false;//判断本地地址是否在重连中

    /**
     * Fires 4 s after connectByAddrLocal. If service discovery has not cleared the flag by then,
     * the stored chart MAC and name are wrapped in a BtInfo JSON and passed to connectByBtInfo,
     * which falls back to a search by name. Otherwise the reconnect has already finished and the
     * progress dialogs are closed.
     */
    private Runnable checkLocalReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if(isLocalRconnecting){
                isLocalRconnecting = false;//本地地址重连失败
                BtInfo btInfo = new BtInfo();
                btInfo.setAddress(MacUtil.getBluetoothMac( HomeNewActivityFlexiblyScreener.this));
                btInfo.setName(MacUtil.getBluetoothName(HomeNewActivityFlexiblyScreener.this));
                connectByBtInfo(GsonTools.createGsonString(btInfo));
                KLog.i("testa", "本地地址重连失败开始扫描");
            } else {
                // Reached when onServicesDiscovered cleared the flag first, meaning the link came
                // back within the 4 s.
                isReconnect = false;
                cancelDialog();
            }

        }
    };
    private LocationManager lm;
    private ConnectBlueDialog progressDialog;
    private ReConnectBlueDialog progressDialogRe;
    private ReConnectBlueNoticeDialog progressDialogReNotice;
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_FINE_LOCATION = 0;
    private String DECODED_CONTENT_KEY = "codedContent";
    /**
     * True between a successful startScan and the next stop. openBluetoothScanDevice reads it to
     * stop a running scan before starting another.
     */
    boolean mScanning = false;
    /**
     * Name taken from the scanned BtInfo. onFindDevice connects only to a chart whose advertised
     * name contains it, so a null or empty value blocks every connection.
     */
    private String BtName;
    /**
     * Created during field initialisation, which runs on the main thread for an activity. Every
     * runnable posted here therefore runs on the UI thread, including start, stopRunnable, finish,
     * the reconnect check and the delayed scan.
     */
    Handler myhandler = new Handler();
    /**
     * Timeout in milliseconds (58 s) after which stopRunnable ends a search. The callers in
     * onEvent, onActivityResult and connectByAddrLocal remove the pending copy before posting a
     * new one, so only one timeout is armed at a time.
     */
    private long SCAN_PERIOD = 58000;
    private long CHECK_RECEIVE_BLE = 10000;
    public static int type;
    /**
     * Bluetooth helper owned by EApplication. It is re-read in connectByBtInfo and scanLeDevice
     * and stays null until one of them runs.
     */
    BleHelper mBle;
    //用来更新ui
    private Runnable start = new Runnable() {
        @Override
        public void run() {
            if(isReconnect){
                String name = MacUtil.getBluetoothName(HomeNewActivityFlexiblyScreener.this);
                if(name != null && !"".equals(name)){
                    showProgressDialogRe("智能" + name + "信号弱");
                }
            } else {
                showProgressDialog("正在连接智能视力筛查设备...");
            }
        }
    };
    /**
     * 扫描超时后停止扫描
     */
    private Runnable stopRunnable = new Runnable() {

        @Override
        public void run() {
            stopBleScan();
            cancelDialog();
            // The notice needs isReconnect and a currDevice that is not marked connected.
            // scanLeDevice clears that mark on the last device whenever a scan starts, so a
            // reconnect that times out without a new link shows the notice. A first-time search
            // only closes its dialog.
            if(isReconnect && currDevice != null && !currDevice.isConntect()){
                //重连超时
                showProgressReconnectNotice("连接超时请重新连接");
            }
        }
    };
    /**
     * Scan results keyed by address. onFindDevice adds the matched chart and clears the list again
     * right after asking to connect.
     */
    ArrayList<BLEDevice> devicelist = new ArrayList<BLEDevice>();

    /**
     * Chart being connected or last connected. connectByAddr sets it, the connection callback
     * flips its connected flag, and finish and stopRunnable read that flag.
     */
    BLEDevice currDevice;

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
        public void onFindDevice(BluetoothDevice btDevice, int rssi, byte[] scanResult) {
            KLog.i("findBtThread", "Thread id is " + Thread.currentThread().getId() + ",name:" + Thread.currentThread().getName());
            KLog.d("findBtThread", "扫描到新设备：" + btDevice.getName() + "     " + btDevice.getAddress());
            if(btDevice.getName() == null || btDevice.getName().equals("") || devicelist == null){
                return;
            }
            boolean newDevice = true;
            // An address already in the list only gets its RSSI refreshed and is not connected
            // again.
            for (BLEDevice bleDevice : devicelist) {
                if (bleDevice.getBluetoothDevice().getAddress().equals(btDevice.getAddress())) {
                    bleDevice.setRssi(rssi);
                    newDevice = false;
                    Log.d("看看", "更新rssi");
                }
            }
            if(newDevice){
                if(btDevice.getName() != null && (btDevice.getName().contains("智能液晶视力表") || btDevice.getName().contains("视力筛查设备"))){//判断是视力表
                    if(BtName != null && !"".equals(BtName) && btDevice.getName().contains(BtName)){
                        BLEDevice device = new BLEDevice();
                        device.setBluetoothDevice(btDevice);
                        device.setRssi(rssi);
                        devicelist.add(device);
                        //开始连接
                        ConstantValue.DISCONNECT_SILENCE = true;
                        // The scan is stopped before the connect request and mScanning follows, so
                        // stopRunnable or a later search sees no running scan.
                        mBle.stopScan();//先暂停搜索
                        mScanning = false;
                        // An existing refractometer link is dropped and its stored MAC and name
                        // are blanked before the chart connects. DISCONNECT_REFRACTOMETER_IS_OVER
                        // is reset to false first.
                        if(!MacUtil.getRefractometerBluetoothMac(HomeNewActivityFlexiblyScreener.this).equals("") && ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(HomeNewActivityFlexiblyScreener.this)) == Constants.STATUS_DEVICE_CONNECTED){//已连接验光设备则先断开
                            ConstantValue.DISCONNECT_REFRACTOMETER_IS_OVER = false;
                            String oldBt = MacUtil.getRefractometerBluetoothMac(HomeNewActivityFlexiblyScreener.this);
                            MacUtil.setRefractometerBluetoothMac(HomeNewActivityFlexiblyScreener.this,"");
                            MacUtil.setRefractometerBluetoothName(HomeNewActivityFlexiblyScreener.this,"");
                            EApplication.getInstance().disConnect(oldBt);
                            KLog.e("btState","正在断开蓝牙：" + oldBt);
                        }
                        if(!MacUtil.getBluetoothMac(HomeNewActivityFlexiblyScreener.this).equals("") && ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(HomeNewActivityFlexiblyScreener.this)) == Constants.STATUS_DEVICE_CONNECTED){//已经连接本地录入蓝牙视力表设备
                            KLog.e("btState","搜索中断开蓝牙：");
                        }
                        // connectByAddr pauses 100 ms on the calling thread, stores the device as
                        // currDevice and asks the helper to connect. The list is then cleared so
                        // the next search starts empty.
                        connectByAddr(device);
                        devicelist.clear();
                        KLog.d("findBtThread", "新设备已添加");
                    }

                }
            }
        }
    };
    private BleConnectionCallback connectionCallback = new BleConnectionCallback() {
        @Override
        public void onConnectionStateChange(int status, int newState) {
            KLog.e("btState","连接状态发生变化：" + status+"     "+newState);
            if (newState == 2) {
                currDevice.setConntect(true);
                mBle.discoverServices(currDevice.getBluetoothDevice().getAddress(), bleReadOrWriteCallback);
            } else {
                currDevice.setConntect(false);
            }
        }

        @Override
        public void onFail(int failType) {
            KLog.e("btState","连接失败："  + failType);
        }
    };

    private BleReadOrWriteCallback bleReadOrWriteCallback = new BleReadOrWriteCallback() {
        @Override
        public void onReadSuccess() {
            KLog.e("btState","成功");
        }

        @Override
        public void onReadFail(int failType) {
            KLog.e("btState","失败");
        }

        @Override
        public void onWriteSuccess() {
            KLog.e("btState","成功");
        }

        @Override
        public void onWriteFail(int failType) {
            KLog.e("btState","失败");
        }

        @Override
        public void onServicesDiscovered(int status) {
            KLog.e("btState","成功");
            if(isLocalRconnecting){
                isLocalRconnecting = false;
            }
            myhandler.post(finish);
        }
        @Override
        public void onDiscoverServicesFail(int failType) {
            KLog.e("btState","失败");
        }
    };

    //蓝牙扫描到设备后连接成功
    private Runnable finish = new Runnable() {
        @Override
        public void run() {
            if(currDevice.isConntect()){
                EApplication.bleName = currDevice.getBluetoothDevice().getName();
                ConstantValue.sBtEyesightChart.setEyesightCHartAddress(currDevice.getBluetoothDevice().getAddress());
                ConstantValue.sBtEyesightChart.setEyesightChartName(currDevice.getBluetoothDevice().getName());

                MacUtil.setBluetoothMac(HomeNewActivityFlexiblyScreener.this,currDevice.getBluetoothDevice().getAddress());
                MacUtil.setBluetoothName(HomeNewActivityFlexiblyScreener.this,currDevice.getBluetoothDevice().getName());

                EApplication.bleAddress = currDevice.getBluetoothDevice().getAddress();
                BleHelper.setDeviceAddress(currDevice.getBluetoothDevice().getAddress());//保存设备mac
                Constant.ble_connecting_state = "已连接智能液晶视力表";
                KLog.i("btTime","249");

                // The second command below is the visionType preference followed by the range
                // number, and a range of "3" is renamed first. So type "T" with range "3" sends
                // stringToHexString("T2Point5"), while range "4" sends stringToHexString("T4").
                String type = SPUtil.getEnterType("visionType");//获取用户设定的视标类型
                String num = SPUtil.getEnterTypeRangeNum("range");
                if (num.equals("3")){//视力表统一使用2Point5
                    num = "2Point5";
                }
                KLog.i("findBtThread","thread name " + Thread.currentThread().getName());


                // Each send waits one second after the previous step. Because finish runs on
                // myhandler, these sleeps hold the main thread for about two seconds in total.
                SystemClock.sleep(1000);
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString(SPUtil.getStickType(ConstantValue.ZHI_ZHEN_LEI_XING)));//告诉视力表需要检测的是指针类型
                SystemClock.sleep(1000);
                KLog.i("findBtThread","thread name " + Thread.currentThread().getName());
                boolean b = EApplication.getInstance().getmBle().sendByBLE(stringToHexString(type + num));//这边把视力表的选项告诉蓝牙设备
                KLog.i("findBtThread","thread name " + Thread.currentThread().getName());
                KLog.i("time","b:" + b);
                KLog.i("unbelieavable","b is " + b);
                // Range "5" gets two extra commands on a worker thread: "3" after 4.5 s and "5"
                // half a second later, so they arrive after the settings sent above.
                if (SPUtil.getEnterTypeRangeNum("range").equals("5")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(4500);
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("3"));
                            SystemClock.sleep(500);
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("5"));
                        }
                    }).start();
                }
                // Range "1" follows up with "DISTANCE1" 4.5 s later on its own thread.
                if(num.equals("1")){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(4500);
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("DISTANCE1"));
                        }
                    }).start();
                }

                // Same "data" preferences file that onCreate opens into mSharedPreferences.
                SharedPreferences initSharedPreference = getSharedPreferences("data", Context.MODE_PRIVATE);

                // The "position" preference, which defaults to "5", picks one extra command that
                // is sent at once on a worker thread. The values "5" and "1" each have their own
                // command, and any other value sends nothing.
                String screenType = initSharedPreference.getString("position", "5");

                if (screenType.equals("5")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("LING_DIAN_WU"));
                            KLog.i("send", "LING_DIAN_WU");
                        }
                    }).start();
                } else if (screenType.equals("1")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("YI_DIAN_LING"));
                            KLog.i("send", "YI_DIAN_LING");
                        }
                    }).start();
                }
                Log.i("连接",type + num + "   " + b);
                MediaUtil.getInstance(HomeNewActivityFlexiblyScreener.this).play(R.raw.smart_liquid_crystal_vision_chart_connect_success);
                // Other subscribers learn of the connection through this event, since onEvent here
                // has no branch for BT_CONNECTED.
                EventBus.getDefault().post(new CommonEvent("BT_CONNECTED", "BT_CONNECTED"));

                // Keeps DISCONNECT_SILENCE raised for three more seconds after the connection
                // completes, then lowers it from a worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(3000);
                        ConstantValue.DISCONNECT_SILENCE = false;
                    }
                }).start();
                cancelDialog();
                if(isReconnect){
                    ToastUtil.show("已恢复连接");
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        SystemClock.sleep(100);

                    }
                });
                // Refreshes the label from the client's reported connection status rather than
                // from currDevice.
                initBtState();
            }

        }
    };

    /**
     * A connected refractometer wins and returns early. Otherwise the vision chart MAC is checked
     * next, and either one being connected fixes the label. With both MACs empty, or Bluetooth off, the label reads "连接设备".
     */
    private void initBtState(){
        if(ClientManager.getClient().isBluetoothOpened()){//是否打开蓝牙

            // The refractometer is checked first. When it is stored but not connected, the label
            // set here can still be replaced by the chart checks below.
            if(!MacUtil.getRefractometerBluetoothMac(this).equals("")){
                if(ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED){//确实已经连接
                    tv_name.setText("已连接"+ MacUtil.getRefractometerBluetoothName(this).replace("智能液晶视力表","智能视力筛查设备"));
                    tv_name.setTextColor(getResources().getColor(R.color.input));
                    return;
                } else if(ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == Constants.STATUS_DEVICE_DISCONNECTED){
                    tv_name.setText("连接设备");
                    tv_name.setTextColor(getResources().getColor(R.color.black));
                } else if(ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTING){
                    tv_name.setText("正在连接蓝牙");
                    tv_name.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tv_name.setText("连接设备");
                    tv_name.setTextColor(getResources().getColor(R.color.black));
                }
            }
            // Reached when no refractometer is stored or it is not connected. A connected chart
            // replaces the label and returns. A chart status other than connected, disconnected or
            // connecting leaves the label set above unchanged.
            if(!MacUtil.getBluetoothMac(this).equals("")){
                if(ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED){//确实已经连接
                    tv_name.setText("已连接" + MacUtil.getBluetoothName(this));
                    tv_name.setTextColor(getResources().getColor(R.color.input));
                    return;
                } else if(ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_DISCONNECTED){
                    tv_name.setText("连接设备");
                    tv_name.setTextColor(getResources().getColor(R.color.black));
                } else if(ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTING){
                    tv_name.setText("正在连接蓝牙");
                    tv_name.setTextColor(getResources().getColor(R.color.black));
                }
            }

            // Covers the case where neither MAC is stored, so the label does not keep text from an
            // earlier call.
            if(MacUtil.getBluetoothMac(this).equals("") && MacUtil.getRefractometerBluetoothMac(this).equals("")){
                tv_name.setText("连接设备");
                tv_name.setTextColor(getResources().getColor(R.color.black));
            }
        } else {
            tv_name.setText("连接设备");
            tv_name.setTextColor(getResources().getColor(R.color.black));
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Closes the helper's dialog each time the screen leaves the foreground.
        mShowDialogUtil.cancelDialog(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events posted after destruction no longer
        // reach this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives CommonEvents on the main thread and dispatches them by name, ignoring null events
     * and unknown names. The two search branches follow the same sequence as a "BT" scan result in
     * onActivityResult. They set the reconnect flags, show a dialog through start, re-arm the
     * SCAN_PERIOD timeout, and then search using the BtInfo JSON carried in the event value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        if(event != null && event.getName().equals("BT_STATE")){
            //刷新连接状态
            initBtState();
        }else if(event != null && event.getName().equals("scanByNameToConnectBleFirstConn")){
            // 首次连接
            isReconnect = false;
            // Both flags are cleared, so start shows the plain connecting dialog and a timeout
            // raises no notice.
            isLocalRconnecting = false;
            myhandler.post(start);
            myhandler.removeCallbacks(stopRunnable);
            myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
            connectByBtInfo((String) event.getValue());
        } else if(event != null && event.getName().equals("disconnect")){
            Log.e("testa","断了啥也没干");
        }else if(event != null && event.getName().equals("REFRESH_ITEM")) {
        } else if(event != null && event.getName().equals("scanByNameToConnectBle")){
            //扫描重连
            if(EApplication.runningActivity instanceof OperateEyeActivity){//先关闭录入页面
                EApplication.runningActivity.finish();
                // The data-entry screen is closed first, and the main thread waits a second before
                // the chart is told to disconnect.
                SystemClock.sleep(1000);
            }
            // The user-disconnect flag is set before the chart receives the "disconnect" command
            // and the link is dropped, with one second between the two steps. Clearing
            // BLUETOOTH_STATE and setting isReconnect then mark the following search as a
            // reconnect.
            ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = true;
            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("disconnect"));//通知硬件不连接
            SystemClock.sleep(1000);
            EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);//通知断开连接
            ConstantValue.BLUETOOTH_STATE = "";
            KLog.i("testa","直接扫描重连");

            isReconnect = true;
            myhandler.post(start);
            myhandler.removeCallbacks(stopRunnable);
            myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
            connectByBtInfo((String) event.getValue());
        } else if(event != null && event.getName().equals("RECONNECT_BY_ADDRESS")){
            //本地地址重连
            if(EApplication.runningActivity instanceof OperateEyeActivity){//先关闭录入页面
                EApplication.runningActivity.finish();
                SystemClock.sleep(1000);
            }
            // The address reconnect reuses isReconnect for its dialog and timeout notice, and
            // connectByAddrLocal performs the disconnect itself.
            isReconnect = true;
            connectByAddrLocal((String)event.getValue());
        } else if(event != null && event.getName().equals("STOP_BLUE_SCAN_VISIONCHART")){
            //停止蓝牙搜索
            isLocalRconnecting = false;
            // With both flags cleared, a pending checkLocalReconnectRunnable only closes the
            // dialogs instead of starting a name search.
            isReconnect = false;
            stopBleScan();
        }else if(event != null && event.getName().equals("CONNECT_SUCCESS")){
            startWriteReceiveLisnener();
        } else if(event != null && event.getName().equals("STARTHOMESCAN")){
            // Opens the QR scanner in response to an event, through the same call the scan button
            // makes.
            scan();
        }
    }

    /**
     * Drops the current chart link, shows the progress dialog and arms the SCAN_PERIOD timeout. It
     * then gives the link 4 s to come back through onServicesDiscovered before
     * checkLocalReconnectRunnable falls back to a search by the stored name. The early return
     * makes a call a no-op while a previous one is still pending.
     */
    private void connectByAddrLocal(final String address) {
        if(isLocalRconnecting){
            return;
        }
        // Same disconnect sequence as the scanByNameToConnectBle event: set the flag, send the
        // "disconnect" command, pause one second, then let the helper drop the link.
        ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = true;
        EApplication.getInstance().getmBle().sendByBLE(stringToHexString("disconnect"));//通知硬件不连接
        SystemClock.sleep(1000);
        EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);//通知断开连接
        ConstantValue.BLUETOOTH_STATE = "";
        KLog.i("testa","本地地址开始重连");
        myhandler.post(start);
        myhandler.removeCallbacks(stopRunnable);
        myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
        if(isLocalRconnecting){
            return;
        }
        // Raised just before the 4 s check is posted. onServicesDiscovered clears it when a
        // connection completes in time.
        isLocalRconnecting = true;
        myhandler.postDelayed(checkLocalReconnectRunnable, 4000);

    }
    @Override
    protected void onCreate( Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_new_flexibly_screener);

        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        mSharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);

        // initView must run before initData and initEvent, because both use the TextViews it looks
        // up.
        initView();

        initData();

        initEvent();

        //透明状态栏，状态栏黑色字体
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = this.getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // When the activity is embedded in a parent activity, the version check uses the parent as
        // its context.
        if(getParent()!= null){
            AppVersionManager.checkVersionBackground(getParent());
        }else{
            AppVersionManager.checkVersionBackground(this);
        }

    }

    /**
     * Requests the screener profile. On success (error -1) the title shows the name, or the masked
     * phone from the username when the name is empty, and both values are saved to SPUtil. The id
     * is stored before getMoreDetails is chained, because the statistics request sends it.
     * Failures are only logged, and a non-success reply is toasted as raw text.
     */
    private void initData() {

        HttpManager.get(AppNetConfig.getScreenerInfo).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("test",e.toString());
            }

            @Override
            public void onSuccess(String response) {
                FlexInfosBean infosBean = new Gson().fromJson(response, FlexInfosBean.class);
                if (infosBean.getError() == -1) {
                    FlexInfosBean.DataBean infosBeanData = infosBean.getData();
                    tv_title.setText(TextUtils.isEmpty(infosBeanData.getName()) ? APPUtil.getSecretPhone(infosBeanData.getUsername()) : infosBeanData.getName());
                    SPUtil.put("FLEXUSERNAME",infosBeanData.getUsername());
                    SPUtil.put("FLEXNAME",infosBeanData.getName());
                    screenerId = infosBeanData.getId();
                    getMoreDetails();
                } else {
                    ToastUtil.show(response);
                }
            }
        });

    }

    /**
     * Fetches the screener's totals by screenerId and fills the three counters, showing "0" for
     * any count the reply leaves null. It runs after initData and again from onRestart.
     */
    private void getMoreDetails() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",screenerId);
        HttpManager.get(AppNetConfig.getVisionScreenStatics).params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("test",e.toString());
            }

            @Override
            public void onSuccess(String response) {
                FlexScreenInfosBean screenInfosBean = new Gson().fromJson(response, FlexScreenInfosBean.class);
                if (screenInfosBean.getError() == -1) {
                    FlexScreenInfosBean.DataBean screenInfosBeanData = screenInfosBean.getData();
                    tv_history_count.setText(screenInfosBeanData.getTotalNum() != null ? screenInfosBeanData.getTotalNum() : "0");
                    tv_today_screened.setText(screenInfosBeanData.getScreenNum() != null ? screenInfosBeanData.getScreenNum() : "0");
                    tv_today_screenno.setText(screenInfosBeanData.getNoScreenNum() != null ? screenInfosBeanData.getNoScreenNum() : "0");
                } else {
                    ToastUtil.show(response);
                }
            }
        });
    }

    private void initEvent() {
        tv_name.setOnClickListener(new View.OnClickListener() {//点击连接蓝牙
            @Override
            public void onClick(View view) {
                // Double taps within the AntiShake window are dropped, so a single
                // ConnectEyeActivity is opened.
                if(AntiShake.getInstance().checkDoubleClick()){
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                Intent intent = new Intent(HomeNewActivityFlexiblyScreener.this, ConnectEyeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Looks up the views by id. Only the scan button is wired to this activity's onClick here.
     */
    private void initView() {
        mShowDialogUtil = new ShowDialogUtil();
        tv_name = (TextView) findViewById(R.id.tv_name_lian_jie);
        tv_scan_to_stu_detail = (TextView) findViewById(R.id.tv_scan_to_stu_detail);
        tv_scan_to_stu_detail.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_history_count = (TextView) findViewById(R.id.tv_history_count);
        tv_today_screened = (TextView) findViewById(R.id.tv_today_screened);
        tv_today_screenno = (TextView) findViewById(R.id.tv_today_screenno);
    }

    /**
     * Compares the reported version code with the installed one. An equal or lower code toasts
     * that the app is current. A higher code hands the event to AppVersionManager, using the
     * parent activity when the screen is embedded.
     */
    public void onEventMainThread(VersionEvent event) {
        if (!isFinishing()) {
            // 给提示
            if (event.versionCode <= AppPackageUtil.getVersionCode()) {
                ToastUtil.show(this, EApplication.getStringRes(R.string.now_is_newest));
            } else {
                if(getParent()!= null){
                    AppVersionManager.checkVersion(event,getParent());
                }else{
                    AppVersionManager.checkVersion(event,this);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_name_lian_jie:
                break;
            case R.id.lin_turn_plan:
                showPlanDialog();
                break;
            case R.id.tv_scan_to_stu_detail:
                if(AntiShake.getInstance().checkDoubleClick()){//防止多次点击
                    return;
                }
                scan();
                break;
            case R.id.tv_student_list:
                // The student list shares the AntiShake check with the scan case, so a double tap
                // opens one screen.
                if(AntiShake.getInstance().checkDoubleClick()){//防止多次点击
                    return;
                }
                startActivity(new Intent(this,ScreenerFlexiblyScreenListActivity.class));
                break;
        }
    }

    /**
     * Shows a fixed notice about screening plans when the activity is not finishing. Confirming
     * runs no code here.
     */
    private void showPlanDialog() {
        if (!isFinishing()) {
            Dialog dialog = DialogManager.generalISeeDialogNotice(this, new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            },  "计划说明", "筛查计划是由主管单位或医疗机构在PC电脑端添加并选择开启的，筛查员无法更改筛查计划。", "我知道了");
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Once the helper returns true for camera and storage permission, it opens the zxing capture
     * screen with QRActivity, QR codes only and no beep. The result comes back through
     * onActivityResult.
     */
    private void scan(){
        if (PermissionUtils.checkHasCameraStoragePermissions(this,getResources().getString(R.string.permisson_camera_storage))){
            //通过zxing调用系统摄像头打开相机
            IntentIntegrator intentIntegrator = new IntentIntegrator(this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats(intentIntegrator.QR_CODE);
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }
    /**
     * 扫码
     */
    private void onScan() {
        // From Android 6.0 the camera and storage groups are requested at runtime. A permanent
        // denial leads to the settings dialog, an ordinary denial to a toast, and a grant opens
        // the same scanner as scan. Older versions open the scanner directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0版本以上动态权限管理,
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // 判断用户是否总是拒绝了权限的申请
                            if (AndPermission.hasAlwaysDeniedPermission(HomeNewActivityFlexiblyScreener.this, permissions)) {
                                // 提示用户去设置里面开启权限
                                PermissionManager.getInstance().showSettingDialog(HomeNewActivityFlexiblyScreener.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            //通过zxing调用系统摄像头打开相机
                            IntentIntegrator intentIntegrator = new IntentIntegrator(HomeNewActivityFlexiblyScreener.this);
                            intentIntegrator.setCaptureActivity(QRActivity.class);
                            intentIntegrator.setDesiredBarcodeFormats(intentIntegrator.QR_CODE);
                            intentIntegrator.setBeepEnabled(false);
                            intentIntegrator.initiateScan();
                        }
                    }).start();
        } else {
            //通过zxing调用系统摄像头打开相机
            IntentIntegrator intentIntegrator = new IntentIntegrator(this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats(intentIntegrator.QR_CODE);
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }

    /**
     * Routes scanner results by prefix. A code starting with "BT" carries BtInfo JSON and starts a
     * first-time chart search with a fresh timeout. "AA" carries a user id for addArchiveById.
     * Anything else must contain "fno=" and is looked up in the local student table.
     * parseActivityResult returns null for results that did not come from the scanner, so those
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String contents = result.getContents();
                Log.e("test",contents);
                if(contents.startsWith("BT")){
                    contents = contents.replace("BT", "");
                    isReconnect = false;
                    isLocalRconnecting = false;
                    myhandler.post(start);
                    myhandler.removeCallbacks(stopRunnable);
                    myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
                    connectByBtInfo(contents);
                } else if(contents.startsWith("AA")){
                    contents = contents.replace("AA", "");
                    addArchiveById(contents);
                } else {
                    try {
                        // The code is the text after the first "fno=", so "…?fno=1001" gives
                        // "1001". With no "fno=" the split has one element, index 1 throws, and
                        // the catch shows the not-a-student toast.
                        String code = contents.split("fno=")[1];
                        Log.e("看看这个二维码", code + "");
                        List<StudentMessageBean> schoolList= EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                                .where(StudentMessageBeanDao.Properties.QrCode.eq(code))
                                .list();
                        // The student must exist in the locally stored plan, and getInfoFromLocal
                        // repeats the same query before opening the page.
                        if (!(schoolList.size()==0))
                            getInfoFromLocal(code);
                        else {
                            ToastUtil.show("目前所选学校筛查计划中无此学生");
                        }
                    } catch (Exception exception) {
                        ToastUtil.show("该二维码不是学生二维码，请检查");
                    }
                }
            }
        }
    }

    /**
     * Posts the user id as JSON to create a screening record. On error -1 the returned data is
     * passed as "id" to FlexiblyScreenerShuJuCaiJiActivity. Otherwise the raw reply is toasted,
     * and request errors are only logged.
     */
    private void addArchiveById(String userId) {
        AddArcheiveParams addArcheiveParams = new AddArcheiveParams();
        addArcheiveParams.setUserId(userId);
        HttpManager.post(AppNetConfig.createVisionScreen).upJson(GsonTools.createGsonString(addArcheiveParams)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("test",e.toString());
            }

            @Override
            public void onSuccess(String response) {
                GeneralBean generalBean = new Gson().fromJson(response, GeneralBean.class);
                if (generalBean.getError() == -1) {
                    Intent intent = new Intent(HomeNewActivityFlexiblyScreener.this,FlexiblyScreenerShuJuCaiJiActivity.class);
                    intent.putExtra("id",generalBean.getData());
                    startActivity(intent);
                } else {
                    ToastUtil.show(response);
                }
            }
        });
    }

    /**
     * 根据二维码中的蓝牙信息搜索并连接视力表
     *
     * @param data
     */
    private void connectByBtInfo(String data) {
        // The helper is fetched here because the scan and connect steps below use the field.
        // Invalid JSON, a payload that parses to null, or an empty name ends the call silently.
        mBle = EApplication.getInstance().getmBle();
        Log.e("btcontent", data);
        Gson gson = new Gson();
        BtInfo btInfo;
        try {
            btInfo = gson.fromJson(data, BtInfo.class);
        } catch (JsonParseException e) {
            btInfo = null;
        }
        if (btInfo == null) {
            return;
        }
        BtName = btInfo.getName();
        if (BtName != null && !"".equals(BtName)) {
            // The address is stored under REAL_VISION_CHAR_MAC, but the search itself matches only
            // on the name held in BtName.
            SPUtil.put("REAL_VISION_CHAR_MAC",btInfo.getAddress());
            onResumeSearchBt();
        }
    }



    private void onResumeSearchBt() {
        // From API 23 a Bluetooth LE scan needs location turned on, so the search is refused with
        // a toast while GPS is off. Unlike isLocationOpen, the network provider alone does not
        // count here.
        if (Build.VERSION.SDK_INT >= 23) {
            if (lm == null) {
                lm = (LocationManager) getSystemService(LOCATION_SERVICE);
            }
            boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gps) {
                ToastUtil.show("请先打开定位功能");
            } else {
                openBluetoothScanDevice();
            }

        } else {
            openBluetoothScanDevice();
        }
    }




    /**
     * When the adapter is off, it is enabled through toEnable. The code then polls on a background
     * thread every 500 ms, toasting after 16 tries (about 8 s), and scans either way.
     */
    void openBluetoothScanDevice() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()){
            if(!toEnable(BluetoothAdapter.getDefaultAdapter())) {
                Toast.makeText(this, "打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(500);
                    for (int m = 0; ; m++) {
                        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            break;
                        }
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (m >= 15) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(HomeNewActivityFlexiblyScreener.this, "打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();
                                }
                            });
                            break;
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may have been destroyed during the wait of up to about
                            // 8 s, and the scan is skipped in that case.
                            if (isDestroyed()) return;
                            scanDevice();
                        }
                    });
                }
            }).start();

        } else {
            // An active scan is stopped first, so scanDevice begins a fresh one with
            // resultCallback.
            if (mBle != null && mScanning){
                mBle.stopScan();
            }
            scanDevice();
        }
    }

    /**
     * When the helper reports the adapter off, the system enable screen is requested. The scan
     * starts 500 ms later either way, after the permission check, and a failed check does not stop
     * it.
     */
    void scanDevice() {//开始扫描视力表

        if (mBle != null && !mBle.adapterEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        myhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPermission();
                Log.e("看看这个权限", isLocationOpen(HomeNewActivityFlexiblyScreener.this) + "");
                scanLeDevice(true);
            }
        }, 500);

    }

    /**
     * True when either GPS or network location is on. Here it only feeds the log line in
     * scanDevice.
     */
    private boolean isLocationOpen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        // 获取GPS是否打开
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 获取NET_WORK是否打开
        boolean net = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || net) {
            return true;
        }
        return false;
    }
    /**
     * Looks up enableNoAutoConnect by reflection and uses its result. It falls back to
     * BluetoothAdapter.enable when reflection throws, the method is not found or it returns false.
     */
    private boolean toEnable(BluetoothAdapter mBluetoothAdapter) {
        boolean result = false;

        try {
            Class adapter = Class.forName(mBluetoothAdapter.getClass().getName());
            Method[] methods = adapter.getMethods();
            int methodCount = methods.length;

            // Every public method is checked, the last one named enableNoAutoConnect sets result,
            // and it is invoked without arguments.
            for(int index = 0; index < methodCount; ++index) {
                Method item = methods[index];
                if(item.getName().equals("enableNoAutoConnect")) {
                    result = ((Boolean)item.invoke(mBluetoothAdapter)).booleanValue();
                }
            }
            if(!result) {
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
     * With enable true it starts the scan and marks the previous device disconnected, so
     * stopRunnable's check treats it as not linked; a refused start leaves mScanning unchanged.
     * With false it stops the scan and removes every pending runnable on myhandler, including the
     * timeout and the reconnect check.
     */
    private void scanLeDevice(final boolean enable) {
        mBle = EApplication.getInstance().getmBle();
        KLog.i("btState","mble is " + (mBle == null?"":mBle.toString()));
        if(mBle == null){
            return;
        }
        if (enable) {
            if (mBle != null) {//直接开始扫描
                if (mBle.startScan(resultCallback) == false) {
                    return;
                }
                mScanning = true;
                if (currDevice != null) {//上次连接的蓝牙
                    currDevice.setConntect(false);
                }
            }
        } else {
            mScanning = false;
            if (mBle != null) {
                mBle.stopScan();
                myhandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * mBle stays null until connectByBtInfo or scanLeDevice assigns it. A call through the timeout
     * or STOP_BLUE_SCAN_VISIONCHART before then raises an exception inside the try, which is only
     * printed.
     */
    private void stopBleScan(){
        try{
            mBle.stopScan();
            mScanning = false;
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Builds a non-cancellable notice over EApplication.runningActivity, so it appears on whatever
     * screen is in front, and an already showing notice is kept. The 800 px width set after show
     * is replaced at the end by the R.dimen.d_280 width, with the height wrapping the content.
     */
    private void showProgressReconnectNotice(String text){//重连超时提示框
        if (progressDialogReNotice != null && progressDialogReNotice.isShowing()) {
            return;
        }
        progressDialogReNotice = new ReConnectBlueNoticeDialog(EApplication.runningActivity, R.style.CustomDialog);
        progressDialogReNotice.setCancelable(false);// 不可以用"返回键"取消
        progressDialogReNotice.setDialogText(text);
        Window window = progressDialogReNotice == null ? null : progressDialogReNotice.getWindow();
        if (progressDialogReNotice != null && window != null)
        {
            LayoutParams wl = window.getAttributes();
            if (wl != null) {
                wl.gravity = Gravity.CENTER;
            }
        }
        progressDialogReNotice.show();
        progressDialogReNotice.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LayoutParams ll = progressDialogReNotice.getWindow().getAttributes();
        ll.width = 800;
        progressDialogReNotice.getWindow().setAttributes(ll);
        progressDialogReNotice.getWindow().setAttributes(ll);

        progressDialogReNotice.setCanceledOnTouchOutside(false);
        LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
    /**
     * Pauses 100 ms, then makes the device currDevice before requesting the connection, so the
     * callbacks and finish read the device being connected. A null device leaves currDevice null
     * and requests nothing.
     */
    private void connectByAddr(BLEDevice data) {
                SystemClock.sleep(100);
                KLog.i("time", "beforeDisconnected");
                currDevice = data;
                if (currDevice == null){
                    KLog.i("findBtThread", "currDevice == null   refresh device list");
                    return;
                }
                KLog.e("findBtThread","startConnect bt");
                mBle.requestConnect(currDevice.getBluetoothDevice().getAddress(), connectionCallback, true);//实际的连接代码
    }
    /**
     * Built the same way as the notice dialog but shows the connecting text, and cancelDialog
     * closes it.
     */
    private void showProgressDialog(String text) {//连接进度弹出框
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ConnectBlueDialog(EApplication.runningActivity, R.style.CustomDialog);
        progressDialog.setCancelable(false);// 不可以用"返回键"取消
        progressDialog.setDialogText(text);
        Window window = progressDialog == null ? null : progressDialog.getWindow();
        if (progressDialog != null && window != null)
        {
            LayoutParams wl = window.getAttributes();
            if (wl != null) {
                wl.gravity = Gravity.CENTER;
            }
        }
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LayoutParams ll = progressDialog.getWindow().getAttributes();
        ll.width = 800;
        progressDialog.getWindow().setAttributes(ll);
        progressDialog.getWindow().setAttributes(ll);

        progressDialog.setCanceledOnTouchOutside(false);
        LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
    /**
     * Weak-signal dialog used while reconnecting. It is built the same way and also closed by
     * cancelDialog.
     */
    private void showProgressDialogRe(String text) {//连接进度弹出框
        if (progressDialogRe != null && progressDialogRe.isShowing()) {
            return;
        }
        progressDialogRe = new ReConnectBlueDialog(EApplication.runningActivity, R.style.CustomDialog);
        progressDialogRe.setCancelable(false);// 不可以用"返回键"取消
        progressDialogRe.setDialogText(text);
        Window window = progressDialogRe == null ? null : progressDialogRe.getWindow();
        if (progressDialogRe != null && window != null)
        {
            LayoutParams wl = window.getAttributes();
            if (wl != null) {
                wl.gravity = Gravity.CENTER;
            }
        }
        progressDialogRe.show();
        progressDialogRe.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LayoutParams ll = progressDialogRe.getWindow().getAttributes();
        ll.width = 800;
        progressDialogRe.getWindow().setAttributes(ll);
        progressDialogRe.getWindow().setAttributes(ll);

        progressDialogRe.setCanceledOnTouchOutside(false);
        LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
    /*关闭进度弹出框*/
    private void cancelDialog() {
        if (!isFinishing() && !isDestroyed()) {
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.cancel();
            }

        }
        if (!isFinishing() && !isDestroyed()) {
            if(progressDialogRe != null && progressDialogRe.isShowing()){
                progressDialogRe.cancel();
            }

        }
    }

    //动态请求权限
    private synchronized void requestPermission() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH}, 0);
            Toast.makeText(this, "打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();
            return;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground starts the background service, refreshes the connection
        // label and re-reads "schoolName" into mUserId.
        ServiceStartUtil.startBackService(this);
        initBtState();//状态刷新
        mUserId = mSharedPreferences.getString("schoolName","");

    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen refreshes the counters with the stored screenerId.
        getMoreDetails();//刷新统计数量
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Loads the first student whose QR code matches fno, and a toast ends the call when none is
     * found. The grade text is the year mapped through YearTurnName when the "ver" preference is
     * empty, or YearTurnNameNew otherwise, followed by the class and "班". The page opened depends
     * on the screenType field and receives fno as FNO.
     */
    private void getInfoFromLocal(String fno) {
        String name, grade, birth, sex, school, fileNo, yesNo, eyeLeft, eyeRight;
        String eyeLeftYes, eyeRightYes, qiuLeft,qiuRight,zhuLeft,zhuRight,zhouLeft,zhouRight, jiaoLeft,jiaoRight,yanzhouLeft,
                yanzhouRight,yanyaLeft,yanyaRight,xiLie,yanDi,shaYan,jieMoYan,yanweiLeft,yanweiRight,sejueLeft,sejueRight,
                danyanLeft,danyanRight,houduLeft,houduRight;
        List<StudentMessageBean> beens = new ArrayList<>();
        StudentMessageBean studentMessageBean = null;
        Log.e("看看","看看是个啥"+fno);
        List<StudentMessageBean> messageBeanList = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq(fno))
                .list();
        int beensSize = messageBeanList.size();
        if(beensSize == 0){
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
            return;
        }else {
            studentMessageBean = messageBeanList.get(0);
            name =studentMessageBean.getName();
            birth = studentMessageBean.getCardId();
            school = studentMessageBean.getSchoolName();
            fileNo = studentMessageBean.getStudentId();
            SharedPreferences mSharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
            String stringShare = mSharedPreferences.getString("ver","");
            boolean isEmpty = EmptyUtils.isEmpty(stringShare);
            if (isEmpty){
                grade = YearTurnName.yearTurnName(studentMessageBean.getStudentYear()) + studentMessageBean.getStudentClass() + "班";
            }else {
                grade = YearTurnNameNew.yearTurnName(studentMessageBean.getStudentYear()) + studentMessageBean.getStudentClass() + "班";
            }

            eyeLeft = studentMessageBean.getEyeLeft();
            eyeRight = studentMessageBean.getEyeRight();
            eyeLeftYes = studentMessageBean.getEyeLeftYes();
            eyeRightYes = studentMessageBean.getEyeRightYes();
            qiuLeft = studentMessageBean.getQiuLeft();
            qiuRight = studentMessageBean.getQiuRight();

            zhuRight = studentMessageBean.getZhuRight();
            zhuLeft = studentMessageBean.getZhuLeft();

            zhouLeft = studentMessageBean.getZhouLeft();
            zhouRight = studentMessageBean.getZhouRight();

            jiaoLeft = studentMessageBean.getJiaomeLeft();
            jiaoRight = studentMessageBean.getJiaomoRight();

            houduLeft = studentMessageBean.getHouduLeft();
            houduRight = studentMessageBean.getHouduRight();

            yanzhouLeft = studentMessageBean.getYanzhouLeft();
            yanzhouRight = studentMessageBean.getYanzhouRight();

            yanyaLeft = studentMessageBean.getYanyaLeft();
            yanyaRight = studentMessageBean.getYanyaRight();

            xiLie = studentMessageBean.getXiLie();
            yanDi = studentMessageBean.getYanDi();
            shaYan = studentMessageBean.getShaYan();
            jieMoYan = studentMessageBean.getJieMoYan();

            yanweiLeft = studentMessageBean.getYanweiLeft();
            yanweiRight = studentMessageBean.getYanweiRight();

            sejueLeft = studentMessageBean.getSejueLeft();
            sejueRight = studentMessageBean.getSejueRight();

            danyanLeft = studentMessageBean.getDanyanLeft();
            danyanRight = studentMessageBean.getDanyanRight();
        }


        // A screenType of 1 opens the YuanCeItemActivity page and 2 opens the FuCeItemActivity
        // page; any other value opens nothing.
        if (screenType == 1) {
            Intent intent = new Intent(HomeNewActivityFlexiblyScreener.this, YuanCeItemActivity.class);
            intent.putExtra("FNO",fno);
            startActivity(intent);
        } else if (screenType == 2) {
            Intent intent = new Intent(HomeNewActivityFlexiblyScreener.this,FuCeItemActivity.class);
            intent.putExtra("FNO",fno);
            startActivity(intent);
        }




    }


    /**
     * Joins the hexadecimal code of each character with no padding or separator. "AB" gives "4142"
     * and "3" gives "33", while a character below 0x10 gives one digit, such as a tab giving "9".
     * Characters above 0xFF give more than two digits.
     */
    private String stringToHexString(String strPart)
    {
        String hexString = "";
        for (int i = 0; i < strPart.length(); i++) {
            int ch = (int)strPart.charAt(i);
            String strHex = Integer.toHexString(ch);
            hexString = hexString + strHex;
        }
        return hexString;
    }

    private void startWriteReceiveLisnener() {
    }
}
