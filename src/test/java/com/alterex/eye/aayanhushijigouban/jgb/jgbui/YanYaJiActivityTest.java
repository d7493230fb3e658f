package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AiyyResultBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.ui.sc.YanYaJiActivitySC;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

/** The check page asks for the intraocular pressure; the tonometer's reading is entered on the IOP screen and the page gets it back;
 *  the screener's pressure page takes the reading off the tonometer's photo. */
@RunWith(RobolectricTestRunner.class)
public class YanYaJiActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void pressureEnteredIsHandedBackToThePage() {
        ActivityController<WebPageShell> shell = Jobs.checkList();

        shell.get().openGetYanYaDataPage("{\"yanya_r\":\"\",\"yanya_l\":\"\"}");
        YanYaJiActivity iop = Robolectric.buildActivity(YanYaJiActivity.class, Jobs.next(shell.get())).setup().get();
        ((EditText) iop.findViewById(R.id.r_tv_k1)).setText("15.2");
        ((EditText) iop.findViewById(R.id.l_tv_k1)).setText("16.8");
        Jobs.aMoment();
        iop.findViewById(R.id.tv_save).performClick();
        shell.pause().resume();

        String back = shadowOf((WebView) shell.get().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(back, back.startsWith("javascript:listenNativeMessageForIOP({")
                && back.contains("\"yanya_r\":\"15.2\"") && back.contains("\"yanya_l\":\"16.8\""));
    }

    /** The screener's pressure page shows the reading AiCaptureToTxtSmartActivity takes off the tonometer's photo and uploads it. */
    @Test
    public void pressureReadOffThePhotoShowsOnTheScreenersPage() {
        Jobs.server();
        Jobs.pickSchool();
        // as the pressure item's class list opens a student
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YanYaJiActivitySC.class).putExtra("FNO", "Q1001")
                .putExtra("STUDENT_ID", "1001").putExtra("studentId", "1001").putExtra("name", "赵一");
        YanYaJiActivitySC page = Robolectric.buildActivity(YanYaJiActivitySC.class, intent).setup().get();
        // what the capture screen posts once the photo is read (the OCR stand-in reads nothing)
        AiyyResultBean.DataDTO reading = new AiyyResultBean.DataDTO();
        reading.setYyr("14.5");
        reading.setYyl("17.1");
        EventBus.getDefault().post(new CommonEvent("WEBSOCKET_RESULT_YY", reading));
        assertEquals("14.5", ((TextView) page.findViewById(R.id.r_tv_k1)).getText().toString());
        assertEquals("17.1", ((TextView) page.findViewById(R.id.l_tv_k1)).getText().toString());
        page.findViewById(R.id.tv_upload).performClick();
        Map<String, JsonObject> results = Jobs.data("results");
        Jobs.until(() -> results.containsKey("1001") && results.get("1001").has("yy_r"));
        assertEquals("14.5/17.1", results.get("1001").get("yy_r").getAsString() + "/" + results.get("1001").get("yy_l").getAsString());
    }

    /** A refraction reading that reaches the IOP screen (a Welch Allyn result) fills its fields and leaves the pressure as it was. */
    @Test
    public void refractionReadingFillsItsFieldsAndKeepsThePressure() {
        ActivityController<WebPageShell> shell = Jobs.checkList();
        shell.get().openGetYanYaDataPage("{\"yanya_r\":\"15.2\",\"yanya_l\":\"16.8\"}");
        YanYaJiActivity iop = Robolectric.buildActivity(YanYaJiActivity.class, Jobs.next(shell.get())).setup().get();
        EventBus.getDefault().post(new CommonEvent("WEI_LUN2_RESULT", Arrays.asList("-1.25", "-0.50", "180", "-1.00", "-0.25", "175")));
        assertEquals("-0.50/-0.25", ((TextView) iop.findViewById(R.id.r_tv_k2)).getText() + "/" + ((TextView) iop.findViewById(R.id.l_tv_k2)).getText());
        assertEquals("15.2", ((TextView) iop.findViewById(R.id.r_tv_k1)).getText().toString());
    }
}
