/*
 * Tests the corneal endothelial cell form fed by a device over port 9100. A JSON report posted to
 * that port must fill ten boxes. 保存 writes it to the refractionData preference. Reopening the form
 * with that saved string as its result extra must restore and save the per-eye shape shares
 * unchanged. A second test checks that the back control finishes the form and that the form's
 * listener is bound before it is torn down.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Suowei 7000 corneal endothelial cell counter posts its result to the phone's port 9100; the form shows it and saves it for the page,
 *  which hands it in again when it reopens the form. */
@RunWith(RobolectricTestRunner.class)
public class JiaoMoNeiPiXiBaoYiActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
        // The forms under test bind port 9100 themselves (see the back test), so each test
        // destroys its form in a finally block to free the port for the next one.
        Jobs.port9100();
    }

    @Test
    public void countPostedToPort9100FillsTheFormAndIsSaved() throws Exception {
        Jobs.server();
        // as the H5 page's openGetJmnpxbPage opens it (no earlier result)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaoMoNeiPiXiBaoYiActivity.class).putExtra("result", "");
        ActivityController<JiaoMoNeiPiXiBaoYiActivity> screen = Robolectric.buildActivity(JiaoMoNeiPiXiBaoYiActivity.class, intent).setup();
        try {
            // the device posts as YiShiLuServerThread reads it, which hands the report on from its socket's thread
            String reply = Jobs.post9100("{\"RecordId\":\"7\",\"ClinicResult\":{\"RCells\":\"120\",\"RDensity\":\"2850\",\"REx\":\"0.55\","
                    + "\"RPoly1\":\"0.01\",\"RPleo6\":\"0.61\",\"LCells\":\"98\",\"LDensity\":\"2710\",\"LEx\":\"0.56\",\"LPoly10\":\"0.20\","
                    + "\"LPleo6\":\"0.58\"}}");
            // The reply is whatever came back over the socket; it is passed as the assertion
            // message so a failure shows it.
            assertTrue(reply, reply.contains("success"));
            // the screen takes it on its main thread (touched from the socket's thread, the boxes throw on a phone):
            // nothing is filled before the main looper runs
            assertEquals("", ((TextView) screen.get().findViewById(R.id.et_you_yan_num)).getText().toString());
            TextView leftShare = screen.get().findViewById(R.id.et_zuo_yan_6);
            // Only one box is waited on; the rest are then read directly in the loop below.
            Jobs.until(() -> "58".equals(leftShare.getText().toString()));
            // Fractions in the report are shown as whole percentages: REx 0.55 becomes 55, RPoly1
            // 0.01 becomes 1 and LPoly10 0.20 becomes 20. Counts and densities pass through
            // unchanged as 120, 2850, 98 and 2710.
            int[][] boxes = {{R.id.et_you_yan_num, 120}, {R.id.et_you_yan_cd, 2850}, {R.id.et_you_yan_6a, 55}, {R.id.et_you_yan_0_100, 1},
                    {R.id.et_you_yan_6, 61}, {R.id.et_zuo_yan_num, 98}, {R.id.et_zuo_yan_cd, 2710}, {R.id.et_zuo_yan_6a, 56},
                    {R.id.et_zuo_yan_700, 20}};
            for (int[] box : boxes) {
                assertEquals(String.valueOf(box[1]), ((TextView) screen.get().findViewById(box[0])).getText().toString());
            }

            screen.get().findViewById(R.id.tv_save).performClick();
            String saved = SPUtil.getString("refractionData", "");
            // The saved JSON keeps the device's keys but holds the percentages the boxes show, so
            // LPoly10 is saved as "20", not "0.20".
            assertTrue(saved, saved.contains("\"RCells\":\"120\"") && saved.contains("\"LDensity\":\"2710\"") && saved.contains("\"LPoly10\":\"20\""));
        } finally {
            screen.pause().stop().destroy();
        }
        // the page opens the form again with the result it was given: its cell shares by shape stay on their eye
        intent.putExtra("result", SPUtil.getString("refractionData", ""));
        JiaoMoNeiPiXiBaoYiActivity again = Robolectric.buildActivity(JiaoMoNeiPiXiBaoYiActivity.class, intent).setup().get();
        assertEquals("61", ((TextView) again.findViewById(R.id.et_you_yan_6)).getText().toString());
        assertEquals("58", ((TextView) again.findViewById(R.id.et_zuo_yan_6)).getText().toString());
        Jobs.aMoment();
        // The second save must again write RPleo6 61 and LPleo6 58, so restored percentages
        // round-trip without being scaled a second time.
        again.findViewById(R.id.tv_save).performClick();
        String back = SPUtil.getString("refractionData", "");
        assertTrue(back, back.contains("\"RPleo6\":\"61\"") && back.contains("\"LPleo6\":\"58\""));
    }

    /** The title bar's back (its listener sits on ll_back) closes the form. */
    @Test
    public void backClosesTheForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaoMoNeiPiXiBaoYiActivity.class).putExtra("result", "");
        ActivityController<JiaoMoNeiPiXiBaoYiActivity> screen = Robolectric.buildActivity(JiaoMoNeiPiXiBaoYiActivity.class, intent).setup();
        try {
            screen.get().findViewById(R.id.ll_back).performClick();
            assertTrue(screen.get().isFinishing());
        } finally {
            // its device listener has bound, as on a phone long before a tap, so closing the form stops it
            Jobs.until(() -> {
                try (java.net.Socket device = new java.net.Socket("127.0.0.1", 9100)) {
                    return true;
                } catch (java.io.IOException e) {
                    return false;
                }
            });
            screen.pause().stop().destroy();
        }
    }
}
