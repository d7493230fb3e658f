/*
 * Shows each entry's registration total from OneWeekPersonQuantityData as a plain number, one item
 * per entry in the caller's list, which the adapter keeps by reference.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.OneWeekPersonQuantityData;

import java.util.List;

public class DoctorAppointTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference from the constructor; getItemCount reads its size directly, so it must not
     * be null.
     */
    private List<OneWeekPersonQuantityData.DataBean.RegistrationModelListBean> list;

    public DoctorAppointTimeAdapter(Context context, List<OneWeekPersonQuantityData.DataBean.RegistrationModelListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View items = LayoutInflater.from(context).inflate(R.layout.doctor_appoint_time_item, null);
        GeneralViewHolder generalViewHolder = new GeneralViewHolder(items);
        return generalViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GeneralViewHolder) {
            GeneralViewHolder viewHolder = (GeneralViewHolder) holder;
            Integer registrationTotal = this.list.get(position).getRegistrationTotal();
            // A null total writes an empty string instead of skipping the call, so a recycled item
            // never keeps the previous row's number; e.g. 12 shows as "12".
            viewHolder.tv_total_count.setText(registrationTotal != null ? (registrationTotal + "") : "");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the single count view once per inflated item.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        TextView tv_total_count;

        public GeneralViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_total_count = itemView.findViewById(R.id.tv_total_count);
        }
    }
}
