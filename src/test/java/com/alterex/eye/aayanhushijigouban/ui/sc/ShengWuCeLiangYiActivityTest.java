package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alterex.eye.aayanhushijigouban.Jobs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.Socket;

/** J22: the biometer's screen for a student takes the IOLMaster 500's report on the phone's port 9100; a report it can't
 *  read is told in a dialog, and the screen stays. */
@RunWith(RobolectricTestRunner.class)
public class ShengWuCeLiangYiActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void reportItCannotReadIsToldInADialog() throws Exception {
        Jobs.server();
        Jobs.pickSchool();
        // as the biometer's grade list opens the student scanned
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShengWuCeLiangYiActivity.class)
                .putExtra("STUDENT_ID", "1001").putExtra("FNO", "Q1001");
        Robolectric.buildActivity(ShengWuCeLiangYiActivity.class, intent).setup();
        for (long deadline = System.currentTimeMillis() + 5000; ; Thread.sleep(50)) {
            try (Socket device = new Socket("127.0.0.1", 9100)) {
                device.getOutputStream().write("IOLMaster 500\r\n".getBytes());
                break;
            } catch (java.net.ConnectException e) {
                if (System.currentTimeMillis() > deadline) throw e;
            }
        }
        Jobs.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).endsWith("数据解析异常"));
    }
}
