/*
 * Non-cancelable full-width prompt shown when a Bluetooth link needs reconnecting. setDialogText
 * stores a message that init copies into connect_tv during onCreate, so it must be called before
 * the first show. show() does nothing when the owning Activity is finishing or destroyed. Tapping
 * dialog_text dismisses the prompt and posts a CommonEvent on the default EventBus asking to stop
 * the vision-chart scan. It also finishes the current screen if EApplication.runningActivity is
 * one of the five eye-operation activities.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.OperateEyeAMuSiLeActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.OperateEyeMInGanDuActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.OperateEyeSeJueActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.OperateEyeZhuDaoYanActivity;

import org.greenrobot.eventbus.EventBus;

public class ReConnectBlueDialog extends Dialog implements View.OnClickListener {
    private TextView dialog_text;
    private AnimationDrawable mAnimDrawable;
    private Context mContext;
    private TextView connect_tv;
    private String value = "";

    public ReConnectBlueDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor keeps the context that show() casts to Activity, so use it and pass an
     * Activity.
     */
    public ReConnectBlueDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    public void setDialogText(String str) {
        // Null is stored as an empty string, so setText in init never receives null.
        if (str == null) {
            value = "";
        } else {
            value = str;
        }
    }

    private void init(Context context) {
        // The back key and outside touches cannot close it; only the dialog_text tap does.
        this.setCancelable(false);
        Window win = getWindow();
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        final Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(layoutParams);
        this.setContentView(R.layout.layout_reconnect_dialog);
        //去掉新版本的顶部
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp4 = win.getAttributes();
        lp4.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        lp4.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp4.height = lp4.WRAP_CONTENT;
        win.setAttributes(lp4);
        dialog_text = (TextView) findViewById(R.id.dialog_text);
        connect_tv = (TextView) findViewById(R.id.connect_tv);
        connect_tv.setText(value);
        dialog_text.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Skips attaching a window to an Activity that is going away, which the window manager
        // would reject.
        if (!((Activity) mContext).isDestroyed() && !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_text:
                // Order: close this prompt, tell subscribers to stop scanning, then close the
                // current screen only if it is one of the eye-operation activities.
                dismiss();
                EventBus.getDefault().post(new CommonEvent("STOP_BLUE_SCAN_VISIONCHART", "STOP_BLUE_SCAN_VISIONCHART"));
                if (EApplication.runningActivity instanceof OperateEyeActivity
                        || EApplication.runningActivity instanceof OperateEyeMInGanDuActivity
                        || EApplication.runningActivity instanceof OperateEyeSeJueActivity
                        || EApplication.runningActivity instanceof OperateEyeAMuSiLeActivity
                        || EApplication.runningActivity instanceof OperateEyeZhuDaoYanActivity) {
                    EApplication.runningActivity.finish();
                }
                break;
        }
    }
}
