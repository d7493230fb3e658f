package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The member centre: its video card shows the first recommended video, when the server recommends one. */
@RunWith(RobolectricTestRunner.class)
public class VIPCenterActivityTest {
    private static final List<String> answered = new CopyOnWriteArrayList<>();

    /** A server that answers every call as a success with an empty page (the stand-in has no recommended videos). */
    @BeforeClass
    public static void onServer() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            byte[] reply = "{\"error\":\"-1\",\"data\":{\"pageData\":[]}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
            answered.add(ex.getRequestURI().getPath());
        });
        http.start();
        System.setProperty("app.server", "http://127.0.0.1:" + http.getAddress().getPort());
    }

    @Test
    public void noRecommendedVideoLeavesTheCardEmpty() {
        // what the app's crash guard (Cockroach) would take on the main thread
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        VIPCenterActivity center = Robolectric.buildActivity(VIPCenterActivity.class).setup().get();
        Jobs.until(() -> answered.contains("/newdeparture/app/getNewCommendList"));
        Jobs.aMoment();
        assertEquals("[]", crashes.toString());
        assertEquals("", ((TextView) center.findViewById(R.id.tv_name)).getText().toString());
    }
}
