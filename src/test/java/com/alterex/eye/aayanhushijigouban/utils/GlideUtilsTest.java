/*
 * Checks under Robolectric that each round-corner load in GlideUtils, given a null context,
 * neither throws nor leaves a drawable on the ImageView.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.ImageView;

import com.alterex.eye.aayanhushijigouban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The round-corner loads skip a load that has no context (a detached fragment's getActivity()). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideUtilsTest {

    @Test
    public void roundCornerLoadWithoutContextIsSkipped() {
        // The view itself needs a real context even though the loads receive none; only its
        // drawable is inspected afterwards.
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        GlideUtils.getInstance().glideLoadRoundCorner(null, "http://127.0.0.1/a.png", view);
        // A null drawable means neither a placeholder nor an image was set, which is how the test
        // sees that the load was skipped.
        assertNull(view.getDrawable());
    }

    @Test
    public void otherRoundCornerLoadsWithoutContextAreSkipped() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        GlideUtils.getInstance().glideLoadRoundCornerDefaultIcon(null, "http://127.0.0.1/a.png", view);
        GlideUtils.getInstance().glideLoadRoundCornerBgBlack(null, "http://127.0.0.1/a.png", view);
        // The drawable-resource and File overloads are checked on the same view as the URL
        // variants.
        GlideUtils.getInstance().glideLoadRoundCorner(null, R.drawable.empty_icon, view);
        GlideUtils.getInstance().glideLoadRoundCorner(null, new File("a.png"), view);
        // One assertion covers all four calls, so a drawable left by any of them fails the test.
        assertNull(view.getDrawable());
    }
}
