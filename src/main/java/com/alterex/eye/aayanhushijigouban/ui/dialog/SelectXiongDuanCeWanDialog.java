/*
 * Passes SelectBottomItemsDialog the string 胸段侧弯, then three option strings that match those of
 * the lumbar variants.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 胸段侧弯：无侧弯 / 左低右高 / 右低左高。
 */
public class SelectXiongDuanCeWanDialog extends SelectBottomItemsDialog {

    public SelectXiongDuanCeWanDialog(Context context) {
        super(context, "胸段侧弯", "无侧弯", "左低右高", "右低左高");
    }
}
