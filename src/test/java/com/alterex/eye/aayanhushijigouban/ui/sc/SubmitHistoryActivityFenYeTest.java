/*
 * Runs one re-screen from start to finish under Robolectric. The vision item is ticked, and
 * student 1001's first-round values are written straight through the DAO. The home's re-screen
 * dialog and the grade, class and student lists then lead to the re-screen screen. A refractometer
 * report is posted to port 9100, both eyes are keyed in and submitted, and the server's stored
 * result and the history screen's counts are checked. The re-screen's controller is kept in a
 * field so the @After step can tear it down, and tearing it down releases the port for the next
 * test.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectPcActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The seed's screener has the re-screen check on; a student screened in the first round is re-screened from the
 *  home's 复测 (grade, class, student), the values go to the server, and the quality control counts the re-screen; the
 *  refractometer picked on 连接设备 reports to the re-screen screen over port 9100. */
@RunWith(RobolectricTestRunner.class)
public class SubmitHistoryActivityFenYeTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
        Jobs.port9100();
    }

    /**
     * Set as soon as the re-screen screen is built, so closeTheScreen can still close it when a
     * later assertion fails; it stays null if the test stops before that point.
     */
    private ActivityController<FuCeItemActivity> reScreen;

    @After
    public void closeTheScreen() {
        if (reScreen != null) reScreen.pause().stop().destroy(); // its listener lets port 9100 go
    }

    @Test
    public void rescreenReachesTheServerAndTheQualityControl() throws Exception {
        Jobs.server();
        // The vision row is shown only once the choice screen has loaded its items, so the test
        // waits until it is visible before tapping it and saving.
        ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class, Jobs.pickSchool()).setup().get();
        Jobs.until(() -> choose.findViewById(R.id.ll_shili).getVisibility() == View.VISIBLE);
        choose.findViewById(R.id.ll_shili).performClick();
        choose.findViewById(R.id.tv_save).performClick();
        // 赵一 as the first round saved him on this phone (YuanCeItemActivity: 5.0 right, 4.7 left)
        StudentMessageBeanDao dao = EApplication.getmDaoSession().getStudentMessageBeanDao();
        // unique() expects exactly one student with id 1001; the two values written next are the
        // first-round figures that the server record and the quality-control rate are compared
        // against.
        StudentMessageBean zhao = dao.queryBuilder().where(StudentMessageBeanDao.Properties.StudentId.eq("1001")).unique();
        zhao.setEyeRight("5.0");
        zhao.setEyeLeft("4.7");
        dao.update(zhao);

        HomeNewActivitySC home = Robolectric.buildActivity(HomeNewActivitySC.class).setup().get();
        Jobs.aMoment();
        // Opening 复测 shows a confirmation dialog; its confirm button is the latest dialog's, so
        // nothing may open another dialog between these two clicks.
        home.findViewById(R.id.ll_fuce).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick(); // 前往复测
        Jobs.tapRow(home.findViewById(R.id.mgv_choosed_items), "视力");
        // Robolectric records a started activity but does not launch it, so the grade list is
        // built by hand from the intent the home asked for.
        FuCeGradeLevelActivity grades = Robolectric.buildActivity(FuCeGradeLevelActivity.class, Jobs.next(home)).setup().get();
        Intent next = Jobs.student(grades, "一年级", "1班", FuCeShowClassLevelActivity.class, "赵一");

        // The device is chosen before the re-screen screen is built, so that screen starts with
        // the refractometer already picked and listens on port 9100.
        Robolectric.buildActivity(ConnectPcActivity.class).setup().get().findViewById(R.id.tv_wl_SL_100new_wifi).performClick();
        FuCeItemActivity item = (reScreen = Robolectric.buildActivity(FuCeItemActivity.class, next).setup()).get();
        // Waiting until the header shows the student makes sure the student is loaded before the
        // report is posted.
        Jobs.until(() -> ((TextView) item.findViewById(R.id.tv_real_top_name)).getText().toString().startsWith("赵一"));
        // as WanLingSl100ServerThread reads it, it hands the report on from its socket's thread; the screen takes it on its main thread
        Jobs.post9100("{\"Items\":[{\"RDS\":\"-1.25\",\"RDC\":\"-0.50\",\"RAxis\":\"180\",\"LDS\":\"-1.00\",\"LDC\":\"-0.25\",\"LAxis\":\"175\"}]}");
        TextView rightSphere = item.findViewById(R.id.r_tv_k1);
        // Right after the post the sphere is still blank, which shows the value reaches the view
        // only when the main thread runs the handed-over work, not from the socket thread.
        assertEquals("", rightSphere.getText().toString());
        Jobs.until(() -> "-1.25".equals(rightSphere.getText().toString()));
        // The fields are read in this order: right cylinder, et_l_zhou_wei, left sphere, left
        // cylinder, et_r_zhou_wei; the expected text pins RAxis 180 to et_l_zhou_wei and LAxis 175
        // to et_r_zhou_wei.
        assertEquals("-0.50 180 -1.00 -0.25 175", ((TextView) item.findViewById(R.id.r_tv_k2)).getText() + " "
                + ((TextView) item.findViewById(R.id.et_l_zhou_wei)).getText() + " " + ((TextView) item.findViewById(R.id.l_tv_k1)).getText() + " "
                + ((TextView) item.findViewById(R.id.l_tv_k2)).getText() + " " + ((TextView) item.findViewById(R.id.et_r_zhou_wei)).getText());
        // Each eye field is selected first so the shared keypad under rl_pager_nums writes into
        // it: 1.0 for the right eye, 0.5 for the left.
        item.findViewById(R.id.right_eye_no).performClick();
        Jobs.tapKey(item.findViewById(R.id.rl_pager_nums), "1.0");
        item.findViewById(R.id.left_eye_no).performClick();
        Jobs.tapKey(item.findViewById(R.id.rl_pager_nums), "0.5");
        Jobs.aMoment();
        item.findViewById(R.id.post_message).performClick();

        Map<String, JsonObject> results = Jobs.data("results");
        // Waiting for ly_right2, not just for the student's key, makes sure the stored record
        // already carries the re-screen values before they are read.
        Jobs.until(() -> results.containsKey("1001") && results.get("1001").has("ly_right2"));
        // ly_right and ly_left keep the first round (5.0, 4.7) and ly_right2 and ly_left2 hold the
        // re-screen (1.0, 0.5); the whole JSON record is the failure message.
        assertEquals(results.get("1001").toString(), "5.0 1.0 4.7 0.5", results.get("1001").get("ly_right").getAsString() + " "
                + results.get("1001").get("ly_right2").getAsString() + " " + results.get("1001").get("ly_left").getAsString() + " "
                + results.get("1001").get("ly_left2").getAsString());
        // as "Mine" opens it: one student screened, all of them re-screened, none off by more than a line
        SubmitHistoryActivityFenYe history = Robolectric.buildActivity(SubmitHistoryActivityFenYe.class).setup().get();
        View schools = history.findViewById(R.id.lv_school_history);
        Jobs.until(() -> Jobs.hasText(schools, "示例第一小学"));
        // On the five-point scale, decimal 1.0 is 5.0 and 0.5 is 4.7, so both eyes match their
        // first round: 1 screened, 1 of 1 re-screened (100.0%), 0 beyond tolerance (0.0%).
        assertEquals("1 100.0% 0.0%", ((TextView) schools.findViewById(R.id.tv_shi_li_yi_shai_cha_ren_shu)).getText() + " "
                + ((TextView) schools.findViewById(R.id.tv_fu_ce_lv)).getText() + " " + ((TextView) schools.findViewById(R.id.tv_wu_cha_lv)).getText());
    }
}
