/*
 * Gives the caller's list to SelectNormalItemsDialog with EXTRA_NONE, unchanged and unchecked in
 * length. The constructor is the class's only member.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;

import java.util.List;

/**
 * 单选弹窗：至多五项，不带填写，选项为调用方给的列表。
 */
public class SelectNormalMore5ItemsNoExtraDialog extends SelectNormalItemsDialog {

    public SelectNormalMore5ItemsNoExtraDialog(Context context, List<NameIdBean> items) {
        super(context, items, EXTRA_NONE);
    }
}
