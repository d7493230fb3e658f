/*
 * Runs the screening home screen: school name, a grid of chosen screening items for first
 * screening or re-screening, feature tiles, and a Bluetooth label for a vision-chart device.
 * onResume reloads all of these from stored preferences. Clicks pass an AntiShake guard and
 * usually a school-chosen check before another screen starts. QR results arrive in
 * onActivityResult: a "BT" payload starts a Bluetooth connect, and any other payload is looked up
 * as a student in the local database. Connecting runs parse, scan, connect and service discovery,
 * then the finish runnable, which stores the device and sends its settings; myhandler times the
 * dialogs and the 58 s timeout.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.ScreenChoosedItemAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.XiaoFangGeAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.kotlin.KotlinFileUtilKt;
import com.alterex.eye.aayanhushijigouban.kotlin.XiaoFangGeBean;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.BLEDevice;
import com.alterex.eye.aayanhushijigouban.model.BtInfo;
import com.alterex.eye.aayanhushijigouban.model.HuanJingBean;
import com.alterex.eye.aayanhushijigouban.model.ScreenChoosedBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.model.event.VersionEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LianJieSheBeiActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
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
import com.alterex.eye.aayanhushijigouban.utils.FucUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilCopyAssets;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.alterex.eye.aayanhushijigouban.view.GuideView;
import com.alterex.eye.aayanhushijigouban.view.MyGrideView;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.inuker.bluetooth.library.Constants;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is also its own click listener, so every view registered with this is routed
 * through onClick by view id.
 */
public class HomeNewActivitySC extends BaseActivity implements View.OnClickListener {
    /**
     * Screen category chosen by the last tile click: this class assigns 1, 2, 3 or 4, and the
     * value is 0 until then. Being static, it outlives this instance and can be read from any
     * class without a reference to the activity.
     */
    public static int type = 0;
    private LinearLayout ll_yan_ya_ji;
    private LinearLayout ll_duo_guang_pu_qu_guang_shai_cha;
    private LinearLayout ll_yan_di_xiang_ji_shai_cha;
    private LinearLayout ll_ji_qi_ren;
    private LinearLayout ll_huan_jing;
    private LinearLayout ll_0_6_sui;
    private LinearLayout ll_lie_xi_deng;
    private LinearLayout ll_sw_9000_sheng_wu_ce_liang_yi;
    /**
     * lin_turn_school opens the school picker through onClick, but only when FucUtil reports no
     * screened-but-not-uploaded records.
     */
    private LinearLayout ll_sheng_wu_ce_liang_yi, lin_turn_school;
    private LinearLayout ll_yuan_ding, huan_jing_jian_ce;
    private TextView tv_school, text_turn_list;
    private TextView connect_type, school_name;
    private TextView tv_hospital;
    private ImageView img_search;
    private ImageView img_school;
    private TextView tv_name;
    private LinearLayout ll_name_lian_jie;
    private TextView plan_name;
    private TextView tv_yuance;
    private TextView tv_fuce;
    private View v_yuance;
    private View v_fuce;
    private ImageView img_sy;
    private Button qu_other;
    private LinearLayout qu_ti;
    private TextView tv_guanlijigou;
    /**
     * Assigned in initView, which onCreate calls before it registers this view's click listener;
     * registering before initView would dereference null and throw.
     */
    private LinearLayout ll_shi_li_zi_ce;

    /**
     * Request code passed with the Bluetooth permission request in requestPermission; no result
     * handling for it appears in this class.
     */
    private static final int REQUEST_FINE_LOCATION = 0;
    /**
     * Request code for the system enable-Bluetooth prompt started in scanDevice; onActivityResult
     * has no branch for it, so scanning goes ahead on its own 500 ms timer whatever the user
     * answers.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * School name read from the "schoolName" key on each onResume; an empty or still-null value is
     * what makes checkAndTellUserToChooseSchool refuse navigation.
     */
    private String mUserId;
    private int REQUEST_CODE_SCAN = 0;
    /**
     * The "data" preferences file, opened once in onCreate; it supplies school_id for
     * questionnaire links and the school name shown in the header.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * The dialogs it manages are cancelled in onStop.
     */
    private ShowDialogUtil mShowDialogUtil;
    private TextView tv_choose_screen_items, tv_scan_to_stu_detail;
    private LinearLayout ll_choosed_items;
    private MyGrideView mgv_choosed_items;
    /**
     * Backing data of the chosen-items grid. The adapter is constructed with this list, which is
     * only cleared and refilled and never reassigned; grid click handlers index into it by
     * position.
     */
    private List<ScreenChoosedBean> list = new ArrayList<ScreenChoosedBean>();
    private ScreenChoosedItemAdapter adapter;
    /**
     * It also chooses which items getChoosedItemsDataToShow adds and which check the scan and list
     * buttons run: canToScreenAndReScreen for 2, hasChoosedScreenItem otherwise.
     */
    private int screenType = 1; //1代表原策 2代表复测
    private int resumeTimes = 0;

    private RelativeLayout text_school;
    private ImageView iv_pop_getschool;
    /**
     * When true, start shows the weak-signal reconnect dialog instead of the first-connect dialog,
     * finish shows the restored-connection toast, and stopRunnable may show the timeout notice.
     */
    private boolean isReconnect=false;  //是否是重新连接
    /**
     * Set only by connectByAddrLocal; cleared by onServicesDiscovered, by the stop-scan and
     * first-connect events, or by checkLocalReconnectRunnable after 4 s.
     */
    private boolean isLocalRconnecting=false;  //是否是本地重连中
    /**
     * Three separate dialogs: first connect, reconnect, and the timeout notice. Each show method
     * returns early while its own dialog is still showing and otherwise builds a new one.
     */
    private ConnectBlueDialog progressDialog;
    private ReConnectBlueDialog progressDialogRe;
    private ReConnectBlueNoticeDialog progressDialogReNotice;
    /**
     * Created lazily in onResumeSearchBt and kept for later GPS checks.
     */
    private LocationManager lm;
    /**
     * Holds the guide step currently on screen so its click callback can hide it before guideStart
     * builds the next one.
     */
    private GuideView guideView;
    /**
     * BLE helper taken from EApplication; reassigned in connectByBtInfo and scanLeDevice, and null
     * until one of those runs, which stopBleScan absorbs with its catch.
     */
    BleHelper mBle;
    /**
     * Device currently being connected. connectByAddr sets it before requestConnect, because
     * connectionCallback and finish dereference it without a null check.
     */
    BLEDevice currDevice;
    /**
     * Loaded in initView; its end listener replays it until animCount reaches 6.
     */
    private Animation springAnimation;

    //本地地址重连，过了4秒之后开始扫描
    private Runnable checkLocalReconnectRunnable=new Runnable() {
        // Runs 4 s after connectByAddrLocal. If services were not discovered by then (the flag is
        // still set), it falls back to a name-based scan for the stored device; otherwise it ends
        // the reconnect and closes the progress dialogs.
        @Override
        public void run() {
            if (isLocalRconnecting){
                isLocalRconnecting=false;
                // The stored MAC and name are wrapped in a BtInfo and turned back into JSON so the
                // fallback enters connectByBtInfo in the same form as a scanned "BT" QR payload; a
                // stored empty name makes connectByBtInfo return without scanning.
                BtInfo btInfo=new BtInfo();
                btInfo.setAddress(MacUtil.getBluetoothMac(HomeNewActivitySC.this));
                btInfo.setName(MacUtil.getBluetoothName(HomeNewActivitySC.this));
                connectByBtInfo(GsonTools.createGsonString(btInfo));
                KLog.i("testa","本地地址重连失败开始扫描");
            }else{
                // Reached when onServicesDiscovered or the stop event cleared the flag first, so
                // the reconnect attempt is over either way.
                isReconnect=false;
                cancelDialog();
            }
        }
    };

