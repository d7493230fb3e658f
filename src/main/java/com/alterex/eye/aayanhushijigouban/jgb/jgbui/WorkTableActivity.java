/*
 * Runs the institution-side workbench screen. It loads dashboard counts and profile data over
 * HTTP, builds two icon grids from a server menu tree (or from local arrays when that fails), and
 * sends tile taps to web pages that carry the login token. It turns incoming IM messages and calls
 * into top-of-screen dialogs. It acts on scanned QR codes for Bluetooth pairing, web links,
 * desktop login and order write-off. It also manages BLE links to an eyesight chart and a
 * refractometer, along the chain connectByBtInfo, onResumeSearchBt, openBluetoothScanDevice,
 * scanDevice, resultCallback, connectByAddr, connectionCallback, bleReadOrWriteCallback and
 * finish. The start and stopRunnable runnables frame each attempt with a progress dialog and a
 * timeout, and state is shared through static fields of EApplication and ConstantValue, the
 * isReconnect and isLocalRconnecting flags, and EventBus events that this activity both posts and
 * consumes.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.jgb.diy.Squre2Text;
import com.alterex.eye.aayanhushijigouban.jgb.jbgadapter.JiuGongGeAdapter;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.HospitalInfo;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.ImgNameBean;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.WorkBanchBean;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.BLEDevice;
import com.alterex.eye.aayanhushijigouban.model.BtInfo;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.HomeIconsTreeBean;
import com.alterex.eye.aayanhushijigouban.model.Welun2Lock;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.receiver.MyNetWorkBroadcastReceiver;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectEyeActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.OperateEyeAMuSiLeActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.OperateEyeMInGanDuActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.OperateEyeSeJueActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.OperateEyeZhuDaoYanActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRJiGouActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCAudioCallForWebActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCVideoCallForWebActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.VideoHuiZhenActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShellHomePage;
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
import com.alterex.eye.aayanhushijigouban.utils.CodeUtil;
import com.alterex.eye.aayanhushijigouban.utils.Constant;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetThread;
import com.alterex.eye.aayanhushijigouban.utils.NotificationsUtils;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.RunnableWeiLun2;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConversationManagerKit;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.alterex.eye.aayanhushijigouban.view.SlideLittleBar;
import com.socks.library.KLog;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import com.inuker.bluetooth.library.Constants;

/**
 * 机构端工作台
 */
public class WorkTableActivity extends BaseActivity implements View.OnClickListener {
    private Squre2Text tv_dai_hui_fu_xiao_xi;
    private RecyclerView rc_9_gong_ge,rc_9_gong_ge2;
    private JiuGongGeAdapter adapter,adapter2;
    private ConstraintLayout ct_gong_zuo_tai;
    private MyHorizontalScrollView horizontalScrollView;
    private FrameLayout fl_dai_hui_fu_xiao_xi,fl_jin_ri_sui_fang,fl_jin_ri_yu_yue,fl_jin_ri_gua_hao;
    private ImageView iv_scan;
    private SlideLittleBar little_bar;
    private View v_right;
    private int x = 0;
    private TextView tv_zhu_ren,tv_yi_yuan,tv_zhou_bian_zong_yong_hu_shu,tv_org_type,tv_gong_zhong_hao_zong_guan_zhu_shu;
    private Squre2Text tv_zong_ding_dan_shu_liang,tv_zhuan_hua_lv,tv_jin_ri_ding_dan,tv_jin_ri_liu_lan_liang,tv_jin_ri_zi_xun_liang,tv_jin_ri_dao_dian,
            tv_jin_ri_sui_fang,tv_jin_ri_yu_yue,tv_jin_ri_gua_hao;
    private LinearLayout ll_renzheng;
    /**
     * Tiles of the first grid, filled once by getIconsByServerAndAddByLocal or addAllIconsAndShow
     * and then extended by showIcons. The first adapter's click handler looks up entries here by
     * adapter position, so this list and the adapter must keep the same order.
     */
    private List<ImgNameBean> list = new ArrayList<>();
    /**
     * Tiles of the second grid, built the same way as list. adapter2's click handler and
     * showfindTodayWorkInList2 read their ids.
     */
    private List<ImgNameBean> list2 = new ArrayList<>();

    private ConnectBlueDialog progressDialog;
    private ReConnectBlueDialog progressDialogRe;
    private ReConnectBlueNoticeDialog progressDialogReNotice;
    private Dialog authDialog;
    /**
     * True while an attempt restores an earlier link rather than pairing anew. With it set, start
     * shows the weak-signal dialog instead of the plain connecting one, stopRunnable may show the
     * timeout notice, and finish shows a recovered toast. It is cleared by first-connection paths
     * and by checkLocalReconnectRunnable when the local attempt succeeded.
     */
    private boolean isReconnect = false;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper. It carries start, stopRunnable, checkLocalReconnectRunnable, finish and the 500 ms
     * scan delay. scanLeDevice(false) removes every pending post on it at once.
     */
    Handler myhandler = new Handler();
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Scan and connect timeout: 3 * 1000 + 50 * 1000 = 53000 ms. stopRunnable is posted with this
     * delay at the start of each attempt.
     */
    private long SCAN_PERIOD = 3 * 1000 + 50 * 1000;
    /**
     * Set by scanLeDevice when a scan starts, and cleared by onFindDevice, stopBleScan and
     * scanLeDevice(false). openBluetoothScanDevice reads it to stop a running scan before starting
     * another.
     */
    boolean mScanning;
    /**
     * Marks a reconnect by the stored address that is still waiting for service discovery.
     * connectByAddrLocal sets it. onServicesDiscovered clears it on success, and
     * checkLocalReconnectRunnable clears it 4 s later otherwise, choosing between a name scan and
     * closing the dialog.
     */
    private boolean isLocalRconnecting = false;
    /**
     * Written only by initBtState and read right after it by the second grid's 10002 tile.
     */
    private boolean isConnected=false;
    /**
     * Turned on only when the server's flag request returns "1". showIcons reads it to decide
     * whether to add tile 10004, and the call chain makes sure that happens after the flag request
     * has finished.
     */
    private boolean showGuaHaoDan=false;

    private MyNetWorkBroadcastReceiver netWorkChangReceiver;

    /**
     * The device most recently passed to connectByAddr. connectionCallback, finish and
     * stopRunnable all read its connected flag, so they act on whichever device was requested
     * last.
     */
    BLEDevice currDevice;
    private RunnableWeiLun2 mRunnableWeiLun2;

    //判断是否打开定位权限
    private LocationManager lm;
    private static final int REQUEST_FINE_LOCATION = 0;

    private String trainFilePathString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tessdata/num.traineddata";
    private String trainFilePathString1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tessdata/num1.traineddata";

    /**
     * The order matters here. EventBus is registered before any request can answer. initViews
     * creates the adapters and frame views that the icon and profile callbacks write into. The
     * receivers and network thread started by initListenersBackSercice are released in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gong_zuo_tai);
        EventBus.getDefault().register(this);
        initViews();
        getShowIcons();
        initData();
        scrollLine();
        AppVersionManager.checkVersionBackground(this);
        initListenersBackSercice();
        checkLocationPermission();
    }

    /**
     * Requests the flag for the extra grid tile and then, whatever the outcome, hands over to
     * getIconsByServerAndAddByLocal. Chaining the calls this way is what makes showGuaHaoDan final
     * before showIcons reads it.
     */
    private void getShowIcons() {
        HttpManager.get(AppNetConfig.getIfShowGuaHaoDan).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("test", e.toString());
                getIconsByServerAndAddByLocal();
            }

