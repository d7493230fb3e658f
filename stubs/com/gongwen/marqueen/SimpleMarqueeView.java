/* Stand-in for MarqueeView's SimpleMarqueeView (com.gongwen:marqueeviewlibrary is not served): a
   ViewFlipper that shows the factory's texts one after another, each sliding up into place every 3
   seconds once startFlipping() is called; a tap on a text calls the OnItemClickListener. */
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

public class SimpleMarqueeView<E extends CharSequence> extends ViewFlipper {

    private OnItemClickListener<TextView, E> onItemClickListener;

    /**
     * Ignores the library's own XML attributes for interval, animation and text, so these fixed
     * 3-second flips and 500 ms slides always apply.
     */
    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setMarqueeFactory(SimpleMF<E> factory) {
        removeAllViews();
        for (int i = 0; i < factory.views.size(); i++) {
            final int position = i;
            final TextView view = factory.views.get(i);
            final E data = factory.datas.get(i);
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClickListener(view, data, position);
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<TextView, E> listener) {
        onItemClickListener = listener;
    }
}
