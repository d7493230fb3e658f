/*
 * Pops up a full-width panel at the top of the screen for an incoming audio (type 1) or video
 * (type 2) call. It rings and vibrates from onCreate until dismiss(). Tapping the panel opens the
 * matching TRTC call activity with a final argument of 0. The receive button does the same with 1,
 * and the reject button posts a reject string on EventBus. Each of these dismisses first, which
 * stops the ring. updateContent() reuses a created dialog for a new caller and restarts the ring.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCAudioCallForWebActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCVideoCallForWebActivity;
import com.alterex.eye.aayanhushijigouban.utils.FucUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 顶部提示dialog - 来电
 */

public class TopNotifyCallingDialog extends Dialog {

    private RelativeLayout rl_container;
    private ImageView iv_headImg;
    private TextView first_tv;
    private TextView second_tv;
    private ImageView iv_receive;
    private ImageView iv_reject;

    private Context context;

    private int type;//1语音通话   2视频通话
    private UserModel userModel;

    private Ringtone ring;

    /**
     * Chains to the theme constructor with top_notify_dialog_style and then stores the call data;
     * onCreate reads these fields later.
     */
    public TopNotifyCallingDialog(Context context, int type, UserModel userModel) {
        this(context, R.style.top_notify_dialog_style);
        this.context = context;
        this.type = type;
        this.userModel = userModel;
    }

    public TopNotifyCallingDialog(Context context, int type) {
        super(context, type);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs when the dialog is first shown, so views, listeners, window setup and ringing all
        // start here rather than in the constructor.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calling_notice_dialog);

        rl_container = findViewById(R.id.rl_container);
        iv_headImg = findViewById(R.id.iv_headImg);
        first_tv = findViewById(R.id.first_tv);
        second_tv = findViewById(R.id.second_tv);
        iv_receive = findViewById(R.id.v_receive);
        iv_reject = findViewById(R.id.v_reject);

        if (type == 1) {
            iv_receive.setImageResource(R.drawable.trtcaudiocall_ic_dialing);
        } else if (type == 2) {
            iv_receive.setImageResource(R.drawable.trtcvideocall_ic_dialing);
        }

        // With a null userModel, the default layout text and images stay as they are. An empty
        // avatar string skips the image load.
        if (userModel != null) {
            if (!"".equals(userModel.userAvatar)) {
                GlideUtils.getInstance().glideLoadRoundCornerDefaultIcon(context
                        .getApplicationContext(), userModel.userAvatar, iv_headImg);
            }
            first_tv.setText(userModel.userName);

            // Any type other than 1 gets the video-call text.
            second_tv.setText(type == 1 ? "邀请你语音通话" : "邀请你视频通话");
        }

        rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before starting the activity stops the ringtone and vibration first.
                dismiss();

                if (type == 1) {
                    // Same launch as the receive button except for the last argument, 0 here
                    // versus 1 there.
                    TRTCAudioCallForWebActivity.startBeingCall(context, userModel, null, 0);
                } else if (type == 2) {
                    TRTCVideoCallForWebActivity.startBeingCall(context, userModel, null, 0);
                }
            }
        });

        iv_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (type == 1) {
                    TRTCAudioCallForWebActivity.startBeingCall(context, userModel, null, 1);
                } else if (type == 2) {
                    TRTCVideoCallForWebActivity.startBeingCall(context, userModel, null, 1);
                }

            }
        });

        iv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (type == 1) {
                    // The event is a plain string made of a prefix and the caller id; for example,
                    // user id "1001" on an audio call posts "rejectCallAu1001".
                    EventBus.getDefault().post("rejectCallAu" + userModel.userId);
                } else if (type == 2) {
                    EventBus.getDefault().post("rejectCallVi" + userModel.userId);
                }
            }
        });

        setDialogTheme();
        startToRing(true);
    }

    private void setDialogTheme() {
        // The dialog becomes a system overlay only on API 23+ with overlay permission granted: API
        // 26+ uses TYPE_APPLICATION_OVERLAY, and 23 to 25 use TYPE_SYSTEM_ALERT. Otherwise it
        // keeps its normal window type.
        if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(context)) {
            if (Build.VERSION.SDK_INT >= 26) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }

        // Wakes the screen when the call panel appears and keeps it on while shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setGravity(Gravity.TOP);

        // A ColorDrawable with no colour is transparent, so only the layout's own background is
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setWindowAnimations(R.style.dialog_top);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 透明状态栏
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void dismiss() {
        // Stops the ring and vibration before the window goes away, on every dismiss path.
        stopToRing();
        super.dismiss();
    }

    /**
     * Uses the views bound in onCreate, so it must only be called after the dialog has been
     * created. It refreshes the icon, avatar and text for the new caller, then starts ringing
     * again.
     */
    public void updateContent(int type, UserModel userModel) {
        context = context;
        this.type = type;
        this.userModel = userModel;

        if (type == 1) {
            iv_receive.setImageResource(R.drawable.trtcaudiocall_ic_dialing);
        } else if (type == 2) {
            iv_receive.setImageResource(R.drawable.trtcvideocall_ic_dialing);
        }

        if (userModel != null) {
            if (!"".equals(userModel.userAvatar)) {
                GlideUtils.getInstance().glideLoadRoundCornerDefaultIcon(context
                        .getApplicationContext(), userModel.userAvatar, iv_headImg);
            }
            first_tv.setText(userModel.userName);

            second_tv.setText(type == 1 ? "邀请你语音通话" : "邀请你视频通话");
        }

        // startToRing replaces the ring field with a new Ringtone, and stopToRing stops only the
        // one stored there.
        startToRing(true);
    }

    private void startToRing(boolean shock) {
        // Plays the device's default ringtone; shock also starts vibration through FucUtil.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ring = RingtoneManager.getRingtone(context, uri);
        ring.play();
        if(shock){
            FucUtil.Vibrate(context,true);
        }
    }

    private void stopToRing() {
        FucUtil.StopVibrate(context);
        // ring is null until startToRing has run, so dismissing before that only stops vibration.
        if (ring != null) {
            ring.stop();
        }
    }
}
