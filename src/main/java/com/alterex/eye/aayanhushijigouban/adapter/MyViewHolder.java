/*
 * Looks up the row's textview and rela views once when constructed and keeps them in
 * package-visible fields, letting adapters in this package bind a reused row without repeated
 * lookups.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;

//扩展holder，存放在items中的控件
class MyViewHolder  extends RecyclerView.ViewHolder {
    TextView tv;
    RelativeLayout rela;

    public MyViewHolder(View itemView) {
        super(itemView);
        tv = (TextView) itemView.findViewById(R.id.textview);
        rela = (RelativeLayout)itemView.findViewById(R.id.rela);
    }
}
