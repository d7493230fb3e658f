package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 列表分割线：按方向（LinearLayoutManager.VERTICAL / HORIZONTAL）在条目之间画系统默认的分割线
 */
public class RecycleViewDivider extends DividerItemDecoration {

    public RecycleViewDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
