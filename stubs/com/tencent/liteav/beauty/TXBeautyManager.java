/* Stand-in for LiteAV's TXBeautyManager (LiteAV's native code can't load here): the beauty filter of the
   camera preview. No camera image is captured here, so the levels change nothing. */
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public void setBeautyStyle(int style) {
    }

    public void setBeautyLevel(float level) {
    }

    public void setWhitenessLevel(float level) {
    }

    public void setRuddyLevel(float level) {
    }

    public void setFaceSlimLevel(float level) {
    }

    public void setEyeScaleLevel(float level) {
    }
}
