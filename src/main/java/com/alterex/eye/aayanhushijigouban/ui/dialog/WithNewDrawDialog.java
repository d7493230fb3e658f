/*
 * Shows a fixed-size withdrawal-notes dialog from withdraw_new_dialog_layout with caller-supplied
 * text. The constructor builds and wires the view at once, so setWhitdrawText works before show.
 * Both the invite button and the close icon only close the dialog.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 提现记录说明弹框
 */
public class WithNewDrawDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private TextView applyFriendTv, withdrawTV;

    public WithNewDrawDialog(Context context) {
        this(context, R.style.dialog);
    }

    public WithNewDrawDialog(Context context, int themeResId) {
        super(context, R.style.dialog);
        this.mContext = context;
        // Inflating in the constructor means withdrawTV is ready before setWhitdrawText can be
        // called.
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.withdraw_new_dialog_layout, null);
        this.setContentView(inflate);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both sides use d_275, so the window is square.
        lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.d_275);
        lp.height = mContext.getResources().getDimensionPixelOffset(R.dimen.d_275);
        window.setAttributes(lp);

        applyFriendTv = inflate.findViewById(R.id.apply_friend_tv);
        withdrawTV = inflate.findViewById(R.id.withdraw_tv);
        applyFriendTv.setOnClickListener(this);
        inflate.findViewById(R.id.close_iv).setOnClickListener(this);
    }


    public void setWhitdrawText(String str){
        withdrawTV.setText(str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.apply_friend_tv://邀请好友

                // Unlike the close icon, this dismisses without first checking isShowing, and it
                // opens no page.
                dismiss();
                break;
            case R.id.close_iv://关闭弹窗
                // Dismisses only if the dialog is currently visible.
                if(isShowing()){
                    dismiss();
                }

                break;
        }
    }
}
