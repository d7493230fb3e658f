/*
 * Backs a list widget with a list of strings, reusing row views through a tagged holder and
 * drawing the selected row in cyan and every other row in black.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mData;
    private int mResource;
    private int viewId;

    /**
     * -1 matches no position, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public AreaAdapter(Context context, List<String> data, int resource, int viewId) {
        mContext = context;
        mData = data;
        mResource = resource;
        this.viewId = viewId;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index. Visible rows change color on their next getView, so the caller has to
     * refresh the adapter itself.
     */
    public void setSelectedPosition(int i) {
        selectedPosition = i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view is inflated only when none is offered for reuse; otherwise its stored holder
        // is taken from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mResource, parent, false);
            viewHolder = new ViewHolder();
            // viewId names the text view inside the mResource layout that receives the string.
            viewHolder.area = (TextView) convertView.findViewById(viewId);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String data = mData.get(position);
        if (data != null) {
            viewHolder.area.setText(data);
        }

        // 判断是否选中，设置不同的文字颜色
        if (selectedPosition == position) {
            viewHolder.area.setTextColor(mContext.getResources().getColor(R.color.cyan));
        } else {
            viewHolder.area.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView area;
    }
}
