/*
 * Displays read-only photos from a list of image URLs. It reuses the upload slot layout but shows
 * only the image, handles no clicks and keeps no state beyond the list.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;

import java.util.List;

public class TrablePhotosSimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> list;

    public TrablePhotosSimpleAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same slot layout as TrablePhotosAdapter, inflated without a parent;
        // RecyclerView attaches the root later.
        View root = LayoutInflater.from(context).inflate(R.layout.troubles_photos_item, null);
        return new GeneralViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The add, delete and percent views of the shared layout are hidden on every bind, so each
        // cell shows only its picture. GlideUtils loads that picture from the string at this
        // position, and the picture view is made visible each time in case the layout hides it.
        if (holder instanceof GeneralViewHolder) {
                ((GeneralViewHolder) holder).iv_delete.setVisibility(View.GONE);
                ((GeneralViewHolder) holder).tv_persont.setVisibility(View.GONE);
                ((GeneralViewHolder) holder).iv_add.setVisibility(View.GONE);
                ((GeneralViewHolder) holder).iv_pic.setVisibility(View.VISIBLE);
                // The list entry is passed straight to the loader as the image location, so each
                // string must be a loadable image address.
                GlideUtils.getInstance().glideLoad(context, list.get(position), ((GeneralViewHolder) holder).iv_pic);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView iv_pic, iv_add, iv_delete;
        TextView tv_persont;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            iv_add = itemView.findViewById(R.id.iv_add);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_persont = itemView.findViewById(R.id.tv_persont);
        }
    }

}
