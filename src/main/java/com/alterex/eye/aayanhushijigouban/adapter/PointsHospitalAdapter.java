/*
 * Displays the hospital name of each PointsHosBean.DataBean as a plain text row, with no click
 * handling. The constructor keeps the caller's list, and every bind and count reads that list
 * directly.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.PointsHosBean;

import java.util.List;

/**
 * 医生执业医院
 */

public class PointsHospitalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PointsHosBean.DataBean> list;


    public PointsHospitalAdapter(Context context,List<PointsHosBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root's layout_ sizes from the XML are not used.
        View view = LayoutInflater.from(context).inflate(R.layout.points_hospital_item,null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Always true, because only GeneralViewHolder is ever created here.
        if(viewholder instanceof GeneralViewHolder){
            ((GeneralViewHolder) viewholder).tv_hos_name.setText(list.get(position).getHospital());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the name TextView so that recycled rows only need setText.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder{
        TextView tv_hos_name;
        public GeneralViewHolder(View itemView) {
            super(itemView);
            tv_hos_name= itemView.findViewById(R.id.tv_hos_name);
        }
    }


}
