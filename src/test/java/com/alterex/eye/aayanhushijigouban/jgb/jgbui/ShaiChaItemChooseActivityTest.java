/*
 * Tests the screening-item launcher: after login, tapping vision screening shows a dialog, and
 * choosing 立即连接 in it must start ConnectEyeActivity.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import static org.junit.Assert.assertEquals;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectEyeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The intelligent screening launcher: vision screening first asks to connect the smart chart. */
@RunWith(RobolectricTestRunner.class)
public class ShaiChaItemChooseActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void visionWithoutTheChartLeadsToConnectingIt() {
        Jobs.server();
        Jobs.login("13800000001", 0);
        // as "Mine" opens it
        ShaiChaItemChooseActivity items = Robolectric.buildActivity(ShaiChaItemChooseActivity.class).setup().get();
        items.findViewById(R.id.ll_shili).performClick();
        // The row is found by its text in the latest dialog's view tree, so the dialog's layout
        // ids are not needed.
        Jobs.tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即连接");

        // Jobs.next returns the intent the launcher started; only its target class is checked.
        assertEquals(ConnectEyeActivity.class.getName(), Jobs.next(items).getComponent().getClassName());
    }
}
