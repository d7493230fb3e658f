/*
 * Feeds an ExpandableListView from upload-state beans. Each group row shows a state's name and how
 * many students it holds, and each child row shows one student's name with a check icon when that
 * student is chosen. Groups and children index straight into the caller's list and into each
 * state's getUploadStudentList(). Views are found once per inflated row, kept in holders set as
 * the view tag, and reused when the list recycles a row.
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

public class MyExtendableListViewScreenStateStudentClassLevelAdapter extends BaseExpandableListAdapter {
    private Context mcontext;
    /**
     * Caller's list, kept by reference; every count and row is read from it at call time.
     */
    private List<UploadStateBean> uploadStateList = null;

    public MyExtendableListViewScreenStateStudentClassLevelAdapter(Context mcontext,List<UploadStateBean> uploadStateList) {
        this.mcontext = mcontext;
        this.uploadStateList = uploadStateList;
    }

    @Override
    public int getGroupCount() {
        return uploadStateList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the state's student list, which must not be null here.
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
        holder.tvTitle.setText(uploadStateList.get(groupPosition).getStateName());
        // The count is turned into a string first, since TextView.setText with a plain int would
        // look up a string resource with that id instead.
        holder.tv_screen_state.setText(uploadStateList.get(groupPosition).getUploadStudentList().size() + "");
        // The arrow is selected only while its group is expanded, so its drawable state follows
        // the expansion.
        holder.iv_triangle.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.expand_child);
            holder.iv_recheck = (ImageView)convertView.findViewById(R.id.iv_recheck);
            convertView.setTag(holder);
        }
        else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(uploadStateList.get(groupPosition).getUploadStudentList().get(childPosition).getName() );
        //1是被选中的
        if("1".equals(uploadStateList.get(groupPosition).getUploadStudentList().get(childPosition).getChosen())){
            // Both branches are needed because a recycled row keeps the icon state of the student
            // it showed before; GONE also drops the icon's space from the layout.
            holder.iv_recheck.setVisibility(View.VISIBLE);
        }else{
            holder.iv_recheck.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder for the views found once in a freshly inflated group row.
     */
    static class GroupViewHolder {
        TextView tvTitle;
        TextView tv_screen_state;
        ImageView iv_triangle;
    }

    static  class ChildViewHolder{
        TextView tvTitle;
        ImageView iv_recheck;
    }
}
