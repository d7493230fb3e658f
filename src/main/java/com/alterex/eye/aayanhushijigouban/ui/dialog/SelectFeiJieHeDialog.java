/*
 * Tuberculosis symptom multi-select with codes 1 to 7. Code 7 reveals the input box, and the first
 * item clears the others.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 肺结核可疑症状：无可疑症状，或各项症状、其他（填写）多选。
 */
public class SelectFeiJieHeDialog extends SelectMultiItemsDialog {

    public SelectFeiJieHeDialog(Context context) {
        super(context, new String[]{"1", "2", "3", "4", "5", "6", "7"},
                new String[]{"无可疑症状", "咳嗽咳痰>=2周", "咯血", "发热", "胸痛", "乏力盗汗", "其他"}, "7");
    }
}
