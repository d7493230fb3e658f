/*
 * Lists grades and classes from GradeClassBean items as one flat list, where rows whose class is
 * "0" act as grade headers. Header rows show a grade name from YearTurnNameNew on a grey
 * background, and isEnabled marks them disabled so they cannot be selected. Other rows show the
 * class number followed by "班" on white. Rows are inflated once and reused through a ViewHolder
 * stored in the view's tag.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.GradeClassBean;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;

import java.util.ArrayList;
import java.util.List;

public class StudentClassAdapterString extends BaseAdapter {

    private Context context;
    private List<GradeClassBean> list = new ArrayList<>();
    private SharedPreferences sharedPreferences = null;

    public StudentClassAdapterString(List<GradeClassBean> list, Context context) {
        this.list = list;
        this.context = context;
        // Opens the app's private "data" preferences file once for each adapter instance.
        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_class_title_item, parent, false);
            viewHolder.textview = (TextView) view.findViewById(R.id.text_class_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        sharedPreferences.getString("ver", "");
            // getClazz() must not be null for any item, since both this check and isEnabled call
            // equals on it.
            if (((GradeClassBean) getItem(position)).getClazz().equals("0") ) {
                // 班级为"0"的行是年级标题
                String grade = ((GradeClassBean) getItem(position)).getGrade();

                // Strips one leading zero, e.g. grade "03" gives "3" while "12" stays "12".
                String substring = ((GradeClassBean) getItem(position)).getGrade().startsWith("0") ? ((GradeClassBean) getItem(position)).getGrade().substring(1) : grade;
                viewHolder.textview.setText(substring + "年级");
                // The text left on a header row is yearTurnName applied to the raw grade string,
                // e.g. "03" rather than "3".
                viewHolder.textview.setText(YearTurnNameNew.yearTurnName(((GradeClassBean) getItem(position)).getGrade()));
                viewHolder.textview.setTextColor(context.getResources().getColor(R.color.dialog_textcolor));
                viewHolder.textview.setBackgroundColor(context.getResources().getColor(R.color.class_gray));
            } else {
                // E.g. class "2" shows "2班"; text colour and background are set again here because
                // a recycled view may last have been a header row.
                viewHolder.textview.setText(((GradeClassBean) getItem(position)).getClazz() + "班");
                viewHolder.textview.setTextColor(context.getResources().getColor(R.color.standar_text_color));
                viewHolder.textview.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for header rows keeps the list from treating them as clickable or
        // selectable.
        return (!((GradeClassBean) getItem(position)).getClazz().equals("0"));
    }

    private static class ViewHolder1 {
        public TextView textview1;
    }

    private static class ViewHolder {
        public TextView textview;
    }
}
