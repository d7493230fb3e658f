/*
 * Backs a ListView of screening items, each row showing a name and a checkbox image that reflects
 * the item's chosen flag. The adapter only displays state, so a toggle must change the item and
 * then refresh the list.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.TiJianScreenItemBean;

import java.util.List;

public class TiJianChooseItemAdapter extends BaseAdapter {
    private List<TiJianScreenItemBean> list;
    private Context context;

    public TiJianChooseItemAdapter(List<TiJianScreenItemBean> list, Context context){
        this.list = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its views looked up once, then kept in the row's tag. Recycled
        // rows take the holder back from the tag, which works because every row is created in this
        // branch.
        if (view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_item_tijian_choose,viewGroup,false);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.iv_checkbox = view.findViewById(R.id.iv_checkbox);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }
        viewHolder.tv_name.setText(list.get(i).getName());
        // Both branches set the image, so a recycled row never keeps the previous item's check
        // state.
        if (list.get(i).isChoosen()){
            viewHolder.iv_checkbox.setImageResource(R.mipmap.cb_checked);
        }else {
            viewHolder.iv_checkbox.setImageResource(R.mipmap.cb_checked_un);
        }
        return view;
    }


    private static class ViewHolder{
        public ImageView iv_checkbox;
        public TextView tv_name;
    }
}
