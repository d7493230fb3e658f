package com.alterex.eye.aayanhushijigouban.db.gen;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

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

/** A screened student in greendao.db, opened as EApplication.initGreenDaoUpgrade does. */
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
    public void studentRowIsRewrittenAndCountedForItsClass() {
        StudentMessageBean student = new StudentMessageBean();
        student.setStudentId("110101201501010031");
        student.setCardId("110101201501010031");
        student.setName("张三");
        student.setStudentYear("2015");
        student.setStudentClass("3");
        student.setQrCode("QR-3");
        student.setIsCheck("0");
        session.getStudentMessageBeanDao().insertOrReplace(student);

        // The server's archive id replaces the local one: the row is rewritten, not doubled (BackService).
        student.setStudentId("8801");
        session.getStudentMessageBeanDao().insertOrReplace(student);
        session.clear();

        List<StudentMessageBean> byQr = session.queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq("QR-3")).list();
        assertEquals(1, byQr.size());
        assertEquals("8801", byQr.get(0).getStudentId());
        // the clean-up after an upload selects on qu_guang_pics = ''
        assertEquals("", byQr.get(0).getQuGuangPics());

        // The class screen's count (UploadShowGradeLevelActivity).
        Cursor count = session.getDatabase().rawQuery(
                "select count(*)  from STUDENT_MESSAGE_BEAN where student_year = ? and student_class = ?  and   is_check = '0';",
                new String[]{"2015", "3"});
        count.moveToNext();
        assertEquals(1, count.getInt(0));
        count.close();
    }
}
