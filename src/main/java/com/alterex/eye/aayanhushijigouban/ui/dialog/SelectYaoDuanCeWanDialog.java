/*
 * Passes SelectBottomItemsDialog the string 腰段侧弯 and the same three option strings as the thoracic
 * dialog.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 腰段侧弯：无侧弯 / 左低右高 / 右低左高。
 */
public class SelectYaoDuanCeWanDialog extends SelectBottomItemsDialog {

    public SelectYaoDuanCeWanDialog(Context context) {
        super(context, "腰段侧弯", "无侧弯", "左低右高", "右低左高");
    }
}
