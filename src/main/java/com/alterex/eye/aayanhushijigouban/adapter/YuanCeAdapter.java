/*
 * Renders one tab per TopBean type and highlights the tab whose text equals the display name
 * mapped from the saved "DIFFERENT_DETAIL" key. The highlight is recomputed from preferences on
 * every bind. Clicks only report the position and type to the listener, so saving and refreshing
 * are left to the caller.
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
import com.alterex.eye.aayanhushijigouban.model.TopBean;
import com.alterex.eye.aayanhushijigouban.utils.YuanCeMapUtil;

import java.util.List;

/**
 * 原测、复测页面顶部的分类标签：选中的是 "data" 里 "DIFFERENT_DETAIL" 保存的分类
 */
public class YuanCeAdapter extends RecyclerView.Adapter<YuanCeAdapter.VH> {

    private List<TopBean> mDatas;
    private SharedPreferences mPreferences;
    /**
     * Stays null until set; until then, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public YuanCeAdapter(Context context, List<TopBean> datas) {
        mDatas = datas;
        mPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Kept final so the click listener below can send this row's type.
        final String type = mDatas.get(position).getType();
        holder.title.setText(type);
        // 每次绑定都重新读取，点击保存后 notifyDataSetChanged 即可刷新选中状态
        String selected = YuanCeMapUtil.getYuanCeMap().get(mPreferences.getString("DIFFERENT_DETAIL", "SHI_LI"));
        // When the saved key is not in the map, selected is null and equals returns false for
        // every row, so no tab is highlighted; this adapter has no fallback name.
        if (type.equals(selected)) {
            holder.v_refractometer_type_bottom.setVisibility(View.VISIBLE);
            holder.title.setTextColor(0xff000000);
        } else {
            // Both branches reset the color and the underline because a recycled holder keeps the
            // previous row's look. INVISIBLE keeps the underline's space, so the tab height does
            // not change.
            holder.v_refractometer_type_bottom.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(0xff999999);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read when the tab is tapped; the type is the one bound to
                    // this row.
                    onItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition(), type);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                }
                // Returning true consumes the long press, so a click does not fire as well.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refractormetor_type, parent, false);
        return new VH(view);
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View v_refractometer_type_bottom;

        public VH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_refractormeter_type);
            v_refractometer_type_bottom = itemView.findViewById(R.id.v_refractometer_type_bottom);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String type);

        void onItemLongClick(View view, int position);
    }
}
