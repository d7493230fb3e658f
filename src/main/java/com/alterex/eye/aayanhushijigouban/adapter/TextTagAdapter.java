/*
 * Supplies views for a tag cloud from a list of strings. Each tag shows its text and its list
 * index, and tapping a tag shows its text in a toast.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.moxun.tagcloudlib.view.TagsAdapter;

import java.util.ArrayList;
import java.util.List;

public class TextTagAdapter extends TagsAdapter {

    private List<String> dataSet = new ArrayList<>();

    public TextTagAdapter(List<String> list) {
        // Stores the caller's list reference in place of the empty default, so later changes to
        // that list appear on the next refresh.
        dataSet = list;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public View getView(final Context context, final int position, ViewGroup parent) {
        View layout = LayoutInflater.from(context).inflate(R.layout.tags_earth_item,null);
        TextView textView = (TextView) layout.findViewById(R.id.tv_str1);
        TextView textView2 = (TextView) layout.findViewById(R.id.tv_str2);
        ImageView imageView = (ImageView) layout.findViewById(R.id.tv_str3);
        textView.setText(dataSet.get(position));
        // The second label shows the index as text, so the fifth tag shows "4".
        textView2.setText(position+"");
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show(dataSet.get(position));
            }
        });
        return layout;
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public int getPopularity(int position) {
        // Popularity cycles from 0 to 6 by position, e.g. position 10 gives 3; it does not depend
        // on the tag text.
        return position%7;
    }

    @Override
    public void onThemeColorChanged(View view, int themeColor) {
        // 0x000000 has zero alpha, so the tag background becomes fully transparent whatever theme
        // color is passed.
        view.setBackgroundColor(0x000000);
    }
}
