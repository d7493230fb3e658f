/*
 * Walks a new institution through RegisterActivity from the login screen and back again. Phone,
 * role (picked from a popup row), matching passwords and the privacy box are set before the code
 * is requested. The slider must be dragged and the success toast seen before the test types the
 * SMS code the test server holds for that phone. The intent RegisterActivity starts after the next
 * step is handed to a fresh LoginPhoneActivity, which must go on to MainActivity.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new institution registers (type, slider, SMS code, password) and its account logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void newInstitutionRegistersAndLogsIn() {
        Jobs.server();
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, Jobs.startApp()).setup().get();
        login.findViewById(R.id.newuser).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, Jobs.next(login)).setup().get();
        ((EditText) register.findViewById(R.id.phone_et)).setText("13800000009");
        register.findViewById(R.id.tv_role).performClick();
        Jobs.tapRow(Jobs.popup(), "眼科医院");
        ((EditText) register.findViewById(R.id.password)).setText("abc123");
        ((EditText) register.findViewById(R.id.passwordre)).setText("abc123");
        // The privacy box is ticked before the code is requested, as part of the full form state
        // this test sets up.
        register.findViewById(R.id.ll_read_private).performClick();
        register.findViewById(R.id.tv_get_phone_code).performClick();
        Jobs.slide(register.findViewById(R.id.dragView));
        // The code is read only after this toast, so by then the server has issued one for
        // 13800000009.
        Jobs.until(() -> ShadowToast.showedToast("验证码发送成功"));
        ((EditText) register.findViewById(R.id.cin_code_tv)).setText(Jobs.smsCode("13800000009"));
        register.findViewById(R.id.btn_code_next_step).performClick();

        // No fields are filled on the second login screen, so reaching MainActivity rests only on
        // the intent the registration started.
        Intent relogin = Jobs.next(register);
        LoginPhoneActivity again = Robolectric.buildActivity(LoginPhoneActivity.class, relogin).setup().get();
        assertEquals(MainActivity.class.getName(), Jobs.next(again).getComponent().getClassName());
    }
}
