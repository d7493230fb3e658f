/*
 * A single process-wide proxy relays BleService events as local broadcasts. setBleService must run
 * after binding before connect, requestMtu or enableNotification do anything; until then they
 * return false or do nothing. Once services are discovered, notifications on the module data
 * characteristic are enabled, and every later notification is broadcast with its address,
 * characteristic and bytes.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ble.ble.BleCallBack;
import com.ble.ble.BleService;

import java.util.UUID;

/**
 * 蓝牙透传模块（电脑验光仪等）的连接代理：通过 BleService 连接、改 MTU、打开通知，
 * 连接状态和收到的数据以本地广播 ".LeProxy.ACTION_*" 发出（EXTRA_ADDRESS 地址，EXTRA_UUID 特征，EXTRA_DATA 数据）
 */
public class LeProxy {

    private static final String TAG = "LeProxy";

    /**
     * 透传模块的服务和数据特征：厂商的 UUID 代码里没有给出，这里是占位值（设备替身用同一组常量）
     */
    public static final UUID MODULE_SERVICE_UUID = UUID.fromString("0000a001-0000-1000-8000-00805f9b34fb");
    public static final UUID MODULE_DATA_UUID = UUID.fromString("0000a002-0000-1000-8000-00805f9b34fb");

    private static LeProxy sLeProxy;
    private BleService mBleService;

    private LeProxy() {
    }

    /**
     * The unlocked first check avoids taking the class lock on every call once the instance
     * exists.
     */
    public static LeProxy getInstance() {
        if (sLeProxy == null) {
            synchronized (LeProxy.class) {
                if (sLeProxy == null) {
                    sLeProxy = new LeProxy();
                }
            }
        }
        return sLeProxy;
    }

    /**
     * 绑定 BleService 成功后设置进来，之后才能连接
     */
    public void setBleService(IBinder binder) {
        // The binder must be BleService's LocalBinder or the cast throws; registering mBleCallBack
        // here routes all connection events back through this class.
        mBleService = ((BleService.LocalBinder) binder).getService();
        mBleService.setBleCallBack(mBleCallBack);
    }

    public boolean connect(String address, boolean autoConnect) {
        // Returns false without trying when no service is bound, otherwise passes the service's
        // own result through.
        return mBleService != null && mBleService.connect(address, autoConnect);
    }

    public void disconnect(String address) {
        if (mBleService != null) {
            mBleService.disconnect(address);
        }
    }

    /**
     * The new size is reported later through onMtuChanged, which logs it and broadcasts
     * ACTION_MTU_CHANGED.
     */
    public boolean requestMtu(String address, int mtu) {
        return mBleService != null && mBleService.requestMtu(address, mtu);
    }

    public boolean enableNotification(String address, UUID serviceUuid, UUID characteristicUuid) {
        return mBleService != null && mBleService.enableNotification(address, serviceUuid, characteristicUuid);
    }

    final BleCallBack mBleCallBack = new BleCallBack() {
        @Override
        public void onConnected(String address) {
            updateBroadcast(address, ".LeProxy.ACTION_GATT_CONNECTED");
        }

        @Override
        public void onConnectTimeout(String address) {
            updateBroadcast(address, ".LeProxy.ACTION_CONNECT_TIMEOUT");
        }

        @Override
        public void onConnectionError(String address, int error, int newState) {
            Log.e(TAG, "连接错误：" + address + " error=" + error + " newState=" + newState);
            updateBroadcast(address, ".LeProxy.ACTION_CONNECT_ERROR");
        }

        @Override
        public void onDisconnected(String address) {
            updateBroadcast(address, ".LeProxy.ACTION_GATT_DISCONNECTED");
        }

        @Override
        public void onServicesDiscovered(String address) {
            //到这一步才能收发数据：打开透传模块的数据通知
            Log.i(TAG, "打开通知：" + enableNotification(address, MODULE_SERVICE_UUID, MODULE_DATA_UUID));
            // The enableNotification result is only logged; the discovered broadcast goes out
            // either way.
            updateBroadcast(address, ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        }

        @Override
        public void onCharacteristicChanged(String address, UUID characteristic, byte[] value) {
            Intent intent = new Intent(".LeProxy.ACTION_DATA_AVAILABLE");
            intent.putExtra(".LeProxy.EXTRA_ADDRESS", address);
            // The characteristic is sent as its UUID string, so a receiver must compare it with a
            // string form such as MODULE_DATA_UUID.toString().
            intent.putExtra(".LeProxy.EXTRA_UUID", characteristic.toString());
            intent.putExtra(".LeProxy.EXTRA_DATA", value);
            // LocalBroadcastManager is taken from the bound service's context, so these intents
            // reach only receivers registered through LocalBroadcastManager in this process.
            LocalBroadcastManager.getInstance(mBleService).sendBroadcast(intent);
        }

        @Override
        public void onMtuChanged(String address, int mtu, int status) {
            Log.i(TAG, "MTU：" + mtu + " status=" + status);
            updateBroadcast(address, ".LeProxy.ACTION_MTU_CHANGED");
        }
    };

    /**
     * Status broadcasts carry only the address extra; just ACTION_DATA_AVAILABLE adds the UUID and
     * data extras.
     */
    private void updateBroadcast(String address, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(".LeProxy.EXTRA_ADDRESS", address);
        LocalBroadcastManager.getInstance(mBleService).sendBroadcast(intent);
    }
}
