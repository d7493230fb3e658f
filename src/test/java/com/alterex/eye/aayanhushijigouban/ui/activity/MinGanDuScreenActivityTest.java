/*
 * Checks the contrast-sensitivity upload for one person. The person is built as a MinGanItemSpBean
 * and passed as Gson JSON under "minganitem", the extra MinGanDuScreenActivity reads. One reading
 * is typed for each side and the upload button is pressed. The test passes when the next started
 * screen is MinGanDuBaoGaoActivity and the server's "contrastCharts" map holds an entry under the
 * person's ID card number.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.MinGanItemSpBean;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The contrast-sensitivity test of a person: the readings are sent, the server's chart is the report. */
@RunWith(RobolectricTestRunner.class)
public class MinGanDuScreenActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void readingsMakeTheReportChart() {
        Jobs.server();
        Jobs.login("13800000001", 0);
        MinGanItemSpBean person = new MinGanItemSpBean();
        person.setId("1");
        person.setRealName("马小宝");
        person.setIdCardNo("110101201801010011");
        person.setIsChecked("0");
        // what MinGanDuCheckActivity hands on for the person chosen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinGanDuScreenActivity.class)
                .putExtra("minganitem", GsonTools.createGsonString(person));
        MinGanDuScreenActivity page = Robolectric.buildActivity(MinGanDuScreenActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_right_a)).setText("4");
        ((EditText) page.findViewById(R.id.et_left_c)).setText("C6");
        // Gives pending work a moment after the readings are typed, before the upload reads the
        // fields.
        Jobs.aMoment();
        page.findViewById(R.id.tv_upload).performClick();

        assertEquals(MinGanDuBaoGaoActivity.class.getName(), Jobs.next(page).getComponent().getClassName());
        // The chart is keyed by the ID card number set above, not by the person's id "1".
        assertEquals(true, Jobs.<Map<String, String>>data("contrastCharts").containsKey("110101201801010011"));
    }
}
