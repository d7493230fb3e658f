/* Stand-in for LiteAV's TXLivePushConfig (LiteAV's native code can't load here): the pusher settings the
   app sets; nothing is captured here, so they change nothing. */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public void setFrontCamera(boolean front) {
    }

    /** 暂停推流时对方看到的图片 */
    public void setPauseImg(Bitmap bitmap) {
    }
}
