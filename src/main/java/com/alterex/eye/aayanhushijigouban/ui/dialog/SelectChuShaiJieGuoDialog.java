/*
 * Spine screening multi-select with codes 1 to 7. The first item clears the others, and no item
 * opens the input box.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 脊柱初筛结果：正常，或各项结果多选。
 */
public class SelectChuShaiJieGuoDialog extends SelectMultiItemsDialog {

    public SelectChuShaiJieGuoDialog(Context context) {
        super(context, new String[]{"1", "2", "3", "4", "5", "6", "7"},
                new String[]{"正常", "姿态不良", "脊柱侧弯I级", "脊柱侧弯II级", "脊柱侧弯III级", "脊柱前凸异常", "脊柱后凸异常"}, null);
    }
}
