/*
 * Uses the fastble BleManager to find, connect to and receive data from a device advertising the
 * name EYE_Nurse. cycleScan repeats a 5-second name-filtered scan until onLeScan sees the device,
 * stops polling and posts DEVICE_FOUNED. The connect overloads then store the device, subscribe to
 * TX_CHAR notifications and report state through DeviceStateEvent. The listener overload also
 * saves the MAC, tracks isBleConnect and reads the battery once per second. Notification bytes go
 * either to a DataListener or to doData, which maps a leading A or B to start and end events.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.model.event.BlueToothEvent;
import com.alterex.eye.aayanhushijigouban.model.event.DeviceStateEvent;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class BlueToothManager {

    private static final String TAG = BlueToothManager.class.getSimpleName();
    private Context mContext;
    private BleDevice mBleDevice;
    private static BlueToothManager mBlueToothManager;
    private Timer cycleTimer;
    private Timer batteryTimer;
    /**
     * SERVICE and TX_CHAR are the service and characteristic that both notifyBLe overloads
     * subscribe to.
     */
    public final static String SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";//服务UUID
    public final static String TX_CHAR = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";//特征位
    public final static String RX_CHAR = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    public final static String DEVICE_NAME = "EYE_Nurse";
    /**
     * BATTERY_SERVICE and BATTERY are the service and characteristic that notifyBLe1 reads for the
     * battery value.
     */
    public final static String BATTERY_SERVICE = "0000180f-0000-1000-8000-00805f9b34fb";
    public final static String BATTERY = "00002a19-0000-1000-8000-00805f9b34fb";
    public final static String CCC = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Set to true on a successful connect through the DataListener overload, and to false on its
     * failure or disconnect. connect(String) never changes it.
     */
    private boolean isBleConnect = false;
    private BlueToothManager(Context context){
        this.mContext = context;
    }

    /**
     * Creates the instance on the first call and keeps that first Context. Context arguments on
     * later calls are ignored.
     */
    public static BlueToothManager getInstance(Context context){
            if (mBlueToothManager == null){
                mBlueToothManager = new BlueToothManager(context);
            }
       return mBlueToothManager;
    }


    /**
     * The polling timer starts only when none exists and no scan is running, so repeated calls,
     * such as one from each failed connect, don't stack timers. The first scan runs after 500 ms
     * and then every 6000 ms. With the 5000 ms scan timeout, each scan ends about 1 s before the
     * next one begins.
     */
    public void cycleScan(){
         //轮询 ， 未搜到
         if (cycleTimer == null && BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING ){
             cycleTimer =  new Timer();
             cycleTimer.schedule(new TimerTask() {
                 @Override
                 public void run() {
                     startScan();
                 }
             },500,6000);
         }
    }

    /**
     * Polling is cancelled first so the timer cannot start a new scan right after the running one
     * is cancelled.
     */
    public void stopScan() {
        if (cycleTimer != null){
            cycleTimer.cancel();

            cycleTimer = null;
        }
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING){
            BleManager.getInstance().cancelScan();
        }
    }

    /**
     * Each call replaces the global scan rule and runs a single scan that ends by itself after
     * 5000 ms.
     */
    public void startScan() {

        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                //设置蓝牙名字
                .setDeviceName(true, DEVICE_NAME)

                //设置扫描超时时间
                .setScanTimeOut(5000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback(){


            @Override
            public void onScanStarted(boolean success) {
                LogUtil.e(TAG, "onScanStarted" + success);

            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);

                // This callback fires for every matching advertisement. Only the first one while
                // the timer is active posts DEVICE_FOUNED, because the timer is nulled right
                // after. A scan started directly, without cycleScan, finds the device but posts
                // nothing.
                if (DEVICE_NAME.equals(bleDevice.getName())){
                    //找到 停止
                    if (cycleTimer != null){
                        cycleTimer.cancel();
                        cycleTimer = null;

                        BleManager.getInstance().cancelScan();
                        // The event is the object held in the static DEVICE_FOUNED field, so
                        // setDevice changes the device that every later reader of that field sees.
                        DeviceStateEvent event = DeviceStateEvent.DEVICE_FOUNED;
                        event.setDevice(bleDevice);
                        EventBus.getDefault().post(event);



                    }



                }
            }

            @Override
            public void onScanning(BleDevice result) {
                //设备搜索到设备的回调

                LogUtil.e(TAG, "onScanning" + result.getName() + ".........." + result.getMac());
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                //搜索的设备结果
                LogUtil.e(TAG, "onScanFinished" + scanResultList.size());

            }
        });
    }

    /**
     * Holds the device stored by either connect overload on success. It is null until the first
     * successful connection and is not cleared on disconnect.
     */
    public BleDevice getBleDevice() {
        return mBleDevice;
    }

    //断开连接
    public void disConnect(BleDevice bleDevice){
        BleManager.getInstance().disconnect(bleDevice);
    }

    //连接
    public void connect(String deviceMac) {
        BleManager.getInstance().connect(deviceMac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                LogUtil.e(TAG, "onStartConnect " + "开始连接");

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogUtil.e(TAG, "onConnectFail " + "连接失败" + "  deviceMac" + exception.toString());
                cycleScan();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtil.e(TAG, "onConnectSuccess " + "连接成功" + bleDevice.getName() + " ...." + gatt.toString() + " ...status是 : " + status);
                DeviceStateEvent event = DeviceStateEvent.CONNECTED;
                event.setDevice(bleDevice);
                EventBus.getDefault().post(event);
                // mBleDevice is assigned after CONNECTED is posted, so a subscriber that handles
                // the event on the posting thread still gets the previous device from
                // getBleDevice.
                mBleDevice = bleDevice;

                notifyBLe(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                if (isActiveDisConnected) {
                    LogUtil.e(TAG, "onDisConnected " + "主动断开" + device.getName() + " ...." + gatt.toString() + " ...status是 : " + status);
                } else {
                    LogUtil.e(TAG, "onDisConnected " + "被动断开" + device.getName() + " ...." + gatt.toString() + " ...status是 : " + status);
                }
                DeviceStateEvent event = DeviceStateEvent.DISCONNECTED;
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Variant that takes a DataListener. Notifications go to the listener. On success it also
     * saves the MAC under the key DeviceMac, calls DataCollector.collectTiredTime(false) and
     * starts the battery timer, which onDisConnected cancels.
     */
    public void connect(BleDevice deviceMac,DataListener listener) {
        BleManager.getInstance().connect(deviceMac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                LogUtil.e(TAG, "onStartConnect " + "开始连接");

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogUtil.e(TAG, "onConnectFail " + "连接失败" + exception.toString());
                cycleScan();
                isBleConnect = false;
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtil.e(TAG, "onConnectSuccess " + "连接成功" + bleDevice.getName() + " ...." + gatt.toString() + " ...status是 : " + status);
                DeviceStateEvent event = DeviceStateEvent.CONNECTED;
                event.setDevice(bleDevice);
                EventBus.getDefault().post(event);
                mBleDevice = bleDevice;


                notifyBLe(bleDevice, listener);
                SharedPreferenceUtil.putString(EApplication.getInstance(), "DeviceMac", bleDevice.getMac());
                isBleConnect = true;

                DataCollector.collectTiredTime(false);

                //定时读取电量
                batteryTimer = new Timer();
                 batteryTimer.schedule(new TimerTask() {
                     @Override
                     public void run() {
                        notifyBLe1(bleDevice);
                     }
                 },200,1000);

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // Battery reads stop before the disconnect is reported, so no further reads are
                // issued against the closed connection.
                if (batteryTimer != null){
                    batteryTimer.cancel();
                    batteryTimer = null;
                }
                if (isActiveDisConnected) {
                    LogUtil.e(TAG, "onDisConnected " + "主动断开" + device.getName() + " ...." + gatt.toString() + " ...status是 : " + status);
                } else {
                    LogUtil.e(TAG, "onDisConnected " + "被动断开" + device.getName() + " ...." + gatt.toString() + " ...status是 : " + status);
                }
                DeviceStateEvent event = DeviceStateEvent.DISCONNECTED;
                EventBus.getDefault().post(event);
                isBleConnect = false;

            }

        });
    }

    /**
     * Reads the battery characteristic once and posts only the first byte as decimal text. For
     * example, data {0x55} becomes "85". Null or empty data posts nothing, and a read failure is
     * only logged.
     */
    public void notifyBLe1(BleDevice deviceMac) {
        BleManager.getInstance().read(
                deviceMac,
                BATTERY_SERVICE,
                BATTERY,
                new BleReadCallback() {

                    @Override
                    public void onReadSuccess(byte[] data) {
                        if (data != null &&  data.length > 0){
                            LogUtil.e("batt---", "BATTERY" + data[0]);
                            String batt = data[0] + "";

                            BlueToothEvent event = new BlueToothEvent("com.alterex.face.batt");
                            event.setData(batt);
                            EventBus.getDefault().post(event);

                        }
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        LogUtil.e(TAG, "BATTERY" +  exception.toString());
                    }
                });
    }

    /**
     * Passes each notification payload to listener unchanged, on the library's callback.
     */
    public void notifyBLe(BleDevice deviceMac,DataListener listener) {
        //特征码 UUID
        BleManager.getInstance().notify(deviceMac,SERVICE,
                TX_CHAR , new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                LogUtil.e(TAG, "onNotifySuccess");

            }

            @Override
            public void onNotifyFailure(BleException exception) {
                LogUtil.e(TAG, "onNotifyFailure" + exception.toString());
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                listener.notyfy(data);
            }
        });
    }


    /**
     * Subscribes to the same characteristic but interprets each payload itself through doData.
     */
    public void notifyBLe(BleDevice deviceMac) {
        //特征码 UUID
        BleManager.getInstance().notify(deviceMac,SERVICE,
                TX_CHAR , new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        LogUtil.e(TAG, "onNotifySuccess");

                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        LogUtil.e(TAG, "onNotifyFailure" + exception.toString());
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        doData(data);
                    }
                });
    }

    /**
     * Decodes only the first byte with the platform default charset and branches on it. "A" calls
     * collectDeviceStart and posts the show event, and "B" calls collectDeviceEnd and posts the
     * hide event. Any other first character is only logged. An empty array makes the String
     * constructor throw IndexOutOfBoundsException.
     */
    public void doData(byte[] data) {
        String momoey =new String(data,0,1);
        LogUtil.e(TAG, "onCharacteristicChanged"  + " : "+momoey + ";  " +  toString());
        switch (momoey){
            case "A":
                LogUtil.e("接受到A信号", "---"+System.currentTimeMillis());
                //开始计时

                LogUtil.d("bluetooth", "bus-send: A");


                DataCollector.collectDeviceStart();
                BlueToothEvent startEvent = new BlueToothEvent("com.alterex.face.show");
                EventBus.getDefault().post(startEvent);

                LogUtil.e("接受到A信号,开始计时", "---"+System.currentTimeMillis());
                LogUtil.e("接受到A信号,开始计时2", "---"+System.currentTimeMillis());
                break;
            case "B":
                LogUtil.e("接受到B信号", "---"+System.currentTimeMillis());
                LogUtil.d("bluetooth", "bus-send: B");


                DataCollector.collectDeviceEnd();
                BlueToothEvent endEvent = new BlueToothEvent("com.alterex.face.hide");
                EventBus.getDefault().post(endEvent);

                LogUtil.e("接受到B信号,结束计时", "---"+System.currentTimeMillis());
                LogUtil.e("接受到B信号,结束计时2", "---"+System.currentTimeMillis());
                break;
        }
    }

    public boolean isBleConnect() {
        return isBleConnect;
    }

    /**
     * Lets callers override the flag that the connect callbacks otherwise maintain.
     */
    public void setBleConnect(boolean bleConnect) {
        isBleConnect = bleConnect;
    }

    /**
     * Receives the raw notification bytes from notifyBLe(BleDevice, DataListener).
     */
    public  interface DataListener{
        void notyfy(byte[] data);
    }

    public static boolean isRequestPermissioning = false;

}
