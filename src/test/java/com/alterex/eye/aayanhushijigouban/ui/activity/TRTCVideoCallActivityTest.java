/*
 * Robolectric test that the video call layout manager places views allocated before the first
 * layout pass. It creates the call activity, allocates views for two users on its layout manager,
 * and only then starts, resumes and shows it. It then checks that the second view begins halfway
 * down the manager.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.view.trtc.TRTCVideoLayoutManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The video call screen. */
@RunWith(RobolectricTestRunner.class)
public class TRTCVideoCallActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.address();
    }

    /** Two callers who enter (onUserEnter gives each a view) before the screen is first laid out share its height. */
    @Test
    public void usersWhoEnterBeforeLayoutShareTheHeight() {
        Jobs.startApp();
        Intent intent = new Intent().putExtra("type", 2).putExtra("beingcall_user_model", new UserModel());
        // Only create() runs here, so the manager has not been laid out when the two views are
        // allocated.
        ActivityController<TRTCVideoCallActivity> call = Robolectric.buildActivity(TRTCVideoCallActivity.class, intent).create();
        ViewGroup container = call.get().findViewById(R.id.trtc_call_container);
        TRTCVideoLayoutManager manager = (TRTCVideoLayoutManager) container.getChildAt(0);
        manager.allocCloudVideoView("a");
        manager.allocCloudVideoView("b");
        // visible() attaches the window, and idling the main looper runs the pending measure and
        // layout passes.
        call.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // The two views split the height, so the second starts at half of it. For example, a 1600
        // px manager puts b's top at 800 (integer division).
        assertEquals(manager.getHeight() / 2, manager.findCloudViewView("b").getTop());
    }
}
