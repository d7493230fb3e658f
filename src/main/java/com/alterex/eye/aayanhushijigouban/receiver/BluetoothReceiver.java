/*
 * Reacts to Bluetooth on/off broadcasts: it starts BlueToothManager's cycleScan when the adapter
 * turns on, and stops scanning when it is turning off or off.
 */
package com.alterex.eye.aayanhushijigouban.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alterex.eye.aayanhushijigouban.manager.BlueToothManager;
import com.socks.library.KLog;

/**
 * 蓝牙开关变化：打开后开始循环扫描手环等设备，关闭时停止扫描
 */
public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A missing extra falls back to BluetoothAdapter.ERROR, which matches neither branch, so
        // nothing happens; STATE_TURNING_ON is also ignored.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        KLog.i("BluetoothReceiver", "蓝牙状态：" + state);
        if (state == BluetoothAdapter.STATE_ON) {
            BlueToothManager.getInstance(context.getApplicationContext()).cycleScan();
        } else if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
            BlueToothManager.getInstance(context.getApplicationContext()).stopScan();
        }
    }
}
