/*
 * Lists a doctor's consultation time slots, each showing its start-end range and the weekdays it
 * repeats on. The edit button opens DoctorAddEditAskTimeActivity in edit mode with the slot's
 * fields passed as extras. The delete button only reports the row position to the registered
 * updateCallback. Rows come from the caller's list, kept by reference, so removing a slot means
 * editing that list and notifying the adapter.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.AskTimesListBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.DoctorAddEditAskTimeActivity;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;

import java.util.List;

public class DoctorAskTimesSettinglAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AskTimesListBean.DataBean> list;

    public DoctorAskTimesSettinglAdapter(Context context, List<AskTimesListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View items = LayoutInflater.from(context).inflate(R.layout.doctor_ask_times_setting_item, null);
        GeneralViewHolder generalViewHolder = new GeneralViewHolder(items);
        return generalViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GeneralViewHolder) {
            AskTimesListBean.DataBean bean = list.get(position);
            GeneralViewHolder viewHolder = (GeneralViewHolder) holder;
            // The range text is the raw start and end values joined by a dash.
            viewHolder.tv_time_range.setText(bean.getStartTime() + "-" + bean.getEndTime());
            viewHolder.tv_resetday_week.setText(TimeUtil.getStrWeekNameEvery(bean.getWeek()));
            viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEdit is set to true and each field the slot carries is passed along,
                    // including uid from the doctor id and maxAskCount from the maximum patient
                    // count.
                    Intent intent = new Intent(context, DoctorAddEditAskTimeActivity.class);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("uid", bean.getDoctorId());
                    intent.putExtra("type", bean.getType());
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("startTime", bean.getStartTime());
                    intent.putExtra("endTime", bean.getEndTime());
                    intent.putExtra("week", bean.getWeek());
                    intent.putExtra("maxAskCount", bean.getMaxPatientsNumber());
                    context.startActivity(intent);
                }
            });
            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is left to the callback owner, since the adapter removes nothing
                    // itself; callback must be set before a tap because it is called with no null
                    // check.
                    callback.updatePosition(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time_range;
        TextView tv_resetday_week;
        TextView tv_edit;
        TextView tv_delete;

        public GeneralViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time_range = itemView.findViewById(R.id.tv_time_range);
            tv_resetday_week = itemView.findViewById(R.id.tv_resetday_week);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Stays null until setUpdateCallback is called.
     */
    private updateCallback callback;

    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the adapter position of the slot whose delete button was tapped.
     */
    public interface updateCallback {
        void updatePosition(int index);
    }
}
