/*
 * A subclass with no behaviour of its own: it inherits the per-move decision of CustomRecyclerView
 * on whether parents may take a vertical drag.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The value grid on a page of the second pagers (view_pager2, view_pager3); it shares the touch
 * handling of {@link CustomRecyclerView}.
 */
public class CustomRecyclerView2 extends CustomRecyclerView {

    public CustomRecyclerView2(Context context) {
        super(context);
    }

    public CustomRecyclerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
