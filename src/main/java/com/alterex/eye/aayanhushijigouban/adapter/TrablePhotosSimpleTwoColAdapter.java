/*
 * Shows photos from a list of image URLs in a two-column item layout, with each cell showing only
 * its image. Tapping a cell reports its index to the registered updateCallback, which decides what
 * happens next; the adapter keeps no selection state.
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

public class TrablePhotosSimpleTwoColAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> list;

    public TrablePhotosSimpleTwoColAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.troubles_photos_two_col_item, null);
        return new GeneralViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The add, delete and percent views are hidden on every bind and the picture is made
        // visible, so recycled cells always show just the image loaded from the string at this
        // position.
        if (holder instanceof GeneralViewHolder) {
                ((GeneralViewHolder) holder).iv_delete.setVisibility(View.GONE);
                ((GeneralViewHolder) holder).tv_persont.setVisibility(View.GONE);
                ((GeneralViewHolder) holder).iv_add.setVisibility(View.GONE);
                ((GeneralViewHolder) holder).iv_pic.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().glideLoad(context, list.get(position), ((GeneralViewHolder) holder).iv_pic);
                ((GeneralViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time. setUpdateCallback must be
                        // called first, since the callback is used without a null check.
                        callback.updatePosition(position);
                    }
                });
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

    private updateCallback callback;

    public interface updateCallback {
        /**
         * pos is the index into the URL list given to the constructor.
         */
        public void updatePosition(int pos);
    }

    public void setUpdateCallback(updateCallback callBack) {
        callback = callBack;
    }
}
