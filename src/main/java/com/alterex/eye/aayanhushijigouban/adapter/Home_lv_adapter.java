/*
 * Binds a list of warning records to expandable rows of the home_lv_one_item layout for an Android
 * list view. getView builds or reuses a ViewHolder, then fills the row header (title, formatted
 * sum, label badge coloured by status) and a detail panel (three indicator slots, two threshold
 * values, three descriptions, advice text). A per-position boolean array records which rows are
 * expanded. Tapping a header flips its entry and calls notifyDataSetChanged, and the list then
 * calls getView again, which draws the new state.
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

public class Home_lv_adapter extends BaseAdapter {
    private Context context;
    private List<HomeDataModel.WarnDataBean> warnData;
    private LayoutInflater mInflater;
    /**
     * Shared scratch field that every getView call overwrites; it only holds the holder of the row
     * being bound at that moment, so nothing may rely on it between calls.
     */
    ViewHolder holder = null;
    /**
     * Expanded flag per list position, all false at first, so every row opens collapsed; it lives
     * in the adapter and not in the recycled views, so a row keeps its state when scrolled away
     * and back.
     */
    private boolean[] showControl;


    /**
     * showControl is sized from warnData at this moment; a later position at or beyond that size
     * would make getView throw ArrayIndexOutOfBoundsException, so the list must not grow after
     * construction.
     */
    public Home_lv_adapter(Context context, List<HomeDataModel.WarnDataBean> warnData) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.warnData = warnData;
        showControl=new boolean[warnData.size()];

    }



    @Override
    public int getCount() {
        return warnData.size();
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
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and cached in a ViewHolder on the row's tag; a recycled
        // row gets its holder back from that tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.home_lv_one_item, null);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_phone_time = convertView.findViewById(R.id.tv_phone_time);
            holder.iv_phone_time = convertView.findViewById(R.id.iv_phone_time);
            holder.iv_arrows = convertView.findViewById(R.id.iv_arrows);
            holder.ll_hide = convertView.findViewById(R.id.ll_hide);
            holder.rl_show = convertView.findViewById(R.id.rl_show);
            holder.tv_one_value = convertView.findViewById(R.id.tv_one_value);//正常值 60min,80min
            holder.tv_two_value = convertView.findViewById(R.id.tv_two_value);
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

        // The header stores its position so the click listener reads which entry to flip from the
        // view that was tapped.
        holder.rl_show.setTag(i);
        // Expanded rows show the up arrow and the detail panel; collapsed rows show the other
        // arrow, and GONE takes the panel out of layout, so the row shrinks to its header.
        if(showControl[i]){
            holder.iv_arrows.setImageResource(R.drawable.up);
            holder.ll_hide.setVisibility(View.VISIBLE);
        }else {
            holder.iv_arrows.setImageResource(R.drawable.xia);
            holder.ll_hide.setVisibility(View.GONE);
        }
        holder.rl_show.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // Flipping the entry alone changes nothing on screen; notifyDataSetChanged makes
                // the list rebind its visible rows, and getView applies the new flag.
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
        // The separator is hidden only under the last row; INVISIBLE keeps the space it takes,
        // unlike GONE.
        if (i == warnData.size() - 1) {
            holder.view_xian.setVisibility(View.INVISIBLE);
        } else {
            holder.view_xian.setVisibility(View.VISIBLE);
        }


        holder.tv_type.setText(warnData.get(i).getTitle() + "");
        // Type 2 shows the sum as it is; types 6, 7 and 8 round it to a whole number with the 分
        // suffix, and every other type uses 分钟, so a sum of 59.6 gives 60分钟. Rounding parses the
        // sum's text form, so a value that is not a number makes Float.parseFloat throw
        // NumberFormatException.
        if(warnData.get(i).getType()==2){
            String testString = warnData.get(i).getSum() + "";
            holder.tv_phone_time.setText(testString);
        }else if(warnData.get(i).getType()==6||warnData.get(i).getType()==7||warnData.get(i).getType()==8 ){
            int time= Math.round(Float.parseFloat( String.valueOf(warnData.get(i).getSum())));
            holder.tv_phone_time.setText(time+ "分");
        }else {
            int time= Math.round(Float.parseFloat( String.valueOf(warnData.get(i).getSum())));
            holder.tv_phone_time.setText(time+ "分钟");
        }

        holder.tv_describe_comment.setText(warnData.get(i).getAdvise() + "");

        holder.iv_phone_time.setText(warnData.get(i).getLabel() + "");

        // status must be non-null because equals is called on it; "0", "1" and "2" choose green,
        // yellow and red badge backgrounds, and any other value sets none here.
        String status = warnData.get(i).getStatus();

        if (status.equals("0")) {
            holder.iv_phone_time.setBackgroundResource(R.drawable.btn_green_green_round);
        } else if (status.equals("1")) {
            holder.iv_phone_time.setBackgroundResource(R.drawable.btn_yellow_yellow_round5);
        } else if (status.equals("2")) {
            holder.iv_phone_time.setBackgroundResource(R.drawable.btn_red_red_round);
        }

        int type = warnData.get(i).getType();
        // Rows are recycled, so all three slots lose both image and background before a branch
        // sets them; a slot left untouched would otherwise keep the previous row's drawing.
        holder.iv_img_one.setImageDrawable(null);
        holder.iv_img_two.setImageDrawable(null);
        holder.iv_img_three.setImageDrawable(null);
        holder.iv_img_one.setBackgroundResource(0);
        holder.iv_img_two.setBackgroundResource(0);
        holder.iv_img_three.setBackgroundResource(0);
        // The three slots form a scale whose direction depends on type: for most types slot one is
        // the low end, while types 4, 6, 7 and 8 mirror it so slot three is. The status picks the
        // slot that gets a marked drawable (blue_one for "0", yellow_two for "1", red_three for
        // "2"). The other slots get plain drawables, or a green round background at the low end.
        if (type != 4 && type != 6 && type != 7 && type != 8) {
            if (status.equals("0")) {
                holder.iv_img_three.setImageResource(R.drawable.red);
                holder.iv_img_two.setImageResource(R.drawable.yellow);
                holder.iv_img_one.setImageResource(R.drawable.blue_one);
            } else if (status.equals("1")) {
                holder.iv_img_three.setImageResource(R.drawable.red);
                holder.iv_img_two.setImageResource(R.drawable.yellow_two);
                holder.iv_img_one.setBackgroundResource(R.drawable.btn_green_green_round);
            } else if (status.equals("2")) {
                holder.iv_img_three.setImageResource(R.drawable.red_three);
                holder.iv_img_two.setImageResource(R.drawable.yellow);
                holder.iv_img_one.setBackgroundResource(R.drawable.btn_green_green_round);
            }

        } else {
            if (status.equals("0")) {
                holder.iv_img_three.setImageResource(R.drawable.blue_one);
                holder.iv_img_two.setImageResource(R.drawable.yellow);
                holder.iv_img_one.setImageResource(R.drawable.red);
            } else if (status.equals("1")) {
                holder.iv_img_three.setBackgroundResource(R.drawable.btn_green_green_round);
                holder.iv_img_two.setImageResource(R.drawable.yellow_two);
                holder.iv_img_one.setImageResource(R.drawable.red);
            } else if (status.equals("2")) {
                holder.iv_img_three.setBackgroundResource(R.drawable.btn_green_green_round);
                holder.iv_img_two.setImageResource(R.drawable.yellow);
                holder.iv_img_one.setImageResource(R.drawable.red_three);
            }

        }
        // Each type from 1 to 8 sets the two threshold strings between the slots and the three
        // descriptions under them. For types 4, 6, 7 and 8 the normal description sits in slot
        // three, matching the mirrored scale. A type outside 1 to 8 sets none of these.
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
        } else if (type == 7) {//疲劳综合症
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
     * Caches the row's child views so findViewById runs only when a row is first inflated.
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
