/*
 * Checks that MyGalleryView places a GalleryView as its first child, whose adapter copies one URL
 * onto each end of the list for looping and starts on the first real card.
 */
package com.alterex.eye.aayanhushijigouban.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The looping carousel of network images. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyGalleryViewTest {

    /** Three addresses give [c,a,b,c,a]: each has a card, the first on show. */
    @Test
    public void urlsAreShownAsLoopingCards() {
        MyGalleryView view = new MyGalleryView(RuntimeEnvironment.getApplication());
        view.setUrls(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png"));
        GalleryView gallery = (GalleryView) view.getChildAt(0);
        Adapter adapter = gallery.getAdapter();
        // Five items are the three URLs plus one copy at each end.
        assertEquals(5, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Building the view for every position fails the test if any card, wrap copies
            // included, cannot be created.
            adapter.getView(i, null, gallery);
        }
        // Position 1 holds a, the first URL; position 0 holds the copy of c that lets the user
        // scroll backwards.
        assertEquals(1, gallery.getSelectedItemPosition());
    }
}
