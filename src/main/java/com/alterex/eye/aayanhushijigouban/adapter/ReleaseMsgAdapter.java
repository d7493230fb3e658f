/*
 * Shows a grid of chosen bitmaps followed by one extra add cell. getItemCount reports one more
 * than the list size, and onBindViewHolder treats the position equal to the list size as that
 * cell. With 3 bitmaps, positions 0 to 2 show images and position 3 shows the add icon; with none,
 * only the add cell appears.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;

import java.util.List;

/**
 * 发布问题时已选的图片，最后一格是添加图片按钮，点它回调 AddImageListener.clickAddImage
 */
public class ReleaseMsgAdapter extends RecyclerView.Adapter<ReleaseMsgAdapter.ViewHolder> {

    private Context mContext;
    private List<Bitmap> mList;
    private AddImageListener mAddImageListener;

    public interface AddImageListener {
        void clickAddImage();
    }

    public ReleaseMsgAdapter(Context context, List<Bitmap> list, AddImageListener listener) {
        mContext = context;
        mList = list;
        mAddImageListener = listener;
    }

    /**
     * 选好新图片后刷新
     */
    public void addMoreItem(List<Bitmap> list) {
        // Replaces the list reference rather than appending to it, so the caller must pass the
        // complete set of bitmaps.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_release_img, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == mList.size()) {
            holder.iv_release_img.setImageResource(R.drawable.add);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAddImageListener != null) {
                        mAddImageListener.clickAddImage();
                    }
                }
            });
        } else {
            holder.iv_release_img.setImageBitmap(mList.get(position));
            // Clears any listener left on a holder recycled from the add cell, so tapping an image
            // does not open the picker.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // 多出的一格是添加按钮
        return mList.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_release_img;

        ViewHolder(View itemView) {
            super(itemView);
            iv_release_img = itemView.findViewById(R.id.iv_release_img);
        }
    }
}
