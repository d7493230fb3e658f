package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.QuGuangActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

/** An institution's H5 module asks the app for a device reading through the bridge and gets it back.
 *  The page checks the call permissions and starts an audio call to an expert.
 *  The page's 找医生 lists the doctors; one is booked for a time of theirs and the order page reads the booking back.
 *  The screen popup (筛选) of 找医生 lists only the doctors of the title chosen there.
 *  An order rated on its page offers no second rating when the page is back in front.
 *  A podium head of the page's points ranking is followed on their card (取消关注 and their eye data show), then no more;
 *  a ranking of only two accounts lists both in each tab.
 *  The page's article link opens the native article screen (NewsDetailActivity); a training video is played and left.
 *  A page of the consumer side reports a training (the app then takes the user's info from the server) and opens
 *  the sight screen, with the user's name, its numbers in the DIN font of the assets.
 *  A link of the page to another page of the app's server opens in the shell, a link to another site in the browser. */
@RunWith(RobolectricTestRunner.class)
public class WebPageShellTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void refractionAskedByThePageIsHandedBackToIt() {
        ActivityController<WebPageShell> shell = Jobs.checkList();
        WebView web = shell.get().findViewById(R.id.webview);

        shell.get().openGetRefractionPage("{\"s_right\":\"-1.25\",\"s_left\":\"-1.00\",\"c_right\":\"-0.50\","
                + "\"c_left\":\"-0.25\",\"a_right\":\"180\",\"a_left\":\"175\",\"fromInfo\":\"1\"}");
        QuGuangActivity device = Robolectric.buildActivity(QuGuangActivity.class, Jobs.next(shell.get())).setup().get();
        Jobs.aMoment();
        device.findViewById(R.id.tv_save).performClick();
        shell.pause().resume();

