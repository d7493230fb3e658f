/* Stand-in for MarqueeView's OnItemClickListener (com.gongwen:marqueeviewlibrary is not served): called with
   the item view, its data and its position when an item of the marquee is tapped. */
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int mPosition);
}
