/* Stand-in for the WeWork share SDK's WWMediaImage (see WWAPIFactory): a shared image. */
package com.tencent.wework.api.model;

import android.graphics.Bitmap;

public class WWMediaImage extends WWBaseMessage {
    public String fileName;
    public final Bitmap bitmap;

    public WWMediaImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
