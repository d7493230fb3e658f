package com.alterex.eye.aayanhushijigouban.utils;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The round-corner loads skip a load that has no context (a detached fragment's getActivity()). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideUtilsTest {

    @Test
    public void roundCornerLoadWithoutContextIsSkipped() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        GlideUtils.getInstance().glideLoadRoundCorner(null, "http://127.0.0.1/a.png", view);
        assertNull(view.getDrawable());
    }
}
