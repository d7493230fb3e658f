/* Stand-in for LiteAV's TRTCCloudDef (LiteAV's native code can't load here): the constants and parameter
   classes the app passes to TRTCCloud and reads back from TRTCCloudListener. */
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_AUDIOCALL = 1;

    public static final int TRTCRoleAnchor = 1;

    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;

    public static final int TRTC_AUDIO_QUALITY_SPEECH = 1;

    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;

    /** 进房参数：数字房间号 roomId，或字符串房间号 strRoomId */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String strRoomId;
        public int role;
    }

    /** 一个人的音量，userId 为空时是自己 */
    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
