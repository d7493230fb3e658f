/* Stand-in for JMessage's DownloadCompletionCallback (see JMessageClient). */
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {
    public abstract void onComplete(int responseCode, String responseMessage, File file);
}
