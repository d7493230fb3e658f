/* Stand-in for LiteAV's TXLivePlayer (LiteAV's native code can't load here): a live stream player that
   accepts a URL and decodes nothing, so it shows no picture and reports no event. */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 2;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    /** @return 0 开始播放，-1 地址为空 */
    public int startPlay(String playUrl, int playType) {
        return playUrl == null || playUrl.isEmpty() ? -1 : 0;
    }

    public void stopPlay(boolean clearLastFrame) {
    }
}
