/*
 * Shows how a class's screening screen splits the locally stored roster into its "not screened"
 * and "screened" tabs. Students are inserted straight into greendao.db with an isCheck value and
 * eye values, and the activity is opened for one grade and class. Each tab fragment's RecyclerView
 * is then measured and laid out, and rows() flattens every visible row into "letter|name|info".
 * The second case changes a row after the screen is open, then switches the ViewPager to the
 * screened tab, so that tab must read the database again when it is shown.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.ui.fragment.EyesightScreenClassHasBeenScreenedFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.EyesightScreenClassHasNotBeenScreenedFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A class's screen (视力筛查-班级): the downloaded roster in greendao.db, split into its two tabs' rows. */
@RunWith(RobolectricTestRunner.class)
public class EyesightScreenClassRowsTest {
    @BeforeClass
    public static void onServer() {
        // the app's server address, set before the app loads AppNetConfig (see Jobs)
        Jobs.address();
    }


    @Test
    public void classTabsShowUnscreenedAndScreenedStudents() {
        // as SchoolListActivity stores the roster (not screened: "2"); one student then screened ("0", YuanCeItemTiJianV3Activity)
        StudentMessageBean screened = student("8803", "张伟", "3");
        screened.setIsCheck("0");
        screened.setEyeRight("5.0");
        screened.setEyeLeft("4.9");
        // Four rows go in one transaction; 8804 sits in class 4, so the class-3 screen must leave
        // it out of both tabs.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertInTx(Arrays.asList(
                student("8801", "王芳", "3"), student("8802", "李雷", "3"), screened, student("8804", "赵六", "4")));

        // what EyesightScreenHasNotBeenScreenedFragment passes for a row (grade, class)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EyesightScreenClassActivity.class)
                .putExtra("classNum", "3").putExtra("yearNum", "2015");
        // classNum "3" and yearNum "2015" match what student() sets, so only 8801, 8802 and 8803
        // belong to this screen.
        EyesightScreenClassActivity activity =
                Robolectric.buildActivity(EyesightScreenClassActivity.class, intent).setup().get();
        // Runs the work queued on the main looper, so the fragments have built their lists before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Both stay null if their fragment is not attached, so a missing tab fails the
        // assertEquals below.
        List<String> notScreened = null, done = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EyesightScreenClassHasNotBeenScreenedFragment) {
                notScreened = rows(f.getView());
            } else if (f instanceof EyesightScreenClassHasBeenScreenedFragment) {
                done = rows(f.getView());
            }
        }
        // sorted by the name's pinyin initial, each initial's first row headed by it
        assertEquals(Arrays.asList("L|李雷|8802", "W|王芳|8801"), notScreened);
        // The info column is built as "裸眼 右<EyeRight> 左<EyeLeft>", so 5.0 and 4.9 give "裸眼 右5.0
        // 左4.9"; this row's initial Z is shown because it is the only row in its tab.
        assertEquals(Arrays.asList("Z|张伟|裸眼 右5.0 左4.9"), done);
    }

    /**
     * Uses class "5" and ids 8811/8812, so its rows are distinct from the first case's.
     */
    @Test
    public void screenedTabShowsAStudentScreenedAfterTheClassOpened() {
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertInTx(Arrays.asList(
                student("8811", "王芳", "5"), student("8812", "李雷", "5")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EyesightScreenClassActivity.class)
                .putExtra("classNum", "5").putExtra("yearNum", "2015");
        EyesightScreenClassActivity activity =
                Robolectric.buildActivity(EyesightScreenClassActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // 李雷 is screened (YuanCeItemTiJianV3Activity stores "0"), then the screener opens the 已筛查 tab
        StudentMessageBean lilei = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder()
                .where(StudentMessageBeanDao.Properties.StudentId.eq("8812")).unique();
        lilei.setIsCheck("0");
        lilei.setEyeRight("4.8");
        lilei.setEyeLeft("4.7");
        // The change is written after the screen has opened, so the screened tab has to query
        // again to show it.
        EApplication.getmDaoSession().getStudentMessageBeanDao().update(lilei);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Lets the page switch and any reload finish before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EyesightScreenClassHasBeenScreenedFragment) {
                assertEquals(Arrays.asList("L|李雷|裸眼 右4.8 左4.7"), rows(f.getView()));
                // ll_no_data must be hidden once the tab has a row; seeing it would mean the tab
                // still treats its list as empty.
                assertEquals(View.GONE, f.getView().findViewById(R.id.ll_no_data).getVisibility());
            }
        }
    }

    /**
     * Builds an unscreened ("2") student born in 2015 in the given class; the id is also used as
     * the card id and, with a "QR" prefix, as the QR code.
     */
    private static StudentMessageBean student(String id, String name, String clazz) {
        StudentMessageBean s = new StudentMessageBean();
        s.setStudentId(id);
        s.setName(name);
        s.setCardId(id);
        s.setQrCode("QR" + id);
        s.setStudentYear("2015");
        s.setStudentClass(clazz);
        s.setIsCheck("2");
        return s;
    }

    /** The rows the list shows: letter (when shown), name, info. */
    private static List<String> rows(View page) {
        RecyclerView list = page.findViewById(R.id.contact_list);
        // A RecyclerView only creates child views once it is measured and laid out, so without
        // this getChildCount() would be 0; the fixed 480×800 size is enough for the few rows used
        // here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        // Only laid-out children are counted, so the result lists the rows that fit in the
        // 800-pixel height.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView letter = row.findViewById(R.id.tv_letter);
            // A hidden letter becomes an empty string, so a second row under the same initial
            // reads "|name|info".
            rows.add((letter.getVisibility() == View.VISIBLE ? letter.getText() : "") + "|"
                    + ((TextView) row.findViewById(R.id.tv_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_info)).getText());
        }
        return rows;
    }
}
