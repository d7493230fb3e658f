/*
 * Sets the clinical impression choices: ids "1" to "9" are paired by position with nine labels,
 * and the last argument "9" is the id of 其他.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 临床印象：未见异常，或各项、其他（填写）多选。
 */
public class SelectLinchuangyinxiangDialog extends SelectMultiItemsDialog {

    public SelectLinchuangyinxiangDialog(Context context) {
        super(context, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"},
                new String[]{"未见异常", "近视", "远视", "弱视", "斜视", "散光", "沙眼", "结膜炎", "其他"}, "9");
    }
}
