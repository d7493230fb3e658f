/*
 * Lets the user scan for BLE devices whose name starts with a fixed prefix, pick one from a list
 * and connect to it as the vision chart. scanBle fills list and the adapter, and map keeps each
 * address once per scan. A list tap first drops a connected refractometer and a previously stored
 * chart, then connects to the chosen device. A successful connect posts to handler, which stores
 * the device address and name in ConstantValue, EApplication and MacUtil, writes the configured
 * stick type, vision type and range to the chart, posts EventBus events and closes the activity.
 * sendToChart always writes to ConstantValue.bluetoothAddress, so that field must hold the target
 * before any write.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.BluetoothAdapter;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.Constant;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BlueToothSpecialVisionChartTestActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rc_bluetooth;
    private TextView tv_rescan;
    private SearchRequest searchRequest;
    /**
     * Accepted devices in the order they were found; the adapter is built on this same list
     * instance, so notifyDataSetChanged shows each add.
     */
    private List<SearchResult> list = new ArrayList<>();
    /**
     * Address-to-name record used only to skip repeat reports of a device; scanBle creates a new
     * map on each scan.
     */
    private Map<String,String> map;
    private BluetoothAdapter adapter;
    /**
     * When non-empty, only devices whose name starts with this text are listed; initDatas sets it
     * before any scan.
     */
    private String bleDeviceNamePart = "";
    private ConnectBlueDialog progressDialog;
    /**
     * The tapped entry, set before connect is called because handler reads it when the connect
     * response arrives.
     */
    private SearchResult device;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            // Runs after the connect response reports code 0. The address is stored first because
            // every sendToChart call below reads ConstantValue.bluetoothAddress.
            ConstantValue.bluetoothAddress = device.getAddress();
            EApplication.bleName = device.getName();
            ConstantValue.sBtEyesightChart.setEyesightCHartAddress(device.getAddress());
            ConstantValue.sBtEyesightChart.setEyesightChartName(device.getName());
            MacUtil.setBluetoothMac(BlueToothSpecialVisionChartTestActivity.this, device.getAddress());
            MacUtil.setBluetoothName(BlueToothSpecialVisionChartTestActivity.this, device.getName());
            EApplication.bleAddress = device.getAddress();
            Constant.ble_connecting_state = "已连接智能液晶视力表";
            KLog.i("btTime", "249");
            //发送视标
            final String visionType = SPUtil.getEnterType("visionType");
            String str = SPUtil.getEnterTypeRangeNum("range");
            final String  rang;
            // Range "3" is sent as "2Point5" and any other stored value is sent unchanged, so a
            // stored "3" makes the second write the vision type followed by "2Point5".
            if (str.equals("3")){
                rang = "2Point5";
            }else {
                rang = str;
            }
            KLog.i("findBtThread","thread name " + Thread.currentThread().getName());
            // Each of the next two writes follows a 1000 ms pause on the handler's thread, so the
            // stick type and then vision type plus range reach the chart about one second apart.
            SystemClock.sleep(1000);
            sendToChart(SPUtil.getStickType(ConstantValue.ZHI_ZHEN_LEI_XING));
            SystemClock.sleep(1000);
            sendToChart(visionType + rang);
            KLog.i("findBtThread","thread name " + Thread.currentThread().getName());
            final String range = SPUtil.getEnterTypeRangeNum("range");
            // For range "5", a background thread sends "3" after 4500 ms and "5" 500 ms later,
            // without holding the handler's thread.
            if(range.equals("5")){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(4500);
                        sendToChart("3");
                        SystemClock.sleep(500);
                        sendToChart("5");
                    }
                }).start();
            }
            // Stick position comes from the "data" preferences and defaults to "5"; "5" sends
            // LING_DIAN_WU, "1" sends YI_DIAN_LING, and any other value sends nothing.
            SharedPreferences stickPosition = getSharedPreferences("data", Context.MODE_PRIVATE);
            final String stikPosition = stickPosition.getString("position","5");
                if(stikPosition.equals("5")){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            sendToChart("LING_DIAN_WU");
                            KLog.i("send","LING_DIAN_WU");
                        }
                    }).start();
                }else if (stikPosition.equals("1")){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            sendToChart("YI_DIAN_LING");
                        }
                    }).start();
                }

            MediaUtil.getInstance(BlueToothSpecialVisionChartTestActivity.this).play(R.raw.smart_liquid_crystal_vision_chart_connect_success);

            EventBus.getDefault().post(new CommonEvent("BT_CONNECTED", "BT_CONNECTED"));
                // DISCONNECT_SILENCE, set true in the item click before old links are dropped, is
                // cleared only 3000 ms after this success, on a separate thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(3000);
                        ConstantValue.DISCONNECT_SILENCE = false;
                    }
                }).start();

            // The dialog is cancelled before finish() because cancelDialog does nothing once the
            // activity is finishing.
            cancelDialog();
            finish();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(100);

                }
            });
            // Listeners receive BT_CONNECTED first and CONNECT_SUCCESS after finish() has been
            // requested.
            EventBus.getDefault().post(new CommonEvent("CONNECT_SUCCESS", "CONNECT_SUCCESS"));

        }
    };

    /**
     * Turns msg into a hex string with APPUtil, parses that hex back into bytes with ByteUtils,
     * and writes them to the vision service characteristic at ConstantValue.bluetoothAddress. The
     * result code is only logged, and code 1 is logged as sent.
     */
    private void sendToChart(String msg) {
        MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.VISION_SERVICE_UUID, ConstantValue.VISION_CHRECTER_UUID, ByteUtils.stringToBytes(APPUtil.stringToHexString(msg)), new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                Log.e("test", code == 1 ? "发送成功-" + msg : code + "发送失败-" + msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyBlueToothUtil.getInstance();//初始化蓝牙状态
        setContentView(R.layout.activity_blue_tooth_special_visionchart);
        // initViews must run before initDatas, which attaches the adapter to rc_bluetooth. Both
        // must run before permissionGet starts the scan that updates the adapter.
        initViews();
        initDatas();
        permissionGet();
    }

    private void initDatas() {
        bleDeviceNamePart ="视力筛查设备";
        // A BLE-only search of 3000 ms run three times; scanBle reuses this request on every
        // rescan.
        searchRequest = new SearchRequest.Builder().searchBluetoothLeDevice(3000,3).build();
        adapter = new BluetoothAdapter(this,list);
        adapter.setOnItemClickListener(new BluetoothAdapter.OnRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Taps that AntiShake flags as repeats are only logged and start no connection.
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    if(list!=null&&list.size()>0){

                        /***********************断开验光仪********************************/
                        ConstantValue.DISCONNECT_SILENCE = true;
                        KLog.i("time", "beforeDisconnect");
                        // Each old device is disconnected only when a MAC is stored for it and its
                        // connect status is 2. Its stored MAC and name are cleared before the
                        // disconnect call.
                        if (!MacUtil.getRefractometerBluetoothMac(BlueToothSpecialVisionChartTestActivity.this).equals("")) {
                            if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(BlueToothSpecialVisionChartTestActivity.this)) == 2) {
                                ConstantValue.DISCONNECT_REFRACTOMETER_IS_OVER = false;
                                String refractometerDisconnectTemp = MacUtil.getRefractometerBluetoothMac(BlueToothSpecialVisionChartTestActivity.this);
                                MacUtil.setRefractometerBluetoothMac(BlueToothSpecialVisionChartTestActivity.this, "");
                                MacUtil.setRefractometerBluetoothName(BlueToothSpecialVisionChartTestActivity.this, "");
                                EApplication.getInstance().disConnect(refractometerDisconnectTemp);
                                KLog.e("btState", "正在断开蓝牙：" + refractometerDisconnectTemp);
                            }
                        }
                        /***********************断开视力筛查仪********************************/
                        if (!MacUtil.getBluetoothMac(BlueToothSpecialVisionChartTestActivity.this).equals("")) {
                            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(BlueToothSpecialVisionChartTestActivity.this)) == 2) {
                                String disconnectTemp = MacUtil.getBluetoothMac(BlueToothSpecialVisionChartTestActivity.this);
                                MacUtil.setBluetoothMac(BlueToothSpecialVisionChartTestActivity.this, "");
                                MacUtil.setBluetoothName(BlueToothSpecialVisionChartTestActivity.this, "");
                                // The "disconnect" command is written while the old link is still
                                // up, to ConstantValue.bluetoothAddress, which still holds the
                                // previous chart's address at this point.
                                sendToChart("disconnect");
                                MyBlueToothUtil.getInstance().disconnect(ConstantValue.bluetoothAddress);
                                KLog.e("btState", "正在断开蓝牙：" + disconnectTemp);
                            }
                        }
                        /***********************开始连接视力筛查仪********************************/
                        showProgressDialog("正在连接智能视力筛查设备...");
                        device = list.get(position);
                        MyBlueToothUtil.getInstance().connect(device.getAddress(), new BleConnectResponse() {
                            @Override
                            public void onResponse(int code, BleGattProfile data) {
                                // 只有连接成功时才能进行后续的GATT服务操作
                                if (code == 0) {
                                    // Code 0 is the only success case; handler does not read the
                                    // message's what value.
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // On failure, the progress dialog is closed on the UI thread
                                    // so the user can tap a device again.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelDialog();
                                            ToastUtil.show("信号弱，请重新尝试连接");
                                        }
                                    });
                                }
                            }
                        });
                    }
                }

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_bluetooth.setLayoutManager(layoutManager);
        rc_bluetooth.setAdapter(adapter);
    }

    private void permissionInit() {
    }

    private void permissionGet() {
        scanBle();
    }

    private void scanBle() {
        // The loading dialog stays up until the first device is accepted or the search stops, so
        // the list appears while scanning goes on.
        mLocalLoadingDialog.show();
        // Only map is rebuilt here; list is kept. The rescan text only appears after a scan that
        // left list empty, so a rescan starts from an empty list.
        map = new HashMap<>();
        MyBlueToothUtil.getInstance().search(searchRequest, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                Log.e("blue", "搜到:" + device.getAddress() + "," + device.getName());
                // Repeat reports of an address already in map are skipped.
                if(map.containsKey(device.getAddress())){
                    Log.e("blue", "已经包括了:" + device.getAddress() + "," + device.getName());
                } else if (!"".equals(bleDeviceNamePart)) {//判断name 的开头
                    if (device.getName().startsWith(bleDeviceNamePart)) {
                        map.put(device.getAddress(), device.getName());
                        list.add(device);
                        adapter.notifyDataSetChanged();
                        mLocalLoadingDialog.dismiss();
                    }
                } else {
                    map.put(device.getAddress(), device.getName());
                    list.add(device);
                    adapter.notifyDataSetChanged();
                    mLocalLoadingDialog.dismiss();
                }
            }

            @Override
            public void onSearchStopped() {
                // When no device was accepted, the rescan text is shown; tapping it hides the text
                // and scans again.
                if (list == null || list.size() == 0) {
                    tv_rescan.setVisibility(View.VISIBLE);
                }
                mLocalLoadingDialog.dismiss();
            }

            @Override
            public void onSearchCanceled() {
            }
        });
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);
        tv_title.setText("连接蓝牙设备");
        rc_bluetooth = (RecyclerView) findViewById(R.id.rc_bluetooth);
        tv_rescan = findViewById(R.id.tv_rescan);
        tv_rescan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                // A title tap ends the chart session. It flags the disconnect as user-made, sends
                // "screenover", and disconnects 1000 ms later so the command is written first. The
                // delayed task reads ConstantValue.bluetoothAddress when it runs and then clears
                // it.
                ConstantValue.IS_DISCONNECT_VISION_CHART_BY_USER = true;
                sendToChart("screenover");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyBlueToothUtil.getInstance().disconnect(ConstantValue.bluetoothAddress);

                        ConstantValue.bluetoothAddress = "";
                    }
                }, 1000);

                // Stored connection state is cleared at once, before the delayed disconnect runs.
                ConstantValue.BLUETOOTH_STATE = "";
                MacUtil.setBluetoothMac(BlueToothSpecialVisionChartTestActivity.this, "");
                MacUtil.setBluetoothName(BlueToothSpecialVisionChartTestActivity.this, "");
                EventBus.getDefault().post(new CommonEvent("STOP_BLUE_SCAN_VISIONCHART", "STOP_BLUE_SCAN_VISIONCHART"));

                break;
            case R.id.tv_rescan:
                tv_rescan.setVisibility(View.GONE);
                permissionGet();
                break;
        }
    }

    private void showProgressDialog(String text) {
        // Each call builds a new dialog into progressDialog. Back presses and outside taps cannot
        // close it.
        progressDialog = new ConnectBlueDialog(this, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        progressDialog.setDialogText(text);
        Window dialogWindow = null;
        if (progressDialog != null) {
            dialogWindow = progressDialog.getWindow();
        }
        if (progressDialog != null && dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
            }
        }
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = progressDialog.getWindow().getAttributes();
        // The 800 px width is replaced after show by the d_280 dimension with wrap-content height,
        // so the final dialog is d_280 wide.
        wl.width = 800;
        progressDialog.getWindow().setAttributes(wl);
        progressDialog.getWindow().setAttributes(wl);
        progressDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void cancelDialog() {
        // Cancelling is skipped once the activity is finishing or destroyed.
        if (!BlueToothSpecialVisionChartTestActivity.this.isFinishing() && !BlueToothSpecialVisionChartTestActivity.this.isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen also hides any connect dialog still showing.
        cancelDialog();
    }
}
