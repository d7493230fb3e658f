/*
 * Checks FragmentSu1 under a plain Application, hosted in a bare FragmentActivity. The fragment is
 * added with commitNow and the main looper is drained so its RecyclerView has rows. The holder at
 * adapter position 1 is clicked while a Receiver listens on the default EventBus, and exactly one
 * EventBusAction with action 8 must arrive.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The refraction keypad page of the first-round entry screen: a tap on a value posts action 8 to the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentSu1Test {

    public static class Receiver {
        final List<EventBusAction> actions = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBusAction action) {
            actions.add(action);
        }
    }

    @Test
    public void aTapOnAValuePostsActionEight() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentSu1 fragment = new FragmentSu1();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Draining the main looper runs pending layout, so the grid has holders to look up below.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = fragment.getView().findViewById(R.id.recyclerview);
        // Position 1, the second value, is tapped; the test expects action 8 whatever that value
        // is.
        RecyclerView.ViewHolder second = grid.findViewHolderForAdapterPosition(1);

        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        // The receiver is unregistered in finally, so it never outlives this test on the shared
        // default bus, even if the click throws.
        try {
            second.itemView.performClick();
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
        // Exactly one event shows the click posts only once.
        assertEquals(1, receiver.actions.size());
        assertEquals(8, receiver.actions.get(0).action);
    }
}
