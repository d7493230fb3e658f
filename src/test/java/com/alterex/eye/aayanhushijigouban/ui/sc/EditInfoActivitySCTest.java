/*
 * Checks that a nickname saved on the screener's edit screen reaches the server: the test logs in,
 * opens the screen, sets the nickname field, taps save, and then waits until the server-side
 * accounts data lists the new name for the same phone, which the private name lookup reads.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.widget.EditText;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screener edits the own profile from "Mine". */
@RunWith(RobolectricTestRunner.class)
public class EditInfoActivitySCTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void savedNicknameReachesTheServer() {
        // The @BeforeClass call runs once for the class; this repeat runs for this case itself.
        Jobs.server();
        Jobs.login("13800000004", 3);
        EditInfoActivitySC edit = Robolectric.buildActivity(EditInfoActivitySC.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("李筛查员");
        edit.findViewById(R.id.tv_save).performClick();

        // The case does not assert right after the click; Jobs.until is handed the condition, so
        // saving may complete after performClick returns.
        Jobs.until(() -> "李筛查员".equals(name("13800000004")));
    }

    /**
     * Walks the server's accounts array and returns the name of the first entry whose phone
     * matches; with no match it returns null, which makes the equals check in the wait false
     * instead of throwing.
     */
    private static String name(String phone) {
        for (JsonElement a : Jobs.<JsonArray>data("accounts")) {
            if (a.getAsJsonObject().get("phone").getAsString().equals(phone)) return a.getAsJsonObject().get("name").getAsString();
        }
        return null;
    }
}
