/*
 * Shows check-step titles from TopBean entries as list items, underlining the step whose title
 * matches the current check item stored in the "data" shared preferences. Each title is coloured
 * by the entry's getQueXiangState and getCuoWuState values. Only the two constructors that take a
 * TopBean list give the adapter rows. Clicks and long clicks are forwarded with the layout
 * position to an optional OnItemClickListener.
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
import com.alterex.eye.aayanhushijigouban.model.TopBarState;
import com.alterex.eye.aayanhushijigouban.model.TopBean;
import com.alterex.eye.aayanhushijigouban.utils.DifferentDetailsMapUtil;

import java.util.List;

/**
 * Description:标题步骤显示适配器
 **/
public class CheckEyeShowStateAdapter extends RecyclerView.Adapter<CheckEyeShowStateAdapter.VH>{
    private Context mContext;
    private List<TopBean> mDatas;
    private List<Integer> mistake;
    private List<Integer> empty;
    private OnItemClickListener onItemClickListener;
    private TopBarState topBarState;

    private SharedPreferences mPreferences;
    SharedPreferences.Editor editor;
    private String mWorkOn;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CheckEyeShowStateAdapter(Context context, List<TopBean> datas) {
        mDatas = datas;
        mContext = context;

        mPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = mPreferences.edit();
    }

    /**
     * The list stays null here, so an adapter built this way has no rows.
     */
    public CheckEyeShowStateAdapter(Context context, TopBarState topBarState) {
        mContext = context;
        this.topBarState = topBarState;

        mPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = mPreferences.edit();
    }

    public CheckEyeShowStateAdapter(Context context, List<TopBean> datas,List<Integer> mistake,List<Integer> empty) {
        mDatas = datas;
        mContext = context;
        this.mistake = mistake;
        this.empty = empty;

        mPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = mPreferences.edit();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.title.setText(mDatas.get(position).getType());

        final String temp=mDatas.get(position).getType();

        //当前检测项对应的标题显示下方的v_refractometer_type_bottom
        mWorkOn = mPreferences.getString("DIFFERENT_DETAIL", "JI_BING_SHI");
        // A key missing from the map gives null and falls back to the title "视力"; with nothing
        // stored, JI_BING_SHI is the key looked up.
        String detailsName= (String) DifferentDetailsMapUtil.getDifferentDetailMap().get(mWorkOn);
        if (detailsName == null){
            detailsName= "视力";
        }

        // Only the underline is kept from this step: the four state checks below cover every
        // combination of the two states, so one of them always replaces the text color set here.
        if (detailsName.equals(mDatas.get(position).getType())) {
            holder.v_refractometer_type_bottom.setVisibility(View.VISIBLE);

            holder.title.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.v_refractometer_type_bottom.setVisibility(View.INVISIBLE);

            holder.title.setTextColor(Color.parseColor("#999999"));
        }

        //根据缺项状态和错误状态设置标题颜色
        //缺项为0，错误状态为1或2时显示红色
        if(mDatas.get(position).getQueXiangState().equals("0") && (mDatas.get(position).getCuoWuState().equals("1")||mDatas.get(position).getCuoWuState().equals("2"))){
            // getQueXiangState and getCuoWuState must both return non-null strings, since equals
            // is called on them.
            holder.title.setTextColor(Color.parseColor("#FF0000"));
        }

        //缺项为0，错误状态既不为1也不为2时显示灰色
        if(mDatas.get(position).getQueXiangState().equals("0") &&(!mDatas.get(position).getCuoWuState().equals("1")&&!mDatas.get(position).getCuoWuState().equals("2"))){
            holder.title.setTextColor(Color.parseColor("#999999"));
        }

        //缺项不为0，错误状态为1或2时显示红色
        if(!mDatas.get(position).getQueXiangState().equals("0") &&(mDatas.get(position).getCuoWuState().equals("1")||mDatas.get(position).getCuoWuState().equals("2"))){
            holder.title.setTextColor(Color.parseColor("#FF0000"));
        }

        //缺项不为0，错误状态既不为1也不为2时显示绿色
        if(!mDatas.get(position).getQueXiangState().equals("0") &&(!mDatas.get(position).getCuoWuState().equals("1")&&!mDatas.get(position).getCuoWuState().equals("2"))){
            // For example getQueXiangState "1" with getCuoWuState "0" ends here with #00BEA5,
            // while "0" with "0" stays grey #999999 even on the underlined step.
            holder.title.setTextColor(Color.parseColor("#00BEA5"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    int pos = holder.getLayoutPosition();
                    // temp is the title captured at bind time, while pos is read from the holder
                    // when tapped.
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
                // Returning true consumes the long press, so it does not also count as a click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check covers the TopBarState constructor, which never sets the list.
        return mDatas == null ? 0 : mDatas.size();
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
