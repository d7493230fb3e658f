/*
 * Feeds a grid of values where exactly one cell index is marked as selected. Which text each cell
 * shows depends on the format string given at construction. changeSelected moves the mark and
 * redraws the whole grid, and getCurrentSelect lets the caller read the mark back.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jbgadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.OperateBean;

import java.util.List;

/**
 * 遥控视力表的视力值网格。format 为 "2" 时显示五分记录（如 4.0），否则显示小数记录（如 0.1）；
 * 当前选中的一格为绿底白字
 */
public class OperateEyeAdapter extends BaseAdapter {

    private List<OperateBean> mList;
    private Context mContext;
    private String mFormat;
    /**
     * Starts at 0, so the first cell is already highlighted before any call to changeSelected.
     */
    private int mCurrentSelect = 0;

    public OperateEyeAdapter(List<OperateBean> list, Context context, String format) {
        mList = list;
        mContext = context;
        mFormat = format;
    }

    /**
     * 选中第 position 格并刷新，返回之前选中的位置
     */
    public int changeSelected(int position) {
        // The position is not range-checked. A value outside 0..getCount()-1 just leaves no cell
        // highlighted, because getView only compares indexes.
        int last = mCurrentSelect;
        mCurrentSelect = position;
        notifyDataSetChanged();
        return last;
    }

    /**
     * Returns the index last set through changeSelected, or 0 if it has never been called.
     */
    public int getCurrentSelect() {
        return mCurrentSelect;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep their old background and text colour, which is why both branches
        // below set both of them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_operate_eye, parent, false);
        }
        TextView tv_eye_num = convertView.findViewById(R.id.tv_eye_num);
        OperateBean bean = mList.get(position);
        // A null mFormat falls to getEyeNum, because "2".equals(null) is false.
        tv_eye_num.setText("2".equals(mFormat) ? bean.getSmallEyeNum() : bean.getEyeNum());
        if (position == mCurrentSelect) {
            tv_eye_num.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_eye_num.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv_eye_num.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
            tv_eye_num.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return convertView;
    }
}
