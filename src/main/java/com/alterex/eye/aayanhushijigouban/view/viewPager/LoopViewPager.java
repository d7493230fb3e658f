/*
 * ViewPager whose setCurrentItem folds out-of-range indices back into the adapter's page range, so
 * stepping past either end lands on the other end.
 */
package com.alterex.eye.aayanhushijigouban.view.viewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 首尾相接的ViewPager：setCurrentItem 越过最后一页时回到第一页，越过第一页时到最后一页，
 * 所以自动轮播只需不停地 setCurrentItem(getCurrentItem() + 1)。
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        int wrapped = wrap(item);
        if (wrapped == item) {
            super.setCurrentItem(item);
        } else {
            // 回绕到另一头时不做滑动动画
            super.setCurrentItem(wrapped, false);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        int wrapped = wrap(item);
        // Smooth scrolling is kept only when no wrap happened.
        super.setCurrentItem(wrapped, smoothScroll && wrapped == item);
    }

    /** 越界的位置折回到另一头；没有适配器或没有页面时原样返回 */
    private int wrap(int item) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        // The double modulo keeps negatives in range: with 5 pages, 5 becomes 0 and -1 becomes (-1
        // + 5) % 5 = 4.
        return count > 0 ? (item % count + count) % count : item;
    }
}
