/*
 * Shows the daily task reward as a one-button notice built on LoginOutDialog. The constructor
 * fixes the button text, and setData formats the money into the title.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DialogTipModal;

/**
 * 每日护眼任务提示（服务器 DIALOG_TIP 返回 show 为 "1" 时弹出），显示完成任务可得的金额。
 */
public class EveryDayTipDialog extends LoginOutDialog {

    public EveryDayTipDialog(Context context) {
        super(context, R.style.eye_change_dialog);
        // A null listener and no cancel text leave only this button, and tapping it just
        // dismisses.
        setYesOnclickListener(context.getString(R.string.dialog_known), null);
    }

    public void setData(DialogTipModal data) {
        setTitle(getContext().getString(R.string.dialog_every_day_tip, data.getMoney()));
    }
}
