/*
 * Feeds an ExpandableListView of upload states. Each group row shows a state's name and the number
 * of students under it, and each child row shows only a student's name. Positions index straight
 * into the caller's state list and each state's getUploadStudentList(). Rows are inflated once and
 * reused through holders kept in the view tag.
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
import com.alterex.eye.aayanhushijigouban.model.UploadStateBean;

import java.util.List;

public class MyExtendableListViewUploadStudentClassLevelAdapter extends BaseExpandableListAdapter {
    private Context mcontext;
    /**
     * Caller's list, kept by reference; counts and text are read from it whenever the list view
     * asks.
     */
    private List<UploadStateBean> uploadStateList = null;

    public MyExtendableListViewUploadStudentClassLevelAdapter(Context mcontext,List<UploadStateBean> uploadStateList) {
        this.mcontext = mcontext;
        this.uploadStateList = uploadStateList;
    }

    @Override
    public int getGroupCount() {
        return uploadStateList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each state's student list must be non-null, since its size is read without a check.
        return uploadStateList.get(groupPosition).getUploadStudentList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return uploadStateList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return uploadStateList.get(groupPosition).getUploadStudentList().get(childPosition);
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
        // A null convertView means a fresh row: inflate it, find its views once and store the
        // holder as the tag; otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.partent_item, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.label_group_normal);
            holder.iv_triangle = (ImageView)convertView.findViewById(R.id.iv_triangle);
            holder.tv_screen_state = (TextView) convertView.findViewById(R.id.tv_screen_state);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Appending an empty string turns the name into text even when it is null, which then
        // shows as null.
        holder.tvTitle.setText(uploadStateList.get(groupPosition).getStateName()+"");
        holder.iv_triangle.setSelected(isExpanded);

        // The count becomes a string before setText, since an int argument would be read as a
        // string resource id; three students show as 3.
        holder.tv_screen_state.setText(uploadStateList.get(groupPosition).getUploadStudentList().size()+"");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            // child_item is inflated, but only its expand_child text is bound here.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.expand_child);
            convertView.setTag(holder);
        }
        else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(uploadStateList.get(groupPosition).getUploadStudentList().get(childPosition).getName() );


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        TextView tvTitle;
        TextView tv_screen_state;
        ImageView iv_triangle;
    }

    /**
     * The child holder caches only the name view.
     */
    static  class ChildViewHolder{
        TextView tvTitle;
    }
}
