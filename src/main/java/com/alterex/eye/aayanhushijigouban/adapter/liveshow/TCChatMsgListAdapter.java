/*
 * Binds chat entries to a row layout that holds two alternative sub-layouts, showing one and
 * hiding the other for each entry. View lookups are cached in a holder stored in each row's tag.
 * notifyDataSetChanged is overridden so every refresh also scrolls the given ListView to its last
 * row.
 */
package com.alterex.eye.aayanhushijigouban.adapter.liveshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCChatEntity;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;

import java.util.List;

/**
 * 全屏直播间的聊天消息列表：主播的消息带医院、姓名和职称，观众的消息只有头像和内容；有新消息时滚到最后一条
 */
public class TCChatMsgListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list this adapter scrolls. It has to be the one displaying this adapter for the scroll
     * to land on the newest message.
     */
    private ListView mListView;
    private List<TCChatEntity> mList;

    public TCChatMsgListAdapter(Context context, ListView listView, List<TCChatEntity> list) {
        mContext = context;
        mListView = listView;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_msg_halfscreen_item, parent, false);
            holder = new ViewHolder();
            holder.anchor = convertView.findViewById(R.id.anchor);
            holder.others = convertView.findViewById(R.id.others);
            holder.sendContext = convertView.findViewById(R.id.sendcontext);
            holder.iv_head = convertView.findViewById(R.id.iv_head);
            holder.iv_head_a = convertView.findViewById(R.id.iv_head_a);
            holder.position = convertView.findViewById(R.id.position);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.sendcontext_a = convertView.findViewById(R.id.sendcontext_a);
            // Storing the holder in the tag lets recycled rows skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getIsDoc is checked for null before it is compared with 4, because the comparison
        // unboxes it; a null value falls through to the non-anchor branch.
        TCChatEntity entity = mList.get(position);
        //isDoc为4是主播
        if (entity.getIsDoc() != null && entity.getIsDoc() == 4) {
            // Each branch sets the visibility of both sub-layouts, because a recycled row may last
            // have shown the other kind of message.
            holder.anchor.setVisibility(View.VISIBLE);
            holder.others.setVisibility(View.GONE);
            TCUtils.showPicWithUrl(mContext, holder.iv_head_a, entity.getAvatar(), R.drawable.ic_head_empty);
            holder.position.setText(entity.getPosition());
            // Hospital and name are joined with a dash, so hospital A and doctor B display as A-B.
            holder.tv_name.setText(entity.getHospital() + "-" + entity.getDocName());
            holder.sendcontext_a.setText(entity.getContent());
        } else {
            holder.anchor.setVisibility(View.GONE);
            holder.others.setVisibility(View.VISIBLE);
            // Entries with a nonzero type use colorSendName1 for their text; type 0 uses white.
            holder.sendContext.setTextColor(mContext.getResources().getColor(entity.getType() != 0 ? R.color.colorSendName1 : R.color.white));
            TCUtils.showPicWithUrl(mContext, holder.iv_head, entity.getAvatar(), R.drawable.ic_head_empty);
            holder.sendContext.setText(entity.getContent());
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Posting delays the scroll until the list has processed the change, so getCount already
        // includes the new entries and the last index is the newest message.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
    }

    static class ViewHolder {
        RelativeLayout others;
        RelativeLayout anchor;
        TextView sendContext;
        ImageView iv_head;
        TextView position;
        TextView tv_name;
        TextView sendcontext_a;
        ImageView iv_head_a;
    }
}
