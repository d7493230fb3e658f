/*
 * Loads an image string into an ImageView through Glide, center-cropped and then rounded, and
 * reports the load result to the supplied listener.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;

/**
 * 聊天、通话界面的图片加载
 */
public class GlideEngine {

    /**
     * 圆角图片，radius 单位 dp
     */
    public static void loadCornerImage(ImageView imageView, String filePath, RequestListener<Drawable> listener, float radius) {
        // Converts dp to pixels with the screen density, e.g. 8 dp at density 2.0 gives 16 px. The
        // floor of 1 keeps the radius positive for 0 or very small inputs.
        int px = Math.max(1, (int) (radius * imageView.getResources().getDisplayMetrics().density));
        Glide.with(imageView.getContext())
                .load(filePath)
                .transform(new CenterCrop(), new RoundedCorners(px))
                .listener(listener)
                .into(imageView);
    }
}