            @Override
            public void onSuccess(String data) {
                GeneralBean bean = GsonTools.changeGsonToBean(data, GeneralBean.class);
                // In this API an error code of -1 means success. A missing data field is treated
                // as "0", so only an explicit "1" turns the tile on.
                if (bean.getError() == -1) {//成功
                    String result = "0";
                    if (bean.getData() != null) {
                        result = bean.getData();
                    }
                    if("1".equals(result)){
                        showGuaHaoDan=true;
                    }
                    // The success and failure branches both continue to the menu request, so the
                    // grids get built even when the flag cannot be read.
                    getIconsByServerAndAddByLocal();
                }else{
                    getIconsByServerAndAddByLocal();
                }
            }
        });
    }

    /**
     * Runs on the main thread. Each CommonEvent also reaches onEventGX and event, so one post can
     * trigger all three subscribers. This method acts on the name chain below and then,
     * separately, on the switch further down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        if (event != null && event.getName().equals("BT_STATE")) {
        } else if (event != null && event.getName().equals("disconnect")) {
            Log.e("testa", "断了啥也没干");
        } else if (event != null && event.getName().equals("scanByNameToConnectBle")) {
            // If one of the eye-test screens is in front, it is closed first and the main thread
            // sleeps 1 s so it can wind down before the link is dropped.
            if (EApplication.runningActivity instanceof OperateEyeActivity || EApplication.runningActivity instanceof OperateEyeMInGanDuActivity || EApplication.runningActivity instanceof OperateEyeSeJueActivity || EApplication.runningActivity instanceof OperateEyeAMuSiLeActivity || EApplication.runningActivity instanceof OperateEyeZhuDaoYanActivity) {
                EApplication.runningActivity.finish();
                SystemClock.sleep(1000);
            }
            // Marks the coming disconnect as started by the user. The text "disconnect" goes to
            // the device hex-encoded, and after a 1 s pause the current address is disconnected
            // and the shared state string is cleared.
            ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = true;
            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("disconnect"));
            SystemClock.sleep(1000);
            EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);
            ConstantValue.BLUETOOTH_STATE = "";
            KLog.i("testa", "直接扫描重连");
            // As a reconnect, start shows the weak-signal dialog right away and stopRunnable fires
            // after 53 s. The event value is BtInfo JSON that starts a scan by name.
            isReconnect = true;
            myhandler.post(start);
            myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
            connectByBtInfo((String) event.getValue());
        } else if (event != null && event.getName().equals("scanByNameToConnectBleFirstConn")) {
            // A first connection clears both flags, so start shows the plain connecting dialog and
            // stopRunnable shows no timeout notice.
            isReconnect = false;
            isLocalRconnecting = false;
            myhandler.post(start);
            myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
            connectByBtInfo((String) event.getValue());
        } else if(event!=null && event.getName().equals("RECONNECT_BY_ADDRESS")){//如果正在进行视力表实操，则先结束该活动，再重连蓝牙
            if (EApplication.runningActivity instanceof OperateEyeActivity || EApplication.runningActivity instanceof OperateEyeMInGanDuActivity || EApplication.runningActivity instanceof OperateEyeSeJueActivity || EApplication.runningActivity instanceof OperateEyeAMuSiLeActivity || EApplication.runningActivity instanceof OperateEyeZhuDaoYanActivity) {
                EApplication.runningActivity.finish();
                SystemClock.sleep(1000);
            }
            // The value is the BtInfo JSON posted by mBleReceiver when the chart drops.
            // connectByAddrLocal ignores the request if a local reconnect is already in progress.
            isReconnect = true;
            connectByAddrLocal((String) event.getValue());
        }else if (event != null && event.getName().equals("STOP_BLUE_SCAN_VISIONCHART")) {
            // Clearing both flags first means a stopRunnable or checkLocalReconnectRunnable that
            // is already queued takes its no-reconnect branch.
            isLocalRconnecting = false;
            isReconnect = false;
            stopBleScan();
        }else if(event != null && event.getName().equals("CONNECT_SUCCESS")){
        }else if(event != null && event.getName().equals("STARTHOMESCAN")){//开启主页扫描
            // Opens the same QR scan flow as the scan icon.
            alertPermission("为方便您正常使用相机扫描二维码功能，建议您根据提示开启相关相机权限！");
        }
        // This switch runs for every event with a non-null name and value, whether or not a branch
        // of the chain above matched.
        if (event != null && event.getName() != null && event.getValue() != null) {
            switch (event.getName()){
                case "WEI_LUN_2":
                    if(event.getValue().equals("WEI_LUN_2")){
                        KLog.i("weilun2","收到了开启的信号");
                        // Double-checked locking on Welun2Lock.class makes sure only one runner
                        // thread is stored in ConstantValue.weilun2Thread and started, even if
                        // several of these events arrive together. The check runs on a helper
                        // thread so the main thread never waits on the lock.
                        mRunnableWeiLun2 = RunnableWeiLun2.getInstance();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if(ConstantValue.weilun2Thread==null) {
                                    synchronized (Welun2Lock.class) {//使用类对象作为锁对象
                                        if(ConstantValue.weilun2Thread==null) {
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
                    if(event.getValue().equals("WEI_LUN2_STOP")){
                        // Stops only the runner fetched by an earlier WEI_LUN_2 event. Without
                        // one, this event does nothing.
                        if(mRunnableWeiLun2!=null){
                            mRunnableWeiLun2.stopSocket();
                        }
                    }
                    break;
                case "BAO_GAO_LIST"://检查报告列表
                    break;
            }

        }
    }
    /**
     * Keeps the indicator bar in step with horizontal scrolling. The ratio is scrollX divided by
     * how far v_right's right edge reaches past the container width. For example, with
     * v_right.getRight() = 1500 and a width of 1000, a scroll of 250 gives 250 / 500 = 0.5.
     */
    private void scrollLine() {
        x = horizontalScrollView.getScrollX();
        horizontalScrollView.setOnScrollListener(new MyHorizontalScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX) {
                float rito = (float) scrollX / (float) (v_right.getRight() - ct_gong_zuo_tai.getWidth());
                little_bar.setPositionXRatio(rito);
            }
        });
    }

    /**
     * The dashboard counts and unread badge are reloaded every time the screen comes back to the
     * front, so they reflect changes made on pages opened from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOnlineWorkData();
        checkIfHasUnreadMsg();
    }
    /**
     * Sets isConnected from the stored chart MAC. An empty MAC or a switched-off adapter gives
     * false. Connected gives true, and disconnected or connecting gives false. Any other status
     * reported by the client leaves the value from the previous call unchanged.
     */
    private void initBtState(){
        if(MacUtil.getBluetoothMac(this).equals("")){
            KLog.i("visionChartBt","视力表蓝牙地址是空");
            isConnected=false;
        }else {
            if (ClientManager.getClient().isBluetoothOpened()) {
                if(ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this))==Constants.STATUS_DEVICE_CONNECTED){
                    isConnected=true;
                }else if(ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this))==Constants.STATUS_DEVICE_DISCONNECTED){
                    isConnected=false;
                }else if(ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this))==Constants.STATUS_DEVICE_CONNECTING){
                    isConnected=false;
                }
            }else{
                isConnected=false;
            }
        }
    }

    //检查是否有新消息提醒
    private void checkIfHasUnreadMsg() {
        // Reads the unread total straight from the conversation manager, so the badge is right
        // even if a totalUnreadCount event was missed while the screen was hidden.
        int totalUnreadCount = ConversationManagerKit.getInstance().getUnreadTotal();
        resetTotalUnreadCount(totalUnreadCount);

    }

    /**
     * Any count of zero or below shows as "0", so a negative total never reaches the badge.
     */
    private void resetTotalUnreadCount(int totalUnreadCount) {
        if (totalUnreadCount > 0) {
            tv_dai_hui_fu_xiao_xi.setTitle1(totalUnreadCount + "");
        }else{
            tv_dai_hui_fu_xiao_xi.setTitle1("0");
        }
    }

    /**
     * Uses EventBus's default POSTING mode, so it runs on the thread that posted the string. Each
     * command is a keyword followed by a payload, and the contains checks are tried in order.
     */
    @Subscribe
    public void onEventMainThread(String event) {
        //面对改变总未读数的通知
        if (event.contains("totalUnreadCount")) {
            String contentString = event.replace("totalUnreadCount", "");
            // The keyword is removed and the rest is parsed as an int. For example,
            // "totalUnreadCount7" becomes "7", which gives 7. A remainder that is not a number
            // makes Integer.valueOf throw NumberFormatException.
            int totalUnreadCount = Integer.valueOf(contentString);
            if (totalUnreadCount > 0) {
                tv_dai_hui_fu_xiao_xi.setTitle1(totalUnreadCount + "");
            }else{
                tv_dai_hui_fu_xiao_xi.setTitle1("0");
            }
        } else if (event.contains("callingDialogAu")) {
            //来电通知-语音会诊
            String contentDialABN = event.replace("callingDialogAu", "");
            // The part after the keyword is UserModel JSON. Type 1 marks an audio consultation and
            // type 2 a video one, matching the branches in showTopCallingDialogReal.
            UserModel userModel = GsonTools.changeGsonToBean(contentDialABN, UserModel.class);
            showTopCallingDialog(1, userModel);
        } else if (event.contains("callingDialogVe")) {
            //来电通知-视频会诊
            String contentDialABN = event.replace("callingDialogVe", "");
            UserModel userModel = GsonTools.changeGsonToBean(contentDialABN, UserModel.class);
            showTopCallingDialog(2, userModel);
        } else if (event.contains("callingCancel")) {
            // Closes the incoming-call dialog only if it is showing, so a cancel with no dialog up
            // does nothing.
            if (dialogCalling != null && dialogCalling.isShowing()) {
                dialogCalling.dismiss();
            }
        }
    }

    /**
     * Kept between calls so a later call can update the same dialog instead of stacking a second
     * one.
     */
    private TopNotifyCallingDialog dialogCalling=null;
    private void showTopCallingDialog(int type, UserModel userModel) {
        checkCallingPermissions(getResources().getString(R.string.str_no_calling_permisions),type,userModel);
    }

    /**
     * If the front activity has window focus, the call is shown as a dialog over it. A second call
     * while the dialog is visible is dropped. Without focus, the audio (1) or video (2) call
     * screen is started directly from this activity; any other type does nothing.
     */
    private void showTopCallingDialogReal(int type, UserModel userModel){

        if (EApplication.runningActivity.hasWindowFocus()) {
            if (dialogCalling != null && dialogCalling.isShowing()) {
                return;
            }
            Log.e("来电信息", userModel.toString());
            if (dialogCalling == null) {
                dialogCalling = new TopNotifyCallingDialog(EApplication.runningActivity, type, userModel);
            } else {
                dialogCalling.updateContent(type, userModel);
            }
            // The dialog cannot be dismissed by back or by an outside touch, so only its own
            // buttons can end it.
            dialogCalling.setCancelable(false);
            dialogCalling.setCanceledOnTouchOutside(false);
            if (dialogCalling != null && !dialogCalling.isShowing()) {
                dialogCalling.show();
            }
        } else {
            if (type == 1) {
                TRTCAudioCallForWebActivity.startBeingCall(this, userModel, null, 0);
            } else if (type == 2) {
                TRTCVideoCallForWebActivity.startBeingCall(this, userModel, null, 0);
            }
        }
    }
    private Dialog permisionDialog=null;
    private void checkCallingPermissions(String text,int type,UserModel userModel) {
        if(permisionDialog != null){
            return;
        }
    }

    private void checkPermissionAndVideoInquiry(String text,String eyeAddress,int type,UserModel userModel){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        } else {
            showOpenDrawOverlayPermissionDialog(type, userModel);
        }
    }

    /**
     * Guards against showing the overlay-permission prompt twice. Both buttons reset it, so a
     * later call can prompt again.
     */
    private Dialog alertDialog=null;
    /**
     * From API 23, a missing draw-over-other-apps permission brings up a yes/no prompt. Yes opens
     * the permission settings and shows no call. No goes ahead and shows the call. With the
     * permission granted, or below API 23, the call is shown right away.
     */
    private void showOpenDrawOverlayPermissionDialog(int type, UserModel userModel) {
        if(alertDialog!=null){
            return;
        }
        if(Build.VERSION.SDK_INT>=23){
            if (!Settings.canDrawOverlays(this)) {
                if (!isFinishing()) {
                    alertDialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(this
                            , new DialogManager.DialogListener() {
                                @Override
                                public void okClick() {
                                    alertDialog = null;
                                    PermissionUtils.toOpenFloatViewPermission(WorkTableActivity.this);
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
        }else{
            showTopCallingDialogReal(type, userModel);
        }
    }

    /**
     * Turns an incoming IM message into preview text and a top banner. The message's sender,
     * avatar and nickname are used by default. Custom messages build their own banner and return
     * early, and every other type falls through to the single call at the end.
     */
    @Subscribe
    public void onEventMainThread(V2TIMMessage event) {
        String content = "";
        MessageInfo messageInfo = MessageInfoUtil.TIMMessage2MessageInfo(event);
        int modeType = event.getElemType();
        String toUser = messageInfo.getFromUser();
        String faceUrl = event.getFaceUrl();
        String senderNickName = event.getNickName();
        switch (modeType) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_NONE:
                content = "";
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                content = event.getTextElem().getText();
                // A text message from the system sender that contains the purchase notice also
                // posts REFRESH_VIP_STATUS, so the home and profile screens can update membership
                // state.
                if("EyeSystem".equals(event.getSender())&&content.contains("您已成功购买专业版服务")){
                    Log.e("testaaa","notice home&mine update vip states");
                    EventBus.getDefault().post("REFRESH_VIP_STATUS");
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM: {
                EventBusJMessageBean customMsgBean = MessageInfoUtil.getCustomMsgBean(messageInfo);
                String groupId = customMsgBean.getEyeType();
                if (groupId != null) {
                    // content starts as null, so a custom type that matches no branch produces no
                    // banner. A message whose eyeType is null produces no banner at all.
                    content = null;
                    if ("1".equals(groupId)) {
                        content = "向您分享了商品[" + customMsgBean.getGoodsName() + "]";
                    } else if ("5".equals(groupId)) {
                        content = customMsgBean.getMessage();
                    } else if ("live_apply_passed".equals(groupId)) {
                        content = customMsgBean.getMessage();
                    } else if ("live_apply_not_passed".equals(groupId)) {
                        content = customMsgBean.getMessage();
                    } else if ("live_start_notification".equals(groupId)) {
                        content = customMsgBean.getMessage();
                    } else if ("patient_info".equals(groupId)) {
                        content = "问诊已开始";
                    } else if ("doctor_suggestion".equals(groupId)) {
                        content = "向您发送了医嘱";
                    } else if ("3".equals(groupId)) {//问诊
                        content = "[问诊消息]";
                    } else if ("live_start_notification".equals(groupId)) {
                        content = "开播提醒";
                    } else if ("tryDocCreateOKGlassesOrder".equals(groupId)) {
                        content = customMsgBean.getMessage();
                    } else if ("consultationVideoMessageReject".equals(groupId)) {
                        //拒绝会诊的消息不在顶部提示
                        content = null;
                    } else {
                        if ("doctor_info".equals(groupId)) {
                            content = "向您分享了[" + customMsgBean.getName() + "]";
                        } else if ("org_info".equals(groupId)) {
                            content = "向您分享了[" + customMsgBean.getName() + "]";
                        } else if("freeVisualCheckMsg".equals(groupId)){
                            //内容
                            content = customMsgBean.getMessage();
                            // For these two notice types, the banner is keyed by the notice id
                            // instead of the sender. It gets a fixed nickname label and an empty
                            // avatar URL, so it is not filtered out as the current chat partner or
                            // as the user's own message.
                            toUser = customMsgBean.getNoticeId();
                            //通知
                            senderNickName = "免费视力检查通知";
                            faceUrl = "";
                        }else if("userRegCheckMsg".equals(groupId)){
                            //内容
                            content = customMsgBean.getMessage();
                            toUser = customMsgBean.getNoticeId();
                            //通知
                            senderNickName = "挂号通知";
                            faceUrl = "";
                        }
                    }
                    //自定义消息只在有提示内容时弹出
                    if (content != null) {
                        showTopNotificationDialog(toUser,faceUrl,senderNickName,content);
                    }
                }
            }
            // Returning here skips the shared showTopNotificationDialog call below, because custom
            // messages have already shown their own banner or decided to show none.
            return;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                content = getString(R.string.image_msg);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                content = getString(R.string.voice_msg);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                content = getString(R.string.video_msg);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                content = getString(R.string.file_msg);
                break;
            // Location, face, group-tip and merged messages leave content as "" and still reach
            // the banner call with empty text.
            case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_MERGER:

                break;
        }
        showTopNotificationDialog(toUser,faceUrl,senderNickName,content);
    }
    /**
     * The banner currently on screen, if any. Its 3 s timer sets it back to null.
     */
    TopNotifyDialog dialog=null;
    /**
     * The banner is skipped when the sender is the open chat partner or the logged-in user. If a
     * banner is already showing, its content is replaced but its timer is not restarted, so it
     * still closes 3 s after it first appeared. Otherwise a new banner shows, and a 3 s countdown
     * with 1 s ticks dismisses it.
     */
    private void showTopNotificationDialog(String fromId,String avatarUrl,String senderNickName,String content) {
        //如果发信人和当前聊天对象人一样，则不在顶部弹出
        if (EApplication.currentChatTargetId.equals(fromId)) {
            return;
        }
        if(ProfileManager.getInstance().getUserId().equals(fromId)){
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.updateContent(fromId,avatarUrl,senderNickName,content);
            return;
        }
        dialog = new TopNotifyDialog(EApplication.runningActivity, fromId,avatarUrl,senderNickName,content);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        new CountDownTimer(3 * 1000, 1 * 1000) {
            //每隔countDownInterval秒会回调一次onTick()方法
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog=null;
            }
        }.start();
    }
    /**
     * 获取在线工作台数据
     */
    private void getOnlineWorkData() {
        // Fills the dashboard counters. Here the error code arrives as the string "-1" on success.
        // Each number is shown with + "" so that a 0 still displays as text.
        HttpManager.get(AppNetConfig.getWorkbenchDataStatistics).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("test", e.toString());
            }

            @Override
            public void onSuccess(String data) {
                WorkBanchBean workBanchBean = new Gson().fromJson(data, WorkBanchBean.class);
                if ("-1".equals(workBanchBean.getError())) {
                    WorkBanchBean.Data data1 = workBanchBean.getData();
                    tv_gong_zhong_hao_zong_guan_zhu_shu.setText(data1.getWxTotalFollowNum() + "");
                    tv_zong_ding_dan_shu_liang.setTitle2(data1.getTotalOrderNum() + "");
                    tv_zhuan_hua_lv.setTitle2(data1.getConversionRate() + "");
                    tv_jin_ri_ding_dan.setTitle2(data1.getTodayOrderNum() + "");
                    tv_zhou_bian_zong_yong_hu_shu.setText(data1.getPeripheralUsersNum() + "");
                    tv_jin_ri_liu_lan_liang.setTitle2(data1.getTodayViewsNum() + "");
                    tv_jin_ri_zi_xun_liang.setTitle2(data1.getTodayConsultationNum() + "");
                    tv_jin_ri_dao_dian.setTitle2(data1.getTodayToStoreNum() + "");
                    tv_jin_ri_sui_fang.setTitle1(data1.getTodayFollowUpNum() + "");
                    tv_jin_ri_yu_yue.setTitle1(data1.getTodayAppointmentNum() + "");
                    tv_jin_ri_gua_hao.setTitle1(data1.getTodayRegistration() + "");
                } else {
                    // A failure body that contains the login-expired message posts EYE_LOGOUT so
                    // the app can return to login. Any other failure shows the raw response body
                    // as a toast.
                    if(data.contains("登录已过期")){
                        ToastUtil.show("登录已过期，请重新登录");
                        EventBus.getDefault().post(LoginEvent.EYE_LOGOUT);
                    }else{
                        ToastUtil.show(data);
                    }
                }
            }
        });
    }

    /**
     * Reloads the header on every restart, so the name and the certification banner follow changes
     * made in web pages opened from this screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    private void initData() {
        // Fills the header with the institution name and the person's name, and shows the
        // certification entry when state is -1. A failed request only logs, so the old text stays
        // on screen.
        HttpManager.get(AppNetConfig.getHospitalAppInfo).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("test", e.toString());
            }

            @Override
            public void onSuccess(String data) {
                HospitalInfo hospitalInfo = new Gson().fromJson(data, HospitalInfo.class);
                if ("-1".equals(hospitalInfo.getError())) {
                    HospitalInfo.Data data1 = hospitalInfo.getData();
                    String hosnitalName = data1.getHospital();
                    if (hosnitalName != null) {
                        // Names longer than five characters are cut to their first five plus
                        // "...". For example, a seven-character name becomes eight characters:
                        // five plus three dots. A null name shows as empty.
                        if (hosnitalName.length() > 5) {
                            hosnitalName = hosnitalName.substring(0, 5) + "...";
                        }
                    }else{
                        hosnitalName = "";
                    }
                    // The check runs after truncation. The default label is four characters, so
                    // truncation never changes it before it is swapped for the institution
                    // wording.
                    if("默认医院".equals(hosnitalName)){
                        hosnitalName = "默认机构";
                    }
                    tv_yi_yuan.setText(hosnitalName);
                    String name = "";
                    if (data1.getName() != null) {
                        name = data1.getName();
                    }
                    tv_zhu_ren.setText(name);
                    if(data1.getState()==-1){
                        ll_renzheng.setVisibility(View.VISIBLE);
                    }else{
                        ll_renzheng.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.show(data);
                }
            }
        });
    }

    /**
     * Binds the views, sets both grids to four columns with their own adapters, and routes tile
     * taps. Each tap turns the tile's server id into a case number through KotlinConstantFileKt
     * and opens either a native screen or a web page with the token appended.
     */
    private void initViews() {
        ll_renzheng = findViewById(R.id.ll_renzheng);
        ll_renzheng.setOnClickListener(this);
        horizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.scrollview);
        little_bar = findViewById(R.id.little_bar);
        v_right = findViewById(R.id.v_right);
        iv_scan = findViewById(R.id.iv_scan);
        iv_scan.setOnClickListener(this);
        ct_gong_zuo_tai = findViewById(R.id.ct_gong_zuo_tai);
        tv_zhu_ren = findViewById(R.id.tv_zhu_ren);
        tv_yi_yuan = findViewById(R.id.tv_yi_yuan);
        tv_zhou_bian_zong_yong_hu_shu = findViewById(R.id.tv_zhou_bian_zong_yong_hu_shu);
        tv_gong_zhong_hao_zong_guan_zhu_shu = findViewById(R.id.tv_gong_zhong_hao_zong_guan_zhu_shu);
        tv_zong_ding_dan_shu_liang = findViewById(R.id.tv_zong_ding_dan_shu_liang);
        tv_zhuan_hua_lv = findViewById(R.id.tv_zhuan_hua_lv);
        tv_jin_ri_ding_dan = findViewById(R.id.tv_jin_ri_ding_dan);
        tv_jin_ri_liu_lan_liang = findViewById(R.id.tv_jin_ri_liu_lan_liang);
        tv_jin_ri_zi_xun_liang = findViewById(R.id.tv_jin_ri_zi_xun_liang);
        tv_jin_ri_dao_dian = findViewById(R.id.tv_jin_ri_dao_dian);
        tv_jin_ri_sui_fang = findViewById(R.id.tv_jin_ri_sui_fang);
        tv_jin_ri_sui_fang.setOnClickListener(this);
        tv_jin_ri_yu_yue = findViewById(R.id.tv_jin_ri_yu_yue);
        tv_jin_ri_yu_yue.setOnClickListener(this);
        tv_jin_ri_gua_hao = findViewById(R.id.tv_jin_ri_gua_hao);
        tv_jin_ri_gua_hao.setOnClickListener(this);
        tv_dai_hui_fu_xiao_xi = findViewById(R.id.tv_dai_hui_fu_xiao_xi);
        tv_dai_hui_fu_xiao_xi.setOnClickListener(this);
        fl_jin_ri_sui_fang = findViewById(R.id.fl_jin_ri_sui_fang);
        fl_jin_ri_yu_yue = findViewById(R.id.fl_jin_ri_yu_yue);
        fl_jin_ri_gua_hao = findViewById(R.id.fl_jin_ri_gua_hao);
        fl_dai_hui_fu_xiao_xi = findViewById(R.id.fl_dai_hui_fu_xiao_xi);
        rc_9_gong_ge = findViewById(R.id.rc_9_gong_ge);
        tv_org_type=findViewById(R.id.tv_org_type);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rc_9_gong_ge.setLayoutManager(manager);
        // Nested scrolling is turned off so the grids scroll together with the outer layout
        // instead of on their own.
        rc_9_gong_ge.setNestedScrollingEnabled(false);
        adapter = new JiuGongGeAdapter();
        rc_9_gong_ge.setAdapter(adapter);

        rc_9_gong_ge2 = findViewById(R.id.rc_9_gong_ge2);
        GridLayoutManager manager2 = new GridLayoutManager(this, 4);
        rc_9_gong_ge2.setLayoutManager(manager2);
        rc_9_gong_ge2.setNestedScrollingEnabled(false);
        adapter2 = new JiuGongGeAdapter();
        rc_9_gong_ge2.setAdapter(adapter2);
        adapter.setOnItemClickedInterface(new JiuGongGeAdapter.OnItemClickedInterface() {
            @Override
            public void itemClick(int position) {
                Intent intent;
                // Cases 0 to 6 are the mapped server menu entries. Cases 10000, 10003 and 10004
                // match the ids that showIcons adds locally. Any other value falls to the default,
                // which points the user to desktop management.
                switch (KotlinConstantFileKt.getResultByStr(list.get(position).getId())){
                    case 0://儿童眼保健
                        // The token from JGBUtilKt is appended directly to the page address, so
                        // that address must end where a token value is expected.
                        WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getErtongYanBaoJian() + JGBUtilKt.getToken(), null, null);
                        break;
                    case 1://患者管理
                        WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getHuanZheGuanLi() + JGBUtilKt.getToken(), null, null);
                        break;
                    case 2://视频会诊
                        intent=new Intent(WorkTableActivity.this,VideoHuiZhenActivity.class);
                        startActivity(intent);
                        break;
                    case 3://快速接诊
                        WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getKuaiSuJieZhen() + JGBUtilKt.getToken(), null, null);
                        break;
                    case 4://随访管理
                        WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getSuiFangGuanLi() + JGBUtilKt.getToken(), null, null);
                        break;
                    case 5://双向转诊
                        WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getShuangxiangZhuanZhen() + JGBUtilKt.getToken(), null, null);
                        break;
                    case 6://远程培训
                        WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getYuanchengPeiXun() + JGBUtilKt.getToken(), null, null);
                        break;
                    case 10000://智能筛查
                        intent=new Intent(WorkTableActivity.this,ShaiChaItemChooseActivity.class);
                        startActivity(intent);
                        break;
                    case 10003://课题研究
                        WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getKeTiYanJiu() + JGBUtilKt.getToken(), null, null);
                        break;
                    case 10004://挂号条接诊
                        WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getGuaHaoTiaoJiezhen() + JGBUtilKt.getToken(), null, null);
                        break;
                    default:
                        ToastUtil.show("请在电脑端登录进行管理\nwww.clinic-portal.example");
                        break;
                }
            }
        });
        adapter2.setOnItemClickedInterface(new JiuGongGeAdapter.OnItemClickedInterface() {
            @Override
            public void itemClick(int position) {
                // The second grid works the same way. Cases 10001 and 10002 match the tiles that
                // showIcons adds on test domains.
                switch (KotlinConstantFileKt.getResult2ByStr(list2.get(position).getId())){
                    case 0://就诊管理
                        WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getJiuzhenGuanli() + JGBUtilKt.getToken(), null, null);
                        break;
                    case 1://预检分诊
                        WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getYujianFenzhen() + JGBUtilKt.getToken(), null, null);
                        break;
                    case 2://客户雷达
                        WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getKeHuLeiDa() + JGBUtilKt.getToken(), null, null);
                        break;
                    case 3://检查管理
                        WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getJianchaGuanli() + JGBUtilKt.getToken(), null, null);
                        break;
                    case 4://预约管理
                        WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getYuYueGuanLi() + JGBUtilKt.getToken(), null, null);
                        break;
                    case 10001:
                        WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getYuanchengXieZhu() + JGBUtilKt.getToken(), null, null);
                        break;
                    case 10002:
                        // The connection state is refreshed just before it is read. When
                        // connected, the command "AIDZT" is sent hex-encoded to the chart before
                        // the page opens. Otherwise the user is asked to connect first.
                        initBtState();
                        if(isConnected){
                            EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("AIDZT"));
                            WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getAiDaoZhenTai() + JGBUtilKt.getToken(), null, null);
                        }else{
                            showAuthDialog();
                        }
                        break;
                    default:
                        ToastUtil.show("请在电脑端登录进行管理\nwww.clinic-portal.example");
                        break;
                }

            }
        });
    }
    /**
     * Yes opens the device connection screen. No opens the same page without a device. The dialog
     * is built only while the activity is not finishing, so it is never attached to a closing
     * window.
     */
    private void showAuthDialog(){
        if (!isFinishing()) {
            authDialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(this
                    , new DialogManager.DialogListener() {
                        @Override
                        public void okClick() {
                            Intent intent=new Intent(WorkTableActivity.this,ConnectEyeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void noClick() {
                            WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getAiDaoZhenTai() + JGBUtilKt.getToken(), null, null);
                        }
                    }, "温馨提示", "还未连接智能筛查设备，连接后可进行智能筛查", "立即连接", "暂不连接");

            if (!authDialog.isShowing()) {
                authDialog.show();
            }
        }
    }
    private void getIconsByServerAndAddByLocal() {
        // Builds both grids from the server menu tree. Each node id is mapped separately for grid
        // one and grid two, and -1 means the id does not belong to that grid, so one id can add a
        // tile to both grids. A failed request, an error code, or an empty tree all fall back to
        // the full local arrays.
        HttpManager.get(AppNetConfig.getHospitalAccountMenuTree).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("test", e.toString());
                addAllIconsAndShow();
            }

            @Override
            public void onSuccess(String data) {
                HomeIconsTreeBean iconsTreeBean = GsonTools.changeGsonToBean(data, HomeIconsTreeBean.class);
                System.out.println("test"+data);
                if ("-1".equals(iconsTreeBean.getError())) {//成功
                    List<HomeIconsTreeBean.DataBean> ls = iconsTreeBean.getData();
                    if(ls!=null&&ls.size()>0){
                        for(int i=0;i<ls.size();i++){
                            HomeIconsTreeBean.DataBean bean=ls.get(i);
                            // The nodes are copied into myTreeList first. Because this method runs
                            // once per activity, that list holds only this response.
                            myTreeList.add(bean);
                        }
                        if(myTreeList!=null&&myTreeList.size()>0){
                            ImgNameBean bean;
                            for(int i=0;i<myTreeList.size();i++){
                                String local_id=myTreeList.get(i).getId();
                                //第一组宫格
                                int result_id= KotlinConstantFileKt.getResultByStr(local_id);
                                //第二组宫格
                                int result2_id= KotlinConstantFileKt.getResult2ByStr(local_id);
                                // result_id also serves as the index into the local name and image
                                // arrays, so the mapping has to return a value within their
                                // bounds.
                                if(result_id!=-1) {
                                    bean = new ImgNameBean();
                                    bean.setId(local_id);
                                    bean.setLocalId(result_id);
                                    bean.setName(KotlinConstantFileKt.getJiuGongGeNameArray()[result_id]);
                                    bean.setImgRes(KotlinConstantFileKt.getJiuGongGeImgResArray()[result_id]);
                                    list.add(bean);
                                }

                                if(result2_id!=-1){
                                    bean = new ImgNameBean();
                                    bean.setId(local_id);
                                    bean.setLocalId(result2_id);
                                    bean.setName(KotlinConstantFileKt.getJiuGongGeNameArray2()[result2_id]);
                                    bean.setImgRes(KotlinConstantFileKt.getJiuGongGeImgResArray2()[result2_id]);
                                    list2.add(bean);
                                }
                            }
                            // Sorting happens before showIcons, so the mapped tiles appear in
                            // local id order and the locally added tiles come after them.
                            sortListByLocalId();
                            showIcons();
                        }else{
                            addAllIconsAndShow();
                        }
                    }else{
                        addAllIconsAndShow();
                    }

                } else {//服务器返回错误，直接添加并显示上去
                    addAllIconsAndShow();
                }
            }
        });
    }
    /**
     * Holds the server menu nodes collected by getIconsByServerAndAddByLocal.
     */
    List<HomeIconsTreeBean.DataBean> myTreeList=new ArrayList<>();
    /**
     * 通过ID对云端获取到的图标进行排序
     */
    private void sortListByLocalId() {
        // Sorts in ascending localId order. For example, ids 4, 0, 2 become 0, 2, 4.
        // Collections.sort is stable, so tiles with equal ids keep the order they arrived in.
        if(list!=null&&list.size()>0){
            Collections.sort(list, new Comparator<ImgNameBean>() {
                @Override
                public int compare(ImgNameBean o1, ImgNameBean o2) {
                    if(o1.getLocalId()>o2.getLocalId()){
                        return 1;
                    }else if(o1.getLocalId()==o2.getLocalId()){
                        return 0;
                    }

                    return -1;
                }
            });
        }

        if(list2!=null&&list2.size()>0){
            Collections.sort(list2, new Comparator<ImgNameBean>() {
                @Override
                public int compare(ImgNameBean o1, ImgNameBean o2) {
                    if(o1.getLocalId()>o2.getLocalId()){
                        return 1;
                    }else if(o1.getLocalId()==o2.getLocalId()){
                        return 0;
                    }

                    return -1;
                }
            });
        }
    }
    private void addAllIconsAndShow() {
        // Used when the server menu is not available. Every caller reaches it on paths that added
        // nothing to list or list2, so the tiles are not duplicated. The ids come from getResult
        // and getResult2, so the click switches still map them.
        int count = KotlinConstantFileKt.getJiuGongGeNameArray().length;
        for (int i = 0; i < count; i++) {
            ImgNameBean bean = new ImgNameBean();
            bean.setId(KotlinConstantFileKt.getResult(i));
            bean.setName(KotlinConstantFileKt.getJiuGongGeNameArray()[i] + "");
            bean.setImgRes(KotlinConstantFileKt.getJiuGongGeImgResArray()[i]);
            list.add(bean);
        }
        int count2 = KotlinConstantFileKt.getJiuGongGeNameArray2().length;
        for (int i = 0; i < count2; i++) {
            ImgNameBean bean = new ImgNameBean();
            bean.setId(KotlinConstantFileKt.getResult2(i));
            bean.setName(KotlinConstantFileKt.getJiuGongGeNameArray2()[i] + "");
            bean.setImgRes(KotlinConstantFileKt.getJiuGongGeImgResArray2()[i]);
            list2.add(bean);
        }
        showIcons();
    }
    /**
     * Appends locally defined tiles: the screening and remote-assist tiles only when the domain
     * name contains "test", the research tile on every run, and the registration-slip tile when
     * showGuaHaoDan is set. It then hands both lists to their adapters. Last, each today-work
     * counter frame is hidden when its menu id is missing from its grid.
     */
    private void showIcons() {
        //各icon的显示隐藏问题
        if(AppNetConfig.domainName.contains("test")){
            ImgNameBean bean1i_zhi_neng_shai_cha = new ImgNameBean();
            bean1i_zhi_neng_shai_cha.setId("10000");
            bean1i_zhi_neng_shai_cha.setName("智能筛查");
            bean1i_zhi_neng_shai_cha.setImgRes(R.drawable.znsc);
            list.add(bean1i_zhi_neng_shai_cha);
        }

        ImgNameBean bean1i_ke_ti_yan_jiu = new ImgNameBean();
        bean1i_ke_ti_yan_jiu.setId("10003");
        bean1i_ke_ti_yan_jiu.setName("课题研究");
        bean1i_ke_ti_yan_jiu.setImgRes(R.drawable.ktyj);
        list.add(bean1i_ke_ti_yan_jiu);

        if(showGuaHaoDan){
            ImgNameBean bean3i_gua_hao_tiao_jie_zhen = new ImgNameBean();
            bean3i_gua_hao_tiao_jie_zhen.setId("10004");
            bean3i_gua_hao_tiao_jie_zhen.setName("挂号条接诊");
            bean3i_gua_hao_tiao_jie_zhen.setImgRes(R.drawable.ghtjz);
            list.add(bean3i_gua_hao_tiao_jie_zhen);
        }

        if(AppNetConfig.domainName.contains("test")){
            ImgNameBean bean_yuan_cheng_xie_zhu = new ImgNameBean();
            bean_yuan_cheng_xie_zhu.setId("10001");
            bean_yuan_cheng_xie_zhu.setName("远程协助");
            bean_yuan_cheng_xie_zhu.setImgRes(R.drawable.ycxz);
            list2.add(bean_yuan_cheng_xie_zhu);

            ImgNameBean bean_ai_dao_zhen_tai = new ImgNameBean();
            bean_ai_dao_zhen_tai.setId("10002");
            bean_ai_dao_zhen_tai.setName("AI导诊台");
            bean_ai_dao_zhen_tai.setImgRes(R.drawable.aidzt);
            list2.add(bean_ai_dao_zhen_tai);
        }

        // Both adapters are refreshed only after all appends are done, so each grid draws once
        // with its full set of tiles.
        adapter.setList(list);
        adapter.notifyDataSetChanged();

        adapter2.setList(list2);
        adapter2.notifyDataSetChanged();


        // Ids are compared as the server's string ids. For example, when "89" is not among the
        // list's ids, the follow-up counter frame is hidden.
        if(!showfindTodayWorkInList1("89")){//随访管理
            fl_jin_ri_sui_fang.setVisibility(View.GONE);
        }

        if(!showfindTodayWorkInList2("5")){//预约管理
            fl_jin_ri_yu_yue.setVisibility(View.GONE);
        }

        if(!showfindTodayWorkInList2("6")){//挂号管理
            fl_jin_ri_gua_hao.setVisibility(View.GONE);
        }
    }
    /**
     * Collects every id in list and checks whether the given one is among them. An empty list
     * gives false, so its counter frame gets hidden.
     */
    private boolean showfindTodayWorkInList1(String text){
        List<String> list1=new ArrayList<>();
        if(list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                list1.add(list.get(i).getId());
            }
            if(list1.contains(text)){
                return true;
            }
        }
        return false;
    }
    /**
     * Same check as showfindTodayWorkInList1, applied to list2.
     */
    private boolean showfindTodayWorkInList2(String text){
        List<String> list1=new ArrayList<>();
        if(list2!=null&&list2.size()>0){
            for(int i=0;i<list2.size();i++){
                list1.add(list2.get(i).getId());
            }
            if(list1.contains(text)){
                return true;
            }
        }
        return false;
    }

    /**
     * The counters open the same web pages as the matching grid tiles. The unread badge does not
     * open a page; it posts changeMsgTab so the hosting screen can switch to its message tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan:
                alertPermission("为方便您正常使用相机扫描二维码功能，建议您根据提示开启相关相机权限！");
                break;
            case R.id.ll_renzheng://机构认证
                WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getJiGouRenZheng() + JGBUtilKt.getToken(), null, null);
                break;
            case R.id.tv_dai_hui_fu_xiao_xi:
                //跳转消息页面
                EventBus.getDefault().post("changeMsgTab");
                break;
            case R.id.tv_jin_ri_sui_fang:
                WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getSuiFangGuanLi() + JGBUtilKt.getToken(), null, null);
                break;
            case R.id.tv_jin_ri_yu_yue:
                WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getYuYueGuanLi() + JGBUtilKt.getToken(), null, null);
                break;
            case R.id.tv_jin_ri_gua_hao:
                WebPageShell.launch(WorkTableActivity.this, KotlinConstantFileKt.getYujianFenzhen() + JGBUtilKt.getToken(), null, null);
                break;
        }
    }

    /**
     * Used only below API 23, where no runtime camera permission exists. The scan opens
     * QRJiGouActivity, reads only QR codes and stays silent.
     */
    private void onScan() {
        //扫描二维码
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            IntentIntegrator scanIntegrator = new IntentIntegrator(this);
            scanIntegrator.setCaptureActivity(QRJiGouActivity.class);
            scanIntegrator.setDesiredBarcodeFormats("QR_CODE");
            scanIntegrator.setBeepEnabled(false);

            scanIntegrator.initiateScan();
        }
    }

    /**
     * Only a successful scan is handled. Payloads are checked in this order: a BT prefix for
     * Bluetooth pairing, one of the two fixed hosts opened in WebPageShell, an API-host address
     * for desktop login, and the VC and RC prefixes for write-off. Anything else gets the
     * unrecognised-code toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            //处理扫描逻辑
            IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanningResult != null && scanningResult.getContents() != null) {
                String scanContent = scanningResult.getContents();
                if (scanContent.startsWith("BT")) {
                    //连接蓝牙
                    scanContent = scanContent.replace("BT", "");
                    // A scan is treated as a first connection, so both reconnect flags are cleared
                    // before the dialog and the 53 s timeout are posted. The rest of the payload
                    // is BtInfo JSON.
                    isReconnect = false;
                    isLocalRconnecting = false;
                    myhandler.post(start);
                    myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
                    connectByBtInfo(scanContent);
                } else if (!TextUtils.isEmpty(scanContent) && isTrustedHost(scanContent)) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, WebPageShell.class);
                    intent1.putExtra("url", scanContent);
                    startActivity(intent1);
                } else if (!TextUtils.isEmpty(scanContent) && scanContent.contains("www.") && WebPageShellHomePage.isApiHostUrl(scanContent)) {
                    requestLoginPc(scanContent);
                }else if (scanContent.startsWith("VC")){//免费视力核销
                    scanContent = scanContent.replace("VC", "");
                    hexiaoById(scanContent,"VC");
                }else if (scanContent.startsWith("RC")){
                    scanContent = scanContent.replace("RC", "");
                    hexiaoById(scanContent,"RC");
                }else{
                    ToastUtil.show("不能识别的二维码");
                }
            }
        }
    }

    /**
     * Sends the scanned id to the write-off endpoint. Codes -1, 12 and 13 all open a follow-up
     * page and then show a status toast: VC opens the free check page with the id and token, and
     * RC opens the registration page. Code 11 and any other code only toast. A network error does
     * nothing, and a body without "error" ends in the caught JSONException.
     */
    private void hexiaoById(String scanContent,String typeVRC) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", scanContent);
        GetRequest p = HttpManager.get(AppNetConfig.writeOffRegOrders).params(httpParams);
        p.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String error = jsonObject.getString("error");
                    if ("-1".equals(error) || "12".equals(error) || "13".equals(error)) {
                        if("VC".equals(typeVRC)){
                            Intent intent1 = new Intent();
                            intent1.setClass(WorkTableActivity.this, WebPageShell.class);
                            intent1.putExtra("url", KotlinConstantFileKt.getMianfeiShiLiJianCha() + scanContent+"&token=" + JGBUtilKt.getToken());
                            startActivity(intent1);
                        }else if("RC".equals(typeVRC)){
                            Intent intent = new Intent();
                            intent.setClass(WorkTableActivity.this, WebPageShell.class);
                            intent.putExtra("url", KotlinConstantFileKt.getYujianFenzhen() + JGBUtilKt.getToken());
                            startActivity(intent);
                        }
                        // The three toasts below depend only on the code, so the page opens first
                        // and the toast names the voucher state.
                        if ("-1".equals(error)) {//-1  凭证已核销
                            ToastUtil.showLong("凭证已核销");
                        }
                        if ("12".equals(error)) {//12 订单已取消，无法核销
                            ToastUtil.showLong("订单已取消无法核销");
                        }
                        if ("13".equals(error)) {//13 订单已作废，无法核销
                            ToastUtil.showLong("订单已作废无法核销");
                        }
                    } else if("11".equals(error)){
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
     * Returns true only when the URL's host equals one of two fixed host names, ignoring case. A
     * string with no host gives null from Uri.getHost, and equalsIgnoreCase(null) is false.
     */
    private boolean isTrustedHost(String url) {
        String host = Uri.parse(url).getHost();
        return "m.clinic-portal.example".equalsIgnoreCase(host) || "m.vision-mobile.example".equalsIgnoreCase(host);
    }

    //确认登录
    private void requestLoginPc(String url) {
        // A null or empty token stops the request with a re-login toast. Otherwise the scanned
        // address is fetched with the token added as a query parameter, and the server's msg is
        // shown whether the code is success or not.
        if (JGBUtilKt.getToken() == null || "".equals(JGBUtilKt.getToken())) {
            ToastUtil.showLong("二维码已过期或当前账号异常，请重新登录后再试");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", JGBUtilKt.getToken());
        GetRequest p = HttpManager.get(url).params(httpParams);
        p.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String error = jsonObject.getString("error");
                    if ("-1".equals(error)) {
                        ToastUtil.show(jsonObject.getString("msg"));
                    } else {
                        ToastUtil.show(jsonObject.getString("msg"));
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
     * Undoes what onCreate set up: EventBus, both receivers, media playback and the BLE link.
     * mBluetoothAdapter is set only by reconnect, so the legacy scan is stopped only when that
     * path ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(netWorkChangReceiver);
        MediaUtil.getInstance(this).release();
        excuteMyDisconnectBtServer();
        unregisterReceiver(mBleReceiver);
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Finishes this activity instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * If notifications are off, the settings dialog appears once per calendar day. The preference
     * key joins a fixed prefix with today's yyyy-MM-dd date, so the next day's key is unset and
     * defaults to true. On other days, or when notifications are on, the device home screen opens
     * instead.
     */
    private void openNotificatonAlertOneTimeOneDay() {
        if (!NotificationsUtils.isNotificationEnable(this)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String date = format.format(new Date(System.currentTimeMillis()));//当前日期
            if (SharedPreferenceUtil.getBoolean(this, "isFirstTime" + date, true)) {
                DialogManager.openNotifyDialog(this).show();
                SharedPreferenceUtil.putBoolean(this, "isFirstTime" + date, false);
            } else {
                toHomeSystem();
            }
        } else {
            toHomeSystem();
        }
    }
    private void toHomeSystem() {
        // Sends the user to the home screen and leaves this task running in the background.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    //根据二维码连接蓝牙
    private void connectByBtInfo(String content) {
        // Parses BtInfo JSON, keeps its name in BtName for the scan filter and stores its address
        // under REAL_VISION_CHAR_MAC. A null or empty name stops here, so no scan starts.
        mBle = EApplication.getInstance().getmBle();
        Log.e("btcontent", content);
        Gson gson = new Gson();
        BtInfo btInfo = gson.fromJson(content, BtInfo.class);
        BtName = btInfo.getName();
        if (BtName != null && !"".equals(BtName)) {
            SPUtil.put("REAL_VISION_CHAR_MAC", btInfo.getAddress());
            //android 6.0及以后搜索蓝牙设备需要定位权限
            onResumeSearchBt();
        }
    }

    private BluetoothAdapter mBluetoothAdapter;//蓝牙适配器

    BleHelper mBle;

    /**
     * From API 23, BLE scans need location services, so only the GPS provider is checked, and if
     * it is off the user is told to turn it on. Earlier versions scan directly.
     */
    private void onResumeSearchBt() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //android 6.0及以后搜索蓝牙设备需要定位权限
            if (lm == null) {
                lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            }
            boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!ok) {
                ToastUtil.show("请先打开定位功能");
            } else {
                openBluetoothScanDevice();
            }
        } else {
            openBluetoothScanDevice();
        }

    }

    /**
     * If Bluetooth is off, it is switched on through toEnable and a helper thread waits for the
     * adapter before scanning. If it is already on, a running scan is stopped and a new one
     * begins.
     */
    void openBluetoothScanDevice() {
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                if(!toEnable(BluetoothAdapter.getDefaultAdapter())){
                    Toast.makeText(this, "打开蓝牙失败，请检查是否禁用了蓝牙权限",Toast.LENGTH_LONG).show();
                    return;
                }
                //多等待500毫秒再扫描
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(500);
                        // Waits 500 ms, then checks every 500 ms. errorCount climbs to 15, and the
                        // 16th failed check shows the toast and leaves the loop, about 500 + 16 *
                        // 500 = 8500 ms in all. scanDevice is still posted to the UI thread
                        // afterwards.
                        int errorCount = 0;
                        while (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (errorCount < 15) {
                                errorCount++;//失败次数增加
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(WorkTableActivity.this, "打开蓝牙失败，请检查是否禁用了蓝牙权限",Toast.LENGTH_LONG).show();
                                    }
                                });
                                break;
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scanDevice();
                            }
                        });
                    }
                }).start();
            } else {
                if (mBle != null && mScanning) {
                    mBle.stopScan();
                }
                scanDevice();
            }
    }

    /**
     * Asks the system to turn Bluetooth on when the helper reports it off, then waits 500 ms on
     * the main handler before checking the permission and starting the scan.
     */
    void scanDevice() {
        if (mBle != null && !mBle.adapterEnabled()) {//蓝牙没开启
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        myhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //延时500毫秒后再申请权限并开始扫描
                requestPermission();
                Log.e("看看这个权限", isLocationOpen(WorkTableActivity.this) + "");
                scanLeDevice(true);
            }
        }, 500);
    }

    /**
     * Takes the BLE helper from the application each time and returns if there is none. When
     * startScan refuses, it returns without setting mScanning. Stopping also clears every pending
     * post on myhandler, including the timeout and the local reconnect check.
     */
    private void scanLeDevice(boolean enable) {
        mBle = EApplication.getInstance().getmBle();
        KLog.i("btState", "mble is " + (mBle == null ? "" : mBle.toString()));
        if (mBle == null) {
            return;
        }
        if (enable) {
            if (!mBle.startScan(resultCallback)) {
                return;
            }
            mScanning = true;
            if (currDevice != null) {
                // The last device is marked not connected while a new scan runs, so stopRunnable
                // and finish do not act on a stale connected flag.
                currDevice.setConntect(false);
            }
        } else {
            mScanning = false;
            mBle.stopScan();
            myhandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Devices found during the current scan. It is cleared right after a match is connected, so a
     * later scan starts empty.
     */
    ArrayList<BLEDevice> devicelist = new ArrayList<>();//扫描到的蓝牙设备集合
    /**
     * Set from the scanned QR code or from the stored name. Only devices whose name contains it
     * are connected.
     */
    private String BtName;//二维码的蓝牙名字
    /**
     * Scan results from the BLE helper. A device is accepted only if it has a name, is not already
     * in devicelist, carries one of the two fixed device labels, and its name contains BtName. The
     * first match stops the scan and is connected, so at most one device is picked per scan.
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

        @Override
        public void onFindDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
            KLog.i("findBtThread","" + "Thread id is " + Thread.currentThread().getId() + ",name:" + Thread.currentThread().getName());
            KLog.d("findBtThread", "扫描到新设备：" + device.getName() + "     " + device.getAddress());
            if (device.getName() == null || device.getName().equals("") || devicelist == null) {
                return;
            }
            // A device that is already in the list only has its signal strength updated and is not
            // connected a second time.
            boolean is_search_new = true;
            for (BLEDevice list_item : devicelist) {
                if (list_item.getBluetoothDevice().getAddress().equals(device.getAddress())) {
                    is_search_new = false;//搜索到已经存在列表中的设备
                    list_item.setRssi(rssi);
                    Log.d("看看", "更新rssi");
                }
            }
            if (is_search_new && device.getName() != null && (device.getName().contains("智能液晶视力表") || device.getName().contains("视力筛查设备"))) {//将新搜索到的蓝牙设备加入蓝牙设备集合中
                //只连接名称与二维码中一致的设备
                if(BtName==null || "".equals(BtName)||!device.getName().contains(BtName)){
                    return;
                }
                BLEDevice newDevice = new BLEDevice();
                newDevice.setBluetoothDevice(device);
                newDevice.setRssi(rssi);
                devicelist.add(newDevice);
                // Turns off the disconnect sound while links are switched. finish turns it back on
                // 3 s after a successful connection.
                ConstantValue.DISCONNECT_SILENCE = true;
                mBle.stopScan();
                mScanning = false;
                //当连接之前需要断开连接屈光筛查仪
                if (!MacUtil.getRefractometerBluetoothMac(WorkTableActivity.this).equals("")) {
                    // The refractometer's stored MAC and name are cleared before it is
                    // disconnected. That way, when mBleReceiver gets the disconnect, its
                    // refractometer branch finds an empty MAC and starts no reconnect scan.
                    if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(WorkTableActivity.this)) == Constants.STATUS_DEVICE_CONNECTED) {
                        ConstantValue.DISCONNECT_REFRACTOMETER_IS_OVER = false;
                        String bleMac = MacUtil.getRefractometerBluetoothMac(WorkTableActivity.this);
                        MacUtil.setRefractometerBluetoothMac(WorkTableActivity.this, "");
                        MacUtil.setRefractometerBluetoothName(WorkTableActivity.this, "");
                        EApplication.getInstance().disConnect(bleMac);
                        KLog.e("btState", "正在断开蓝牙：" + bleMac);
                    }
                }
                if (!MacUtil.getBluetoothMac(WorkTableActivity.this).equals("")) {
                    if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(WorkTableActivity.this)) == Constants.STATUS_DEVICE_CONNECTED) {
                        KLog.e("btState", "搜索中断开蓝牙：");
                    }
                }
                //扫描到设备，停止扫描，连接扫描到的第一个设备
                connectByAddr(newDevice);
                // The list is emptied after the connect request, so the next scan can pick the
                // same device again.
                devicelist.clear();
                KLog.d("findBtThread", "新设备已添加");
            }
        }
    };


    /**
     * Legacy LE scan started by reconnect. When it sees the stored refractometer address, it tries
     * connectPc up to three times in a row. On success it stops this scan, plays the connect sound
     * unless pcType is "5", posts BT_REFRACTOMETER_CONNECTED, and turns the disconnect sound back
     * on after 3 s.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device.getName() != null) {
                KLog.i("scanBt","扫描到蓝牙："+device.getName()+",地址："+device.getAddress());
                if (device.getAddress().equals(MacUtil.getRefractometerBluetoothMac(WorkTableActivity.this))) {
                    for(int i=0;i<3;i++) {//只重连三次
                        KLog.i("scanBt", "第" + i + "次尝试重连连接到屈光筛查仪蓝牙：" + device.getName() + ",地址：" + device.getAddress() + "开始");
                        if (EApplication.getInstance().connectPc(MacUtil.getRefractometerBluetoothMac(WorkTableActivity.this))) {
                            mBluetoothAdapter.stopLeScan(mLeScanCallback);
                            SharedPreferences theRefreshToken = getSharedPreferences("data", Context.MODE_PRIVATE);
                            String pcType = theRefreshToken.getString("pcType", "1");
                            SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                            if (!theRefreshToken.getString("pcType", "1").equals("5")){
                                MediaUtil.getInstance(WorkTableActivity.this).play(R.raw.pc_refractometer_connect_success);
                            }
                            EventBus.getDefault().post(new CommonEvent("BT_REFRACTOMETER_CONNECTED", "BT_REFRACTOMETER_CONNECTED"));
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    SystemClock.sleep(3000);
                                    ConstantValue.DISCONNECT_SILENCE = false;
                                }
                            }).start();
                            ToastUtil.show("连接成功");
                            KLog.i("scanBt", "第" + i + "次重连连接到屈光筛查仪蓝牙：" + device.getName() + ",地址：" + device.getAddress() + "成功，已停止扫描");
                            break;
                        } else {
                            KLog.i("scanBt", "第" + i + "次重连连接到屈光筛查仪蓝牙失败：" + device.getName() + ",地址：" + device.getAddress());
                        }
                    }
                }
            }
        }
    };


    ////////////////////////////////////////////连接蓝牙设备/////////////////////////////////////////////////////////////////////
    //根据蓝牙地址连接
    private void connectByAddrLocal(String content) {
        // Reconnects to the chart by its stored address. The old link is dropped (hex
        // "disconnect", a 1 s main-thread pause, then disconnect), and the dialog and 53 s timeout
        // are posted. After 4000 ms checkLocalReconnectRunnable decides whether to fall back to a
        // scan by name.
        if (isLocalRconnecting) {
            return;
        }
        ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = true;
        EApplication.getInstance().getmBle().sendByBLE(stringToHexString("disconnect"));
        SystemClock.sleep(1000);
        EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);
        ConstantValue.BLUETOOTH_STATE = "";
        KLog.i("testa", "本地地址开始重连");
        myhandler.post(start);
        myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
        if (isLocalRconnecting) {
            return;
        }
        isLocalRconnecting = true;
        // The flag is set just before the 4 s check is posted. If services are discovered in time,
        // onServicesDiscovered clears it and the check takes its success branch.
        myhandler.postDelayed(checkLocalReconnectRunnable, 4000);
    }

    /**
     * If the flag is still set, discovery has not finished. The stored name and address are then
     * packed into BtInfo JSON and sent through connectByBtInfo, which starts a scan by name. If
     * the flag was already cleared, the reconnect flag is reset and the progress dialogs close.
     */
    private Runnable checkLocalReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (isLocalRconnecting) {
                isLocalRconnecting = false;
                BtInfo btInfo = new BtInfo();
                btInfo.setAddress(MacUtil.getBluetoothMac(WorkTableActivity.this));
                btInfo.setName(MacUtil.getBluetoothName(WorkTableActivity.this));
                String content = GsonTools.createGsonString(btInfo);
                connectByBtInfo(content);
                KLog.i("testa", "本地地址重连失败开始扫描");
            } else {
                isReconnect = false;
                cancelDialog();
            }
        }
    };

    //连接BLEDevice
    private void connectByAddr(BLEDevice bletooth) {
        // Waits 100 ms, then sends the connect request for the chosen device. Its result arrives
        // in connectionCallback.
        SystemClock.sleep(100);
        KLog.i("time", "beforeDisconnected");
        this.currDevice = bletooth;
        if (null == currDevice) {
            KLog.i("findBtThread", "currDevice == null   refresh device list");
            return;
        }
        KLog.e("findBtThread", "startConnect bt");
        mBle.requestConnect(currDevice.getBluetoothDevice().getAddress(), connectionCallback, true);
    }

    /**
     * 连接结果回调
     */
    private BleConnectionCallback connectionCallback = new BleConnectionCallback() {
        // On STATE_CONNECTED the device is marked connected and service discovery starts, which
        // ends in bleReadOrWriteCallback. Any other state marks it not connected, which finish and
        // stopRunnable then act on.
        @Override
        public void onConnectionStateChange(int status, int newState) {
            KLog.e("btState", "连接状态发生变化：" + status + "     " + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                currDevice.setConntect(true);
                mBle.discoverServices(currDevice.getBluetoothDevice().getAddress(), bleReadOrWriteCallback);
            } else {
                currDevice.setConntect(false);
            }
        }

        @Override
        public void onFail(int event) {
            KLog.e("btState", "连接失败：" + event);
        }
    };
    /**
     * Only service discovery moves the flow on. The read and write results are only logged.
     */
    private BleReadOrWriteCallback bleReadOrWriteCallback = new BleReadOrWriteCallback() {
        @Override
        public void onReadSuccess() {
            KLog.e("btState", "成功");
        }

        @Override
        public void onReadFail(int event) {
            KLog.e("btState", "失败");
        }

        @Override
        public void onWriteSuccess() {
            KLog.e("btState", "成功");
        }

        @Override
        public void onWriteFail(int event) {
            KLog.e("btState", "失败");
        }

        @Override
        public void onServicesDiscovered(int status) {
            KLog.e("btState", "成功");
            // Clearing the flag here tells checkLocalReconnectRunnable that the local reconnect
            // worked. finish is then posted to the main handler.
            if (isLocalRconnecting) {//本地地址重连成功
                isLocalRconnecting = false;
            }
            myhandler.post(finish);
        }

        @Override
        public void onDiscoverServicesFail(int status) {
            KLog.e("btState", "失败");
        }
    };

    /**
     * Runs on the main thread after services are discovered, and only if currDevice is still
     * connected. It saves the address and name to the application, BleHelper and MacUtil, then
     * sends the stick type, then after 1 s the range command, plus a position command. It then
     * plays the success sound, posts BT_CONNECTED and closes the dialogs.
     */
    private Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (currDevice.isConntect()) {
                EApplication.bleName = currDevice.getBluetoothDevice().getName();
                ConstantValue.sBtEyesightChart.setEyesightCHartAddress(currDevice.getBluetoothDevice().getAddress());
                ConstantValue.sBtEyesightChart.setEyesightChartName(currDevice.getBluetoothDevice().getName());
                MacUtil.setBluetoothMac(WorkTableActivity.this, currDevice.getBluetoothDevice().getAddress());
                MacUtil.setBluetoothName(WorkTableActivity.this, currDevice.getBluetoothDevice().getName());
                EApplication.bleAddress = currDevice.getBluetoothDevice().getAddress();
                BleHelper.setDeviceAddress(currDevice.getBluetoothDevice().getAddress());
                //已连接状态
                Constant.ble_connecting_state = "已连接智能液晶视力表";
                // 成功连接视力表
                KLog.i("btTime", "249");

                String dataScope = SPUtil.getEnterType("visionType");
                String type2 = SPUtil.getEnterTypeRangeNum("range");
                // The range value "3" goes to the device as "2Point5" and every other value is
                // sent as stored. The command is dataScope followed by that value, hex-encoded.
                if (type2.equals("3")) {
                    type2 = "2Point5";
                }
                KLog.i("findBtThread", "thread name " + Thread.currentThread().getName());
                // The main thread sleeps 1 s between this command and the next, so they reach the
                // device one after the other.
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString(SPUtil.getStickType(ConstantValue.ZHI_ZHEN_LEI_XING)));
                SystemClock.sleep(1000);
                KLog.i("findBtThread", "thread name " + Thread.currentThread().getName());
                boolean isSendShowType = EApplication.getInstance().getmBle().sendByBLE(stringToHexString(dataScope + type2));
                KLog.i("findBtThread", "thread name " + Thread.currentThread().getName());
                KLog.i("time", "b:" + isSendShowType);
                KLog.i("unbelieavable", "b is " + isSendShowType);
                // For range "5", a helper thread waits 4500 ms, sends "3", waits 500 ms, then
                // sends "5".
                if (SPUtil.getEnterTypeRangeNum("range").equals("5")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //延时4500毫秒后依次发送3和5
                            SystemClock.sleep(4500);
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("3"));
                            SystemClock.sleep(500);
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("5"));

                        }
                    }).start();
                }

                SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
                // The default position "5" sends LING_DIAN_WU and "1" sends YI_DIAN_LING, each on
                // its own thread. The other values send nothing.
                String type = sharedPreferences.getString("position", "5");
                switch (type) {
                    case "0":
                        break;
                    case "1":
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("YI_DIAN_LING"));
                                KLog.i("send","YI_DIAN_LING");
                            }
                        }).start();
                        break;
                    case "2":
                        break;
                    case "3":
                        break;
                    case "4":
                        break;
                    case "5":
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("LING_DIAN_WU"));
                                KLog.i("send","LING_DIAN_WU");
                            }
                        }).start();
                        break;
                }
                Log.i("连接", dataScope + type2 + "   " + isSendShowType);
                //提示语音
                MediaUtil.getInstance(WorkTableActivity.this).play(R.raw.smart_liquid_crystal_vision_chart_connect_success);
                EventBus.getDefault().post(new CommonEvent("BT_CONNECTED", "BT_CONNECTED"));
                // Turns the disconnect sound back on 3 s after connecting. onFindDevice turned it
                // off before connecting.
                new Thread(new Runnable() { //3秒后恢复断开提示
                    @Override
                    public void run() {
                        SystemClock.sleep(3000);
                        ConstantValue.DISCONNECT_SILENCE = false;
                    }
                }).start();
                cancelDialog();
                // A reconnect confirms with a toast, while a first connection relies on the
                // success sound alone.
                if(isReconnect){
                    ToastUtil.show("已恢复连接");
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(100);
                    }
                });
            }
        }
    };

    //停止蓝牙扫描
    private void stopBleScan() {
        // Catches any exception, including when mBle has not been assigned yet, so the callers
        // (the stop event and stopRunnable) can always run it.
        try {
            mBle.stopScan();
            mScanning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示蓝牙信号弱、正在重连
    private void showProgressDialogRe(String conent) {
        // Shows at most one weak-signal dialog; if one is already visible, the call returns. The
        // width is set three times and the last assignment wins, so the dialog ends at the d_280
        // dimension width with wrapped height.
        if (progressDialogRe != null && progressDialogRe.isShowing())
            return;

        progressDialogRe = new ReConnectBlueDialog(EApplication.runningActivity, R.style.CustomDialog);
        progressDialogRe.setCancelable(false);
        progressDialogRe.setDialogText(conent);
        Window window = null;
        if (progressDialogRe != null) {
            window = progressDialogRe.getWindow();
        }
        if (progressDialogRe != null && window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (null != layoutParams) {
                layoutParams.gravity = Gravity.CENTER;
            }
        }
        progressDialogRe.show();
        progressDialogRe.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = progressDialogRe.getWindow().getAttributes();
        params.width = 800;
        progressDialogRe.getWindow().setAttributes(params);
        WindowManager.LayoutParams params1 = progressDialogRe.getWindow().getAttributes();
        progressDialogRe.getWindow().setAttributes(params1);

        progressDialogRe.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams dialogParams = progressDialogRe.getWindow().getAttributes();
        dialogParams.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(dialogParams);
    }

    //显示正在连接蓝牙
    private void showProgressDialog(String conent) {
        // Same layout steps as showProgressDialogRe, for the plain connecting dialog shown on
        // first connections.
        if (progressDialog != null && progressDialog.isShowing())
            return;

        progressDialog = new ConnectBlueDialog(EApplication.runningActivity, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        progressDialog.setDialogText(conent);
        Window window = null;
        if (progressDialog != null) {
            window = progressDialog.getWindow();
        }
        if (progressDialog != null && window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (null != layoutParams) {
                layoutParams.gravity = Gravity.CENTER;
            }
        }
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
        params.width = 800;//这里是自定义dialog的宽度
        progressDialog.getWindow().setAttributes(params);
        WindowManager.LayoutParams params1 = progressDialog.getWindow().getAttributes();
        progressDialog.getWindow().setAttributes(params1);

        progressDialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams dialogParams = progressDialog.getWindow().getAttributes();
        dialogParams.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(dialogParams);
    }

    //显示蓝牙重连失败对话框
    private void showProgressReconnectNotice(String conent) {
        // Same layout steps as showProgressDialogRe. cancelDialog leaves this dialog open, so the
        // user has to close it.
        if (progressDialogReNotice != null && progressDialogReNotice.isShowing())
            return;

        progressDialogReNotice = new ReConnectBlueNoticeDialog(EApplication.runningActivity, R.style.CustomDialog);
        progressDialogReNotice.setCancelable(false);
        progressDialogReNotice.setDialogText(conent);
        Window window = null;
        if (progressDialogReNotice != null) {
            window = progressDialogReNotice.getWindow();
        }
        if (progressDialogReNotice != null && window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (null != layoutParams) {
                layoutParams.gravity = Gravity.CENTER;
            }
        }
        progressDialogReNotice.show();
        progressDialogReNotice.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = progressDialogReNotice.getWindow().getAttributes();
        params.width = 800;
        progressDialogReNotice.getWindow().setAttributes(params);
        WindowManager.LayoutParams params1 = progressDialogReNotice.getWindow().getAttributes();
        progressDialogReNotice.getWindow().setAttributes(params1);

        progressDialogReNotice.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams dialogParams = progressDialogReNotice.getWindow().getAttributes();
        dialogParams.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(dialogParams);
    }

    //取消对话框
    private void cancelDialog() {
        // Closes the connecting and weak-signal dialogs only while the activity is alive, so a
        // dismiss never runs against a destroyed window.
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

    /**
     * Posted at the start of every attempt. A reconnect shows the weak-signal dialog, but only
     * when a stored device name exists. Otherwise the plain connecting dialog appears.
     */
    private Runnable start = new Runnable() {
        @Override
        public void run() {
            if (isReconnect) {
                String btName = MacUtil.getBluetoothName(WorkTableActivity.this);
                if (btName != null && !"".equals(btName)) {
                    showProgressDialogRe("智能" + btName + "信号弱");
                }
            } else {
                showProgressDialog("正在连接智能视力筛查设备...");
            }
        }
    };

    /**
     * Runs 53 s after an attempt starts. It stops the scan and closes the dialogs. On a reconnect
     * whose device never connected, it opens the timeout notice.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopBleScan();
            cancelDialog();
            if (isReconnect) {
                if (currDevice != null) {
                    if (!currDevice.isConntect()) {
                        showProgressReconnectNotice("连接超时请重新连接");
                    }
                }
            }
        }
    };

    /**
     * Looks up every public method of the adapter's class through reflection and calls
     * enableNoAutoConnect wherever that name appears; the last such call decides the result. If
     * that result is false, or reflection throws, it falls back to adapter.enable().
     */
    private boolean toEnable(BluetoothAdapter adapter) {
        boolean enabled;
        try {
            Method[] methods = Class.forName(adapter.getClass().getName()).getMethods();
            enabled = false;
            for (Method method : methods) {
                //通过反射调用 enableNoAutoConnect 打开蓝牙
                if (method.getName().equals("enableNoAutoConnect")) {
                    enabled = (Boolean) method.invoke(adapter);
                }
            }
            if (!enabled) {
                enabled = adapter.enable();
            }
        } catch (Exception e) {
            enabled = adapter.enable();
            Log.d("看看", "启动蓝牙的结果:" + enabled);
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * 判断定位状态
     */
    private boolean isLocationOpen(final Context context) {
        // Returns true if either the GPS or the network location provider is on.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGpsProvider || isNetWorkProvider;
    }

    /**
     * Asks for the Bluetooth permission when it is not granted. The result arrives through the
     * normal permission callback, and the scan goes ahead either way.
     */
    private synchronized void requestPermission() {
        // 判断是否具有权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.BLUETOOTH},
                    REQUEST_FINE_LOCATION);
            Toast.makeText(this, "打开蓝牙失败，请检查是否禁用了蓝牙权限",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Joins the hex form of each char with no separator and no zero padding. For example, "AB"
     * gives "41" + "42" = "4142", while a char below 0x10 gives a single digit.
     */
    private String stringToHexString(String s) {
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            int ch = (int) s.charAt(i);
            String s4 = Integer.toHexString(ch);
            str = str + s4;
        }
        return str;
    }
    /**
     * Registers the network receiver and the Bluetooth receiver, and starts the shared network
     * thread. onDestroy unregisters both receivers.
     */
    private void initListenersBackSercice() {
        registerMyNetWorkStateReceiver();
        registerBroadCasterReceiver();
        initNetStateThread();
    }

    private void initNetStateThread() {
        // Starts the shared thread only when it is not alive. A thread that has already ended
        // cannot be started again, and the IllegalThreadStateException from start is swallowed.
        final NetThread threadInstance = NetThread.getThreadInstance();
        if (threadInstance != null) {
            if (!threadInstance.isAlive()) {
                try {
                    threadInstance.start();
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * 监听手机网络变化
     */
    private void registerMyNetWorkStateReceiver() {
        // Listens for Wi-Fi state, network state and connectivity changes. The response is handled
        // in MyNetWorkBroadcastReceiver.
        netWorkChangReceiver = new MyNetWorkBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netWorkChangReceiver, filter);
    }
    private void registerBroadCasterReceiver(){
        registerReceiver(mBleReceiver, getIntentFilter());
    }
    //蓝牙状态
    private final BroadcastReceiver mBleReceiver = new BroadcastReceiver() {
        // Tracks Bluetooth events for the chart and the refractometer. It updates
        // ConstantValue.BLUETOOTH_STATE, posts BT_STATE so other screens can show it, and starts
        // reconnection when either device drops.
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                //蓝牙搜索开始
                ConstantValue.BLUETOOTH_STATE = "蓝牙扫描中";
            }


            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                //发现新的蓝牙设备
                ConstantValue.BLUETOOTH_STATE = "连接中";
            }
            // Each device is checked in its own try, so a failure for one still lets the other
            // post. The state label is then picked from substrings of the connected device's name.
            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                //设备连接成功
                try{
                    if(!MacUtil.getBluetoothMac(context).equals("")) {
                        if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(context)) == Constants.STATUS_DEVICE_CONNECTED) {
                            EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                        }
                    }
                }catch (Exception ex){
                    ToastUtil.show("连接视力表异常,"+ex.getMessage());
                }
                try{
                    if(!MacUtil.getRefractometerBluetoothMac(context).equals("")) {
                        if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(context)) == Constants.STATUS_DEVICE_CONNECTED) {
                            SharedPreferences theRefreshToken = getSharedPreferences("data", Context.MODE_PRIVATE);
                            String pcType = theRefreshToken.getString("pcType", "1");
                            EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                        }
                    }
                }catch (Exception ex){
                    ToastUtil.show("筛查仪蓝牙连接异常，"+ex.getMessage());
                }
                KLog.i("mainListenBtState", "蓝牙已连接");
                if(EApplication.bleName.contains("视力表")){
                    ConstantValue.BLUETOOTH_STATE = "已连接智能视力表";
                }else if(EApplication.bleName.contains("模块")){
                    ConstantValue.BLUETOOTH_STATE = "已连接电脑验光仪";
                }
            }
            // When the stored chart reports disconnected, this branch plays the drop sound unless
            // it is silenced, posts BT_STATE, and sends and performs a disconnect. It then copies
            // the MAC key for upload and posts RECONNECT_BY_ADDRESS. onEvent handles that event by
            // reconnecting through connectByAddrLocal.
            if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                //设备断开连接
                if(!MacUtil.getBluetoothMac(context).equals("")) {
                    if(!MacUtil.getBluetoothMac(context).equals("")) {
                        if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(context)) == Constants.STATUS_DEVICE_DISCONNECTED) {
                            // DISCONNECT_SILENCE is set while links are being switched, so the
                            // planned drop during a handover makes no sound.
                            if (!ConstantValue.DISCONNECT_SILENCE) {
                                MediaUtil.getInstance(context).play(R.raw.has_disconnect);
                                KLog.i("scanBt", "视力表蓝牙断开了1");
                            }
                            KLog.i("scanBt", "视力表蓝牙断开了2");
                            KLog.i("scanBt", "视力表蓝牙断开了，ConstantValue.BLUETOOTH_STATE：" + ConstantValue.BLUETOOTH_STATE);
                            EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                            EApplication.getInstance().getmBle().sendByBLE(Utils.stringToHexString("disconnect"));
                            EApplication.getInstance().getmBle().disconnect(MacUtil.getBluetoothMac(context));
                            SPUtil.put("REAL_VISION_CHAR_MAC_UPLOAD", SPUtil.getString("REAL_VISION_CHAR_MAC", ""));
                            BtInfo btInfo = new BtInfo();
                            btInfo.setAddress(MacUtil.getBluetoothMac(context));
                            btInfo.setName(MacUtil.getBluetoothName(context));
                            String content = GsonTools.createGsonString(btInfo);
                            EventBus.getDefault().post(new CommonEvent("RECONNECT_BY_ADDRESS", content));
                        }
                    }
                }
                // A dropped refractometer posts BT_STATE, marks its disconnect as finished, and
                // starts the legacy scan in reconnect. No sound plays when pcType is "5".
                if(!MacUtil.getRefractometerBluetoothMac(context).equals("")) {
                    if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(context)) == Constants.STATUS_DEVICE_DISCONNECTED) {
                        SharedPreferences theRefreshToken = getSharedPreferences("data", Context.MODE_PRIVATE);
                        String pcType = theRefreshToken.getString("pcType", "1");
                        if (!ConstantValue.DISCONNECT_SILENCE) {
                            if(!pcType.equals("5")){
                              MediaUtil.getInstance(context).play(R.raw.has_disconnect);
                            }
                            KLog.i("scanBt", "屈光筛查仪蓝牙断开了1");
                        }
                        KLog.i("scanBt", "屈光筛查仪蓝牙断开了2");
                        EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                        ConstantValue.DISCONNECT_REFRACTOMETER_IS_OVER = true;
                        KLog.i("scanBt", "屈光筛查仪蓝牙断开了，ConstantValue.BLUETOOTH_STATE：" + ConstantValue.BLUETOOTH_STATE);
                        KLog.i("scanBt", "屈光筛查仪蓝牙地址：" + MacUtil.getRefractometerBluetoothMac(context));
                        reconnect(MacUtil.getRefractometerBluetoothMac(context));
                    }
                }
            }
            // Maps the adapter state to a label. Only STATE_OFF posts BT_STATE, and it posts once
            // for each device that has a stored MAC.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                //蓝牙状态改变
                // 获取到本地蓝牙适配器的状态
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        ConstantValue.BLUETOOTH_STATE = "蓝牙打开中";
                        break;
                    case BluetoothAdapter.STATE_ON:
                        ConstantValue.BLUETOOTH_STATE = "蓝牙已打开但未连接";
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        ConstantValue.BLUETOOTH_STATE = "蓝牙未打开";
                        if(!MacUtil.getBluetoothMac(context).equals("")) {
                            EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                        }
                        if(!MacUtil.getRefractometerBluetoothMac(context).equals("")) {
                            EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                        }
                        break;
                }
            }
        }
    };
    private IntentFilter getIntentFilter() {
        // Registers for adapter state, connection state and ACL connect/disconnect. Only these
        // actions reach mBleReceiver through this registration.
        IntentFilter intentFilter = new IntentFilter();
//  蓝牙状态改变
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
// 蓝牙连接状态改变
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return intentFilter;
    }
    /**
     * Gets the adapter from BluetoothManager and starts a legacy LE scan. mLeScanCallback stops
     * that scan once it reconnects the device.
     */
    private void reconnect(String bl_address) {
        KLog.i("scanBt", "重新连接屈光筛查仪蓝牙地址：" + bl_address);
        mBluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }
    /**
     * Runs on the main thread for every CommonEvent. Upload progress arrives as an Integer, and at
     * 100 the upload step and both school-upload flags are reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGX(CommonEvent event) {
        if (event != null && event.getName() != null && event.getValue() != null) {
            switch (event.getName()) {
                case "UPLOAD_PROGRESS_VALUE":
                    int progress = (Integer) event.getValue();
                    KLog.i("showProgress", progress + "");
                    KLog.i("showProgress", Thread.currentThread().getId() + "");
                    if (progress == 100) {
                        ConstantValue.BACK_SERVICE_FILE_STEP=0;
                        ConstantValue.IS_UPLOADING_SHOW_SCHOOL = false;
                        ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL = false;
                    }
                    break;
                case "UPLOAD_SCHOOL_BACK_SERVICE_START":
                    break;
            }
        }
    }
    /**
     * ASYNC mode runs this on a background thread, so the disconnect toast is posted to the main
     * looper through a new Handler.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void event(CommonEvent commonEvent) {
        int progress;
        if (commonEvent != null && commonEvent.getName() != null && commonEvent.getValue() != null) {
            switch (commonEvent.getName()) {
                case "UPLOAD_PROGRESS_VALUE":
                    progress = (Integer) commonEvent.getValue();
                    break;
            }
            if (commonEvent.getName().equals("generateClass")
                    ||commonEvent.getName().equals("zero2SixGenerateClass")
                    ||commonEvent.getName().equals("wifiDataWatchDog")
                    ||commonEvent.getName().equals("insertOrUpdateClassTableState")) {

            }else if(commonEvent!=null&&commonEvent.getName().equals("disconnect")){
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("蓝牙连接已断开");
                    }
                });
            }
        }
    }
    /**
     * Sends the hex-encoded "disconnect" command before dropping the chart link, then clears the
     * shared state label.
     */
    private void excuteMyDisconnectBtServer() {
        EApplication.getInstance().getmBle().sendByBLE(Utils.stringToHexString("disconnect"));
        EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);
        ConstantValue.BLUETOOTH_STATE = "";
    }

    /**
     * Takes one location fix and stores the longitude and latitude as strings, together with a
     * fixed city label, under the ask* preference keys.
     */
    private void initLocation() {
        SmartLocation.with(this).location().oneFix().start(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {
                Double latitude = location.getLatitude();
                Double longitude = location.getLongitude();
                LogUtil.e("smartloc", latitude.toString() + longitude.toString());
                SharedPreferenceUtil.putString(WorkTableActivity.this, "askCity", "北京");
                SharedPreferenceUtil.putString(WorkTableActivity.this, "askLong", longitude.toString());
                SharedPreferenceUtil.putString(WorkTableActivity.this, "askLati", latitude.toString());
            }
        });
    }

    /**
     * Below API 23 this goes straight to onScan. From 23, the scanner opens only when
     * PermissionUtils reports the camera permission granted; the text is passed to it for the
     * prompt. The result comes back in onActivityResult.
     */
    private void alertPermission(String text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onScan();
        } else if (PermissionUtils.checkHasCameraPermissions(this, text)) {
            IntentIntegrator integrator = new IntentIntegrator(WorkTableActivity.this);
            integrator.setCaptureActivity(QRJiGouActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }

    private void checkLocationPermission() {
    }

    private void permissionInit() {
    }
}
