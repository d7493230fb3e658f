package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.sc.MainActivitySC;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

/** The screener's password login on the login screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private server.Main stub;
    private String base;

    @Before
    public void start() throws Exception {
        stub = server.Main.start(0, Paths.get("stubs/server/seed.json"), folder.getRoot().toPath());
        // what app.server gives; AppNetConfig reads that setting once, when it loads (maybe in an earlier test of
        // this JVM), and the screener login reads this base when it is sent
        base = AppNetConfig.gxLoginBaseUrl;
        AppNetConfig.gxLoginBaseUrl = "http://127.0.0.1:" + stub.port() + "/newdeparture/cloud/";
    }

    @After
    public void stop() {
        AppNetConfig.gxLoginBaseUrl = base;
        stub.stop();
    }

    @Test
    public void screenerLogsInAndReachesTheScreenerHome() throws Exception {
        LoginPhoneActivity login = login("13800000004", "123456");
        Intent home = null;
        for (int i = 0; i < 100 && home == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(MainActivitySC.class.getName(), home.getComponent().getClassName());
        assertEquals(3, SPUtil.getInt("accountType", -1));
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("Token", Context.MODE_PRIVATE).getString("tokensc", "");
        assertTrue(token.length() > 0);
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() throws Exception {
        LoginPhoneActivity login = login("13800000004", "654321");
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Types the phone and password into the screener login and taps login. */
    private LoginPhoneActivity login(String phone, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class).putExtra("sclogin", 3);
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }
}
