package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.BLEDevice;
import com.alterex.eye.aayanhushijigouban.model.BtInfo;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.receiver.MyNetWorkBroadcastReceiver;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ReConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ReConnectBlueNoticeDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.TopNotifyCallingDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.TopNotifyDialog;
import com.alterex.eye.aayanhushijigouban.utils.BleConnectionCallback;
import com.alterex.eye.aayanhushijigouban.utils.BleHelper;
import com.alterex.eye.aayanhushijigouban.utils.BleReadOrWriteCallback;
import com.alterex.eye.aayanhushijigouban.utils.BleScanResultCallback;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.Constant;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyPtrHeader;
import com.alterex.eye.aayanhushijigouban.utils.MyPtrHeader2;
import com.alterex.eye.aayanhushijigouban.utils.RunnableWeiLun2;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.DocumentCorrectImageView;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzer;
import com.socks.library.KLog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Web shell home page that also finds and connects the smart eyesight chart over BLE and then
 * pushes the saved test settings to it.
 */
public class WebPageShellHomePage extends BaseWebViewActivity implements View.OnClickListener, OnRefreshListener, Animation.AnimationListener, DialogManager.DialogListener {

    private FrameLayout bottom_share;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;
    private static TextView redPoint;
    private RunnableWeiLun2 mRunnableWeiLun2;

    private String mWebTitleStr;
    private ImageView ivShareHead;
    private ImageView shareIv;
    private TextView tvShareBottom;
    private ImageView ivAvatarBottom;
    private View llShareTop;
    private View llShareBottom;
    private DocumentCorrectImageView iv_documetscan;
    private RelativeLayout rl_jiaozhengviews;
    private MLDocumentSkewCorrectionAnalyzer analyzer;
    private MLFrame frame;
    private boolean isHomeMallPage;
    private PtrClassicFrameLayout mPtrFrame;
    private boolean enablePullDown;
    private MyPtrHeader2 myPtrHeader2;
    private MyPtrHeader myPtrHeader;
    private Dialog authDialog;
    private boolean isNeedReload = false;
    private MediaPlayer mp;
    private String BtName;
    private String data = "";
    private Uri mUritempFile;
    private boolean isvip = false;
    private String idWenzhang = "";
    private boolean needToCheckWithTag = false;
    private int needUploadOnResume = 0;
    private int hospitalId;
    private Dialog livingDialog;
    private String operate = "";
    private Bitmap bitmap;
    private BluetoothAdapter mBluetoothAdapter;
    private ImageView iv_scan;
    private TextView title;
    private ImageView ivBack;
    private TextView goBack;
    private static final int REQUEST_ENABLE_BT = 1;
    private MyNetWorkBroadcastReceiver netWorkChangReceiver;
    protected View welcome;
    private View top;
    private TextView tvConnectFail;
    private View reload;
    private View share;
    private TextView tv_yi_yuan;
    private TextView tv_zhu_ren;
    private LinearLayout ll_bottom;
    private FrameLayout fl_cancel;
    private FrameLayout fl_confirm;
    private LinearLayout ll_edit;
    private TextView tv_cancel;
    private TextView tv_continue;
    private TextView tv_operate;
    private View scan;
    private View titleLayout;
    private boolean webisVip;
    private View v_shadow;
    private PopupWindow popWindowMore;
    private DialogUtil dialogUtil;
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;

    private View homepage_title;
    private static final int REQUEST_FINE_LOCATION = 0;
    private LocationManager lm;
    private ProgressBar pg;
    private String clickable = "1";
    private ConnectBlueDialog progressDialog;
    private ReConnectBlueDialog progressDialogRe;
    private ReConnectBlueNoticeDialog progressDialogReNotice;
    private Handler loadWebViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    private boolean base64mode = false;
    private boolean needRegular = false;
    private String IMAGE_FILE_NAME = "face.jpg";
    private boolean isReconnect = false;

    private Dialog alertDialog = null;

    BLEDevice currDevice;

    BleHelper mBle;


