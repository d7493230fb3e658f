/*
 * Full-screen viewer for a single image. launch puts the image address under the "link" extra, and
 * onCreate loads that address with Glide into the one ImageView. The back button finishes the
 * activity.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

/**
 * 图片放大查看的activity
 */
public class ImageViewerActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageView;

    private static final String TAG = ImageViewerActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageviewer);
        imageView = (ImageView) findViewById(R.id.imageView);
        findViewById(R.id.iv_back).setOnClickListener(this);
        BarTextColorUtils.StatusBarLightMode(this);

        // When the extra is missing or empty, nothing is loaded and the ImageView keeps whatever
        // the layout gives it.
        String link = getIntent().getStringExtra("link");
        LogUtil.e(TAG,link);
        if (!TextUtils.isEmpty(link)){
            Glide.with(this)
                    .load(link)
                    .into(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * No new-task flag is added, so the context passed in is expected to be an Activity.
     */
    public static void launch(Context context, String link) {
        Intent intent = new Intent();
        intent.setClass(context, ImageViewerActivity.class);
        intent.putExtra("link", link);
        context.startActivity(intent);
    }
}
