/* Stand-in for LiteAV's TXCGLSurfaceView (LiteAV's native code can't load here): the OpenGL view a
   TXCloudVideoView renders into. Nothing renders here, so no instance is ever made. */
package com.tencent.liteav.renderer;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class TXCGLSurfaceView extends GLSurfaceView {
    public TXCGLSurfaceView(Context context) {
        super(context);
    }
}
