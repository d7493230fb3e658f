/* Stand-in for JMessage's VoiceContent (see JMessageClient): a recorded voice file and its length in seconds. */
package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.enums.ContentType;

public class VoiceContent extends MessageContent {
    private final String localPath;
    private final int duration;

    public VoiceContent(File file, int duration) {
        super(ContentType.voice);
        this.localPath = file.getAbsolutePath();
        this.duration = duration;
    }
}
