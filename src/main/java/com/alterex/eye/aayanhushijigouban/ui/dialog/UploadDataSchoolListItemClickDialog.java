/*
 * Shows a confirmation dialog from layout_upload_data_school_list_click with a caller-set title,
 * two buttons with caller-set labels and callbacks, and a close area that dismisses it directly.
 * Title and labels must be set before the first show, since initData copies them into the views
 * once during onCreate. Listeners are read on each click, so they can change later.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

public class UploadDataSchoolListItemClickDialog extends Dialog {

    /**
     * Close area; its click dismisses the dialog without calling either listener.
     */
    private RelativeLayout rl_quit;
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

    /**
     * thanDialog is passed to Dialog as the theme resource id.
     */
    public UploadDataSchoolListItemClickDialog(Context context, int thanDialog) {
        super(context, thanDialog);
    }

    /**
     * 设置左右文字及监听
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);

        setContentView(R.layout.layout_upload_data_school_list_click);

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
        // rl_quit must exist in the layout, or initEvent throws when it sets the click listener.
        rl_quit = (RelativeLayout) findViewById(R.id.rl_quit);
        yes = findViewById(R.id.dialog_btn);
        no = findViewById(R.id.dialog_post);
        titleTV = findViewById(R.id.eye_title);
    }

    private void initData() {
        // Of the three dialogs here, only this one shows titleStr; a null title keeps the layout's
        // text.
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initEvent() {
        rl_quit.setOnClickListener(new android.view.View.OnClickListener() {

           @Override
            public void onClick(View v) {
                // Dismisses without going through noOnclickListener, so neither listener in this
                // class runs when the user closes this way or taps outside.
                dismiss();
          }
        });
        yes.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Like the other buttons, this only forwards the click; the dialog stays open
                // unless the listener dismisses it.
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
        // A String argument picks this overload over Dialog.setTitle(CharSequence). The value is
        // read only in initData, so it must be set before the first show to change eye_title.
        this.titleStr = title;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }


}
