/*
 * Looks up the two text views and their RelativeLayout container once per cell, so binding only
 * sets values. It is package-private, so only adapters in this package can use it.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 视力值加米数的格子：textview 显示视力值，textview2 显示米数
 */
class MyAHolder extends RecyclerView.ViewHolder {
    TextView tv;
    TextView textview2;
    RelativeLayout rela;

    public MyAHolder(View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.textview);
        textview2 = itemView.findViewById(R.id.textview2);
        rela = itemView.findViewById(R.id.rela);
    }
}
