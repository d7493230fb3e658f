/*
 * Lists hospitals from a caller-supplied list of page entries, showing each one's image, name,
 * address and telephone. The constructor keeps the list itself, and getItemCount and
 * onBindViewHolder read it directly, so the caller changes that list and notifies the adapter.
 * onCreateViewHolder always builds a GeneralViewHolder, and onBindViewHolder checks for that type
 * before casting.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DoctorHospitalModel;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;

import java.util.List;

public class DoctorHosAddedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DoctorHospitalModel.DataBean.PageDataBean> list;


    public DoctorHosAddedAdapter(Context context, List<DoctorHospitalModel.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//在这里绑定布局
        // Inflating with a null root means the row's root layout attributes are not resolved
        // against a parent; the RecyclerView supplies layout params when it adds the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_doctor_hospitals, null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {//进行绑定
        // Guards the casts below; since onCreateViewHolder only ever returns a GeneralViewHolder,
        // the check passes for every row.
        if (holder instanceof GeneralViewHolder) {
            DoctorHospitalModel.DataBean.PageDataBean data = list.get(position);
            // Hands the hospital's image url and the target view to TCUtils together with the main
            // colour resource.
            TCUtils.showPicWithUrl(context, ((GeneralViewHolder) holder).imgPicture, data.getHospital_headimg(), R.color.main_color);
            ((GeneralViewHolder) holder).tvTitle.setText(data.getHospital());
            ((GeneralViewHolder) holder).tvContent.setText(data.getAddress());
            ((GeneralViewHolder) holder).tv_tel.setText(data.getTelephone());

            ((GeneralViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }
    }

    /**
     * Looks up the row's views once per inflated row, so each later bind reuses these references
     * instead of searching the layout again.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPicture;
        TextView tvTitle, tvContent,tv_tel;
        LinearLayout container;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            imgPicture = itemView.findViewById(R.id.img_picture);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tv_tel = itemView.findViewById(R.id.tv_tel);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list on every call; a null list would make this throw.
        return list.size();
    }
}
