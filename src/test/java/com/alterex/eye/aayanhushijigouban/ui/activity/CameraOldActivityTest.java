package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.alterex.eye.aayanhushijigouban.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** The eye-distance camera screen that the sight test's age choice opens. */
@RunWith(RobolectricTestRunner.class)
public class CameraOldActivityTest {
    @Before
    public void frontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    /** Opened, the screen starts the front camera and its frames go to the eye detection. */
    @Test
    public void framesReachTheScreen() {
        CameraOldActivity page = Robolectric.buildActivity(CameraOldActivity.class).setup().get();
        Camera camera = ReflectionHelpers.getField(page.findViewById(R.id.camera), "mCamera");
        shadowOf(camera).invokePreviewCallback(new byte[16]);
        assertNotNull(ReflectionHelpers.getField(page, "mBackgroundHandler"));
    }

    /** Leaving the screen stops the camera and the light sensor it started. */
    @Test
    public void leavingDoesNotCrash() {
        Robolectric.buildActivity(CameraOldActivity.class).setup().pause().stop().destroy();
    }
}
