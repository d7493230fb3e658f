/*
 * Shows a fixed notice dialog from layout_upload_data_notice_storage with two buttons whose labels
 * and click callbacks the caller supplies. It reads no stored values and leaves the title view's
 * text as the layout defines it. Labels and listeners are set before show; onCreate then styles
 * the window, inflates the layout, binds the views, applies the labels and wires the clicks.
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

public class UploadDataNoticeStorageDialog extends Dialog {

    /**
     * 几种文字控制
     */
    private TextView titleTV;

    private String yesStr;
    private String noStr;
    private String titleStr;
    private String messageStr;

    /**
     * 左右两个监听事件
     */
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private TextView yes, no;

    public UploadDataNoticeStorageDialog(Context context, int thanDialog) {
        super(context, thanDialog);
    }

    /**
     * 设置左右文字及监听
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // A null label keeps the earlier one, but the listener is always replaced, so a null
        // listener makes the click do nothing.
        if (str != null)
            yesStr = str;
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null)
            noStr = str;
        this.noOnclickListener = onNoOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same window styling as the list notice: translucent status bar from API 19, then hidden,
        // immersive navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);

        // Must come before initView so findViewById can find dialog_btn, dialog_post and
        // eye_title.
        setContentView(R.layout.layout_upload_data_notice_storage);

        //按空白处可以取消
        setCanceledOnTouchOutside(true);
        //初始化界面控件
        initView();
        //初始化界面控件的显示数据
        initData();
        //初始化界面控件的事件
        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.dialog_btn);
        no = findViewById(R.id.dialog_post);
        titleTV = findViewById(R.id.eye_title);
    }

    private void initData() {
        // Runs once during onCreate, so label changes after the first show do not reach the
        // buttons.
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initEvent() {
        // Clicks only forward to the listener and never dismiss; closing is left to the listener
        // or to a touch outside.
        yes.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        no.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }


}
