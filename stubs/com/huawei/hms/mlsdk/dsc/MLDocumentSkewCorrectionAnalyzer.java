/* Stand-in for HMS ML Kit's document skew correction analyzer (com.huawei.hms:ml-computer-vision-documentskew
   is not served; Huawei's own repository only). A plain stand-in: there is no detection model here, so
   detection always answers "not detected" (a non-zero result code, no corner points), and correction with
   four corner points answers the input bitmap uncorrected. Tasks come back finished; after stop() they fail. */
package com.huawei.hms.mlsdk.dsc;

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
        return Tasks.fromResult(new MLDocumentSkewCorrectionResult(frame.getPreviewBitmap()));
    }

    public void stop() throws java.io.IOException {
        stopped = true;
    }
}
