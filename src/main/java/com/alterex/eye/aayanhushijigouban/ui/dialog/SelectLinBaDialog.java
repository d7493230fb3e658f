/*
 * Sets the lymph node choices: ids "1" to "4" are paired with four labels, and the last argument
 * "4" is the id of 其他.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 淋巴结：未触及，或锁骨上、腋窝、其他（填写）多选。
 */
public class SelectLinBaDialog extends SelectMultiItemsDialog {

    public SelectLinBaDialog(Context context) {
        super(context, new String[]{"1", "2", "3", "4"},
                new String[]{"未触及", "锁骨上", "腋窝", "其他"}, "4");
    }
}
