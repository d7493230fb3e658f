/*
 * Passes each beauty-panel value straight to the beauty manager of the wrapped live room; the
 * three setters are package-private, so only code in this package can call them.
 */
package com.alterex.eye.aayanhushijigouban.utils.liveshow;

import com.alterex.eye.aayanhushijigouban.utils.MLVBLiveRoom;

/**
 * 美颜面板调整的值交给直播房间的推流
 */
public class LiveRoomBeautyKit {
    private final MLVBLiveRoom mLiveRoom;

    public LiveRoomBeautyKit(MLVBLiveRoom liveRoom) {
        mLiveRoom = liveRoom;
    }

    void setBeautyLevel(float level) {
        mLiveRoom.getBeautyManager().setBeautyLevel(level);
    }

    void setWhitenessLevel(float level) {
        mLiveRoom.getBeautyManager().setWhitenessLevel(level);
    }

    void setRuddyLevel(float level) {
        mLiveRoom.getBeautyManager().setRuddyLevel(level);
    }
}
