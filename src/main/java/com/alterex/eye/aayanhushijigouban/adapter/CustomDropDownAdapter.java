/*
 * Lists strings in a RecyclerView, colours the selected row cyan and the rest black, and reports
 * taps by position to a listener. setList swaps the backing list and redraws. setSelectedPosition
 * only stores the index, so the caller must refresh the adapter before the new highlight appears.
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

public class CustomDropDownAdapter extends RecyclerView.Adapter<CustomDropDownAdapter.ViewHolder>{

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private List<String> mDataList = new ArrayList<>();
	private CareCilckListener mCareClickListener;
	/**
	 * The value -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;//选中的位置

	public CustomDropDownAdapter(Context context){
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * The list is kept by reference, not copied, so later changes to it need another setList or a
	 * notify call.
	 */
	public void setList(List<String> list){
		mDataList = list;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
	}

	@Override
	public CustomDropDownAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = mLayoutInflater.inflate(R.layout.item_pro_list, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.mProName.setText(mDataList.get(position));
		if (selectedPosition == position) {
			holder.mProName.setTextColor(mContext.getResources().getColor(R.color.cyan));
		} else {
			holder.mProName.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		// The position passed is the one captured at bind time. setCareClickListener must be
		// called before any tap, because the listener is invoked without a null check.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCareClickListener.careCilck(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mDataList.size();
	}


	public class ViewHolder extends RecyclerView.ViewHolder{
		private TextView mProName;
		public ViewHolder(View itemView) {
			super(itemView);
			mProName = (TextView) itemView.findViewById(R.id.pro_name);
		}
	}

	public void setCareClickListener(CareCilckListener careClickListener){
		mCareClickListener = careClickListener;
	}


	public interface CareCilckListener{
		void careCilck(int position);
	}
}
