/*
 * Supplies a ListView with one text row per hospital entry, showing its hospital name. A row's
 * TextView is looked up once and kept in a HolderView attached as the view's tag, so recycled rows
 * skip the lookup. The list is held by reference, so its current size and items are what the
 * ListView sees.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.HospitalsModel;

import java.util.List;

public class HospitalSearchedAdapter extends BaseAdapter {
    private List<HospitalsModel.DataBean> list;
    private Context context;

    public HospitalSearchedAdapter(Context context, List<HospitalsModel.DataBean> list) {
        super();
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry itself, so callers such as an item-click handler can read its fields.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id identifies an entry only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
//        判断是否有缓存
        if (convertView == null) {
//            导入布局并赋值给convertview
            holder = new HolderView();
            // Inflating with a null root means the root element's layout_ attributes are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.hospital_searched_item, null);
            holder.tv_hos_name = (TextView) convertView.findViewById(R.id.tv_hos_name);
            convertView.setTag(holder);
        } else {
//            找到缓存控件
            holder = (HolderView) convertView.getTag();
        }
        // Always overwrites the name, because a recycled row still shows its previous position's
        // text.
        holder.tv_hos_name.setText(list.get(position).getHospital());
        return convertView;
    }

    public class HolderView {
        TextView tv_hos_name;
    }
}
