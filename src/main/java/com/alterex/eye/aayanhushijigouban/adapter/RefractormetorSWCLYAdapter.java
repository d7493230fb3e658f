/*
 * Shows device model names as selectable tabs and highlights the one that matches the saved
 * choice. On every bind, the saved key is read from the "data" preferences, mapped to a display
 * name through RefractometerMapUtilSWCLY, and compared with the row's text. Clicks only pass the
 * row's name and position to the listener, so saving the choice and refreshing the list are the
 * caller's job.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtilSWCLY;

import java.util.List;

/**
 * 生物测量仪型号选择：横向列出型号名称，"data" 里 "SHENGWUCELIANGYI_TYPE" 保存的型号显示为选中（黑字加底线）
 */
public class RefractormetorSWCLYAdapter extends RecyclerView.Adapter<RefractormetorSWCLYAdapter.VH> {
    private List<String> mDatas;
    /**
     * Optional. While it is unset, clicks and long presses do nothing.
     */
    private OnItemClickListener onItemClickListener;
    private SharedPreferences mPreferences;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RefractormetorSWCLYAdapter(Context context, List<String> datas) {
        mDatas = datas;
        mPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    @Override
    public void onBindViewHolder(final VH holder, int i) {
        holder.title.setText(mDatas.get(i));
        final String temp = mDatas.get(i);

        // 每次绑定都重新读取保存的型号，点击保存后 notifyDataSetChanged 即可刷新选中状态
        String workOn = mPreferences.getString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500");
        // A saved key that is not in the map gives null, so the fixed fallback name below is used
        // and that row is highlighted if it is in the list.
        String refractometorType = RefractometerMapUtilSWCLY.getRefractometerMap().get(workOn);
        if (refractometorType == null) {
            refractometorType = "Master500";
        }

        // Both branches set the underline and the color because a recycled holder keeps whatever
        // the previous row set. INVISIBLE, rather than GONE, keeps the underline's space so the
        // row height does not change between selected and unselected.
        if (!refractometorType.equals(mDatas.get(i))) {
            holder.v_refractometer_type_bottom.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(0xff999999);
        } else {
            holder.v_refractometer_type_bottom.setVisibility(View.VISIBLE);
            holder.title.setTextColor(0xff000000);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // temp is the name captured when the row was bound, while pos is read at the
                    // moment of the click.
                    onItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition(), temp);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.layout_refractormetor_type, viewGroup, false);
        return new VH(v);
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View v_refractometer_type_bottom;

        public VH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_refractormeter_type);
            v_refractometer_type_bottom = itemView.findViewById(R.id.v_refractometer_type_bottom);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos, String item);

        void onItemLongClick(View view, int pos);
    }
}
