package com.alterex.eye.aayanhushijigouban.db.gen;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.upgradegreendao.MyOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A screened student and its check result in greendao.db, opened as EApplication.initGreenDaoUpgrade does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GreenDaoStoreTest {

    private MyOpenHelper helper;
    private DaoSession session;

    @Before
    public void openDb() {
        helper = new MyOpenHelper(RuntimeEnvironment.getApplication(), "greendao.db");
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    @After
    public void closeDb() {
        helper.close();
    }

    @Test
    public void studentAndCheckResultAreReadBack() {
        StudentMessageBean student = new StudentMessageBean();
        student.setStudentId("110101201501010031");
        student.setCardId("110101201501010031");
        student.setName("张三");
        student.setStudentYear("2015");
        student.setStudentClass("3");
        student.setQrCode("QR-3");
        student.setIsCheck("0");
        student.setEyeLeft("4.9");
        session.getStudentMessageBeanDao().insertOrReplace(student);

        StudentCheckBean check = new StudentCheckBean();
        check.setStudentId(student.getStudentId());
        check.setCardId(student.getCardId());
        check.setStudentYear("2015");
        check.setStudentClass("3");
        check.setQiuLeft("-1.25");
        check.setUploadState("0");
        session.getStudentCheckBeanDao().insertOrReplace(check);

        // The server's archive id replaces the local one: the row is rewritten, not doubled (BackService).
        student.setStudentId("8801");
        session.getStudentMessageBeanDao().insertOrReplace(student);
        session.clear();

        List<StudentMessageBean> byQr = session.queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq("QR-3")).list();
        assertEquals(1, byQr.size());
        assertEquals("8801", byQr.get(0).getStudentId());
        assertEquals("4.9", byQr.get(0).getEyeLeft());
        assertEquals("", byQr.get(0).getQuGuangPics());

        List<StudentCheckBean> checks = session.getStudentCheckBeanDao().queryBuilder()
                .where(StudentCheckBeanDao.Properties.StudentId.eq("110101201501010031")).list();
        assertEquals(1, checks.size());
        assertEquals("-1.25", checks.get(0).getQiuLeft());

        // The class screen's count (UploadShowGradeLevelActivity) and its list of names.
        Cursor count = session.getDatabase().rawQuery(
                "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   is_check = '0';",
                new String[]{"2015", "3"});
        count.moveToNext();
        assertEquals(1, count.getInt(0));
        count.close();
        Cursor names = session.getDatabase().rawQuery(
                "select name, student_id from student_message_bean where student_message_bean.student_class = ? and student_message_bean.student_year = ? and new_common_state <> '2' order by name ",
                new String[]{"3", "2015"});
        names.moveToNext();
        assertEquals("张三", names.getString(0));
        assertEquals("8801", names.getString(1));
        names.close();

        // The clean-up after an upload keeps a result whose student id is still the card id.
        session.getDatabase().execSQL("delete from student_check_bean where student_id != card_id and qu_guang_pics = ''");
        assertEquals(1, session.getStudentCheckBeanDao().count());
    }
}
