/*
 * Shared UUID constants for the device's Bluetooth link. CCC is the standard 0x2902 Client
 * Characteristic Configuration descriptor defined by Bluetooth.
 */
package com.alterex.eye.aayanhushijigouban;

import java.util.UUID;

/**
 * 护眼设备（EYE_Nurse）的蓝牙 UUID：串口服务、设备发出数据的特征、通知开关描述符（与 BlueToothManager 的相同）
 */
public class UUIDs {

    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID TX_CHAR = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
