/* Stand-in for HMS ML Kit's MLDocumentSkewCorrectionCoordinateInput (see MLDocumentSkewCorrectionAnalyzer):
   the four corners of the document, clockwise from the top left. */
package com.huawei.hms.mlsdk.dsc;

import android.graphics.Point;

import java.util.List;

public class MLDocumentSkewCorrectionCoordinateInput {
    private final List<Point> points;

    public MLDocumentSkewCorrectionCoordinateInput(List<Point> points) {
        this.points = points;
    }

    public List<Point> getPoints() {
        return points;
    }
}
