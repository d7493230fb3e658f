/*
 * Shows task rows in a RecyclerView, each with a title, content and an action button whose text
 * and style depend on the row's position and its finish flag. The list starts empty and is
 * replaced as a whole by setRefreshList, which also makes every row redraw. Tapping the button
 * posts a SignLocalRvEvent carrying the row position on the default EventBus, but only while that
 * row's finish flag is "0". Whatever subscribes to that event handles it.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.SignLocalModel;
import com.alterex.eye.aayanhushijigouban.model.event.SignLocalRvEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignLocalRvAdapter extends RecyclerView.Adapter {
    private List<SignLocalModel.DataBean> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    public SignLocalRvAdapter(Context context){
        mList=new ArrayList<>();
        mContext=context;
        mLayoutInflater=LayoutInflater.from(mContext);

    }
    /**
     * Keeps the caller's list itself rather than copying it, then notifyDataSetChanged makes every
     * visible row rebind from it.
     */
    public void setRefreshList(List<SignLocalModel.DataBean> list){
        this.mList=list;
        this.notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_sign_local_item,viewGroup,false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder holder= (ViewHolder) viewHolder;
        holder.title.setText(mList.get(i).getTitle());
        holder.content.setText(mList.get(i).getContent());
        // Row 0 is the check-in row: it shows "签到" on the normal button style when its finish flag
        // is "0", and "已签到" greyed out otherwise; getFinish() must not be null for any row that
        // reaches an equals call.
        if (i==0){
            if (mList.get(0).getFinish().equals("0")){
                holder.done.setText("签到");
                holder.done.setBackgroundResource(R.drawable.btn_select_bg);
                holder.done.setTextColor(EApplication.getColorRes(R.color.white));
            } else{
                holder.done.setText("已签到");
                holder.done.setBackgroundResource(R.drawable.btn_select_bg_gray);
                holder.done.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
            }
        }else if (i==1) {
            holder.done.setText("去邀请");
            holder.done.setBackgroundResource(R.drawable.btn_select_bg);
            holder.done.setTextColor(EApplication.getColorRes(R.color.white));
        }else{
            if (mList.get(i).getFinish().equals("0")){
                holder.done.setText("未完成");
                holder.done.setBackgroundResource(R.drawable.btn_select_bg);
                holder.done.setTextColor(EApplication.getColorRes(R.color.white));
            }else{
                holder.done.setText("已完成");
                holder.done.setBackgroundResource(R.drawable.btn_select_bg_gray);
                holder.done.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
            }

            }

        holder.done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignLocalRvEvent event=new SignLocalRvEvent();
                event.setPos(i);
                // The flag is read from the current list at click time, so after a refresh marks a
                // row finished its button posts nothing; row 1, for example, still reads "去邀请" but
                // stops posting once its flag is not "0".
                if (mList.get(i).getFinish().equals("0")) {
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    private class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private TextView content;
        private TextView done;
        public ViewHolder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title);
            content=itemView.findViewById(R.id.content);
            done=itemView.findViewById(R.id.done_tv);

        }
    }


}
