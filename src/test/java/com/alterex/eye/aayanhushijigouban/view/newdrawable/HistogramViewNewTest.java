package com.alterex.eye.aayanhushijigouban.view.newdrawable;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bracelet's week charts: X labels are the last seven dates, ending today. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistogramViewNewTest {

    /** The bracelet screen passes the day of the month (here the 3rd) as weekToday. */
    @Test
    public void todayIsTheLastLabel() {
        HistogramViewNew chart = new HistogramViewNew(RuntimeEnvironment.getApplication());
        chart.layout(0, 0, 720, 400);
        chart.upData(new float[]{1, 2, 3, 4, 5, 6, 7}, 3, true);
        List<String> texts = new ArrayList<>();
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        assertEquals(Arrays.asList("", chart.getDate(-6), chart.getDate(-5), chart.getDate(-4), chart.getDate(-3),
                chart.getDate(-2), chart.getDate(-1), "今日"), texts.subList(0, 8));
    }
}
