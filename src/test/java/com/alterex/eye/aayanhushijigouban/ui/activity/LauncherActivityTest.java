/*
 * Sets up a fresh install by writing the consent flag false and the first-launch flag true, then
 * builds the launcher. The consent dialog must show with its title, and confirming must close it.
 * After one second of main-looper time, the launcher must have started the guide screen and be
 * finishing. The guide's skip button must then start the login screen. @Config runs EApplication
 * as the application, so the app class goes through its own startup here.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: consent, the first-launch guide, then the screen the stored login state leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EApplication.class)
public class LauncherActivityTest {
    @BeforeClass
    public static void onServer() {
        // the app's server address, set before the app loads AppNetConfig (see Jobs)
        Jobs.address();
    }


    @Test
    public void firstStartAsksConsentThenShowsGuideThenLogin() {
        // a fresh install (SharedPreferenceUtil caches its store in a static field that outlives a test)
        Application app = RuntimeEnvironment.getApplication();
        // False for "agreePrivates" makes the launcher ask for consent. True for the first-launch
        // key sends it to the guide rather than straight to the login state.
        SharedPreferenceUtil.putBoolean(app, "agreePrivates", false);
        SharedPreferenceUtil.putBoolean(app, "isFirstLaunch2.0.5.56", true);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The latest dialog is the one the launcher showed during setup(), since nothing else has
        // shown one yet.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals("用户协议和隐私政策", ((TextView) consent.findViewById(R.id.first_tv)).getText().toString());

        consent.findViewById(R.id.confirm).performClick();
        assertFalse(consent.isShowing());
        // a first launch waits a second before the guide
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // getNextStartedActivity takes the intent off the shadow's list, so each started screen
        // can be read only once.
        Intent guide = shadowOf(launcher).getNextStartedActivity();
        assertEquals(StartActivity2.class.getName(), guide.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        StartActivity2 start = Robolectric.buildActivity(StartActivity2.class, guide).setup().get();
        start.findViewById(R.id.guide_jump).performClick();
        Intent login = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), login.getComponent().getClassName());
    }
}
