/*
 * Backs a grid of images whose entries are file paths or URLs. Position 0 is a fixed first cell:
 * its image loads with an add-style error drawable and it has no delete label. Every other cell
 * shows its image with rounded corners and a delete label. Tapping the delete label removes that
 * entry from the list passed to the constructor and redraws the grid, so the caller's list changes
 * too.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.utils.DensityUtils;

import java.io.File;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    /**
     * This is the caller's list, and the delete label changes it in place.
     */
    private List<String> list;
    private Context context;
    private StudentMessageBean mStudentMessageBean;

    public GridViewAdapter(List<String> list, Context context, StudentMessageBean studentMessageBean) {
        this.list = list;
        this.context = context;
        this.mStudentMessageBean = studentMessageBean;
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
        // The position serves as the ID, so IDs shift after a delete.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A view is inflated only when no recycled view is supplied. Its children are cached in a
        // ViewHolder stored as the view's tag and read back on reuse.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_item_grid_view, viewGroup, false);
            viewHolder.textview = (TextView) view.findViewById(R.id.eye_title);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.eye_post_img);
            viewHolder.deleteText = (TextView) view.findViewById(R.id.eye_delete_text);
            viewHolder.img_eye = (ImageView) view.findViewById(R.id.img_eye);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every cell after the first is a removable image.
        if (i != 0) {
            viewHolder.textview.setVisibility(View.GONE);
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.deleteText.setVisibility(View.VISIBLE);
            viewHolder.img_eye.setVisibility(View.VISIBLE);
            // The corners are 10dp converted to pixels, and the image is decoded at 300 by 300
            // pixels.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 10)))
                    .override(300, 300);
            // Entries that do not start with "http" are loaded as local files; the others are
            // loaded as URLs.
            if (!list.get(i).startsWith("http")) {
                File f = new File(list.get(i));
                Glide.with(context).load(f).apply(options.error(R.drawable.pic_loading)).into(viewHolder.img_eye);
            } else {
                Glide.with(context).load(list.get(i)).apply(options.error(R.drawable.pic_loading)).into(viewHolder.img_eye);
            }
        } else {
            // The first cell hides its delete label, so entry 0 cannot be removed from the grid.
            // When its load fails, the mo_ren_zeng_jia drawable is shown.
            viewHolder.textview.setVisibility(View.GONE);
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.deleteText.setVisibility(View.GONE);
            viewHolder.img_eye.setVisibility(View.VISIBLE);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 10)))
                    .override(300, 300);
            Glide.with(context).load(list.get(i)).apply(options.error(R.drawable.mo_ren_zeng_jia)).into(viewHolder.img_eye);
        }


        // The listener is set again on every bind, because a recycled view still holds the
        // listener of its old position. For example, with [a, b, c], deleting at 1 leaves [a, c]
        // with c now at 1, and notifyDataSetChanged rebinds every cell.
        viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String deleteData = list.remove(i);
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Holds the cell's child views, stored as the view's tag so reuse skips findViewById.
     */
    private static class ViewHolder {
        public TextView textview;
        public ImageView imageView;
        public TextView deleteText;
        public ImageView img_eye;
    }

}
