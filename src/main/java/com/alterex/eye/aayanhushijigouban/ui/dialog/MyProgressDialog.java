/*
 * A spinner dialog whose message is fixed at construction and written into its text view in
 * onCreate.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 转圈等待框，下方显示一行说明（如“正在上传......”）；由调用方关闭。
 */
public class MyProgressDialog extends Dialog {

    /**
     * Kept until onCreate because the text view does not exist before the first show. Changing
     * this field afterwards does not update the view.
     */
    protected String message;
    protected TextView tv_dialog_text;

    public MyProgressDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_text);
        tv_dialog_text = (TextView) findViewById(R.id.tv_dialog_text);
        tv_dialog_text.setText(message);
    }
}
