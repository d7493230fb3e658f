/*
 * From the login screen's forgot-password link, the test enters phone 13800000003 and taps next,
 * passes the slider, and waits for the code-sent toast. It then types the code Jobs.smsCode gives
 * and a new password, and submits. The server's account record must end up with the new password,
 * and the screen must return to the login screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

/** Forgot password: slider, SMS code, the new password. */
@RunWith(RobolectricTestRunner.class)
public class LoginModifyTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void newPasswordIsSetAfterSliderAndSmsCode() {
        Jobs.server();
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, Jobs.startApp()).setup().get();
        login.findViewById(R.id.forgetpassword).performClick();
        Intent intent = Jobs.next(login);
        LoginModify reset = Robolectric.buildActivity(LoginModify.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.phone)).setText("13800000003");
        // The next-step tap comes before the slider, and the code is requested only once the
        // slider is passed.
        reset.findViewById(R.id.btn_phonr_next_step).performClick();
        Jobs.slide(reset.findViewById(R.id.dragView));
        Jobs.until(() -> ShadowToast.showedToast("验证码发送成功"));
        ((EditText) reset.findViewById(R.id.cin_code_tv)).setText(Jobs.smsCode("13800000003"));
        ((EditText) reset.findViewById(R.id.cin_pw_tv)).setText("654321");
        reset.findViewById(R.id.btn_code_next_step).performClick();

        // Waits for the server's record to change before checking the started screen, so the
        // password was saved before the return to login is checked.
        Jobs.until(() -> "654321".equals(password("13800000003")));
        assertEquals(LoginPhoneActivity.class.getName(), Jobs.next(reset).getComponent().getClassName());
    }

    /**
     * Returns the stored password of the first account in "accounts" with that phone, or null when
     * there is none. A phone with accounts in several roles yields the first one listed.
     */
    private static String password(String phone) {
        for (JsonElement a : Jobs.<JsonArray>data("accounts")) {
            if (a.getAsJsonObject().get("phone").getAsString().equals(phone)) return a.getAsJsonObject().get("password").getAsString();
        }
        return null;
    }
}
