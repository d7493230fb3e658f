/*
 * Creates three TCVideoView slots at construction, stacks their containers in a vertical column
 * and adds the column to the activity's content frame at the bottom end. Callers ask
 * applyVideoView for a slot for each user id and give it back with recycleVideoView; the list
 * never changes, and its order decides which free slot is taken first. The activity's content
 * frame must already exist, since the constructor looks up android.R.id.content and casts it to
 * FrameLayout.
 */
package com.alterex.eye.aayanhushijigouban.utils.liveshow;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 连麦的小画面（最多 3 个），竖排在界面右下角
 */
public class TCVideoViewMgr {
    private static final int MAX_VIEWS = 3;
    private final List<TCVideoView> mVideoViews = new ArrayList<>();

    public TCVideoViewMgr(Activity activity, TCVideoView.OnRoomViewListener listener) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < MAX_VIEWS; i++) {
            TCVideoView view = new TCVideoView(activity, listener);
            // Each slot is 100 by 150 dp, e.g. 200 by 300 px at density 2, with 8 dp below it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (100 * density), (int) (150 * density));
            params.bottomMargin = (int) (8 * density);
            column.addView(view.container, params);
            mVideoViews.add(view);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        // The column sits 12 dp from the right edge and 120 dp above the bottom edge.
        params.rightMargin = (int) (12 * density);
        params.bottomMargin = (int) (120 * density);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(column, params);
    }

    /**
     * 给 userID 分配一个空闲画面，没有空闲时返回 null
     */
    public TCVideoView applyVideoView(String userID) {
        for (TCVideoView view : mVideoViews) {
            // A user who already has a slot gets the same one back, so repeated calls never take a
            // second slot; userID must not be null, since equals is called on it.
            if (userID.equals(view.userID)) {
                return view;
            }
        }
        // Otherwise the first free slot in list order is taken, e.g. with slot 0 in use, slot 1
        // goes to the new user.
        for (TCVideoView view : mVideoViews) {
            if (!view.isUsed()) {
                view.setUsed(true);
                view.userID = userID;
                return view;
            }
        }
        // All three slots are busy; the caller has to handle null.
        return null;
    }

    public TCVideoView getFirstRoomView() {
        // Index 0 always exists because the constructor fills exactly MAX_VIEWS slots; it is
        // returned whether in use or not.
        return mVideoViews.get(0);
    }

    public void recycleVideoView(String userID) {
        for (TCVideoView view : mVideoViews) {
            // A null id frees nothing; every slot whose id equals the given one is freed.
            if (userID != null && userID.equals(view.userID)) {
                view.setUsed(false);
            }
        }
    }

    /**
     * Frees every slot and clears its id, whatever its current use.
     */
    public void recycleVideoView() {
        for (TCVideoView view : mVideoViews) {
            view.setUsed(false);
        }
    }

    public void showLog(boolean show) {
        for (TCVideoView view : mVideoViews) {
            // Toggles the log display of the video view in every slot, used or free.
            view.videoView.showLog(show);
        }
    }
}
