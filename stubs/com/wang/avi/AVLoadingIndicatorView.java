/* Stand-in for AVLoadingIndicatorView (com.wang.avi:library is not served): an indeterminate spinner
   (android.widget.ProgressBar) that fades in with smoothToShow() and fades out to GONE with smoothToHide(). */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void smoothToShow() {
        animate().cancel();
        if (getVisibility() != View.VISIBLE) {
            setAlpha(0f);
            setVisibility(View.VISIBLE);
        }
        animate().alpha(1f).setDuration(300).start();
    }

    public void smoothToHide() {
        animate().cancel();
        animate().alpha(0f).setDuration(300).withEndAction(() -> setVisibility(View.GONE)).start();
    }
}
