package com.alterex.eye.aayanhushijigouban.ui.sc;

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
        Jobs.until(() -> Jobs.hasText(history.findViewById(R.id.lv_school_history), "示例第一小学"));
    }
}
