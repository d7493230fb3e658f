/*
 * Renders text as a QR code bitmap. ZXing encodes the content into a bit matrix of the requested
 * size, each module becomes a black or white pixel, and an optional logo is scaled and drawn over
 * the centre.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码
 */
public class ZxingUtil {

    /**
     * 生成二维码图片，logo 不为空时画在中间（占宽度的五分之一）；内容为空或失败时返回 null
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text be encoded. Level H is the highest error correction, which
            // keeps the code readable with its centre covered by a logo. The margin is one module
            // of quiet zone.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so point (x, y) sits at index y×width+x.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                int logoSize = width / 5;
                // The logo keeps its aspect ratio: for width 500 it becomes 100 wide, so a 200×100
                // logo is scaled to 100×50. Math.max avoids dividing by zero. A width under 5
                // gives size 0, which throws, and the method returns null.
                Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, logoSize, logoSize * logo.getHeight() / Math.max(1, logo.getWidth()), true);
                Canvas canvas = new Canvas(bitmap);
                // The offsets centre the logo; for example, (500-100)/2 = 200 horizontally.
                canvas.drawBitmap(scaledLogo, (width - scaledLogo.getWidth()) / 2f, (height - scaledLogo.getHeight()) / 2f, null);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
