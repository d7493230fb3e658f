package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRJiGouActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The institution's workbench tab: the workbench of the institution, the voucher scan, the scan that logs in on
 *  the PC (its QR names a page of the app's own server, which gets the session) and the scan of an H5 page of the
 *  portal, which opens in the app's web shell. */
@RunWith(RobolectricTestRunner.class)
public class WorkTableActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    /**
     * Each test starts from a fresh session for the same account, which the workbench needs to
     * load the institution's name and menu.
     */
    @Before
    public void login() {
        Jobs.server();
        Jobs.login("13800000001", 0);
    }

    @Test
    public void workbenchShowsTheInstitutionAndItsMenu() {
        WorkTableActivity work = Robolectric.buildActivity(WorkTableActivity.class).setup().get();
        TextView name = work.findViewById(R.id.tv_zhu_ren);
        // The test waits until the workbench shows the name the server holds for this account, and
        // then until the menu grid holds the 患者管理 entry.
        Jobs.until(() -> "张医生".equals(name.getText().toString()));
        Jobs.until(() -> Jobs.hasText(work.findViewById(R.id.rc_9_gong_ge), "患者管理"));
    }

    @Test
    public void scannedRegistrationVoucherIsWrittenOff() {
        Jobs.allowCameraAndFiles();
        WorkTableActivity work = Robolectric.buildActivity(WorkTableActivity.class).setup().get();
        work.findViewById(R.id.iv_scan).performClick();
        Intent scan = Jobs.next(work);
        assertEquals(QRJiGouActivity.class.getName(), scan.getComponent().getClassName());
        // Nothing is sent to a server here: the scanner's answer is handed straight back to the
        // workbench as if the scan screen had returned it.
        shadowOf(work).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "RC5001"));

        // The scanned text is RC5001, but the voucher looked up is 5001, so the test expects the
        // RC in front to be dropped before the voucher is written off.
        Jobs.until(() -> "used".equals(voucher("5001")));
    }

    @Test
    public void scannedPcLoginSendsTheSessionOnlyToTheAppsOwnHost() throws IOException {
        List<String> own = new CopyOnWriteArrayList<>();
        List<String> other = new CopyOnWriteArrayList<>();
        HttpServer ownHost = pcLogin("127.0.0.1", own);
        HttpServer otherHost = pcLogin("127.0.0.2", other);
        try {
            Jobs.allowCameraAndFiles();
            WorkTableActivity work = Robolectric.buildActivity(WorkTableActivity.class).setup().get();
            scan(work, "http://127.0.0.2:" + otherHost.getAddress().getPort() + "/www.pclogin?qr=1");
            scan(work, "http://127.0.0.1:" + ownHost.getAddress().getPort() + "/www.pclogin?qr=2");
            Jobs.until(() -> !own.isEmpty());
            assertTrue(own.get(0), own.get(0).contains("token="));
            assertEquals("[]", other.toString());
            // The rejected scan must also tell the user, with the unrecognised-QR toast.
            assertTrue(ShadowToast.showedToast("不能识别的二维码"));
        } finally {
            // Both servers are stopped even when an assertion fails, so their ports are freed.
            ownHost.stop(0);
            otherHost.stop(0);
        }
    }

    @Test
    public void scannedPortalPageOpensInTheShellAndNoOtherSite() {
        Jobs.allowCameraAndFiles();
        WorkTableActivity work = Robolectric.buildActivity(WorkTableActivity.class).setup().get();
        // The portal's host name appears here only in the query string. The scan must still be
        // refused, which means the check has to look at the host and not at the text as a whole.
        scan(work, "https://other-site.example/news?from=m.clinic-portal.example");
        Jobs.aMoment();
        // A refused scan opens nothing, so no intent is waiting to be started.
        assertEquals(null, shadowOf(work).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("不能识别的二维码"));

        scan(work, "https://m.clinic-portal.example/yyh5/h5/news");
        Intent page = Jobs.next(work);
        assertEquals(WebPageShell.class.getName(), page.getComponent().getClassName());
        // The shell receives the scanned URL unchanged in its url extra.
        assertEquals("https://m.clinic-portal.example/yyh5/h5/news", page.getStringExtra("url"));
    }

    private static void scan(WorkTableActivity work, String text) {
        work.findViewById(R.id.iv_scan).performClick();
        Intent scan = Jobs.next(work);
        shadowOf(work).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
    }

    /** A page that logs in on the PC, at that address: it keeps the queries it is sent. */
    private static HttpServer pcLogin(String address, List<String> queries) throws IOException {
        // Port 0 lets the system choose a free port; the caller builds the QR URL from
        // getAddress().getPort().
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 0), 0);
        http.createContext("/", ex -> {
            // The raw query is kept undecoded, so the test sees token= exactly as the app sent it.
            queries.add(ex.getRequestURI().getRawQuery());
            byte[] reply = "{\"error\":\"-1\",\"msg\":\"登录成功\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        http.start();
        return http;
    }

    private static String voucher(String id) {
        for (JsonElement v : Jobs.<JsonArray>data("vouchers")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(id)) return v.getAsJsonObject().get("state").getAsString();
        }
        return null;
    }
}
