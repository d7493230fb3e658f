package com.alterex.eye.aayanhushijigouban.utils;

import static org.junit.Assert.assertEquals;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.DaoMaster;
import com.alterex.eye.aayanhushijigouban.db.gen.DaoSession;
import com.alterex.eye.aayanhushijigouban.upgradegreendao.MyOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/** The row that the batch upload sends for a screened student (STUDENT_CHECK_BEAN) and the backup after an upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class UtilUpdateStudentCheckBeanTest {
    @BeforeClass
    public static void onServer() {
        // the app's server address, set before the app loads AppNetConfig (see Jobs)
        Jobs.address();
    }


    private MyOpenHelper helper;
    private DaoSession session;

    @Before
    public void openDb() throws Exception {
        helper = new MyOpenHelper(RuntimeEnvironment.getApplication(), "greendao.db");
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
        Field field = EApplication.class.getDeclaredField("daoSession");
        field.setAccessible(true);
        field.set(null, session);
    }

    @After
    public void closeDb() {
        helper.close();
    }

    private static StudentMessageBean screenedStudent() {
        StudentMessageBean student = new StudentMessageBean();
        student.setStudentId("S-1");
        student.setCardId("110101201503070031");
        student.setName("张三");
        student.setStudentYear("13");
        student.setStudentClass("2");
        student.setEyeLeft("4.9");
        student.setQiuLeft("-1.25");
        return student;
    }

    @Test
    public void aScreenedStudentBecomesOnePendingRowWithItsResults() {
        StudentMessageBean student = screenedStudent();
        session.getStudentMessageBeanDao().insert(student);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(student);

        List<StudentCheckBean> rows = session.getStudentCheckBeanDao().loadAll();
        assertEquals(1, rows.size());
        StudentCheckBean row = rows.get(0);
        assertEquals("S-1", row.getStudentId());
        assertEquals("-1.25", row.getQiuLeft());
        assertEquals("0", row.getUploadState());
    }

    @Test
    public void savingAgainReplacesTheRowWithTheLatestResults() {
        StudentMessageBean student = screenedStudent();
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(student);
        student.setQiuLeft("-2.00");
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(student);

        List<StudentCheckBean> rows = session.getStudentCheckBeanDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("-2.00", rows.get(0).getQiuLeft());
        assertEquals(1L, FucUtil.getScreenedButNotUploadCounts());
    }

    @Test
    public void anUploadedStudentIsBackedUpForTheDay() {
        StudentMessageBean student = screenedStudent();
        student.setAcceptable("1700000000000");
        UtilUpdateStudentCheckBean.studentCheckBeanBFMethod(student);

        List<String> records = FucUtil.getBeiFenDatas2Check();
        assertEquals(1, records.size());
        assertEquals("S-1", GsonTools.changeGsonToBean(records.get(0), StudentMessageBean.class).getStudentId());
    }
}
