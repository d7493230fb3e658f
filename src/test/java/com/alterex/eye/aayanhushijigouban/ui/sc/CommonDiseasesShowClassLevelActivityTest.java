/*
 * Runs the common-disease class list against the stub server and checks its 上传 of results saved in
 * the local database. Each case opens the list through open(), inserts a StudentCheckBean for
 * student 1001 and taps post_message. It then reads what the stub kept through Jobs.data, with the
 * shared flag ConstantValue.is_uploading marking when the upload has ended.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.AsyncTask;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** The common-disease screening's class list (from a class of its grade list): its upload of the saved results. */
@RunWith(RobolectricTestRunner.class)
public class CommonDiseasesShowClassLevelActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    private static CommonDiseasesShowClassLevelActivity open() {
        Jobs.pickSchool();
        // GRADE and CLASS_NAME are both "1" and pick the class the list shows; pickSchool runs
        // first so that class's students are stored.
        Intent intent = new Intent().putExtra("GRADE", "1").putExtra("CLASS_NAME", "1");
        return Robolectric.buildActivity(CommonDiseasesShowClassLevelActivity.class, intent).setup().get();
    }

    /** A second tap on 上传 while the server has not yet answered the first sends no second batch. */
    @Test
    public void secondTapWhileUploadingSendsOneBatch() throws Exception {
        server.Main stub = Jobs.server();
        CommonDiseasesShowClassLevelActivity screen = open();
        StudentCheckBean check = new StudentCheckBean();
        check.setStudentId("1001");
        check.setEyeRight("5.0");
        EApplication.getmDaoSession().getStudentCheckBeanDao().insert(check);
        Jobs.aMoment();
        // Reflection reaches the stub's private store only to lock on it, so the field name has to
        // match the one declared in server.Main.
        Field store = server.Main.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(stub)) { // the server is busy: the batch's requests wait for it
            screen.findViewById(R.id.post_message).performClick();
            // The first batch's AsyncTask must be FINISHED before the second tap, so that tap
            // lands after the task has ended but while the stub still can't answer.
            Jobs.until(() -> ((AsyncTask<?, ?, ?>) screen.mUploadAsyncTask).getStatus() == AsyncTask.Status.FINISHED);
            screen.findViewById(R.id.post_message).performClick();
        }
        List<?> records = Jobs.data("records");
        // These waits run after the lock is released. The two extra moments give a second batch
        // room to reach the stub before the count is read, so exactly one record means the second
        // tap sent nothing.
        Jobs.until(() -> !records.isEmpty() && !ConstantValue.is_uploading);
        Jobs.aMoment();
        Jobs.aMoment();
        assertEquals(1, records.size());
    }

    /** The progress dialog closed (a touch beside it) while the batch runs: the refraction sheet's upload leaves the list open. */
    @Test
    public void pictureUploadedAfterTheDialogClosedKeepsTheScreen() throws Exception {
        Jobs.server();
        CommonDiseasesShowClassLevelActivity screen = open();
        File sheets = new File(screen.getFilesDir(), "QuGuangPics/Q1001");
        sheets.mkdirs();
        Files.write(new File(sheets, "1.jpg").toPath(), new byte[]{1, 2, 3});
        StudentCheckBean check = new StudentCheckBean();
        check.setStudentId("1001");
        check.setQiuRight("-1.00");
        check.setQuGuangPics(sheets.getAbsolutePath());
        EApplication.getmDaoSession().getStudentCheckBeanDao().insert(check);
        Jobs.aMoment();
        screen.findViewById(R.id.post_message).performClick();
        // Cancelling the latest dialog right after the tap stands for the touch beside the
        // progress dialog while the batch is still running.
        ShadowDialog.getLatestDialog().cancel();
        Map<String, JsonObject> results = Jobs.data("results");
        // The condition reads the inserted bean itself, so QuGuangPics turning empty only counts
        // if the screen's change reaches that same instance.
        Jobs.until(() -> results.containsKey("1001") && results.get("1001").has("sight_img") && "".equals(check.getQuGuangPics()) && !ConstantValue.is_uploading);
        assertFalse(screen.isFinishing());
    }
}
