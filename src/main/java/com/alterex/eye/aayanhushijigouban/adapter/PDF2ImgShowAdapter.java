/*
 * Shows each FileUploadBean as a rounded thumbnail that Glide loads from its file URL. Tapping a
 * thumbnail opens that URL in ImageViewerActivity. Tapping the delete control hands the row
 * position to the owner through updateCallback. Items arrive through setList or setRefreshList;
 * both copy into the adapter's own list but send different change notifications. The adapter never
 * removes an item on delete, so the owner receives the position and must update the list itself.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.FileUploadBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.ImageViewerActivity;
import com.alterex.eye.aayanhushijigouban.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PDF2ImgShowAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    private List<FileUploadBean> mStudentsList = new ArrayList<>();
    private Context mContext;

    public PDF2ImgShowAdapter(Context context) {
        super();
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Clears the adapter's own list and copies the items into it, so the caller's list is not
     * held, and list must not be null. After the clear the recorded start position is 0, which
     * selects notifyDataSetChanged.
     */
    public void setList(List<FileUploadBean> list) {
        mStudentsList.clear();
        int startPosition = mStudentsList.size();
        mStudentsList.addAll(list);
        if (startPosition == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(startPosition, list.size());
        }
    }

    /**
     * Replaces the contents and notifies against the old size. Example: going from 5 items to 3
     * reports removals starting at 3 with count 2, then changes 0..2.
     */
    public void setRefreshList(List<FileUploadBean> list) {
        // The old size must be read before clear(), because every notification below is computed
        // against it. Removals are reported before the new items are added. Example: going from 3
        // to 5 items reports changes over 0..2 and inserts 2 at position 3. Starting from 0 items
        // sends a full refresh instead.
        int startPosition = mStudentsList.size();
        mStudentsList.clear();
        if (startPosition > list.size()) {
            notifyItemRangeRemoved(list.size(), startPosition - list.size());
        }
        mStudentsList.addAll(list);
        if (startPosition == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(0, Math.min(startPosition, list.size()));
            if (list.size() > startPosition) {
                notifyItemRangeInserted(startPosition, list.size() - startPosition);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_pdf2img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Thumbnails get 1dp corners converted to pixels and are decoded at 300x300. The
        // transformed result is what Glide caches on disk, and a failed load shows pic_loading.
        RequestOptions options =
                RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(mContext, 1.0F))).override(300, 300).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext)
                .load(mStudentsList.get(position).getFileUrl())
                .apply(options.error(R.drawable.pic_loading))
                .into(((ViewHolder) holder).iv_pic);

        ((ViewHolder) holder).iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer with the raw file URL under the "link" extra, using the
                // position captured when the row was bound.
                Intent intent = new Intent(mContext, ImageViewerActivity.class);
                intent.putExtra("link", mStudentsList.get(position).getFileUrl());
                mContext.startActivity(intent);
            }
        });

        ((ViewHolder) holder).tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the bound position. The callback is called without a null check, so
                // it must be registered through setUpdateCallback before any delete tap.
                callback.updatePosition(position);
            }
        });
    }

    /**
     * Receiver of delete taps; stays null until setUpdateCallback is called.
     */
    private updateCallback callback;

    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return mStudentsList.size();
    }

    /**
     * Caches the row's views, found once per inflated row, so binding avoids repeated lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private ImageView iv_pic;
        private LinearLayout student_ll;
        private TextView tvName;
        private TextView tv_delete;

        public ViewHolder(View v) {
            super(v);
            mView = v;
            tvName = mView.findViewById(R.id.contact_name);
            iv_pic = mView.findViewById(R.id.iv_pic);
            tv_delete = mView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Implemented by the owner to learn which row's delete control was tapped.
     */
    public interface updateCallback {
        void updatePosition(int position);
    }
}
