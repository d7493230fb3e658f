package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J34: the quality control of the re-screening: the plan's schools with their screened and re-screened counts. */
@RunWith(RobolectricTestRunner.class)
public class SubmitHistoryActivityFenYeTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void recheckAnalysisListsThePlansSchool() {
        Jobs.server();
        Jobs.pickSchool();
        // as "Mine" opens it
        SubmitHistoryActivityFenYe history = Robolectric.buildActivity(SubmitHistoryActivityFenYe.class).setup().get();
        View schools = history.findViewById(R.id.lv_school_history);
        Jobs.until(() -> Jobs.hasText(schools, "示例第一小学"));
        // the counts are whole numbers: nobody screened yet
        assertEquals("0", ((TextView) schools.findViewById(R.id.tv_shi_li_yi_shai_cha_ren_shu)).getText().toString());
    }
}
