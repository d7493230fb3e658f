/*
 * Abdomen multi-select with codes 1 to 6. Code 6 reveals the input box, and the first item
 * excludes the rest.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 腹部：正常，或左/右/双侧腹股沟斜疝、脐疝、其他（填写）多选。
 */
public class SelectFuBuDialog extends SelectMultiItemsDialog {

    public SelectFuBuDialog(Context context) {
        super(context, new String[]{"1", "2", "3", "4", "5", "6"},
                new String[]{"正常", "左侧腹股沟斜疝", "右侧腹股沟斜疝", "双侧腹股沟斜疝", "脐疝", "其他"}, "6");
    }
}
