/*
 * Passes SelectBottomItemsDialog the string 腰胸段侧弯度数 and the same three grade strings as the lumbar
 * grade dialog.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 腰胸段侧弯度数：Ⅰ度 / Ⅱ度 / Ⅲ度。
 */
public class SelectYaoXiongDuanCeWanDuShuDialog extends SelectBottomItemsDialog {

    public SelectYaoXiongDuanCeWanDuShuDialog(Context context) {
        super(context, "腰胸段侧弯度数", "Ⅰ度", "Ⅱ度", "Ⅲ度");
    }
}
