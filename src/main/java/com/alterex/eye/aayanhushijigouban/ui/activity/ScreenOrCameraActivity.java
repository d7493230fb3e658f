/*
 * Shows a toast saying screen sharing is starting (whereToGo 1) or stopping (whereToGo 2), then
 * after 2500 ms opens the matching live activity and closes itself. All room and presenter extras
 * read in onCreate are kept in fields and copied onto the next intent by the delayed runnable. For
 * any other whereToGo value, including the default 0 when the extra is absent, no toast appears,
 * the runnable does nothing and the activity stays open.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

public class ScreenOrCameraActivity extends BaseActivity {
    private String title,resume,userid,docName,headImg,liveId,viewercount;
    private Integer version;
    private String doctorTitle;
    private String hospital;
    private int whereToGo;
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_or_camera);
        Intent intent = getIntent();
        whereToGo = intent.getIntExtra("whereToGo",0);
        title = intent.getStringExtra("room_title");
        resume = intent.getStringExtra("summary");
        userid = intent.getStringExtra("user_id");
        docName = intent.getStringExtra("user_nick");
        headImg = intent.getStringExtra("user_headpic");
        liveId = intent.getStringExtra("id");
        viewercount = intent.getStringExtra("viewercount");
        // A missing "version" extra defaults to 0 and is boxed into the Integer field.
        version = intent.getIntExtra("version",0);
        doctorTitle = intent.getStringExtra("doctorTitle");
        hospital = intent.getStringExtra("hospital");
        switch (whereToGo) {
            case 1:
                ToastUtil.show("正在开启共享屏幕");
                break;
            case 2:
                ToastUtil.show("正在停止共享屏幕");
                break;
        }
        // The Handler posts to the main looper; the pending runnable is removed in onDestroy so it
        // does not fire if the activity was closed during the 2500 ms wait.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads whereToGo from the field when it runs; case 1 goes to
                // LiveShowScreeningActivity and case 2 to LiveShowCameraingActivity, and finish()
                // after each start removes this interim screen from the back stack.
                switch (whereToGo) {
                    case 1:
                        Intent intent1 = new Intent(ScreenOrCameraActivity.this, LiveShowScreeningActivity.class);
                        intent1.putExtra("room_title", title);
                        intent1.putExtra("summary", resume);
                        intent1.putExtra("user_id", userid);
                        intent1.putExtra("user_nick", docName);
                        intent1.putExtra("user_headpic", headImg);
                        // The head picture value doubles as the cover picture, and the location
                        // extra is always the fixed text meaning "do not show location".
                        intent1.putExtra("cover_pic", headImg);
                        intent1.putExtra("user_location", "不显示地理位置");
                        intent1.putExtra("id", liveId);
                        intent1.putExtra("viewercount", viewercount);
                        intent1.putExtra("version", version);
                        intent1.putExtra("doctorTitle", doctorTitle);
                        intent1.putExtra("hospital", hospital);
                        startActivity(intent1);
                        finish();
                        break;
                    case 2:
                        Intent intent2 = new Intent(ScreenOrCameraActivity.this, LiveShowCameraingActivity.class);
                        intent2.putExtra("room_title", title);
                        intent2.putExtra("summary", resume);
                        intent2.putExtra("user_id", userid);
                        intent2.putExtra("user_nick", docName);
                        intent2.putExtra("user_headpic", headImg);
                        intent2.putExtra("cover_pic", headImg);
                        intent2.putExtra("user_location", "不显示地理位置");
                        intent2.putExtra("id", liveId);
                        intent2.putExtra("viewercount", viewercount);
                        intent2.putExtra("version", version);
                        // Only the camera path adds liveNow set to true; both paths otherwise send
                        // the same keys.
                        intent2.putExtra("liveNow", true);
                        intent2.putExtra("doctorTitle", doctorTitle);
                        intent2.putExtra("hospital", hospital);
                        startActivity(intent2);
                        finish();
                        break;
                }
            }
        },2500);
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every pending post on this handler, including the delayed navigation.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
