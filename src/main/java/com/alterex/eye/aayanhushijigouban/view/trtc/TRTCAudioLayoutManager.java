/*
 * Keeps one TRTCAudioLayout per user id in a horizontal row of equal-width tiles. Tiles are
 * created on demand and removed by id, and the local user's tile is held at the right end.
 */
package com.alterex.eye.aayanhushijigouban.view.trtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 语音通话里各成员的画面，横向排开
 */
public class TRTCAudioLayoutManager extends LinearLayout {
    /**
     * Insertion-ordered map from user id to its tile; the views themselves are children of this
     * layout.
     */
    private final Map<String, TRTCAudioLayout> mLayouts = new LinkedHashMap<>();
    private String mSelfUserId;

    public TRTCAudioLayoutManager(Context context) {
        this(context, null);
    }

    public TRTCAudioLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setMySelfUserId(String userId) {
        // Must be set before other users are allocated for the local tile to stay last.
        mSelfUserId = userId;
    }

    /**
     * 为 userId 分配一个画面，已有时直接返回；自己的画面排在最后
     */
    public TRTCAudioLayout allocAudioCallLayout(String userId) {
        TRTCAudioLayout layout = mLayouts.get(userId);
        if (layout != null) {
            return layout;
        }
        layout = new TRTCAudioLayout(getContext());
        // Zero width with weight 1 splits the row equally, e.g. three tiles each take a third.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        TRTCAudioLayout self = mSelfUserId != null ? mLayouts.get(mSelfUserId) : null;
        if (self != null) {
            // Inserting at the local tile's index pushes it right: with self A shown, adding B
            // gives [B, A], then C gives [B, C, A]; when no self tile is known, the new tile is
            // appended.
            addView(layout, indexOfChild(self), params);
        } else {
            addView(layout, params);
        }
        mLayouts.put(userId, layout);
        return layout;
    }

    public TRTCAudioLayout findAudioCallLayout(String userId) {
        return mLayouts.get(userId);
    }

    public void recyclerAudioCallLayout(String userId) {
        // An unknown id removes nothing.
        TRTCAudioLayout layout = mLayouts.remove(userId);
        if (layout != null) {
            removeView(layout);
        }
    }
}
