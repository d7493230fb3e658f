/*
 * Opens the health examination overview with the extras a scanning screen passes (name, fno,
 * studentId). It checks that the screen shows the stored student's class, or finishes at once when
 * the code or the id matches no stored student.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The health examination's overview of one student, as the scanning screens open it. */
@RunWith(RobolectricTestRunner.class)
public class HealthExaminationActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void scannedStudentIsShown() {
        Jobs.pickSchool();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthExaminationActivity.class)
                .putExtra("name", "赵一").putExtra("fno", "Q1001").putExtra("studentId", "1001");
        HealthExaminationActivity screen = Robolectric.buildActivity(HealthExaminationActivity.class, intent).setup().get();
        // 一年级1班 comes from the roster that pickSchool stores for Q1001, with grade and class shown
        // as one label.
        assertEquals("一年级1班", ((TextView) screen.findViewById(R.id.studeng_class)).getText().toString());
    }

    @Test
    public void codeOfNoStoredStudentClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthExaminationActivity.class)
                .putExtra("fno", "Q9999").putExtra("studentId", "9999");
        // Only create() runs and no school is picked here, so the screen must already be finishing
        // from onCreate because Q9999 has no stored student.
        assertTrue(Robolectric.buildActivity(HealthExaminationActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void studentIdOfNoStoredStudentClosesTheScreen() {
        Jobs.pickSchool();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthExaminationActivity.class)
                .putExtra("fno", "Q1001").putExtra("studentId", "9999");
        // Here the code Q1001 is stored but studentId 9999 is not, so the finish comes only from
        // the id not being found.
        assertTrue(Robolectric.buildActivity(HealthExaminationActivity.class, intent).setup().get().isFinishing());
    }
}
