/*
 * Lists consultation time slots with date, weekday name and time range. Full slots are greyed out,
 * and the slot at curPosition is drawn as selected. A tap on a slot that is not full only reports
 * its position through updateCallback. The highlight moves only when the host calls refreshItems,
 * which rebinds every row. The callback must be set with setUpdateCallback before any open slot
 * can be tapped.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.PatientAskTimesBean;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;

import java.util.List;

public class PatientChooseAskTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PatientAskTimesBean.DataBean> list;
    private updateCallback callback;
    /**
     * -1 means nothing is selected, because no row position equals it.
     */
    private int curPosition = -1;

    public PatientChooseAskTimeAdapter(Context context, List<PatientAskTimesBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * Stores the new selected index and rebinds all rows, so the old row loses its check mark and
     * the new row gains it in one pass.
     */
    public void refreshItems(int pos){
        this.curPosition = pos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.patient_choose_times_item, null);

        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof GeneralViewHolder) {

            final PatientAskTimesBean.DataBean data = list.get(position);

            ((GeneralViewHolder) holder).tv_time_range.setText(data.getStartTime() + "-" + data.getEndTime());

            ((GeneralViewHolder) holder).tv_day_week.setText(data.getDate() + " " + TimeUtil.getStrWeekName(data.getWeek()));

            // A full slot takes the grey look and shows its status text whatever curPosition is,
            // so a full slot never appears selected.
            if (data.isFulled()) {
                ((GeneralViewHolder) holder).rl_bg_drawable.setBackgroundResource(R.drawable.btn_gray_gray_round);
                ((GeneralViewHolder) holder).tv_day_week.setTextColor(context.getResources().getColor(R.color.time_unable));
                ((GeneralViewHolder) holder).tv_time_range.setTextColor(context.getResources().getColor(R.color.time_unable));
                ((GeneralViewHolder) holder).tv_status.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) holder).iv_time_checked.setVisibility(View.GONE);
            } else {
                ((GeneralViewHolder) holder).tv_status.setVisibility(View.GONE);

                ((GeneralViewHolder) holder).tv_day_week.setTextColor(context.getResources().getColor(R.color.black));
                ((GeneralViewHolder) holder).tv_time_range.setTextColor(context.getResources().getColor(R.color.time_able));

                // Both branches set the background and the check visibility, because a recycled
                // holder may still carry the look of the row it showed before.
                if (position == curPosition) {
                    ((GeneralViewHolder) holder).rl_bg_drawable.setBackgroundResource(R.drawable.btn_green_white_round);
                    ((GeneralViewHolder) holder).iv_time_checked.setVisibility(View.VISIBLE);
                }else{
                    ((GeneralViewHolder) holder).rl_bg_drawable.setBackgroundResource(R.drawable.btn_gray_white_round);
                    ((GeneralViewHolder) holder).iv_time_checked.setVisibility(View.GONE);
                }
            }

            ((GeneralViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on full slots are ignored; for open slots the position goes to the
                    // callback, which must already be set.
                    if (!data.isFulled()) {
                        callback.updatePosition(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the tapped position. The adapter does not change curPosition itself, so the host
     * must call refreshItems for the selection to show.
     */
    public interface updateCallback {
        void updatePosition(int position);
    }

    /**
     * Caches the slot row's views once per inflated row.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder {


        RelativeLayout rl_bg_drawable;
        TextView tv_day_week;
        TextView tv_time_range;
        TextView tv_status;
        ImageView iv_time_checked;

        public GeneralViewHolder(@NonNull View itemView) {
            super(itemView);

            rl_bg_drawable = itemView.findViewById(R.id.rl_bg_drawable);
            tv_day_week = itemView.findViewById(R.id.tv_day_week);
            tv_time_range = itemView.findViewById(R.id.tv_time_range);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_time_checked = itemView.findViewById(R.id.iv_time_checked);
        }
    }
}
