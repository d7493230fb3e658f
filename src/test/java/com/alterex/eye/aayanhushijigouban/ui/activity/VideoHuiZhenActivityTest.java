/*
 * Books a video consultation. The expert row "林医生" of VideoHuiZhenActivity leads to the patient
 * chooser, where "马小宝" is picked and confirmed. The server's "consultations" list must then hold
 * exactly one entry with that expert's and that patient's ids.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A video consultation with an online expert for one of the institution's patients. */
@RunWith(RobolectricTestRunner.class)
public class VideoHuiZhenActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void consultationWithTheOnlineExpertIsCreated() {
        Jobs.server();
        Jobs.login("13800000001", 0);
        VideoHuiZhenActivity experts = Robolectric.buildActivity(VideoHuiZhenActivity.class).setup().get();
        Jobs.tapRow(experts.findViewById(R.id.recycle_view), "林医生");
        Intent choose = Jobs.next(experts);
        PatientAskChoosePatientActivity patients = Robolectric.buildActivity(PatientAskChoosePatientActivity.class, choose).setup().get();
        Jobs.tapRow(patients.findViewById(R.id.rv_patients), "马小宝");
        patients.findViewById(R.id.tv_next).performClick();

        List<JsonObject> made = Jobs.data("consultations");
        // Waits for the entry, because the click can return before the create request is done.
        Jobs.until(() -> made.size() == 1);
        // 302 and 401 are the ids of the tapped expert and patient, so a wrong row tap fails here.
        assertEquals("302", made.get(0).get("doctor_id").getAsString());
        assertEquals("401", made.get(0).get("patient_id").getAsString());
    }
}
