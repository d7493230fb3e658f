/*
 * Shows the flexible screener's scan path: after logging in and granting camera and file access,
 * the home's scan button starts a scanner Intent. The test answers that Intent with the text
 * "AA9001". The home then has the server create a screening for that person and opens the
 * data-collection page for the new screening. The server's visionScreens data and the page
 * Intent's "id" extra must refer to the same screening.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The flexible screener scans a person's code: a screening of that person is made and its data page opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewActivityFlexiblyScreenerTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void scannedPersonGetsAScreening() {
        Jobs.server();
        Jobs.login("13800000006", 4);
        // Granted before the home opens, so tapping scan leads to the scanner Intent that
        // Jobs.next reads.
        Jobs.allowCameraAndFiles();
        HomeNewActivityFlexiblyScreener home = Robolectric.buildActivity(HomeNewActivityFlexiblyScreener.class).setup().get();
        Jobs.aMoment();
        home.findViewById(R.id.tv_scan_to_stu_detail).performClick();
        Intent scan = Jobs.next(home);
        // Returns the scanned text the way a barcode scanner does, under the "SCAN_RESULT" extra.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "AA9001"));

        // A second Jobs.next(home) gives the Intent started after the scan result was handled,
        // which is the data page.
        Intent page = Jobs.next(home);
        List<JsonObject> screens = Jobs.data("visionScreens");
        assertEquals(FlexiblyScreenerShuJuCaiJiActivity.class.getName(), page.getComponent().getClassName());
        // The scanned text AA9001 must lead to a screening whose userId is 9001.
        assertEquals("9001", screens.get(0).get("userId").getAsString());
        // Ties the opened page to the created screening: its "id" extra equals the id the server
        // stored.
        assertEquals(screens.get(0).get("id").getAsString(), page.getStringExtra("id"));
    }
}
