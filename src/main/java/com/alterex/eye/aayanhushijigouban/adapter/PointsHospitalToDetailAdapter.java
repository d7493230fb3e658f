/*
 * Shows each PageDataBean's hospital name, and the separate tv_todetail view, not the name, opens
 * a hospital detail page in WebPageShell. The page address is built at tap time from
 * WebConstant.hospitalDetail, the item's id and a longitude and latitude read from
 * SharedPreferences, so newer stored coordinates are picked up without rebinding.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.DoctorPointHosBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

import java.util.List;

/**
 * 医生执业医院到医院详情
 */

public class PointsHospitalToDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DoctorPointHosBean.DataBean.PageDataBean> list;


    /**
     * Holds the caller's list by reference; size and items are read from it on every bind.
     */
    public PointsHospitalToDetailAdapter(Context context,List<DoctorPointHosBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.points_hospital_to_detail_item,null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        // Only GeneralViewHolder is ever created, so this branch always runs.
        if(viewholder instanceof GeneralViewHolder){
            ((GeneralViewHolder) viewholder).tv_hos_name.setText(list.get(position).getHospital());
            ((GeneralViewHolder) viewholder).tv_todetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, WebPageShell.class);
                    // The coordinates are read on each tap under the keys "askLong" and "askLati";
                    // if a key was never stored, the default is used and the parameter is sent
                    // with nothing after '='.
                    String longitude = SharedPreferenceUtil.getString(context, "askLong", "");
                    String latitude = SharedPreferenceUtil.getString(context, "askLati", "");
                    // The parameters are joined with '&', so they extend a query part already
                    // present in hospitalDetail; for id 12, longitude 116.4 and latitude 39.9 the
                    // suffix is "&id=12&longitude=116.4&latitude=39.9".
                    intent.putExtra("url", WebConstant.hospitalDetail + "&id=" + list.get(position).getId() + "&longitude="+longitude+"&latitude="+latitude);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds two views: tv_hos_name shows the name and tv_todetail receives the tap.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder{
        TextView tv_hos_name;
        TextView tv_todetail;
        public GeneralViewHolder(View itemView) {
            super(itemView);
            tv_hos_name= itemView.findViewById(R.id.tv_hos_name);
            tv_todetail = itemView.findViewById(R.id.tv_todetail);
        }
    }


}
