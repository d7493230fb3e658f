/* Stand-in for the BLE module vendor SDK's BleService (com.ble.ble, no registry serves it): a bound Service
   that keeps GATT connections to BLE modules through android.bluetooth, one per address. Bind to it, take
   the service from LocalBinder.getService(), set a BleCallBack, then connect / requestMtu /
   enableNotification / disconnect by address. */
package com.ble.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BleService extends Service {

    private static final long CONNECT_TIMEOUT = 10000;
    /** 通知开关描述符 (Client Characteristic Configuration) */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BluetoothGatt> mGatts = new HashMap<>();
    private final Set<String> mConnected = new HashSet<>();
    private final Map<String, Runnable> mTimeouts = new HashMap<>();
    private BleCallBack mBleCallBack = new BleCallBack() {
    };

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public synchronized void onDestroy() {
        for (String address : new HashSet<>(mGatts.keySet())) {
            close(address);
        }
        super.onDestroy();
    }

    public void setBleCallBack(BleCallBack callBack) {
        mBleCallBack = callBack;
    }

    /** 连接设备；已在连接或已连上时直接返回 true */
    public synchronized boolean connect(String address, boolean autoConnect) {
        if (mGatts.containsKey(address)) return true;
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) return false;
        BluetoothGatt gatt;
        try {
            gatt = adapter.getRemoteDevice(address).connectGatt(this, autoConnect, mGattCallback);
        } catch (SecurityException e) {
            // 没有蓝牙连接权限
            return false;
        }
        if (gatt == null) return false;
        mGatts.put(address, gatt);
        Runnable timeout = () -> {
            synchronized (BleService.this) {
                mTimeouts.remove(address);
                if (mConnected.contains(address) || !mGatts.containsKey(address)) return;
                close(address);
            }
            mBleCallBack.onConnectTimeout(address);
        };
        mTimeouts.put(address, timeout);
        mHandler.postDelayed(timeout, CONNECT_TIMEOUT);
        return true;
    }

    public void disconnect(String address) {
        boolean wasOpen;
        synchronized (this) {
            wasOpen = mGatts.containsKey(address);
            close(address);
        }
        if (wasOpen) mHandler.post(() -> mBleCallBack.onDisconnected(address));
    }

    private void close(String address) {
        Runnable timeout = mTimeouts.remove(address);
        if (timeout != null) mHandler.removeCallbacks(timeout);
        mConnected.remove(address);
        BluetoothGatt gatt = mGatts.remove(address);
        if (gatt == null) return;
        try {
            gatt.disconnect();
            gatt.close();
        } catch (SecurityException e) {
            // 没有权限时连接也无法再用
        }
    }

    /** 请求更大的 MTU，结果由 onMtuChanged 回报；没连上或没能发出请求时返回 false */
    public synchronized boolean requestMtu(String address, int mtu) {
        BluetoothGatt gatt = mConnected.contains(address) ? mGatts.get(address) : null;
        try {
            return gatt != null && gatt.requestMtu(mtu);
        } catch (SecurityException e) {
            return false;
        }
    }

    /** 打开特征的通知，之后它发来的数据由 onCharacteristicChanged 回报 */
    public synchronized boolean enableNotification(String address, UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGatt gatt = mConnected.contains(address) ? mGatts.get(address) : null;
        BluetoothGattService service = gatt != null ? gatt.getService(serviceUuid) : null;
        BluetoothGattCharacteristic c = service != null ? service.getCharacteristic(characteristicUuid) : null;
        if (c == null) return false;
        try {
            if (!gatt.setCharacteristicNotification(c, true)) return false;
            BluetoothGattDescriptor descriptor = c.getDescriptor(CCCD);
            if (descriptor == null) return true;
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return gatt.writeDescriptor(descriptor);
        } catch (SecurityException e) {
            return false;
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            boolean wasConnected;
            synchronized (BleService.this) {
                if (mGatts.get(address) != gatt) return;
                wasConnected = mConnected.contains(address);
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    Runnable timeout = mTimeouts.remove(address);
                    if (timeout != null) mHandler.removeCallbacks(timeout);
                    mConnected.add(address);
                } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                    return;
                } else {
                    close(address);
                }
            }
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                mHandler.post(() -> mBleCallBack.onConnected(address));
                try {
                    gatt.discoverServices();
                } catch (SecurityException e) {
                    // 没有权限时发现不了服务
                }
            } else if (wasConnected) {
                mHandler.post(() -> mBleCallBack.onDisconnected(address));
            } else {
                mHandler.post(() -> mBleCallBack.onConnectionError(address, status, newState));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) return;
            String address = gatt.getDevice().getAddress();
            mHandler.post(() -> mBleCallBack.onServicesDiscovered(address));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            String address = gatt.getDevice().getAddress();
            mHandler.post(() -> mBleCallBack.onMtuChanged(address, mtu, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            String address = gatt.getDevice().getAddress();
            UUID uuid = characteristic.getUuid();
            byte[] copy = value.clone();
            mHandler.post(() -> mBleCallBack.onCharacteristicChanged(address, uuid, copy));
        }

        /** Android 13 以前的系统只回调这个方法 */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }
    };
}
