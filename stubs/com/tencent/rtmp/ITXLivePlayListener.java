/* Stand-in for LiteAV's ITXLivePlayListener (LiteAV's native code can't load here): a TXLivePlayer's events. */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
