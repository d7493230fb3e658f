/*
 * Lists appointment time entries, each shown with its half-day and weekday text, and forwards a
 * tap on a row's delete view to the owner as that row's position. The adapter never alters its own
 * list, so the owner has to do any removal and notify the adapter. The callback must be registered
 * before the first tap, since it is called unchecked.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.AppointTimeModel;

import java.util.List;

public class AppointTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AppointTimeModel> list;
    private updateCallback callback;

    public AppointTimeAdapter(Context context, List<AppointTimeModel> list) {
        this.context = context;
        this.list = list;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(context).inflate(R.layout.appoint_time_item, null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GeneralViewHolder) {
            ((GeneralViewHolder) holder).tv_dayhalf.setText(list.get(position).getDayHalf());
            ((GeneralViewHolder) holder).tv_weekone.setText(list.get(position).getWeekOne());

            ((GeneralViewHolder) holder).tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the bound position only; the entry stays in the list until the owner
                    // removes it.
                    callback.updatePosition(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list's current size.
        return list.size();
    }

    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        TextView tv_dayhalf, tv_weekone, tv_delete;

        public GeneralViewHolder(View view) {
            super(view);
            tv_dayhalf = view.findViewById(R.id.tv_dayhalf);
            tv_weekone = view.findViewById(R.id.tv_weekone);
            tv_delete = view.findViewById(R.id.tv_delete);
        }
    }

    public void setUpdateCallback(updateCallback callback){
        this.callback = callback;
    }

    /**
     * Listener for delete taps, set through setUpdateCallback.
     */
    public interface updateCallback{
        void updatePosition(int position);
    }
}
