/* Stand-in for PullRecyclerView (com.famabb:pull is not served): a RecyclerView with a head view above it
   and a "more" view below it, set up by a chain of setters ending in build(adapter). With refresh on, a
   pull down past a threshold at the top shows the head view and calls PullListener.onRefresh(); with load
   more on, a scroll that comes to rest at the end shows the more view and calls onLoadMore(). Both stay
   busy until onComplete(). isLoadMore() is true from just after onLoadMore() returns until onComplete(). */
package com.famabb.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PullRecyclerView extends LinearLayout {

    private final RecyclerView mRecyclerView;
    private View mHeadView;
    private View mMoreView;
    private boolean useRefresh;
    private boolean useLoadMore;
    private PullListener mPullListener;
    private boolean isRefreshing;
    private boolean isLoadMore;
    private float pullStartY = -1;

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public PullRecyclerView setHeadRefreshView(View headView) {
        mHeadView = headView;
        return this;
    }

    public PullRecyclerView setMoreRefreshView(View moreView) {
        mMoreView = moreView;
        return this;
    }

    public PullRecyclerView setUseRefresh(boolean useRefresh) {
        this.useRefresh = useRefresh;
        return this;
    }

    public PullRecyclerView setUseLoadMore(boolean useLoadMore) {
        this.useLoadMore = useLoadMore;
        return this;
    }

    public PullRecyclerView setPullLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
        return this;
    }

    public PullRecyclerView setPullListener(PullListener listener) {
        mPullListener = listener;
        return this;
    }

    public PullRecyclerView setPullItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
        return this;
    }

    public void build(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
        if (mHeadView != null && mHeadView.getParent() == null) {
            mHeadView.setVisibility(View.GONE);
            addView(mHeadView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mMoreView != null && mMoreView.getParent() == null) {
            mMoreView.setVisibility(View.GONE);
            addView(mMoreView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void loadMore() {
        if (!useLoadMore || mPullListener == null || isLoadMore || isRefreshing) return;
        if (mMoreView != null) mMoreView.setVisibility(View.VISIBLE);
        mPullListener.onLoadMore();
        isLoadMore = true;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    /** 结束刷新/加载更多；notify 为 true 时让列表按适配器的数据重画 */
    public void onComplete(boolean notify) {
        isRefreshing = false;
        isLoadMore = false;
        if (mHeadView != null) mHeadView.setVisibility(View.GONE);
        if (mMoreView != null) mMoreView.setVisibility(View.GONE);
        if (notify && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        // 父类构造时也会调到这里，那时列表还没建
        if (mRecyclerView != null) mRecyclerView.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (pullStartY < 0 && !mRecyclerView.canScrollVertically(-1)) pullStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 列表在顶部时下拉超过 80dp 后松手：刷新
                if (useRefresh && mPullListener != null && !isRefreshing && !isLoadMore && pullStartY >= 0
                        && ev.getY() - pullStartY > 80 * getResources().getDisplayMetrics().density) {
                    isRefreshing = true;
                    if (mHeadView != null) mHeadView.setVisibility(View.VISIBLE);
                    mPullListener.onRefresh();
                }
                pullStartY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
