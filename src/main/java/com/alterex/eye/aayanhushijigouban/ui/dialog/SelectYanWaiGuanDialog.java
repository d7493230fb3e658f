/*
 * Gives SelectMultiItemsDialog four codes and four labels lined up by position. The third argument
 * is "4", the code beside 其他.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 眼外观：正常，或结膜炎、沙眼、其他（填写）多选。
 */
public class SelectYanWaiGuanDialog extends SelectMultiItemsDialog {

    public SelectYanWaiGuanDialog(Context context) {
        super(context, new String[]{"1", "2", "3", "4"},
                new String[]{"正常", "结膜炎", "沙眼", "其他"}, "4");
    }
}
