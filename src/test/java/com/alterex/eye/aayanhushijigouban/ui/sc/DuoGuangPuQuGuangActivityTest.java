/*
 * Checks that DuoGuangPuQuGuangActivity takes maps sent over TCP to port 9100. Class setup starts
 * the server and calls Jobs.port9100. The test picks a plan, reads student 1001 through the
 * greenDAO session and opens the screen with the extras its class list passes. send writes one
 * comma-separated line and reads the reply until the stream ends; the map's level 2级 must then
 * show in the right eye's list. The screen is torn down in finally whether the test passes or not.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** The multispectral refraction topography device sends its maps to the phone's port 9100; each shows under its eye. */
@RunWith(RobolectricTestRunner.class)
public class DuoGuangPuQuGuangActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
        Jobs.port9100();
    }

    @Test
    public void mapSentToPort9100ShowsUnderTheRightEye() throws Exception {
        Jobs.server();
        // The plan is picked first; the student is read only after it is picked.
        Jobs.pickPlan("2025年秋季学期视力筛查");
        StudentMessageBean st = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder()
                .where(StudentMessageBeanDao.Properties.StudentId.eq("1001")).unique();
        // as DuoGuangPuQuGuangShowClassLevelActivity opens a student of the class
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuoGuangPuQuGuangActivity.class)
                .putExtra("FNO", st.getQrCode()).putExtra("STUDENT_ID", "1001").putExtra("studentId", "1001")
                .putExtra("name", st.getName());
        ActivityController<DuoGuangPuQuGuangActivity> screen = Robolectric.buildActivity(DuoGuangPuQuGuangActivity.class, intent).setup();
        try {
            // the device: one line "level,eye,name,url" to 127.0.0.1:9100
            assertEquals("receiveSuccess", send("2级,OD,map1.png," + Jobs.address() + "/files/map1.png"));
            View right = screen.get().findViewById(R.id.rc_you_yan);
            Jobs.until(() -> Jobs.hasText(right, "2级"));
        } finally {
            // Destroying the screen in finally runs its teardown even when the send or the wait
            // fails.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Opens a new connection for each try and returns the whole reply as UTF-8 text; only a
     * refused connect is retried, and any other I/O error fails at once.
     */
    private static String send(String line) throws Exception {
        // The connect is retried every 50 ms for up to 5 seconds, about 100 tries, in case nothing
        // is listening on the port yet.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", 9100)) {
                OutputStream out = socket.getOutputStream();
                out.write(line.getBytes(StandardCharsets.UTF_8));
                out.flush();
                InputStream in = socket.getInputStream();
                // readAllBytes returns only when the screen closes its end, so the reply is
                // everything written before that.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (java.net.ConnectException e) {
                // Past the deadline the last ConnectException is thrown, failing the test.
                if (System.currentTimeMillis() > deadline) throw e;
                Thread.sleep(50);
            }
        }
    }
}