        String back = shadowOf(web).getLastLoadedUrl();
        assertTrue(back, back.startsWith("javascript:listenNativeMessage({") && back.contains("\"s_right\":\"-1.25\""));
    }

    @Test
    public void articleLinkOfThePageOpensTheNativeArticleScreen() {
        WebPageShell shell = Jobs.checkList().get();
        String article = "https://m.eyenurse.net/wxaward/eye/index.php?r=eye/eyeArticle&id=12";
        shell.openFullWebPage(article);

        Intent page = Jobs.next(shell);
        assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(article, page.getStringExtra("url"));

        // a training video of the page is started and left (Back) with the app running
        shell.openAppTrain("{\"type\":\"1\"}");
        TrainVideoActivity list = Robolectric.buildActivity(TrainVideoActivity.class, Jobs.next(shell)).setup().get();
        Jobs.tapRow(list.findViewById(R.id.rv_video), "远眺放松");
        ActivityController<VideoViewerActivity> video = Robolectric.buildActivity(VideoViewerActivity.class, Jobs.next(list)).setup();
        video.get().findViewById(R.id.start).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.aMoment();
        video.get().onBackPressed();
        video.pause().stop().destroy();
        assertTrue(video.get().isFinishing());
    }

    @Test
    public void doctorOfThePageIsBookedAndTheOrderReadsTheBookingBack() {
        WebPageShell shell = Jobs.checkList().get();
        shell.expertAppointment();
        PatientDocOnlineActivity doctors = Robolectric.buildActivity(PatientDocOnlineActivity.class, Jobs.next(shell)).setup().get();
        Jobs.tapRow(doctors.findViewById(R.id.recycle_view), "林医生");
        PatientDocOnlineDetaiActivity doctor = Robolectric.buildActivity(PatientDocOnlineDetaiActivity.class, Jobs.next(doctors)).setup().get();
        doctor.findViewById(R.id.tv_appoint).performClick();
        PatientAppointDoctorActivity times = Robolectric.buildActivity(PatientAppointDoctorActivity.class, Jobs.next(doctor)).setup().get();
        Jobs.tapRow(times.findViewById(R.id.rv_appoint_times), "预约"); // the first time, 每周二上午
        PatientAppointOrderActivity order = Robolectric.buildActivity(PatientAppointOrderActivity.class, Jobs.next(times)).setup().get();

        TextView when = order.findViewById(R.id.tv_time);
        Jobs.until(() -> when.getText().length() > 0);
        java.util.List<com.google.gson.JsonObject> kept = Jobs.data("registered");
        assertEquals("预约成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, kept.size());
        assertEquals(kept.get(0).get("time").getAsString(), when.getText().toString());
        assertEquals("待支付", ((TextView) order.findViewById(R.id.tv_order_status)).getText().toString());
    }

    @Test
    public void doctorsOfThePageAreFilteredByTheTitleChosenInTheScreenPopup() {
        WebPageShell shell = Jobs.checkList().get();
        shell.expertAppointment();
        PatientDocOnlineActivity doctors = Robolectric.buildActivity(PatientDocOnlineActivity.class, Jobs.next(shell)).setup().get();
        android.view.View rows = doctors.findViewById(R.id.recycle_view);
        Jobs.until(() -> Jobs.hasText(rows, "黄教授") && Jobs.hasText(rows, "林医生"));

        doctors.findViewById(R.id.ll_picker).performClick(); // 筛选
        android.view.View screen = Jobs.popup();
        screen.findViewById(R.id.rb_maindoc_famous).performClick(); // 主任医师
        screen.findViewById(R.id.rb_confirm).performClick();
        Jobs.until(() -> Jobs.hasText(rows, "黄教授") && !Jobs.hasText(rows, "林医生"));
    }

    @Test
    public void ratedOrderOffersNoSecondRatingWhenItsPageIsBackInFront() {
        WebPageShell shell = Jobs.checkList().get();
        shell.openInquiryOrderList("");
        PatientAskOrderActivity orders = Robolectric.buildActivity(PatientAskOrderActivity.class, Jobs.next(shell)).setup().get();
        Jobs.tapRow(orders.findViewById(R.id.recycle_view), "图文问诊"); // the finished written inquiry, not rated yet
        ActivityController<PatientOrderActivity> page = Robolectric.buildActivity(PatientOrderActivity.class, Jobs.next(orders)).setup();
        android.view.View rate = page.get().findViewById(R.id.tv_evaluation);
        Jobs.until(() -> rate.getVisibility() == android.view.View.VISIBLE);

        rate.performClick();
        android.app.Dialog stars = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.RatingBar) stars.findViewById(R.id.rb_evaluation)).setRating(5);
        stars.findViewById(R.id.tv_evaluation_submit).performClick();
        Jobs.until(() -> "感谢您的评价！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        page.pause().stop().restart().start().resume(); // left for another screen and back: the order is read again
        Jobs.until(() -> page.get().findViewById(R.id.ll_evaluations).getVisibility() == android.view.View.VISIBLE);
        Jobs.aMoment();
        assertEquals(android.view.View.GONE, rate.getVisibility());
    }

    @Test
    public void rankedPersonIsFollowedOnTheirCardAndNoMore() {
        WebPageShell shell = Jobs.checkList().get();
        shell.openIntegarlRanking();
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, Jobs.next(shell)).setup().get();
        Jobs.until(() -> Jobs.hasText(rank.findViewById(R.id.left_name_tv), "刘医生"));
        rank.findViewById(R.id.left_head_bg_icon).performClick();
        CareUserInfoActivity card = Robolectric.buildActivity(CareUserInfoActivity.class, Jobs.next(rank)).setup().get();
        TextView follow = card.findViewById(R.id.cancel_care_tv);
        Jobs.until(() -> "+ 关注".equals(follow.getText().toString()));
        follow.performClick();
        Jobs.until(() -> "取消关注".equals(follow.getText().toString()));
        assertEquals("良好", ((TextView) card.findViewById(R.id.state_tv)).getText().toString());
        follow.performClick();
        Jobs.until(() -> "+ 关注".equals(follow.getText().toString()));
    }

    @Test
    public void rankingOfTwoAccountsListsBothInEachTab() {
        WebPageShell shell = Jobs.checkList().get();
        com.google.gson.JsonArray accounts = Jobs.data("accounts");
        while (accounts.size() > 2) accounts.remove(2); // the points of only 张医生 and 刘医生: no podium of three
        shell.openIntegarlRanking();
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, Jobs.next(shell)).setup().get();
        for (androidx.fragment.app.Fragment tab : rank.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof com.alterex.eye.aayanhushijigouban.ui.fragment.BaseRankFragment)) continue;
            android.view.View rows = tab.getView().findViewById(R.id.rank_rv);
            Jobs.until(() -> Jobs.hasText(rows, "张医生") && Jobs.hasText(rows, "刘医生"));
        }
    }

    @Test
    public void pageIsToldTheCallCanStartAndStartsIt() {
        Jobs.server();
        Jobs.login("13800000001", 0);
        CookieManager.getInstance().setCookie("https://m.clinic.example", "session=1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageShell.class)
                .putExtra("url", KotlinConstantFileKt.getYuanchengXieZhu() + JGBUtilKt.getToken());
        WebPageShell shell = Robolectric.buildActivity(WebPageShell.class, intent).setup().get();
        shell.checkTRTCCallPermission("{\"callbackName\":\"onCallCheck\"}");
        Jobs.until(() -> shadowOf((WebView) shell.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("javascript:onCallCheck("));
        assertTrue(shadowOf((WebView) shell.findViewById(R.id.webview)).getLastLoadedUrl().contains("\"available\":\"yes\""));

        shell.startTRTCCall("{\"type\":\"audio\",\"userId\":\"301\",\"avartar\":\"\",\"userName\":\"黄教授\"}");
        assertEquals(TRTCAudioCallForWebActivity.class.getName(), Jobs.next(shell).getComponent().getClassName());
    }

    @Test
    public void pageHidesTheTopBarFromItsBridgeThread() throws InterruptedException {
        WebPageShell shell = Jobs.checkList().get();
        Throwable[] thrown = new Throwable[1];
        // the page's bridge calls come on a thread of their own
        Thread bridge = new Thread(() -> {
            try {
                shell.hideTop();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        Jobs.aMoment();

        assertEquals(null, thrown[0]);
        assertEquals(android.view.View.GONE, shell.findViewById(R.id.web_page_top).getVisibility());
    }

    @Test
    public void eyeCheckOfThePageOpensTheSightScreenInItsFont() {
        WebPageShell shell = Jobs.checkList().get();
        // a training the page reports: the app uploads its time and takes the user's info from the server
        shell.linkDevice("120000");
        Jobs.until(() -> "张医生".equals(EApplication.getInstance().getUser_2().getNickname()));
        shell.openEyeCheck();

        Intent sight = Jobs.next(shell);
        assertEquals(MySightActivity.class.getName(), sight.getComponent().getClassName());
        MySightActivity screen = Robolectric.buildActivity(MySightActivity.class, sight).setup().get();
        assertEquals("张医生", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        Typeface din = ((TextView) screen.findViewById(R.id.tv_left_sight)).getTypeface();
        assertEquals("fonts/DINCondensedC-2.ttf", ((ShadowLegacyTypeface) Shadow.extract(din)).getFontDescription().getFamilyName());
    }

    @Test
    public void linkToAnotherSiteOpensInTheBrowser() {
        WebPageShell shell = Jobs.checkList().get();
        WebView web = shell.findViewById(R.id.webview);
        String own = KotlinConstantFileKt.getYuYueGuanLi() + JGBUtilKt.getToken();

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.other-site.example/news");
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        Intent browser = Jobs.next(shell);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.other-site.example/news", browser.getDataString());
    }
}
