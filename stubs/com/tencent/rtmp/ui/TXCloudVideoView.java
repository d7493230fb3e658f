/* Stand-in for LiteAV's TXCloudVideoView (LiteAV's native code can't load here): the view that previews,
   players and TRTC render into. Nothing renders here, so it holds no renderer view of its own and stays
   empty unless a renderer view is moved into it with addVideoView. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.liteav.renderer.TXCGLSurfaceView;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** OpenGL 渲染的画面 view；没有渲染时为 null */
    public TXCGLSurfaceView getGLSurfaceView() {
        return null;
    }

    /** TextureView 渲染的画面 view；没有渲染时为 null */
    public TextureView getVideoView() {
        return null;
    }

    /** 硬解渲染的画面 view；没有渲染时为 null */
    public TextureView getHWVideoView() {
        return null;
    }

    public void addVideoView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 调试信息浮层的边距；没有调试信息，不显示 */
    public void setLogMargin(float left, float right, float top, float bottom) {
    }

    public void showLog(boolean show) {
    }
}
