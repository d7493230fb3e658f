/*
 * Picks a plan by name, ticks one examination item and saves, then opens the examination form as a
 * QR scan would, with FNO Q1001. The first test keys far vision for each eye and checks the values
 * the server stores for student 1001. The second test picks the VX120 refractometer, broadcasts a
 * raw record through LocalBroadcastManager, and reads both eyes' sphere and cylinder fields. The
 * plan's items live in a static, so the second test unticks its item again before asserting,
 * leaving the next case unaffected even on failure.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectPcActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** On a plan of type "2" the screener enters a student's first-round vision; it goes to the server at once. */
@RunWith(RobolectricTestRunner.class)
public class YuanCeItemTiJianV3ActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void enteredVisionReachesTheServer() {
        Jobs.server();
        ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class,
                Jobs.pickPlan("2025年学生常见病及健康影响因素监测")).setup().get();
        Jobs.aMoment();
        // Items are found by their label in the mgv_yk grid, and saving makes 远视力 the item the
        // form opens on.
        Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "远视力");
        Jobs.aMoment();
        choose.findViewById(R.id.tv_save).performClick();
        // as the home's scan opens the student for a plan of type 2
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuanCeItemTiJianV3Activity.class)
                .putExtra("FNO", "Q1001").putExtra("SCAN_QRCODE_SCREEN", true);
        YuanCeItemTiJianV3Activity item = Robolectric.buildActivity(YuanCeItemTiJianV3Activity.class, intent).setup().get();
        Jobs.aMoment();
        // One keypad serves both eyes; tapping an eye's field first decides which one the next key
        // fills.
        View keypad = item.findViewById(R.id.vp_eye_nums);
        item.findViewById(R.id.right_eye_no).performClick();
        Jobs.tapKey(keypad, "1.0");
        Jobs.aMoment();
        item.findViewById(R.id.left_eye_no).performClick();
        Jobs.tapKey(keypad, "0.8");
        Jobs.aMoment();
        item.findViewById(R.id.post_message).performClick();

        Map<String, JsonObject> results = Jobs.data("results");
        // FNO Q1001 is a scan code, and the stored result is keyed by student id 1001.
        Jobs.until(() -> results.containsKey("1001"));
        // String.valueOf keeps the JSON quotes, so the expected values are the quoted strings; the
        // whole record is the failure message.
        assertEquals(results.get("1001").toString(), "\"1.0\"", String.valueOf(results.get("1001").get("ly_right")));
        assertEquals(results.get("1001").toString(), "\"0.8\"", String.valueOf(results.get("1001").get("ly_left")));
    }

    @Test
    public void vx120RefractionFillsBothEyes() {
        Jobs.server();
        // the refractometer picked on 连接设备
        Robolectric.buildActivity(ConnectPcActivity.class).setup().get().findViewById(R.id.tv_VISINIX_VX120).performClick();
        ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class,
                Jobs.pickPlan("2025年学生常见病及健康影响因素监测")).setup().get();
        Jobs.aMoment();
        Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "屈光");
        Jobs.aMoment();
        choose.findViewById(R.id.tv_save).performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuanCeItemTiJianV3Activity.class)
                .putExtra("FNO", "Q1001").putExtra("SCAN_QRCODE_SCREEN", true);
        YuanCeItemTiJianV3Activity item = Robolectric.buildActivity(YuanCeItemTiJianV3Activity.class, intent).setup().get();
        Jobs.aMoment();
        // as the BLE layer hands on the VX120's record; the left eye's sphere is a plus one, sent with a space for its sign
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(".LeProxy.ACTION_DATA_AVAILABLE")
                .putExtra(".LeProxy.EXTRA_DATA", ("RS_3=-01.25;C_3=-00.50;A_3=180;ZP3=00.00;"
                        + "LS_3= 01.00;C_3=-00.25;A_3=175;ZP3=00.00;").getBytes(StandardCharsets.UTF_8)));
        // LocalBroadcastManager delivers broadcasts through a handler on the main looper, so the
        // pause lets the form receive the record before its fields are read.
        Jobs.aMoment();
        // Both eyes are read before the cleanup below, because the values are compared only after
        // 屈光 is unticked again.
        String right = ((TextView) item.findViewById(R.id.r_tv_k1)).getText() + " " + ((TextView) item.findViewById(R.id.r_tv_k2)).getText();
        String left = ((TextView) item.findViewById(R.id.l_tv_k1)).getText() + " " + ((TextView) item.findViewById(R.id.l_tv_k2)).getText();
        // the plan's items are kept in a static of the app: unticks 屈光 again for the other case
        Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "屈光");
        choose.findViewById(R.id.tv_save).performClick();

        // Leading zeros are dropped: -01.25 becomes -1.25, and the left sphere " 01.00", with a
        // space for its sign, becomes 1.00.
        assertEquals("-1.25 -0.50", right);
        assertEquals("1.00 -0.25", left);
    }
}
