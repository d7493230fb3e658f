package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;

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

/** J27: the Suowei 7000 corneal endothelial cell counter posts its result to the phone's port 9100; the form shows it and saves it for the page,
 *  which hands it in again when it reopens the form. */
@RunWith(RobolectricTestRunner.class)
public class JiaoMoNeiPiXiBaoYiActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void countPostedToPort9100FillsTheFormAndIsSaved() throws Exception {
        Jobs.server();
        // as the H5 page's openGetJmnpxbPage opens it (no earlier result)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaoMoNeiPiXiBaoYiActivity.class).putExtra("result", "");
        ActivityController<JiaoMoNeiPiXiBaoYiActivity> screen = Robolectric.buildActivity(JiaoMoNeiPiXiBaoYiActivity.class, intent).setup();
        try {
            String body = "{\"ClinicResult\":{\"RCells\":\"120\",\"RDensity\":\"2850\",\"LCells\":\"98\",\"LDensity\":\"2710\","
                    + "\"RPleo6\":\"0.61\",\"LPleo6\":\"0.58\"}}";
            String reply = post(body);
            assertTrue(reply, reply.contains("success"));
            TextView rightCells = screen.get().findViewById(R.id.et_you_yan_num);
            Jobs.until(() -> "120".equals(rightCells.getText().toString()));
            assertEquals("2710", ((TextView) screen.get().findViewById(R.id.et_zuo_yan_cd)).getText().toString());

            Jobs.aMoment();
            screen.get().findViewById(R.id.tv_save).performClick();
            String saved = SPUtil.getString("refractionData", "");
            assertTrue(saved, saved.contains("\"RCells\":\"120\"") && saved.contains("\"LDensity\":\"2710\""));
        } finally {
            screen.pause().stop().destroy();
        }
        // the page opens the form again with the result it was given: its cell shares by shape stay on their eye
        intent.putExtra("result", SPUtil.getString("refractionData", ""));
        JiaoMoNeiPiXiBaoYiActivity again = Robolectric.buildActivity(JiaoMoNeiPiXiBaoYiActivity.class, intent).setup().get();
        assertEquals("61", ((TextView) again.findViewById(R.id.et_you_yan_6)).getText().toString());
        assertEquals("58", ((TextView) again.findViewById(R.id.et_zuo_yan_6)).getText().toString());
        Jobs.aMoment();
        again.findViewById(R.id.tv_save).performClick();
        String back = SPUtil.getString("refractionData", "");
        assertTrue(back, back.contains("\"RPleo6\":\"61\"") && back.contains("\"LPleo6\":\"58\""));
    }

    /** The device's HTTP POST to 127.0.0.1:9100, retried until the listener has bound; returns the reply. */
    private static String post(String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String request = "POST / HTTP/1.1\r\nHost: 127.0.0.1:9100\r\nContent-Type: application/json\r\nContent-Length: "
                + bytes.length + "\r\n\r\n" + body;
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", 9100)) {
                OutputStream out = socket.getOutputStream();
                out.write(request.getBytes(StandardCharsets.UTF_8));
                out.flush();
                InputStream in = socket.getInputStream();
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (java.net.ConnectException e) {
                if (System.currentTimeMillis() > deadline) throw e;
                Thread.sleep(50);
            }
        }
    }
}
