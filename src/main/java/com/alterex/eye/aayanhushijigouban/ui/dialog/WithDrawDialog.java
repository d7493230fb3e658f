/*
 * Shows a fixed-size withdrawal-notes dialog with caller-supplied text, an invite button and a
 * close icon. The constructor inflates and wires the whole view at once, so setWhitdrawText can be
 * called before show. The invite button opens WebPageShell on an invite page whose URL carries the
 * current user's token, then closes the dialog.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;

/**
 * 提现记录说明弹框
 */
public class WithDrawDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private TextView applyFriendTv, withdrawTV;

    public WithDrawDialog(Context context) {
        this(context, R.style.dialog);
    }

    public WithDrawDialog(Context context, int themeResId) {
        super(context, R.style.dialog);
        this.mContext = context;
        // The view is built during construction, so withdrawTV exists before any setter is called.
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.withdraw_dialog_layout, null);
        this.setContentView(inflate);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height both use d_275, giving a square window.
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
                // Example: with token "t1", the URL is INVITEPAGENEW followed by "?v=1&token=t1".
                String url = WebConstant.INVITEPAGENEW +  "?v=1&token="+EApplication.getInstance().getUser_2().getToken();
                Intent intent = new Intent(mContext, WebPageShell.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "邀请");
                mContext.startActivity(intent);
                // The dialog closes after the page is launched, so it is gone when the user comes
                // back.
                dismiss();
                break;
            case R.id.close_iv://关闭弹窗
                // Dismisses only while the dialog is on screen.
                if(isShowing()){
                    dismiss();
                }

                break;
        }
    }
}
