/*
 * The check page shell opens the E-chart screen with a JSON request for both eyes' vision and
 * grades. In one test, each eye's field is tapped to open its keypad and a value chosen; after
 * upload and a pause and resume of the shell, the WebView's last URL must be a
 * listenNativeMessageForEyeCheck call with both values. In the other, the page passes values in,
 * and they must still show after the chart screen is left and returned to. tapKey lays out the
 * screen before tapping, because keypad rows exist only once the pager is laid out.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The pre-check page asks for the naked-eye vision read off the E chart; the screener keys it in and the page gets it back. */
@RunWith(RobolectricTestRunner.class)
public class LuoEysActivityUsedByWebTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    /** Taps a value on the vision keypad that the tapped eye opens (its pages laid out as on a phone). */
    private static void tapKey(LuoEysActivityUsedByWeb chart, String value) {
        // The decor view is measured and laid out at 1080x1920 so the pager in vp_eye_nums binds
        // its pages. Jobs.tapRow then taps the row showing value.
        android.view.View screen = chart.getWindow().getDecorView();
        screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Jobs.tapRow(chart.findViewById(R.id.vp_eye_nums), value);
    }

    @Test
    public void visionKeyedInIsHandedBackToThePage() {
        ActivityController<WebPageShell> shell = Jobs.checkList();

        // All four fields go in empty, and only vision_r and vision_l are checked in the callback.
        shell.get().openGetNakedEyeDataPage("{\"vision_r\":\"\",\"vision_l\":\"\",\"vision_rdj\":\"\",\"vision_ldj\":\"\"}");
        LuoEysActivityUsedByWeb chart = Robolectric.buildActivity(LuoEysActivityUsedByWeb.class, Jobs.next(shell.get())).setup().get();
        // Each eye's field is tapped before its keypad value, so the order right, 0.8, left, 0.6
        // gives 0.8 to the right eye and 0.6 to the left.
        chart.findViewById(R.id.right_eye_no).performClick();
        tapKey(chart, "0.8");
        chart.findViewById(R.id.left_eye_no).performClick();
        tapKey(chart, "0.6");
        Jobs.aMoment();
        chart.findViewById(R.id.tv_upload).performClick();
        shell.pause().resume();

        String back = shadowOf((WebView) shell.get().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(back, back.startsWith("javascript:listenNativeMessageForEyeCheck({")
                && back.contains("\"vision_r\":\"0.8\"") && back.contains("\"vision_l\":\"0.6\""));
    }

    @Test
    public void visionThePageGaveStaysWhenTheScreenerComesBack() {
        ActivityController<WebPageShell> shell = Jobs.checkList();

        // The page passes 0.8 right and 0.6 left, and the same text must still show after the
        // lifecycle cycle below.
        shell.get().openGetNakedEyeDataPage("{\"vision_r\":\"0.8\",\"vision_l\":\"0.6\",\"vision_rdj\":\"\",\"vision_ldj\":\"\"}");
        ActivityController<LuoEysActivityUsedByWeb> chart = Robolectric.buildActivity(LuoEysActivityUsedByWeb.class, Jobs.next(shell.get())).setup();
        // Pauses, stops, restarts, starts and resumes the same instance, as when the screener
        // leaves and comes back without the screen being recreated. The values must survive
        // onRestart and onResume.
        chart.pause().stop().restart().start().resume();

        assertEquals("0.8", ((TextView) chart.get().findViewById(R.id.right_eye_no)).getText().toString());
        assertEquals("0.6", ((TextView) chart.get().findViewById(R.id.left_eye_no)).getText().toString());
    }
}
