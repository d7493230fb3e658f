/*
 * Renders the first page of a PDF with the platform PdfRenderer. renderPdf draws the page at its
 * own size straight into an ImageView, and renderPdfToBitMap returns a white-backed bitmap at
 * twice that size. Both open the file read-only, close the page, then the renderer, then the
 * descriptor after a successful render, and print the trace on an IOException.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

public class PdfUtil {
    /**
     * 把pdf第一页显示到ImageView
     */
    public static void renderPdf(Context context, String url, ImageView contentImageView, File file) {
        ParcelFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer pdfRenderer = new PdfRenderer(fileDescriptor);
            PdfRenderer.Page page = pdfRenderer.openPage(0);
            // The bitmap takes the page size in points as pixels, so a 612 by 792 page shows as
            // 612 by 792 pixels. With a null clip and transform, render fits the page to the
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            // The bitmap is already drawn, so the view keeps showing it after the renderer and
            // descriptor are closed below.
            contentImageView.setImageBitmap(bitmap);
            pdfRenderer.close();
            fileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns page one as a bitmap twice the page size on a white background, or null when the
     * file cannot be opened or read.
     */
    public static Bitmap renderPdfToBitMap(File file, Context context) {
        ParcelFileDescriptor fileDescriptor;
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer pdfRenderer;
            pdfRenderer = new PdfRenderer(fileDescriptor);
            PdfRenderer.Page page = pdfRenderer.openPage(0);
            //pdf第一页宽高的两倍
            int bitmapWidth = page.getWidth() * 2;
            int bitmapHeight = page.getHeight() * 2;
            //生成对应大小的 Bitmap对象
            Bitmap mbitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            //Bitmap 初始化白色背景
            Canvas canvas = new Canvas(mbitmap);
            // render leaves unpainted areas untouched, so the white fill becomes the page
            // background.
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            canvas.drawBitmap(mbitmap, 0, 0, paint);

            // The rect covers the whole bitmap and the matrix scales by 2: a 612 by 792 page fills
            // 1224 by 1584 pixels. The scale must match the factor used for bitmapWidth and
            // bitmapHeight, or the page would be cut off or leave white margins.
            Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
            Matrix matrix = new Matrix();
            matrix.setScale(2, 2);//放大两倍
            page.render(mbitmap, rect, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();

            //关闭 PdfRenderer
            pdfRenderer.close();
            fileDescriptor.close();


            // The caller owns the bitmap; the renderer and descriptor are already closed at this
            // point.
            return mbitmap;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
