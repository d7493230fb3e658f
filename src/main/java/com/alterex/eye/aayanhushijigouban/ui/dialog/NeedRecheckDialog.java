/*
 * Shows a confirm dialog with a title and two text buttons over an immersive window. Callers store
 * the title, button labels and click callbacks through the setters. onCreate inflates the layout,
 * then initView, initData and initEvent find the views, copy the stored text into them and wire
 * the buttons to the callbacks. The stored text is copied only during onCreate, so the setters
 * must run before the dialog is first shown. An empty cancel label hides the cancel button.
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

public class NeedRecheckDialog extends Dialog {

    private TextView yes;//确定按钮
    private TextView no;//取消按钮
    private TextView titleTV;
    private String titleStr;//从外界设置的title文本
    private String messageStr;//消息提示文本
    private String yesStr;//确定按钮文字
    private String noStr;//取消按钮文字
    private TextView tv_line;

    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
    private onNoOnclickListener noOnclickListener;

    /**
     * 设置确定按钮的显示内容和监听
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // A null label keeps the earlier value, or the layout's own text if none was set. The
        // listener is replaced even when it is null.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * 设置取消按钮的显示内容和监听
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public NeedRecheckDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19. The attributes object changed here is
        // the same one fetched again below, so the flag is applied by the later setAttributes
        // call.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        final Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(layoutParams);
        setContentView(R.layout.layout_need_recheck);
        setCanceledOnTouchOutside(true);
        // Order matters: initView must find the views before initData and initEvent use them.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = (TextView) findViewById(R.id.dialog_btn);
        no = (TextView) findViewById(R.id.dialog_post);
        titleTV = (TextView) findViewById(R.id.eye_title);
    }

    /**
     * 初始化界面控件的显示数据
     */
    private void initData() {
        //如果用户自定了title
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        //如果设置按钮的文字
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            // An empty cancel label turns this into a one-button dialog: the cancel button is
            // removed from the layout instead of being shown blank.
            if ("".equals(noStr)) {
                no.setVisibility(View.GONE);
                if (tv_line != null) {
                    tv_line.setVisibility(View.GONE);
                }
            } else {
                no.setText(noStr);
            }
        }

    }

    /**
     * 初始化界面的确定和取消监听器
     */
    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click never dismisses the dialog by itself; the callback must do that. With no
                // callback set, the click does nothing.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * 从外界Activity为Dialog设置标题
     */
    public void setTitle(String title) {
        // Overloads Dialog.setTitle for String only. The text is shown only when onCreate runs, so
        // a call after the first show leaves the visible title unchanged.
        titleStr = title;
    }


    /**
     * 从外界Activity为Dialog设置dialog的message
     */
    public void setMessage(String message) {
        messageStr = message;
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
