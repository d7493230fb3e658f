/*
 * Text view whose measured height is its width times ratio; ratio is 1, so the view is square.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SquareTextView extends AppCompatTextView {
    private int ratio = 1;

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * onMeasure()方法在TextView的onDraw之前调用。这让我们可以提前重写一些属性，比如宽，比如高。
     * 重写该方法后，这个textview就变成了一个正方形了。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the width spec is read and super.onMeasure is not called, so the height spec is
        // ignored; a 300 px width gives a 300 px height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width * ratio);
        setMeasuredDimension(width, height);
    }

}
