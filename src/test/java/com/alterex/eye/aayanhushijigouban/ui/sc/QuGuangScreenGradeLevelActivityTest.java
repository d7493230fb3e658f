/*
 * Follows a refraction value from the home's 其他 list to the server. The single-item entry
 * (ll_yuan_ding) opens a grade list, Jobs.student goes through grade and class to the student's
 * refraction screen, and four values plus two axes are entered. After upload, the case waits for
 * the server's result keyed 1001 and compares the six sent fields in one string.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A single-item list (园丁验光筛查 among the home's 其他) by grade and class; a student's refraction entered on the
 *  refractor's screen goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class QuGuangScreenGradeLevelActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void refractionOfAListedStudentReachesTheServer() {
        Jobs.server();
        Jobs.pickSchool();
        HomeNewActivitySC home = Robolectric.buildActivity(HomeNewActivitySC.class).setup().get();
        Jobs.aMoment();
        // The 其他 row of the chosen items opens ExternalScreenListActivity, which is built from the
        // Intent the tap started.
        Jobs.tapRow(home.findViewById(R.id.mgv_choosed_items), "其他");
        ExternalScreenListActivity others = Robolectric.buildActivity(ExternalScreenListActivity.class, Jobs.next(home)).setup().get();
        Jobs.aMoment();
        others.findViewById(R.id.ll_yuan_ding).performClick();

        QuGuangScreenGradeLevelActivity grades = Robolectric.buildActivity(QuGuangScreenGradeLevelActivity.class, Jobs.next(others)).setup().get();
        // Returns the Intent that the student's row in the class list starts, which is used to
        // open the item screen.
        Intent next = Jobs.student(grades, "一年级", "1班", QuGuangShowClassLevelActivity.class, "赵一");

        QuGuangActivityYuanDing item = Robolectric.buildActivity(QuGuangActivityYuanDing.class, next).setup().get();
        // Each field is selected first, so the keypad under it (linear1 or linear2) writes into
        // that field; the order is right k1, right k2, left k1, left k2.
        item.findViewById(R.id.r_tv_k1).performClick();
        Jobs.tapKey(item.findViewById(R.id.linear1), "-1.00");
        item.findViewById(R.id.r_tv_k2).performClick();
        Jobs.tapKey(item.findViewById(R.id.linear2), "-0.50");
        item.findViewById(R.id.l_tv_k1).performClick();
        Jobs.tapKey(item.findViewById(R.id.linear1), "-1.25");
        item.findViewById(R.id.l_tv_k2).performClick();
        Jobs.tapKey(item.findViewById(R.id.linear2), "-0.25");
        ((EditText) item.findViewById(R.id.et_l_zhou_wei)).setText("180"); // the right eye's axis (the screen's naming)
        ((EditText) item.findViewById(R.id.et_r_zhou_wei)).setText("90");
        // Gives the entered values time to settle before upload is tapped.
        Jobs.aMoment();
        item.findViewById(R.id.tv_upload).performClick();

        Map<String, JsonObject> results = Jobs.data("results");
        // the doctor's advice goes up beside the values, either first
        Jobs.until(() -> results.containsKey("1001") && results.get("1001").has("qj_r"));
        JsonObject sent = results.get("1001");
        // The expected string reads right eye then left eye as value/value/axis: -1.00/-0.50 with
        // axis 180 from et_l_zhou_wei, then -1.25/-0.25 with axis 90 from et_r_zhou_wei. The full
        // payload is the failure message.
        assertEquals(sent.toString(), "-1.00/-0.50/180 -1.25/-0.25/90", sent.get("qj_r").getAsString() + "/" + sent.get("zj_r").getAsString()
                + "/" + sent.get("zw_r").getAsString() + " " + sent.get("qj_l").getAsString() + "/" + sent.get("zj_l").getAsString()
                + "/" + sent.get("zw_l").getAsString());
    }
}
