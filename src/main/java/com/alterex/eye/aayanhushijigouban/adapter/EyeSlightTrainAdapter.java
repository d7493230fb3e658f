/*
 * Fills one list row per training entry. getView inflates item_eye_slight_train once per recycled
 * view and caches its five child views in a ViewHolder stored as the view's tag. It then fills
 * them from the entry's type code: each of the six handled codes maps to a fixed title, tool text
 * and duration, while the participant count comes from the entry itself. The constructor stores
 * the caller's list as is, so getCount and getItem read that same list.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.NewTrainInfoModel;

import java.util.ArrayList;
import java.util.List;

public class EyeSlightTrainAdapter extends BaseAdapter {
    /**
     * The empty list assigned here is always overwritten by the constructor.
     */
    private List<NewTrainInfoModel.RtnDataBean.TrainlistBean> list = new ArrayList<>();
    private Context context;
    public EyeSlightTrainAdapter(List<NewTrainInfoModel.RtnDataBean.TrainlistBean> list, Context context){
        this.list = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id belongs to a slot, not to an entry, and changes
        // when the list is reordered.
        return i;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        View view = null;
        // Only a fresh row is inflated and looked up. A recycled convertView already carries its
        // ViewHolder in its tag, which saves five findViewById calls per bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_eye_slight_train, viewGroup, false);
            viewHolder.relative_bg = view.findViewById(R.id.relative_bg);
            viewHolder.train_title = view.findViewById(R.id.train_title);
            viewHolder.train_num = view.findViewById(R.id.train_num);
            viewHolder.train_tool = view.findViewById(R.id.train_tool);
            viewHolder.train_time_num = view.findViewById(R.id.train_time_num);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Matches on the type string; types other than "1", "2", "3", "5", "6" and "7" set no text
        // or background on the row. Every handled case uses the same add background and builds the
        // count line from getNumber() between the same prefix and suffix, so a number of 12 shows
        // as prefix, 12, suffix.
        switch (list.get(position).getType()){
            case "1" :
                viewHolder.train_time_num.setText("5");
                viewHolder.train_tool.setText("无工具辅助");
                viewHolder.train_title.setText("看屏幕眼睛累");
                viewHolder.relative_bg.setBackgroundResource(R.drawable.add);
                viewHolder.train_num.setText("累计" + list.get(position).getNumber() + "人参加");
                break;
            case "2" :
                viewHolder.train_time_num.setText("4");
                viewHolder.train_tool.setText("无工具辅助");
                viewHolder.train_title.setText("看不清黑板");
                viewHolder.relative_bg.setBackgroundResource(R.drawable.add);
                viewHolder.train_num.setText("累计" + list.get(position).getNumber() + "人参加");
                break;
            case "3" :
                viewHolder.train_time_num.setText("19");
                viewHolder.train_tool.setText("无工具辅助");
                viewHolder.train_title.setText("眼睛干涩／疼");
                viewHolder.relative_bg.setBackgroundResource(R.drawable.add);
                viewHolder.train_num.setText("累计" + list.get(position).getNumber() + "人参加");
                break;
            case "5" :
                viewHolder.train_time_num.setText("20");
                viewHolder.train_tool.setText("护眼仪辅助");
                viewHolder.train_title.setText("智能护眼仪训练");
                viewHolder.relative_bg.setBackgroundResource(R.drawable.add);
                viewHolder.train_num.setText("累计" + list.get(position).getNumber() + "人参加");
                break;
            case "6" :
                viewHolder.train_time_num.setText("5");
                viewHolder.train_tool.setText("无工具辅助");
                viewHolder.train_title.setText("眼部肌肉训练");
                viewHolder.relative_bg.setBackgroundResource(R.drawable.add);
                viewHolder.train_num.setText("累计" + list.get(position).getNumber() + "人参加");
                break;
            case "7" :
                viewHolder.train_time_num.setText("5");
                viewHolder.train_tool.setText("无工具辅助");
                viewHolder.train_title.setText("眼球训练");
                viewHolder.relative_bg.setBackgroundResource(R.drawable.add);
                viewHolder.train_num.setText("累计" + list.get(position).getNumber() + "人参加");
                break;
        }
        return view;
    }
    /**
     * Holds the row's views so they are looked up once per inflated row. The class is non-static,
     * so each instance keeps a reference to its adapter.
     */
    class ViewHolder{
        RelativeLayout relative_bg;
        TextView train_tool;
        TextView train_num;
        TextView train_time_num;
        TextView train_title;
    }

}
