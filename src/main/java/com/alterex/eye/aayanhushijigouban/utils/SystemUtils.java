/*
 * Image file helpers. One reads the Exif orientation tag and turns it into a rotation in degrees.
 * The other decodes a file in two passes: first it reads only the size to choose a power-of-two
 * sample rate, then it decodes the downsampled pixels.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

public class SystemUtils {

    /**
     * 照片 Exif 里记录的旋转角度（0、90、180、270），读不到时为 0
     */
    public static int getPictureExifRotateAngle(String filePath) {
        try {
            // A missing tag falls back to ORIENTATION_NORMAL and so gives 0.
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped or transposed orientations also end up here as 0.
                default:
                    return 0;
            }
        } catch (Exception e) {
            // An unreadable file is treated as unrotated rather than failing the caller.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按目标宽高缩小采样读取图片（采样率取 2 的幂，读出的图不小于目标大小）
     */
    public static Bitmap decodeSampledBitmapFromFilePath(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        // Doubles the rate while half the size still meets both targets. Example: 4000×3000 with a
        // target of 1000×750 goes 1, 2, 4 and stops, decoding to 1000×750.
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // Must be reset so that the second decode returns a bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
