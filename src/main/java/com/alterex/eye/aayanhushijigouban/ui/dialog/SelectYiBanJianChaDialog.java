/*
 * Gives SelectMultiItemsDialog six codes and six labels lined up by position, with null as the
 * third argument. None of its labels is 其他.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 脊柱侧弯一般检查：正常，或各项体征多选。
 */
public class SelectYiBanJianChaDialog extends SelectMultiItemsDialog {

    public SelectYiBanJianChaDialog(Context context) {
        super(context, new String[]{"1", "2", "3", "4", "5", "6"},
                new String[]{"正常", "双肩不等高", "双侧肩胛骨下角不等高", "两侧腰凹不对称", "双侧髂嵴不等高", "棘突连线倾斜或偏离正中线"}, null);
    }
}
