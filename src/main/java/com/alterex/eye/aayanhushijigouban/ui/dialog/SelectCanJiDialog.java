/*
 * Disability multi-select. The exclusive first item saves code 8, the other items save codes 1 to
 * 7, and no item opens the input box.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 残疾：无（代码 8），或视力、听力、言语、肢体、智力、精神、其他多选；其他残疾的说明在页面上填写。
 */
public class SelectCanJiDialog extends SelectMultiItemsDialog {

    public SelectCanJiDialog(Context context) {
        super(context, new String[]{"8", "1", "2", "3", "4", "5", "6", "7"},
                new String[]{"无", "视力", "听力", "言语", "肢体", "智力", "精神", "其他"}, null);
    }
}
