/*
 * Jobs.server() runs once for the class and again before each test. Jobs.login with phone
 * 13800000004 and role 3 returns the intent the login started, which must be the screener home.
 * accountType must then read 3, and a non-empty token must be stored under "tokensc" in the
 * "Token" preferences.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.ui.sc.MainActivitySC;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The password login on the login screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Before
    public void freshServer() {
        Jobs.server();
    }

    @Test
    public void screenerLogsInAndReachesTheScreenerHome() {
        Intent home = Jobs.login("13800000004", 3);
        assertEquals(MainActivitySC.class.getName(), home.getComponent().getClassName());
        assertEquals(3, SPUtil.getInt("accountType", -1));
        // The screener's token sits under "tokensc" in the "Token" file. Only its presence is
        // checked, not its value.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("Token", Context.MODE_PRIVATE).getString("tokensc", "");
        assertTrue(token.length() > 0);
    }
}
