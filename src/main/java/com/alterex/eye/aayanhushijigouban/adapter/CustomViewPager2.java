/*
 * Adds nothing to CustomViewPager: all touch and paging behaviour is inherited, and the attribute
 * constructor lets layouts inflate it from XML.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The second pager of the device screens (view_pager2, view_pager3, vp_eye_nums). It sits in the
 * same scroll views as view_pager and handles touches the same way as {@link CustomViewPager}.
 */
public class CustomViewPager2 extends CustomViewPager {

    public CustomViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
