/*
 * Gives SelectBottomItemsDialog the string 前后弯曲, followed by four option strings in the order
 * listed.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 脊柱前后弯曲：无前后弯曲异常 / 平背 / 前凸异常 / 后凸异常。
 */
public class SelectQianHouWanQuDialog extends SelectBottomItemsDialog {

    public SelectQianHouWanQuDialog(Context context) {
        super(context, "前后弯曲", "无前后弯曲异常", "平背", "前凸异常", "后凸异常");
    }
}
