/*
 * Lists a doctor's patient appointments from DocAppointsBean pages, showing patient name, date,
 * hospital and the visit day with a part-of-day label. The list passed in is kept by reference, so
 * the caller changes rows by editing that list and notifying the adapter. Tapping a row posts its
 * bean as a sticky EventBus event and then opens DocApointDetailActivity.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DocAppointsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.DocApointDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoctorApointListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The same list object the caller passed in; getItemCount reads its size, so it must not be
     * null.
     */
    private List<DocAppointsBean.DataBean.PageDataBean> list;

    public DoctorApointListAdapter(Context context, List<DocAppointsBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View items = LayoutInflater.from(context).inflate(R.layout.doctor_ask_item, null);
        GeneralViewHolder generalViewHolder = new GeneralViewHolder(items);
        return generalViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GeneralViewHolder) {
            GeneralViewHolder viewHolder = (GeneralViewHolder) holder;
            // Every row gets the red round status background; no field of the bean selects it.
            viewHolder.v_status.setBackgroundResource(R.drawable.btn_red_red_round);
            viewHolder.tv_name.setText(list.get(position).getPatientName());
            viewHolder.tv_create_time.setText(list.get(position).getDate());
            // The tv_sex_age view carries the hospital name here, after a hospital label.
            viewHolder.tv_sex_age.setText("就诊医院：" + list.get(position).getHospitalName());
            Integer registrationTime = list.get(position).getRegistrationTime();
            String timeRange = "";
            // registrationTime 0, 1 and 2 map to morning, afternoon and evening labels; null or
            // any other value leaves the label empty, so the text ends with the date and a
            // trailing space.
            if (registrationTime != null) {
                if (registrationTime == 0) {
                    timeRange = "上午";
                } else if (registrationTime == 1) {
                    timeRange = "下午";
                } else if (registrationTime == 2) {
                    timeRange = "晚上";
                }
            }
            viewHolder.tv_latest_msg.setText("就诊时间：" + list.get(position).getRegistrationDate() + " " + timeRange);
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posting sticky before starting the activity lets the detail screen pick the
                    // bean up when it registers with EventBus, since sticky events are kept and
                    // delivered to later subscribers; position is the one captured at bind time.
                    EventBus.getDefault().postSticky(list.get(position));
                    Intent intent = new Intent(context, DocApointDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        View v_status;
        TextView tv_name;
        TextView tv_create_time;
        TextView tv_sex_age;
        TextView tv_latest_msg;

        public GeneralViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            v_status = itemView.findViewById(R.id.v_status);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_create_time = itemView.findViewById(R.id.tv_create_time);
            tv_sex_age = itemView.findViewById(R.id.tv_sex_age);
            tv_latest_msg = itemView.findViewById(R.id.tv_latest_msg);
        }
    }
}
