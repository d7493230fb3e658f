/* Stand-in for TagCloudView (com.moxun:tagcloudview is not served): lays the adapter's tag views out as a
   ball, spread evenly over a sphere seen from the front. Tags at the back are drawn smaller and fainter,
   and each tag gets a theme colour from grey (least popular) to dark blue (most popular) through
   TagsAdapter.onThemeColorChanged. */
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagCloudView extends ViewGroup {

    /** 每个标签在单位球面上的坐标 x, y, z */
    private float[][] points = new float[0][];

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tags are placed once and stay put, whereas the library's TagCloudView turns the ball when it
     * is dragged and scrolls it on its own.
     */
    public void setAdapter(TagsAdapter adapter) {
        removeAllViews();
        int count = adapter.getCount();
        points = new float[count][];
        int maxPopularity = 1;
        for (int i = 0; i < count; i++) {
            maxPopularity = Math.max(maxPopularity, adapter.getPopularity(i));
        }
        for (int i = 0; i < count; i++) {
            // 球面上均匀分布的点（斐波那契螺旋）
            float y = count == 1 ? 0 : 1 - 2f * i / (count - 1);
            float radius = (float) Math.sqrt(1 - y * y);
            double theta = Math.PI * (3 - Math.sqrt(5)) * i;
            float x = (float) (Math.cos(theta) * radius);
            float z = (float) (Math.sin(theta) * radius);
            points[i] = new float[]{x, y, z};

            View tag = adapter.getView(getContext(), i, this);
            float depth = (z + 1) / 2;
            tag.setScaleX(0.6f + 0.4f * depth);
            tag.setScaleY(0.6f + 0.4f * depth);
            tag.setAlpha(0.4f + 0.6f * depth);
            float ratio = (float) adapter.getPopularity(i) / maxPopularity;
            int color = Color.rgb((int) (0x99 * (1 - ratio)), (int) (0x99 * (1 - ratio) + 0x33 * ratio),
                    (int) (0x99 * (1 - ratio) + 0x99 * ratio));
            adapter.onThemeColorChanged(tag, color);
            addView(tag);
            // 前面的标签后画，盖在后面的标签上
            tag.setZ(z);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        int radius = Math.min(cx, cy) * 3 / 4;
        for (int i = 0; i < getChildCount() && i < points.length; i++) {
            View tag = getChildAt(i);
            int left = cx + (int) (points[i][0] * radius) - tag.getMeasuredWidth() / 2;
            int top = cy + (int) (points[i][1] * radius) - tag.getMeasuredHeight() / 2;
            tag.layout(left, top, left + tag.getMeasuredWidth(), top + tag.getMeasuredHeight());
        }
    }
}
