/*
 * Non-cancelable full-width dialog offering manual reconnection, automatic reconnection or closing
 * when a Bluetooth device needs reconnecting. setDialogText stores text that init puts in text2
 * during onCreate, so it must be called before the first show. show() does nothing when the owning
 * Activity is finishing or destroyed. The manual button opens ConnectEyeActivity, and the auto
 * button posts a scanByNameToConnectBle event carrying the device as JSON. The close icon
 * dismisses the dialog and finishes the current screen if it is one of five eye-operation
 * activities.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.model.BtInfo;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectEyeActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.OperateEyeAMuSiLeActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.OperateEyeMInGanDuActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.OperateEyeSeJueActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.OperateEyeZhuDaoYanActivity;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;

public class ReConnectBlueNoticeDialog extends Dialog implements View.OnClickListener {

    private AnimationDrawable mAnimDrawable;
    private Context mContext;
    private TextView connect_tv;
    private String value = "";
    private TextView tv_shoudong;
    private TextView tv_auto;
    private ImageView close_dialog;
    private TextView text2;

    public ReConnectBlueNoticeDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor keeps mContext, which show() and the manual and auto buttons rely on.
     */
    public ReConnectBlueNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    public void setDialogText(String str) {
        // Null is stored as an empty string, so text2 never receives null.
        if (str == null) {
            value = "";
        } else {
            value = str;
        }
    }

    private void init(Context context) {
        // Back presses and outside taps do nothing; the user must pick one of the three controls.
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
        this.setContentView(R.layout.layout_reconnect_notice_dialog);
        //去掉新版本的顶部
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp4 = win.getAttributes();
        lp4.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        lp4.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp4.height = lp4.WRAP_CONTENT;
        win.setAttributes(lp4);
        close_dialog = (ImageView) findViewById(R.id.close_dialog);
        close_dialog.setOnClickListener(this);
        tv_shoudong = (TextView) findViewById(R.id.tv_shoudong);
        tv_auto = (TextView) findViewById(R.id.tv_auto);
        connect_tv = (TextView) findViewById(R.id.connect_tv);
        text2 = (TextView) findViewById(R.id.text2);
        // value is read only here, during onCreate, so a later setDialogText call leaves the shown
        // text unchanged.
        text2.setText(value);
        tv_auto.setOnClickListener(this);
        tv_shoudong.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Skips showing over an Activity that is finishing or destroyed, which the window manager
        // would reject.
        if (!((Activity) mContext).isDestroyed() && !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //手动
            case R.id.tv_shoudong:
                // Started from mContext with no new-task flag, so mContext must be an Activity.
                Intent intent2ConnectEye = new Intent(mContext, ConnectEyeActivity.class);
                mContext.startActivity(intent2ConnectEye);
                dismiss();
                break;

            //自动
            case R.id.tv_auto:
                // Copies the stored vision-chart MAC into the upload key, or an empty string when
                // none is stored, before requesting the reconnect.
                SPUtil.put("REAL_VISION_CHAR_MAC_UPLOAD", SPUtil.getString("REAL_VISION_CHAR_MAC", ""));
                // The address and name come from MacUtil, and GsonTools sends them as a JSON
                // string, so receivers must parse that string back into BtInfo.
                BtInfo btInfo = new BtInfo();
                btInfo.setAddress(MacUtil.getBluetoothMac(mContext));
                btInfo.setName(MacUtil.getBluetoothName(mContext));
                EventBus.getDefault().post(new CommonEvent("scanByNameToConnectBle", GsonTools.createGsonString(btInfo)));
                dismiss();
                break;
            //取消
            case R.id.close_dialog:
                // Dismiss first, then finish the running screen only if it is an eye-operation
                // activity; any other screen stays open.
                dismiss();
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
