/*
 * Pull-to-refresh header that swaps between three images as the PtrFrameLayout moves through its
 * refresh cycle. The three ImageViews are looked up once at construction. Reset and completion
 * show the third with a static picture, the prepare stage shows the first, and the begin stage
 * shows the second playing a frame animation. The animation drawable is kept in a field so the
 * completion callback can stop it.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alterex.eye.aayanhushijigouban.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class MyPtrHeader extends FrameLayout implements PtrUIHandler {

    private LayoutInflater inflate;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private AnimationDrawable animationDrawable1;
    private AnimationDrawable animationDrawable2;
    private AnimationDrawable animationDrawable3;

    public MyPtrHeader(Context context) {
        this(context,null);
    }

    public MyPtrHeader(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyPtrHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views must exist before any PtrUIHandler callback, because every callback dereferences
        // the three ImageViews.
        initView(context);
    }

    private void initView(Context context) {
         inflate = inflate;
         // Inflating with this header as root attaches the layout to it, so the lookups below
         // search inside the header.
         View view = LayoutInflater.from(context).inflate(R.layout.header_activity, this);
         imageView1 = (ImageView) view.findViewById(R.id.imgview1);
         imageView2 = (ImageView) view.findViewById(R.id.imgview2);
         imageView3 = (ImageView) view.findViewById(R.id.imgview3);

    }

    @Override
    public void onUIReset(PtrFrameLayout in) {
        Log.d("AAA", "111111111   onUIReset");
        imageView1.setVisibility(GONE);
        imageView2.setVisibility(GONE);
        imageView3.setVisibility(VISIBLE);
        imageView3.setImageResource(R.drawable.img15);

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout in) {
        Log.d("AAA", "222222  onUIRefreshPrepare");
        imageView1.setVisibility(VISIBLE);
        imageView3.setVisibility(GONE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout in) {
        // Keeps the refreshing state on screen for at least 2000 ms even when the refresh finishes
        // sooner, so the animation is seen.
        in.setLoadingMinTime(2000);
        Log.d("AAA", "-------------------onUIRefreshBegin");
        imageView1.setVisibility(GONE);
        imageView2.setVisibility(VISIBLE);
        // A new AnimationDrawable is loaded on each refresh and stored in the field that
        // onUIRefreshComplete stops.
        animationDrawable2 = (AnimationDrawable) imageView2.getResources().getDrawable(R.drawable.my_animation2);
        imageView2.setImageDrawable(animationDrawable2);
        animationDrawable2.start();


    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout in) {
        // Handler() binds to the calling thread's looper; with a 0 ms delay the reset runs after
        // the current message instead of inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Covers a completion that arrives before any refresh began, when no animation
                // exists yet.
                if (animationDrawable2!=null) {
                    animationDrawable2.stop();
                }
                imageView1.setVisibility(GONE);
                imageView2.setVisibility(GONE);
                imageView3.setVisibility(VISIBLE);
                imageView3.setImageResource(R.drawable.img15);
            }
        }, 0);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout in, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
