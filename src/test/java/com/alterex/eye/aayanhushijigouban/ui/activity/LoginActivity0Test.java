/*
 * Starts from the login screen built from Jobs.startApp()'s intent and switches to the SMS-code
 * login. The test enters phone 13800000002, ticks the privacy row, asks for a code, passes the
 * slider with Jobs.slide and waits for the success toast. It then types the code Jobs.smsCode
 * gives for that phone and submits. The institution home must start next, and accountType must be
 * 1.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The institution logs in with an SMS code after the slider puzzle. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivity0Test {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void smsCodeLogsInToTheInstitutionsHome() {
        Jobs.server();
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, Jobs.startApp()).setup().get();
        login.findViewById(R.id.tv_login_by_code).performClick();
        LoginActivity0 byCode = Robolectric.buildActivity(LoginActivity0.class, Jobs.next(login)).setup().get();
        ((EditText) byCode.findViewById(R.id.phone_et)).setText("13800000002");
        byCode.findViewById(R.id.ll_read_private).performClick();
        byCode.findViewById(R.id.tv_get_phone_code).performClick();
        Jobs.slide(byCode.findViewById(R.id.dragView));
        // The code is read only after the success toast has shown, so Jobs.smsCode gives the code
        // from this request.
        Jobs.until(() -> ShadowToast.showedToast("验证码发送成功"));
        ((EditText) byCode.findViewById(R.id.cin_code_tv)).setText(Jobs.smsCode("13800000002"));
        byCode.findViewById(R.id.btn_code_next_step).performClick();

        assertEquals(MainActivity.class.getName(), Jobs.next(byCode).getComponent().getClassName());
        // A default of -1 can never equal 1, so an accountType that was never stored fails the
        // check.
        assertEquals(1, SPUtil.getInt("accountType", -1));
    }
}
