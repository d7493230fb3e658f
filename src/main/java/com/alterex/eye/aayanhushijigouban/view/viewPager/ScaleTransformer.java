/*
 * Page transformer that shrinks pages as they move away from the center of a padded ViewPager and
 * leaves the centered page at full size.
 */
package com.alterex.eye.aayanhushijigouban.view.viewPager;

import android.view.View;

/**
 * 卡片式 ViewPager 的缩放效果：居中的卡片原大，两边的卡片缩小到 0.85
 */
public class ScaleTransformer implements androidx.viewpager.widget.ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private final androidx.viewpager.widget.ViewPager mViewPager;

    public ScaleTransformer(androidx.viewpager.widget.ViewPager viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        //ViewPager 有左右 padding 露出两边卡片时，position 按 padding 修正到以居中卡片为 0
        int clientWidth = mViewPager.getMeasuredWidth() - mViewPager.getPaddingLeft() - mViewPager.getPaddingRight();
        if (clientWidth > 0) {
            // For example, left padding 100 with client width 800 shifts position by 0.125.
            position -= (float) mViewPager.getPaddingLeft() / clientWidth;
        }
        // Scale drops linearly by 0.15 per page of offset and stops at 0.85, e.g. position 0.5
        // gives 0.925, and 1 or beyond gives 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
