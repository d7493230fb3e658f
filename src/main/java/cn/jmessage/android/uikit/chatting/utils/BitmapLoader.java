/*
 * Decodes an image file scaled down by a power-of-two sample size, chosen from its bounds and a
 * target size.
 */
package cn.jmessage.android.uikit.chatting.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标尺寸缩小读入图片，避免发送大图时内存不足
 */
public class BitmapLoader {

    public static Bitmap getBitmapFromFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while halving again still meets both targets. For 4000x3000 with
        // target 800x600 it goes to 2, then 4, and stops since 500 < 800, giving about 1000x750.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
