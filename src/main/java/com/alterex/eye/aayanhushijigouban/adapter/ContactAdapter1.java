/*
 * Lists a class's students with their upload state, reusing ContactAdapter's sorting, header and
 * scroll helpers and its ViewHolder on the same row layout. Building the adapter reorders the
 * caller's list in place.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;

import java.util.List;

/**
 * 上传数据页的班级学生名单，行内显示姓名和是否已上传：与 ContactAdapter 一样按拼音首字母排序、分组
 */
public class ContactAdapter1 extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    private Context mContext;
    private List<StudentMessageBean> mList;

    public ContactAdapter1(Context context, List<StudentMessageBean> list) {
        mContext = context;
        mList = list;
        ContactAdapter.sortByLetter(mList);
    }

    @Override
    public ContactAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactAdapter.ViewHolder holder, int position) {
        StudentMessageBean bean = mList.get(position);
        ContactAdapter.bindLetter(holder.tv_letter, mList, position);
        holder.tv_name.setText(bean.getName());
        // Only the exact string "1" counts as uploaded; null, "0" or anything else shows 未上传.
        holder.tv_info.setText("1".equals(bean.getIsUploaded()) ? "已上传" : "未上传");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the first row whose letter equals the argument, or -1 when no student has that
     * letter.
     */
    public int getScrollPosition(String letter) {
        return ContactAdapter.getScrollPosition(mList, letter);
    }
}
