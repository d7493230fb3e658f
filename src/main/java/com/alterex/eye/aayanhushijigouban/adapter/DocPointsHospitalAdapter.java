/*
 * Lists hospital names, one text row per item. The list is held by reference, so a caller that
 * changes it must notify the adapter itself.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DoctorPointHosBean;

import java.util.List;

public class DocPointsHospitalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DoctorPointHosBean.DataBean.PageDataBean> list;
    public DocPointsHospitalAdapter(Context context, List<DoctorPointHosBean.DataBean.PageDataBean> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent. There is only one view type, so every holder is a
        // GeneralViewHolder.
        View view= LayoutInflater.from(context).inflate(R.layout.points_hospital_item,
                null);
        GeneralViewHolder generalViewHolder=new GeneralViewHolder(view);
        return generalViewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only the hospital field is shown; the item's other fields are not used here.
        if(holder instanceof GeneralViewHolder){
            ((GeneralViewHolder) holder).tv_hos_name.setText(list.get(position).getHospital());
        }
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the shared list, so it reflects any change the caller
        // makes to that list.
        return list.size();
    }
    private  class GeneralViewHolder extends RecyclerView.ViewHolder{
        TextView tv_hos_name;
        public GeneralViewHolder(View itemView) {
            super(itemView);
            tv_hos_name=itemView.findViewById(R.id.tv_hos_name);
        }
    }



}
