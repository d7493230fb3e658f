/*
 * Checks that picking a model from the "more" panel on the tonometer connect screen saves that
 * model and shows its connection guide.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tonometer's connect screen: a model picked from the "more" panel is the tonometer's model and its guide shows. */
@RunWith(RobolectricTestRunner.class)
public class ConnectYanYaJiActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.address();
    }

    @Test
    public void modelPickedFromThePanelIsTheTonometersModel() {
        Jobs.startApp();
        ConnectYanYaJiActivity connect = Robolectric.buildActivity(ConnectYanYaJiActivity.class).setup().get();
        Jobs.aMoment();
        connect.findViewById(R.id.iv_more_refractometer_type).performClick();
        connect.findViewById(R.id.tv_hwc).performClick();

        // Picking the tv_hwc entry stores "3" under YAN_YA_JI_TYPE in the "data" preferences, and
        // the guide text changes to match.
        assertEquals("3", connect.getSharedPreferences("data", Context.MODE_PRIVATE).getString("YAN_YA_JI_TYPE", ""));
        assertEquals("海威驰眼压计需使用\u201cAI数据模块\u201d连接", ((TextView) connect.findViewById(R.id.tv_refractor_zero)).getText().toString());
    }
}
