/*
 * Shows photo upload slots in a RecyclerView, one per PatientPhotoUrlBean. onBindViewHolder puts
 * each slot in one of three states: uploaded with an image, uploaded but empty, or still uploading
 * with a percentage. Taps go to the registered updateCallback as a position plus a delete flag.
 * The callback owner must change the list and refresh the adapter, since the adapter changes
 * neither itself.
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
import com.alterex.eye.aayanhushijigouban.utils.PatientPhotoUrlBean;

import java.util.List;

public class TrablePhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PatientPhotoUrlBean> list;

    public TrablePhotosAdapter(Context context, List<PatientPhotoUrlBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.troubles_photos_item, null);
        return new GeneralViewHolder(root);
    }

    private int progress = 1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GeneralViewHolder) {
            // Uploaded slots get the line color: with a URL they show the loaded image and a
            // delete button, and without one they show the add icon as an empty slot. Slots still
            // uploading get the other background and show only the percentage, so persont 45 shows
            // 45%.
            if (list.get(position).getUploaded()) {
                ((GeneralViewHolder) holder).container.setBackgroundColor(context.getResources().getColor(R.color.line));
                ((GeneralViewHolder) holder).tv_persont.setVisibility(View.GONE);
                // Every branch sets the picture, add and delete views, so a recycled row never
                // shows the views of the slot it held before.
                if (list.get(position).getUrl() != null) {
                    ((GeneralViewHolder) holder).iv_delete.setVisibility(View.VISIBLE);
                    ((GeneralViewHolder) holder).iv_add.setVisibility(View.GONE);
                    ((GeneralViewHolder) holder).iv_pic.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().glideLoad(context, list.get(position).getUrl(), ((GeneralViewHolder) holder).iv_pic);
                } else {
                    ((GeneralViewHolder) holder).iv_delete.setVisibility(View.GONE);
                    ((GeneralViewHolder) holder).iv_add.setVisibility(View.VISIBLE);
                    ((GeneralViewHolder) holder).iv_pic.setVisibility(View.GONE);
                }
            } else {
                ((GeneralViewHolder) holder).container.setBackgroundColor(context.getResources().getColor(R.color.no_get_text_color));
                ((GeneralViewHolder) holder).iv_pic.setVisibility(View.GONE);
                ((GeneralViewHolder) holder).iv_add.setVisibility(View.GONE);
                ((GeneralViewHolder) holder).iv_delete.setVisibility(View.GONE);
                ((GeneralViewHolder) holder).tv_persont.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) holder).tv_persont.setText(list.get(position).getPersont() + "%");
            }

            ((GeneralViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only slots without a URL respond, reporting (position, false) to ask for a
                    // new photo; taps on the body of a slot that already has an image are ignored.
                    if (list.get(position).getUrl() == null) {
                        callback.updatePosition(position, false);
                    }
                }
            });
            ((GeneralViewHolder) holder).iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete button is visible only on slots that show an image, and it
                    // reports (position, true).
                    callback.updatePosition(position, true);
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

    /**
     * Used without a null check, so setUpdateCallback must be called before the user can tap a
     * slot.
     */
    private updateCallback callback;

    public interface updateCallback {
        /**
         * pos is the adapter position when the row was bound; bDelete is true for a delete tap and
         * false for an add tap.
         */
        public void updatePosition(int pos, boolean bDelete);
    }

    public void setUpdateCallback(updateCallback callBack) {
        callback = callBack;
    }
}
