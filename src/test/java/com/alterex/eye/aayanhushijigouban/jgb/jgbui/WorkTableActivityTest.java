/*
 * Drives the institution's workbench screen against the seeded server data. One test waits until
 * the header name and the grid menu show their seeded text. The other taps the scan icon, checks
 * that the scanner screen is started, hands a scan result back, and waits until the seed's voucher
 * reads "used". Jobs.server() is called once for the class and again before each test, and each
 * test then logs in with role 0, so both tests start from the same seed and signed-in state.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRJiGouActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The institution's workbench tab: the workbench of the institution and the voucher scan. */
@RunWith(RobolectricTestRunner.class)
public class WorkTableActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Before
    public void login() {
        Jobs.server();
        Jobs.login("13800000001", 0);
    }

    @Test
    public void workbenchShowsTheInstitutionAndItsMenu() {
        WorkTableActivity work = Robolectric.buildActivity(WorkTableActivity.class).setup().get();
        TextView name = work.findViewById(R.id.tv_zhu_ren);
        // The name is checked through Jobs.until rather than asserted once, so the test does not
        // depend on the text being there when setup() returns.
        Jobs.until(() -> "张医生".equals(name.getText().toString()));
        Jobs.until(() -> Jobs.hasText(work.findViewById(R.id.rc_9_gong_ge), "患者管理"));
    }

    @Test
    public void scannedRegistrationVoucherIsWrittenOff() {
        Jobs.allowCameraAndFiles();
        WorkTableActivity work = Robolectric.buildActivity(WorkTableActivity.class).setup().get();
        work.findViewById(R.id.iv_scan).performClick();
        Intent scan = Jobs.next(work);
        assertEquals(QRJiGouActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's answer goes back as RESULT_OK with the scanned text under "SCAN_RESULT".
        // "RC5001" is expected to end with voucher "5001" in the server data marked "used", which
        // the next line waits for.
        shadowOf(work).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "RC5001"));

        Jobs.until(() -> "used".equals(voucher("5001")));
    }

    /**
     * Walks the server data's "vouchers" array and returns the "state" of the entry whose "id"
     * equals id. It returns null when nothing matches, so a missing voucher only keeps the wait's
     * condition false.
     */
    private static String voucher(String id) {
        for (JsonElement v : Jobs.<JsonArray>data("vouchers")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(id)) return v.getAsJsonObject().get("state").getAsString();
        }
        return null;
    }
}
