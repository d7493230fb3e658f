/*
 * Plays one video from the URL passed in the "link" extra, using a JzvdStd player. launch builds
 * the intent that carries the URL, and onCreate sets up the player only when a URL is present. The
 * back key goes to the player before the activity, and onPause releases every player.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

public class VideoViewerActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = VideoViewerActivity.class.getSimpleName();

    private JzvdStd vv_video;
    private ImageView iv_play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);
        vv_video = (JzvdStd) findViewById(R.id.vv_video);
        findViewById(R.id.iv_back).setOnClickListener(this);
        BarTextColorUtils.StatusBarLightMode(this);
        String link=getIntent().getStringExtra("link");
        LogUtil.e(TAG,link);

        // A missing or empty link leaves the player without a source.
        if(!TextUtils.isEmpty(link)){
            vv_video.setUp(link, "视频", 0);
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
     * The source argument travels as the "link" extra that onCreate reads.
     */
    public static void launch(Context context, String source) {
        Intent intent = new Intent();
        intent.setClass(context, VideoViewerActivity.class);
        intent.putExtra("link", source);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled the press itself; only otherwise
        // does the activity close.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released whenever the activity is paused, so no video keeps playing in the
        // background.
        Jzvd.releaseAllVideos();
    }

}
