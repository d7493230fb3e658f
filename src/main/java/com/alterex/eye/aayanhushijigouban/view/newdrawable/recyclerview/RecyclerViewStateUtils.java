/*
 * Shows, updates and reads the LoadingFooter of a list whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter; with any other adapter every method does nothing or reports
 * Normal. Only the first footer is used and it is cast to LoadingFooter, so any footer added
 * earlier to that adapter must be one too.
 */
package com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分页列表底部 LoadingFooter 的状态（加载中、网络错误、到底了）
 */
public class RecyclerViewStateUtils {

    /**
     * 设置底部状态；列表不满一页时不加底部。网络错误时点底部执行 errorListener
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (instance == null || instance.isFinishing()) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        // A list shorter than one page has no next page, e.g. page size 10 with 7 items adds no
        // footer.
        if (adapter == null || adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footerView;
        if (adapter.getFooterViewsCount() > 0) {
            footerView = (LoadingFooter) adapter.getFooterView();
        } else {
            footerView = new LoadingFooter(instance);
            adapter.addFooterView(footerView);
        }
        footerView.setState(state);
        // The retry listener is attached only for NetWorkError; other states leave the footer's
        // listener as it was.
        if (state == LoadingFooter.State.NetWorkError) {
            footerView.setOnClickListener(errorListener);
        }
        // Scrolls to the footer itself, e.g. 20 items plus the footer scroll to position 20.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 只改已有底部的状态
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        // Unlike the overload above, this never adds a footer and never scrolls.
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        if (adapter != null && adapter.getFooterViewsCount() > 0) {
            ((LoadingFooter) adapter.getFooterView()).setState(state);
        }
    }

    /**
     * 底部当前状态，没有底部时为 Normal
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        if (adapter != null && adapter.getFooterViewsCount() > 0) {
            return ((LoadingFooter) adapter.getFooterView()).getState();
        }
        return LoadingFooter.State.Normal;
    }

    private static HeaderAndFooterRecyclerViewAdapter getAdapter(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        return adapter instanceof HeaderAndFooterRecyclerViewAdapter ? (HeaderAndFooterRecyclerViewAdapter) adapter : null;
    }
}
