package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J34: the seed's screener has the re-screen check on; a student screened in the first round is re-screened from the
 *  home's 复测 (grade, class, student), the values go to the server, and the quality control counts the re-screen. */
@RunWith(RobolectricTestRunner.class)
public class SubmitHistoryActivityFenYeTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void rescreenReachesTheServerAndTheQualityControl() {
        Jobs.server();
        ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class, Jobs.pickSchool()).setup().get();
        Jobs.until(() -> choose.findViewById(R.id.ll_shili).getVisibility() == View.VISIBLE);
        choose.findViewById(R.id.ll_shili).performClick();
        choose.findViewById(R.id.tv_save).performClick();
        // 赵一 as the first round saved him on this phone (YuanCeItemActivity: 5.0 right, 4.7 left)
        StudentMessageBeanDao dao = EApplication.getmDaoSession().getStudentMessageBeanDao();
        StudentMessageBean zhao = dao.queryBuilder().where(StudentMessageBeanDao.Properties.StudentId.eq("1001")).unique();
        zhao.setEyeRight("5.0");
        zhao.setEyeLeft("4.7");
        dao.update(zhao);

        HomeNewActivitySC home = Robolectric.buildActivity(HomeNewActivitySC.class).setup().get();
        Jobs.aMoment();
        home.findViewById(R.id.ll_fuce).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick(); // 前往复测
        Jobs.tapRow(home.findViewById(R.id.mgv_choosed_items), "视力");
        FuCeGradeLevelActivity grades = Robolectric.buildActivity(FuCeGradeLevelActivity.class, Jobs.next(home)).setup().get();
        View gradeList = grades.findViewById(R.id.expend_list);
        Jobs.tapRow(gradeList, "一年级");
        Jobs.aMoment();
        Jobs.tapRow(gradeList, "1班");
        FuCeShowClassLevelActivity clazz = Robolectric.buildActivity(FuCeShowClassLevelActivity.class, Jobs.next(grades)).setup().get();
        View students = clazz.findViewById(R.id.expend_list);
        Jobs.tapRow(students, "未筛查");
        Jobs.aMoment();
        Jobs.tapRow(students, "赵一");

        FuCeItemActivity item = Robolectric.buildActivity(FuCeItemActivity.class, Jobs.next(clazz)).setup().get();
        item.findViewById(R.id.right_eye_no).performClick();
        Jobs.tapKey(item.findViewById(R.id.rl_pager_nums), "1.0");
        item.findViewById(R.id.left_eye_no).performClick();
        Jobs.tapKey(item.findViewById(R.id.rl_pager_nums), "0.5");
        Jobs.aMoment();
        item.findViewById(R.id.post_message).performClick();

        Map<String, JsonObject> results = Jobs.data("results");
        Jobs.until(() -> results.containsKey("1001") && results.get("1001").has("ly_right2"));
        assertEquals(results.get("1001").toString(), "5.0 1.0 4.7 0.5", results.get("1001").get("ly_right").getAsString() + " "
                + results.get("1001").get("ly_right2").getAsString() + " " + results.get("1001").get("ly_left").getAsString() + " "
                + results.get("1001").get("ly_left2").getAsString());
        // as "Mine" opens it: one student screened, all of them re-screened, none off by more than a line
        SubmitHistoryActivityFenYe history = Robolectric.buildActivity(SubmitHistoryActivityFenYe.class).setup().get();
        View schools = history.findViewById(R.id.lv_school_history);
        Jobs.until(() -> Jobs.hasText(schools, "示例第一小学"));
        assertEquals("1 100.0% 0.0%", ((TextView) schools.findViewById(R.id.tv_shi_li_yi_shai_cha_ren_shu)).getText() + " "
                + ((TextView) schools.findViewById(R.id.tv_fu_ce_lv)).getText() + " " + ((TextView) schools.findViewById(R.id.tv_wu_cha_lv)).getText());
    }
}
