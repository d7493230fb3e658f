/*
 * Hands SelectMultiItemsDialog twelve codes and twelve labels that line up by position. The third
 * argument is "12", the code standing beside 其他.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 外生殖器（男）：正常，或各项异常、其他（填写）多选。
 */
public class SelectWaiShengZhiQiMaleDialog extends SelectMultiItemsDialog {

    public SelectWaiShengZhiQiMaleDialog(Context context) {
        super(context, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"},
                new String[]{"正常", "左侧鞘膜积液", "右侧鞘膜积液", "双侧鞘膜积液", "包茎", "包皮过长", "隐匿性阴茎", "左侧隐睾", "右侧隐睾", "双侧隐睾", "尿道下裂", "其他"}, "12");
    }
}
