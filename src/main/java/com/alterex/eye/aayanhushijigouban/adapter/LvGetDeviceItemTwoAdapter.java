/*
 * Fills a ListView with one name/value row per parameter of a single device record. Rows are read
 * straight from rtnData.getParam() inside getView, not through getItem. Inflated rows are reused
 * through a tag-stored ViewHolder, and backgrounds alternate between light gray and white by
 * position.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DeviceData;

public class LvGetDeviceItemTwoAdapter extends BaseAdapter {
    private DeviceData.RtnDataBean rtnData;
    private Context context;
    private LayoutInflater mInflater;


    public LvGetDeviceItemTwoAdapter(DeviceData.RtnDataBean rtnData,  Context context ) {
        this.rtnData = rtnData;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The row count follows the parameter list, so an empty list shows no rows.
        return rtnData.getParam().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is none to reuse; its views are looked up once and
        // stored as the tag.
        if (convertView ==null){
            viewHolder=new ViewHolder();
            convertView =mInflater.inflate(R.layout.lv_item_getdevice_two, null);
            viewHolder.tv_brand= (TextView) convertView.findViewById(R.id.tv_brand);
            viewHolder.tv_brand_value= (TextView) convertView.findViewById(R.id.tv_brand_value);
            viewHolder.rl_item_two= (RelativeLayout) convertView.findViewById(R.id.rl_item_two);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Even positions are gray and odd ones white, so 0 is gray and 1 is white. The color is
        // set on every call because a reused row keeps its old background.
        if (position%2==0){
            viewHolder.rl_item_two.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }else {
            viewHolder.rl_item_two.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        viewHolder.tv_brand.setText(rtnData.getParam().get(position).getName());
        viewHolder.tv_brand_value.setText(rtnData.getParam().get(position).getValue());
        return convertView;
    }
    /**
     * Holds one row's views so reused rows skip findViewById.
     */
    class ViewHolder{
        TextView tv_brand;
        TextView tv_brand_value;
        RelativeLayout rl_item_two;
    }
}
