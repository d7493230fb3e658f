/*
 * Renders province names from a string list and reports a tapped name to a CareCilckListener. The
 * data arrives through setList, which swaps the list and redraws everything, and the listener is
 * set separately with setCareClickListener. A listener must be registered before any row can be
 * tapped, because the click handler calls it directly.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;

import java.util.ArrayList;
import java.util.List;

public class PopProvinceAdapter extends RecyclerView.Adapter<PopProvinceAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;

    private Context mContext;
    /**
     * Starts as an empty list, so the adapter shows zero rows until setList is called.
     */
    private List<String> mDataList = new ArrayList<>();

    public PopProvinceAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference rather than copying, then redraws every row because no change ranges
     * are known.
     */
    public void setList(List<String> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false applies the XML layout params and lets RecyclerView
        // attach the row itself.
        View view = mLayoutInflater.inflate(R.layout.item_pro_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mProName.setText(mDataList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the name at tap time using the position captured when the row was bound.
                mCareClickListener.careCilck(mDataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Has no default; it stays null until setCareClickListener runs.
     */
    private CareCilckListener mCareClickListener;

    public interface CareCilckListener {
        void careCilck(String province);
    }

    public void setCareClickListener(CareCilckListener careClickListener) {
        mCareClickListener = careClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mProName;

        public ViewHolder(View itemView) {
            super(itemView);
            mProName = (TextView) itemView.findViewById(R.id.pro_name);

        }

    }
}
