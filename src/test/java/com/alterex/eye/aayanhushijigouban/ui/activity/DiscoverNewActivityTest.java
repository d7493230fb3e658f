/*
 * Checks that the device home stops listening once it is destroyed.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.receiver.BluetoothReceiver;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The device home: its Bluetooth and device events. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverNewActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    /** A home that is closed (back, or recreated on rotation) no longer gets the device events or adapter changes. */
    @Test
    public void closedHomeStopsListening() {
        Jobs.login("13800000001", 0);
        ActivityController<DiscoverNewActivity> home = Robolectric.buildActivity(DiscoverNewActivity.class).setup();
        // The home runs its full close sequence, the one a back press or a rotation takes it
        // through.
        home.pause().stop().destroy();

        // The destroyed activity must no longer be an EventBus subscriber.
        assertFalse(EventBus.getDefault().isRegistered(home.get()));
        // Receivers for adapter state changes may still be registered by other parts of the app,
        // but none may be a BluetoothReceiver.
        for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED))) {
            assertFalse(r instanceof BluetoothReceiver);
        }
    }
}
