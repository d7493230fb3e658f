/*
 * Opens the institution workbench after a login with account type 0, then waits until the header
 * name view and the menu grid show the expected text.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The institution's workbench (Kotlin screen): it opens with the institution's head and its menu. */
@RunWith(RobolectricTestRunner.class)
public class GongZuoTaiActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void workbenchOpensWithTheInstitutionAndItsMenu() {
        Jobs.server();
        Jobs.login("13800000001", 0);
        GongZuoTaiActivity work = Robolectric.buildActivity(GongZuoTaiActivity.class).setup().get();
        TextView name = work.findViewById(R.id.tv_zhu_ren);
        // The name and the 患者管理 entry are conditions given to Jobs.until, not immediate assertions
        // on the screen just set up.
        Jobs.until(() -> "张医生".equals(name.getText().toString()));
        Jobs.until(() -> Jobs.hasText(work.findViewById(R.id.rc_9_gong_ge), "患者管理"));
    }
}