    /**
     * Tile data for the RecyclerView grid; filled by KotlinFileUtilKt.initXiaoFangGe and edited
     * per tile index by refreshItem on every resume.
     */
    private List<XiaoFangGeBean> mXiaoFangGeBeanList = new ArrayList<>();
    private XiaoFangGeAdapter myKotlinXiaoFangGeAdapter;
    private LinearLayout luo_shai;
    private LinearLayout qu_shai;
    /**
     * Labels collected by getScreenItemSmartName; kept across calls as a field.
     */
    private  List<String> screenStrList=new ArrayList<>();
    private String DECODED_CONTENT_KEY = "codedContent";
    // 是否正在扫描蓝牙设备
    boolean mScanning=false;
    /**
     * Created while the activity is constructed on the main thread, so every runnable posted here
     * (dialogs, timeout, local reconnect check, delayed scan, finish) runs on the main thread.
     */
    Handler myhandler=new Handler();
    /**
     * Each connect attempt first removes any pending stopRunnable and then reposts it this many
     * milliseconds (58 s) later, so only the newest attempt's timeout is pending.
     */
    private  long SCAN_PERIOD =58000;  /////蓝牙连接持续时间指定，等待蓝牙扫描
    private long CHECK_RECEIVE_BLE = 10000;
    /**
     * Posted at the start of every connect attempt. On a reconnect with no stored device name it
     * shows nothing.
     */
    private Runnable start=new Runnable() {
        @Override
        public void run()
        {
            if (isReconnect){
                String name = MacUtil.getBluetoothName(HomeNewActivitySC.this);
                if (name != null && !"".equals(name)) {
                    showProgressDialogRe("智能" + name+"信号弱");
                }
            }else {
                showProgressDialog("正在连接智能视力筛查设备...");
            }
        }
    };
    /**
     * The 58 s timeout: stops the scan and closes the progress dialogs whether or not a device was
     * found. The notice appears only when a reconnect's device exists but is not connected, so a
     * first connect that found nothing ends without a message.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopBleScan();
            cancelDialog();
            if (isReconnect && currDevice != null && !currDevice.isConntect()) {
                showProgressReconnectNotice("连接超时请重新连接");
            }
        }
    };
    /**
     * Holds a matched device only between its discovery and the connect request; cleared right
     * after connectByAddr so the same address counts as new on the next scan.
     */
    ArrayList<BLEDevice> devicelist = new ArrayList<>();
    /**
     * Name fragment from the parsed BtInfo; a scanned device is accepted only if its name contains
     * it. connectByBtInfo sets it before scanning starts.
     */
    private String BtName;
    /**
     * Scan callbacks; onFindDevice may run off the main thread, which is why its thread name is
     * logged.
     */
    private BleScanResultCallback resultCallback = new BleScanResultCallback() {
        @Override
        public void onSuccess() {
            Log.d("看看","开启扫描成功");
        }
        @Override
        public void onFail() {
            Log.d("看看","开启扫描失败");
        }
        @Override
        public void onFindDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
            KLog.i("findBtThread","Thread id is "+Thread.currentThread().getId()+",name:"+Thread.currentThread().getName());
            KLog.d("findBtThread","扫描到新设备："+device.getName()+"     "+device.getAddress());
            // Devices without a name are ignored, since every acceptance test below matches on the
            // name.
            if (device.getName()==null||device.getName().equals("")
                    || devicelist == null)
                return;
            boolean isNewDevice = true;
            // Addresses already in devicelist only get their RSSI refreshed and are not connected
            // again.
            for (BLEDevice bleDevice : devicelist) {

                if (bleDevice.getBluetoothDevice().getAddress().equals(device.getAddress())) {
                    bleDevice.setRssi(rssi);
                    Log.d("看看","更新rssi");
                    isNewDevice = false;
                }
            }
            // Accepts the first new device whose name contains one of the two fixed chart marker
            // strings and also the BtName fragment. With BtName "07", a name holding a marker plus
            // "07" matches, while one holding only the marker does not.
            if (isNewDevice&&device.getName()!=null&&(device.getName().contains("智能液晶视力表")||device.getName().contains("视力筛查设备"))
                    && null != BtName
                    && !BtName.equals("")
                    && device.getName().contains(BtName)) {
                BLEDevice blueDevice = new BLEDevice();
                blueDevice.setBluetoothDevice(device);
                blueDevice.setRssi(rssi);
                devicelist.add(blueDevice);
                // Set before any disconnect below and reset to false 3 s after finish succeeds, so
                // it stays true across the refractometer disconnect and the connect handshake.
                ConstantValue.DISCONNECT_SILENCE=true;
                // Scanning stops at the first match, so at most one device is connected per scan.
                mBle.stopScan();
                mScanning=false;
                // A connected refractometer is unbound (its stored MAC and name are cleared) and
                // disconnected first, because only one of the two devices is shown as connected at
                // a time.
                if (!MacUtil.getRefractometerBluetoothMac(HomeNewActivitySC.this).equals("") && ClientManager
                        .getClient()
                        .getConnectStatus(MacUtil.getRefractometerBluetoothMac(HomeNewActivitySC.this))
                        == Constants.STATUS_DEVICE_CONNECTED) {
                    // Set false just before the refractometer disconnect is started.
                    ConstantValue.DISCONNECT_REFRACTOMETER_IS_OVER=false;
                    // Read before the stored MAC is cleared on the next line; afterwards only this
                    // local copy still holds the address to disconnect.
                    String computerAddress = MacUtil.getRefractometerBluetoothMac(HomeNewActivitySC.this);
                    MacUtil.setRefractometerBluetoothMac(HomeNewActivitySC.this, "");
                    MacUtil.setRefractometerBluetoothName(HomeNewActivitySC.this, "");
                    EApplication.getInstance().disConnect(computerAddress);
                    KLog.e("btState", "正在断开蓝牙：" + computerAddress);
                }
                // When the chart's own stored address is already connected, this branch only logs;
                // the new connection is requested regardless.
                if (!MacUtil.getBluetoothMac(HomeNewActivitySC.this).equals("") && ClientManager
                        .getClient()
                        .getConnectStatus(MacUtil.getBluetoothMac(HomeNewActivitySC.this))
                        == Constants.STATUS_DEVICE_CONNECTED) {
                    KLog.e("btState", "搜索中断开蓝牙：");
                }
                // connectByAddr sleeps 100 ms and then requests the connection, on whatever thread
                // delivers this callback.
                connectByAddr(blueDevice);
                devicelist.clear();
                KLog.d("findBtThread","新设备已添加");
            }
        }
    };
    /**
     * STATE_CONNECTED marks currDevice connected and starts service discovery; any other state
     * marks it disconnected. The handshake continues only in bleReadOrWriteCallback.
     */
    private BleConnectionCallback connectionCallback = new BleConnectionCallback() {
        @Override
        public void onConnectionStateChange(int status, final int newStatus) {
            KLog.e("btState", "连接状态发生变化：" + status + "     " + newStatus);
            if (newStatus == BluetoothProfile.STATE_CONNECTED) {
                // currDevice must have been set by connectByAddr before requestConnect, or this
                // dereference throws.
                currDevice.setConntect(true);

                mBle.discoverServices(currDevice.getBluetoothDevice().getAddress(), bleReadOrWriteCallback);
            } else {
                currDevice.setConntect(false);
            }
        }
        @Override
        public void onFail(int code) {
            KLog.e("btState", "连接失败：" + code);
        }
    };
    /**
     * Read, write and discovery results; all but onServicesDiscovered only log.
     */
    private BleReadOrWriteCallback bleReadOrWriteCallback = new BleReadOrWriteCallback() {
        @Override
        public void onReadSuccess() {
            KLog.e("btState", "成功");
        }
        @Override
        public void onReadFail(int code) {
            KLog.e("btState", "失败");
        }
        @Override
        public void onWriteSuccess() {
            KLog.e("btState", "成功");

        }

        @Override
        public void onWriteFail(int code) {
            KLog.e("btState", "失败");
        }
        @Override
        public void onServicesDiscovered(int status) {
            KLog.e("btState", "成功");
            // Clearing the flag here is what sends the pending checkLocalReconnectRunnable down
            // its success branch instead of rescanning.
            if (isLocalRconnecting){
                isLocalRconnecting=false;
            }
            // finish is posted to myhandler, so it runs on the main thread even if discovery
            // reports on another.
            myhandler.post(finish);
        }
        @Override
        public void onDiscoverServicesFail(int code) {
            KLog.e("btState", "失败");
        }
    };

    /**
     * Completes a connection: stores the device, sends the saved chart settings in a fixed order,
     * then announces success. If the device reports disconnected by the time this runs, nothing is
     * stored or sent.
     */
    private Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (currDevice.isConntect()) {
                // The address and name are copied into EApplication,
                // ConstantValue.sBtEyesightChart, MacUtil preferences and BleHelper, so later
                // reconnects (checkLocalReconnectRunnable, initBtState) can read them back from
                // storage.
                EApplication.bleName = currDevice.getBluetoothDevice().getName();
                ConstantValue.sBtEyesightChart.setEyesightCHartAddress(currDevice.getBluetoothDevice().getAddress());
                ConstantValue.sBtEyesightChart.setEyesightChartName(currDevice.getBluetoothDevice().getName());
                MacUtil.setBluetoothMac(HomeNewActivitySC.this,currDevice.getBluetoothDevice().getAddress());
                MacUtil.setBluetoothName(HomeNewActivitySC.this,currDevice.getBluetoothDevice().getName());
                EApplication.bleAddress = currDevice.getBluetoothDevice().getAddress();
                BleHelper.setDeviceAddress(currDevice.getBluetoothDevice().getAddress());
                Constant.ble_connecting_state = "已连接智能液晶视力表";
                KLog.i("btTime","249");
                //读取上次保存的视力表类型和距离
                final String distance = SPUtil.getEnterType("visionType");
                String range = SPUtil.getEnterTypeRangeNum("range");
                // The stored range "3" is sent as "2Point5"; any other value passes unchanged.
                // With visionType "A" and range "3", the second command is "A2Point5" before hex
                // encoding.
                final String rangeTemp=(range.equals("3")?"2Point5":range);
                boolean b = true;
                KLog.i("findBtThread","thread name "+Thread.currentThread().getName());
                // The two one-second sleeps space the stick-type command from the type-plus-range
                // command; they run on the main thread, so the UI is held for about 2 s here.
                SystemClock.sleep(1000);
                // Every command string is sent as the hex text produced by stringToHexString, not
                // as raw characters.
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString(SPUtil.getStickType(ConstantValue.ZHI_ZHEN_LEI_XING)));
                SystemClock.sleep(1000);

                KLog.i("findBtThread","thread name "+Thread.currentThread().getName());
                // The send result b is only logged; a failed send does not stop the success
                // sequence below.
                b = EApplication.getInstance().getmBle().sendByBLE(stringToHexString(distance+ rangeTemp));
                KLog.i("findBtThread","thread name "+Thread.currentThread().getName());
                KLog.i("time","b:"+b);
                KLog.i("unbelieavable","b is "+b);
                // Uses the raw stored range, not rangeTemp: when it is "5", a worker thread sends
                // "3" 4.5 s later and "5" half a second after that.
                if(SPUtil.getEnterTypeRangeNum("range").equals("5")){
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
                // For range "1", "DISTANCE1" is sent 4.5 s later on a worker thread, after the
                // main settings command.
                if(rangeTemp.equals("1")){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(4500);
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("DISTANCE1"));
                        }
                    }).start();
                }
                // The "position" key defaults to "5". "5" sends LING_DIAN_WU at once on a worker
                // thread, "1" sends YI_DIAN_LING, and any other value sends nothing; these sends
                // may interleave with the delayed ones above.
                boolean position = getSharedPreferences("data",MODE_PRIVATE)
                        .getString("position","5").equals("5");
                if(position){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("LING_DIAN_WU"));
                            KLog.i("send","LING_DIAN_WU");
                        }
                    }).start();
                }else{
                    boolean position1 = getSharedPreferences("data",MODE_PRIVATE)
                            .getString("position","5").equals("1");
                    if(position1){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("YI_DIAN_LING"));
                                KLog.i("send","YI_DIAN_LING");
                            }
                        }).start();
                    }
                }
                Log.i("连接",distance+rangeTemp+"   "+b);
                MediaUtil.getInstance(HomeNewActivitySC.this).play(R.raw.smart_liquid_crystal_vision_chart_connect_success);
                // Posts BT_CONNECTED on EventBus so subscribers learn of the connection.
                EventBus.getDefault().post(new CommonEvent("BT_CONNECTED","BT_CONNECTED"));
                // Resets DISCONNECT_SILENCE 3 s later on a worker thread, closing the window that
                // onFindDevice opened.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(3000);
                        ConstantValue.DISCONNECT_SILENCE=false;
                    }
                }).start();
                cancelDialog();
                // The restored-connection toast appears only when this attempt started as a
                // reconnect.
                if (isReconnect) {
                    ToastUtil.show("已恢复连接");
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(100);
                    }
                });
                // Refreshes tv_name now that the chart's MAC is stored.
                initBtState();
            }
        }
    };

    /**
     * Number of completed plays of the school-popup animation; the replay loop stops once it
     * reaches 6. onStop forces it to 6 so a pending replay hides the popup instead.
     */
    private int animCount = 0;

    /**
     * Sets tv_name from connection status. The refractometer is checked first and returns when
     * connected, so it wins over the chart; otherwise the chart check may overwrite the label.
     * Example: refractometer stored but disconnected and chart connected gives the connect prompt
     * first, then the chart's connected text.
     */
    private void initBtState() {
        if (ClientManager
                .getClient()
                .isBluetoothOpened()) {
            if (!MacUtil.getRefractometerBluetoothMac(HomeNewActivitySC.this).equals("")) {
                if (ClientManager.getClient()
                        .getConnectStatus(MacUtil.getRefractometerBluetoothMac(HomeNewActivitySC.this))
                        == Constants.STATUS_DEVICE_CONNECTED) {
                    // The stored refractometer name is shown with the chart marker text replaced
                    // by the screening-device marker text.
                    tv_name.setText("已连接" + MacUtil.getRefractometerBluetoothName(HomeNewActivitySC.this).replace("智能液晶视力表", "智能视力筛查设备"));
                    tv_name.setTextColor(getResources().getColor(R.color.input));
                    return;
                } else if (ClientManager.getClient()
                        .getConnectStatus(MacUtil.getRefractometerBluetoothMac(HomeNewActivitySC.this))
                        == Constants.STATUS_DEVICE_DISCONNECTED) {
                    tv_name.setText("连接设备");
                    tv_name.setTextColor(getResources().getColor(R.color.black));
                } else if (ClientManager.getClient()
                        .getConnectStatus(MacUtil.getRefractometerBluetoothMac(HomeNewActivitySC.this))
                        == Constants.STATUS_DEVICE_CONNECTING) {
                    tv_name.setText("正在连接蓝牙");
                    tv_name.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tv_name.setText("连接设备");
                    tv_name.setTextColor(getResources().getColor(R.color.black));
                }
            }
            // This block has no final else, so an unknown chart status leaves whatever the
            // refractometer branch wrote.
            if (!MacUtil.getBluetoothMac(HomeNewActivitySC.this).equals("")) {
                if (ClientManager.getClient()
                        .getConnectStatus(MacUtil.getBluetoothMac(HomeNewActivitySC.this))
                        == Constants.STATUS_DEVICE_CONNECTED) {
                    tv_name.setText("已连接" + MacUtil.getBluetoothName(HomeNewActivitySC.this));
                    tv_name.setTextColor(getResources().getColor(R.color.input));
                    return;
                } else if (ClientManager.getClient()
                        .getConnectStatus(MacUtil.getBluetoothMac(HomeNewActivitySC.this))
                        == Constants.STATUS_DEVICE_DISCONNECTED) {
                    tv_name.setText("连接设备");
                    tv_name.setTextColor(getResources().getColor(R.color.black));
                } else if (ClientManager.getClient()
                        .getConnectStatus(MacUtil.getBluetoothMac(HomeNewActivitySC.this))
                        == Constants.STATUS_DEVICE_CONNECTING) {
                    tv_name.setText("正在连接蓝牙");
                    tv_name.setTextColor(getResources().getColor(R.color.black));
                }
            }
            // With neither MAC stored, neither block above ran, so this sets the default prompt.
            if (MacUtil.getBluetoothMac(HomeNewActivitySC.this).equals("") && MacUtil.getRefractometerBluetoothMac(HomeNewActivitySC.this).equals("")) {
                tv_name.setText("连接设备");
                tv_name.setTextColor(getResources().getColor(R.color.black));
            }
        } else {
            tv_name.setText("连接设备");
            tv_name.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * animCount = 6 makes the next animation end hide the popup; ShowDialogUtil's dialogs are
     * cancelled as the activity leaves the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        animCount = 6;
        mShowDialogUtil.cancelDialog(this);
    }

    /**
     * Unregisters the subscriber registered in onCreate, so EventBus stops delivering events to
     * this destroyed instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Dispatches EventBus CommonEvents on the main thread by name. Handlers that call
     * SystemClock.sleep therefore block the UI for those seconds; an event whose name matches no
     * branch does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//没有此注解将不会被订阅者方法调用
    public void onEvent(CommonEvent event) {
         if (event != null && event.getName().equals("BT_STATE")) {
            initBtState();
        }else if (event != null && event.getName().equals("scanByNameToConnectBleFirstConn")) {
            isReconnect=false;
            isLocalRconnecting=false;
             myhandler.post(start);
             myhandler.removeCallbacks(stopRunnable);
             myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
            connectByBtInfo((String) event.getValue());
        }else if (event != null && event.getName().equals("disconnect")){
            Log.e("testa","断了啥也没干");
        }  else if (event != null && event.getName().equals("REFRESH_ITEM")) {
             refreshItem();
             initShowOrNotZero2Six();
        } else if (event != null && event.getName().equals("scanByNameToConnectBle")) {
            if (EApplication.runningActivity instanceof OperateEyeActivity) {
                EApplication.runningActivity.finish();
                SystemClock.sleep(1000);
            }
            ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER=true;
            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("disconnect"));
            SystemClock.sleep(1000);
            EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);
            ConstantValue.BLUETOOTH_STATE = "";
            KLog.i("testa","直接扫描重连");
            isReconnect=true;
            myhandler.post(start);
            myhandler.removeCallbacks(stopRunnable);
            myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
            connectByBtInfo((String) event.getValue());

        }else if (event != null && event.getName().equals("RECONNECT_BY_ADDRESS")){
            if (EApplication.runningActivity instanceof OperateEyeActivity) {
                EApplication.runningActivity.finish();
                SystemClock.sleep(1000);
            }
            isReconnect=true;
            connectByAddrLocal((String) event.getValue());
        } else  if (event != null && event.getName().equals("STOP_BLUE_SCAN_VISIONCHART")){
            isLocalRconnecting=false;
            isReconnect=false;
            stopBleScan();
        }else if (event != null && event.getName().equals("CONNECT_SUCCESS")) {
            startWriteReceiveLisnener();
        }else if (event != null && event.getName().equals("STARTHOMESCAN")) {
            scan();
        }
    }

    //本地地址重连
    private void connectByAddrLocal(String address) {
        // A second request while the 4 s window is open returns at once, leaving the running
        // attempt's check and timeout untouched.
        if (isLocalRconnecting) {
            return;
        }
        //断开当前连接
        ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = true;     //断开时不进行自动重连
        EApplication.getInstance().getmBle().sendByBLE(stringToHexString("disconnect"));
        SystemClock.sleep(1000);
        EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);
        ConstantValue.BLUETOOTH_STATE = "";
        KLog.i("testa","本地地址开始重连");
        // Shows the reconnect dialog (the caller has set isReconnect) and restarts the 58 s
        // timeout before the 4 s check is scheduled.
        myhandler.post(start);
        myhandler.removeCallbacks(stopRunnable);
        myhandler.postDelayed(stopRunnable, SCAN_PERIOD);

        if(isLocalRconnecting){
            return;
        }
        //标记为本地重连中
        isLocalRconnecting=true;
        //延迟4秒钟检查重连结果
        myhandler.postDelayed(checkLocalReconnectRunnable,4000);

    }

    /**
     * Order matters here: setContentView must precede ButterKnife.bind and every findViewById;
     * initView must precede initEvent and the listener block below, which use views it finds; the
     * tile adapter is created before it is attached and given a click handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new_fang_ge_rc);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mSharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        initView();
        initEvent();
        // On API 19 and above the translucent status flag is OR-ed into the window's current
        // attributes, alongside ImmersionBar's dark status-bar text.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .init();
        // When hosted as a child of another activity, the version check runs against the parent;
        // otherwise against this activity.
        if (getParent() != null) {
            AppVersionManager.checkVersionBackground(getParent());
        } else {
            AppVersionManager.checkVersionBackground(this);
        }
        // Marks the user as logged in each time this screen is created.
        getSharedPreferences("islogin_eyenurse", MODE_PRIVATE).edit().putBoolean("login", true).apply();
        luo_shai = findViewById(R.id.luo_shai);
        qu_shai = (LinearLayout) findViewById(R.id.qu_shai);
        img_sy = (ImageView) findViewById(R.id.img_sy);
        qu_other= (Button) findViewById(R.id.qu_other);
        lin_turn_school= (LinearLayout) findViewById(R.id.lin_turn_school);
        text_turn_list= (TextView)findViewById(R.id.text_turn_list);
        school_name= (TextView)findViewById(R.id.school_name);
        connect_type= (TextView)findViewById(R.id.connect_type);
        img_search= (ImageView)findViewById(R.id.img_search);
        qu_ti = (LinearLayout) findViewById(R.id.qu_ti);
        ll_yan_ya_ji = (LinearLayout) findViewById(R.id.ll_yan_ya_ji);
        ll_duo_guang_pu_qu_guang_shai_cha = (LinearLayout) findViewById(R.id.ll_duo_guang_pu_qu_guang_shai_cha);
        ll_yan_di_xiang_ji_shai_cha = (LinearLayout) findViewById(R.id.ll_yan_di_xiang_ji_shai_cha);
        ll_ji_qi_ren = (LinearLayout) findViewById(R.id.ll_ji_qi_ren);
        huan_jing_jian_ce = findViewById(R.id.huan_jing_jian_ce);
        luo_shai.setOnClickListener(HomeNewActivitySC.this);
        huan_jing_jian_ce.setOnClickListener(HomeNewActivitySC.this);
        qu_shai.setOnClickListener(HomeNewActivitySC.this);
        img_sy.setOnClickListener(HomeNewActivitySC.this);
        qu_ti.setOnClickListener(HomeNewActivitySC.this);
        ll_duo_guang_pu_qu_guang_shai_cha.setOnClickListener(HomeNewActivitySC.this);
        ll_yan_di_xiang_ji_shai_cha.setOnClickListener(HomeNewActivitySC.this);
        ll_yan_ya_ji.setOnClickListener(HomeNewActivitySC.this);
        ll_ji_qi_ren.setOnClickListener(HomeNewActivitySC.this);
        qu_other.setOnClickListener(HomeNewActivitySC.this);
        img_search.setOnClickListener(HomeNewActivitySC.this);
        lin_turn_school.setOnClickListener(HomeNewActivitySC.this);
        ll_shi_li_zi_ce.setOnClickListener(HomeNewActivitySC.this);
        tv_choose_screen_items = (TextView) findViewById(R.id.tv_choose_screen_items);
        tv_choose_screen_items.setOnClickListener(HomeNewActivitySC.this);
        // The organization name from "userInfo" is cut to 8 characters plus "..." when longer than
        // 8; a 10-character name shows its first 8 then "...", while one of 8 or fewer shows
        // whole.
        String organization = EApplication.getContext().getSharedPreferences("userInfo", MODE_PRIVATE).getString("hospital", "");
        if (organization != null && !"".equals(organization)&& organization.length() >8) {
            organization = organization.substring(0,8)+"...";
        }
        tv_guanlijigou.setText(organization);
        // initKotlinData creates the adapter and fills the tile list, so it must run before
        // fillKotlinView attaches the adapter and initKotlinEvent sets its click handler.
        initKotlinData();
        fillKotlinView();
        initKotlinEvent();
        //开始首次登陆引导
        if("0".equals(SPUtil.getString("FIRSTLOGIN","1"))){
            // Stored as "1" before the guide starts, so the guide runs once; a missing key
            // defaults to "1" and skips it, so only an explicit "0" triggers the guide.
            SPUtil.put("FIRSTLOGIN","1");
            guideStart(1);//开始新手引导
        }
        FucUtil.getBeiFenDatas2Check();
    }


    /**
     * Shows one of four chained guide overlays; clicking step n hides it and calls guideStart(n +
     * 1), and step 4 only hides. Any other step value shows nothing. The targets are, in order,
     * the school header, the item chooser, the device label and the scan button.
     */
    private void guideStart(int step) {
        // One LayoutParams object is shared by every guide image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        switch (step){
            case 1:
                ImageView imgGuide1 = new ImageView(this);
                imgGuide1.setImageResource(R.drawable.guidepic1);
                imgGuide1.setLayoutParams(params);
                guideView = GuideView.Builder
                        .newInstance(this)
                        .setTargetView(text_school)
                        .setCustomGuideView(imgGuide1)
                        .setDirction(GuideView.Direction.BOTTOM)
                        .setRadius(20)
                        .setShape(GuideView.MyShape.RECTANGULAR)
                        .setBgColor(getResources().getColor(R.color.shadow))
                        .setOnclickListener(new GuideView.OnClickCallback() {
                            @Override
                            public void onClickedGuideView() {
                                guideView.hide();
                                guideStart(2);
                            }
                        })
                        .build();
                guideView.show();
                break;
            case 2:
                ImageView imgGuide2 = new ImageView(this);
                imgGuide2.setImageResource(R.drawable.guidepic2);
                imgGuide2.setLayoutParams(params);
                guideView = GuideView.Builder
                        .newInstance(this)
                        .setTargetView(tv_choose_screen_items)
                        .setCustomGuideView(imgGuide2)
                        .setDirction(GuideView.Direction.BOTTOM)
                        .setRadius(20)
                        .setShape(GuideView.MyShape.RECTANGULAR)
                        .setBgColor(getResources().getColor(R.color.shadow))
                        .setOnclickListener(new GuideView.OnClickCallback() {
                            @Override
                            public void onClickedGuideView() {
                                guideView.hide();
                                guideStart(3);
                            }
                        })
                        .build();
                guideView.show();
                break;
            case 3:
                ImageView imgGuide3 = new ImageView(this);
                imgGuide3.setImageResource(R.drawable.guidepic3);
                imgGuide3.setLayoutParams(params);
                guideView = GuideView.Builder
                        .newInstance(this)
                        .setTargetView(ll_name_lian_jie)
                        .setCustomGuideView(imgGuide3)
                        .setDirction(GuideView.Direction.BOTTOM)
                        .setRadius(20)
                        .setShape(GuideView.MyShape.RECTANGULAR)
                        .setBgColor(getResources().getColor(R.color.shadow))
                        .setOnclickListener(new GuideView.OnClickCallback() {
                            @Override
                            public void onClickedGuideView() {
                                guideView.hide();
                                guideStart(4);
                            }
                        })
                        .build();
                guideView.show();
                break;
            case 4:
                ImageView imgGuide4 = new ImageView(this);
                imgGuide4.setImageResource(R.drawable.guidepic4);
                imgGuide4.setLayoutParams(params);
                guideView = GuideView.Builder
                        .newInstance(this)
                        .setTargetView(tv_scan_to_stu_detail)
                        .setCustomGuideView(imgGuide4)
                        .setDirction(GuideView.Direction.RIGHT_BOTTOM)
                        .setRadius(20)
                        .setShape(GuideView.MyShape.RECTANGULAR)
                        .setBgColor(getResources().getColor(R.color.shadow))
                        .setOnclickListener(new GuideView.OnClickCallback() {
                            @Override
                            public void onClickedGuideView() {
                                guideView.hide();

                            }
                        })
                        .build();
                guideView.show();
                break;
        }


    }

    /**
     * Tile clicks by adapter position. Positions 0 and 1 set type and open screens, 2 applies a
     * region rule and sets type 3, 3 to 11 only run the guards, and 12 opens the environment
     * questionnaire page; other positions do nothing.
     */
    private void initKotlinEvent() {
        myKotlinXiaoFangGeAdapter.setOnItemClickedInterface(new XiaoFangGeAdapter.OnItemClickedInterface() {
            @Override
            public void itemClick(int position) {
                switch (position) {
                    case 0:

                        // Repeated taps within AntiShake's window are dropped before any state
                        // changes.
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (!checkAndTellUserToChooseSchool()) {
                            return;
                        }
                        // type is assigned before startActivity, so it already holds 1 when the
                        // new screen is created.
                        type = 1;
                        Intent intent = new Intent(HomeNewActivitySC.this, VisionScreenGradeLevelShiLiZiCeActivity.class);
                        startActivity(intent);

                        break;
                    case 1:

                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (!checkAndTellUserToChooseSchool()) {
                            return;
                        }
                        type=2;
                        Intent intent2 = new Intent(HomeNewActivitySC.this, QuGuangScreenGradeLevelActivity.class);
                        startActivity(intent2);
                        break;
                    case 2:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        // Access rule: allowed when region contains "nation" or does not contain
                        // "guangxi"; the default "nation" is allowed. Example: region "guangxi"
                        // fails both tests and gets the no-permission toast.
                        if (SPUtil.getString("region", "nation").contains("nation") || !SPUtil.getString("region", "nation").contains("guangxi")) {

                            if (!checkAndTellUserToChooseSchool()) {
                                return;
                            }
                            type=3;
                        } else {
                            ToastUtil.show("暂无权限访问");

                            return;
                        }
                        break;
                    case 3:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (!checkAndTellUserToChooseSchool()) {
                            return;
                        }

                        break;
                    case 4:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (!checkAndTellUserToChooseSchool()) {
                            return;
                        }

                        break;
                    case 5:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (!checkAndTellUserToChooseSchool()) {
                            return;
                        }

                        break;
                    case 6:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (!checkAndTellUserToChooseSchool()) {
                            return;
                        }

                        break;
                    case 7:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (!checkAndTellUserToChooseSchool()) {
                            return;
                        }

                        break;
                    case 8:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (!checkAndTellUserToChooseSchool()) {
                            return;
                        }

                        break;
                    case 9:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (!checkAndTellUserToChooseSchool()) {
                            return;
                        }

                        break;
                    case 10:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (!checkAndTellUserToChooseSchool()) {
                            return;
                        }

                        break;
                    case 11:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (!checkAndTellUserToChooseSchool()) {
                            return;
                        }
                        break;
                    case 12:
                        if (AntiShake.getInstance().checkDoubleClick()) {
                            KLog.i("doublieClick", "double clicked");
                            return;
                        }
                        if (!checkAndTellUserToChooseSchool()) {
                            return;
                        }
                        // intent is the variable declared in case 0; all cases of a switch share
                        // one scope, so it is reassigned here rather than redeclared.
                        intent = new Intent();
                        intent.setClass(HomeNewActivitySC.this, WebPageShell.class);
                        String schoolId = mSharedPreferences.getString("school_id", "0");
                        KLog.i("wenJuan", "school_id_temp is " + schoolId);
                        // The query carries the HUAN_JING id (-1 when unset) and school_id ("0"
                        // when unset); with id 7 and school 12 it ends
                        // "questionnaire2?id=7&school_id=12".
                        intent.putExtra("url", AppNetConfig.huanJing + "h5/questionnaire2?id="+ SPUtil.getInt("HUAN_JING",-1)+"&school_id=" + schoolId);
                        KLog.i("huanJing", "release");
                        intent.putExtra("huanJing","huanJing");
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Two-column grid; nested scrolling is turned off so the RecyclerView scrolls with its
     * enclosing layout instead of on its own.
     */
    private void fillKotlinView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(HomeNewActivitySC.this, 2);
        myKotlinXiaoFangGeAdapter.setList(mXiaoFangGeBeanList);
        rc_content.setLayoutManager(gridLayoutManager);
        rc_content.setAdapter(myKotlinXiaoFangGeAdapter);
        rc_content.setNestedScrollingEnabled(false);
    }
    /**
     * Bound by ButterKnife.bind in onCreate; fillKotlinView must not run before that.
     */
    @BindView(R.id.rc_content)
    RecyclerView rc_content;
    /**
     * Builds a fresh adapter and refills the tile list; the list is cleared first, so only what
     * initXiaoFangGe adds remains.
     */
    private void initKotlinData() {
        myKotlinXiaoFangGeAdapter = new XiaoFangGeAdapter();
        mXiaoFangGeBeanList.clear();
        KotlinFileUtilKt.initXiaoFangGe(mXiaoFangGeBeanList);
    }
    /**
     * Loads the same drawable as a bitmap four times and installs each as a tile background once
     * Glide delivers it, then loads the school icon into img_school.
     */
    private void setPicBgOfButton() {
        Glide.with(this).asBitmap().load(R.drawable.add).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(resource);
                luo_shai.setBackground(drawable);
            }
        });

        Glide.with(this).asBitmap().load(R.drawable.add).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(resource);
                qu_shai.setBackground(drawable);
            }
        });
        Glide.with(this).asBitmap().load(R.drawable.add).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(resource);
                qu_ti.setBackground(drawable);
            }
        });
        Glide.with(this).asBitmap().load(R.drawable.add).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(resource);
                huan_jing_jian_ce.setBackground(drawable);
            }
        });
        Glide.with(this).load(R.mipmap.school).into(img_school);
    }
    /**
     * Wires the LinearLayout tiles: ll_huan_jing goes through onClick, five tiles only run the
     * double-click and school guards, tv_name opens the device connection screen, and tv_hospital
     * and tv_school do nothing beyond the guard.
     */
    private void initEvent() {
        ll_huan_jing.setOnClickListener(this);
        ll_0_6_sui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (!checkAndTellUserToChooseSchool()) {
                    return;
                }
            }
        });
        ll_yuan_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (!checkAndTellUserToChooseSchool()) {
                    return;
                }
            }
        });
        ll_lie_xi_deng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (!checkAndTellUserToChooseSchool()) {
                    return;
                }
            }
        });
        ll_sw_9000_sheng_wu_ce_liang_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (!checkAndTellUserToChooseSchool()) {
                    return;
                }
            }
        });
        ll_sheng_wu_ce_liang_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (!checkAndTellUserToChooseSchool()) {
                    return;
                }
            }
        });
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Opening the device connection screen needs no school.
                Intent intent = new Intent(HomeNewActivitySC.this, LianJieSheBeiActivity.class);
                startActivity(intent);
            }
        });
        tv_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
            }
        });

        tv_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Finds the header, tab and grid views, sets up the looping popup animation and routes
     * chosen-item grid clicks to screening screens.
     */
    private void initView() {

        iv_pop_getschool=(ImageView) findViewById(R.id.iv_pop_getschool);
        iv_pop_getschool.setOnClickListener(this);
        // Each end of the animation increments animCount and, 500 ms later, replays it until 6
        // plays have finished, then hides the popup. From showStartAnimToSchoolList (count 0),
        // ends 1 to 5 replay and the sixth hides it.
        springAnimation = AnimationUtils.loadAnimation(this,R.anim.anim_main_spring_small_to_big_shanshuo);
        springAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("testani","onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("testani","onAnimationEnd");
                animCount++;
                // Created inside an animation callback on the main thread, so the delayed replay
                // also runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (animCount<6){
                            iv_pop_getschool.startAnimation(springAnimation);
                        }else {
                            iv_pop_getschool.setVisibility(View.GONE);
                        }
                    }
                },500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("testani","onAnimationRepeat");
            }
        });

        ll_0_6_sui = (LinearLayout) findViewById(R.id.ll_0_6_sui);
        ll_huan_jing = (LinearLayout) findViewById(R.id.ll_huan_jing);
        ll_shi_li_zi_ce = (LinearLayout) findViewById(R.id.ll_shi_li_zi_ce);
        ll_yuan_ding = (LinearLayout) findViewById(R.id.ll_yuan_ding);
        ll_lie_xi_deng = (LinearLayout) findViewById(R.id.ll_lie_xi_deng);
        ll_sw_9000_sheng_wu_ce_liang_yi = (LinearLayout) findViewById(R.id.ll_sw_9000_sheng_wu_ce_liang_yi);
        ll_sheng_wu_ce_liang_yi = (LinearLayout) findViewById(R.id.ll_sheng_wu_ce_liang_yi);
        tv_school = (TextView) findViewById(R.id.tv_school);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        img_school = (ImageView) findViewById(R.id.img_school);
        mShowDialogUtil = new ShowDialogUtil();
        tv_name = (TextView) findViewById(R.id.tv_name_lian_jie);
        ll_name_lian_jie = (LinearLayout) findViewById(R.id.ll_name_lian_jie);
        plan_name = (TextView) findViewById(R.id.plan_name);
        plan_name.setText(Utils.getCwjPlanStrByCalendar());
        tv_yuance = (TextView) findViewById(R.id.tv_yuance);
        tv_fuce = (TextView) findViewById(R.id.tv_fuce);
        v_yuance = findViewById(R.id.v_yuance);
        v_fuce = findViewById(R.id.v_fuce);
        tv_guanlijigou = (TextView) findViewById(R.id.tv_guanlijigou);
        ll_choosed_items = (LinearLayout) findViewById(R.id.ll_choosed_items);
        text_school=(RelativeLayout)findViewById(R.id.text_school);
        tv_scan_to_stu_detail = (TextView) findViewById(R.id.tv_scan_to_stu_detail);
        tv_scan_to_stu_detail.setOnClickListener(HomeNewActivitySC.this);
        mgv_choosed_items = (MyGrideView) findViewById(R.id.mgv_choosed_items);
        // Routes a chosen item to its screen by id. In first screening, "Others" opens the
        // external list and every other known id opens YuanCeGradeLevelActivity with that id as
        // DanDUTiaoItem. Re-screening handles a smaller set and adds the re-screen marker; ids
        // with no branch open nothing.
        mgv_choosed_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!checkAndTellUserToChooseSchool()) {
                    return;
                }
                // Placeholder; each branch replaces it before starting.
                Intent intent = new Intent();
                if (screenType == 1) {
                    if (list.get(position).getId().equals(ConstantValue.ID_OTHERS)) {
                        intent = new Intent(HomeNewActivitySC.this, ExternalScreenListActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_OTHERS);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_SHILI)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_SHILI);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_QUGUANG)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_QUGUANG);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_QUGUANG_STH)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_QUGUANG_STH);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_SHENGAO)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_SHENGAO);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_YAOWEI)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_YAOWEI);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_TIZHONG)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_TIZHONG);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_JIZHUWANQU)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_JIZHUWANQU);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_XUEYA)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_XUEYA);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_QUCHI)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_QUCHI);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_JIBINGSHI)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_JIBINGSHI);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_XINGZHENG)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_XINGZHENG);
                        startActivity(intent);
                    }
                    else if (list.get(position).getId().equals(ConstantValue.ID_YANWEI)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_YANWEI);
                        startActivity(intent);
                    }
                    else if (list.get(position).getId().equals(ConstantValue.ID_YANQIUYUNDONG)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_YANQIUYUNDONG);
                        startActivity(intent);
                    }
                    else if (list.get(position).getId().equals(ConstantValue.ID_LITISHIJUE)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_LITISHIJUE);
                        startActivity(intent);
                    }
                    else if (list.get(position).getId().equals(ConstantValue.ID_SERUOSEMANG)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_SERUOSEMANG);
                        startActivity(intent);
                    }else if (list.get(position).getId().equals(ConstantValue.ID_JICHUJIANCHA)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_JICHUJIANCHA);
                        startActivity(intent);
                    }else if (list.get(position).getId().equals(ConstantValue.ID_NEIKE)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_NEIKE);
                        startActivity(intent);
                    }else if (list.get(position).getId().equals(ConstantValue.ID_WAIKE)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_WAIKE);
                        startActivity(intent);
                    }else if (list.get(position).getId().equals(ConstantValue.ID_SHENGZHIKE)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_SHENGZHIKE);
                        startActivity(intent);
                    }
                    else if (list.get(position).getId().equals(ConstantValue.ID_WUGUANKE)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_WUGUANKE);
                        startActivity(intent);
                    }else if (list.get(position).getId().equals(ConstantValue.ID_YANKE)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_YANKE);
                        startActivity(intent);
                    }else if (list.get(position).getId().equals(ConstantValue.ID_KOUQIANGKE)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_KOUQIANGKE);
                        startActivity(intent);
                    }else if (list.get(position).getId().equals(ConstantValue.ID_JIANYANSHIYAN)) {
                        intent = new Intent(HomeNewActivitySC.this, YuanCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_JIANYANSHIYAN);
                        startActivity(intent);
                    }
                } else if (screenType == 2) {
                    if (list.get(position).getId().equals(ConstantValue.ID_OTHERS)) {
                        intent = new Intent(HomeNewActivitySC.this, ExternalScreenListActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_OTHERS);
                        intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                        startActivity(intent);
                    }
                    else if (list.get(position).getId().equals(ConstantValue.ID_SHILI)) {
                        intent = new Intent(HomeNewActivitySC.this, FuCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_SHILI);
                        intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_QUGUANG)) {
                        intent = new Intent(HomeNewActivitySC.this, FuCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_QUGUANG);
                        intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                        startActivity(intent);
                    }
                    else if (list.get(position).getId().equals(ConstantValue.ID_QUGUANG_STH))
                    {
                        intent = new Intent(HomeNewActivitySC.this, FuCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_QUGUANG_STH);
                        intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                        startActivity(intent);
                    }
                    else if (list.get(position).getId().equals(ConstantValue.ID_SHENGAO)) {
                        intent = new Intent(HomeNewActivitySC.this, FuCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_SHENGAO);
                        intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_TIZHONG)) {
                        intent = new Intent(HomeNewActivitySC.this, FuCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_TIZHONG);
                        intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_JIZHUWANQU)) {
                        intent = new Intent(HomeNewActivitySC.this, FuCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_JIZHUWANQU);
                        intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_XUEYA)) {
                        intent = new Intent(HomeNewActivitySC.this, FuCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_XUEYA);
                        intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_QUCHI)) {
                        intent = new Intent(HomeNewActivitySC.this, FuCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_QUCHI);
                        intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_JIBINGSHI)) {
                        intent = new Intent(HomeNewActivitySC.this, FuCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_JIBINGSHI);
                        intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals(ConstantValue.ID_XINGZHENG)) {
                        intent = new Intent(HomeNewActivitySC.this, FuCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_XINGZHENG);
                        intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                        startActivity(intent);
                    }else if (list.get(position).getId().equals(ConstantValue.ID_JICHUJIANCHA)) {
                        intent = new Intent(HomeNewActivitySC.this, FuCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_JICHUJIANCHA);
                        intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                        startActivity(intent);
                    }
                    else if (list.get(position).getId().equals(ConstantValue.ID_YANKE)) {
                        intent = new Intent(HomeNewActivitySC.this, FuCeGradeLevelActivity.class);
                        intent.putExtra("DanDUTiaoItem", ConstantValue.ID_YANKE);
                        intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                        startActivity(intent);
                    }
                }
            }
        });
        // Four columns; the adapter is built over list.
        mgv_choosed_items.setNumColumns(4);
        adapter = new ScreenChoosedItemAdapter(list, this);
        mgv_choosed_items.setAdapter(adapter);

    }

    /**
     * Builds a short summary of the selected items and sets the chooser button to "重选" or "选择".
     * One label gives "视力1项", two give "视力、屈光2项", three or more give the first two plus "等N项". It
     * also empties list, the grid's data. Example: shili, quguang and shengao flagged "1" on a
     * first call give "视力、屈光等3项".
     */
    private String getScreenItemSmartName() {
        list.clear();
        String SCREEN_SHILI = SPUtil.getString("SCREEN_SHILI", "");
        String SCREEN_QUGUANG= SPUtil.getString("SCREEN_QUGUANG", "");
        String SCREEN_SHENGAO= SPUtil.getString("SCREEN_SHENGAO", "");
        String SCREEN_TIZHONG= SPUtil.getString("SCREEN_TIZHONG", "");
        String SCREEN_JIZHUWANQU= SPUtil.getString("SCREEN_JIZHUWANQU", "");
        String SCREEN_XUEYA= SPUtil.getString("SCREEN_XUEYA", "");
        String SCREEN_QUCHI= SPUtil.getString("SCREEN_QUCHI", "");
        String SCREEN_JIBINGSHI= SPUtil.getString("SCREEN_JIBINGSHI", "");
        String SCREEN_XINGZHENG=SPUtil.getString("SCREEN_XINGZHENG", "");
        // Each flag counts only when stored as exactly "1".
        if ("1".equals(SCREEN_SHILI)) {
            screenStrList.add("视力");
        }
        if ("1".equals(SCREEN_QUGUANG)) {
            screenStrList.add("屈光");
        }
        if ("1".equals(SCREEN_SHENGAO)) {
            screenStrList.add("身高");
        }
        if ("1".equals(SCREEN_TIZHONG)) {
            screenStrList.add("体重");
        }
        if ("1".equals(SCREEN_JIZHUWANQU)) {
            screenStrList.add("脊柱弯曲");
        }
        if ("1".equals(SCREEN_XUEYA)) {
            screenStrList.add("血压");
        }
        if ("1".equals(SCREEN_QUCHI)) {
            screenStrList.add("龋齿");
        }
        if ("1".equals(SCREEN_JIBINGSHI)) {
            screenStrList.add("疾病史");
        }
        if ("1".equals(SCREEN_XINGZHENG)) {
            screenStrList.add("性征");
        }
        if (screenStrList != null && screenStrList.size() > 0) {
            tv_choose_screen_items.setText("重选");
            if (screenStrList.size() < 2) {
                return screenStrList.get(0) + screenStrList.size() + "项";
            }

            if (screenStrList.size() == 2) {
                return screenStrList.get(0) + "、" + screenStrList.get(1) + screenStrList.size() + "项";
            }

            if (screenStrList.size() > 2) {
                return screenStrList.get(0) + "、" + screenStrList.get(1) + "等" + screenStrList.size() + "项";
            }
        }
        tv_choose_screen_items.setText("选择");
        return "";
    }


    /**
     * Reloads everything another screen may have changed: back service, device label, school
     * header, environment check, tiles and the chosen-item grid, in that order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
        initBtState();
        // mUserId is refreshed only here, so the school guard reflects the school as of the last
        // resume.
        mUserId = mSharedPreferences.getString("schoolName", "");

        // Header rules: an empty name shows the get-school prompt; up to 8 characters shows the
        // name; 9 or more shows the first 8 plus "...". A 12-character name shows 8 characters
        // then "...".
        if (mUserId.length() == 0) {
            text_turn_list.setText("获取筛查学校");
        } else if (mUserId.length() < 9) {
            school_name.setText(mUserId);
            text_turn_list.setText("切换学校");
            text_turn_list.setTextColor(getResources().getColor(R.color.hour_text_color));
        } else {
            school_name.setText(mUserId.substring(0, 8) + "...");
            text_turn_list.setText("切换学校");
            text_turn_list.setTextColor(getResources().getColor(R.color.hour_text_color));
        }
        // For FU_YOU_LEI_XING 3, "学校" becomes "任务" in the button text; the empty-name prompt
        // becomes "获取筛查任务" and the switch button "切换任务".
        if(mSharedPreferences.getInt("FU_YOU_LEI_XING",1)== 3){
            String name = text_turn_list.getText().toString().trim().replace("学校","任务");
            text_turn_list.setText(name);
        }
        // Asynchronous; its success callback calls refreshItem again, so tiles may update twice
        // per resume.
        panDuanHuanJingShiFouXianShi();

        refreshItem();
        initShowOrNotZero2Six();
        // The grid is built for the current screenType; getCurrentYuanCeOrFuCe may then switch to
        // first screening and build it again.
        getChoosedItemsDataToShow();
        getCurrentYuanCeOrFuCe();
    }

    /**
     * With storage permission, copies the bundled data files; without it, posts the string
     * "checkStorage" plus the permission text to EventBus for a subscriber to handle.
     */
    private void showPermissionUsedToDoDialog() {
        if (PermissionUtils.checkHasStoragePermissions(this,getResources().getString(R.string.permisson_storage))){
            //有权限进行拷贝训练数据
            copyDatas();
        }else {
            EventBus.getDefault().post("checkStorage"+getResources().getString(R.string.permisson_storage));
        }
    }

    /**
     * Copies two bundled .traineddata assets into the tessdata folder on external storage unless
     * AppNetConfig marks the copy as done.
     */
    private void copyDatas() {
        Log.e("weilun", "Copying");
        if (!AppNetConfig.copy_traindata_success) {
            final String pathnum = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tessdata/num.traineddata";
            final String pathnum1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tessdata/num1.traineddata";
            UtilCopyAssets.copyAssets(this, "num.traineddata", pathnum);
            UtilCopyAssets.copyAssets(this, "num1.traineddata", pathnum1);
        }
    }

    /**
     * One-shot switch back to first screening: the flag is reset as soon as it is seen, then the
     * tabs are restyled and the grid rebuilt exactly as the ll_yuance click does.
     */
    private void getCurrentYuanCeOrFuCe() {
        if (SPUtil.getBoolean("home_change_yuance",false)) {
            SPUtil.put("home_change_yuance",false);
            // Both tabs are reset to the unselected look before the chosen one is highlighted.
            tv_yuance.setTextColor(getResources().getColor(R.color.no_get_text_color));
            tv_fuce.setTextColor(getResources().getColor(R.color.no_get_text_color));
            v_yuance.setVisibility(View.INVISIBLE);
            v_fuce.setVisibility(View.INVISIBLE);

            tv_yuance.setTextColor(getResources().getColor(R.color.black));
            v_yuance.setVisibility(View.VISIBLE);
            screenType=1;
            getChoosedItemsDataToShow();
        }
    }

    /**
     * Rebuilds list from "1" flags in preferences. Plan type "2" uses eight department flags and
     * every other plan type fifteen item flags; under re-screening most items are left out. The
     * order of the adds is the grid's display order.
     */
    private void getChoosedItemsDataToShow() {
        //清空数据并添加新数据到list，再更新UI
        list.clear();
        adapter.notifyDataSetChanged();
        if ("2".equals(SPUtil.getString("LASTPLANTYPE",""))) {
            String SCREEN_JICHUJIANCHA= SPUtil.getString("SCREEN_JICHUJIANCHA", "");
            String SCREEN_NEIKE= SPUtil.getString("SCREEN_NEIKE", "");
            String SCREEN_WAIKE= SPUtil.getString("SCREEN_WAIKE", "");
            String SCREEN_SZK=SPUtil.getString("SCREEN_SZK", "");
            String SCREEN_EBHK= SPUtil.getString("SCREEN_EBHK", "");
            String SCREEN_YK= SPUtil.getString("SCREEN_YK", "");
            String SCREEN_KQK=SPUtil.getString("SCREEN_KQK", "");
            String SCREEN_JIANYANSHIYAN=SPUtil.getString("SCREEN_JIANYANSHIYAN", "");


            if ("1".equals(SCREEN_JICHUJIANCHA)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_JICHUJIANCHA);
                screenChoosedBean.setName("形态指标");
                screenChoosedBean.setSourse(R.mipmap.ic_single_jcjc);
                list.add(screenChoosedBean);
            }
            //复测暂无内科、外科、生殖科、耳鼻喉科、口腔科、实验室检查
            if ( screenType == 1 && "1".equals(SCREEN_NEIKE)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_NEIKE);
                screenChoosedBean.setName("内科");
                screenChoosedBean.setSourse(R.mipmap.ic_single_nk);
                list.add(screenChoosedBean);
            }
            if ( screenType == 1 && "1".equals(SCREEN_WAIKE)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_WAIKE);
                screenChoosedBean.setName("外科");
                screenChoosedBean.setSourse(R.mipmap.ic_single_wk);
                list.add(screenChoosedBean);
            }
            if (screenType == 1 && "1".equals(SCREEN_SZK)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_SHENGZHIKE);
                screenChoosedBean.setName("生殖科");
                screenChoosedBean.setSourse(R.mipmap.ic_single_szk);
                list.add(screenChoosedBean);
            }
            if (screenType == 1 && "1".equals(SCREEN_EBHK)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_WUGUANKE);
                screenChoosedBean.setName("耳鼻喉科");
                screenChoosedBean.setSourse(R.mipmap.ic_single_ebhk);
                list.add(screenChoosedBean);
            }
            if ( "1".equals(SCREEN_YK)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_YANKE);
                screenChoosedBean.setName("眼科");
                screenChoosedBean.setSourse(R.mipmap.ic_single_yk);
                list.add(screenChoosedBean);
            }
            if (screenType == 1 && "1".equals(SCREEN_KQK)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_KOUQIANGKE);
                screenChoosedBean.setName("口腔科");
                screenChoosedBean.setSourse(R.mipmap.ic_single_kqk);
                list.add(screenChoosedBean);
            }
            if (screenType == 1 && "1".equals(SCREEN_JIANYANSHIYAN)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_JIANYANSHIYAN);
                screenChoosedBean.setName("实验室检查");
                screenChoosedBean.setSourse(R.mipmap.ic_single_jysy);
                list.add(screenChoosedBean);
            }
        } else {

            String SCREEN_SHILI= SPUtil.getString("SCREEN_SHILI", "");
            String SCREEN_QUGUANG= SPUtil.getString("SCREEN_QUGUANG", "");
            String SCREEN_QUGUANG_STH= SPUtil.getString("SCREEN_QUGUANG_STH", "");
            String SCREEN_SHENGAO= SPUtil.getString("SCREEN_SHENGAO", "");
            String SCREEN_WAIST = SPUtil.getString("SCREEN_WAIST", "");
            String SCREEN_TIZHONG= SPUtil.getString("SCREEN_TIZHONG", "");
            String SCREEN_JIZHUWANQU= SPUtil.getString("SCREEN_JIZHUWANQU", "");
            String SCREEN_XUEYA= SPUtil.getString("SCREEN_XUEYA", "");
            String SCREEN_QUCHI= SPUtil.getString("SCREEN_QUCHI", "");
            String SCREEN_JIBINGSHI= SPUtil.getString("SCREEN_JIBINGSHI", "");
            String SCREEN_XINGZHENG= SPUtil.getString("SCREEN_XINGZHENG", "");
            String SCREEN_YANWEI=SPUtil.getString("SCREEN_YANWEI", "");
            String SCREEN_YANQIUYUNDONG=SPUtil.getString("SCREEN_YANQIUYUNDONG", "");
            String SCREEN_LITISHIJUE=SPUtil.getString("SCREEN_LITISHIJUE", "");
            String SCREEN_SERUOSEMANG=SPUtil.getString("SCREEN_SERUOSEMANG", "");
            if ("1".equals(SCREEN_SHILI)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_SHILI);
                screenChoosedBean.setName("视力");
                screenChoosedBean.setSourse(R.mipmap.ic_single_shili);
                list.add(screenChoosedBean);
            }
            if ("1".equals(SCREEN_QUGUANG)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_QUGUANG);
                screenChoosedBean.setName("散瞳前屈光");
                screenChoosedBean.setSourse(R.mipmap.ic_single_quguang);
                list.add(screenChoosedBean);
            }
            //复测不显示散瞳后屈光
            if (screenType == 1 && "1".equals(SCREEN_QUGUANG_STH)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_QUGUANG_STH);
                screenChoosedBean.setName("散瞳后屈光");
                screenChoosedBean.setSourse(R.mipmap.ic_single_quguang_sth);
                list.add(screenChoosedBean);
            }
            if ("1".equals(SCREEN_SHENGAO)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_SHENGAO);
                screenChoosedBean.setName("身高");
                screenChoosedBean.setSourse(R.mipmap.ic_single_shengao);
                list.add(screenChoosedBean);
            }
            //复测暂无腰围
            if (screenType == 1 && "1".equals(SCREEN_WAIST)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_YAOWEI);
                screenChoosedBean.setName("腰围");
                screenChoosedBean.setSourse(R.mipmap.ic_single_qita);
                list.add(screenChoosedBean);
            }
            if ("1".equals(SCREEN_TIZHONG)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_TIZHONG);
                screenChoosedBean.setName("体重");
                screenChoosedBean.setSourse(R.mipmap.ic_single_tizhong);
                list.add(screenChoosedBean);
            }
            //复测暂无脊柱弯曲，血压，龋齿，疾病史，性征
            if (screenType == 1 && "1".equals(SCREEN_JIZHUWANQU)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_JIZHUWANQU);
                screenChoosedBean.setName("脊柱弯曲");
                screenChoosedBean.setSourse(R.mipmap.ic_single_jizhuwanqu);
                list.add(screenChoosedBean);
            }
            if (screenType == 1 && "1".equals(SCREEN_XUEYA)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_XUEYA);
                screenChoosedBean.setName("血压");
                screenChoosedBean.setSourse(R.mipmap.ic_single_xueya);
                list.add(screenChoosedBean);
            }
            if (screenType == 1 && "1".equals(SCREEN_QUCHI)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_QUCHI);
                screenChoosedBean.setName("龋齿");
                screenChoosedBean.setSourse(R.mipmap.ic_single_quchi);
                list.add(screenChoosedBean);
            }
            if (screenType == 1 && "1".equals(SCREEN_JIBINGSHI)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_JIBINGSHI);
                screenChoosedBean.setName("疾病史");
                screenChoosedBean.setSourse(R.mipmap.ic_single_jibingshi);
                list.add(screenChoosedBean);
            }
            if (screenType == 1&&"1".equals(SCREEN_XINGZHENG)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_XINGZHENG);
                screenChoosedBean.setName("性征");
                screenChoosedBean.setSourse(R.mipmap.ic_single_xingzheng);
                list.add(screenChoosedBean);
            }
            //眼科项目
            if (screenType == 1 && "1".equals(SCREEN_YANWEI)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_YANWEI);
                screenChoosedBean.setName("眼位");
                screenChoosedBean.setSourse(R.mipmap.ic_single_yanwei);
                list.add(screenChoosedBean);
            }
            if (screenType == 1 && "1".equals(SCREEN_YANQIUYUNDONG)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_YANQIUYUNDONG);
                screenChoosedBean.setName("眼球运动");
                screenChoosedBean.setSourse(R.mipmap.ic_single_yanqiuyundong);
                list.add(screenChoosedBean);
            }
            if (screenType == 1 && "1".equals(SCREEN_LITISHIJUE)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_LITISHIJUE);
                screenChoosedBean.setName("立体视觉");
                screenChoosedBean.setSourse(R.mipmap.ic_single_litishijue);
                list.add(screenChoosedBean);
            }
            if (screenType == 1 && "1".equals(SCREEN_SERUOSEMANG)) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_SERUOSEMANG);
                screenChoosedBean.setName("色弱色盲");
                screenChoosedBean.setSourse(R.mipmap.ic_single_seruosemang);
                list.add(screenChoosedBean);
            }
            // The "Others" entry is always added in first screening, so list is never empty there;
            // hasChoosedScreenItem treats a list holding only this entry as nothing chosen.
            if (screenType == 1) {
                ScreenChoosedBean screenChoosedBean = new ScreenChoosedBean();
                screenChoosedBean.setId(ConstantValue.ID_OTHERS);
                screenChoosedBean.setName("其他");
                screenChoosedBean.setSourse(R.mipmap.ic_single_qita);
                list.add(screenChoosedBean);
            }
        }
        adapter.notifyDataSetChanged();
        //复测没有可显示的项目时隐藏
        ll_choosed_items.setVisibility(View.VISIBLE);
        if (screenType == 2&&list!=null&&list.size()==0) {
            ll_choosed_items.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server for the environment questionnaire id with the user token, allowing 1 s each
     * to connect and read. On success the id is stored as HUAN_JING and the tiles refreshed; on
     * error only a log line is written and the last stored id stays.
     */
    private void panDuanHuanJingShiFouXianShi() {
        OkHttpUtils.get()
                .addHeader("Authentication", GetTokenUtil.getToken())
                .url(AppNetConfig.gxBaseUrl + "getHospitalEnvQuestionnaireId")
                .tag(this)
                .build().connTimeOut(1000).readTimeOut(1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.i("环境", e.getMessage());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        KLog.i("环境", response);
                        // The body is parsed with Gson into HuanJingBean; its data field becomes
                        // the stored id.
                        HuanJingBean huanJingBean = new Gson().fromJson(response, HuanJingBean.class);
                        SPUtil.put("HUAN_JING", huanJingBean.getData());
                        refreshItem();
                    }
                });
    }

    /**
     * Applies feature flags (each defaulting to 1) to both the LinearLayout tiles and the
     * RecyclerView tile list. Enabled means the normal background, clickable, and removeIndex then
     * addXiaoFangGe at the tile's index; disabled means gray, not clickable, and removeIndex only.
     * A flag other than 0 or 1 leaves that tile as it was.
     */
    private void refreshItem() {
        // The physical-exam tile is disabled only when all six flags sum to 0; with 0 or 1 values,
        // one enabled exam keeps the tile. Example: only "quchi" at 1 gives a sum of 1 and the
        // tile stays enabled.
        if (SPUtil.getInt("jibingshi", 1) + SPUtil.getInt("shengao", 1) + SPUtil.getInt("tizhong", 1)
                + SPUtil.getInt("jizhui", 1)+ SPUtil.getInt("xueya", 1)+ SPUtil.getInt("quchi", 1) == 0) {
            qu_ti.setBackgroundResource(R.drawable.shape_main_item_gray);

            qu_ti.setClickable(false);
            KotlinFileUtilKt.removeIndex(2, mXiaoFangGeBeanList);

        } else {
            qu_ti.setBackgroundResource(R.drawable.shape_luoai_button);
            qu_ti.setClickable(true);
            KotlinFileUtilKt.removeIndex(2, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(2, mXiaoFangGeBeanList);

        }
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

        if (SPUtil.getInt("qg", 1) ==1) {
            qu_shai.setBackgroundResource(R.drawable.shape_luoai_button);
            qu_shai.setClickable(true);
            KotlinFileUtilKt.removeIndex(1, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(1, mXiaoFangGeBeanList);
        } else if (SPUtil.getInt("qg", 1) == 0) {
            qu_shai.setBackgroundResource(R.drawable.shape_main_item_gray);
            qu_shai.setClickable(false);
            KotlinFileUtilKt.removeIndex(1, mXiaoFangGeBeanList);
        }

        if (SPUtil.getInt("yanguang", 1) ==1) {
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
            ll_yan_ya_ji.setBackgroundResource(R.color.bg_light_gray);
            ll_yan_ya_ji.setClickable(false);
            KotlinFileUtilKt.removeIndex(4, mXiaoFangGeBeanList);
        }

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

        // Index 11 is enabled only when FU_YOU_LEI_XING is 3; any other value, including the
        // default 1, disables it.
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

        // HUAN_JING -1 disables index 12; a missing key reads as 1 here and enables it.
        if (SPUtil.getInt("HUAN_JING", 1) != -1) {
            ll_huan_jing.setBackgroundResource(R.drawable.shape_luoai_button);
            ll_huan_jing.setClickable(true);
            KotlinFileUtilKt.removeIndex(12, mXiaoFangGeBeanList);
            KotlinFileUtilKt.addXiaoFangGe(12, mXiaoFangGeBeanList);
        } else if (SPUtil.getInt("HUAN_JING", 1) == -1) {
            ll_huan_jing.setBackgroundResource(R.drawable.shape_main_item_gray);
            ll_huan_jing.setClickable(false);
            KotlinFileUtilKt.removeIndex(12, mXiaoFangGeBeanList);
        }
        // One notify after all tile edits.
        myKotlinXiaoFangGeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 隐藏底部虚拟栏NavigationBar
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // On API 12 to 18, View.GONE is passed as the system UI visibility flags; versions
            // below 12 do nothing.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above, hides the navigation and status bars in sticky immersive mode,
            // where a swipe shows them briefly and they hide again.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Static label text written by getConnectWifiSsid and shown in connect_type.
     */
    public static String wifiType = "连接设备";

    /**
     * Reads the current Wi-Fi connection, writes wifiType into connect_type and returns the SSID
     * as WifiInfo reports it.
     */
    private String getConnectWifiSsid() {
        WifiInfo wifiInfo = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        Log.d("看看wifiInfo", wifiInfo.toString());
        Log.d("看看SSID", wifiInfo.getSSID());
        if (wifiInfo.getSSID().equals("SUOERPR")) {
            wifiType = "已连接电脑验光仪";
        } else if (wifiInfo.getSSID().equals("eyenurse-box")) {
            wifiType = "已连接电脑验光仪";
        } else {
            wifiType = "已连接电脑验光仪";
        }
        connect_type.setText(wifiType);
        return wifiInfo.getSSID();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Version-check result: when the reported version is not newer than the installed one, shows
     * the already-newest toast; otherwise hands the event to AppVersionManager, using the parent
     * activity when hosted. Nothing happens while the activity is finishing.
     */
    public void onEventMainThread(VersionEvent event) {
        if (!this.isFinishing()) {
            if (event.versionCode <= AppPackageUtil.getVersionCode()) {
                ToastUtil.show(HomeNewActivitySC.this, EApplication.getStringRes(R.string.now_is_newest));
            } else {
                if (getParent() != null) {
                    AppVersionManager.checkVersion(event, getParent());
                } else {
                    AppVersionManager.checkVersion(event, this);
                }
            }

        }
    }

    /**
     * Converts each char to its hex code with no padding or separator; "5" (code 53) gives "35",
     * "DISTANCE1" gives "44495354414e434531", and "" gives "". Chars below 16 yield one digit and
     * chars above 255 three or four, so the output is not always twice the input length.
     */
    private String stringToHexString(String str) {
        String hexString = "";
        for (int i = 0; i < str.length(); i++) {
            int ch = str.charAt(i);
            hexString = hexString + Integer.toHexString(ch);
        }

        return hexString;
    }

    /**
     * Shows an informational dialog with one acknowledge button that does nothing else.
     */
    private void showJinZhiSwitchDialog(String content){
        Dialog dialog = DialogManager.generalISeeDialogNotice(HomeNewActivitySC.this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        }, "温馨提示", content, "我知道了");
        dialog.show();
    }

    /**
     * Routes clicks by view id. Tile ids run the double-click and school guards; some also set
     * type or start screens. Ids matching no branch are ignored.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // These tiles only run the guards and do nothing further.
        if (viewId == R.id.ll_yan_ya_ji) {
            if (AntiShake.getInstance().checkDoubleClick()) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            if (!checkAndTellUserToChooseSchool()) {
                return;
            }
        } else if (viewId == R.id.ll_yan_di_xiang_ji_shai_cha) {
            if (AntiShake.getInstance().checkDoubleClick()) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            if (!checkAndTellUserToChooseSchool()) {
                return;
            }
        } else if (viewId == R.id.ll_duo_guang_pu_qu_guang_shai_cha) {
            if (AntiShake.getInstance().checkDoubleClick()) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            if (!checkAndTellUserToChooseSchool()) {
                return;
            }
        } else if (viewId == R.id.ll_shi_li_zi_ce) {
            if (AntiShake.getInstance().checkDoubleClick()) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            if (!checkAndTellUserToChooseSchool()) {
                return;
            }
        } else if (viewId == R.id.luo_shai) {
            if (AntiShake.getInstance().checkDoubleClick()) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            if (!checkAndTellUserToChooseSchool()) {
                return;
            }
            type = 1;
            startActivity(new Intent(this,VisionScreenGradeLevelShiLiZiCeActivity.class));
        } else if (viewId == R.id.ll_huan_jing) {
            if (AntiShake.getInstance().checkDoubleClick()) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            if (!checkAndTellUserToChooseSchool()) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(HomeNewActivitySC.this, WebPageShell.class);
            String schoolId = mSharedPreferences.getString("school_id", "0");
            KLog.i("wenJuan", "school_id_temp is " + schoolId);
            intent.putExtra("url", AppNetConfig.onServer("https://m.screening.example/wxaward/web/h5/questionnaire2?id=")+SPUtil.getInt("HUAN_JING", -1)+"&school_id=" + schoolId);
            KLog.i("huanJing", "release");
            startActivity(intent);
        } else if (viewId == R.id.qu_shai) {
            if (AntiShake.getInstance().checkDoubleClick()) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            if (!checkAndTellUserToChooseSchool()) {
                return;
            }
            // Sets type 2 without starting a screen.
            type = 2;
        } else if (viewId == R.id.qu_ti) {
            if (AntiShake.getInstance().checkDoubleClick()) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            // Same region rule as tile position 2; the no-permission case only shows a toast.
            if (SPUtil.getString("region", "nation").contains("nation") || !SPUtil.getString("region", "nation").contains("guangxi")) {
                if (!checkAndTellUserToChooseSchool()) {
                    return;
                }
                type=3;
            } else {
                ToastUtil.show("暂无权限访问");
            }
        } else if (viewId == R.id.ll_ji_qi_ren) {
            if (AntiShake.getInstance().checkDoubleClick()) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            if (!checkAndTellUserToChooseSchool()) {
                return;
            }
        } else if (viewId == R.id.img_sy) {
            // onScan asks for permissions through AndPermission, unlike scan(), and does not pass
            // SHOW_STULIST.
            onScan();
        } else if (viewId == R.id.lin_turn_school || viewId == R.id.iv_pop_getschool) {
            // Switching schools is blocked while any screened record is not yet uploaded.
            if (FucUtil.getScreenedButNotUploadCounts()==0) {
                Intent intent = new Intent(HomeNewActivitySC.this, SchoolListActivity.class);
                intent.putExtra("firstChoose", "1");
                startActivity(intent);
            } else {
                showJinZhiSwitchDialog("当前存在未上传数据，禁止切换学校，请先上传！");
            }
        } else if (viewId == R.id.qu_other) {
           // Sets type 4 with no guards.
           type=4;
        } else if (viewId == R.id.tv_choose_screen_items) {
            if (AntiShake.getInstance().checkDoubleClick()) {
                return;
            }
            if (!checkAndTellUserToChooseSchool()) {
                return;
            }
            // Changing the screening items is blocked under the same upload rule as switching
            // schools.
            if (FucUtil.getScreenedButNotUploadCounts()==0) {
                Intent intent23 = new Intent(HomeNewActivitySC.this, ScreenItemChooseActivity.class);
                startActivity(intent23);
            }else {
                showJinZhiSwitchDialog("当前存在未上传数据，禁止更换筛查项目，请先上传！");
            }
        } else if (viewId == R.id.lin_turn_plan) {
            showPlanDialog();
        } else if (viewId == R.id.ll_yuance) {
            // Switching to first screening needs no confirmation; switching to re-screening goes
            // through showDialog2ChangeFuce.
            tv_yuance.setTextColor(getResources().getColor(R.color.no_get_text_color));
            tv_fuce.setTextColor(getResources().getColor(R.color.no_get_text_color));
            v_yuance.setVisibility(View.INVISIBLE);
            v_fuce.setVisibility(View.INVISIBLE);

            tv_yuance.setTextColor(getResources().getColor(R.color.black));
            v_yuance.setVisibility(View.VISIBLE);
            screenType=1;
            getChoosedItemsDataToShow();
        } else if (viewId == R.id.ll_fuce) {
            if (AntiShake.getInstance().checkDoubleClick()) {
                return;
            }
            if (!checkAndTellUserToChooseSchool()) {
                return;
            }
            showDialog2ChangeFuce();
        } else if (viewId == R.id.tv_scan_to_stu_detail) {
            if (AntiShake.getInstance().checkDoubleClick()) {
                return;
            }
            if (!checkAndTellUserToChooseSchool()) {
                 return;
            }
            //进行分流
            if (screenType==2) {//复测分流
                if (canToScreenAndReScreen()) {
                    scan();
                }
            }else if (screenType==1){
                //原策分流
                if (hasChoosedScreenItem()) {
                    scan();
                }
            }
        } else if (viewId == R.id.tv_student_list) {
            if (AntiShake.getInstance().checkDoubleClick()) {
                return;
            }
            if (!checkAndTellUserToChooseSchool()) {
                 return;
            }
            //进行分流
            if (screenType==2) {//复测分流
               if ( canToScreenAndReScreen()) {
                   Intent intent1 = new Intent(this, FuCeGradeLevelBuQuFenActivity.class);
                   intent1.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                   startActivity(intent1);
               }
            }else {
                //原策分流
                if (hasChoosedScreenItem()) {
                    Intent intent1 = new Intent(this, YuanCeGradeLevelBuQuFenShaiChaActivity.class);
                    intent1.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_YUAN_CE);
                    startActivity(intent1);
                }
            }
        }
    }

    /**
     * Returns false, shows a toast and opens the item chooser when nothing real is chosen. For
     * plan type "2" that means an empty list; every other plan type, including unset, fails when
     * list holds only the "Others" entry. Example: plan "0" with no flags set gives [Others] and
     * returns false.
     */
    private boolean hasChoosedScreenItem() {
        String LASTPLANTYPE = SPUtil.getString("LASTPLANTYPE", "");
        if ("0".equals(LASTPLANTYPE)) {
            if (list!=null&&list.size()==1 && list.get(0).getId().equals(ConstantValue.ID_OTHERS)) {
                ToastUtil.showLong("请先选择负责的项目");
                Intent intent23 = new Intent(HomeNewActivitySC.this,  ScreenItemChooseActivity.class);
                startActivity(intent23);
                return false;
            }
        } else if ("1".equals(LASTPLANTYPE)) {
            if (list!=null&&list.size()==1 && list.get(0).getId().equals(ConstantValue.ID_OTHERS)) {
                ToastUtil.showLong("请先选择负责的项目");
                Intent intent23 = new Intent(HomeNewActivitySC.this,  ScreenItemChooseActivity.class);
                startActivity(intent23);
                return false;
            }
        }  else if ("2".equals(LASTPLANTYPE)) {
            if (list==null||list.size()<1) {
                ToastUtil.showLong("请先选择负责的项目");
                Intent intent23 = new Intent(HomeNewActivitySC.this,  ScreenItemChooseActivity.class);
                startActivity(intent23);
                return false;
            }
        }
        else {
            if (list!=null&&list.size()==1 && list.get(0).getId().equals(ConstantValue.ID_OTHERS)) {
                ToastUtil.showLong("请先选择负责的项目");
                Intent intent23 = new Intent(HomeNewActivitySC.this,  ScreenItemChooseActivity.class);
                startActivity(intent23);
                return false;
            }
        }
        return true;
    }

    /**
     * Asks before switching to re-screening; confirming restyles the tabs, sets screenType 2 and
     * rebuilds the grid, which then drops items re-screening lacks. The isFinishing check keeps a
     * dialog from being shown on an activity that is going away.
     */
    private void showDialog2ChangeFuce() {
        if (HomeNewActivitySC.this.isFinishing()) {
            return;
        }
        Dialog dialog = DialogManager.generalYesOrNoNoPicOnlyTitleDialogStronger(HomeNewActivitySC.this, new DialogManager.DialogListener() {
            @Override
            public void okClick() {
                tv_yuance.setTextColor(getResources().getColor(R.color.no_get_text_color));
                tv_fuce.setTextColor(getResources().getColor(R.color.no_get_text_color));
                v_yuance.setVisibility(View.INVISIBLE);
                v_fuce.setVisibility(View.INVISIBLE);

                tv_fuce.setTextColor(getResources().getColor(R.color.black));
                v_fuce.setVisibility(View.VISIBLE);
                screenType=2;
                getChoosedItemsDataToShow();
                ToastUtil.show("已切换为复测");
            }

            @Override
            public void noClick() {

            }
        }, "即将前往复测是否继续", "", "前往复测", "取消");
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Explains where screening plans come from; the dialog has no other effect.
     */
    private void showPlanDialog() {
        if (HomeNewActivitySC.this.isFinishing()) {
            return;
        }
        String content = "筛查计划是由主管单位或医疗机构在PC电脑端添加并选择开启的，筛查员无法更改筛查计划。";
        Dialog dialog = DialogManager.generalISeeDialogNotice(HomeNewActivitySC.this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        }, "计划说明", content, "我知道了");
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Decides whether re-screening can start. Plan "2" with screenType 2 needs a base-exam or eye
     * entry plus one of the SG, TZ, SL or QG flags true; plan "2" with screenType 1 returns false
     * with no message. Other plans need vision, refraction, height or weight in list. Example:
     * plan "0" with [视力, 其他] returns true at the first entry.
     */
    private boolean canToScreenAndReScreen() {
        String LASTPLANTYPE = SPUtil.getString("LASTPLANTYPE", "");
        if ("2".equals(LASTPLANTYPE)) {
            if (screenType == 2) {
                if (list!=null&&list.size()>0) {
                    for (int i = 0; i < list.size(); i++) {
                        if ((list.get(i).getId().equals(ConstantValue.ID_JICHUJIANCHA) || list.get(i).getId().equals(ConstantValue.ID_YANKE))
                                &&(SPUtil.getBoolean("SG", false)||SPUtil.getBoolean("TZ", false )||SPUtil.getBoolean("SL",false)||SPUtil.getBoolean("QG", false ))) {
                            return true;
                        }
                    }
                    // Reached after every entry was checked without a match.
                    ToastUtil.showLong("当前无可复测项目！");
                } else {
                    ToastUtil.showLong("请先选择负责的项目");
                    startActivity(new Intent(this,ScreenItemChooseActivity.class));
                }

            }
        } else {
            if (list!=null&&list.size()>0) {
                for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(ConstantValue.ID_SHILI)
                    ||list.get(i).getId().equals(ConstantValue.ID_QUGUANG)
                    ||list.get(i).getId().equals(ConstantValue.ID_SHENGAO)
                    ||list.get(i).getId().equals(ConstantValue.ID_TIZHONG)
                    ) {
                        return true;
                    }
                }
                    ToastUtil.showLong("当前无可复测项目！");
            }  else {
                ToastUtil.showLong("请先选择负责的项目");
                startActivity(new Intent(this,ScreenItemChooseActivity.class));
            }
        }
        return false;
    }

    /**
     * Opens the QR scanner only when storage read and write and camera are granted. hasPermission
     * is set only on API 23 and above, so below that the string event "checkStorageAndCamera" is
     * always posted instead.
     */
    private void scan() {
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= 23) {
            //Android 6.0申请权限
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        }
        if (hasPermission) {
            IntentIntegrator integrator = new IntentIntegrator(HomeNewActivitySC.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            // SHOW_STULIST is passed to QRActivity; the scan started from onScan omits it.
            integrator.addExtra("SHOW_STULIST",true);
            integrator.initiateScan();
        } else {
              EventBus.getDefault().post("checkStorageAndCamera");
            return;
        }

    }

    /**
     * Requests the camera and storage groups at runtime on API 23 and above. Permanently denied
     * permissions lead to the settings dialog, a plain denial only to a toast; once granted, the
     * scanner opens. Older versions open it directly.
     */
    private void onScan() {
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission
                    .with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(HomeNewActivitySC.this, permissions)) {
                                // Never ask again.
                                PermissionManager.getInstance().showSettingDialog(HomeNewActivitySC.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {

                            IntentIntegrator integrator = new IntentIntegrator(HomeNewActivitySC.this);
                            integrator.setCaptureActivity(QRActivity.class);
                            integrator.setDesiredBarcodeFormats("QR_CODE");
                            integrator.setBeepEnabled(false);
                            integrator.initiateScan();
                        }
                    })
                    .start();
        } else {

            IntentIntegrator integrator = new IntentIntegrator(HomeNewActivitySC.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }

    /**
     * Handles three kinds of result: a successful scan (Bluetooth payload or student code), result
     * code 9 for request code 6, and result code 16 from any request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // IntentIntegrator returns null for results that are not from its own scan request, so
            // other RESULT_OK results end here.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String id = result.getContents();
                Log.e("test", id);

                // A "BT" payload carries BtInfo JSON. The needed permission depends on
                // APPUtil.isAndroid12: coarse and fine location when it is false, BLUETOOTH_SCAN
                // when it is true.
                if (id.startsWith("BT")) {
                    boolean granted = false;
                    if (!APPUtil.isAndroid12()) {
                        granted = AndPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                                granted = false;
                            } else {
                                granted = true;
                            }
                        }
                    }
                    if (granted) {
                        // For "BT{...}", the JSON "{...}" is passed on.
                        String connectContent = id.replace("BT","");

                        // Same start sequence as a first connect from an event: reset flags, show
                        // the dialog, post a fresh 58 s timeout, then connect.
                        isReconnect = false;
                        isLocalRconnecting = false;
                        myhandler.post(start);
                        myhandler.removeCallbacks(stopRunnable);
                        myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
                        connectByBtInfo(connectContent);
                    }else {
                        ToastUtil.showLong("首次连接视力表请到连接设备中手动连接尝试");
                    }
                    // Bluetooth payloads never reach the student lookup below.
                    return;
                }

                try {
                    // Keeps the text after the first "fno="; "...?fno=123" yields "123". A code
                    // with no "fno=" makes index 1 out of bounds, which the catch reports as not a
                    // student code.
                    id = id.split("fno=")[1];

                    Log.e("看看这个二维码", id);
                    // Only students present in the local table are accepted; getInfoFromLocal
                    // repeats the same query.
                    List<StudentMessageBean> studentMessageBeans = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(id)).list();
                    if (studentMessageBeans.size()!=0) {
                        getInfoFromLocal(id);
                    }else {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");

                    }

                } catch (Exception e) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }

            }

        }else if (requestCode == 6 && resultCode == 9){
            scan();
        } else if (resultCode == 16){
            if (AntiShake.getInstance().checkDoubleClick()) {
                return;
            }
            if (!checkAndTellUserToChooseSchool()) {
                return;
            }
            //进行分流
            if (screenType==2) {//复测分流
                if ( canToScreenAndReScreen()) {
                    Intent intent1 = new Intent(this, FuCeGradeLevelBuQuFenActivity.class);
                    intent1.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                    intent1.putExtra("SCAN_QRCODE_SCREEN", true);
                    startActivityForResult(intent1,6);
                }
            }else {
                //原策分流
                if (hasChoosedScreenItem()) {
                    Intent intent1 = new Intent(this, YuanCeGradeLevelBuQuFenShaiChaActivity.class);
                    intent1.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_YUAN_CE);
                    intent1.putExtra("SCAN_QRCODE_SCREEN", true);
                    startActivityForResult(intent1,6);
                }
            }
        }
    }

    /**
     * 连接蓝牙视力表
     * @param connectContent
     */
    private void connectByBtInfo(String connectContent) {
                        // Parses the payload as BtInfo JSON and scans for a device whose name
                        // contains BtInfo's name. Invalid JSON, a null result or an empty name
                        // returns early; the dialog and 58 s timeout posted by the caller then
                        // stay until stopRunnable fires. Gson's syntax errors subclass
                        // JsonParseException, so the catch covers them.
                        mBle = EApplication.getInstance().getmBle();
                        Log.e("btcontent", connectContent);
                        BtInfo btInfo;
                        try {
                            btInfo = new Gson().fromJson(connectContent, BtInfo.class);
                        } catch (JsonParseException e) {
                            btInfo = null;
                        }
                        if (btInfo == null) {
                            return;
                        }
                        BtName = btInfo.getName();
                        if (null != BtName
                                && !BtName.equals("")) {
                            // The address is stored under REAL_VISION_CHAR_MAC; matching during
                            // the scan uses only the name.
                            SPUtil.put("REAL_VISION_CHAR_MAC",btInfo.getAddress());
                        } else {
                            return;
                        }
                        onResumeSearchBt();
    }

    private void onResumeSearchBt() {
        // On API 23 and above, scanning is refused unless the GPS provider is enabled; a
        // network-only location setting still gets the toast.
        if (Build.VERSION.SDK_INT >= 23) {
            if (lm == null)
                lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                ToastUtil.show("请先打开定位功能");
            } else {
                openBluetoothScanDevice();
            }
        } else {
            openBluetoothScanDevice();
        }
    }
    void openBluetoothScanDevice(){
        // If Bluetooth is off, toEnable only starts enabling it, so a worker thread waits for the
        // adapter before scanning.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()){
            if (!toEnable(BluetoothAdapter.getDefaultAdapter())){
                Toast.makeText(this,"打开蓝牙失败，请检查是否禁用了蓝牙权限",Toast.LENGTH_LONG).show();
                return;
            }
            // The wait loop runs on a background thread and polls every 500 ms, for up to 16 polls
            // (about 8 s). It then scans whether or not the adapter came up.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(500);
                    int i=0;
                    while (!BluetoothAdapter.getDefaultAdapter().isEnabled()){
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (i>=15){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(HomeNewActivitySC.this, "打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();
                                }
                            });
                            break;
                        }
                        i++;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may have been destroyed during the wait; scanning is
                            // skipped then.
                            if (isDestroyed()) return;
                            scanDevice();
                        }
                    });
                }
            }).start();
        }else {
            // A scan already running is stopped before a new one starts.
            if (mBle!=null&&mScanning){
                mBle.stopScan();
            }
            scanDevice();
        }

    }

    void scanDevice(){
        // If mBle reports the adapter off, the system enable prompt is shown; either way, 500 ms
        // later the BLUETOOTH permission is checked and scanning starts.
        if (mBle!=null&&!mBle.adapterEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
        myhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPermission();//申请蓝牙权限
                Log.e("看看这个权限",""+isLocationOpen(HomeNewActivitySC.this));
                scanLeDevice(true);
            }
        }, 500);
    }

    private void scanLeDevice(final boolean enable) {
        // Refreshes mBle and starts (true) or stops (false) the scan. mScanning becomes true only
        // when startScan succeeds, and currDevice is marked disconnected for the new attempt.
        // Stopping also removes every pending callback on myhandler, including the timeout and the
        // local reconnect check.
        mBle = EApplication.getInstance().getmBle();
        KLog.i("btState", "mble is " + (mBle == null ? "" : mBle.toString()));
        if (mBle == null) {
            return;
        }
        if (enable) {
            if (mBle != null) {
                if (!mBle.startScan(resultCallback)) {
                    return;
                }
                mScanning = true;
                if (currDevice != null) {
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

    private void stopBleScan(){
        // Stops the scan; an exception, such as mBle still being null, is printed and mScanning
        // keeps its value.
        try {
            mBle.stopScan();
            mScanning = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void showProgressReconnectNotice(String text) {
        // Shows the reconnect-timeout notice at most once at a time, over the activity held in
        // EApplication.runningActivity. Its width is set to 800 and then replaced by the d_280
        // dimension in pixels, with height wrapping content; these window edits are applied after
        // show.
        if (progressDialogReNotice != null && progressDialogReNotice.isShowing())
            return;
        progressDialogReNotice = new ReConnectBlueNoticeDialog(EApplication.runningActivity,
                R.style.CustomDialog);
        progressDialogReNotice.setCancelable(false);
        progressDialogReNotice.setDialogText(text);
        Window w =null;
        if (progressDialogReNotice!=null)
            w=progressDialogReNotice.getWindow();
        if (progressDialogReNotice!=null&&w!=null){
            WindowManager.LayoutParams lp = w.getAttributes();
            if (lp!=null) {
                lp.gravity = Gravity.CENTER;
            }
        }
        progressDialogReNotice.show();
        progressDialogReNotice.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = progressDialogReNotice.getWindow().getAttributes();
        layoutParams.width = 800;
        progressDialogReNotice.getWindow().setAttributes(layoutParams);
        progressDialogReNotice.getWindow().setAttributes(layoutParams);
        progressDialogReNotice.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = progressDialogReNotice.getWindow().getAttributes();

        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);

        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        w.setAttributes(params);
    }
    private void connectByAddr(BLEDevice currDevice) {
        // Runs on the scan callback's thread and sleeps 100 ms there first. currDevice is stored
        // before requestConnect because connectionCallback and finish read it.
        SystemClock.sleep(100);
        KLog.i("time","beforeDisconnected");
        this.currDevice = currDevice;
        if (currDevice == null) {
            KLog.i("findBtThread", "currDevice == null   refresh device list");
            return;
        }
        KLog.e("findBtThread", "startConnect bt");
        mBle.requestConnect(this.currDevice.getBluetoothDevice().getAddress(), connectionCallback, true);
    }

    private void showProgressDialog(String text) {
        // First-connect progress dialog with the same window setup as the notice: centered,
        // transparent background, final width d_280 in pixels, not cancelable by back or outside
        // touch.
        if (progressDialog != null && progressDialog.isShowing()) return;
        progressDialog = new ConnectBlueDialog(EApplication.runningActivity,
                R.style.CustomDialog);
        progressDialog.setCancelable(false);
        progressDialog.setDialogText(text);
        Window w =null;
        if (progressDialog!=null)
        w = progressDialog.getWindow();
        if (progressDialog!=null&&w!=null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
            }
        }
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = progressDialog.getWindow().getAttributes();
        layoutParams.width = 800;
        progressDialog.getWindow().setAttributes(layoutParams);
        progressDialog.getWindow().setAttributes(layoutParams);
        progressDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();

        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);

        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        w.setAttributes(params);
    }

    private void showProgressDialogRe(String text) {
        // Reconnect progress dialog, built the same way as the first-connect one.
        if (progressDialogRe != null && progressDialogRe.isShowing()) return;
        progressDialogRe = new ReConnectBlueDialog(EApplication.runningActivity,
                R.style.CustomDialog);
        progressDialogRe.setCancelable(false);
        progressDialogRe.setDialogText(text);
        Window w =null;
        if (progressDialogRe!=null)
        w = progressDialogRe.getWindow();
        if (progressDialogRe!=null&&w!=null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
            }
        }
        progressDialogRe.show();
        progressDialogRe.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = progressDialogRe.getWindow().getAttributes();
        layoutParams.width = 800;
        progressDialogRe.getWindow().setAttributes(layoutParams);
        progressDialogRe.getWindow().setAttributes(layoutParams);
        progressDialogRe.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = progressDialogRe.getWindow().getAttributes();

        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);

        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        w.setAttributes(params);
    }




    private void cancelDialog() {
        // Cancels the two progress dialogs, not the timeout notice, and only while the activity is
        // alive; an IllegalArgumentException from a dialog whose window is already gone is caught
        // and printed.
        try {
            if (!isFinishing() && !isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();

                }
            }
            if (!isFinishing() && !isDestroyed()) {

                if (progressDialogRe != null && progressDialogRe.isShowing()) progressDialogRe.cancel();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the legacy BLUETOOTH permission is checked.
     */
    private synchronized void requestPermission() {
        //判断是否有蓝牙的权限,没有则重新申请
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH)
                != PackageManager.PERMISSION_GRANTED) {
            // The request uses REQUEST_FINE_LOCATION as its code, and the toast is shown right
            // away, before the user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH}, REQUEST_FINE_LOCATION);
            Toast.makeText(this,"打开蓝牙失败，请检查是否禁用了蓝牙权限",Toast.LENGTH_LONG).show();
        }
    }

    private boolean isLocationOpen (Context context) {
        // True when either GPS or network location is enabled; scanDevice only logs the result.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE) ;
        //getting GPS status
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //getting network status
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGPSEnabled || isNetworkEnabled ;
    }

    /**
     * Looks up enableNoAutoConnect by reflection and calls it when present. Any reflection failure
     * falls back to the public enable(), as does an absent method or a false result.
     */
    private boolean toEnable(BluetoothAdapter mBt) {
        // BluetoothAdapter.enable() only begins turning the adapter on, so true means the request
        // was accepted; openBluetoothScanDevice polls for the actual state.
        boolean enable=false;
        try {
            Class<?> btClass ;
            btClass = Class.forName(mBt.getClass().getName());
            Method[] m = btClass.getMethods();

            for(Method method:m){
                // Every public method of that name is invoked, and the last result is kept.
                if(method.getName().equals("enableNoAutoConnect")){
                    enable=(Boolean)method.invoke(mBt);
                }
            }
            if (!enable){
                enable=mBt.enable();
            }
        } catch (Exception e) {
            enable=mBt.enable();
            Log.d("看看","启动蓝牙的结果:"+enable);
            e.printStackTrace();
        }

        return enable;

    }

    /**
     * Loads the first local record for the QR code and opens a screening entry page. Plan "2" uses
     * the V3 pages, others the plain ones; first screening starts for result with request code 6
     * and SCAN_QRCODE_SCREEN, re-screening starts without a result. An unknown code only shows a
     * toast.
     */
    private void getInfoFromLocal(String qr_code) {
        List<StudentMessageBean> netStudentsForShow = new ArrayList<>();
        Log.e("看看","看看是个啥"+qr_code);
        List<StudentMessageBean> studentMessageBeans = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(qr_code)).list();
        if (studentMessageBeans.size() == 0) {
            Toast.makeText(HomeNewActivitySC.this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {
            StudentMessageBean studentMessageBean = new StudentMessageBean();
            studentMessageBean = studentMessageBeans.get(0);
            String studentName = studentMessageBean.getName();
            String SFZ = studentMessageBean.getCardId();
            String schoolName = studentMessageBean.getSchoolName();
            String studentId = studentMessageBean.getStudentId();
            String gradeClass = "";
            // An empty "ver" selects YearTurnName, otherwise YearTurnNameNew; the class number and
            // "班" follow, so class "3" gives the converted grade then "3班".
            if (EmptyUtils.isEmpty(getSharedPreferences("data", MODE_PRIVATE).getString("ver", ""))) {
                gradeClass = YearTurnName.yearTurnName(studentMessageBean.getStudentYear()) + studentMessageBean.getStudentClass() + "班";
            } else {
                gradeClass = YearTurnNameNew.yearTurnName(studentMessageBean.getStudentYear()) + studentMessageBean.getStudentClass() + "班";
            }
            String eyeleft = studentMessageBean.getEyeLeft();
            String eyeright = studentMessageBean.getEyeRight();
            String eyelefty = studentMessageBean.getEyeLeftYes();
            String eyerighty = studentMessageBean.getEyeRightYes();
            String qiuleft = studentMessageBean.getQiuLeft();
            String qiuright = studentMessageBean.getQiuRight();
            String zhuright = studentMessageBean.getZhuRight();
            String zhuleft = studentMessageBean.getZhuLeft();
            String zhouleft = studentMessageBean.getZhouLeft();
            String zhouright = studentMessageBean.getZhouRight();
            String jiaoleft = studentMessageBean.getJiaomeLeft();
            String jiaoright = studentMessageBean.getJiaomoRight();
            String houleft = studentMessageBean.getHouduLeft();
            String houright = studentMessageBean.getHouduRight();
            String yanzhouleft = studentMessageBean.getYanzhouLeft();
            String yanzhouright = studentMessageBean.getYanzhouRight();
            String yanyaLeft = studentMessageBean.getYanyaLeft();
            String yanyaRight = studentMessageBean.getYanyaRight();
            String xilie = studentMessageBean.getXiLie();
            String yandi = studentMessageBean.getYanDi();
            String shayan = studentMessageBean.getShaYan();
            String jiemoyan = studentMessageBean.getJieMoYan();
            String yanweiLeft = studentMessageBean.getYanweiLeft();
            String yanweiRight = studentMessageBean.getYanweiRight();
            String sejueLeft = studentMessageBean.getSejueLeft();
            String sejueRight = studentMessageBean.getSejueRight();
            String danyanLeft = studentMessageBean.getDanyanLeft();
            String danyanRight = studentMessageBean.getDanyanRight();
            String LASTPLANTYPE = SPUtil.getString("LASTPLANTYPE", "");
            if ("2".equals(LASTPLANTYPE)) {
                    if (screenType == 1) {
                        Intent intent = new Intent(HomeNewActivitySC.this, YuanCeItemTiJianV3Activity.class);
                        intent.putExtra("FNO", qr_code);
                        intent.putExtra("SCAN_QRCODE_SCREEN", true);
                        startActivityForResult(intent,6);
                    }  else if (screenType == 2) {
                        Intent intent = new Intent(HomeNewActivitySC.this, FuCeItemTiJianV3Activity.class);
                        intent.putExtra("FNO", qr_code);
                        intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                        startActivity(intent);
                    }

            } else {
                if (screenType == 1) {
                    Intent intent = new Intent(HomeNewActivitySC.this, YuanCeItemActivity.class);
                    intent.putExtra("FNO", qr_code);
                    intent.putExtra("SCAN_QRCODE_SCREEN", true);
                    startActivityForResult(intent,6);
                }  else if (screenType == 2) {
                    Intent intent = new Intent(HomeNewActivitySC.this, FuCeItemActivity.class);
                    intent.putExtra("FNO", qr_code);
                    startActivity(intent);
                }
            }
        }
    }

    //未选择学校时提示用户先选择学校
    private boolean checkAndTellUserToChooseSchool() {
        // True when onResume loaded a school name. Otherwise it starts the popup animation over
        // the school picker and returns false; mUserId is null before the first onResume, which
        // also gives false.
        if (mUserId != null && mUserId.length() != 0) {
            return true;
        }
        showStartAnimToSchoolList();
        return false;
    }

    private void showStartAnimToSchoolList() {
        // Resetting the count gives six full plays before the popup hides.
        animCount = 0;
        iv_pop_getschool.setVisibility(View.VISIBLE);
        iv_pop_getschool.startAnimation(springAnimation);
    }

    private void initShowOrNotZero2Six() {
    }

    private void startWriteReceiveLisnener() {
    }
}
