/*
 * Runs a WebView workbench page and links it to native features: JavaScript bridge methods open
 * native screens, take photos (with optional document skew correction, then upload or Base64
 * return), start voice and video calls, and open device measurement pages whose stored results are
 * pushed back into the page in onResume. QR scans started from the more-menu are routed by prefix
 * to write-off, login or page requests. A Bluetooth path for a vision chart runs from CommonEvent
 * requests through connectByBtInfo, location and adapter checks, a BLE scan filtered by the saved
 * name, connection and service discovery, and ends in the finish runnable, which stores the device
 * and sends setup commands. A broadcast receiver and the ConstantValue flags it shares with other
 * code drive reconnection of the chart and LE rescans of the refractometer. Incoming IM messages
 * and calls appear as top dialogs, and back press goes to the home screen instead of finishing.
 */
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

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.HttpUtil;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import android.Manifest;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Environment;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.model.TopOperateParams;
import com.alterex.eye.aayanhushijigouban.model.event.FlagEvent;
import com.alterex.eye.aayanhushijigouban.model.event.NetStateEvent;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCVideoInfoNew;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.CloseLiveParams;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.DensityUtils;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.UtilCopyAssets;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionCoordinateInput;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionResult;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import java.io.IOException;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.BitmapFactory;
import androidx.core.content.FileProvider;
import com.google.zxing.integration.android.IntentResult;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.model.ChatAskStatusBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.JsMethodPicUrlParams;
import com.alterex.eye.aayanhushijigouban.utils.Base64Util;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerFactory;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerSetting;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewDetectResult;
import com.zhouyou.http.body.ProgressResponseCallBack;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import android.provider.Settings;
import com.alterex.eye.aayanhushijigouban.model.CountOrdersBean;
import com.alterex.eye.aayanhushijigouban.model.GetConfigUidBean;
import com.alterex.eye.aayanhushijigouban.model.PatientOrderBean;
import com.alterex.eye.aayanhushijigouban.model.VideoInquiryFreeCountBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import org.greenrobot.eventbus.ThreadMode;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.HospitalInfo;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.LieXiDengActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.QuGuangActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.ShengWuCeLiangYiMaster500And700Activity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.YanDiXiangJiActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.YanYaJiActivity;
import com.alterex.eye.aayanhushijigouban.model.Welun2Lock;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.UserBehaviorParams;
import com.alterex.eye.aayanhushijigouban.utils.AudioUtils;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConversationManagerKit;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.utils.NotificationsUtils;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.tencent.imsdk.v2.V2TIMMessage;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.alterex.eye.aayanhushijigouban.utils.CodeUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetThread;
import java.lang.reflect.Method;

/**
 * Every button wired in onCreate routes to onClick here. The refresh, animation and dialog
 * listener methods at the end of the class have empty bodies; the animation listener is attached
 * to the welcome animation started in onWebPageFinished.
 */
public class WebPageShellHomePage extends BaseWebViewActivity implements View.OnClickListener, OnRefreshListener, Animation.AnimationListener, DialogManager.DialogListener {

    private FrameLayout bottom_share;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;
    /**
     * Static so the static setRedPoint can be reached from other classes. onCreate and onResume
     * (on the mall page) reassign it, so it points at the badge of whichever instance set it last,
     * and setRedPoint does nothing while it is still null.
     */
    private static TextView redPoint;
    /**
     * Singleton runnable fetched when a WEI_LUN_2 event arrives. It is kept so that a later
     * WEI_LUN2_STOP event can call stopSocket on it; before the first start event it is null and
     * the stop request is ignored.
     */
    private RunnableWeiLun2 mRunnableWeiLun2;

    /**
     * Last value passed to setTitleText. onReceivedWebTitle applies a page title only while this
     * is empty, so a non-empty title from the launching intent keeps page titles from replacing
     * it.
     */
    private String mWebTitleStr;
    private ImageView ivShareHead;
    private ImageView shareIv;
    private TextView tvShareBottom;
    private ImageView ivAvatarBottom;
    private View llShareTop;
    private View llShareBottom;
    private DocumentCorrectImageView iv_documetscan;
    private RelativeLayout rl_jiaozhengviews;
    /**
     * analyzer and frame are created together in getRegularBitmapAndUpload for skew detection and
     * reused by startJiaoZheng for the correction itself. The confirm button can therefore only
     * work after a detection has run on the current photo, which is also when the correction
     * overlay becomes visible.
     */
    private MLDocumentSkewCorrectionAnalyzer analyzer;
    private MLFrame frame;
    private boolean isHomeMallPage;
    private PtrClassicFrameLayout mPtrFrame;
    private boolean pullDownDisabled;
    private MyPtrHeader2 myPtrHeader2;
    private MyPtrHeader myPtrHeader;
    private Dialog authDialog;
    /**
     * Set when a page finishes loading without network. The NetStateEvent CONNECTED handler
     * reloads the WebView once when it is set and then clears it, so a single reconnect triggers
     * at most one reload.
     */
    private boolean isNeedReload = false;
    private MediaPlayer mp;
    private String BtName;
    private String data = "";
    /**
     * Output URI of the crop that onActivityResult starts for request codes 0 and 3. Request code
     * 2 decodes the image it points to and uploads it; while it is null, that branch does nothing.
     */
    private Uri mUritempFile;
    private boolean isvip = false;
    private String idWenzhang = "";
    /**
     * True when the intent's doctor_live extra equals the "我的直播" title. It turns on the
     * unfinished-live check and the go-back-and-reload step in onResume.
     */
    private boolean needToCheckWithTag = false;
    /**
     * Records which device page the web page opened: openGetNakedEyeDataPage sets 1,
     * openGetRefractionPage 2, openGetBiometricPage 3, openGetYanYaDataPage 4,
     * openGetYanDiXiangPage 5 and openGetLieXiDengPage 6. onResume uses it to pick the JS function
     * that receives the stored refractionData, then resets it to 0 so the data is delivered once.
     */
    private int needUploadOnResume = 0;
    /**
     * Institution id from initData. It stays 0 until that request succeeds, and the create-archive
     * item of the more-menu sends whatever value it holds at tap time.
     */
    private int hospitalId;
    private Dialog livingDialog;
    /**
     * Tag last received by showOperateTopButton. It decides the text of the top-right button and
     * is sent back to the page inside TopOperateParams when that button is tapped.
     */
    private String operate = "";
    /**
     * Photo decoded in onActivityResult case 1. getRegularBitmapAndUpload builds its MLFrame from
     * this field and shows it in the skew-correction view.
     */
    private Bitmap bitmap;
    /**
     * Assigned in reconnect and used by mLeScanCallback to stop the LE scan after a successful
     * connect. It stays null until a refractometer reconnect has started.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private ImageView iv_scan;
    private TextView title;
    private ImageView ivBack;
    private TextView goBack;
    private static final int REQUEST_ENABLE_BT = 1001;
    /**
     * Created and registered in registerMyNetWorkStateReceiver during onCreate, and unregistered
     * in onDestroy; the two calls must stay paired.
     */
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
    /**
     * Built by initMorePop only after the getIsQuickDiagnosis request answers, on success or on
     * error. Before that it is null and showMorePop returns without showing anything.
     */
    private PopupWindow popWindowMore;
    private DialogUtil dialogUtil;
    /**
     * mPosX and mPosY receive the raw coordinates of every ACTION_MOVE in dispatchTouchEvent.
     * mCurPosX and mCurPosY are read once from the WebView's left and top in onCreate and never
     * updated.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;

    private View homepage_title;
    private static final int REQUEST_FINE_LOCATION = 0;
    private LocationManager lm;
    private ProgressBar pg;
    private String clickable = "1";
    /**
     * One dialog per connection situation: progressDialog for a first connection, progressDialogRe
     * for a reconnect, progressDialogReNotice for the timeout notice. Each show method returns
     * early while its own dialog is showing, so repeated requests never stack copies.
     */
    private ConnectBlueDialog progressDialog;
    private ReConnectBlueDialog progressDialogRe;
    private ReConnectBlueNoticeDialog progressDialogReNotice;
    private Handler loadWebViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Set by the camera JS entry points. With base64mode true, uploadPic returns the photo to the
     * page as Base64 instead of uploading it. With needRegular true, onActivityResult sends the
     * photo through skew detection first. Each entry point assigns both flags, so the two modes
     * never combine.
     */
    private boolean base64mode = false;
    private boolean needRegular = false;
    /**
     * File name inside getFilesDir() that checkPermisions hands to TakePhotoUtil.takePhoto, and
     * that onActivityResult case 1 opens again to read the captured photo.
     */
    private String IMAGE_FILE_NAME = "face.jpg";
    /**
     * Marks that the current connection attempt replaces an earlier link. It selects the
     * weak-signal dialog in start, enables the timeout notice in stopRunnable and the "已恢复连接"
     * toast in finish.
     */
    private boolean isReconnect = false;

    /**
     * Guard for the overlay-permission dialog shown before an incoming call. While it is non-null,
     * showOpenDrawOverlayPermissionDialog(int, UserModel) returns at once; both of its buttons
     * reset it to null.
     */
    private Dialog alertDialog = null;

    /**
     * Device picked by the scan callback. connectionCallback and finish read and write its connect
     * flag, so connectByAddr must set it before any connection callback arrives.
     */
    BLEDevice currDevice;

    /**
     * Shared BleHelper taken from EApplication. It is refreshed in connectByBtInfo and
     * scanLeDevice, and null until one of them has run.
     */
    BleHelper mBle;


    /**
     * Created while the activity is constructed, so its posted work runs on the main thread.
     * start, stopRunnable, checkLocalReconnectRunnable and finish are all run through it.
     */
    Handler myhandler = new Handler();
    /**
     * Posted at the start of every connection attempt. A reconnect shows the weak-signal dialog,
     * but only when a chart name is stored; a first connection shows the connecting dialog.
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
     * Runs SCAN_PERIOD after a connection attempt starts. It stops the scan and closes the
     * progress dialogs whatever the outcome, and shows the timeout notice only for a reconnect
     * whose device exists but is not connected.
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
    /**
     * True from connectByAddrLocal until services are discovered or the 4 s check runs.
     * onServicesDiscovered clears it; that is how checkLocalReconnectRunnable learns that the link
     * came back.
     */
    private boolean isLocalRconnecting = false;
    /**
     * Runs 4 s after connectByAddrLocal. If the flag is still set, no service discovery happened
     * in that time, so it builds a BtInfo from the stored chart address and name and falls back to
     * a name-filtered scan through connectByBtInfo. Otherwise it ends the reconnect state and
     * closes the dialogs.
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


    /**
     * Incoming-call banner. showTopCallingDialogReal creates it once and then refreshes its
     * content with updateContent instead of building a new one.
     */
    private TopNotifyCallingDialog dialogCalling = null;

    private Dialog permisionDialog = null;


    /**
     * Current top message banner. showTopNotificationDialog reuses it while it is showing, and the
     * 3 s timer started with it sets it back to null.
     */
    TopNotifyDialog dialog = null;
    /**
     * 58 000 ms, the delay after which stopRunnable stops the scan and closes the progress dialog.
     */
    private long SCAN_PERIOD = 58000L;
    /**
     * True between a successful startScan and the stop in onFindDevice or stopBleScan.
     * openBluetoothScanDevice stops a running scan before starting a new one.
     */
    boolean mScanning = false;
    ArrayList<BLEDevice> devicelist = new ArrayList<>();

