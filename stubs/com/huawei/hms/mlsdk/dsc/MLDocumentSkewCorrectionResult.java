/* Stand-in for HMS ML Kit's MLDocumentSkewCorrectionResult (see MLDocumentSkewCorrectionAnalyzer). */
package com.huawei.hms.mlsdk.dsc;

import android.graphics.Bitmap;

public class MLDocumentSkewCorrectionResult {
    private final Bitmap corrected;

    MLDocumentSkewCorrectionResult(Bitmap corrected) {
        this.corrected = corrected;
    }

    public Bitmap getCorrected() {
        return corrected;
    }
}
