/*
 * Checks that the hospital page and its introduction both show the star image for the rating in
 * the hospital's detail. starsOn logs in against the test server, stops it, and listens on the
 * same loopback port itself, answering only the detail request. It then waits for the star image
 * and returns the resource it was made from.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/** A hospital's page and its introduction show the hospital's star rating (the stand-in serves no hospital detail:
 *  a server answers it in the stand-in's place once the user has logged in). */
@RunWith(RobolectricTestRunner.class)
public class HospitalDetailActivityTest {
    /**
     * A star of "3" must give R.drawable.fivestar_3.
     */
    private static final String DETAIL = "{\"error\":-1,\"data\":{\"hospital\":\"示例眼科医院\",\"star\":\"3\",\"prizes\":\"12\"}}";

    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void pageShowsTheRatingsStars() throws IOException {
        assertEquals(R.drawable.fivestar_3, starsOn(HospitalDetailActivity.class));
    }

    @Test
    public void introductionShowsTheRatingsStars() throws IOException {
        assertEquals(R.drawable.fivestar_3, starsOn(HospitalIntroduceActivity.class));
    }

    /** The image the page shows for the rating, once the hospital's detail has arrived. */
    private static int starsOn(Class<? extends Activity> page) throws IOException {
        server.Main stand = Jobs.server();
        Jobs.login("13800000001", 0);
        stand.stop();
        // The same port as Jobs.address lets the app reach this server without any change to its
        // settings.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(Jobs.address()).getPort()), 0);
        http.createContext("/", ex -> {
            byte[] reply = (ex.getRequestURI().getPath().endsWith("getEyeHospitalDetail.php") ? DETAIL : "").getBytes(StandardCharsets.UTF_8);
            // Any other path gets 404 with length -1, meaning no body; writing the empty array
            // then sends nothing.
            ex.sendResponseHeaders(reply.length > 0 ? 200 : 404, reply.length > 0 ? reply.length : -1);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        http.start();
        try {
            Activity shown = Robolectric.buildActivity(page, new Intent().putExtra("hospital_id", "1")).setup().get();
            ImageView stars = shown.findViewById(R.id.img_star_number);
            // The detail loads in the background, so the image is read only once a drawable has
            // been set.
            Jobs.until(() -> stars.getDrawable() != null);
            return shadowOf(stars.getDrawable()).getCreatedFromResId();
        } finally {
            http.stop(0);
        }
    }
}
