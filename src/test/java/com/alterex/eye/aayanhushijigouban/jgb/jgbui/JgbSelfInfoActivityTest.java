package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J16: the institution's "Mine" tab: the optical centre's membership (its trial ended 2026-03-31) and the offer to renew. */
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
        JgbSelfInfoActivity mine = Robolectric.buildActivity(JgbSelfInfoActivity.class).setup().get();
        TextView status = mine.findViewById(R.id.tv_vip_status);
        Jobs.until(() -> status.getText().toString().contains("已到期"));
        Jobs.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_vip_status) != null);
    }
}
