/* Stand-in for LiteAV's TXLivePusher (LiteAV's native code can't load here): captures and pushes nothing,
   so its preview stays empty; background music plays locally through MediaPlayer. */
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;

public class TXLivePusher {
    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    private MediaPlayer mBgm;

    public TXLivePusher(Context context) {
    }

    /**
     * The config is ignored here; the real pusher applies it, such as the camera side and pause
     * image, to what it captures and pushes.
     */
    public void setConfig(TXLivePushConfig config) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    public void stopPusher() {
        stopBGM();
    }

    public void pausePusher() {
    }

    public void startScreenCapture() {
    }

    public void switchCamera() {
    }

    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }

    public boolean playBGM(String path) {
        stopBGM();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            player.release();
            return false;
        }
        player.start();
        mBgm = player;
        return true;
    }

    public boolean stopBGM() {
        if (mBgm == null) {
            return false;
        }
        mBgm.release();
        mBgm = null;
        return true;
    }
}
