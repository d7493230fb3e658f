/*
 * Shows an editable text dialog whose title, preset text and confirm-button label can be set
 * before or after it is shown. Each setter stores its value in a field and, once onCreate has
 * found the views, also writes it to the view. onCreate applies whatever was stored before it ran.
 * Confirm reports the trimmed input to one listener, then sends a bare confirmation, then closes
 * the dialog.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 医生建议输入框：打开时显示已有的建议，确定后把输入的内容交给监听并关闭，取消直接关闭。
 */
public class YiShengJianYiDialog extends Dialog {

    private TextView titleTV;
    private EditText contentET;
    /**
     * titleStr, messageStr and yesStr hold values set before onCreate runs, when the views do not
     * exist yet.
     */
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private onYesOnclickListener yesOnclickListener;

    public YiShengJianYiDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // A null label leaves the earlier or layout-defined button text in place. The listener is
        // replaced either way.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_input);
        TextView yes = (TextView) findViewById(R.id.tv_dialog_yes);
        TextView no = (TextView) findViewById(R.id.tv_dialog_no);
        titleTV = (TextView) findViewById(R.id.tv_dialog_title);
        contentET = (EditText) findViewById(R.id.et_dialog_input);
        // Each stored value is applied only when it was set; otherwise the layout's own text
        // stays.
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            contentET.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // The text is trimmed, so whitespace-only input arrives as an empty string.
                    // onYesOnClick always runs before onYesOnclick.
                    yesOnclickListener.onYesOnClick(contentET.getText().toString().trim());
                    yesOnclickListener.onYesOnclick();
                }
                // The dialog closes on confirm whether or not a listener was set.
                dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Takes a String, so it overloads Dialog.setTitle(CharSequence) rather than overriding it. A
     * caller whose argument is statically a CharSequence reaches the base method and never updates
     * tv_dialog_title.
     */
    public void setTitle(String title) {
        titleStr = title;
        if (titleTV != null) {
            titleTV.setText(title);
        }
    }

    /**
     * 输入框里预先显示的内容（已有的医生建议）
     */
    public void setMessage(String message) {
        // The value is stored first, so a call made before the dialog is shown still reaches the
        // input box through onCreate.
        messageStr = message;
        if (contentET != null) {
            contentET.setText(message);
        }
    }

    /**
     * onYesOnClick 收到输入的建议，onYesOnclick 随后通知已确认
     */
    public interface onYesOnclickListener {
        void onYesOnClick(String s);

        void onYesOnclick();
    }
}
