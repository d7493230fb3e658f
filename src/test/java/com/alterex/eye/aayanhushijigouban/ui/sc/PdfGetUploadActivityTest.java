/*
 * Drives the corneal topography report screen from two sides. In the first case the web shell's
 * check page opens it, a picture picked from the gallery is uploaded, and on resuming the shell
 * hands the file's address back to the page through a javascript: URL. In the second case, with
 * Stareyes 900 saved as the device, the screen answers on port 9100 and must free the port when it
 * is destroyed.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The check page asks for a corneal topography report; the report screen uploads the picture of the report picked
 *  from the gallery and the page gets its address. */
@RunWith(RobolectricTestRunner.class)
public class PdfGetUploadActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void reportPickedIsUploadedAndHandedBack() throws Exception {
        Jobs.allowCameraAndFiles();
        ActivityController<WebPageShell> shell = Jobs.checkList();

        // the page's record of the check, still without a report
        shell.get().openGetJmdxtPage("{\"resultType2\":\"1\",\"reportsPics\":[],\"picsExt\":[]}");
        PdfGetUploadActivity report = Robolectric.buildActivity(PdfGetUploadActivity.class, Jobs.next(shell.get())).setup().get();
        GridView grid = report.findViewById(R.id.eye_grid);
        Jobs.freshGallery();
        // The last grid cell opens the gallery. Jobs.next then yields the intent that cell
        // started, and its result is faked below.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        Intent gallery = Jobs.next(report);
        File page = File.createTempFile("topography", ".jpg");
        // The bytes open with the JPEG start marker FF D8 and end with the end marker FF D9, so
        // the file passes as a tiny JPEG.
        Files.write(page.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6, (byte) 0xFF, (byte) 0xD9});
        LocalMedia picked = new LocalMedia();
        picked.setPath(page.getAbsolutePath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(picked);
        shadowOf(report).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        Jobs.until(() -> grid.getAdapter().getCount() == 2);
        Jobs.aMoment();
        report.findViewById(R.id.tv_upload).performClick();
        // Pausing and resuming the shell is what gets the answer loaded into the WebView, so the
        // last loaded URL read next is that answer.
        shell.pause().resume();

        String back = shadowOf((WebView) shell.get().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(back, back.startsWith("javascript:listenNativeMessageJmdxt({")
                && back.contains("\"picsExt\":[\"" + Jobs.address() + "/files/"));
    }

    /** A Stareyes 900 saved as the topography device: the screen listens on 9100 and lets the port go when it
     *  closes, so it opens and listens again. */
    @Test
    public void stareyesListenerIsLetGoWhenTheScreenCloses() throws Exception {
        Jobs.port9100();
        RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit()
                .putString("JIAOMODIXINGTU_TYPE", "stareyes900").commit();
        // There are two rounds because the second build can only answer 200 on 9100 if the first
        // destroy let the port go.
        for (int open = 0; open < 2; open++) {
            ActivityController<PdfGetUploadActivity> report = Robolectric.buildActivity(PdfGetUploadActivity.class).setup();
            assertTrue(Jobs.post9100("{}").startsWith("HTTP/1.1 200"));
            report.destroy();
        }
    }
}
