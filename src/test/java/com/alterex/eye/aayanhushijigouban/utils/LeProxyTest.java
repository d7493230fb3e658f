/*
 * Calls LeProxy's BLE callback directly, as if the module had reported a characteristic change and
 * then dropped the link. It checks that both events arrive, in that order, as local broadcasts,
 * with the frame's bytes unchanged in the extra. LeProxy gets the BleService binder before the
 * callback is used. Broadcasts are delivered only once the main looper is run.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ble.ble.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** What a refractometer's BLE module sends reaches the item screens as LeProxy's local broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeProxyTest {

    @Test
    public void notifyFrameAndDisconnectAreBroadcast() {
        BleService service = Robolectric.setupService(BleService.class);
        LeProxy.getInstance().setBleService(service.onBind(new Intent()));

        List<Intent> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        filter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        // The receiver is registered on the application's LocalBroadcastManager, which is one
        // instance per process. Only broadcasts with these two actions are collected.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);

        // Any ASCII frame will do, because the assertions only require that these bytes reach
        // EXTRA_DATA unchanged; nothing here checks that they are parsed.
        byte[] frame = "R,S=-1.25,C=-0.50,A=180\r\n".getBytes(StandardCharsets.US_ASCII);
        UUID characteristic = LeProxy.MODULE_DATA_UUID;
        LeProxy.getInstance().mBleCallBack.onCharacteristicChanged("00:11:22:33:44:55", characteristic, frame);
        LeProxy.getInstance().mBleCallBack.onDisconnected("00:11:22:33:44:55");
        // LocalBroadcastManager passes broadcasts to receivers through a main-thread handler.
        // Without idling the main looper, received would still be empty at the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one broadcast is expected per callback, in the order the callbacks were made.
        assertEquals(2, received.size());
        Intent data = received.get(0);
        assertEquals(".LeProxy.ACTION_DATA_AVAILABLE", data.getAction());
        assertArrayEquals(frame, data.getByteArrayExtra(".LeProxy.EXTRA_DATA"));
        assertEquals(".LeProxy.ACTION_GATT_DISCONNECTED", received.get(1).getAction());
    }
}
