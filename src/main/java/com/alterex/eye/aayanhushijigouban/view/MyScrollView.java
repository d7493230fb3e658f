/*
 * A ScrollView that turns a downward pull at the top into a stretch of a header view and a refresh
 * request. onTouchEvent() records where the pull starts, grows the header by half the finger
 * distance and reports progress to the RefreshListener. On release it either starts a refresh or
 * springs back, and mRefreshing blocks further pulls until stopRefresh() is called. Refresh states
 * go both to the listener and out as an EventBus post, and onScrollChanged() calls loadMore() when
 * a downward scroll reaches the bottom. Pulling has no effect until setHeadView() is called.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.RefreshListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心的下拉刷新ScrollView：滚到顶部再往下拉时头部View跟着拉高（拉动距离的一半），
 * 拉过 {@link #REFRESH_DP} 松手开始刷新，页面刷新完调用 {@link #stopRefresh()}。
 * 刷新动画的状态（1 开始刷新、2 没拉够、3 刷新结束）同时通过 {@link RefreshListener#imgaim(int)}
 * 和 EventBus 的 {@link EventBusAction} 发出。
 */
public class MyScrollView extends ScrollView {

    /** 带滑动监听的ScrollView的回调 */
    public interface OnScrollChanged {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private static final int REFRESH_DP = 60;

    /**
     * The pull threshold in px; for example, 60 dp becomes 180 px at density 3.
     */
    private final int mRefreshDistance;
    private RefreshListener mListener;
    private OnScrollChanged mOnScrollChanged;
    private View mHeadView;
    /**
     * The header height measured when a pull begins, used as the base it grows from.
     */
    private int mHeadHeight;
    /**
     * The layout-param height, saved at the same moment and restored on release, so a header
     * declared wrap_content returns to wrap_content rather than to a fixed pixel size.
     */
    private int mHeadLayoutHeight;
    /**
     * -1 means no start point is recorded; a value is set only while the content is at the top.
     */
    private float mStartY = -1;
    /**
     * The current pull in px, already halved; it is 0 while the header is at rest.
     */
    private int mPull;
    private boolean mRefreshing;
    /**
     * The last hint text sent, so that hint() notifies only when the text changes.
     */
    private String mHint;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshDistance = (int) (REFRESH_DP * getResources().getDisplayMetrics().density);
    }

    public void setListsner(RefreshListener listener) {
        mListener = listener;
    }

    /** 下拉时拉高的头部 */
    public void setHeadView(View headView) {
        mHeadView = headView;
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        mOnScrollChanged = onScrollChanged;
    }

    /** 刷新结束 */
    public void stopRefresh() {
        // Clearing the flag lets the next pull begin; the listener's width is then reset to 0 and
        // state 3 is sent.
        mRefreshing = false;
        if (mListener != null) {
            mListener.setWidthX(0);
        }
        imageState(3);
    }

    private void imageState(int state) {
        if (mListener != null) {
            mListener.imgaim(state);
        }
        // The state is posted to the default EventBus on every call, whether or not a listener is
        // set.
        EventBus.getDefault().post(new EventBusAction(state));
    }

    private void hint(String hint) {
        // hint must not be null; this class only passes literal strings.
        if (!hint.equals(mHint)) {
            mHint = hint;
            if (mListener != null) {
                mListener.hintChange(hint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press made while already at the top records a start point.
                mStartY = getScrollY() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHeadView == null || mRefreshing) {
                    break;
                }
                // Once the content scrolls away from the top, the start point is dropped, so the
                // pull is measured again from wherever the top is next reached.
                if (getScrollY() > 0) {
                    mStartY = -1;
                    break;
                }
                if (mStartY < 0) {
                    // 刚滚到顶部，从这里开始算下拉距离
                    mStartY = ev.getY();
                }
                // The header grows half as fast as the finger: a 240 px drag gives a pull of 120
                // px.
                int pull = (int) ((ev.getY() - mStartY) / 2);
                if (pull > 0) {
                    // The header's base size is captured only on the first positive pull of a
                    // gesture, because later moves have already changed its height.
                    if (mPull == 0) {
                        mHeadHeight = mHeadView.getHeight();
                        mHeadLayoutHeight = mHeadView.getLayoutParams().height;
                    }
                    mPull = pull;
                    setHeadHeight(mHeadHeight + pull);
                    if (mListener != null) {
                        mListener.setWidthX(pull);
                    }
                    hint(pull >= mRefreshDistance ? "松开刷新" : "下拉刷新");
                    // Consuming the move stops ScrollView from also scrolling the content.
                    return true;
                }
                // Dragging back above the start point restores the header in the middle of the
                // gesture.
                if (mPull > 0) {
                    releaseHead();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull > 0) {
                    // This is decided before releaseHead() resets mPull to 0.
                    boolean refresh = mPull >= mRefreshDistance;
                    // The header collapses at once in both branches; only the state and the
                    // listener calls differ.
                    releaseHead();
                    if (refresh) {
                        mRefreshing = true;
                        hint("正在刷新");
                        imageState(1);
                        if (mListener != null) {
                            mListener.startRefresh();
                        }
                    } else {
                        imageState(2);
                    }
                    mStartY = -1;
                    return true;
                }
                mStartY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** 头部恢复原来的布局高度 */
    private void releaseHead() {
        mPull = 0;
        mHint = null;
        ViewGroup.LayoutParams lp = mHeadView.getLayoutParams();
        lp.height = mHeadLayoutHeight;
        mHeadView.setLayoutParams(lp);
        // During a refresh, the listener's width is left as it is until stopRefresh() sets it to
        // 0.
        if (mListener != null && !mRefreshing) {
            mListener.setWidthX(0);
        }
    }

    private void setHeadHeight(int height) {
        ViewGroup.LayoutParams lp = mHeadView.getLayoutParams();
        lp.height = height;
        mHeadView.setLayoutParams(lp);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChanged != null) {
            mOnScrollChanged.onScroll(l, t, oldl, oldt);
        }
        // 滚到底部
        View child = getChildAt(0);
        // Runs on every downward scroll step that reaches or passes the bottom of the first child,
        // so loadMore() can be called on several steps in a row.
        if (mListener != null && child != null && t > oldt
                && t + getHeight() >= child.getMeasuredHeight()) {
            mListener.loadMore();
        }
    }
}
