package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.service.BackService;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/** J37: the screened but not uploaded students of the school go up in one batch and are marked uploaded. */
@RunWith(RobolectricTestRunner.class)
public class UploadShowSchoolActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void batchUploadReachesTheServerAndMarksTheStudentUploaded() {
        Jobs.server();
        SPUtil.put("SCREEN_SHILI", ""); // no item chosen yet, as on a first start (SPUtil keeps its file across tests)
        // the screener screens the vision (on the items screen that follows the pick, once the plan's items arrived)
        ScreenItemChooseActivity items = Robolectric.buildActivity(ScreenItemChooseActivity.class, Jobs.pickSchool())
                .setup().get();
        Jobs.until(() -> items.findViewById(R.id.ll_shili).getVisibility() == View.VISIBLE);
        items.findViewById(R.id.ll_shili).performClick();
        items.findViewById(R.id.tv_save).performClick();
        // what the vision item leaves for the batch upload of student 1001
        StudentMessageBeanDao students = EApplication.getmDaoSession().getStudentMessageBeanDao();
        StudentMessageBean st = students.queryBuilder().where(StudentMessageBeanDao.Properties.StudentId.eq("1001")).unique();
        st.setEyeLeft("4.8");
        st.setEyeRight("5.0");
        students.update(st);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(st);
        // the background service the launcher keeps running
        Robolectric.setupService(BackService.class);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), BackService.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

        UploadShowSchoolActivity upload = Robolectric.buildActivity(UploadShowSchoolActivity.class).setup().get();
        Jobs.aMoment();
        Jobs.tapRow(upload.findViewById(R.id.rc_history), "上传");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();

        Map<String, JsonObject> results = Jobs.data("results");
        Jobs.until(() -> results.containsKey("1001"));
        // an uploaded record leaves STUDENT_CHECK_BEAN, which the screen counts as not uploaded
        TextView notUploaded = upload.findViewById(R.id.tv_screened_but_not_upload_school_level);
        Jobs.until(() -> "0".equals(notUploaded.getText().toString()));
        assertEquals("4.8", results.get("1001").get("ly_left").getAsString());
    }

    /** J38: a student's vision saved on the item screen counts as screened here; once uploaded, the upload history lists it. */
    @Test
    public void savedVisionCountsAsScreenedAndItsUploadIsListed() {
        Jobs.server();
        SPUtil.put("SCREEN_SHILI", "");
        ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class,
                Jobs.pickPlan("2025年秋季学期视力筛查")).setup().get();
        Jobs.aMoment();
        choose.findViewById(R.id.ll_shili).performClick();
        Jobs.aMoment();
        choose.findViewById(R.id.tv_save).performClick();
        // as the class list (YuanCeShowClassLevelActivity) opens student 1001 for a plan of type 1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuanCeItemActivity.class)
                .putExtra("studentId", "1001").putExtra("student_id", "1001").putExtra("id", "1001");
        YuanCeItemActivity item = Robolectric.buildActivity(YuanCeItemActivity.class, intent).setup().get();
        ((EditText) item.findViewById(R.id.et_right_eye_no)).setText("5.0");
        ((EditText) item.findViewById(R.id.et_left_eye_no)).setText("4.7");
        Jobs.aMoment();
        item.findViewById(R.id.post_message).performClick();
        org.robolectric.android.controller.ServiceController<BackService> service = Robolectric.buildService(BackService.class).create();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), BackService.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

        UploadShowSchoolActivity upload = Robolectric.buildActivity(UploadShowSchoolActivity.class).setup().get();
        View rows = upload.findViewById(R.id.rc_history);
        Jobs.until(() -> Jobs.hasText(rows, "上传")); // the header with the counts is the list's first row
        assertEquals("1", ((TextView) rows.findViewById(R.id.tv_student_screened_total_school_level)).getText().toString());
        Jobs.aMoment();
        Jobs.tapRow(rows, "上传");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        Map<String, JsonObject> results = Jobs.data("results");
        Jobs.until(() -> results.containsKey("1001"));
        assertEquals(results.get("1001").toString(), "\"4.7\"", String.valueOf(results.get("1001").get("ly_left")));

        UploadShowSchoolActivity again = Robolectric.buildActivity(UploadShowSchoolActivity.class).setup().get();
        View history = again.findViewById(R.id.rc_history);
        Jobs.until(() -> Jobs.hasText(history, "示例第一小学"));
        service.destroy();
    }
}
