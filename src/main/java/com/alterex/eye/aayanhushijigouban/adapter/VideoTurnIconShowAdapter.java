/*
 * Shows uploaded attachments as thumbnails, backed by a list of FileUploadBean that the adapter
 * owns. Callers fill it through setList or setRefreshList, and RecyclerView then calls
 * onCreateViewHolder and onBindViewHolder for each row. Binding picks the thumbnail and the tap
 * action from the item's file type. Type "3" rows show a fixed video icon and open the URL in an
 * external video player. Type "2" rows load the URL as an image and open ImageViewerActivity. Taps
 * on a row's delete view go by position to the updateCallback registered through
 * setUpdateCallback, so it must be set before any delete is tapped.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class VideoTurnIconShowAdapter extends RecyclerView.Adapter {
    /**
     * The setters copy elements into this owned list, so later changes to a caller's list do not
     * show here until that list is passed in again.
     */
    private List<FileUploadBean> mStudentsList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private updateCallback callback;


    public VideoTurnIconShowAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<FileUploadBean> list) {
        mStudentsList.clear();
        // The list was just cleared, so begin is always 0 here and notifyDataSetChanged is the
        // branch that runs.
        int begin = mStudentsList.size();
        mStudentsList.addAll(list);
        if (begin == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(begin, list.size());
        }
    }

    public void setRefreshList(List<FileUploadBean> list) {
        // Replaces the contents: old rows beyond the new size are reported as removed, new rows
        // beyond the old size as inserted, and the rest are reported as changed.
        int oldSize = mStudentsList.size();
        mStudentsList.clear();
        if (oldSize > list.size()) {
            // This is reported after clear but before addAll. It starts at the new size and counts
            // the surplus, so 8 old rows and 5 new ones remove 3 rows from index 5.
            notifyItemRangeRemoved(list.size(), oldSize - list.size());
        }
        mStudentsList.addAll(list);
        // An empty old list has no rows to compare against, so a full refresh is used instead of
        // range calls.
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(0, Math.min(oldSize, list.size()));
            if (list.size() > oldSize) {
                notifyItemRangeInserted(oldSize, list.size() - oldSize);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_pdf2img, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // These options are built on every bind. They set a 1dp corner radius converted to pixels,
        // decode at 300x300 and cache the transformed result on disk.
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(DensityUtils.dp2px(mContext, 1)))
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        ViewHolder mHolder = (ViewHolder) holder;
        // File types other than "3" and "2" load nothing here, and tapping them does nothing
        // below.
        if ("3".equals(mStudentsList.get(position).getFileType())) {
            // Video rows show the bundled video_show drawable rather than a frame taken from the
            // file.
            Glide.with(mContext)
                    .load(mContext.getDrawable(R.drawable.video_show))
                    .apply(options.error(R.drawable.pic_loading))
                    .into(mHolder.iv_pic);
        } else if ("2".equals(mStudentsList.get(position).getFileType())) {
            String url = mStudentsList.get(position).getFileUrl();
            Glide.with(mContext)
                    .load(url)
                    .apply(options.error(R.drawable.pic_loading))
                    .into(mHolder.iv_pic);
        }

        mHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read again at tap time, using the position captured when this row
                // was bound.
                if ("3".equals(mStudentsList.get(position).getFileType())) {
                    // An implicit ACTION_VIEW intent with a video MIME type lets the system choose
                    // the player for the URL.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(mStudentsList.get(position).getFileUrl());
                    i.setDataAndType(uri, "video/*");
                    mContext.startActivity(i);
                } else if ("2".equals(mStudentsList.get(position).getFileType())) {
                    Intent intent = new Intent(mContext, ImageViewerActivity.class);
                    // The image address is passed under the "link" extra key.
                    intent.putExtra("link", mStudentsList.get(position).getFileUrl());
                    mContext.startActivity(intent);
                }
            }
        });

        mHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not remove the row itself. The callback receives the bound
                // position, and removing the item and refreshing are left to the receiver.
                callback.updatePosition(position);
            }
        });
    }

    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return mStudentsList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private LinearLayout student_ll;
        private TextView tvName;
        private ImageView iv_pic;
        private TextView tv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tvName = mView.findViewById(R.id.contact_name);
            iv_pic = mView.findViewById(R.id.iv_pic);
            tv_delete = mView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Listener for delete taps, given the adapter position of the tapped row.
     */
    public interface updateCallback {
        void updatePosition(int position);
    }
}
