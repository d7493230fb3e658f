/*
 * Shows each PageDataBean's hospital name and makes the name itself the tap target, opening
 * WebPageShell on the hospital detail address with the item's id and the stored coordinates. It
 * reuses the row layout of PointsHospitalToAppointAdapter, which needs only tv_hos_name here.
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
 * 医生执业医院到医院
 */

public class PointsHospitalToHospitalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DoctorPointHosBean.DataBean.PageDataBean> list;


    /**
     * Stores the caller's list as is, so the caller must notify after changing it.
     */
    public PointsHospitalToHospitalAdapter(Context context,List<DoctorPointHosBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Shares points_hospital_to_appoint_item, so a change to that layout affects both
        // adapters.
        View view = LayoutInflater.from(context).inflate(R.layout.points_hospital_to_appoint_item,null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        // Always passes, since this is the only holder type created.
        if(viewholder instanceof GeneralViewHolder){
            ((GeneralViewHolder) viewholder).tv_hos_name.setText(list.get(position).getHospital());
            ((GeneralViewHolder) viewholder).tv_hos_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is explicit, naming WebPageShell directly.
                    Intent intent = new Intent();
                    intent.setClass(context, WebPageShell.class);
                    // Read at tap time under "askLong" and "askLati"; a key that is missing yields
                    // the default and an empty parameter value.
                    String longitude = SharedPreferenceUtil.getString(context, "askLong", "");
                    String latitude = SharedPreferenceUtil.getString(context, "askLati", "");
                    // Same address scheme as the detail adapter; for id 7 it appends
                    // "&id=7&longitude=" plus the stored longitude, then "&latitude=" plus the
                    // stored latitude.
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
     * Looks up the name view once per inflated row.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder{
        TextView tv_hos_name;
        public GeneralViewHolder(View itemView) {
            super(itemView);
            tv_hos_name= itemView.findViewById(R.id.tv_hos_name);
        }
    }


}
