package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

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

/** The re-screening of a student whose QR code the home scanned. */
@RunWith(RobolectricTestRunner.class)
public class FuCeItemActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void spotScreenerReadingFillsRefraction() throws Exception {
        HttpsServer spot = YuanCeItemTiJianV3ActivityTest.spotScreener();
        try {
            // the screener's address as set on 设置, and the device picked on 连接设备
            SPUtil.put("DEFAUTL_IP", "127.0.0.1:" + spot.getAddress().getPort());
            Robolectric.buildActivity(ConnectPcActivity.class).setup().get().findViewById(R.id.tv_wl_vs100newv2).performClick();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuCeItemActivity.class).putExtra("FNO", "Q1001");
            ActivityController<FuCeItemActivity> item = Robolectric.buildActivity(FuCeItemActivity.class, intent).setup();
            TextView rightSphere = item.get().findViewById(R.id.r_tv_k1);
            try {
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
        item.findViewById(R.id.ll_jun_wu).performClick();
        item.findViewById(R.id.post_message).performClick();

        StudentMessageBean saved = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder()
                .where(StudentMessageBeanDao.Properties.QrCode.eq("Q1001")).list().get(0);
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
        item.pause().stop().destroy();

        Field handler = FuCeItemActivity.class.getDeclaredField("handler");
        handler.setAccessible(true);
        assertFalse(((Handler) handler.get(item.get())).hasCallbacks(item.get().moptimrefliteRunnable));
    }
}
