/*
 * Shows bound family members in a RecyclerView, one row per entry with its name and serial number,
 * fed by setList from a page of bracelet-binding results. Tapping a row opens FamilyDataActivity
 * with the entry's id as the "from" extra and its name as "name". Tapping a row's delete text
 * reports the position and id to the listener set through setOnDeleteClickListener, and the
 * adapter leaves acting on it to that listener.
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
import com.alterex.eye.aayanhushijigouban.model.BindBraceletListModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.FamilyDataActivity;

import java.util.ArrayList;
import java.util.List;

public class BindFamilyAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnDeleteClickLister mDeleteClickListener;
    /**
     * Starts as an empty list so getItemCount returns 0 before setList is first called; setList
     * then replaces it with the caller's list, which must not be null.
     */
    private List<BindBraceletListModel.DataBean.PageDataBean> mFamilyList = new ArrayList<>();

    public BindFamilyAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<BindBraceletListModel.DataBean.PageDataBean> list) {
        // This empties the previously held list object, unless the same list is passed again,
        // before the reference is swapped, so any caller still holding that old list will find it empty.
        if (mFamilyList != list) mFamilyList.clear();
        mFamilyList = list;
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private final View mView;
        private TextView tvName;
        private TextView tvNumber;
        private TextView tvDelete;

        public ViewHolder(View view) {
            super(view);
            this.mView = view;
            tvName = mView.findViewById(R.id.tv_name);
            tvNumber = mView.findViewById(R.id.tv_number);
            tvDelete = mView.findViewById(R.id.tv_delete);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_bind_family, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(mFamilyList.get(position).getName());
        viewHolder.tvNumber.setText(mFamilyList.get(position).getSno());
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(mFamilyList.get(position).getId(), mFamilyList.get(position).getName());
            }
        });

        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnDeleteClickListener must be
                // called before any delete text can be tapped.
                mDeleteClickListener.onDeleteClick(v, position, mFamilyList.get(position).getId());
            }
        });
    }

    /**
     * Starts the activity through the adapter's Context, so that context must be able to start
     * activities, such as the hosting Activity.
     */
    private void jump(String bindId, String name) {
        Intent i = new Intent(mContext, FamilyDataActivity.class);
        i.putExtra("from", bindId);
        i.putExtra("name", name);
        mContext.startActivity(i);
    }

    @Override
    public int getItemCount() {
        return mFamilyList.size();
    }

    public interface OnDeleteClickLister {
        void onDeleteClick(View v, int position, String mBindId);
    }

    public void setOnDeleteClickListener(OnDeleteClickLister listener) {
        mDeleteClickListener = listener;
    }
}
