/*
 * Two-button confirm dialog over an immersive window. The setters store the title, button labels
 * and click callbacks. They reach the views only when onCreate runs initView, initData and
 * initEvent in that order, so they must be set before the first show. An empty label is applied as
 * given; no button is hidden.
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

public class RefractometerBtConnectedDialog extends Dialog {

    private TextView yes;//确定按钮
    private TextView no;//取消按钮
    private TextView titleTV;
    private String titleStr;//从外界设置的title文本
    private String messageStr;//消息提示文本
    private String yesStr;//确定按钮文字
    private String noStr;//取消按钮文字

    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器

    /**
     * 设置确定按钮的显示内容和监听
     */
    public void setYesOnclickListener(String str, RefractometerBtConnectedDialog.onYesOnclickListener onYesOnclickListener) {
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
    public void setNoOnclickListener(String str, RefractometerBtConnectedDialog.onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public RefractometerBtConnectedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19. The attributes object changed here is
        // the same one applied by setAttributes below.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        final Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(layoutParams);
        setContentView(R.layout.layout_refractometor_bt_connected);
        setCanceledOnTouchOutside(true);
        // initView must run first, because initData and initEvent use the views it finds.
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
        // An empty cancel label is applied as it is, leaving a visible button with no text.
        if (noStr != null) {
            no.setText(noStr);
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
                // A click never dismisses the dialog itself; the callback decides. With no
                // callback set, the click is ignored.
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
        // Overloads Dialog.setTitle for String only. The title is copied into titleTV only in
        // onCreate, so set it before the first show.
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
