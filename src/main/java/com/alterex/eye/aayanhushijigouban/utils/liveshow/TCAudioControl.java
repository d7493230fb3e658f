/*
 * Builds a horizontal bar with two text buttons for background music: the first opens the system
 * content picker for any audio type, the second stops playback. The hosting activity must catch
 * the pick result and hand its Uri to processActivityResult, which copies the audio into the cache
 * directory and starts it on the pusher given through setPusher. Until setPusher is called,
 * playing and stopping both do nothing.
 */
package com.alterex.eye.aayanhushijigouban.utils.liveshow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.MLVBLiveRoom;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 主播的背景音乐面板：选一首音乐播放（选择结果由界面的 onActivityResult 以请求码 1 交回），或停止
 */
public class TCAudioControl extends LinearLayout {
    /** 选择音乐的请求码 */
    private static final int REQUEST_PICK_MUSIC = 1;
    /**
     * Live room that plays and stops the music; it stays null until setPusher, and every use
     * checks for that.
     */
    private MLVBLiveRoom mPusher;

    public TCAudioControl(Context context) {
        this(context, null);
    }

    public TCAudioControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // ARGB with alpha CC, a mostly opaque black behind the buttons.
        setBackgroundColor(Color.parseColor("#CC000000"));
        addButton(R.string.tc_bgm_choose, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivityForResult needs an Activity; if the view sits in any other context,
                // the click does nothing.
                if (getContext() instanceof Activity) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("audio/*");
                    ((Activity) getContext()).startActivityForResult(intent, REQUEST_PICK_MUSIC);
                }
            }
        });
        addButton(R.string.tc_bgm_stop, new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopBGM();
            }
        });
    }

    private void addButton(int textRes, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(textRes);
        button.setTextColor(Color.WHITE);
        // 16 dp converted to pixels, e.g. density 2.0 gives 32 px of padding on every side.
        int padding = (int) (getResources().getDisplayMetrics().density * 16);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        addView(button);
    }

    public void setPusher(MLVBLiveRoom pusher) {
        mPusher = pusher;
    }

    /**
     * 选中的音乐复制到缓存目录后播放
     */
    public void processActivityResult(Uri uri) {
        // Without a pusher or a picked Uri there is nothing to play, so the cache file is not
        // touched.
        if (mPusher == null || uri == null) {
            return;
        }
        // The file name is always the same, so each pick overwrites the previous track.
        File file = new File(getContext().getCacheDir(), "bgm");
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream means nothing can be copied, so nothing is played; try-with-resources
            // still closes the output file.
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, which ends the loop; with an 8192-byte buffer it
            // never returns 0, so > 0 acts like != -1.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A failed open or copy, including FileNotFoundException since it is an IOException,
            // shows the failure toast and skips playback.
            ToastUtil.show(getContext().getString(R.string.tc_bgm_failed));
            return;
        }
        // playBGM reports failure by returning false, which shows the same toast as a failed copy.
        if (!mPusher.playBGM(file.getAbsolutePath())) {
            ToastUtil.show(getContext().getString(R.string.tc_bgm_failed));
        }
    }

    public void stopBGM() {
        if (mPusher != null) {
            mPusher.stopBGM();
        }
    }

    /**
     * Teardown only stops the music; the pusher reference is left set.
     */
    public void unInit() {
        stopBGM();
    }
}
