package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.AsyncTask;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** The list of one of the eight screening states (视力屈光都已筛查...): its upload of the saved results. */
@RunWith(RobolectricTestRunner.class)
public class OneOfEightActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    private static OneOfEightActivity open() {
        Jobs.pickSchool();
        Intent intent = new Intent().putExtra("SCHOOL_NAME", "示例第一小学").putExtra("TYPE", "1");
        return Robolectric.buildActivity(OneOfEightActivity.class, intent).setup().get();
    }

    /** A second tap on 上传 while the server has not yet answered the first sends no second batch. */
    @Test
    public void secondTapWhileUploadingSendsOneBatch() throws Exception {
        server.Main stub = Jobs.server();
        OneOfEightActivity screen = open();
        StudentCheckBean check = new StudentCheckBean();
        check.setStudentId("1001");
        check.setEyeRight("5.0");
        EApplication.getmDaoSession().getStudentCheckBeanDao().insert(check);
        Jobs.aMoment();
        Field store = server.Main.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(stub)) { // the server is busy: the batch's requests wait for it
            screen.findViewById(R.id.post_message).performClick();
            Jobs.until(() -> ((AsyncTask<?, ?, ?>) screen.mUploadAsyncTask).getStatus() == AsyncTask.Status.FINISHED);
            screen.findViewById(R.id.post_message).performClick();
        }
        List<?> records = Jobs.data("records");
        Jobs.until(() -> !records.isEmpty() && !ConstantValue.is_uploading);
        Jobs.aMoment();
        Jobs.aMoment();
        assertEquals(1, records.size());
    }
}
