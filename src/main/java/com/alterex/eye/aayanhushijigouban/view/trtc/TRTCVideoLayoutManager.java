/*
 * Keeps one TRTCVideoLayout per user id as a child view and lays all of them out again whenever
 * one is added, one is removed or the view's size changes. allocCloudVideoView creates or reuses a
 * user's view, findCloudViewView only looks one up, and recyclerCloudViewView removes one.
 * relayout uses mSelfUserId to pick the floating small view, so an id set after allocation takes
 * effect only at the next relayout.
 */
package com.alterex.eye.aayanhushijigouban.view.trtc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频通话的画面布局：只有一人时铺满；有对方时自己是右上角的小画面，其他人上下平分
 */
public class TRTCVideoLayoutManager extends RelativeLayout {
    private static final int SMALL_WIDTH_DP = 110;
    private static final int SMALL_HEIGHT_DP = 160;
    private static final int SMALL_MARGIN_DP = 12;

    /**
     * Insertion order is kept, so the other users stack from top to bottom in the order their
     * views were allocated.
     */
    private final Map<String, TRTCVideoLayout> mLayouts = new LinkedHashMap<>();
    private String mSelfUserId;

    public TRTCVideoLayoutManager(Context context) {
        this(context, null);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelfUserId(String userId) {
        mSelfUserId = userId;
    }

    public TRTCVideoLayout allocCloudVideoView(String userId) {
        if (userId == null) {
            return null;
        }
        TRTCVideoLayout layout = mLayouts.get(userId);
        if (layout == null) {
            layout = new TRTCVideoLayout(getContext());
            mLayouts.put(userId, layout);
            addView(layout);
            relayout();
        }
        return layout;
    }

    public TRTCVideoLayout findCloudViewView(String userId) {
        return userId == null ? null : mLayouts.get(userId);
    }

    public void recyclerCloudViewView(String userId) {
        // An unknown id changes nothing and triggers no relayout.
        TRTCVideoLayout layout = mLayouts.remove(userId);
        if (layout != null) {
            removeView(layout);
            relayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 上下平分要用到高度：第一次布局或大小变了，下一帧重新分
        post(new Runnable() {
            @Override
            public void run() {
                relayout();
            }
        });
    }

    private void relayout() {
        float density = getResources().getDisplayMetrics().density;
        TRTCVideoLayout self = mSelfUserId != null ? mLayouts.get(mSelfUserId) : null;
        List<TRTCVideoLayout> others = new ArrayList<>(mLayouts.values());
        if (self != null && mLayouts.size() > 1) {
            others.remove(self);
            // Sizes are in dp scaled by density. At density 3 the small view is 330x480 px with 36
            // px margins.
            LayoutParams small = new LayoutParams((int) (SMALL_WIDTH_DP * density), (int) (SMALL_HEIGHT_DP * density));
            small.addRule(ALIGN_PARENT_TOP);
            small.addRule(ALIGN_PARENT_RIGHT);
            small.topMargin = (int) (SMALL_MARGIN_DP * density);
            small.rightMargin = (int) (SMALL_MARGIN_DP * density);
            self.setLayoutParams(small);
        }
        // The height is split only when the view has been measured and two or more others share
        // it. For example, 1200 px with 3 others gives 400 px each at top margins 0, 400 and 800.
        // Otherwise every view fills the parent at margin 0.
        int height = getHeight() > 0 && others.size() > 1 ? getHeight() / others.size() : LayoutParams.MATCH_PARENT;
        for (int i = 0; i < others.size(); i++) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            params.topMargin = height > 0 ? i * height : 0;
            others.get(i).setLayoutParams(params);
        }
        // 小画面在最上层
        if (self != null && mLayouts.size() > 1) {
            // The self view may have been added before the others, and without this it would be
            // drawn beneath the full-size views.
            self.bringToFront();
        }
    }
}
