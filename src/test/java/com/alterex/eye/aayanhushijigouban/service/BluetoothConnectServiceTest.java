package com.alterex.eye.aayanhushijigouban.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The service that finds and connects the EYE_Nurse device. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectServiceTest {
    /** STOP while a connect attempt waits for its link (a GATT handle, no link yet) ends the service. */
    @Test
    public void stopEndsTheServiceWhileConnecting() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        ServiceController<BluetoothConnectService> service = Robolectric.buildService(BluetoothConnectService.class,
                new Intent().putExtra(BluetoothConnectService.EXTRA_STATE, BluetoothConnectService.CONNECTED).putExtra("device", device));
        service.create().startCommand(0, 1);
        service.withIntent(new Intent().putExtra(BluetoothConnectService.EXTRA_STATE, BluetoothConnectService.STOP)).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
