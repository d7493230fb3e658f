/*
 * One picture-in-picture slot: a FrameLayout stacking the video surface, a centred progress
 * spinner and a kick-out label at the top end. TCVideoViewMgr creates the slots, places container
 * in its column and assigns userID; setUsed(true) shows the slot, and startLoading and stopLoading
 * switch between the spinner and the label. setUsed(false) hides everything and clears userID,
 * which returns the slot to the free pool.
 */
package com.alterex.eye.aayanhushijigouban.utils.liveshow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 连麦的一个小画面：视频、加载中、主播端的“下麦”按钮
 */
public class TCVideoView {
    public final TXCloudVideoView videoView;
    /**
     * Id of the user shown here, null while the slot is free; the manager sets it after
     * setUsed(true), and setUsed(false) clears it.
     */
    public String userID;
    /**
     * Root view that the manager adds to its layout; package-private, so only this package places
     * it.
     */
    final FrameLayout container;
    private final ProgressBar mLoading;
    private final TextView mKickOut;
    private boolean mUsed;

    TCVideoView(Context context, final OnRoomViewListener listener) {
        container = new FrameLayout(context);
        videoView = new TXCloudVideoView(context);
        // Added first, so the spinner and label draw on top of the video.
        container.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mLoading = new ProgressBar(context);
        container.addView(mLoading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mKickOut = new TextView(context);
        mKickOut.setText(R.string.tc_kick_out_link_mic);
        mKickOut.setTextColor(0xFFFFFFFF);
        mKickOut.setBackgroundColor(0x99000000);
        mKickOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while the slot holds no user is ignored.
                if (listener != null && userID != null) {
                    listener.onKickUser(userID);
                }
            }
        });
        // The label sits in the top end corner over the video.
        container.addView(mKickOut, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Every slot starts hidden and free.
        setUsed(false);
    }

    /**
     * The label is hidden while loading, so no one can be kicked before their picture shows.
     */
    public void startLoading() {
        mLoading.setVisibility(View.VISIBLE);
        mKickOut.setVisibility(View.GONE);
    }

    /**
     * @param showKickOut 主播端显示“下麦”按钮
     */
    public void stopLoading(boolean showKickOut) {
        mLoading.setVisibility(View.GONE);
        mKickOut.setVisibility(showKickOut ? View.VISIBLE : View.GONE);
    }

    public void setUsed(boolean used) {
        mUsed = used;
        container.setVisibility(used ? View.VISIBLE : View.GONE);
        if (!used) {
            userID = null;
            mLoading.setVisibility(View.GONE);
            mKickOut.setVisibility(View.GONE);
        }
    }

    boolean isUsed() {
        return mUsed;
    }

    public interface OnRoomViewListener {
        void onKickUser(String userID);
    }
}
