/*
 * Builds the HMS message service with Robolectric, calls onNewToken on it directly, and reads
 * PUSH_TOKEN back through SPUtil with "" as the default, so a token that was not stored fails the
 * equality. Only Jobs.address() runs first; no server data or login is needed.
 */
package com.alterex.eye.aayanhushijigouban.oempush;

import static org.junit.Assert.assertEquals;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push can't be delivered here; the app's own part: the push token HMS hands over is kept for the login. */
@RunWith(RobolectricTestRunner.class)
public class HUAWEIHmsMessageServiceTest {
    @BeforeClass
    public static void onServer() {
        Jobs.address();
    }

    @Test
    public void newPushTokenIsKept() {
        Robolectric.setupService(HUAWEIHmsMessageService.class).onNewToken("hms-token-1");
        assertEquals("hms-token-1", SPUtil.getString(ConstantValue.PUSH_TOKEN, ""));
    }
}
