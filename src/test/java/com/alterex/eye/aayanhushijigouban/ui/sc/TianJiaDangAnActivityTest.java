/*
 * Tests the add-archive form with the extras the class list's "add" passes. A new student typed in
 * is stored in the student table under the picked school, and exactly one record waits for the
 * sync. Opening the form again with that student's ID number in the id extra and saving a
 * corrected number must change the waiting record rather than add a second one. Each test resets
 * the server state and picks the school before it builds the form.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A student missing from the roster is added in the class list; the archive waits for the sync. */
@RunWith(RobolectricTestRunner.class)
public class TianJiaDangAnActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void addedStudentIsStoredForTheSync() {
        Jobs.server();
        // The intent this returns is not used; the call is made for the school choice it leaves
        // behind, which the stored student's school name reflects.
        Jobs.pickSchool();
        // what the class list's "add" (FuCeShowClassLevelActivity) starts for a plan of type 1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TianJiaDangAnActivity.class)
                .putExtra("type", "2001").putExtra("typeDangAn", "2001");
        TianJiaDangAnActivity add = Robolectric.buildActivity(TianJiaDangAnActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("冯九");
        ((EditText) add.findViewById(R.id.et_shen_fen_zheng_hao)).setText("11010120180909002X");
        add.findViewById(R.id.post_message).performClick();

        // greenDAO's unique() returns null when no row matches and throws when more than one does,
        // so a duplicate save also fails this lookup.
        StudentMessageBean student = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder()
                .where(StudentMessageBeanDao.Properties.CardId.eq("11010120180909002X")).unique();
        assertEquals("冯九", student.getName());
        assertEquals("示例第一小学", student.getSchoolName());
        // One save means exactly one row waiting for the sync.
        assertEquals(1, EApplication.getmDaoSession().getStudentXinZengDangAnBeanDao().count());
    }

    @Test
    public void editedIdNumberUpdatesTheWaitingArchive() {
        Jobs.server();
        Jobs.pickSchool();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TianJiaDangAnActivity.class)
                .putExtra("type", "2001").putExtra("typeDangAn", "2001");
        TianJiaDangAnActivity add = Robolectric.buildActivity(TianJiaDangAnActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("冯九");
        ((EditText) add.findViewById(R.id.et_shen_fen_zheng_hao)).setText("11010120180909002X");
        add.findViewById(R.id.post_message).performClick();

        // the same unsynced student opened again to correct the ID number
        TianJiaDangAnActivity edit = Robolectric.buildActivity(TianJiaDangAnActivity.class,
                new Intent(intent).putExtra("id", "11010120180909002X")).setup().get();
        ((EditText) edit.findViewById(R.id.et_shen_fen_zheng_hao)).setText("110101201809090038");
        // The edit intent copies the first intent's extras and adds id, the old ID number, which
        // picks out the student already waiting for the sync.
        edit.findViewById(R.id.post_message).performClick();

        // The count stays at 1, so the edit replaced the waiting record instead of appending
        // another, and that record now holds the corrected number.
        assertEquals(1, EApplication.getmDaoSession().getStudentXinZengDangAnBeanDao().count());
        assertEquals("110101201809090038", EApplication.getmDaoSession().getStudentXinZengDangAnBeanDao().loadAll().get(0).getCardId());
    }
}
