/*
 * A dialog that shows an editable result and passes the trimmed text of its input box to whichever
 * button listener is clicked. Setters store the title, message and button texts in fields. If
 * onCreate has already run, they also push the values to the views. onCreate applies whatever was
 * stored before the first show, so the setters can be called before or after show(). Neither
 * button dismisses the dialog itself; each listener has to do that.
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
 * 视力筛查结果框：标题为“某眼筛查结果为：”，结果显示在输入框里，可以修改；
 * “继续筛查”“完成筛查”两个按钮都把输入框里的结果交给监听，由监听关闭弹窗。
 */
public class EyeNumDialog extends Dialog {

    private TextView yes;
    private TextView no;
    private TextView titleTV;
    private EditText messageET;
    private String titleStr;
    private String messageStr;
    private String yesStr, noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public EyeNumDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A null str keeps the previous button text but still replaces the listener, so a null
     * listener removes any earlier one.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
            if (yes != null) {
                yes.setText(str);
            }
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
            if (no != null) {
                no.setText(str);
            }
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_input);
        // 结果必须通过按钮确认，点外面不关闭
        setCanceledOnTouchOutside(false);
        // The views exist only from here on; before the first show the setters only record values
        // in the fields.
        yes = (TextView) findViewById(R.id.tv_dialog_yes);
        no = (TextView) findViewById(R.id.tv_dialog_no);
        titleTV = (TextView) findViewById(R.id.tv_dialog_title);
        messageET = (EditText) findViewById(R.id.et_dialog_input);
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            messageET.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // The text is trimmed, so "  5.0 " arrives as "5.0". Nothing happens when no
                    // listener is set.
                    yesOnclickListener.onYesOnclick(messageET.getText().toString().trim());
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick(messageET.getText().toString().trim());
                }
            }
        });
    }

    /**
     * When called before show(), titleTV is still null and the stored titleStr is applied later in
     * onCreate.
     */
    public void setTitle(String title) {
        titleStr = title;
        if (titleTV != null) {
            titleTV.setText(title);
        }
    }

    /**
     * 设置筛查结果，显示在可修改的输入框里
     */
    public void setMessage(String message) {
        // Before the first show only the field is kept. After it, setText replaces whatever the
        // user has typed.
        messageStr = message;
        if (messageET != null) {
            messageET.setText(message);
        }
    }

    public interface onYesOnclickListener {
        void onYesOnclick(String str);
    }

    public interface onNoOnclickListener {
        void onNoClick(String str);
    }
}
