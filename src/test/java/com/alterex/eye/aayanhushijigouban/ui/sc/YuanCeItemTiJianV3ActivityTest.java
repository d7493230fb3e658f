/*
 * Checks the type-2 item screen YuanCeItemTiJianV3Activity on the emulated device. Every case
 * ticks items on the chooser, opens the student Q1001 as a scan would, and then either enters
 * values and submits or feeds refractometer data. That data arrives as LeProxy broadcasts or, in
 * one case, from a local HTTPS server. The chosen items live in a static of the app, so each case
 * unticks them and saves again before its assertions; otherwise the next case would start with
 * extra items on its screen. spotScreener builds that local server with a generated certificate
 * and digest login, and md5 serves its hash checks.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectPcActivity;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** On a plan of type "2" the screener enters a student's first-round vision; it goes to the server at once. */
@RunWith(RobolectricTestRunner.class)
public class YuanCeItemTiJianV3ActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void enteredVisionReachesTheServer() {
        Jobs.server();
        ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class,
                Jobs.pickPlan("2025年学生常见病及健康影响因素监测")).setup().get();
        Jobs.aMoment();
        Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "远视力");
        Jobs.aMoment();
        choose.findViewById(R.id.tv_save).performClick();
        // as the home's scan opens the student for a plan of type 2
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuanCeItemTiJianV3Activity.class)
                .putExtra("FNO", "Q1001").putExtra("SCAN_QRCODE_SCREEN", true);
        YuanCeItemTiJianV3Activity item = Robolectric.buildActivity(YuanCeItemTiJianV3Activity.class, intent).setup().get();
        Jobs.aMoment();
        // Eye values are entered through the keypad: first tap the eye's field to select it, then
        // tap the key with the value.
        View keypad = item.findViewById(R.id.vp_eye_nums);
        item.findViewById(R.id.right_eye_no).performClick();
        Jobs.tapKey(keypad, "1.0");
        Jobs.aMoment();
        item.findViewById(R.id.left_eye_no).performClick();
        Jobs.tapKey(keypad, "0.8");
        Jobs.aMoment();
        item.findViewById(R.id.post_message).performClick();

        // Jobs.data("results") is used as a map from student id to the JSON the server received;
        // the submit sends at once, so no upload run is needed.
        Map<String, JsonObject> results = Jobs.data("results");
        Jobs.until(() -> results.containsKey("1001"));
        // the plan's items are kept in a static of the app: unticks 远视力 again for the other cases
        Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "远视力");
        choose.findViewById(R.id.tv_save).performClick();
        // The unticking comes before these checks, so a wrong value still leaves the chooser
        // restored. The keypad's 1.0 for the right eye must arrive as ly_right and 0.8 as ly_left.
        assertEquals(results.get("1001").toString(), "\"1.0\"", String.valueOf(results.get("1001").get("ly_right")));
        assertEquals(results.get("1001").toString(), "\"0.8\"", String.valueOf(results.get("1001").get("ly_left")));
    }

    /** A submit stopped by the blood test left blank, then made again once it is entered, saves each marked tooth once. */
    @Test
    public void cariesAreSavedOnceWhenSubmittedAgain() {
        Jobs.server();
        ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class,
                Jobs.pickPlan("2025年学生常见病及健康影响因素监测")).setup().get();
        Jobs.aMoment();
        Jobs.tapRow(choose.findViewById(R.id.mgv_kqk), "牙齿");
        Jobs.tapRow(choose.findViewById(R.id.mgv_jysy), "血常规");
        Jobs.aMoment();
        choose.findViewById(R.id.tv_save).performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuanCeItemTiJianV3Activity.class)
                .putExtra("FNO", "Q1001").putExtra("SCAN_QRCODE_SCREEN", true);
        YuanCeItemTiJianV3Activity item = Robolectric.buildActivity(YuanCeItemTiJianV3Activity.class, intent).setup().get();
        Jobs.aMoment();
        // Marks the student as having caries, then marks one tooth.
        item.findViewById(R.id.ll_shi_ruya).performClick();
        item.findViewById(R.id.tv_45_ru_ya).performClick();
        // This first submit is stopped because the blood test is still blank; the tooth mark must
        // not be stored twice because of it.
        item.findViewById(R.id.post_message).performClick();
        Jobs.aMoment();
        item.findViewById(R.id.ll_zheng_chang_xcg).performClick();
        // Second submit, after the blood test is set to normal.
        item.findViewById(R.id.post_message).performClick();
        // the plan's items are kept in a static of the app: unticks them again for the other cases
        Jobs.tapRow(choose.findViewById(R.id.mgv_kqk), "牙齿");
        Jobs.tapRow(choose.findViewById(R.id.mgv_jysy), "血常规");
        choose.findViewById(R.id.tv_save).performClick();

        String saved = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder()
                .where(StudentMessageBeanDao.Properties.QrCode.eq("Q1001")).list().get(0).getSuperTiJianItems();
        // The saved JSON must hold exactly the single mark; a duplicate left by the stopped first
        // submit would make the value differ.
        assertEquals("85", JsonParser.parseString(saved).getAsJsonObject().get("ruYaQu").getAsString());
    }

    @Test
    public void vx120RefractionFillsBothEyes() {
        Jobs.server();
        // the refractometer picked on 连接设备
        Robolectric.buildActivity(ConnectPcActivity.class).setup().get().findViewById(R.id.tv_VISINIX_VX120).performClick();
        ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class,
                Jobs.pickPlan("2025年学生常见病及健康影响因素监测")).setup().get();
        Jobs.aMoment();
        Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "屈光");
        Jobs.aMoment();
        choose.findViewById(R.id.tv_save).performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuanCeItemTiJianV3Activity.class)
                .putExtra("FNO", "Q1001").putExtra("SCAN_QRCODE_SCREEN", true);
        YuanCeItemTiJianV3Activity item = Robolectric.buildActivity(YuanCeItemTiJianV3Activity.class, intent).setup().get();
        Jobs.aMoment();
        // as the BLE layer hands on the VX120's record; the left eye's sphere is a plus one, sent with a space for its sign
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(".LeProxy.ACTION_DATA_AVAILABLE")
                .putExtra(".LeProxy.EXTRA_DATA", ("RS_3=-01.25;C_3=-00.50;A_3=180;ZP3=00.00;"
                        + "LS_3= 01.00;C_3=-00.25;A_3=175;ZP3=00.00;").getBytes(StandardCharsets.UTF_8)));
        Jobs.aMoment();
        // k1 and k2 hold sphere and cylinder, as the assertions show.
        String right = ((TextView) item.findViewById(R.id.r_tv_k1)).getText() + " " + ((TextView) item.findViewById(R.id.r_tv_k2)).getText();
        String left = ((TextView) item.findViewById(R.id.l_tv_k1)).getText() + " " + ((TextView) item.findViewById(R.id.l_tv_k2)).getText();
        // the plan's items are kept in a static of the app: unticks 屈光 again for the other case
        Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "屈光");
        choose.findViewById(R.id.tv_save).performClick();

        // The right eye's "-01.25" and "-00.50" are shown without leading zeros.
        assertEquals("-1.25 -0.50", right);
        // The left sphere " 01.00" has a space for its sign and is shown as "1.00".
        assertEquals("1.00 -0.25", left);
    }

    /** With height and refraction both on the screen, a Tianle record sent in three packets is read once, whole. */
    @Test
    public void tianleRecordInPacketsFillsRefractionBesideHeight() {
        Jobs.server();
        Robolectric.buildActivity(ConnectPcActivity.class).setup().get().findViewById(R.id.tv_tl).performClick();
        ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class,
                Jobs.pickPlan("2025年学生常见病及健康影响因素监测")).setup().get();
        Jobs.aMoment();
        Jobs.tapRow(choose.findViewById(R.id.mgv_jichujiancha), "身高");
        Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "屈光");
        Jobs.aMoment();
        choose.findViewById(R.id.tv_save).performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuanCeItemTiJianV3Activity.class)
                .putExtra("FNO", "Q1001").putExtra("SCAN_QRCODE_SCREEN", true);
        YuanCeItemTiJianV3Activity item = Robolectric.buildActivity(YuanCeItemTiJianV3Activity.class, intent).setup().get();
        Jobs.aMoment();
        // The record is split across three packets and all are sent before one wait. The first
        // packet holds the right eye, the second the left, and " E" closes the record, so values
        // should appear only once it is whole.
        for (String packet : new String[]{"S NO.0001 2025-05-01 ES-R-R -01.25 -00.50  090 ", "ES-R-L -01.00 -00.25  175", " E"}) {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(".LeProxy.ACTION_DATA_AVAILABLE")
                    .putExtra(".LeProxy.EXTRA_DATA", packet.getBytes(StandardCharsets.UTF_8)));
        }
        Jobs.aMoment();
        String right = ((TextView) item.findViewById(R.id.r_tv_k1)).getText().toString();
        String left = ((TextView) item.findViewById(R.id.l_tv_k1)).getText().toString();
        // the plan's items are kept in a static of the app: unticks them again for the other cases
        Jobs.tapRow(choose.findViewById(R.id.mgv_jichujiancha), "身高");
        Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "屈光");
        choose.findViewById(R.id.tv_save).performClick();

        // Right sphere "-01.25" is shown as "-1.25"; left "-01.00" is shown as "-1.00".
        assertEquals("-1.25", right);
        assertEquals("-1.00", left);
    }

    @Test
    public void spotScreenerReadingFillsRefraction() throws Exception {
        Jobs.server();
        // The server must be stopped in the outer finally, whatever happens in between.
        HttpsServer spot = spotScreener();
        try {
            // the screener's address as set on 设置, and the device picked on 连接设备
            SPUtil.put("DEFAUTL_IP", "127.0.0.1:" + spot.getAddress().getPort());
            Robolectric.buildActivity(ConnectPcActivity.class).setup().get().findViewById(R.id.tv_wl_vs100newv2).performClick();
            ScreenItemChooseActivity choose = Robolectric.buildActivity(ScreenItemChooseActivity.class,
                    Jobs.pickPlan("2025年学生常见病及健康影响因素监测")).setup().get();
            Jobs.aMoment();
            Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "屈光");
            Jobs.aMoment();
            choose.findViewById(R.id.tv_save).performClick();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuanCeItemTiJianV3Activity.class)
                    .putExtra("FNO", "Q1001").putExtra("SCAN_QRCODE_SCREEN", true);
            // The controller is kept, not just the activity, so the screen can be paused, stopped
            // and destroyed in the finally below.
            org.robolectric.android.controller.ActivityController<YuanCeItemTiJianV3Activity> item =
                    Robolectric.buildActivity(YuanCeItemTiJianV3Activity.class, intent).setup();
            TextView rightSphere = item.get().findViewById(R.id.r_tv_k1);
            try {
                // The right sphere is taken from the second triple of the CSV row, -1.25 with
                // -0.50 at 180.
                Jobs.until(() -> "-1.25".equals(rightSphere.getText().toString()));
            } finally {
                // Runs even if the wait fails: the screen is torn down while the server is still
                // up, and 屈光 is unticked so later cases don't inherit it.
                item.pause().stop().destroy();
                Jobs.tapRow(choose.findViewById(R.id.mgv_yk), "屈光");
                choose.findViewById(R.id.tv_save).performClick();
            }
            // The left sphere comes from the first triple, -1.00 with -0.25 at 175; the views stay
            // readable after destroy.
            assertEquals("-1.00", ((TextView) item.get().findViewById(R.id.l_tv_k1)).getText().toString());
        } finally {
            spot.stop(0);
        }
    }

    /** The screener's HTTPS with its own certificate and the digest login spot/0000; its newest result is a new one
     *  from the second read on. */
    static HttpsServer spotScreener() throws Exception {
        // keytool writes an RSA key pair and self-signed certificate into a fresh temp directory;
        // waitFor blocks until the file exists before it is loaded.
        File keys = new File(Files.createTempDirectory("spot").toFile(), "spot.p12");
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-alias", "spot",
                "-dname", "CN=spot", "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", "secret", "-keypass", "secret")
                .inheritIO().start().waitFor();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            store.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are given; null trust managers and null randomness make the TLS
        // context use the platform defaults.
        tls.init(kmf.getKeyManagers(), null, null);
        // Binds to loopback on port 0, so the system picks a free port.
        HttpsServer spot = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        spot.setHttpsConfigurator(new HttpsConfigurator(tls));
        AtomicInteger reads = new AtomicInteger();
        spot.createContext("/db/SpotResultsExtended.csv", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Map<String, String> p = new HashMap<>();
            // Collects the key=value pairs of a digest header, quoted or not; for example
            // username="spot", nc=00000001 gives username→spot and nc→00000001. A request without
            // the header parses as empty.
            Matcher m = Pattern.compile("(\\w+)=\"?([^\",]*)\"?").matcher(auth == null ? "" : auth);
            while (m.find()) p.put(m.group(1), m.group(2));
            // Digest HA1 over user, realm and password, then HA2 over the method and the client's
            // uri.
            String ha1 = md5("spot:spot:0000");
            String ha2 = md5("GET:" + p.get("uri"));
            // Compares the client's response with the hash over HA1, the fixed nonce n1, the nonce
            // count, the client nonce, qop auth and HA2. Any mismatch, including a first request
            // with no header (response missing), gets a 401 and the challenge below.
            if (!md5(ha1 + ":n1:" + p.get("nc") + ":" + p.get("cnonce") + ":auth:" + ha2).equals(p.get("response"))) {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Digest realm=\"spot\", qop=\"auth\", nonce=\"n1\"");
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            }
            // The first authorized read returns one time value and every later read a later one,
            // so from the second read on the row looks like a new result.
            String time = reads.getAndIncrement() == 0 ? "2025-05-01 09:30:00" : "2025-05-01 09:31:00";
            // Row layout: student 1001, time, then left sphere, cylinder and axis, then the same
            // three for the right eye.
            byte[] csv = ("1001," + time + ",-1.00,-0.25,@175°,-1.25,-0.50,@180°").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, csv.length);
            exchange.getResponseBody().write(csv);
            exchange.close();
        });
        spot.start();
        return spot;
    }

    private static String md5(String text) {
        try {
            // Signum 1 keeps the digest positive. %032x pads to 32 hex digits, so a digest with a
            // leading zero byte still gives the full-width hex that the client's hash is compared
            // with.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            // Turns a missing MD5 provider into a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }
}
