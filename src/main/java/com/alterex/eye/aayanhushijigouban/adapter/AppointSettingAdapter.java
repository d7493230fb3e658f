/*
 * Renders appointment setting entries, one row per list item, showing hospital, fee, maximum count
 * and time slots, and reports taps on the set view through updateCallback. Fields that are missing
 * or zero are cleared rather than skipped, which matters because a recycled holder still carries
 * the previous row's text. The list is kept by reference. The callback must be set before a set
 * view can be tapped, since the click handler calls it unchecked.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.AppointSetingBean;

import java.util.List;

public class AppointSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AppointSetingBean.DataBean.ListBean> list;
    private updateCallback callback;

    public AppointSettingAdapter(Context context, List<AppointSetingBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(context).inflate(R.layout.appoint_setting_item, null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GeneralViewHolder) {
            ((GeneralViewHolder) holder).tv_hos_name.setText(list.get(position).getHospital());
            // The test is on the exact string, so "15.00" shows as "挂号费：15.00元" while only "0.00",
            // empty or null blank the view.
            String price = list.get(position).getPrice();
            // Price is shown only when present and not "0.00"; otherwise the view is cleared.
            if (price != null && !"".equals(price) && !"0.00".equals(price)) {
                ((GeneralViewHolder) holder).tv_price.setText("挂号费：" + list.get(position).getPrice() + "元");
            } else {
                ((GeneralViewHolder) holder).tv_price.setText("");
            }
            // Likewise an exact-string test: "20" becomes "最多挂号：20人".
            String number = list.get(position).getNumber();
            // Count is shown only when present and not "0"; otherwise the view is cleared, as for
            // the price.
            if (number != null && !"".equals(number) && !"0".equals(number)) {
                ((GeneralViewHolder) holder).tv_count.setText("最多挂号：" + list.get(position).getNumber() + "人");
            } else {
                ((GeneralViewHolder) holder).tv_count.setText("");
            }
            // Time slots arrive as one comma-separated string; an empty or null value clears the
            // view.
            String time = list.get(position).getTime();
            if (time != null && time.length() > 0) {
                // 使用 replace() 方法替换字符
                String text = time;

                // Each ASCII comma becomes a full-width Chinese semicolon, so "A,B,C" displays as
                // "A；B；C".
                String replacedText = text.replace(",", "；");

                ((GeneralViewHolder) holder).tv_time.setText(replacedText);
            } else {
                ((GeneralViewHolder) holder).tv_time.setText("");
            }
            ((GeneralViewHolder) holder).tv_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands back the bound position; what the tap leads to is decided by the
                    // owner.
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
        TextView tv_hos_name, tv_set,tv_price,tv_count,tv_time;

        public GeneralViewHolder(View view) {
            super(view);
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

    public interface updateCallback{
        void updatePosition(int position);
    }
}
