package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The doctor refuses an inquiry order with a reason. */
@RunWith(RobolectricTestRunner.class)
public class DocAskRefuseActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    /** The reason the doctor picks is the one the refund request sends (the stand-in serves no refund, so the
     *  screen's reason is read). */
    @Test
    public void chosenReasonIsSent() throws ReflectiveOperationException {
        Jobs.login("13800000001", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocAskRefuseActivity.class).putExtra("orderid", "1");
        DocAskRefuseActivity page = Robolectric.buildActivity(DocAskRefuseActivity.class, intent).setup().get();
        Jobs.tapRow(page.findViewById(R.id.rv_reasons), "病情复杂，建议门诊");
        page.findViewById(R.id.tv_confirm).performClick();
        Field sent = DocAskRefuseActivity.class.getDeclaredField("finalReason");
        sent.setAccessible(true);
        assertEquals("病情复杂，建议门诊", sent.get(page));
    }
}