    /**
     * Receives results of the scan started by scanLeDevice. The first device that passes the name
     * filters ends the scan and is connected at once.
     */
    private BleScanResultCallback resultCallback = new BleScanResultCallback() {
        @Override
        public void onSuccess() {
            Log.d("看看", "开启扫描成功");
        }

        @Override
        public void onFail() {
            Log.d("看看", "开启扫描失败");
        }

        // Scan results are processed one call at a time. The thread is logged because the work
        // done here (a disconnect and a connect request) depends on where the callback runs.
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
            for (BLEDevice item : devicelist) {
                if (item.getBluetoothDevice().getAddress()
                        .equals(device.getAddress())) {
                    item.setRssi(rssi);
                    isNew = false;
                    Log.d("看看", "更新rssi");
                }
            }
            if (isNew) {
                // A device is taken only if its advertised name contains one of the two fixed
                // chart labels and also contains BtName. For example, with BtName "X1", a device
                // named "视力筛查设备X1" passes and "视力筛查设备X2" does not; with BtName empty, nothing
                // passes.
                if (device.getName() != null && (device.getName().contains("智能液晶视力表")
                        || device.getName().contains("视力筛查设备"))) {
                    if (BtName == null || "".equals(BtName) || !device.getName().contains(BtName)) {
                        return;
                    }
                    BLEDevice rwp = new BLEDevice();
                    rwp.setBluetoothDevice(device);
                    rwp.setRssi(rssi);
                    devicelist.add(rwp);


                    // Silences the disconnect sound in mBleReceiver during this planned switch.
                    // finish clears it again 3 s after a successful connect.
                    ConstantValue.DISCONNECT_SILENCE = true;

                    // The scan stops as soon as one match is found, so later results from the same
                    // scan are not processed.
                    mBle.stopScan();
                    mScanning = false;
                    // If the refractometer is connected (connect status 2), it is disconnected
                    // before the chart connects.
                    if (!MacUtil.getRefractometerBluetoothMac(WebPageShellHomePage.this).equals("")) {
                        if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(WebPageShellHomePage.this)) == 2) {
                            ConstantValue.DISCONNECT_REFRACTOMETER_IS_OVER = false;
                            String address = MacUtil.getRefractometerBluetoothMac(WebPageShellHomePage.this);
                            // The stored refractometer address and name are cleared before the
                            // disconnect. When the disconnect broadcast arrives, the receiver's
                            // refractometer branch sees an empty address and does not start its LE
                            // rescan.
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

                    // Starts the connection. The list is cleared right after, so every later scan
                    // begins with no known devices.
                    connectByAddr(rwp);
                    devicelist.clear();
                    KLog.d("findBtThread", "新设备已添加");

                }
            }
        }
    };

    /**
     * Connection results for currDevice. On a connect, services are discovered next; every other
     * state marks the device as not connected, which stopRunnable reads to decide on the timeout
     * notice.
     */
    private BleConnectionCallback connectionCallback = new BleConnectionCallback() {
        @Override
        public void onConnectionStateChange(int status, int newState) {
            KLog.e("btState", "连接状态发生变化：" + status + "     " + newState);

            //连接成功
            if (newState == BluetoothProfile.STATE_CONNECTED) {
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
     * Only the service-discovery callbacks change anything; the read and write callbacks just log.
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

        // Discovery ends the local-reconnect wait, so checkLocalReconnectRunnable takes its
        // no-scan branch. finish is posted to myhandler so that the device setup runs on the main
        // thread.
        @Override
        public void onServicesDiscovered(int code) {
            KLog.e("btState", "成功");
            if (isLocalRconnecting) {
                isLocalRconnecting = false;
            }
            myhandler.post(finish);
        }

        @Override
        public void onDiscoverServicesFail(int code) {
            KLog.e("btState", "失败");
        }
    };
    /**
     * Runs after service discovery. It writes the device address and name to MacUtil,
     * EApplication, ConstantValue and BleHelper, so any code reading the chart address sees this
     * device from now on.
     */
    private Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (currDevice.isConntect()) {
                EApplication.bleName = currDevice.getBluetoothDevice().getName();
                ConstantValue.sBtEyesightChart.setEyesightCHartAddress(currDevice.getBluetoothDevice().getAddress());
                ConstantValue.sBtEyesightChart.setEyesightChartName(currDevice.getBluetoothDevice().getName());
                MacUtil.setBluetoothMac(WebPageShellHomePage.this, currDevice.getBluetoothDevice().getAddress());
                MacUtil.setBluetoothName(WebPageShellHomePage.this, currDevice.getBluetoothDevice().getName());
                EApplication.bleAddress = currDevice.getBluetoothDevice().getAddress();
                BleHelper.setDeviceAddress(currDevice.getBluetoothDevice().getAddress());
                Constant.ble_connecting_state = "已连接智能液晶视力表";
                KLog.i("btTime", "249");
                // The second command is the stored vision type followed by the range number. A
                // stored range "3" is sent as "2Point5", so with a vision type "T" the text before
                // hex encoding is "T2Point5".
                String enterType = SPUtil.getEnterType("visionType");
                String enterTypeRangeNum = SPUtil.getEnterTypeRangeNum("range");
                if (enterTypeRangeNum.equals("3")) {
                    enterTypeRangeNum = "2Point5";
                }
                KLog.i("findBtThread", "thread name " + Thread.currentThread().getName());

                // Each command is converted with stringToHexString before sending. The stick type
                // goes first, and the 1 s sleep on the handler's thread spaces it from the
                // vision-type command.
                boolean b = EApplication.getInstance().getmBle().sendByBLE(stringToHexString(SPUtil.getStickType(ConstantValue.ZHI_ZHEN_LEI_XING)));

                SystemClock.sleep(1000);
                KLog.i("findBtThread", "thread name " + Thread.currentThread().getName());
                b = EApplication.getInstance().getmBle().sendByBLE(stringToHexString(enterType + enterTypeRangeNum));
                KLog.i("findBtThread", "thread name " + Thread.currentThread().getName());

                KLog.i("time", "b:" + b);
                KLog.i("unbelieavable", "b is " + b);


                // For range "5", a background thread sends "3" after 4.5 s and "5" another 0.5 s
                // later, so these follow the setup commands above.
                String range = SPUtil.getEnterTypeRangeNum("range");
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

                // The "position" preference defaults to "5". "5" and "1" each send their own
                // command on a new thread; any other value sends nothing.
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

                Log.i("连接", enterType + enterTypeRangeNum + "   " + b);
                // Plays the success sound and posts BT_CONNECTED on EventBus for other screens.
                MediaUtil.getInstance(WebPageShellHomePage.this).play(R.raw.smart_liquid_crystal_vision_chart_connect_success);
                EventBus.getDefault().post(new CommonEvent("BT_CONNECTED", "BT_CONNECTED"));
                // Disconnect sounds stay muted for 3 s after connecting, then DISCONNECT_SILENCE
                // is cleared on this background thread.
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(3000);
                                ConstantValue.DISCONNECT_SILENCE = false;

                            }
                        }
                ).start();

                // Closes the progress dialogs; the "restored" toast appears only when this
                // connection was a reconnect.
                cancelDialog();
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
    /**
     * Registered in onCreate with the filter from getIntentFilter. It reads connection state from
     * ClientManager for the stored addresses rather than from the intent's device, so any ACL
     * event makes it check both the chart and the refractometer.
     */
    private final BroadcastReceiver mBleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras();
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED))//蓝牙扫描中
                ConstantValue.BLUETOOTH_STATE = "蓝牙扫描中";
            if (action.equals(BluetoothDevice.ACTION_FOUND))//连接中
                ConstantValue.BLUETOOTH_STATE = "连接中";
            // On ACL connect, a BT_STATE event is posted if the chart or the refractometer reports
            // connect status 2. Each check has its own catch, so an error on one device shows a
            // toast and the other is still checked.
            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {//蓝牙已连接
                try {
                    if (!MacUtil.getBluetoothMac(context).equals(""))
                        if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(context)) == 2) {//是否连接视力表
                            EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                        }
                } catch (Exception e) {
                    ToastUtil.show("连接视力表异常," + e.getMessage());
                }
                try {
                    if (!MacUtil.getRefractometerBluetoothMac(context).equals(""))
                        if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(context)) == 2) {//是否连接屈光筛查仪
                            //可以获取筛查仪类型
                            String type = getSharedPreferences("data", MODE_PRIVATE).getString("pcType", "1");
                            EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                        }
                } catch (Exception e) {
                    ToastUtil.show("筛查仪蓝牙连接异常，" + e.getMessage());
                }
                KLog.i("mainListenBtState", "蓝牙已连接");
                // Afterwards the state text is chosen from EApplication.bleName: a name containing
                // "视力表" or "模块" sets the matching text; any other name leaves the state unchanged.
                if (EApplication.bleName.contains("视力表")) {
                    //判断是什么设备
                    ConstantValue.BLUETOOTH_STATE = "已连接智能视力表";
                } else if (EApplication.bleName.contains("模块")) {
                    ConstantValue.BLUETOOTH_STATE = "已连接电脑验光仪";
                }
            }

            // On ACL disconnect, each branch runs only when its stored address is non-empty and
            // ClientManager reports status 0 for it.
            if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {//蓝牙已断开
                //检测视力表蓝牙
                if (!MacUtil.getBluetoothMac(context).equals("") &&
                        !MacUtil.getBluetoothMac(context).equals(""))
                    if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(context)) == 0) {
                        // The sound plays only while DISCONNECT_SILENCE is false; the BT_STATE
                        // event and the teardown below run either way.
                        if (!ConstantValue.DISCONNECT_SILENCE) {
                            MediaUtil.getInstance(context).play(R.raw.has_disconnect);
                            KLog.i("scanBt", "视力表蓝牙断开了1");
                        }
                        KLog.i("scanBt", "视力表蓝牙断开了2");
                        KLog.i("scanBt", "视力表蓝牙断开了，ConstantValue.BLUETOOTH_STATE：" + ConstantValue.BLUETOOTH_STATE);
                        EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                        //断开后发送断开指令并断开连接
                        EApplication.getInstance().getmBle().sendByBLE(Utils.stringToHexString("disconnect"));
                        EApplication.getInstance().getmBle().disconnect(MacUtil.getBluetoothMac(context));

                        // Copies the REAL_VISION_CHAR_MAC value to REAL_VISION_CHAR_MAC_UPLOAD
                        // before asking for the reconnect.
                        SPUtil.put("REAL_VISION_CHAR_MAC_UPLOAD", SPUtil.getString("REAL_VISION_CHAR_MAC", ""));
                        //按地址请求重连
                        BtInfo info = new BtInfo();
                        info.setAddress(MacUtil.getBluetoothMac(context));
                        info.setName(MacUtil.getBluetoothName(context));
                        // onEvent receives this on the main thread and calls connectByAddrLocal
                        // with the address and name as JSON.
                        EventBus.getDefault().post(new CommonEvent("RECONNECT_BY_ADDRESS", GsonTools.createGsonString(info)));
                    }

                //检测屈光筛查仪蓝牙
                if (!MacUtil.getRefractometerBluetoothMac(context).equals(""))
                    if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(context)) == 0) {
                        String type = getSharedPreferences("data", MODE_PRIVATE).getString("pcType", "1");
                        if (!ConstantValue.DISCONNECT_SILENCE) {
                            // For refractometer type "5" the disconnect sound is never played,
                            // even when DISCONNECT_SILENCE is false.
                            if (!type.equals("5"))
                                MediaUtil.getInstance(context).play(R.raw.has_disconnect);
                            KLog.i("scanBt", "屈光筛查仪蓝牙断开了1");
                        }
                        KLog.i("scanBt", "屈光筛查仪蓝牙断开了2");
                        EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                        // Marks the refractometer disconnect as complete, then starts an LE rescan
                        // that reconnects when the stored address shows up again.
                        ConstantValue.DISCONNECT_REFRACTOMETER_IS_OVER = true;
                        KLog.i("scanBt", "屈光筛查仪蓝牙断开了，ConstantValue.BLUETOOTH_STATE：" + ConstantValue.BLUETOOTH_STATE);
                        KLog.i("scanBt", "屈光筛查仪蓝牙地址：" + MacUtil.getRefractometerBluetoothMac(context));
                        reconnect(MacUtil.getRefractometerBluetoothMac(context));
                    }
            }
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing EXTRA_STATE counts as STATE_OFF. On off, BT_STATE is posted once for
                // each device that has a stored address, so up to two events.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)) {
                    case BluetoothAdapter.STATE_OFF:
                        ConstantValue.BLUETOOTH_STATE = "蓝牙未打开";
                        if (!MacUtil.getBluetoothMac(context).equals(""))
                            EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                        if (!MacUtil.getRefractometerBluetoothMac(context).equals(""))
                            EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        ConstantValue.BLUETOOTH_STATE = "蓝牙打开中";
                        break;
                    case BluetoothAdapter.STATE_ON:
                        ConstantValue.BLUETOOTH_STATE = "蓝牙已打开但未连接";
                        break;
                }
            }
        }
    };

    /**
     * LE scan callback used by reconnect. Only the stored refractometer address is acted on; other
     * named devices are just logged.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device.getName() != null) {
                KLog.i("scanBt", "扫描到蓝牙：" + device.getName() + ",地址：" + device.getAddress());
                // Up to three connectPc attempts are made per scan result. On the first success
                // the scan stops and the loop ends. If all three fail, the scan keeps running, and
                // the next result for the same device starts three more attempts.
                if (device.getAddress().equals(MacUtil.getRefractometerBluetoothMac(WebPageShellHomePage.this))) {
                    //重试三次
                    tryAgain:
                    for (int i = 0; i < 3; i++) {
                        KLog.i("scanBt", "第" + i + "次尝试重连连接到屈光筛查仪蓝牙：" + device.getName() + ",地址：" + device.getAddress() + "开始");
                        if (EApplication.getInstance().connectPc(MacUtil.getRefractometerBluetoothMac(WebPageShellHomePage.this))) {
                            mBluetoothAdapter.stopLeScan(mLeScanCallback);
                            SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                            String type = sp.getString("pcType", "1");
                            getSharedPreferences("data", MODE_PRIVATE);
                            // pcType "5" skips the success sound here, as it skips the disconnect
                            // sound in the receiver.
                            if (!sp.getString("pcType", "1").equals("5")) {
                                MediaUtil.getInstance(WebPageShellHomePage.this).play(R.raw.pc_refractometer_connect_success);

                            }
                            EventBus.getDefault().post(new CommonEvent("BT_REFRACTOMETER_CONNECTED", "BT_REFRACTOMETER_CONNECTED"));
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    SystemClock.sleep(3000);
                                    //3s后才响应断开提示音
                                    ConstantValue.DISCONNECT_SILENCE = false;
                                }
                            }).start();
                            ToastUtil.show("连接成功");
                            KLog.i("scanBt", "第" + i + "次重连连接到屈光筛查仪蓝牙：" + device.getName() + ",地址：" + device.getAddress() + "成功，已停止扫描");
                            break tryAgain;
                        }
                        KLog.i("scanBt", "第" + i + "次重连连接到屈光筛查仪蓝牙失败：" + device.getName() + ",地址：" + device.getAddress());
                    }
                }
            }
        }
    };

    /**
     * 启动
     *
     * @param context
     * @param url
     * @param title
     * @param pullDownDisabled
     */
    public static void launch(Context context, String url, String title, Boolean pullDownDisabled) {
        // A null title or a null pullDownDisabled leaves its extra out. onCreate reads a missing
        // enablePullDown as true, so launching with null disables pull-down.
        KLog.i("printURL", url);
        Intent intent = new Intent();
        intent.setClass(context, WebPageShellHomePage.class);
        intent.putExtra("url", url);
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (pullDownDisabled != null) {
            intent.putExtra("enablePullDown", pullDownDisabled.booleanValue());
        }
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Transparent status bar with dark icons, set before the content view.
		ImmersionBar.with(this)
				.statusBarColor(R.color.zxing_transparent)
				.statusBarDarkFont(true).init();
		int contentViewId = getContentViewId();
		// A subclass supplies its own layout by overriding getContentViewId; the default -1
		// selects activity_webpage.
		setContentView(contentViewId == -1 ? R.layout.activity_webpage : contentViewId);


		// needRefresh, default true, is stored in the static EApplication.isheader. It selects the
		// header view here and gates the pull-to-refresh setup in dispatchTouchEvent.
		EApplication.isheader = getIntent().getBooleanExtra("needRefresh",true);
		pullDownDisabled = getIntent().getBooleanExtra("enablePullDown", true);
		// Only the exact string "我的直播" enables needToCheckWithTag; any other value or a missing
		// extra leaves it false.
		if ("我的直播".equals(getIntent().getStringExtra("doctor_live"))) {
			needToCheckWithTag = true;
		}

		RelativeLayout rl_msglist = findViewById(R.id.rl_msglist);
		// The message entry is visible and clickable only on the mall home page; otherwise it is
		// GONE.
		isHomeMallPage = getIntent().getBooleanExtra("isHomeMallPage",false);
		if (isHomeMallPage) {
			rl_msglist.setOnClickListener(this);
			rl_msglist.setVisibility(View.VISIBLE);
		} else {
			rl_msglist.setVisibility(View.GONE);
		}

		homepage_title = findViewById(R.id.homepage_title);
		if (getIntent().getBooleanExtra("isHomePage", false)) {
			homepage_title.setVisibility(View.VISIBLE);
		}

		tv_yi_yuan = findViewById(R.id.tv_yi_yuan);
		tv_zhu_ren = findViewById(R.id.tv_zhu_ren);

		iv_scan = findViewById(R.id.iv_scan);
		iv_scan.setOnClickListener(this);
		v_shadow = findViewById(R.id.v_shadow);


		// bHideStateBar, default false, hides the top bar through hideTop further down, once top
		// has been found.
		boolean b = getIntent().getBooleanExtra("bHideStateBar", false);
		getIntent().getBooleanExtra("isBarTextBlack", true);

		 bottom_share = findViewById(R.id.bottom_share);


		dialogUtil = new DialogUtil(this);


		llShareTop = findViewById(R.id.ll_share_top);
		llShareBottom = findViewById(R.id.ll_share_bottom);


		ivAvatarBottom = findViewById(R.id.iv_avatar_share_bottom);

		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.header_web_view_frame);
		myPtrHeader = new MyPtrHeader(this);
		myPtrHeader2 = new MyPtrHeader2(this);
		wv_pdfView = findViewById(R.id.wv_pdfview);
		pg = findViewById(R.id.progressBar1);
		// With isheader the classic header is used. Otherwise the second header is used and the
		// progress bar is hidden from the start.
		if (EApplication.isheader){
			mPtrFrame.setHeaderView(myPtrHeader);
			mPtrFrame.addPtrUIHandler(myPtrHeader);
		}else{
			mPtrFrame.setHeaderView(myPtrHeader2);
			mPtrFrame.addPtrUIHandler(myPtrHeader2);
			pg.setVisibility(View.GONE);
		}

		// When pullDownDisabled is true the frame stays disabled for the whole activity, because
		// the touch listener below that re-enables pulling is only installed when it is false.
		// The "enablePullDown" extra therefore means the reverse of its key.
		if (pullDownDisabled) {
			mPtrFrame.setEnabled(false);
		}
		top = findViewById(R.id.web_page_top);

		if (b) {
			hideTop();
		}

		redPoint = findViewById(R.id.tv_message_new);


		reload = findViewById(R.id.reload);
		reload.setOnClickListener(this);
		goBack = (TextView) findViewById(R.id.goback);
		goBack.setOnClickListener(this);
		welcome = findViewById(R.id.rl_welcome);
		tvConnectFail = (TextView) findViewById(R.id.tv_connect_fail);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		shareIv = (ImageView) findViewById(R.id.share);

		// isShare, default false, shows the bottom share bar; nothing here hides it again.
		boolean isVisibleShare = getIntent().getBooleanExtra("isShare",false);
		if (isVisibleShare) {
			bottom_share.setVisibility(View.VISIBLE);
		}

		//显示back
		boolean isShowBackIV = getIntent().getBooleanExtra("showBack",true);
		// showBack defaults to true. INVISIBLE instead of GONE keeps the back button's space in
		// the title bar.
		if (isShowBackIV) {
			ivBack.setVisibility(View.VISIBLE);
		} else {
			ivBack.setVisibility(View.INVISIBLE);
		}


		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
		tv_continue = (TextView) findViewById(R.id.tv_continue);
		tv_cancel.setOnClickListener(this);
		ll_edit.setOnClickListener(this);
		// A non-empty article id shows the bottom bar. The id "-1" hides its cancel button and
		// relabels the continue button, so there is no withdraw action then.
		idWenzhang = getIntent().getStringExtra("idWenzhang");

		if (idWenzhang != null && !"".equals(idWenzhang)) {
			ll_bottom.setVisibility(View.VISIBLE);
			if (idWenzhang.equals("-1")) {
				tv_cancel.setVisibility(View.GONE);
				tv_continue.setText("继续创作");
			}
		} else {
			ll_bottom.setVisibility(View.GONE);
		}
        title = (TextView) findViewById(R.id.tv_title);
		share = findViewById(R.id.iv_share);
		titleLayout = findViewById(R.id.rl_title);
		scan = findViewById(R.id.iv_scan);
		
        share.setOnClickListener(this);
        scan.setOnClickListener(this);
        // The intent title is applied first. If it is non-empty it blocks later page titles in
        // onReceivedWebTitle.
        setTitleText(getTitleText());

		// showShare returns false here; subclasses override it to show the title share icon.
		if (showShare()) {
			this.share.setVisibility(View.VISIBLE);
		} else {
			this.share.setVisibility(View.INVISIBLE);
		}

        tv_operate = (TextView) findViewById(R.id.tv_operate);
        tv_operate.setOnClickListener(this);

		if (!showTitleLayout()) {
			titleLayout.setVisibility(View.GONE);
		}

        // The push sound player is created once per activity. When playback completes, the page's
        // audioEnd function is called on the UI thread.
        mp = MediaPlayer.create(this, R.raw.push_sound_01);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invokeJSMethod("audioEnd");
                    }
                });
            }
        });

        // Pull-down is enabled on each ACTION_DOWN only when the WebView is scrolled to the top. A
        // View keeps one OnTouchListener, so this listener and the one set in loadUrl replace each
        // other; whichever is set last is in effect.
        if (!pullDownDisabled){
			mWebView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// 如果滚动到WebView顶部，让它可以下拉
						if (mWebView.getScrollY() <= 0) {
							// 上下拉
							mPtrFrame.setEnabled(true);
						}else{
							mPtrFrame.setEnabled(false);
						}

					}
					return false;
				}
			});
		}

        // These are read before layout, and dispatchTouchEvent compares the raw Y of the last move
        // against mCurPosY.
        mCurPosX = mWebView.getLeft();
        mCurPosY = mWebView.getTop();
		fl_cancel = findViewById(R.id.fl_cancel);
		fl_confirm = findViewById(R.id.fl_confirm);
		fl_cancel.setOnClickListener(this);
		fl_confirm.setOnClickListener(this);
		rl_jiaozhengviews = findViewById(R.id.rl_jiaozhengviews);
		rl_jiaozhengviews.setOnClickListener(this);
		iv_documetscan = findViewById(R.id.iv_documetscan);

		// Order of the remaining startup work: institution info, then receivers and the network
		// thread, then the request that builds the more-menu.
		initData();
		initListenersBackSercice();
		getServerToInitMorePop();
	}

	 /**
	  * The more-menu is built only when this request returns. Until then the scan icon opens
	  * nothing, because showMorePop returns while popWindowMore is null.
	  */
	 private void getServerToInitMorePop() {
		HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/account/getIsQuickDiagnosis")
		.execute(new SimpleCallBack<String>() {
			@Override
			public void onError(ApiException e) {
				initMorePop(false);
			}

			@Override
			public void onSuccess(String data) {
				GeneralBean loginResponse = new Gson().fromJson(data,
				GeneralBean.class);
				// Quick diagnosis is offered only when error is -1 and data is exactly "1".
				// Network errors and every other response, including a null data field, build the
				// menu without it.
				if (loginResponse.getError() == -1
				&& "1".equals(loginResponse.getData())) {
					initMorePop(true);
				} else {
					initMorePop(false);
				}
			}
		});
	}

	private void checkLocationPermission() {
		if (checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
			initLocation();
		}
	}

	private void initLocation() {
		SmartLocation.with(this).location().oneFix().start(new OnLocationUpdatedListener() {
			@Override
			public void onLocationUpdated(Location location) {

				Double latitude = location.getLatitude();
				Double longitude = location.getLongitude();
				LogUtil.e("smartloc",latitude.toString()+longitude.toString());
				SharedPreferenceUtil.putString(WebPageShellHomePage.this,"askCity","北京");
				SharedPreferenceUtil.putString(WebPageShellHomePage.this,"askLong",longitude.toString());
				SharedPreferenceUtil.putString(WebPageShellHomePage.this,"askLati",latitude.toString());
			}
		});

	}

	/**
	 * INVISIBLE rather than GONE keeps the title layout stable when the icon toggles.
	 */
	protected void showShareButton(boolean show) {
		if (show){
			share.setVisibility(View.VISIBLE);
		}else{
			share.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The share dialog needs the share model from onGetShareInfo; before it exists a toast asks
	 * the user to wait. The dialog reports the chosen target back through onShare.
	 */
	protected void onShareClick() {

		if (mShareModel == null) {
			Toast.makeText(this, R.string.loading_after_share, Toast.LENGTH_SHORT).show();
			return;
		}

		ShareDialog shareDialog = new ShareDialog(this);
		shareDialog.setListener(this);
		shareDialog.show();
	}

	@Override
	protected void showScanIcon() {
		// Runs on the UI thread because it can be reached from page callbacks. The scan icon takes
		// the place of the share icon.
		super.showScanIcon();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				share.setVisibility(View.INVISIBLE);
				scan.setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	protected void onGetShareInfo(final ShareModel model, final boolean isShowTitleShare) {
		// Both steps are posted to the UI thread. The thumbnail is stored into model.bmp whenever
		// Glide delivers it; onShareClick runs right after the load starts and does not wait for
		// it.
		super.onGetShareInfo(model, isShowTitleShare);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isShowTitleShare) {
					showShareButton(true);
				}
			}
		});
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Glide.with(EApplication.getInstance()).asBitmap()
		        .load(model.imageUrl)
		        .into(new SimpleTarget<Bitmap>() {

					@Override
					public void onResourceReady(Bitmap bitmap,
							Transition<? super Bitmap> transition) {
						model.bmp = ImageUtil.createBitmapThumbnail(bitmap, false);
					}
				});
				// When the share info does not come with a title share button, the share dialog
				// opens at once.
				if(!isShowTitleShare)
					onShareClick();
			}
		});

		LogUtil.e(TAG, "Glide.load.bitmap");
	}

	/**
	 * Called by the share dialog with the chosen target type. The title, description, thumbnail
	 * and link of the current share model are passed unchanged to share2WX.
	 */
	public void onShare(Integer type) {
		if (mShareModel == null) {
			Toast.makeText(this, R.string.share_error, Toast.LENGTH_SHORT).show();
			return;
		}

		if(!TextUtils.isEmpty(mShareModel.bdkey) && !TextUtils.isEmpty(mShareModel.bdvalue)){
        }
		share2WX(mShareModel.title, mShareModel.desc, mShareModel.bmp, mShareModel.link, type);
	}

	/**
	 * Returns the title extra, or null when the intent has none; setTitleText ignores null.
	 */
	protected String getTitleText() {
		Intent intent = getIntent();
		if (intent != null) {
			return intent.getStringExtra("title");
		}
		return null;
	}

	/**
	 * The showTitleLayout extra defaults to true; onCreate, onWebPageFinished and setTitleText all
	 * consult it.
	 */
	protected Boolean showTitleLayout() {
		Intent intent = getIntent();
		if (intent != null) {
			return intent.getBooleanExtra("showTitleLayout", true);
		}
		return true;
	}


	@Override
	protected void onReceivedWebTitle(String titleFromWeb) {
		// A page title is used only when no title is set yet, the intent's from extra is not
		// "fromJS", and the title does not contain "Document".
		super.onReceivedWebTitle(titleFromWeb);

		String from = getIntent().getStringExtra("from");

		if (TextUtils.isEmpty(mWebTitleStr)
                && !"fromJS".equals(from)
                && !titleFromWeb.contains("Document")) {
			setTitleText(titleFromWeb);
			// setTitleText has just stored the title, and resetting it to null keeps the field
			// empty. Every later page title that passes the same tests replaces this one.
			mWebTitleStr = null;
		}
	}
    /**
     * An empty or null title changes only mWebTitleStr. Otherwise the title bar is shown (if
     * allowed) and recoloured: titles containing one of four doctor or registration keywords get
     * the main-colour bar with white text and white icons; all others get a white bar with black
     * text.
     */
    protected void setTitleText(String t){
		this.mWebTitleStr = t;
		if (!TextUtils.isEmpty(t)) {
			Log.e("web_title1", t);
			if (showTitleLayout()) {
				titleLayout.setVisibility(View.VISIBLE);
			}
			title.setText(t);

			if (t.contains("医生个人详情")  || t.contains("医生主页")
					|| t.contains("预约加号") || t.contains("挂号信息")) {
				titleLayout.setBackgroundResource(R.color.main_color);
				ivBack.setImageResource(R.mipmap.back);
				title.setTextColor(getResources().getColor(R.color.white));
				shareIv.setImageResource(R.mipmap.share_data_icon);
			} else {
				titleLayout.setBackgroundResource(R.color.white);
				ivBack.setImageResource(R.mipmap.ic_back_black);
				title.setTextColor(getResources().getColor(R.color.black));
				shareIv.setImageResource(R.drawable.share);
			}
		}
	}
    
	@SuppressLint("NewApi")
	@Override
	protected void loadUrl(final String url) {

		// Each load also attaches scroll and touch listeners that report user activity through
		// updateUserActionTime; the scroll listener needs API 23.
		mWebView.loadUrl(url);
		Log.d("AAA","看看这是个啥东西 : "+url);

		loadWebViewHandler.sendEmptyMessageDelayed(0, 10000);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View view, int i, int i1, int i2, int i3) {
					updateUserActionTime();
				}
			});
		}
		// Returning false leaves the touch to the WebView, so tracking activity does not block
		// scrolling or taps.
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				updateUserActionTime();
				return false;
			}
		});
	}
	
	@Override
	protected void onWebProgressChanged(int newProgress) {
		LogUtil.e(TAG, "" + newProgress);
		LogUtil.e("Ceshi--", "2");
		// Progress updates that arrive while finishing are ignored. pg is looked up again if it is
		// still null.
		if (isFinishing())
			return;
		if (pg==null){
			pg=findViewById(R.id.progressBar1);
		}
		if(newProgress == 100) {
			pg.setVisibility(View.GONE);
		} else {
			pg.setVisibility(View.VISIBLE);
			pg.setProgress(newProgress);
		}
	}

	@Override
	protected void onPageCommitVisible() {
		super.onPageCommitVisible();
	}

	@Override
	protected void onWebPageFinished() {
		// Without network the page is marked for reload; NetStateEvent CONNECTED triggers it
		// later.
		if(!HttpUtil.isConnect(this)){
			isNeedReload = true;
			ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
		}else{
			// The first finished load with the welcome view visible starts the eye animation,
			// clears the back history, shows the WebView and hides the welcome view. Later loads
			// skip this block.
			if (welcome.getVisibility() == View.VISIBLE) {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.eye);
				animation.setAnimationListener(this);

				welcome.startAnimation(animation);

				if(!showTitleLayout()){
					titleLayout.setVisibility(View.GONE);
				}
			mWebView.clearHistory();
			//隐藏welcome
			mWebView.setVisibility(View.VISIBLE);
			
				welcome.setVisibility(View.GONE);
			}
			isNeedReload = false;
		}

		try {
			// For one fixed about page, the page's showAppVersion is called with the version name
			// and 1 or 0 for AppVersionManager.hasNewVersion. Exceptions (for example a null url)
			// are caught and only printed.
			if (url.equals("https://m.app-host.example/wxaward/eye/index.php?r=eye/about&appversion=20170621")) {
				invokeJSMethodWithParams(String.format("showAppVersion('%s', %d)", AppPackageUtil.getVersionName(), AppVersionManager.hasNewVersion ? 1 : 0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onReceivedWebPageError(int errorCode, String description,
			String failingUrl) {
		// On a load error the title bar is shown even if showTitleLayout is false, the WebView is
		// hidden and the welcome view comes back. The next successful onWebPageFinished reverses
		// this.
		super.onReceivedWebPageError(errorCode, description, failingUrl);
		if(titleLayout.getVisibility() == View.GONE){
			titleLayout.setVisibility(View.VISIBLE);
		}
		mWebView.setVisibility(View.GONE);
		welcome.setVisibility(View.VISIBLE);
	}

    /**
     * Only CONNECTED acts, and only when a load finished offline; isNeedReload is cleared so a
     * single reload runs.
     */
    @Subscribe
    public void onEventMainThread(NetStateEvent event) {
        switch (event) {
            case CONNECTED:
                if (isNeedReload) {
                    mWebView.reload();
                    isNeedReload = false;
                }
                break;
            case DISCONNECTED:
                break;
        }
    }


    @JavascriptInterface
    public void openIntegarlRanking() {
        Intent integarlRanking = new Intent(this, RankActivity.class);
        startActivity(integarlRanking);
    }

    @JavascriptInterface
    public void hideAppShareBtn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                share.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Dispatch by view id. Several ids can lead to the same action, for example
     * webview_title_back_iv and goback both lead to onBackPressed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_cancel) {
            rl_jiaozhengviews.setVisibility(View.GONE);
        } else if (v.getId() == R.id.fl_confirm) {
            // A second confirm within 1000 ms is dropped, so one correction task runs per tap.
            if(AntiShake.getInstance().checkDoubleClick(1000)){
                KLog.i("doublieClick", "double clicked");
            }else {
                startJiaoZheng();
            }

        } else if (v.getId() == R.id.reload) {
            mWebView.reload();
            // The delayed empty message repeats what loadUrl sends after a load starts.
            loadWebViewHandler.sendEmptyMessageDelayed(0, 10 * 1000);
        } else if (v.getId() == R.id.webview_title_back_iv) {
            onBackPressed();
        } else if (v.getId() == R.id.goback) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_share) {
            onShareClick();
        } else if (v.getId() == R.id.iv_scan) {

            // The scan icon toggles the more-menu: a second tap closes it.
            if (popWindowMore != null && popWindowMore.isShowing()) {
                popWindowMore.dismiss();
            } else {
                showMorePop();
            }

        } else if (v.getId() == R.id.ll_edit) {
            showAuthDialog();
        } else if (v.getId() == R.id.tv_cancel) {

            calcelToDraft();

        } else if (v.getId() == R.id.tv_share) {
            // Returns result code 1 with shareto=true to the caller and finishes.
            Intent shareResult = new Intent();
            shareResult.putExtra("shareto", true);
            setResult(1, shareResult);
            finish();
        } else if (v.getId() == R.id.rl_msglist) {

            startActivity(new Intent(WebPageShellHomePage.this, MessageListTimActivity.class));
        }else if(v.getId()==R.id.tv_operate){
            // The tag from showOperateTopButton is echoed back as serialized TopOperateParams to
            // the page's clickWebviewTopButtonRight.
            TopOperateParams topOperateParams = new TopOperateParams();
            topOperateParams.setTag(operate);
            String s = GsonTools.createGsonString(topOperateParams);
            mWebView.loadUrl("javascript:clickWebviewTopButtonRight("+s+")");
        }
    }

    private void showMorePop() {
        if (popWindowMore == null) {
            return;
        }

        // On API 24 the popup is placed with showAtLocation at x 0 and y = icon top in window +
        // icon height. Every other level uses showAsDropDown.
        if (Build.VERSION.SDK_INT == 24) {//如果是7.0
            int[] location = new int[2];
            iv_scan.getLocationInWindow(location);
            popWindowMore.showAtLocation(iv_scan,
                    Gravity.NO_GRAVITY, 0,
                    location[1] + iv_scan.getHeight() + 0);
        } else {

            popWindowMore.showAsDropDown(iv_scan);
        }

        // Inside a MainActivity parent the background is dimmed to 0.8; the popup's dismiss
        // listener restores 1.0.
        if (getParent() instanceof MainActivity) {
            ((MainActivity) getParent()).backgroundAlpha(0.8f);
        }

    }


    private void startJiaoZheng() {
        // Corrects the photo with the four corner points the user adjusted on iv_documetscan. It
        // needs analyzer and frame from a prior detection.
        mLocalLoadingDialog.show();
        Point[] cropPoints = iv_documetscan.getCropPoints();

        // Only the first four points are used, in the order the view returns them.
        if (cropPoints.length > 3) {
            Point point1 = cropPoints[0];
            Point point2 = cropPoints[1];
            Point point3 = cropPoints[2];
            Point point4 = cropPoints[3];
            List<Point> selectedPoints = new ArrayList<>();

            selectedPoints.add(point1);
            selectedPoints.add(point2);
            selectedPoints.add(point3);
            selectedPoints.add(point4);

            MLDocumentSkewCorrectionCoordinateInput coordinateInput = new MLDocumentSkewCorrectionCoordinateInput(selectedPoints);
            Task<MLDocumentSkewCorrectionResult> task = analyzer.asyncDocumentSkewCorrect(frame, coordinateInput);

            task.addOnSuccessListener(new OnSuccessListener<MLDocumentSkewCorrectionResult>() {
                @Override
                public void onSuccess(MLDocumentSkewCorrectionResult documentSkewCorrectionResult) {
                    Bitmap corrected = documentSkewCorrectionResult.getCorrected();
                    // The loading dialog stays up after a success, because uploadImageNet
                    // dismisses it when the upload ends. The analyzer is stopped in both outcomes.
                    uploadPicRegular(corrected);
                    Log.e("testaaa", "校正成功");
                    if (analyzer != null) {
                        try {
                            analyzer.stop();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    mLocalLoadingDialog.dismiss();
                    ToastUtil.show("矫正失败");
                    Log.e("testaaa", "校正失败");
                    if (analyzer != null) {
                        try {
                            analyzer.stop();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * The scan starts only when the API 23+ check finds read storage, write storage and camera all
     * granted. In every other case, including API levels below 23, the string
     * "checkStorageAndCamera" is posted on EventBus instead.
     */
    private void alertPermission(String noStorage) {
        boolean needStart = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    ) {
                needStart = true;
            }

        }
        if (!needStart) {
            EventBus.getDefault().post("checkStorageAndCamera");
        } else {

            // The scanner uses QRJiGouActivity, accepts QR codes only and does not beep. The
            // result comes back through onActivityResult, where IntentIntegrator parses it.
            IntentIntegrator integrator = new IntentIntegrator(WebPageShellHomePage.this);
            integrator.setCaptureActivity(QRJiGouActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }

    /**
     * This activity is both the context and the listener; its okClick and noClick are empty. The
     * dialog is created again on every tap.
     */
    private void showAuthDialog() {
        if (isFinishing()) {
            return;
        }
        authDialog = DialogManager.doctorCreateArtical(WebPageShellHomePage.this, WebPageShellHomePage.this);
        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }

    /**
     * 草稿箱里面的
     */
    private void calcelToDraft() {

        // Withdraws the current article with its id and the user token. On success a toast is
        // shown and the page finishes; errors are ignored, so the page stays open.
        PostRequest request = HttpManager.post(AppNetConfig.domainName+"/eye/withdrawArticle.php")
                .params("id", "" + idWenzhang)
                .params("token", EApplication.getInstance().getUser_2().getToken());

        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.show("撤回成功");

                finish();
            }

            @Override
            public void onError(ApiException e) {
            }
        });


    }




    /**
     * Pauses the push-sound player only when it is playing, then pauses the WebView.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // Each resume calls the page's webPopNotify first.
        mWebView.loadUrl("javascript:webPopNotify()");
        // Device results are handed over once: the code from the openGet... methods selects the JS
        // function, the stored refractionData is cleared after use, and the code goes back to 0
        // even when there was no data.
        if(needUploadOnResume != 0){
            String refractionData = SPUtil.getString("refractionData", "");
            if(!"".equals(refractionData)){
                switch (needUploadOnResume) {
                    case 1:
                        mWebView.loadUrl("javascript:listenNativeMessageForEyeCheck(" + refractionData + ")");
                        break;
                    case 2:
                        mWebView.loadUrl("javascript:listenNativeMessage(" + refractionData + ")");
                        break;
                    case 3:
                        mWebView.loadUrl("javascript:listenNativeMessageForBiometer(" + refractionData + ")");
                        break;
                    case 4:
                        mWebView.loadUrl("javascript:listenNativeMessageForIOP(" + refractionData + ")");
                        break;
                    case 5:
                            mWebView.loadUrl("javascript:listenNativeMessage(" + refractionData + ")");
                        break;
                    case 6:
                        mWebView.loadUrl("javascript:listenNativeMessage(" + refractionData + ")");
                        break;
                    default:
                }
                // Clearing the stored data here keeps the next resume from sending the same
                // measurement again.
                SPUtil.put("refractionData", "");

            }
            needUploadOnResume = 0;

        }

        // The live check runs only for the "my live" page and only when a livingId is stored.
        String livingId = SharedPreferenceUtil.getString(this, "livingId", "");
        if (needToCheckWithTag && !"".equals(livingId)) {
            //查看当前机构是否有正在进行的直播
            checkIfHadAShowLiving(livingId);
        }

        if (needToCheckWithTag) {

            // On the live-application page, onResume returns here, so the reload and the mall
            // badge update below are skipped.
            if ("直播申请".equals(title.getText().toString())) {

                return;
            }

            if("我的直播".equals(title.getText().toString())){
                ;
            }else{
                // On other titles, one step back is taken when the current URL is on one of three
                // fixed hosts. In both cases the page is then reloaded.
                if (mWebView.canGoBack()) {
                    if ((mWebView.getUrl().contains("m.eyenurse.net") || mWebView.getUrl().contains("m.xiaoxineye.com") || mWebView.getUrl().contains("eye.bigbug.net"))) {
                        mWebView.goBack();
                    }
                }
            }

            mWebView.reload();
        }


        // The badge is looked up again and refreshed through HomeNewActivity on the mall page or
        // when the title is "眼科商城".
        if ("眼科商城".equals(title.getText().toString()) || isHomeMallPage) {
            redPoint = (TextView) findViewById(R.id.tv_message_new);
            HomeNewActivity.getTotalUnreadCountAndUpdateViews();

        }
    }



    private void showPermissionUsedToDoDialog() {
        if (PermissionUtils.checkHasStoragePermissions(this, getResources().getString(R.string.permisson_storage))) {

            copyDatas();


        } else {
            EventBus.getDefault().post("checkStorage" + getResources().getString(R.string.permisson_storage));
        }
    }

    private void copyDatas() {
        Log.e("weilun", "Copying");
        //复制识别用的训练数据文件到外部存储
        if (!AppNetConfig.copy_traindata_success) {
            String dataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tessdata/num.traineddata";
            String dataPath1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tessdata/num1.traineddata";
            UtilCopyAssets.copyAssets(this, "num.traineddata", dataPath);
            UtilCopyAssets.copyAssets(this, "num1.traineddata", dataPath1);
        }
    }

    /**
     * Requests page 1 with page size 1 and status and state "0" to get the doctor's first matching
     * live. The id argument is not sent in this request.
     */
    private void checkIfHadAShowLiving(String id) {
        HttpParams para = new HttpParams();
        para.put("status", "0");
        para.put("state", "0");
        para.put("pageSize", "1");
        para.put("pageNum", "1");
        GetRequest request = HttpManager.get(AppNetConfig.domainName+"/newdeparture/app/live/getDocLiveListByPage").params(para);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                TCVideoInfoNew tcVideoInfo = new Gson().fromJson(response, TCVideoInfoNew.class);
                if (tcVideoInfo.getError() == -1) {
                    List<TCVideoInfoNew.DataBean.PageDataBean> ids = tcVideoInfo.getData().getPageData();
                    if (ids != null && ids.size() > 0) {
                        TCVideoInfoNew.DataBean.PageDataBean pageDataBean = ids.get(0);
                        // The stored livingId is cleared before the dialog, so the prompt appears
                        // once per stored id.
                        SharedPreferenceUtil.putString(WebPageShellHomePage.this, "livingId", "");
                        showLivingDialog(pageDataBean);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });

    }

    /**
     * "继续直播" reopens the camera screen with the live's data; the other button ends the live on the
     * server.
     */
    private void showLivingDialog(final TCVideoInfoNew.DataBean.PageDataBean data) {
        if (isFinishing()) {
            return;
        }
        livingDialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSide(this, new DialogManager.DialogListener() {
            @Override
            public void okClick() {
                Intent intent;

                intent = new Intent(WebPageShellHomePage.this, LiveShowCameraingActivity.class);
                intent.putExtra("room_title", data.getTitle());
                intent.putExtra("summary", data.getResume());
                intent.putExtra("user_id", data.getUserid());
                // The user id replaces a missing nickname and version 1 replaces a missing
                // version; the cover uses the head image.
                intent.putExtra("user_nick", data.getName() != null ? data.getName() : data.getUserid());
                intent.putExtra("user_headpic", data.getHeadImg());
                intent.putExtra("cover_pic", data.getHeadImg());
                intent.putExtra("user_location", "不显示地理位置");
                intent.putExtra("id", data.getNoticeId());
                intent.putExtra("viewercount", data.getViewerCount());
                intent.putExtra("version", data.getVersion() != null ? data.getVersion() : 1);
                intent.putExtra("doctorTitle", data.getDoctorTitle());
                intent.putExtra("hospital", data.getHospital());
                startActivity(intent);

            }

            @Override
            public void noClick() {
                stopLivingPublish(data);
            }


        }, "温馨提示", "直播意外中断了", "继续直播", "结束直播");
        if (!livingDialog.isShowing()) {
            livingDialog.show();
        }
    }


    /**
     * 结束直播
     */
    protected void stopLivingPublish(TCVideoInfoNew.DataBean.PageDataBean pageDataBean) {
        // Sends the notice id and the like count as JSON. Only success shows a toast; errors are
        // ignored.
        String url = AppNetConfig.domainName + "/newdeparture/app/live/closeLive";

        CloseLiveParams closeLiveParams = new CloseLiveParams();
        closeLiveParams.setId(pageDataBean.getNoticeId());
        closeLiveParams.setLikeCount(pageDataBean.getLikeCount());

        PostRequest request = HttpManager.post(url)
                .upJson(new Gson().toJson(closeLiveParams));//上传json数据
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String response) {

                ToastUtil.show("直播已关闭");
            }
        });

    }

    /**
     * The order here matters: receivers registered in onCreate are unregistered, the chart link is
     * closed, both media players are released, and finally a blank asset page is loaded into the
     * WebView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(netWorkChangReceiver);
        MediaUtil.getInstance(this).release();
        excuteMyDisconnectBtServer();
        unregisterReceiver(mBleReceiver);
        if (mp != null) {
            mp.release();
        }

        mWebView.loadUrl("file:///android_asset/blank.html");

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Controls the push-sound player from the page with {"status": n}: 0 pauses, 1 starts, 2
     * restarts from the beginning, 3 pauses if playing and rewinds. Other values do nothing, and
     * bad JSON is only printed.
     */
    @JavascriptInterface
    public void audioPlay(String flag) {
        LogUtil.e(TAG, flag);
        try {
            int status = new JSONObject(flag).optInt("status");
            switch (status) {
                case 0:
                    mp.pause();
                    break;
                case 1:
                    mp.start();
                    break;
                case 2:
                    // Restart and stop rewind instead of stopping the player, so it can play
                    // again without prepare().
                    mp.seekTo(0);
                    mp.start();
                    break;
                case 3:
                    if (mp.isPlaying()) {
                        mp.pause();
                    }
                    mp.seekTo(0);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onEventMainThread(FlagEvent event) {

        switch (event) {
            default:
                break;
        }

    }

    /**
     * Builds one image from the share top bar, the WebView content and the share bottom bar
     * stacked vertically. It returns null if cropping or composing throws.
     */
    public Bitmap getBitmapFromView() {

        double scale = mWebView.getScale();
        int width = mWebView.getWidth();
        int height = mWebView.getContentHeight();
        // The bitmap height is contentHeight × scale. For example, 2000 × 1.5 gives a 3000 px
        // bitmap the width of the WebView.
        int i = (int) (height * scale);
        LogUtil.e("当前webView内容高度" + height, "缩放比例" + scale);
        Bitmap webBitmap = Bitmap.createBitmap(width, i, Bitmap.Config.RGB_565);

        View viewTop = llShareTop;
        View viewBottom = llShareBottom;
        int topWidth = viewTop.getWidth();
        int topHeight = viewTop.getHeight();
        int width1 = viewBottom.getWidth();
        int height1 = viewBottom.getHeight();

        Bitmap topBit = Bitmap.createBitmap(topWidth, topHeight, Bitmap.Config.RGB_565);
        Bitmap bottomBit = Bitmap.createBitmap(width1, height1, Bitmap.Config.RGB_565);

        Canvas canvasTop = new Canvas(topBit);
        Canvas canvasBottom = new Canvas(bottomBit);

        viewTop.draw(canvasTop);
        viewBottom.draw(canvasBottom);
        Canvas canvasWebView = new Canvas(webBitmap);
        mWebView.draw(canvasWebView);

        try {

            // The top 70 dp are cut off the WebView image. At a density of 3 that is 210 px, so
            // 3000 becomes 2790.
            int px = DensityUtils.dp2px(EApplication.getContext(), 70);
            webBitmap = Bitmap.createBitmap(webBitmap, 0, px, webBitmap.getWidth(), webBitmap.getHeight() - px);

            // Total height = bottom bar + top bar + cropped WebView; the bottom bar is drawn at
            // heightAll − its height, right below the WebView part.
            int heightAll = height1 + topHeight + webBitmap.getHeight();

            Bitmap bitmap = Bitmap.createBitmap(width, heightAll, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            canvas.drawBitmap(topBit, 0, 0, new Paint());
            canvas.drawBitmap(webBitmap, 0, topHeight, new Paint());
            canvas.drawBitmap(bottomBit, 0, heightAll - height1, new Paint());
            return bitmap;
        } catch (Exception e) {
            LogUtil.e("裁剪bitmap", e.toString());

        }
        return null;

    }

    /**
     * Back press never finishes this activity: it either shows the daily notification prompt or
     * sends the user to the launcher.
     */
    @Override
    public void onBackPressed() {
        openNotificatonAlertOneTimeOneDay();
    }

    private void backPress() {//当点击按钮的的时候处理视力表相关

        final String url = getIntent().getStringExtra("url");
        boolean haveVisionChart = url.startsWith(KotlinConstantFileKt.getAiDaoZhenTai());
        if(haveVisionChart){
            if(MacUtil.getBluetoothMac(this).equals("")){
                KLog.i("visionChartBt","视力表蓝牙地址是空");
                finish();
                return;
            }
            boolean connected = false;
            if(ClientManager.getClient().isBluetoothOpened()){
                if(ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2){
                    //已连接
                    connected = true;
                }else if(ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0){
                    //未连接
                }else{
                    ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this));
                }
            }else{
                //没打开蓝牙

            }
            if(connected){
                String visionType = SPUtil.getEnterType("visionType");

                String s1 = stringToHexString(visionType + "5");
                EApplication.getInstance().getmBle().sendByBLE(s1);
            }
        }
        finish();
    }

    private void jumpToNext() {
        LogUtil.e("跳转下一界面", "jumpToNext");
        boolean loginornot = getSharedPreferences("islogin_eyenurse", MODE_PRIVATE).getBoolean("login", false);
        if (loginornot) {
            LogUtil.e("跳转到主界面", "已经登录");
            //已经登录，前往主界面
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            //未登录，跳转登录界面
            getSharedPreferences("islogin_eyenurse", MODE_PRIVATE).edit().putBoolean("islogin_eyenurse", false).commit();
            LoginPhoneActivity.launch(this);
            finish();
        }
    }

    /**
     * Called from page JS and from onCreate; the change is posted to the UI thread.
     */
    @JavascriptInterface
    public void hideTop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                top.setVisibility(View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void callNativeDismiss() {
        finish();
    }

    /**
     * Loads the order, copies patient_name into name and posts the data as a sticky event before
     * starting ChatCheckPatientInfoActivity. The sticky post lets that screen read the data after
     * it starts. A server error shows its message; network errors are ignored.
     */
    @JavascriptInterface
    public void callPatientData(String orderId) {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/order/getOrderInformation").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                ChatAskStatusBean dataBean = gson.fromJson(response, ChatAskStatusBean.class);
                if (dataBean.getError() == -1) {
                    dataBean.getData().setName(dataBean.getData().getPatient_name());
                    EventBus.getDefault().postSticky(dataBean.getData());
                    startActivity(new Intent(WebPageShellHomePage.this, ChatCheckPatientInfoActivity.class));
                } else {
                    ToastUtil.show(dataBean.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    @JavascriptInterface
    public void openAskList() {
        startActivity(new Intent(this, WenZhenActivity.class));
    }

    @JavascriptInterface
    public void openAskPage() {
        startActivity(new Intent(this, WenZhenRequestActivity.class));
    }

    /**
     * Sets the title text only, without the recolouring and visibility logic of setTitleText.
     */
    @JavascriptInterface
    public void setWebPageTitle(final String web_title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                title.setText(web_title);
                Log.e("web_title", web_title);
            }
        });
    }

    /**
     * Only RESULT_OK is handled; cancelled or failed results fall through the outer switch
     * silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Gallery picks (0 and 3) start a 350 × 350 crop into eyenurse.jpg; the
                    // cropped result arrives as request 2.
                    case 0:
                        String eyenurse = getFilesDir().getAbsolutePath() + "/eyenurse.jpg";
                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), eyenurse, 2);
                        break;
                    case 1:
                        mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                        mLocalLoadingDialog.show();
                        //调用相机获取到的原图
                        File file = new File(getFilesDir().getAbsolutePath(), IMAGE_FILE_NAME);
                        Uri photoURI;
                        if (Build.VERSION.SDK_INT >= 24) {
                            photoURI = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", file);
                        } else {
                            photoURI = Uri.fromFile(file);
                        }
                        try {
                            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(photoURI));
                            // needRegular sends the photo to skew detection, which shows the
                            // correction view. Otherwise it is uploaded or returned as Base64 by
                            // uploadPic.
                            if (needRegular) {
                                getRegularBitmapAndUpload(bitmap);
                            } else {
                                uploadPic(bitmap);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        // Decodes the cropped image and sends it through uploadPic. If the URI is
                        // null nothing happens.
                        if (mUritempFile != null) {
                            try {
                                uploadPic(BitmapFactory.decodeStream(getContentResolver().openInputStream(mUritempFile)));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 3:
                        String eyenurse1 = getFilesDir().getAbsolutePath() + "/eyenurse.jpg";
                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), eyenurse1, 2);
                        break;
                    case 49374: {
                        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                        if (scanResult != null) {
                            if (scanResult.getContents() != null) {
                                String resultStr = scanResult.getContents();
                                // Branches are tested in order, so a code starting with "BT" never
                                // reaches the later tests. replace removes every occurrence of the
                                // tag, not only the prefix, so an id must not contain its own tag.
                                if (resultStr.startsWith("BT")) {
                                    //去掉BT标记
                                    String bluetoothInfo = resultStr.replace("BT", "");
                                } else if (!TextUtils.isEmpty(resultStr) && resultStr.contains("hospitalLoginWithQrCode")) {
                                    // Codes containing hospitalLoginWithQrCode go to
                                    // requestLoginPc, which also checks the host.
                                    requestLoginPc(resultStr);
                                } else if (!TextUtils.isEmpty(resultStr) && isClinicHostUrl(resultStr)) {
                                    Intent intent = new Intent();
                                    intent.setClass(WebPageShellHomePage.this, WebPageShell.class);
                                    intent.putExtra("url", resultStr);
                                    startActivity(intent);
                                } else if (resultStr.startsWith("VC")) {
                                    //VC扫码
                                    hexiaoById(resultStr.replace("VC", ""), "VC");
                                } else if (resultStr.startsWith("RC")) {
                                    //RC扫码
                                    hexiaoById(resultStr.replace("RC", ""), "RC");
                                } else if (resultStr.startsWith("WC")) {
                                    //优惠券
                                    showWriteOffDialog(resultStr.replace("WC", ""), "WC");
                                } else if (resultStr.startsWith("WSG")) {
                                    //服务商品
                                    showWriteOffDialog(resultStr.replace("WSG", ""), "WSG");
                                } else if (resultStr.startsWith("OD")) {
                                    //订单核销
                                    hexiaoByIdOD(resultStr.replace("OD", ""));
                                } else if (resultStr.startsWith("WVT")) {
                                    //视觉训练核销
                                    showWriteOffDialog(resultStr.replace("WVT", ""), "WVT");
                                } else {
                                    // Codes that match no tag end with an unrecognised-code toast.
                                    ToastUtil.show("不能识别的二维码");
                                }
                            }
                        }
                        break;
                    }
                }
        }
    }

    /**
     * Confirms an order by id. On error "-1" a toast is shown and the order detail page opens with
     * the id and token; otherwise the server's msg is shown.
     */
    private void hexiaoByIdOD(final String id) {
        HttpParams params = new HttpParams();
        params.put("orderId", id);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/order/rogConfirm").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String error = object.getString("error");
                    // JSONObject.getString converts a numeric error field to text, so a number -1
                    // also matches "-1".
                    if ("-1".equals(error)) {
                        ToastUtil.showLong("核销成功");
                        Intent intent = new Intent();
                        intent.setClass(WebPageShellHomePage.this, WebPageShell.class);
                        String url = KotlinConstantFileKt.getOrderDetail() + id + "&token=" + JGBUtilKt.getToken();
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else {
                        String msg = object.getString("msg");
                        ToastUtil.showLong(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }


    /**
     * Asks for confirmation before any WC, WSG or WVT write-off; an unknown type does nothing on
     * confirm.
     */
    private void showWriteOffDialog(final String resultStr, final String type) {
        DialogManager.generalYesOrNoNoPicDialog(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (type.equals("WC")) {
                    hexiaoByIdWC(resultStr, "WC");
                } else if (type.equals("WSG")) {
                    hexiaoByIdWSG(resultStr, "WSG");
                } else if (type.equals("WVT")) {
                    hexiaoByIdWVT(resultStr, "WVT");
                }
            }
        }, "提示", "确认核销吗？", "确认核销", "取消").show();
    }

    /**
     * VC and RC write-offs. The follow-up page opens for errors "-1", "12" and "13", so the user
     * sees the voucher even when it is cancelled or void; the toast then tells which case applies.
     */
    private void hexiaoById(final String id, final String tag) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/order/writeOffRegOrders").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String error = object.getString("error");
                    // For example, error "12" with tag VC opens the free vision-check page with
                    // the id and then shows the cancelled-order toast.
                    if ("-1".equals(error) || "12".equals(error) || "13".equals(error)) {
                        if ("VC".equals(tag)) {
                            Intent intent = new Intent();
                            intent.setClass(WebPageShellHomePage.this, WebPageShell.class);
                            String url = KotlinConstantFileKt.getMianfeiShiLiJianCha() + id + "&token=" + JGBUtilKt.getToken();
                            intent.putExtra("url", url);
                            startActivity(intent);
                        } else if ("RC".equals(tag)) {
                            Intent intent = new Intent();
                            intent.setClass(WebPageShellHomePage.this, WebPageShell.class);
                            String url = KotlinConstantFileKt.getYujianFenzhen() + JGBUtilKt.getToken();
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                        if ("-1".equals(error)) {
                            ToastUtil.showLong("凭证已核销");
                        }
                        if ("12".equals(error)) {
                            ToastUtil.showLong("订单已取消无法核销");
                        }
                        if ("13".equals(error)) {
                            ToastUtil.showLong("订单已作废无法核销");
                        }
                    } else if ("11".equals(error)) {
                        // "11" means the order belongs to another institution; every other code
                        // gets the generic failure toast.
                        ToastUtil.showLong("非本机构订单无法核销");
                    } else {
                        ToastUtil.show("核销失败，请检查后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }

    /**
     * Writes off a visual-training registration. "-1" shows success; other codes show the server's
     * msg.
     */
    private void hexiaoByIdWVT(final String id, final String tag) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/visual/training/writeOffVisualTrainReg").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String error = object.getString("error");
                    if ("-1".equals(error)) {
                        ToastUtil.showLong("核销成功");
                    } else {
                        String msg = object.getString("msg");
                        ToastUtil.showLong(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }


    /**
     * Writes off a service product, with the same reply handling as the other write-offs.
     */
    private void hexiaoByIdWSG(final String id, final String tag) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/order/writeServiceGoods").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String error = object.getString("error");
                    if ("-1".equals(error)) {
                        ToastUtil.showLong("核销成功");
                    } else {
                        String msg = object.getString("msg");
                        ToastUtil.showLong(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }


    /**
     * Writes off a coupon, with the same reply handling as the other write-offs.
     */
    private void hexiaoByIdWC(final String id, final String tag) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/coupon/writeOffCoupon").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String error = object.getString("error");
                    if ("-1".equals(error)) {
                        ToastUtil.showLong("核销成功");
                    } else {
                        String msg = object.getString("msg");
                        ToastUtil.showLong(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }

    /**
     * Sends the user token to the scanned login URL. It needs a non-empty token and a host that
     * matches the API host.
     */
    private void requestLoginPc(final String url) {
        if (JGBUtilKt.getToken() == null || "".equals(JGBUtilKt.getToken())) {
            ToastUtil.showLong("二维码已过期或当前账号异常，请重新登录后再试");
            return;
        }
        if (!isApiHostUrl(url)) {
            ToastUtil.show("不能识别的二维码");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", JGBUtilKt.getToken());
        // The server's msg is shown whatever the error code.
        HttpManager.get(url).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String error = object.getString("error");
                    ToastUtil.show(object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * True only when host and scheme both match those of AppNetConfig.domainName, ignoring case.
     * For example, the same host in capitals passes; a different host or a URL without a scheme
     * fails.
     */
    public static boolean isApiHostUrl(String url) {
        Uri target = Uri.parse(url);
        Uri api = Uri.parse(String.valueOf(AppNetConfig.domainName));
        String host = target.getHost();
        String scheme = target.getScheme();
        return host != null && scheme != null
                && host.equalsIgnoreCase(api.getHost())
                && scheme.equalsIgnoreCase(api.getScheme());
    }

    /**
     * Matches exactly one of two fixed hosts, ignoring case. A URL without a host returns false.
     */
    private boolean isClinicHostUrl(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase("m.clinic-a.example") || host.equalsIgnoreCase("m.clinic-b.example"));
    }

    /**
     * A new analyzer is created for each photo. The frame is built from the bitmap field, which
     * onActivityResult assigned just before passing the same object here.
     */
    private void getRegularBitmapAndUpload(Bitmap bitmap) {
        MLDocumentSkewCorrectionAnalyzerSetting setting = new MLDocumentSkewCorrectionAnalyzerSetting.Factory().create();
        analyzer = MLDocumentSkewCorrectionAnalyzerFactory.getInstance().getDocumentSkewCorrectionAnalyzer(setting);
        frame = MLFrame.fromBitmap(this.bitmap);
        Task<MLDocumentSkewDetectResult> task = analyzer.asyncDocumentSkewDetect(frame);
        task.addOnSuccessListener(new OnSuccessListener<MLDocumentSkewDetectResult>() {
            @Override
            public void onSuccess(MLDocumentSkewDetectResult documentSkewResult) {
                Log.e("testaaa", "检测成功");
                // Result code 0 means corners were found; any other code ends with a toast and no
                // correction view.
                if (documentSkewResult.getResultCode() != 0) {//文档歪斜纠正失败
                    ToastUtil.show("未识别到可用于矫正的图片");
                } else {
                    Point pointLT = documentSkewResult.getLeftTopPosition();
                    Point pointRT = documentSkewResult.getRightTopPosition();
                    Point pointRB = documentSkewResult.getRightBottomPosition();
                    Point pointLB = documentSkewResult.getLeftBottomPosition();
                    // Corners are passed in the order left-top, right-top, right-bottom,
                    // left-bottom. The user can move them before confirming, and startJiaoZheng
                    // reads them back.
                    Point[] correctionVertexes = {pointLT, pointRT, pointRB, pointLB};
                    rl_jiaozhengviews.setVisibility(View.VISIBLE);
                    iv_documetscan.setImageBitmap(WebPageShellHomePage.this.bitmap);
                    iv_documetscan.setPoints(correctionVertexes);
                }
                // The loading dialog from onActivityResult closes on both outcomes here.
                mLocalLoadingDialog.dismiss();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("testaaa", "检测失败");
                mLocalLoadingDialog.dismiss();
                ToastUtil.show("未识别到可用于矫正的图片");
            }
        });
    }

    /**
     * Saves the corrected image as JPEG quality 95 under a millisecond-timestamp name in the files
     * dir, then always uploads it.
     */
    private void uploadPicRegular(Bitmap bitmap) {
        File imageFile = new File(getFilesDir().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        //文件不存在就创建一个文件
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //将bitmap存储到imageFile中
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            // The stream is closed only when the write succeeds; the upload runs only if the file
            // exists.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imageFile.exists()) {
            uploadImageNet(imageFile);
        }
    }

    /**
     * Camera photos and crops are saved at JPEG quality 50, lower than the 95 used for corrected
     * documents.
     */
    private void uploadPic(Bitmap bitmap) {
        File imageFile = new File(getFilesDir().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        //文件不存在就创建一个文件
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //将bitmap存储到imageFile中
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imageFile.exists()) {
            // In Base64 mode the saved file is read back and sent to the page's
            // listenNativeMessage with type "camera". No upload happens, and the loading dialog is
            // closed here.
            if (base64mode) {
                String base64 = Base64Util.byte2String(FileUtil.reaFileFromSDcard(imageFile.getAbsolutePath()));
                JsMethodPicUrlParams jsMethodPicUrlParams = new JsMethodPicUrlParams();
                jsMethodPicUrlParams.setType("camera");
                jsMethodPicUrlParams.setBase64(base64);
                Gson gson = new Gson();
                String paramsScrop = gson.toJson(jsMethodPicUrlParams);
                mWebView.loadUrl("javascript:listenNativeMessage(" + paramsScrop + ")");
                mLocalLoadingDialog.dismiss();
            } else {
                uploadImageNet(imageFile);
            }
        }
    }

    /**
     * Multipart upload of the file. On success the hosted URL is sent to the page's
     * listenNativeMessage with type "camera". The correction view is hidden, and the loading
     * dialog is closed on every outcome.
     */
    private void uploadImageNet(File file) {
        PostRequest postRequest = HttpManager.post(AppNetConfig.domainName + "/newdeparture/cloud/uploadFile")
                .params("file", file, file.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {

                    }
                });
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("upload", e.toString());
                mLocalLoadingDialog.dismiss();
                Toast.makeText(WebPageShellHomePage.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                Log.e("testaaa", response);
                rl_jiaozhengviews.setVisibility(View.GONE);
                try {
                    JSONObject responseJson = new JSONObject(response);
                    // Only error -1 with data starting with "http" reaches the page; any other
                    // data gets a toast. A different error code is ignored without a message.
                    if (responseJson.optInt("error") == -1) {
                        String data = responseJson.optString("data");
                        if (data.startsWith("http")) {
                            JsMethodPicUrlParams jsMethodPicUrlParams = new JsMethodPicUrlParams();
                            jsMethodPicUrlParams.setType("camera");
                            jsMethodPicUrlParams.setUrl(data);
                            Gson gson = new Gson();
                            String paramsScrop = gson.toJson(jsMethodPicUrlParams);
                            mWebView.loadUrl("javascript:listenNativeMessage(" + paramsScrop + ")");
                        } else {
                            ToastUtil.show("未能获取到上传成功链接");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mLocalLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_MOVE records the raw position. On ACTION_UP, a last move more than 105 px below
        // mCurPosY sets up pull-to-refresh. For example, with mCurPosY 0 and a last move at raw Y
        // 300, dis is 300.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                //获取到距离差
                float dis = mPosY - mCurPosY;
                //判断滑动方向
                if (dis > 0 && Math.abs(mPosY - mCurPosY) > 105) {

                    Log.e("TAG", "看看向下滑動" + EApplication.isheader);

                    // The handler and refresh settings are set on each qualifying swipe, and only
                    // when isheader is true.
                    if (EApplication.isheader) {
                        mPtrFrame.setPtrHandler(new PtrHandler() {
                            @Override
                            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mWebView, header);
                            }

                            @Override
                            public void onRefreshBegin(PtrFrameLayout frame) { //下拉刷新回调接口
                                // Every branch completes the refresh at once, so the header closes
                                // without reloading the page.
                                String curUrl = mWebView.getUrl();
                                if (url != null && curUrl != null) {
                                    if (curUrl.contains(url)) {

                                        mPtrFrame.refreshComplete();
                                    } else {
                                        mPtrFrame.refreshComplete();
                                    }
                                } else {
                                    mPtrFrame.refreshComplete();
                                }
                            }
                        });
                        // Resistance 1.9 and ratio 0.7 set how far the header must be pulled. 100
                        // ms close durations, refresh on release, and the header stays during
                        // refresh.
                        mPtrFrame.setResistance(1.9f); //阻力
                        mPtrFrame.setRatioOfHeaderHeightToRefresh(0.7f); //触发下拉刷新需要的比例
                        mPtrFrame.setDurationToClose(100); //返回下拉刷新
                        mPtrFrame.setDurationToCloseHeader(100); //关闭头部视图
                        mPtrFrame.setPullToRefresh(false);  //设置模式
                        //刷新时保持头部
                        mPtrFrame.setKeepHeaderWhenRefresh(true);
                    }


                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only moves update the stored position, so a plain tap keeps the value from the
                // previous gesture.
                mPosX = event.getRawX();
                mPosY = event.getRawY();
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Action 4 closes the pull-to-refresh header; other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null) {
            switch (action.action) {
                case 4://设置下拉刷新完成
                    mPtrFrame.refreshComplete();
                    break;
            }
        }
    }

    @JavascriptInterface
    public void setTitleBackground(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            String doctorUid = jsonObject.optString("doctor_uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Types above 3 are fast inquiries. Without a doctor uid, one is fetched for the type; an
     * empty price is sent as "0".
     */
    @JavascriptInterface
    public void startInquiry(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            String doctorUid = jsonObject.optString("doctor_uid");
            String price = jsonObject.optString("price");
            int type = jsonObject.optInt("type");
            if (type > 3) {
                if (doctorUid == null || "".equals(doctorUid)) {
                    findFastInquiryDoctorUid(type, price);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("docuid", doctorUid);
                    if (price == null || "".equals(price)) {
                        intent.putExtra("price", "0");
                    } else {
                        intent.putExtra("price", price);
                    }
                    intent.putExtra("type", type);
                    intent.putExtra("isFastAsk", true);
                    intent.setClass(this, PatientAskChoosePatientActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("docuid", doctorUid);
                intent.putExtra("type", type);
                intent.putExtra("price", price);
                // Type 1 goes to patient choice, and types 2 and 3 go to time choice. The uid,
                // type and price are passed as received.
                switch (type) {
                    case 1:
                        intent.setClass(WebPageShellHomePage.this, PatientAskChoosePatientActivity.class);
                        break;
                    case 2:
                        intent.setClass(WebPageShellHomePage.this, PatientAskChooseTimeActivity.class);
                        break;
                    case 3:
                        intent.setClass(WebPageShellHomePage.this, PatientAskChooseTimeActivity.class);
                        break;
                }
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void openInquiryOrderList(String str) {
        startActivity(new Intent(this, PatientAskOrderActivity.class));
    }

    /**
     * Asks the server which doctor serves this inquiry type. An empty uid stops without a message;
     * a server error shows its msg.
     */
    private void findFastInquiryDoctorUid(int type, String price) {
        HttpParams params = new HttpParams();
        params.put("type", type + "");
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/getConfigUser")
                .params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                GetConfigUidBean response = new Gson().fromJson(s, GetConfigUidBean.class);
                if (response.getError() == -1) {
                    String uid = response.getData().getUid();
                    if (uid != null && !"".equals(uid)) {
                        Intent intent = new Intent();
                        intent.putExtra("docuid", uid);
                        if (price == null || "".equals(price)) {
                            intent.putExtra("price", "0");
                        } else {
                            intent.putExtra("price", price);
                        }
                        intent.putExtra("type", type);
                        intent.putExtra("isFastAsk", true);
                        intent.setClass(WebPageShellHomePage.this, PatientAskChoosePatientActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }


    /**
     * 会话免费，点击事件
     */
    @JavascriptInterface
    public void startFreeVideoInquiry(String str) {
        // Starts the free video inquiry chain: config user, then order count, then permissions,
        // then the call or the patient choice.
        findFreeVideoInquiryDoctorUid();
    }

    /**
     * Reads type, userId, avartar and userName from the page JSON; only type "audio" or "video"
     * starts a call.
     */
    @JavascriptInterface
    public void startTRTCCall(String str) {
        try {
            JSONObject json = new JSONObject(str);
            String type = json.optString("type");
            String userId = json.optString("userId");
            String userAvatar = json.optString("avartar");
            String userName = json.optString("userName");
            startAudioVideoFreeInquiry(type, userId, userAvatar, userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks call permissions for the page and answers through the JS function named in
     * callbackName.
     */
    @JavascriptInterface
    public void checkTRTCCallPermission(String str) {
        try {
            JSONObject json = new JSONObject(str);
            String callbackName = json.optString("callbackName");
            checkCallingPermissions(callbackName, getResources().getString(R.string.str_no_calling_permisions));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The overlay step runs only when camera and audio permissions are both present. Otherwise the
     * page gets no callback from this call.
     */
    private void checkCallingPermissions(final String callbackName, String msg) {
        if (PermissionUtils.checkHasCameraPermissions(this, msg)) {
            if (PermissionUtils.checkHasRecordAudioPermissions(this, msg)) {
                showOpenDrawOverlayPermissionDialog(callbackName);
            }
        }
    }

    /**
     * The page receives {"available":"no"} when the user goes to the overlay settings, and "yes"
     * when the user declines. "yes" is also sent when overlays are already allowed or on API
     * levels below 23.
     */
    private void showOpenDrawOverlayPermissionDialog(final String callbackName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                if (!isFinishing()) {
                    Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(this, new DialogManager.DialogListener() {
                        @Override
                        public void okClick() {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("available", "no");
                                callWebJsWithParams(callbackName, json.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PermissionUtils.toOpenFloatViewPermission(WebPageShellHomePage.this);
                        }

                        @Override
                        public void noClick() {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("available", "yes");
                                callWebJsWithParams(callbackName, json.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "温馨提示", getResources().getString(R.string.floatWindowAlert), "去打开", "暂不开启");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                try {
                    JSONObject json = new JSONObject();
                    json.put("available", "yes");
                    callWebJsWithParams(callbackName, json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("available", "yes");
                callWebJsWithParams(callbackName, json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startAudioVideoFreeInquiry(String type, String userId, String avartar, String userName) {
        checkCallingPermissions(type, userId, avartar, userName, getResources().getString(R.string.str_no_calling_permisions));
    }

    /**
     * After both permissions pass, a one-entry user list is built for the call. An avatar path not
     * starting with "http" gets the fixed web host prefix.
     */
    private void checkCallingPermissions(String type, String userId, String avartar, String userName, String msg) {
        if (PermissionUtils.checkHasCameraPermissions(this, msg)) {
            if (PermissionUtils.checkHasRecordAudioPermissions(this, msg)) {

                List<UserModel> models = new ArrayList<>();
                UserModel model = new UserModel();
                model.userId = userId;
                model.phone = "123";
                if (avartar != null && !avartar.startsWith("http")) {
                    avartar = "https://m.webhost.example" + avartar;
                }
                model.userAvatar = avartar;
                model.userName = userName;
                models.add(model);
                // "audio" and "video" pick the call screen; any other type starts nothing.
                if (type.equals("audio")) {
                    TRTCAudioCallForWebActivity.startCallSomeone(this, models, null, ProfileManager.getInstance().getUserId());
                } else if (type.equals("video")) {
                    TRTCVideoCallForWebActivity.startCallSomeone(this, models, null, ProfileManager.getInstance().getUserId());
                }

            }
        }
    }

    /**
     * Uses config type "9" to get the doctor for free video inquiry, then checks that doctor's
     * open orders.
     */
    private void findFreeVideoInquiryDoctorUid() {
        HttpParams params = new HttpParams();
        params.put("type", "9");
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/getConfigUser")
                .params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                GetConfigUidBean response = new Gson().fromJson(s, GetConfigUidBean.class);
                if (response.getError() == -1) {
                    String uid = response.getData().getUid();
                    checkAskStatus(uid);
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * The uid is sent as hospitalId. A non-empty list means an open order exists, and its first
     * entry is used as the order number.
     */
    private void checkAskStatus(String doctorUid) {
        HttpParams params = new HttpParams();
        params.put("hospitalId", doctorUid);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/consultation/countHospitalVideoOrders")
                .params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                CountOrdersBean response = new Gson().fromJson(s, CountOrdersBean.class);
                if (response.getError() == -1) {
                    Integer data = response.getData().size();
                    boolean hasCountOrder = false;
                    String orderNum = null;
                    if (data != null && data.intValue() > 0) {
                        hasCountOrder = true;
                        orderNum = response.getData().get(0);
                    }
                    startVideoFreeInquiry(hasCountOrder, doctorUid, orderNum);
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * With an open order, permissions are checked and the order decides between a call and a
     * notice. Without one, the patient choice opens directly.
     */
    private void startVideoFreeInquiry(boolean hasCountOrder, String doctorUid, String orderNum) {
        if (hasCountOrder) {
            checkCallingPermissions(orderNum, hasCountOrder, doctorUid, getResources().getString(R.string.str_no_calling_permisions));
        } else {
            gotoChoosePatients(doctorUid);
        }
    }

    private void checkCallingPermissions(final String orderNum, final boolean hasCountOrder, final String doctorUid, String msg) {
        if (PermissionUtils.checkHasCameraPermissions(this, msg)) {
            if (PermissionUtils.checkHasRecordAudioPermissions(this, msg)) {
                checkDrawOverlayPermission(orderNum, hasCountOrder, doctorUid);
            }
        }
    }

    /**
     * Below API 23 or with overlays allowed, the order check runs at once; otherwise the user is
     * asked first.
     */
    private void checkDrawOverlayPermission(final String orderNum, final boolean hasCountOrder, final String doctorUid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showOpenDrawOverlayPermissionDialog(orderNum, hasCountOrder, doctorUid);
            } else {
                checkOrderDetailToCall(orderNum, hasCountOrder, doctorUid);
            }
        } else {
            checkOrderDetailToCall(orderNum, hasCountOrder, doctorUid);
        }
    }

    /**
     * Declining the settings still continues to the order check, so the call can start without the
     * overlay permission.
     */
    private void showOpenDrawOverlayPermissionDialog(final String orderNum, final boolean hasCountOrder, final String doctorUid) {
        if (!isFinishing()) {
            Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    PermissionUtils.toOpenFloatViewPermission(WebPageShellHomePage.this);
                }

                @Override
                public void noClick() {
                    checkOrderDetailToCall(orderNum, hasCountOrder, doctorUid);
                }
            }, "温馨提示", "尊敬的医生您好，为提升您使用语音、视频问诊通话功能体验，建议您手动打开眼护士悬浮窗权限！", "去打开", "暂不开启");
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Stops when the doctor uid equals the user's own IM id. Otherwise it opens patient choice as
     * type 8 with the hospital's price.
     */
    private void gotoChoosePatients(final String doctorUid) {
        if (doctorUid.equals(EApplication.getInstance().getImid())) {
            ToastUtil.show("不能向自己问诊哦~");
            return;
        }
        String url = AppNetConfig.domainName + "/newdeparture/app/account/getVideoInquiryInfo";
        HttpManager.get(url).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                VideoInquiryFreeCountBean response = new Gson().fromJson(s, VideoInquiryFreeCountBean.class);
                if (response.getError() == -1) {
                    VideoInquiryFreeCountBean.DataBean data = response.getData();
                    String price = "0";
                    if (data.getPrice() != null) {
                        // Only ".00" is removed from the price: "30.00" becomes "30", while
                        // "30.50" stays as it is.
                        price = data.getPrice().replace(".00", "");
                    }
                    Intent intent = new Intent();
                    intent.putExtra("docuid", doctorUid);
                    intent.putExtra("type", 8);
                    intent.putExtra("isFastAsk", true);
                    intent.putExtra("price", price);
                    intent.putExtra("isHospitalInquiry", true);
                    intent.setClass(WebPageShellHomePage.this, PatientAskChoosePatientActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show(s);
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Loads the order to decide whether a video call can resume.
     */
    private void checkOrderDetailToCall(final String orderNum, final boolean hasCountOrder, final String doctorUid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderNum);
        String url = AppNetConfig.domainName + "/newdeparture/app/order/getOrderInformation";
        HttpManager.get(url).params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                PatientOrderBean response = new Gson().fromJson(s, PatientOrderBean.class);
                if (response.getError() == -1) {
                    PatientOrderBean.DataBean data = response.getData();
                    // A call starts only for order status 0, an open order and order type 8 or 9.
                    if (data.getStatus() == 0 && hasCountOrder && (data.getType().intValue() == 8 || data.getType().intValue() == 9)) {
                        List<UserModel> models = new ArrayList<>();
                        String username_doc = data.getUsername_doc();
                        UserModel model = new UserModel();
                        model.userId = username_doc;
                        model.phone = data.getPhone() + "";
                        String consultationsHosHeadImg = data.getConsultationsHosHeadImg();
                        if (consultationsHosHeadImg != null && !consultationsHosHeadImg.startsWith("http")) {
                            consultationsHosHeadImg = "https://m.webhost.example" + consultationsHosHeadImg;
                        }
                        model.userAvatar = consultationsHosHeadImg;
                        model.userName = data.getConsultationsHospital();
                        models.add(model);
                        String consultationsId = data.getConsultationsId();
                        // It also needs a consultation id; without one, the unfinished-order toast
                        // is shown.
                        if (consultationsId != null && !"".equals(consultationsId)) {
                            TRTCVideoCallForWebActivity.startCallSomeone(WebPageShellHomePage.this, models, orderNum, consultationsId);
                        } else {
                            ToastUtil.showLong("您有未完成历史订单，请稍后再试，如有疑问请联系客服处理");
                        }
                    } else {
                        // Orders that fail the test show the pending-order dialog when one exists,
                        // and the patient choice otherwise.
                        if (hasCountOrder) {
                            showHasOrderDialog(doctorUid, orderNum);
                        } else {
                            gotoChoosePatients(doctorUid);
                        }
                    }
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * The confirm button opens the order screen with the order number and doctor uid; the other
     * button just closes.
     */
    private void showHasOrderDialog(final String docUid, final String orderNum) {
        if (!isFinishing()) {
            Dialog dialog = DialogManager.generalYesOrNoDialogNotice(this, new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(WebPageShellHomePage.this, PatientOrderActivity.class);
                    intent.putExtra("orderNum", orderNum);
                    intent.putExtra("docuid", docUid);
                    intent.putExtra("unEvalued", true);
                    startActivity(intent);
                }
            }, "温馨提示", "您目前有待支付或问诊中的订单,请处理当前订单后再进行问诊", "查看订单", "暂不进入");
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 专家会诊预约挂号服务
     */
    @JavascriptInterface
    public void expertAppointment() {
        // Opens the online doctor list with canGoBack=true.
        Intent intent = new Intent(this, PatientDocOnlineActivity.class);
        intent.putExtra("canGoBack", true);
        startActivity(intent);
    }

    /**
     * 小程序跳转
     */
    @JavascriptInterface
    public void openWxMiniProgram(String str) {
        // Opens a WeChat mini program with userName and path from the JSON. A missing
        // miniprogramType reads as 0 through optInt.
        try {
            JSONObject json = new JSONObject(str);
            String userName = json.optString("userName");
            String path = json.optString("path");
            Integer miniprogramType = json.optInt("miniprogramType");
            IWXAPI api = WXAPIFactory.createWXAPI(this, AppNetConfig.WECHATSECRET);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 小程序原始id
            req.path = path;                  // 拉起小程序页面的路径
            req.miniprogramType = miniprogramType;// 小程序版本类型
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored longitude and latitude as {"lat","lng"} strings. They are empty until a
     * location has been stored.
     */
    @JavascriptInterface
    public void callNativeLocation(String str) {
        try {
            JSONObject json = new JSONObject(str);
            String callbackName = json.optString("callbackName");
            String longitude = SharedPreferenceUtil.getString(this, "askLong", "");
            String latitude = SharedPreferenceUtil.getString(this, "askLati", "");
            JSONObject param = new JSONObject();
            param.put("lat", latitude);
            param.put("lng", longitude);
            callWebJsWithParams(callbackName, param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridge methods are not called on the UI thread, so the call is posted to the WebView. The
     * parameter text is inserted as is: callback "cb" with {"a":1} gives javascript:cb({"a":1}).
     */
    private void callWebJsWithParams(final String methodName, final String param) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                String url = "javascript:" + methodName + "(" + param + ")";
                mWebView.loadUrl(url);
            }
        });
    }
    /**
     * 调起拨打电话
     *
     * @param jsonParams
     */
    @JavascriptInterface
    public void callHosTel(final String jsonParams) {

        // Dials the number and then reports the call as user behaviour for the institution id; bad
        // JSON does neither.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(jsonParams);
                    String id = jsonObject.optString("id");
                    String tel = jsonObject.optString("tel");
                    appCallTel(tel);
                    uploadInfoToServer(id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 上报用户行为
     *
     * @param id
     */
    private void uploadInfoToServer(String id) {
        // Records a behaviour entry for the institution; the reply is ignored.
        UserBehaviorParams userBehavior = new UserBehaviorParams();
        userBehavior.setHospitalId(id);
        userBehavior.setViewType(5);
        userBehavior.setSource(1);
        userBehavior.setType(2);
        PostRequest postRequest = HttpManager.post(AppNetConfig.domainName + "/newdeparture/app/createUserBehavior");
        postRequest.upJson(new Gson().toJson(userBehavior)).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Badge rule: 1–99 shows the number, 100 and above shows "…", and 0 or less clears and hides
     * it. It does nothing while no badge view has been set.
     */
    public static void setRedPoint(int count) {
        if (redPoint == null) return;
        if (count > 0) {
            if (count < 100) {
                redPoint.setText("" + count);
            } else {
                redPoint.setText("…");
            }
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setText("");
            redPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts a video call with one callee built from the JSON fields.
     */
    @JavascriptInterface
    public void videoCallSomeOne(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String jpushUserId = jsonObject.optString("jpushUserName"); // 对方医生jpush_user_name
            String headImg = jsonObject.optString("headImg"); // 头像
            String nickName = jsonObject.optString("nickName");
            List<UserModel> list = new ArrayList<>();
            UserModel userModel = new UserModel();
            userModel.userId = jpushUserId;
            userModel.phone = "123";
            userModel.userAvatar = headImg;
            userModel.userName = nickName;
            list.add(userModel);
            TRTCVideoCallActivity.startCallSomeone(this, list,null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开患者聊天画面
     *
     * @param data
     */
    @JavascriptInterface
    public void openOrgChat(String data) {
        // Opens the chat with userId; archiveId is read but not passed on.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String userId = jsonObject.optString("userId");
            String archiveId = jsonObject.optString("archiveId"); // 信息ID
            ChatTimActivity.launch(this, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //调用相机
    @JavascriptInterface
    public void callNativeCamera() {
        // Plain camera mode: the photo is uploaded and its URL is sent to the page.
        base64mode = false;
        needRegular=false;
        checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
    }


    /**
     * 调用相机 回传图片base64
     */
    @JavascriptInterface
    public void callNativeCameraBase64Result() {
        // Base64 mode: the photo returns to the page as Base64 without an upload.
        base64mode = true;
        needRegular=false;
        checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
    }


    /**
     * 自定义规则的相机
     */
    @JavascriptInterface
    public void callNativeCameraRegular() {
        // Correction mode: the photo goes through skew detection and the correction view before
        // upload.
        needRegular=true;
        base64mode = false;
        checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
    }

    /**
     * Starts the camera with request code 1 and IMAGE_FILE_NAME, matching onActivityResult case 1.
     * Without camera and storage permission nothing starts.
     */
    private void checkPermisions(String permisssiontip){
        if (PermissionUtils.checkHasCameraStoragePermissions(this,permisssiontip)){
            TakePhotoUtil.takePhoto(this,1,IMAGE_FILE_NAME);
        }
    }

    //随访调用患方，跳转到视频问诊列表
    @JavascriptInterface
    public void openInquiryListWithPatientId(String data) {
        // Opens the video consultation list filtered by patientId.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String patientId = jsonObject.optString("patientId");
            Intent intent = new Intent(this, VideoHuiZhenActivity.class);
            intent.putExtra("patientId", patientId);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * 验光
     *
     * @param data
     */
    @JavascriptInterface
    public void openGetRefractionPage(String data) {
        // The code is set before parsing, so it stays set even when the JSON is invalid and no
        // page opens. The next resume then looks for stored data anyway.
        needUploadOnResume = 2;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String sRight = jsonObject.optString("s_right");
            String sLeft = jsonObject.optString("s_left");
            String cRight = jsonObject.optString("c_right");
            String cLeft = jsonObject.optString("c_left");
            String aRight = jsonObject.optString("a_right");
            String aLeft = jsonObject.optString("a_left");
            Intent intent = new Intent(this, QuGuangActivity.class);
            intent.putExtra("s_right", sRight);
            intent.putExtra("s_left", sLeft);
            intent.putExtra("c_right", cRight);
            intent.putExtra("c_left", cLeft);
            intent.putExtra("a_right", aRight);
            intent.putExtra("a_left", aLeft);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入生物测量仪
     *
     * @param data
     */
    @JavascriptInterface
    public void openGetBiometricPage(String data) {
        // Biometer page with the axial and other per-eye values from the page; code 3 selects
        // listenNativeMessageForBiometer on resume.
        needUploadOnResume = 3;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String yzcdRight = jsonObject.optString("yzcd_right");
            String yzcdLeft = jsonObject.optString("yzcd_left");
            String jmqlRight = jsonObject.optString("jmql_right");
            String jmqlLeft = jsonObject.optString("jmql_left");
            String qfsdRight = jsonObject.optString("qfsd_right");
            String qfsdLeft = jsonObject.optString("qfsd_left");
            String jmzjRight = jsonObject.optString("jmzj_right");
            String jmzjLeft = jsonObject.optString("jmzj_left");
            String img_path = jsonObject.optString("img_path");
            String patient_info = jsonObject.optString("patient_info");
            String doctor_name = jsonObject.optString("doctor_name");

            Intent intent = new Intent(this, ShengWuCeLiangYiMaster500And700Activity.class);
            intent.putExtra("yzcd_right", yzcdRight);
            intent.putExtra("yzcd_left", yzcdLeft);
            intent.putExtra("jmql_right", jmqlRight);
            intent.putExtra("jmql_left", jmqlLeft);
            intent.putExtra("qfsd_right", qfsdRight);
            intent.putExtra("qfsd_left", qfsdLeft);
            intent.putExtra("jmzj_right", jmzjRight);
            intent.putExtra("jmzj_left", jmzjLeft);
            intent.putExtra("img_path", img_path);
            intent.putExtra("patient_info", patient_info);
            intent.putExtra("doctor_name", doctor_name);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 进入眼底像机
     *
     * @param data
     */
    @JavascriptInterface
    public void openGetYanDiXiangPage(String data) {
        // Fundus camera page; code 5 sends results through listenNativeMessage, like refraction.
        needUploadOnResume = 5;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String pictureRight = jsonObject.optString("pics_right");
            String pictureLeft = jsonObject.optString("pics_left");
            String description = jsonObject.optString("description");
            Intent intent = new Intent(this, YanDiXiangJiActivity.class);
            intent.putExtra("pics_right", pictureRight);
            intent.putExtra("pics_left", pictureLeft);
            intent.putExtra("description", description);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 进入裂隙灯
     *
     * @param data
     */
    @JavascriptInterface
    public void openGetLieXiDengPage(String data) {
        // Slit-lamp page; code 6 also sends results through listenNativeMessage.
        needUploadOnResume = 6;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String pictureRight = jsonObject.optString("pics_right");
            String pictureLeft = jsonObject.optString("pics_left");
            String description = jsonObject.optString("description");
            Intent intent = new Intent(this, LieXiDengActivity.class);
            intent.putExtra("pics_right", pictureRight);
            intent.putExtra("pics_left", pictureLeft);
            intent.putExtra("description", description);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 进入裸眼视力检测
     *
     * @param data
     */
    @JavascriptInterface
    public void openGetNakedEyeDataPage(String data) {
        // Naked-eye vision page; code 1 selects listenNativeMessageForEyeCheck on resume.
        needUploadOnResume = 1;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String visionNumRight = jsonObject.optString("vision_r");
            String visionNumLeft = jsonObject.optString("vision_l");
            String visionNumCorRight = jsonObject.optString("vision_rdj");
            String visionNumCorLeft = jsonObject.optString("vision_ldj");
            Intent intent = new Intent(this, LuoEysActivityUsedByWeb.class);
            intent.putExtra("vision_r", visionNumRight);
            intent.putExtra("vision_l", visionNumLeft);
            intent.putExtra("vision_rdj", visionNumCorRight);
            intent.putExtra("vision_ldj", visionNumCorLeft);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * 进入眼压仪
     *
     * @param data
     */
    @JavascriptInterface
    public void openGetYanYaDataPage(String data) {
        // Pressure page; code 4 selects listenNativeMessageForIOP on resume.
        needUploadOnResume = 4;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String yanyaValueRight = jsonObject.optString("yanya_r");
            String yanyaValueLeft = jsonObject.optString("yanya_l");
            Intent intent = new Intent(this, YanYaJiActivity.class);
            intent.putExtra("yanya_r", yanyaValueRight);
            intent.putExtra("yanya_l", yanyaValueLeft);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //语音播报
    @JavascriptInterface
    public void speakText(String jsonStr) {
        // Reads the text field aloud through AudioUtils.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String speakStr = jsonObject.optString("text");
            AudioUtils.getInstance().speakText(speakStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送蓝牙,字符串改16进制发送
    @JavascriptInterface
    public void sendMsgContent(String data) {
        // Forwards page text to the chart after hex conversion.
        try {
            EApplication.getInstance().getmBle().sendByBLE(stringToHexString(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds each char's code in hex with no padding. For example "AB" becomes "4142", and '中'
     * contributes "4e2d".
     */
    private String stringToHexString(String str) {
        String strResult = "";
        for (int i = 0; i < str.length(); i++) {

            strResult += Integer.toHexString(str.charAt(i));

        }
        return strResult;
    }

    @JavascriptInterface
    public void showOperateTopButton(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            operate = jsonObject.optString("tag");
            // Tag "1", "2" or "3" shows the button with its label; any other tag hides it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (operate) {
                        case "1":
                            tv_operate.setVisibility(View.VISIBLE);
                            tv_operate.setText("编辑");
                            break;
                        case "2":
                            tv_operate.setVisibility(View.VISIBLE);
                            tv_operate.setText("提交");

                            break;
                        case "3":
                            tv_operate.setVisibility(View.VISIBLE);
                            tv_operate.setText("跳过随访");

                            break;
                        default:
                            tv_operate.setVisibility(View.GONE);
                            break;
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After returning from another screen, the institution info is fetched again and the page's
     * workbench data is reloaded.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
        refreshDataWeb();//刷新网页数据

    }

    /**
     * webview 刷新数据
     */
    private void refreshDataWeb() {
        mWebView.loadUrl("javascript:reloadWorkbenchData()");
    }

    /**
     * Loads the institution name and edition into the header. A login-expired reply posts
     * EYE_LOGOUT; any other failure shows the raw reply.
     */
    private void initData() {
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/workbench/getHospitalAppInfo").execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                HospitalInfo hospitalInfo = gson.fromJson(s, HospitalInfo.class);
                if ("-1".equals(hospitalInfo.getError())) {
                    HospitalInfo.Data data = hospitalInfo.getData();
                    hospitalId = data.getHospitalId();//当前所在机构id
                    String hospital = data.getHospital();//当前所在机构名称
                    if (hospital != null) {
                        //判断机构名称是否超出15个字符
                        if (hospital.length() > 15) {
                            // Names longer than 15 chars are cut to 15 plus "...". For example, a
                            // 20-char name shows its first 15.
                            hospital = hospital.substring(0,15) + "...";
                        }
                    } else {
                        hospital ="";
                    }
                    // The name "默认医院" is shown with the default-institution label instead.
                    tv_yi_yuan.setText(hospital.equals("默认医院") ? "默认机构" : hospital);
                    String vipType = "1";
                    // An empty edition counts as "1", the trial label; "2" is the full edition,
                    // and other values are shown as they are.
                    if (!TextUtils.isEmpty(data.getVipType())) {
                        vipType = data.getVipType();
                    }
                    if ("1".equals(vipType)) {
                        vipType = "试用版";
                    } else if ("2".equals(vipType)) {
                        vipType = "正式版";
                    }
                    // Role 0 counts as 1. Roles 1 and 2 always show the full edition, and only
                    // role 3 shows the edition from the server.
                    int role = 1;
                    if (data.getRole() != 0) {
                        role = data.getRole();
                    }
                    switch (role) {
                        case 1:
                            tv_zhu_ren.setText("眼科医院·" + "正式版");
                            break;
                        case 2:
                            tv_zhu_ren.setText("妇幼保健院·" + "正式版");
                            break;
                        case 3:
                            tv_zhu_ren.setText("视光中心·" + vipType);
                            break;
                    }
                } else if(s.contains("登录已过期")){
                    ToastUtil.show("登录已过期，请重新登录");
                    EventBus.getDefault().post(LoginEvent.EYE_LOGOUT);
                }else{
                    ToastUtil.show(s);
                }
            }

            @Override
            public void onError(ApiException e) {
                Log.e("test", e.toString());
            }
        });
    }


    /**
     * Posts "changeMsgTab" for the tab host.
     */
    @JavascriptInterface
    public void switchMsgTab() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post("changeMsgTab");
            }
        });
    }

    /**
     * EventBus delivers each CommonEvent to onEvent and onEventGX on the main thread and to event
     * on a background thread. Each one filters by name on its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        if(event!=null&& event.getName().equals("BT_STATE")){
            // 无需处理
        }else if (event!=null&& event.getName().equals("disconnect")){
            Log.e("testa", "断了啥也没干");
        }else if (event!=null&& event.getName().equals("scanByNameToConnectBle")) {
            // Open operation screens are closed and given 1 s before the link drops; the sleep
            // blocks the main thread.
            if(EApplication.runningActivity instanceof OperateEyeActivity
                    || EApplication.runningActivity instanceof OperateEyeMInGanDuActivity
                    || EApplication.runningActivity instanceof OperateEyeSeJueActivity
                    || EApplication.runningActivity instanceof OperateEyeAMuSiLeActivity
                    || EApplication.runningActivity instanceof OperateEyeZhuDaoYanActivity){
                EApplication.runningActivity.finish();//有的操作界面连接着的话，关掉
                SystemClock.sleep(1000);
            }
            // Marks the disconnect as user-made, sends "disconnect", waits 1 s, drops the link and
            // then rescans by name as a reconnect.
            ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = true;//断开的原因是人为
            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("disconnect"));
            SystemClock.sleep(1000);
            EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);
            ConstantValue.BLUETOOTH_STATE = "";
            KLog.i("testa", "直接扫描重连");
            isReconnect = true;
            // Every connect request posts the dialog and arms the 58 s stop before the scan
            // starts.
            myhandler.post(start);
            myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
            connectByBtInfo((String)event.getValue());
        }else if (event!=null&& event.getName().equals("scanByNameToConnectBleFirstConn")){
            // A first connection skips the teardown and clears both reconnect flags.
            isReconnect = false;
            isLocalRconnecting =false;
            myhandler.post(start);
            myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
            connectByBtInfo((String)event.getValue());
        }else if (event!=null&& event.getName().equals("RECONNECT_BY_ADDRESS")) {
            if (EApplication.runningActivity instanceof OperateEyeActivity
                    || EApplication.runningActivity instanceof OperateEyeMInGanDuActivity
                    || EApplication.runningActivity instanceof OperateEyeSeJueActivity
                    || EApplication.runningActivity instanceof OperateEyeAMuSiLeActivity
                    || EApplication.runningActivity instanceof OperateEyeZhuDaoYanActivity) {
                EApplication.runningActivity.finish();//有的操作界面连接着的话，关掉
                SystemClock.sleep(1000);
            }
            // Reconnect by address: operation screens are closed first, then the local reconnect
            // check is armed.
            isReconnect = true;
            connectByAddrLocal((String) event.getValue());//直接用地址重连
        }else if (event!=null&& event.getName().equals("STOP_BLUE_SCAN_VISIONCHART")){
            // Ends any reconnect and stops the scan.
            isLocalRconnecting = false;
            isReconnect = false;
            stopBleScan();
        }else if (event!=null&& event.getName().equals("CONNECT_SUCCESS")){
            // 无需处理
        }else if (event!=null&& event.getName().equals("STARTHOMESCAN")) {
            // STARTHOMESCAN starts the QR scan with the camera permission text.
            alertPermission("为方便您正常使用相机扫描二维码功能，建议您根据提示开启相关相机权限！");
        }

        if(event!=null&&event.getName()!=null&&event.getValue()!=null){
            switch (event.getName()) {
                case "BAO_GAO_LIST" :
                    if (event.getValue().equals("BAO_GAO_LIST")) {

                    }
                    break;
                case "WEI_LUN_2":
                    //直接在这个地方建立socket连接
                    if (event.getValue().equals("WEI_LUN_2")) {
                        KLog.i("weilun2","收到了开启的信号");
                        mRunnableWeiLun2 = RunnableWeiLun2.getInstance();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again inside the lock, so one shared thread runs the
                                // socket even when several events arrive together.
                                if (ConstantValue.weilun2Thread == null) {
                                    synchronized (Welun2Lock.class) {
                                        if (ConstantValue.weilun2Thread == null) {
                                            ConstantValue.weilun2Thread = new Thread(mRunnableWeiLun2);
                                            ConstantValue.weilun2Thread.start();
                                        }
                                    }
                                }
                            }
                        }).start();
                    }
                    break;
                case "WEI_LUN2_STOP":
                    if (event.getValue().equals("WEI_LUN2_STOP")) {
                        if (mRunnableWeiLun2 != null)
                            mRunnableWeiLun2.stopSocket();
                    }
                    break;
            }
        }
    }

    private void checkIfHasUnreadMsg() {
        resetTotalUnreadCount(ConversationManagerKit.getInstance().getUnreadTotal());
    }

    private void resetTotalUnreadCount(int totalUnreadCount) {
        if(totalUnreadCount<=0){
            totalUnreadCount = 0;
        }
        String totalUnreadText  = totalUnreadCount+"";
        mWebView.loadUrl("javascript:listenNativeMessageForMsgCount("+totalUnreadText+")");
    }

    /**
     * String events from EventBus, matched with contains in order. A call string is its marker
     * followed by the caller as JSON.
     */
    @Subscribe
    public void onEventMainThread(String event) {
        if (event.contains("totalUnreadCount")) {
        } else if (event.contains("callingDialogAu")) {//语音电话
            String callInfo = event.replace("callingDialogAu", "");
            UserModel userModel = GsonTools.changeGsonToBean(callInfo, UserModel.class);
            showTopCallingDialog(1, userModel);
        } else if (event.contains("callingDialogVe")) {//视频电话
            String callInfo = event.replace("callingDialogVe", "");
            UserModel userModel = GsonTools.changeGsonToBean(callInfo, UserModel.class);
            showTopCallingDialog(2, userModel);
        } else if (event.contains("callingCancel")) {
            if (dialogCalling != null && dialogCalling.isShowing()) {
                dialogCalling.dismiss();
            }
        } else if (event.contains("refreshDataHomeWeb")) {
            refreshDataWeb();
        } else if (event.contains("CLICKABLE_TOP_BOTTOM_HOME")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // All three branches hide the shadow view.
                    clickable = event.replace("CLICKABLE_TOP_BOTTOM_HOME", "");
                    if (clickable.contains("1")) {
                        v_shadow.setVisibility(View.GONE);
                    } else if (clickable.contains("0")) {
                        v_shadow.setVisibility(View.GONE);
                    } else {
                        v_shadow.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Type 1 is a voice call and 2 a video call. Permissions and overlay are checked before
     * anything is shown.
     */
    private void showTopCallingDialog(int type, UserModel userModel) {
        checkCallingPermissions(getResources().getString(R.string.str_no_calling_permisions), type, userModel);
    }

    /**
     * When the running activity lacks window focus, the full call screen opens instead of the
     * banner.
     */
    private void showTopCallingDialogReal(int type, UserModel userModel) {
        if (!EApplication.runningActivity.hasWindowFocus()) {//不在此页面停留
            if (type == 1) {//语音电话
                TRTCAudioCallForWebActivity.startBeingCall(this, userModel, null, 0);
            } else if (type == 2) {//视频电话
                TRTCVideoCallForWebActivity.startBeingCall(this, userModel, null, 0);
            }
            return;
        }

        // While the banner is showing, a new call does not replace it.
        if (dialogCalling != null && dialogCalling.isShowing()) {
            return;
        }

        Log.e("来电信息", userModel.toString());
        if (dialogCalling == null) {
            dialogCalling = new TopNotifyCallingDialog(EApplication.runningActivity, type, userModel);
        } else {
            dialogCalling.updateContent(type, userModel);
        }
        dialogCalling.setCancelable(false);
        dialogCalling.setCanceledOnTouchOutside(false);

        if (dialogCalling != null && !dialogCalling.isShowing()) {
            dialogCalling.show();
        }
    }

    private void checkCallingPermissions(String tipString, int type, UserModel userModel) {
        if (!PermissionUtils.checkHasCameraPermissions(this, tipString)) {
            return;
        }
        if (!PermissionUtils.checkHasRecordAudioPermissions(this, tipString)) {
            return;
        }
        showOpenDrawOverlayPermissionDialog(type, userModel);
    }

    /**
     * Returns while a previous prompt is open. Declining the settings still shows the call, so the
     * call is not lost.
     */
    private void showOpenDrawOverlayPermissionDialog(int type, UserModel userModel) {
        if (alertDialog != null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                if (!isFinishing()) {
                    alertDialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(this,
                            new DialogManager.DialogListener() {
                                @Override
                                public void okClick() {
                                    alertDialog = null;
                                    PermissionUtils.toOpenFloatViewPermission(WebPageShellHomePage.this);
                                }

                                @Override
                                public void noClick() {
                                    alertDialog = null;
                                    showTopCallingDialogReal(type, userModel);
                                }
                            }, "温馨提示", getResources().getString(R.string.floatWindowAlert), "去打开", "暂不开启");
                    if (!alertDialog.isShowing()) {
                        alertDialog.show();
                    }
                }
            } else {
                showTopCallingDialogReal(type, userModel);
            }
        } else {
            showTopCallingDialogReal(type, userModel);
        }
    }

    /**
     * 收到消息的通知
     */
    @Subscribe
    public void onEventMainThread(V2TIMMessage v2TIMMessage) {
        // Builds the message preview. Custom messages are handled by their eyeType and return
        // early; all other kinds fall through to the banner.
        MessageInfo msg = MessageInfoUtil.TIMMessage2MessageInfo(v2TIMMessage);
        String title = v2TIMMessage.getNickName();
        String face_url = v2TIMMessage.getFaceUrl();
        String sender = msg.getFromUser();
        String message = "";

        int type = v2TIMMessage.getElemType();
        switch (type) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                message = v2TIMMessage.getTextElem().getText();
                // A system text about a purchase also posts REFRESH_VIP_STATUS.
                if ("EyeSystem".equals(v2TIMMessage.getSender())) {
                    if (message.contains("您已成功购买专业版服务")) {
                        Log.e("testaaa", "notice home&mine update vip states");
                        EventBus.getDefault().post("REFRESH_VIP_STATUS");
                    }
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                message = getString(R.string.image_msg);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                message = getString(R.string.file_msg);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                message = getString(R.string.video_msg);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                message = getString(R.string.voice_msg);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                // 自定义消息：按 eyeType 生成提示文字，没有提示文字时不弹
                String tipStr = null;

                // Only eyeTypes with a tip show a banner. For example,
                // "consultationVideoMessageReject" and unknown types show nothing.
                EventBusJMessageBean messageBean = MessageInfoUtil.getCustomMsgBean(msg);

                String items_type = messageBean.getEyeType();
                if (null != items_type) {
                    if ("1".equals(items_type)) {
                        tipStr = "向您分享了商品[" + messageBean.getGoodsName() + "]";
                    } else if ("5".equals(items_type)) {
                        tipStr = messageBean.getMessage();
                    } else if ("live_apply_passed".equals(items_type)) {
                        tipStr = messageBean.getMessage();
                    } else if ("live_apply_not_passed".equals(items_type)) {
                        tipStr = messageBean.getMessage();
                    } else if ("live_start_notification".equals(items_type)) {
                        tipStr = messageBean.getMessage();
                    } else if ("patient_info".equals(items_type)) {
                        tipStr = "问诊已开始";
                    } else if ("doctor_suggestion".equals(items_type)) {
                        tipStr = "向您发送了医嘱";
                    } else if ("3".equals(items_type)) {
                        tipStr = "[问诊消息]";
                    } else if ("live_start_notification".equals(items_type)) {
                        tipStr = "开播提醒";
                    } else if ("tryDocCreateOKGlassesOrder".equals(items_type)) {
                        tipStr = messageBean.getMessage();
                    } else if ("consultationVideoMessageReject".equals(items_type)) {
                        // 不提示
                    } else if ("doctor_info".equals(items_type)) {
                        tipStr = "向您分享了[" + messageBean.getName() + "]";
                    } else if ("org_info".equals(items_type)) {
                        tipStr = "向您分享了[" + messageBean.getName() + "]";
                    } else if ("freeVisualCheckMsg".equals(items_type)) {
                        tipStr = messageBean.getMessage();
                        // Notice types replace sender, title and avatar, so the banner refers to
                        // the notice and not to the chat user.
                        sender = messageBean.getNoticeId();
                        title = "免费视力检查通知";
                        face_url = "";
                    } else if ("userRegCheckMsg".equals(items_type)) {
                        tipStr = messageBean.getMessage();
                        sender = messageBean.getNoticeId();
                        title = "挂号通知";
                        face_url = "";
                    }
                    if (tipStr != null) {
                        showTopNotificationDialog(sender, face_url, title, tipStr);
                    }
                }
                return;
        }

        // Element types not listed keep an empty message but still show a banner.
        showTopNotificationDialog(sender, face_url, title, message);
    }

    /**
     * No banner for the open chat or for the user's own messages.
     */
    private void showTopNotificationDialog(String sender, String face_url, String title, String tipStr) {
        if (EApplication.currentChatTargetId.equals(sender)) {//当前在好友界面   不谈
            return;
        }
        if (ProfileManager.getInstance().getUserId().equals(sender)) {//是我自己  不弹
            return;
        }
        // Updating a visible banner starts no new timer, so the earlier 3 s timer still closes it.
        if (dialog != null && dialog.isShowing()) {
            dialog.updateContent(sender, face_url, title, tipStr);
            return;
        }

        dialog = new TopNotifyDialog(EApplication.runningActivity, sender, face_url, title, tipStr);

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        }.start();
    }

    /**
     * When notifications are off, the prompt appears once per day, keyed by "isFirstTime" plus
     * today's yyyy-MM-dd. Otherwise the user goes to the launcher.
     */
    private void openNotificatonAlertOneTimeOneDay() {
        if (!NotificationsUtils.isNotificationEnable(this)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String date = dateFormat.format(new Date(System.currentTimeMillis()));
            boolean isOneTime = SharedPreferenceUtil.getBoolean(this, "isFirstTime" + date, true);
            if (isOneTime) {
                DialogManager.openNotifyDialog(this).show();
                SharedPreferenceUtil.putBoolean(this, "isFirstTime" + date, false);
            } else {
                toHomeSystem();
            }
        } else {
            toHomeSystem();
        }
    }

    /**
     * Starts the launcher home intent; this activity is not finished.
     */
    private void toHomeSystem() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * Parses the BtInfo JSON; an empty name stops here because the scan filter needs it. The
     * address is stored under REAL_VISION_CHAR_MAC.
     */
    private void connectByBtInfo(String btContent) {
        mBle = EApplication.getInstance().getmBle();//重新获取

        Log.e("btcontent", btContent);
        Gson gson = new Gson();
        BtInfo btInfo = gson.fromJson(btContent, BtInfo.class);
        BtName = btInfo.getName();
        if (BtName == null || "".equals(BtName)) {
            return;
        }
        SPUtil.put("REAL_VISION_CHAR_MAC", btInfo.getAddress());
        onResumeSearchBt();
    }

    /**
     * From API 23, GPS must be on before scanning; otherwise a toast is shown and nothing starts.
     */
    private void onResumeSearchBt() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lm == null) {
                lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            }
            // 判断GPS是否正常启动
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                ToastUtil.show("请先打开定位功能");
                return;
            }
            openBluetoothScanDevice();
        } else
            openBluetoothScanDevice();
    }

    // 检查蓝牙是否开启
    void openBluetoothScanDevice() {
        // If Bluetooth is off, it is turned on first and the scan starts on the UI thread after
        // the wait; otherwise any running scan is stopped and a new one starts.
        BluetoothAdapter localBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!localBluetoothAdapter.isEnabled()) {
            if (!toEnable(localBluetoothAdapter)) {
                Toast.makeText(WebPageShellHomePage.this, "打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Gives the adapter 500 ms to start turning on before polling.
                    SystemClock.sleep(500);
                    int cou = 0;
                    // This loop runs on a background thread: it polls the adapter for up to about
                    // 16 × 500 ms = 8 s, and scanDevice() is called afterwards whether or not
                    // Bluetooth came on.
                    while (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (cou >= 15) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(WebPageShellHomePage.this, "打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();
                                }
                            });
                            break;
                        }
                        cou++;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the scan if the activity was destroyed during the wait.
                            if (isDestroyed()) return;
                            scanDevice();
                        }
                    });
                }
            }).start();
        } else {
            if (null != mBle && mScanning)
                mBle.stopScan();
            scanDevice();
        }
    }


    /**
     * Also asks the system to turn on the adapter if mBle reports it off. The scan itself starts
     * 500 ms later either way.
     */
    void scanDevice() {
        if (null != mBle && !mBle.adapterEnabled()) {
            Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(i, REQUEST_ENABLE_BT);
        }
        myhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPermission();
                Log.e("看看这个权限", "" + isLocationOpen(WebPageShellHomePage.this));
                scanLeDevice(true);
            }
        }, 500);
    }

    /**
     * startScan returning false leaves mScanning unchanged. Stopping removes every pending
     * callback on myhandler, including stopRunnable and the local reconnect check.
     */
    private void scanLeDevice(final boolean enable) {
        mBle = EApplication.getInstance().getmBle();
        KLog.i("btState", "mble is " + (null == mBle ? "" : mBle.toString()));
        if (null == mBle)
            return;
        if (enable) {
            if (null != mBle)
                if (!mBle.startScan(resultCallback))
                    return;
            mScanning = true;
            if (currDevice != null)
                currDevice.setConntect(false);
        } else {
            mScanning = false;
            if (null != mBle) {
                mBle.stopScan();
                myhandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Tears down the current chart link, shows the dialog and arms the 58 s stop, then waits 4 s
     * for service discovery before falling back to a scan.
     */
    private void connectByAddrLocal(final String blAddress) {
        if (isLocalRconnecting)
            return;

        ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = true;
        EApplication.getInstance().getmBle().sendByBLE(stringToHexString("disconnect"));
        SystemClock.sleep(1000);
        EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);
        ConstantValue.BLUETOOTH_STATE = "";
        KLog.i("testa", "本地地址开始重连");
        myhandler.post(start);
        myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
        if (isLocalRconnecting)
            return;
        isLocalRconnecting = true;
        // The 4 s check decides between success and a rescan.
        myhandler.postDelayed(checkLocalReconnectRunnable, 4000);
    }

    /**
     * Waits 100 ms, then asks mBle to connect with connectionCallback. The rest of the setup
     * continues in the callbacks.
     */
    private void connectByAddr(BLEDevice device) {
        SystemClock.sleep(100);
        KLog.i("time", "beforeDisconnected");
        currDevice = device;
        if (null == currDevice) {
            KLog.i("findBtThread", "currDevice == null   refresh device list");
            return;
        }
        KLog.e("findBtThread", "startConnect bt");
        mBle.requestConnect(currDevice.getBluetoothDevice().getAddress(), connectionCallback, true);
    }

    /**
     * Catches the error when mBle is still null.
     */
    private void stopBleScan() {
        try {
            mBle.stopScan();
            mScanning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown on the running activity with a transparent background. The later d_280 width replaces
     * the 800 set before it.
     */
    private void showProgressDialogRe(String txt) {
        if (progressDialogRe != null && progressDialogRe.isShowing()) {
            return;
        }
        progressDialogRe = new ReConnectBlueDialog(EApplication.runningActivity, R.style.CustomDialog);
        progressDialogRe.setCancelable(false);
        progressDialogRe.setDialogText(txt);
        Window window = progressDialogRe == null ? null : progressDialogRe.getWindow();
        WindowManager.LayoutParams attributes;
        if (progressDialogRe != null && window != null) {
            attributes = window.getAttributes();
            if (attributes != null) {
                attributes.gravity = Gravity.CENTER;
            }
        }

        progressDialogRe.show();

        progressDialogRe.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes2 = progressDialogRe.getWindow().getAttributes();
        attributes2.width = 800;
        progressDialogRe.getWindow().setAttributes(attributes2);
        progressDialogRe.getWindow().setAttributes(attributes2);
        progressDialogRe.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams attributes1 = progressDialogRe.getWindow().getAttributes();
        attributes1.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        attributes1.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度是自适应
        window.setAttributes(attributes1);
    }

    /**
     * Same layout steps as the reconnect dialog: centred, d_280 wide, height wraps its content.
     */
    private void showProgressDialog(String txt) {

        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ConnectBlueDialog(EApplication.runningActivity, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        progressDialog.setDialogText(txt);
        Window window = progressDialog == null ? null : progressDialog.getWindow();
        WindowManager.LayoutParams attributes;
        if (progressDialog != null && window != null) {
            attributes = window.getAttributes();
            if (attributes != null) {
                attributes.gravity = Gravity.CENTER;
            }
        }
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes2 = progressDialog.getWindow().getAttributes();
        attributes2.width = 800;
        progressDialog.getWindow().setAttributes(attributes2);
        progressDialog.getWindow().setAttributes(attributes2);
        progressDialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams attributes1 = progressDialog.getWindow().getAttributes();
        attributes1.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        attributes1.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度是自适应
        window.setAttributes(attributes1);
    }


    protected int getContentViewId() {
        return -1;
    }

    protected boolean showShare() {
        return false;
    }



    /**
     * Timeout notice with the same layout.
     */
    private void showProgressReconnectNotice(String mes) {
        if (progressDialogReNotice != null && progressDialogReNotice.isShowing())
            return;
        progressDialogReNotice = new ReConnectBlueNoticeDialog(EApplication.runningActivity, R.style.CustomDialog);  
        progressDialogReNotice.setCancelable(false);//false，表示点击对话框以外的区域对话框不消失  
        progressDialogReNotice.setDialogText(mes);
        Window window = progressDialogReNotice == null ? null : progressDialogReNotice.getWindow();
        if (progressDialogReNotice != null && window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.gravity = Gravity.CENTER;
            }
        }
        progressDialogReNotice.show();
        progressDialogReNotice.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = progressDialogReNotice.getWindow().getAttributes();
        params.width = 800;
        progressDialogReNotice.getWindow().setAttributes(params);
        progressDialogReNotice.getWindow().setAttributes(params);
        progressDialogReNotice.setCanceledOnTouchOutside(false);
        
        WindowManager.LayoutParams p = progressDialogReNotice.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = getResources().getDimensionPixelOffset(R.dimen.d_280); //宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        window.setAttributes(p);
    }



    /**
     * Cancels the connect and reconnect dialogs only while the activity is alive; the timeout
     * notice is left open.
     */
    private void cancelDialog() {
        if (!isFinishing() && !isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }

        }
        if (!isFinishing() && !isDestroyed()) {
            if (progressDialogRe != null && progressDialogRe.isShowing()) {
                progressDialogRe.cancel();
            }

        }
    }




    // 通过反射调用 enableNoAutoConnect 打开蓝牙，失败时退回 enable()
    private boolean toEnable(BluetoothAdapter adapter) {
        // Calls every public method named enableNoAutoConnect; if the result is false or an
        // exception occurs, enable() is used.
        boolean result = false;
        try {
            Object[] pars = {};
            Method[] classMethods = Class.forName(adapter.getClass().getName())
                    .getMethods();
            for (Method m : classMethods) {
                if (m.getName().equals("enableNoAutoConnect")) {
                    result = ((Boolean) m.invoke(adapter, pars)).booleanValue();
                }
            }
            if (!result) {
                result = adapter.enable();
            }
        } catch (Exception ex) {
            result = adapter.enable();
            Log.d("看看", "启动蓝牙的结果:" + result);
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * True when either the GPS or the network provider is on.
     */
    private boolean isLocationOpen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_status = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        boolean network_status = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gps_status||network_status) {
            return true;
        }

        return false;
    }



    /**
     * Requests BLUETOOTH if missing and shows a toast. The caller goes on to scan either way.
     */
    private synchronized void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.BLUETOOTH},
                    0);
            Toast.makeText(this, "打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();
            return;
        }
    }


    private void initListenersBackSercice() {
        registerMyNetWorkStateReceiver();
        registerBroadCasterReceiver();
        initNetStateThread();
    }

    /**
     * Starts the shared network thread if it is not alive; an error from start() is ignored.
     */
    private void initNetStateThread() {
        NetThread netThread = NetThread.getThreadInstance();
        if (netThread != null && !netThread.isAlive()) {
            try {
                netThread.start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Listens for Wi-Fi and connectivity changes; onDestroy unregisters this receiver.
     */
    private void registerMyNetWorkStateReceiver() {
        netWorkChangReceiver = new MyNetWorkBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, intentFilter);
    }

    private void registerBroadCasterReceiver() {
        registerReceiver(mBleReceiver, getIntentFilter());
    }


    /**
     * ACL and adapter-state actions for mBleReceiver.
     */
    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return intentFilter;
    }


    /**
     * Starts an LE scan; mLeScanCallback stops it after a successful connect.
     */
    private void reconnect(String bleAddress) {
        KLog.i("scanBt", "重新连接屈光筛查仪蓝牙地址：" + bleAddress);
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }


    /**
     * Progress 100 resets the school upload flags; the value must be an Integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGX(CommonEvent event) {
        if (event == null || event.getName() == null || event.getValue() == null)
            return;

        switch (event.getName()) {
            case "UPLOAD_PROGRESS_VALUE":
                int progressValue = (int) event.getValue();
                KLog.i("showProgress", "" + progressValue);
                KLog.i("showProgress", "" + Thread.currentThread().getId());
                if (progressValue == 100) {
                    ConstantValue.BACK_SERVICE_FILE_STEP = 0;
                    ConstantValue.IS_UPLOADING_SHOW_SCHOOL = false;
                    ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL = false;
                }
                break;
            case "UPLOAD_SCHOOL_BACK_SERVICE_START":
                break;
            default:
                break;
        }
    }


    /**
     * Background subscriber. A "disconnect" event shows a toast through a main-thread Handler.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void event(final CommonEvent event) {
        if (event == null || event.getName() == null || event.getValue() == null)
            return;

        switch (event.getName()) {
            case "UPLOAD_PROGRESS_VALUE":
                int progressValue = (int) event.getValue();
                break;
            default:
                break;
        }
        if (event.getName().equals("generateClass") || event.getName().equals("zero2SixGenerateClass")
                || event.getName().equals("wifiDataWatchDog")
                || event.getName().equals("insertOrUpdateClassTableState")) {

        } else if (event != null) {
            if (event.getName().equals("disconnect")) {

                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtil.show("蓝牙连接已断开");
                        return;
                    }
                });
            }
        }
    }


    /**
     * Sends "disconnect" to the chart, drops the link and clears the state text.
     */
    private void excuteMyDisconnectBtServer() {
        EApplication.getInstance().getmBle().sendByBLE(Utils.stringToHexString("disconnect"));
        EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);
        ConstantValue.BLUETOOTH_STATE = "";
    }






    private void onScan() {
        

    }


    /**
     * @param showSaomas true 时展示快速接诊入口，false 时隐藏
     */
    private void initMorePop(Boolean showSaomas) {
        // Inflates the more-menu. The fast-inquiry item is shown only when showSaomas is true.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_home_more_pop, null, false);
        contentView.setFocusableInTouchMode(true);
        RelativeLayout rlContainer = contentView.findViewById(R.id.container);
        TextView tvScan = contentView.findViewById(R.id.tv_home_float_scan);
        TextView tvArchive = contentView.findViewById(R.id.tv_home_float_create_archive);
        TextView tvFastInquiry = contentView.findViewById(R.id.tv_home_float_fast_inquiry);
        if (showSaomas) {
            tvFastInquiry.setVisibility(View.VISIBLE);
        } else {
            tvFastInquiry.setVisibility(View.GONE);
        }

        popWindowMore = new PopupWindow(this);
        popWindowMore.setContentView(contentView);

        popWindowMore.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable together with outside touch lets taps outside close the popup.
        popWindowMore.setBackgroundDrawable(new BitmapDrawable());
        popWindowMore.setOutsideTouchable(true);
        popWindowMore.setFocusable(true);
        popWindowMore.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getParent() instanceof MainActivity) {
                    ((MainActivity) getParent()).backgroundAlpha(1.0f);
                }
            }
        });

        // Tapping the dim container closes the menu.
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowMore.dismiss();
            }
        });
        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                M:
                {
                    String message = "为方便您正常使用相机扫描二维码功能，建议您根据提示开启相关相机权限！";
                    alertPermission(message);
                }
                popWindowMore.dismiss();
            }
        });
        tvArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The archive URL carries the token, the current hospitalId and source=3.
                WebPageShell.launch(WebPageShellHomePage.this, KotlinConstantFileKt.getCreateArchive() + JGBUtilKt.getToken() + "&hospitalId=" + hospitalId + "&source=3", null, null);
                popWindowMore.dismiss();
            }
        });
        tvFastInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageShell.launch(WebPageShellHomePage.this, KotlinConstantFileKt.getKuaiSuJieZhen() + JGBUtilKt.getToken(), null, null);
                popWindowMore.dismiss();
            }
        });
    }



    /**
     * Runs on the UI thread. With a connected chart, "AIDZT" is sent and the AI page opens;
     * otherwise a dialog offers to connect or to continue without the chart.
     */
    @JavascriptInterface
    public void startAiActivity() {
        
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Boolean realBool = initBtState();
                
                if (realBool) {
                    EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("AIDZT"));
                    WebPageShell.launch(WebPageShellHomePage.this, KotlinConstantFileKt.getAiDaoZhenTai() + JGBUtilKt.getToken(), null, null);
                } else {
                    Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(WebPageShellHomePage.this, new DialogManager.DialogListener() {
                        @Override
                        public void okClick() {
                            Intent intent = new Intent(WebPageShellHomePage.this, ConnectEyeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void noClick() {
                            WebPageShell.launch(WebPageShellHomePage.this, KotlinConstantFileKt.getAiDaoZhenTai() + JGBUtilKt.getToken(), null, null);
                        }
                    }, "温馨提示", "未连接智能视力表，连接后可进行智能筛查", "立即连接", "暂不连接");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        });

    }

    /**
     * True only when a chart address is stored, Bluetooth is on and the chart's connect status is
     * 2; every other case returns false.
     */
    private boolean initBtState() {

        String bluetoothMac = MacUtil.getBluetoothMac(this);
        if (bluetoothMac.equals("")) {
        KLog.i("visionChartBt","视力表蓝牙地址是空");
        return false;
        }

        if (ClientManager.getClient().isBluetoothOpened()) {
            // Bluetooth is on
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) {
                return true;
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0) {
                return false;
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 1) {

            }
        } else {

        }

        return false;
    }






    
    
    @Override
    public void onRefresh() {
            }

    
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
       }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    
    @JavascriptInterface
    public void openMapLocationPage(String postDoorInquiry) {

    }

    @JavascriptInterface
    public void setStatusDarkText() {
       


    }

    @Override
    public void okClick() {

    }

    @Override
    public void noClick() {

    }
}
