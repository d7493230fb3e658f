/*
 * Logging in as role 0 with phone 13800000005 must lead to the account chooser rather than a home.
 * On the chooser, tv_enter is tapped, the password is typed into password_final, and
 * tv_login_final submits. The institution home must start, and a non-empty institution token must
 * be stored under "token" in the "Token" preferences.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A phone with two institution accounts: the login offers them and logs in to the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneChooseAccountsActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void chosenAccountLogsInToItsHome() {
        Jobs.server();
        Intent choose = Jobs.login("13800000005", 0);
        assertEquals(LoginPhoneChooseAccountsActivity.class.getName(), choose.getComponent().getClassName());
        LoginPhoneChooseAccountsActivity page = Robolectric.buildActivity(LoginPhoneChooseAccountsActivity.class, choose).setup().get();
        // tv_enter is tapped before the password is typed; the password field and the final button
        // are on the same page.
        page.findViewById(R.id.tv_enter).performClick();
        ((EditText) page.findViewById(R.id.password_final)).setText("123456");
        page.findViewById(R.id.tv_login_final).performClick();

        assertEquals(MainActivity.class.getName(), Jobs.next(page).getComponent().getClassName());
        // The institution's token is read from key "token", while the screener's login test reads
        // "tokensc" from the same file.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("Token", Context.MODE_PRIVATE).getString("token", "");
        assertTrue(token.length() > 0);
    }
}
