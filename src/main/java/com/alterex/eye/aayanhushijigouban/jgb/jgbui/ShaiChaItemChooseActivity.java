/*
 * Lets the user pick an eye-screening item and, when the item needs the Bluetooth screening
 * device, switches the device to it before opening the screening page. onCreate loads the saved
 * test type into screenItem. onResume and BT_STATE events refresh isConnected and the connect
 * label. Clicks then either open the screening page directly, ask to switch items, or ask the user
 * to connect first. A switch stores the new type in the "data" preferences, sends a command over
 * BLE, and blocks further switches through the shared Constant.isAllowSwitchType flag for six
 * seconds.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectEyeActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.MinGanDuCheckActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.AudioUtils;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.CodeUtil;
import com.alterex.eye.aayanhushijigouban.utils.Constant;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.inuker.bluetooth.library.Constants;

public class ShaiChaItemChooseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Refreshed only by initBtState; it decides whether a device item opens the switch dialog or
     * the connect prompt.
     */
    private boolean isConnected = false;
    private TextView tv_lianjieshebei;
    /**
     * Item code used throughout: 1 vision, 2 contrast sensitivity, 3 colour vision, 4 Amsler grid,
     * 5 dominant eye; it is also passed to the screening page.
     */
    private int screenItem = 1;
    /**
     * Shared by the switch dialog and the connect prompt, so it holds whichever was built last.
     */
    private Dialog authDialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shai_cha_item_choose);
        // Paired with the unregister in onDestroy; without it onEvent would never receive BT_STATE
        // changes.
        EventBus.getDefault().register(this);
        initViews();
        // Must run before getVisionType, which reads sharedPreferences and would otherwise hit a
        // null field.
        initDataMigration();
        getVisionType();
    }

    //获取当前测量类型
    @SuppressLint("CommitPrefEdits")
    private void getVisionType() {
        // The default "E" means a fresh install starts on item 1. "E", "C" and "Children" all map
        // to 1, and any other unknown string leaves screenItem at its initial 1.
        String visionType = sharedPreferences.getString("visionType", "E");
        switch (visionType) {
            case "E":
                screenItem = 1;
                break;
            case "C":
                screenItem = 1;
                break;
            case "Children":
                screenItem = 1;
                break;
            case "MGD":
                screenItem = 2;
                break;
            case "SJ":
                screenItem = 3;
                break;
            case "AMSL":
                screenItem = 4;
                break;
            case "ZDY":
                screenItem = 5;
                break;
        }
    }

    @SuppressLint("CommitPrefEdits")
    private void initDataMigration() {
        //使用数据空间
        sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // The editor is kept so that switchScreenItem can persist the new visionType, which
        // getVisionType reads back the next time the page is created.
        editor = sharedPreferences.edit();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("智能筛查");
        tv_lianjieshebei = (TextView) findViewById(R.id.tv_lianjieshebei);
        tv_lianjieshebei.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zhudaoyan://主导眼
                // Each device item follows the same chain. A switch still in progress only shows a
                // toast. A disconnected device triggers the connect prompt. If the item is already
                // on the device, the screening page opens at once; otherwise the user is asked to
                // switch.
                if (Constant.isAllowSwitchType) {
                    if (isConnected) {
                        if (screenItem == 5) {
                            gotoStudentsPage();
                        } else {
                            showDailogSwitch(5);
                        }
                    } else {
                        showAuthDialog();
                    }
                } else {
                    ToastUtil.show("正在切换中，请稍后");
                }
                break;
            case R.id.ll_shilizice://视力自测
                openWxMiniProgram();
                break;
            case R.id.ll_yandixiang://眼底相
                // A second click within 1000 ms, as reported by AntiShake, is dropped so that the
                // web page is not launched twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // The page URL is the configured address with the current token appended directly,
                // with no separator added here.
                WebPageShell.launch(ShaiChaItemChooseActivity.this,
                        KotlinConstantFileKt.getYanDiXiang() + JGBUtilKt.getToken(), null, null);

                break;
            case R.id.ll_yanwaiguan://眼外观
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                WebPageShell.launch(ShaiChaItemChooseActivity.this,
                        KotlinConstantFileKt.getYanWaiGuan() + JGBUtilKt.getToken(), null, null);
                break;
            case R.id.ll_sejue://色觉
                if (Constant.isAllowSwitchType) {
                    if (isConnected) {
                        if (screenItem == 3) {
                            gotoStudentsPage();
                        } else {
                            showDailogSwitch(3);
                        }
                    } else {
                        showAuthDialog();
                    }
                } else {
                    ToastUtil.show("正在切换中，请稍后");
                }
                break;
            case R.id.ll_amusilebiao://阿姆斯勒表
                if (Constant.isAllowSwitchType) {
                    if (isConnected) {
                        if (screenItem == 4) {
                            gotoStudentsPage();
                        } else {
                            showDailogSwitch(4);
                        }
                    } else {
                        showAuthDialog();
                    }
                } else {
                    ToastUtil.show("正在切换中，请稍后");
                }
                break;
            case R.id.ll_shili://视力
                if (Constant.isAllowSwitchType) {
                    if (isConnected) {
                        if (screenItem == 1) {
                            gotoStudentsPage();
                        } else {
                            showDailogSwitch(1);
                        }
                    } else {
                        showAuthDialog();
                    }
                } else {
                    ToastUtil.show("正在切换中，请稍后");
                }
                break;
            case R.id.ll_duibimingandu://对比敏感度
                if (Constant.isAllowSwitchType) {
                    if (isConnected) {
                        if (screenItem == 2) {
                            gotoStudentsPage();
                        } else {
                            showDailogSwitch(2);
                        }
                    } else {
                        showAuthDialog();
                    }
                } else {
                    ToastUtil.show("正在切换中，请稍后");
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_lianjieshebei:
            case R.id.tv_lianjieshebei:
                // Debounced the same way so that repeated taps do not stack several connect
                // screens.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                startActivity(new Intent(ShaiChaItemChooseActivity.this, ConnectEyeActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * 对话框切换当前检测项
     *
     * @param mayScreenItem
     */
    private void showDailogSwitch(final int mayScreenItem) {
        // Skipped while the activity is finishing, because showing a dialog on a closing window
        // would fail.
        if (isFinishing()) return;
        String currentItem = "";
        String mayItem = "";
        // Builds the dialog text from the target item and the current item; a code outside 1..5
        // leaves its label empty.
        switch (mayScreenItem) {
            case 1:
                mayItem = "视力测试";
                break;
            case 2:
                mayItem = "对比敏感度";
                break;
            case 3:
                mayItem = "色觉";
                break;
            case 4:
                mayItem = "阿姆斯勒表";
                break;
            case 5:
                mayItem = "主导眼";
                break;
        }
        switch (screenItem) {
            case 1:
                currentItem = "视力测试";
                break;
            case 2:
                currentItem = "对比敏感度";
                break;
            case 3:
                currentItem = "色觉";
                break;
            case 4:
                currentItem = "阿姆斯勒表";
                break;
            case 5:
                currentItem = "主导眼";
                break;
        }
        authDialog = DialogManager.generalYesOrNoDialogNotice(
                ShaiChaItemChooseActivity.this,
                new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                       // screenItem must be assigned before switchScreenItem runs, because that
                       // method reads it to choose the command to send.
                       screenItem = mayScreenItem;
                       switchScreenItem();
                    }
                },
                "温馨提示",
                "当前设备已连接" + currentItem + "智能筛查，是否切换到“" + mayItem + "”智能筛查?",
                "立即切换",
                "暂不切换");
        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }
    
    private void switchScreenItem() {
        // The loading dialog stays up until the 3000 ms callback below dismisses it.
        mLocalLoadingDialog.show();
        // Cleared here and restored only by the 6000 ms thread below, so any device item clicked
        // during that window just shows the "switching" toast.
        Constant.isAllowSwitchType = false;
        String range = SPUtil.getEnterTypeRangeNum("range");
        // The stored range "3" is sent as "2Point5". For example, item 2 with range "3" sends the
        // hex of "MGD2Point5", and item 1 with range "5" sends the hex of "E5".
        if (range.equals("3")) {
            range = "2Point5";
        }
        switch (screenItem) {
            case 1:
                // Every case saves the type before sending. Only vision and contrast sensitivity
                // append the range; items 3 to 5 send their bare code.
                editor.putString("visionType", "E");
                editor.apply();
                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("E" + range));
                break;
            case 2:
                editor.putString("visionType", "MGD");
                editor.apply();
                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("MGD" + range));
                break;
            case 3:
                editor.putString("visionType", "SJ");
                editor.apply();
                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("SJ"));
                break;
            case 4:
                editor.putString("visionType", "AMSL");
                editor.apply();
                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("AMSL"));
                break;
            case 5:
                editor.putString("visionType", "ZDY");
                editor.apply();
                EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("ZDY"));
                break;
        }
        // The Handler uses the calling thread's looper. After three seconds it closes the loading
        // dialog, announces success by speech, and opens the screening page with the new
        // screenItem.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mLocalLoadingDialog.dismiss();
                AudioUtils.getInstance().speakText(EApplication.getStringRes(R.string.qiehuanchenggong));
                gotoStudentsPage();
            }
        }, 3000);
        // With range "5", a follow-up sequence runs on a background thread. About 4.5 s after the
        // switch it sends "3", then "5" half a second later, after the page has already opened at
        // 3 s.
        if (range.equals("5")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(4500);
                    String msg = "3";
                    EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString(msg));
                    SystemClock.sleep(500);
                    msg = "5";
                    EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString(msg));
                }
            }).start();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Six seconds outlasts both the 3 s page launch and the 5 s range sequence, so no
                // new switch can start until those sends are done.
                SystemClock.sleep(6000);
                Constant.isAllowSwitchType = true;
            }
        }).start();
    }

    private void gotoStudentsPage() {
        // The item code goes along as the "screenItem" extra, so the next page knows which
        // screening to run.
        Intent intentToNext = new Intent(ShaiChaItemChooseActivity.this, MinGanDuCheckActivity.class);
        intentToNext.putExtra("screenItem", screenItem);
        startActivity(intentToNext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent commonEvent) {
        // Only BT_STATE events matter here; every other CommonEvent name is ignored.
        if (commonEvent != null && commonEvent.getName().equals("BT_STATE")) {
            initBtState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a connection made in ConnectEyeActivity shows up when
        // the user comes back.
        initBtState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initBtState() {
        // An empty stored MAC means no device has been paired, so the page stays disconnected
        // without querying the Bluetooth client.
        if (MacUtil.getBluetoothMac(ShaiChaItemChooseActivity.this).equals("")) {
            KLog.i("visionChartBt", "视力表蓝牙地址是空");
            tv_lianjieshebei.setText("连接设备");
            isConnected = false;
            return;
        }
        if (ClientManager.getClient().isBluetoothOpened()) {
            // A status other than connected, disconnected or connecting changes neither
            // isConnected nor the label. The status is read again for each branch.
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(ShaiChaItemChooseActivity.this)) == Constants.STATUS_DEVICE_CONNECTED) {
                isConnected = true;
                tv_lianjieshebei.setText("设备已连接");
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(ShaiChaItemChooseActivity.this)) == Constants.STATUS_DEVICE_DISCONNECTED) {
                isConnected = false;
                tv_lianjieshebei.setText("连接设备");
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(ShaiChaItemChooseActivity.this)) == Constants.STATUS_DEVICE_CONNECTING) {
                isConnected = false;
                tv_lianjieshebei.setText("连接设备");
            }
        } else {
            // With Bluetooth switched off, the device counts as disconnected whatever its last
            // status was.
            isConnected = false;
            tv_lianjieshebei.setText("连接设备");
        }
    }

    private void showAuthDialog() {
        if (isFinishing()) return;
        // Built the same way as the switch dialog; confirming opens the device connection screen
        // instead of switching.
        authDialog = DialogManager.generalYesOrNoDialogNotice(
                ShaiChaItemChooseActivity.this,
                new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(ShaiChaItemChooseActivity.this, ConnectEyeActivity.class);
                        startActivity(intent);
                    }
                },
                "温馨提示",
                "还未连接智能筛查设备，连接后可进行智能筛查",
                "立即连接",
                "暂不连接");
        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }

    /**
     * 打开微信小程序
     */
    private void openWxMiniProgram() {
        // The WeChat API object is created from the app config value on every call and is not
        // registered or kept.
        IWXAPI apui = WXAPIFactory.createWXAPI(ShaiChaItemChooseActivity.this, AppNetConfig.WECHATSECRET);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始ID
        req.path = "pages/index/index";
        // The release build of the mini program is requested, opened at the page path set just
        // above.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        apui.sendReq(req);
    }
}
