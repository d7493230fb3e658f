/*
 * Passes SelectBottomItemsDialog the string 腰段侧弯度数, followed by three grade strings from Ⅰ to Ⅲ.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 腰段侧弯度数：Ⅰ度 / Ⅱ度 / Ⅲ度。
 */
public class SelectYaoDuanCeWanDuShuDialog extends SelectBottomItemsDialog {

    public SelectYaoDuanCeWanDuShuDialog(Context context) {
        super(context, "腰段侧弯度数", "Ⅰ度", "Ⅱ度", "Ⅲ度");
    }
}
