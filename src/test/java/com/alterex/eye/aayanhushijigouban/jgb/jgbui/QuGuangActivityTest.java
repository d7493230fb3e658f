/*
 * Tests the refraction screen opened from the check-list web shell. A device is picked on
 * ConnectPcActivity, openGetRefractionPage launches QuGuangActivity, and a reading posted to port
 * 9100 fills the sphere boxes. In the first test, saving and resuming the shell must load a
 * javascript:listenNativeMessage URL carrying sphere, cylinder and axis for both eyes. The second
 * test sends a plain-text record whose right eye lacks an axis and checks that the left eye is
 * still filled.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectPcActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The check page asks for the refraction; the WanLing SL100 refractometer posts its reading to the phone's port 9100,
 *  it fills both eyes and 保存 hands it back to the page. */
@RunWith(RobolectricTestRunner.class)
public class QuGuangActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
        Jobs.port9100();
    }

    @Test
    public void refractometerReadingIsHandedBackToThePage() throws Exception {
        ActivityController<WebPageShell> shell = Jobs.checkList();
        // the device picked on the refraction screen's 连接设备
        Robolectric.buildActivity(ConnectPcActivity.class).setup().get().findViewById(R.id.tv_wl_SL_100new_wifi).performClick();

        shell.get().openGetRefractionPage("{}");
        // Jobs.next yields the intent openGetRefractionPage started from the shell, so the screen
        // is built with the extras the page passed.
        ActivityController<QuGuangActivity> screen = Robolectric.buildActivity(QuGuangActivity.class, Jobs.next(shell.get())).setup();
        try {
            // as WanLingSl100ServerThread reads it; it hands the reading on from its socket's thread, the screen takes it on its main thread
            Jobs.post9100("{\"Items\":[{\"DevType\":\"SL100\",\"RDS\":\"-1.25\",\"RDC\":\"-0.50\",\"RAxis\":\"180\",\"LDS\":\"-1.00\","
                    + "\"LDC\":\"-0.25\",\"LAxis\":\"175\"}]}");
            TextView rightSphere = screen.get().findViewById(R.id.r_tv_k1);
            // The box is still empty right after the post, because the reading reaches it only
            // once the main looper runs.
            assertEquals("", rightSphere.getText().toString());
            Jobs.until(() -> "-1.25".equals(rightSphere.getText().toString()));
            Jobs.aMoment();
            screen.get().findViewById(R.id.tv_save).performClick();
        } finally {
            screen.pause().stop().destroy();
        }
        // The shell is cycled through pause and resume, as when the refraction screen closes over
        // it. Only then is its WebView's last URL read.
        shell.pause().resume();

        String back = shadowOf((WebView) shell.get().findViewById(R.id.webview)).getLastLoadedUrl();
        // RDS, RDC and RAxis map to s_right, c_right and a_right, and the L fields to the _left
        // keys. Values are kept as the device sent them, for example -0.50 stays -0.50.
        assertTrue(back, back.startsWith("javascript:listenNativeMessage({") && back.contains("\"s_right\":\"-1.25\"")
                && back.contains("\"c_right\":\"-0.50\"") && back.contains("\"a_right\":\"180\"") && back.contains("\"s_left\":\"-1.00\"")
                && back.contains("\"c_left\":\"-0.25\"") && back.contains("\"a_left\":\"175\""));
    }

    @Test
    public void suoWeiRightEyeWithoutAxisStillFillsTheLeftEye() throws Exception {
        ActivityController<WebPageShell> shell = Jobs.checkList();
        // 索维 picked on the refraction screen's 连接设备
        Robolectric.buildActivity(ConnectPcActivity.class).setup().get().findViewById(R.id.tv_sw_wifi).performClick();

        shell.get().openGetRefractionPage("{}");
        ActivityController<QuGuangActivity> screen = Robolectric.buildActivity(QuGuangActivity.class, Jobs.next(shell.get())).setup();
        try {
            // the device's record on port 9100, as EApplication's listener reads it; the right eye came without an axis
            String record = "<R>\r\nAVG -1.25 -0.50\r\nSE -1.50\r\n<L>\r\nAVG -1.00 -0.25 175\r\nSE -1.13\r\n";
            // Connecting is retried every 50 ms for up to 5 s in case the listener is not bound
            // yet. A ConnectException after the deadline fails the test; any other IO error fails
            // it at once.
            for (long deadline = System.currentTimeMillis() + 5000; ; Thread.sleep(50)) {
                try (java.net.Socket device = new java.net.Socket("127.0.0.1", 9100)) {
                    device.getOutputStream().write(record.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    // Reading to end of stream blocks until the listener closes its side, so the
                    // record has been taken in before the wait below starts.
                    device.getInputStream().readAllBytes();
                    break;
                } catch (java.net.ConnectException e) {
                    if (System.currentTimeMillis() > deadline) throw e;
                }
            }
            TextView leftSphere = screen.get().findViewById(R.id.l_tv_k1);
            // Only the left sphere is checked: the missing right axis must not stop the left eye
            // from being filled.
            Jobs.until(() -> "-1.00".equals(leftSphere.getText().toString()));
        } finally {
            screen.pause().stop().destroy();
            // This record went to the application's listener rather than the screen's, so that
            // listener is stopped separately to free port 9100.
            EApplication.getInstance().stopSocket();
        }
    }
}
