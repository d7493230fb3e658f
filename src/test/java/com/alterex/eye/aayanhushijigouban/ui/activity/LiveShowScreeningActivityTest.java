/*
 * Robolectric test that the live screen-recording page shows the notices cached for its room once
 * each. It first sets up the home activity for a logged-in doctor and grants camera, audio and
 * storage permissions. It then stores a cached notice page under the room's preference key and
 * opens the live activity with that room's id. Finally it counts the rows of the notice list.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The doctor's screen-recording live show. */
@RunWith(RobolectricTestRunner.class)
public class LiveShowScreeningActivityTest {
    @BeforeClass
    public static void onServer() {
        // Runs once before any test of the class.
        Jobs.server();
    }

    /** The notices of live 601 cached by the last session show once each when the doctor goes live again. */
    @Test
    public void cachedNoticesShowOnceEach() {
        // the home opens the live long connection the screen registers on
        Robolectric.buildActivity(MainActivity.class, Jobs.login("13800000001", 0)).setup();
        // Granted before the live activity is built, so the permissions are already held when its
        // setup() runs create, start and resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The key joins holder_ with the id extra 601 used below. The JSON carries two entries in
        // data.pageData, both with isReaded 1.
        SharedPreferenceUtil.putString(RuntimeEnvironment.getApplication(), "holder_601",
                "{\"data\":{\"pageData\":[{\"content\":\"今晚八点开播\",\"isReaded\":\"1\"},{\"content\":\"欢迎提问\",\"isReaded\":\"1\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveShowScreeningActivity.class)
                .putExtra("id", "601").putExtra("room_title", "儿童近视防控公益直播");
        LiveShowScreeningActivity live = Robolectric.buildActivity(LiveShowScreeningActivity.class, intent).setup().get();
        // Two cached entries should give exactly 2 rows; a higher count would mean a notice was
        // shown more than once.
        assertEquals(2, ((RecyclerView) live.findViewById(R.id.rv_holder_msgs)).getAdapter().getItemCount());
    }
}
