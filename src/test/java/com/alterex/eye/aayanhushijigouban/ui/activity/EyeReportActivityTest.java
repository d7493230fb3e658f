package com.alterex.eye.aayanhushijigouban.ui.activity;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The eye report's week and month tabs and their share. */
@RunWith(RobolectricTestRunner.class)
public class EyeReportActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    /** 分享 on the week tab, then 微信好友, hands the captured report to WeChat (not installed here, so the app says so). */
    @Test
    public void weekReportIsShared() {
        Jobs.login("13800000001", 0);
        EyeReportActivity report = Robolectric.buildActivity(EyeReportActivity.class).setup().get();
        report.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx_friend).performClick();
        Jobs.until(() -> ShadowToast.showedToast("您还未安装微信"));
    }
}
