/*
 * Checks the institution's Mine screen for an expired membership. After login, both the status and
 * the institution name must load. Then a trip to About and back, replayed through the activity
 * lifecycle, must make the screen query again and show a new renewal dialog whose content holds
 * tv_vip_status.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.app.Dialog;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The institution's "Mine" tab: the optical centre's membership (its trial ended 2026-03-31) and the offer to renew. */
@RunWith(RobolectricTestRunner.class)
public class JgbSelfInfoActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void expiredMembershipIsShownAsExpiredWithTheOfferToRenew() {
        Jobs.server();
        Jobs.login("13800000003", 2);
        ActivityController<JgbSelfInfoActivity> screen = Robolectric.buildActivity(JgbSelfInfoActivity.class).setup();
        JgbSelfInfoActivity mine = screen.get();
        TextView status = mine.findViewById(R.id.tv_vip_status), name = mine.findViewById(R.id.tv_yi_yuan_min_zi);
        // the status and the institution come in two replies, in either order; the offer shows at once only if the
        // institution came first
        Jobs.until(() -> status.getText().toString().contains("已到期") && name.length() > 0);
        // The dialog present now is remembered so the final wait accepts only a dialog shown after
        // the return, not one that may have appeared on first load.
        Dialog before = ShadowDialog.getLatestDialog();
        // back to 我的 from 关于, the screen asks again and offers to renew
        mine.findViewById(R.id.tv_about).performClick();
        // The About tap only starts an intent, which Jobs.next is given here. The About screen is
        // never built; the return to Mine is simulated by the pause, stop, restart, start, resume
        // sequence below.
        Jobs.next(mine);
        screen.pause().stop().restart().start().resume();
        Jobs.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.tv_vip_status) != null);
    }
}
