/*
 * Turns a holder's layout position into a data position by subtracting the header count of a
 * wrapping HeaderAndFooterRecyclerViewAdapter.
 */
package com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {

    /**
     * 条目在数据里的位置（去掉 HeaderAndFooterRecyclerViewAdapter 的头部）
     */
    public static int getAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            // That adapter reports no headers, so the result equals the layout position.
            return holder.getLayoutPosition() - ((HeaderAndFooterRecyclerViewAdapter) adapter).getHeaderViewsCount();
        }
        return holder.getLayoutPosition();
    }
}
