/*
 * Lists Bluetooth devices found by a scan, one row per SearchResult with the device name and a
 * signal icon picked from its RSSI. The adapter keeps the caller's list reference, so the caller
 * changes that list and then notifies the adapter. A row tap is passed on with its position to the
 * optional listener from setOnItemClickListener.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.inuker.bluetooth.library.search.SearchResult;

import java.util.List;

public class BluetoothAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SearchResult> list;
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    /**
     * The list must be non-null because getItemCount reads its size directly.
     */
    public BluetoothAdapter(Context context, List<SearchResult> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bluetooth,null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder always makes a GeneralViewHolder, so this check passes for every row.
        if (holder instanceof GeneralViewHolder){
            SearchResult result = list.get(position);
            GeneralViewHolder generalViewHolder = (GeneralViewHolder) holder;
            generalViewHolder.tv_bluetooth.setText(result.getName());
            // Three signal bands: below -80 gets signal2, -80 up to -71 gets signal4, and -70 or
            // stronger gets signal5; for example -85 gives signal2, -75 gives signal4 and -60
            // gives signal5.
            int rssi = result.rssi;
            if (rssi < -80){
                generalViewHolder.iv_signal.setImageResource(R.mipmap.signal2);
            }else if (rssi >= -80 && rssi < -70){
                generalViewHolder.iv_signal.setImageResource(R.mipmap.signal4);
            }else {
                generalViewHolder.iv_signal.setImageResource(R.mipmap.signal5);
            }
            generalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while no listener is set.
                    if (mRecycleViewClickListener != null) {
                        mRecycleViewClickListener.onItemClick(v,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnRecycleViewClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(OnRecycleViewClickListener listener){
        this.mRecycleViewClickListener = listener;
    }

    private class GeneralViewHolder extends RecyclerView.ViewHolder{

        TextView tv_bluetooth;
        ImageView iv_signal;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            tv_bluetooth = itemView.findViewById(R.id.tv_bluetooth);
            iv_signal = itemView.findViewById(R.id.iv_signal);
        }
    }
}
