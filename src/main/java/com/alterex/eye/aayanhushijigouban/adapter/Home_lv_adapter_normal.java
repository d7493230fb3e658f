/*
 * Binds a list of SafeDataBean records to expandable rows of the home_lv_one_item layout, filling
 * the views as Home_lv_adapter does with three differences: the header arrow image is never set,
 * only statuses "0" and "1" are handled, and the mirrored-scale test names types 4, 6, 7 and 8
 * directly. Expanded state is a per-position boolean array. A tap on a row header flips that
 * array's entry, and notifyDataSetChanged then rebinds the visible rows.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.HomeDataModel;

import java.util.List;

public class Home_lv_adapter_normal extends BaseAdapter {
    private Context context;
    private List<HomeDataModel.SafeDataBean> safeData;
    private LayoutInflater mInflater;
    /**
     * Shared scratch field that each getView call overwrites with the holder of the row it is
     * binding; it carries no meaning between calls.
     */
    ViewHolder holder = null;
    /**
     * Expanded flag per position, all false at first; kept in the adapter so recycled views do not
     * carry one row's state to another.
     */
    private boolean[] showControl;


    /**
     * The flag array length is fixed from safeData here, so positions added to the list later
     * would be out of range in getView.
     */
    public Home_lv_adapter_normal(Context context, List<HomeDataModel.SafeDataBean> safeData) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.safeData = safeData;
        showControl=new boolean[safeData.size()];
    }


    @Override
    public int getCount() {
        return safeData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        // Only a null convertView triggers inflation and the one-time view lookups; a recycled row
        // returns its cached ViewHolder from its tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.home_lv_one_item, null);
            holder.tv_type = convertView.findViewById(R.id.tv_type);//标题
            holder.tv_phone_time = convertView.findViewById(R.id.tv_phone_time);//统计数据
            holder.iv_phone_time = convertView.findViewById(R.id.iv_phone_time);
            holder.iv_arrows = convertView.findViewById(R.id.iv_arrows);//箭头
            holder.ll_hide = convertView.findViewById(R.id.ll_hide);
            holder.rl_show = convertView.findViewById(R.id.rl_show);
            holder.tv_one_value = convertView.findViewById(R.id.tv_one_value);//正常值 60min
            holder.tv_two_value = convertView.findViewById(R.id.tv_two_value);//一般值 80min
            holder.iv_img_one = convertView.findViewById(R.id.iv_img_one);//正常
            holder.iv_img_two = convertView.findViewById(R.id.iv_img_two);//一般
            holder.iv_img_three = convertView.findViewById(R.id.iv_img_three);//过度
            holder.tv_describe_one = convertView.findViewById(R.id.tv_describe_one);
            holder.tv_describe_two = convertView.findViewById(R.id.tv_describe_two);
            holder.tv_describe_three = convertView.findViewById(R.id.tv_describe_three);
            holder.tv_describe_comment = convertView.findViewById(R.id.tv_describe_comment);
            holder.iv_total_time = convertView.findViewById(R.id.iv_total_time);
            holder.view_xian = convertView.findViewById(R.id.view_xian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The position is stored on the header so the listener flips the entry of the row actually
        // tapped.
        holder.rl_show.setTag(i);
        // Only the panel's visibility follows the flag; iv_arrows keeps whatever image the layout
        // or a previous binding gave it.
        if(showControl[i]){
            holder.ll_hide.setVisibility(View.VISIBLE);
        }else {
            holder.ll_hide.setVisibility(View.GONE);
        }
        holder.rl_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag change becomes visible only because notifyDataSetChanged makes the list
                // call getView again for the shown rows.
                int index = (Integer)v.getTag();
                if(showControl[index]){
                    showControl[index] =false;
                }else{
                    showControl[index] =true;
                }
                //刷新列表以更新界面
                notifyDataSetChanged();


            }
        });
        // Only the last row hides its separator; INVISIBLE still reserves its space.
        if (i == safeData.size() - 1) {
            holder.view_xian.setVisibility(View.INVISIBLE);
        } else {
            holder.view_xian.setVisibility(View.VISIBLE);
        }
        holder.tv_type.setText(safeData.get(i).getTitle() + "");
        // Type 2 shows the sum unchanged; types 6, 7 and 8 round it and add 分, and all others add
        // 分钟, so 44.4 becomes 44分钟. A sum whose text is not a number makes Float.parseFloat throw
        // NumberFormatException.
        if(safeData.get(i).getType()==2){
            String testString = safeData.get(i).getSum() + "";
            holder.tv_phone_time.setText(testString);
        }else if(safeData.get(i).getType()==6||safeData.get(i).getType()==7||safeData.get(i).getType()==8){
            int time=Math.round(Float.parseFloat( String.valueOf(safeData.get(i).getSum())));
            holder.tv_phone_time.setText(time+ "分");
        }else {
            int time=Math.round(Float.parseFloat( String.valueOf(safeData.get(i).getSum())));
            holder.tv_phone_time.setText(time+ "分钟");
        }

        holder.tv_describe_comment.setText(safeData.get(i).getAdvise() + "");
        holder.iv_phone_time.setText(safeData.get(i).getLabel() + "");

        // status must be non-null for equals; "0" gives a green badge and "1" a yellow one. Other
        // values set no badge background here, and since the indicator branches below also test
        // only these two, the three slots stay empty after clearing.
        String status = safeData.get(i).getStatus();
        if (status.equals("0")) {
            holder.iv_phone_time.setBackgroundResource(R.drawable.btn_green_green_round);
        } else if (status.equals("1")) {
            holder.iv_phone_time.setBackgroundResource(R.drawable.btn_yellow_yellow_round5);
        }
        int type = safeData.get(i).getType();
        // Clearing both image and background of every slot first stops a recycled row from showing
        // the previous row's indicators.
        holder.iv_img_one.setImageDrawable(null);
        holder.iv_img_two.setImageDrawable(null);
        holder.iv_img_three.setImageDrawable(null);
        holder.iv_img_one.setBackgroundResource(0);
        holder.iv_img_two.setBackgroundResource(0);
        holder.iv_img_three.setBackgroundResource(0);
        // Types 4, 6, 7 and 8 put the low end of the scale in slot three; the other types put it
        // in slot one. Status "0" puts blue_one at the low end, and status "1" puts yellow_two in
        // the middle with a green round background at the low end.
        if (type == 4 || type == 6 || type == 7|| type == 8) {
            if (status.equals("0")) {
                holder.iv_img_three.setImageResource(R.drawable.blue_one);
                holder.iv_img_two.setImageResource(R.drawable.yellow);
                holder.iv_img_one.setImageResource(R.drawable.red);
            } else if (status.equals("1")) {
                holder.iv_img_three.setBackgroundResource(R.drawable.btn_green_green_round);
                holder.iv_img_two.setImageResource(R.drawable.yellow_two);
                holder.iv_img_one.setImageResource(R.drawable.red);
            }
        } else {
            if (status.equals("0")) {
                holder.iv_img_three.setImageResource(R.drawable.red);
                holder.iv_img_two.setImageResource(R.drawable.yellow);
                holder.iv_img_one.setImageResource(R.drawable.blue_one);
            } else if (status.equals("1")) {
                holder.iv_img_three.setImageResource(R.drawable.red);
                holder.iv_img_two.setImageResource(R.drawable.yellow_two);
                holder.iv_img_one.setBackgroundResource(R.drawable.btn_green_green_round);
            }
        }
        // Types 1 to 8 each set the two threshold strings and three descriptions; for the mirrored
        // types 4, 6, 7 and 8 the normal description goes in slot three. A type outside 1 to 8
        // sets none of these.
        if (type == 1) {//时长类
            holder.tv_one_value.setText(R.string.min_60);
            holder.tv_two_value.setText(R.string.min_80);
            holder.tv_describe_one.setText(R.string.normal_text);
            holder.tv_describe_two.setText(R.string.general_text);
            holder.tv_describe_three.setText(R.string.overproof_text);
            holder.iv_total_time.setImageResource(R.drawable.btn_gray_gray);
        } else if (type == 2) {//时段类
            holder.tv_one_value.setText(R.string.time_1800);
            holder.tv_two_value.setText(R.string.time_0000);
            holder.tv_describe_one.setText(R.string.day_more_text);
            holder.tv_describe_two.setText(R.string.night_more_text);
            holder.tv_describe_three.setText(R.string.dawn_more_text);
            holder.iv_total_time.setImageResource(R.drawable.btn_gray_gray);
        } else if (type == 3) {//安全类
            holder.tv_one_value.setText(R.string.min_20);
            holder.tv_two_value.setText(R.string.min_40);
            holder.tv_describe_one.setText(R.string.normal_text);
            holder.tv_describe_two.setText(R.string.general_text);
            holder.tv_describe_three.setText(R.string.overproof_text);
            holder.iv_total_time.setImageResource(R.drawable.btn_gray_gray);
        } else if (type == 4) {//有效类
            holder.tv_one_value.setText(R.string.min_9);
            holder.tv_two_value.setText(R.string.min_15);
            holder.tv_describe_one.setText(R.string.too_little_text);
            holder.tv_describe_two.setText(R.string.general_text);
            holder.tv_describe_three.setText(R.string.normal_text);
            holder.iv_total_time.setImageResource(R.drawable.btn_gray_gray);
        } else if (type == 5) {//预警类
            holder.tv_one_value.setText(R.string.min_20);
            holder.tv_two_value.setText(R.string.min_40);
            holder.tv_describe_one.setText(R.string.normal_text);
            holder.tv_describe_two.setText(R.string.general_text);
            holder.tv_describe_three.setText(R.string.overproof_text);
            holder.iv_total_time.setImageResource(R.drawable.btn_gray_gray);
        } else if (type == 6) {//抑郁类
            holder.tv_one_value.setText(R.string.score_10);
            holder.tv_two_value.setText(R.string.score_60);
            holder.tv_describe_one.setText(R.string.nervous_text);
            holder.tv_describe_two.setText(R.string.general_text);
            holder.tv_describe_three.setText(R.string.normal_text);
            holder.iv_total_time.setImageResource(R.drawable.btn_gray_gray);
        }else if (type == 7) {//疲劳综合症
            holder.tv_one_value.setText(R.string.score_60);
            holder.tv_two_value.setText(R.string.score_80);
            holder.tv_describe_one.setText(R.string.more_tired_text);
            holder.tv_describe_two.setText(R.string.tired_text);
            holder.tv_describe_three.setText(R.string.normal_text);
            holder.iv_total_time.setImageResource(R.drawable.btn_gray_gray);
        }else if(type == 8){//视疲劳
            holder.tv_one_value.setText(R.string.score_60);
            holder.tv_two_value.setText(R.string.score_80);
            holder.tv_describe_one.setText(R.string.aningeresting_text);
            holder.tv_describe_two.setText(R.string.general_text);
            holder.tv_describe_three.setText(R.string.normal_text);
            holder.iv_total_time.setImageResource(R.drawable.btn_gray_gray);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so they are looked up only once per inflated row.
     */
    class ViewHolder {
        TextView tv_type;
        TextView tv_phone_time;
        TextView iv_phone_time;
        ImageView iv_arrows;
        LinearLayout ll_hide;
        RelativeLayout rl_show;
        TextView tv_one_value;
        TextView tv_two_value;
        ImageView iv_img_one;
        ImageView iv_img_two;
        ImageView iv_img_three;
        TextView tv_describe_one;
        TextView tv_describe_two;
        TextView tv_describe_three;
        TextView tv_describe_comment;
        ImageView iv_total_time;
        View view_xian;
    }


}
