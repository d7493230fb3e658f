/*
 * Encodes a bitmap into bytes for sharing, either as PNG or as JPEG shrunk toward a 32 KB limit,
 * and can recycle the bitmap afterwards.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的图片转字节
 */
public class WXUtil {

    /**
     * 微信分享缩略图的大小上限 32K
     */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 转成不超过 32K 的 jpg（微信缩略图的限制），质量从 100 逐步降低
     */
    public static byte[] bmpToByteArrayStrict(Bitmap bmp, boolean needRecycle) {
        int quality = 100;
        byte[] result;
        do {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            result = output.toByteArray();
            quality -= 10;
        } while (result.length > THUMB_MAX_BYTES && quality > 0);
        // Recycling happens after compression; when needRecycle is true the caller must not use
        // the bitmap again.
        if (needRecycle) {
            bmp.recycle();
        }
        return result;
    }
}
