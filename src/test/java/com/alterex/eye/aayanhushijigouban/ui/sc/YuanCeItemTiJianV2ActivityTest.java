package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The health examination of a plan of type "2": a student's caries and vision are saved with the record. */
@RunWith(RobolectricTestRunner.class)
public class YuanCeItemTiJianV2ActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    /** A submit stopped by the missing vision, then made again once it is entered, saves each marked tooth once. */
    @Test
    public void cariesAreSavedOnceWhenSubmittedAgain() {
        Jobs.server();
        ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class,
                Jobs.pickPlan("2025年学生常见病及健康影响因素监测")).setup().get();
        Jobs.aMoment();
        Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "远视力");
        Jobs.tapRow(choose.findViewById(R.id.mgv_kqk), "牙齿");
        // a 五官科 item: this screen shows the teeth and the vision in that section
        Jobs.tapRow(choose.findViewById(R.id.mgv_ebhk), "外鼻");
        Jobs.aMoment();
        choose.findViewById(R.id.tv_save).performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuanCeItemTiJianV2Activity.class)
                .putExtra("FNO", "Q1001").putExtra("SCAN_QRCODE_SCREEN", true);
        YuanCeItemTiJianV2Activity item = Robolectric.buildActivity(YuanCeItemTiJianV2Activity.class, intent).setup().get();
        // the student is read from the database on a thread of its own, then shown
        Jobs.until(() -> ((TextView) item.findViewById(R.id.tv_real_top_name)).getText().toString().startsWith("赵一"));
        // a student with no caries record opens with 是 ticked
        assertTrue(((CheckBox) item.findViewById(R.id.cb_shi_qu_chi)).isChecked());
        item.findViewById(R.id.tv_45_ru_ya).performClick();
        item.findViewById(R.id.post_message).performClick();
        Jobs.aMoment();
        View keypad = item.findViewById(R.id.vp_eye_nums);
        item.findViewById(R.id.right_eye_no).performClick();
        Jobs.tapKey(keypad, "1.0");
        Jobs.aMoment();
        item.findViewById(R.id.left_eye_no).performClick();
        Jobs.tapKey(keypad, "0.8");
        Jobs.aMoment();
        item.findViewById(R.id.post_message).performClick();

        StudentMessageBean saved = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder()
                .where(StudentMessageBeanDao.Properties.QrCode.eq("Q1001")).list().get(0);
        assertTrue(saved.getSuperTiJianItems(), saved.getSuperTiJianItems().contains("\"ruYaQu\":\"85\""));
    }

    /** With height and refraction both on the screen, each Bluetooth packet of a refractometer's report is read once. */
    @Test
    public void aReportInPacketsIsReadOnceWithHeightAndRefractionShown() {
        Jobs.server();
        ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class,
                Jobs.pickPlan("2025年学生常见病及健康影响因素监测")).setup().get();
        Jobs.aMoment();
        Jobs.tapRow(choose.findViewById(R.id.mgv_jichujiancha), "身高");
        Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "屈光");
        Jobs.tapRow(choose.findViewById(R.id.mgv_ebhk), "听力");
        Jobs.aMoment();
        choose.findViewById(R.id.tv_save).performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuanCeItemTiJianV2Activity.class)
                .putExtra("FNO", "Q1001").putExtra("SCAN_QRCODE_SCREEN", true);
        YuanCeItemTiJianV2Activity item = Robolectric.buildActivity(YuanCeItemTiJianV2Activity.class, intent).setup().get();
        Jobs.until(() -> ((TextView) item.findViewById(R.id.tv_real_top_name)).getText().toString().startsWith("赵一"));
        // the default refractometer's frame, from "<" to ">", in three packets
        for (String packet : new String[]{"<,R,S=-1.25,C=-0.50", ",A=180,SE=-1.50,L,S=-1.00,C=-0.25", ",A=005,SE=-1.12>"}) {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                    new Intent(".LeProxy.ACTION_DATA_AVAILABLE").putExtra(".LeProxy.EXTRA_DATA", packet.getBytes()));
            shadowOf(Looper.getMainLooper()).idle();
        }
        String axes = ((TextView) item.findViewById(R.id.et_l_zhou_wei)).getText() + " " + ((TextView) item.findViewById(R.id.et_r_zhou_wei)).getText();
        // the plan's items are kept in a static of the app: unticks them again for the other case
        Jobs.tapRow(choose.findViewById(R.id.mgv_jichujiancha), "身高");
        Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "屈光");
        Jobs.tapRow(choose.findViewById(R.id.mgv_ebhk), "听力");
        choose.findViewById(R.id.tv_save).performClick();

        // right eye 180, left eye 005
        assertEquals("180 5", axes);
    }
}
