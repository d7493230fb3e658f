/*
 * Lists hospital postings from a caller-supplied list, showing image, hospital name, title, salary
 * and a combined detail line, and opens PatientAppointHospitalActivity when a row is tapped. The
 * detail line is built in onBindViewHolder from region, experience and education, skipping any
 * that are null or empty, and always ends with a fixed tag. Each row's click listener captures
 * that bind's entry, so a tap passes the id of the entry the row currently shows.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.HosInfoInvitedModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.PatientAppointHospitalActivity;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;

import java.util.List;

public class DoctorHosUnAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HosInfoInvitedModel.DataBean.PageDataBean> list;


    public DoctorHosUnAddAdapter(Context context, List<HosInfoInvitedModel.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//在这里绑定布局
        // A null root leaves the row's root layout attributes unresolved until the RecyclerView
        // adds the row with its own params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_doctor_hospitals_unadd, null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {//进行绑定
        if (holder instanceof GeneralViewHolder) {
            HosInfoInvitedModel.DataBean.PageDataBean data = list.get(position);
            TCUtils.showPicWithUrl(context, ((GeneralViewHolder) holder).imgPicture, data.getHospital_headimg(), R.color.main_color);
            ((GeneralViewHolder) holder).tvTitle.setText(data.getHospital());
            ((GeneralViewHolder) holder).tvContent.setText(data.getTitle());
            ((GeneralViewHolder) holder).tv_range_salary.setText(data.getSalary());
            // Builds the line piece by piece: region with no prefix, the others each after " | ".
            // For example region A, empty experience and education C give "A | C"; with an empty
            // region and experience B the line starts with " | B".
            String experienceStr="";
            if (data.getRegion() != null && !"".equals(data.getRegion())) {
                experienceStr+= data.getRegion() ;
            }

            if (data.getExperience() != null && !"".equals(data.getExperience())) {
                experienceStr+=" | "+data.getExperience() ;
            }

            if (data.getEducation() != null && !"".equals(data.getEducation())) {
                experienceStr+=" | "+data.getEducation() ;
            }

            // Appended in every case, so an entry with no region, experience or education still
            // shows " | " followed by the fixed tag.
            experienceStr+=" | 多点执业" ;
            ((GeneralViewHolder) holder).tv_tel.setText(experienceStr);

            ((GeneralViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                // A new listener is set on every bind, replacing the one from the entry this
                // recycled row showed before.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PatientAppointHospitalActivity.class);
                    // Passes the entry's id under the key "id".
                    intent.putExtra("id", data.getId());
                    context.startActivity(intent);
                }
            });

        }
    }

    /**
     * Holds the row's view references, found once when the row is inflated and reused on every
     * bind.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPicture;
        TextView tvTitle, tvContent,tv_tel,tv_range_salary;
        LinearLayout container;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            imgPicture = itemView.findViewById(R.id.img_picture);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tv_range_salary = itemView.findViewById(R.id.tv_range_salary);
            tv_tel = itemView.findViewById(R.id.tv_tel);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
