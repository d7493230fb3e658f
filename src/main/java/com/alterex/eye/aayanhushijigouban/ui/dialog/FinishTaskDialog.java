/*
 * A one-button LoginOutDialog that formats the reward amount into its title through a string
 * resource. Its button only dismisses, because the listener is null.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 完成今日护眼任务的提示，显示获得的奖励金额，点“知道了”关闭。
 */
public class FinishTaskDialog extends LoginOutDialog {

    public FinishTaskDialog(Context context) {
        super(context, R.style.eye_change_dialog);
        setYesOnclickListener(context.getString(R.string.dialog_known), null);
    }

    public void setMoney(String money) {
        setTitle(getContext().getString(R.string.dialog_finish_task, money));
    }
}
