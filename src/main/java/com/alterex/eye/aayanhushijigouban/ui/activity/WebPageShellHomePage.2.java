package com.alterex.eye.aayanhushijigouban.ui.activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.BtInfo;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;

public class WebPageShellHomePage extends BaseWebViewActivity implements View.OnClickListener, OnRefreshListener, Animation.AnimationListener, DialogManager.DialogListener {
    //***********************************************************************专有方法分界线******************************************************************************//
    private BluetoothAdapter mBluetoothAdapter;//蓝牙适配器
    private final BroadcastReceiver mBleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras();
            String action = intent.getAction();
            // Each check is a separate if, not else-if, so only one matching action changes the
            // state text per broadcast.
            if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED))//蓝牙扫描中
                ConstantValue.BLUETOOTH_STATE = "蓝牙扫描中";
            if (action.equals(BluetoothDevice.ACTION_FOUND))//连接中
                ConstantValue.BLUETOOTH_STATE = "连接中";
            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {//蓝牙已连接
                try {
                    // An empty saved address means no chart is paired, so its status is not
                    // checked; each device sits in its own try so a failure with one still lets
                    // the other be checked.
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
                // BLUETOOTH_STATE is set after the events above are posted, so those events carry
                // the value it held before this connect.
                if (EApplication.bleName.contains("视力表")) {
                    //判断是什么设备
                    ConstantValue.BLUETOOTH_STATE = "已连接智能视力表";
                } else if (EApplication.bleName.contains("模块")) {
                    ConstantValue.BLUETOOTH_STATE = "已连接电脑验光仪";
                }
            }

            if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {//蓝牙已断开
                //检测视力表蓝牙
                if (!MacUtil.getBluetoothMac(context).equals("") &&
                        !MacUtil.getBluetoothMac(context).equals(""))
                    if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(context)) == 0) {
                        // When DISCONNECT_SILENCE is set only the sound is skipped; the state
                        // event, the disconnect and the reconnect request still run.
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

                        // Copies the stored chart address into the upload key before the reconnect
                        // request is posted.
                        SPUtil.put("REAL_VISION_CHAR_MAC_UPLOAD", SPUtil.getString("REAL_VISION_CHAR_MAC", ""));
                        //按地址请求重连
                        BtInfo info = new BtInfo();
                        info.setAddress(MacUtil.getBluetoothMac(context));
                        info.setName(MacUtil.getBluetoothName(context));
                        // The chart reconnect is handed off as an event carrying the saved address
                        // and name as JSON, while the refractometer below is reconnected directly.
                        EventBus.getDefault().post(new CommonEvent("RECONNECT_BY_ADDRESS", GsonTools.createGsonString(info)));
                    }

                //检测屈光筛查仪蓝牙
                if (!MacUtil.getRefractometerBluetoothMac(context).equals(""))
                    if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(context)) == 0) {
                        // The stored type defaults to "1" when no "pcType" value has been saved.
                        String type = getSharedPreferences("data", MODE_PRIVATE).getString("pcType", "1");
                        if (!ConstantValue.DISCONNECT_SILENCE) {
                            if (!type.equals("5"))
                                MediaUtil.getInstance(context).play(R.raw.has_disconnect);
                            KLog.i("scanBt", "屈光筛查仪蓝牙断开了1");
                        }
                        KLog.i("scanBt", "屈光筛查仪蓝牙断开了2");
                        EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                        // Sets the refractometer disconnect flag before the reconnect begins.
                        ConstantValue.DISCONNECT_REFRACTOMETER_IS_OVER = true;
                        KLog.i("scanBt", "屈光筛查仪蓝牙断开了，ConstantValue.BLUETOOTH_STATE：" + ConstantValue.BLUETOOTH_STATE);
                        KLog.i("scanBt", "屈光筛查仪蓝牙地址：" + MacUtil.getRefractometerBluetoothMac(context));
                        reconnect(MacUtil.getRefractometerBluetoothMac(context));
                    }
            }
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing state extra is read as STATE_OFF; only the OFF state posts an event,
                // one for each saved device address, so two saved devices give two events.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)) {
                    case BluetoothAdapter.STATE_OFF:
                        ConstantValue.BLUETOOTH_STATE = "蓝牙未打开";
                        if (!MacUtil.getBluetoothMac(context).equals(""))
                            EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                        if (!MacUtil.getRefractometerBluetoothMac(context).equals(""))
                            EventBus.getDefault().post(new CommonEvent("BT_STATE", ConstantValue.BLUETOOTH_STATE));
                        break;
                    // STATE_TURNING_OFF has no case and leaves the state text unchanged.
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

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device.getName() != null) {
                KLog.i("scanBt", "扫描到蓝牙：" + device.getName() + ",地址：" + device.getAddress());
                // Only the device whose address equals the saved refractometer address is acted
                // on; every other named scan result is just logged.
                if (device.getAddress().equals(MacUtil.getRefractometerBluetoothMac(WebPageShellHomePage.this))) {
                    //重试三次
                    tryAgain:
                    for (int i = 0; i < 3; i++) {
                        KLog.i("scanBt", "第" + i + "次尝试重连连接到屈光筛查仪蓝牙：" + device.getName() + ",地址：" + device.getAddress() + "开始");
                        // Up to three connect attempts (i = 0, 1, 2) are made within this one scan
                        // callback; a failed attempt only logs, and the scan keeps running until
                        // one succeeds.
                        if (EApplication.getInstance().connectPc(MacUtil.getRefractometerBluetoothMac(WebPageShellHomePage.this))) {
                            // Scanning is stopped only after a successful connect, so later scan
                            // results for the same device no longer start another round of
                            // attempts.
                            mBluetoothAdapter.stopLeScan(mLeScanCallback);
                            SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                            String type = sp.getString("pcType", "1");
                            getSharedPreferences("data", MODE_PRIVATE);
                            // Type "5" connects without the success tone, matching the disconnect
                            // branch, which also skips the sound for that type.
                            if (!sp.getString("pcType", "1").equals("5")) {
                                MediaUtil.getInstance(WebPageShellHomePage.this).play(R.raw.pc_refractometer_connect_success);

                            }
                            EventBus.getDefault().post(new CommonEvent("BT_REFRACTOMETER_CONNECTED", "BT_REFRACTOMETER_CONNECTED"));
                            // The disconnect sound stays muted for 3 seconds after the connect, so
                            // a drop right after connecting plays no tone; the flag is cleared on
                            // a background thread.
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
                            // Leaves the retry loop at once so a connected device is not connected
                            // again.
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
     * @param enablePullDown
     */
    public static void launch(Context context, String url, String title, Boolean enablePullDown) {
        // Logs the URL before the Intent is built.
        KLog.i("printURL", url);
        Intent intent = new Intent();
        intent.setClass(context, WebPageShellHomePage.class);
        intent.putExtra("url", url);
        // Title and pull-down extras are added only when given, so the activity must handle their
        // absence.
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (enablePullDown != null) {
            intent.putExtra("enablePullDown", enablePullDown.booleanValue());
        }
        context.startActivity(intent);
    }


}
