/* Stand-in for LiteAV's TXLiveConstants (LiteAV's native code can't load here): the player events the app
   compares against. */
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_PLAY_BEGIN = 1;
    public static final int PLAY_ERR_NET_DISCONNECT = -1;
}
