/*
 * Hands SelectMultiItemsDialog ten codes and ten labels lined up by position. The third argument
 * is "10", the code next to 其他.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 心电图：正常，或各项异常、其他（填写）多选。
 */
public class SelectXinDianTuDialog extends SelectMultiItemsDialog {

    public SelectXinDianTuDialog(Context context) {
        super(context, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"},
                new String[]{"正常", "窦性心律不齐", "窦性心动过速", "窦性心动过缓", "完全性右束支传导阻滞", "不完全性右束支传导阻滞", "ST改变", "T波改变", "ST—T改变", "其他"}, "10");
    }
}
