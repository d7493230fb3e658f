/*
 * Feeds an AdapterView from a list of image Uris. Position 0 shows only the base image view, with
 * no delete label and no loaded picture. Every later position loads its Uri into img_trouble and
 * shows a delete label. Tapping delete removes that entry from the list and redraws. The
 * constructor replaces the initial empty list with the caller's list, so removals change the
 * caller's list too.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;

import java.util.ArrayList;
import java.util.List;

public class PatientTroublePicsAdapter extends BaseAdapter {

    private List<Uri> list = new ArrayList<>();

    private Context context;

    public PatientTroublePicsAdapter(List<Uri> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the index, so ids shift after any removal.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated and their view lookups stored in the tag; recycled rows reuse the
        // tag and skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_patient_troublepics_view, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.eye_post_img);
            holder.deleteText = (TextView) convertView.findViewById(R.id.eye_delete_text);

            holder.img_trouble = convertView.findViewById(R.id.img_trouble);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Entry 0 never has its Uri loaded; it keeps only the base image and hides the delete
        // label and picture.
        if (position == 0) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.deleteText.setVisibility(View.GONE);
            holder.img_trouble.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.deleteText.setVisibility(View.VISIBLE);
            holder.img_trouble.setVisibility(View.VISIBLE);


            // Loads the Uri into the picture view and shows ic_head_empty if loading fails.
            Glide.with(context).load(list.get(position)).apply(new RequestOptions().error(R.drawable.ic_head_empty)).into(holder.img_trouble);
        }
        // The listener is set for every position, 0 included, though the delete label for position
        // 0 is hidden.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the position captured when the row was bound.
                // notifyDataSetChanged then rebinds every row, so later items move down one index
                // and get listeners with their new positions.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public ImageView imageView;
        public TextView deleteText;
        public ImageView img_trouble;
    }
}
