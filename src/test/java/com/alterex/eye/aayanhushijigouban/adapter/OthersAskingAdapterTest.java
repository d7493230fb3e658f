/*
 * Checks that a turn of the rotating feed adapters keeps a list view's row count in step with the
 * adapter. Each test seeds a tally with the current getItemCount and calls updateList. It then
 * compares the tally, which moves only through insert and remove reports, with what the adapter
 * reports.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.model.AskScrollStatusBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The rotating feeds (recent consultations, invitations): a turn tells the list the same row count it shows. */
@RunWith(RobolectricTestRunner.class)
public class OthersAskingAdapterTest {
    @Test
    public void feedTurnKeepsTheRowCountTheListIsTold() {
        // TypeToken keeps the generic element type, so Gson builds DataBean rows: here three, with
        // types 1, 2 and 3.
        ArrayList<AskScrollStatusBean.DataBean> rows = new Gson().fromJson("[{\"type\":\"1\",\"name\":\"王芳\"},"
                + "{\"type\":\"2\",\"name\":\"李强\"},{\"type\":\"3\",\"name\":\"赵敏\"}]",
                new TypeToken<ArrayList<AskScrollStatusBean.DataBean>>() { }.getType());
        OthersAskingAdapter adapter = new OthersAskingAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(rows);
        int[] told = counted(adapter);
        adapter.updateList();
        assertEquals(adapter.getItemCount(), told[0]);
    }

    @Test
    public void inviteTurnKeepsItsOneRow() {
        OthersInviteAdapter adapter = new OthersInviteAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(new ArrayList<>(Arrays.asList("张先生邀请了好友", "李女士邀请了好友")));
        int[] told = counted(adapter);
        adapter.updateList();
        // The invite feed holds two entries, yet the tally, seeded with the shown count, must come
        // to one after the turn.
        assertEquals(1, told[0]);
    }

    /** The row count a list view keeps from the adapter's reports, starting from what it shows now. */
    private static int[] counted(RecyclerView.Adapter<?> adapter) {
        // A one-element array lets the anonymous observer change the tally the caller holds. For
        // example, removing one row and inserting one takes 3 to 2 and back to 3.
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }
        });
        return told;
    }
}
