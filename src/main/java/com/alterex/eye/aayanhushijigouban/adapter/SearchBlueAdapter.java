/*
 * Lists scanned Bluetooth devices, one row per BLEDevice, showing the device name and its signal
 * strength. getView reuses recycled rows through a ViewHolder stored in the view's tag. It puts
 * "智能" in front of matching device names and shows "unknow" for devices without a name. It also
 * grades the RSSI into one of three words placed after the raw value.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.BLEDevice;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class SearchBlueAdapter extends BaseAdapter {
    private List<BLEDevice> list = new ArrayList<>();
    private Context context;

    public SearchBlueAdapter(Context context, List<BLEDevice> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;

        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_blue_item, parent, false);
            viewHolder.textview = (TextView) view.findViewById(R.id.textView);
            viewHolder.tv_quantity = (TextView) view.findViewById(R.id.tv_quantity);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // getBluetoothDevice() must be non-null for every entry; a null or empty name falls to the
        // "unknow" label, and a name containing "视力筛查设备" is shown with "智能" in front, e.g.
        // "视力筛查设备01" becomes "智能视力筛查设备01".
        String name = list.get(position).getBluetoothDevice().getName();
        if (name != null && name.length() > 0) {
            viewHolder.textview.setText(name);
            if (name.contains("视力筛查设备")) {
                viewHolder.textview.setText("智能" + name);
            }
            KLog.i("视力筛查设备", name);
        } else {
            viewHolder.textview.setText("unknow");
        }
        Integer rsiss = list.get(position).getRssi();
        String quantity = "";
        // Bands in dBm: above -70 gives "好", -80 to -70 inclusive gives "一般", below -80 gives "差";
        // e.g. -75 gives "一般". A null RSSI leaves the word empty and the label reads "Rssi:null ".
        if (rsiss != null) {
            if (rsiss >= -80 && rsiss <= -70) {
                quantity = "一般";
            }
            if (rsiss > -70) {
                quantity = "好";
            }
            if (rsiss < -80) {
                quantity = "差";
            }
        }
        viewHolder.tv_quantity.setText("Rssi:"+list.get(position).getRssi() + " " + quantity);
        return view;
    }

    private static class ViewHolder {
        public TextView textview;
        public TextView tv_quantity;
    }

}
