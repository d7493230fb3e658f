/*
 * Shows one image full-screen in a zoomable view, with a back button that closes the screen.
 * onCreate reads the image location from the "pic" intent extra, binds the views, wires the back
 * button, then has Glide load the image. The order matters: placeDataInView needs both mPic and
 * the bound views.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;

public class PhotoViewPreviewActivity extends MyBaseActivityAppCompat {
    private String mPic;
    private PhotoView pv_preview;
    private ImageView iv_back;
    public PhotoViewPreviewActivity() {
        mPic = "";
    }

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        // On API 19 and up the status bar is made translucent before ImmersionBar applies dark
        // status icons and fits content inside the system bars.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).init();
        // The layout must be set before initView, because findViewById finds nothing until it is
        // inflated.
        this.setContentView(R.layout.activity_photo_preview);
        this.initData();
        this.initView();
        this.initEvent();
        this.placeDataInView();
    }

    private void initEvent() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void placeDataInView() {
        // Turns on PhotoView's zoom gestures before the image is loaded.
        this.pv_preview.enable();
        Glide.with(this).load(this.mPic).into(this.pv_preview);
    }

    private void initData() {
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        this.mPic = this.getIntent().getStringExtra("pic");
    }

    private void initView() {
        this.pv_preview = findViewById(R.id.photoView);
        this.iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
