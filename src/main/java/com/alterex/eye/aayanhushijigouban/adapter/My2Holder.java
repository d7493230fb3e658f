/*
 * Row holder that looks up the "textview" TextView and "rela" RelativeLayout by id once, for an
 * adapter to bind and use later.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;

class My2Holder extends RecyclerView.ViewHolder{

    TextView tv;
    RelativeLayout rela;
    public My2Holder(View itemView) {

        super(itemView);
        tv = itemView.findViewById(R.id.textview);
        rela = itemView.findViewById(R.id.rela);


    }
}
