/*
 * Drives the BLE link to the vision chart. init takes the system adapter, and startScan and
 * stopScan wrap its LE scan; connect, notify, write and disconnect go through the shared client
 * from ClientManager. The usual order is init, startScan, stopScan, requestConnect,
 * setDeviceAddress with the connected address, discoverServices, then sendByBLE. Each call
 * replaces a callback field, and every library callback reads that field when it fires.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;

import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.socks.library.KLog;

import java.util.UUID;

/**
 * 智能液晶视力表的蓝牙：扫描、连接（经 ClientManager 的 BluetoothKit 客户端）、打开通知、发指令。
 * 指令和视力表发来的数据都走 ConstantValue.VISION_SERVICE_UUID / VISION_CHRECTER_UUID
 */
public class BleHelper {

    /**
     * 已连上的视力表地址，sendByBLE 发往这里
     */
    private static String sDeviceAddress = "";

    /**
     * Null when the device has no Bluetooth manager; adapterEnabled keeps scan calls away from a
     * null adapter.
     */
    private BluetoothAdapter mAdapter;
    private BleScanResultCallback mScanResultCallback;
    private BleConnectionCallback mBleConnectionCallback;
    private BleReadOrWriteCallback mBleReadOrWriteCallback;
    private GetDataCallback mDataCallback;

    /**
     * One callback object is kept for the helper's lifetime, because stopLeScan must receive the
     * same instance that startLeScan was given.
     */
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Copied to a local before the null check, since stopScan may clear the field while a
            // result is being delivered.
            BleScanResultCallback callback = mScanResultCallback;
            if (callback != null) {
                callback.onFindDevice(device, rssi, scanRecord);
            }
        }
    };

    /**
     * The field is static, so every BleHelper instance shares the address, and sendByBLE refuses
     * to send until it is set.
     */
    public static void setDeviceAddress(String address) {
        sDeviceAddress = address;
    }

    public void init(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    public boolean adapterEnabled() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public void setBleConnectionCallback(BleConnectionCallback callback) {
        mBleConnectionCallback = callback;
    }

    public void setBleReadOrWriteCallback(BleReadOrWriteCallback callback) {
        mBleReadOrWriteCallback = callback;
    }

    public void setDataCallback(GetDataCallback callback) {
        mDataCallback = callback;
    }

    /**
     * 开始扫描；蓝牙没开或没有扫描权限时返回 false
     */
    public boolean startScan(BleScanResultCallback callback) {
        // started stays false if the adapter is missing or off, if startLeScan returns false, or
        // if permission is denied; the callback then gets onFail and the method returns false.
        boolean started = false;
        if (adapterEnabled()) {
            mScanResultCallback = callback;
            try {
                started = mAdapter.startLeScan(mLeScanCallback);
            } catch (SecurityException e) {
                KLog.e("btState", "没有蓝牙扫描权限");
            }
        }
        if (started) {
            callback.onSuccess();
        } else {
            mScanResultCallback = null;
            callback.onFail();
        }
        return started;
    }

    public void stopScan() {
        // A null callback field doubles as the "not scanning" flag, so a repeated stopScan, or one
        // after a failed start, returns without touching the adapter.
        if (mScanResultCallback == null) {
            return;
        }
        mScanResultCallback = null;
        try {
            mAdapter.stopLeScan(mLeScanCallback);
        } catch (SecurityException e) {
            KLog.e("btState", "没有蓝牙扫描权限");
        }
    }

    /**
     * 连接设备，结果回调 callback：连上为 onConnectionStateChange(GATT_SUCCESS, STATE_CONNECTED)，连不上为 onFail
     */
    public void requestConnect(String address, BleConnectionCallback callback, boolean autoConnect) {
        mBleConnectionCallback = callback;
        // The response reads mBleConnectionCallback when it fires, not the argument, so a later
        // setBleConnectionCallback(null) silences the result.
        ClientManager.getClient().connect(address, (code, profile) -> {
            BleConnectionCallback connectionCallback = mBleConnectionCallback;
            if (connectionCallback == null) {
                return;
            }
            if (code == Constants.REQUEST_SUCCESS) {
                // A success code is turned into the GATT_SUCCESS and STATE_CONNECTED pair that a
                // platform GATT callback would report.
                connectionCallback.onConnectionStateChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            } else {
                connectionCallback.onFail(code);
            }
        });
    }

    /**
     * 找到视力表的服务并打开它的通知，之后视力表发来的数据交给 setDataCallback 设置的回调
     */
    public void discoverServices(String address, BleReadOrWriteCallback callback) {
        mBleReadOrWriteCallback = callback;
        ClientManager.getClient().notify(address, ConstantValue.VISION_SERVICE_UUID, ConstantValue.VISION_CHRECTER_UUID, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                GetDataCallback dataCallback = mDataCallback;
                if (dataCallback != null) {
                    // The address captured from the argument goes with each notification, so one
                    // data callback can serve several devices.
                    dataCallback.onGetData(address, value);
                }
            }

            @Override
            public void onResponse(int code) {
                BleReadOrWriteCallback readOrWriteCallback = mBleReadOrWriteCallback;
                if (readOrWriteCallback == null) {
                    return;
                }
                // onResponse tells whether notifications were turned on; success is reported to
                // the caller as service discovery.
                if (code == Constants.REQUEST_SUCCESS) {
                    readOrWriteCallback.onServicesDiscovered(BluetoothGatt.GATT_SUCCESS);
                } else {
                    readOrWriteCallback.onDiscoverServicesFail(code);
                }
            }
        });
    }

    /**
     * 把十六进制字符串指令发给已连上的视力表；没有连上时返回 false
     */
    public boolean sendByBLE(String hex) {
        String address = sDeviceAddress;
        // The client is asked for the connect status on each send, so a link that dropped since
        // connecting returns false and no write is queued.
        if (TextUtils.isEmpty(address) || ClientManager.getClient().getConnectStatus(address) != Constants.STATUS_DEVICE_CONNECTED) {
            return false;
        }
        // ByteUtils.stringToBytes reads two hex characters per byte. Returning true only means the
        // write was handed to the client; the outcome arrives later through onWriteSuccess or
        // onWriteFail.
        ClientManager.getClient().write(address, ConstantValue.VISION_SERVICE_UUID, ConstantValue.VISION_CHRECTER_UUID, ByteUtils.stringToBytes(hex), code -> {
            BleReadOrWriteCallback readOrWriteCallback = mBleReadOrWriteCallback;
            if (readOrWriteCallback == null) {
                return;
            }
            if (code == Constants.REQUEST_SUCCESS) {
                readOrWriteCallback.onWriteSuccess();
            } else {
                readOrWriteCallback.onWriteFail(code);
            }
        });
        return true;
    }

    public void disconnect(String address) {
        ClientManager.getClient().disconnect(address);
    }
}
