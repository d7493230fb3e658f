/*
 * Shows appointment registration list entries with hospital, fee and doctor room, and passes taps
 * on the set view to the registered updateCallback as the row position. It inflates its own item
 * layout. Unlike the appointment setting list, it shows the fee as a bare amount with only the
 * currency suffix and adds a doctor room line. The callback must be set before a tap arrives,
 * since the click handler invokes it without checking. The list is read by reference on every bind
 * and count.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.AppointmentRegistration1Data;

import java.util.List;

public class AppointSettingAdapterDbyCopy extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AppointmentRegistration1Data.ListBean> list;
    private updateCallback callback;

    public AppointSettingAdapterDbyCopy(Context context, List<AppointmentRegistration1Data.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(context).inflate(R.layout.appoint_setting_item_dby_copy, null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GeneralViewHolder) {
            ((GeneralViewHolder) holder).tv_hos_name.setText(list.get(position).getHospital());
            // Example: "30.00" is displayed as "30.00元", while "0.00" leaves the price blank.
            String price = list.get(position).getPrice();
            // A price of null, empty or "0.00" clears the price text on the view.
            if (price != null && !"".equals(price) && !"0.00".equals(price)) {
                ((GeneralViewHolder) holder).tv_price.setText(list.get(position).getPrice() + "元");
            } else {
                ((GeneralViewHolder) holder).tv_price.setText("");
            }
            // A null doctor room clears the doctor room text on the view.
            if (list.get(position).getDoctor_room() != null){
                ((GeneralViewHolder) holder).tv_doctor_room.setText(list.get(position).getDoctor_room());
            } else {
                ((GeneralViewHolder) holder).tv_doctor_room.setText("");
            }

            ((GeneralViewHolder) holder).tv_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time.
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
        TextView tv_hos_name, tv_set,tv_price,tv_count,tv_time,tv_doctor_room;

        /**
         * Looks up each text view of the item layout once per holder, so binding only sets values.
         */
        public GeneralViewHolder(View view) {
            super(view);
            tv_doctor_room = view.findViewById(R.id.tv_doctor_room);
            tv_hos_name = view.findViewById(R.id.tv_hos_name);
            tv_set = view.findViewById(R.id.tv_set);
            tv_price = view.findViewById(R.id.tv_price);
            tv_count = view.findViewById(R.id.tv_count);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

    public void setUpdateCallback(updateCallback callback){
        this.callback = callback;
    }

    /**
     * Owner-supplied listener receiving the tapped row's position.
     */
    public interface updateCallback{
        void updatePosition(int position);
    }
}
