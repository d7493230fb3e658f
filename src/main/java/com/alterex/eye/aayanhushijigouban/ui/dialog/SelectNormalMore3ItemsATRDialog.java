/*
 * Forwards the caller's list to SelectNormalItemsDialog in EXTRA_ALWAYS mode. The list's length is
 * not checked here, and the class adds no behaviour of its own.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;

import java.util.List;

/**
 * 单选弹窗：至多三项，另可填写 ATR（前屈试验），选项为调用方给的列表。
 */
public class SelectNormalMore3ItemsATRDialog extends SelectNormalItemsDialog {

    public SelectNormalMore3ItemsATRDialog(Context context, List<NameIdBean> items) {
        super(context, items, EXTRA_ALWAYS);
    }
}
