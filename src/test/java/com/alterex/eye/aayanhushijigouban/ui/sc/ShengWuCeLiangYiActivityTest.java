/*
 * Drives the biometer screen for student 1001 (code Q1001) through device input and its tabs.
 * Stareyes 900 reports and IOLMaster 500 lines arrive over loopback sockets on port 9100, and
 * IOLMaster share files come from the Box shadow of SmbFile. Each case destroys the screen in
 * finally. Cases that start the IOLMaster listener also call BWFShengWuCeLiangYiManager.stop(),
 * because that listener outlives the screen and would keep the port from the next case.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.thread.BWFShengWuCeLiangYiManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectShengWuCeLiangYiActivity;
import com.google.gson.JsonObject;

import jcifs.smb.SmbFile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The biometer's screen for a student takes the device's report on the phone's port 9100: the Stareyes 900's fills
 *  both eyes and 上传 sends them; an IOLMaster 500 report it can't read is told in a dialog, and the screen stays.
 *  获取数据 reads the IOLMaster files of the box's share (Box plays the share). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShengWuCeLiangYiActivityTest.Box.class, instrumentedPackages = "jcifs.smb")
public class ShengWuCeLiangYiActivityTest {
    /** The box's share: its IOLMaster folder holds one axial-length file, with the text of almData. */
    @Implements(SmbFile.class)
    public static class Box {
        /**
         * almData is static and shared by every shadowed SmbFile, so text a case writes stays for
         * later cases in the same JVM; it starts empty.
         */
        static String almData = "";

        @Implementation
        protected boolean exists() {
            // Every path reports that it exists, so any share or folder the screen checks counts
            // as present.
            return true;
        }

        @Implementation
        protected SmbFile[] listFiles() throws Exception {
            // Listing any folder yields this one file, and the shadow covers that new SmbFile too,
            // so reading it returns almData.
            return new SmbFile[]{new SmbFile("smb://192.168.1.100/IOLMaster/ALMdata.txt")};
        }

        @Implementation
        protected InputStream getInputStream() {
            return new ByteArrayInputStream(almData.getBytes(StandardCharsets.UTF_8));
        }
    }

    @BeforeClass
    public static void onServer() {
        Jobs.server();
        Jobs.port9100();
    }

    /** The biometer's screen as its grade list opens it for the student scanned. */
    private static ActivityController<ShengWuCeLiangYiActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShengWuCeLiangYiActivity.class)
                .putExtra("STUDENT_ID", "1001").putExtra("FNO", "Q1001");
        return Robolectric.buildActivity(ShengWuCeLiangYiActivity.class, intent).setup();
    }

    @Test
    public void stareyesReportFillsBothEyesAndIsUploaded() throws Exception {
        Jobs.server();
        Jobs.pickSchool();
        // Tapping tv_wanlingstareyes900 saves the Stareyes 900 as the biometer before the screen
        // is built.
        Robolectric.buildActivity(ConnectShengWuCeLiangYiActivity.class).setup().get().findViewById(R.id.tv_wanlingstareyes900).performClick();
        ActivityController<ShengWuCeLiangYiActivity> screen = open();
        try {
            // its JSON array, right eye first, as WanLingStareyes900ServerThread reads it; the floats of 42.90 and 45.02 lie above them
            Jobs.post9100("[{\"al\":\"24.25\",\"horDio\":\"42.90\",\"verDio\":\"45.02\",\"wtw\":\"11.75\",\"acd\":\"3.25\",\"cct\":\"0.54\",\"lt\":\"3.5\"},"
                    + "{\"al\":\"23.75\",\"horDio\":\"43.5\",\"verDio\":\"44.25\",\"wtw\":\"11.5\",\"acd\":\"3.0\",\"cct\":\"0.55\",\"lt\":\"3.75\"}]");
            TextView leftLens = screen.get().findViewById(R.id.et_zuo_yan_jingti_houdu);
            // The wait is on the left lens thickness from the second object, and the assertions
            // below read fields filled by the same report.
            Jobs.until(() -> "3.75".equals(leftLens.getText().toString()));
            assertEquals("24.25", ((TextView) screen.get().findViewById(R.id.et_you_yan_yan_zhou_chang_du)).getText().toString());
            assertEquals("45.02", ((TextView) screen.get().findViewById(R.id.et_you_yan_qulvk2)).getText().toString());
            // The mean K is the average of the right eye's two curvatures: (42.90 + 45.02) / 2 =
            // 87.92 / 2 = 43.96.
            assertEquals("43.96", ((TextView) screen.get().findViewById(R.id.et_you_yan_qulvavg)).getText().toString());
            assertEquals("23.75", ((TextView) screen.get().findViewById(R.id.et_zuo_yan_yan_zhou_chang_du)).getText().toString());

            Jobs.aMoment();
            screen.get().findViewById(R.id.tv_upload).performClick();
            Map<String, JsonObject> results = Jobs.data("results");
            // The wait is on yzcd_l, a left-eye key, so the record read below already carries both
            // eyes.
            Jobs.until(() -> results.containsKey("1001") && results.get("1001").has("yzcd_l"));
            JsonObject sent = results.get("1001");
            assertEquals("24.25", sent.get("yzcd_r").getAsString());
            assertEquals("42.90/45.02", sent.get("jmql_r").getAsString());
            // The left curvatures are sent with two decimals and joined as horizontal/vertical, so
            // 43.5 and 44.25 become 43.50/44.25.
            assertEquals("43.50/44.25", sent.get("jmql_l").getAsString());
            assertEquals("0.55", sent.get("jmhd_l").getAsString());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void originValuesComeBackAfterTheRecheckTab() throws Exception {
        Jobs.server();
        Jobs.pickSchool();
        ActivityController<ShengWuCeLiangYiActivity> screen = open();
        try {
            TextView right = screen.get().findViewById(R.id.et_you_yan_yan_zhou_chang_du);
            TextView left = screen.get().findViewById(R.id.et_zuo_yan_yan_zhou_chang_du);
            // Values are typed in before the switch. Recheck empties the right field, and going
            // back to origin must restore both, so origin entries are kept aside while the recheck
            // tab is shown.
            right.setText("24.25");
            left.setText("23.75");
            screen.get().findViewById(R.id.ll_recheck).performClick();
            assertEquals("", right.getText().toString());
            screen.get().findViewById(R.id.ll_origin_check).performClick();
            assertEquals("24.25", right.getText().toString());
            assertEquals("23.75", left.getText().toString());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void reportItCannotReadIsToldInADialog() throws Exception {
        Jobs.server();
        Jobs.pickSchool();
        ActivityController<ShengWuCeLiangYiActivity> screen = open();
        try {
            // The listener may not be bound yet, so connecting is retried every 50 ms for up to 5
            // s. Only a ConnectException is retried, and it is rethrown once the deadline has
            // passed.
            for (long deadline = System.currentTimeMillis() + 5000; ; Thread.sleep(50)) {
                try (Socket device = new Socket("127.0.0.1", 9100)) {
                    // A line naming the IOLMaster 500 with no report the screen can read must end
                    // in the dialog whose title ends with 数据解析异常.
                    device.getOutputStream().write("IOLMaster 500\r\n".getBytes());
                    break;
                } catch (java.net.ConnectException e) {
                    if (System.currentTimeMillis() > deadline) throw e;
                }
            }
            Jobs.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).endsWith("数据解析异常"));
        } finally {
            screen.pause().stop().destroy();
            // the IOLMaster 500's listener stays for the app's life (leaving the screen keeps it): the next case's device has the port
            BWFShengWuCeLiangYiManager.stop();
        }
    }

    @Test
    public void aDeviceThatDropsItsConnectionLeavesThePortToTheNext() throws Exception {
        Jobs.server();
        Jobs.pickSchool();
        ActivityController<ShengWuCeLiangYiActivity> screen = open();
        try {
            // a device switched off while connected: its connection is reset, the listener's read fails
            for (long deadline = System.currentTimeMillis() + 5000; ; Thread.sleep(50)) {
                try (Socket device = new Socket("127.0.0.1", 9100)) {
                    // SO_LINGER with a zero timeout makes close send a TCP reset instead of an
                    // orderly close.
                    device.setSoLinger(true, 0);
                    break;
                } catch (java.net.ConnectException e) {
                    if (System.currentTimeMillis() > deadline) throw e;
                }
            }
            Jobs.aMoment();
            // The second device's line reaches the parser, and the dialog appears, only if the
            // listener accepted again after the reset.
            try (Socket device = new Socket("127.0.0.1", 9100)) {
                device.getOutputStream().write("IOLMaster 500\r\n".getBytes());
            }
            Jobs.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).endsWith("数据解析异常"));
        } finally {
            screen.pause().stop().destroy();
            BWFShengWuCeLiangYiManager.stop();
        }
    }

    /** 获取数据 reads the box's axial-length file: the first read keeps what it already holds as old, a measurement written
     *  after it fills both eyes; the loading dialog closes after each. */
    @Test
    public void getDataReadsTheAxialLengthsFromTheBox() throws Exception {
        Jobs.server();
        Jobs.pickSchool();
        ActivityController<ShengWuCeLiangYiActivity> screen = open();
        try {
            // Each line lists R then L readings separated by semicolons; this first line is on the
            // share before the first tap.
            Box.almData = "R;24000;1;L;23500;1;\n";
            screen.get().findViewById(R.id.tv_get_data_500).performClick();
            // The loading dialog is captured once and reused for the second wait, which relies on
            // that same dialog being shown and closed again.
            Dialog loading = ShadowDialog.getLatestDialog();
            Jobs.until(() -> !loading.isShowing());
            // The new line adds two readings per eye, and the screen shows their mean in
            // millimetres: (24250 + 24270) / 2 = 24260, shown as 24.26, and (23750 + 23770) / 2 =
            // 23760, shown as 23.76.
            Box.almData += "R;24250;1;24270;1;L;23750;1;23770;1;\n";
            Jobs.aMoment();
            screen.get().findViewById(R.id.tv_get_data_500).performClick();
            Jobs.until(() -> !loading.isShowing());
            assertEquals("24.26", ((TextView) screen.get().findViewById(R.id.et_you_yan_yan_zhou_chang_du)).getText().toString());
            assertEquals("23.76", ((TextView) screen.get().findViewById(R.id.et_zuo_yan_yan_zhou_chang_du)).getText().toString());
        } finally {
            screen.pause().stop().destroy();
            BWFShengWuCeLiangYiManager.stop();
        }
    }
}
