/* Stand-in for the BLE module vendor SDK's callback (com.ble.ble, no registry serves it): what BleService
   reports about its connections, on the main thread. Override the events you need. */
package com.ble.ble;

import java.util.UUID;

public abstract class BleCallBack {

    public void onConnected(String address) {
    }

    /** 连接超时（BleService.connect 后 10 秒还没连上），连接已关闭 */
    public void onConnectTimeout(String address) {
    }

    /** 还没连上就失败了：error 为 GATT 状态码，newState 为 BluetoothProfile.STATE_* */
    public void onConnectionError(String address, int error, int newState) {
    }

    public void onDisconnected(String address) {
    }

    public void onServicesDiscovered(String address) {
    }

    /** 打开了通知的特征发来的数据 */
    public void onCharacteristicChanged(String address, UUID characteristic, byte[] value) {
    }

    public void onMtuChanged(String address, int mtu, int status) {
    }
}
