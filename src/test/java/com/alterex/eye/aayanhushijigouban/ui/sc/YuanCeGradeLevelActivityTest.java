package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J32: the screener finds a student by grade and class of the downloaded roster. */
@RunWith(RobolectricTestRunner.class)
public class YuanCeGradeLevelActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void classOfTheFirstGradeOpensItsStudentList() {
        Jobs.server();
        Jobs.pickSchool();
        // as the home's vision item opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuanCeGradeLevelActivity.class)
                .putExtra("DanDUTiaoItem", ConstantValue.ID_SHILI);
        YuanCeGradeLevelActivity grades = Robolectric.buildActivity(YuanCeGradeLevelActivity.class, intent).setup().get();
        ExpandableListView list = grades.findViewById(R.id.expend_list);
        Jobs.until(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        list.expandGroup(0);
        Jobs.aMoment();
        Jobs.tapRow(list, "1班");

        Intent clazz = Jobs.next(grades);
        assertEquals("11", clazz.getStringExtra("GRADE"));
        assertEquals("1", clazz.getStringExtra("CLASS_NAME"));
        assertEquals(YuanCeShowClassLevelActivity.class.getName(), clazz.getComponent().getClassName());
    }
}