    Handler myhandler = new Handler();
    /**
     * Shows the connecting dialog. On a reconnect it names the stored device as having a weak
     * signal, but only when a stored Bluetooth name exists. With an empty name no dialog is shown.
     */
    private Runnable start = new Runnable() {
        @Override
        public void run() {
            if (isReconnect) {
                final String btName = MacUtil.getBluetoothName(WebPageShellHomePage.this);
                if (btName != null && !"".equals(btName)) {
                    showProgressDialogRe("智能" + btName + "信号弱");
                }
            } else {
                showProgressDialog("正在连接智能视力筛查设备...");
            }
        }
    };
    /**
     * Runs when the scan time is up. It stops the scan and closes any dialog. Only a reconnect
     * whose device is still unconnected gets the "timed out, reconnect" notice.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopBleScan();
            cancelDialog();
            if (isReconnect) {
                if (currDevice != null && !currDevice.isConntect()) {
                    showProgressReconnectNotice("连接超时请重新连接");
                }
            }
        }
    };
    private boolean isLocalRconnecting = false;
    /**
     * Decides after a local reconnect attempt. If the flag is still set, service discovery never
     * arrived, so it falls back to connecting by the stored MAC and name. Otherwise the reconnect
     * is treated as done and the state is reset.
     */
    private Runnable checkLocalReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (isLocalRconnecting) {
                isLocalRconnecting = false;
                BtInfo btInfo = new BtInfo();
                btInfo.setAddress(MacUtil.getBluetoothMac(WebPageShellHomePage.this));
                btInfo.setName(MacUtil.getBluetoothName(WebPageShellHomePage.this));
                connectByBtInfo(GsonTools.createGsonString(btInfo));
                KLog.i("testa", "本地地址重连失败开始扫描");
            } else {
                isReconnect = false;
                cancelDialog();
            }
        }
    };


    private TopNotifyCallingDialog dialogCalling = null;

    private Dialog permisionDialog = null;


    TopNotifyDialog dialog = null;
    /**
     * Scan length in milliseconds: 58000 is 58 seconds.
     */
    private long SCAN_PERIOD = 58000L;
    boolean mScanning = false;
    ArrayList<BLEDevice> devicelist = new ArrayList<>();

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
            KLog.i("findBtThread", "Thread id is " + Thread.currentThread().getId() + ",name:" + Thread.currentThread().getName());
            KLog.d("findBtThread", "扫描到新设备：" + device.getName() + "     " + device.getAddress());
            //如果设备名称为空
            if (device.getName() == null || device.getName().equals("")) {
                return;
            }
            if (devicelist == null) {
                return;
            }
            boolean isNew = true;
            // A device already in the list only gets its RSSI refreshed. It never triggers a
            // second connect.
            for (BLEDevice item : devicelist) {
                if (item.getBluetoothDevice().getAddress()
                        .equals(device.getAddress())) {
                    item.setRssi(rssi);
                    isNew = false;
                    Log.d("看看", "更新rssi");
                }
            }
            if (isNew) {
                // Only chart or screening devices are considered. Their name must also contain the
                // chosen BtName, so a null or empty BtName rejects every device.
                if (device.getName() != null && (device.getName().contains("智能液晶视力表")
                        || device.getName().contains("视力筛查设备"))) {
                    if (BtName == null || "".equals(BtName) || !device.getName().contains(BtName)) {
                        return;
                    }
                    BLEDevice rwp = new BLEDevice();
                    rwp.setBluetoothDevice(device);
                    rwp.setRssi(rssi);
                    devicelist.add(rwp);


                    // Set before any disconnect below so the disconnects this step causes stay
                    // silent. It is cleared again 3 seconds after a successful connect.
                    ConstantValue.DISCONNECT_SILENCE = true;

                    // The scan stops at the first matching device, so at most one connect starts
                    // per scan.
                    mBle.stopScan();
                    mScanning = false;
                    // A refractometer with connect status 2 is disconnected first, and its stored
                    // MAC and name are wiped so it is not reused.
                    if (!MacUtil.getRefractometerBluetoothMac(WebPageShellHomePage.this).equals("")) {
                        if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(WebPageShellHomePage.this)) == 2) {
                            ConstantValue.DISCONNECT_REFRACTOMETER_IS_OVER = false;
                            String address = MacUtil.getRefractometerBluetoothMac(WebPageShellHomePage.this);
                            MacUtil.setRefractometerBluetoothMac(WebPageShellHomePage.this, "");
                            MacUtil.setRefractometerBluetoothName(WebPageShellHomePage.this, "");
                            EApplication.getInstance().disConnect(address);
                            KLog.e("btState", "正在断开蓝牙：" + address);
                        }
                    }
                    if (!MacUtil.getBluetoothMac(WebPageShellHomePage.this).equals("")) {
                        if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(WebPageShellHomePage.this)) == 2) {
                            KLog.e("btState", "搜索中断开蓝牙：");
                        }
                    }

                    connectByAddr(rwp);
                    // Cleared right after the connect starts, so the next scan treats this same
                    // device as new again.
                    devicelist.clear();
                    KLog.d("findBtThread", "新设备已添加");

                }
            }
        }
    };

    private BleConnectionCallback connectionCallback = new BleConnectionCallback() {
        @Override
        public void onConnectionStateChange(int status, int newState) {
            KLog.e("btState", "连接状态发生变化：" + status + "     " + newState);

            //连接成功newstate=2
            if (newState == 2) {
                currDevice.setConntect(true);
                // Service discovery starts only after the link is up. Its result drives the finish
                // step below.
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
        public void onServicesDiscovered(int code) {
            KLog.e("btState", "成功");
            // Clearing the flag here tells checkLocalReconnectRunnable the local reconnect worked,
            // so it does not fall back to a fresh connect.
            if (isLocalRconnecting) {
                isLocalRconnecting = false;
            }
            // Posted to myhandler so the settings sequence in finish runs on that handler's
            // thread, not on the BLE callback thread.
            myhandler.post(finish);
        }

        @Override
        public void onDiscoverServicesFail(int code) {
            KLog.e("btState", "失败");
        }
    };
    private Runnable finish = new Runnable() {
        @Override
        public void run() {
            // Discovery can finish after the link has dropped. The settings are sent and the
            // address is saved only while the device still reports connected.
            if (currDevice.isConntect()) {
                EApplication.bleName = currDevice.getBluetoothDevice().getName();
                ConstantValue.sBtEyesightChart.setEyesightCHartAddress(currDevice.getBluetoothDevice().getAddress());
                ConstantValue.sBtEyesightChart.setEyesightChartName(currDevice.getBluetoothDevice().getName());
                // Saving the MAC and name here is what later reconnects and the start and check
                // runnables read back.
                MacUtil.setBluetoothMac(WebPageShellHomePage.this, currDevice.getBluetoothDevice().getAddress());
                MacUtil.setBluetoothName(WebPageShellHomePage.this, currDevice.getBluetoothDevice().getName());
                EApplication.bleAddress = currDevice.getBluetoothDevice().getAddress();
                BleHelper.setDeviceAddress(currDevice.getBluetoothDevice().getAddress());
                Constant.ble_connecting_state = "已连接智能液晶视力表";
                KLog.i("btTime", "249");
                String enterType = SPUtil.getEnterType("visionType");
                String enterTypeRangeNum = SPUtil.getEnterTypeRangeNum("range");
                // The stored range "3" is sent to the device as "2Point5". For example, vision
                // type V with range 3 sends "V2Point5".
                if (enterTypeRangeNum.equals("3")) {
                    enterTypeRangeNum = "2Point5";
                }
                KLog.i("findBtThread", "thread name " + Thread.currentThread().getName());

                // Stick type is sent first. The one-second sleep spaces it from the
                // type-plus-range command that follows. The sleep blocks the thread running finish
                // for that whole second.
                boolean b = EApplication.getInstance().getmBle().sendByBLE(stringToHexString(SPUtil.getStickType(ConstantValue.ZHI_ZHEN_LEI_XING)));

                SystemClock.sleep(1000);
                KLog.i("findBtThread", "thread name " + Thread.currentThread().getName());
                b = EApplication.getInstance().getmBle().sendByBLE(stringToHexString(enterType + enterTypeRangeNum));
                KLog.i("findBtThread", "thread name " + Thread.currentThread().getName());

                KLog.i("time", "b:" + b);
                KLog.i("unbelieavable", "b is " + b);


                String range = SPUtil.getEnterTypeRangeNum("range");
                // For range "5", a separate thread waits 4.5 s, sends "3", then sends "5" 0.5 s
                // later. This keeps finish from waiting the extra 5 s.
                if (range.equals("5")) {
                    new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    SystemClock.sleep(4500);
                                    boolean b = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("3"));
                                    SystemClock.sleep(500);
                                    b = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("5"));
                                }
                            }
                    ).start();
                }

                // A missing "position" key defaults to "5", so the LING_DIAN_WU command is sent
                // when nothing was saved. Values other than "5" and "1" send nothing.
                String position = getSharedPreferences("data", MODE_PRIVATE).getString("position", "5");
                if (position.equals("5")) {
                    new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    boolean b = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("LING_DIAN_WU"));
                                    KLog.i("send", "LING_DIAN_WU");
                                }
                            }
                    ).start();
                } else if (position.equals("1")) {
                    new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    boolean b = EApplication.getInstance().getmBle().sendByBLE(stringToHexString("YI_DIAN_LING"));
                                    KLog.i("send", "YI_DIAN_LING");
                                }
                            }
                    ).start();
                }

                // b holds only the result of the type-plus-range write, not the stick-type write.
                Log.i("连接", enterType + enterTypeRangeNum + "   " + b);
                MediaUtil.getInstance(WebPageShellHomePage.this).play(R.raw.smart_liquid_crystal_vision_chart_connect_success);
                // Other screens learn of the new connection through this event.
                EventBus.getDefault().post(new CommonEvent("BT_CONNECTED", "BT_CONNECTED"));
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // After 3 s, disconnect events are reported again. This undoes the
                                // flag set when the device was found.
                                SystemClock.sleep(3000);
                                ConstantValue.DISCONNECT_SILENCE = false;

                            }
                        }
                ).start();

                cancelDialog();
                // The "connection restored" toast appears only for reconnects. A first connect
                // stays quiet apart from the sound.
                if (isReconnect) {
                    ToastUtil.show("已恢复连接");
                }
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(100);
                            }
                        }
                );
            }
        }
    };

}
