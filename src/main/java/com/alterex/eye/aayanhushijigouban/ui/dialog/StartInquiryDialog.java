/*
 * Shows a centred confirmation dialog for starting an inquiry. Confirming opens ChatTimActivity
 * with the user info string given to the constructor. Every button press ends in cancel(), which
 * calls CacheActivity.finishActivity() before the dialog closes. show() resizes the window once it
 * is visible.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.CacheActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ChatTimActivity;

public class StartInquiryDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private static final String TAG = "EvaluationDialog";
    private TextView cancle;
    private TextView confirm;

    private String userInfo;

    /**
     * Only this constructor inflates the layout and binds the two buttons, so a dialog that needs
     * working buttons must be built through it.
     */
    public StartInquiryDialog(Context context, String userInfo) {
        super(context, R.style.dialog);
        setContentView(R.layout.start_inquiry_dialog);
        this.context = context;
        this.userInfo = userInfo;
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialog_bottom);
        cancle = (TextView) findViewById(R.id.cancle);
        cancle.setOnClickListener(this);
        confirm = (TextView) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
    }

    public StartInquiryDialog(Context context, int theme) {
        super(context, theme);
    }

    protected StartInquiryDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                break;
            case R.id.confirm:
                ChatTimActivity.launch(context, userInfo);
                break;
        }
        // Runs for every click, so cancel and confirm both close the dialog; for confirm, the chat
        // screen is launched first.
        cancel();
    }

    @Override
    public void cancel() {
        CacheActivity.finishActivity();
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show() so the window spans the full screen width while its height
        // fits the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
