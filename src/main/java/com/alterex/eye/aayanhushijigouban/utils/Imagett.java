/*
 * Runs Tesseract once on a bitmap with a freshly created engine, always releasing the engine and
 * optionally recycling the bitmap afterwards.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.googlecode.tesseract.android.TessBaseAPI;

/**
 * Tesseract 识别图片里的文字；字库为外部存储 tessdata 目录下的 language.traineddata（由 UtilCopyAssets 从 assets 复制）
 */
public class Imagett {

    /**
     * @param language 字库名，如 "num"
     * @param recycle  识别后是否回收图片
     * @return 识别出的文字，字库初始化失败时为 ""
     */
    public static String imageToText(Bitmap bitmap, String language, boolean recycle) {
        TessBaseAPI baseApi = new TessBaseAPI();
        try {
            // init takes the directory that contains tessdata, hence the trailing slash; false
            // means the language data could not be loaded.
            if (!baseApi.init(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", language)) {
                return "";
            }
            baseApi.setImage(bitmap);
            String text = baseApi.getUTF8Text();
            return text == null ? "" : text;
        } finally {
            baseApi.end();
            if (recycle) {
                bitmap.recycle();
            }
        }
    }
}
