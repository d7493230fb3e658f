/*
 * Builds a fixed list of three entries with codes "1" to "3" and opens SelectNormalItemsDialog in
 * EXTRA_LAST mode. Because Arrays.asList returns a fixed-size list, no entry can be added to or
 * removed from it.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;

import java.util.Arrays;

/**
 * 单选弹窗：正常 / 异常 / 其他（填写）。
 */
public class SelectNormalOrNotDialog extends SelectNormalItemsDialog {

    public SelectNormalOrNotDialog(Context context) {
        super(context, Arrays.asList(new NameIdBean("1", "正常"), new NameIdBean("2", "异常"),
                new NameIdBean("3", "其他")), EXTRA_LAST);
    }
}
