/*
 * Checks the role switch from the screener's "Mine" screen: picking the spinner's first role
 * starts the phone login page. Logging in there with another account leads to MainActivity and
 * stores accountType 0. The case reads each next screen from Jobs.next and builds it from that
 * Intent.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.LoginPhoneActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.MainActivity;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screener switches to the eye-hospital role from "Mine" and lands in that role's home. */
@RunWith(RobolectricTestRunner.class)
public class SelfInfoActivitySCTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void switchToTheHospitalRoleEndsInItsHome() {
        Jobs.server();
        Jobs.login("13800000004", 3);
        SelfInfoActivitySC mine = Robolectric.buildActivity(SelfInfoActivitySC.class).setup().get();
        ((Spinner) mine.findViewById(R.id.spinner_role)).setSelection(0);
        // Jobs.next(mine) gives the Intent the selection started, which must be the login page.
        Intent login = Jobs.next(mine);
        assertEquals(LoginPhoneActivity.class.getName(), login.getComponent().getClassName());
        LoginPhoneActivity page = Robolectric.buildActivity(LoginPhoneActivity.class, login).setup().get();
        ((EditText) page.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) page.findViewById(R.id.password)).setText("123456");
        // Logs in with the other account's phone and password entered on the page.
        page.findViewById(R.id.login).performClick();

        assertEquals(MainActivity.class.getName(), Jobs.next(page).getComponent().getClassName());
        // The -1 default makes a missing accountType fail, so the login must have stored 0.
        assertEquals(0, SPUtil.getInt("accountType", -1));
    }
}
