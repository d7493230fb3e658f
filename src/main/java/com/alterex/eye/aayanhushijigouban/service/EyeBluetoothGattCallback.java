/*
 * Bridges GATT events from the eye device into the app: a connection starts service discovery,
 * discovery subscribes to notifications on the device's transmit characteristic, and each
 * notification's first byte drives the face show/hide broadcasts and DataCollector's start and end
 * calls. One shared instance serves every connection, and it uses whatever context was last handed
 * to getInstance for its broadcasts. Connection state is published three ways at once: the static
 * BluetoothConnectService.isConnected flag, DeviceStateEvent posts on the default EventBus, and
 * the hide broadcast. A link can be up while the device is still unusable, because CONNECTED is
 * posted only after the required service is found.
 */
package com.alterex.eye.aayanhushijigouban.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.UUIDs;
import com.alterex.eye.aayanhushijigouban.manager.DataCollector;
import com.alterex.eye.aayanhushijigouban.model.event.DeviceStateEvent;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class EyeBluetoothGattCallback extends BluetoothGattCallback {
    private static final String TAG = "EyeBluetoothGattCallback";
    /**
     * Created eagerly when the class loads, and the private constructor below leaves getInstance
     * as the only way to reach it, so every GATT connection shares this one callback object.
     */
    private static EyeBluetoothGattCallback mInstance = new EyeBluetoothGattCallback();
    private static Context mContext;

    private EyeBluetoothGattCallback() {
    }

    /**
     * Each call overwrites the static context, so the context passed most recently is the one
     * every later broadcast goes through, even for a connection opened with an earlier one.
     */
    public static EyeBluetoothGattCallback getInstance(Context context) {
        mContext = context;
        return mInstance;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newConnectedState) {
        // Only CONNECTED and DISCONNECTED are handled; CONNECTING and DISCONNECTING fall through
        // with no effect, and the status argument is not checked here.
        if (newConnectedState == BluetoothProfile.STATE_CONNECTED) {
            LogUtil.e(TAG, ("Connected to GATT server."));
            // Attempts to discover services after successful connection.
            LogUtil.e(TAG, ("Attempting to start service discovery:"
                    + gatt.discoverServices()));
            // The flag is set as soon as the link is up, before discovery finishes, so it means
            // "link up" rather than "device ready"; the CONNECTED event in onServicesDiscovered
            // marks readiness.
            BluetoothConnectService.isConnected = true;
        } else if (newConnectedState == BluetoothProfile.STATE_DISCONNECTED) {
            LogUtil.e(TAG, ("Disconnected from GATT server."));
            // A drop is announced on the bus, in the shared flag and through the hide broadcast,
            // so any face view shown after an "A" signal is dismissed when the link is lost.
            EventBus.getDefault().post(DeviceStateEvent.DISCONNECTED);
            BluetoothConnectService.isConnected = false;
            mContext.sendBroadcast(new Intent().setAction("com.alterex.face.hide"));
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // A device without the expected service is treated like a disconnect: the link is
            // closed and the same DISCONNECTED event and hide broadcast are sent.
            BluetoothGattService mBluetoothGattService = gatt.getService(UUIDs.SERVICE);
            if (mBluetoothGattService == null) {
                LogUtil.e(TAG, "Gatt service failed.");
                gatt.disconnect();
                EventBus.getDefault().post(DeviceStateEvent.DISCONNECTED);
                mContext.sendBroadcast(new Intent().setAction("com.alterex.face.hide"));
                return;
            }
            LogUtil.e(TAG, "Gatt service success.");
            EventBus.getDefault().post(DeviceStateEvent.CONNECTED);

            BluetoothGattCharacteristic mWriteCharacteristic = mBluetoothGattService.getCharacteristic(UUIDs.TX_CHAR);

            Log.d("666666", "gatt:" + (gatt == null) + ",Cahr:" + (mWriteCharacteristic == null));
            // Notifications take two steps: setCharacteristicNotification only enables local
            // delivery to this callback, and writing ENABLE_NOTIFICATION_VALUE to the client
            // configuration descriptor asks the peripheral to start sending them.
            gatt.setCharacteristicNotification(mWriteCharacteristic, true);
            BluetoothGattDescriptor descriptor = mWriteCharacteristic.getDescriptor(UUIDs.CCC);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        } else {
            LogUtil.e(TAG, "onServicesDiscovered received: " + status);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            LogUtil.e(TAG, "onCharacteristicWrite GATT_SUCCESS");
        } else {
            LogUtil.e(TAG, "onDescriptorWrite");
        }
    }

    /**
     * The result of the descriptor write started in onServicesDiscovered arrives here and is not
     * acted on.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Only the first byte is decoded, so a notification is sorted by its first character
        // alone; for example a value whose first byte is "A" takes the A branch whatever follows,
        // and any other first character matches no case and does nothing.
        String data = new String(characteristic.getValue(), 0, 1);
        LogUtil.e(TAG, "onCharacteristicChanged : " + data + ";  " + toString());
        switch (data) {
            case "A":
                LogUtil.e("接受到A信号", "---" + System.currentTimeMillis());
                Log.d("bluetooth", "bus-send: A");
                // An "A" signal shows the face view and then starts device timing in
                // DataCollector; the timestamped logs around the call record how long it takes.
                mContext.sendBroadcast(new Intent().setAction("com.alterex.face.show"));
                LogUtil.e("接受到A信号,开始计时", "---" + System.currentTimeMillis());
                DataCollector.collectDeviceStart();
                LogUtil.e("接受到A信号,开始计时2", "---" + System.currentTimeMillis());
                break;
            case "B":
                LogUtil.e("接受到B信号", "---" + System.currentTimeMillis());
                Log.d("bluetooth", "bus-send: B");
                // A "B" signal is the mirror of "A": hide first, then end device timing.
                mContext.sendBroadcast(new Intent().setAction("com.alterex.face.hide"));
                LogUtil.e("接受到B信号,结束计时", "---" + System.currentTimeMillis());
                DataCollector.collectDeviceEnd();
                LogUtil.e("接受到B信号,结束计时2", "---" + System.currentTimeMillis());
                break;
        }
    }

    /**
     * Walks the discovered GATT tree (services, their characteristics, then each characteristic's
     * descriptors) and logs type, UUID, permissions and properties at each level, decoded by
     * Utils.
     */
    private void logInfos(BluetoothGatt gatt) {
        for (BluetoothGattService tmpSer : gatt.getServices()) {
            LogUtil.e(TAG, "-->service type:" + Utils.getServiceType(tmpSer.getType()));
            LogUtil.e(TAG, "-->includedServices size:" + tmpSer.getIncludedServices().size());
            LogUtil.e(TAG, "-->service uuid:" + tmpSer.getUuid());

            for (BluetoothGattCharacteristic tmpChar : tmpSer.getCharacteristics()) {
                LogUtil.e(TAG, "---->char uuid:" + tmpChar.getUuid());
                LogUtil.e(TAG, "---->char permission:" + Utils.getCharPermission(tmpChar.getPermissions()));
                LogUtil.e(TAG, "---->char property:" + Utils.getCharPropertie(tmpChar.getProperties()));

                // Values here are whatever the stack has cached from earlier reads or
                // notifications; null or empty values are skipped rather than logged as blank
                // strings.
                byte[] data = tmpChar.getValue();
                if (data != null && data.length > 0) {
                    LogUtil.e(TAG, "---->char value:" + new String(data));
                }

                for (BluetoothGattDescriptor tmpDec : tmpChar.getDescriptors()) {
                    LogUtil.e(TAG, "-------->desc uuid:" + tmpDec.getUuid());
                    LogUtil.e(TAG, "-------->desc permission:" + Utils.getDescPermission(tmpDec.getPermissions()));

                    byte[] desData = tmpDec.getValue();
                    if (desData != null && desData.length > 0) {
                        LogUtil.e(TAG, "-------->desc value:" + new String(desData));
                    }
                }

            }
        }
    }

}
