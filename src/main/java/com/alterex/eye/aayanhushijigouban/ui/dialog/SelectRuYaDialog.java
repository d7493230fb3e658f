/*
 * Gives SelectBottomItemsDialog the string 乳牙, followed by four option strings in a fixed order.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 乳牙：正常 / 龋 / 失 / 补。
 */
public class SelectRuYaDialog extends SelectBottomItemsDialog {

    public SelectRuYaDialog(Context context) {
        super(context, "乳牙", "正常", "龋", "失", "补");
    }
}
