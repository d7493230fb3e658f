/* Stand-in for HMS ML Kit's document skew correction analyzer (com.huawei.hms:ml-computer-vision-documentskew
   is not served; Huawei's own repository only). Detection finds the document's edges by Huawei's model, which
   is not here: it stays a plain stand-in that always answers "not detected" (a non-zero result code, no
   corner points). Correction warps the bitmap with android.graphics so that the four corner points given
   (clockwise from the top left) become the corners of an upright rectangle as wide and high as the longer
   of the opposite edges. Tasks come back finished; after stop() they fail. */
package com.huawei.hms.mlsdk.dsc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.List;

public class MLDocumentSkewCorrectionAnalyzer {
    static final int DETECT_FAILED = 1;

    private boolean stopped;

    MLDocumentSkewCorrectionAnalyzer() {
    }

    public Task<MLDocumentSkewDetectResult> asyncDocumentSkewDetect(MLFrame frame) {
        if (stopped) {
            return Tasks.fromException(new IllegalStateException("analyzer stopped"));
        }
        return Tasks.fromResult(new MLDocumentSkewDetectResult(DETECT_FAILED, null, null, null, null));
    }

    public Task<MLDocumentSkewCorrectionResult> asyncDocumentSkewCorrect(MLFrame frame, MLDocumentSkewCorrectionCoordinateInput input) {
        if (stopped) {
            return Tasks.fromException(new IllegalStateException("analyzer stopped"));
        }
        List<Point> points = input.getPoints();
        if (frame == null || frame.getPreviewBitmap() == null || points == null || points.size() != 4 || points.contains(null)) {
            return Tasks.fromException(new IllegalArgumentException("a bitmap and four corner points are needed"));
        }
        Point lt = points.get(0), rt = points.get(1), rb = points.get(2), lb = points.get(3);
        int width = (int) Math.round(Math.max(Math.hypot(rt.x - lt.x, rt.y - lt.y), Math.hypot(rb.x - lb.x, rb.y - lb.y)));
        int height = (int) Math.round(Math.max(Math.hypot(lb.x - lt.x, lb.y - lt.y), Math.hypot(rb.x - rt.x, rb.y - rt.y)));
        if (width < 1 || height < 1) {
            return Tasks.fromException(new IllegalArgumentException("the corner points enclose no area"));
        }
        Matrix matrix = new Matrix();
        float[] src = {lt.x, lt.y, rt.x, rt.y, rb.x, rb.y, lb.x, lb.y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) {
            return Tasks.fromException(new IllegalArgumentException("the corner points can't be mapped to a rectangle"));
        }
        Bitmap corrected = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(corrected).drawBitmap(frame.getPreviewBitmap(), matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return Tasks.fromResult(new MLDocumentSkewCorrectionResult(corrected));
    }

    public void stop() throws java.io.IOException {
        stopped = true;
    }
}
