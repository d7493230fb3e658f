/*
 * Recent symptom multi-select. The exclusive first item saves code 10, the others save 1 to 9, and
 * no item reveals the input box.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 近期不适症状：无（代码 10），或各项症状、其他多选；其他症状的说明在页面上填写。
 */
public class SelectJQBSZZDialog extends SelectMultiItemsDialog {

    public SelectJQBSZZDialog(Context context) {
        super(context, new String[]{"10", "1", "2", "3", "4", "5", "6", "7", "8", "9"},
                new String[]{"无", "疲乏无力", "低热", "盗汗", "胸痛", "咳嗽", "咳痰", "食欲减退", "消瘦", "其他"}, null);
    }
}
