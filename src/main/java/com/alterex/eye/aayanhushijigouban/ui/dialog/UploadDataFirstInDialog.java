/*
 * Builds a two-button confirmation dialog. Its title and button labels are stored by setters
 * before the dialog is first created. onCreate makes the status bar translucent, hides the
 * navigation bar in immersive mode, inflates the layout, copies the stored text into it and wires
 * each button to its optional listener. Neither button dismisses the dialog itself, so the
 * listeners must do so. A tap outside cancels it.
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

public class UploadDataFirstInDialog extends Dialog {
    private TextView yes;
    private TextView no;
    private String titleStr;
    private String messageStr;
    private String yesStr, noStr;
    private TextView titleTV;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    /**
     * A null label keeps the text already in the layout, but the listener is replaced even when it
     * is null.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public UploadDataFirstInDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            // The flag is written into the attributes object, which setAttributes applies below
            // together with the system UI flags.
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        Window window = getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        // Immersive mode keeps the navigation bar hidden until the user swipes from the screen
        // edge.
        param.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(param);
        setContentView(R.layout.layout_upload_data_first_in);
        setCanceledOnTouchOutside(true);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes=findViewById(R.id.dialog_btn);
        no=findViewById(R.id.dialog_post);
        titleTV=findViewById(R.id.eye_title);
    }

    /**
     * Only non-null values overwrite the layout text. This runs once in onCreate, so setter calls
     * made after the dialog is created do not reach the views.
     */
    private void initData() {
        if (titleStr!=null){
            titleTV.setText(titleStr);
        }
        if (yesStr!=null){
            yes.setText(yesStr);
        }
        if (noStr!=null){
            no.setText(noStr);
        }
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener the click does nothing and the dialog stays open.
                if (yesOnclickListener!=null){
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener!=null){
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * This String overload only stores the text for initData and leaves the window title
     * untouched.
     */
    public void setTitle(String titleStr) {
        this.titleStr=titleStr;
    }

    public void setMessage(String str) {
        this.messageStr=str;
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onYesOnclickListener {
        public void onYesOnclick();
    }
}
