/*
 * Adds nothing to RelativeLayout: both constructors only pass their arguments on, so layout and
 * clicks behave exactly as in the parent class.
 */
package com.alterex.eye.aayanhushijigouban.view.newdrawable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 首页“查看报告”入口的整块点击区域。
 */
public class MySpecialRelativeLayout extends RelativeLayout {

    public MySpecialRelativeLayout(Context context) {
        super(context);
    }

    public MySpecialRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
