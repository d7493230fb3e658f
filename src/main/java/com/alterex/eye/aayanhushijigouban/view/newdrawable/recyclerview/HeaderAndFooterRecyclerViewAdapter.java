/*
 * Wraps another adapter and appends footer views after its items: positions below the inner item
 * count go to the inner adapter unchanged, the rest map to footers. The observer registered in the
 * constructor repeats every inner change on this adapter at the same positions, which holds
 * because nothing is placed before the items. Footer content is never bound here; callers change
 * the footer view directly.
 */
package com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包住列表原来的适配器，在条目后面加底部 View（分页的 LoadingFooter）。
 * 原适配器的刷新会转给本适配器，位置不变（条目前不加头部）。
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 底部的 viewType：TYPE_FOOTER_VIEW + 底部序号
     */
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE;

    private RecyclerView.Adapter mInnerAdapter;
    private List<View> mFooterViews = new ArrayList<>();

    /**
     * Inner moves are reported as a full refresh rather than as a move.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        // A full refresh, since the item count grows by one at the end.
        notifyDataSetChanged();
    }

    /**
     * 第一个底部，没有时为 null
     */
    public View getFooterView() {
        return mFooterViews.size() > 0 ? mFooterViews.get(0) : null;
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    /**
     * 条目前不加头部，数据位置与列表位置相同
     */
    public int getHeaderViewsCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInnerAdapter.getItemCount();
        if (position < innerCount) {
            return mInnerAdapter.getItemViewType(position);
        }
        // Footer types count up from Integer.MIN_VALUE: with 20 inner items, position 20 gets
        // MIN_VALUE and position 21 gets MIN_VALUE + 1.
        return TYPE_FOOTER_VIEW + position - innerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses that mapping and wraps the footer's own View instance in a new holder; any
        // other type goes to the inner adapter.
        if (viewType >= TYPE_FOOTER_VIEW && viewType < TYPE_FOOTER_VIEW + mFooterViews.size()) {
            return new RecyclerView.ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_VIEW)) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer positions are skipped because the footer view already shows its own state.
        if (position < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }
}
