/*
 * Shows one card per outpatient schedule entry, with hospital, department and price, plus a set
 * button that reports the tapped row's position through an updateCallback. The adapter keeps the
 * caller's list by reference and edits nothing itself. What happens after a tap is decided by
 * whoever registers the callback with setUpdateCallback.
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
import com.alterex.eye.aayanhushijigouban.model.DoctorAppointInfosBean;

import java.util.List;

public class DoctorAppointOpenClosePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DoctorAppointInfosBean.DataBean.OutpatientScheduleListBean> list;

    public DoctorAppointOpenClosePageAdapter(Context context, List<DoctorAppointInfosBean.DataBean.OutpatientScheduleListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View items = LayoutInflater.from(context).inflate(R.layout.doctor_appoint_open_close_item, null);
        GeneralViewHolder generalViewHolder = new GeneralViewHolder(items);
        return generalViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GeneralViewHolder) {
            GeneralViewHolder viewHolder = (GeneralViewHolder) holder;
            viewHolder.tv_hos_name.setText(list.get(position).getHospitalName());
            viewHolder.tv_doctor_room.setText(list.get(position).getDepartmentName());
            String price = list.get(position).getPrice();
            // Price is compared as text: exactly "0.00" shows the free label, anything else gets
            // the yuan suffix, e.g. "25.00" becomes "25.00元"; a null price leaves the view's text
            // untouched.
            if (price != null) {
                viewHolder.tv_price.setText("0.00".equals(price) ? "免费" : (price + "元"));
            }
            viewHolder.tv_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // callback has to be set through setUpdateCallback before the button can be
                    // tapped, because it is called with no null check; the index passed is the
                    // position captured at bind time.
                    callback.updatePosition(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds each child view of the schedule card once, when the item is inflated.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        TextView tv_doctor_room;
        TextView tv_hos_name;
        TextView tv_set;
        TextView tv_price;
        TextView tv_count;

        TextView tv_time;
        TextView tv_today_morning_most_quantity;
        TextView tv_today_afternoon_most_quantity;
        TextView tv_today_night_most_quantity;
        TextView tv_tomorrow_morning_most_quantity;
        TextView tv_tomorrow_afternoon_most_quantity;
        TextView tv_tomorrow_night_most_quantity;

        public GeneralViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_doctor_room = itemView.findViewById(R.id.tv_doctor_room);
            tv_hos_name = itemView.findViewById(R.id.tv_hos_name);
            tv_set = itemView.findViewById(R.id.tv_set);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_time = itemView.findViewById(R.id.tv_time);

            tv_today_morning_most_quantity = itemView.findViewById(R.id.tv_today_morning_most_quantity);
            tv_today_afternoon_most_quantity = itemView.findViewById(R.id.tv_today_afternoon_most_quantity);
            tv_today_night_most_quantity = itemView.findViewById(R.id.tv_today_night_most_quantity);
            tv_tomorrow_morning_most_quantity = itemView.findViewById(R.id.tv_tomorrow_morning_most_quantity);
            tv_tomorrow_afternoon_most_quantity = itemView.findViewById(R.id.tv_tomorrow_afternoon_most_quantity);
            tv_tomorrow_night_most_quantity = itemView.findViewById(R.id.tv_tomorrow_night_most_quantity);
        }
    }

    /**
     * Receiver for set-button taps; stays null until setUpdateCallback is called.
     */
    private updateCallback callback;

    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the owning screen to act on the row whose set button was tapped, given its
     * adapter position.
     */
    public interface updateCallback {
        void updatePosition(int index);
    }
}
