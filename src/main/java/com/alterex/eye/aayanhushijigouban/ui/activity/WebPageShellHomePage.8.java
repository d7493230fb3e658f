package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.BLEDevice;
import com.alterex.eye.aayanhushijigouban.model.BtInfo;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ReConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.TopNotifyCallingDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.TopNotifyDialog;
import com.alterex.eye.aayanhushijigouban.utils.BleHelper;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.NotificationsUtils;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.socks.library.KLog;
import com.tencent.imsdk.v2.V2TIMMessage;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebPageShellHomePage extends BaseWebViewActivity implements  View.OnClickListener, OnRefreshListener,
        Animation.AnimationListener, DialogManager.DialogListener {

    private String BtName;
    BLEDevice currDevice;
    private View v_shadow;
    Handler myhandler = new Handler();
    boolean mScanning = false;

    private String clickable = "1"; // 默认  都可以点击
    private TopNotifyCallingDialog dialogCalling = null;

    @Subscribe
    public void onEventMainThread(String event) {
        // Events are matched with contains(), so the order of the checks matters: a string holding
        // more than one key is handled only by the first branch that matches.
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
                    // The remainder after removing the key is the clickable flag. Every branch
                    // currently hides the shadow, so the value does not change the view.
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

    private void showTopCallingDialog(int type, UserModel userModel) {
        checkCallingPermissions(getResources().getString(R.string.str_no_calling_permisions), type, userModel);
    }

    private void showTopCallingDialogReal(int type, UserModel userModel) {
        // When the running activity has no window focus, the call is handed straight to the full
        // call screen instead of the in-page banner. type 1 means audio and type 2 means video;
        // any other value does nothing and returns.
        if (!EApplication.runningActivity.hasWindowFocus()) {//不在此页面停留
            if (type == 1) {//语音电话
                TRTCAudioCallForWebActivity.startBeingCall(this, userModel, null, 0);
            } else if (type == 2) {//视频电话
                TRTCVideoCallForWebActivity.startBeingCall(this, userModel, null, 0);
            }
            return;
        }

        // Only one incoming-call banner is shown at a time; a second call event while it is
        // visible is dropped, not merged.
        if (dialogCalling != null && dialogCalling.isShowing()) {
            return;
        }

        Log.e("来电信息", userModel.toString());
        // The dialog is reused across calls: it is created once on the activity that was running
        // at that time, and afterwards only its content is updated.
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

    /**
     * Camera is checked before audio recording; if either check fails the flow stops here, and the
     * banner is not shown for this event.
     */
    private void checkCallingPermissions(String tipString, int type, UserModel userModel) {
        if (!PermissionUtils.checkHasCameraPermissions(this, tipString)) {
            return;
        }
        if (!PermissionUtils.checkHasRecordAudioPermissions(this, tipString)) {
            return;
        }
        showOpenDrawOverlayPermissionDialog(type, userModel);
    }

    private Dialog alertDialog = null;

    private void showOpenDrawOverlayPermissionDialog(int type, UserModel userModel) {
        // A non-null alertDialog means an overlay prompt is already pending; later calls return
        // without showing anything until the user answers it.
        if (alertDialog != null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                if (!isFinishing()) {
                    // Overlay permission is required on API 23+. Choosing to open settings leaves
                    // this call unanswered in the UI, while declining still shows the banner.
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

    TopNotifyDialog dialog = null;

    /**
     * 收到消息的通知
     */
    @Subscribe
    public void onEventMainThread(V2TIMMessage v2TIMMessage) {
        // System text messages also trigger the VIP refresh event, in addition to the usual
        // banner.
        MessageInfo msg = MessageInfoUtil.TIMMessage2MessageInfo(v2TIMMessage);
        String title = v2TIMMessage.getNickName();
        String face_url = v2TIMMessage.getFaceUrl();
        String sender = msg.getFromUser();
        String message = "";

        int type = v2TIMMessage.getElemType();
        switch (type) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                message = v2TIMMessage.getTextElem().getText();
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
            // Custom messages return here and never reach the common banner call below; with a
            // null eyeType, or a type that sets no tip, nothing is shown.
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                // 自定义消息：按 eyeType 生成提示文字，没有提示文字时不弹
                String tipStr = null;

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
                        // Notice messages replace the sender with the notice id and clear the
                        // avatar. The sender filters in showTopNotificationDialog then compare
                        // against that id.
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

        showTopNotificationDialog(sender, face_url, title, message);
    }

    private void showTopNotificationDialog(String sender, String face_url, String title, String tipStr) {
        // Nothing is shown while the chat with this sender is open, or when the message is from
        // the current user.
        if (EApplication.currentChatTargetId.equals(sender)) {//当前在好友界面   不谈
            return;
        }
        if (ProfileManager.getInstance().getUserId().equals(sender)) {//是我自己  不弹
            return;
        }
        // If a banner is already visible it is updated in place. No new timer is started, so it
        // still closes when the first 3 s timer ends.
        if (dialog != null && dialog.isShowing()) {
            dialog.updateContent(sender, face_url, title, tipStr);
            return;
        }

        dialog = new TopNotifyDialog(EApplication.runningActivity, sender, face_url, title, tipStr);

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        // Auto-dismisses after 3 s. The timer acts on the field, so it can also close a banner
        // that replaced this one.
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
     * With notifications disabled, the prompt is shown at most once per calendar day, keyed by
     * "isFirstTime" plus the yyyy-MM-dd date. On later presses the same day, and whenever
     * notifications are on, the app goes to the launcher.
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
     * Sends the app to the background through the home screen instead of finishing this activity.
     */
    private void toHomeSystem() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    private void connectByBtInfo(String btContent) {
        mBle = EApplication.getInstance().getmBle();//重新获取

        Log.e("btcontent", btContent);
        Gson gson = new Gson();
        // The name is required and an empty or null name aborts; the address is saved before
        // scanning so the scan callback can match against it.
        BtInfo btInfo = gson.fromJson(btContent, BtInfo.class);
        BtName = btInfo.getName();
        if (BtName == null || "".equals(BtName)) {
            return;
        }
        SPUtil.put("REAL_VISION_CHAR_MAC", btInfo.getAddress());
        onResumeSearchBt();
    }

    private LocationManager lm;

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
        BluetoothAdapter localBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!localBluetoothAdapter.isEnabled()) {
            if (!toEnable(localBluetoothAdapter)) {
                Toast.makeText(WebPageShellHomePage.this, "打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();
                return;
            }
            // Gives the adapter 500 ms to start turning on before polling; this sleep blocks the
            // calling thread.
            SystemClock.sleep(500);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int cou = 0;
                    // This loop runs on the UI thread: it blocks for up to about 16 × 500 ms = 8 s
                    // while polling the adapter, and scanDevice() is called afterwards whether or
                    // not Bluetooth came on.
                    while (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The limit check comes after the sleep, so the toast appears only after
                        // 16 sleeps (cou 0..15); the loop then breaks and falls through to
                        // scanDevice().
                        if (cou >= 15) {
                            Toast.makeText(WebPageShellHomePage.this, "打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();
                            break;
                        }
                        cou++;
                    }
                    scanDevice();
                }
            });
        } else {
            // Any running scan is stopped before restarting, so two scans never overlap.
            if (null != mBle && mScanning)
                mBle.stopScan();
            scanDevice();
        }
    }


    void scanDevice() {
        // Asks the user to enable Bluetooth but does not wait for the answer; the delayed scan
        // below runs either way.
        if (null != mBle && !mBle.adapterEnabled()) {
            Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(i, 1);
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

    private void scanLeDevice(final boolean enable) {
        mBle = EApplication.getInstance().getmBle();
        KLog.i("btState", "mble is " + (null == mBle ? "" : mBle.toString()));
        if (null == mBle)
            return;
        if (enable) {
            // If startScan fails, mScanning stays false and the current device is left unchanged.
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
                // Clears every pending runnable on myhandler, including reconnect checks and scan
                // timeouts posted elsewhere.
                myhandler.removeCallbacksAndMessages(null);
            }
        }
    }

    private boolean isLocalRconnecting = false;

    private void connectByAddrLocal(final String blAddress) {
        if (isLocalRconnecting)
            return;

        // Marks the coming disconnect as user-initiated before it happens, so disconnect handling
        // elsewhere can tell it apart from a link loss.
        ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = true;
        EApplication.getInstance().getmBle().sendByBLE(stringToHexString("disconnect"));
        // Waits one second after sending the "disconnect" command so the device can receive it
        // before the link is dropped.
        SystemClock.sleep(1000);
        EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);
        ConstantValue.BLUETOOTH_STATE = "";
        KLog.i("testa", "本地地址开始重连");
        myhandler.post(start);
        myhandler.postDelayed(stopRunnable, SCAN_PERIOD);
        // This is the same check as the one at the top with no change in between, so by the time
        // it runs, the scan and stop runnables have already been posted.
        if (isLocalRconnecting)
            return;
        isLocalRconnecting = true;
        // The reconnect flag is set only after the disconnect and the scan start.
        // checkLocalReconnectRunnable runs 4 s later and is expected to handle the flag.
        myhandler.postDelayed(checkLocalReconnectRunnable, 4000);
    }

    /**
     * 58 s scan window; stopRunnable ends the scan started in connectByAddrLocal after this delay.
     */
    private long SCAN_PERIOD = 58 * 1000;

    private void connectByAddr(BLEDevice device) {
        SystemClock.sleep(100);
        KLog.i("time", "beforeDisconnected");
        currDevice = device;
        if (null == currDevice) {
            KLog.i("findBtThread", "currDevice == null   refresh device list");
            return;
        }
        KLog.e("findBtThread", "startConnect bt");
        // Connects to the address of the device found by the scan. The last argument is passed to
        // BleHelper as true.
        mBle.requestConnect(currDevice.getBluetoothDevice().getAddress(), connectionCallback, true);
    }

    private void stopBleScan() {
        try {
            mBle.stopScan();
            mScanning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ConnectBlueDialog progressDialog;
    private ReConnectBlueDialog progressDialogRe;

    private void showProgressDialogRe(String txt) {
        // Returns early while a dialog is showing, so repeated status updates do not stack
        // dialogs.
        if (progressDialogRe != null && progressDialogRe.isShowing()) {
            return;
        }
        progressDialogRe = new ReConnectBlueDialog(EApplication.runningActivity, R.style.CustomDialog);
        progressDialogRe.setCancelable(false);
        progressDialogRe.setDialogText(txt);
        // The window is sized twice: first 800 px wide, then the d_280 dimension with wrap-content
        // height. The later call wins.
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

    BleHelper mBle;
}
