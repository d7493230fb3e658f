/*
 * Robolectric tests of the naked-eye vision page that the web shell opens through its bridge. Each
 * test gets a shell controller from Jobs.checkList() and calls openGetNakedEyeDataPage with a JSON
 * of the four vision fields. It then builds the chart activity from the intent Jobs.next returns.
 * The tests check three things: keyed-in values come back to the shell's WebView as a javascript
 * call, and given values survive a stop and restart. The third is that refractor notifications
 * stop changing the chart once it is destroyed. That last test sets shared static Bluetooth state
 * and resets it at the end.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The pre-check page asks for the naked-eye vision read off the E chart; the screener keys it in and the page gets it back. */
@RunWith(RobolectricTestRunner.class)
public class LuoEysActivityUsedByWebTest {
    @BeforeClass
    public static void onServer() {
        // Runs once before all tests of the class, so every test shares whatever it sets up.
        Jobs.server();
    }

    /** Taps a value on the vision keypad that the tapped eye opens (its pages laid out as on a phone). */
    private static void tapKey(LuoEysActivityUsedByWeb chart, String value) {
        // The decor view is measured and laid out at an exact 1080 by 1920 size, so the keypad's
        // pages have real bounds before tapRow searches them for the value.
        android.view.View screen = chart.getWindow().getDecorView();
        screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // Searches the pager that holds the vision numbers for the row showing value and taps it.
        Jobs.tapRow(chart.findViewById(R.id.vp_eye_nums), value);
    }

    @Test
    public void visionKeyedInIsHandedBackToThePage() {
        // The controller is kept, not just the activity, so the shell can later be paused and
        // resumed to bring it back in front.
        ActivityController<WebPageShell> shell = Jobs.checkList();

        // All four fields are empty, so every value the page gets back must come from the keypad.
        shell.get().openGetNakedEyeDataPage("{\"vision_r\":\"\",\"vision_l\":\"\",\"vision_rdj\":\"\",\"vision_ldj\":\"\"}");
        LuoEysActivityUsedByWeb chart = Robolectric.buildActivity(LuoEysActivityUsedByWeb.class, Jobs.next(shell.get())).setup().get();
        // Tapping an eye's field chooses which eye the keypad fills: the right eye gets 0.8, then
        // the left gets 0.6.
        chart.findViewById(R.id.right_eye_no).performClick();
        tapKey(chart, "0.8");
        chart.findViewById(R.id.left_eye_no).performClick();
        tapKey(chart, "0.6");
        Jobs.aMoment();
        chart.findViewById(R.id.tv_upload).performClick();
        // Returning the shell to the front is what the assertion waits on: the last URL its
        // WebView loaded must be the javascript callback carrying both values.
        shell.pause().resume();

        String back = shadowOf((WebView) shell.get().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(back, back.startsWith("javascript:listenNativeMessageForEyeCheck({")
                && back.contains("\"vision_r\":\"0.8\"") && back.contains("\"vision_l\":\"0.6\""));
    }

    @Test
    public void visionThePageGaveStaysWhenTheScreenerComesBack() {
        ActivityController<WebPageShell> shell = Jobs.checkList();

        // The page passes 0.8 and 0.6 in, so the chart should show them without any keypad input.
        shell.get().openGetNakedEyeDataPage("{\"vision_r\":\"0.8\",\"vision_l\":\"0.6\",\"vision_rdj\":\"\",\"vision_ldj\":\"\"}");
        ActivityController<LuoEysActivityUsedByWeb> chart = Robolectric.buildActivity(LuoEysActivityUsedByWeb.class, Jobs.next(shell.get())).setup();
        // A full leave-and-return cycle; both text fields must still read the values passed in.
        chart.pause().stop().restart().start().resume();

        assertEquals("0.8", ((TextView) chart.get().findViewById(R.id.right_eye_no)).getText().toString());
        assertEquals("0.6", ((TextView) chart.get().findViewById(R.id.left_eye_no)).getText().toString());
    }

    @Test
    public void theRefractorsReadingsStopReachingTheChartOnceItCloses() {
        ActivityController<WebPageShell> shell = Jobs.checkList();
        // the LSJ_IVAC_6000 refractor chosen and connected, its readings sent as notifications
        String mac = "00:11:22:33:44:55";
        // Bluetooth is enabled on the shadow adapter so the connect call below can create a GATT
        // client.
        BluetoothAdapter adapter = ((BluetoothManager) shell.get().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // The service and its notify characteristic use the LSJ UUIDs, so the app's notification
        // handling sees them as the refractor's.
        BluetoothGattService service = new BluetoothGattService(ConstantValue.LSJ_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic reading = new BluetoothGattCharacteristic(ConstantValue.LSJ_READ_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(reading);
        // The no-op callback ignores connection results; the shadow device records the GATT client
        // it opened, fetched at index 0 below.
        MyBlueToothUtil.getInstance().connect(mac, (code, profile) -> { });
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(reading);
        // The callback is fired by hand as a successful connection, after the service is made
        // discoverable and notification allowed.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        ConstantValue.bluetoothAddress = mac;
        // The global address and the pcType preference together pick which refractor's readings
        // the chart listens for.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("pcType", "LSJ_IVAC_6000").commit();

        shell.get().openGetNakedEyeDataPage("{\"vision_r\":\"\",\"vision_l\":\"\",\"vision_rdj\":\"\",\"vision_ldj\":\"\"}");
        ActivityController<LuoEysActivityUsedByWeb> chart = Robolectric.buildActivity(LuoEysActivityUsedByWeb.class, Jobs.next(shell.get())).setup();
        TextView right = chart.get().findViewById(R.id.right_eye_no);
        // Idles the main looper so the chart's posted setup work runs before the first reading
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, reading, "{\"vaod\":5.0,\"vaos\":4.8,\"rvaod\":-1,\"rvaos\":-1}".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        // A vaod of 5.0 is expected to show as 1.0 on the right eye.
        assertEquals("1.0", right.getText().toString());

        // After destroy, a second reading of 4.0 must leave the right eye's text at 1.0, proving
        // the chart no longer receives readings.
        chart.pause().stop().destroy();
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, reading, "{\"vaod\":4.0,\"vaos\":4.0,\"rvaod\":-1,\"rvaos\":-1}".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.0", right.getText().toString());
        // The connection and bluetoothAddress are static state shared across tests, so they are
        // cleared here.
        MyBlueToothUtil.getInstance().disconnect(mac);
        ConstantValue.bluetoothAddress = "";
    }
}
