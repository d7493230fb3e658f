/* Stand-in for JMessage's ImageContent (see JMessageClient): an image saved as a local JPEG file. The
   service uploads nothing, so an image has no remote link and its original is the local file. */
package cn.jpush.im.android.api.content;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

public class ImageContent extends MessageContent {
    private static final int ERROR = -1;

    private final String localPath;

    private ImageContent(String localPath) {
        super(ContentType.image);
        this.localPath = localPath;
    }

    public abstract static class CreateImageContentCallback {
        public abstract void gotResult(int status, String desc, ImageContent imageContent);
    }

    /** Writes the bitmap to a JPEG file in the temporary directory and answers the content (status 0). */
    public static void createImageContentAsync(Bitmap bitmap, CreateImageContentCallback callback) {
        if (bitmap == null) {
            callback.gotResult(ERROR, "bitmap is null", null);
            return;
        }
        try {
            File file = File.createTempFile("jmessage_img", ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The callback runs on the caller's thread before createImageContentAsync returns,
            // whereas JMessage builds the image content asynchronously.
            callback.gotResult(0, "Success", new ImageContent(file.getAbsolutePath()));
        } catch (IOException e) {
            callback.gotResult(ERROR, e.getMessage(), null);
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getImg_link() {
        return null;
    }

    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        File file = new File(localPath);
        if (file.exists()) {
            callback.onComplete(0, "Success", file);
        } else {
            callback.onComplete(ERROR, "image file not found", null);
        }
    }
}
