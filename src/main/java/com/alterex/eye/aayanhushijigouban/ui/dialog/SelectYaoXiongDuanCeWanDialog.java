/*
 * Passes SelectBottomItemsDialog the string 腰胸段侧弯 and the same three options used by the other 侧弯
 * dialogs.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 腰胸段侧弯：无侧弯 / 左低右高 / 右低左高。
 */
public class SelectYaoXiongDuanCeWanDialog extends SelectBottomItemsDialog {

    public SelectYaoXiongDuanCeWanDialog(Context context) {
        super(context, "腰胸段侧弯", "无侧弯", "左低右高", "右低左高");
    }
}
