/*
 * Despite its name, this is a dialog, not an activity. It forwards the caller's list to
 * SelectNormalItemsDialog in EXTRA_NONE mode without checking its size.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;

import java.util.List;

/**
 * 单选弹窗：是/否、正常/异常两项，选项为调用方给的列表。
 */
public class SelectNormalOrNotDialogActivity extends SelectNormalItemsDialog {

    public SelectNormalOrNotDialogActivity(Context context, List<NameIdBean> items) {
        super(context, items, EXTRA_NONE);
    }
}
