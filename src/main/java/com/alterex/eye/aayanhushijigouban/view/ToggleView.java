/*
 * Plain View subclass with the three standard constructors, each passing its arguments straight to
 * View; it adds no drawing, measuring or touch handling of its own.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ToggleView extends View {

    public ToggleView(Context context) {
        super(context);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
