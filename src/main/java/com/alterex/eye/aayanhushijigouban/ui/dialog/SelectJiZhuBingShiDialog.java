/*
 * Sets the spinal history choices: ids "1" to "4" are paired by position with four labels, and the
 * last argument is null.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 脊柱病史：无，或各项病史多选。
 */
public class SelectJiZhuBingShiDialog extends SelectMultiItemsDialog {

    public SelectJiZhuBingShiDialog(Context context) {
        super(context, new String[]{"1", "2", "3", "4"},
                new String[]{"无", "脊柱弯曲异常家族史", "脊柱外伤病史", "脊柱手术病史"}, null);
    }
}
