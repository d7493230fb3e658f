/*
 * Binds TitleContentBean items to rows of layout_header_items, each showing a title and a content
 * text. getView inflates a row only when no recycled view is given, and otherwise reuses the
 * ViewHolder stored in the view's tag. Each call then only sets the two texts.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.TitleContentBean;

import java.util.ArrayList;
import java.util.List;

public class ShaiChaHeaderTjAdapter extends BaseAdapter {

    private Context context;
    private List<TitleContentBean> list = new ArrayList<>();

    public ShaiChaHeaderTjAdapter(List<TitleContentBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an id follows the position and not the item when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_header_items, parent, false);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both texts are set on every bind, so a recycled row does not keep the previous item's
        // text.
        viewHolder.tv_title.setText(list.get(position).getTitle());
        viewHolder.tv_content.setText(list.get(position).getContent());
        return view;
    }

    private static class ViewHolder {
        public TextView tv_title;
        public TextView tv_content;
    }
}
