/*
 * Passes five codes and five labels to SelectMultiItemsDialog. The third argument is null, where
 * several other multi-select dialogs pass a code.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 异常视觉行为：无，或畏光、眯眼、歪头、其他多选。
 */
public class SelectYCSJXWDialog extends SelectMultiItemsDialog {

    public SelectYCSJXWDialog(Context context) {
        super(context, new String[]{"1", "2", "3", "4", "5"},
                new String[]{"无", "畏光", "眯眼", "歪头", "其他"}, null);
    }
}
