/*
 * Feeds an ExpandableListView from a list of grade-code beans. Each group row shows one bean's
 * name, sex, age and tags, and each child row shows the same fields for an entry of that bean's
 * clazzlist. Tapping a group's patient area opens a web page for that bean's archive id, with the
 * current token in the URL. Rows are recycled through holder objects stored in the view tag, so
 * each inflated layout is searched for its views only once. The adapter keeps the list it was
 * given and reads it on every call, so group and child positions index straight into it.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.model.PatientListInChatBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;

import java.util.List;

public class MyExtendableListViewAdapterPateintsInChat extends BaseExpandableListAdapter {
    private Context mcontext;
    /**
     * Caller's list, not copied; group positions are indexes into it and child positions index
     * into each element's clazzlist.
     */
    private List<PatientListInChatBean.DataBean.GradecodelistBean> gradeBeanList = null;

    public MyExtendableListViewAdapterPateintsInChat(Context mcontext, List<PatientListInChatBean.DataBean.GradecodelistBean> customerRecordBeanList) {
        this.mcontext = mcontext;
        this.gradeBeanList = customerRecordBeanList;
    }

    @Override
    public int getGroupCount() {
        return gradeBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list, a null group element or a null clazzlist each count as zero children, so
        // such a group still draws but shows nothing when expanded.
        if(gradeBeanList !=null && gradeBeanList.get(groupPosition) !=null && gradeBeanList.get(groupPosition).getClazzlist() !=null){
            return gradeBeanList.get(groupPosition).getClazzlist().size();
        }else{
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return gradeBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No null checks here; callers stay within getChildrenCount, which is non-zero only when
        // the clazzlist exists.
        return gradeBeanList.get(groupPosition).getClazzlist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.partent_item_patients, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.label_group_normal);
            holder.tv_screen_state = (TextView) convertView.findViewById(R.id.tv_screen_state);
            holder.iv_triangle = (ImageView) convertView.findViewById(R.id.iv_triangle);
            holder.ll_patient = (LinearLayout) convertView.findViewById(R.id.ll_patient);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The listener is set again on every bind, replacing the one from the row's previous use,
        // so a recycled view opens the archive of the group it now shows.
        holder.ll_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is the getHuanzheXiangqing() value, then the token, then the archive id;
                // an id of 42 ends the URL with the token followed by &archiveId=42.
                WebPageShell.launch(mcontext,KotlinConstantFileKt.getHuanzheXiangqing()+ JGBUtilKt.getToken()+"&archiveId="+gradeBeanList.get(groupPosition).getId(),null,null);
            }
        });
        holder.iv_triangle.setSelected(isExpanded);
        // The title reads name (sex age); a bean with name A, sex F and age 30 shows A (F 30), and
        // a null field prints as null.
        holder.tvTitle.setText(gradeBeanList.get(groupPosition).getName() +" ("+gradeBeanList.get(groupPosition).getSex()+" "+gradeBeanList.get(groupPosition).getAge()+")");
        holder.tv_screen_state.setText(gradeBeanList.get(groupPosition).getTags());
        holder.tvTitle.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item_patients, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.expand_child);
            holder.tv_screen_state_class_level = (TextView) convertView.findViewById(R.id.tv_screen_state_class_level);
            convertView.setTag(holder);
        }
        else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(gradeBeanList.get(groupPosition).getClazzlist().get(childPosition).getName()+" ("+gradeBeanList.get(groupPosition).getClazzlist().get(childPosition).getSex()+" "+gradeBeanList.get(groupPosition).getClazzlist().get(childPosition).getAge()+")");

        holder.tv_screen_state_class_level.setText(gradeBeanList.get(groupPosition).getClazzlist().get(childPosition).getTags());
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
        LinearLayout ll_patient;
    }

    static  class ChildViewHolder{
        TextView tvTitle;
        TextView tv_screen_state_class_level;
    }

}
