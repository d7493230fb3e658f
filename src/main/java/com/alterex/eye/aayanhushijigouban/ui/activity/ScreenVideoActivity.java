/*
 * Plays a looping full-screen sequence of videos whose names are read from ad.txt at the root of
 * external storage; each file is loaded from the /mendian/ folder there. onCreate reads the list
 * and starts the first entry. Each completion advances Video_index and calls play() for the next
 * name, re-reading the list after the last one. Touching the video closes the screen and calls
 * BlueToothManager's cycleScan.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.BlueToothManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LinkingDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.FileHelper;

import java.util.ArrayList;

public class ScreenVideoActivity extends Activity {

    private VideoView videoView;
    private ArrayList<String> videopathalls;
    /**
     * Index into videopathalls of the video now playing; it starts at 0.
     */
    private int Video_index;
    private boolean isxunhuan = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_video);
        BarTextColorUtils.StatusBarLightMode(this);
        videoView = (VideoView) findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);//为VideoView设置控制器
        // The controller is attached but hidden, so no playback controls appear over the video.
        mediaController.setVisibility(View.INVISIBLE);
        videopathalls = FileHelper.readFileToString(Environment.getExternalStorageDirectory().getPath() + "/ad.txt");

        // 连接对话框正在显示时关闭本页
        LinkingDialog dialog = LinkingDialog.build(EApplication.getContext());
        if (dialog != null && dialog.isShowing()) {
            finish();
        }


        // With no names in ad.txt there is nothing to show, so the screen closes.
        if (videopathalls == null || videopathalls.isEmpty()) {
            finish();
            return;
        }
        play(Environment.getExternalStorageDirectory() + "/mendian/" + videopathalls.get(0));
        // Returns false, so the touch is not consumed even though the screen is already finishing.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                BlueToothManager.getInstance(getApplication()).cycleScan();
                return false;
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isxunhuan = false;
    }

    /**
     * Loads and starts the given path, then sets a completion listener on the same VideoView. Each
     * call replaces the listener set by the previous call.
     */
    public void play(String filename) {
        //加载指定的视频文件
        videoView.setVideoPath(filename);
        //开始播放视频
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //put the video in loop
                Video_index++;
                // At the end of the list the index wraps to 0 and ad.txt is read again, so edits
                // to the file take effect on the next pass. An empty re-read list closes the
                // screen.
                if (Video_index == videopathalls.size()) {
                    // With three names, finishing the third raises Video_index to 3, which equals
                    // the size, so it goes back to 0 before the list is re-read.
                    Video_index = 0;
                    videopathalls = FileHelper.readFileToString(Environment.getExternalStorageDirectory().getPath() + "/ad.txt");
                    if (videopathalls == null || videopathalls.isEmpty()) {
                        finish();
                        return;
                    }
                }
                // The index is already in range here, either advanced below the size or reset to 0
                // with a non-empty list.
                play(Environment.getExternalStorageDirectory() + "/mendian/" + videopathalls.get(Video_index));
            }
        });
    }

}
