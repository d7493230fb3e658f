/*
 * Shows step titles as list items and underlines the one matching the current check item, which is
 * read from the "data" shared preferences on every bind. The key stored under DIFFERENT_DETAIL is
 * turned into a title through DifferentDetailsMapUtil and compared with each title string. Clicks
 * and long clicks are forwarded to an optional OnItemClickListener.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.DifferentDetailsMapUtil;

import java.util.List;

/**
 * Description:标题步骤显示适配器
 **/
public class CheckEyeInfoUseThisTopBarAdapter extends RecyclerView.Adapter<CheckEyeInfoUseThisTopBarAdapter.VH>{
    private Context mContext;
    private List<String> mDatas;
    private OnItemClickListener onItemClickListener;

    private SharedPreferences mPreferences;
    SharedPreferences.Editor editor;
    /**
     * Last preference key read in onBindViewHolder; each bind overwrites it.
     */
    private String mWorkOn;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CheckEyeInfoUseThisTopBarAdapter(Context context, List<String> datas) {
        mDatas = datas;
        mContext = context;

        mPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = mPreferences.edit();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.title.setText(mDatas.get(position));

        final String temp=mDatas.get(position);

        //当前检测项对应的标题显示下方的v_refractometer_type_bottom
        mWorkOn = mPreferences.getString("DIFFERENT_DETAIL", "JI_BING_SHI");
        // With nothing stored, the default JI_BING_SHI is looked up; a key the map does not know
        // yields null and falls back to the title "视力".
        String detailsName= (String) DifferentDetailsMapUtil.getDifferentDetailMap().get(mWorkOn);
        if (detailsName == null){
            detailsName= "视力";
        }

        // Exact string match, so a title must equal the map value to be highlighted. The
        // preference is read during binding, so changing it moves the underline only after rows
        // are rebound, for example via notifyDataSetChanged.
        if (detailsName.equals(mDatas.get(position))) {
            holder.v_refractometer_type_bottom.setVisibility(View.VISIBLE);

            holder.title.setTextColor(Color.parseColor("#000000"));
        } else {
            // INVISIBLE rather than GONE keeps the underline's space in the layout.
            holder.v_refractometer_type_bottom.setVisibility(View.INVISIBLE);

            holder.title.setTextColor(Color.parseColor("#999999"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    // The position is read from the holder at tap time, while temp is the title
                    // captured when the row was bound.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos,temp);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null){
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                }
                // Returning true consumes the long press, so no normal click follows it.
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
        VH vh = new VH(view);
        return vh;
    }

    public static class VH extends RecyclerView.ViewHolder{
        public final TextView title;
        public final View v_refractometer_type_bottom;

        public VH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_refractormeter_type);
            v_refractometer_type_bottom = itemView.findViewById(R.id.v_refractometer_type_bottom);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int positon,String temp);
        void onItemLongClick(View view, int positon);
    }
}
