/*
 * Keeps a Bluetooth discovery loop running that looks for a device named EYE_Nurse, and opens a
 * GATT connection to it when asked. Commands arrive in onStartCommand as an EXTRA_STATE integer.
 * START clears matching bonds and starts a timer that triggers discovery every 3 seconds.
 * CONNECTED connects to the device passed in the "device" extra, and STOP stops the service. The
 * adapter, timer, GATT handle and isConnected flag are static, so the static helpers act on state
 * that onCreate sets up; found devices are reported on EventBus rather than connected directly.
 */
package com.alterex.eye.aayanhushijigouban.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.model.event.DeviceStateEvent;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class BluetoothConnectService extends Service {
    private static final String TAG = BluetoothConnectService.class.getSimpleName();


    public static final String DEVICE_NAME = "EYE_Nurse";//要连接的设备名称
    public static final String EXTRA_STATE = "EXTRA_STATE";// 连接状态标志位
    /**
     * Set in onCreate. The helpers that use it check it for null, except reStartConnect, so they
     * do nothing until the service has been created on a device with BLE.
     */
    public static BluetoothAdapter mBluetoothAdapter;
    private static BluetoothGatt gatt;
    private static BluetoothDevice device;
    public static final int CONNECTED = 3;
    public static final int START = 1;//启动搜索服务
    public static final int STOP = 2;//停止搜索服务
    /**
     * Set to true as soon as connectGatt returns a handle, before any connection callback arrives.
     * While it is true, onStartCommand ignores every command but STOP.
     */
    public static boolean isConnected = false ;//蓝牙连接状态
    /**
     * Non-null while the discovery loop runs. listenBlueTooth only creates a timer when this is
     * null, so repeated START commands don't stack loops.
     */
    private static Timer timer;


    //搜索/连接 设备
    private static void startScanDevice() {
        // Clearing the bond and the flag first means a new scan starts from an unpaired,
        // unconnected state.
        removeDevice();
        BluetoothConnectService.isConnected = false ;
        listenBlueTooth();
    }


    // 连接设备
    private static void connectToDevice(BluetoothDevice dev) {
        LogUtil.e(TAG, "device connecting..." + dev.getAddress());
        //连接之前先删除上次的的设备连接
        removeDevice();
        // Closing the previous handle before opening a new one releases the old GATT client, so
        // repeated CONNECTED commands don't leave earlier connections open.
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        // autoConnect is true, so the system waits for the device instead of failing fast. A
        // non-null handle only means the request was accepted, not that the link is up.
        gatt = dev.connectGatt(EApplication.getInstance(), true, EyeBluetoothGattCallback.getInstance(EApplication.getInstance()));
        if (null != gatt){
            LogUtil.e(TAG+"---","gatt is not null");
            isConnected = true ;
        }else {
            LogUtil.e(TAG+"---","gatt is null");
            isConnected =false;
        }
        // Posted whether or not connectGatt returned a handle.
        EventBus.getDefault().post(DeviceStateEvent.DOCONNECT);  //连接中
    }


    //删除令自动连接的配对
    public static void removeDevice() {
        Log.d(TAG+"--", "removeDevice..");
        if (mBluetoothAdapter != null) {
            LogUtil.e(TAG+"--", "removeDevice22..");
            Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();//获取所有已配对的设备。
            for (BluetoothDevice bondedDevice : bondedDevices) {
                LogUtil.e(TAG, "removeDevice33" + bondedDevice.toString());
                if (DEVICE_NAME.equals(bondedDevice.getName())) {
                    try {
                        // removeBond is looked up and invoked by reflection. Any failure,
                        // including the method being absent, is caught and only logged, and the
                        // loop goes on to the next bonded device.
                        Method m = bondedDevice.getClass().getMethod("removeBond", (Class[]) null);
                        m.invoke(bondedDevice, (Object[]) null);
                        LogUtil.e(TAG+"--", "removeDevice33.."+bondedDevice.getName());
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                    }
                }
            }
        }
    }


    /**
     * @method 搜索设备
     */
    public static void listenBlueTooth() {
        if (timer == null) {
            timer = new Timer();
            // The first run comes after 500 ms, then one every 3000 ms. A run starts discovery
            // only when none is in progress, so a scan that has ended is restarted on the next
            // tick.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mBluetoothAdapter != null && !mBluetoothAdapter.isDiscovering()) {
                        boolean success = mBluetoothAdapter.startDiscovery();
                        LogUtil.e(TAG, "开始搜索--" + success);
                    }
                }
            }, 500, 3000);
        }
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.e(TAG, "device found: " + action);
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                // device found
                BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String name = dev.getName();
                LogUtil.e(TAG, "device found 111: " + name);
                // Only a matching name with no connection under way is reported. Connecting is
                // left to whoever handles DEVICE_FOUNED and sends back a CONNECTED command with
                // the device.
                if (DEVICE_NAME.equals(dev.getName()) && !isConnected) {
                    DeviceStateEvent eventDevice = DeviceStateEvent.DEVICE_FOUNED;
                    EventBus.getDefault().post(eventDevice);
                }
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                //搜索结束
                Log.d(TAG, "搜索完成");
            }
        }
    };

    //取消搜索设备
    public static void cancelDiscover() {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    //取消搜索监听
    public static void cancelBluetoothListener() {
        cancelDiscover();
        // Nulling the timer lets a later START create a fresh one, since a cancelled Timer can't
        // take new tasks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        Log.d(TAG, "cancelBluetoothListener");
    }

    /**
     * @method 重新开始连接
     */
    public static void reStartConnect() {
        // Assumes onCreate has set the adapter. Turning Bluetooth off ends discovery and any link,
        // and the flag is cleared so the next START is not ignored.
        mBluetoothAdapter.disable();
        removeDevice();
        BluetoothConnectService.isConnected = false;
        LogUtil.e("删除原有设备,重新连接","++++++++++++");
    }



    //广播接收器是否已注册
    private boolean hasReceiverRegister = false;


    @Override
    public void onCreate() {
        super.onCreate();
        // Without BLE the adapter is never set and no receiver is registered; only
        // BLE_NOT_SUPPORTED is posted.
        if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            LogUtil.e(TAG, "BLE is supported on the device");
            // 设备不支持蓝牙BLE，发送通知
            DeviceStateEvent event = DeviceStateEvent.BLE_NOT_SUPPORTED;
            EventBus.getDefault().post(event);
            return;
        }
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // The receiver is registered whenever an adapter exists, so discovery callbacks arrive
        // even if Bluetooth is enabled after creation.
        if (mBluetoothAdapter != null) {
            register();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //已连接则不再处理（停止命令除外）
        if (isConnected && (intent == null || intent.getIntExtra(EXTRA_STATE, START) != STOP)){
            return START_STICKY;
        }

        int state=START;
        // Cleared on each command, so a CONNECTED command without a "device" extra posts
        // DISCONNECTED instead of reusing the last device.
        device = null;
        // 获取intent数据
        if (intent != null) {
            // 获取外界传过来的用命令
            state = intent.getIntExtra(EXTRA_STATE,START);
            device = intent.getParcelableExtra("device");
            Log.d(TAG, "device:" + device);
        }

        LogUtil.e(TAG , "onStartCommand : " + state);
        switch (state) {
            case START:
                startScanDevice();
                break;
            case STOP:
                stopSelf();
                break;
            case CONNECTED:
                if (null != device) {
                    connectToDevice(device);
                }else{
                    DeviceStateEvent eventDevice = DeviceStateEvent.DISCONNECTED;
                    EventBus.getDefault().post(eventDevice);
                }
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void register() {
        hasReceiverRegister = true;
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intent.addAction(BluetoothDevice.ACTION_FOUND);
        // Registered on the application context, so onDestroy must unregister with that same
        // context.
        EApplication.getInstance().registerReceiver(receiver, intent);
    }



    @Override
    public void onDestroy() {
        cancelBluetoothListener();
        //只有注册过BroadcastReceiver才反注册
        if(mBluetoothAdapter != null){
            // Both checks mirror onCreate, because unregistering a receiver that was never
            // registered throws IllegalArgumentException.
            if(hasReceiverRegister){
                EApplication.getInstance().unregisterReceiver(receiver);
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
