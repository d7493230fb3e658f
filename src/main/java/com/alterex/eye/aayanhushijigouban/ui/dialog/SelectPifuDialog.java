/*
 * Passes eleven codes and eleven labels to SelectMultiItemsDialog as arrays that line up by
 * position. The third argument is "11", the code that sits beside 其他.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 皮肤：正常，或各项异常、其他（填写）多选。
 */
public class SelectPifuDialog extends SelectMultiItemsDialog {

    public SelectPifuDialog(Context context) {
        super(context, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"},
                new String[]{"正常", "湿疹", "银屑病", "白癜风", "潮红", "苍白", "发绀", "黄染", "色素沉着", "糜烂", "其他"}, "11");
    }
}
