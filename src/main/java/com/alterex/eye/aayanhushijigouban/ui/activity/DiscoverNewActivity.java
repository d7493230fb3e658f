/*
 * Runs the home screen: it builds a one-page pager, keeps a header label in step with a Bluetooth
 * eye device, and ties device events to server calls for data upload, daily tips and task rewards.
 * Device and face events arrive through EventBus, which is registered in onCreate and dropped in
 * onDestroy. They are routed to observeDeviceState, onFoundNewDevice and a lazily built linking
 * dialog. Hiding the face uploads data and, three seconds later, runs checkFinsh, whose reply can
 * show the finish-task dialog with the money that dialogTip last fetched. Partner and user info
 * are fetched from the server, and a partner name, when present, replaces the disconnected label.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.BlueToothManager;
import com.alterex.eye.aayanhushijigouban.manager.DataCollector;
import com.alterex.eye.aayanhushijigouban.manager.DataSynchronizer;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.DialogTipModal;
import com.alterex.eye.aayanhushijigouban.model.PartnerDbData;
import com.alterex.eye.aayanhushijigouban.model.PartnerModel;
import com.alterex.eye.aayanhushijigouban.model.event.BlueToothEvent;
import com.alterex.eye.aayanhushijigouban.model.event.DeviceStateEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.receiver.BluetoothReceiver;
import com.alterex.eye.aayanhushijigouban.ui.dialog.BluetoothConnectDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.EveryDayTipDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.FinishTaskDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LinkingDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.RecommendFragment;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.HomeHelper;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.view.NoScrollViewPager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * describe: (首页活动)
 */

public class DiscoverNewActivity extends BaseActivity implements View.OnClickListener, DialogManager.DialogListener {

    /**
     * The two values of mSeekBarState, chosen in upDateEyeCareCardView: SEEKBAR_SHARE when the
     * total money is above zero, otherwise SEEKBAR_GO, which is also the starting value.
     */
    private static final int SEEKBAR_SHARE = 0x111;
    private static final int SEEKBAR_GO = 0x11;

    /**
     * Dialog asking the user to turn Bluetooth on; its OK button reaches okClick through the
     * DialogListener passed as this.
     */
    private Dialog openDialog;
    /**
     * Registered for adapter state changes in openBlueTooth and unregistered in onDestroy, so
     * those two calls must stay paired.
     */
    private BluetoothReceiver bluetoothReceiver;
    private TextView mTvHomeConnect;
    private Toolbar mTbActionbar;
    private RelativeLayout mRlToolbar;
    private LinearLayout mIvHomeSetting;
    private ImageView mTvHomeShare;
    private SwipeToLoadLayout mSwipeRefreshRoot;
    private SlidingTabLayout mSlidingTabLayout;
    private NoScrollViewPager mViewPager;
    /**
     * Two empty tab titles, while fragments holds one page; initView hands both to the
     * SlidingTabLayout together.
     */
    private String[] titles = new String[]{"", ""};
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private int mReward;
    private RelativeLayout eye_jiandu;
    private RelativeLayout rl_msglist;//消息列表
    private LinearLayout search_ll;//搜索

