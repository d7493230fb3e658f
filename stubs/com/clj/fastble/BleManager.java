/* Stand-in for FastBle's BleManager (com.clj.fastble:FastBleLib is not served): BLE through
   android.bluetooth. scan() runs one LE scan under the rule set by initScanRule; connect() opens a GATT
   connection and discovers its services; read() and notify() run one GATT operation at a time per device,
   in call order. Callbacks come on the main thread. */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {

    /** 通知开关描述符 (Client Characteristic Configuration) */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final BleManager INSTANCE = new BleManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> mConnections = new HashMap<>();
    private Application mContext;
    private BleScanRuleConfig mScanRuleConfig = new BleScanRuleConfig.Builder().build();

    private BleScanState mScanState = BleScanState.STATE_IDLE;
    private BluetoothLeScanner mScanner;
    private ScanCallback mScanCallback;
    private BleScanCallback mBleScanCallback;
    private final Map<String, BleDevice> mScanResults = new LinkedHashMap<>();
    private final Runnable mScanTimeOut = this::cancelScan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        mContext = app;
    }

    private BluetoothAdapter adapter() {
        if (mContext == null) return null;
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRuleConfig = config;
    }

    public synchronized BleScanState getScanSate() {
        return mScanState;
    }

    public void scan(BleScanCallback callback) {
        mHandler.post(() -> {
            BluetoothAdapter adapter = adapter();
            BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
            if (scanner == null || getScanSate() == BleScanState.STATE_SCANNING) {
                callback.onScanStarted(false);
                return;
            }
            final BleScanRuleConfig rule = mScanRuleConfig;
            mScanResults.clear();
            mBleScanCallback = callback;
            mScanner = scanner;
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    if (mScanCallback != this) return;
                    BleDevice device = new BleDevice(result.getDevice());
                    if (!rule.matches(device.getName())) return;
                    callback.onLeScan(device);
                    // onLeScan 里可能已取消扫描
                    if (mScanCallback == this && !mScanResults.containsKey(device.getMac())) {
                        mScanResults.put(device.getMac(), device);
                        callback.onScanning(device);
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    if (mScanCallback == this) cancelScan();
                }
            };
            try {
                scanner.startScan(mScanCallback);
            } catch (SecurityException e) {
                // 没有蓝牙扫描权限
                mScanCallback = null;
                callback.onScanStarted(false);
                return;
            }
            synchronized (this) {
                mScanState = BleScanState.STATE_SCANNING;
            }
            callback.onScanStarted(true);
            mHandler.postDelayed(mScanTimeOut, rule.getScanTimeOut());
        });
    }

    /** 停止扫描，把已找到的设备交给 onScanFinished */
    public void cancelScan() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(this::cancelScan);
            return;
        }
        if (mScanCallback == null) return;
        mHandler.removeCallbacks(mScanTimeOut);
        try {
            mScanner.stopScan(mScanCallback);
        } catch (SecurityException | IllegalStateException e) {
            // 蓝牙已关闭或没有权限时扫描本已停止
        }
        mScanCallback = null;
        synchronized (this) {
            mScanState = BleScanState.STATE_IDLE;
        }
        BleScanCallback callback = mBleScanCallback;
        mBleScanCallback = null;
        callback.onScanFinished(new ArrayList<>(mScanResults.values()));
    }

    public synchronized boolean isConnected(BleDevice device) {
        Connection connection = device != null ? mConnections.get(device.getMac()) : null;
        return connection != null && connection.connected;
    }

    public void connect(String mac, BleGattCallback callback) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            mHandler.post(() -> {
                callback.onStartConnect();
                callback.onConnectFail(null, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not available"));
            });
            return;
        }
        connect(new BleDevice(adapter.getRemoteDevice(mac)), callback);
    }

    /**
     * This stub sets no connect timeout, so a device that never answers waits for Android's own
     * GATT callback; FastBle fails such a connect with a timeout after its connect-over time.
     */
    public synchronized void connect(BleDevice device, BleGattCallback callback) {
        mHandler.post(callback::onStartConnect);
        Connection old = mConnections.get(device.getMac());
        if (old != null) old.close(false);
        if (!isBlueEnable()) {
            mHandler.post(() -> callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable")));
            return;
        }
        Connection connection = new Connection(device, callback);
        mConnections.put(device.getMac(), connection);
        try {
            connection.gatt = device.getDevice().connectGatt(mContext, false, connection);
        } catch (SecurityException e) {
            // 没有蓝牙连接权限
            connection.gatt = null;
        }
        if (connection.gatt == null) connection.close(false);
    }

    /** 主动断开，回调 onDisConnected(true, ...) */
    public synchronized void disconnect(BleDevice device) {
        Connection connection = device != null ? mConnections.get(device.getMac()) : null;
        if (connection != null) connection.close(true);
    }

    public synchronized void read(BleDevice device, String service, String character, BleReadCallback callback) {
        Connection connection = device != null ? mConnections.get(device.getMac()) : null;
        if (connection == null) {
            mHandler.post(() -> callback.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "device not connected")));
            return;
        }
        connection.enqueue(new Operation() {
            @Override
            boolean start(BluetoothGatt gatt) {
                BluetoothGattCharacteristic c = characteristic(gatt, service, character);
                return c != null && gatt.readCharacteristic(c);
            }

            @Override
            void done(int status, byte[] value) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onReadSuccess(value);
                } else {
                    callback.onReadFailure(new BleException(BleException.ERROR_CODE_GATT, "read failed, gatt status " + status));
                }
            }
        });
    }

    public synchronized void notify(BleDevice device, String service, String character, BleNotifyCallback callback) {
        Connection connection = device != null ? mConnections.get(device.getMac()) : null;
        if (connection == null) {
            mHandler.post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "device not connected")));
            return;
        }
        connection.enqueue(new Operation() {
            @Override
            boolean start(BluetoothGatt gatt) {
                BluetoothGattCharacteristic c = characteristic(gatt, service, character);
                if (c == null || !gatt.setCharacteristicNotification(c, true)) return false;
                connection.notifies.put(c.getUuid().toString(), callback);
                BluetoothGattDescriptor descriptor = c.getDescriptor(CCCD);
                if (descriptor == null) {
                    // 没有开关描述符的特征，打开本地通知就算成功
                    connection.finish(BluetoothGatt.GATT_SUCCESS, null);
                    return true;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                return gatt.writeDescriptor(descriptor);
            }

            @Override
            void done(int status, byte[] value) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onNotifySuccess();
                } else {
                    callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "notify failed, gatt status " + status));
                }
            }
        });
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, String service, String character) {
        BluetoothGattService s = gatt.getService(UUID.fromString(service));
        return s != null ? s.getCharacteristic(UUID.fromString(character)) : null;
    }

    /** 一次 GATT 操作：start 发起（返回 false 表示没能发起），done 在主线程收结果 */
    private abstract static class Operation {
        abstract boolean start(BluetoothGatt gatt);

        abstract void done(int status, byte[] value);
    }

    /** 一个设备的 GATT 连接：状态、打开的通知，以及逐个执行的操作 */
    private class Connection extends BluetoothGattCallback {

        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        final Map<String, BleNotifyCallback> notifies = new HashMap<>();
        final ArrayDeque<Operation> queue = new ArrayDeque<>();
        Operation current;

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        /**
         * Here the operations on one device run one after another with no time limit, so an
         * operation whose GATT callback never comes holds up the rest until the connection closes;
         * FastBle starts each read or notify at once and fails it after its operate timeout.
         */
        void enqueue(Operation operation) {
            synchronized (BleManager.this) {
                queue.add(operation);
                if (current == null) next();
            }
        }

        private void next() {
            Operation operation = queue.poll();
            if (operation == null) return;
            current = operation;
            boolean started;
            try {
                started = connected && operation.start(gatt);
            } catch (SecurityException e) {
                started = false;
            }
            if (!started && current == operation) finish(BluetoothGatt.GATT_FAILURE, null);
        }

        /** 当前操作结束，回调结果并开始下一个 */
        void finish(int status, byte[] value) {
            synchronized (BleManager.this) {
                Operation done = current;
                current = null;
                if (done != null) mHandler.post(() -> done.done(status, value));
                next();
            }
        }

        /** 关闭连接；active 为 true 表示是本应用断开的 */
        void close(boolean active) {
            synchronized (BleManager.this) {
                if (mConnections.get(device.getMac()) == this) mConnections.remove(device.getMac());
                boolean wasConnected = connected;
                connected = false;
                if (gatt != null) {
                    try {
                        gatt.disconnect();
                        gatt.close();
                    } catch (SecurityException e) {
                        // 没有权限时连接也无法再用
                    }
                }
                BluetoothGatt closed = gatt;
                if (wasConnected) {
                    mHandler.post(() -> callback.onDisConnected(active, device, closed, 0));
                } else if (!active) {
                    mHandler.post(() -> callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_OTHER, "connect failed")));
                }
                // 断开后排队的操作都以失败结束
                while (current != null || !queue.isEmpty()) finish(BluetoothGatt.GATT_FAILURE, null);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    if (gatt.discoverServices()) return;
                } catch (SecurityException e) {
                    // 落到下面的关闭
                }
            }
            if (newState != BluetoothProfile.STATE_CONNECTING) close(false);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                close(false);
                return;
            }
            synchronized (BleManager.this) {
                connected = true;
            }
            mHandler.post(() -> callback.onConnectSuccess(device, gatt, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            finish(status, value);
        }

        /** Android 13 以前的系统只回调这个方法 */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            finish(status, null);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            BleNotifyCallback notify;
            synchronized (BleManager.this) {
                notify = notifies.get(characteristic.getUuid().toString());
            }
            if (notify != null) {
                byte[] copy = value.clone();
                mHandler.post(() -> notify.onCharacteristicChanged(copy));
            }
        }

        /** Android 13 以前的系统只回调这个方法 */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }
    }
}
