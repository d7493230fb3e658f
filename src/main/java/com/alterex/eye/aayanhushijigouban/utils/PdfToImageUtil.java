/*
 * Turns a document image into six text strings by cropping fixed pixel rectangles, passing each
 * crop to Imagett.imageToText and posting the strings in crop order on the default EventBus under
 * a string tag. pdf2bitmapWeiQin decodes an image file as it is and returns whether it posted,
 * while pdf2bitmap first renders page one of a PDF at six times its size and posts whenever
 * rendering and cropping succeed. Both recycle each crop once its text is read, and recycle the
 * full bitmap after the last crop. saveImageToGallery stands apart: it writes bitmaps as JPEG
 * files, registers them with the media store and returns their paths.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PdfToImageUtil {

    private PdfRenderer mPdfRendererWeiQin;
    /**
     * Holds the renderer opened by the latest pdf2bitmap call; each call replaces it.
     */
    private PdfRenderer mPdfRenderer;

    /**
     * Decodes the file with BitmapFactory, so it expects an image file rather than a PDF, crops
     * six regions along y 714 and reads each with the "num1" setting. Returns false when decoding
     * fails, when all six strings are empty, or on an IOException such as a missing file. Returns
     * true only after WEI_QIN_RESULT has been posted.
     */
    public boolean pdf2bitmapWeiQin(File file, Context context) {
        try {

            FileInputStream fis = new FileInputStream(file);
            Bitmap bitmap1;
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            // decodeStream yields null for data it cannot decode; stop before any crop touches it.
            if (bitmap == null) {
                return false;
            }
            // Coordinates are absolute pixels of the decoded image. This region spans x 194..386
            // and y 714..769, and the widest one ends at x 1627 and y 783. A smaller image makes
            // createBitmap throw IllegalArgumentException, which is not an IOException and so
            // propagates to the caller.
            bitmap1 = Bitmap.createBitmap(bitmap, 194, 714, 193, 56, null, false);
            String text1 = Utils.quDiaoChongFuFuHao(Imagett.imageToText(bitmap1, "num1", false));
            // Only the string is kept, so the crop is recycled straight away to free its pixels.
            bitmap1.recycle();


            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 415, 714, 191, 56, null, false);
            String text2 = Utils.quDiaoChongFuFuHao(Imagett.imageToText(bitmap2, "num1", false));
            bitmap2.recycle();

            Bitmap bitmap4 = Bitmap.createBitmap(bitmap, 632, 714, 200, 69, null, false);
            // The third and sixth regions are 69 pixels tall instead of 56, and their text goes
            // through quDiaoFeiShuZi instead of quDiaoChongFuFuHao.
            String text4 = Utils.quDiaoFeiShuZi(Imagett.imageToText(bitmap4, "num1", false));
            bitmap4.recycle();


            Bitmap bitmap5 = Bitmap.createBitmap(bitmap, 992, 714, 196, 56, null, false);
            String text5 = Utils.quDiaoChongFuFuHao(Imagett.imageToText(bitmap5, "num1", false));
            bitmap5.recycle();


            Bitmap bitmap7 = Bitmap.createBitmap(bitmap, 1208, 714, 200, 56, null, false);
            String text7 = Utils.quDiaoChongFuFuHao(Imagett.imageToText(bitmap7, "num1", false));
            bitmap7.recycle();

            Bitmap bitmap10 = Bitmap.createBitmap(bitmap, 1427, 714, 200, 69, null, false);
            String text10 = Utils.quDiaoFeiShuZi(Imagett.imageToText(bitmap10, "num1", false));
            bitmap10.recycle();
            // Every crop is cut from this source bitmap, so it may be recycled only after the last
            // createBitmap call.
            bitmap.recycle();


            KLog.i("weilun2Result", text1 + ",,,,," + text2 + "," + text4 + "," + text5 + "," + text7 + "," + text10+ ",");
            // The list keeps crop order from left to right (text1, text2, text4, text5, text7,
            // text10), and subscribers receive it in that order.
            List<String> listResult = new ArrayList<>();
            listResult.add(text1);
            listResult.add(text2);
            listResult.add(text4);
            listResult.add(text5);
            listResult.add(text7);
            listResult.add(text10);

            // A read that is empty in every region counts as failure, and nothing is posted.
            if (text1.isEmpty()&&text2.isEmpty()&&text4.isEmpty()&&text5.isEmpty()&&text7.isEmpty()&&text10.isEmpty()){
                return false;
            }
            // The strings reach subscribers only through this event; the return value only tells
            // the caller that the event was sent.
            EventBus.getDefault().post(new CommonEvent("WEI_QIN_RESULT", listResult));
            return  true;

          
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  false;

    }

    /**
     * Renders page one of the PDF, crops six regions along y 2529 of the scaled bitmap, reads each
     * with the "num" setting and posts them as WEI_LUN2_RESULT. Unlike pdf2bitmapWeiQin it posts
     * even when every string is empty and returns nothing. An IOException only prints its trace.
     */
    public void pdf2bitmap(File file, Context context) {
        try {
            // ParcelFileDescriptor.open throws FileNotFoundException for a missing file, which is
            // caught below as an IOException.
            mPdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            Log.i("result", "pageCount is " + mPdfRenderer.getPageCount());
            PdfRenderer.Page page = mPdfRenderer.openPage(0);
            // Scale factor 6: a page 612 points wide becomes a 3672-pixel-wide bitmap, and a
            // 792-point page becomes 4752 pixels tall. The crop coordinates below are in this
            // scaled space, so changing a changes the part of the page each crop covers.
            int a = 6;
            int width = page.getWidth() * a;
            int height = page.getHeight() * a;
            Bitmap mbBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas mcanvas = new Canvas(mbBitmap);
            // render paints only the page content, so the bitmap is filled white first; otherwise
            // unpainted pixels would stay transparent.
            mcanvas.drawColor(Color.WHITE);
            mcanvas.drawBitmap(mbBitmap, 0, 0, null);


            // The rect covers the whole bitmap and the transform is null, so render scales the
            // page to fill the bitmap.
            page.render(mbBitmap, new Rect(0, 0, width, height), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

            // The page is closed before cropping; the rendered bitmap stays usable afterwards.
            page.close();
            Bitmap bitmap1;
            Bitmap bitmap2;
            Bitmap bitmap4;
            Bitmap bitmap5;
            Bitmap bitmap7;
            Bitmap bitmap10;

            // First region: x 584..777, y 2529..2595. The last region ends at x 2012 and y 2598,
            // so the page must be at least about 336 by 433 points (2012/6 and 2598/6 rounded up),
            // or createBitmap throws.
            int height1 = 67;
            int x1 = 584;
            int y1 = 2529;
            int width1 = 194;
            bitmap1 = Bitmap.createBitmap(mbBitmap, x1, y1, width1, height1, null, false);

            // In this path only the third and sixth strings are cleaned with quDiaoFeiShuZi; the
            // other four are kept exactly as read.
            String text1 = Imagett.imageToText(bitmap1, "num", false);
            bitmap1.recycle();

            bitmap2 = Bitmap.createBitmap(mbBitmap, 801, 2529, 207, 69, null, false);
            String text2 = Imagett.imageToText(bitmap2, "num", false);
            bitmap2.recycle();


            bitmap4 = Bitmap.createBitmap(mbBitmap, 1023, 2529, 202, 69, null, false);
            String text4 = Utils.quDiaoFeiShuZi(Imagett.imageToText(bitmap4, "num", false));
            bitmap4.recycle();

            bitmap5 = Bitmap.createBitmap(mbBitmap, 1373, 2529, 192, 69, null, false);
            String text5 = Imagett.imageToText(bitmap5, "num", false);
            bitmap5.recycle();


            bitmap7 = Bitmap.createBitmap(mbBitmap, 1581, 2529, 214, 69, null, false);
            String text7 = Imagett.imageToText(bitmap7, "num", false);
            bitmap7.recycle();


            bitmap10 = Bitmap.createBitmap(mbBitmap, 1809, 2529, 203, 69, null, false);
            String text10 = Utils.quDiaoFeiShuZi(Imagett.imageToText(bitmap10, "num", false));
            bitmap10.recycle();
            // The source is recycled only after all six crops have been taken from it.
            mbBitmap.recycle();


            KLog.i("weilun2Result", text1 + ",,,,," + text2 + "," + text4 + "," + text5 + "," + text7 + "," + text10+ ",");
            List<String> listResult = new ArrayList<>();
            listResult.add(text1);
            listResult.add(text2);
            listResult.add(text4);
            listResult.add(text5);
            listResult.add(text7);
            listResult.add(text10);

            // Posted even when all six strings are empty.
            EventBus.getDefault().post(new CommonEvent("WEI_LUN2_RESULT", listResult));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context 上下文
     * @param bmp     图片资源
     */
    public List<String> saveImageToGallery(Context context, ArrayList<Bitmap> bmp) {
        // Writes each bitmap as a JPEG into the bb folder at the external storage root, adds each
        // file to MediaStore, and after the loop sends a single scan broadcast for the folder. One
        // path is returned per input bitmap. A path is added before its file is written, so it is
        // returned even if that write failed.
        List<String> photos = new ArrayList<>();
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "bb");
        for (int k = 0; k < bmp.size(); k++) {
            // mkdir creates only the last path segment and its result is ignored. If the folder is
            // still missing, FileOutputStream throws FileNotFoundException and that bitmap is
            // skipped with a printed trace.
            if (!appDir.exists()) {
                appDir.mkdir();

            }
            // Names come from currentTimeMillis. Two bitmaps saved in the same millisecond get the
            // same name, the second file overwrites the first, and photos holds that path twice.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            Log.e("test_sign", "图片全路径localFile = " + appDir.getAbsolutePath() + fileName);
            photos.add(appDir.getAbsolutePath() + File.separator + fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // Quality 100 is the top of the 0..100 JPEG scale.
                bmp.get(k).compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after the close in the try as well; closing a FileOutputStream a second
                // time has no effect.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 其次把文件插入到系统图库
            try {
                // insertImage adds a media store entry built from the file at this path, with
                // fileName as its title. It throws FileNotFoundException when the file was not
                // written, and that is only printed.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(appDir.getPath()))));
        return photos;
    }
}
