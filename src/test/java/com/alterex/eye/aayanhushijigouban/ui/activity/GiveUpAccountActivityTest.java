/*
 * Logs in the seed institution account (phone 13800000001, role 0), opens the account-closing
 * screen, taps apply and then the confirm button in the latest dialog, and expects the login
 * screen to start next. It then scans the server's "accounts" for a role-0 entry with that phone,
 * which must be gone.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Closing the institution account. */
@RunWith(RobolectricTestRunner.class)
public class GiveUpAccountActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void closedAccountIsGoneAndTheLoginShows() {
        Jobs.server();
        Jobs.login("13800000001", 0);
        GiveUpAccountActivity page = Robolectric.buildActivity(GiveUpAccountActivity.class).setup().get();
        page.findViewById(R.id.tv_giveup_apply).performClick();
        // The latest dialog is the one the apply tap just opened, so the confirm click lands on
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        assertEquals(LoginPhoneActivity.class.getName(), Jobs.next(page).getComponent().getClassName());
        // the institution account closes; the phone's screener account of the seed stays
        JsonElement left = null;
        // Both phone and role must match, so an entry with the same phone but another role does
        // not count; left stays null only if no role-0 entry remains.
        for (JsonElement a : Jobs.<JsonArray>data("accounts")) {
            if (a.getAsJsonObject().get("phone").getAsString().equals("13800000001")
                    && a.getAsJsonObject().get("role").getAsInt() == 0) left = a;
        }
        assertNull(left);
    }
}
