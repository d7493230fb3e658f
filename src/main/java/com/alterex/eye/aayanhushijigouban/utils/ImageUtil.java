/*
 * Converts between images and other forms: decodes base64 into a Bitmap, draws views onto a canvas
 * to capture them, stacks several views into one tall share image, makes small thumbnails and
 * re-encodes as JPEG. Capture uses each view's current laid-out width and height, so the views
 * must already be measured and laid out.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具：base64 转图、截取控件为图片、分享缩略图
 */
public class ImageUtil {

    /**
     * 分享缩略图的最长边
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Returns null for null input or text that Base64.decode rejects; decodable bytes that are not
     * an image also give null, from BitmapFactory.
     */
    public static Bitmap stringBase64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按比例缩成最长边 150 的缩略图（微信分享用）
     *
     * @param needRecycle 是否回收原图
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, boolean needRecycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: 600x300 gives scale 0.25 and a 150x75 thumbnail; 50x100 is enlarged to 75x150,
        // and a side that rounds to 0 is kept at 1.
        float scale = (float) THUMB_SIZE / Math.max(width, height);
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        // createScaledBitmap can return the source itself when the size is unchanged, so recycling
        // then would destroy the returned thumbnail.
        if (needRecycle && thumb != bitmap) {
            bitmap.recycle();
        }
        return thumb;
    }

    /**
     * 把控件当前显示的内容画成图片
     */
    public static Bitmap createViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 分享长图：上方内容 + 中间布局 + 下方内容，自上而下拼成一张图
     */
    public static Bitmap getBitmapFromLinearLayout(View content, View top, View bottom) {
        return joinVertical(top, content, bottom);
    }

    /**
     * 分享长图：中间为 ScrollView 时截取其全部内容（包括未滚动到的部分）
     */
    public static Bitmap getBitmapFromView(View content, View top, View bottom) {
        View middle = content;
        // A ScrollView is only as tall as its viewport, so its first child, holding the full
        // scrolled content, is drawn instead.
        if (content instanceof ScrollView && ((ViewGroup) content).getChildCount() > 0) {
            middle = ((ViewGroup) content).getChildAt(0);
        }
        return joinVertical(top, middle, bottom);
    }

    /**
     * Width is the widest view and height the sum of heights; for example 720x100, 700x2000 and
     * 720x80 give 720x2180, with 1x1 as the floor because createBitmap rejects zero sizes.
     */
    private static Bitmap joinVertical(View... views) {
        int width = 0;
        int height = 0;
        for (View v : views) {
            width = Math.max(width, v.getWidth());
            height += v.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View v : views) {
            v.draw(canvas);
            // View.draw paints at the canvas origin, so shifting down by this view's height places
            // the next view directly below it.
            canvas.translate(0, v.getHeight());
        }
        return bitmap;
    }

    public static void saveImageToGallery(Bitmap bitmap, Context context) {
        FileUtil.saveImageToGallery(context, bitmap);
    }

    /**
     * 以给定质量(0-100)重新压成 jpg，降低图片体积
     */
    public static Bitmap compressImage(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
