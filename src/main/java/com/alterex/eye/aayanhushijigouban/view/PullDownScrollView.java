/*
 * A vertical LinearLayout that adds a pull-to-refresh header above its children.
 * onInterceptTouchEvent() takes over a gesture once it moves down past the touch slop, more
 * vertically than horizontally, while no other child can scroll up. onTouchEvent() then sizes the
 * header to half the drag and, on release, either holds it at the threshold height and calls
 * onRefresh() or collapses it. mRefreshing stops all pull handling until finishRefresh(), which
 * shows a message and collapses the header after a delay through mCollapse.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器：里面的滚动视图滚到顶部后继续往下拉，顶部露出 {@link PullDownElasticImp} 头部，
 * 拉过 {@link #REFRESH_DP} 松手回调 {@link RefreshListener#onRefresh(PullDownScrollView)}，
 * 页面刷新完调用 {@link #finishRefresh(String)} 显示提示后收起头部。
 */
public class PullDownScrollView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(PullDownScrollView scrollView);
    }

    private static final int REFRESH_DP = 60;
    private static final long FINISH_SHOW_MS = 800;

    /**
     * The threshold in px, which is also the header height held during a refresh.
     */
    private final int mRefreshHeight;
    private final int mTouchSlop;
    private PullDownElasticImp mElastic;
    private RefreshListener mRefreshListener;
    private float mDownX, mDownY;
    private boolean mRefreshing;

    /**
     * finishRefresh() posts this with a delay, and a new pull removes it, so a pending collapse
     * cannot shrink a header that is being pulled again.
     */
    private final Runnable mCollapse = new Runnable() {
        @Override
        public void run() {
            setElasticHeight(0);
        }
    };

    public PullDownScrollView(Context context) {
        this(context, null);
    }

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshHeight = (int) (REFRESH_DP * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /** 设置下拉头部，放在最上面，平时高度为 0 */
    public void setPullDownElastic(PullDownElasticImp elastic) {
        if (mElastic != null) {
            removeView(mElastic);
        }
        mElastic = elastic;
        // Index 0 keeps the header above every other child, and a height of 0 hides it until a
        // pull.
        addView(elastic, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** 刷新结束：头部显示 tips 一会儿再收起 */
    public void finishRefresh(String tips) {
        // Cleared even when there is no header, so touch handling resumes.
        mRefreshing = false;
        if (mElastic == null) {
            return;
        }
        mElastic.showFinish(tips);
        // Removing the pending collapse first means only the latest finishRefresh() schedules one.
        removeCallbacks(mCollapse);
        postDelayed(mCollapse, FINISH_SHOW_MS);
    }

    private void setElasticHeight(int height) {
        ViewGroup.LayoutParams lp = mElastic.getLayoutParams();
        lp.height = height;
        mElastic.setLayoutParams(lp);
    }

    /** 头部以外的子View都已滚到顶部 */
    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // canScrollVertically(-1) is true when a child can still scroll toward its top; any
            // such child means the gesture belongs to that child.
            if (child != mElastic && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mElastic == null || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // For example, with an 8 px slop, a move of dy 20 and dx 5 is taken once the
                // content is at the top, while dy 20 and dx 30 is left for horizontal scrolling.
                if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && contentAtTop()) {
                    removeCallbacks(mCollapse);
                    // Resetting the origin here makes the header start from zero height instead of
                    // jumping by the slop distance.
                    mDownY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mElastic == null || mRefreshing) {
            // While refreshing, touches get the default LinearLayout handling.
            return super.onTouchEvent(ev);
        }
        // Half the drag distance, never negative: dragging 300 px down gives a 150 px header.
        int pull = (int) Math.max(0, (ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子View接手的按下：内容在顶部时才由这里处理下拉
                mDownY = ev.getY();
                // Returning false when the content is not at the top leaves the press unhandled,
                // so the rest of the gesture is not delivered here.
                return contentAtTop();
            case MotionEvent.ACTION_MOVE:
                setElasticHeight(pull);
                mElastic.showPulling(pull >= mRefreshHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a listener, even a long pull collapses instead of entering the refresh
                // state.
                if (pull >= mRefreshHeight && mRefreshListener != null) {
                    mRefreshing = true;
                    // The header stays at the threshold height while refreshing, until
                    // finishRefresh() collapses it.
                    setElasticHeight(mRefreshHeight);
                    mElastic.showRefreshing();
                    mRefreshListener.onRefresh(this);
                } else {
                    setElasticHeight(0);
                }
                return true;
            default:
                return true;
        }
    }
}
