/*
 * Tests the subjective refraction screen that the check page opens. Jobs.checkList gives a
 * WebPageShell controller, and openGetZongHeYanGuangDataPage starts ZongHeYanGuangActivity, whose
 * intent the test builds the screen from. frame feeds device bytes in as the local broadcasts the
 * screen listens for. After the screen saves, the test pauses and resumes the shell and reads the
 * last URL its WebView loaded, which must be a javascript call to listenNativeMessageForZHYG
 * carrying the prescription.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

/** The check page asks for the subjective refraction; the NIDEK phoropter's record arrives over Bluetooth (as the
 *  BLE layer hands on its frames), fills the prescription and the page gets it back. */
@RunWith(RobolectricTestRunner.class)
public class ZongHeYanGuangActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    private static void frame(String text) {
        // Each call is one chunk of the record as UTF-8 bytes, under the action and extra names
        // the screen's receiver listens for. The record is split across calls, so the screen must
        // join the chunks before it parses.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent(".LeProxy.ACTION_DATA_AVAILABLE").putExtra(".LeProxy.EXTRA_DATA", text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void phoropterRecordIsHandedBackToThePage() {
        ActivityController<WebPageShell> shell = Jobs.checkList();

        shell.get().openGetZongHeYanGuangDataPage("{}");
        ZongHeYanGuangActivity phoropter = Robolectric.buildActivity(ZongHeYanGuangActivity.class, Jobs.next(shell.get())).setup().get();
        // the RT-5100 record comes in chunks; its fixed columns: sphere 6, cylinder 6, axis 3
        frame("NIDEK RT-5100\r\nNr -1.25 -0.50180\r\n");
        // In fixed columns, Nr -1.25 -0.50180 gives sphere " -1.25", cylinder " -0.50" and axis
        // "180" with no gap, and Nl gives axis " 75", a leading space that must not reach the
        // result.
        frame("Nl -1.00 -0.25 75\r\nWD 40\r\n");
        Jobs.aMoment();
        phoropter.findViewById(R.id.tv_save).performClick();
        // Pausing and resuming the shell is what lets it pick up the saved record and send it to
        // the page.
        shell.pause().resume();

        String back = shadowOf((WebView) shell.get().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(back, back.startsWith("javascript:listenNativeMessageForZHYG({")
                && back.contains("\"qjRight\":\"-1.25\"") && back.contains("\"zjRight\":\"-0.50\"") && back.contains("\"zwRight\":\"180\"")
                && back.contains("\"qjLeft\":\"-1.00\"") && back.contains("\"zwLeft\":\"75\""));
    }

    @Test
    public void refractometerResultFillsTheSphereToo() {
        ActivityController<WebPageShell> shell = Jobs.checkList();
        shell.get().openGetZongHeYanGuangDataPage("{}");
        ZongHeYanGuangActivity phoropter = Robolectric.buildActivity(ZongHeYanGuangActivity.class, Jobs.next(shell.get())).setup().get();
        // The six values are right sphere, cylinder and axis, then the same for the left eye.
        // Sphere is items 0 and 3, so -1.25 and -1.00 are expected.
        EventBus.getDefault().post(new CommonEvent("WEI_LUN2_RESULT", java.util.Arrays.asList("-1.25", "-0.50", "180", "-1.00", "-0.25", "75")));
        Jobs.aMoment();
        assertEquals("-1.25", ((TextView) phoropter.findViewById(R.id.r_tv_qiu)).getText().toString());
        assertEquals("-1.00", ((TextView) phoropter.findViewById(R.id.l_tv_qiu)).getText().toString());
    }
}
