/*
 * Feeds an ExpandableListView of grades and their classes with upload progress. A group row shows
 * a grade name from YearTurnNameNew.yearTurnName and an uploaded/screened count, where uploaded is
 * screened students minus those screened but not yet uploaded. Each child row shows a class name
 * with the same count for that class. Positions index straight into the caller's grade list and
 * each grade's getClassBeanList(), and views are cached in holders stored as the row's tag.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.GradeBean;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;

import java.util.List;

public class MyExtendableListViewUploadGradeLevelAdapter extends BaseExpandableListAdapter {
    private Context mcontext;
    /**
     * Caller's grade list, kept by reference rather than copied.
     */
    private List<GradeBean> gradeBeanList = null;

    public MyExtendableListViewUploadGradeLevelAdapter(Context mcontext, List<GradeBean> gradeBeanList) {
        this.mcontext = mcontext;
        this.gradeBeanList = gradeBeanList;
    }

    @Override
    public int getGroupCount() {
        return gradeBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each grade's class list must be non-null, since its size is read with no check.
        return gradeBeanList.get(groupPosition).getClassBeanList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return gradeBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return gradeBeanList.get(groupPosition).getClassBeanList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.partent_item, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.label_group_normal);
            holder.tv_screen_state = (TextView) convertView.findViewById(R.id.tv_screen_state);
            holder.iv_triangle = (ImageView) convertView.findViewById(R.id.iv_triangle);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The arrow here, and the title below, are marked selected while the group is expanded, so
        // their selected state tracks expansion.
        holder.iv_triangle.setSelected(isExpanded);
        holder.tvTitle.setText(gradeBeanList.get(groupPosition).getGrade());
        // The shown title is the grade value passed through YearTurnNameNew.yearTurnName.
        holder.tvTitle.setText(YearTurnNameNew.yearTurnName(gradeBeanList.get(groupPosition).getGrade()));
        // Subtraction runs before the string join, so a grade with 40 screened and 5 screened but
        // not uploaded shows 35/40.
        holder.tv_screen_state.setText(gradeBeanList.get(groupPosition).getScreenedStudentAmount() -gradeBeanList.get(groupPosition).getStudent_screened_but_has_not_been_uploaded_amount() +"/"+gradeBeanList.get(groupPosition).getScreenedStudentAmount());
        holder.tvTitle.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.expand_child);
            holder.tv_screen_state_class_level = (TextView) convertView.findViewById(R.id.tv_screen_state_class_level);
            convertView.setTag(holder);
        }
        else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(gradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName() );
        // The same count at class level: 30 screened and 2 not uploaded give 28/30.
        holder.tv_screen_state_class_level.setText(gradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassStudentHasBeenScreened()-gradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassStudentHasBeenScreenedButNotUploaded()+"/"+gradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassStudentHasBeenScreened());
        // The final title is the class name with 班 appended, so a class named 3 shows 3班.
        holder.tvTitle.setText(gradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName()+"班");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder for the group row views, found once when the row is inflated.
     */
    static class GroupViewHolder {
        TextView tvTitle;
        TextView tv_screen_state;
        ImageView iv_triangle;
    }

    /**
     * Holder for child row views; the child_item layout it reads from is also inflated by the
     * other upload adapters in this package.
     */
    static  class ChildViewHolder{
        TextView tvTitle;
        TextView tv_screen_state_class_level;
    }
}
