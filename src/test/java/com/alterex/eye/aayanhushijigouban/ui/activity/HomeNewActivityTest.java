package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.google.zxing.integration.android.IntentIntegrator;
import com.sun.net.httpserver.HttpServer;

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

/** The home's scan that logs in on the PC: its QR names a page of the app's own server, which gets the session. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void scannedPcLoginSendsTheSessionOnlyToTheAppsOwnHost() throws IOException {
        Jobs.server();
        // This test logs in as a different account from the other tests, with 3 as the second
        // argument.
        Jobs.login("13800000004", 3);
        List<String> own = new CopyOnWriteArrayList<>();
        List<String> other = new CopyOnWriteArrayList<>();
        HttpServer ownHost = pcLogin("127.0.0.1", own);
        HttpServer otherHost = pcLogin("127.0.0.2", other);
        try {
            HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
            scan(home, "http://127.0.0.2:" + otherHost.getAddress().getPort() + "/www.pclogin?qr=1");
            scan(home, "http://127.0.0.1:" + ownHost.getAddress().getPort() + "/www.pclogin?qr=2");
            Jobs.until(() -> !own.isEmpty());
            // Here the token is looked for in the request body, not in the query as on the
            // workbench.
            assertTrue(own.get(0), own.get(0).contains("token="));
            assertEquals("[]", other.toString());
            assertTrue(ShadowToast.showedToast("不能识别的二维码"));
        } finally {
            ownHost.stop(0);
            otherHost.stop(0);
        }
    }

    /** The scanner's answer with the QR's text, as zxing hands it back. */
    private static void scan(HomeNewActivity home, String text) {
        // IntentIntegrator.REQUEST_CODE is the code zxing's scanner returns with, so the home
        // treats this as a finished scan.
        home.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
    }

    /** A page that logs in on the PC, at that address: it keeps the bodies it is sent. */
    private static HttpServer pcLogin(String address, List<String> bodies) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 0), 0);
        http.createContext("/", ex -> {
            // The whole body is read before the reply is sent, so it is recorded even if the app
            // doesn't wait for the reply.
            bodies.add(new String(ex.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            byte[] reply = "{\"error\":\"-1\",\"msg\":\"登录成功\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        http.start();
        return http;
    }
}
