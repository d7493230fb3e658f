/*
 * Holds one row's textview and its rela RelativeLayout, found once in the constructor so an
 * adapter in this package can bind them without searching the view again.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;

class MyHolder  extends RecyclerView.ViewHolder {
    TextView tv;
    RelativeLayout rela;
    public MyHolder(View itemView) {
        super(itemView);
        tv = (TextView) itemView.findViewById(R.id.textview);
        rela = (RelativeLayout)itemView.findViewById(R.id.rela);
    }
}
