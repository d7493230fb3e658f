/*
 * Covers two of the check page's native screens, both opened from WebPageShell with a JSON record.
 * For fundus photos, a file picked in the gallery is uploaded and the page's YDXJ callback must
 * list a server /files/ address under picsExt. For the slit lamp, the right and left videos
 * already in the page's record must be shown and passed back unchanged through the LXD callback.
 * Both cases build the page with checkPage() and read the result with handedBack().
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The check page asks for fundus photos; a photo picked on the fundus screen is uploaded and the page gets its address.
 *  The slit-lamp screen opens with the videos the page already holds and hands them back when saved. */
@RunWith(RobolectricTestRunner.class)
public class PicAndVideoLeftRightGetUploadActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    /**
     * Access to the camera and files is granted before the check page opens, because the picking
     * below goes through the gallery.
     */
    private static ActivityController<WebPageShell> checkPage() {
        Jobs.allowCameraAndFiles();
        return Jobs.checkList();
    }

    /**
     * Pauses and resumes the shell as when the native screen closes over it, then returns the
     * JavaScript URL its WebView loaded last.
     */
    private static String handedBack(ActivityController<WebPageShell> shell) {
        shell.pause().resume();
        return shadowOf((WebView) shell.get().findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void fundusPhotoPickedIsUploadedAndHandedBack() throws Exception {
        ActivityController<WebPageShell> shell = checkPage();
        // An empty record, so the photo grid starts with only its empty slot.
        shell.get().openGetYanDiXiangPage("{}");
        PicAndVideoLeftRightGetUploadActivity fundus = Robolectric.buildActivity(PicAndVideoLeftRightGetUploadActivity.class,
                Jobs.next(shell.get())).setup().get();
        // the empty slot of the photo grid opens the gallery
        GridView grid = fundus.findViewById(R.id.eye_grid);
        Jobs.freshGallery();
        // The last position is the empty slot that opens the gallery; the click's view argument is
        // null.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        Intent gallery = Jobs.next(fundus);
        File photo = File.createTempFile("fundus", ".jpg");
        // Three bytes framed by the JPEG start and end markers.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getAbsolutePath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(picked);
        shadowOf(fundus).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        // Two items: the picked photo plus the trailing empty slot.
        Jobs.until(() -> grid.getAdapter().getCount() == 2);
        Jobs.aMoment();
        fundus.findViewById(R.id.tv_upload).performClick();

        String back = handedBack(shell);
        // The callback must be listenNativeMessageYDXJ, and picsExt must start with an address
        // under the test server's /files/ path.
        assertTrue(back, back.startsWith("javascript:listenNativeMessageYDXJ({")
                && back.contains("\"picsExt\":[\"" + Jobs.address() + "/files/"));
    }

    @Test
    public void slitLampVideosOfThePageAreHandedBack() {
        ActivityController<WebPageShell> shell = checkPage();
        // Two video addresses that the page's record already holds, one for each eye.
        String right = "https://cdn.clinic.example/v/od-1.mp4", left = "https://cdn.clinic.example/v/os-1.mp4";
        shell.get().openGetLieXiDengPage("{\"videosRight\":[\"" + right + "\"],\"videosLeft\":[\"" + left + "\"]}");
        PicAndVideoLeftRightGetUploadActivity slitLamp = Robolectric.buildActivity(PicAndVideoLeftRightGetUploadActivity.class,
                Jobs.next(shell.get())).setup().get();
        // The right-eye list shows the single video from the record as soon as the screen opens.
        assertEquals(1, ((RecyclerView) slitLamp.findViewById(R.id.rc_results_r)).getAdapter().getItemCount());
        // past the 2 s guard against a second tap of 保存 (the other test of this class tapped it)
        Jobs.aMoment();
        Jobs.aMoment();
        // No video is added or removed, so saving must pass back exactly the record's addresses.
        slitLamp.findViewById(R.id.tv_upload).performClick();

        String back = handedBack(shell);
        // Each eye's list must come back unchanged, right under videosRight and left under
        // videosLeft.
        assertTrue(back, back.startsWith("javascript:listenNativeMessageLXD({")
                && back.contains("\"videosRight\":[\"" + right + "\"]") && back.contains("\"videosLeft\":[\"" + left + "\"]"));
    }
}
