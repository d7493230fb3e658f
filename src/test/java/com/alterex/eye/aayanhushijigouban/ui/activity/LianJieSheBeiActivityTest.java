/*
 * Two tests of picking a device. On the hub, tapping the second biometer entry must start the
 * biometer connect screen and store "IOLMASTER700" under SHENGWUCELIANGYI_TYPE in SPUtil. On the
 * PC connect screen, the WeiQin VS Plus choice is tapped, the screen finished and opened again.
 * pcType in the "data" preferences must still read WEI_QIN_VS_PLUS, so reopening the screen must
 * not reset it.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device hub: the model picked is kept and its connect screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LianJieSheBeiActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.address();
    }

    @Test
    public void pickedBiometerModelIsKeptAndItsConnectScreenOpens() {
        Jobs.startApp();
        LianJieSheBeiActivity hub = Robolectric.buildActivity(LianJieSheBeiActivity.class).setup().get();
        Jobs.aMoment();
        hub.findViewById(R.id.ll_sheng_wu_ce_liang_yi2).performClick();

        assertEquals(ConnectShengWuCeLiangYiActivity.class.getName(), Jobs.next(hub).getComponent().getClassName());
        assertEquals("IOLMASTER700", SPUtil.getString("SHENGWUCELIANGYI_TYPE", ""));
    }

    @Test
    public void pickedWeiQinRefractometerStaysPickedWhenItsScreenOpensAgain() {
        Jobs.startApp();
        ConnectPcActivity first = Robolectric.buildActivity(ConnectPcActivity.class).setup().get();
        Jobs.aMoment();
        first.findViewById(R.id.tv_wei_qin_vs_plus).performClick();
        first.finish();

        // The second screen is built and settled but not kept. The check is only on what the
        // preferences hold once it has opened.
        Robolectric.buildActivity(ConnectPcActivity.class).setup();
        Jobs.aMoment();
        // Read through the finished first screen: preferences are shared app-wide by file name, so
        // any context returns the same "data" store.
        assertEquals("WEI_QIN_VS_PLUS", first.getSharedPreferences("data", Context.MODE_PRIVATE).getString("pcType", ""));
    }
}
