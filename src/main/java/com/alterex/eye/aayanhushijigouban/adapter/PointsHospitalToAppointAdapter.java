/*
 * Lists hospital names given as plain strings, and a tap on any name opens
 * PatientAppointHospitalActivity. The intent carries no extras, so every row leads to the same
 * screen and the target is not told which name was tapped.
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
import com.alterex.eye.aayanhushijigouban.ui.activity.PatientAppointHospitalActivity;

import java.util.List;

/**
 * 医生执业医院到预约中心
 */

public class PointsHospitalToAppointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> list;


    public PointsHospitalToAppointAdapter(Context context,List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row layout points_hospital_to_appoint_item is also used by
        // PointsHospitalToHospitalAdapter, so both depend on it holding a tv_hos_name view.
        View view = LayoutInflater.from(context).inflate(R.layout.points_hospital_to_appoint_item,null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Always true here, since onCreateViewHolder creates nothing else.
        if(viewholder instanceof GeneralViewHolder){
            ((GeneralViewHolder) viewholder).tv_hos_name.setText(list.get(position));
            ((GeneralViewHolder) viewholder).tv_hos_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the target class is set, so the position and the string play no part in
                    // the navigation.
                    Intent intent = new Intent(context, PatientAppointHospitalActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class GeneralViewHolder extends RecyclerView.ViewHolder{
        TextView tv_hos_name;
        public GeneralViewHolder(View itemView) {
            super(itemView);
            tv_hos_name= itemView.findViewById(R.id.tv_hos_name);
        }
    }


}
