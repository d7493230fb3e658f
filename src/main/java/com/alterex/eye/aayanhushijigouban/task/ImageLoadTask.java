/*
 * Downloads an image on a background thread, writes the raw bytes to FileCache under the URL and
 * decodes them into a Bitmap. On the main thread the result then goes one of two ways: to a
 * SetImage callback, or into MemoryCache and an ImageView.
 */
package com.alterex.eye.aayanhushijigouban.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.alterex.eye.aayanhushijigouban.utils.HttpUtils;
import com.alterex.eye.aayanhushijigouban.utils.cache.FileCache;
import com.alterex.eye.aayanhushijigouban.utils.cache.MemoryCache;

public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {

    private ImageView imageView;
    private Context context;

    public interface SetImage{
        void onFinishedLoadImage(Bitmap bitmap);
    }

    /**
     * When set, it takes priority in onPostExecute and the ImageView path is skipped; it receives
     * null if the download or decoding failed.
     */
    private SetImage setImage;

    public ImageLoadTask(ImageView imageView,Context context) {
        this.imageView = imageView;
        this.context = context;
    }

    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask makes the write visible to the
     * main thread.
     */
    private String url;//记录图片标签

    public ImageLoadTask(Context context, SetImage setImage){
        this.context = context;
        this.setImage = setImage;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        url = params[0].toString();
        Bitmap mBitmap = null;
        if (params != null && params.length > 0) {
            byte[] data = HttpUtils.doGet(params[0]);
            FileCache.createInstance(context).saveFile(url, data);
            if (data != null) {
                // decodeByteArray returns null for bytes that are not a decodable image, and
                // onPostExecute treats that like a failed download.
                mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        Log.d("bitmap","--" + (mBitmap==null));
        return mBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if(setImage != null){
            setImage.onFinishedLoadImage(bitmap);
        }else {
            if (imageView == null) return;
            final Object tagUrl = imageView.getTag();
            if (url != null && bitmap != null) {
                // The memory cache is keyed by the URL that was loaded, not by the view's current
                // tag.
                MemoryCache.getInstance().putBitmapToMemoryCache(url, bitmap);
            }
            if (imageView != null && bitmap != null) {
                // The view is updated only if its tag still equals the loaded URL, so a view
                // reused for another image while this task ran keeps its newer content.
                if (tagUrl != null && tagUrl instanceof String && tagUrl.equals(url)) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

}
