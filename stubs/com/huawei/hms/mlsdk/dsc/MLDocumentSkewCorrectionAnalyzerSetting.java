/* Stand-in for HMS ML Kit's MLDocumentSkewCorrectionAnalyzerSetting (see MLDocumentSkewCorrectionAnalyzer):
   the analyzer takes no options. */
package com.huawei.hms.mlsdk.dsc;

public class MLDocumentSkewCorrectionAnalyzerSetting {
    private MLDocumentSkewCorrectionAnalyzerSetting() {
    }

    public static class Factory {
        public MLDocumentSkewCorrectionAnalyzerSetting create() {
            return new MLDocumentSkewCorrectionAnalyzerSetting();
        }
    }
}