    private BluetoothConnectDialog connectDialog;
    /**
     * Built on the first BlueToothEvent and then reused; whether it is showing decides if show and
     * hide events act.
     */
    private LinkingDialog linkingDialog;
    private Dialog mConnectDialog;
    private EveryDayTipDialog mTipDialog;
    /**
     * While true, face show events, rescans after a disconnect and permission requests are
     * skipped; onResume sets it back to false.
     */
    private boolean isNotVisibility = false;
    private FinishTaskDialog mFinishTaskDialog;
    /**
     * Money text from the last daily-tip reply, given to the finish-task dialog when checkFinsh
     * reports a finished task; null until dialogTip succeeds.
     */
    private String mLeveMoney;
    /**
     * Total money from the daily-tip reply; a value above zero switches mSeekBarState to
     * SEEKBAR_SHARE.
     */
    private int mAllMoneys;
    private boolean todayFirstOpen;
    private int mSeekBarState = SEEKBAR_GO;
    /**
     * Last partner reply, read by observeDeviceState to pick the disconnected label; null until
     * getPartner succeeds.
     */
    private PartnerModel mPartnerModel;
    private boolean isFirstTime = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_discover);
        // initView must follow setContentView at once, because later steps such as
        // observeDeviceState write to the views it looks up.
        initView();
        BarTextColorUtils.StatusBarLightMode(this);
        // Registering here lets the @Subscribe handlers below receive device and face events until
        // onDestroy unregisters them.
        EventBus.getDefault().register(this);
        //设置用户已登录
        getSharedPreferences("islogin_eyenurse", Context.MODE_PRIVATE).edit().putBoolean("login", true).apply();
        // Built before any event can arrive, since a checkFinsh reply shows it when the server
        // reports the task finished.
        mFinishTaskDialog = new FinishTaskDialog(this);
        // isTodayFirstOpen also overwrites the stored date, so it is called once here and its
        // result is kept.
        todayFirstOpen = isTodayFirstOpen();
        // Defaults to true when the key was never stored, so a fresh install opens
        // SelfStartDialogActivity on top of this screen.
        isFirstTime = SharedPreferenceUtil.getBoolean(this, "isFirstTime", true);
        if (isFirstTime) {
            startActivity(new Intent(this, SelfStartDialogActivity.class));
        }
        HomeHelper.getHelper(this).openBlueLightFilter();
        openBlueTooth();
        // Starts the header in the disconnected state; with no partner reply yet this shows the
        // no-connect string.
        observeDeviceState(false);
        registerMessageReceiver();

        // The version check is skipped when EApplication.isMenDian is set; otherwise the parent
        // activity, if this one runs inside one, is used as the context.
        if (!EApplication.isMenDian) {
            if (getParent() != null) {
                AppVersionManager.checkVersionBackground(getParent());
            } else {
                AppVersionManager.checkVersionBackground(this);
            }
        }
        /*** 更新个人信息 ***/
        getUserInfoOnly();
    }


    @Override
    protected void onStart() {
        // Timestamps logged before and after the start work measure how long onStart takes.
        LogUtil.e("首页展示时间", "onStart开始" + System.currentTimeMillis());
        super.onStart();
        initLocation();
        // Runs on every start, so the partner label is refreshed each time the screen comes back
        // into view.
        getPartner();
        LogUtil.e("首页展示时间", "onStart走完" + System.currentTimeMillis());
    }

    /**
     * Fetches the partner bound to this user. Errors are ignored, so the label keeps its earlier
     * text. On success the reply, even a null one, is kept for observeDeviceState. A non-empty
     * name is shown followed by " >", and a non-null reply is passed to PartnerDbData.createData.
     */
    public void getPartner() {
        HttpManager.post(AppNetConfig.GetPartnerURl)
                .execute(new SimpleCallBack<PartnerModel>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(PartnerModel response) {
                        mPartnerModel = response;
                        if (response != null) {
                            PartnerModel.InfoBean info = response.getInfo();
                            if (info != null) {

                                if (!TextUtils.isEmpty(info.getName())) {
                                    //有伙伴
                                    mTvHomeConnect.setText(info.getName() + " >");
                                }
                            }
                            PartnerDbData.createData(response);
                        }
                    }
                });
    }

    /**
     * 更新个人信息
     */
    public void getUserInfoOnly() {
        // Reads the reply as raw text rather than a model, so the error code can be checked before
        // the user data is stored.
        HttpManager.get(AppNetConfig.getUserInfo).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.d("reloginIM", "content = " + response);
                if (!TextUtils.isEmpty(response)) {

                    // Lenient mode lets the parser accept text that strict JSON would reject; the
                    // root must still be an object, because it is cast to JsonObject.
                    JsonReader reader = new JsonReader(new StringReader(response));
                    // 使用JsonReader类对象来读取字符串
                    reader.setLenient(true);
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = (JsonObject) parser.parse(reader);
                    if (jsonObject != null) {
                        // -1 marks success here: for example {"error":-1,"data":{...}}
                        // re-serialises data and hands it to UserManager, while any other code
                        // leaves the stored user unchanged.
                        int error = jsonObject.get("error").getAsInt();
                        if (error == -1) {
                            //成功
                            JsonObject json = jsonObject.get("data").getAsJsonObject();
                            String content = new Gson().toJson(json);
                            //更新用户信息
                            UserManager.build(EApplication.getInstance()).loginSuccessUpdateUser(content);
                            // Recomputes mSeekBarState from the money fields; it does not read the
                            // user data just stored.
                            upDateEyeCareCardView();
                        }

                    }
                }
            }
        });
    }

    /**
     * Registers the adapter receiver first, then either asks for Bluetooth to be enabled or, when
     * it is already on, starts scanning at once. The dialog is only built while the activity is
     * not finishing.
     */
    private void openBlueTooth() {
        bluetoothReceiver = new BluetoothReceiver();
        registerReceiver(bluetoothReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
        if (!BleManager.getInstance().isBlueEnable()) {
            if (!isFinishing()) {
                openDialog = DialogManager.getOpenBleDialog(this, this);
                if (!openDialog.isShowing()) {
                    openDialog.show();
                }
            }
        } else {
            BlueToothManager.getInstance(getApplication()).cycleScan();
        }
    }


    /**
     * 今天是否第一次打开首页
     **/
    private boolean isTodayFirstOpen() {
        // The stored date defaults to today, so the very first run returns false. Example: if
        // yesterday is stored, today differs, so today is stored and true is returned; a second
        // call the same day then finds today and returns false.
        String date = TimeUtil.getDate();
        String openDate = SharedPreferenceUtil.getString(EApplication.getContext(), "openDate", date);
        SharedPreferenceUtil.putString(EApplication.getContext(), "openDate", date);
        return !date.equals(openDate);
    }

    private void initView() {
        mTbActionbar = (Toolbar) findViewById(R.id.tb_actionbar);
        mRlToolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        mIvHomeSetting = (LinearLayout) findViewById(R.id.iv_home_setting);
        mTvHomeConnect = (TextView) findViewById(R.id.tv_home_connect);
        mTvHomeShare = (ImageView) findViewById(R.id.tv_home_share);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        eye_jiandu = (RelativeLayout) findViewById(R.id.eye_jiandu);
        rl_msglist = (RelativeLayout) findViewById(R.id.rl_msglist);
        search_ll = (LinearLayout) findViewById(R.id.search_ll);

        // RecommendFragment is the only page; setViewPager pairs it with the titles array.
        fragments.add(new RecommendFragment());
        mSlidingTabLayout.setViewPager(mViewPager, titles, this, fragments);

        //搜索
        search_ll.setOnClickListener(this);
        eye_jiandu.setOnClickListener(this);
        rl_msglist.setOnClickListener(this);

        // Created once here and refilled by dialogTip on every resume.
        mTipDialog = new EveryDayTipDialog(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // dialogTip runs on every resume, so the tip dialog can reappear whenever the server marks
        // it to be shown.
        dialogTip();
        // Clears the flag before initBluetooth, so face events, rescans and permission requests
        // act again.
        isNotVisibility = false;
        initBluetooth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations from onCreate; without the EventBus call, the bus would
        // keep delivering events to the destroyed activity.
        unregisterReceiver(bluetoothReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts a scan only when the user is logged in, Bluetooth is on, no scan is running and the
     * device held by BlueToothManager is not connected. If any test fails, nothing happens, which
     * keeps a resume from starting a second scan.
     */
    private void initBluetooth() {
        if (EApplication.judgeLogin() && BleManager.getInstance().isBlueEnable()) {
            if (BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                if (!BleManager.getInstance().isConnected(
                        BlueToothManager.getInstance(getApplication()).getBleDevice())) {
                    BlueToothManager.getInstance(getApplication()).cycleScan();
                }
            }
        }
    }

    /**
     * EventBus 接受事件消息
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(BlueToothEvent event) {
        // Built on first use, so every case below can read its showing state.
        if (linkingDialog == null) {
            linkingDialog = LinkingDialog.build(this);
        }
        boolean isShowing = linkingDialog.isShowing();
        switch (event.getType()) {

            //开启人脸 展示
            case "com.alterex.face.show":
                // Show and hide both close the connect dialog first, so only one device dialog
                // stays on screen.
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
                // Shows only when not already showing and the screen is visible; a repeated show
                // event does nothing.
                if (!isShowing) {
                    if (!isNotVisibility) {
                        linkingDialog.show();
                        LogUtil.e("接受到A信号,开始展示人脸", "---" + System.currentTimeMillis());
                    }
                }
                break;

            //隐藏人脸
            case "com.alterex.face.hide":
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
                // Only a hide that closes a visible dialog counts as a finished session. It
                // records the action time, uploads with use time added, and 3 seconds later calls
                // checkFinsh(0). A hide with no dialog showing only closes the connect dialog.
                if (isShowing) {
                    linkingDialog.dismiss();
                    LogUtil.e("接受到B信号,隐藏人脸", "---" + System.currentTimeMillis());
                    updateUserActionTime();
                    updateAndUploadData(true, true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkFinsh(0);
                        }
                    }, 3 * 1000L);
                }
                break;

            //更新电量
            case "com.alterex.face.batt":
                String batt = event.getData();
                // An empty value becomes "0", so fixBatt receives 0 instead of parseInt being
                // handed an empty string.
                batt = TextUtils.isEmpty(batt) ? "0" : batt;
                linkingDialog.fixBatt(Integer.parseInt(batt));
                break;
        }

    }

    /**
     * Uploads through DataSynchronizer only when isUpload is true, passing isAddUseTime on; with
     * isUpload false the call does nothing.
     */
    public void updateAndUploadData(boolean isUpload, boolean isAddUseTime) {
        if (isUpload) {
            //上传数据
            DataSynchronizer.upload(isAddUseTime);
        }
    }

    /**
     * EventBus 接受事件消息
     *
     * @param str
     */
    @Subscribe
    public void onEventMainThread(String str) {
        // Only HideUploadSuccess acts; it runs the same type 0 task check that a face hide
        // schedules. Any other string posted on the bus is ignored.
        switch (str) {
            case "HideUploadSuccess":
                //隐藏人脸  上传数据
                checkFinsh(0);
                break;
        }
    }

    /**
     * EventBus 接受事件消息
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(DeviceStateEvent event) {
        switch (event) {
            case DOCONNECT:
                // A connection attempt is only logged; the label changes on CONNECTED or
                // DISCONNECTED.
                LogUtil.e("bluetooth start connecting...");
                break;
            case CONNECTED:
                //连接成功
                observeDeviceState(true);
                break;
            case DISCONNECTED:
                //连接失败或断开连接
                LogUtil.e("bluetooth disconnected.");
                // hideFace runs first, so an open linking dialog is closed, its upload and task
                // check are started, and the device end is recorded before the label is reset.
                hideFace();
                observeDeviceState(false);
                // Rescans right away unless the screen is hidden, so a dropped device can be found
                // again.
                if (!isNotVisibility) {
                    BlueToothManager.getInstance(getApplication()).cycleScan();
                }
                break;
            case DEVICE_FOUNED:
                // 扫描到一个新的蓝牙设备
                LogUtil.e("蓝牙DeviceConnectService", "new bluetooth device found");
                BleDevice device = event.getDevice();
                LogUtil.e("蓝牙DeviceConnectService", "device = " + device);
                // Found events that carry no device are ignored.
                if (device != null) {
                    LogUtil.e("蓝牙DeviceConnectService", "device22 = " + device);
                    onFoundNewDevice(device);
                }
                break;

            default:
                break;
        }
    }


    /***
     * 隐藏任务结束或者打卡
     **/
    private void checkFinsh(final int type) {
        // v holds device model, OS release and app version in the form
        // Android:<model>;<release>;<versionName>.
        String v = "Android:" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + AppPackageUtil.getVersionName();
        HttpParams params = new HttpParams();
        params.put("v", v);

        // Type 0 adds schedule=1 and the token, and type 1 adds only the token; any other type
        // sends just v.
        if (type == 0) {
            params.put("schedule", "1");
            params.put("token", EApplication.getInstance().getUser_2().getToken());
        } else if (type == 1) {
            params.put("token", EApplication.getInstance().getUser_2().getToken());
        }

        PostRequest request = HttpManager.post(AppNetConfig.REWARD_MONEY).params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Only type 1 reacts to a failed call: it offers a retry dialog whose confirm
                // calls checkFinsh(1) again, and this repeats for each failure. Type 0 failures
                // are dropped.
                if (type == 1) {
                    if (!isFinishing()) {
                        DialogManager.ErrorTaskDialog(DiscoverNewActivity.this, new DialogManager.ErrorTaskListener() {
                            @Override
                            public void onConfim() {
                                checkFinsh(1);
                            }
                        }).show();
                    }
                }
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    LogUtil.e(response);
                    JsonReader reader = new JsonReader(new StringReader(response));
                    // 使用JsonReader类对象来读取字符串
                    reader.setLenient(true);
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = (JsonObject) parser.parse(reader);
                    if (jsonObject != null) {
                        // error is read as a string here and compared with "-1", whereas
                        // getUserInfoOnly reads it as an int.
                        String error = jsonObject.get("error").getAsString();
                        if ("-1".equals(error)) {
                            // For any type other than 0, success ends the service and reloads the
                            // daily tip.
                            if (type != 0) {
                                finishServer();
                                dialogTip();
                            } else {
                                // Type 0 acts only when reward is "0". Example: with finish "0",
                                // data is uploaded again without adding use time. With finish "1",
                                // the finish dialog shows the last tip money. Any other reward
                                // value does nothing.
                                JsonObject data = jsonObject.get("data").getAsJsonObject();
                                String isFinish = data.get("finish").getAsString();
                                String reward = data.get("reward").getAsString();
                                if ("0".equals(reward)) {
                                    if ("0".equals(isFinish)) {
                                        updateAndUploadData(true, false);
                                    } else if ("1".equals(isFinish)) {
                                        if (!isFinishing()) {
                                            if (mFinishTaskDialog != null) {
                                                mFinishTaskDialog.setMoney(mLeveMoney);
                                                mFinishTaskDialog.show();
                                            }
                                        }
                                    }
                                }

                            }
                        } else {
                            // A non -1 error is handled like a network failure: type 1 gets the
                            // same retry dialog.
                            if (type == 1) {
                                if (!isFinishing()) {
                                    DialogManager.ErrorTaskDialog(DiscoverNewActivity.this, new DialogManager.ErrorTaskListener() {
                                        @Override
                                        public void onConfim() {
                                            checkFinsh(1);
                                        }
                                    }).show();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /***
     * 结束服务
     **/
    private void finishServer() {
        // Posts treatment=0 and type=1; both outcomes are ignored, so a failure leaves nothing on
        // screen.
        PostRequest request = HttpManager.post(AppNetConfig.TREATMENT_WATCH)
                .params("treatment", "0")
                .params("type", "1");

        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {


            }
        });
    }

    /*** 隐藏人脸 ***/
    private void hideFace() {
        // Sending the hide event first runs its dismiss, upload and delayed task check. Whether the
        // dialog was showing is read before, as the hide event closes it.
        boolean wasShowing = linkingDialog != null && linkingDialog.isShowing();
        onEventMainThread(new BlueToothEvent("com.alterex.face.hide"));
        if (wasShowing) {
            linkingDialog.dismiss();
            // The device end is recorded only when a linking dialog was open at the moment of the
            // disconnect.
            DataCollector.collectDeviceEnd();
        }
    }

    private void observeDeviceState(boolean isConnected) {
        // Connected: shows the connected text, disables the label so it cannot be tapped, and
        // shows the connect dialog if one exists and is hidden.
        if (isConnected) {
            // 已连接
            mTvHomeConnect.setText(R.string.device_connect);
            mTvHomeConnect.setEnabled(false);
            if (connectDialog != null && !connectDialog.isShowing()) {
                connectDialog.show();
            }
        } else {
            //  已断开
            if (mPartnerModel != null && mPartnerModel.getInfo() != null) {
                if (!TextUtils.isEmpty(mPartnerModel.getInfo().getName())) {
                    //有伙伴
                    mTvHomeConnect.setText(mPartnerModel.getInfo().getName() + " >");
                } else {
                    mTvHomeConnect.setText(R.string.device_no_connect);
                }
            } else {
                mTvHomeConnect.setText(R.string.device_no_connect);
            }


            // Re-enabled only on disconnect, so the label stays untappable for as long as a device
            // is connected.
            mTvHomeConnect.setEnabled(true);
            if (connectDialog != null && connectDialog.isShowing()) {
                connectDialog.dismiss();
            }
        }
    }

    /**
     * 发现新的可用设备
     *
     * @param device
     */
    public void onFoundNewDevice(BleDevice device) {
        LogUtil.e("DeviceConnectService", "device33 = " + device);
        // A device that is already connected is left alone, which also keeps repeated found events
        // from reconnecting it.
        if (BleManager.getInstance().isConnected(device)) {
            LogUtil.e("蓝牙连接状态", "isConnected----" + BleManager.getInstance().isConnected(device));
            return;
        }

        String deviceMac = device.getMac();

        // A device whose MAC matches the saved DeviceMac reconnects with no prompt; any other
        // device first asks the user through a connect dialog.
        if (deviceMac.equals(SharedPreferenceUtil.getString(EApplication.getInstance(), "DeviceMac", ""))) {
            BlueToothManager.getInstance(this).connect(device, new BlueToothManager.DataListener() {
                @Override
                public void notyfy(byte[] bytes) {
                    // From API 23 on, each packet goes through notifyPermission, which passes it
                    // to doData only once the permission is granted; on older versions it is
                    // processed at once.
                    if (Build.VERSION.SDK_INT >= 23) {
                        notifyPermission(bytes);
                    } else {
                        BlueToothManager.getInstance(DiscoverNewActivity.this).doData(bytes);
                    }
                }
            });
        } else {
            // The prompt is skipped while the activity is finishing, so an unknown device is not
            // connected then.
            if (!isFinishing()) {
                mConnectDialog = DialogManager.getConnectDialog(this, device, new DialogManager.ConnectDialogListener() {
                    @Override
                    public void onConnect(Object obj) {
                        // This listener repeats the known-device branch, so both paths handle
                        // incoming data the same way.
                        BlueToothManager.getInstance(DiscoverNewActivity.this).connect((BleDevice) obj, new BlueToothManager.DataListener() {
                            @Override
                            public void notyfy(byte[] bytes) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    notifyPermission(bytes);
                                } else {
                                    BlueToothManager.getInstance(DiscoverNewActivity.this).doData(bytes);
                                }
                            }
                        });
                    }
                });
                mConnectDialog.show();
            }
        }
        LogUtil.e("蓝牙DeviceConnectService", "deviceDialog--finish22");
    }

    /**
     * 每日提示
     **/
    private void dialogTip() {
        // Same v format as in checkFinsh.
        String v = "Android:" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + AppPackageUtil.getVersionName();
        HttpManager.post(AppNetConfig.DIALOG_TIP)
                .params("v", v)
                .execute(new SimpleCallBack<DialogTipModal>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the only effect is stopping the refresh spinner after 2
                        // seconds, if a refresh layout is set; the money fields keep their earlier
                        // values.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeRefreshRoot != null) {
                                    mSwipeRefreshRoot.setRefreshing(false);
                                }
                            }
                        }, 2000);
                    }

                    @Override
                    public void onSuccess(DialogTipModal response) {
                        // The HH:mm time is taken when the reply arrives and saved under
                        // ShuaxinTime at the end of this handler.
                        SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm");
                        String format2 = dateFormat2.format(new Date());
                        mTipDialog.setData(response);
                        // Stores the money and reward values that checkFinsh and
                        // upDateEyeCareCardView read; the view state is recomputed right after.
                        mLeveMoney = "" + response.getMoney();
                        mAllMoneys = response.getMoneys();
                        mReward = response.getReward();
                        upDateEyeCareCardView();
                        // The dialog shows only when the server's show field is exactly "1" and
                        // the activity is not finishing.
                        if ("1".equals(response.getShow())) {
                            if (!isFinishing() && mTipDialog != null) {
                                mTipDialog.show();
                            }
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeRefreshRoot != null) {
                                    mSwipeRefreshRoot.setRefreshing(false);
                                }
                            }
                        }, 2000);
                        SharedPreferenceUtil.putString(DiscoverNewActivity.this, "ShuaxinTime", format2);

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each of the three views registered in initView opens its own screen; any other id falls
        // to default and does nothing.
        switch (v.getId()) {
            case R.id.eye_jiandu:
                startActivity(new Intent(this, EyeControlActivity.class));
                break;

            //消息列表
            case R.id.rl_msglist:
                startActivity(new Intent(this, MessageListTimActivity.class));
                break;

            //搜索
            case R.id.search_ll:
                startActivity(new Intent(this, SearchListActivity.class));
                break;

            default:
                break;
        }
    }


    /*** 权限  ***/
    private void notifyPermission(final byte[] bytes) {
        // The static flag in BlueToothManager allows one request at a time. While a request is
        // pending, or while the screen is hidden, a new packet is neither requested for nor
        // processed. Grant and deny both clear the flag; only a grant passes the packet that
        // started the request to doData.
        if (!BlueToothManager.isRequestPermissioning && !isNotVisibility) {
            BlueToothManager.isRequestPermissioning = true;
            AndPermission.with(this)
                    .overlay()
                    .rationale(new Rationale<Void>() {
                        @Override
                        public void showRationale(Context context, Void data, final RequestExecutor executor) {
                            // The explanation dialog receives the executor so the user can go on
                            // with or cancel the request; it is skipped once the activity is
                            // destroyed.
                            if (!APPUtil.isDestroy(DiscoverNewActivity.this)) {
                                DialogManager.getOpenLimitDialog(DiscoverNewActivity.this, executor).show();
                            }
                        }
                    })
                    .onGranted(new Action<Void>() {
                        @Override
                        public void onAction(Void results) {
                            BlueToothManager.isRequestPermissioning = false;
                            BlueToothManager.getInstance(DiscoverNewActivity.this).doData(bytes);
                        }
                    })
                    .onDenied(new Action<Void>() {
                        @Override
                        public void onAction(Void data) {
                            BlueToothManager.isRequestPermissioning = false;
                        }
                    })
                    .start();
        }
    }

    private void upDateEyeCareCardView() {
        // For example, 5 gives SEEKBAR_SHARE, while 0 or a negative total gives SEEKBAR_GO.
        if (mAllMoneys > 0) {
            mSeekBarState = SEEKBAR_SHARE;
        } else {
            mSeekBarState = SEEKBAR_GO;
        }

    }


    @Override
    public void okClick() {
        // Opens the system Bluetooth settings from the enable-Bluetooth dialog;
        // FLAG_ACTIVITY_NEW_TASK opens them in their own task.
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void noClick() {

    }

    private void initLocation() {

    }

    public void registerMessageReceiver() {

    }
}
