/*
 * Feeds a list widget with ScreenChoosedBean rows, each drawn as one TextView showing the bean's
 * name with an icon stacked above it. getView inflates layout_choosed_item only when no recycled
 * view is passed in, and keeps its TextView in a ViewHolder set as the view's tag, so later calls
 * only rebind text and icon. The icon is picked by the bean's id: ids 1 to 10 map to fixed mipmap
 * icons, and any other id falls back to the resource id the bean itself carries.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.ScreenChoosedBean;

import java.util.ArrayList;
import java.util.List;

public class ScreenChoosedItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so rows show whatever that
     * list holds when the widget asks for them.
     */
    private List<ScreenChoosedBean> list = new ArrayList<>();

    public ScreenChoosedItemAdapter(List<ScreenChoosedBean> list, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // TextView looked up once; recycled rows take the holder back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_choosed_item, parent, false);
            viewHolder.tv_screen_choosed_item = (TextView) view.findViewById(R.id.tv_screen_choosed_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_screen_choosed_item.setText(list.get(position).getName());
        int sorce=0;
        // Example: a bean with id 3 gets ic_single_shengao, while a bean with id 12 uses
        // getSourse(), which must then be a valid drawable resource id or getDrawable throws.
        switch (list.get(position).getId()){
            case 1:
                sorce=R.mipmap.ic_single_shili;break;
            case 2:
                sorce=R.mipmap.ic_single_quguang;break;
            case 3:
                sorce=R.mipmap.ic_single_shengao;break;
            case 4:
                sorce=R.mipmap.ic_single_tizhong;break;
            case 5:
                sorce=R.mipmap.ic_single_jizhuwanqu;break;
            case 6:
                sorce=R.mipmap.ic_single_xueya;break;
            case 7:
                sorce=R.mipmap.ic_single_quchi;break;
            case 8:
                sorce=R.mipmap.ic_single_jibingshi;break;
            case 9:
                sorce=R.mipmap.ic_single_xingzheng;break;
            case 10:
                sorce=R.mipmap.ic_single_qita;break;
            default:
                sorce=list.get(position).getSourse(); break;
        }
        // The drawable goes in the top slot of the compound drawables, so the icon sits above the
        // label.
        Drawable drawableTop = context.getResources().getDrawable(sorce);
        viewHolder.tv_screen_choosed_item.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
        return view;

    }

    private static class ViewHolder {
        public TextView tv_screen_choosed_item;
    }
}
