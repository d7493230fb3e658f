/* Stand-in for HMS ML Kit's MLDocumentSkewDetectResult (see MLDocumentSkewCorrectionAnalyzer): result code 0
   means the document's corners were found. */
package com.huawei.hms.mlsdk.dsc;

import android.graphics.Point;

public class MLDocumentSkewDetectResult {
    private final int resultCode;
    private final Point leftTop;
    private final Point rightTop;
    private final Point leftBottom;
    private final Point rightBottom;

    MLDocumentSkewDetectResult(int resultCode, Point leftTop, Point rightTop, Point leftBottom, Point rightBottom) {
        this.resultCode = resultCode;
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * In this stub every corner getter gives null, because its analyzer only ever returns a failed
     * detection; HMS gives the corners when the result code is 0.
     */
    public Point getLeftTopPosition() {
        return leftTop;
    }

    public Point getRightTopPosition() {
        return rightTop;
    }

    public Point getLeftBottomPosition() {
        return leftBottom;
    }

    public Point getRightBottomPosition() {
        return rightBottom;
    }
}
