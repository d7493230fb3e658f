/*
 * Builds a bottom-anchored input bar in code: a danmaku check box, a one-line text field and a
 * send label. Tapping send passes the trimmed text and the check box state to the listener set
 * through setmOnTextSendListener, then clears the field and closes the dialog. The views exist
 * only after onCreate has run.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 观看直播时底部的文字输入框，可选择以弹幕发出
 */
public class TCInputTextMsgDialog extends Dialog {
    /**
     * Optional; when it is unset, sending still clears the field and closes the dialog.
     */
    private OnTextSendListener mOnTextSendListener;
    private EditText mInput;
    private CheckBox mDanmu;

    public TCInputTextMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 8 dp to pixels; at density 2.0 the padding is 16 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        mDanmu = new CheckBox(getContext());
        mDanmu.setText(R.string.tc_danmu);
        root.addView(mDanmu);

        mInput = new EditText(getContext());
        mInput.setHint(R.string.tc_input_hint);
        mInput.setSingleLine(true);
        // Width 0 with weight 1 lets the field take all the space left between the check box and
        // the send label.
        root.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView send = new TextView(getContext());
        send.setText(R.string.tc_send);
        send.setTextColor(Color.parseColor("#1FA3FF"));
        // Double left padding keeps the label apart from the field.
        send.setPadding(padding * 2, padding, padding, padding);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInput.getText().toString().trim();
                // Empty or whitespace-only input does nothing and leaves the dialog open.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onTextSend(text, mDanmu.isChecked());
                }
                // Cleared before dismiss so the field starts empty the next time the dialog opens.
                mInput.setText("");
                dismiss();
            }
        });
        root.addView(send);
        setContentView(root);
        // getWindow can return null, so the bottom gravity is set only when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public interface OnTextSendListener {
        /**
         * tanmuOpen carries the check box state at the moment of sending.
         */
        void onTextSend(String msg, boolean tanmuOpen);
    }
}
