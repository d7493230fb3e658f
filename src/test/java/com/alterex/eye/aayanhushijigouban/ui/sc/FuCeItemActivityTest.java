/*
 * Opens the re-screening screen for the student with QR code Q1001 and checks how it takes
 * refraction readings from devices and saves the health answers. The device is chosen beforehand
 * by tapping its row on ConnectPcActivity, and the spot screener's address goes through SPUtil.
 * Results are read back from the screen's text views or from the StudentMessageBean the save
 * writes.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectPcActivity;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.sun.net.httpserver.HttpsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/** The re-screening of a student whose QR code the home scanned. */
@RunWith(RobolectricTestRunner.class)
public class FuCeItemActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void spotScreenerReadingFillsRefraction() throws Exception {
        // The spot-screener stub is borrowed from YuanCeItemTiJianV3ActivityTest and stopped in
        // the outer finally, so its server is shut down even when an assertion fails.
        HttpsServer spot = YuanCeItemTiJianV3ActivityTest.spotScreener();
        try {
            // the screener's address as set on 设置, and the device picked on 连接设备
            SPUtil.put("DEFAUTL_IP", "127.0.0.1:" + spot.getAddress().getPort());
            Robolectric.buildActivity(ConnectPcActivity.class).setup().get().findViewById(R.id.tv_wl_vs100newv2).performClick();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuCeItemActivity.class).putExtra("FNO", "Q1001");
            ActivityController<FuCeItemActivity> item = Robolectric.buildActivity(FuCeItemActivity.class, intent).setup();
            TextView rightSphere = item.get().findViewById(R.id.r_tv_k1);
            try {
                // The right sphere showing -1.25 marks that the reading was handled. The inner
                // finally destroys the screen even if this wait fails, and the left eye's -1.00 is
                // checked only after that.
                Jobs.until(() -> "-1.25".equals(rightSphere.getText().toString()));
            } finally {
                item.pause().stop().destroy();
            }
            assertEquals("-1.00", ((TextView) item.get().findViewById(R.id.l_tv_k1)).getText().toString());
        } finally {
            spot.stop(0);
        }
    }

    /** 未曾患病 is kept as "no" (2) for each of the eight diseases. */
    @Test
    public void neverIllIsSavedAsNoForEachDisease() {
        Jobs.pickSchool();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuCeItemActivity.class).putExtra("FNO", "Q1001");
        FuCeItemActivity item = Robolectric.buildActivity(FuCeItemActivity.class, intent).setup().get();
        Jobs.aMoment();
        // Tapping ll_jun_wu before post_message is what makes the save write the same answer for
        // all eight diseases.
        item.findViewById(R.id.ll_jun_wu).performClick();
        item.findViewById(R.id.post_message).performClick();

        StudentMessageBean saved = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder()
                .where(StudentMessageBeanDao.Properties.QrCode.eq("Q1001")).list().get(0);
        // The eight disease getters are joined in order, so "22222222" means each one holds "2";
        // any other value in any position breaks the match.
        assertEquals("22222222", saved.getHepatitis() + saved.getNephritis() + saved.getHeartdisease() + saved.getHypertension()
                + saved.getAnemia() + saved.getDiabetes() + saved.getAllergicasthma() + saved.getDisabled());
    }

    /** Leaving the screen stops the polling of the easyRefLite's share. */
    @Test
    public void leavingStopsTheEasyRefLitePolling() throws Exception {
        // the device picked on 连接设备
        Robolectric.buildActivity(ConnectPcActivity.class).setup().get().findViewById(R.id.tv_moptim_reflite).performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuCeItemActivity.class).putExtra("FNO", "Q1001");
        ActivityController<FuCeItemActivity> item = Robolectric.buildActivity(FuCeItemActivity.class, intent).setup();
        // The full pause, stop and destroy sequence runs so that everything the teardown does to
        // the handler has happened before the check.
        item.pause().stop().destroy();

        // The handler is private, so reflection reads it. hasCallbacks then tells whether
        // moptimrefliteRunnable is still queued after destroy.
        Field handler = FuCeItemActivity.class.getDeclaredField("handler");
        handler.setAccessible(true);
        assertFalse(((Handler) handler.get(item.get())).hasCallbacks(item.get().moptimrefliteRunnable));
    }

    /** With 身高 and 屈光 both on a type-2 plan's re-screen, a refraction record sent in three packets fills both eyes. */
    @Test
    public void splitRefractionWithHeightShownFillsBothEyes() {
        Jobs.server();
        // the refractometer picked on 连接设备
        Robolectric.buildActivity(ConnectPcActivity.class).setup().get().findViewById(R.id.tv_weizhen_wz981).performClick();
        // pickPlan hands back the intent for the item chooser of the named plan, and the chooser
        // is built from that intent so 身高 and 屈光 can be ticked on it.
        ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class,
                Jobs.pickPlan("2025年学生常见病及健康影响因素监测")).setup().get();
        Jobs.aMoment();
        Jobs.tapRow(choose.findViewById(R.id.mgv_jichujiancha), "身高");
        Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "屈光");
        Jobs.aMoment();
        // The saved choice is what the V3 re-screen reads when it is built next.
        choose.findViewById(R.id.tv_save).performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuCeItemTiJianV3Activity.class).putExtra("FNO", "Q1001");
        FuCeItemTiJianV3Activity item = Robolectric.buildActivity(FuCeItemTiJianV3Activity.class, intent).setup().get();
        Jobs.aMoment();
        // as the BLE layer hands on the record, one notification at a time
        for (String packet : new String[] {"<01,R,S=-1.25,C=-0.50,A=1", "80,SE=-1.50,L,S=-1.00", ",C=-0.25,A=175,SE=-1.12>"}) {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(".LeProxy.ACTION_DATA_AVAILABLE")
                    .putExtra(".LeProxy.EXTRA_DATA", packet.getBytes(StandardCharsets.UTF_8)));
        }
        Jobs.aMoment();
        // The packets join into
        // <01,R,S=-1.25,C=-0.50,A=180,SE=-1.50,L,S=-1.00,C=-0.25,A=175,SE=-1.12>, and the first
        // split even falls inside the axis (A=1 then 80). Reading sphere and cylinder per eye
        // gives -1.25 -0.50 and -1.00 -0.25. Both strings are captured here, before the chooser is
        // unticked below.
        String right = ((TextView) item.findViewById(R.id.r_tv_k1)).getText() + " " + ((TextView) item.findViewById(R.id.r_tv_k2)).getText();
        String left = ((TextView) item.findViewById(R.id.l_tv_k1)).getText() + " " + ((TextView) item.findViewById(R.id.l_tv_k2)).getText();
        // the plan's items are kept in a static of the app: unticks them again for the other cases
        Jobs.tapRow(choose.findViewById(R.id.mgv_jichujiancha), "身高");
        Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "屈光");
        choose.findViewById(R.id.tv_save).performClick();

        assertEquals("-1.25 -0.50", right);
        assertEquals("-1.00 -0.25", left);
    }
}
