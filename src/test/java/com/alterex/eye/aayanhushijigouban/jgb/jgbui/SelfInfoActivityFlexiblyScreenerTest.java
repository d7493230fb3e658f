package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.LoadingActivitySwitch;
import com.alterex.eye.aayanhushijigouban.ui.sc.MainActivitySC;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The flexible screener switches to the school screener (入校筛查员) from "Mine": a new login, then its home. */
@RunWith(RobolectricTestRunner.class)
public class SelfInfoActivityFlexiblyScreenerTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void switchToTheSchoolScreenerLogsInAgainAndEndsInItsHome() {
        Jobs.server();
        Jobs.login("13800000006", 4);
        SelfInfoActivityFlexiblyScreener mine = Robolectric.buildActivity(SelfInfoActivityFlexiblyScreener.class).setup().get();
        Spinner roles = mine.findViewById(R.id.spinner_role);
        assertEquals("入校筛查员", roles.getItemAtPosition(3).toString());
        Jobs.aMoment(); // the screen is shown (the spinner's first report, which it ignores) before the user picks
        // the pick reported once, as Android does (Robolectric's own spinner selection reports it a second time)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            roles.setSelection(3);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        Intent loading = Jobs.next(mine);
        assertEquals(LoadingActivitySwitch.class.getName(), loading.getComponent().getClassName());
        assertEquals(3, SPUtil.getInt("accountType", -1));
        LoadingActivitySwitch switching = Robolectric.buildActivity(LoadingActivitySwitch.class, loading).setup().get();
        assertEquals(MainActivitySC.class.getName(), Jobs.next(switching).getComponent().getClassName());
    }

    /** 分享 then 微信好友 hands the share to WeChat (not installed here, so the app says so). */
    @Test
    public void sharePicksTheTargetAndShares() {
        Jobs.server();
        Jobs.login("13800000006", 4);
        SelfInfoActivityFlexiblyScreener mine = Robolectric.buildActivity(SelfInfoActivityFlexiblyScreener.class).setup().get();
        mine.findViewById(R.id.tv_fen_xiang).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx_friend).performClick();
        Jobs.until(() -> ShadowToast.showedToast("您还未安装微信"));
    }
}
