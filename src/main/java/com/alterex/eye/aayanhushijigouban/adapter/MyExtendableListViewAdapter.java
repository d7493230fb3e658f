/*
 * Backs an ExpandableListView in which each GradeBean is a group and its getClassBeanList entries
 * are the children. Group rows show the converted grade name and a screened/not-uploaded count.
 * Child rows show the class name and the class-level counts. The region stored in SPUtil decides
 * whether class names get a "班" suffix. A showOrNotRightValue of 151 blanks the count text at both
 * levels.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.GradeBean;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;

import java.util.List;

/**
 * ExpandableListView的适配器
 */
public class MyExtendableListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Used directly as given, so both it and each group's class list must be non-null when the
     * view asks for counts.
     */
    private List<GradeBean> gradeBeanList = null;//GroupList
    private Context mcontext;
    private String type = "";
    private int showOrNotRightValue = 0;//为151时不显示右侧的筛查数

    public MyExtendableListViewAdapter(Context mcontext, List<GradeBean> gradeBeanList) {
        // The region is read once here; the child rows compare it with "SHI_WU_SHENG_YAN_KANG".
        type = (String) SPUtil.get("region","nation");
        this.mcontext = mcontext;
        this.gradeBeanList = gradeBeanList;
    }

    /**
     * Same as the two-argument constructor, but also sets the value that can hide the counts; the
     * other constructor leaves it at 0, so counts are shown.
     */
    public MyExtendableListViewAdapter(Context mcontext, List<GradeBean> gradeBeanList, int showOrNotRightValue) {

        type = (String) SPUtil.get("region","nation");

        this.mcontext = mcontext;
        this.gradeBeanList = gradeBeanList;
        this.showOrNotRightValue = showOrNotRightValue;
    }


    @Override
    public int getGroupCount() {
        return gradeBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        // Group ids are simply positions, and child ids restart at 0 in every group, so a child id
        // is unique only together with its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Reports stable ids even though the ids are positions, so reordering gradeBeanList would
        // let the view pair saved expand state with the wrong group.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //view里面有两个textview，顾采用Holder模式
        final GroupViewHolder holder;
        // Inflates and tags a holder only for a fresh view; a recycled convertView reuses the
        // holder stored in its tag.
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
        // The triangle and title take the selected state from isExpanded, so selector drawables or
        // colours can reflect whether the group is open.
        holder.iv_triangle.setSelected(isExpanded);
        holder.tvTitle.setText(gradeBeanList.get(groupPosition).getGrade());
        // This call overwrites the raw grade set just above, so the title finally shows the name
        // YearTurnNameNew derives from the grade.
        holder.tvTitle.setText(YearTurnNameNew.yearTurnName(gradeBeanList.get(groupPosition).getGrade()));

        if (showOrNotRightValue == 151) {
            holder.tv_screen_state.setText("");
        } else {
            // Joins the screened count and the screened-but-not-uploaded count with a slash; for
            // example, 30 and 2 give "30/2".
            holder.tv_screen_state.setText(gradeBeanList.get(groupPosition).getScreenedStudentAmount() + "/" + gradeBeanList.get(groupPosition).getStudent_screened_but_has_not_been_uploaded_amount());

        }


        holder.tvTitle.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.expand_child);
            holder.tv_screen_state_class_level = (TextView) convertView.findViewById(R.id.tv_screen_state_class_level);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(gradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
        // The class row uses the same two-number format as its group; the 151 check that follows
        // then clears it.
        holder.tv_screen_state_class_level.setText(gradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassStudentHasBeenScreened() + "/" + gradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassStudentHasBeenScreenedButNotUploaded());
        if (showOrNotRightValue == 151) {
            holder.tv_screen_state_class_level.setText("");
        }

        // Only the "SHI_WU_SHENG_YAN_KANG" region shows the bare class name; every other region
        // adds "班", so class "3" shows as "3班".
        if (type.equals("SHI_WU_SHENG_YAN_KANG")) {
            holder.tvTitle.setText(gradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName());
        } else {
            holder.tvTitle.setText(gradeBeanList.get(groupPosition).getClassBeanList().get(childPosition).getClassName() + "班");
        }

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
         // Every child is selectable, so the list delivers child click events for all class rows.
         return true;
    }

    static class GroupViewHolder {
        TextView tvTitle;
        TextView tv_screen_state;
        ImageView iv_triangle;
    }

    static class ChildViewHolder {
        TextView tvTitle;
        TextView tv_screen_state_class_level;

    }

}
