/*
 * onCreate inflates the layout, copies errorMsg into the message view and wires only the dismiss
 * button, so setErrorMessage must be called before the first show to have any effect.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * “联系客服”弹窗：显示说明文字（setErrorMessage），联系客服按钮 R.id.tv_call 的点击由页面在 show 之后设置，
 * 取消按钮关闭弹窗。
 */
public class AddWxDialog extends Dialog {

    /**
     * Starts empty, so the message view shows blank text if setErrorMessage is never called.
     */
    private String errorMsg = "";

    public AddWxDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_wx);
        // Tapping outside the dialog also dismisses it, just like the dismiss button.
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(errorMsg);
        findViewById(R.id.tv_dialog_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置说明文字，在 show 之前调用
     */
    public void setErrorMessage(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
