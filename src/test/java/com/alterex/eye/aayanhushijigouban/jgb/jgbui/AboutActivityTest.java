/*
 * Drives the About screen under Robolectric: with the test server up and a user logged in, a tap
 * on the version-check row must end in the toast saying the app is already the latest version.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** "About" from Mine checks the version with the server; the server's version is the app's own, so the user is
 *  told it is the latest (a newer one would start its download instead). */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @BeforeClass
    public static void onServer() {
        // Runs once before any test in the class; the test calls Jobs.server() again itself before
        // logging in.
        Jobs.server();
    }

    @Test
    public void versionCheckSaysTheAppIsTheLatest() {
        Jobs.server();
        Jobs.login("13800000001", 0);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.ll_jian_cha_ban_ben).performClick();
        // The toast follows the server's reply, so its text is waited for through Jobs.until
        // rather than read once after the click.
        Jobs.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
