/*
 * Walks the screener's home flow against the stub. pickSchool fills the local roster and returns
 * the intent of the next screen, and pickPlan returns the item chooser's intent for a named plan.
 * Each later screen is built from the intent its predecessor started, through Jobs.next. Chosen
 * items and the plan type are kept in SPUtil preferences, which the chooser reads back when it is
 * built.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screener's home: the school and plan are picked, its roster is downloaded, the items are chosen next. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewActivitySCTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void pickedSchoolsRosterIsStoredAndItemsAreNext() {
        Jobs.server();
        // The returned intent is the one the home started after the roster download, so its
        // component names the next screen.
        Intent items = Jobs.pickSchool();
        assertEquals(ScreenItemChooseActivity.class.getName(), items.getComponent().getClassName());
        // The eight StudentMessageBean rows are the stub's roster for the picked school, and
        // area_id "101" is the region kept with it in the "data" preferences.
        assertEquals(8, EApplication.getmDaoSession().getStudentMessageBeanDao().count());
        assertEquals("101", RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).getString("area_id", ""));
    }
    /** The item chosen for the day (散瞳前屈光) lists, by grade and class, the class's students to screen with
     *  the refractor. */
    @Test
    public void refractionItemListsTheClassStudents() {
        Jobs.server();
        ScreenItemChooseActivity choose = org.robolectric.Robolectric.buildActivity(ScreenItemChooseActivity.class,
                Jobs.pickPlan("2025年秋季学期视力筛查")).setup().get();
        Jobs.aMoment();
        // ll_quguang ticks the refraction item, and tv_save stores the choice so the home lists it
        // in mgv_choosed_items.
        choose.findViewById(com.alterex.eye.aayanhushijigouban.R.id.ll_quguang).performClick();
        Jobs.aMoment();
        choose.findViewById(com.alterex.eye.aayanhushijigouban.R.id.tv_save).performClick();

        HomeNewActivitySC home = org.robolectric.Robolectric.buildActivity(HomeNewActivitySC.class).setup().get();
        Jobs.aMoment();
        Jobs.tapRow(home.findViewById(com.alterex.eye.aayanhushijigouban.R.id.mgv_choosed_items), "散瞳前屈光");
        YuanCeGradeLevelActivity grades = org.robolectric.Robolectric.buildActivity(YuanCeGradeLevelActivity.class, Jobs.next(home)).setup().get();
        android.widget.ExpandableListView gradeList = grades.findViewById(com.alterex.eye.aayanhushijigouban.R.id.expend_list);
        // The grade list fills only after the activity has started, so this waits for both grade
        // groups before the first one is expanded and its 1班 row is tapped.
        Jobs.until(() -> gradeList.getExpandableListAdapter().getGroupCount() == 2);
        gradeList.expandGroup(0);
        Jobs.aMoment();
        Jobs.tapRow(gradeList, "1班");

        YuanCeShowClassLevelActivity clazz = org.robolectric.Robolectric.buildActivity(YuanCeShowClassLevelActivity.class, Jobs.next(grades)).setup().get();
        android.widget.ExpandableListView students = clazz.findViewById(com.alterex.eye.aayanhushijigouban.R.id.expend_list);
        Jobs.until(() -> students.getExpandableListAdapter().getGroupCount() > 0);
        students.expandGroup(0);
        // Students arrive after the class list appears, and both names of class 1 must show once
        // the first group is open.
        Jobs.until(() -> Jobs.hasText(students, "赵一") && Jobs.hasText(students, "钱二"));
    }

    /** A plan of type 3 (儿童青少年远视力储备调查) shows the saved choices again, the waist among them. */
    @Test
    public void typeThreePlanKeepsTheSavedWaist() {
        Jobs.server();
        Intent items = Jobs.pickPlan("2025年秋季学期视力筛查");
        // Plan type 3 and the saved vision and waist choices are written before the chooser is
        // built, so it can show them only by reading these keys.
        SPUtil.put("LASTPLANTYPE", "3");
        SPUtil.put("SCREEN_SHILI", "1");
        SPUtil.put("SCREEN_WAIST", "1");
        ScreenItemChooseActivity choose = org.robolectric.Robolectric.buildActivity(ScreenItemChooseActivity.class, items).setup().get();
        int chosen = choose.getResources().getColor(R.color.mainColor);
        // A chosen item's label takes mainColor. Waiting on the vision label first gives the
        // restore time to run before the waist label is compared.
        Jobs.until(() -> ((TextView) choose.findViewById(R.id.tv_shili)).getCurrentTextColor() == chosen);
        assertEquals(chosen, ((TextView) choose.findViewById(R.id.tv_waist)).getCurrentTextColor());
    }

    /** A chart code whose text after "BT" is not the chart's JSON (a wrong or damaged code) leaves the home screen up. */
    @Test
    public void damagedChartCodeKeepsTheHome() {
        Jobs.server();
        Jobs.pickSchool();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        HomeNewActivitySC home = org.robolectric.Robolectric.buildActivity(HomeNewActivitySC.class).setup().get();
        Jobs.aMoment();
        // onActivityResult is called directly with the scanner's request code and SCAN_RESULT
        // extra. "BT视力表" begins with BT, but the rest of the text is not JSON.
        home.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "BT视力表"));
        Jobs.aMoment();
        assertFalse(home.isFinishing());
    }
}
