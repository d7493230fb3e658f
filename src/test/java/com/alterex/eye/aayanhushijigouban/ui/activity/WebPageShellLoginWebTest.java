/*
 * Logs in an optical centre whose certification is not finished. Its record with id 3 is set to
 * state -1 before login, so LoginPhoneActivity sends it to WebPageShellLoginWeb at the
 * certification base URL and not to the home. The page's saveLoginStatusToHomePage must finish the
 * page. Its result code is then handed back to the login screen, which must go on to MainActivity.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.EditText;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An optical centre not yet certified logs in through the certification page, which hands the login back. */
@RunWith(RobolectricTestRunner.class)
public class WebPageShellLoginWebTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void certificationPageHandsTheLoginBackAndTheHomeOpens() {
        Jobs.server();
        // the optical centre has not finished its certification
        for (JsonElement i : Jobs.<JsonArray>data("institutions")) {
            if (i.getAsJsonObject().get("id").getAsInt() == 3) i.getAsJsonObject().addProperty("state", -1);
        }
        CookieManager.getInstance().setCookie("https://m.clinic.example", "session=1");
        // The "may_role" extra of 2 goes into the start intent the login screen is built from.
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class,
                Jobs.startApp().putExtra("may_role", 2)).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        Intent certify = Jobs.next(login);
        // Only the prefix is checked, because the URL carries more after the certification base.
        assertTrue(certify.getStringExtra("url").startsWith(KotlinConstantFileKt.getBaseRenzheng()));

        ActivityController<WebPageShellLoginWeb> page = Robolectric.buildActivity(WebPageShellLoginWeb.class, certify).setup();
        // Called directly, as the page would through its bridge; the wait after it ends once the
        // page is finishing.
        page.get().saveLoginStatusToHomePage();
        Jobs.until(() -> page.get().isFinishing());
        // The page's result code reaches the login screen through receiveResult, with the request
        // intent as the match. From that result the login screen decides where to go next.
        shadowOf(login).receiveResult(certify, shadowOf(page.get()).getResultCode(), null);

        assertEquals(MainActivity.class.getName(), Jobs.next(login).getComponent().getClassName());
    }
}
