/*
 * Wraps Glide so callers can load a URL, resource id or File into an ImageView with one call on a
 * shared instance. Every public method first returns silently when the context is an Activity that
 * is already destroyed, because Glide refuses to start a load for one. When the context is null,
 * each method logs a message instead of loading. The rounded-corner and avatar variants build a
 * RequestOptions with a white placeholder and an error image, and the rounded ones add a
 * CornerTransform with a 5dp radius on all four corners. These objects are stored in the instance
 * fields and replaced on every such call.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;

import java.io.File;

/**
 * imageview图片操作类
 */
public class GlideUtils {
    /**
     * Log tag used for the null-context message; it holds the simple class name.
     */
    private String TAG=GlideUtils.class.getSimpleName();
    /**
     * Options from the most recent rounded-corner or avatar load; each of those methods rebuilds
     * it before applying it, so no call depends on an earlier value.
     */
    private RequestOptions options;
    /**
     * Corner transform from the most recent rounded-corner load, rebuilt on each call with a
     * radius computed from that call's context.
     */
    private CornerTransform transform;
    /**
     * Private so the only instance is the one held by GlideLoadUtilsHolder.
     */
    private GlideUtils() {
    }

    /**
     * 单例模式
     *
     * @return
     */
    public static GlideUtils getInstance() {
        // The holder class is initialised only on first access here, so the instance is created
        // lazily, and JVM class initialisation makes that creation happen once even across
        // threads.
        return GlideLoadUtilsHolder.INSTANCE;
    }

    /**
     * 图片加载,仅需要传入url和imageview
     * @param context
     * @param url
     * @param imageView
     */
    public void glideLoad(Context context, String url, final ImageView imageView) {
        // A null context fails the instanceof test and falls through to the null branch below, so
        // this check only catches destroyed activities.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        } else {
            LogUtil.i(TAG,"Picture loading failed,context is null");
        }
    }
    /**
     * Same guards as glideLoad, but asGif() makes Glide decode the source as an animated GIF, so a
     * source that is not a GIF ends in a failed load rather than a still image.
     */
    public void glideLoadAsGif(Context context, String url, final ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (context != null) {
            Glide.with(context).asGif()
                    .load(url)
                    .into(imageView);
        } else {
            LogUtil.i(TAG,"Picture loading failed,context is null");
        }
    }
    /**
     * 图片加载,传入url和imageview还有RequestOptions
     * RequestOptions中可以设置加载中的图片和加载失败的图片
     * @param context
     * @param url
     * @param imageView
     */
    public void glideLoad(Context context, String url, final ImageView imageView,RequestOptions requestOptions) {
        // The caller's RequestOptions is applied unchanged, so the placeholder, error image and
        // any transforms come entirely from it.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            LogUtil.i(TAG,"Picture loading failed,context is null");
        }
    }
    /**
     * 图片加载,传入resourceId和imageview还有RequestOptions
     * RequestOptions中可以设置加载中的图片和加载失败的图片
     * @param context
     * @param resourceId
     * @param imageView
     */
    public void glideLoad(Context context, int resourceId, final ImageView imageView,RequestOptions requestOptions) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (context != null) {
            // Loads a drawable or mipmap by resource id; the id must exist in this app's resources
            // or the request fails.
            Glide.with(context)
                    .load(resourceId)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            LogUtil.i(TAG,"Picture loading failed,context is null");
        }
    }
    /**
     * Resource-id load with Glide's defaults: no placeholder, no error image and no transform.
     */
    public void glideLoad(Context context, int resourceId, final ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (context != null) {
            Glide.with(context)
                    .load(resourceId)
                    .into(imageView);
        } else {
            LogUtil.i(TAG,"Picture loading failed,context is null");
        }
    }
    /**
     * 图片加载,仅需要传入url和imageview
     * @param context
     * @param url
     * @param imageView
     */
    public void glideLoadRoundCorner(Context context,String url ,final ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (context != null) {
            // The radius passed is DensityUtil.dip2px(context,5), computed from this context on
            // every call.
            transform=new CornerTransform(context, DensityUtil.dip2px(context,5));
            // All four flags are true, so every corner is rounded.
            transform.setNeedCorner(true,true,true,true);
            // White shows while loading; empty_icon shows when the load fails.
            options=new RequestOptions()
                    .placeholder(R.color.white)
                    .transform(transform)
                    .error(R.drawable.empty_icon);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            LogUtil.i(TAG,"Picture loading failed,context is null");
        }
    }
    /**
     * Same as the String glideLoadRoundCorner, except that a failed load shows icon_jgb instead of
     * empty_icon.
     */
    public void glideLoadRoundCornerDefaultIcon(Context context,String url ,final ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (context != null) {
            transform=new CornerTransform(context, DensityUtil.dip2px(context,5));
            transform.setNeedCorner(true,true,true,true);
            options=new RequestOptions()
                    .placeholder(R.color.white)
                    .transform(transform)
                    .error(R.mipmap.icon_jgb);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            LogUtil.i(TAG,"Picture loading failed,context is null");
        }
    }
    /**
     * Same as the String glideLoadRoundCorner, except that a failed load shows the gray colour
     * instead of empty_icon.
     */
    public void glideLoadRoundCornerBgBlack(Context context,String url ,final ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (context != null) {
            transform=new CornerTransform(context, DensityUtil.dip2px(context,5));
            transform.setNeedCorner(true,true,true,true);
            options=new RequestOptions()
                    .placeholder(R.color.white)
                    .transform(transform)
                    .error(R.color.gray);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            LogUtil.i(TAG,"Picture loading failed,context is null");
        }
    }
    /**
     * This overload takes a resource id.
     */
    public void glideLoadRoundCorner(Context context,int resId ,final ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (context != null) {
            transform=new CornerTransform(context, DensityUtil.dip2px(context,5));
            transform.setNeedCorner(true,true,true,true);
            options=new RequestOptions()
                    .placeholder(R.color.white)
                    .transform(transform)
                    .error(R.drawable.empty_icon);
            // Apart from loading by resource id, the options match the String overload.
            Glide.with(context)
                    .load(resId)
                    .apply(options)
                    .into(imageView);
        } else {
            LogUtil.i(TAG,"Picture loading failed,context is null");
        }
    }
    /**
     * File variant of the rounded-corner load; the placeholder, corner radius and error image
     * match the String overload.
     */
    public void glideLoadRoundCorner(Context context,File file ,final ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (context != null) {
            transform=new CornerTransform(context, DensityUtil.dip2px(context,5));
            transform.setNeedCorner(true,true,true,true);
            options=new RequestOptions()
                    .placeholder(R.color.white)
                    .transform(transform)
                    .error(R.drawable.empty_icon);
            Glide.with(context)
                    .load(file)
                    .apply(options)
                    .into(imageView);
        } else {
            LogUtil.i(TAG,"Picture loading failed,context is null");
        }
    }
    /**
     * Avatar load without a transform: white placeholder, and ic_head_empty when the load fails.
     */
    public void glideLoadAvartar(Context context, String url, final ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // Unlike the other methods, the options are built before the null check, so the field is
        // replaced even when the context is null and nothing loads.
        options=new RequestOptions()
                .placeholder(R.color.white)
                .error(R.drawable.ic_head_empty);
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            LogUtil.i(TAG,"Picture loading failed,context is null");
        }
    }
    /**
     * Initialization-on-demand holder: INSTANCE is built when this nested class is first touched,
     * and getInstance is the only place that touches it.
     */
    private static class GlideLoadUtilsHolder {
        private static final GlideUtils INSTANCE = new GlideUtils();
    }
}
