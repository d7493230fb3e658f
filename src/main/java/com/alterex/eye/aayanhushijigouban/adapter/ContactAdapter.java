/*
 * Shows a student list grouped by the first letter of each name's pinyin. The constructor sorts
 * the caller's list in place by that letter. bindLetter then shows a letter header only on the
 * first row of each group, and getScrollPosition finds that row for an index bar. The static
 * helpers and ViewHolder are shared with the other contact adapters, so they all sort and group
 * the same way.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.utils.ContactComparator;
import com.alterex.eye.aayanhushijigouban.utils.PinyinTool;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 已筛查学生名单：按姓名拼音首字母排序，每个字母的第一行上方显示字母，行内显示姓名和裸眼视力（右/左）
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    private Context mContext;
    private List<StudentMessageBean> mList;

    public ContactAdapter(Context context, List<StudentMessageBean> list) {
        mContext = context;
        mList = list;
        // Collections.sort reorders the caller's own list, so the page's list and the adapter's
        // rows stay in the same order.
        sortByLetter(mList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StudentMessageBean bean = mList.get(position);
        bindLetter(holder.tv_letter, mList, position);
        holder.tv_name.setText(bean.getName());
        holder.tv_info.setText("裸眼 右" + bean.getEyeRight() + " 左" + bean.getEyeLeft());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 字母索引条按下某个字母时，列表要滚到的位置；没有这个字母的学生时为 -1
     */
    public int getScrollPosition(String letter) {
        return getScrollPosition(mList, letter);
    }

    /**
     * 姓名拼音的首字母（大写），不是字母的归到 "#"
     */
    static String getLetter(StudentMessageBean bean) {
        // An exception from PinyinTool is printed and leaves the empty string, which puts the name
        // in the "#" group.
        String pinyin = "";
        try {
            pinyin = PinyinTool.getPinYinTool().toPinYin(bean.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        String letter = pinyin.substring(0, 1).toUpperCase();
        // Only A to Z keep their letter, so a pinyin starting with a digit or a symbol is grouped
        // under "#".
        return letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
    }

    static void sortByLetter(List<StudentMessageBean> list) {
        final ContactComparator comparator = new ContactComparator();
        Collections.sort(list, new Comparator<StudentMessageBean>() {
            @Override
            public int compare(StudentMessageBean o1, StudentMessageBean o2) {
                return comparator.compare(getLetter(o1), getLetter(o2));
            }
        });
    }

    static void bindLetter(TextView tv_letter, List<StudentMessageBean> list, int position) {
        String letter = getLetter(list.get(position));
        // A header appears wherever the letter differs from the row above. For example, letters A,
        // A, B give headers at rows 0 and 2 and none at row 1.
        if (position == 0 || !letter.equals(getLetter(list.get(position - 1)))) {
            tv_letter.setVisibility(View.VISIBLE);
            tv_letter.setText(letter);
        } else {
            // The hide must be explicit because a recycled holder may still show the header from
            // its previous position.
            tv_letter.setVisibility(View.GONE);
        }
    }

    static int getScrollPosition(List<StudentMessageBean> list, String letter) {
        // Linear scan. Because the list is sorted by letter, the first match is the group's header
        // row; the argument must be an uppercase A to Z or "#" to match anything.
        for (int i = 0; i < list.size(); i++) {
            if (getLetter(list.get(i)).equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_letter;
        TextView tv_name;
        TextView tv_info;

        ViewHolder(View itemView) {
            super(itemView);
            tv_letter = itemView.findViewById(R.id.tv_letter);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_info = itemView.findViewById(R.id.tv_info);
        }
    }
}
