/*
 * Shows a row of category tabs built from TopBean items. The tab whose type matches the category
 * stored in shared preferences is underlined, and each title is coloured by the item's two state
 * fields. The stored category is read again on every bind, so changing it elsewhere and refreshing
 * the adapter moves the underline. Taps and long-presses go to an optional listener with the row's
 * current layout position, and taps also carry the tab type.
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
import com.alterex.eye.aayanhushijigouban.utils.DifferentDetailsMapUtil;

import java.util.List;

public class DifferentDetailsAdapter extends RecyclerView.Adapter<DifferentDetailsAdapter.VH> {

    private List<TopBean> mDatas;
    private List<Integer> mistake;
    private List<Integer> empty;
    private Context mContext;
    /**
     * Opens the "data" preferences file in private mode. Its "DIFFERENT_DETAIL" entry holds a key
     * that DifferentDetailsMapUtil maps to a tab type.
     */
    private SharedPreferences mPreferences;
    SharedPreferences.Editor editor;
    private String mWorkOn;
    private DifferentDetailsAdapter.OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(DifferentDetailsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DifferentDetailsAdapter(Context context, List<TopBean> datas) {
        mDatas = datas;
        mContext = context;
        mPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = mPreferences.edit();
    }
    public DifferentDetailsAdapter(Context context, List<TopBean> datas, List<Integer> mistake, List<Integer> empty) {
        mDatas = datas;
        mContext = context;
        this.mistake=mistake;
        this.empty=empty;
        mPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = mPreferences.edit();
    }

    @Override
    public void onBindViewHolder(final DifferentDetailsAdapter.VH holder, final int position) {
        holder.title.setText(mDatas.get(position).getType());
        final String type=mDatas.get(position).getType();
        // With nothing stored, the default key is used. If the map has no entry for the key, the
        // tab named "视力" counts as selected.
        mWorkOn = mPreferences.getString("DIFFERENT_DETAIL", "JI_BING_SHI");
        String s = (String) DifferentDetailsMapUtil.getDifferentDetailMap().get(mWorkOn);
        s = s==null? "视力":s;
        // This sets the title to opaque black for the selected tab and grey otherwise. The four
        // checks below cover every combination of the two state fields, so one of them always sets
        // the final colour. Only the underline visibility comes from this selection.
        if (s.equals(mDatas.get(position).getType())) {
            holder. v_refractometer_type_bottom.setVisibility(View.VISIBLE);
            holder.title.setTextColor(0xff000000);
        } else {
            holder. v_refractometer_type_bottom.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(0xff999999);
        }
        // Net result of the four checks: a CuoWu state of "1" or "2" gives red whatever the
        // QueXiang state is. Otherwise QueXiang "0" gives grey 0xff999999, and any other QueXiang
        // gives 0xff00bea5. For example, QueXiang "1" with CuoWu "0" ends as 0xff00bea5.
        if(mDatas.get(position).getQueXiangState().equals("0") && ( mDatas.get(position).getCuoWuState().equals("1")|| mDatas.get(position).getCuoWuState().equals("2"))){
            holder.title.setTextColor(0xffff0000);
        }
        if(mDatas.get(position).getQueXiangState().equals("0") && (!mDatas.get(position).getCuoWuState().equals("1")&& !mDatas.get(position).getCuoWuState().equals("2"))){
            holder.title.setTextColor(0xff999999);
        }
        if(!mDatas.get(position).getQueXiangState().equals("0") && (mDatas.get(position).getCuoWuState().equals("1")|| mDatas.get(position).getCuoWuState().equals("2"))){
            holder.title.setTextColor(0xffff0000);
        }
        if(!mDatas.get(position).getQueXiangState().equals("0") && (!mDatas.get(position).getCuoWuState().equals("1")&& !mDatas.get(position).getCuoWuState().equals("2"))){
            holder.title.setTextColor(0xff00bea5);
        }
        // 点击时如果设置了回调，则通知回调
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                if (onItemClickListener != null){
                    // The layout position is read at click time, so it stays correct after items
                    // shift; type is captured at bind time.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos,type);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View view)
            {
                if (onItemClickListener != null){
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                }
                // Returning true marks the long-press as consumed, so the same press is not also
                // delivered as a click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    @Override
    public DifferentDetailsAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refractormetor_type, parent, false);
        VH vh = new VH(view);
        return vh;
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
    /**
     * Both callbacks are optional, since the click handlers check for a null listener first.
     */
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position,String type);
        void onItemLongClick(View view, int position);
    }
}
