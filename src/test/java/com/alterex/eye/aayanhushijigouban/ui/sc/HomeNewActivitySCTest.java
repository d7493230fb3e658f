package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J30: the screener's home: the school and plan are picked, its roster is downloaded, the items are chosen next. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewActivitySCTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void pickedSchoolsRosterIsStoredAndItemsAreNext() {
        Jobs.server();
        Intent items = Jobs.pickSchool();
        assertEquals(ScreenItemChooseActivity.class.getName(), items.getComponent().getClassName());
        assertEquals(8, EApplication.getmDaoSession().getStudentMessageBeanDao().count());
        assertEquals("101", RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).getString("area_id", ""));
    }
}
