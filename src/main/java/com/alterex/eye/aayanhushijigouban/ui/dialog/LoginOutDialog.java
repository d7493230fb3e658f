/*
 * A confirm/cancel dialog. The setters store texts and listeners in fields, and these reach the
 * views only when onCreate runs at the first show. onCreate sets the window flags, inflates the
 * layout, and then runs initView, initData and initEvent in that order. Subclasses such as the
 * reward dialogs only call the setters and setTitle.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 确定/取消提示框（退出登录、未连接设备等）。title 是主要的提示文字。
 * 没有设置取消按钮（文字和监听都没给）时只显示确定按钮；按钮没有监听时点击直接关闭。
 */
public class LoginOutDialog extends Dialog {

    private TextView yes;//确定按钮
    private TextView no;//取消按钮
    private TextView titleTV;
    private TextView messageTV;
    protected String titleStr;//从外界设置的title文本
    protected String messageStr;//标题下方的说明文字，子类使用
    private String yesStr;//确定按钮文字
    private String noStr;//取消按钮文字

    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器

    public LoginOutDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置确定按钮的显示内容和监听
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // Unlike setTitle, this never touches a visible button, so a text set after the first show
        // is not displayed; only the new listener takes effect.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * 设置取消按钮的显示内容和监听
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // Passing null for both arguments counts as no cancel button, and initData then hides the
        // cancel view.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is OR-ed into the existing flags so the other window flags
        // are kept. Level 19 is the first SDK level that has this flag.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        final Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 隐藏虚拟导航栏，全屏的筛查页面弹出时保持沉浸
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(layoutParams);
        setContentView(R.layout.dialog_notice_yes_no);
        setCanceledOnTouchOutside(true);
        // The order matters: initData and initEvent dereference the views that initView looks up.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = (TextView) findViewById(R.id.tv_dialog_yes);
        no = (TextView) findViewById(R.id.tv_dialog_no);
        titleTV = (TextView) findViewById(R.id.tv_dialog_title);
        messageTV = (TextView) findViewById(R.id.tv_dialog_message);
    }

    /**
     * 初始化界面控件的显示数据
     */
    private void initData() {
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        // The message view is made visible only when a message was set, so the layout's default
        // visibility applies otherwise.
        if (messageStr != null) {
            messageTV.setText(messageStr);
            messageTV.setVisibility(View.VISIBLE);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        // The cancel button is hidden only when neither text nor listener was set. A listener
        // alone shows it with the layout's default text.
        if (noStr != null) {
            no.setText(noStr);
        } else if (noOnclickListener == null) {
            no.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化界面的确定和取消监听器
     */
    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the default dismiss, so the listener must close the dialog
                // itself if the dialog should close.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                } else {
                    dismiss();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * 从外界Activity为Dialog设置提示文字；已显示过的弹窗会立即更新
     */
    public void setTitle(String title) {
        // Before the first show titleTV is null, and initData applies titleStr later.
        titleStr = title;
        if (titleTV != null) {
            titleTV.setText(title);
        }
    }

    /**
     * 设置确定按钮的监听器
     */
    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    /**
     * 设置取消按钮的监听器
     */
    public interface onNoOnclickListener {
        void onNoClick();
    }
}
