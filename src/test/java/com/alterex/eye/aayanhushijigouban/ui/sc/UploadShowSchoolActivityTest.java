/*
 * Drives one school screening end to end on the emulated device, with Jobs supplying the server,
 * the school pick, the waits and the taps. Each case first ticks the vision item on the chooser
 * and saves one student's eyes through the grade, class and item screens. It then either opens the
 * upload tab or reopens the grade list to check the counts. The last three cases skip the screens:
 * they put rows straight into the greenDAO session, set the plan type in the "data" preferences
 * and start BackService by posting the start event. They then wait for
 * ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL to fall back to false, which marks the end of the
 * run.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentXinZengDangAnBean;
import com.alterex.eye.aayanhushijigouban.bean.Zero2SixStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.GradeBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.service.BackService;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/** The screener saves a student's vision; the upload tab (上传数据) counts it as screened, sends it in one
 *  batch (上传, 确认上传), counts it as uploaded and lists the upload in its history. */
@RunWith(RobolectricTestRunner.class)
public class UploadShowSchoolActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void savedVisionGoesUpInTheBatchAndIsListed() {
        Jobs.server();
        SPUtil.put("SCREEN_SHILI", ""); // no item chosen yet, as on a first start
        ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class, Jobs.pickSchool())
                .setup().get();
        // The click is made only once ll_shili is shown, so it lands on a visible row rather than
        // on one still hidden while the chooser loads.
        Jobs.until(() -> choose.findViewById(R.id.ll_shili).getVisibility() == View.VISIBLE);
        // Ticking ll_shili and then tv_save stores vision as the chosen screening item,
        // overwriting the empty SCREEN_SHILI set just above.
        choose.findViewById(R.id.ll_shili).performClick();
        choose.findViewById(R.id.tv_save).performClick();
        // the home's student list: grade, class, student
        HomeNewActivitySC home = Robolectric.buildActivity(HomeNewActivitySC.class).setup().get();
        Jobs.aMoment();
        home.findViewById(R.id.tv_student_list).performClick();
        // Jobs.next(home) is used as the intent the home started from the tv_student_list click,
        // so the grade screen opens just as that click would open it.
        YuanCeGradeLevelBuQuFenShaiChaActivity grades = Robolectric.buildActivity(YuanCeGradeLevelBuQuFenShaiChaActivity.class,
                Jobs.next(home)).setup().get();
        // Walks grade 一年级 and class 1班 through the class screen to the student 赵一 and returns the
        // intent that opens that student's item screen.
        Intent next = Jobs.student(grades, "一年级", "1班", YuanCeShowClassLevelActivity.class, "赵一");
        YuanCeItemActivity item = Robolectric.buildActivity(YuanCeItemActivity.class, next).setup().get();
        ((EditText) item.findViewById(R.id.et_right_eye_no)).setText("5.0");
        ((EditText) item.findViewById(R.id.et_left_eye_no)).setText("4.7");
        Jobs.aMoment();
        // Saves right 5.0 and left 4.7 on the phone; the left value is what later reaches the
        // server as ly_left.
        item.findViewById(R.id.post_message).performClick();

        // the upload tab of the home; the background service the launcher keeps running
        Robolectric.setupService(BackService.class);
        // The shadowed ActivityManager reports exactly one running service, BackService, so any
        // running-service lookup made by the upload screen finds it up.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), BackService.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        UploadShowSchoolActivity upload = Robolectric.buildActivity(UploadShowSchoolActivity.class).setup().get();
        View rows = upload.findViewById(R.id.rc_history);
        Jobs.until(() -> Jobs.hasText(rows, "上传")); // the header with the counts is the list's first row
        // The school-level screened total is "1": the single student saved above.
        assertEquals("1", ((TextView) rows.findViewById(R.id.tv_student_screened_total_school_level)).getText().toString());
        Jobs.aMoment();
        // Tapping the 上传 row opens a dialog, and dialog_btn on the latest dialog is its confirm
        // button, which starts the batch.
        Jobs.tapRow(rows, "上传");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();

        // Jobs.data("results") is used as a map from student id to the JSON the server received,
        // so "1001" appears once the batch has been posted.
        Map<String, JsonObject> results = Jobs.data("results");
        Jobs.until(() -> results.containsKey("1001"));
        // The first argument prints the whole received object on failure; the expected value keeps
        // its quotes because a JSON string element's toString includes them, and String.valueOf
        // turns a missing field into "null" rather than throwing.
        assertEquals(results.get("1001").toString(), "\"4.7\"", String.valueOf(results.get("1001").get("ly_left")));
        TextView notUploaded = upload.findViewById(R.id.tv_screened_but_not_upload_school_level);
        // The screened-but-not-uploaded count drops from 1 to 0 only after the batch is accepted.
        Jobs.until(() -> "0".equals(notUploaded.getText().toString()));
        // A second upload screen is built so its history list is loaded anew; the upload must show
        // up there under the school name.
        View history = Robolectric.buildActivity(UploadShowSchoolActivity.class).setup().get().findViewById(R.id.rc_history);
        Jobs.until(() -> Jobs.hasText(history, "示例第一小学"));
    }

    /** Once a student of the first grade is screened, only that grade's row counts a screened student. */
    @Test
    public void gradeRowsCountOnlyTheirOwnStudents() {
        Jobs.server();
        SPUtil.put("SCREEN_SHILI", "");
        ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class, Jobs.pickSchool())
                .setup().get();
        Jobs.until(() -> choose.findViewById(R.id.ll_shili).getVisibility() == View.VISIBLE);
        choose.findViewById(R.id.ll_shili).performClick();
        choose.findViewById(R.id.tv_save).performClick();
        HomeNewActivitySC home = Robolectric.buildActivity(HomeNewActivitySC.class).setup().get();
        Jobs.aMoment();
        home.findViewById(R.id.tv_student_list).performClick();
        // The intent is kept so the grade list can be opened a second time after the save, with
        // counts read fresh.
        Intent gradeList = Jobs.next(home);
        YuanCeGradeLevelBuQuFenShaiChaActivity grades = Robolectric.buildActivity(YuanCeGradeLevelBuQuFenShaiChaActivity.class,
                gradeList).setup().get();
        Intent next = Jobs.student(grades, "一年级", "1班", YuanCeShowClassLevelActivity.class, "赵一");
        YuanCeItemActivity item = Robolectric.buildActivity(YuanCeItemActivity.class, next).setup().get();
        ((EditText) item.findViewById(R.id.et_right_eye_no)).setText("5.0");
        ((EditText) item.findViewById(R.id.et_left_eye_no)).setText("4.7");
        Jobs.aMoment();
        item.findViewById(R.id.post_message).performClick();

        ExpandableListView list = Robolectric.buildActivity(YuanCeGradeLevelBuQuFenShaiChaActivity.class, gradeList)
                .setup().get().findViewById(R.id.expend_list);
        // Waits for both grade groups to be loaded before reading them.
        Jobs.until(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        String counts = "";
        for (int i = 0; i < 2; i++) {
            GradeBean grade = (GradeBean) list.getExpandableListAdapter().getGroup(i);
            counts += grade.getGrade() + ":" + grade.getScreenedStudentAmount() + " ";
        }
        // Group 0 is grade 11 with one screened student and group 1 is grade 12 with none; each
        // loop pass appends a trailing space, so the expected text ends with one too.
        assertEquals("11:1 12:0 ", counts);
    }

    /** A student added on the phone whose check row is gone (screened and sent already): the upload gets the
     *  student its archive id and runs to its end. */
    @Test
    public void addedStudentWithoutCheckRowGetsItsArchiveIdAndTheUploadEnds() {
        Jobs.server();
        // Called only for the school it sets up; the returned intent is not needed here.
        Jobs.pickSchool();
        StudentMessageBean student = new StudentMessageBean();
        student.setName("新同学");
        student.setStudentId("110101201501010011");
        // A phone-made student with a locally typed id, and no check row anywhere for it.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(student);
        StudentXinZengDangAnBean dangAn = new StudentXinZengDangAnBean();
        dangAn.setName("新同学");
        dangAn.setStudentId("110101201501010011");
        dangAn.setVillage("11");
        dangAn.setBuildingnumber("1");
        // The matching new-archive row shares the name and id, which is how the upload can tie it
        // to the student above.
        EApplication.getmDaoSession().getStudentXinZengDangAnBeanDao().insertOrReplace(dangAn);
        Robolectric.setupService(BackService.class);
        // what 确认上传 of the upload tab posts
        EventBus.getDefault().post(new CommonEvent("UPLOAD_SCHOOL_BACK_SERVICE_START", "UPLOAD_SCHOOL_BACK_SERVICE_START"));
        Jobs.until(() -> !ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL);
        // The stored id no longer equals the typed one, which shows the upload replaced it with
        // the archive id it obtained. The name query expects exactly one row.
        assertNotEquals("110101201501010011", EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.Name.eq("新同学")).unique().getStudentId());
    }

    /** A plan of type 2 (fuyou_type, as the school list keeps it) posts no archives: the upload goes on to the batch and ends. */
    @Test
    public void typeTwoPlanUploadGoesOnToTheBatchAndEnds() {
        Jobs.server();
        Jobs.pickSchool();
        // commit() writes synchronously, so the plan type 2 is in place before the service starts.
        // The only check is that the run reaches its end.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putInt("FU_YOU_LEI_XING", 2).commit();
        Robolectric.setupService(BackService.class);
        EventBus.getDefault().post(new CommonEvent("UPLOAD_SCHOOL_BACK_SERVICE_START", "UPLOAD_SCHOOL_BACK_SERVICE_START"));
        Jobs.until(() -> !ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL);
    }

    /** A 0-6 task's child results that the server refuses (no such archive) stay on the phone for the next upload. */
    @Test
    public void refusedChildResultsStayOnThePhone() {
        Jobs.server();
        Jobs.pickSchool();
        // Plan type 3 is a 0-6 task, so the run posts child results from Zero2SixStudentCheckBean
        // rows.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putInt("FU_YOU_LEI_XING", 3).commit();
        Zero2SixStudentCheckBean check = new Zero2SixStudentCheckBean();
        check.setStudentId("999999");
        // A check row for student 999999, which the test server refuses.
        EApplication.getmDaoSession().getZero2SixStudentCheckBeanDao().insertOrReplace(check);
        Robolectric.setupService(BackService.class);
        EventBus.getDefault().post(new CommonEvent("UPLOAD_SCHOOL_BACK_SERVICE_START", "UPLOAD_SCHOOL_BACK_SERVICE_START"));
        Jobs.until(() -> !ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL);
        // The refused row is not deleted, so it is still there for the next upload.
        assertEquals(1, EApplication.getmDaoSession().getZero2SixStudentCheckBeanDao().count());
    }
}
