/*
 * A Gallery subclass that only forwards the two standard constructors, so layouts can declare it
 * by this class name.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 轮播 {@link MyGalleryView} 里的画廊。Gallery 自己会把选中的卡片画在最上面，
 * 所以负的间距下两边的卡片压在中间卡片的下面露出一条边。
 */
public class GalleryView extends Gallery {

    public GalleryView(Context context) {
        super(context);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
