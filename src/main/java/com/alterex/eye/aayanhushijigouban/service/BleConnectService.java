/*
 * Runs a started Bluetooth LE scan for one named device and hands the connection to the LeProxy
 * singleton. onCreate registers a global receiver for a stop request and fetches the adapter. It
 * then binds BleService so its binder can be given to LeProxy, registers a local receiver for
 * LeProxy's connection actions, and starts a scan limited to SCAN_PERIOD by a delayed runnable.
 * The scan callback stops scanning on the first advertisement whose name matches, asks LeProxy to
 * connect to its address and, when that call returns true, sends a global broadcast announcing the
 * connection. A broadcast carrying the name extra finishPc stops the service.
 */
package com.alterex.eye.aayanhushijigouban.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ble.ble.BleService;
import com.alterex.eye.aayanhushijigouban.utils.LeDevice;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;

public class BleConnectService extends Service {
    /**
     * Five seconds in milliseconds; scanLeDevice(true) posts mScanRunnable with this delay so a
     * scan that finds no match ends on its own.
     */
    private static final long SCAN_PERIOD = 5 * 1000;
    private static final String TAG = "看看MainActivity";
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private LeProxy mLeProxy;//通过这个类来进行连接等
    /**
     * True from the start of a scan until scanLeDevice(false); it keeps a second
     * scanLeDevice(true) from posting another timeout and restarting the scan.
     */
    private boolean mScanning;//扫描中
    /**
     * Created with no looper argument while the service is constructed on the main thread, so
     * mScanRunnable runs on the main looper.
     */
    private Handler mHandler = new Handler();
    private FinishPcReceiver finishPcReceiver;

    /**
     * Binding is asynchronous: the BleService binder reaches LeProxy only when onServiceConnected
     * runs, some time after bindService in onCreate. mLeProxy holds the same singleton, fetched
     * with getInstance in onCreate.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("看看这里走到了吗", "初始化走到了");
            LeProxy.getInstance().setBleService(service); //这里设置下ble服务
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.w(TAG, "onServiceDisconnected()");
        }
    };
    /**来自LeProxy的广播*/
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            // Dispatches on the five actions that makeFilter registers; since the receiver is
            // registered through LocalBroadcastManager, only broadcasts sent inside this process
            // reach it.
            switch (intent.getAction()) {
                case ".LeProxy.ACTION_GATT_CONNECTED"://收到连接的广播
                    break;
                case ".LeProxy.ACTION_GATT_DISCONNECTED"://收到断开连接的广播
                    break;
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED"://发现服务
                    break;
                case ".LeProxy.ACTION_CONNECT_ERROR"://连接错误
                    break;
                case ".LeProxy.ACTION_CONNECT_TIMEOUT"://连接超时
                    break;
            }
        }
    };

    /**
     * Stops scanning after 5 seconds.
     */
    private final Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            // Going through scanLeDevice(false) rather than stopLeScan alone also clears
            // mScanning, so a later scanLeDevice(true) is not refused.
            scanLeDevice(false);
        }
    };
    /**
     * Called for each advertisement seen while scanning. A device without a name is skipped by the
     * null check before equals. On the first report whose name equals the fixed target name, the
     * scan and its pending timeout are cleared before the connect request is made.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
                    Log.e("看看这里进来了吗1234","aaa"+device.getName());
                    if(device.getName()!=null&&device.getName().equals("屈光模块5")){
                        scanLeDevice(false);

                        LeDevice  leDevice = new LeDevice(device.getName(), device.getAddress(), rssi, scanRecord);
                        // The LeDevice only carries the address here, and the true argument is
                        // passed straight to LeProxy.connect. Only a true return sends the success
                        // broadcast; a false return is just logged.
                        boolean connect = mLeProxy.connect(leDevice.getAddress(), true);
                        Log.e("看看这个修改mac地址是什么", leDevice.getAddress());
                        Log.e(TAG, device.getAddress() + " connect(): " + connect);
                        if (connect == true) {
                            sendContentBroadcast("连接成功");
                        }
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                        mHandler.removeCallbacks(mScanRunnable);
                    }

                }
            };
    /**
     * Returns no binder, so clients control this service by starting it and by the finishPc
     * broadcast.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Order matters: checkBLEFeature must run before scanLeDevice(true), which dereferences
     * mBluetoothAdapter. If Bluetooth is off when the service is created, no scan starts, and
     * onCreate is the only place here that asks for one.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        finishPcReceiver = new FinishPcReceiver();
        IntentFilter intentFilter = new IntentFilter("com.example.servicecallback.content123");
        registerReceiver(finishPcReceiver, intentFilter);
        checkBLEFeature();//检测BLE功能并获取蓝牙适配器
        mLeProxy = LeProxy.getInstance();
        bindService(new Intent(this, BleService.class), mConnection, Context.BIND_AUTO_CREATE);//绑定ble服务
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());//注册广播
        scanLeDevice(true);//开始扫描周边的ble

    }

    /**
     * Registered on the global action com.example.servicecallback.content123 in onCreate and
     * unregistered in onDestroy; stopSelf runs only when the name extra equals finishPc, and other
     * values are ignored.
     */
    public class FinishPcReceiver extends  BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("看看是不是收到了结束","收到了");
            String name = intent.getStringExtra("name");
            if (name.equals("finishPc")) {
                stopSelf();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishPcReceiver);
    }
    /**
     * 检查手机是否具有BLE功能
     */
    private void checkBLEFeature() {
        Log.e("看看这个走了吗1", "走了");
        // 检查手机是否具有BLE功能
        getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        // 初始化BLE使用的适配器
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
    }



    /**
     * Lists the same five LeProxy actions that mLocalReceiver switches on; an action added to one
     * must be added to the other to be handled.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_GATT_CONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_CONNECT_ERROR");
        intentFilter.addAction(".LeProxy.ACTION_CONNECT_TIMEOUT");
        intentFilter.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        return intentFilter;
    }

    /**
     * 蓝牙已开启且未在扫描时开始扫描，mHandler.postDelayed(mScanRunnable, SCAN_PERIOD);
     * 5s内未扫描到目标设备则停止；扫描结果在上面的回调中处理
     *
     * @param enable
     */
    private void scanLeDevice(final boolean enable) {
        // Enabling does nothing when the adapter is off or a scan is already running, and
        // mScanning stays as it was. Disabling always stops the scan, drops any pending timeout
        // and clears the flag, so it can be repeated.
        if (enable){
            if(mBluetoothAdapter.isEnabled()){
                if (mScanning) {
                    return;
                }
                mScanning = true;
                // Stops scanning after a pre-defined scan period.
                mHandler.postDelayed(mScanRunnable, SCAN_PERIOD);
                Log.e("看看这个","看看这走到了吗");
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
        }
        else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mHandler.removeCallbacks(mScanRunnable);
            mScanning = false;
        }
    }

    /**
     * Sent system-wide on com.example.servicecallback.content with the text in the name extra;
     * that action lacks the 123 suffix FinishPcReceiver listens for, so this service does not
     * receive its own message.
     */
    protected void sendContentBroadcast(String content) {
        Intent intent = new Intent();
        intent.setAction("com.example.servicecallback.content");// action与接收器相同
        intent.putExtra("name", content);
        sendBroadcast(intent);

    }

}
