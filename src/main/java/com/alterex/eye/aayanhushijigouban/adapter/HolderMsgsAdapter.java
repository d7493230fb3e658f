/*
 * Binds a list of message records into a RecyclerView, one row per record, each showing either a
 * text bubble or a picture. onBindViewHolder chooses the form by checking the content text first,
 * then the picture path. It falls back to a text row with a suffix when both are missing or empty.
 * A long press on a picture reports the row position through updateCallback, which must be set
 * with setUpdateCallback before any long press. Pictures are loaded through GlideUtils.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.HolderMsgBean;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;

import java.util.List;

public class HolderMsgsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list itself; getItemCount reads its current size, so the owner must
     * notify the adapter after changing it.
     */
    private List<HolderMsgBean.DataBean.PageDataBean> list;

    private Context context;

    public HolderMsgsAdapter(Context context, List<HolderMsgBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, since there is one row layout and one holder type.
        View view = LayoutInflater.from(context).inflate(R.layout.holder_msgs_in_show_item, parent, false);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only makes GeneralViewHolder, so this check holds for each holder
        // this adapter creates.
        if (holder instanceof GeneralViewHolder) {
            final HolderMsgBean.DataBean.PageDataBean bean = list.get(position);
            GeneralViewHolder viewHolder = (GeneralViewHolder) holder;
            // Set on every bind, so a recycled row reports its current position.
            viewHolder.iv_pic_msg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    callback.updatePosition(position);
                    // Returning false leaves the long press unconsumed, so this listener does not
                    // mark it as handled.
                    return false;
                }
            });

            // Text takes priority: a record with both content and a picture shows only the text.
            if (bean.getContent() != null&&!"".equals(bean.getContent())) {
                ////文本消息内容不为null，并且不为空时
                viewHolder.tv_txt_msg.setVisibility(View.VISIBLE);
                viewHolder.iv_pic_msg.setVisibility(View.GONE);
                viewHolder.tv_txt_msg.setText(bean.getContent());
            } else if (bean.getPicture() != null&&!"".equals(bean.getPicture())) {
                ////图片消息路径不为null，并且不为空时
                viewHolder.tv_txt_msg.setVisibility(View.GONE);
                viewHolder.iv_pic_msg.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().glideLoad(context,bean.getPicture(),viewHolder.iv_pic_msg);
            }else {
                ////空消息或消息类型不支持
                viewHolder.tv_txt_msg.setVisibility(View.VISIBLE);
                viewHolder.iv_pic_msg.setVisibility(View.GONE);
                // Content is null or empty at this point, so the row reads "null" plus the suffix
                // when content is null, or just the suffix when it is "".
                viewHolder.tv_txt_msg.setText(bean.getContent()+"(空消息/不支持的消息类型)");
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 定义回调函数向外提供 数据变化
    public interface updateCallback {
        void updatePosition(int position);
    }

    //为接口对象赋值
    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }

    //持有接口对象
    private updateCallback callback;

    /**
     * Holds the three row views, looked up once when the row is inflated.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head, iv_pic_msg;
        TextView tv_txt_msg;

        public GeneralViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            iv_pic_msg = itemView.findViewById(R.id.iv_pic_msg);
            tv_txt_msg = itemView.findViewById(R.id.tv_txt_msg);
        }
    }
}
