/* Stand-in for BluetoothKit's BluetoothClient (com.inuker.bluetooth:library is not served): BLE through
   android.bluetooth. connect() opens a GATT connection and discovers its services; notify(), unnotify() and
   write() run one GATT operation at a time per device, in call order; search() runs LE scan rounds. Every response
   is delivered on the main thread with Constants.REQUEST_SUCCESS (0) or BluetoothGatt.GATT_FAILURE. A device counts
   as connected (STATUS_DEVICE_CONNECTED) once its services are discovered. */
package com.inuker.bluetooth.library;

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

import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BluetoothClient {

    /** 通知开关描述符 (Client Characteristic Configuration) */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> mConnections = new HashMap<>();

    private BluetoothLeScanner mScanner;
    private ScanCallback mScanCallback;
    private SearchResponse mSearchResponse;
    private Runnable mSearchRoundEnd;

    public BluetoothClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public synchronized int getConnectStatus(String mac) {
        Connection connection = mConnections.get(mac);
        return connection != null ? connection.status : Constants.STATUS_DEVICE_DISCONNECTED;
    }

    public synchronized void connect(String mac, BleConnectResponse response) {
        Connection old = mConnections.get(mac);
        if (old != null && old.status == Constants.STATUS_DEVICE_CONNECTED) {
            mHandler.post(() -> response.onResponse(Constants.REQUEST_SUCCESS, new BleGattProfile(old.gatt.getServices())));
            return;
        }
        if (old != null) old.close();
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            mHandler.post(() -> response.onResponse(BluetoothGatt.GATT_FAILURE, null));
            return;
        }
        Connection connection = new Connection(mac, response);
        mConnections.put(mac, connection);
        try {
            connection.gatt = adapter.getRemoteDevice(mac).connectGatt(mContext, false, connection);
        } catch (SecurityException e) {
            // 没有蓝牙连接权限
            connection.gatt = null;
        }
        if (connection.gatt == null) connection.close();
    }

    public synchronized void disconnect(String mac) {
        Connection connection = mConnections.get(mac);
        if (connection != null) connection.close();
    }

    public synchronized void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        Connection connection = mConnections.get(mac);
        if (connection == null) {
            mHandler.post(() -> response.onResponse(BluetoothGatt.GATT_FAILURE));
            return;
        }
        connection.enqueue(response::onResponse, gatt -> {
            BluetoothGattCharacteristic c = characteristic(gatt, service, character);
            if (c == null || !gatt.setCharacteristicNotification(c, true)) return false;
            connection.notifies.put(service + "/" + character, response);
            BluetoothGattDescriptor descriptor = c.getDescriptor(CCCD);
            if (descriptor == null) {
                // 没有开关描述符的特征，打开本地通知就算成功
                connection.finish(BluetoothGatt.GATT_SUCCESS);
                return true;
            }
            boolean indicate = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                    && (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return gatt.writeDescriptor(descriptor);
        });
    }

    /** 关闭通知：回调即刻不再收到数据，再在设备上关掉通知开关 */
    public synchronized void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        Connection connection = mConnections.get(mac);
        if (connection == null) {
            mHandler.post(() -> response.onResponse(BluetoothGatt.GATT_FAILURE));
            return;
        }
        connection.notifies.remove(service + "/" + character);
        connection.enqueue(response::onResponse, gatt -> {
            BluetoothGattCharacteristic c = characteristic(gatt, service, character);
            if (c == null || !gatt.setCharacteristicNotification(c, false)) return false;
            BluetoothGattDescriptor descriptor = c.getDescriptor(CCCD);
            if (descriptor == null) {
                connection.finish(BluetoothGatt.GATT_SUCCESS);
                return true;
            }
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            return gatt.writeDescriptor(descriptor);
        });
    }

    public synchronized void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        Connection connection = mConnections.get(mac);
        if (connection == null) {
            mHandler.post(() -> response.onResponse(BluetoothGatt.GATT_FAILURE));
            return;
        }
        connection.enqueue(response::onResponse, gatt -> {
            BluetoothGattCharacteristic c = characteristic(gatt, service, character);
            if (c == null) return false;
            c.setValue(value);
            c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            return gatt.writeCharacteristic(c);
        });
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, UUID service, UUID character) {
        BluetoothGattService s = gatt.getService(service);
        return s != null ? s.getCharacteristic(character) : null;
    }

    /** 按请求扫描 BLE 设备；上一次没扫完的搜索先取消 */
    public void search(SearchRequest request, SearchResponse response) {
        mHandler.post(() -> {
            stopSearchRound(true);
            BluetoothAdapter adapter = adapter();
            BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
            if (scanner == null) {
                response.onSearchStopped();
                return;
            }
            mScanner = scanner;
            mSearchResponse = response;
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    if (mScanCallback != this) return;
                    response.onDeviceFounded(new SearchResult(result.getDevice(), result.getRssi()));
                }

                @Override
                public void onScanFailed(int errorCode) {
                    if (mScanCallback == this) stopSearchRound(false);
                }
            };
            response.onSearchStarted();
            // Runs only BLE scan rounds built from the request's duration and count, whereas
            // BluetoothKit runs the request's list of search tasks in order, which can mix classic
            // Bluetooth discovery with BLE scans.
            scanRound(request.getDuration(), request.getTimes());
        });
    }

    private void scanRound(int duration, int roundsLeft) {
        try {
            mScanner.startScan(mScanCallback);
        } catch (SecurityException e) {
            // 没有蓝牙扫描权限
            stopSearchRound(false);
            return;
        }
        mSearchRoundEnd = () -> {
            mSearchRoundEnd = null;
            if (roundsLeft > 1) {
                stopScan();
                scanRound(duration, roundsLeft - 1);
            } else {
                stopSearchRound(false);
            }
        };
        mHandler.postDelayed(mSearchRoundEnd, duration);
    }

    private void stopScan() {
        try {
            mScanner.stopScan(mScanCallback);
        } catch (SecurityException | IllegalStateException e) {
            // 蓝牙已关闭或没有权限时扫描本已停止
        }
    }

    /** 结束正在进行的搜索：canceled 为 true 时告诉调用方被取消，否则为扫描结束 */
    private void stopSearchRound(boolean canceled) {
        if (mSearchResponse == null) return;
        if (mSearchRoundEnd != null) mHandler.removeCallbacks(mSearchRoundEnd);
        mSearchRoundEnd = null;
        stopScan();
        SearchResponse response = mSearchResponse;
        mSearchResponse = null;
        mScanCallback = null;
        mScanner = null;
        if (canceled) {
            response.onSearchCanceled();
        } else {
            response.onSearchStopped();
        }
    }

    private interface GattOperation {
        /** 发起操作；返回 false 表示没能发起 */
        boolean start(BluetoothGatt gatt);
    }

    private interface OperationDone {
        void onDone(int code);
    }

    /** 一个设备的 GATT 连接：状态、打开的通知，以及逐个执行的读写操作 */
    private class Connection extends BluetoothGattCallback {

        final String mac;
        BluetoothGatt gatt;
        int status = Constants.STATUS_DEVICE_CONNECTING;
        BleConnectResponse connectResponse;
        final Map<String, BleNotifyResponse> notifies = new HashMap<>();
        final ArrayDeque<Runnable> queue = new ArrayDeque<>();
        OperationDone current;

        Connection(String mac, BleConnectResponse connectResponse) {
            this.mac = mac;
            this.connectResponse = connectResponse;
        }

        void enqueue(OperationDone done, GattOperation operation) {
            synchronized (BluetoothClient.this) {
                queue.add(() -> {
                    current = done;
                    boolean started;
                    try {
                        started = status == Constants.STATUS_DEVICE_CONNECTED && operation.start(gatt);
                    } catch (SecurityException e) {
                        started = false;
                    }
                    if (!started && current == done) finish(BluetoothGatt.GATT_FAILURE);
                });
                if (current == null && queue.size() == 1) queue.poll().run();
            }
        }

        /** 当前操作结束，回调结果并开始下一个 */
        void finish(int gattStatus) {
            synchronized (BluetoothClient.this) {
                OperationDone done = current;
                current = null;
                if (done != null) {
                    int code = gattStatus == BluetoothGatt.GATT_SUCCESS ? Constants.REQUEST_SUCCESS : BluetoothGatt.GATT_FAILURE;
                    mHandler.post(() -> done.onDone(code));
                }
                Runnable next = queue.poll();
                if (next != null) next.run();
            }
        }

        void close() {
            synchronized (BluetoothClient.this) {
                if (mConnections.get(mac) == this) mConnections.remove(mac);
                status = Constants.STATUS_DEVICE_DISCONNECTED;
                if (gatt != null) {
                    try {
                        gatt.disconnect();
                        gatt.close();
                    } catch (SecurityException e) {
                        // 没有权限时连接也无法再用
                    }
                }
                BleConnectResponse response = connectResponse;
                connectResponse = null;
                if (response != null) mHandler.post(() -> response.onResponse(BluetoothGatt.GATT_FAILURE, null));
                // 断开后排队的操作都以失败结束
                while (current != null || !queue.isEmpty()) finish(BluetoothGatt.GATT_FAILURE);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int gattStatus, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && gattStatus == BluetoothGatt.GATT_SUCCESS) {
                try {
                    if (gatt.discoverServices()) return;
                } catch (SecurityException e) {
                    // 落到下面的关闭
                }
            }
            if (newState != BluetoothProfile.STATE_CONNECTING) close();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int gattStatus) {
            if (gattStatus != BluetoothGatt.GATT_SUCCESS) {
                close();
                return;
            }
            BleConnectResponse response;
            synchronized (BluetoothClient.this) {
                status = Constants.STATUS_DEVICE_CONNECTED;
                response = connectResponse;
                connectResponse = null;
            }
            if (response != null) {
                BleGattProfile profile = new BleGattProfile(gatt.getServices());
                mHandler.post(() -> response.onResponse(Constants.REQUEST_SUCCESS, profile));
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int gattStatus) {
            finish(gattStatus);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int gattStatus) {
            finish(gattStatus);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            BleNotifyResponse response;
            synchronized (BluetoothClient.this) {
                response = notifies.get(characteristic.getService().getUuid() + "/" + characteristic.getUuid());
            }
            if (response != null) {
                byte[] copy = value.clone();
                mHandler.post(() -> response.onNotify(characteristic.getService().getUuid(), characteristic.getUuid(), copy));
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
